/*
 * Shows, tracks and checks an email field on the booking form, drawn on a shared
 * EditableInfoBarViewHolder taken from the view cache. setModel caches the check-in view model,
 * and createView borrows the holder and records its original input type. showEmail is reached from
 * onSelected or from onDataChanged via handleEvent; it shows and fills the field only when the
 * view model needsForeignPhone, and attaches a watcher that copies each edit into the check-in
 * model. getValidationResult checks the inputted email at submit time and, on failure, highlights
 * the field and shows a toast, while onDetach returns the borrowed holder to a blank state.
 */
package ctrip.android.hotel.order.orderbooking.module.bussinessmodule.fields;

import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.sotp.models.DataVeryResult;
import ctrip.android.basebusiness.utils.CommonUtil;
import ctrip.android.hotel.order.orderbooking.model.OrderBookingContext;
import ctrip.android.hotel.order.orderbooking.model.viewmodel.checkinfo.CheckInfoViewModel;
import ctrip.android.hotel.order.orderbooking.module.OrderBookingModule;
import ctrip.android.hotel.order.orderbooking.module.Validator;
import ctrip.android.hotel.order.orderbooking.view.viewcache.viewholders.EditableInfoBarViewHolder;
import ctrip.android.hotel.view.common.tools.HotelUtils;
import ctrip.android.hotel.view.common.view.viewholder.BaseViewHolder;
import ctrip.android.personinfo.passenger.PersonUtil;
import ctrip.business.util.DeviceInfoUtil;
import ctrip.foundation.imm.CtripInputMethodManager;
import ctrip.foundation.util.StringUtil;

/**
 * 邮箱输入框Module，UI使用EditableInfoBarViewHolder
 */
public class EmailInputModule extends OrderBookingModule implements Validator, BaseViewHolder.onViewDetachListener {
    /**
     * ViewHolder,Email Module View采用的ViewHolder
     *
     * @see EditableInfoBarViewHolder
     */
    private EditableInfoBarViewHolder viewHolder;

    /**
     * 缓存ViewModel
     */
    private CheckInfoViewModel checkInfo;

    /**
     * Editable组件默认输入键盘类型
     */
    private int originalInputType;

    /**
     * Calls super first so getViewModel reflects the new context, then caches its check-in model;
     * showEmail and validateEmail use checkInfo directly, so this must run before either.
     */
    @Override
    public void setModel(OrderBookingContext model) {
        // When ASMUtils yields a handler for index 1, the call is handed to it with the arguments
        // boxed in an Object array and the body below is skipped; every method here starts with
        // the same guard under its own index.
        if (ASMUtils.getInterface("e1d3d6032b7e40e5575255c27bd121c7", 1) != null) {
            ASMUtils.getInterface("e1d3d6032b7e40e5575255c27bd121c7", 1).accessFunc(1, new Object[]{model}, this);
            return;
        }

        super.setModel(model);
        checkInfo = getViewModel().getCheckInfoModel();
    }

    /**
     * ViewHolder解除绑定时回调，恢复输入框状态并解除Module与View之间的绑定关系
     *
     * @param viewHolder Module对应的View Holder
     */
    @Override
    public void onDetach(BaseViewHolder viewHolder) {
        if (ASMUtils.getInterface("e1d3d6032b7e40e5575255c27bd121c7", 2) != null) {
            ASMUtils.getInterface("e1d3d6032b7e40e5575255c27bd121c7", 2).accessFunc(2, new Object[]{viewHolder}, this);
            return;
        }

        // The holder is shared through the view cache, so the input type goes back to the value
        // saved in createView, the watcher is removed so another module's typing cannot reach
        // checkInfo, and all texts are cleared; when the edit text is missing nothing is reset and
        // viewHolder stays set.
        if (this.viewHolder != null && this.viewHolder.editableInfoBar != null &&
                this.viewHolder.editableInfoBar.getmEditText() != null) {
            this.viewHolder.editableInfoBar.getmEditText().setInputType(originalInputType);
            this.viewHolder.editableInfoBar.setEditorWatchListener(null);
            this.viewHolder.editableInfoBar.setTitleText("");
            this.viewHolder.editableInfoBar.setEditorText("");
            this.viewHolder.editableInfoBar.setEditorHint("");
            // With the reference gone, showEmail and hideEmail return early and showEmailError
            // skips the field until createView runs again.
            this.viewHolder = null;
        }
    }

    /**
     * 当前Module监听事件广播
     *
     * @param eventCode 事件编码
     * @param subCode   针对事件编码细化更多子事件的编号 由各Module自己解释
     */
    @Override
    public void onDataChanged(int eventCode, int subCode) {
        if (ASMUtils.getInterface("e1d3d6032b7e40e5575255c27bd121c7", 3) != null) {
            ASMUtils.getInterface("e1d3d6032b7e40e5575255c27bd121c7", 3).accessFunc(3, new Object[]{eventCode, subCode}, this);
            return;
        }

        // Only event 2001 is acted on, with its sub code passed to handleEvent; every other code
        // is ignored.
        switch (eventCode) {
            case 2001:
                handleEvent(subCode);
                break;
            default:
                break;
        }
    }

    /**
     * 前置事件监听
     *
     * @param eventCode 前置事件编号
     */
    @Override
    public void onSelected(int eventCode) {
        if (ASMUtils.getInterface("e1d3d6032b7e40e5575255c27bd121c7", 4) != null) {
            ASMUtils.getInterface("e1d3d6032b7e40e5575255c27bd121c7", 4).accessFunc(4, new Object[]{eventCode}, this);
            return;
        }

        // Event 1002 fills and shows the field, 1004 only clears its highlight; other codes do
        // nothing.
        if (1002 == eventCode) {
            showEmail();
        } else if (1004 == eventCode) {
            hideEmail();
        }
    }


    /**
     * 创建Module自身的根View
     *
     * @return Module的根View
     */
    @Override
    protected View createView() {
        if (ASMUtils.getInterface("e1d3d6032b7e40e5575255c27bd121c7", 5) != null) {
            return (View)ASMUtils.getInterface("e1d3d6032b7e40e5575255c27bd121c7", 5).accessFunc(5, new Object[0], this);
        }

        // The view cache is keyed by class name, and the cast relies on it returning an
        // EditableInfoBarViewHolder for that key; registering as detach listener lets onDetach
        // reset the holder.
        viewHolder = (EditableInfoBarViewHolder) getViewCache().getViewHolder(EditableInfoBarViewHolder.class.getName());
        viewHolder.setViewDetachListener(this);
        // Saved before showEmail switches the field to plain text, so onDetach can restore it.
        originalInputType = viewHolder.editableInfoBar.getmEditText().getInputType();
        return viewHolder.mContentView;
    }

    private boolean isEmailRequired() {
        if (ASMUtils.getInterface("e1d3d6032b7e40e5575255c27bd121c7", 6) != null) {
            return (Boolean)ASMUtils.getInterface("e1d3d6032b7e40e5575255c27bd121c7", 6).accessFunc(6, new Object[0], this);
        }

        // The email field counts as required exactly when needsForeignPhone is true; showEmail and
        // validateEmail both decide by this.
        return getViewModel().needsForeignPhone();
    }

    /**
     * 展示email输入框UI
     */
    private void showEmail() {
        if (ASMUtils.getInterface("e1d3d6032b7e40e5575255c27bd121c7", 7) != null) {
            ASMUtils.getInterface("e1d3d6032b7e40e5575255c27bd121c7", 7).accessFunc(7, new Object[0], this);
            return;
        }

        // No view yet, or already detached.
        if (viewHolder == null) {
            return;
        }

        // When not required the root is set GONE and the method stops, so no text or watcher is
        // set.
        if (!isEmailRequired()) {
            viewHolder.mContentView.setVisibility(View.GONE);
            return;
        } else {
            viewHolder.mContentView.setVisibility(View.VISIBLE);
        }
        viewHolder.editableInfoBar.setLabelWidth(DeviceInfoUtil.getPixelFromDip(100.0F));
        HotelUtils.setCtripEditTextInputType(viewHolder.editableInfoBar, InputType.TYPE_CLASS_TEXT);
        viewHolder.editableInfoBar.setTitleText("Email");
        String email = checkInfo.getEmail();
        if (!TextUtils.isEmpty(email))
            email = email.trim();
        viewHolder.editableInfoBar.setEditorText(email);
        viewHolder.editableInfoBar.setEditorHint(HotelUtils.getString(2131231144));
        viewHolder.editableInfoBar.setEditorWatchListener(emailWatcher);
    }

    /**
     * Module对应事件的处理方法
     *
     * @param subCode 事件的细分编号
     * @see #onDataChanged(int, int)
     */
    private void handleEvent(int subCode) {
        if (ASMUtils.getInterface("e1d3d6032b7e40e5575255c27bd121c7", 8) != null) {
            ASMUtils.getInterface("e1d3d6032b7e40e5575255c27bd121c7", 8).accessFunc(8, new Object[]{subCode}, this);
            return;
        }

        // Sub code 2 refreshes the field through showEmail; others are ignored.
        switch (subCode) {
            case 2:
                showEmail();
                break;
            default:
                break;
        }
    }

    /**
     * 校验类接口实现
     */
    @Override
    public DataVeryResult getValidationResult() {
        if (ASMUtils.getInterface("e1d3d6032b7e40e5575255c27bd121c7", 9) != null) {
            return (DataVeryResult)ASMUtils.getInterface("e1d3d6032b7e40e5575255c27bd121c7", 9).accessFunc(9, new Object[0], this);
        }

        return validateEmail();
    }

    private DataVeryResult validateEmail() {
        if (ASMUtils.getInterface("e1d3d6032b7e40e5575255c27bd121c7", 10) != null) {
            return (DataVeryResult)ASMUtils.getInterface("e1d3d6032b7e40e5575255c27bd121c7", 10).accessFunc(10, new Object[0], this);
        }

        // Starts as passed and executable; both flags turn false together only when the email is
        // required and invalid.
        DataVeryResult result = new DataVeryResult();
        result.setVarifyPass(true);
        result.setShouldExcute(true);
        if (!isEmailRequired()) {
            return result;
        }
        // Reads the inputted email; a return of 0 from PersonUtil.isValidEMail counts as invalid,
        // and any other value is stored back through updateContactCachedEmail.
        String emailValue = checkInfo.getInputtedEmail();
        if (0 == PersonUtil.isValidEMail(emailValue)) {
            showEmailError(HotelUtils.getString(ctrip.android.hotel.order.R.string.booking_form_email_invalid));
            result.setVarifyPass(false);
            result.setShouldExcute(false);
        } else {
            checkInfo.updateContactCachedEmail(emailValue);
        }
        return result;
    }

    private void showEmailError(String error) {
        if (ASMUtils.getInterface("e1d3d6032b7e40e5575255c27bd121c7", 11) != null) {
            ASMUtils.getInterface("e1d3d6032b7e40e5575255c27bd121c7", 11).accessFunc(11, new Object[]{error}, this);
            return;
        }

        // Opening the keyboard and highlighting need the field, so they are skipped when no view
        // is attached, but the toast below still shows.
        if (viewHolder != null) {
            CtripInputMethodManager.showSoftInput(viewHolder.editableInfoBar.getmEditText());
            viewHolder.editableInfoBar.setSelected(true);
        }
        // A null or empty message becomes an empty string before the toast.
        CommonUtil.showToast(StringUtil.emptyOrNull(error) ? "" : error);

    }

    /**
     * 取消Email输入框错误提示状态（高亮状态）
     */
    private void hideEmail() {
        if (ASMUtils.getInterface("e1d3d6032b7e40e5575255c27bd121c7", 12) != null) {
            ASMUtils.getInterface("e1d3d6032b7e40e5575255c27bd121c7", 12).accessFunc(12, new Object[0], this);
            return;
        }

        if (viewHolder == null) {
            return;
        }
        // Clears only the highlight set by showEmailError; text and visibility stay unchanged.
        viewHolder.editableInfoBar.setSelected(false);
    }

    /**
     * Email输入框内容变更监听
     */
    private final TextWatcher emailWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            if (ASMUtils.getInterface("b3de3bc1f3a756e40cdece5c3e163c2f", 1) != null) {
                ASMUtils.getInterface("b3de3bc1f3a756e40cdece5c3e163c2f", 1).accessFunc(1, new Object[]{s, start, count, after}, this);
                return;
            }

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (ASMUtils.getInterface("b3de3bc1f3a756e40cdece5c3e163c2f", 2) != null) {
                ASMUtils.getInterface("b3de3bc1f3a756e40cdece5c3e163c2f", 2).accessFunc(2, new Object[]{s, start, before, count}, this);
                return;
            }
            // Each change copies the whole current text into checkInfo.setEmail; edits are ignored
            // once no holder is attached.
            if (viewHolder == null || viewHolder.editableInfoBar == null || s == null) {
                return;
            }
            checkInfo.setEmail(s.toString());
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (ASMUtils.getInterface("b3de3bc1f3a756e40cdece5c3e163c2f", 3) != null) {
                ASMUtils.getInterface("b3de3bc1f3a756e40cdece5c3e163c2f", 3).accessFunc(3, new Object[]{s}, this);
                return;
            }

        }
    };

}

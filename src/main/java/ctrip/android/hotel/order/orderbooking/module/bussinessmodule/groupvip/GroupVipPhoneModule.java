/*
 * Shows and checks the phone number used for a group VIP registration in the order booking form.
 * createView takes a ContactPhoneViewHolder from the shared view cache, and refreshView binds it
 * from the third-party info model. Three listeners write user input back into that model: the
 * country-code callback, the text watcher and the contact picker. getValidationResult then checks
 * the stored number before the order goes ahead. onDetach removes those listeners and drops the
 * holder, so methods that run after detach do nothing.
 */
package ctrip.android.hotel.order.orderbooking.module.bussinessmodule.groupvip;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.sotp.models.DataVeryResult;
import ctrip.android.basebusiness.utils.CommonUtil;
import ctrip.android.hotel.R;
import ctrip.android.hotel.order.orderbooking.module.OrderBookingModule;
import ctrip.android.hotel.order.orderbooking.module.Validator;
import ctrip.android.hotel.order.orderbooking.view.viewcache.viewholders.ContactPhoneViewHolder;
import ctrip.android.hotel.view.common.tools.HotelUtils;
import ctrip.android.hotel.view.common.view.viewholder.BaseViewHolder;
import ctrip.android.hotel.view.common.widget.CtripContactPhoneInforBar;
import ctrip.android.personinfo.passenger.PersonUtil;
import ctrip.base.component.CtripActivityResultManager;
import ctrip.foundation.imm.CtripInputMethodManager;
import ctrip.foundation.util.StringUtil;

/**
 * 注册会员手机号
 */
public class GroupVipPhoneModule extends OrderBookingModule implements View.OnClickListener, Validator, BaseViewHolder.onViewDetachListener {
    /**
     * Set only by createView. It wraps the cached holder's content view and is the view returned
     * to the base module.
     */
    private LinearLayout contactContainer;
    /**
     * Null until createView runs and again after onDetach, which is why most methods below check
     * it before touching the phone bar.
     */
    private ContactPhoneViewHolder viewHolder;
    /**
     * Runs when a country code is picked on the phone bar. It stores the code as a string along
     * with the number, then rebinds the bar so it shows what the model now holds.
     */
    private final CtripContactPhoneInforBar.PhoneTitleOnSelectCallBack phoneSelectCallback = new CtripContactPhoneInforBar.PhoneTitleOnSelectCallBack() {
        @Override
        public void onTitleSelect(int countryCode, String phoneNumber) {
            // If ASMUtils.getInterface returns a handler for this key and index, the call goes to
            // that handler and the body below is skipped. Every method in this class starts with
            // the same check.
            if (ASMUtils.getInterface("ae986a12adadedd81c08adeb3442ac14", 1) != null) {
                ASMUtils.getInterface("ae986a12adadedd81c08adeb3442ac14", 1).accessFunc(1, new Object[]{new Integer(countryCode), phoneNumber}, this);
                return;
            }
            if (isModelReady()) {
                getViewModel().getThirdPartInfoModel().setGroupVipRegCountryCode(String.valueOf(countryCode));
                getViewModel().getThirdPartInfoModel().setGroupVipRegTel(phoneNumber);
                refreshView();
            }
        }
    };

    /**
     * Only afterTextChanged does any work. Each edit is copied into the model, so validation and
     * submission see the current text without reading the view.
     */
    private final TextWatcher phoneTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            if (ASMUtils.getInterface("9d059e3687786ce266bb3d9b1ab906d8", 1) != null) {
                ASMUtils.getInterface("9d059e3687786ce266bb3d9b1ab906d8", 1).accessFunc(1, new Object[]{s, new Integer(start), new Integer(count), new Integer(after)}, this);
                return;
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (ASMUtils.getInterface("9d059e3687786ce266bb3d9b1ab906d8", 2) != null) {
                ASMUtils.getInterface("9d059e3687786ce266bb3d9b1ab906d8", 2).accessFunc(2, new Object[]{s, new Integer(start), new Integer(before), new Integer(count)}, this);
                return;
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (ASMUtils.getInterface("9d059e3687786ce266bb3d9b1ab906d8", 3) != null) {
                ASMUtils.getInterface("9d059e3687786ce266bb3d9b1ab906d8", 3).accessFunc(3, new Object[]{s}, this);
                return;
            }
            // A null Editable or a model that is not ready leaves the stored number as it was.
            if (s == null || !isModelReady()) {
                return;
            }
            getViewModel().getThirdPartInfoModel().setGroupVipRegTel(s.toString());
        }
    };

    @Override
    protected boolean canAttachView() {
        if (ASMUtils.getInterface("6ffe4a399643c41a1b733bac30dc1a4a", 1) != null) {
            return (boolean) ASMUtils.getInterface("6ffe4a399643c41a1b733bac30dc1a4a", 1).accessFunc(1, new Object[0], this);
        }
        // The module attaches only when a view model exists and its third-party type id is exactly
        // 2. getValidationResult uses the same test, so a module that is not attached never blocks
        // validation.
        return getViewModel() != null && getViewModel().getThirdPartInfoModel().getThirdPartTypeId() == 2;
    }

    @Override
    protected View createView() {
        if (ASMUtils.getInterface("6ffe4a399643c41a1b733bac30dc1a4a", 2) != null) {
            return (View) ASMUtils.getInterface("6ffe4a399643c41a1b733bac30dc1a4a", 2).accessFunc(2, new Object[0], this);
        }
        // Without a ready model, the base class view is used and no holder is fetched. Later calls
        // then return early on the null holder.
        if (!isModelReady()) return super.createView();
        contactContainer = (LinearLayout) LayoutInflater.from(getActivity()).inflate(
                R.layout.ih_order_layout_contact_pattern2, getContainer(), false);
        // The slash line from the shared contact layout is hidden here, but only when the layout
        // has one.
        View slashView = contactContainer.findViewById(R.id.slash_line);
        if (slashView != null) slashView.setVisibility(View.GONE);
        // The holder is looked up in the view cache by class name. Registering this module as its
        // detach listener lets onDetach undo the bindings when the cache takes the holder back.
        viewHolder = (ContactPhoneViewHolder) getViewCache().getViewHolder(ContactPhoneViewHolder.class.getName());
        viewHolder.setViewDetachListener(this);
        contactContainer.addView(viewHolder.mContentView);
        return contactContainer;
    }

    /**
     * Called from the country-code callback and from onDataChanged. It binds the values first and
     * the click listener second, and each step checks the holder on its own.
     */
    private void refreshView() {
        if (ASMUtils.getInterface("6ffe4a399643c41a1b733bac30dc1a4a", 3) != null) {
            ASMUtils.getInterface("6ffe4a399643c41a1b733bac30dc1a4a", 3).accessFunc(3, new Object[0], this);
            return;
        }
        bindPhoneInput();
        bindClickListener();
    }

    private void bindPhoneInput() {
        if (ASMUtils.getInterface("6ffe4a399643c41a1b733bac30dc1a4a", 4) != null) {
            ASMUtils.getInterface("6ffe4a399643c41a1b733bac30dc1a4a", 4).accessFunc(4, new Object[0], this);
            return;
        }
        if (!isModelReady() || viewHolder == null) return;
        viewHolder.contactPhoneBar.setPhoneTitleOnSelectCallBack(phoneSelectCallback);
        // Both branches set the country code. The overseas flag decides whether the stored number
        // goes to the inland setter or the oversea setter.
        boolean overseas = getViewModel().getThirdPartInfoModel().isOverseaCountryCode();
        if (!overseas) {
            viewHolder.contactPhoneBar.setIsInland(true);
            viewHolder.contactPhoneBar.setCountryCode(getViewModel().getThirdPartInfoModel().getGroupVipRegCountryCode());
            viewHolder.contactPhoneBar.setInlandPhone(getViewModel().getThirdPartInfoModel().getGroupVipRegTel());
        } else {
            viewHolder.contactPhoneBar.setIsInland(false);
            viewHolder.contactPhoneBar.setCountryCode(getViewModel().getThirdPartInfoModel().getGroupVipRegCountryCode());
            viewHolder.contactPhoneBar.setOverseaPhoneCode(getViewModel().getThirdPartInfoModel().getGroupVipRegTel());
        }
        viewHolder.contactPhoneBar.setVisibleOverseaLayout(!overseas);
        viewHolder.contactPhoneBar.setPhoneHint("用于注册酒店会员");
        // isInland() is read after the branch above has set it. So the second argument is true
        // exactly when the model's code is overseas.
        viewHolder.contactPhoneBar.setEditorWatchListener(phoneTextWatcher, !viewHolder.contactPhoneBar.isInland());
    }

    private void bindClickListener() {
        if (ASMUtils.getInterface("6ffe4a399643c41a1b733bac30dc1a4a", 5) != null) {
            ASMUtils.getInterface("6ffe4a399643c41a1b733bac30dc1a4a", 5).accessFunc(5, new Object[0], this);
            return;
        }
        if (viewHolder != null) {
            // A tap on the contact layout goes to onClick and then to pickContactPhone.
            viewHolder.contactLayout.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        if (ASMUtils.getInterface("6ffe4a399643c41a1b733bac30dc1a4a", 6) != null) {
            ASMUtils.getInterface("6ffe4a399643c41a1b733bac30dc1a4a", 6).accessFunc(6, new Object[]{v}, this);
            return;
        }
        // Clicks from any other view, or clicks after the holder has been released, are ignored.
        if (v == null || viewHolder == null) return;
        if (v == viewHolder.contactLayout) {
            pickContactPhone();
        }
    }

    private void pickContactPhone() {
        if (ASMUtils.getInterface("6ffe4a399643c41a1b733bac30dc1a4a", 7) != null) {
            ASMUtils.getInterface("6ffe4a399643c41a1b733bac30dc1a4a", 7).accessFunc(7, new Object[0], this);
            return;
        }
        final Activity activity = getActivity();
        // On API 23 and above, missing READ_CONTACTS triggers a permission request with request
        // code 1 and returns without opening the picker. This class does not handle the request
        // result, so the user must tap again once permission is granted.
        if (Build.VERSION.SDK_INT >= 23 && activity.checkSelfPermission(Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            activity.requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, 1);
            return;
        }
        // Of the picked contact, only the number is used. The name and id are ignored.
        CtripActivityResultManager.getInstance().getContactPhone(activity, new CtripActivityResultManager.CtripGetContactPhoneListener() {
            @Override
            public void readContactPhone(String name, String number, String id) {
                if (ASMUtils.getInterface("3ad0e46fafaa0f58fa53420454313031", 1) != null) {
                    ASMUtils.getInterface("3ad0e46fafaa0f58fa53420454313031", 1).accessFunc(1, new Object[]{name, number, id}, this);
                    return;
                }
                fillContactPhone(number);
            }
        });
    }

    private void fillContactPhone(String number) {
        if (ASMUtils.getInterface("6ffe4a399643c41a1b733bac30dc1a4a", 8) != null) {
            ASMUtils.getInterface("6ffe4a399643c41a1b733bac30dc1a4a", 8).accessFunc(8, new Object[]{number}, this);
            return;
        }
        if (viewHolder == null) return;
        // The picked number goes through replaceNotNumber and then replace86And0 once. The same
        // result is written to whichever input the bar is showing and to the model, so view and
        // model match even if the watcher does not fire.
        String mobile = HotelUtils.replace86And0(HotelUtils.replaceNotNumber(number));
        if (viewHolder.contactPhoneBar.isInland()) {
            viewHolder.contactPhoneBar.setInlandPhone(mobile);
        } else {
            viewHolder.contactPhoneBar.setOverseaPhoneCode(mobile);
        }
        getViewModel().getThirdPartInfoModel().setGroupVipRegTel(mobile);
    }

    @Override
    public void onDataChanged(int id, int data) {
        if (ASMUtils.getInterface("6ffe4a399643c41a1b733bac30dc1a4a", 9) != null) {
            ASMUtils.getInterface("6ffe4a399643c41a1b733bac30dc1a4a", 9).accessFunc(9, new Object[]{new Integer(id), new Integer(data)}, this);
            return;
        }
        // Only the exact pair of id 2001 and data 2 triggers a rebind. All other notifications are
        // ignored.
        if (id == 2001 && data == 2) {
            refreshView();
        }
    }

    @Override
    public DataVeryResult getValidationResult() {
        if (ASMUtils.getInterface("6ffe4a399643c41a1b733bac30dc1a4a", 10) != null) {
            return (DataVeryResult) ASMUtils.getInterface("6ffe4a399643c41a1b733bac30dc1a4a", 10).accessFunc(10, new Object[0], this);
        }
        // The result starts as passing and executable. It is returned unchanged when no holder
        // exists or the module is not attached.
        DataVeryResult result = new DataVeryResult();
        result.setVarifyPass(true);
        result.setShouldExcute(true);
        if (viewHolder == null || !canAttachView()) return result;
        // The phone bar's parent is assumed to be a RelativeLayout. Each failure below marks it as
        // selected, focuses the phone field and opens the soft keyboard.
        RelativeLayout relativeLayout = (RelativeLayout) viewHolder.contactPhoneBar.getParent();
        // The first check reads the number from the model, not the view. A null or empty number
        // fails with the phone-anomaly message.
        if (StringUtil.emptyOrNull(getViewModel().getThirdPartInfoModel().getGroupVipRegTel())) {
            CommonUtil.showToast(HotelUtils.getString(R.string.ih_err_phone_number_anomaly));
            viewHolder.contactPhoneBar.getPhoneTextView().requestFocus();
            CtripInputMethodManager.showSoftInput(viewHolder.contactPhoneBar.getPhoneTextView().getmEditText());
            relativeLayout.setSelected(true);
            result.setVarifyPass(false);
            result.setShouldExcute(false);
        }
        // The format check runs only if the empty check passed, so at most one toast appears. It
        // applies only to inland numbers and reads the text shown in the bar. A result of 0 from
        // PersonUtil.isMobileNumber counts as invalid; for example, an inland entry that passes
        // the empty check but gets 0 fails with the length message, while an overseas number skips
        // this check entirely.
        if (result.isVarifyPass() && viewHolder.contactPhoneBar.isInland() && PersonUtil.isMobileNumber(viewHolder.contactPhoneBar.getPhoneText()) == 0) {
            CommonUtil.showToast(HotelUtils.getString(R.string.ih_order_err_contact_phone_length));
            viewHolder.contactPhoneBar.getPhoneTextView().requestFocus();
            CtripInputMethodManager.showSoftInput(viewHolder.contactPhoneBar.getPhoneTextView().getmEditText());
            relativeLayout.setSelected(true);
            result.setVarifyPass(false);
            result.setShouldExcute(false);
        }
        return result;
    }

    @Override
    public void onDetach(BaseViewHolder baseViewHolder) {
        if (ASMUtils.getInterface("6ffe4a399643c41a1b733bac30dc1a4a", 11) != null) {
            ASMUtils.getInterface("6ffe4a399643c41a1b733bac30dc1a4a", 11).accessFunc(11, new Object[]{baseViewHolder}, this);
            return;
        }
        // The callback, watcher and click listener are removed before the reference is dropped.
        // Without this, a cached holder reused elsewhere would keep calling into this module and
        // writing to its model.
        if (viewHolder != null) {
            viewHolder.contactPhoneBar.setPhoneTitleOnSelectCallBack(null);
            viewHolder.contactPhoneBar.setEditorWatchListener(null, false);
            viewHolder.contactLayout.setOnClickListener(null);
            viewHolder = null;
        }
    }
}

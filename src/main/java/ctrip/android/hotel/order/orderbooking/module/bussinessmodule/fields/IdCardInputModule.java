/*
 * Shows and checks an identity card number field on the booking form, used only when the
 * third-party info model asks for identity card registration. canAttachView gates the view on that
 * flag, and createView borrows a shared info bar, limits it to 18 characters with the custom
 * keyboard and calls refreshIdCard. refreshIdCard prefills the number from the first passenger
 * under key 1 of the check-in people map and binds a watcher that writes every edit into the
 * check-in model. onSelected and onDataChanged trigger a refresh or toggle the highlight, and
 * getValidationResult rejects empty, 15-character and otherwise invalid numbers with a toast.
 */
package ctrip.android.hotel.order.orderbooking.module.bussinessmodule.fields;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.sotp.models.DataVeryResult;
import ctrip.android.basebusiness.ui.CtripEditableInfoBar;
import ctrip.android.basebusiness.utils.CommonUtil;
import ctrip.android.hotel.order.orderbooking.model.OrderBookingContext;
import ctrip.android.hotel.order.orderbooking.model.viewmodel.checkinfo.CheckInfoViewModel;
import ctrip.android.hotel.order.orderbooking.module.OrderBookingModule;
import ctrip.android.hotel.order.orderbooking.module.Validator;
import ctrip.android.hotel.order.orderbooking.view.viewcache.viewholders.EditableInfoBarViewHolder;
import ctrip.android.hotel.view.common.tools.HotelUtils;
import ctrip.android.hotel.view.common.view.viewholder.BaseViewHolder;
import ctrip.android.personinfo.idcard.IDCardChildModel;
import ctrip.android.personinfo.passenger.PersonUtil;
import ctrip.android.personinfo.passenger.model.CtripPassengerModel;
import ctrip.base.component.CtripBaseApplication;
import ctrip.business.util.DeviceInfoUtil;
import ctrip.foundation.util.StringUtil;

import java.util.ArrayList;

import javax.annotation.Nullable;

public class IdCardInputModule extends OrderBookingModule implements Validator, BaseViewHolder.onViewDetachListener {
    /**
     * Null until createView runs and again after onDetach; every reader outside createView checks
     * it first.
     */
    @Nullable
    public CtripEditableInfoBar idCardInput;
    /**
     * Cached by setModel; getValidationResult reads it without a check, so setModel must run
     * before validation.
     */
    private CheckInfoViewModel checkInfo;

    @Override
    public void setModel(OrderBookingContext model) {
        // When ASMUtils yields a handler for this index, the call goes to it and the body is
        // skipped; each method repeats this guard with its own index.
        if (ASMUtils.getInterface("498a377169fc4d99bbf9c62e5bd1e184", 1) != null) {
            ASMUtils.getInterface("498a377169fc4d99bbf9c62e5bd1e184", 1).accessFunc(1, new Object[]{model}, this);
            return;
        }

        super.setModel(model);
        checkInfo = getViewModel().getCheckInfoModel();
    }

    @Override
    public void onDataChanged(int eventCode, int subCode) {
        if (ASMUtils.getInterface("498a377169fc4d99bbf9c62e5bd1e184", 2) != null) {
            ASMUtils.getInterface("498a377169fc4d99bbf9c62e5bd1e184", 2).accessFunc(2, new Object[]{eventCode, subCode}, this);
            return;
        }

        // Only event 2001 is handled, passing its sub code on to handleEvent.
        switch (eventCode) {
            case 2001:
                handleEvent(subCode);
                break;
            default:
                break;
        }
    }

    @Override
    public void onSelected(int eventCode) {
        if (ASMUtils.getInterface("498a377169fc4d99bbf9c62e5bd1e184", 3) != null) {
            ASMUtils.getInterface("498a377169fc4d99bbf9c62e5bd1e184", 3).accessFunc(3, new Object[]{eventCode}, this);
            return;
        }

        // Nothing happens while the id card is not required. Event 1010 refreshes the field, 1012
        // highlights it and 1004 clears the highlight; the highlight events need an attached bar.
        if (!canAttachView()) return;
        if (eventCode == 1010) {
            refreshIdCard();
        }
        if (eventCode == 1012 && idCardInput != null) {
            idCardInput.setSelected(true);
        }
        if (eventCode == 1004 && idCardInput != null) {
            idCardInput.setSelected(false);
        }
    }

    @Override
    public void onDetach(BaseViewHolder viewHolder) {
        if (ASMUtils.getInterface("498a377169fc4d99bbf9c62e5bd1e184", 4) != null) {
            ASMUtils.getInterface("498a377169fc4d99bbf9c62e5bd1e184", 4).accessFunc(4, new Object[]{viewHolder}, this);
            return;
        }

        // The bar comes from a shared cache, so the 18-character limit and custom keyboard are
        // undone here and the next user does not inherit them.
        if (null != idCardInput) {
            idCardInput.setMaxLength(Integer.MAX_VALUE);
            idCardInput.setCtripKeyboard(false);
            idCardInput.setTitleText("");
            idCardInput = null;
        }
    }

    @Override
    protected boolean canAttachView() {
        if (ASMUtils.getInterface("498a377169fc4d99bbf9c62e5bd1e184", 5) != null) {
            return (Boolean)ASMUtils.getInterface("498a377169fc4d99bbf9c62e5bd1e184", 5).accessFunc(5, new Object[0], this);
        }

        return isIdCardRequired();
    }

    private boolean isIdCardRequired() {
        if (ASMUtils.getInterface("498a377169fc4d99bbf9c62e5bd1e184", 6) != null) {
            return (Boolean)ASMUtils.getInterface("498a377169fc4d99bbf9c62e5bd1e184", 6).accessFunc(6, new Object[0], this);
        }

        // A missing third-party model means not required.
        return getViewModel().getThirdPartInfoModel() != null && getViewModel().getThirdPartInfoModel().isShowIdentityCardRegister();
    }

    @Override
    protected View createView() {
        if (ASMUtils.getInterface("498a377169fc4d99bbf9c62e5bd1e184", 7) != null) {
            return (View)ASMUtils.getInterface("498a377169fc4d99bbf9c62e5bd1e184", 7).accessFunc(7, new Object[0], this);
        }

        // Only the holder's info bar is kept; onDetach and the watcher work through it.
        EditableInfoBarViewHolder viewHolder =
            (EditableInfoBarViewHolder)getViewCache().getViewHolder(EditableInfoBarViewHolder.class.getName());
        viewHolder.setViewDetachListener(this);
        viewHolder.editableInfoBar.setLabelWidth(DeviceInfoUtil.getPixelFromDip(100.0F));
        idCardInput = viewHolder.editableInfoBar;
        idCardInput.setMaxLength(18);
        idCardInput.setCtripKeyboard(true);
        // Removes any watcher and texts left by a previous user of the shared bar before
        // refreshIdCard writes fresh values.
        idCardInput.setEditorWatchListener(null);
        idCardInput.setTitleText("");
        idCardInput.setEditorText("");
        idCardInput.setEditorHint("");
        refreshIdCard();
        // The info bar itself, not the holder's content view, is returned as the module root.
        return idCardInput;
    }

    private void handleEvent(int subCode) {
        if (ASMUtils.getInterface("498a377169fc4d99bbf9c62e5bd1e184", 9) != null) {
            ASMUtils.getInterface("498a377169fc4d99bbf9c62e5bd1e184", 9).accessFunc(9, new Object[]{subCode}, this);
            return;
        }

        switch (subCode) {
            case 2:
                refreshIdCard();
                break;
            default:
                break;
        }
    }

    private void refreshIdCard() {
        if (ASMUtils.getInterface("498a377169fc4d99bbf9c62e5bd1e184", 10) != null) {
            ASMUtils.getInterface("498a377169fc4d99bbf9c62e5bd1e184", 10).accessFunc(10, new Object[0], this);
            return;
        }

        // Needs both the bar and the cached model; before createView or after onDetach it does
        // nothing.
        if (idCardInput == null || checkInfo == null) {
            return;
        }
        // Prefill runs first and always overwrites the stored number, so a refresh replaces
        // whatever was typed with the passenger's card number, or with an empty string when none
        // is found.
        fillIdCardFromPassenger();
        idCardInput.setTitleText(CtripBaseApplication.getInstance().getResources().getString(ctrip.android.hotel.order.R.string.booking_form_id_card_title));
        // The hint defaults to the model's identity card hint and is replaced by the third-party
        // remark when the type id is 3 and the remark has text.
        idCardInput.setEditorHint(checkInfo.getIdentityCardNumHint());
        if (getViewModel().getThirdPartInfoModel() != null && getViewModel().getThirdPartInfoModel().getThirdPartTypeId() == 3 && !StringUtil.isEmpty(getViewModel().getThirdPartInfoModel().getThirdPartyRemark())) {
            idCardInput.setEditorHint(getViewModel().getThirdPartInfoModel().getThirdPartyRemark());
        }
        idCardInput.setEditorText(checkInfo.getIdentityCardNum());
        idCardInput.setEditorWatchListener(idCardWatcher);
    }

    private final TextWatcher idCardWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            if (ASMUtils.getInterface("15b3afdf26032c6e0f6ae1cc3aa39e8c", 1) != null) {
                ASMUtils.getInterface("15b3afdf26032c6e0f6ae1cc3aa39e8c", 1).accessFunc(1, new Object[]{s, start, count, after}, this);
                return;
            }

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (ASMUtils.getInterface("15b3afdf26032c6e0f6ae1cc3aa39e8c", 2) != null) {
                ASMUtils.getInterface("15b3afdf26032c6e0f6ae1cc3aa39e8c", 2).accessFunc(2, new Object[]{s, start, before, count}, this);
                return;
            }

            // Copies the full text into the check-in model fetched fresh from getViewModel;
            // ignored once the bar is detached.
            if (idCardInput == null || s == null) {
                return;
            }
            getViewModel().getCheckInfoModel().setIdentityCardNum(s.toString());
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (ASMUtils.getInterface("15b3afdf26032c6e0f6ae1cc3aa39e8c", 3) != null) {
                ASMUtils.getInterface("15b3afdf26032c6e0f6ae1cc3aa39e8c", 3).accessFunc(3, new Object[]{s}, this);
                return;
            }

        }
    };

    private void fillIdCardFromPassenger() {
        if (ASMUtils.getInterface("498a377169fc4d99bbf9c62e5bd1e184", 11) != null) {
            ASMUtils.getInterface("498a377169fc4d99bbf9c62e5bd1e184", 11).accessFunc(11, new Object[0], this);
            return;
        }

        // Whenever an early exit is taken, the stored number is cleared to this empty value.
        String lastRegisterID = "";
        // 取首位旅客证件中类型为1的证件号码
        if (getViewModel() == null|| getViewModel().getThirdPartInfoModel() == null || !getViewModel().getThirdPartInfoModel().isShowIdentityCardRegister()
            || getViewModel().getCheckInPeopleMap() == null  || getViewModel().getCheckInPeopleMap().isEmpty()) {
            checkInfo.setIdentityCardNum(lastRegisterID);
            return;
        }
        // Only the first passenger of the list under key 1 is used.
        ArrayList<CtripPassengerModel> ctripPassengerModels = getViewModel().getCheckInPeopleMap().get(1);
        if (HotelUtils.isListEmpty(ctripPassengerModels)) {
            checkInfo.setIdentityCardNum(lastRegisterID);
            return;
        }
        CtripPassengerModel ctripPassengerModel = ctripPassengerModels.get(0);
        // Requires a non-null passenger with inforID above 0 and a non-empty card list; otherwise
        // the number is cleared.
        if (ctripPassengerModel != null && ctripPassengerModel.inforID > 0 && !HotelUtils.isListEmpty(ctripPassengerModel.iDCardOperateItemList)) {
            // The list is cast through raw ArrayList to iterate as IDCardChildModel. The loop
            // keeps overwriting, so with cards of types [1, 2, 1] the third card's number wins.
            for (IDCardChildModel idCardChild : (ArrayList<IDCardChildModel>) (ArrayList) ctripPassengerModel.iDCardOperateItemList) {
                if (idCardChild != null) {
                    if (idCardChild.iDCardType == 1) {
                        lastRegisterID = idCardChild.iDCardNo;
                    }
                }
            }
        }
        checkInfo.setIdentityCardNum(lastRegisterID);
    }

    @Override
    public DataVeryResult getValidationResult() {
        if (ASMUtils.getInterface("498a377169fc4d99bbf9c62e5bd1e184", 12) != null) {
            return (DataVeryResult)ASMUtils.getInterface("498a377169fc4d99bbf9c62e5bd1e184", 12).accessFunc(12, new Object[0], this);
        }

        // Checks run in order and stop at the first failure, which turns both flags false and
        // shows a toast.
        DataVeryResult result = new DataVeryResult();
        result.setVarifyPass(true);
        result.setShouldExcute(true);
        if (!isIdCardRequired()) {
            return result;
        }
        String currentTxt = checkInfo.getIdentityCardNum();
        if (StringUtil.emptyOrNull(currentTxt)) {
            CommonUtil.showToast(
                CtripBaseApplication.getInstance().getResources().getString(ctrip.android.hotel.order.R.string.booking_form_id_card_invalid));
            result.setVarifyPass(false);
            result.setShouldExcute(false);
        } else if (15 == currentTxt.length()) {
            CommonUtil.showToast(
                CtripBaseApplication.getInstance().getResources().getString(ctrip.android.hotel.order.R.string.booking_form_id_card_old));
            result.setVarifyPass(false);
            result.setShouldExcute(false);
        } else if (0 == PersonUtil.isValidIDCard(currentTxt)) {
            CommonUtil.showToast(
                CtripBaseApplication.getInstance().getResources().getString(ctrip.android.hotel.order.R.string.booking_form_id_card_invalid));
            result.setVarifyPass(false);
            result.setShouldExcute(false);
        }
        return result;
    }
}

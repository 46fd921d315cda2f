/*
 * Runs the insurance section of a hotel order fill page. It binds a view to the insurance and
 * expense models held in the shared orderCache, switches insurance on or off, and keeps the policy
 * holder name field in sync with the model. Switching writes hasInsurances, logs an action code
 * and notifies the CloseListener: directly on close, or through the inner server callback on open.
 * The toggle, keyboard and holder members work on views that bindView looks up, so they do nothing
 * useful before it runs. Validation and record saving apply only when a guarantee is required and
 * insurance is on.
 */
package ctrip.android.hotel.order.view.fill;

import android.graphics.Paint;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.TextView;

import ctrip.android.basebusiness.sotp.BaseServerInterface;
import ctrip.android.basebusiness.sotp.models.ResponseModel;
import ctrip.android.basebusiness.sotp.models.SenderResultModel;
import ctrip.android.basebusiness.ui.text.CtripEditText;
import ctrip.android.basebusiness.utils.CommonUtil;
import ctrip.android.hotel.R;
import ctrip.android.hotel.monitor.logubt.HotelActionLogUtil;
import ctrip.android.hotel.order.bean.BaseHotelOrderCacheBean;
import ctrip.android.hotel.order.bean.DomesticOrderCacheBean;
import ctrip.android.hotel.order.view.fill.HotelOrderItemConfigurationBuilder.HotelType;
import ctrip.android.hotel.order.widget.HotelPersonEditView;
import ctrip.android.hotel.storage.histroyrecord.userrecord.HotelUserRecordUtil;
import ctrip.android.hotel.view.common.tools.HotelUtils;
import ctrip.android.personinfo.passenger.model.CtripPassengerModel;
import ctrip.android.view.h5.CtripH5Manager;
import ctrip.foundation.imm.CtripInputMethodManager;
import ctrip.foundation.util.StringUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

public class InsuranceFillController {
    private BaseHotelOrderCacheBean orderCache;
    /**
     * Replaced by the constructor argument. MODIFY turns off both the first-night reset and the
     * saving of the local open flag.
     */
    private HotelOrderItemConfigurationBuilder.HotelType hotelType = HotelType.INLAND;
    private Fragment fragment;
    private View insuranceView;
    /**
     * Set once a holder name came from the entered text or from a passenger. After that, an empty
     * entry no longer falls back to the saved record or the passenger list. A name found only in
     * the saved record leaves it false.
     */
    private Boolean holderFilled = false;

    public interface CloseListener {
        void onClose();
    }

    private CloseListener closeListener;

    public InsuranceFillController(BaseHotelOrderCacheBean orderCache, HotelType hotelType,
            Fragment fragment, CloseListener closeListener) {
        this.orderCache = orderCache;
        this.hotelType = hotelType;
        this.fragment = fragment;
        this.closeListener = closeListener;
    }

    /**
     * Visibility changes only when roomTypeText is non-empty and the view is non-null: the section
     * is hidden for multi-room orders and shown otherwise. In every other case the current
     * visibility stays as it is. Binding the insurance info and the holder section happens either
     * way.
     */
    public void bindView(View view, CharSequence sectionTitleText, CharSequence sectionBottomLineText) {
        insuranceView = view;
        if (!orderCache.roomTypeText.isEmpty() && insuranceView != null) {
            if (orderCache.isMultiRoom) {
                insuranceView.setVisibility(View.GONE);
            } else {
                insuranceView.setVisibility(View.VISIBLE);
            }
        }
        bindInsuranceInfo(view, sectionTitleText, sectionBottomLineText);
        initHolderSection(view);
    }

    /**
     * Applies the same multi-room visibility rule as bindView without rebinding any content.
     */
    public void refreshVisibility() {
        if (!orderCache.roomTypeText.isEmpty() && insuranceView != null) {
            if (orderCache.isMultiRoom) {
                insuranceView.setVisibility(View.GONE);
            } else {
                insuranceView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The toggle mirrors hasInsurances. The summary uses insurancesSummaryOn only when insurance
     * is on and that text is non-empty; otherwise it uses insurancesSummary. The notice row is
     * shown, and given a click listener, only when a url is present.
     */
    private void bindInsuranceInfo(View view, CharSequence sectionTitleText, CharSequence sectionBottomLineText) {
        ImageView btnInsurance = (ImageView) view.findViewById(R.id.id_choice_insurance);
        btnInsurance.setSelected(orderCache.expensesViewModel.hasInsurances);
        btnInsurance.setOnClickListener(toggleClickListener);
        bindPromotionPrice(view, sectionTitleText, sectionBottomLineText);
        TextView tv_insurance_type1 = (TextView) view.findViewById(R.id.tv_insurance_type1);
        if (orderCache.expensesViewModel.hasInsurances == true) {
            if (!StringUtil.emptyOrNull(orderCache.insuranceViewModel.insurancesSummaryOn)) {
                tv_insurance_type1.setText(orderCache.insuranceViewModel.insurancesSummaryOn);
            } else {
                tv_insurance_type1.setText(orderCache.insuranceViewModel.insurancesSummary);
            }
        } else {
            tv_insurance_type1.setText(orderCache.insuranceViewModel.insurancesSummary);
        }

        View gifcardView = view.findViewById(R.id.id_gifcard_notice);
        View giftCard = view.findViewById(R.id.id_notice);

        if (!StringUtil.emptyOrNull(orderCache.insuranceViewModel.url)) {
            giftCard.setOnClickListener(noticeClickListener);
            gifcardView.setVisibility(View.VISIBLE);
        } else {
            gifcardView.setVisibility(View.GONE);
        }
    }

    public void bindPromotionPrice(View view, CharSequence sectionTitleText, CharSequence sectionBottomLineText) {
        TextView tv_payment_view_title = (TextView) view.findViewById(R.id.tv_payment_view_title);
        TextView tv_onshelf_price1 = (TextView) view.findViewById(R.id.tv_onshelf_price1);
        tv_payment_view_title.setText(sectionTitleText);
        // For promotion type 1 the bottom line is drawn as a struck-through original price, the
        // second type label is shown and the toggle button is hidden, so the user cannot switch
        // insurance from this view.
        if (orderCache.insuranceViewModel.promotionType == 1) {
            tv_onshelf_price1.setText(sectionBottomLineText);
            tv_onshelf_price1.setTextAppearance(view.getContext(),
                    R.style.callertext_hotel_insurance_original_price);
            tv_onshelf_price1.setPaintFlags(tv_onshelf_price1.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            view.findViewById(R.id.tv_insurance_type2).setVisibility(View.VISIBLE);
            view.findViewById(R.id.id_choice_insurance).setVisibility(View.GONE);
        } else {
            // Any other type prefixes the bottom line with a fixed label, so a bottom line of
            // "¥10" is shown as that label followed by "¥10".
            tv_onshelf_price1.setText("仅需" + sectionBottomLineText);
        }
    }

    /**
     * Marks a domestic cache for refresh and records an off choice in closedByUser, which
     * shouldResetInsurance reads. openInsurance and closeInsurance write hasInsurances before
     * saveLocalInsuranceFlag reads it, so the saved flag matches the new state.
     */
    private void onInsuranceToggled(boolean isOn) {
        if (orderCache instanceof DomesticOrderCacheBean) {
            ((DomesticOrderCacheBean)orderCache).needRefresh = true;
        }
        closedByUser = !isOn;
        if (isOn) {
            openInsurance();
        } else {
            closeInsurance();
        }
        saveLocalInsuranceFlag();
    }

    /**
     * Flips the clicked view's selected state and passes on the new value, so each click
     * alternates between on and off.
     */
    private OnClickListener toggleClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            v.setSelected(!v.isSelected());
            onInsuranceToggled(v.isSelected());
        }
    };

    /**
     * Passes the checked state to the same toggle handling as a click on the image button.
     */
    private OnCheckedChangeListener checkedChangeListener = new OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton button, boolean isChecked) {
            onInsuranceToggled(isChecked);
        }
    };

    /**
     * No request is sent. The internal callback's success path runs at once, and it notifies
     * closeListener only while the fragment is attached to an activity.
     */
    private void openInsurance() {
        HotelActionLogUtil.logCode("c_insurance_open");
        orderCache.expensesViewModel.hasInsurances = true;
        serverCallback.bussinessSuccess(null, null, false);
    }

    /**
     * The keyboard is hidden before the listener is notified.
     */
    private void closeInsurance() {
        HotelActionLogUtil.logCode("c_insurance_close");
        orderCache.expensesViewModel.hasInsurances = false;
        hideKeyboard();
        if (closeListener != null) {
            closeListener.onClose();
        }
    }

    /**
     * The id check limits the action to the notice view. It opens the insurance url in an H5 page
     * titled with the insurance name.
     */
    private OnClickListener noticeClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {

            if (v.getId() == R.id.id_notice) {
                HotelActionLogUtil.logCode("c_giftcard_usage_notice");
                String url = orderCache.insuranceViewModel.url;
                String name = orderCache.insuranceViewModel.insurancesName;
                if (!StringUtil.emptyOrNull(url)) {
                    CtripH5Manager.openUrl(fragment.getActivity(), url, name);
                }
            }
        }
    };

    /**
     * Both views are looked up in initHolderSection and are null until bindView runs.
     */
    private View toggleView;
    private View detailView;

    /**
     * The holder detail is shown only when insurance is on and the promotion type is not 1. Only
     * in that case are the help button and the edit text wired, so insuranceEditText is not
     * assigned otherwise.
     */
    private void initHolderSection(View root) {
        toggleView = root.findViewById(R.id.id_policy_holder_toggle);
        detailView = root.findViewById(R.id.id_policy_holder_detail);
        if (orderCache.expensesViewModel.hasInsurances && orderCache.insuranceViewModel.promotionType != 1) {
            setDetailVisible(true);
            root.findViewById(R.id.btnPolicyHolerHelp).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (fragment != null) {
                        HotelPersonEditView.displayInsurancePersionInstruction(fragment.getFragmentManager(), false, false);
                    }
                }
            });
            insuranceEditText = (CtripEditText) root.findViewById(R.id.et_policyholders);


            insuranceEditText.getmEditText().setHintTextColor(root.getResources().getColor(R.color.hotel_color_66_3f4151));
            // Each edit is copied straight into policyHolders, and validateInsurance and
            // saveHolderRecord read it from there.
            insuranceEditText.setEditorWatchListener(new TextWatcher() {


                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }


                @Override
                public void afterTextChanged(Editable s) {
                    orderCache.insuranceViewModel.policyHolders = s.toString();
                }
            });
            // A name is filled in only when one resolves; an empty result leaves the field as it
            // is.
            String holderName = resolveHolderName();
            if (!StringUtil.emptyOrNull(holderName)) {
                insuranceEditText.setEditorText(holderName);
            }
        } else {
            setDetailVisible(false);
        }
    }

    /**
     * The toggle row and the detail row always share one visibility.
     */
    private void setDetailVisible(boolean visible) {
        int visibility = visible ? View.VISIBLE : View.GONE;
        toggleView.setVisibility(visibility);
        detailView.setVisibility(visibility);
    }

    // Entered holder first, then the saved record, then the first named passenger.
    private String resolveHolderName() {
        String text = "";

        if (!StringUtil.emptyOrNull(orderCache.insuranceViewModel.policyHolders)) {
            holderFilled = true;
            text = orderCache.insuranceViewModel.policyHolders;
        } else if (!holderFilled) {
            text = HotelUserRecordUtil.getOrderPageInsuranceHolderRecord();
            if (StringUtil.emptyOrNull(text)) {
                text = findPassengerName();
                if (!TextUtils.isEmpty(text)) {
                    holderFilled = true;
                }
            }
        }
        return text;
    }

    private CtripEditText insuranceEditText;

    /**
     * Does nothing when bindView has not run.
     */
    public void setToggleSelected(boolean selected) {
        if (toggleView != null) {
            toggleView.setSelected(selected);
        }
    }

    /**
     * Does nothing when the holder field was never wired.
     */
    public void showKeyboard() {
        if (insuranceEditText != null) {
            CtripInputMethodManager.showSoftInput(insuranceEditText.getmEditText());
        }
    }

    /**
     * Acts only when the holder field was wired and is currently visible.
     */
    public void hideKeyboard() {
        if (insuranceEditText != null && insuranceEditText.getVisibility() == View.VISIBLE) {
            CtripInputMethodManager.hideSoftInput(insuranceEditText.getmEditText());
        }
    }

    /**
     * Walks passengerMap in its iteration order and skips null lists. It returns the first
     * non-empty nameFinal, or an empty string when no passenger has one.
     */
    private String findPassengerName() {
        Iterator<Map.Entry<Integer, ArrayList<CtripPassengerModel>>> iterator = orderCache.passengerMap.entrySet()
                .iterator();
        while (iterator.hasNext()) {
            ArrayList<CtripPassengerModel> list = iterator.next().getValue();
            if (list != null) {
                for (CtripPassengerModel passenger : list) {
                    if (!StringUtil.emptyOrNull(passenger.passengerExtendModel.nameFinal)) {
                        return passenger.passengerExtendModel.nameFinal;
                    }
                }
            }
        }
        return "";
    }

    /**
     * Returns false when there is no fragment. It also fails when insurance is active, the
     * promotion type is not 1 and the holder name is blank. On a validation failure the toggle is
     * always marked selected; the toast and keyboard appear only when alert is true.
     */
    public boolean validateInsurance(boolean alert) {
        if (fragment == null) {
            return false;
        }
        if (isInsuranceActive() && orderCache.insuranceViewModel.promotionType != 1
                && isBlankHolderName(orderCache.insuranceViewModel.policyHolders)) {
            if (alert) {
                CommonUtil.showToast(fragment.getResources().getString(R.string.hotel_insurance_prompt_text));
                showKeyboard();
            }
            setToggleSelected(true);
            return false;
        }
        return true;
    }

    /**
     * Stores the entered holder name so resolveHolderName can offer it from the saved record
     * later. It requires only a non-empty name, not the stricter blank check.
     */
    public void saveHolderRecord() {
        if (isInsuranceActive() && !StringUtil.emptyOrNull(orderCache.insuranceViewModel.policyHolders)) {
            HotelUserRecordUtil.saveOrderPageInsuranceHolderRecord(orderCache.insuranceViewModel.policyHolders);
        }
    }

    /**
     * Both conditions are needed, so insurance switched on for an order without a guarantee counts
     * as inactive.
     */
    private Boolean isInsuranceActive() {
        return orderCache.isGuaranteeRequired() && orderCache.expensesViewModel.hasInsurances;
    }

    /**
     * Counts digits-only or spaces-only text as blank. For example, "123" and "   " are blank,
     * while "Li" is not.
     */
    public static boolean isBlankHolderName(String holderName) {
        return StringUtil.emptyOrNull(holderName) || HotelUtils.isStringOnlyHasDigit(holderName)
                || HotelUtils.isStringOnlyHasBlankSpace(holderName);
    }

    /**
     * The success path notifies the listener. The failure path turns insurance off, notifies the
     * listener and shows the error text only when showErrorToast is set. Both act only while the
     * fragment is attached to an activity.
     */
    private class InsuranceServerCallback implements BaseServerInterface {

        private boolean showErrorToast;

        public void setShowErrorToast(boolean show) {
            showErrorToast = show;
        }

        @Override
        public void bussinessStar(SenderResultModel senderModel) {
        }

        @Override
        public void bussinessSuccess(String tag, ResponseModel model, boolean isCache) {
            if (fragment != null && fragment.getActivity() != null && closeListener != null) {
                closeListener.onClose();
            }
        }

        @Override
        public void bussinessFail(String tag, ResponseModel model, boolean isCache) {
            if (fragment != null && fragment.getActivity() != null) {
                orderCache.expensesViewModel.hasInsurances = false;
                if (closeListener != null) {
                    closeListener.onClose();
                }
                if (showErrorToast) {
                    CommonUtil.showToast(model.getErrorInfo());
                }
            }
        }

        @Override
        public void bussinessCancel(String tag, ResponseModel model) {
        }
    }

    /**
     * True when the user's last toggle turned insurance off.
     */
    private boolean closedByUser;

    /**
     * Returns true only for a domestic order that is not MODIFY, on its first night, with a
     * guarantee required and insurance not closed by the user. Otherwise a domestic cache has
     * isFirstNight cleared, so later calls return false.
     */
    public boolean shouldResetInsurance() {
        if (hotelType != HotelType.MODIFY) {
            if (orderCache instanceof DomesticOrderCacheBean) {
                DomesticOrderCacheBean domesticOrderCache = (DomesticOrderCacheBean) orderCache;
                if (domesticOrderCache.isFirstNight && domesticOrderCache.isGuaranteeRequired() && !closedByUser) {
                    return true;
                } else {
                    domesticOrderCache.isFirstNight = false;
                }
            }
        }
        return false;
    }

    private InsuranceServerCallback serverCallback = new InsuranceServerCallback();

    /**
     * Marks the selected state and then applies the result through the given callback.
     */
    public void submitInsurance(BaseServerInterface callback) {
        setSelectedState(true);
        applyInsuranceResult(callback);
    }

    /**
     * A null callback is replaced by the internal one with the error toast off. The first-night
     * flag is cleared and insurance is switched on before success is reported, at once and without
     * any request.
     */
    public void applyInsuranceResult(BaseServerInterface callback) {
        if (callback == null) {
            serverCallback.setShowErrorToast(false);
            callback = serverCallback;
        }
        orderCache.isFirstNight = false;
        orderCache.expensesViewModel.hasInsurances = true;
        callback.bussinessSuccess(null, null, false);
    }

    /**
     * Only set and read by its two accessors.
     */
    private boolean selectedState;

    public void setSelectedState(boolean selected) {
        selectedState = selected;
    }

    public boolean isSelectedState() {
        return selectedState;
    }

    /**
     * Saved only when a guarantee is required and the order is not MODIFY. The first argument is 1
     * when roomNum is exactly 2 and 0 otherwise, so 1 or 3 rooms give 0.
     */
    public void saveLocalInsuranceFlag() {
        if (orderCache.isGuaranteeRequired() && hotelType != HotelType.MODIFY) {
            HotelUtils.setLocalInsuranceWhetherOpenFlag(orderCache.roomNum == 2 ? 1 : 0, orderCache.checkInDate,
                    orderCache.expensesViewModel.hasInsurances,orderCache.discountCount);
        }
    }

}

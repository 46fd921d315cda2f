/*
 * Drives the quick-pass block of the order fill screen: a title line, an agreement line whose last
 * four characters open an agreement fragment, an on/off switch and a no-extra-charge line.
 * bindViews must run before showQuickPassInfo, because showQuickPassInfo writes into the views
 * bindViews looks up. The switch state lives in orderCache.isRequestPending. Toggling the switch
 * stores the value, logs it and sends a room booking check. On success the check hands back to the
 * host fragment; on failure it inverts the flag, refreshes the fragment and shows an error. Each
 * method and callback first forwards to an ASMUtils interface when one exists for its key and
 * index.
 */
package ctrip.android.hotel.order.view.fill;

import android.graphics.Color;
import android.support.v4.app.FragmentManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.basebusiness.fragment.CtripFragmentExchangeController;
import ctrip.android.basebusiness.sotp.BaseServerInterface;
import ctrip.android.basebusiness.sotp.models.ResponseModel;
import ctrip.android.basebusiness.sotp.models.SenderResultModel;
import ctrip.android.basebusiness.ui.switchview.CtripSimpleSwitch;
import ctrip.android.hotel.common.SharedUtils;
import ctrip.android.hotel.order.R;
import ctrip.android.hotel.order.bean.BaseHotelOrderCacheBean;
import ctrip.android.hotel.order.orderfill.sender.RoomBookingCheckSender;
import ctrip.android.hotel.view.common.tools.HotelUtils;
import ctrip.business.sotp.CtripBussinessExchangeModel;
import ctrip.business.sotp.CtripServerManager;
import ctrip.foundation.util.StringUtil;

/**
 * 闪住入住说明，切换，其他弹窗
 */
public class OrderFillQuickPassHelper {
    /**
     * View references filled by bindViews. They stay null until it runs, so the other methods need
     * bindViews called first.
     */
    private TextView quickCheckInText;
    private TextView agreementText;
    private TextView noExtraChargeText;
    /**
     * Its listener is detached during programmatic updates in refreshSwitch, so that setChecked
     * there does not start a booking check.
     */
    private CtripSimpleSwitch quickPassSwitch;
    private HotelOrderFragmentV2 fragment;
    /**
     * Cache whose isRequestPending mirrors the switch. Its sparseStrings, isDirect, roomInfo and
     * roomCount feed the texts, the switch visibility and the booking check.
     */
    private BaseHotelOrderCacheBean orderCache;

    public OrderFillQuickPassHelper(HotelOrderFragmentV2 fragment, BaseHotelOrderCacheBean orderCache) {
        this.fragment = fragment;
        this.orderCache = orderCache;
    }

    public void bindViews(View view) {
        if (ASMUtils.getInterface("968add397ca7e0e020edc609b8bb0b67", 1) != null) {
            ASMUtils.getInterface("968add397ca7e0e020edc609b8bb0b67", 1).accessFunc(1, new Object[]{view}, this);
            return;
        }

        quickCheckInText = (TextView) view.findViewById(2131624414);
        agreementText = (TextView) view.findViewById(R.id.fill_flash_stay_agreement);
        quickPassSwitch = (CtripSimpleSwitch) view.findViewById(R.id.fill_flash_stay_switch);
        // The listener is attached here already; refreshSwitch later detaches it and reattaches
        // it.
        quickPassSwitch.setOnCheckedChangeListener(switchListener);
        noExtraChargeText = (TextView) view.findViewById(R.id.fill_flash_stay_no_extra);
    }

    public void showQuickPassInfo() {
        if (ASMUtils.getInterface("968add397ca7e0e020edc609b8bb0b67", 2) != null) {
            ASMUtils.getInterface("968add397ca7e0e020edc609b8bb0b67", 2).accessFunc(2, new Object[]{}, this);
            return;
        }

        //显示快速入住标题
        boolean isPass = orderCache != null && orderCache.sparseStrings != null && orderCache.sparseStrings.size() > 0
                && !StringUtil.isEmpty(orderCache.sparseStrings.get(42));
        // Entry 42 of sparseStrings supplies the title. The built-in text is used instead when the
        // cache or map is null, the map is empty, or StringUtil.isEmpty reports entry 42 empty.
        String quickPassTitle = isPass ? orderCache.sparseStrings.get(42) : "快速入/离店、免查房、不排队，先入住、后扣款";
        quickCheckInText.setText(quickPassTitle);
        quickCheckInText.setVisibility(View.VISIBLE);
        //快速入住协议
        bindAgreementText();
        //刷新Switch
        refreshSwitch();
        //不加价
        updateNoExtraCharge();
    }

    private void updateNoExtraCharge() {
        if (ASMUtils.getInterface("968add397ca7e0e020edc609b8bb0b67", 3) != null) {
            ASMUtils.getInterface("968add397ca7e0e020edc609b8bb0b67", 3).accessFunc(3, new Object[]{}, this);
            return;
        }

        boolean isPass = orderCache != null && orderCache.sparseStrings != null && orderCache.sparseStrings.size() > 0
                && !StringUtil.isEmpty(orderCache.sparseStrings.get(43));
        // Same fallback rule as the title, but using entry 43.
        String noExtraCharge = isPass ? orderCache.sparseStrings.get(43) : "尊享不加价";
        noExtraChargeText.setVisibility(View.VISIBLE);
        noExtraChargeText.setText(noExtraCharge);
    }

    private void bindAgreementText() {
        if (ASMUtils.getInterface("968add397ca7e0e020edc609b8bb0b67", 4) != null) {
            ASMUtils.getInterface("968add397ca7e0e020edc609b8bb0b67", 4).accessFunc(4, new Object[]{}, this);
            return;
        }

        String agreement = "使用闪住服务视为理解并同意 服务协议";
        SpannableString ss = new SpannableString(agreement);
        // The text is 18 characters: 13, then a space, then the four-character agreement name. So
        // start=14 and end=18, and the span covers only that name.
        int start = agreement.length() - 4;
        int end = agreement.length();
        // A click opens the agreement fragment. updateDrawState first applies the default link
        // style, then removes the underline and paints the text #4289ff.
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                if (ASMUtils.getInterface("8b05c5959ab292651e66101cd8c7fdd1", 1) != null) {
                    ASMUtils.getInterface("8b05c5959ab292651e66101cd8c7fdd1", 1).accessFunc(1, new Object[]{view}, this);
                    return;
                }

                showCreditAgreement();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                if (ASMUtils.getInterface("8b05c5959ab292651e66101cd8c7fdd1", 2) != null) {
                    ASMUtils.getInterface("8b05c5959ab292651e66101cd8c7fdd1", 2).accessFunc(2, new Object[]{ds}, this);
                    return;
                }

                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                ds.setColor(Color.parseColor("#4289ff"));
            }
        };

        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge out of the span.
        ss.setSpan(clickableSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the TextView does not route taps to the ClickableSpan, and
        // clicking would do nothing.
        agreementText.setMovementMethod(LinkMovementMethod.getInstance());
        agreementText.setText(ss);
    }

    /**
     * 刷新快速入住开关
     */
    private void refreshSwitch() {
        if (ASMUtils.getInterface("968add397ca7e0e020edc609b8bb0b67", 5) != null) {
            ASMUtils.getInterface("968add397ca7e0e020edc609b8bb0b67", 5).accessFunc(5, new Object[]{}, this);
            return;
        }

        //切换时避免监听
        quickPassSwitch.setOnCheckedChangeListener(null);
        // With no fragment, the switch is left unchanged and its listener stays detached.
        if (fragment != null) {
            // Direct orders hide the switch, and the listener is not reattached for them.
            if (orderCache.isDirect) {
                quickPassSwitch.setVisibility(View.GONE);
            } else {
                quickPassSwitch.setVisibility(View.VISIBLE);
                // setChecked runs while the listener is null, so restoring the cached state starts
                // no booking check. The listener is reattached only afterwards.
                quickPassSwitch.setChecked(orderCache.isRequestPending);
                quickPassSwitch.setOnCheckedChangeListener(switchListener);
            }
        }
    }

    /**
     * 切换闪住开关的监听器
     */
    private CompoundButton.OnCheckedChangeListener switchListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (ASMUtils.getInterface("62c694939e6fcef6c26a926176ee6226", 1) != null) {
                ASMUtils.getInterface("62c694939e6fcef6c26a926176ee6226", 1).accessFunc(1, new Object[]{buttonView, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this);
                return;
            }

            // The cache is updated before submitOrder, which passes orderCache to the sender.
            orderCache.isRequestPending = isChecked;
            SharedUtils.updateQuickPassSwitchStatus(isChecked);
            // Logs the new switch value, with false in the first and third arguments.
            HotelOrderTracker.logCashPrepaySwitch(false, isChecked, false);
            //触发房态验证
            submitOrder();
        }
    };

    private void showCreditAgreement() {
        if (ASMUtils.getInterface("968add397ca7e0e020edc609b8bb0b67", 6) != null) {
            ASMUtils.getInterface("968add397ca7e0e020edc609b8bb0b67", 6).accessFunc(6, new Object[]{}, this);
            return;
        }

        // The simple class name serves as the tag, so tapping again while the agreement fragment
        // is already added does nothing.
        String tag = HotelCreditAgreementFragment.class.getSimpleName();
        FragmentManager fragmentManager = fragment.getFragmentManager();
        if (fragmentManager.findFragmentByTag(tag) == null) {
            HotelCreditAgreementFragment agreementFragment = new HotelCreditAgreementFragment();
            // Sets the host as the target fragment with request code 0, so the agreement fragment
            // can reach it through getTargetFragment.
            agreementFragment.setTargetFragment(fragment, 0);
            CtripFragmentExchangeController.addFragment(fragmentManager, agreementFragment, tag);
        }
    }

    /**
     * 房态验证
     */
    private void submitOrder() {
        if (ASMUtils.getInterface("968add397ca7e0e020edc609b8bb0b67", 7) != null) {
            ASMUtils.getInterface("968add397ca7e0e020edc609b8bb0b67", 7).accessFunc(7, new Object[]{}, this);
            return;
        }

        // Builds the check request from the cache, its current room info and its room count.
        // orderCache.roomInfo must be non-null here.
        SenderResultModel senderModel = RoomBookingCheckSender.getInstance().sendCheckByCacheBean(orderCache,
                orderCache.roomInfo.getRoomInfo(), orderCache.roomCount);
        CtripBussinessExchangeModel.BussinessSendModelBuilder builder = new CtripBussinessExchangeModel.BussinessSendModelBuilder(senderModel);
        // The request can be cancelled, shows error info, and shows a progress text from getString
        // under a cover while it runs.
        builder.setbIsCancleable(true).setbIsShowErrorInfo(true).setbShowProcess(true)
                .setProcessText(fragment.getString(2131231001)).setbShowCover(true);
        CtripBussinessExchangeModel exchangeModel = builder.create();
        exchangeModel.addServerInterface(new BaseServerInterface() {
            @Override
            public void bussinessSuccess(String tag, ResponseModel responseModel, boolean isFromCache) {
                if (ASMUtils.getInterface("8199283a5db98158b2f57f40a698a963", 1) != null) {
                    ASMUtils.getInterface("8199283a5db98158b2f57f40a698a963", 1).accessFunc(1, new Object[]{tag, responseModel, new Byte(isFromCache ? (byte) 1 : (byte) 0)}, this);
                    return;
                }

                // On success, control goes to the host fragment to continue its post-check flow.
                fragment.commonBussinessAfterBookingCheckSuccess();
            }

            @Override
            public void bussinessStar(SenderResultModel senderResultModel) {
                if (ASMUtils.getInterface("8199283a5db98158b2f57f40a698a963", 2) != null) {
                    ASMUtils.getInterface("8199283a5db98158b2f57f40a698a963", 2).accessFunc(2, new Object[]{senderResultModel}, this);
                }
            }

            @Override
            public void bussinessFail(String tag, ResponseModel responseModel, boolean isFromCache) {
                if (ASMUtils.getInterface("8199283a5db98158b2f57f40a698a963", 3) != null) {
                    ASMUtils.getInterface("8199283a5db98158b2f57f40a698a963", 3).accessFunc(3, new Object[]{tag, responseModel, new Byte(isFromCache ? (byte) 1 : (byte) 0)}, this);
                    return;
                }

                // Inverting restores the value from before the toggle. For example, switching on
                // sets true, and a failed check makes it false again; the fragment view is then
                // refreshed.
                orderCache.isRequestPending = !orderCache.isRequestPending;
                fragment.refreshFragmentView();
                // Sets the loading layout error from the response, with a text from getString.
                HotelUtils.setLoadingLayoutError(responseModel, fragment.getString(906625364), null);
                showError(responseModel);

            }

            @Override
            public void bussinessCancel(String tag, ResponseModel responseModel) {
                if (ASMUtils.getInterface("8199283a5db98158b2f57f40a698a963", 4) != null) {
                    ASMUtils.getInterface("8199283a5db98158b2f57f40a698a963", 4).accessFunc(4, new Object[]{tag, responseModel}, this);
                }
            }
        });

        // Sends the request now, tied to the fragment and to its activity cast to
        // CtripBaseActivity.
        CtripServerManager.getTargetNow(exchangeModel, fragment, (CtripBaseActivity) fragment.getActivity());
    }

    private void showError(ResponseModel responseModel) {
        if (ASMUtils.getInterface("968add397ca7e0e020edc609b8bb0b67", 8) != null) {
            ASMUtils.getInterface("968add397ca7e0e020edc609b8bb0b67", 8).accessFunc(8, new Object[]{responseModel}, this);
            return;
        }

        // Same error dialog path as the order fill dialog helper: HotelUtils with the flag true
        // and the tag "HotelOrderFragment".
        HotelUtils.showErrorDialog(fragment.getFragmentManager(), fragment, (CtripBaseActivity) fragment.getActivity(), responseModel, true, "HotelOrderFragment");
    }


}

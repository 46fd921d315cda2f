/*
 * Builds and keeps up to date the bottom bar of the order-filling screen, which shows the price,
 * the submit button text and the entry points to the price-detail panel and to chat. createView
 * builds the bar and a PriceDetailData from the view model's consumption model, then refreshPrice
 * binds them through layout A or layout B. Later refreshes come from onDataChanged, from
 * onSelected through a handler message, and from the bar's own listener. The button text is chosen
 * from pay mode, protocol payment, credit pay and total fee. Most methods first ask ASMUtils for a
 * registered handler under their key and index; when one exists, the call goes to it and the local
 * body is skipped.
 */
package ctrip.android.hotel.order.orderbooking.module.bussinessmodule.pricedetail;

import android.content.res.Resources;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.util.Log;
import android.view.View;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.fragment.CtripFragmentExchangeController;
import ctrip.android.hotel.bus.HotelChatBusProxy;
import ctrip.android.hotel.common.ChatConstants;
import ctrip.android.hotel.common.hoteldetail.HotelRoomInfoWrapper;
import ctrip.android.hotel.dispatch.url.HotelUrlUtil;
import ctrip.android.hotel.model.model.ConsumptionInfo;
import ctrip.android.hotel.model.model.HotelPayTypeEnum;
import ctrip.android.hotel.monitor.HotelLogUtil;
import ctrip.android.hotel.monitor.logubt.HotelActionLogUtil;
import ctrip.android.hotel.order.orderbooking.model.viewmodel.OrderBookingViewModel;
import ctrip.android.hotel.order.orderbooking.module.OrderBookingModule;
import ctrip.android.hotel.order.view.HotelPriceDetailDialog;
import ctrip.android.hotel.order.view.pricedetaildialog.PriceDetailSections;
import ctrip.android.hotel.order.widget.OrderBookingBottomSubmitView;
import ctrip.android.hotel.view.common.tools.HotelUtils;
import ctrip.android.hotel.viewmodel.ChatEntranceURLParamsViewModel;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.util.StringUtil;

public class PriceDetailModule extends OrderBookingModule {
    /**
     * Built once in initPriceDetail with mode 0; both bind methods return early while it is null,
     * and pickTextByPrice reads it directly for change orders.
     */
    private PriceDetailData priceDetail;
    /**
     * Created once by initSubmitView and returned as this module's view; each refresh sets its
     * price, button text, listener and room IDs again.
     */
    private OrderBookingBottomSubmitView submitView;
    /**
     * A Handler built without a Looper binds to the looper of the thread that creates the module,
     * so the footer update and the rebind run on that thread.
     */
    private final Handler refreshHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if (ASMUtils.getInterface("f643854f9d67186130d92601c4ef4de2", 1) != null) {
                ASMUtils.getInterface("f643854f9d67186130d92601c4ef4de2", 1).accessFunc(1, new Object[]{msg}, this);
                return;
            }
            if (msg != null) {
                switch (msg.what) {
                    // Effects are applied to the price data before rebinding, so the bar shows the
                    // updated footer values.
                    case 2:
                        priceDetail.applyFooterEffects();
                        refreshPrice();
                        break;
                }
            }
        }
    };

    private final OrderBookingBottomSubmitView.OnBottomSubmitListener submitListener = new OrderBookingBottomSubmitView.OnBottomSubmitListener() {
        @Override
        public void onPriceDetailClick() {
            if (ASMUtils.getInterface("44d32649e823dadf92af1796f8c52125", 1) != null) {
                ASMUtils.getInterface("44d32649e823dadf92af1796f8c52125", 1).accessFunc(1, new Object[0], this);
                return;
            }
            HotelActionLogUtil.logCode("c_price_detail");
            showPriceDetailFragment();
        }

        @Override
        public void onSubmitClick() {
            if (ASMUtils.getInterface("44d32649e823dadf92af1796f8c52125", 2) != null) {
                ASMUtils.getInterface("44d32649e823dadf92af1796f8c52125", 2).accessFunc(2, new Object[0], this);
                return;
            }
            // Marks the pay model to record this action before the listener clears its data.
            getViewModel().getPayModel().setRecordAction(true);
            HotelActionLogUtil.logCode("c_commit");
            getListener().clearData();
        }

        @Override
        public void onOpRedClick(ChatEntranceURLParamsViewModel chatEntranceURLParamsViewModel) {
            if (ASMUtils.getInterface("44d32649e823dadf92af1796f8c52125", 3) != null) {
                ASMUtils.getInterface("44d32649e823dadf92af1796f8c52125", 3).accessFunc(3, new Object[]{chatEntranceURLParamsViewModel}, this);
                return;
            }
            // The log code depends only on bu; the chat page below opens only when bu is non-empty
            // and a URL could be built.
            if ("SUPTUJ".equals(chatEntranceURLParamsViewModel.bu)) {
                HotelActionLogUtil.logCode("c_inhtlord_tujiatocim");
            } else if ("EBK".equals(chatEntranceURLParamsViewModel.bu)) {
                HotelActionLogUtil.logCode("c_inhtlord_ebktocim");
            } else {
                HotelActionLogUtil.logCode("c_hotelOrder_goToChat");
            }
            if (!StringUtil.emptyOrNull(chatEntranceURLParamsViewModel.bu)) {
                // A change order keeps its stored overseas flag; a new order counts as overseas
                // whenever it is not inland. For example, a new order with isInlandOrder false
                // gives isOversea true.
                boolean isOversea = getViewModel().isChangeOrder() ? getViewModel().isOverseasOrder() : (getViewModel().isInlandOrder() ? false : true);
                chatEntranceURLParamsViewModel.isOversea = isOversea;
                chatEntranceURLParamsViewModel.hcfp = ChatConstants.getFromPage(chatEntranceURLParamsViewModel, "page_orderfill");
                String orderBookingChatUrl = buildChatUrl(chatEntranceURLParamsViewModel);
                if (!StringUtil.emptyOrNull(orderBookingChatUrl)) {
                    HotelLogUtil.traceClickIMEntrace(getViewModel().getBasicInfoModel().getHotelID(), "hotel_inland_order");
                    HotelUtils.goHotelH5Page(getActivity(), orderBookingChatUrl);
                    // After the chat page opens, asks the bar to fetch the unread conversation
                    // count again.
                    submitView.sendGetUnreadConversation(getActivity());
                }
            }
        }

        @Override
        public void onHotNetVisibilityChanged() {
            if (ASMUtils.getInterface("44d32649e823dadf92af1796f8c52125", 4) != null) {
                ASMUtils.getInterface("44d32649e823dadf92af1796f8c52125", 4).accessFunc(4, new Object[0], this);
                return;
            }
            // Visibility changes can alter how much room the price needs, so the whole price
            // binding is redone.
            refreshPrice();
        }
    };

    @Override
    protected boolean canAttachView() {
        if (ASMUtils.getInterface("401c925eb667862a97066f31a51b3523", 1) != null) {
            return ((Boolean) ASMUtils.getInterface("401c925eb667862a97066f31a51b3523", 1).accessFunc(1, new Object[0], this)).booleanValue();
        }
        return true;
    }

    @Override
    public void onDataChanged(int msg, int what) {
        if (ASMUtils.getInterface("401c925eb667862a97066f31a51b3523", 2) != null) {
            ASMUtils.getInterface("401c925eb667862a97066f31a51b3523", 2).accessFunc(2, new Object[]{new Integer(msg), new Integer(what)}, this);
            return;
        }
        // Only message 2001 is handled; its second code decides in onPriceRefresh whether to
        // rebind.
        switch (msg) {
            case 2001:
                onPriceRefresh(what);
                break;
        }
    }

    @Override
    public void onSelected(int act) {
        if (ASMUtils.getInterface("401c925eb667862a97066f31a51b3523", 3) != null) {
            ASMUtils.getInterface("401c925eb667862a97066f31a51b3523", 3).accessFunc(3, new Object[]{new Integer(act)}, this);
            return;
        }
        // Removing any pending message 2 before sending a new one merges repeated 1013 selections
        // into a single pending refresh.
        if (act == 1013) {
            refreshHandler.removeMessages(2);
            refreshHandler.sendEmptyMessage(2);
        }
    }

    @Override
    protected View createView() {
        if (ASMUtils.getInterface("401c925eb667862a97066f31a51b3523", 4) != null) {
            return (View) ASMUtils.getInterface("401c925eb667862a97066f31a51b3523", 4).accessFunc(4, new Object[0], this);
        }
        // Order matters: both bind methods return without doing anything while submitView or
        // priceDetail is null, so both must exist before refreshPrice.
        initSubmitView();
        initPriceDetail();
        refreshPrice();
        return submitView;
    }

    private void initSubmitView() {
        if (ASMUtils.getInterface("401c925eb667862a97066f31a51b3523", 5) != null) {
            ASMUtils.getInterface("401c925eb667862a97066f31a51b3523", 5).accessFunc(5, new Object[0], this);
            return;
        }
        // Guarded so a second createView call reuses the same bar instead of building a new one.
        if (submitView == null) {
            submitView = new OrderBookingBottomSubmitView(getActivity());
            OrderBookingViewModel vm = getViewModel();
            submitView.setIsOverSeaHotel(vm.isOverseasOrder());
            submitView.setHotelId(vm.getHotelId());

            HotelRoomInfoWrapper selectedRoomModel = vm.getBasicInfoModel().getSelectedRoomModel();
            // The room IDs set here are set again on each bind, so a later room change reaches the
            // bar.
            submitView.setRoomIdAndBaseRoomId(selectedRoomModel.getRoomId(), selectedRoomModel.getBaseRoomId());
            submitView.initView();
        }
    }

    private void initPriceDetail() {
        if (ASMUtils.getInterface("401c925eb667862a97066f31a51b3523", 6) != null) {
            ASMUtils.getInterface("401c925eb667862a97066f31a51b3523", 6).accessFunc(6, new Object[0], this);
            return;
        }
        PriceDetailData.PriceDetailDataBuilder builder = new PriceDetailData.PriceDetailDataBuilder();
        builder.setViewModel(getViewModel().getConsumptionModel()).setMode(0);
        priceDetail = builder.build();
    }

    private void onPriceRefresh(int code) {
        if (ASMUtils.getInterface("401c925eb667862a97066f31a51b3523", 7) != null) {
            ASMUtils.getInterface("401c925eb667862a97066f31a51b3523", 7).accessFunc(7, new Object[]{new Integer(code)}, this);
            return;
        }
        // Any code other than 2 is ignored.
        if (code == 2) {
            refreshPrice();
        }
    }

    private void refreshPrice() {
        if (ASMUtils.getInterface("401c925eb667862a97066f31a51b3523", 8) != null) {
            ASMUtils.getInterface("401c925eb667862a97066f31a51b3523", 8).accessFunc(8, new Object[0], this);
            return;
        }
        // The display style depends on whether the order is overseas; B shows the consumption info
        // with sectioned price rows, A shows only the sections.
        if (HotelUtils.isNewPriceDisplayStyle(getViewModel().isOverseasOrder())) {
            bindPriceViewB();
        } else {
            bindPriceViewA();
        }
    }

    private void bindPriceViewA() {
        if (ASMUtils.getInterface("401c925eb667862a97066f31a51b3523", 9) != null) {
            ASMUtils.getInterface("401c925eb667862a97066f31a51b3523", 9).accessFunc(9, new Object[0], this);
            return;
        }
        if (submitView == null || priceDetail == null) {
            return;
        }
        // Layout A puts the price sections into the main price text; the button text, listener,
        // hotel ID and room IDs follow.
        submitView.setMainPriceTextPriceAVersion(buildPriceDetailSections());
        submitView.setSubmitBtnText(getSubmitButtonText());
        submitView.setBtnClickListener(submitListener);
        submitView.setHotelId(getViewModel().getHotelId());
        HotelRoomInfoWrapper selectedRoomModel = getViewModel().getBasicInfoModel().getSelectedRoomModel();
        submitView.setRoomIdAndBaseRoomId(selectedRoomModel.getRoomId(), selectedRoomModel.getBaseRoomId());
    }

    private void bindPriceViewB(){
        if (ASMUtils.getInterface("401c925eb667862a97066f31a51b3523", 10) != null) {
            ASMUtils.getInterface("401c925eb667862a97066f31a51b3523", 10).accessFunc(10, new Object[0], this);
            return;
        }
        if (submitView == null || priceDetail == null) {
            return;
        }
        // Layout B takes its price text from the consumption info plus the view model, then binds
        // the button through the sections.
        ConsumptionInfo consumptionInfo = priceDetail.getConsumptionInfo();
        submitView.setPriceTextVersionB(consumptionInfo, getViewModel());
        bindSubmitButtonB();
    }

    private void bindSubmitButtonB(){
        if (ASMUtils.getInterface("401c925eb667862a97066f31a51b3523", 11) != null) {
            ASMUtils.getInterface("401c925eb667862a97066f31a51b3523", 11).accessFunc(11, new Object[0], this);
            return;
        }
        // Only submitView is checked here; priceDetail is already non-null when reached from
        // bindPriceViewB.
        if (submitView == null) {
            return;
        }
        bindSubmitButtonB(buildPriceDetailSections());
    }

    private PriceDetailSections buildPriceDetailSections() {
        // Room price model comes from the view model applied to priceDetail; the type is the view
        // model's daily-price flag.
        HotelPriceDetailDialog.RoomPriceModel model = getViewModel().buildPriceDetail(priceDetail);
        int isDailyPrice = getViewModel().getPriceDetailFlag();
        PriceDetailSections priceDetailSections = new PriceDetailSections.Builder()
                .setContext(getActivity())
                .setDialogInfo(model)
                .setType(isDailyPrice)
                .setCompact(getViewModel().isChangeOrder())
                .setExpanded(hasRewardOrFreeRoom())
                .build();
        return priceDetailSections;
    }

    /**
     * The sections draw both the price rows and the submit button of the new layout.
     */
    private void bindSubmitButtonB(PriceDetailSections priceDetailSections) {
        // Sets the button text before the sections, matching layout B's binding order.
        CharSequence submitText = getSubmitButtonText();
        submitView.setSubmitBtnText(submitText);
        submitView.setMainPriceTextPriceBVersion(priceDetailSections);
        submitView.setBtnClickListener(submitListener);
        submitView.setHotelId(getViewModel().getHotelId());
        HotelRoomInfoWrapper selectedRoomModel = getViewModel().getBasicInfoModel().getSelectedRoomModel();
        submitView.setRoomIdAndBaseRoomId(selectedRoomModel.getRoomId(), selectedRoomModel.getBaseRoomId());
    }

    private boolean hasRewardOrFreeRoom(){
        if (ASMUtils.getInterface("401c925eb667862a97066f31a51b3523", 12) != null) {
            return (Boolean) ASMUtils.getInterface("401c925eb667862a97066f31a51b3523", 12).accessFunc(12, new Object[0], this);
        }
        // Both conditions must hold: a reward with rewardId above 0 or a member-point free room,
        // and a total fee of zero or less. With rewardId 5 and fee 0 the result is true; with fee
        // 120 it is false.
        boolean isTotalFeeZero = isTotalFeeZero();
        boolean isUsingReward = getViewModel().getPromotionsModel() != null && getViewModel().getPromotionsModel().getSelectedRoomRewardEntity() != null
                && getViewModel().getPromotionsModel().getSelectedRoomRewardEntity().rewardId > 0;
        boolean isFreeRoom = getViewModel().getMemberPointModel() != null && getViewModel().getMemberPointModel().isFreeRoomFee();
        return (isUsingReward || isFreeRoom) && isTotalFeeZero;
    }

    public CharSequence getSubmitButtonText(){
        if (ASMUtils.getInterface("401c925eb667862a97066f31a51b3523", 13) != null) {
            return (CharSequence) ASMUtils.getInterface("401c925eb667862a97066f31a51b3523", 13).accessFunc(13, new Object[0], this);
        }
        CharSequence text;
        // Change orders use the part-pay wording; every other order goes through the default
        // chain.
        if (getViewModel().isChangeOrder()) {
            text = getPartPayText();
        } else {
            text = getDefaultSubmitText();
        }
        return text;
    }

    public CharSequence getDefaultSubmitText() {
        if (ASMUtils.getInterface("401c925eb667862a97066f31a51b3523", 14) != null) {
            return (CharSequence) ASMUtils.getInterface("401c925eb667862a97066f31a51b3523", 14).accessFunc(14, new Object[0], this);
        }
        CharSequence ret;
        OrderBookingViewModel viewModel = getViewModel();

        // Precedence: credit-pay text first, then protocol-pay text, each used only when
        // non-empty, and only then the fee and pay-mode checks.
        ret = getCreditPayText();
        if (TextUtils.isEmpty(ret)) {
            ret = getProtocolPayText();
            if (TextUtils.isEmpty(ret)) {
                // A zero total fee always gives the plain submit text, whatever the pay mode.
                if (isTotalFeeZero()) {
                    ret = HotelUtils.getString(ctrip.android.hotel.order.R.string.booking_submit);
                } else {
                    // Prepay, or an open cash-to-prepay option, gives the submit-and-pay text.
                    if (viewModel.getPayModel().isPrePay() ||
                            (viewModel.getPayModel().getCashToPrePayViewModel() != null &&
                                    viewModel.getPayModel().getCashToPrePayViewModel().isOpen())) {
                        ret = HotelUtils.getString(ctrip.android.hotel.order.R.string.booking_submit_pay);
                    } else if (viewModel.getPayModel().isFieldPay()) {
                        if (viewModel.getPayModel().isGuarantee()) {//有担保
                            ret = HotelUtils.getString(ctrip.android.hotel.order.R.string.booking_submit_guarantee);
                            // Returning early keeps the guarantee text from being replaced by the
                            // insurance check below.
                            return ret;
                        }
                        if (viewModel.getAccidentInsuranceModel().isRealHasAccidentInsurance()) {//保险
                            // Pay-at-hotel with real accident insurance gives a two-line label
                            // whose second line is a fixed literal.
                            ret = buildTwoLineText(HotelUtils.getString(ctrip.android.hotel.order.R.string.booking_submit),
                                    "并支付保费");
                        } else {
                            ret = HotelUtils.getString(ctrip.android.hotel.order.R.string.booking_submit);
                        }
                    } else {
                        ret = HotelUtils.getString(ctrip.android.hotel.order.R.string.booking_submit);
                    }
                }
            }
        }

        return ret;
    }

    private CharSequence getPartPayText() {
        if (ASMUtils.getInterface("401c925eb667862a97066f31a51b3523", 15) != null) {
            return (CharSequence) ASMUtils.getInterface("401c925eb667862a97066f31a51b3523", 15).accessFunc(15, new Object[0], this);
        }
        // Starts from the change text; the rest of the method only replaces it for part-pay types
        // that need payment, or with non-empty protocol text.
        CharSequence ret = HotelUtils.getString(ctrip.android.hotel.order.R.string.booking_submit_change);
        OrderBookingViewModel vm = getViewModel();
        if (!vm.isChangeOrder()) {
            Log.d(getClass().getSimpleName(), "Error: not modification sheet");
        } else if (vm.getPayModel().getIsSupportPartPay()) {
            Resources resources = getContainer().getResources();
            HotelPayTypeEnum payTypeEnum = vm.getPayModel().getHotelPayTypeEnum();
            // PP picks the pay text and FG with a guarantee picks the guarantee text, each only
            // when the first footer price is above zero; other pay types keep the change text.
            if (HotelPayTypeEnum.PP == payTypeEnum) {
                ret = pickTextByPrice(resources.getString(ctrip.android.hotel.order.R.string.booking_submit_change),
                        resources.getString(ctrip.android.hotel.order.R.string.booking_submit_pay));
            } else if (HotelPayTypeEnum.FG == payTypeEnum &&
                    vm.getPayModel().isGuarantee()) {
                ret = pickTextByPrice(resources.getString(ctrip.android.hotel.order.R.string.booking_submit_change),
                        resources.getString(ctrip.android.hotel.order.R.string.booking_submit_guarantee));
            }
        } else {
            // Without part-pay support, protocol-pay text wins when it is non-empty.
            CharSequence protocolPayText = getProtocolPayText();
            if (!TextUtils.isEmpty(protocolPayText)) {
                ret = protocolPayText;
            }
        }
        return ret;
    }

    private String pickTextByPrice(String textZero, String textNozero) {
        if (ASMUtils.getInterface("401c925eb667862a97066f31a51b3523", 16) != null) {
            return (String) ASMUtils.getInterface("401c925eb667862a97066f31a51b3523", 16).accessFunc(16, new Object[]{textZero, textNozero}, this);
        }
        String ret = textZero;
        // Change orders read the copy held by priceDetail; other orders read the view model's
        // consumption info. In both cases only the first footer price entry is compared.
        if (getViewModel().isChangeOrder()) {
            if (priceDetail.getConsumptionInfoCopy().footer.priceList.get(0).price.priceValue > 0) {
                // With a first footer price of 0 the zero text is kept; with 35.5 the non-zero
                // text is returned.
                ret = textNozero;
            }
        } else {
            if (getViewModel().getConsumptionModel().getConsumptionInfo().footer.priceList.get(0).price.priceValue > 0) {
                ret = textNozero;
            }
        }

        return ret;
    }

    /**
     * 房费是否为0
     * @return true-房费为0   false-房费不为0
     */
    private boolean isTotalFeeZero() {
        if (ASMUtils.getInterface("401c925eb667862a97066f31a51b3523", 17) != null) {
            return (Boolean) ASMUtils.getInterface("401c925eb667862a97066f31a51b3523", 17).accessFunc(17, new Object[0], this);
        }
        // Any value of zero or below counts as zero, so a negative total also gives true.
        return getViewModel().getFeeViewModel().getOrderTotalFee().first.price.priceValue <= 0;
    }

    private CharSequence getCreditPayText() {
        if (ASMUtils.getInterface("401c925eb667862a97066f31a51b3523", 18) != null) {
            return (CharSequence) ASMUtils.getInterface("401c925eb667862a97066f31a51b3523", 18).accessFunc(18, new Object[0], this);
        }
        // Returns an empty string when credit pay without deposit is off, which makes
        // getDefaultSubmitText fall through to the next option.
        CharSequence ret = "";
        boolean isOpen = getViewModel().getPayModel().getCreditPayWithoutDepositViewModel().isOpen();
        if (isOpen) {
            ret = buildTwoLineText("提交订单", "(离店后付)");
        }
        return ret;
    }

    private CharSequence getProtocolPayText() {
        if (ASMUtils.getInterface("401c925eb667862a97066f31a51b3523", 19) != null) {
            return (CharSequence) ASMUtils.getInterface("401c925eb667862a97066f31a51b3523", 19).accessFunc(19, new Object[0], this);
        }
        String ret = "";
        boolean isOpen = false;
        // With no protocol payment or no special payment, the empty string is returned and callers
        // fall through.
        if (getViewModel().getPayModel().getProtocolPayment() == null
                || getViewModel().getPayModel().getProtocolPayment().getSpecialPayment() == null) {
            return ret;
        }
        isOpen = getViewModel().getPayModel().getProtocolPayment().isOpen();
        int type = getViewModel().getPayModel().getProtocolPayment().getSpecialPayment().type;
        // When closed, only type 3 gets the submit text and other types return empty. When open,
        // type 4 gets its own literal and every other type gets the submit text.
        if (!isOpen) {
            if (3 == type) {
                ret = HotelUtils.getString(ctrip.android.hotel.order.R.string.booking_submit);
            }
        } else {
            switch (type) {
                case 4:
                    ret = "延期付款";
                    break;
                default:
                    ret = HotelUtils.getString(ctrip.android.hotel.order.R.string.booking_submit);
                    break;
            }
        }
        return ret;
    }

    private CharSequence buildTwoLineText(String firstLine, String secondLine) {
        if (ASMUtils.getInterface("401c925eb667862a97066f31a51b3523", 20) != null) {
            return (CharSequence) ASMUtils.getInterface("401c925eb667862a97066f31a51b3523", 20).accessFunc(20, new Object[]{firstLine, secondLine}, this);
        }
        // The newline joins the two lines; for "AB" and "CDE" the text has length 6.
        String text = firstLine + "\n" + secondLine;
        SpannableString span = new SpannableString(text);
        // First style covers indices 0 to firstLine length; the second covers the rest, newline
        // included. For "AB" and "CDE" that is 0–2 and 2–6.
        span.setSpan(
                new TextAppearanceSpan(getActivity(), 2131428911),
                0, firstLine.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        span.setSpan(
                new TextAppearanceSpan(getActivity(), 2131429263),
                firstLine.length(), text.length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return span;
    }

    private void showPriceDetailFragment(){
        if (ASMUtils.getInterface("401c925eb667862a97066f31a51b3523", 21) != null) {
            ASMUtils.getInterface("401c925eb667862a97066f31a51b3523", 21).accessFunc(21, new Object[0], this);
            return;
        }
        // Does nothing until the model is ready, so a tap before data loads has no effect.
        if (!isModelReady()) {
            return;
        }
        if (getActivity().getSupportFragmentManager() != null) {
            Fragment fragment = getActivity().getSupportFragmentManager().findFragmentByTag(PriceDetailFragment.S_TAG);
            // Acts as a toggle: if a panel with this tag is already shown, the tap removes it
            // instead of stacking a second one.
            if (fragment != null) {
                CtripFragmentExchangeController.removeFragment(getActivity().getSupportFragmentManager(), fragment);
            } else {
                // The panel gets the consumption model and the fee model's two-price flag.
                PriceDetailFragment newFragment = PriceDetailFragment.getNewInstance(getViewModel().getConsumptionModel(), getViewModel().getFeeViewModel().isNeedShowTwoPrice());
                FragmentTransaction mFragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                mFragmentTransaction.add(ctrip.android.hotel.order.R.id.book_frame_container, newFragment, PriceDetailFragment.S_TAG);
                // Added to the back stack under the same tag so the Back key closes the panel.
                mFragmentTransaction.addToBackStack(PriceDetailFragment.S_TAG);
                // commitAllowingStateLoss lets the commit go through even after the activity's
                // state is saved, though such a change may be lost if the activity is restored.
                mFragmentTransaction.commitAllowingStateLoss();
            }
        }
    }

    private String buildChatUrl(ChatEntranceURLParamsViewModel chatEntranceURLParamsViewModel) {
        if (ASMUtils.getInterface("401c925eb667862a97066f31a51b3523", 22) != null) {
            return (String) ASMUtils.getInterface("401c925eb667862a97066f31a51b3523", 22).accessFunc(22, new Object[]{chatEntranceURLParamsViewModel}, this);
        }
        // EBK business gets its own hcfp code; others are labelled overseas or inland by the
        // order's overseas flag.
        chatEntranceURLParamsViewModel.hcfp = "EBK".equals(chatEntranceURLParamsViewModel.bu) ? "c_inhtlord_ebktocim"
                : (getViewModel().isOverseasOrder() ? "hotel_oversea_order" : "hotel_inland_order");
        // The URL pairs the hotel netstar scheme with the presale entrance URL from the chat bus
        // proxy, built from the filled-in parameters.
        return HotelUrlUtil.urlMap2String("ctrip://wireless/hotel_netstar",
                HotelChatBusProxy.getPresaleEntranceUrl(FoundationContextHolder.context, chatEntranceURLParamsViewModel));
    }
}

/*
 * Holds the payment state of the hotel booking page and turns server responses into the data
 * handed to the payment step. handleRoomReservationInfoResponse copies the pay mode flags from the
 * reservation response and passes the same response to the guarantee, cash-to-prepay, credit
 * pre-authorization, credit without-deposit and protocol-payment sub-models this object owns.
 * handleOrderCreateResponse later combines the order creation response, the booking page model and
 * the flags stored here into a fresh PaymentInfoViewModel, so the reservation response must be
 * handled first. Every method except the constructor first asks ASMUtils.getInterface for a
 * handler under this class key and its own index; when one is returned, the call goes to its
 * accessFunc and the local body is skipped.
 */
package ctrip.android.hotel.order.orderbooking.model.viewmodel.payinfo;

import android.text.TextUtils;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.hotel.common.HotelOrderPageRequest;
import ctrip.android.hotel.common.hoteldetail.HotelRoomInfoWrapper;
import ctrip.android.hotel.model.HotelOrderCreateResponse;
import ctrip.android.hotel.model.HotelRoomReservationInfoResponse;
import ctrip.android.hotel.model.model.AmountType;
import ctrip.android.hotel.model.model.HotelInsurancesModel;
import ctrip.android.hotel.model.model.HotelPayTypeEnum;
import ctrip.android.hotel.model.model.HotelSpecialPaymentSwitch;
import ctrip.android.hotel.model.model.InvoiceInformation;
import ctrip.android.hotel.model.model.PassToDefrayPriceInfo;
import ctrip.android.hotel.model.model.PaymentWayItem;
import ctrip.android.hotel.order.orderbooking.model.viewmodel.OrderBookingReader;
import ctrip.android.hotel.order.orderbooking.model.viewmodel.OrderBookingViewModel;
import ctrip.android.hotel.order.orderfill.common.OrderFillUtils;
import ctrip.android.hotel.order.orderfill.sender.OrderRequestBuilder;
import ctrip.android.hotel.view.common.tools.HotelUtils;
import ctrip.android.hotel.viewmodel.hotel.viewmodel.RoomBasicViewModel;
import ctrip.android.hotel.viewmodel.utils.HotelUtil;
import ctrip.business.ViewModel;
import ctrip.business.pay.bus.model.InsuranceInfoModel;
import ctrip.foundation.util.StringUtil;

import java.util.ArrayList;

public class PayViewModel extends ViewModel {
    private final GuaranteeViewModel guaranteeViewModel; //担保
    /**
     * Only read and written through its getter and setter; nothing else in this class uses it.
     */
    private boolean recordAction;
    /**
     * Built lazily by getPaymentInfoViewModel and replaced by a new object on each
     * handleOrderCreateResponse, so a reference taken earlier does not see later orders.
     */
    private PaymentInfoViewModel paymentInfoViewModel; //支付结果
    private boolean isSupportPartPay;
    /**
     * Copied into isPreAuthorization on the payment model; it stays false until a reservation
     * response is handled.
     */
    private boolean isSupportCreditCardPreAuth;
    /**
     * Pay mode copied from reservationPaymentInfo.payEType: 0 reads as prepay and 1 as field pay;
     * any other value is neither for isPrePay or isFieldPay, yet maps to FG in
     * getHotelPayTypeEnum.
     */
    private int mainPayType;
    /**
     * Raw sub pay type from the reservation response; handleOrderCreateResponse both maps it for
     * the payment model and tests it against 1 for the wild card flag.
     */
    private int subPayType;
    private final CashToPrePayViewModel cashToPrePayViewModel;//现抵预
    private final CreditPayPreAuthorizationViewModel creditPayPreAuthorizationViewModel;//信用住预授权担保
    private final CreditPayWithoutDepositViewModel creditPayWithoutDepositViewModel;//信用住免押
    private final ProtocolPayViewModel protocolPayViewModel; // 分销协议支付
    /**
     * Only handed to the guarantee sub-model in the constructor; this class does not call it
     * itself.
     */
    private final OrderBookingReader viewModelInteractive;

    /**
     * All sub-models are created eagerly, so the final fields are never null; only
     * paymentInfoViewModel starts out null.
     */
    public PayViewModel(OrderBookingReader viewModelInteractive) {
        super();
        guaranteeViewModel = new GuaranteeViewModel();
        cashToPrePayViewModel = new CashToPrePayViewModel();
        creditPayPreAuthorizationViewModel = new CreditPayPreAuthorizationViewModel();
        creditPayWithoutDepositViewModel = new CreditPayWithoutDepositViewModel();
        protocolPayViewModel = new ProtocolPayViewModel();
        this.isSupportCreditCardPreAuth = false;
        this.viewModelInteractive = viewModelInteractive;
        // The guarantee model is the only sub-model given access to the wider booking page.
        guaranteeViewModel.setViewModelInteractiveImp(viewModelInteractive);
    }

    public boolean isRecordAction() {
        // When a handler exists for index 1, its result replaces the field read; each method below
        // follows the same pattern with its own index.
        if (ASMUtils.getInterface("0f93fd4e76b0fa885b5a0ed3d74d9535", 1) != null) {
            return ((Boolean) ASMUtils.getInterface("0f93fd4e76b0fa885b5a0ed3d74d9535", 1).accessFunc(1, new Object[0], this)).booleanValue();
        }

        return recordAction;
    }

    public void setRecordAction(boolean recordAction) {
        if (ASMUtils.getInterface("0f93fd4e76b0fa885b5a0ed3d74d9535", 2) != null) {
            // The boolean is packed as a Byte of 1 or 0 for the handler's argument array; the
            // field is only written when no handler exists.
            ASMUtils.getInterface("0f93fd4e76b0fa885b5a0ed3d74d9535", 2).accessFunc(2, new Object[]{new Byte(recordAction ? (byte) 1 : (byte) 0)}, this);
        } else {
            this.recordAction = recordAction;
        }
    }

    public boolean getIsSupportPartPay() {
        if (ASMUtils.getInterface("0f93fd4e76b0fa885b5a0ed3d74d9535", 3) != null) {
            return ((Boolean) ASMUtils.getInterface("0f93fd4e76b0fa885b5a0ed3d74d9535", 3).accessFunc(3, new Object[0], this)).booleanValue();
        }

        return isSupportPartPay;
    }

    public HotelPayTypeEnum getHotelPayTypeEnum() {
        if (ASMUtils.getInterface("0f93fd4e76b0fa885b5a0ed3d74d9535", 4) != null) {
            return (HotelPayTypeEnum) ASMUtils.getInterface("0f93fd4e76b0fa885b5a0ed3d74d9535", 4).accessFunc(4, new Object[0], this);
        }

        // Example: payEType 0 gives PP, while payEType 1 or 2 both give FG.
        if (mainPayType == 0) {
            return HotelPayTypeEnum.PP;
        }
        return HotelPayTypeEnum.FG;
    }

    public int getSubPayType() {
        if (ASMUtils.getInterface("0f93fd4e76b0fa885b5a0ed3d74d9535", 5) != null) {
            return ((Integer) ASMUtils.getInterface("0f93fd4e76b0fa885b5a0ed3d74d9535", 5).accessFunc(5, new Object[0], this)).intValue();
        }

        return subPayType;
    }

    public int getMainPayType() {
        if (ASMUtils.getInterface("0f93fd4e76b0fa885b5a0ed3d74d9535", 6) != null) {
            return ((Integer) ASMUtils.getInterface("0f93fd4e76b0fa885b5a0ed3d74d9535", 6).accessFunc(6, new Object[0], this)).intValue();
        }

        return mainPayType;
    }

    public boolean isPrePay() {
        if (ASMUtils.getInterface("0f93fd4e76b0fa885b5a0ed3d74d9535", 7) != null) {
            return ((Boolean) ASMUtils.getInterface("0f93fd4e76b0fa885b5a0ed3d74d9535", 7).accessFunc(7, new Object[0], this)).booleanValue();
        }

        return mainPayType == 0;
    }

    public boolean isFieldPay() {
        if (ASMUtils.getInterface("0f93fd4e76b0fa885b5a0ed3d74d9535", 8) != null) {
            return ((Boolean) ASMUtils.getInterface("0f93fd4e76b0fa885b5a0ed3d74d9535", 8).accessFunc(8, new Object[0], this)).booleanValue();
        }

        // Unlike getHotelPayTypeEnum, only the exact value 1 counts here, so a mainPayType of 2 is
        // neither prepay nor field pay.
        return mainPayType == 1;
    }

    public boolean isGuarantee() {
        if (ASMUtils.getInterface("0f93fd4e76b0fa885b5a0ed3d74d9535", 9) != null) {
            return ((Boolean) ASMUtils.getInterface("0f93fd4e76b0fa885b5a0ed3d74d9535", 9).accessFunc(9, new Object[0], this)).booleanValue();
        }

        // Whether a guarantee applies is decided entirely by the guarantee sub-model's state from
        // the last reservation response.
        return guaranteeViewModel.isHasGuaranteeItem();
    }

    public GuaranteeViewModel getGuaranteeViewModel() {
        if (ASMUtils.getInterface("0f93fd4e76b0fa885b5a0ed3d74d9535", 10) != null) {
            return (GuaranteeViewModel) ASMUtils.getInterface("0f93fd4e76b0fa885b5a0ed3d74d9535", 10).accessFunc(10, new Object[0], this);
        }

        return guaranteeViewModel;
    }

    public PaymentInfoViewModel getPaymentInfoViewModel() {
        if (ASMUtils.getInterface("0f93fd4e76b0fa885b5a0ed3d74d9535", 11) != null) {
            return (PaymentInfoViewModel) ASMUtils.getInterface("0f93fd4e76b0fa885b5a0ed3d74d9535", 11).accessFunc(11, new Object[0], this);
        }

        // Lazy creation gives callers a non-null model even before any order exists, but its
        // fields then hold only their defaults.
        if (paymentInfoViewModel == null) {
            paymentInfoViewModel = new PaymentInfoViewModel();
        }
        return paymentInfoViewModel;
    }

    public ProtocolPayViewModel getProtocolPayment() {
        if (ASMUtils.getInterface("0f93fd4e76b0fa885b5a0ed3d74d9535", 12) != null) {
            return (ProtocolPayViewModel) ASMUtils.getInterface("0f93fd4e76b0fa885b5a0ed3d74d9535", 12).accessFunc(12, new Object[0], this);
        }

        return protocolPayViewModel;
    }

    /**
     * 获取现抵预相关
     */
    public CashToPrePayViewModel getCashToPrePayViewModel() {
        if (ASMUtils.getInterface("0f93fd4e76b0fa885b5a0ed3d74d9535", 13) != null) {
            return (CashToPrePayViewModel) ASMUtils.getInterface("0f93fd4e76b0fa885b5a0ed3d74d9535", 13).accessFunc(13, new Object[0], this);
        }

        return cashToPrePayViewModel;
    }

    /**
     * 获取信用住预授权相关相关
     */
    public CreditPayPreAuthorizationViewModel getCreditPayPreAuthorizationViewModel() {
        if (ASMUtils.getInterface("0f93fd4e76b0fa885b5a0ed3d74d9535", 14) != null) {
            return (CreditPayPreAuthorizationViewModel) ASMUtils.getInterface("0f93fd4e76b0fa885b5a0ed3d74d9535", 14).accessFunc(14, new Object[0], this);
        }

        return creditPayPreAuthorizationViewModel;
    }

    /**
     * 获取信用住免押相关
     */
    public CreditPayWithoutDepositViewModel getCreditPayWithoutDepositViewModel() {
        if (ASMUtils.getInterface("0f93fd4e76b0fa885b5a0ed3d74d9535", 15) != null) {
            return (CreditPayWithoutDepositViewModel) ASMUtils.getInterface("0f93fd4e76b0fa885b5a0ed3d74d9535", 15).accessFunc(15, new Object[0], this);
        }

        return creditPayWithoutDepositViewModel;
    }

    public void saveCacheBean(HotelOrderPageRequest bean) {
        // Without a handler this method does nothing; the request bean is not stored here.
        if (ASMUtils.getInterface("0f93fd4e76b0fa885b5a0ed3d74d9535", 16) != null) {
            ASMUtils.getInterface("0f93fd4e76b0fa885b5a0ed3d74d9535", 16).accessFunc(16, new Object[]{bean}, this);
        }
    }

    public void handleRoomReservationInfoResponse(HotelRoomReservationInfoResponse response) {
        if (ASMUtils.getInterface("0f93fd4e76b0fa885b5a0ed3d74d9535", 17) != null) {
            ASMUtils.getInterface("0f93fd4e76b0fa885b5a0ed3d74d9535", 17).accessFunc(17, new Object[]{response}, this);
            return;
        }

        // Assumes response.reservationPaymentInfo is non-null; these four values are what
        // handleOrderCreateResponse later reads, so calling that first leaves them at their
        // defaults.
        mainPayType = response.reservationPaymentInfo.payEType;
        subPayType = response.reservationPaymentInfo.subPayType;
        isSupportPartPay = response.reservationPaymentInfo.isSupportPartPay;
        isSupportCreditCardPreAuth = response.reservationPaymentInfo.isSupportCreditCardPreAuth;

        // Each sub-model reads its own part of the same response.
        guaranteeViewModel.handleRoomReservationInfoResponse(response);
        cashToPrePayViewModel.handleRoomReservationInfoResponse(response);
        creditPayPreAuthorizationViewModel.handleRoomReservationInfoResponse(response);
        creditPayWithoutDepositViewModel.handleRoomReservationInfoResponse(response);
        protocolPayViewModel.handleRoomReservationInfoResponse(response);
    }

    public void handleOrderCreateResponse(HotelOrderCreateResponse bean, OrderBookingViewModel mOrderViewModel) {
        if (ASMUtils.getInterface("0f93fd4e76b0fa885b5a0ed3d74d9535", 18) != null) {
            ASMUtils.getInterface("0f93fd4e76b0fa885b5a0ed3d74d9535", 18).accessFunc(18, new Object[]{bean, mOrderViewModel}, this);
            return;
        }

        // A new object per order means no field from a previous order carries over.
        paymentInfoViewModel = new PaymentInfoViewModel();

        paymentInfoViewModel.orderID = StringUtil.toLong(bean.orderId);
        paymentInfoViewModel.hotelType = mOrderViewModel.getBasicInfoModel().getHotelType();
        // Dates are reformatted for display as month and day, e.g. the 15th of March becomes
        // 03月15日.
        paymentInfoViewModel.checkInDate = HotelUtil.reformatDate(mOrderViewModel.getBasicInfoModel().getCheckInDate(),
                "MM月dd日");
        paymentInfoViewModel.checkOutDate = HotelUtil.reformatDate(mOrderViewModel.getBasicInfoModel().getCheckOutDate(),
                "MM月dd日");
        paymentInfoViewModel.checkInDays = String.valueOf(mOrderViewModel.getBasicInfoModel().getCheckInDays());//整数
        paymentInfoViewModel.roomQuantity = String.valueOf(mOrderViewModel.getCheckInfoModel().getRoomQuantityInfoViewModel().getRoomQuantity());
        paymentInfoViewModel.externalNo = bean.externalNo;
        // Default guarantee need: field pay orders take the guarantee sub-model's flag, prepay
        // orders never need a guarantee.
        paymentInfoViewModel.isNeedGuarantee = mOrderViewModel.getPayModel().isFieldPay() ? isGuarantee() : false;
        // A non-zero useEType from the server overrides that default through bit 2: useEType 3
        // gives 3 & 2 = 2, so true; useEType 1 gives 0, so false; 0 keeps the default.
        if (bean.paymentInfo != null && bean.paymentInfo.useEType != 0) {
            paymentInfoViewModel.isNeedGuarantee = 2 == (bean.paymentInfo.useEType & 2);
        }
        paymentInfoViewModel.guaranteeMessage = guaranteeViewModel.getGuaranteeRemarkForPayment();
        paymentInfoViewModel.setRealPriceForPayment(bean.priceForPay);
        //invoice
        InvoiceInformation invoiceInformation = mOrderViewModel.getInvoiceModel().secectedInvoiceModel;
        // With no selected invoice the order counts as needing none, and the delivery fee is
        // copied only when an invoice is needed and a fee model exists.
        paymentInfoViewModel.isNeedInvoice = invoiceInformation != null ? invoiceInformation.needInvoice : false;
        if (paymentInfoViewModel.isNeedInvoice && mOrderViewModel.getInvoiceModel().hotelTinyPriceViewModel != null) {
            paymentInfoViewModel.invoiceDeliveryFee = mOrderViewModel.getInvoiceModel().hotelTinyPriceViewModel.price;
        }

        //综合出行险
        if ((bean.paymentSettingsBitMap & 0x40) == 64) {
            paymentInfoViewModel.isCanCrashNoGuarantee = true;
            // Without an accident insurance model the title and subtitle stay unset in this
            // branch.
            if (mOrderViewModel.getAccidentInsuranceModel() != null) {
                paymentInfoViewModel.paymentTitle = buildInsuranceTitle(mOrderViewModel.getAccidentInsuranceModel().insuranceTitleSelected);
                // The subtitle reads 购买N份 with N the insurance quantity, e.g. quantity 2 gives
                // 购买2份.
                paymentInfoViewModel.paymentSubTitle = String.format("购买%d份", mOrderViewModel.getAccidentInsuranceModel().quantity);
            }
        } else {
            String hotelName = mOrderViewModel.getBasicInfoModel().getHotelName();
            String roomName = "";
            // The room name falls back in three steps: the selected room's roomName, otherwise the
            // room type name, and if that is empty, getRoomName.
            if (mOrderViewModel.getBasicInfoModel().getSelectedRoomModel().getRoomInfo() != null) {
                roomName = mOrderViewModel.getBasicInfoModel().getSelectedRoomModel().getRoomInfo().roomName;
            } else {
                roomName = mOrderViewModel.getBasicInfoModel().getRoomTypeName();
            }

            if (StringUtil.isEmpty(roomName)) {
                roomName = mOrderViewModel.getBasicInfoModel().getRoomName();
            }

            paymentInfoViewModel.paymentTitle = hotelName;
            // Room name and the bed, bandwidth and breakfast text from buildRoomInfoText go on two
            // lines joined by CRLF.
            paymentInfoViewModel.paymentSubTitle = String.format("%s\r\n%s", roomName, buildRoomInfoText(mOrderViewModel));
        }

        // The payment model receives the value mapped by OrderRequestBuilder.mapInvoiceBodyType,
        // while the wild card check below uses the raw subPayType.
        paymentInfoViewModel.subPayType = OrderRequestBuilder.mapInvoiceBodyType(subPayType);
        //添加是否支持带卡
        paymentInfoViewModel.isSupportWildCard = subPayType == 1;
        paymentInfoViewModel.requestID = bean.payRequestId;
        paymentInfoViewModel.integralGuaranteeValue = bean.paymentGuranteeIntegral;
        paymentInfoViewModel.lastGuaranteeDay = bean.lastGuranteeDay;
        paymentInfoViewModel.paymentSettingsBitMap = bean.paymentSettingsBitMap;
        paymentInfoViewModel.subPayTypeBitMap = bean.subPayTypeBitMap;
        // The pay type and sub pay type bitmaps go both into the restriction model and onto the
        // payment model itself.
        paymentInfoViewModel.payRestrictEntityModel.payTypeList = bean.payTypeBitMap;
        paymentInfoViewModel.payRestrictEntityModel.subTypeList = bean.subPayTypeBitMap;
        paymentInfoViewModel.payTypeBitMap = bean.payTypeBitMap;

        //支付方式白名单
        ArrayList<PaymentWayItem> whiteList = new ArrayList<>();
        // Only the payment way id is copied into fresh items; null items and items with an empty
        // id are dropped, and the loop needs the list itself to be non-null.
        for (PaymentWayItem item : bean.whitePaymentWayIDList) {
            if (item != null && !StringUtil.emptyOrNull(item.paymentWayID)) {
                PaymentWayItem white = new PaymentWayItem();
                white.paymentWayID = item.paymentWayID;
                whiteList.add(white);
            }
        }
        paymentInfoViewModel.payRestrictEntityModel.whitePaymentWayIDList = whiteList;

        //支付方式黑名单
        ArrayList<PaymentWayItem> blackList = new ArrayList<>();
        // Filtered the same way as the white list.
        for (PaymentWayItem item : bean.blackPaymentWayIDList) {
            if (item != null && !StringUtil.emptyOrNull(item.paymentWayID)) {
                PaymentWayItem black = new PaymentWayItem();
                black.paymentWayID = item.paymentWayID;
                blackList.add(black);
            }
        }
        paymentInfoViewModel.payRestrictEntityModel.blackPaymentWayIDList = blackList;
        paymentInfoViewModel.isPreAuthorization = isSupportCreditCardPreAuth;
        // The pay context is the message stored under key 5 in the reference info list.
        paymentInfoViewModel.payContext = OrderFillUtils.getMessageByKey(bean.cRORefInfoList, 5);

        paymentInfoViewModel.recallType = bean.recallBack;
        paymentInfoViewModel.mBaseCouponInfoModel = bean.continuePaymentCouponInfo;
        paymentInfoViewModel.cardNumSegmentList = bean.cardNumSegmentList;
        paymentInfoViewModel.merchantID = bean.merchantId;
        paymentInfoViewModel.discountIDList = bean.discountIdList;
        // Depends on the hotel kind; see getBusinessType.
        paymentInfoViewModel.businessType = getBusinessType(mOrderViewModel);

        // Needs both the server flag specialPaymentProcessFlag equal to 1 and the
        // pre-authorization switch being open.
        paymentInfoViewModel.isCreditPreGuarantee = (bean.specialPaymentProcessFlag == 1) && creditPayPreAuthorizationViewModel != null && creditPayPreAuthorizationViewModel.isOpen();

        // Makes sure the insurance list exists and is empty before cancel and accident insurance
        // entries are appended.
        if (paymentInfoViewModel.mInsuranceInfoModel == null) {
            paymentInfoViewModel.mInsuranceInfoModel = new ArrayList<>();
        } else if (paymentInfoViewModel.mInsuranceInfoModel.size() > 0) {
            paymentInfoViewModel.mInsuranceInfoModel.clear();
        }

        //取第一个 type 为 1 的代付价格信息
        PassToDefrayPriceInfo avbPriceModel = null;
        final ArrayList<PassToDefrayPriceInfo> passInfos = bean.passToDefrayPriceInfoList;
        final int listLength = passInfos == null ? 0 : passInfos.size();
        for (int i = 0; i < listLength; i++) {
            final PassToDefrayPriceInfo priceInfoModel = passInfos.get(i);
            if (priceInfoModel != null && priceInfoModel.type == 1) {
                avbPriceModel = priceInfoModel;
                break;
            }
        }

        final HotelInsurancesModel cancelInsuranceItemModel = mOrderViewModel.getCancelInsuranceModel().cancelInsuranceItemModel;
        // Cancel insurance takes its price from the type 1 pay-to-defray entry when that has tiny
        // prices, otherwise from the cancel insurance item's own amounts; in both cases only the
        // first price is used.
        if (mOrderViewModel.getCancelInsuranceModel().isRealHasCancelInsurance()) {

            if (avbPriceModel != null && !HotelUtils.isListEmpty(avbPriceModel.tinyPriceList)) {
                InsuranceInfoModel infoModel = new InsuranceInfoModel();
                infoModel.amount = avbPriceModel.tinyPriceList.get(0).price.priceValue;
                infoModel.currency = avbPriceModel.tinyPriceList.get(0).currency;
                infoModel.provider = avbPriceModel.providerId;
                // An entry is added only with a positive provider id, so a provider of 0 leaves
                // the insurance out of the list.
                if (infoModel.provider > 0) {
                    paymentInfoViewModel.mInsuranceInfoModel.add(infoModel);
                }
            } else if (cancelInsuranceItemModel != null
                    && !HotelUtils.isListEmpty(cancelInsuranceItemModel.amountList)) {
                InsuranceInfoModel dateAmount = new InsuranceInfoModel();
                dateAmount.amount = cancelInsuranceItemModel.amountList.get(0).price.priceValue;
                dateAmount.currency = cancelInsuranceItemModel.amountList.get(0).currency;
                dateAmount.provider = cancelInsuranceItemModel.providerId;
                if (dateAmount.provider > 0) {
                    paymentInfoViewModel.mInsuranceInfoModel.add(dateAmount);
                }
            }
        }

        final HotelInsurancesModel insurancesItemModel = mOrderViewModel.getAccidentInsuranceModel().selectAccidentModel;
        // Accident insurance is added only when one is selected, has amounts and is really present
        // on the order.
        if (insurancesItemModel != null && !HotelUtils.isListEmpty(insurancesItemModel.amountList)
                && mOrderViewModel.getAccidentInsuranceModel().isRealHasAccidentInsurance()) {
            InsuranceInfoModel dateAmount = new InsuranceInfoModel();
            // At the first amount of priceType 1, HotelUtil.getTotalPrice is given the whole
            // amount list and the insurance quantity, and the currency comes from that entry. If
            // no entry has priceType 1, the model keeps its default amount and currency but is
            // still added when the provider id is positive.
            for (AmountType amountModel :
                    insurancesItemModel.amountList) {
                if (amountModel != null && amountModel.priceType == 1) {
                    dateAmount.amount = HotelUtil.getTotalPrice(false, insurancesItemModel.amountList,
                            mOrderViewModel.getAccidentInsuranceModel().quantity).price.priceValue;
                    dateAmount.currency = amountModel.currency;
                    break;
                }
            }
            dateAmount.provider = insurancesItemModel.providerId;
            if (dateAmount.provider > 0) {
                paymentInfoViewModel.mInsuranceInfoModel.add(dateAmount);
            }
        }
        paymentInfoViewModel.paymentInspire = mOrderViewModel.getBasicInfoModel().getPaymentInspireTip();

        //判断协议支付子类型
        ProtocolPayViewModel payViewModel = mOrderViewModel.getPayModel().getProtocolPayment();

        if (payViewModel != null && payViewModel.getSpecialPayment() != null && payViewModel.getSpecialPayment().type == 3) {
            paymentInfoViewModel.protocolPayType = 1;
        }

        if (payViewModel != null && payViewModel.getSpecialPayment() != null && payViewModel.getSpecialPayment().type == 4) {
            paymentInfoViewModel.protocolPayType = 2;
        }

        // The open state and texts are copied whenever the protocol model exists, even when it has
        // no special payment.
        if (payViewModel != null) {
            paymentInfoViewModel.protocolCanPay = payViewModel.isOpen();
            paymentInfoViewModel.protocolPayTitile = payViewModel.getPayTitle();
            paymentInfoViewModel.protocolPaySubtitle = payViewModel.getSubTitle();
            paymentInfoViewModel.protocolPayDesc = payViewModel.getDescription();
        }
        // Taken from the create result model held by the booking page, not from this response
        // object.
        paymentInfoViewModel.controlBitMap = mOrderViewModel.getCreateResultModel().controlBitMap;//记录风控返回的controlBitMap
        // Only the first element of the order total fee pair is kept.
        paymentInfoViewModel.mainClientOrderPrice = mOrderViewModel.getFeeViewModel().getOrderTotalFee().first;

    }

    private String buildRoomInfoText(OrderBookingViewModel orderBookingViewModel) {
        if (ASMUtils.getInterface("0f93fd4e76b0fa885b5a0ed3d74d9535", 19) != null) {
            return (String) ASMUtils.getInterface("0f93fd4e76b0fa885b5a0ed3d74d9535", 19).accessFunc(19, new Object[]{orderBookingViewModel}, this);
        }

        // Returns an empty string when any link to the selected room is missing, so the caller's
        // subtitle then has nothing after its line break.
        if (orderBookingViewModel == null || orderBookingViewModel.getBasicInfoModel() == null
                || orderBookingViewModel.getBasicInfoModel().getSelectedRoomModel() == null) {
            return "";
        }
        HotelRoomInfoWrapper wrapper = orderBookingViewModel.getBasicInfoModel().getSelectedRoomModel();
        // Starts from the bed text; the bandwidth value and its extra info follow, with a
        // full-width comma, only when the value is non-empty. Example: bed 大床, bandwidth 免费WiFi
        // and empty extra info give 大床免费WiFi，.
        String content = wrapper.getBedInfo().toString();
        RoomBasicViewModel viewModel = wrapper.getRoomDialogWrapper().getBandWidthInfo();//宽带信息
        if (viewModel != null && !TextUtils.isEmpty(viewModel.itemValue)) {
            if (viewModel != null) {
                content += viewModel.itemValue;
                content += viewModel.additionalInfo;
            }
            content += "，";
        }

        String breakfastInfo = "";
        // Breakfast text is added only when the fee model and its total room fee both exist.
        if (orderBookingViewModel.getFeeViewModel() != null && orderBookingViewModel.getFeeViewModel().getTotalRoomFee() != null) {
            if (!HotelUtils.isListEmpty(orderBookingViewModel.getFeeViewModel().getTotalRoomFee().getDailyFeeDetailList())) {
                // The first day's breakfast remark is the default; a non-empty breakfast text on
                // the selected room replaces it. Example: remark 含早 and room text 双早 give 双早.
                breakfastInfo = orderBookingViewModel.getFeeViewModel().getTotalRoomFee().getDailyFeeDetailList().get(0).breakfastRemark;
            }

            if (StringUtil.emptyOrNull(breakfastInfo)) {
                breakfastInfo = "";
            }

            CharSequence breakfast = wrapper.getBreakfastInfo();
            if (!TextUtils.isEmpty(breakfast)) {
                breakfastInfo = breakfast.toString();
            }

            if (!StringUtil.emptyOrNull(breakfastInfo)) {
                content += breakfastInfo;
            }
        }

        return content;
    }

    // 按酒店类型返回业务类型
    private int getBusinessType(OrderBookingViewModel orderBookingViewModel) {
        if (ASMUtils.getInterface("0f93fd4e76b0fa885b5a0ed3d74d9535", 20) != null) {
            return ((Integer) ASMUtils.getInterface("0f93fd4e76b0fa885b5a0ed3d74d9535", 20).accessFunc(20, new Object[]{orderBookingViewModel}, this)).intValue();
        }

        // Hotels for which isWiseHotel is true return 303 whatever their region; otherwise inland
        // hotels return 301 and all others 302.
        if (orderBookingViewModel.getBasicInfoModel().isWiseHotel()) {
            return 303;
        }
        return orderBookingViewModel.getBasicInfoModel().isInlandHotel() ? 301 : 302;
    }

    /**
     * 处理是综合出行的时候支付页面的标题，展示名称问题
     */
    private String buildInsuranceTitle(String newInsuranceTitle) {
        if (ASMUtils.getInterface("0f93fd4e76b0fa885b5a0ed3d74d9535", 21) != null) {
            return (String) ASMUtils.getInterface("0f93fd4e76b0fa885b5a0ed3d74d9535", 21).accessFunc(21, new Object[]{newInsuranceTitle}, this);
        }

        // Prefixes the selected insurance title, so a title X becomes 综合出行险-X.
        return "综合出行险" + "-" + newInsuranceTitle;
    }

    /**
     * type:
     * 1 信用住预授权担保
     * 2 信用住免押
     * 协议支付的类型取自其特殊支付
     * 5 现抵预
     */
    public ArrayList<HotelSpecialPaymentSwitch> getSpecialPaymentSwitch() {
        if (ASMUtils.getInterface("0f93fd4e76b0fa885b5a0ed3d74d9535", 22) != null) {
            return (ArrayList<HotelSpecialPaymentSwitch>) ASMUtils.getInterface("0f93fd4e76b0fa885b5a0ed3d74d9535", 22).accessFunc(22, new Object[0], this);
        }

        // Builds switches in a fixed order: pre-authorization (1), without deposit (2), protocol
        // (its own special payment type), cash-to-prepay (5), each only when its sub-model has a
        // special payment. The value is 1 when that switch is open and 0 when closed, e.g. an open
        // pre-authorization plus a closed protocol payment of type 3 give [{1,1},{3,0}]. The list
        // is empty when no sub-model has a special payment.
        ArrayList<HotelSpecialPaymentSwitch> list = new ArrayList<>();
        if (creditPayPreAuthorizationViewModel != null && creditPayPreAuthorizationViewModel.getHotelSpecialPayment() != null) {
            HotelSpecialPaymentSwitch hotelSpecialPaymentSwitch = new HotelSpecialPaymentSwitch();
            hotelSpecialPaymentSwitch.type = 1;
            hotelSpecialPaymentSwitch.value = creditPayPreAuthorizationViewModel.isOpen() ? 1 : 0;
            list.add(hotelSpecialPaymentSwitch);
        }
        if (creditPayWithoutDepositViewModel != null && creditPayWithoutDepositViewModel.getHotelSpecialPayment() != null) {
            HotelSpecialPaymentSwitch hotelSpecialPaymentSwitch = new HotelSpecialPaymentSwitch();
            hotelSpecialPaymentSwitch.type = 2;
            hotelSpecialPaymentSwitch.value = creditPayWithoutDepositViewModel.isOpen() ? 1 : 0;
            list.add(hotelSpecialPaymentSwitch);
        }
        if (protocolPayViewModel != null && protocolPayViewModel.getSpecialPayment() != null) {
            HotelSpecialPaymentSwitch hotelSpecialPaymentSwitch = new HotelSpecialPaymentSwitch();
            hotelSpecialPaymentSwitch.type = protocolPayViewModel.getSpecialPayment().type;
            hotelSpecialPaymentSwitch.value = protocolPayViewModel.isOpen() ? 1 : 0;
            list.add(hotelSpecialPaymentSwitch);
        }
        if (cashToPrePayViewModel != null && cashToPrePayViewModel.getHotelSpecialPayment() != null) {
            HotelSpecialPaymentSwitch hotelSpecialPaymentSwitch = new HotelSpecialPaymentSwitch();
            hotelSpecialPaymentSwitch.type = 5;
            hotelSpecialPaymentSwitch.value = cashToPrePayViewModel.isOpen() ? 1 : 0;
            list.add(hotelSpecialPaymentSwitch);
        }
        return list;
    }
}

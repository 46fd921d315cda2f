package ctrip.android.hotel.order.bean;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.pagedata.PageCacheBean;
import ctrip.android.hotel.common.hoteldetail.HotelRoomInfoWrapper;
import ctrip.android.hotel.model.HotelOrderDetailSearchResponse;
import ctrip.android.hotel.model.model.CouponStatusNodeInfo;
import ctrip.android.hotel.model.model.ExtraItemInfoModel;
import ctrip.android.hotel.model.model.HotelCustomeRemark;
import ctrip.android.hotel.model.model.HotelFloatDivModel;
import ctrip.android.hotel.model.model.HotelInfoCorrectOptionItem;
import ctrip.android.hotel.model.model.HotelOrderCancelInfo;
import ctrip.android.hotel.model.model.HotelPromotionItem;
import ctrip.android.hotel.model.model.HotelPromotionTypeEnum;
import ctrip.android.hotel.model.model.HotelRoomDataInfo;
import ctrip.android.hotel.model.model.HotelTaxAndServiceInformation;
import ctrip.android.hotel.model.model.InvoiceInformation;
import ctrip.android.hotel.model.model.PassengerDetailInfo;
import ctrip.android.hotel.model.model.PrimeBenefit;
import ctrip.android.hotel.model.model.SpecialPromotion;
import ctrip.android.hotel.order.bean.viewmodel.HotelContinuePaymentInfoModel;
import ctrip.android.hotel.order.bean.viewmodel.HotelOrderInfoForOtherViewModel;
import ctrip.android.hotel.order.bean.viewmodel.HotelOrderInfoViewModel;
import ctrip.android.hotel.order.bean.viewmodel.HotelOrderStateViewModel;
import ctrip.android.hotel.order.bean.viewmodel.HotelPriceDetailViewModel;
import ctrip.android.hotel.order.bean.viewmodel.HotelSignInfoViewModel;
import ctrip.android.hotel.order.model.model.HotelOrderOpsModifyResultModel;
import ctrip.android.hotel.order.model.model.HotelOrderPostStepsModel;
import ctrip.android.hotel.order.orderdetail.detail2.common.ContainerState;
import ctrip.android.hotel.order.orderdetail.detail2.common.DataHolder;
import ctrip.android.hotel.order.orderfill.common.H5Navigator;
import ctrip.android.hotel.storage.histroyrecord.userrecord.HotelContactRecordUtil;
import ctrip.android.hotel.view.common.constant.HotelConstant;
import ctrip.android.hotel.viewmodel.hotel.HotelPageCacheBean;
import ctrip.android.hotel.viewmodel.hotel.viewmodel.HotelOrderDetailAddInvoiceInfoModel;
import ctrip.android.hotel.viewmodel.hotel.viewmodel.RecommendProductDetailViewModel;
import ctrip.android.hotel.viewmodel.hotel.viewmodel.RecommendProductViewModel;
import ctrip.android.hotel.viewmodel.utils.HotelDefine;
import ctrip.foundation.util.Cloner;
import ctrip.foundation.util.DateUtil;
import ctrip.foundation.util.StringUtil;

import java.util.ArrayList;

/**
 * describe：详情&结果页页面级缓存对象
 */
public class HotelOrderDetailCacheBean extends HotelPageCacheBean {
    public String pageRemark;
    public boolean isVatSpecialInvoice;
    public String promoText;
    public String paymentText;
    public String guaranteeText;
    public boolean isCouponUsed;
    public boolean isFromList;

    public String sourcePage;
    public H5Navigator.H5Params orderFillInfo = new H5Navigator.H5Params();
    public ContainerState orderDetailInfo = new ContainerState();

    public boolean isOverseas = false;
    public int orderType = 1;
    public HotelConstant.WiseHotelSubDataType wiseSubDataType = HotelConstant.WiseHotelSubDataType.WiseExpose;
    public HotelPriceDetailViewModel priceDetail = new HotelPriceDetailViewModel();
    public ArrayList<SpecialPromotion> specialPromotions = new ArrayList<>();

    public RecommendProductDetailViewModel recommendProduct = new RecommendProductDetailViewModel();
    public ctrip.android.hotel.order.bean.viewmodel.ConfirmationOrdersViewModel confirmationOrder = new ctrip.android.hotel.order.bean.viewmodel.ConfirmationOrdersViewModel();

    public boolean isResultPage = false; // 是否为结果页

    public String remarkText = "";
    public String cityId = "";
    public String hotelId = "";

    public int roomNumber;
    public int roomIndex;

    public boolean isDelayed=false;
    public boolean isRefundable = false;
    public String bookingRemark;
    public String cancelText;
    public HotelRoomInfoWrapper roomInfo = new HotelRoomInfoWrapper(new HotelRoomDataInfo());

    public HotelOrderInfoViewModel orderInfo = new HotelOrderInfoViewModel();
    public HotelOrderStateViewModel orderState = new HotelOrderStateViewModel();
    public HotelOrderInfoForOtherViewModel otherOrderInfo = new HotelOrderInfoForOtherViewModel();

    public String roomInfoText = "";
    public ArrayList<HotelOrderPostStepsModel> postSteps = new ArrayList<>();
    public String orderStatusText = "";
    public int payStatus = 0;
    public HotelContinuePaymentInfoModel continuePayment = new HotelContinuePaymentInfoModel();
    public HotelOrderDetailAddInvoiceInfoModel addInvoiceInfo= new HotelOrderDetailAddInvoiceInfoModel();
    public ArrayList<HotelInfoCorrectOptionItem> correctOptions = new ArrayList<>();
    public ArrayList<CouponStatusNodeInfo> couponNodes = new ArrayList<>();
    public String contactText="";
    public String contactMobileText = "";
    public String emailText="";

    public HotelTaxAndServiceInformation taxInfo = new HotelTaxAndServiceInformation();
    public String signText="";
    public HotelSignInfoViewModel signInfo = new HotelSignInfoViewModel();
    public InvoiceInformation invoiceInfo = new InvoiceInformation();
    public HotelOrderCancelInfo cancelInfo = new HotelOrderCancelInfo();

    public ArrayList<ExtraItemInfoModel> extraItems = new ArrayList<>();
    public boolean isPriceChanged=false;
    public int guestCount=0;
    public int maxGuestCount;
    public int jumpType;
    public String shareRedPack = "";
    public String floatDivText="";
    public ArrayList<HotelFloatDivModel> floatDivList = new ArrayList<>();
    public HotelOrderDetailSearchResponse searchResponse = new HotelOrderDetailSearchResponse();

    public DataHolder orderDetailState = new DataHolder();
    public boolean isShowPrice=true;
    public boolean isSpecialPromo=false;
    public ArrayList<PassengerDetailInfo> passengers = new ArrayList<>();
    public ArrayList<PrimeBenefit> primeBenefits = new ArrayList<>();
    public int benefitCount = 0;
    public String benefitText = "";
    public int hurryType;
    public String roomNo = "";
    /** Where the detail was opened from; the validation model is kept only for SMSPage. */
    public HotelDefine.OrderDetailFromPage fromPage;
    /** The server's message about the last add-on change, shown as a toast. */
    public String qaText = "";
    /** The topic the order's common questions are asked for (sent as the FAQ request's caseValue). */
    public String faqQueryKey = "";
    /** The outcome of the last add-on cancel (its message is shown as a toast). */
    public HotelOrderOpsModifyResultModel cancelOptionalResult = new HotelOrderOpsModifyResultModel();
    /** Set once the page has shown the invoice / the red-packet entrance. */
    public boolean isInvoiceShown;
    public boolean isRedEntranceShown;
    /** The products recommended to the guest, one tab each. */
    public ArrayList<RecommendProductViewModel> recommendProductList = new ArrayList<>();
    /** The page was opened right after the order was paid. */
    public boolean isAlreadyPay;
    /** The page was opened after the prepay of the order succeeded. */
    public boolean isPreparePaySuccess;
    /** The order was booked by a signed-in member (shows the member room details). */
    public boolean isMemberOrder;
    /** The order offers quick registration, and it was booked without a member account. */
    public boolean isRegister;
    public boolean isNonMember;

    // ---- read by the native order page (detail2.HotelOrderDetailFragment) ----
    /** The order changed since the page loaded it (a cancel or reminder was sent). */
    public boolean needRefresh;
    /** After a cancel the page stays and reloads, instead of closing. */
    public boolean keepPageAfterCancel;
    /** Leaving the page goes to the home / inquire page instead of back. */
    public boolean needGoHome;
    /** Passed on to the change-contact page as it came with the order. */
    public String modifyContactTrans = "";
    /** What the page shares with its React Native part. */
    public RnShareData rnShareData = new RnShareData();
    /** What the invoice entry of the page does. */
    public InvoiceAction invoiceActionModel = new InvoiceAction();
    public DetailExtra detailExtra = new DetailExtra();
    public OrderExtraInfo orderExtraInfo = new OrderExtraInfo();
    /** Lists the page built from the last answer; dropped after a cancel. */
    public ArrayList<Object> cachedDataList = new ArrayList<>();

    /** What the React Native page reads under the order id: the detail JSON and the master hotel (index). */
    public static class RnShareData extends DataHolder implements java.io.Serializable {
        /** The last order detail answer as JSON, as the React Native page reads it. */
        public com.alibaba.fastjson.JSONObject detailResponse;
        /** The sign-in state (JSON) the page's sign-in button shows. */
        public String signClickInfo = "";
    }

    public static class InvoiceAction {
        /** 1 resend the e-invoice to email, 2 add an invoice, 4 resend the e-voucher. */
        public int actionType;
        public String email = "";
        public boolean needInvoice;
        public int invoiceWay;
    }

    public static class DetailExtra {
        public ResendInfo resendInfo = new ResendInfo();
        /** The order's status line as the page shows it. */
        public String statusInfo = "";
    }

    public static class ResendInfo {
        /** Bit 1: the confirmation can go by SMS, bit 2: by e-mail; 0 both. */
        public int resendType;
    }

    public static class OrderExtraInfo {
        public ctrip.android.hotel.viewmodel.ExtraItemInfoModelViewModel extraItemInfoModel;
    }

    @Override
    public String getPageCode() {
        // When the dispatcher returns a handler for this method id, the handler's result is
        // returned and the code below never runs. Every method in this class starts with the same
        // check.
        if (ASMUtils.getInterface("17816fa0970181b47b94d7d3b98dd945",1)!=null){
            return (String) ASMUtils.getInterface("17816fa0970181b47b94d7d3b98dd945",1).accessFunc(1,new Object[0],this);
        }
        // Only orderType 2 counts as overseas. Any other value, including the default 1, gives an
        // inland code. For example, a result page with orderType 2 yields
        // "hotel_oversea_orderresult".
        boolean isOversea = orderType == 2;
        if (isResultPage) {
            return isOversea ? "hotel_oversea_orderresult" : "hotel_inland_orderresult";
        } else {
            return isOversea ? "hotel_oversea_orderdetail" : "hotel_inland_orderdetail";
        }
    }

    public boolean isPaperInvoice(InvoiceInformation invoiceInfo) {
        if (ASMUtils.getInterface("17816fa0970181b47b94d7d3b98dd945",2)!=null){
            return (Boolean) ASMUtils.getInterface("17816fa0970181b47b94d7d3b98dd945",2).accessFunc(2,new Object[]{invoiceInfo},this);
        }
        // True only for a non-null invoice that is needed and has invoiceType 3. A null argument
        // gives false instead of throwing.
        return invoiceInfo != null && invoiceInfo.needInvoice && invoiceInfo.invoiceType == 3;
    }

    @Override
    public void syncToPage(String pageIdPath, PageCacheBean nextPageCacheBean) {
        if (ASMUtils.getInterface("17816fa0970181b47b94d7d3b98dd945",3)!=null){
            ASMUtils.getInterface("17816fa0970181b47b94d7d3b98dd945",3).accessFunc(3,new Object[]{pageIdPath,nextPageCacheBean},this);
            return;
        }
        // The whole page path must match exactly. Any other path leaves the next page bean
        // untouched.
        if ("hotel_inland_orderdetail#hotel_inland_delayorder#hotel_inland_orderdetail"
                .equals(pageIdPath)) { // 延住页
            // A bean of another type is ignored without error instead of failing on the cast.
            if (!(nextPageCacheBean instanceof DelayOrderCacheBean)) {
                return;
            }

            DelayOrderCacheBean delayOrderPage = (DelayOrderCacheBean) nextPageCacheBean;
            delayOrderPage.guestCount = orderInfo.hotelID;
            delayOrderPage.discountCount = orderInfo.cityID;
            delayOrderPage.hotelName = orderInfo.hotelName;
            delayOrderPage.contactPhone = orderInfo.contactPhone;
            delayOrderPage.contactEmail = orderInfo.contactEmail;
            delayOrderPage.roomId = roomInfo.getRoomId();
            delayOrderPage.checkAvId = roomInfo.getCheckAVID();
            delayOrderPage.ratePlanId = roomInfo.getRatePlanId();
            delayOrderPage.roomName = roomInfo.getRoomName();
            // This is assigned by reference, so the delay page and this page share one room
            // wrapper.
            delayOrderPage.roomInfo = roomInfo;
            // The extension starts on the original check-out date and ends one date step after it.
            delayOrderPage.checkInDate = orderInfo.checkOutDate;
            delayOrderPage.checkOutDate = DateUtil.getDateByStep(orderInfo.checkOutDate, 1);
            delayOrderPage.orderId = String.valueOf(orderInfo.orderID);
            // 特殊要求
            delayOrderPage.specialRemark = orderInfo.specialRemark;
            if (orderInfo != null && !StringUtil.isEmpty(orderInfo.bedRemark)) {
                // This flag is true when the delay page already holds a remark. The bed remark is
                // then added after a comma; otherwise it becomes the whole remark. For example,
                // "High floor" and "Twin" give "High floor,Twin".
                boolean isSpecialRemarkEmpty = !StringUtil.isEmpty(delayOrderPage.specialRemark);
                delayOrderPage.specialRemark = (isSpecialRemarkEmpty ? delayOrderPage.specialRemark : "")
                        + (isSpecialRemarkEmpty ? "," : "")
                        + orderInfo.bedRemark;
            }
            delayOrderPage.countryCode = orderInfo.countryCode;
            delayOrderPage.checkinText = orderInfo.cityName;
            delayOrderPage.coordinateList = orderInfo.coordinateItemList;
            // 卡型
            delayOrderPage.cardType = orderInfo.hotelCategoryType;
            // 入住人
            delayOrderPage.passengerInfoList = otherOrderInfo.passengersList;
        } else if ("hotel_inland_orderdetail#hotel_inland_modifyorder#hotel_inland_orderdetail"
                .equals(pageIdPath)) {
            // A bean that is not a modify page is skipped in the same way.
            if (!(nextPageCacheBean instanceof ModifyOrderCacheBean)) {
                return;
            }

            ModifyOrderCacheBean modifyOrderPage = (ModifyOrderCacheBean) nextPageCacheBean;
            modifyOrderPage.roomNum = orderType;
            modifyOrderPage.defaultPaymentTitle = orderInfo.hotelName;
            modifyOrderPage.passengerList = otherOrderInfo.passengersList;

            //房型信息，包括RoomInfo RoomInfoWrapper
            modifyOrderPage.roomInfo = roomInfo;
            // This reads back the value just set, so both fields point at this page's roomInfo.
            // Keep it after the assignment above.
            modifyOrderPage.roomModel = modifyOrderPage.roomInfo;

            // The original-order snapshot is filled only for modifyType 1, which is
            // ModifyOrderCacheBean's default. The next page must have its type set before this
            // call.
            if (modifyOrderPage.modifyType == 1) {
                modifyOrderPage.originalOrder.roomID = roomInfo.getRoomId();
                modifyOrderPage.originalOrder.checkAvID = roomInfo.getCheckAVID();
                modifyOrderPage.originalOrder.ratePlanID = roomInfo.getRatePlanId();
                modifyOrderPage.originalOrder.payEType = roomInfo.getPayTypeValue();
                modifyOrderPage.originalOrder.subPayType = roomInfo.getSubPayType();
                modifyOrderPage.originalOrder.guaranteeInfo = orderInfo.guaranteeInfo;
                modifyOrderPage.originalOrder.lateArrTime = orderInfo.lateArrTime;
                modifyOrderPage.originalOrder.originalOrderID = String.valueOf(orderInfo.orderID);
                modifyOrderPage.originalOrder.checkInDate = orderInfo.checkInDate;
                modifyOrderPage.originalOrder.checkOutDate = orderInfo.checkOutDate;
                modifyOrderPage.originalOrder.roomQuantity = orderInfo.roomQuantity;
                modifyOrderPage.originalOrder.originalRoomModel = modifyOrderPage.roomInfo;
            }
            // orderOptionalList, invoiceModel, promotionList and insurancesInfoModel are used
            // below without null checks. Each must be non-null or this method throws.
            modifyOrderPage.isSelectedFlag = orderInfo.orderOptionalList.size() > 0;
            // The invoice goes through Cloner instead of being assigned directly. isTicketRequired
            // is computed from the cloned value, so it must come after this line.
            modifyOrderPage.invoiceInfo = new Cloner().clone(orderInfo.invoiceModel);
            modifyOrderPage.isTicketRequired = isPaperInvoice(modifyOrderPage.invoiceInfo);
            modifyOrderPage.isNewOrder = !StringUtil.emptyOrNull(orderInfo.invoiceModel.remark);

            // 配送费
            if (modifyOrderPage.invoiceInfo.postType == 1 && modifyOrderPage.invoiceInfo.postPayType == 1) {

                // The fee is copied only when postType and postPayType are both 1. Otherwise the
                // delivery amount keeps its previous value.
                modifyOrderPage.expensesViewModel.invoiceDeliveryAmount.currency = "RMB";
                modifyOrderPage.expensesViewModel.invoiceDeliveryAmount.price = orderInfo.invoiceModel.deliveryFee;
            }

            // 优惠券
            for (HotelPromotionItem item : otherOrderInfo.promotionList) {
                // Null items are skipped, and the first item of type C ends the loop. The flag is
                // only ever set to true here, never reset to false.
                if (item != null) {
                    if (item.type == HotelPromotionTypeEnum.C) {
                        modifyOrderPage.originalOrder.isUseCoupon = true;
                        break;
                    }
                }
            }
            modifyOrderPage.insurancePolicy = orderInfo.countryCode;

            // 阶梯保证金/基础保险
            if (orderInfo.insurancesInfoModel.hasInsurance) {
                // Both branches set the flags explicitly, so a value left from an earlier sync is
                // overwritten. Policy holders are copied only when insured.
                modifyOrderPage.isHasLadderGuarantee = true;
                modifyOrderPage.expensesViewModel.hasInsurances = true;
                modifyOrderPage.insuranceViewModel.policyHolders = orderInfo.insurancesInfoModel.policyHolders;
            } else {
                modifyOrderPage.isHasLadderGuarantee = false;
                modifyOrderPage.expensesViewModel.hasInsurances = false;
            }

            // 附加保险（意外险）
            if (orderInfo.insurancesInfoModel.isHasAccidentInsurance) {
                modifyOrderPage.accidentInsuranceModel.isOpened = true;
                modifyOrderPage.accidentInsuranceModel.showModule = true;
                modifyOrderPage.insuranceViewModel2.insuranceHolderList
                        = orderInfo.insurancesInfoModel.insuranceHolderList;
            } else {
                modifyOrderPage.accidentInsuranceModel.isOpened = false;
                modifyOrderPage.accidentInsuranceModel.showModule = false;
            }

            // With an empty code, the checkbox and contact info keep their previous values.
            if (!StringUtil.emptyOrNull(otherOrderInfo.marriottCode)) {
                modifyOrderPage.isChecked = true;
                modifyOrderPage.contactInfo = otherOrderInfo.marriottCode;
            }

            // 所在城市
            modifyOrderPage.checkinText = orderInfo.cityName;
            modifyOrderPage.coordinateList = orderInfo.coordinateItemList;
            // 入离店日期
            modifyOrderPage.discountCount = orderInfo.cityID;  // cityID
            modifyOrderPage.checkInDate = orderInfo.checkInDate;
            modifyOrderPage.checkOutDate = orderInfo.checkOutDate;

            // 特殊要求
            modifyOrderPage.guestCount = orderInfo.hotelID;    // 酒店ID
            // This is a copy of otherOrderInfo.specialRemarkList, so bed-type remarks added below
            // stay on the modify page. A new empty list is created when the source is null.
            modifyOrderPage.remarkArrayList = otherOrderInfo.specialRemarkList;
            if (modifyOrderPage.remarkArrayList != null) {
                modifyOrderPage.remarkArrayList = new ArrayList<>(modifyOrderPage.remarkArrayList);
            }
            if (orderInfo != null && orderInfo.outerRemarkList != null
                    && orderInfo.outerRemarkList.size() > 0) {
                if (modifyOrderPage.remarkArrayList == null) {
                    modifyOrderPage.remarkArrayList = new ArrayList<>();
                }
                for (HotelCustomeRemark hotelCustomeRemark : orderInfo.outerRemarkList) {
                    // Only remarks titled "bedtype", compared case-insensitively, are carried
                    // over. Null entries are skipped.
                    if (hotelCustomeRemark != null && "bedtype".equalsIgnoreCase(hotelCustomeRemark.title)) {
                        modifyOrderPage.remarkArrayList.add(hotelCustomeRemark);
                    }
                }
            }
            modifyOrderPage.contactEmail = otherOrderInfo.customerRemark;
            // 姓名、电话
            modifyOrderPage.roomCount = orderInfo.roomQuantity;
            modifyOrderPage.guestName = orderInfo.contactPhone;
            HotelContactRecordUtil contactRecordUtil = HotelContactRecordUtil.getInstance();
            // These values are written on the object returned by getInstance(), so they outlive
            // this page bean.
            contactRecordUtil.countryCode = orderInfo.countryCode;
            contactRecordUtil.contactMobile = orderInfo.contactPhone;
            modifyOrderPage.guestPhone = orderInfo.contactEmail;

            // 卡型
            modifyOrderPage.cardType = orderInfo.hotelCategoryType;

            modifyOrderPage.optionIndex = roomIndex;
            modifyOrderPage.roomCountLimit = roomNumber;
            // The wrapper is shared with this page, so the promotions also show through this
            // bean's roomInfo.
            modifyOrderPage.roomInfo.getRoomInfo().specialPromotions = specialPromotions;
            modifyOrderPage.isProtocolAgreed = isSpecialPromo;
            modifyOrderPage.passengerDetailList = passengers;
            // This runs last. It overwrites bedInfo and networkInfo only when the search response
            // has non-empty values.
            fillBedAndNetwork(modifyOrderPage);
        }
    }

    /**
     * 设置床型网络信息
     */
    private void fillBedAndNetwork(ModifyOrderCacheBean target) {
        if (ASMUtils.getInterface("17816fa0970181b47b94d7d3b98dd945",4)!=null){
            ASMUtils.getInterface("17816fa0970181b47b94d7d3b98dd945",4).accessFunc(4,new Object[]{target},this);
            return;
        }
        // A null target, or any null along the response chain, leaves the target unchanged.
        if (target != null && searchResponse != null && searchResponse.hotelBaseInfo != null) {
            if (!StringUtil.emptyOrNull(searchResponse.hotelBaseInfo.bedInfo)) {
                target.bedInfo = searchResponse.hotelBaseInfo.bedInfo;
            }

            if (!StringUtil.emptyOrNull(searchResponse.hotelBaseInfo.networkInfo)) {
                target.networkInfo = searchResponse.hotelBaseInfo.networkInfo;
            }
        }
    }


    // ---- Read by the older native page (view.detail.HotelOrderDetailActivityV2 and its fragments) ----
    /** How far the signed-in user may act on the order: Normal, signed out, or not the booker. */
    public enum HotelOrderDetailStatus {
        Normal, NoLogin, MisMatch
    }

    public HotelOrderDetailStatus detailStatus = HotelOrderDetailStatus.Normal;
    /** Shown when the signed-in member is not the one who booked the order. */
    public String mismatchMessage = "";
    /** The page was opened while a payment was under way: closing it goes back to the inquire screen. */
    public boolean isPaymentProcessing;
    /** The order's deposit/prepay amount was positive at the last price refresh. */
    public boolean isPrepay;
    /** The reminder (urge confirmation) the server accepted: its text, the time it may be sent again, its state. */
    public String reminderMessage = "";
    public String reminderDeadline = "";
    public boolean showUrgeMessage;
    public int urgeOrderStatus;
    /** Bit 2: the continue-payment prompt is shown as a one-button notice. */
    public int pageInfoFlags;
    /** The status timeline entry of the header is shown (newer detail answers only). */
    public boolean isNewOrderDetail;
    public boolean showStatusLayout;
    /** The guest's photo-upload offer for this hotel, from the photo-upload info request. */
    public ctrip.android.hotel.viewmodel.hotel.viewmodel.HotelPhotoUploadInfoViewModel photoUploadInfoViewModel;
    /** The hotel group's member remark for this order. */
    public ctrip.android.hotel.order.bean.viewmodel.HotelOrderVendorMemberViewModel vendorInfoModel = new ctrip.android.hotel.order.bean.viewmodel.HotelOrderVendorMemberViewModel();
    /** The order-message link the share page sends in its message mode. */
    public String contactName = "";
}

/*
 * Holds the state of a hotel order page as a large set of public fields with defaults, and derives
 * payment and price data from that state. fillPaymentInfo copies order-creation response data and
 * local selections into paymentInfoViewModel, calling the guarantee-remark, room-description and
 * insurance-title helpers along the way. refreshOrderPrice adjusts the invoice delivery fee, then
 * has expensesViewModel recompute the displayed price using isGuaranteeRequired and
 * isInsuranceModuleShown. The guarantee helpers all read expensesViewModel's selected guarantee,
 * so that selection must be set before they run. Every method except the subChannel accessors
 * first asks ASMUtils for a handler under a fixed key and its own index; when one exists, it
 * receives the arguments and the method's own body is skipped.
 */
package ctrip.android.hotel.order.bean;

import android.text.TextUtils;
import android.util.SparseArray;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.hotel.common.hoteldetail.HotelRoomInfoWrapper;
import ctrip.android.hotel.model.HotelOrderCreateResponse;
import ctrip.android.hotel.model.model.AmountType;
import ctrip.android.hotel.model.model.BasicCoordinate;
import ctrip.android.hotel.model.model.BasicMessageInformation;
import ctrip.android.hotel.model.model.FireflyRedPacketInfo;
import ctrip.android.hotel.model.model.GroupMemberInfo;
import ctrip.android.hotel.model.model.GroupVipRegistInfo;
import ctrip.android.hotel.model.model.HotelBaseRoomDataInfo;
import ctrip.android.hotel.model.model.HotelBlackInformation;
import ctrip.android.hotel.model.model.HotelCustomeRemark;
import ctrip.android.hotel.model.model.HotelDisplayInfo;
import ctrip.android.hotel.model.model.HotelInvoiceDeliveryModeInformation;
import ctrip.android.hotel.model.model.HotelInvoiceType;
import ctrip.android.hotel.model.model.HotelOptionInformation;
import ctrip.android.hotel.model.model.HotelOrderOptionInformation;
import ctrip.android.hotel.model.model.HotelOrderTitleDesp;
import ctrip.android.hotel.model.model.HotelPayTypeEnum;
import ctrip.android.hotel.model.model.HotelPromotionItem;
import ctrip.android.hotel.model.model.HotelReservationJapanHomestayInfo;
import ctrip.android.hotel.model.model.HotelRoomDataInfo;
import ctrip.android.hotel.model.model.HotelStarTypeEnum;
import ctrip.android.hotel.model.model.HotelTaxAndServiceInformation;
import ctrip.android.hotel.model.model.HotelTinyPrice;
import ctrip.android.hotel.model.model.HotelUserRoomReward;
import ctrip.android.hotel.model.model.InvoiceInformation;
import ctrip.android.hotel.model.model.PPDiscountRules;
import ctrip.android.hotel.model.model.PaymentWayItem;
import ctrip.android.hotel.model.model.ProtocolPayment;
import ctrip.android.hotel.model.model.RePurchaseInfo;
import ctrip.android.hotel.order.bean.viewmodel.HotelAccidentInsuranceModel;
import ctrip.android.hotel.order.bean.viewmodel.HotelCouponsSelectorViewModel;
import ctrip.android.hotel.order.bean.viewmodel.HotelExpensesListViewModel;
import ctrip.android.hotel.order.bean.viewmodel.HotelInsurancesInformationViewmModel;
import ctrip.android.hotel.order.bean.viewmodel.HotelOptionTicketLinkedViewModel;
import ctrip.android.hotel.order.bean.viewmodel.HotelOptionTicketModel;
import ctrip.android.hotel.order.bean.viewmodel.HotelOptionViewModel;
import ctrip.android.hotel.order.bean.viewmodel.HotelOrderResultViewModel;
import ctrip.android.hotel.order.bean.viewmodel.HotelPaymentInfoViewModel;
import ctrip.android.hotel.order.bean.viewmodel.HotelRoomGuranteeViewModel;
import ctrip.android.hotel.order.bean.viewmodel.OriginalOrderViewModel;
import ctrip.android.hotel.order.orderfill.common.OrderFillUtils;
import ctrip.android.hotel.order.orderfill.sender.OrderRequestBuilder;
import ctrip.android.hotel.order.view.fill.HotelOrderItemConfigurationBuilder;
import ctrip.android.hotel.view.common.tools.HotelUtils;
import ctrip.android.hotel.viewmodel.hotel.HotelPageCacheBean;
import ctrip.android.hotel.viewmodel.hotel.SpecialRemarkViewModel;
import ctrip.android.hotel.viewmodel.hotel.viewmodel.HotelTinyPriceViewModel;
import ctrip.android.hotel.viewmodel.hotel.viewmodel.RoomBasicViewModel;
import ctrip.android.hotel.viewmodel.utils.HotelUtil;
import ctrip.android.personinfo.passenger.model.CtripPassengerModel;
import ctrip.business.handle.PriceType;
import ctrip.foundation.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Inherits checkInDate, checkOutDate and isTodayBeforeDawn from HotelPageCacheBean, which
 * fillPaymentInfo uses for the stay dates and night count. Callers read and write the fields
 * directly; most methods here only combine them.
 */
public class BaseHotelOrderCacheBean extends HotelPageCacheBean {
    public boolean isPrepaid;
    public boolean hasOpenedOrder;
    public long lastUpdateTime;
    public long createTime;
    public long refreshTime;
    public boolean isGuaranteeEnabled;
    public int payWayIndex;
    public boolean isInvoiceOpen;
    public boolean isNeedReceiptTitle;
    public String loyaltyText;
    public String bookingNote;
    public boolean isNeedReceipt;
    public boolean isLoyaltyOn;
    public int childCount;
    public String emailText;
    public int guestCount;
    public HotelOrderItemConfigurationBuilder.HotelType hotelType;
    public String mobileText;
    public String orderStatusText;
    public boolean isSubmitLocked;
    public boolean isCouponUsed;
    public boolean isPromotionEnabled;
    public int roomCountLimit;
    public FireflyRedPacketInfo redPacketInfo;
    public boolean isCouponReady;
    public String orderRemark;
    public String couponCode;
    public String expireTime;
    public String contactEmail;
    public int guaranteeCount;
    public String paymentInspire;
    public ArrayList<HotelCustomeRemark> remarkList;
    public HotelCustomeRemark selectedRemark;
    public boolean isSplitPay;
    public boolean isUnlimited;
    public boolean isNoTax;
    public boolean isFreeCancel;
    public boolean isMemberOnly;
    public String invoiceTitle;
    public HotelTinyPriceViewModel tinyPrice = new HotelTinyPriceViewModel();
    public HotelTinyPriceViewModel compareTinyPrice = new HotelTinyPriceViewModel();
    /**
     * Starts as NoStatusChange; PriceUp and MemberPriceChange are the only other values the enum
     * below allows.
     */
    public HotelStatusChangeType statusChangeType = HotelStatusChangeType.NoStatusChange;
    public String hotelName = "";
    public String hotelAddress = "";
    public String hotelImage = "";
    /**
     * isOverSea returns true only when this is 2, and fillPaymentInfo also copies it into the
     * payment model's hotelDataType.
     */
    public int roomNum = 1;
    public boolean isSelectedFlag = false;
    public int selectedIndex = 0;
    public String rateCode = "";
    public int adultCount = 0;
    /**
     * Becomes the payment title whenever bit 0x40 is clear in the response's payment settings.
     */
    public String defaultPaymentTitle = "";
    /**
     * Shown on the payment model as a string, e.g. 2 becomes "2".
     */
    public int roomCount = 1;
    public int nightCount = 1;
    public int defaultIndex = 1;
    public List<BasicCoordinate> coordinateList = new ArrayList<>();
    /**
     * Its room name, bed, bandwidth and breakfast info feed the payment subtitle through
     * buildRoomDescription. It starts out wrapping an empty HotelRoomDataInfo, so the getters have
     * an object to read before real room data arrives.
     */
    public HotelRoomInfoWrapper roomInfo = new HotelRoomInfoWrapper(new HotelRoomDataInfo());
    public ArrayList<HotelCustomeRemark> remarkArrayList = new ArrayList<>();
    public ArrayList<SpecialRemarkViewModel> specialRemarkList = new ArrayList<>();
    public boolean isChecked = false;
    public boolean isFirstNight = false;
    public boolean isAllowBreakfast = false;
    public int callType = 0;
    public String bookingCode = "";
    public boolean isMultiRoom = false;
    public boolean isDirect = false;
    /**
     * Starts as NULL, so neither the FG branch in fillPaymentInfo nor the PP branch in
     * isGuaranteeRequired applies until a caller sets it.
     */
    public HotelPayTypeEnum payType = HotelPayTypeEnum.NULL;
    /**
     * Mapped through OrderRequestBuilder.mapInvoiceBodyType in fillPaymentInfo; wildcard support
     * is flagged only when that mapping yields 1.
     */
    public int subPayCode = 0;
    /**
     * Its needInvoice and invoiceType decide both whether fillPaymentInfo copies a delivery fee
     * and whether refreshOrderPrice zeroes it.
     */
    public InvoiceInformation invoiceInfo = new InvoiceInformation();
    public ArrayList<InvoiceInformation> invoiceList = new ArrayList<>();
    public ArrayList<HotelInvoiceDeliveryModeInformation> deliveryModeList = new ArrayList<>();
    public ArrayList<HotelInvoiceType> invoiceTypeList = new ArrayList<>();
    public HotelInvoiceType invoiceType = new HotelInvoiceType();
    public ArrayList<CtripPassengerModel> passengerList = new ArrayList<>();
    public Map<Integer, ArrayList<CtripPassengerModel>> passengerMap = new HashMap<>();
    public String latitude = "";
    public String longitude = "";
    public ArrayList<HotelTinyPrice> tinyPriceList = new ArrayList<>();
    public ArrayList<HotelRoomGuranteeViewModel> guaranteeViewModelList = new ArrayList<>();
    public int groupIndex = 1;
    public String guaranteeTime = "";
    public boolean isDisplayPrice = false;
    public PriceType totalPriceType = new PriceType();
    public PriceType originalPriceType = new PriceType();
    public boolean isAgree = false;
    public String guaranteeType = "";
    public String toHotelMinute = "";
    public ArrayList<HotelPromotionItem> promotionList = new ArrayList<>();
    public String remarkOne = "";
    public String remarkTwo = "";
    public boolean isPriceReady = false;
    public HotelCouponsSelectorViewModel couponsSelector = new HotelCouponsSelectorViewModel();
    public String couponText = "";
    public int discountCount = 0;
    /**
     * Copied unchanged onto the payment model by fillPaymentInfo.
     */
    public boolean isPreAuthorization = false;
    public boolean isDeferred = false;
    public ArrayList<HotelBlackInformation> blackInfoList = new ArrayList<>();
    public String voucher = "";
    public String mobilePhoneNumber = "";
    /**
     * Shared by most methods here. Its selected guarantee feeds the guarantee checks and JSON
     * remark lookups, its daily price list supplies the fallback breakfast text, and
     * refreshOrderPrice asks it to recompute the displayed total.
     */
    public HotelExpensesListViewModel expensesViewModel = new HotelExpensesListViewModel();
    public String contactName = "";
    public String contactPhone = "";
    /**
     * First condition of isGuaranteeRequired; while it is false, that method returns false
     * whatever the pay type or guarantee.
     */
    public boolean isHasLadderGuarantee = false;
    public PhoneNumType phoneNumType = PhoneNumType.phoneNumTypeInland;
    /**
     * Only its promotionType is read here. The value 1 forces the guarantee flag passed to the
     * price calculation to false.
     */
    public HotelInsurancesInformationViewmModel insuranceViewModel = new HotelInsurancesInformationViewmModel();
    public HotelInsurancesInformationViewmModel originalInsuranceViewModel = new HotelInsurancesInformationViewmModel();
    public String insuranceText = "";
    public HotelOrderResultViewModel orderResultViewModel = new HotelOrderResultViewModel();
    public String payToken = "";
    public String payUrl = "";
    public String returnUrl = "";
    public String callbackText = "";
    /**
     * Output of fillPaymentInfo. It is cleaned and refilled on every call rather than merged with
     * earlier results.
     */
    public HotelPaymentInfoViewModel paymentInfoViewModel = new HotelPaymentInfoViewModel();
    public String travelerName = "";
    public ArrayList<String> stringList = new ArrayList<>();
    public boolean isTicketRequired = false;
    public int cardType = 0;
    /**
     * Overwritten with the creation response's prompt each time fillPaymentInfo runs.
     */
    public String priceChangedPrompt = "";
    public String promotionText = "";
    public boolean isMarketing = false;
    public String checkinText = "";
    public boolean hasAttendeeModule = false;
    public boolean isCardSaved = false;
    public String optionText = "";
    public boolean isOnSale = false;
    public String guestName = "";
    public boolean isPriceChanged = false;
    public boolean isSupportCoupon = false;
    public String orderNo = "";
    public String guestPhone = "";
    public String policyText = "";
    public String checkHotelName = "";
    public boolean isNewOrder = false;
    public boolean isSubmitting = false;
    public boolean isInvoiceRequired = false;
    public boolean isFirstLoad = false;
    public ArrayList<BasicMessageInformation> basicMessageList = new ArrayList<>();
    public String ticketCode = "";
    public String channelId = "";
    public String activityText = "";
    /**
     * showModule and isOpened decide isInsuranceModuleShown. Its selected title and quantity fill
     * the payment titles when the response sets bit 0x40.
     */
    public HotelAccidentInsuranceModel accidentInsuranceModel = new HotelAccidentInsuranceModel();
    public String productCode = "";
    public String optionCode = "";
    public HotelTaxAndServiceInformation taxServiceInfo = new HotelTaxAndServiceInformation();
    public String taxText = "";
    /**
     * Scanned two levels deep, parents and their children, by hasSelectedOption.
     */
    public HotelOrderOptionInformation optionInfo = new HotelOrderOptionInformation();
    public ArrayList<HotelTinyPrice> extraPriceList = new ArrayList<>();
    public boolean isExpanded = false;
    public String cancelText = "";
    public String refundText = "";
    public boolean isCancelable = false;
    public boolean isRefundable = false;
    public ArrayList<HotelOptionTicketModel> optionTicketList = new ArrayList<>();
    public HotelUserRoomReward roomReward = new HotelUserRoomReward();
    public boolean isRewardSelected = false;
    public ArrayList<HotelOptionViewModel> optionViewList = new ArrayList<>();
    public int optionIndex = 0;
    public HotelOrderTitleDesp titleDesp = new HotelOrderTitleDesp();
    public InvoiceInformation tempOrderInvoiceInfo = new InvoiceInformation();
    public boolean isInvoiceChanged = false;
    public String invoiceHint = "";
    public ArrayList<HotelOptionTicketLinkedViewModel> linkedOptionList = new ArrayList<>();
    public HotelDisplayInfo displayInfo = new HotelDisplayInfo();
    public int initialGroupIndex = 0;
    public HotelStarTypeEnum starType = HotelStarTypeEnum.NULL;
    public HotelTinyPrice roomTinyPrice = new HotelTinyPrice();
    public ArrayList<InvoiceInformation> allInvoiceList = new ArrayList<>();
    public int invoiceIndex = 0;
    public Map<String, Object> extraMap = new HashMap<>();
    public int retryCount = 0;
    public long lastCheckTime = 0L;
    private long lastTouchTime = 0L;
    public HotelInvoiceDeliveryModeInformation deliveryMode;
    public boolean isPolicyAgreed = false;
    public String cancelPolicyText = "";
    public boolean isPointsUsed = false;
    public String pointsText = "";
    public String pointsTip = "";
    public int usedPoints = 0;
    public ArrayList<RePurchaseInfo> rePurchaseList = new ArrayList<>();
    public String rePurchaseText = "";
    public boolean isRePurchase = false;
    public String travelerCard = "";
    public String cardText = "";
    public boolean isPriceDisplayed = false;
    public SparseArray<String> sparseStrings = new SparseArray<>();
    public String tipText = "";
    public String groupText = "";
    public boolean isGroupMember = false;
    public String checkInfo = "";
    public String extraInfo = "";
    public boolean isOrderModified = false;
    public String sourceCode = "";
    public boolean isRecommend = false;
    public String connectorCode = "";
    public String localTime = "";
    public HotelBaseRoomDataInfo roomDataInfo = new HotelBaseRoomDataInfo();
    public ProtocolPayment protocolPayment = new ProtocolPayment();
    public String protocolText = "";
    public boolean isProtocolSigned = false;
    public String orderNo_GotoSignContract = "";
    public String returnUrl_GotoSignContract = "";
    public String signContractTitle = "";
    public boolean isSignContract = false;
    public String contractText = "";
    public OriginalOrderViewModel originalOrder = new OriginalOrderViewModel();
    public GroupMemberInfo groupMember = new GroupMemberInfo();
    public GroupVipRegistInfo groupVipRegist = new GroupVipRegistInfo();
    public int memberLevel = 0;
    public String memberText = "";
    public boolean isMemberRegistered = false;
    public boolean isMemberChecked = false;
    public int lastSelectedIndex = -1;
    public boolean isFirstSubmit = false;
    public boolean isLimitedRoom = false;
    public String discountText = "";
    public ArrayList<HotelTinyPrice> discountPriceList = new ArrayList<>();
    public String discountDesc = "";
    public ArrayList<PPDiscountRules> ppDiscountRules = new ArrayList<>();
    public String homestayText = "";
    public HotelReservationJapanHomestayInfo japanHomestayInfo = new HotelReservationJapanHomestayInfo();
    public String alertMessage = "";
    public int bookingFlags;
    public int cityId;
    public String cityName = "";
    public String contactCountryCode = "";
    public int counter;
    public String firstRoomLabel = "";
    public String secondRoomLabel = "";
    public int guestType;
    public boolean hasSpecialRemark;
    public String hotelCategory = "";
    public String idCardNo = "";
    public boolean ignoreSameCityRepeat;
    public boolean isCU;
    public boolean isChecked2;
    public boolean isSameCityRepeat;
    public boolean isSpecialHotel;
    public String kezhanType = "";
    public int maxGuestPerRoom;
    public boolean needAllGuestNames;
    public boolean needGuestIdCard;
    public boolean needIdCard;
    public int rateIndex;
    public String remarkNoticeText = "";
    public String specialName = "";
    public HotelTinyPrice totalMainPrice = new HotelTinyPrice();
    public String activityId = "";
    public String cardNo = "";
    public boolean cardSaved;
    public int childAge;
    public String childAgeText = "";
    public String contactInfo = "";
    public PriceType couponAmount = new PriceType();
    public String couponUseWarning = "";
    public int customerType;
    public int displayIndex;
    public String guaranteeCode = "";
    public String guaranteeToPPRemark = "";
    public boolean hasAgreeFlag;
    public boolean hasResultNotice;
    public boolean hasResultNoticeExtra;
    public String holdSpecialRemark = "";
    public String hotelImportantTip = "";
    public String insuranceCode = "";
    public String insurancePolicy = "";
    public String insurancePolicyTip = "";
    public boolean isCheckedIn;
    public boolean isDefaultInsurance;
    public boolean isHotSpringHotel;
    public boolean isLocked;
    public boolean isNeedCvv;
    public boolean isNeedSign;
    public boolean isNewCheckIn;
    public boolean isNightOnly;
    public boolean isOptionChecked;
    public boolean isPriceUp;
    public boolean isProtocolAgreed;
    public boolean isReCheckRequired;
    public boolean isRequestPending;
    public boolean isRewardAvailable;
    public boolean isRoomOnly;
    public boolean isRoomRestricted;
    public boolean isSelectedGuarantee;
    public boolean isSupportPartPay;
    public boolean isVisibleA;
    public boolean isVisibleB;
    public String lastError = "";
    public int maxChildAge;
    public String messageTitle = "";
    public int minChildAge;
    public String optionalText = "";
    public String oriOrderIdText = "";
    public String originalOrderID = "";
    public int pageCount;
    public String passToOrderCreation = "";
    public ArrayList<HotelTinyPrice> pendingRoomPriceList = new ArrayList<>();
    public String promotionTip = "";
    public String requestId = "";
    public int reserveInt;
    public long responseTime;
    public String roomEnName = "";
    public int roomIndex;
    public String roomName = "";
    public int roomSelectedIndex;
    public String roomTypeText = "";
    public int sellingPointFlag;
    public String serverSharedData = "";
    public int shadowExtensionType;
    public String shadowIconUrl = "";
    public String shareCode = "";
    public String sourceId = "";
    public int sourceType;
    public String sparseText = "";
    public String specialCode = "";
    public String subChannel = "";
    public String taxRemark = "";
    public long timestampL;
    public HotelTinyPriceViewModel tinyPrice3 = new HotelTinyPriceViewModel();

    /**
     * Kinds of status change recorded in statusChangeType.
     */
    public enum HotelStatusChangeType{
        NoStatusChange, PriceUp, MemberPriceChange
    }

    /**
     * Phone number kinds; phoneNumType starts as the inland one.
     */
    public enum PhoneNumType {
        phoneNumTypeInland, phoneNumTypeOutInland
    }


    /**
     * Rebuilds paymentInfoViewModel for the payment step from the order-creation response plus
     * this page's own selections. It also copies the response's price-change prompt back onto this
     * bean. It reads orderResultViewModel.orderID, so the order result must be stored before this
     * runs.
     */
    public void fillPaymentInfo(HotelOrderCreateResponse response) {
        // When ASMUtils supplies a handler for this key and index, the response is passed to it
        // and none of the local logic below runs.
        if (ASMUtils.getInterface("b647156162976c3094e974ed53102443", 1) != null) {
            ASMUtils.getInterface("b647156162976c3094e974ed53102443", 1).accessFunc(1, new Object[]{response}, this);
            return;
        }
        // clean() runs before any field is assigned, so whatever reset it performs cannot wipe the
        // values written below.
        this.paymentInfoViewModel.clean();
        this.paymentInfoViewModel.orderID = this.orderResultViewModel.orderID;
        this.paymentInfoViewModel.hotelDataType = this.roomNum;
        this.paymentInfoViewModel.externalNo = response.externalNo;
        // Guarantee need is decided in two stages: a local default here, then the response's
        // useEType overrides it whenever that value is non-zero. Example: pay type FG with a
        // guaranteed selection gives true, but useEType 1 then resets it to false because 1 & 2 is
        // 0, useEType 3 keeps true, and useEType 0 leaves the local answer.
        this.paymentInfoViewModel.isNeedGurantee = false;
        if (this.payType == HotelPayTypeEnum.FG && this.expensesViewModel.selectGuranteeInformation != null && this.expensesViewModel.selectGuranteeInformation.hasGuarantee) {
            this.paymentInfoViewModel.isNeedGurantee = true;
        }

        if(response.paymentInfo != null && response.paymentInfo.useEType != 0) {
            this.paymentInfoViewModel.isNeedGurantee = ((response.paymentInfo.useEType & 2) == 2);
        }

        // Starts empty and is replaced only when a guarantee is selected, because
        // getGuaranteePaymentRemark dereferences that selection without a null check.
        this.paymentInfoViewModel.guaranteeMessage = "";
        if (this.expensesViewModel.selectGuranteeInformation != null) {
            this.paymentInfoViewModel.guaranteeMessage = getGuaranteePaymentRemark();
        }

        this.paymentInfoViewModel.setRealPriceForPayment(response.priceForPay);

        // The delivery fee is copied only when an invoice is needed; otherwise invoiceDeliveryFee
        // keeps whatever clean() left.
        this.paymentInfoViewModel.isNeedInvoice = false;
        if (this.invoiceInfo != null) {
            this.paymentInfoViewModel.isNeedInvoice = this.invoiceInfo.needInvoice;
            if (this.paymentInfoViewModel.isNeedInvoice) {
                this.paymentInfoViewModel.invoiceDeliveryFee = this.expensesViewModel.invoiceDeliveryAmount.price;
            }
        }

        // Bit 0x40 of paymentSettingsBitMap switches to the travel-insurance form and is the only
        // place isCanCrashNoGuarantee is set. Example: title A with quantity 2 gives "综合出行险-A" and
        // "购买2份". Without the bit, the subtitle is the room name and buildRoomDescription joined
        // by CRLF.
        if ((response.paymentSettingsBitMap & 0x40) == 0x40) {
            this.paymentInfoViewModel.isCanCrashNoGuarantee = true;
            this.paymentInfoViewModel.paymentTitle = wrapTravelInsuranceTitle(this.accidentInsuranceModel.insuranceTitleSelected);
            this.paymentInfoViewModel.paymentSubTitle = String.format("购买%d份", this.accidentInsuranceModel.quantity);
        } else {
            this.paymentInfoViewModel.paymentTitle = this.defaultPaymentTitle;
            this.paymentInfoViewModel.paymentSubTitle = String.format("%s\r\n%s", this.roomInfo.getRoomName(), buildRoomDescription());
        }

        // Dates are reformatted to month-day text, and the night count is computed from the same
        // inherited dates plus the isTodayBeforeDawn flag rather than taken from nightCount.
        this.paymentInfoViewModel.checkin = HotelUtil.reformatDate(this.checkInDate, "MM月dd日");
        this.paymentInfoViewModel.checkout = HotelUtil.reformatDate(this.checkOutDate, "MM月dd日");
        this.paymentInfoViewModel.room = String.valueOf(this.roomCount);
        this.paymentInfoViewModel.night = String.valueOf(HotelUtil.getDayCount(this.checkInDate, this.checkOutDate, isTodayBeforeDawn));
        this.paymentInfoViewModel.paymentInspire = this.paymentInspire;
        this.paymentInfoViewModel.isOverSea = isOverSea();
        // The wildcard flag is derived from the mapped value just stored, so this order of the two
        // lines matters.
        this.paymentInfoViewModel.subPayType = OrderRequestBuilder.mapInvoiceBodyType(this.subPayCode);
        this.paymentInfoViewModel.isSupportWildCard = this.paymentInfoViewModel.subPayType == 1;

        this.paymentInfoViewModel.requestID = response.payRequestId;
        this.paymentInfoViewModel.integralGuranteeValue = response.paymentGuranteeIntegral;
        this.paymentInfoViewModel.lastGuranteeDay = response.lastGuranteeDay;
        this.paymentInfoViewModel.paymentSettingsBitMap = response.paymentSettingsBitMap;
        this.paymentInfoViewModel.subPayTypeBitMap = response.subPayTypeBitMap;
        // The response's pay-type and sub-type bitmaps are stored both on the view model and on
        // its payRestrictEntityModel.
        this.paymentInfoViewModel.payRestrictEntityModel.payTypeList = response.payTypeBitMap;
        this.paymentInfoViewModel.payRestrictEntityModel.subTypeList = response.subPayTypeBitMap;
        this.paymentInfoViewModel.payTypeBitMap = response.payTypeBitMap;
        // Builds a fresh list that holds only payment-way IDs. Null items and empty IDs are
        // dropped, so [A, null, ""] becomes [A], and no other fields of the response items are
        // carried over.
        ArrayList<PaymentWayItem> whitePaymentWayIDList = new ArrayList<>();
        for (PaymentWayItem whiteItem : response.whitePaymentWayIDList) {
            if (whiteItem != null && !StringUtil.emptyOrNull(whiteItem.paymentWayID)) {
                PaymentWayItem paymentWayItem = new PaymentWayItem();
                paymentWayItem.paymentWayID = whiteItem.paymentWayID;
                whitePaymentWayIDList.add(paymentWayItem);
            }
        }

        this.paymentInfoViewModel.payRestrictEntityModel.whitePaymentWayIDList = whitePaymentWayIDList;
        // Same filtering as the white list, applied to the black list.
        ArrayList<PaymentWayItem> blackPaymentWayIDList = new ArrayList<>();
        for (PaymentWayItem blackItem : response.blackPaymentWayIDList) {
            if (blackItem != null && !StringUtil.emptyOrNull(blackItem.paymentWayID)) {
                PaymentWayItem paymentWayItem = new PaymentWayItem();
                paymentWayItem.paymentWayID = blackItem.paymentWayID;
                blackPaymentWayIDList.add(paymentWayItem);
            }
        }

        this.paymentInfoViewModel.payRestrictEntityModel.blackPaymentWayIDList = blackPaymentWayIDList;
        // Unlike the surrounding lines, this writes to the bean itself, not to the payment model.
        this.priceChangedPrompt = response.priceChangedPrompt;
        this.paymentInfoViewModel.isPreAuthorization = this.isPreAuthorization;

        // Takes the message stored under key 5 in the response's reference info list.
        this.paymentInfoViewModel.payContext = OrderFillUtils.getMessageByKey(response.cRORefInfoList, 5);
        // These are plain reference assignments, so the payment model shares the response's coupon
        // object and lists instead of holding copies.
        this.paymentInfoViewModel.recallType = response.recallBack;
        this.paymentInfoViewModel.mBaseCouponInfoModel = response.continuePaymentCouponInfo;
        this.paymentInfoViewModel.cardNumSegmentList = response.cardNumSegmentList;
        this.paymentInfoViewModel.merchantID = response.merchantId;
        this.paymentInfoViewModel.discountIDList = response.discountIdList;
    }

    /**
     * Prefixes the selected insurance title, e.g. "A" becomes "综合出行险-A"; a null title would give
     * "综合出行险-null".
     */
    private String wrapTravelInsuranceTitle(String title) {
        if (ASMUtils.getInterface("b647156162976c3094e974ed53102443", 2) != null) {
            return (String) ASMUtils.getInterface("b647156162976c3094e974ed53102443", 2).accessFunc(2, new Object[]{title}, this);
        }
        return "综合出行险-" + title;
    }

    /**
     * Zeroes the invoice delivery fee when no invoice applies, then has expensesViewModel
     * recompute the displayed price. The zeroing comes first so that the recomputation already
     * sees the zero fee.
     */
    public void refreshOrderPrice() {
        if (ASMUtils.getInterface("b647156162976c3094e974ed53102443", 3) != null) {
            ASMUtils.getInterface("b647156162976c3094e974ed53102443", 3).accessFunc(3, new Object[0], this);
            return;
        }
        // The locally stored travel-invoice flag is consulted only for invoice types 0 and 3; for
        // any other type it stays false.
        boolean hasTranInvoice = false;
        if (this.invoiceInfo.invoiceType == 0 || this.invoiceInfo.invoiceType == 3) {
            hasTranInvoice = HotelUtils.readLocalTravelInvoiceWhetherOpenFlag(0);
        }

        // Example: needInvoice false with type 0 and the local flag off gives noInvoice true, so
        // the fee becomes 0. Type 2 zeroes the fee even when needInvoice is true. Nothing in this
        // method restores a fee once it is zeroed.
        boolean noInvoice = !this.invoiceInfo.needInvoice && !hasTranInvoice;
        if (noInvoice || this.invoiceInfo.invoiceType == 2) {
            this.expensesViewModel.invoiceDeliveryAmount.price.priceValue = 0L;
        }
        // The second flag is true only when a guarantee is required and the insurance
        // promotionType is not 1.
        this.expensesViewModel.calculateDisplayOrderPrice(this.isDisplayPrice, this.isGuaranteeRequired() && insuranceViewModel.promotionType != 1, isInsuranceModuleShown(), this.isPriceDisplayed);
    }

    /**
     * Returns true as soon as any top-level add-on option, or any child of one, has a
     * selectedCount above 0; an empty option list gives false. Children are scanned only under
     * parents whose own count is 0, which misses nothing because a selected parent returns at
     * once.
     */
    public boolean hasSelectedOption() {
        if (ASMUtils.getInterface("b647156162976c3094e974ed53102443", 4) != null) {
            return (Boolean) ASMUtils.getInterface("b647156162976c3094e974ed53102443", 4).accessFunc(4, new Object[0], this);
        }
        for (HotelOptionInformation option : optionInfo.addOptionList) {
            if (option.selectedCount > 0) {
                return true;
            } else {
                for (HotelOptionInformation hotelOption : option.childOptionInfoList) {
                    if (hotelOption.selectedCount > 0) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * True only when all three hold: the ladder-guarantee flag is set, the pay type is PP or the
     * selected guarantee has one, and ladderType is not 2. Example: flag on, FG, hasGuarantee true
     * and ladderType 1 gives true, while the same inputs with ladderType 2 give false. The
     * selected guarantee is read before any check, so it must not be null.
     */
    public boolean isGuaranteeRequired() {
        if (ASMUtils.getInterface("b647156162976c3094e974ed53102443", 5) != null) {
            return (Boolean) ASMUtils.getInterface("b647156162976c3094e974ed53102443", 5).accessFunc(5, new Object[0], this);
        }
        boolean flag = false;
        int ladderType = this.expensesViewModel.selectGuranteeInformation.ladderType;
        if (this.isHasLadderGuarantee && (this.payType == HotelPayTypeEnum.PP || this.expensesViewModel.selectGuranteeInformation.hasGuarantee) && ladderType != 2) {
            flag = true;
        }
        return flag;
    }

    /**
     * Both showModule and isOpened must be true. The result is the third flag refreshOrderPrice
     * passes to the price calculation.
     */
    public boolean isInsuranceModuleShown() {
        if (ASMUtils.getInterface("b647156162976c3094e974ed53102443", 6) != null) {
            return (Boolean) ASMUtils.getInterface("b647156162976c3094e974ed53102443", 6).accessFunc(6, new Object[0], this);
        }
        return this.accidentInsuranceModel.showModule && this.accidentInsuranceModel.isOpened;
    }

    /**
     * Needs a guarantee as judged by isGuaranteeRequired and insurances offered on
     * expensesViewModel, so it inherits that method's non-null requirement on the selected
     * guarantee.
     */
    public boolean isInsuranceSelectable() {
        if (ASMUtils.getInterface("b647156162976c3094e974ed53102443", 7) != null) {
            return (Boolean) ASMUtils.getInterface("b647156162976c3094e974ed53102443", 7).accessFunc(7, new Object[0], this);
        }
        return this.isGuaranteeRequired() && this.expensesViewModel.hasInsurances;
    }

    /**
     * Converts a response amount into a fresh view model, and a null amount yields a default one.
     * A priceValue of -1 is treated as absent and leaves the default price, while currency and
     * exchange are copied for any non-null amount. The handler call passes null as the receiver
     * because the method is static.
     */
    public static HotelTinyPriceViewModel toTinyPriceViewModel(AmountType amountType) {
        if (ASMUtils.getInterface("b647156162976c3094e974ed53102443", 8) != null) {
            return (HotelTinyPriceViewModel) ASMUtils.getInterface("b647156162976c3094e974ed53102443", 8).accessFunc(8, new Object[]{amountType}, null);
        }
        HotelTinyPriceViewModel hotelTinyPriceViewModel = new HotelTinyPriceViewModel();
        if (amountType != null) {
            if (amountType.price.priceValue != -1L) {
                hotelTinyPriceViewModel.price.priceValue = amountType.price.priceValue;
            }
            hotelTinyPriceViewModel.currency = amountType.currency;
            hotelTinyPriceViewModel.exchange = amountType.exchange;
        }
        return hotelTinyPriceViewModel;
    }

    /**
     * True only when roomNum is 2; every other value, including the default 1, gives false.
     */
    public boolean isOverSea() {
        if (ASMUtils.getInterface("b647156162976c3094e974ed53102443", 9) != null) {
            return (Boolean) ASMUtils.getInterface("b647156162976c3094e974ed53102443", 9).accessFunc(9, new Object[0], this);
        }
        return this.roomNum == 2;
    }

    /**
     * Joins bed info, optional bandwidth text and breakfast text with no separators except a
     * full-width comma after bandwidth. Example: bed "1 king", bandwidth "WiFi" with additional
     * "free", breakfast "2 meals" gives "1 kingWiFifree，2 meals".
     */
    private String buildRoomDescription() {
        if (ASMUtils.getInterface("b647156162976c3094e974ed53102443", 10) != null) {
            return (String) ASMUtils.getInterface("b647156162976c3094e974ed53102443", 10).accessFunc(10, new Object[0], this);
        }
        HotelRoomInfoWrapper roomInfoWrapper = this.roomInfo;
        String text = roomInfoWrapper.getBedInfo().toString();
        RoomBasicViewModel bandwidthInfo = roomInfoWrapper.getRoomDialogWrapper().getBandWidthInfo();
        // Bandwidth text, and its comma, is added only when itemValue is non-empty.
        if (bandwidthInfo != null && !TextUtils.isEmpty(bandwidthInfo.itemValue)) {
            if (bandwidthInfo != null) {
                text = text + bandwidthInfo.itemValue;
                text = text + bandwidthInfo.additionalInfo;
            }

            text = text + "，";
        }

        // Breakfast text comes from the first daily price, but the room's own breakfast info
        // replaces it whenever that is non-empty. If both are empty, nothing is appended.
        String breakfastRemark = "";
        if (!this.expensesViewModel.dailyPriceList.isEmpty() && this.expensesViewModel.dailyPriceList.size() > 0) {
            breakfastRemark = this.expensesViewModel.dailyPriceList.get(0).breakfastRemark;
        }

        if (StringUtil.emptyOrNull(breakfastRemark)) {
            breakfastRemark = "";
        }

        CharSequence breakfastInfo = roomInfoWrapper.getBreakfastInfo();
        if (!TextUtils.isEmpty(breakfastInfo)) {
            breakfastRemark = breakfastInfo.toString();
        }

        if (!StringUtil.emptyOrNull(breakfastRemark)) {
            text = text + breakfastRemark;
        }

        return text;
    }

    /**
     * Returns the "guranteeRemark" property of the selected guarantee's JSON remark, spelled as
     * the JSON key is.
     */
    public String getGuaranteeRemark() {
        if (ASMUtils.getInterface("b647156162976c3094e974ed53102443", 11) != null) {
            return (String) ASMUtils.getInterface("b647156162976c3094e974ed53102443", 11).accessFunc(11, new Object[0], this);
        }
        return getGuaranteeJsonValue("guranteeRemark");
    }

    /**
     * Returns the "guranteePayment" property; fillPaymentInfo uses it for the guarantee message.
     */
    public String getGuaranteePaymentRemark() {
        if (ASMUtils.getInterface("b647156162976c3094e974ed53102443", 12) != null) {
            return (String) ASMUtils.getInterface("b647156162976c3094e974ed53102443", 12).accessFunc(12, new Object[0], this);
        }
        return getGuaranteeJsonValue("guranteePayment");
    }

    // Reads one property from the JSON held in the selected guarantee's remark.
    public String getGuaranteeJsonValue(String property) {
        if (ASMUtils.getInterface("b647156162976c3094e974ed53102443", 13) != null) {
            return (String) ASMUtils.getInterface("b647156162976c3094e974ed53102443", 13).accessFunc(13, new Object[]{property}, this);
        }
        String ret = this.expensesViewModel.selectGuranteeInformation.guranteeRemark;
        // A null or empty remark yields "". Text that is not valid JSON prints the exception and
        // returns the raw remark unchanged, and a missing property yields "" through optString.
        if (StringUtil.emptyOrNull(ret)) {
            ret = "";
        } else {
            try {
                JSONObject json = new JSONObject(ret);
                ret = json.optString(property);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return ret;
    }

    /**
     * Plain accessor; subChannel is also public, so callers may bypass this pair.
     */
    public String getSubChannel() {
        return subChannel;
    }

    public void setSubChannel(String subChannel) {
        this.subChannel = subChannel;
    }
}

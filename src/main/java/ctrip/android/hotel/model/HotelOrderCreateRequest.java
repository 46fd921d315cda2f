/*
 * Gathers everything the booking page sends to create an order. That covers hotel and city, room
 * and nightly prices, totals, contact and remarks, coordinates, promotions and red packets,
 * guarantee amounts, invoice, insurances, membership data and booking limits. The constructor tags
 * the request with a service code. Every field starts as an empty string, zero, false, an empty
 * list or a freshly built object, so a sender fills only what applies and meets no null unless it
 * assigns one.
 */
package ctrip.android.hotel.model;

import ctrip.android.hotel.model.model.BasicCoordinate;
import ctrip.android.hotel.model.model.FireflyRedPacketInfo;
import ctrip.android.hotel.model.model.GroupVipRegistInfo;
import ctrip.android.hotel.model.model.HotelAuditRoomInformation;
import ctrip.android.hotel.model.model.HotelInsurancesBaseInformation;
import ctrip.android.hotel.model.model.HotelInsurancesBaseInformationV2;
import ctrip.android.hotel.model.model.HotelMemberPointReward;
import ctrip.android.hotel.model.model.HotelOrderContactInformation;
import ctrip.android.hotel.model.model.HotelOrderInvoice;
import ctrip.android.hotel.model.model.HotelOrderRemark;
import ctrip.android.hotel.model.model.HotelSpecialPaymentSwitch;
import ctrip.android.hotel.model.model.HotelStoreProductPost;
import ctrip.android.hotel.model.model.HotelTinyPrice;
import ctrip.android.hotel.model.model.OutlandRoomInfo;
import ctrip.android.hotel.model.model.PPDiscountRules;
import ctrip.android.hotel.model.model.PreOrderOperationInfo;
import ctrip.android.hotel.model.model.ProtocolPayment;
import ctrip.android.hotel.model.model.RePurchaseInfo;
import ctrip.android.hotel.model.model.SpecialPromotion;
import ctrip.android.hotel.model.model.TotalPrice;
import ctrip.android.hotel.model.model.TupleRoomInfo;
import ctrip.business.CtripBusinessBean;
import ctrip.business.handle.PriceType;
import java.util.ArrayList;

/**
 * Creates the order from the booking page.
 */
public class HotelOrderCreateRequest extends CtripBusinessBean implements Cloneable {
    public HotelOrderCreateRequest() {
        // Domestic code; senders switch overseas orders to 15000301.
        super.realServiceCode = "17000301";
    }

    public int cityID = 0;
    public int hotelID = 0;
    public String sequenceID = "";
    public String passToOrderCreation = "";
    public OutlandRoomInfo roomInfo = new OutlandRoomInfo();
    /**
     * Same element type as HotelBookCheckRequest.roomPriceList and BookRatePlanInfo.roomPriceList,
     * so the checked nightly prices can be passed along unchanged.
     */
    public ArrayList<HotelTinyPrice> roomPriceList = new ArrayList<>();
    public TotalPrice priceInfo = new TotalPrice();
    public HotelOrderContactInformation contactInformation = new HotelOrderContactInformation();
    public ArrayList<HotelOrderRemark> remarkList = new ArrayList<>();
    public String customerRemark = "";
    /**
     * An int bitmap of its own, separate from those on HotelBookCheckRequest and BookCheckInfo. It
     * holds at most 32 flags, and 0 means none are set.
     */
    public int controlBitMap = 0;
    public String clientDetailInfo = "";
    /**
     * coordinateItem and hotelCoordinateInfo are two distinct BasicCoordinate objects, each built
     * fresh, so writing one never alters the other.
     */
    public BasicCoordinate coordinateItem = new BasicCoordinate();
    public BasicCoordinate hotelCoordinateInfo = new BasicCoordinate();
    public String allianceInfo = "";
    public ArrayList<SpecialPromotion> specialPromotions = new ArrayList<>();
    public FireflyRedPacketInfo redPacketInfo = new FireflyRedPacketInfo();
    public boolean isPartialPayment = false;
    public int hotelFeatureType = 0;
    public ArrayList<RePurchaseInfo> rePurchase = new ArrayList<>();
    public String deductPrice = "";
    public int deductMileage = 0;
    /**
     * A long here, while HotelBookCheckRequest.originalOrderID is a String, so a value moved
     * between them must be converted.
     */
    public long oriOrderID = 0;
    public ArrayList<HotelAuditRoomInformation> auditRoomList = new ArrayList<>();
    public String minPriceRoomTraceInfo = "";
    public String groupVipRegistTel = "";
    public GroupVipRegistInfo groupVipRegistInfo = new GroupVipRegistInfo();
    public PreOrderOperationInfo preOrderOperationInfo = new PreOrderOperationInfo();
    public ArrayList<HotelSpecialPaymentSwitch> specialPaymentSwitch = new ArrayList<>();
    public boolean isUrgentOrder = false;
    public String sourceType = "";
    public ArrayList<PPDiscountRules> pPDiscountRules = new ArrayList<>();
    public String adHotelTraceId = "";
    public boolean valSpecial = false;
    public boolean isSuperMemberTrialSelected = false;
    public HotelMemberPointReward memberPointReward = new HotelMemberPointReward();
    /**
     * An int flag; the amounts themselves live in guranteeAmount and guranteeAmountCNY, which are
     * two separate PriceType objects.
     */
    public int gurantee = 0;
    public PriceType guranteeAmount = new PriceType();
    public PriceType guranteeAmountCNY = new PriceType();
    public HotelOrderInvoice invoiceInformation = new HotelOrderInvoice();
    /**
     * insurancesList and insurancesTypes hold different element types,
     * HotelInsurancesBaseInformation and HotelInsurancesBaseInformationV2, and neither list is
     * derived from the other inside this bean.
     */
    public ArrayList<HotelInsurancesBaseInformation> insurancesList = new ArrayList<>();
    public ArrayList<HotelInsurancesBaseInformationV2> insurancesTypes = new ArrayList<>();
    public TupleRoomInfo tupleRoomInfo = new TupleRoomInfo();
    public String sourceFromTag = "";
    public boolean isAnonymous = false;
    /**
     * Per HotelLimitInfo, a bookingLimit of 2 asks for a member code, which is carried in
     * limitCondition. Both fields start at 0 and empty.
     */
    public HotelLimitInfo hotelLimitInfo = new HotelLimitInfo();
    public boolean isPregnantInsurance = false;
    public ProtocolPayment protocolPayment = new ProtocolPayment();
    public ArrayList<HotelStoreProductPost> storeProductPost = new ArrayList<>();
}

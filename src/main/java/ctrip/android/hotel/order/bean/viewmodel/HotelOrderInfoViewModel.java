/*
 * Holds one hotel order's display state as public fields that callers read directly.
 * setInfoByResponse copies and derives these fields from a HotelOrderDetailSearchResponse. clean
 * puts many of them back to empty strings, zeros or new objects. setInfoByResponse also refills a
 * private entrance cache through replaceEntranceList, which getEntranceByType then searches. Every
 * method first checks for a registered replacement under its own index; if one exists, it gets the
 * arguments and this object, and the local body is skipped.
 */
package ctrip.android.hotel.order.bean.viewmodel;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.hotel.model.HotelOrderDetailSearchResponse;
import ctrip.android.hotel.model.model.BasicCoordinate;
import ctrip.android.hotel.model.model.HotelCustomeRemark;
import ctrip.android.hotel.model.model.HotelEntranceInformation;
import ctrip.android.hotel.model.model.HotelImageUploadSwitchInfomation;
import ctrip.android.hotel.model.model.HotelPromotionItem;
import ctrip.android.hotel.model.model.HotelPromotionTypeEnum;
import ctrip.android.hotel.model.model.InvoiceInformation;
import ctrip.android.hotel.model.model.OrderOptionalModel;
import ctrip.android.hotel.model.model.OrderStatusPackage;
import ctrip.android.hotel.model.model.RefundInfomationPackage;
import ctrip.android.hotel.model.model.TelephoneInformation;
import ctrip.android.hotel.order.orderfill.sender.OrderRequestBuilder;
import ctrip.android.hotel.viewmodel.hotel.viewmodel.HotelTinyPriceViewModel;
import ctrip.android.hotel.viewmodel.utils.HotelDefine;
import ctrip.business.ViewModel;
import ctrip.business.handle.PriceType;
import ctrip.foundation.util.StringUtil;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 酒店订单中的实体类整合到一个ViewModel
 */

public class HotelOrderInfoViewModel extends ViewModel {
    public static final int ROBOT_ICON_SHOW = 0;
    public static final int ROBOT_ICON_NOSHOW = 1;
    // **********************************************
    // 酒店基本信息+时间+在哪里+状态
    public int cityID = 0;
    public String cityName = "";
    public long orderID = 0;
    public long oriOrderID;
    public String lateArrTime = "";
    public String guaranteeInfo = "";
    /**
     * setInfoByResponse replaces this with the response's own package object rather than filling
     * it in place, and clean does not reset it.
     */
    public OrderStatusPackage orderStatusPackage = new OrderStatusPackage();
    public String orderStatusRemark = "";

    // 预订人基本信息
    public String passengers = "";
    public String contactPhone = "";
    public String countryCode = "";
    public String contactEmail = "";

    //酒店额外信息
    public String specialRemark = "";
    /**
     * Set from the last other-remark whose title equals "bedtype", ignoring case; if no remark
     * matches, the earlier value stays.
     */
    public String bedRemark = "";
    /**
     * Replaced by the response's otherRemarkList only when that list is non-empty, so an empty or
     * null list keeps the previous entries.
     */
    public ArrayList<HotelCustomeRemark> outerRemarkList = new ArrayList<>();

    // 优惠信息
    public HotelTinyPriceViewModel backAmount = new HotelTinyPriceViewModel();
    public HotelCouponTicketInfoViewModel couponTicketModel = new HotelCouponTicketInfoViewModel();// 优惠券信息
    public String guaranteeMessage = "";

    // 选Optional
    public ArrayList<OrderOptionalModel> orderOptionalList = new ArrayList<>();

    // 保险信息
    public HotelInsurancesInformationViewmModel insurancesInfoModel = new HotelInsurancesInformationViewmModel();

    //订单提醒和取消原因
    public String orderNonsupportRemark = "";// 入住人提醒信息
    public String rebateToastRemark = "";//返现提醒信息
    public ArrayList<String> refundRemarkList = new ArrayList<>();

    //发票信息
    public InvoiceInformation invoiceModel = new InvoiceInformation();
    /**
     * True only when the response invoice has invoiceType 1.
     */
    public boolean isUseEVoucher;
    public RefundInfomationPackage refundInfoPackageModel = new RefundInfomationPackage();

    public ArrayList<String> promotionRemarkList = new ArrayList<>();//新的活动话术

    public String checkInDate = "";//入住日期
    public String checkOutDate = "";//离店日期
    public String localDateDesc = "";
    public int hotelID = 0;
    public int masterHotelID = 0;
    public String hotelName = "";
    public String maskedHotelName = "";
    public int roomQuantity = 0;
    /** The breakfast of the booked room, as the detail answer writes it. */
    public String breakfast = "";

    // 电话
    public String hotelTelephone = "";
    /**
     * setInfoByResponse clears and refills this list in place with each telephoneNo, so code
     * holding the list sees the new numbers; clean swaps in a new list instead.
     */
    public ArrayList<String> hotelTelephoneList = new ArrayList<>();

    // 位置
    public String hotelAddress = "";
    public String localAddress = "";
    public ArrayList<BasicCoordinate> coordinateItemList = new ArrayList<BasicCoordinate>();
    public ArrayList<BasicCoordinate> startCoordinateItemList = new ArrayList<BasicCoordinate>();
    public String startPointName = "";
    /**
     * Points at the response's serviceEntranceList and may be null; cachedEntranceList holds a
     * separate list of the same entries.
     */
    public ArrayList<HotelEntranceInformation> serviceEntranceList;//酒店服务入口

    //自助服务点击后的链接
    public String selfServiceURL = "";
    public String selfServiceTitle = "";
    public String lastCancelTime;
    /**
     * 服务url类型，由flag决定
     */
    public int isServiceURLType = 0;
    public String entranceSubTitle = "";
    /**
     * Each setInfoByResponse replaces this with a fresh empty entrance, then with the last type-5
     * entrance that has a non-empty title.
     */
    public HotelEntranceInformation selectRoomOnLine = new HotelEntranceInformation();

    // 电子凭证失败提示信息
    public String ticketFailMsg = "";

    // 是否可以预付，true 表示可以
    public boolean isCanPrePay = false;
    //若不能预付的提示信息
    public String prePayAlterMsg = "";

    /**
     * 酒店类型
     */
    public int hotelCategoryType = 0;
    //订单取消信息
    public OrderCancelInfoViewModel hotelOrderCancelViewModel = new OrderCancelInfoViewModel();

    //酒店图片上传开关
    public HotelImageUploadSwitchInfomation hotelImageUploadSwitchInfomation = new HotelImageUploadSwitchInfomation();

    // 解冻提示文案
    public String guaranteeThawRemark = "";

    //用户登录提示信息
    public String userSignInRemark = "";
    //留言入口
    public HotelEntranceInformation leaveMsgModel = new HotelEntranceInformation();

    //订单重新预订入口文字提示
    public ArrayList<String> rePurchaseInfoList = new ArrayList<>();

    //发票是否可点
    public HotelEntranceInformation invoicePayStatus = new HotelEntranceInformation();

    //酒店 NPS
    public HotelEntranceInformation netPromoterScoreModel = new HotelEntranceInformation();

    /**
     * Searched by getEntranceByType and refilled by replaceEntranceList. It is never reassigned in
     * this class, so the list object itself serves as the lock for both reads and refills.
     */
    private ArrayList<HotelEntranceInformation> cachedEntranceList=new ArrayList<>();


    /**
     * Clearing and refilling under one lock means a concurrent getEntranceByType sees either the
     * old entries or the new ones, never a half-built list.
     */
    private void replaceEntranceList(ArrayList<HotelEntranceInformation> list){

        // If a replacement is registered under index 1, it receives the list and this object
        // instead of running the body below.
        if(ASMUtils.getInterface("cf71d9a94a76c03c116b5d2614862ab4",1)!=null) {
            ASMUtils.getInterface("cf71d9a94a76c03c116b5d2614862ab4", 1).accessFunc(1, new Object[]{list}, this);
            return;
        }

        // A null list leaves the cache empty. The
        // cache gets a copy of the entries, so later changes to the list object itself are not
        // seen by lookups.
        synchronized (cachedEntranceList){
            cachedEntranceList.clear();
            if (list != null) {
                cachedEntranceList.addAll(list);
            }
        }
    }

    /**
     * Returns the first cached entrance whose entranceType matches, or null when none matches or
     * before any response was applied. For example, with cached types [1, 5, 5], a lookup of 5
     * returns the first type-5 entry.
     */
    public HotelEntranceInformation getEntranceByType(int entranceType){

        // Index 2 replacement gets the boxed type and returns the entrance in place of the scan
        // below.
        if(ASMUtils.getInterface("cf71d9a94a76c03c116b5d2614862ab4",2)!=null) {
            return (HotelEntranceInformation) ASMUtils.getInterface("cf71d9a94a76c03c116b5d2614862ab4", 2).accessFunc(2, new Object[]{new Integer(entranceType)}, this);
        }

        synchronized (cachedEntranceList){
            for (HotelEntranceInformation item : cachedEntranceList) {
                if(item.entranceType==entranceType){
                    return item;
                }
            }

            return null;
        }
    }



    /**
     * Lists are replaced with new ones rather than cleared, so a list handed out earlier keeps its
     * contents after clean.
     */
    @Override
    public void clean() {
        // **********************************************
        // 酒店基本信息+时间+在哪里+状态

        if(ASMUtils.getInterface("cf71d9a94a76c03c116b5d2614862ab4",3)!=null) {
            // Index 3 replacement runs instead of the resets below.
            ASMUtils.getInterface("cf71d9a94a76c03c116b5d2614862ab4", 3).accessFunc(3, new Object[]{}, this);
            return;
        }

        cityID = 0;
        cityName = "";
        orderID = 0;
        oriOrderID = 0;
        checkInDate = "";
        checkOutDate = "";
        hotelID = 0;
        hotelName = "";
        roomQuantity = 0;
        breakfast = "";
        maskedHotelName = "";
        // 预订人基本信息
        passengers = "";
        contactPhone = "";
        contactEmail = "";
        countryCode = "";
        orderStatusRemark = "";
        // 发票信息
        invoiceModel = new InvoiceInformation();
        // 位置
        hotelAddress = "";
        localAddress = "";
        coordinateItemList = new ArrayList();
        //选Optional
        orderOptionalList = new ArrayList();
        // 其他信息，包括要求，备注
        lateArrTime = "";
        guaranteeInfo = "";
        specialRemark = "";

        // 电话
        hotelTelephone = "";
        hotelTelephoneList = new ArrayList();

        // 优惠信息
        backAmount = new HotelTinyPriceViewModel();
        couponTicketModel = new HotelCouponTicketInfoViewModel();
        guaranteeMessage = "";


        // 保险信息
        insurancesInfoModel=new HotelInsurancesInformationViewmModel();

        //订单提醒和取消原因
        orderNonsupportRemark = "";// 入住人提醒信息
        rebateToastRemark = "";//返现提醒信息
        refundRemarkList = new ArrayList();

        promotionRemarkList = new ArrayList();//新的活动话术


        //清掉自定义服务链接
        selfServiceURL="";
        selfServiceTitle = "";
        //电子凭证失败提示信息
        ticketFailMsg = "";
        hotelCategoryType = 0;
        //订单取消信息
        hotelOrderCancelViewModel = new OrderCancelInfoViewModel();
        //解冻提示文案
        guaranteeThawRemark = "";
        userSignInRemark = "";

        //发票可点击信息
        invoicePayStatus = new HotelEntranceInformation();

        netPromoterScoreModel=new HotelEntranceInformation();
    }

    /**
     * Copies scalar fields and several object references straight from rep, derives flags and text
     * from bit masks and keyed messages, and rebuilds the coupon, promotion and entrance views.
     * rep and its invoice, refundInfoPackage, orderStatusPackage, orderOptionals, remarkList and
     * orderPromotionList are dereferenced without checks, so all must be present.
     */
    public void setInfoByResponse(HotelOrderDetailSearchResponse rep) {

        // Index 4 replacement receives the response and skips all mapping below.
        if(ASMUtils.getInterface("cf71d9a94a76c03c116b5d2614862ab4",4)!=null) {
            ASMUtils.getInterface("cf71d9a94a76c03c116b5d2614862ab4", 4).accessFunc(4, new Object[]{rep}, this);
            return;
        }

        // 酒店基本信息+时间+状态
        cityID = rep.cityID;
        cityName = rep.cityName;
        orderID = rep.orderID;

        oriOrderID = rep.oriOrderId;
        checkInDate = rep.checkInDate;
        checkOutDate = rep.checkOutDate;
        localDateDesc = rep.localTimeTitle;
        hotelID = rep.hotelId;
        masterHotelID=rep.masterHotelId;
        hotelName = rep.hotelName;
        maskedHotelName = rep.maskedHotelName;
        roomQuantity = rep.quantity;
        breakfast = rep.breakfastProcedure;
        passengers = rep.passengers;
        contactPhone = rep.contactMobilephone;
        contactEmail = rep.contactEmail;
        countryCode = rep.countryCode;
        orderStatusPackage = rep.orderStatusPackage;
        refundInfoPackageModel = rep.refundInfoPackage;

        invoiceModel = rep.invoice;
        isUseEVoucher = rep.invoice.invoiceType == 1;

        hotelAddress = rep.hotelAddress;
        localAddress = rep.localAddress;
        coordinateItemList = rep.coordinateItemList;
        // Copied into a new list, so later edits to orderOptionalList do not change the response's
        // list.
        orderOptionalList = new ArrayList<OrderOptionalModel>(rep.orderOptionals);
        lastCancelTime = rep.lastCancelTime;
        lateArrTime = rep.lateArrTime;
        ArrayList<String> payTypeList = new ArrayList<>();
        if (!StringUtil.emptyOrNull(rep.payTypeRemark)) {
            String[] array = rep.payTypeRemark.split("\\|");
            if (array.length > 0) {
                Collections.addAll(payTypeList, array);
            }
        }
        guaranteeInfo = rep.guaranteeInfo;

        // Starts from the contact remark and appends each non-empty hotelDescription, with a comma
        // only when text already exists. For example, contactRemark "" with descriptions "A" and
        // "B" gives "A,B".
        String specialFeature = rep.contactRemark;
        for (HotelCustomeRemark remark : rep.remarkList) {
            if (remark != null && !StringUtil.emptyOrNull(remark.hotelDescription)) {
                if (!StringUtil.emptyOrNull(specialFeature)) {
                    specialFeature = specialFeature + ",";
                }
                specialFeature = specialFeature + remark.hotelDescription;
            }
        }
        specialRemark = specialFeature;


        if (rep.otherRemarkList != null && rep.otherRemarkList.size() > 0) {
            for (HotelCustomeRemark remark : rep.otherRemarkList) {
                if (remark != null && "bedtype".equalsIgnoreCase(remark.title)) {
                    bedRemark = remark.hotelDescription;
                }
            }
            outerRemarkList = rep.otherRemarkList;
        }


        // 酒店电话
        hotelTelephone = rep.hotelDisplayTelephone;
        hotelTelephoneList.clear();
        if (rep.hotelTelephoneList != null && rep.hotelTelephoneList.size() > 0) {
            for (TelephoneInformation item : rep.hotelTelephoneList) {
                hotelTelephoneList.add(item.telephoneNo);
            }
        }

        // 优惠信息
        double newbackAmount = StringUtil.toDouble(rep.backAmount);
        int newbackAmountInt = 0;
        if (newbackAmount > 0) {
            newbackAmountInt = (int) Math.round(newbackAmount * 100);
        }

        // Refund status 6 suppresses the cash-back price, and so does a zero amount; in either
        // case backAmount keeps what it held before.
        boolean useActivity = rep.refundInfoPackage.status != 6;
        if (useActivity && newbackAmountInt > 0) {
            backAmount.price = new PriceType(newbackAmountInt);
            backAmount.currency = "RMB";
            int newdays = rep.orderStatusPackage.orderStatus;
        }
        // The coupon view is cleared first. Only the first non-null promotion of type Y fills it,
        // because the loop breaks right after.
        couponTicketModel.clean();
        for (HotelPromotionItem item : rep.orderPromotionList) {
            if (item == null) {
                continue;
            }
            if (item.type == HotelPromotionTypeEnum.Y) {
                couponTicketModel.hasCouponActivity = true;

                // Bit 0x01 of itemType takes precedence over 0x02, so itemType 3 gives
                // ImmediatelyCoupon. With neither bit set, couponType keeps its cleaned value.
                if ((item.additionalInfo.itemType & 0x01) == 0x01) {
                    couponTicketModel.couponType = HotelDefine.CouponItemType.ImmediatelyCoupon;
                } else if ((item.additionalInfo.itemType & 0x02) == 0x02) {
                    couponTicketModel.couponType = HotelDefine.CouponItemType.DelayCoupon;
                }

                // flagBitMap follows the same precedence: bit 0x01 gives AmountCoupon even when
                // 0x02 is also set.
                if ((item.additionalInfo.flagBitMap & 0x01) == 0x01) {
                    couponTicketModel.couponAmountType = HotelDefine.CouponAmountType.AmountCoupon;
                } else if ((item.additionalInfo.flagBitMap & 0x02) == 0x02) {
                    couponTicketModel.couponAmountType = HotelDefine.CouponAmountType.GiftCoupon;
                }
                couponTicketModel.couponAmount.price = item.amount;
                couponTicketModel.couponAmount.currency = "RMB";
                couponTicketModel.couponTitle = item.additionalInfo.title;

                // Segments of itemValue are joined with newlines, so "a|b|c" becomes "a\nb\nc".
                // Leading empty segments are dropped because description is still empty, and split
                // drops trailing empty ones.
                String description = "";
                if (!StringUtil.emptyOrNull(item.itemValue)) {
                    String[] segments = item.itemValue.split("\\|");
                    if (segments.length > 0) {
                        for (String segment : segments) {
                            if (description.length() > 0) {
                                description = description + "\n" + segment;
                            } else {
                                description = segment;
                            }
                        }
                    }
                }

                couponTicketModel.couponDescription = description;
                couponTicketModel.isCheckDevice = item.additionalInfo.isCheckDevice;
                couponTicketModel.isCheckSign = item.additionalInfo.isCheckSign;
                couponTicketModel.couponCode = item.additionalInfo.code;
                break;
            }
        }
        // Extracts the value stored under the key GuaranteeMessage in the response's extension
        // text.
        guaranteeMessage = StringUtil.handleExtensionStrToGetValue(rep.extension, "GuaranteeMessage");

        // 仅在酒店状态为2或设置了担保相关标志位时保留担保信息
        if (rep.hotelStatus != 2 &&
                ((rep.flag & 0x04) != 0x04) &&
                ((rep.flag & 0x10) != 0x10)) {
            // For example, hotelStatus 1 with flag 0x01 reaches this line and loses the message,
            // while flag 0x10 or 0x14 would keep it.
            guaranteeMessage = "";
        }

        // 保险信息
        insurancesInfoModel.clean();
        insurancesInfoModel.setInfoByResponse(rep);

        //订单提醒和取消原因
        orderNonsupportRemark = OrderRequestBuilder.findMessageByKey(rep.orderMessageList, 5);
        rebateToastRemark = OrderRequestBuilder.findMessageByKey(rep.orderMessageList, 8);
        refundRemarkList = new ArrayList();
        String refundReason = OrderRequestBuilder.findMessageByKey(rep.orderMessageList, 10);
        if (!StringUtil.emptyOrNull(refundReason)) {
            // The refund text is pipe-separated, so "a|b" gives two entries; split drops trailing
            // empty segments but keeps empty ones in the middle.
            String[] array = refundReason.split("\\|");
            Collections.addAll(refundRemarkList, array);
        }

        ticketFailMsg = OrderRequestBuilder.findMessageByKey(rep.orderMessageList, 11);

        // Collects only GB-type promotions with a non-empty itemValue, in response order.
        promotionRemarkList = new ArrayList();//新的活动话术
        for (HotelPromotionItem item : rep.orderPromotionList) {
            if (item == null) {
                continue;
            }
            if (item.type == HotelPromotionTypeEnum.GB) {
                if (!StringUtil.emptyOrNull(item.itemValue)) {
                    promotionRemarkList.add(item.itemValue);
                }
            }
        }
        // Collects RePurchase-type promotions the same way in a separate pass over the same list.
        rePurchaseInfoList = new ArrayList<>();
        for (HotelPromotionItem item : rep.orderPromotionList) {
            if (item == null) {
                continue;
            }
            if (item.type == HotelPromotionTypeEnum.RePurchase) {
                if (!StringUtil.emptyOrNull(item.itemValue)) {
                    rePurchaseInfoList.add(item.itemValue);
                }
            }
        }


        //服务url类型
        if ((rep.flag & 0x20000000) == 0x20000000) {
            isServiceURLType = 1;
        } else isServiceURLType = 0;


        //服务类入口
        selfServiceURL = "";
        selfServiceTitle = "";
        selectRoomOnLine = new HotelEntranceInformation();

        // The cache is refreshed before the loop, and a null list empties it.
        replaceEntranceList(rep.serviceEntranceList);

        if (null != rep.serviceEntranceList && rep.serviceEntranceList.size() > 0) {
            // Each matching entrance overwrites the previous one, so the last match of each kind
            // wins. Type 1 needs a URL; types 5, 6 and 7 need a title; type 8 has no extra
            // condition. The cache was filled with these same item objects, so the score forced to
            // -1 on a type-8 item is also seen through getEntranceByType.
            for (HotelEntranceInformation item : rep.serviceEntranceList) {
                //自定义服务入口
                if (item != null && item.entranceType == 1 && !StringUtil.emptyOrNull(item.entranceURL)) {
                    selfServiceURL = item.entranceURL;
                    selfServiceTitle = item.entranceTitle;

                    //自定义链接的小标题
                    entranceSubTitle = item.entranceSubTitle;
                }
                //在线选房入口
                if (item != null && item.entranceType == 5 && !StringUtil.emptyOrNull(item.entranceTitle)) {
                    selectRoomOnLine = item;
                }

                if(item != null && (item.entranceType==6||7==item.entranceType) && !StringUtil.emptyOrNull(item.entranceTitle)){
                    invoicePayStatus = item;
                }

                if(item != null && item.entranceType==8){
                    item.netPromoterScore.score=-1;
                    netPromoterScoreModel = item;
                }
            }

        }
        serviceEntranceList=rep.serviceEntranceList;


        // Bit 0x8000 of the flag allows prepayment, and message key 12 supplies the alert text.
        isCanPrePay = (0x8000 & rep.flag) == 0x8000;
        prePayAlterMsg = OrderRequestBuilder.findMessageByKey(rep.orderMessageList, 12);
        // hotelDataType 4 maps to category 1, and any other value maps to 0.
        hotelCategoryType = rep.hotelDataType == 4 ? 1 : 0;


        hotelOrderCancelViewModel.fillFromResponse(rep);
        hotelImageUploadSwitchInfomation = rep.hotelImageUploadSwitchInfo;

        guaranteeThawRemark = OrderRequestBuilder.findMessageByKey(rep.orderMessageList, 14);
        userSignInRemark = OrderRequestBuilder.findMessageByKey(rep.orderMessageList, 15);
    }

}

/*
 * Holds the promotion state of the hotel order booking page and turns it into discount totals, fee
 * entries and display flags. initFromRequest records the hotel id and loads firefly red-packet
 * data. handleBookingCheckResponse then calls clean(), splits the response's
 * HotelReservationPromotion into coupons, special promotions, points, rewards and display texts,
 * and last decides whether the promotion tip shows. getFee, getTotalCoupon, getConsumptionFee and
 * the caculate methods only read these fields, so they reflect the last handled response plus the
 * user's coupon or reward choice. Most methods first ask ASMUtils.getInterface for a dispatcher
 * under one class key and their own index, and forward the call to it when one exists.
 */
package ctrip.android.hotel.order.orderbooking.model.viewmodel;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.hotel.common.HotelOrderPageRequest;
import ctrip.android.hotel.model.HotelRoomReservationInfoResponse;
import ctrip.android.hotel.model.model.FireflyRedPacketInfo;
import ctrip.android.hotel.model.model.HotelDisplayInfo;
import ctrip.android.hotel.model.model.HotelMemberPointReward;
import ctrip.android.hotel.model.model.HotelMemberPointRewardItem;
import ctrip.android.hotel.model.model.HotelOrderTicketGift;
import ctrip.android.hotel.model.model.HotelPayTypeEnum;
import ctrip.android.hotel.model.model.HotelPromotionItem;
import ctrip.android.hotel.model.model.HotelPromotionTypeEnum;
import ctrip.android.hotel.model.model.HotelReservationPromotion;
import ctrip.android.hotel.model.model.HotelRewardEntity;
import ctrip.android.hotel.model.model.HotelTinyPrice;
import ctrip.android.hotel.model.model.HotelUserRoomReward;
import ctrip.android.hotel.model.model.MileageInfo;
import ctrip.android.hotel.model.model.PPDiscountRules;
import ctrip.android.hotel.model.model.PointsGetInfo;
import ctrip.android.hotel.model.model.RePurchaseInfo;
import ctrip.android.hotel.model.model.SpecialPromotion;
import ctrip.android.hotel.model.model.SuperMemberTrialInfo;
import ctrip.android.hotel.order.bean.viewmodel.HotelCouponItemViewModel;
import ctrip.android.hotel.order.bean.viewmodel.HotelCouponsSelectorViewModel;
import ctrip.android.hotel.storage.database.HotelDBUtils;
import ctrip.android.hotel.view.common.tools.HotelUtils;
import ctrip.android.hotel.viewmodel.hotel.viewmodel.HotelTinyPriceViewModel;
import ctrip.android.hotel.viewmodel.utils.HotelDefine;
import ctrip.business.ViewModel;
import ctrip.business.handle.PriceType;
import ctrip.business.login.CtripLoginManager;
import ctrip.foundation.util.StringUtil;

import ctrip.android.hotel.order.orderbooking.model.viewmodel.consumption.ConsumptionItem;
import ctrip.android.hotel.order.orderbooking.model.viewmodel.consumption.ConsumptionPriceState;
import ctrip.android.hotel.order.orderbooking.model.viewmodel.fee.FeeItem;
import ctrip.android.hotel.order.orderbooking.model.viewmodel.fee.FeePair;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.jivesoftware.smack.util.StringUtils;

/**
 * 订单页：优惠调料单（优惠券、红包、积分的展示和操作（计算）页面）的ViewModel。
 */
public class PromotionsViewModel extends ViewModel implements ConsumptionItem, FeeItem {

    /**************************************
     ***************Sub Model**************
     **************************************/
    //从预订页获取的优惠信息
    //获取token时返回的优惠信息
    private HotelReservationPromotion reservationPromotion = new HotelReservationPromotion();
    //优惠券信息：可用、不可用及隐藏的优惠券
    private HotelCouponsSelectorViewModel couponsSelector = new HotelCouponsSelectorViewModel();
    //是否要显示底部优惠券选择面板
    private boolean showCoupon = false;
    //是否能够使用积分:true为能，false为不能
    private boolean mileageAvailable = false;
    // 是否有返现或立减返活动
    private boolean straightBackActivity = false;
    /**
     * Item text of the last cash-back (type D) promotion item; computeTicketAndCoupon resets it to
     * "" on every run.
     */
    private String straightBackRemark = "";
    // 返现金额
    private PriceType couponAmount = new PriceType();
    //是否有特殊促销
    private SpecialPromotion specialPromotion = new SpecialPromotion();
    //是否有返现活动
    private final ArrayList<SpecialPromotion> immediatePromotionList = new ArrayList<>();
    //是否有Prime福利
    private SpecialPromotion primeBenefit = new SpecialPromotion();
    // 是否有积分
    private MileageInfo mileageInfo = new MileageInfo();
    //促销文案（开房人数，再次购买某商品）
    private HotelDisplayInfo hotelDisplayInfo = new HotelDisplayInfo();
    //再次购买文案
    private ArrayList<RePurchaseInfo> rePurchaseList = new ArrayList<>();
    //再次购买提示文案
    private String rePurchaseTip = "";
    //礼金 （数量、金额要详细列出来）
    private HotelUserRoomReward roomReward = new HotelUserRoomReward();
    //被选中的礼金对象
    private HotelRewardEntity selectedRoomReward = new HotelRewardEntity();
    //取消选中礼金时置为true
    private Boolean isNotUsedReward = false;
    //最终参与计算的优惠金额的总和（积分、优惠券、立减等）
    private final FeePair feeResult = new FeePair();
    //火萤红包
    private FireflyRedPacketInfo fireflyRedPacketInfo;
    //火萤红包文案
    private String fireflyTip = "";
    //是否是火萤酒店
    private boolean isFirefly = false;
    //特殊处理字段，用来进行最终的显示和计算
    private final ArrayList<SpecialPromotion> selectedSpecialPromotions = new ArrayList<>();
    //酒店ID，用于获取火萤红包
    private String hotelId;

    // 是否展示下面优惠券押金 tip
    private boolean showCouponTip = false;
    // 优惠&订单联动展示PPdiscount
    private ArrayList<PPDiscountRules> ppDiscountRules = new ArrayList<PPDiscountRules>();

    // 智享活动
    private PointsGetInfo pointsGetInfo;
    /**
     * Copied from the response as is; getUseCouponNoPointsTip turns a null or empty value into "".
     */
    private String useCouponNoPointsTip;

    // 滴滴打折
    private ArrayList<SpecialPromotion> didiPromotions = new ArrayList<>();

    // 价格调整
    private boolean refreshRoomPrice;

    /**
     * Special promotions of type 9, filled by handleBookingCheckResponse and emptied by clean().
     */
    private ArrayList<SpecialPromotion> servicePromotions = new ArrayList<>();

    // app端砍价活动描述
    private String bargainDesc = "";
    /**************************************
     ************Basic Flow Related*********
     **************************************/
    //数据预定页上下文的引用（临时）
    private OrderBookingReader context;

    /**
     * The context supplies the pay type and the member point reward to getFee and getTotalCoupon.
     * A null context drops the reward and member-point terms from those sums.
     */
    public PromotionsViewModel(OrderBookingReader context) {
        this.context = context;
    }

    /**
     * Must run before handleBookingCheckResponse, which reads isFirefly and hotelId to reload the
     * red packet. A request without selectRoomModel leaves isFirefly false and
     * fireflyRedPacketInfo unset.
     */
    void initFromRequest(HotelOrderPageRequest request) {
        // When ASMUtils.getInterface returns a dispatcher for this index, the arguments and this
        // are handed to it and the local body does not run; every method below follows the same
        // pattern with its own index.
        if (ASMUtils.getInterface("86fcce927307327e440c350a3b9f49f0", 1) != null) {
            ASMUtils.getInterface("86fcce927307327e440c350a3b9f49f0", 1).accessFunc(1, new Object[]{request}, this);
            return;
        }
        // The numeric hotelID is kept in string form, e.g. 12345 becomes "12345", and that string
        // is the key passed to HotelUtils.getFireflyHotel.
        hotelId = String.valueOf(request.hotelID);
        isFirefly = request.selectRoomModel != null && request.selectRoomModel.isFirefly();
        if (isFirefly) {
            fireflyRedPacketInfo = ctrip.android.hotel.view.common.tools.HotelUtils.getFireflyHotel(hotelId);
        }
    }

    /**************************************
     *****************Methods**************
     **************************************/
    public FireflyRedPacketInfo getFireflyRedPacketInfo() {
        // Null until initFromRequest loads it for a firefly hotel or clean() replaces it with a
        // new empty FireflyRedPacketInfo.
        return ASMUtils.getInterface("86fcce927307327e440c350a3b9f49f0", 2) != null ? (FireflyRedPacketInfo) ASMUtils.getInterface("86fcce927307327e440c350a3b9f49f0", 2).accessFunc(2, new Object[0], this) : fireflyRedPacketInfo;
    }

    //是否要显示优惠券选择面板
    public boolean showCouponWidget() {
        // Holds the result of buildCouponList, which is true as soon as any of the three coupon
        // lists has an item.
        return ASMUtils.getInterface("86fcce927307327e440c350a3b9f49f0", 3) != null ? ((Boolean) ASMUtils.getInterface("86fcce927307327e440c350a3b9f49f0", 3).accessFunc(3, new Object[0], this)).booleanValue() : showCoupon;
    }

    public HotelCouponsSelectorViewModel couponsViewModel() {
        return ASMUtils.getInterface("86fcce927307327e440c350a3b9f49f0", 4) != null ? (HotelCouponsSelectorViewModel) ASMUtils.getInterface("86fcce927307327e440c350a3b9f49f0", 4).accessFunc(4, new Object[0], this) : couponsSelector;
    }

    public boolean hasStraightBackActivity() {
        return ASMUtils.getInterface("86fcce927307327e440c350a3b9f49f0", 5) != null ? ((Boolean) ASMUtils.getInterface("86fcce927307327e440c350a3b9f49f0", 5).accessFunc(5, new Object[0], this)).booleanValue() : straightBackActivity;
    }


    /**
     * 返现金额
     */
    public PriceType usedCouponAmount() {
        if (ASMUtils.getInterface("86fcce927307327e440c350a3b9f49f0", 6) != null) {
            return (PriceType) ASMUtils.getInterface("86fcce927307327e440c350a3b9f49f0", 6).accessFunc(6, new Object[0], this);
        }
        // The body never returns null: a missing couponAmount is replaced by a fresh PriceType and
        // stored, so later callers share that instance until computeTicketAndCoupon assigns a new
        // one.
        if (couponAmount == null) {
            couponAmount = new PriceType();
        }
        return couponAmount;
    }


    /**
     * 砍价活动描述
     */
    public String getBargainDesc() {
        return ASMUtils.getInterface("86fcce927307327e440c350a3b9f49f0", 7) != null ? (String) ASMUtils.getInterface("86fcce927307327e440c350a3b9f49f0", 7).accessFunc(7, new Object[0], this) : bargainDesc;
    }

    public SpecialPromotion getSpecialPromotion() {
        return ASMUtils.getInterface("86fcce927307327e440c350a3b9f49f0", 8) != null ? (SpecialPromotion) ASMUtils.getInterface("86fcce927307327e440c350a3b9f49f0", 8).accessFunc(8, new Object[0], this) : specialPromotion;
    }

    //返现文案
    public String getStraightBackRemark() {
        return ASMUtils.getInterface("86fcce927307327e440c350a3b9f49f0", 9) != null ? (String) ASMUtils.getInterface("86fcce927307327e440c350a3b9f49f0", 9).accessFunc(9, new Object[0], this) : straightBackRemark;
    }

    public ArrayList<SpecialPromotion> getImmediatePromotionList() {
        return ASMUtils.getInterface("86fcce927307327e440c350a3b9f49f0", 10) != null ? (ArrayList) ASMUtils.getInterface("86fcce927307327e440c350a3b9f49f0", 10).accessFunc(10, new Object[0], this) : immediatePromotionList;
    }

    /**
     * 得到PrimeBenefit的整个文案字段，内部属性通过SpecialPromotion字段拿到
     */
    public SpecialPromotion getPrimeBenefit() {
        return ASMUtils.getInterface("86fcce927307327e440c350a3b9f49f0", 11) != null ? (SpecialPromotion) ASMUtils.getInterface("86fcce927307327e440c350a3b9f49f0", 11).accessFunc(11, new Object[0], this) : primeBenefit;
    }

    /**
     * 获取再次购买的数据
     */
    public ArrayList<RePurchaseInfo> getRePurchase() {
        return ASMUtils.getInterface("86fcce927307327e440c350a3b9f49f0", 12) != null ? (ArrayList) ASMUtils.getInterface("86fcce927307327e440c350a3b9f49f0", 12).accessFunc(12, new Object[0], this) : rePurchaseList;
    }

    /**
     * 获取积分的数据
     */
    public MileageInfo getMileageInfo() {
        return ASMUtils.getInterface("86fcce927307327e440c350a3b9f49f0", 13) != null ? (MileageInfo) ASMUtils.getInterface("86fcce927307327e440c350a3b9f49f0", 13).accessFunc(13, new Object[0], this) : mileageInfo;
    }

    /**
     * 开房以及入住日期文案
     */
    public HotelDisplayInfo getHotelDisplayInfo() {
        return ASMUtils.getInterface("86fcce927307327e440c350a3b9f49f0", 14) != null ? (HotelDisplayInfo) ASMUtils.getInterface("86fcce927307327e440c350a3b9f49f0", 14).accessFunc(14, new Object[0], this) : hotelDisplayInfo;
    }

    /**
     * 获取礼金 底部显示数据
     */
    public HotelUserRoomReward getRoomReward() {
        return ASMUtils.getInterface("86fcce927307327e440c350a3b9f49f0", 15) != null ? (HotelUserRoomReward) ASMUtils.getInterface("86fcce927307327e440c350a3b9f49f0", 15).accessFunc(15, new Object[0], this) : roomReward;
    }

    // 返回选中的礼金
    public HotelRewardEntity getSelectedRoomRewardEntity() {
        return ASMUtils.getInterface("86fcce927307327e440c350a3b9f49f0", 16) != null ? (HotelRewardEntity) ASMUtils.getInterface("86fcce927307327e440c350a3b9f49f0", 16).accessFunc(16, new Object[0], this) : selectedRoomReward;
    }

    /**
     * 被选中参与计算的优惠金额
     */
    public ArrayList<SpecialPromotion> getSpecialPromotionArrayList() {
        if (ASMUtils.getInterface("86fcce927307327e440c350a3b9f49f0", 17) != null) {
            return (ArrayList) ASMUtils.getInterface("86fcce927307327e440c350a3b9f49f0", 17).accessFunc(17, new Object[0], this);
        }
        // The didi promotions are copied when the response is parsed; any not yet in the list are
        // added here, at read time.
        if (didiPromotions != null && !didiPromotions.isEmpty()) {
            // handleBookingCheckResponse already copies every special promotion, didi ones
            // included, into selectedSpecialPromotions, so the contains check finds those same
            // objects and they are not added twice. The live field is returned, so changes made by
            // callers persist.
            for (SpecialPromotion didiPromotion : didiPromotions) {
                if (!selectedSpecialPromotions.contains(didiPromotion)) {
                    selectedSpecialPromotions.add(didiPromotion);
                }
            }
        }
        return selectedSpecialPromotions;
    }

    public boolean isShowCouponTip() {
        return ASMUtils.getInterface("86fcce927307327e440c350a3b9f49f0", 18) != null ? ((Boolean) ASMUtils.getInterface("86fcce927307327e440c350a3b9f49f0", 18).accessFunc(18, new Object[0], this)).booleanValue() : showCouponTip;
    }

    /**
     * @param selectedRoomReward - 选中的礼金
     */
    public void setSelectedRoomRewardEntity(HotelRewardEntity selectedRoomReward) {
        if (ASMUtils.getInterface("86fcce927307327e440c350a3b9f49f0", 19) != null) {
            ASMUtils.getInterface("86fcce927307327e440c350a3b9f49f0", 19).accessFunc(19, new Object[]{selectedRoomReward}, this);
            return;
        }
        // The chosen reward survives clean(). The next handleBookingCheckResponse sees its
        // rewardId and switches off the firefly packet and the coupon selection.
        this.selectedRoomReward = selectedRoomReward;
    }

    public void setIsNotUsedReward(boolean isNotUsedReward) {
        if (ASMUtils.getInterface("86fcce927307327e440c350a3b9f49f0", 20) != null) {
            ASMUtils.getInterface("86fcce927307327e440c350a3b9f49f0", 20).accessFunc(20, new Object[]{new Byte(isNotUsedReward ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        this.isNotUsedReward = isNotUsedReward;
    }

    /**
     * 处理预定试算返回的数据，制作优惠券列表及各项优惠数据，并进行计算
     */
    public void handleBookingCheckResponse(HotelRoomReservationInfoResponse responseModel, OrderBookingViewModel bookingViewModel) {
        if (ASMUtils.getInterface("86fcce927307327e440c350a3b9f49f0", 21) != null) {
            ASMUtils.getInterface("86fcce927307327e440c350a3b9f49f0", 21).accessFunc(21, new Object[]{responseModel, bookingViewModel}, this);
            return;
        }
        //清空全部优惠对象
        clean();
        //提取Token中所有优惠数据
        reservationPromotion = responseModel.reservationPromotions;
        // The change-order flag also goes to buildCouponList below. Through mileageAvailable it
        // lets isSelectedMileage count a deduction even when mileageInfo.isShow is false.
        mileageAvailable = bookingViewModel.isChangeOrder();

        //解析优惠券信息
        showCoupon = buildCouponList(couponsSelector, bookingViewModel.isChangeOrder());
        //返现活动
        computeTicketAndCoupon();
        //解析提取Token中特殊优惠（立减，返现，prime，滴滴以及selectedSpecialPromotions）
        if (reservationPromotion.specialPromotions != null) {
            //特殊处理字段
            selectedSpecialPromotions.addAll(reservationPromotion.specialPromotions);
            // The addAll above keeps every entry, unmatched types included. This loop then routes
            // by type: 1 replaces specialPromotion (the last one wins), 2 appends to
            // immediatePromotionList, 3 replaces primeBenefit, 7 and 10 go to didiPromotions, 9 to
            // servicePromotions. Other types live only in selectedSpecialPromotions.
            for (SpecialPromotion promotion : reservationPromotion.specialPromotions) {
                if (promotion != null) {
                    if (promotion.type == 1) {
                        //是否有特殊促销
                        specialPromotion = promotion;
                    } else if (promotion.type == 2) {
                        //是否有返现活动
                        immediatePromotionList.add(promotion);
                    } else if (promotion.type == 3) {
                        primeBenefit = promotion;
                    } else if (promotion.type == 7 || promotion.type == 10) {
                        didiPromotions.add(promotion);
                    } else if (promotion.type == 9) {
                        servicePromotions.add(promotion);
                    }
                }
            }
        }
        //制作积分对象&文案&再次购买&礼金
        mileageInfo = reservationPromotion.mileageInfo;//积分数据的获取
        // findDisplayInfo returns the first entry of displayType 1, or null, so hotelDisplayInfo
        // may become null here; updateShowCouponTip checks for that.
        hotelDisplayInfo = findDisplayInfo(reservationPromotion.promotionDisplayList);//开房人数以及入住日期多久文案数据的获取
        rePurchaseList = reservationPromotion.rePurchase;//再次购买数据的获取
        roomReward = reservationPromotion.roomReward;

        // A reward chosen earlier (rewardId > 0, kept across clean()) excludes the other
        // discounts. The firefly info becomes a new empty object, and the coupon selection is
        // forced to the no-use item so isSelectedCoupon turns false. Without a reward, a firefly
        // hotel reloads its packet by hotelId, because clean() emptied it.
        if (selectedRoomReward.rewardId > 0) {//已选礼金
            fireflyRedPacketInfo = new FireflyRedPacketInfo();//火萤红包置为空对象，隐藏模块
            couponsSelector.selectCouponItem = couponsSelector.noUseCouponItem;
        } else if (isFirefly) {
            fireflyRedPacketInfo = HotelUtils.getFireflyHotel(hotelId);//取消选择火萤红包，重置以前的状态
        }

        // 火萤红包、再次购买文字数据制作
        applyDisplayTexts(reservationPromotion.promotionDisplayList);
        //优惠&订单联动展示PPdiscount
        ppDiscountRules = reservationPromotion.pPDiscountRules;
        pointsGetInfo = reservationPromotion.pointsGetInfo;
        useCouponNoPointsTip = reservationPromotion.useCouponNoPointsTip;
        bargainDesc = reservationPromotion.kanjiaTip;
        //是否展示下面优惠券押金 tip
        updateShowCouponTip();
    }

    /**
     * 制作各种券的详细信息，获取选中的优惠券类型数量等信息，
     *
     * @param selector 优惠券选择数据
     */
    private boolean buildCouponList(HotelCouponsSelectorViewModel selector, boolean isIntlSurveyLimit) {
        // Sorts the coupon items of the response into the selector's hidden, grey and selectable
        // lists and picks the coupon to preselect. isIntlSurveyLimit receives the caller's
        // change-order flag.
        if (ASMUtils.getInterface("86fcce927307327e440c350a3b9f49f0", 22) != null) {
            return ((Boolean) ASMUtils.getInterface("86fcce927307327e440c350a3b9f49f0", 22).accessFunc(22, new Object[]{selector, new Byte(isIntlSurveyLimit ? (byte) 1 : (byte) 0)}, this)).booleanValue();
        }
        boolean result = false;
        int couponCount = 0;
        HotelCouponItemViewModel lastItem = null;
        // Only items of type Y that have additionalInfo become coupons. couponCount numbers them
        // 0, 1, 2 in that order, so skipped items leave no gaps.
        for (HotelPromotionItem promotionItem : reservationPromotion.promotionList) {
            if (promotionItem != null && promotionItem.type == HotelPromotionTypeEnum.Y) {
                if (promotionItem.additionalInfo == null) {
                    continue;
                }
                final HotelCouponItemViewModel couponItem = HotelCouponItemViewModel.transResponseModelToViewModel(promotionItem, couponCount++);

                // Property bits are tested in order: bit 2 hides the coupon, otherwise bit 8 greys
                // it out, otherwise it is selectable. A property of 10 carries both bits and lands
                // in the hidden list.
                if ((couponItem.property & 2) == 2) {
                    //优惠券选择列表隐藏
                    selector.noShowCouponsList.add(couponItem);
                } else if ((couponItem.property & 8) == 8) {
                    //优惠券选择列表灰名单
                    selector.notAvailableCouponsList.add(couponItem);
                } else {
                    //可用优惠券
                    selector.couponsList.add(couponItem);
                }
                //operateFlagBitMap包含1时，记录为待选中的优惠券
                if ((promotionItem.operateFlagBitMap & 1) == 1) {
                    // Bit 1 of operateFlagBitMap marks a coupon to preselect and bit 2 marks it as
                    // an extend coupon. When several items carry bit 1, the last one in list order
                    // wins: flags 1, 3, 1 leave the third item as lastItem. The check runs after
                    // sorting, so a hidden or grey coupon can also become lastItem.
                    if ((promotionItem.operateFlagBitMap & 2) == 2) {
                        couponItem.isExtendCoupon = true;
                    }
                    lastItem = couponItem;
                }
            }
        }
        // 大于0才显示优惠券
        if (selector.couponsList.size() > 0 || selector.noShowCouponsList.size() > 0 || selector.notAvailableCouponsList.size() > 0) {
            //手动输入优惠券码项
            selector.inputCouponItem = HotelCouponItemViewModel.getDirectCouponModel();
            //不使用优惠券项
            selector.noUseCouponItem = HotelCouponItemViewModel.getNoUseCouponModel();
            //初始化选中项为不使用优惠券
            selector.selectCouponItem = selector.noUseCouponItem;

            //是否需要使用优惠券，只能选中最后一张operateFlagBitMap包含1的优惠券
            if (lastItem != null && (!isIntlSurveyLimit || lastItem.isExtendCoupon)) {
                // With isIntlSurveyLimit true, only an extend coupon may be preselected. A plain
                // coupon with bit 1 stays unselected and the no-use item remains chosen.
                result = true;
            }
            if (result) {
                selector.selectCouponItem = lastItem;
            }

            //优惠券说明文案
            selector.couponHelp = HotelDBUtils.getRemarkSpecialOfferByID(150014, true);

            // From here the method returns true whenever any list holds a coupon, whether or not
            // one was preselected. With no coupons it returns false, and the input, no-use and
            // help items are not assigned.
            result = true;
        }
        return result;
    }

    /**
     * 提取返现活动及其金额、文案
     */
    public void computeTicketAndCoupon() {
        if (ASMUtils.getInterface("86fcce927307327e440c350a3b9f49f0", 23) != null) {
            ASMUtils.getInterface("86fcce927307327e440c350a3b9f49f0", 23).accessFunc(23, new Object[0], this);
            return;
        }

        // A new PriceType is built on each run and assigned to couponAmount at the end, so an
        // object obtained earlier from usedCouponAmount does not see the new value.
        PriceType usableAmount = new PriceType();
        straightBackActivity = false;
        straightBackRemark = "";
        // Only a logged-in member with at least one promotion item gets cash-back. Otherwise
        // straightBackActivity stays false and couponAmount becomes a fresh PriceType.
        if (CtripLoginManager.isMemberLogin() && reservationPromotion.promotionList != null && reservationPromotion.promotionList.size() > 0) {
            //如果满足是会员以及存在优惠券大于0张，进入
            for (HotelPromotionItem promotionItem : reservationPromotion.promotionList) {
                // Each type D item overwrites the amount and remark instead of adding to them.
                // With items of 500 and 300, couponAmount ends at 300 and the remark is the second
                // item's text.
                if (promotionItem.type.getValue() == HotelPromotionTypeEnum.D.getValue()) {
                    //如果是返现优惠券
                    straightBackActivity = true;//是否是返现活动
                    usableAmount.priceValue = promotionItem.amount.priceValue; //返现金额
                    straightBackRemark = promotionItem.itemValue;//返现文案
                }
            }
        }
        couponAmount = usableAmount;
    }

    //查找displayType为1的促销文案
    private HotelDisplayInfo findDisplayInfo(ArrayList<HotelDisplayInfo> displayInfoList) {

        if (ASMUtils.getInterface("86fcce927307327e440c350a3b9f49f0", 24) != null) {
            return (HotelDisplayInfo) ASMUtils.getInterface("86fcce927307327e440c350a3b9f49f0", 24).accessFunc(24, new Object[]{displayInfoList}, this);
        }
        // Returns null both when HotelUtils.isListEmpty reports the list empty and when no entry
        // has displayType 1.
        if (HotelUtils.isListEmpty(displayInfoList)) {
            return null;
        }
        for (HotelDisplayInfo item : displayInfoList) {
            if (item != null && item.displayType == 1) {
                return item;
            }
        }
        return null;
    }

    /*
     * 获取火萤文案 ， 再次购买文案
     */
    private void applyDisplayTexts(ArrayList<HotelDisplayInfo> displayInfoList) {
        if (ASMUtils.getInterface("86fcce927307327e440c350a3b9f49f0", 25) != null) {
            ASMUtils.getInterface("86fcce927307327e440c350a3b9f49f0", 25).accessFunc(25, new Object[]{displayInfoList}, this);
            return;
        }
        // An empty list returns at once and leaves fireflyTip and rePurchaseTip from the previous
        // response, because clean() does not reset them.
        if (HotelUtils.isListEmpty(displayInfoList)) {
            return;
        }
        // Later entries of type 2 or 3 overwrite earlier ones, so the last matching text wins.
        for (HotelDisplayInfo info : displayInfoList) {
            if (info != null) {
                if (info.displayType == 2) {
                    fireflyTip = info.dispalyText;//火萤红包文案
                }
                if (info.displayType == 3) {
                    rePurchaseTip = info.dispalyText;//再次购买
                }
            }
        }
    }

    //是否展示下面优惠券押金 tip
    private void updateShowCouponTip() {
        if (ASMUtils.getInterface("86fcce927307327e440c350a3b9f49f0", 26) != null) {
            ASMUtils.getInterface("86fcce927307327e440c350a3b9f49f0", 26).accessFunc(26, new Object[0], this);
            return;
        }
        //        只要其中一个存在，显示总的优惠活动条
        showCouponTip = straightBackActivity || !HotelUtils.isListEmpty(reservationPromotion.specialPromotions) || couponsSelector != null && !HotelUtils.isListEmpty(couponsSelector.couponsList) ||
                hotelDisplayInfo != null && hotelDisplayInfo.displayType == 1 || mileageInfo != null && mileageInfo.isShow || !HotelUtils.isListEmpty(rePurchaseList) || roomReward != null && (!HotelUtils.isListEmpty(roomReward.rewardSummaryList) || !HotelUtils.isListEmpty(roomReward.rewardList)) || fireflyRedPacketInfo != null && fireflyRedPacketInfo.redPacketPrice != null && fireflyRedPacketInfo.redPacketPrice.price != null && fireflyRedPacketInfo.redPacketPrice.price.priceValue > 0 || isShowPointsGetInfo() || isShowMemberPointReward() || !StringUtils.isEmpty(bargainDesc);
    }

    public ArrayList<HotelOrderTicketGift> getTicketGiftList() {
        if (ASMUtils.getInterface("86fcce927307327e440c350a3b9f49f0", 27) != null) {
            return (ArrayList) ASMUtils.getInterface("86fcce927307327e440c350a3b9f49f0", 27).accessFunc(27, new Object[0], this);
        }
        // Every non-coupon promotion item becomes an entry of its own type, and only cash-back (D)
        // entries carry an amount. The selected coupon, if any, is appended last as a Y entry with
        // its amount, code, id and property. Items D(500), Y and one other type, plus a selected
        // coupon, give D with 500, the other type, then the coupon.
        boolean isChooseTicket = couponsSelector != null && couponsSelector.selectCouponItem != null && couponsSelector.selectCouponItem.itemType != HotelCouponItemViewModel.CouponTypeEnum.CouponNoUse;
        final ArrayList<HotelOrderTicketGift> list = new ArrayList<HotelOrderTicketGift>();
        if (reservationPromotion != null && !HotelUtils.isListEmpty(reservationPromotion.promotionList)) {
            for (final HotelPromotionItem promotionItem : reservationPromotion.promotionList) {
                if (promotionItem == null || promotionItem.type == HotelPromotionTypeEnum.Y) {
                    continue;
                }
                HotelOrderTicketGift order = new HotelOrderTicketGift();
                order.ticketGiftType = promotionItem.type.getValue();
                if (promotionItem.type == HotelPromotionTypeEnum.D) {
                    order.amount = promotionItem.amount;
                }
                list.add(order);
            }
        }
        if (isChooseTicket) {
            HotelOrderTicketGift order = new HotelOrderTicketGift();
            order.ticketGiftType = HotelPromotionTypeEnum.Y.getValue();
            order.amount = couponsSelector.selectCouponItem.amount;
            order.code = couponsSelector.selectCouponItem.couponCode;
            order.tikcetID = couponsSelector.selectCouponItem.couponID;
            order.property = couponsSelector.selectCouponItem.property;
            list.add(order);
        }
        return list;
    }

    public ArrayList<PPDiscountRules> getPPDiscountRules() {
        return ASMUtils.getInterface("86fcce927307327e440c350a3b9f49f0", 28) != null ? (ArrayList) ASMUtils.getInterface("86fcce927307327e440c350a3b9f49f0", 28).accessFunc(28, new Object[0], this) : ppDiscountRules;
    }

    /**************************************
     ***************FeeUpdate**************
     **************************************/
    @Override

    /**
     * 得到最终参与计算的扣款金额的总和
     */
    public FeePair getFee(boolean isConfirmForm) {
        if (ASMUtils.getInterface("86fcce927307327e440c350a3b9f49f0", 29) != null) {
            return (FeePair) ASMUtils.getInterface("86fcce927307327e440c350a3b9f49f0", 29).accessFunc(29, new Object[]{new Byte(isConfirmForm ? (byte) 1 : (byte) 0)}, this);
        }
        // feeResult is one shared FeePair, cleared on every call. Each call therefore returns the
        // same instance and overwrites what an earlier caller holds.
        feeResult.clear();

        // Adds up an immediate-reduce special promotion (method 1), a selected coupon only of
        // ImmediatelyCoupon type, the points deduction, every immediate promotion, the chosen
        // reward under PP payment and a method-1 Prime benefit. Cash-back and member points are
        // not part of this fee.
        HotelTinyPriceViewModel result = new HotelTinyPriceViewModel();
        // 立减
        if (specialPromotion != null && specialPromotion.method == 1
                && specialPromotion.totalAmount != null) {
            result.price.add(specialPromotion.totalAmount);
        }


        // 优惠券
        if (isSelectedCoupon() && couponsSelector.selectCouponItem.couponType == HotelDefine.CouponItemType.ImmediatelyCoupon) {
            result.price.add(couponsSelector.selectCouponItem.amount);
        }
        // 积分
        if (isSelectedMileage()) {
            double deductPrice = StringUtil.toDouble(mileageInfo.deductPrice);
            // The deduction text is rounded to a whole number before scaling, so "12.6" becomes 13
            // and then a PriceType of 1300.
            PriceType priceType = new PriceType(Math.round(deductPrice) * 100);
            result.price.add(priceType);
        }

        // 现金返活动有固定的PriceType，因此单独写
        if (!HotelUtils.isListEmpty(immediatePromotionList)) {
            PriceType totalAmount = new PriceType();
            for (SpecialPromotion e : immediatePromotionList) {
                totalAmount.add(e.totalAmount);
            }
            result.price.add(totalAmount);
        }

        // 礼金，PP才能使用

        if (context != null
                && context.getPayType() == HotelPayTypeEnum.PP
                && selectedRoomReward != null
                && selectedRoomReward.rewardId > 0) {
            // The reward counts only when the context's pay type is PP and a reward with a
            // positive id is chosen; under any other pay type it is ignored.
            result.price.add(selectedRoomReward.cNYAmount);
        }

        // Prime福利
        if (primeBenefit != null && primeBenefit.method == 1) {
            result.price.add(primeBenefit.totalAmount);
        }

        feeResult.first.copy(result);
        // The sum is copied and negated, so discounts of 2000 and 1000 come back as a fee of
        // -3000.
        feeResult.first.price.priceValue = -feeResult.first.price.priceValue;

        return feeResult;
    }

    /**
     * 计算当前所有优惠金额的总价
     */
    public HotelTinyPrice getTotalCoupon() {
        if (ASMUtils.getInterface("86fcce927307327e440c350a3b9f49f0", 30) != null) {
            return (HotelTinyPrice) ASMUtils.getInterface("86fcce927307327e440c350a3b9f49f0", 30).accessFunc(30, new Object[0], this);
        }
        // Unlike getFee, this counts any selected coupon whatever its couponType, adds member
        // point rewards from the context and the cash-back amount, and keeps the total positive.
        // number counts the added terms; with none, a new empty HotelTinyPrice is returned instead
        // of result.
        HotelTinyPrice result = new HotelTinyPrice();
        int number = 0;
        if (specialPromotion != null && specialPromotion.method == 1
                && specialPromotion.totalAmount != null) {
            result.price.add(specialPromotion.totalAmount);
            number++;
        }

        if (isSelectedCoupon()) {
            result.price.add(couponsSelector.selectCouponItem.amount);
            number++;
        }

        if (isSelectedMileage()) {
            double deductPrice = StringUtil.toDouble(mileageInfo.deductPrice);
            PriceType priceType = new PriceType(Math.round(deductPrice) * 100);
            result.price.add(priceType);
            number++;
        }

        //会员积分
        if (context != null && context.getMemberPointReward() != null) {
            HotelMemberPointReward rewardItem = context.getMemberPointReward();
            if (!HotelUtils.isListEmpty(rewardItem.childMemberPointRewardItem)) {
                for (HotelMemberPointRewardItem item : rewardItem.childMemberPointRewardItem) {
                    if (item != null) {
                        //true 选中
                        if (item.useQuantity > 0) {
                            if (!StringUtil.isEmpty(item.deductPrice)) {
                                double deductPrice = StringUtil.toDouble(item.deductPrice);
                                PriceType priceType = new PriceType(Math.round(deductPrice) * 100);
                                result.price.add(priceType);
                                number++;
                            }
                        }
                        if (HotelUtils.isListEmpty(item.childMemberPointRewardItem)) {
                            continue;
                        }
                        for (HotelMemberPointRewardItem item2 : item.childMemberPointRewardItem) {
                            if (item2 != null) {
                                //true 选中 0是默认不选中
                                if (item2.useQuantity != 0) {
                                    if (StringUtil.isEmpty(item2.deductPrice)) {
                                        continue;
                                    }
                                    double deductPrice = StringUtil.toDouble(item2.deductPrice);
                                    PriceType priceType = new PriceType(Math.round(deductPrice) * 100);
                                    result.price.add(priceType);
                                    number++;
                                }
                            }
                        }
                    }
                }
            }
        }

        // 现金返活动有固定的PriceType，因此单独写
        if (!HotelUtils.isListEmpty(immediatePromotionList)) {
            PriceType totalAmount = new PriceType();
            for (SpecialPromotion e : immediatePromotionList) {
                totalAmount.add(e.totalAmount);
                // number rises once per immediate promotion, even though their amounts go into
                // result as one summed total.
                number++;
            }
            result.price.add(totalAmount);
        }

        if (context != null && context.getPayType() == HotelPayTypeEnum.PP && selectedRoomReward != null && selectedRoomReward.rewardId > 0) {
            result.price.add(selectedRoomReward.cNYAmount);
            number++;
        }

        // Prime福利
        if (primeBenefit != null && primeBenefit.method == 1) {
            result.price.add(primeBenefit.totalAmount);
            number++;
        }

        // 返现
        if (straightBackActivity && couponAmount != null) {
            // Cash-back appears in this total and in caculateCashBack but not in getFee.
            result.price.add(couponAmount);
            number++;
        }
        return number >= 1 ? result : new HotelTinyPrice();

    }

    //火萤红包文案
    public String getFireflyTip() {
        return ASMUtils.getInterface("86fcce927307327e440c350a3b9f49f0", 31) != null ? (String) ASMUtils.getInterface("86fcce927307327e440c350a3b9f49f0", 31).accessFunc(31, new Object[0], this) : fireflyTip;
    }

    public String getRePurchaseTip() {
        return ASMUtils.getInterface("86fcce927307327e440c350a3b9f49f0", 32) != null ? (String) ASMUtils.getInterface("86fcce927307327e440c350a3b9f49f0", 32).accessFunc(32, new Object[0], this) : rePurchaseTip;
    }

    /*
     * 获取feepair key
     */
    @Override
    public String getFeeKey() {
        // Fixed key identifying this item's FeePair.
        return ASMUtils.getInterface("86fcce927307327e440c350a3b9f49f0", 33) != null ? (String) ASMUtils.getInterface("86fcce927307327e440c350a3b9f49f0", 33).accessFunc(33, new Object[0], this) : "PromotionsViewModel";
    }

    @Override
    public void clean() {
        if (ASMUtils.getInterface("86fcce927307327e440c350a3b9f49f0", 34) != null) {
            ASMUtils.getInterface("86fcce927307327e440c350a3b9f49f0", 34).accessFunc(34, new Object[0], this);
            return;
        }
        // Resets only the per-response promotion state: coupon selector, tip flag, special, Prime,
        // immediate, firefly, selected, didi and service entries. Mileage, rewards, display texts,
        // tips, couponAmount and the chosen reward keep their values until later steps or setters
        // overwrite them.
        if (couponsSelector == null) {
            couponsSelector = new HotelCouponsSelectorViewModel();
        } else {
            couponsSelector.clean();
        }
        showCouponTip = false;
        specialPromotion = new SpecialPromotion();
        primeBenefit = new SpecialPromotion();
        immediatePromotionList.clear();
        fireflyRedPacketInfo = new FireflyRedPacketInfo();
        selectedSpecialPromotions.clear();
        didiPromotions.clear();
        servicePromotions.clear();
    }

    public HotelCouponItemViewModel getCurrentSelectCoupon() {
        // Null when no selector exists. Otherwise it is the no-use item, a preselected coupon or
        // whatever the selector was last set to.
        return ASMUtils.getInterface("86fcce927307327e440c350a3b9f49f0", 35) != null ? (HotelCouponItemViewModel) ASMUtils.getInterface("86fcce927307327e440c350a3b9f49f0", 35).accessFunc(35, new Object[0], this) : couponsSelector != null ? couponsSelector.selectCouponItem : null;
    }

    /**
     * 获得最大面额的优惠券
     */
    public HotelCouponItemViewModel getMaxCoupon() {
        if (ASMUtils.getInterface("86fcce927307327e440c350a3b9f49f0", 36) != null) {
            return (HotelCouponItemViewModel) ASMUtils.getInterface("86fcce927307327e440c350a3b9f49f0", 36).accessFunc(36, new Object[0], this);
        }
        // Only selectable coupons are compared, by amount.priceValue through AmountComparator;
        // hidden and grey ones are ignored. Collections.max throws NoSuchElementException on an
        // empty couponsList, so the list must hold at least one coupon.
        return Collections.max(couponsSelector.couponsList, new AmountComparator());
    }

    /**************************************
     **************NameValue Fee***********
     **************************************/

    // 优惠券、积分抵扣以及智享活动的消费明细
    @Override
    public ArrayList<ConsumptionPriceState> getConsumptionFee() {
        if (ASMUtils.getInterface("86fcce927307327e440c350a3b9f49f0", 37) != null) {
            return (ArrayList) ASMUtils.getInterface("86fcce927307327e440c350a3b9f49f0", 37).accessFunc(37, new Object[0], this);
        }
        // Coupon and points entries carry their amount in RMB with the item's priceDetailEffect,
        // and any coupon type counts here, unlike getFee. The coupon amount goes into a new
        // PriceType, so changes to the entry do not reach the coupon. The points-get entry is
        // added disabled and without a price, only for its effect.
        ArrayList<ConsumptionPriceState> list = new ArrayList<>();
        // 优惠券
        if (isSelectedCoupon()) {
            ConsumptionPriceState state = new ConsumptionPriceState();
            PriceType priceType = new PriceType(couponsSelector.selectCouponItem.amount.priceValue);
            state.tinyPrice.price = priceType;
            state.tinyPrice.currency = "RMB";
            state.priceDetailEffect = couponsSelector.selectCouponItem.priceDetailEffect;
            list.add(state);
        }
        // 积分
        if (isSelectedMileage()) {
            double deductPrice = StringUtil.toDouble(mileageInfo.deductPrice);
            PriceType priceType = new PriceType(Math.round(deductPrice) * 100);
            ConsumptionPriceState state = new ConsumptionPriceState();
            state.tinyPrice.price = priceType;
            state.tinyPrice.currency = "RMB";
            state.priceDetailEffect = mileageInfo.priceDetailEffect;
            list.add(state);
        }
        // 智享活动
        if (isShowPointsGetInfo()) {
            ConsumptionPriceState state = new ConsumptionPriceState();
            state.enabled = false;
            state.priceDetailEffect = getPointsGetInfo().priceDetailEffect;
            list.add(state);
        }
        return list;
    }

    public boolean isSelectedCoupon() {
        if (ASMUtils.getInterface("86fcce927307327e440c350a3b9f49f0", 38) != null) {
            return ((Boolean) ASMUtils.getInterface("86fcce927307327e440c350a3b9f49f0", 38).accessFunc(38, new Object[0], this)).booleanValue();
        }
        // A coupon counts as selected when a selection exists and it is not the no-use item.
        // buildCouponList starts every response on the no-use item.
        return couponsSelector != null && couponsSelector.selectCouponItem != null && couponsSelector.selectCouponItem.itemType != HotelCouponItemViewModel.CouponTypeEnum.CouponNoUse;
    }

    public boolean isSelectedMileage() {
        if (ASMUtils.getInterface("86fcce927307327e440c350a3b9f49f0", 39) != null) {
            return ((Boolean) ASMUtils.getInterface("86fcce927307327e440c350a3b9f49f0", 39).accessFunc(39, new Object[0], this)).booleanValue();
        }
        // A deduction needs isDeduct, plus either the points block shown or mileageAvailable set.
        // A null mileageInfo from the response means no deduction.
        return mileageInfo != null && (mileageInfo.isShow || mileageAvailable) && mileageInfo.isDeduct;
    }

    public boolean isShowPointsGetInfo() {
        if (ASMUtils.getInterface("86fcce927307327e440c350a3b9f49f0", 40) != null) {
            return ((Boolean) ASMUtils.getInterface("86fcce927307327e440c350a3b9f49f0", 40).accessFunc(40, new Object[0], this)).booleanValue();
        }
        // Both title and subTitle must be non-empty for the points-get activity to show and to
        // enter getConsumptionFee.
        return getPointsGetInfo() != null && !StringUtil.emptyOrNull(getPointsGetInfo().title) && !StringUtil.emptyOrNull(getPointsGetInfo().subTitle);
    }

    public boolean isShowMemberPointReward() {
        if (ASMUtils.getInterface("86fcce927307327e440c350a3b9f49f0", 41) != null) {
            return ((Boolean) ASMUtils.getInterface("86fcce927307327e440c350a3b9f49f0", 41).accessFunc(41, new Object[0], this)).booleanValue();
        }
        // Reads the member point reward from the response, whereas getTotalCoupon sums the one
        // returned by the context.
        return reservationPromotion.memberPointReward != null && !HotelUtils.isListEmpty(reservationPromotion.memberPointReward.childMemberPointRewardItem);
    }

    public boolean isShowFireFly() {
        if (ASMUtils.getInterface("86fcce927307327e440c350a3b9f49f0", 42) != null) {
            return ((Boolean) ASMUtils.getInterface("86fcce927307327e440c350a3b9f49f0", 42).accessFunc(42, new Object[0], this)).booleanValue();
        }
        // Shows only with a positive red-packet price. The empty object placed by clean() or by a
        // chosen reward counts as not shown unless its price fields are filled.
        return fireflyRedPacketInfo != null && fireflyRedPacketInfo.redPacketPrice != null && fireflyRedPacketInfo.redPacketPrice.price != null && fireflyRedPacketInfo.redPacketPrice.price.priceValue > 0;
    }

    /**
     * 立减、返现、Prime福利等促销活动的数量
     */
    public int isShowPromotion() {
        if (ASMUtils.getInterface("86fcce927307327e440c350a3b9f49f0", 43) != null) {
            return ((Integer) ASMUtils.getInterface("86fcce927307327e440c350a3b9f49f0", 43).accessFunc(43, new Object[0], this)).intValue();
        }
        // Returns a count rather than a flag: 1 for a type-1 special promotion, one per immediate
        // promotion, 1 for a type-3 Prime benefit and 1 for cash-back. A type-1 special, two
        // immediate promotions and cash-back give 4.
        int count = 1;
        if (getSpecialPromotion() == null || getSpecialPromotion().type != 1) {
            count = 0;
        }
        if (!HotelUtils.isListEmpty(getImmediatePromotionList())) {
            count += getImmediatePromotionList().size();
        }
        if (getPrimeBenefit() != null && getPrimeBenefit().type == 3) {
            count++;
        }
        if (hasStraightBackActivity()) {
            count++;
        }
        return count;
    }

    /**
     * 计算立减金额
     */
    public HotelTinyPrice caculateImmediateReduce() {
        if (ASMUtils.getInterface("86fcce927307327e440c350a3b9f49f0", 44) != null) {
            return (HotelTinyPrice) ASMUtils.getInterface("86fcce927307327e440c350a3b9f49f0", 44).accessFunc(44, new Object[0], this);
        }
        // Uses the same special, immediate-list and Prime terms as getFee, but positive and
        // without coupon, points or reward.
        HotelTinyPrice result = new HotelTinyPrice();
        if (specialPromotion != null && specialPromotion.method == 1 && specialPromotion.totalAmount != null) {
            result.price.add(specialPromotion.totalAmount);
        }
        if (!HotelUtils.isListEmpty(immediatePromotionList)) {
            PriceType totalAmount = new PriceType();
            for (SpecialPromotion e : immediatePromotionList) {
                totalAmount.add(e.totalAmount);
            }
            result.price.add(totalAmount);
        }
        if (primeBenefit != null && primeBenefit.method == 1) {
            result.price.add(primeBenefit.totalAmount);
        }
        return result;
    }

    /**
     * 计算返现金额
     */
    public HotelTinyPrice caculateCashBack() {
        if (ASMUtils.getInterface("86fcce927307327e440c350a3b9f49f0", 45) != null) {
            return (HotelTinyPrice) ASMUtils.getInterface("86fcce927307327e440c350a3b9f49f0", 45).accessFunc(45, new Object[0], this);
        }
        // Adds a method-2 special promotion and the cash-back amount. A special of 1000 plus
        // cash-back of 500 gives 1500, while a method-1 special is left to
        // caculateImmediateReduce.
        HotelTinyPrice result = new HotelTinyPrice();
        if (specialPromotion != null && specialPromotion.method == 2 && specialPromotion.totalAmount != null) {
            result.price.add(specialPromotion.totalAmount);
        }
        if (straightBackActivity && couponAmount != null) {
            result.price.add(couponAmount);
        }
        return result;
    }

    @Override
    public String getConsumptionKey() {
        // Fixed key identifying this item's consumption entries.
        return ASMUtils.getInterface("86fcce927307327e440c350a3b9f49f0", 46) != null ? (String) ASMUtils.getInterface("86fcce927307327e440c350a3b9f49f0", 46).accessFunc(46, new Object[0], this) : "promotionConsumption";
    }

    public PointsGetInfo getPointsGetInfo() {
        if (ASMUtils.getInterface("86fcce927307327e440c350a3b9f49f0", 47) != null) {
            return (PointsGetInfo) ASMUtils.getInterface("86fcce927307327e440c350a3b9f49f0", 47).accessFunc(47, new Object[0], this);
        }
        // Creates and stores an empty PointsGetInfo on first need, so the body never returns null
        // and later callers share that object.
        if (pointsGetInfo == null) {
            pointsGetInfo = new PointsGetInfo();
        }
        return pointsGetInfo;
    }

    public String getUseCouponNoPointsTip() {
        return ASMUtils.getInterface("86fcce927307327e440c350a3b9f49f0", 48) != null ? (String) ASMUtils.getInterface("86fcce927307327e440c350a3b9f49f0", 48).accessFunc(48, new Object[0], this) : StringUtil.emptyOrNull(useCouponNoPointsTip) ? "" : useCouponNoPointsTip;
    }

    public SpecialPromotion getDidiPromotion() {
        // The first type 7 or 10 promotion in response order; when there is none, a new empty
        // SpecialPromotion is returned.
        return ASMUtils.getInterface("86fcce927307327e440c350a3b9f49f0", 49) != null ? (SpecialPromotion) ASMUtils.getInterface("86fcce927307327e440c350a3b9f49f0", 49).accessFunc(49, new Object[0], this) : didiPromotions != null && !didiPromotions.isEmpty() ? didiPromotions.get(0) : new SpecialPromotion();
    }

    public ArrayList<SpecialPromotion> getServicePromotions() {
        // An empty field yields a new list rather than the field, so adding to that result does
        // not change this model.
        return ASMUtils.getInterface("86fcce927307327e440c350a3b9f49f0", 50) != null ? (ArrayList) ASMUtils.getInterface("86fcce927307327e440c350a3b9f49f0", 50).accessFunc(50, new Object[0], this) : HotelUtils.isListEmpty(servicePromotions) ? new ArrayList() : servicePromotions;
    }

    public SuperMemberTrialInfo getSuperMemberTrialInfo() {
        // Taken straight from the last response; a new empty SuperMemberTrialInfo is returned only
        // when reservationPromotion itself is null.
        return ASMUtils.getInterface("86fcce927307327e440c350a3b9f49f0", 51) != null ? (SuperMemberTrialInfo) ASMUtils.getInterface("86fcce927307327e440c350a3b9f49f0", 51).accessFunc(51, new Object[0], this) : reservationPromotion == null ? new SuperMemberTrialInfo() : reservationPromotion.superMemberTrialInfo;
    }

    public void setIsRefreshRoomPrice(boolean isSuccessful) {
        if (ASMUtils.getInterface("86fcce927307327e440c350a3b9f49f0", 52) != null) {
            ASMUtils.getInterface("86fcce927307327e440c350a3b9f49f0", 52).accessFunc(52, new Object[]{new Byte(isSuccessful ? (byte) 1 : (byte) 0)}, this);
            return;
        } else {
            // Stores only the flag; isRefreshRoomPrice hands it back unchanged.
            this.refreshRoomPrice = isSuccessful;
        }
    }

    public boolean isRefreshRoomPrice() {
        return ASMUtils.getInterface("86fcce927307327e440c350a3b9f49f0", 53) != null ? ((Boolean) ASMUtils.getInterface("86fcce927307327e440c350a3b9f49f0", 53).accessFunc(53, new Object[0], this)).booleanValue() : refreshRoomPrice;
    }

    
    /************************************************************************************************End Of PromotionsViewModel************************************************************************************************/
    private class AmountComparator implements Comparator {
        @Override
        public int compare(Object a, Object b) {
            // The raw Comparator casts both arguments, so it only accepts HotelCouponItemViewModel
            // elements; anything else throws ClassCastException.
            return compareAmount((HotelCouponItemViewModel) a, (HotelCouponItemViewModel) b);
        }

        public int compareAmount(HotelCouponItemViewModel left, HotelCouponItemViewModel right) {
            if (ASMUtils.getInterface("654fe8740c6bc2ec8415b2863ac074b9", 1) != null) {
                return ((Integer) ASMUtils.getInterface("654fe8740c6bc2ec8415b2863ac074b9", 1).accessFunc(1, new Object[]{left, right}, this)).intValue();
            }
            // Null items sort below any coupon, so Collections.max picks null only when every
            // element is null.
            if (left == null && right == null) {
                return 0;
            } else if (left == null) {
                return -1;

            } else if (right == null) {
                return 1;
            }

            // Non-null coupons are ordered by amount.priceValue alone: 3000 against 2000 gives 1
            // and equal amounts give 0.
            if (left.amount.priceValue > right.amount.priceValue) {
                return 1;
            } else if (left.amount.priceValue < right.amount.priceValue) {
                return -1;
            } else {
                return 0;
            }
        }
    }


}

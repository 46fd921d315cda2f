/*
 * Builds a scrollable price-breakdown panel for a hotel room order and fills its rows from a
 * RoomPriceModel. The caller passes a model to setRoomDailyPriceModel, which stores it and its
 * room count and daily list, then runs refreshPriceDetails: getAllPriceData fills the summary,
 * coupon, promotion, total and deduction rows, then the per-night price rows and the meal rows are
 * added. Most methods first ask ASMUtils.getInterface for their key and index, and when that
 * returns non-null the call goes to accessFunc and the local body is skipped. Helper methods build
 * SpannableStringBuilders whose parts carry separate TextAppearanceSpans. onMeasure and a touch
 * listener keep the scroll tip in step with how far the content can still scroll.
 */
package ctrip.android.hotel.order.view;

import ctrip.android.hotel.order.R;
import android.content.Context;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.hotel.model.model.FireflyRedPacketInfo;
import ctrip.android.hotel.model.model.HotelOptionInformation;
import ctrip.android.hotel.model.model.HotelOrderOptionInformation;
import ctrip.android.hotel.model.model.HotelOrderOptionInformationModel;
import ctrip.android.hotel.model.model.HotelPayTypeEnum;
import ctrip.android.hotel.model.model.HotelTaxAndServiceInformation;
import ctrip.android.hotel.model.model.MileageInfo;
import ctrip.android.hotel.model.model.ProtocolPayment;
import ctrip.android.hotel.model.model.SpecialPromotion;
import ctrip.android.hotel.order.bean.viewmodel.HotelAccidentInsuranceModel;
import ctrip.android.hotel.order.bean.viewmodel.HotelCouponItemViewModel;
import ctrip.android.hotel.order.bean.viewmodel.HotelDailyPriceInfoViewModel;
import ctrip.android.hotel.order.bean.viewmodel.HotelExpensesListViewModel;
import ctrip.android.hotel.order.orderbooking.model.viewmodel.AccidentInsuranceInfoViewModel;
import ctrip.android.hotel.order.view.option.HotelOptionPriceCalculator;
import ctrip.android.hotel.view.common.tools.HotelUtils;
import ctrip.android.hotel.viewmodel.hotel.viewmodel.HotelTinyPriceViewModel;
import ctrip.android.hotel.viewmodel.utils.HotelDefine;
import ctrip.android.hotel.viewmodel.utils.HotelUtil;
import ctrip.base.component.CtripBaseApplication;
import ctrip.base.ui.scroll.CtripScrollView;
import ctrip.business.handle.PriceType;
import ctrip.business.util.DeviceInfoUtil;
import ctrip.foundation.util.DateUtil;
import ctrip.foundation.util.StringUtil;

import java.util.ArrayList;

/**
 * 详情弹框
 */
public class HotelPriceDetailDialog extends LinearLayout {
    /**
     * Copied from the model and used as the multiplier in each night's " x N" text.
     */
    private int roomCount;
    /**
     * Null until setRoomDailyPriceModel gets a non-null model; getAllPriceData returns early while
     * it is null, and the helpers read it without a check, so they only run after it is set.
     */
    private RoomPriceModel roomModel;
    /**
     * Replaced by a reference to the model's own list, not a copy, so changes the caller makes to
     * that list are seen here.
     */
    public ArrayList<HotelDailyPriceInfoViewModel> dailyPriceList = new ArrayList<>();
    /**
     * Written only when the model's hasNightTotal flag is set.
     */
    private TextView nigtTotalTextView;
    private int pendingCount = 0;
    private TextView totalPriceTextView;
    private RelativeLayout priceAreaView;
    private TextView priceTitleTextView;
    private RelativeLayout promotionAreaView;
    private RelativeLayout couponArea;
    private RelativeLayout moneyGiftArea;
    private RelativeLayout specialPromotionArea;
    private RelativeLayout secondPromotionArea;
    private RelativeLayout extraPriceArea;
    private TextView roomPriceTextView;
    private TextView promotionTextView;
    private TextView couponPriceTextView;
    private TextView couponTipTextView;
    private TextView couponValueTextView;
    private TextView taxTextView;
    private RelativeLayout giftArea;
    private TextView giftTextView;
    private TextView tipTextView;
    private LinearLayout dailyPriceContentView;
    private LinearLayout detailPanelView;
    private RelativeLayout insuranceArea;
    private TextView insuranceTextView;
    private TextView insuranceDetailTextView;
    private RelativeLayout safeArea;
    private TextView safeTextView;
    private TextView safeDetailTextView;
    private RelativeLayout depositArea;
    private TextView depositTextView;
    private TextView depositDetailTextView;
    private RelativeLayout refundArea;
    private TextView refundTextView;
    private TextView refundDetailTextView;
    private RelativeLayout deductArea;
    private TextView deductTextView;
    private TextView deductDetailTextView;
    private TextView deductTipTextView;
    private RelativeLayout extratArea;
    private TextView extratTextView;
    private TextView extratDetailTextView;
    /**
     * Container that receives one inflated row per selected add-on option.
     */
    private LinearLayout m_optionContentView;
    private RelativeLayout breakfastTitleArea;
    private LinearLayout breakfastContentView;
    private TextView breakfastTitleTextView;
    private TextView rewardPriceDetailTextView;
    private RelativeLayout rewardPricePanelView;
    private View mileageView;
    private TextView mileageTipTextView;
    private View mileageDetailsView;
    private TextView mileageAmountTextView;
    private TextView mileageTitleTextView;
    /**
     * Kept for inflating option rows and reading strings in addOptionRow.
     */
    private Context context;

    /**
     * Plain data holder filled by the caller and read field by field in getAllPriceData. Flag
     * names and rows do not line up by name: hasBreakfast shows the promotion row with roomPrice
     * and the option rows, hasDeposit shows the coupon row with extraPrice, and hasAdditionalFee
     * adds the exchange bracket in setPriceWithExchange.
     */
    public static class RoomPriceModel {
        public int roomCount;
        public HotelTinyPriceViewModel basePrice = new HotelTinyPriceViewModel();
        public boolean hasBreakfast = false;
        public HotelTinyPriceViewModel roomPrice = new HotelTinyPriceViewModel();
        public HotelTinyPriceViewModel dailyPriceTotal = new HotelTinyPriceViewModel();
        public boolean hasAdditionalFee;
        public HotelTinyPriceViewModel extraPrice = new HotelTinyPriceViewModel();
        public HotelCouponItemViewModel couponInfo = new HotelCouponItemViewModel();  //优惠券
        public boolean hasGift;
        public PriceType giftPrice = new PriceType();
        public PriceType giftCouponPrice = new PriceType();
        public HotelTinyPriceViewModel totalPrice = new HotelTinyPriceViewModel();  //总价
        public HotelTinyPriceViewModel totalNoCouponPrice = new HotelTinyPriceViewModel();
        public boolean hasCashback;
        public int cashbackAmount;
        public String cashbackNote = "";
        public String taxDescriptionText;
        public HotelTinyPriceViewModel insurancePrice = new HotelTinyPriceViewModel();
        public HotelTinyPriceViewModel insuranceRefundPrice = new HotelTinyPriceViewModel();
        public HotelTinyPriceViewModel nullablePrice = null;
        public HotelTinyPriceViewModel depositPrice = new HotelTinyPriceViewModel();
        public HotelTinyPriceViewModel mileagePrice = new HotelTinyPriceViewModel();
        public HotelTinyPriceViewModel promotionPrice = new HotelTinyPriceViewModel();
        public HotelTinyPriceViewModel bonusPrice = new HotelTinyPriceViewModel();
        public HotelTinyPriceViewModel refundPrice = new HotelTinyPriceViewModel();
        public String taxNote = "";
        public String insuranceNote = "";
        public HotelTinyPriceViewModel pointsPrice = new HotelTinyPriceViewModel();
        public HotelTinyPriceViewModel pointsPriceAlt = new HotelTinyPriceViewModel();
        public String giftNote = "";
        public HotelTinyPriceViewModel accidentPrice = new HotelTinyPriceViewModel();
        public HotelAccidentInsuranceModel accidentInsurance = new HotelAccidentInsuranceModel();
        public AccidentInsuranceInfoViewModel accidentInsuranceInfo = new AccidentInsuranceInfoViewModel();
        public HotelTinyPriceViewModel accidentPriceInfo = new HotelTinyPriceViewModel();
        public ArrayList<HotelDailyPriceInfoViewModel> dailyPriceList = new ArrayList<>();
        public boolean hasPointsBonus = false;
        public boolean hasDeposit = false;
        public boolean hasRefund = false;
        public boolean hasDeduct = false;
        public boolean hasBonus = false;
        public boolean hasRedPacket;
        public FireflyRedPacketInfo redPacketInfo;
        /**
         * Read only through getTotalPrice; a positive value shows the deposit row with this
         * amount.
         */
        public HotelTinyPriceViewModel totalPriceOverride = new HotelTinyPriceViewModel();

        public HotelTinyPriceViewModel getTotalPrice() {
            // When the dispatcher has an object for this key and index, its result is returned
            // instead of the field.
            if (ASMUtils.getInterface("6162e7b077deeb0afb05a29676fa46a5", 1) != null) {
                return (HotelTinyPriceViewModel) ASMUtils.getInterface("6162e7b077deeb0afb05a29676fa46a5", 1).accessFunc(1, new Object[0], this);
            }
            // A null override yields a fresh empty model, so the caller can go on to read its
            // price without a null check.
            return totalPriceOverride == null ? new HotelTinyPriceViewModel() : totalPriceOverride;
        }

        public HotelTinyPriceViewModel deductPrice = new HotelTinyPriceViewModel();
        public HotelTinyPriceViewModel bonusPriceInfo = new HotelTinyPriceViewModel();
        /**
         * Together with a non-negative bonusPriceInfo amount, shows the extra row; zero still
         * passes.
         */
        public boolean hasBonusDetail;
        /**
         * Replaces the extra row's title only when non-empty.
         */
        public String itemTitle;  //条目标题
        public HotelTaxAndServiceInformation taxAndService = new HotelTaxAndServiceInformation();
        public HotelTinyPriceViewModel bonusPriceDetail = new HotelTinyPriceViewModel();
        public HotelPayTypeEnum payType;
        public HotelTinyPriceViewModel deductPriceInfo = new HotelTinyPriceViewModel();
        public HotelTinyPriceViewModel deductPriceAlt = new HotelTinyPriceViewModel();
        public HotelTinyPriceViewModel breakfastPrice = new HotelTinyPriceViewModel();
        public HotelOrderOptionInformation optionInfo = new HotelOrderOptionInformation();
        public int pointsAmount = 0;
        /**
         * Makes the total label read "<cashbackPoints>晚总价", hides the title and room price, and
         * drops the tax line from buildPriceWithTaxNote.
         */
        public boolean hasNightTotal = false;
        public boolean isOverseasOrder;
        public boolean isGuarantee;
        public int cashbackPoints;
        public MileageInfo mileageInfo = new MileageInfo();

        public SpecialPromotion specialPromotion = new SpecialPromotion();
        public ProtocolPayment protocolPayment = new ProtocolPayment();
        public String titleNote = "";
        public String subtitleNote = "";
        public String footerNote = "";
        public final ArrayList<SpecialPromotion> promotions = new ArrayList<>();
        public SpecialPromotion secondPromotion = new SpecialPromotion();
        /** Set by the extend page: an extension's prices, with its insurance and its note. */
        public boolean isExtendOrder;
        public boolean hasInsurance;
        public HotelExpensesListViewModel priceDetailInfo;
        public String priceDetailExtra = "";
        public boolean hasAddOptions;
        public boolean showSecondaryPrice;
        public HotelTinyPriceViewModel addOptionPrice = new HotelTinyPriceViewModel();
        public HotelTinyPriceViewModel addOptionSecondaryPrice = new HotelTinyPriceViewModel();
        public boolean hasPriceGap;
    }

    /**
     * The breakdown shown by HotelPriceDetailV2Dialog: room totals with their approximate amounts,
     * the per-night prices and the fee and extra rows.
     */
    public static class RoomPriceDetailModel {
        public int roomCount;
        public int nightCount;
        public ArrayList<HotelDailyPriceInfoViewModel> dailyPriceList = new ArrayList<>();
        public boolean taxIncluded;
        public String taxText = "";
        public HotelOrderOptionInformationModel optionInfo = new HotelOrderOptionInformationModel();
        public boolean showAddOptions;
        public HotelTinyPriceViewModel deposit = new HotelTinyPriceViewModel();
        public int planExtraAmount;
        public boolean joinedPlan;
        public boolean showServiceFee;
        public HotelTinyPriceViewModel serviceFee = new HotelTinyPriceViewModel();
        public String serviceFeeTitle = "";
        public int serviceFeePoints;
        public boolean showAdditionalFee;
        public boolean additionalFeeSelected;
        public HotelTinyPriceViewModel additionalFee = new HotelTinyPriceViewModel();
        public String additionalFeeTitle = "";
        public int additionalFeePoints;
        public HotelAccidentInsuranceModel additionalFeeDetail = new HotelAccidentInsuranceModel();
        public boolean hasInvoiceDelivery;
        public HotelTinyPriceViewModel invoiceDeliveryFee = new HotelTinyPriceViewModel();
        public HotelTinyPriceViewModel distributionPrice = new HotelTinyPriceViewModel();
        /**
         * Uses the HotelPayTypeEnum from the enumclass package, which is a different type from the
         * model.model one imported above, hence the full name.
         */
        public ctrip.android.hotel.model.enumclass.HotelPayTypeEnum payType;
        public HotelCouponItemViewModel coupon = new HotelCouponItemViewModel();
        public PriceType cashBack = new PriceType();
        public int points;
        public HotelTinyPriceViewModel roomTotalPrice = new HotelTinyPriceViewModel();
        public HotelTinyPriceViewModel approxRoomTotalPrice = new HotelTinyPriceViewModel();
        public HotelTinyPriceViewModel orderAmount = new HotelTinyPriceViewModel();
        public HotelTinyPriceViewModel approxOrderAmount = new HotelTinyPriceViewModel();
        public SpecialPromotion priceNote = new SpecialPromotion();
    }

    /**
     * Callback fired when the detail panel is tapped.
     */
    public interface PriceDetailClickListener {
        void onPriceDetailClick();
    }

    /**
     * May stay null; a tap then does nothing.
     */
    public PriceDetailClickListener mPriceDetailClickListener;
    /**
     * Root of the inflated layout and the single child added to this LinearLayout; all row lookups
     * go through it.
     */
    public View mPriceDetailView;
    private CtripScrollView scrollContainerView;
    private TextView scrollTip;

    /**
     * Inflates the layout, looks up every row once, wires the panel click and scroll tip listener,
     * and hides the mileage rows until getAllPriceData decides to show them.
     */
    public HotelPriceDetailDialog(Context context) {
        super(context);
        this.context = context;
        // Inflated with a null parent, so the layout params come from the MATCH_PARENT params
        // passed to addView further down.
        mPriceDetailView = LayoutInflater.from(getContext()).inflate(R.layout.fill_price_detail_dialog, null);
        nigtTotalTextView = (TextView) mPriceDetailView.findViewById(R.id.fill_pd_night_total);
        scrollContainerView = (CtripScrollView) mPriceDetailView.findViewById(R.id.fill_pd_scroll);
        totalPriceTextView = (TextView) mPriceDetailView.findViewById(R.id.fill_pd_total_price);
        priceAreaView = (RelativeLayout) mPriceDetailView.findViewById(R.id.fill_pd_price_area);
        priceTitleTextView = (TextView) mPriceDetailView.findViewById(R.id.fill_pd_price_title);
        promotionAreaView = (RelativeLayout) mPriceDetailView.findViewById(R.id.fill_pd_promotion_area);
        couponArea = (RelativeLayout) mPriceDetailView.findViewById(R.id.fill_pd_coupon_area);
        moneyGiftArea = (RelativeLayout) mPriceDetailView.findViewById(R.id.fill_pd_money_gift_area);
        specialPromotionArea = (RelativeLayout) mPriceDetailView.findViewById(R.id.fill_pd_special_promotion_area);
        secondPromotionArea = (RelativeLayout) mPriceDetailView.findViewById(R.id.fill_pd_second_promotion_area);
        extraPriceArea = (RelativeLayout) mPriceDetailView.findViewById(R.id.fill_pd_extra_price_area);
        roomPriceTextView = (TextView) mPriceDetailView.findViewById(R.id.fill_pd_room_price);
        promotionTextView = (TextView) mPriceDetailView.findViewById(R.id.fill_pd_promotion);
        couponPriceTextView = (TextView) mPriceDetailView.findViewById(R.id.fill_pd_coupon_price);
        couponTipTextView = (TextView) mPriceDetailView.findViewById(R.id.fill_pd_coupon_tip);
        couponValueTextView = (TextView) mPriceDetailView.findViewById(R.id.fill_pd_coupon_value);
        taxTextView = (TextView) mPriceDetailView.findViewById(R.id.fill_pd_tax);
        giftArea = (RelativeLayout) mPriceDetailView.findViewById(R.id.fill_pd_gift_area);
        giftTextView = (TextView) mPriceDetailView.findViewById(R.id.fill_pd_gift);
        tipTextView = (TextView) mPriceDetailView.findViewById(R.id.fill_pd_tip);
        dailyPriceContentView = (LinearLayout) mPriceDetailView.findViewById(R.id.fill_pd_daily);
        detailPanelView = (LinearLayout) mPriceDetailView.findViewById(R.id.fill_pd_panel);
        // Raises the panel above its siblings in the same parent so it draws on top and gets
        // touches first.
        detailPanelView.bringToFront();
        insuranceArea = (RelativeLayout) mPriceDetailView.findViewById(R.id.fill_pd_insurance_area);
        insuranceTextView = (TextView) mPriceDetailView.findViewById(R.id.fill_pd_insurance);
        insuranceDetailTextView = (TextView) mPriceDetailView.findViewById(R.id.fill_pd_insurance_detail);
        safeArea = (RelativeLayout) mPriceDetailView.findViewById(R.id.fill_pd_safe_area);
        safeTextView = (TextView) mPriceDetailView.findViewById(R.id.fill_pd_safe);
        safeDetailTextView = (TextView) mPriceDetailView.findViewById(R.id.fill_pd_safe_detail);
        depositArea = (RelativeLayout) mPriceDetailView.findViewById(R.id.fill_pd_deposit_area);
        depositTextView = (TextView) mPriceDetailView.findViewById(R.id.fill_pd_deposit);
        depositDetailTextView = (TextView) mPriceDetailView.findViewById(R.id.fill_pd_deposit_detail);
        refundArea = (RelativeLayout) mPriceDetailView.findViewById(R.id.fill_pd_refund_area);
        refundTextView = (TextView) mPriceDetailView.findViewById(R.id.fill_pd_refund);
        refundDetailTextView = (TextView) mPriceDetailView.findViewById(R.id.fill_pd_refund_detail);
        deductArea = (RelativeLayout) mPriceDetailView.findViewById(R.id.fill_pd_deduct_area);
        deductTextView = (TextView) mPriceDetailView.findViewById(R.id.fill_pd_deduct);
        deductDetailTextView = (TextView) mPriceDetailView.findViewById(R.id.fill_pd_deduct_detail);
        deductTipTextView = (TextView) mPriceDetailView.findViewById(R.id.fill_pd_deduct_tip);
        extratArea = (RelativeLayout) mPriceDetailView.findViewById(R.id.fill_pd_extra_area);
        extratTextView = (TextView) mPriceDetailView.findViewById(R.id.fill_pd_extra);
        extratDetailTextView = (TextView) mPriceDetailView.findViewById(R.id.fill_pd_extra_detail);
        m_optionContentView = (LinearLayout) mPriceDetailView.findViewById(R.id.fill_pd_options);
        breakfastTitleArea = (RelativeLayout) mPriceDetailView.findViewById(R.id.fill_pd_breakfast_title_area);
        breakfastContentView = (LinearLayout) mPriceDetailView.findViewById(R.id.fill_pd_breakfast);
        breakfastTitleTextView = (TextView) mPriceDetailView.findViewById(R.id.fill_pd_breakfast_title);
        // Forwards panel taps to the listener set through setOnDetailItemClickListener.
        detailPanelView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ASMUtils.getInterface("92c119fce2c3228a1c09e6ef23fd513f", 1) != null) {
                    ASMUtils.getInterface("92c119fce2c3228a1c09e6ef23fd513f", 1).accessFunc(1, new Object[]{view}, this);
                    return;
                }
                if (mPriceDetailClickListener != null) {
                    mPriceDetailClickListener.onPriceDetailClick();
                }
            }
        });

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // Fades the whole panel in from fully transparent to opaque over 500 ms.
        AlphaAnimation buttonAnim = new AlphaAnimation(0.0f, 1.0f);
        buttonAnim.setDuration(500);
        mPriceDetailView.setAnimation(buttonAnim);
        scrollTip = (TextView) mPriceDetailView.findViewById(R.id.fill_pd_scroll_tip);
        // Updates the scroll tip while the user drags; the listener returns false, so scrolling
        // itself is not blocked.
        scrollContainerView.setOnTouchListener(new ScrollTouchListener());

        addView(mPriceDetailView, layoutParams);
        rewardPriceDetailTextView = (TextView) mPriceDetailView.findViewById(R.id.fill_pd_reward_detail);
        rewardPricePanelView = (RelativeLayout) mPriceDetailView.findViewById(R.id.fill_pd_reward_area);
        mileageView = mPriceDetailView.findViewById(R.id.fill_pd_mileage);
        // Hidden until getAllPriceData finds both the cashback flag and a positive cashback
        // amount.
        mileageView.setVisibility(GONE);
        mileageTipTextView = (TextView) mPriceDetailView.findViewById(R.id.fill_pd_mileage_tip);
        mileageDetailsView = mPriceDetailView.findViewById(R.id.fill_pd_mileage_details);
        // Hidden until the model's mileageInfo reports a deduction.
        mileageDetailsView.setVisibility(GONE);
        mileageAmountTextView = (TextView) mPriceDetailView.findViewById(R.id.fill_pd_mileage_amount);
        mileageTitleTextView = (TextView) mPriceDetailView.findViewById(R.id.fill_pd_mileage_title);
    }

    public void setOnDetailItemClickListener(PriceDetailClickListener listener) {
        if (ASMUtils.getInterface("e94bce9b7bd3836f68885f1b318f9f91", 1) != null) {
            ASMUtils.getInterface("e94bce9b7bd3836f68885f1b318f9f91", 1).accessFunc(1, new Object[]{listener}, this);
            return;
        }
        mPriceDetailClickListener = listener;
    }

    /**
     * Stores the model and refreshes the rows. A null model keeps the previous model and list, and
     * the refresh still runs; on a first call with null, getAllPriceData returns at once and the
     * daily and meal loops see the initial empty list.
     */
    public void setRoomDailyPriceModel(RoomPriceModel roomModel) {
        if (ASMUtils.getInterface("e94bce9b7bd3836f68885f1b318f9f91", 2) != null) {
            ASMUtils.getInterface("e94bce9b7bd3836f68885f1b318f9f91", 2).accessFunc(2, new Object[]{roomModel}, this);
            return;
        }
        if (roomModel != null) {
            this.roomModel = roomModel;
            roomCount = roomModel.roomCount;
            dailyPriceList = roomModel.dailyPriceList;
        }
        refreshPriceDetails();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (ASMUtils.getInterface("e94bce9b7bd3836f68885f1b318f9f91", 3) != null) {
            ASMUtils.getInterface("e94bce9b7bd3836f68885f1b318f9f91", 3).accessFunc(3, new Object[]{widthMeasureSpec, heightMeasureSpec}, this);
            return;
        }
        // Measuring first makes the measured heights used in the comparison below current for this
        // pass.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        //显示或隐藏滑动提示
        if ((scrollContainerView.getScrollY() + scrollContainerView.getMeasuredHeight()) < scrollContainerView.getChildAt(0).getMeasuredHeight()) {
            scrollTip.setVisibility(View.VISIBLE);
        } else {
            scrollTip.setVisibility(View.GONE);
        }
    }

    /**
     * Refreshes the scroll tip on touch: a lift hides it only when the bottom is reached exactly,
     * and a move shows it while content remains below. Example: scrollY 200 plus height 400 equals
     * content 600, so lifting there hides the tip.
     */
    private class ScrollTouchListener implements OnTouchListener {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            if (ASMUtils.getInterface("30be4b71b5541e2e0b213baa812024b9", 1) != null) {
                return (Boolean) ASMUtils.getInterface("30be4b71b5541e2e0b213baa812024b9", 1).accessFunc(1, new Object[]{view, motionEvent}, this);
            }
            int scrollY = scrollContainerView.getScrollY();
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_UP:
                    //隐藏滑动提示
                    if ((scrollY + scrollContainerView.getMeasuredHeight()) == scrollContainerView.getChildAt(0).getMeasuredHeight()) {
                        scrollTip.setVisibility(View.GONE);
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    //显示滑动提示
                    if (scrollY + scrollContainerView.getMeasuredHeight() < scrollContainerView.getChildAt(0).getMeasuredHeight()) {
                        scrollTip.setVisibility(View.VISIBLE);
                    }
                    break;
            }
            // Returning false leaves the event to the scroll view so it still scrolls.
            return false;
        }
    }

    /**
     * Runs the three fill steps in order; the option rows are added inside getAllPriceData, before
     * the daily and meal rows.
     */
    private void refreshPriceDetails() {
        if (ASMUtils.getInterface("e94bce9b7bd3836f68885f1b318f9f91", 4) != null) {
            ASMUtils.getInterface("e94bce9b7bd3836f68885f1b318f9f91", 4).accessFunc(4, new Object[0], this);
            return;
        }
        getAllPriceData();
        fillDailyPrices();
        fillBreakfastItems();
    }

    /**
     * Adds one meal row per night that has both a meal date and a breakfast remark, then shows the
     * meal title area only if at least one row was added. An empty list returns before any row or
     * title change, which also keeps the read of index 0 below in range.
     */
    private void fillBreakfastItems() {
        if (ASMUtils.getInterface("e94bce9b7bd3836f68885f1b318f9f91", 5) != null) {
            ASMUtils.getInterface("e94bce9b7bd3836f68885f1b318f9f91", 5).accessFunc(5, new Object[0], this);
            return;
        }
        View breakfastItemView;
        int dailyCount = dailyPriceList.size();
        if (dailyCount == 0) {
            return;
        }
        for (int i = 0; i < dailyCount; ++i) {
            HotelDailyPriceInfoViewModel dataModel = dailyPriceList.get(i);
            if (!StringUtil.emptyOrNull(dataModel.mealOfferDate) && !StringUtil.emptyOrNull(dataModel.breakfastRemark)) {
                breakfastItemView = LayoutInflater.from(getContext()).inflate(R.layout.fill_price_detail_day, null);
                TextView titleText = (TextView) breakfastItemView.findViewById(R.id.fill_pd_day_title);
                TextView priceText = (TextView) breakfastItemView.findViewById(R.id.fill_pd_day_price);
                // Date text comes from DateUtil with format code 7, the same code used for the
                // nightly price rows.
                titleText.setText(DateUtil.CalendarStrBySimpleDateFormat(dataModel.mealOfferDate, 7));
                priceText.setText(dataModel.breakfastRemark);
                LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                itemParams.setMargins(0, DeviceInfoUtil.getPixelFromDip(15.0f), 0, 0);
                breakfastItemView.setLayoutParams(itemParams);

                breakfastContentView.addView(breakfastItemView);
            }
        }
        int count = dailyPriceList.get(0).isBreakfast;
        // The title text is fixed here and does not depend on the list's contents.
        breakfastTitleTextView.setText("餐食");
        if (breakfastContentView.getChildCount() > 0) {
            breakfastTitleArea.setVisibility(View.VISIBLE);
        } else {
            breakfastTitleArea.setVisibility(View.GONE);
        }
    }

    /**
     * Delegates to fillDailyPriceRows, with its own dispatch index.
     */
    private void fillDailyPrices() {
        if (ASMUtils.getInterface("e94bce9b7bd3836f68885f1b318f9f91", 6) != null) {
            ASMUtils.getInterface("e94bce9b7bd3836f68885f1b318f9f91", 6).accessFunc(6, new Object[0], this);
            return;
        }
        fillDailyPriceRows();
    }

    /**
     * Adds one row per night whose currency is non-empty and whose amount is above zero; nights
     * with a zero amount or no currency get no row. Each row has a 15 dp top margin, and its text
     * comes from buildDailyPriceText.
     */
    private void fillDailyPriceRows() {
        if (ASMUtils.getInterface("e94bce9b7bd3836f68885f1b318f9f91", 7) != null) {
            ASMUtils.getInterface("e94bce9b7bd3836f68885f1b318f9f91", 7).accessFunc(7, new Object[0], this);
            return;
        }
        View itemContainer;
        for (int i = 0; i < dailyPriceList.size(); ++i) {
            HotelDailyPriceInfoViewModel dataModel = dailyPriceList.get(i);
            if (!StringUtil.emptyOrNull(dataModel.currency) && dataModel.amount.priceValue > 0) {
                itemContainer = LayoutInflater.from(getContext()).inflate(R.layout.fill_price_detail_day, null);
                TextView titleText = (TextView) itemContainer.findViewById(R.id.fill_pd_day_title);
                TextView priceText = (TextView) itemContainer.findViewById(R.id.fill_pd_day_price);
                titleText.setText(DateUtil.CalendarStrBySimpleDateFormat(dataModel.checkInDate, 7));
                priceText.setText(buildDailyPriceText(dataModel));
                LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                itemParams.setMargins(0, DeviceInfoUtil.getPixelFromDip(15.0f), 0, 0);
                itemContainer.setLayoutParams(itemParams);
                dailyPriceContentView.addView(itemContainer);
            }
        }
    }

    /**
     * Builds "<currency><amount> x <roomCount>" with the same appearance style applied to both
     * parts. Example: formatted currency "¥", amount "300" and roomCount 2 give "¥300 x 2".
     */
    private SpannableStringBuilder buildDailyPriceText(HotelDailyPriceInfoViewModel dataModel) {
        if (ASMUtils.getInterface("e94bce9b7bd3836f68885f1b318f9f91", 18) != null) {
            return (SpannableStringBuilder) ASMUtils.getInterface("e94bce9b7bd3836f68885f1b318f9f91", 18).accessFunc(18, new Object[]{dataModel}, this);
        }
        String part1 = HotelUtil.getFormatCurrency(dataModel.currency) + dataModel.amount.getPriceValueForDisplay();
        String part2 = " x " + roomCount;
        SpannableStringBuilder builder = new SpannableStringBuilder(part1);
        builder.append(part2);
        // Text typed right at the end of a range takes its style, text at the start does not.
        builder.setSpan(new TextAppearanceSpan(this.getContext(), 2131428796), 0, part1.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        builder.setSpan(new TextAppearanceSpan(this.getContext(), 2131428796), part1.length(), part1.length() + part2.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        return builder;
    }

    /**
     * Walks the model's selected add-on options: an option with children adds a row per child and
     * passes the option as parent, and an option without children adds one row with no parent.
     * Called only from getAllPriceData when hasBreakfast is set, and the enhanced for needs
     * addOptionList to be non-null.
     */
    private void fillOptionItems() {
        if (ASMUtils.getInterface("e94bce9b7bd3836f68885f1b318f9f91", 8) != null) {
            ASMUtils.getInterface("e94bce9b7bd3836f68885f1b318f9f91", 8).accessFunc(8, new Object[0], this);
            return;
        }
        for (HotelOptionInformation selectedOption : roomModel.optionInfo.addOptionList) {
            if (!HotelUtils.isListEmpty(selectedOption.childOptionInfoList))
                for (HotelOptionInformation optionItem : selectedOption.childOptionInfoList) {
                    addOptionRow(optionItem, selectedOption);
                }
            else {
                addOptionRow(selectedOption, null);
            }
        }
    }

    /**
     * Adds a row only when the option has a non-zero selected count. A parent of group type 1
     * multiplies both the shown count and the price by its own selected count; a parent of group
     * type 2 takes the price from HotelOptionPriceCalculator instead, with no count factor.
     */
    private void addOptionRow(HotelOptionInformation item, HotelOptionInformation parent) {
        if (ASMUtils.getInterface("e94bce9b7bd3836f68885f1b318f9f91", 9) != null) {
            ASMUtils.getInterface("e94bce9b7bd3836f68885f1b318f9f91", 9).accessFunc(9, new Object[]{item, parent}, this);
            return;
        }
        if (item.selectedCount != 0) {
            int multiplier = 1;
            // Example: child count 2 under a group-type-1 parent with count 3 gives multiplier 3,
            // so the row shows "6" plus the unit name.
            if (parent != null && parent.groupType == 1) {
                multiplier *= parent.selectedCount;
            }

            View optionItem = LayoutInflater.from(context).inflate(R.layout.fill_price_detail_option, null);
            TextView title = (TextView) optionItem.findViewById(R.id.fill_pd_option_title);
            TextView count = (TextView) optionItem.findViewById(R.id.fill_pd_option_count);
            TextView priceText = (TextView) optionItem.findViewById(R.id.fill_pd_option_price);

            title.setText(item.optionName);
            count.setText(String.valueOf(item.selectedCount * multiplier) + item.unitName);
            int displayPrice = 0;
            if (parent != null && parent.groupType == 2) {
                // Divided by 100 and cast to int, so any remainder is dropped.
                displayPrice = (int) (HotelOptionPriceCalculator.getInstance().getUseDatePrice(item) / 100);
            } else {
                if (!StringUtil.emptyOrNull(item.amount.getPriceValueForDisplay())) {
                    // The cast applies to the quotient before the counts. Example: priceValue
                    // 5000, count 2, multiplier 3 gives 50 * 2 * 3 = 300. An empty display string
                    // leaves the price at 0.
                    displayPrice = (int) (item.amount.priceValue / 100) * item.selectedCount * multiplier;
                }
            }
            // The shown price is a resource-string prefix followed by the whole number.
            priceText.setText(context.getString(906625908) + displayPrice);
            m_optionContentView.addView(optionItem);
        }
    }

    /**
     * Fills every summary row from roomModel. Many rows are only ever set VISIBLE here and rely on
     * the layout's default for their hidden state; the promotion, extra-price, reward, gift and
     * deduct rows are also explicitly hidden when their conditions fail.
     */
    private void getAllPriceData() {
        if (ASMUtils.getInterface("e94bce9b7bd3836f68885f1b318f9f91", 10) != null) {
            ASMUtils.getInterface("e94bce9b7bd3836f68885f1b318f9f91", 10).accessFunc(10, new Object[0], this);
            return;
        }
        if (roomModel == null) {
            return;
        }
        // Base price row appears only for a positive base amount; the title keeps the layout text
        // unless the model supplies one.
        if (roomModel.basePrice.price.priceValue > 0) {
            priceAreaView.setVisibility(VISIBLE);
            if (!StringUtil.emptyOrNull(roomModel.taxAndService.itemTitle)) {
                priceTitleTextView.setText(roomModel.taxAndService.itemTitle);
            }
            if (!StringUtil.emptyOrNull(roomModel.basePrice.price.getPriceValueForDisplay())) {
                setPriceTextWithFlag(roomPriceTextView, false, roomModel.basePrice);
            }
        }
        // The hasBreakfast flag controls the promotion row, showing roomPrice, and also triggers
        // the add-on option rows.
        if (roomModel.hasBreakfast) {
            promotionAreaView.setVisibility(VISIBLE);
            if (!StringUtil.emptyOrNull(roomModel.roomPrice.price.getPriceValueForDisplay())) {
                setPriceTextWithFlag(promotionTextView, false, roomModel.roomPrice);
            }
            fillOptionItems();
        }
        // The hasDeposit flag controls the coupon row, which shows extraPrice.
        if (roomModel.hasDeposit) {
            couponArea.setVisibility(VISIBLE);
            if (!StringUtil.emptyOrNull(roomModel.extraPrice.price.getPriceValueForDisplay())) {
                setPriceTextWithFlag(couponPriceTextView, false, roomModel.extraPrice);
            }
        }
        //优惠券
        if (roomModel.couponInfo.itemType != HotelCouponItemViewModel.CouponTypeEnum.CouponNoUse) {
            moneyGiftArea.setVisibility(VISIBLE);
            if (roomModel.couponInfo.couponType == HotelDefine.CouponItemType.ImmediatelyCoupon) {
                HotelTinyPriceViewModel priceViewModel = new HotelTinyPriceViewModel();
                priceViewModel.price = roomModel.couponInfo.amount;
                priceViewModel.currency = getResources().getString(906625908);
                // Passing true makes setPriceText put a minus sign before the currency.
                setPriceTextWithFlag(couponValueTextView, true, priceViewModel);
            } else if (roomModel.couponInfo.couponType == HotelDefine.CouponItemType.DelayCoupon) {
                if (roomModel.couponInfo.couponAmountType == HotelDefine.CouponAmountType.GiftCoupon) {
                    SpannableStringBuilder builder = new SpannableStringBuilder();
                    String tip = getResources().getString(906625689);
                    builder.append(tip);
                    TextAppearanceSpan style = new TextAppearanceSpan(getContext(), 2131428792);
                    builder.setSpan(style, 0, tip.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    couponValueTextView.setText(builder);
                } else if (roomModel.couponInfo.couponAmountType == HotelDefine.CouponAmountType.AmountCoupon) {
                    SpannableStringBuilder builder = new SpannableStringBuilder();
                    String part1 = getResources().getString(906625078);
                    String part2 = getResources().getString(906625908);
                    builder.append(part1);
                    builder.append(part2);
                    builder.append(roomModel.couponInfo.amount.getPriceValueForDisplay());
                    builder.setSpan(new TextAppearanceSpan(this.getContext(), 2131428792), 0, part1.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    builder.setSpan(new TextAppearanceSpan(this.getContext(), 2131428506), part1.length(), part1.length() + part2.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    builder.setSpan(new TextAppearanceSpan(this.getContext(), 2131428792), part1.length() + part2.length(), builder.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    couponValueTextView.setText(builder);
                    if (couponTipTextView != null && this.getResources() != null) {
                        String str = getResources().getString(906625062);
                        SpannableStringBuilder tipBuilder = new SpannableStringBuilder(str);
                        int len = tipBuilder.length();
                        tipBuilder.append(getResources().getString(906625063));
                        // Only the appended second string gets the tip style.
                        tipBuilder.setSpan(new TextAppearanceSpan(getContext(), 2131428226), len, tipBuilder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        couponTipTextView.setText(tipBuilder);
                    }
                } else {
                    // Other amount types leave the row shown without setting its value text here.
                    moneyGiftArea.setVisibility(VISIBLE);
                }
            } else {
                moneyGiftArea.setVisibility(VISIBLE);
            }
        }
        //添加特殊优惠
        if (specialPromotionArea != null) {
            boolean isNeedShowPromotion = roomModel.specialPromotion != null && roomModel.specialPromotion.totalAmount != null
                    && roomModel.specialPromotion.totalAmount != null
                    && (!"0".equals(roomModel.specialPromotion.totalAmount.getPriceValueForDisplay()));
            specialPromotionArea.setVisibility(isNeedShowPromotion ? View.VISIBLE : View.GONE);
            if (isNeedShowPromotion) {
                TextView promotionTitle = (TextView) specialPromotionArea.findViewById(R.id.fill_pd_special_promotion_title);
                promotionTitle.setText(roomModel.specialPromotion.title);//特殊优惠标题
                TextView promotionDetail = (TextView) specialPromotionArea.findViewById(R.id.fill_pd_special_promotion_detail);
                setDeductTypeText(promotionDetail, roomModel.specialPromotion.method,
                        roomModel.specialPromotion.totalAmount);//优惠金额
            }
        }
        // Shown only when the total amount's display string is neither empty nor "0".
        if (secondPromotionArea != null) {
            boolean isSecondPromotionShow = roomModel.secondPromotion != null
                    && roomModel.secondPromotion.totalAmount != null
                    && !StringUtil.isEmpty(roomModel.secondPromotion.totalAmount.getPriceValueForDisplay())
                    && !"0".equals(roomModel.secondPromotion.totalAmount.getPriceValueForDisplay());
            secondPromotionArea.setVisibility(isSecondPromotionShow ? View.VISIBLE : View.GONE);
            if (isSecondPromotionShow) {
                TextView promotionTitle = (TextView) secondPromotionArea.findViewById(R.id.fill_pd_second_promotion_title);
                promotionTitle.setText(roomModel.secondPromotion.title);
                TextView promotionDetail = (TextView) secondPromotionArea.findViewById(R.id.fill_pd_second_promotion_detail);
                setDeductTypeText(promotionDetail, roomModel.secondPromotion.method, roomModel.secondPromotion.totalAmount);
            }
        }

        // A positive gift price shows the extra-price row with a prefix, a currency string and the
        // amount in its title; otherwise the row is hidden.
        if (extraPriceArea != null && null != getResources() && roomModel.giftPrice != null
                && roomModel.giftPrice.priceValue > 0) {
            TextView extraPriceTitle = (TextView) extraPriceArea.findViewById(R.id.fill_pd_extra_price_title);
            extraPriceArea.setVisibility(View.VISIBLE);
            StringBuilder sb = new StringBuilder();
            sb.append(getResources().getString(906625078))
                    .append(getResources().getString(906625908))
                    .append(roomModel.giftPrice.getPriceValueForDisplay());
            extraPriceTitle.setText(sb);
        } else if (extraPriceArea != null) {
            extraPriceArea.setVisibility(View.GONE);
        }

        if (roomModel.hasBonusDetail && roomModel.bonusPriceInfo.price.priceValue >= 0) {
            if (!StringUtil.emptyOrNull(roomModel.itemTitle)) {
                extratTextView.setText(roomModel.itemTitle);
            }
            extratArea.setVisibility(VISIBLE);
            // Uses the bracket rule in getCurrencyAmountByRule, so the cashback note can appear
            // beside this amount as well.
            SpannableStringBuilder bonusStr = getCurrencyAmountByRule(roomModel.bonusPriceInfo, roomModel.bonusPriceDetail, false);
            extratDetailTextView.setText(bonusStr);
        }

        // add total order price
        SpannableStringBuilder orderTotalStr = getCurrencyAmountByRule(roomModel.totalPrice, roomModel.totalNoCouponPrice, false);
        totalPriceTextView.setText(orderTotalStr);
        // Example: pointsAmount 200 shows "(送200积分)"; zero or less hides the reward row.
        if (roomModel.pointsAmount > 0) {
            rewardPricePanelView.setVisibility(VISIBLE);
            rewardPriceDetailTextView.setText("(送" + String.valueOf(roomModel.pointsAmount) + "积分)");
        } else {
            rewardPricePanelView.setVisibility(GONE);
        }

        //赠送
        if (roomModel.hasGift) {
            HotelTinyPriceViewModel price = new HotelTinyPriceViewModel();
            PriceType type = new PriceType();
            type.priceValue = roomModel.insurancePrice.price.priceValue;
            price.price = type;
            price.currency = roomModel.insurancePrice.currency;
            price.exchange = roomModel.insurancePrice.exchange;
            SpannableStringBuilder pointsBonusStr = getCurrencyAmountByRule(price, roomModel.insuranceRefundPrice, true);
            giftTextView.setText(pointsBonusStr);
            giftArea.setVisibility(VISIBLE);
        } else {
            giftArea.setVisibility(GONE);
        }

        // add tax description
        if (roomModel.promotionPrice != null) {
            CharSequence sequence = buildPriceWithTaxNote(false, roomModel.promotionPrice, roomModel.breakfastPrice);
            taxTextView.setText(sequence);
            taxTextView.setGravity(Gravity.RIGHT);
        }

        if (roomModel.hasPointsBonus) {
            tipTextView.setVisibility(VISIBLE);
            tipTextView.setText(roomModel.taxNote + CtripBaseApplication.getInstance().getString(2131231825));
        }

        // Needs both the refund flag and a positive pointsPrice; the exchange bracket from
        // pointsPriceAlt appears only when hasAdditionalFee is set.
        if (roomModel.hasRefund && roomModel.pointsPrice.price.priceValue > 0) {
            if (!StringUtil.emptyOrNull(roomModel.insuranceNote)) {
                insuranceTextView.setText(roomModel.insuranceNote);
            }
            insuranceArea.setVisibility(VISIBLE);
            setPriceWithExchange(insuranceDetailTextView, roomModel.pointsPrice, roomModel.pointsPriceAlt);
        }

        // Needs three conditions together: hasDeduct, a positive accident price and hasBonus.
        if (roomModel.hasDeduct && roomModel.accidentPrice.price.priceValue > 0 && roomModel.hasBonus) {
            if (!StringUtil.emptyOrNull(roomModel.giftNote)) {
                safeTextView.setText(roomModel.giftNote);
            }
            safeArea.setVisibility(VISIBLE);
            setPriceWithExchange(safeDetailTextView, roomModel.accidentPrice, roomModel.accidentPriceInfo);
        }

        // A positive total from getTotalPrice shows the deposit row with a two-part label, the
        // first string in one style and the appended string in another.
        if (roomModel.getTotalPrice().price.priceValue > 0) {
            String depositTitle = getResources().getString(906625691);
            SpannableStringBuilder sb = new SpannableStringBuilder(depositTitle);
            sb.append(getResources().getString(906625692));
            sb.setSpan(new TextAppearanceSpan(getContext(), 2131428700), 0, depositTitle.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            sb.setSpan(new TextAppearanceSpan(getContext(), 2131428226), depositTitle.length(), sb.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            depositDetailTextView.setText(sb);
            setPriceTextWithFlag(depositTextView, false, roomModel.getTotalPrice());
            depositArea.setVisibility(VISIBLE);
        }

        if (roomModel.refundPrice.price.priceValue > 0) {
            refundArea.setVisibility(VISIBLE);
            setPriceTextWithFlag(refundDetailTextView, false, roomModel.refundPrice);
        }

        // Runs before the night-total block below, so that block can still hide the price area; it
        // does so only when the tax description is empty, which is when this call left the area as
        // it was.
        updateTaxDescription();

        // Example: cashbackAmount 30 shows the currency sign followed by "30".
        if (roomModel.hasCashback && roomModel.cashbackAmount > 0) {
            mileageView.setVisibility(VISIBLE);
            String currencySign = getResources().getString(906625908);
            mileageTipTextView.setText(currencySign + roomModel.cashbackAmount);
        }

        // Hidden first so the row shows only when this call finds a positive deduction.
        deductArea.setVisibility(GONE);
        if (roomModel.deductPriceInfo.price.priceValue > 0) {
            // Pay type PP puts a minus sign on both amounts and fills the detail text. Other pay
            // types write a full sentence into the tip instead and leave the detail text
            // untouched.
            boolean isPrePay = roomModel.payType == HotelPayTypeEnum.PP;
            String leftBracket = "约（" + (isPrePay ? "-" : "");
            String otherWord = "";
            if (roomModel.deductPriceAlt.price.priceValue > 0) {
                otherWord =
                        leftBracket + HotelUtil.getFormatCurrency(roomModel.deductPriceAlt.currency)
                                + roomModel.deductPriceAlt.price.getPriceValueForDisplay() + ")";
            }
            String deductTip = CtripBaseApplication.getInstance().getResources()
                    .getString(R.string.fill_price_reward_title);
            deductTextView.setText(deductTip);
            deductArea.setVisibility(VISIBLE);
            String priceDisplay = roomModel.deductPriceInfo.price.getPriceValueForDisplay();
            String amountText = (isPrePay ? "-" : "") + HotelUtil.getFormatCurrency(roomModel.deductPriceInfo.currency) + priceDisplay;
            if (isPrePay) {
                // Example with PP, main display "50" and alternate display "7":
                // "-<cur>50约（-<alt>7)", where <cur> and <alt> are the formatted currencies. The
                // alternate part is empty when deductPriceAlt is not positive.
                deductDetailTextView.setText(amountText + otherWord);
            } else {
                String text = deductTip + "抵扣" + amountText + otherWord + "，将在成功入住后发放到返现账户中";
                deductTipTextView.setText(text);
            }
        }
        // A mileage deduction shows the title "积分抵扣(N积分)", for example "积分抵扣(500积分)" for 500, and
        // the amount "-<currency><deductPrice>" in two styles.
        if (roomModel.mileageInfo != null &&
                roomModel.mileageInfo.isDeduct) {
            mileageDetailsView.setVisibility(VISIBLE);
            SpannableStringBuilder stringBuilder = new SpannableStringBuilder("积分抵扣");
            stringBuilder.append("(").append(String.valueOf(roomModel.mileageInfo.deductMileage)).append("积分)");
            mileageTitleTextView.setText(stringBuilder);

            SpannableStringBuilder mileageStringBuilder = new SpannableStringBuilder();
            // The append runs before length() is read, so this span covers exactly the minus sign
            // and currency just added.
            mileageStringBuilder.append("-" + HotelUtils.getString(906625908)).setSpan(new TextAppearanceSpan(getContext(), 2131428506), 0, mileageStringBuilder.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            int start = mileageStringBuilder.length();
            mileageStringBuilder.append(roomModel.mileageInfo.deductPrice);
            mileageStringBuilder.setSpan(new TextAppearanceSpan(getContext(), 2131428792), start, mileageStringBuilder.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            mileageAmountTextView.setText(mileageStringBuilder);
        }

        // Night-total mode replaces the label with the night count taken from cashbackPoints and
        // hides the title and room price; the price area survives only if a tax description keeps
        // it.
        if (roomModel.hasNightTotal) {
            nigtTotalTextView.setText(String.valueOf(roomModel.cashbackPoints) + "晚总价");
            priceTitleTextView.setVisibility(GONE);
            roomPriceTextView.setVisibility(GONE);
            if (StringUtil.emptyOrNull(roomModel.taxAndService.taxDescription)) {
                priceAreaView.setVisibility(GONE);
            }
        }
    }

    /**
     * Shows the tax description under the price area and forces that area visible; an empty
     * description hides only the description view. Needs roomModel to be non-null, which holds
     * because its one caller checks it first.
     */
    private void updateTaxDescription() {
        if (ASMUtils.getInterface("e94bce9b7bd3836f68885f1b318f9f91", 11) != null) {
            ASMUtils.getInterface("e94bce9b7bd3836f68885f1b318f9f91", 11).accessFunc(11, new Object[0], this);
        } else {
            View priceDetailView = mPriceDetailView.findViewById(R.id.fill_pd_tax_detail);
            if (priceDetailView != null) {
                if (StringUtil.emptyOrNull(roomModel.taxAndService.taxDescription)) {
                    priceDetailView.setVisibility(GONE);
                } else {
                    priceAreaView.setVisibility(VISIBLE);
                    priceDetailView.setVisibility(VISIBLE);
                    ((TextView) priceDetailView).setText(roomModel.taxAndService.taxDescription);
                }
            }
        }
    }

    /**
     * Main amount plus an optional bracket. Example: mainPrice 100, bracketPrice 15, cashback note X, showEqual
     * false gives "<cur>100(约<cur>15, 可返X)". Requires roomModel to be non-null.
     */
    protected SpannableStringBuilder getCurrencyAmountByRule(HotelTinyPriceViewModel mainPrice,
                                                             HotelTinyPriceViewModel bracketPrice,
                                                             boolean showEqual) {
        if (ASMUtils.getInterface("e94bce9b7bd3836f68885f1b318f9f91", 12) != null) {
            // Booleans reach the dispatcher boxed as a Byte of 1 or 0.
            return (SpannableStringBuilder) ASMUtils.getInterface("e94bce9b7bd3836f68885f1b318f9f91", 12)
                    .accessFunc(12, new Object[]{mainPrice, bracketPrice, new Byte(showEqual ? (byte) 1 : (byte) 0)}, this);
        }
        SpannableStringBuilder builder = new SpannableStringBuilder();

        String priceSpan = HotelUtil.getFormatCurrency(mainPrice.currency) + mainPrice.price.getPriceValueForDisplay();
        builder.append(priceSpan);
        String priceExchange = "";
        // showEqual drops the cashback note only inside the exchange bracket. With no positive bracketPrice,
        // the note is still shown alone as "(可返X)".
        if (bracketPrice != null && bracketPrice.price.priceValue > 0) {
            priceExchange = "(约" + HotelUtil.getFormatCurrency(bracketPrice.currency) + bracketPrice.price.getPriceValueForDisplay();
            if (!showEqual && !StringUtil.emptyOrNull(roomModel.cashbackNote)) {
                priceExchange += ", 可返" + roomModel.cashbackNote;
            }
            priceExchange += ")";
        } else if (!StringUtil.emptyOrNull(roomModel.cashbackNote)) {
            priceExchange = "(可返" + roomModel.cashbackNote + ")";
        }
        builder.append(priceExchange);
        // The main amount gets one style; the bracket gets a second style only when it is
        // non-empty.
        TextAppearanceSpan sizeSplit = new TextAppearanceSpan(CtripBaseApplication.getInstance(), 2131429149);
        builder.setSpan(sizeSplit, 0, priceSpan.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        if (!StringUtil.emptyOrNull(priceExchange)) {
            sizeSplit = new TextAppearanceSpan(CtripBaseApplication.getInstance(), 2131428796);
            builder.setSpan(sizeSplit, priceSpan.length(), builder.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        return builder;
    }

    /**
     * Shows p1 as a styled currency and amount, then appends "(约<currency><amount>)" from p2 only
     * when p2 is non-null, the model's hasAdditionalFee is set and both p2 parts are non-empty.
     * Example: p1 gives "<cur>120" and p2 "<alt>17", so the text is "<cur>120(约<alt>17)".
     */
    private void setPriceWithExchange(TextView textView, HotelTinyPriceViewModel p1, HotelTinyPriceViewModel p2) {
        if (ASMUtils.getInterface("e94bce9b7bd3836f68885f1b318f9f91", 13) != null) {
            ASMUtils.getInterface("e94bce9b7bd3836f68885f1b318f9f91", 13).accessFunc(13, new Object[]{textView, p1, p2}, this);
            return;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder();
        String currencySpan = HotelUtil.getFormatCurrency(p1.currency);
        String priceSpan = p1.price.getPriceValueForDisplay();
        builder.append(currencySpan);
        builder.append(priceSpan);
        builder.setSpan(new TextAppearanceSpan(this.getContext(), 2131428506), 0, currencySpan.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        builder.setSpan(new TextAppearanceSpan(this.getContext(), 2131428792), currencySpan.length(),
                currencySpan.length() + priceSpan.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        if (p2 != null && roomModel.hasAdditionalFee) {
            String exchangeCurrencySpan = HotelUtil.getFormatCurrency(p2.currency);
            String exchangePriceSpan = p2.price.getPriceValueForDisplay();
            if (!StringUtil.emptyOrNull(exchangeCurrencySpan) && !StringUtil.emptyOrNull(exchangePriceSpan)) {
                String exchangeString = "(约" + exchangeCurrencySpan + exchangePriceSpan + ")";
                builder.append(exchangeString);
                builder.setSpan(new TextAppearanceSpan(this.getContext(), 2131428792), currencySpan.length() + priceSpan.length(),
                        currencySpan.length() + priceSpan.length() + exchangeString.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            }
        }

        textView.setText(builder);
    }

    /**
     * Writes currency and amount in two styles. With negative set, an empty formatted currency
     * falls back to "¥" before the minus is added, so negative with no currency and amount "20"
     * shows "-¥20".
     */
    private void setPriceText(TextView textView, boolean negative, HotelTinyPriceViewModel p) {
        if (ASMUtils.getInterface("e94bce9b7bd3836f68885f1b318f9f91", 14) != null) {
            ASMUtils.getInterface("e94bce9b7bd3836f68885f1b318f9f91", 14).accessFunc(14, new Object[]{textView, new Byte(negative ? (byte) 1 : (byte) 0), p}, this);
            return;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder();
        String currency = HotelUtil.getFormatCurrency(p.currency);
        if (negative) {
            if (StringUtil.emptyOrNull(currency)) {
                currency = "¥";
            }

            currency = "-" + currency;
        }

        String priceValue = p.price.getPriceValueForDisplay();
        builder.append(currency);
        builder.append(priceValue);
        builder.setSpan(new TextAppearanceSpan(this.getContext(), 2131428506), 0, currency.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        builder.setSpan(new TextAppearanceSpan(this.getContext(), 2131428792), currency.length(), builder.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        textView.setText(builder);
    }

    /**
     * Thin wrapper over setPriceText with its own dispatch index.
     */
    private void setPriceTextWithFlag(TextView textView, boolean negative, HotelTinyPriceViewModel p) {
        if (ASMUtils.getInterface("e94bce9b7bd3836f68885f1b318f9f91", 15) != null) {
            ASMUtils.getInterface("e94bce9b7bd3836f68885f1b318f9f91", 15).accessFunc(15, new Object[]{textView, new Byte(negative ? (byte) 1 : (byte) 0), p}, this);
        } else {
            setPriceText(textView, negative, p);
        }
    }

    /**
     * Type 2 puts a prefix string, in the amount style, before the currency; type 1 puts a minus
     * sign before the currency; any other type shows just the currency and amount. Example: type 1
     * with amount "30" gives "-<cur>30".
     */
    private void setDeductTypeText(TextView couponValueText, int type, PriceType amount) {
        int start = 0;
        if (ASMUtils.getInterface("e94bce9b7bd3836f68885f1b318f9f91", 16) != null) {
            ASMUtils.getInterface("e94bce9b7bd3836f68885f1b318f9f91", 16).accessFunc(16, new Object[]{couponValueText, type, amount}, this);
            return;
        }

        SpannableStringBuilder builder = new SpannableStringBuilder();
        String currencySpan = HotelUtils.getString(906625908);
        String prefix = getResources().getString(906625078);
        if (type == 2) {
            builder.append(prefix);
            builder.setSpan(new TextAppearanceSpan(getContext(), 2131428792), 0, builder.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            start = builder.length();
        }
        if (type == 1) {
            currencySpan = "-" + currencySpan;
        }
        builder.append(currencySpan);
        // The span starts at start, so for type 2 it covers only the currency and leaves the
        // prefix in its own style.
        builder.setSpan(new TextAppearanceSpan(getContext(), 2131428506), start, builder.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        int priceStart = builder.length();
        builder.append(amount.getPriceValueForDisplay());
        builder.setSpan(new TextAppearanceSpan(getContext(), 2131428792), priceStart, builder.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        couponValueText.setText(builder);
    }

    /**
     * Builds a price in two styles and, when taxPrice is positive and the night-total mode is off,
     * appends a second line "(含税费约<currency><tax>)" in a smaller style. The negative flag uses the
     * same "¥" fallback as setPriceText; its one caller passes false.
     */
    private CharSequence buildPriceWithTaxNote(boolean negative, HotelTinyPriceViewModel price, HotelTinyPriceViewModel taxPrice) {
        if (ASMUtils.getInterface("e94bce9b7bd3836f68885f1b318f9f91", 17) != null) {
            return (CharSequence) ASMUtils.getInterface("e94bce9b7bd3836f68885f1b318f9f91", 17).accessFunc(17, new Object[]{new Byte(negative ? (byte) 1 : (byte) 0), price, taxPrice}, this);
        }
        String left = HotelUtil.getFormatCurrency(price.currency);
        if (negative) {
            if (StringUtil.emptyOrNull(left)) {
                left = "¥";
            }
            left = "-" + left;
        }
        String amountText = price.price.getPriceValueForDisplay();
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(left);
        builder.append(amountText);
        builder.setSpan(new TextAppearanceSpan(getContext(), 2131428506), 0, left.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        builder.setSpan(new TextAppearanceSpan(getContext(), 2131428792), left.length(), builder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        if (taxPrice.price.priceValue > 0 && !roomModel.hasNightTotal) {
            String currencyString = HotelUtil.getFormatCurrency(taxPrice.currency);
            SpannableString taxValueString = new SpannableString("\n(含税费约" + currencyString + taxPrice.price.getPriceValueForDisplay() + ")");
            taxValueString.setSpan(new TextAppearanceSpan(getContext(), 2131428174), 0, taxValueString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            builder.append(taxValueString);
        }

        return builder;
    }

}

/*
 * Turns an order cache bean plus a set of prepared section views into the ordered row list of a
 * hotel order fill form. A nested Builder collects the cache, flags, banner texts and section
 * views; the constructor copies them and registers row type codes against layout ids in a static
 * map shared by every instance. buildItems walks the cache top to bottom and appends OrderFillItem
 * rows (a type code plus payload) and section view objects to items. Spacer and divider rows go
 * between them through addDivider and addSpacer, driven by running counters, and addOptionSummary
 * and addCouponRows append their rows partway through. Callers then read getItems and
 * getCashbackAmount; buildItems resets the amount and addCouponRows fills it, while the guarantee
 * helpers also write the chosen guarantee option back into the cache.
 */
package ctrip.android.hotel.order.view.fill;

import ctrip.android.hotel.order.R;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.TextAppearanceSpan;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.hotel.common.hoteldetail.HotelRoomInfoWrapper;
import ctrip.android.hotel.model.model.HotelCustomeRemark;
import ctrip.android.hotel.model.model.HotelInvoiceType;
import ctrip.android.hotel.model.model.HotelPayTypeEnum;
import ctrip.android.hotel.model.model.HotelRewardEntity;
import ctrip.android.hotel.model.model.HotelRewardSummary;
import ctrip.android.hotel.order.bean.BaseHotelOrderCacheBean;
import ctrip.android.hotel.order.bean.DomesticOrderCacheBean;
import ctrip.android.hotel.order.bean.viewmodel.HotelCouponItemViewModel;
import ctrip.android.hotel.order.bean.viewmodel.HotelRoomGuranteeViewModel;
import ctrip.android.hotel.order.helper.HotelOrderFillHelper;
import ctrip.android.hotel.order.view.insurance.TravelInsuranceView;
import ctrip.android.hotel.order.view.fill.info.BaseFillSection;
import ctrip.android.hotel.order.view.fill.info.ContactPhoneSection;
import ctrip.android.hotel.order.view.fill.info.HomestaySection;
import ctrip.android.hotel.order.view.fill.info.HotelRemarkSection;
import ctrip.android.hotel.order.view.fill.info.InsuranceItem2;
import ctrip.android.hotel.order.view.fill.info.MileageDeductView;
import ctrip.android.hotel.order.view.fill.info.PaymentItemView;
import ctrip.android.hotel.order.view.fill.info.PromotionItemView;
import ctrip.android.hotel.order.view.fill.info.SpecialPromotionView;
import ctrip.android.hotel.order.view.fill.info.UrgentArrivalSection;
import ctrip.android.hotel.order.view.flagship.FlagshipMemberPanel;
import ctrip.android.hotel.order.view.ticket.option.TicketOptionView;
import ctrip.android.hotel.storage.cache.HotelCacheableDB;
import ctrip.android.hotel.view.UI.abt.HotelABTMaping;
import ctrip.android.hotel.view.common.tools.HotelUtils;
import ctrip.base.component.CtripBaseApplication;
import ctrip.business.handle.PriceType;
import ctrip.business.login.CtripLoginManager;
import ctrip.business.util.DeviceInfoUtil;
import ctrip.foundation.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static ctrip.android.hotel.view.common.tools.HotelUtils.getStringFromId;
import static ctrip.foundation.util.StringUtil.emptyOrNull;

/**
 * Holds the mutable state that buildItems and its helpers share: the items list being filled, the
 * running cashbackAmount, and selectedGuaranteeIndex, which keeps its value from one call to the
 * next.
 */
public class HotelOrderItemConfigurationBuilder {

    /**
     * Maps each row type code used below to a layout resource id. It is static and public, so
     * every instance writes into the same map and any reader can look up the layout for a row's
     * code.
     */
    public static Map<Integer, Integer> typeCodeMap;

    /**
     * Receives both OrderFillItem rows and section view objects in display order, so readers must
     * check the element type.
     */
    private ArrayList<Object> items = new ArrayList<>();
    private BaseHotelOrderCacheBean orderCache;
    private boolean domesticFlag;
    private boolean hideGuaranteeFlag;
    private String emailAddress;                   //邮件地址
    private ArrayList<CharSequence> rewardTitles;

    private TicketOptionView optionBlock;
    private TravelInsuranceView tipBlock;
    private InsuranceItem2 insuranceBlock;         //保险
    private HotelRemarkSection remarkBlock;
    private UrgentArrivalSection prepayBlock;
    private PaymentItemView protocolPayBlock;
    private ContactPhoneSection fireflyBlock;
    private CharSequence guaranteeTip;
    private CharSequence invoiceText;
    private CharSequence bonusText;
    private boolean showEmailFlag;
    private boolean hideInvoiceFlag;
    private String contactPhone;
    private HotelType hotelType;
    private ItemCallback callback;
    private MileageDeductView mileageBlock;
    /**
     * Optional sections keyed by their getSummary text; addCouponRows looks up entries by
     * PromotionItemView.TAG and SpecialPromotionView.TAG.
     */
    private Map<String, BaseFillSection> itemMap = new HashMap<>();

    private ArrayList<String> tagList;

    /**
     * Set to zero at the start of buildItems, then assigned from the split-pay total and increased
     * by the red packet price inside addCouponRows.
     */
    private long cashbackAmount;

    /**
     * Index into orderCache.guaranteeViewModelList chosen by getGuaranteeArrivalText; it starts at
     * 0 and is not reset, so a call that finds no match reuses the previous choice.
     */
    private int selectedGuaranteeIndex;            //在可用担保方式中选中的担保序号
    private FlagshipMemberPanel flagshipHeader;
    private FlagshipMemberPanel flagshipFooter;
    private HomestaySection homestayBlock;

    static {
        // Starts empty; the entries are put in by each constructor call, not here.
        typeCodeMap = new HashMap<>();
    }

    /**
     * Collects configuration through chained setters that each return this; no setter validates
     * its value, and buildItems relies on several of the blocks being set.
     */
    public static class Builder {
        private List<BaseFillSection> sectionList = new ArrayList<>();
        private BaseHotelOrderCacheBean orderCache;
        private boolean domesticFlag;
        private boolean hideGuaranteeFlag;
        private String emailAddress;                   //邮件地址
        private ArrayList<CharSequence> rewardTitles;

        private TicketOptionView optionBlock;
        private TravelInsuranceView tipBlock;
        private InsuranceItem2 insuranceBlock;         //保险
        private HotelRemarkSection remarkBlock;
        private UrgentArrivalSection prepayBlock;
        private PaymentItemView protocolPayBlock;
        private ContactPhoneSection fireflyBlock;
        private CharSequence guaranteeTip;
        private CharSequence invoiceText;
        private CharSequence bonusText;
        private boolean showEmailFlag;
        private boolean hideInvoiceFlag;
        private String contactPhone;
        private HotelType hotelType;
        private ItemCallback callback;
        private MileageDeductView mileageBlock;
        private Map<String, BaseFillSection> itemMap = new HashMap<>();

        private FlagshipMemberPanel flagshipHeader;
        private FlagshipMemberPanel flagshipFooter;
        private HomestaySection homestayBlock;

        /**
         * Like every method in this file other than the constructor, it first asks
         * ASMUtils.getInterface for an entry under a fixed string key and this method's index;
         * when one comes back, the call goes to its accessFunc with the arguments boxed in an
         * Object array, and that result is returned instead of running the body below.
         */
        public Builder setOrderCache(BaseHotelOrderCacheBean value) {
            if (ASMUtils.getInterface("aa569d4ad2ca4c8ac1c7efae0fc6ca95", 1) != null) {
                return (Builder) ASMUtils.getInterface("aa569d4ad2ca4c8ac1c7efae0fc6ca95", 1).accessFunc(1, new Object[]{value}, this);
            }

            orderCache = value;
            return this;
        }

        public Builder setDomesticFlag(boolean value) {
            if (ASMUtils.getInterface("aa569d4ad2ca4c8ac1c7efae0fc6ca95", 2) != null) {
                // The boolean travels to accessFunc as a Byte holding 1 for true and 0 for false.
                return (Builder) ASMUtils.getInterface("aa569d4ad2ca4c8ac1c7efae0fc6ca95", 2).accessFunc(2, new Object[]{new Byte(value ? (byte) 1 : (byte) 0)}, this);
            }

            domesticFlag = value;
            return this;
        }

        public Builder setHideGuaranteeFlag(boolean value) {
            if (ASMUtils.getInterface("aa569d4ad2ca4c8ac1c7efae0fc6ca95", 3) != null) {
                return (Builder) ASMUtils.getInterface("aa569d4ad2ca4c8ac1c7efae0fc6ca95", 3).accessFunc(3, new Object[]{new Byte(value ? (byte) 1 : (byte) 0)}, this);
            }

            hideGuaranteeFlag = value;
            return this;
        }

        public Builder setEmailAddress(String value) {
            if (ASMUtils.getInterface("aa569d4ad2ca4c8ac1c7efae0fc6ca95", 4) != null) {
                return (Builder) ASMUtils.getInterface("aa569d4ad2ca4c8ac1c7efae0fc6ca95", 4).accessFunc(4, new Object[]{value}, this);
            }

            emailAddress = value;
            return this;
        }

        public Builder setRewardTitles(ArrayList<CharSequence> value) {
            if (ASMUtils.getInterface("aa569d4ad2ca4c8ac1c7efae0fc6ca95", 5) != null) {
                return (Builder) ASMUtils.getInterface("aa569d4ad2ca4c8ac1c7efae0fc6ca95", 5).accessFunc(5, new Object[]{value}, this);
            }

            rewardTitles = value;
            return this;
        }

        public Builder setCallback(ItemCallback value) {
            if (ASMUtils.getInterface("aa569d4ad2ca4c8ac1c7efae0fc6ca95", 6) != null) {
                return (Builder) ASMUtils.getInterface("aa569d4ad2ca4c8ac1c7efae0fc6ca95", 6).accessFunc(6, new Object[]{value}, this);
            }

            callback = value;
            return this;
        }

        /**
         * buildItems calls hasValidData on all three of these blocks without a null check, so each
         * must be set before a build.
         */
        public Builder setTopBlocks(TicketOptionView option, TravelInsuranceView tip, InsuranceItem2 insurance) {
            if (ASMUtils.getInterface("aa569d4ad2ca4c8ac1c7efae0fc6ca95", 7) != null) {
                return (Builder) ASMUtils.getInterface("aa569d4ad2ca4c8ac1c7efae0fc6ca95", 7).accessFunc(7, new Object[]{option, tip, insurance}, this);
            }

            optionBlock = option;
            tipBlock = tip;
            insuranceBlock = insurance;
            return this;
        }

        public Builder setRemarkBlock(HotelRemarkSection remark) {
            if (ASMUtils.getInterface("aa569d4ad2ca4c8ac1c7efae0fc6ca95", 8) != null) {
                return (Builder) ASMUtils.getInterface("aa569d4ad2ca4c8ac1c7efae0fc6ca95", 8).accessFunc(8, new Object[]{remark}, this);
            }

            remarkBlock = remark;
            return this;
        }

        public Builder setMileageBlock(MileageDeductView value) {
            if (ASMUtils.getInterface("aa569d4ad2ca4c8ac1c7efae0fc6ca95", 9) != null) {
                return (Builder) ASMUtils.getInterface("aa569d4ad2ca4c8ac1c7efae0fc6ca95", 9).accessFunc(9, new Object[]{value}, this);
            }

            mileageBlock = value;
            return this;
        }

        public Builder setFireflyBlock(ContactPhoneSection firefly) {
            if (ASMUtils.getInterface("aa569d4ad2ca4c8ac1c7efae0fc6ca95", 10) != null) {
                return (Builder) ASMUtils.getInterface("aa569d4ad2ca4c8ac1c7efae0fc6ca95", 10).accessFunc(10, new Object[]{firefly}, this);
            }

            fireflyBlock = firefly;
            return this;
        }

        public Builder setPrepayBlock(UrgentArrivalSection prepay) {
            if (ASMUtils.getInterface("aa569d4ad2ca4c8ac1c7efae0fc6ca95", 11) != null) {
                return (Builder) ASMUtils.getInterface("aa569d4ad2ca4c8ac1c7efae0fc6ca95", 11).accessFunc(11, new Object[]{prepay}, this);
            }

            prepayBlock = prepay;
            return this;
        }

        public Builder setProtocolPayBlock(PaymentItemView protocolPay) {
            if (ASMUtils.getInterface("aa569d4ad2ca4c8ac1c7efae0fc6ca95", 12) != null) {
                return (Builder) ASMUtils.getInterface("aa569d4ad2ca4c8ac1c7efae0fc6ca95", 12).accessFunc(12, new Object[]{protocolPay}, this);
            }

            protocolPayBlock = protocolPay;
            return this;
        }

        /**
         * The first text becomes the value shown in the coupon row built in addCouponRows, the
         * second is the value of several invoice rows, and the third fills the member id row in
         * buildItems.
         */
        public Builder setBannerTexts(CharSequence guarantee, CharSequence invoice, CharSequence bonus) {
            if (ASMUtils.getInterface("aa569d4ad2ca4c8ac1c7efae0fc6ca95", 13) != null) {
                return (Builder) ASMUtils.getInterface("aa569d4ad2ca4c8ac1c7efae0fc6ca95", 13).accessFunc(13, new Object[]{guarantee, invoice, bonus}, this);
            }

            guaranteeTip = guarantee;
            invoiceText = invoice;
            bonusText = bonus;
            return this;
        }

        public Builder setShowEmailFlag(boolean value) {
            if (ASMUtils.getInterface("aa569d4ad2ca4c8ac1c7efae0fc6ca95", 14) != null) {
                return (Builder) ASMUtils.getInterface("aa569d4ad2ca4c8ac1c7efae0fc6ca95", 14).accessFunc(14, new Object[]{new Byte(value ? (byte) 1 : (byte) 0)}, this);
            }

            showEmailFlag = value;
            return this;
        }

        public Builder setHideInvoiceFlag(boolean value) {
            if (ASMUtils.getInterface("aa569d4ad2ca4c8ac1c7efae0fc6ca95", 15) != null) {
                return (Builder) ASMUtils.getInterface("aa569d4ad2ca4c8ac1c7efae0fc6ca95", 15).accessFunc(15, new Object[]{new Byte(value ? (byte) 1 : (byte) 0)}, this);
            }

            hideInvoiceFlag = value;
            return this;
        }

        public Builder setContactPhone(String value) {
            if (ASMUtils.getInterface("aa569d4ad2ca4c8ac1c7efae0fc6ca95", 16) != null) {
                return (Builder) ASMUtils.getInterface("aa569d4ad2ca4c8ac1c7efae0fc6ca95", 16).accessFunc(16, new Object[]{value}, this);
            }

            contactPhone = value;
            return this;
        }

        public Builder setHotelType(HotelType value) {
            if (ASMUtils.getInterface("aa569d4ad2ca4c8ac1c7efae0fc6ca95", 17) != null) {
                return (Builder) ASMUtils.getInterface("aa569d4ad2ca4c8ac1c7efae0fc6ca95", 17).accessFunc(17, new Object[]{value}, this);
            }

            hotelType = value;
            return this;
        }

        /**
         * Registers sections under their getSummary text; null entries and sections whose summary
         * equals the empty string are skipped, and a later section with the same summary replaces
         * the earlier one.
         */
        public Builder addItems(BaseFillSection... values) {
            if (ASMUtils.getInterface("aa569d4ad2ca4c8ac1c7efae0fc6ca95", 18) != null) {
                return (Builder) ASMUtils.getInterface("aa569d4ad2ca4c8ac1c7efae0fc6ca95", 18).accessFunc(18, new Object[]{values}, this);
            }

            if (values != null) {
                for (BaseFillSection bs : values) {
                    if (bs != null && !"".equals(bs.getSummary())) {
                        itemMap.put(bs.getSummary(), bs);
                    }
                }
            }
            return this;
        }

        /**
         * A null argument is ignored, so an earlier non-null panel is kept; the same rule holds
         * for setFlagshipFooter and setHomestayBlock.
         */
        public Builder setFlagshipHeader(FlagshipMemberPanel value) {
            if (ASMUtils.getInterface("aa569d4ad2ca4c8ac1c7efae0fc6ca95", 19) != null) {
                return (Builder) ASMUtils.getInterface("aa569d4ad2ca4c8ac1c7efae0fc6ca95", 19).accessFunc(19, new Object[]{value}, this);
            }

            if (value != null) {
                flagshipHeader = value;
            }
            return this;
        }

        public Builder setFlagshipFooter(FlagshipMemberPanel value) {
            if (ASMUtils.getInterface("aa569d4ad2ca4c8ac1c7efae0fc6ca95", 20) != null) {
                return (Builder) ASMUtils.getInterface("aa569d4ad2ca4c8ac1c7efae0fc6ca95", 20).accessFunc(20, new Object[]{value}, this);
            }

            if (value != null) {
                flagshipFooter = value;
            }
            return this;
        }


        public Builder setHomestayBlock(HomestaySection homestay) {
            if (ASMUtils.getInterface("aa569d4ad2ca4c8ac1c7efae0fc6ca95", 21) != null) {
                return (Builder) ASMUtils.getInterface("aa569d4ad2ca4c8ac1c7efae0fc6ca95", 21).accessFunc(21, new Object[]{homestay}, this);
            }

            if (homestay != null) {
                homestayBlock = homestay;
            }
            return this;
        }
    }

    /**
     * Fills the shared type code map and then copies every builder field into this instance; the
     * builder's own sectionList is not copied.
     */
    public HotelOrderItemConfigurationBuilder(Builder builder) {

        // These puts run on every construction; repeating one replaces an entry with the same
        // value, so later instances see the same map. Several codes share one layout, for example
        // five codes all map to fill_item_info_bar.
        typeCodeMap.put(4369, R.layout.fill_item_spacer);
        typeCodeMap.put(4370, R.layout.fill_item_spacer_padded);
        typeCodeMap.put(4371, R.layout.fill_item_divider);
        typeCodeMap.put(4100, R.layout.fill_item_contact);
        typeCodeMap.put(4101, R.layout.fill_item_edit_bar);
        typeCodeMap.put(4102, R.layout.fill_item_arrive_time);
        typeCodeMap.put(4374, R.layout.fill_item_info_bar);
        typeCodeMap.put(4105, R.layout.fill_item_info_bar);
        typeCodeMap.put(4392, R.layout.fill_item_info_bar);
        typeCodeMap.put(4106, R.layout.fill_item_info_bar);
        typeCodeMap.put(4119, R.layout.fill_item_info_bar);
        typeCodeMap.put(4117, R.layout.fill_item_name_info);
        typeCodeMap.put(4115, R.layout.fill_item_gift_info);
        typeCodeMap.put(4118, R.layout.fill_item_info_bar);
        typeCodeMap.put(4384, R.layout.fill_item_info_bar);
        typeCodeMap.put(4108, R.layout.fill_item_title_tag);
        typeCodeMap.put(4109, R.layout.fill_item_edit_bar);
        typeCodeMap.put(4110, R.layout.fill_item_info_bar);
        typeCodeMap.put(4113, R.layout.fill_item_name_info);
        typeCodeMap.put(4114, R.layout.fill_item_term);
        typeCodeMap.put(4391, R.layout.f9d_insurance_row);
        typeCodeMap.put(4111, R.layout.fill_item_header_image);
        typeCodeMap.put(4120, R.layout.fill_item_idcard_bar);
        typeCodeMap.put(4121, R.layout.fill_item_term);
        typeCodeMap.put(4128, R.layout.f9d_quick_pass_row);
        typeCodeMap.put(4386, R.layout.f9d_quick_pass_row);
        typeCodeMap.put(4129, R.layout.fill_item_flash_stay);
        typeCodeMap.put(4130, R.layout.fill_item_checkin_person);
        typeCodeMap.put(4372, R.layout.fill_item_info_bar);
        typeCodeMap.put(4375, R.layout.fill_item_reward);
        typeCodeMap.put(4377, R.layout.fill_item_policy_term);
        typeCodeMap.put(4385, R.layout.fill_item_selling_point);
        typeCodeMap.put(4387, R.layout.fill_item_section_title);
        // Codes 4388 and 4393 map to numeric ids written directly rather than through R.layout.
        typeCodeMap.put(4388, 990052401);
        typeCodeMap.put(4389, R.layout.fill_item_guarantee_term);
        typeCodeMap.put(4393, 990052363);

        orderCache = builder.orderCache;
        domesticFlag = builder.domesticFlag;
        hideGuaranteeFlag = builder.hideGuaranteeFlag;
        emailAddress = builder.emailAddress;
        rewardTitles = builder.rewardTitles;
        optionBlock = builder.optionBlock;
        tipBlock = builder.tipBlock;
        insuranceBlock = builder.insuranceBlock;
        prepayBlock = builder.prepayBlock;
        protocolPayBlock = builder.protocolPayBlock;
        mileageBlock = builder.mileageBlock;
        fireflyBlock = builder.fireflyBlock;
        guaranteeTip = builder.guaranteeTip;
        invoiceText = builder.invoiceText;
        bonusText = builder.bonusText;
        showEmailFlag = builder.showEmailFlag;
        hideInvoiceFlag = builder.hideInvoiceFlag;
        contactPhone = builder.contactPhone;
        hotelType = builder.hotelType;
        callback = builder.callback;
        remarkBlock = builder.remarkBlock;
        // The map object itself is shared with the builder, not copied, so sections added through
        // that builder afterwards are also seen by addCouponRows.
        itemMap = builder.itemMap;
        flagshipHeader = builder.flagshipHeader;
        flagshipFooter = builder.flagshipFooter;
        homestayBlock = builder.homestayBlock;

    }

    /**
     * Lets a caller swap in another cache before calling buildItems again; rows already in items
     * are not touched.
     */
    public void setOrderCache(BaseHotelOrderCacheBean value) {
        if (ASMUtils.getInterface("4030f7c98b0cd70c135ad2e5fa053cdb", 1) != null) {
            ASMUtils.getInterface("4030f7c98b0cd70c135ad2e5fa053cdb", 1).accessFunc(1, new Object[]{value}, this);
            return;
        }

        this.orderCache = value;
    }

    /**
     * Returns the live list, so changes by the caller show up in this object and the reverse.
     */
    public ArrayList<Object> getItems() {
        if (ASMUtils.getInterface("4030f7c98b0cd70c135ad2e5fa053cdb", 2) != null) {
            return (ArrayList<Object>) ASMUtils.getInterface("4030f7c98b0cd70c135ad2e5fa053cdb", 2).accessFunc(2, new Object[0], this);
        }

        return this.items;
    }

    /**
     * Meaningful only after buildItems, because that method resets the value and addCouponRows
     * computes it.
     */
    public long getCashbackAmount() {
        if (ASMUtils.getInterface("4030f7c98b0cd70c135ad2e5fa053cdb", 3) != null) {
            return ((Long) ASMUtils.getInterface("4030f7c98b0cd70c135ad2e5fa053cdb", 3).accessFunc(3, new Object[0], this)).longValue();
        }

        return cashbackAmount;
    }

    /**
     * Builds every row in display order. The orderCache, protocolPayBlock, insuranceBlock, tipBlock
     * and optionBlock must be non-null before this is called. Rows are appended to whatever the
     * list already holds.
     */
    public void buildItems(HotelType type) {

        if (ASMUtils.getInterface("4030f7c98b0cd70c135ad2e5fa053cdb", 5) != null) {
            ASMUtils.getInterface("4030f7c98b0cd70c135ad2e5fa053cdb", 5).accessFunc(5, new Object[]{type}, this);
            return;
        }


        // Cleared first so the amount reflects only this build; addCouponRows assigns and adds to
        // it further down.
        cashbackAmount = 0;

        // The first row is always the check-in person row (code 4130, layout
        // fill_item_checkin_person).
        items.add(new OrderFillItem(4130));

        // Set to true when an on-sale row or a quick-pass row is added; it later allows a divider
        // above the insurance block even when policy text is present.
        boolean isThereNoUrgentArrivalItem = false;
        // Counts section rows added so far; addDivider turns 0 into a padded spacer with top
        // margin and any other value into a thin divider. It is still 0 at this first use, so the
        // first branch yields a padded spacer.
        int addItemCount = 0;
        if (orderCache.isProtocolAgreed) {
            addDivider(addItemCount);
        } else {
            items.add(new OrderFillItem(4371));
        }

        // The ID card row appears when marketing applies and guarantees are not hidden, or when
        // isAgree or isNeedCvv is set; it shows the contact phone as its value.
        if ((orderCache.isMarketing && !this.hideGuaranteeFlag) || orderCache.isAgree || orderCache.isNeedCvv) {
            String guaranteeRemark;
            // An entry under key 48 in sparseStrings, when present and non-empty, replaces the
            // default remark text from resources.
            if (orderCache.sparseStrings != null && orderCache.sparseStrings.size() > 0 && !StringUtil.isEmpty(orderCache.sparseStrings.get(48))) {
                guaranteeRemark = orderCache.sparseStrings.get(48);
            } else {
                guaranteeRemark = CtripBaseApplication.getInstance().getResources().getString(R.string.fill_idcard_remark);
            }
            items.add(new OrderFillItem(4120, CtripBaseApplication.getInstance().getResources().getString(R.string.fill_idcard_title), contactPhone, guaranteeRemark));
            items.add(new OrderFillItem(4371));
        }

        items.add(new OrderFillItem(4100, tagList));

        // The email row is preceded by a divider in both branches; with no stored address it shows
        // an empty value plus a hint string loaded from resources by id.
        if (showEmailFlag || type == HotelType.OVERSEA || domesticFlag) {
            if (!emptyOrNull(emailAddress)) {
                items.add(new OrderFillItem(4371));
                items.add(new OrderFillItem(4101, "Email", emailAddress));
            } else {
                items.add(new OrderFillItem(4371));
                items.add(new OrderFillItem(4101, "Email", "", CtripBaseApplication.getInstance().getResources().getString(2131231144)));
            }
        }

        // The arrival-time block is built when type is not OVERSEA and domesticFlag is false, or
        // whenever isProtocolAgreed is set.
        if ((type != HotelType.OVERSEA && !domesticFlag) || orderCache.isProtocolAgreed) {

            boolean isOrderValid = HotelOrderFillHelper.isOrderValid(orderCache);
            boolean hasUrgentGuarantee = hasUrgentGuarantee();

            // The two flags are complements: shouldOrderBring is false only when the order is
            // invalid, an urgent option exists and the experiment reports B, which is exactly when
            // hasUrgentPrepay is true. So one of the two branches below always runs.
            boolean hasUrgentPrepay = !isOrderValid && hasUrgentGuarantee && HotelABTMaping.ABT_HOD_TXKFX.isHitB();
            boolean shouldOrderBring = isOrderValid || !(hasUrgentGuarantee && HotelABTMaping.ABT_HOD_TXKFX.isHitB());
            if (hasUrgentPrepay) {
                items.add(new OrderFillItem(4371));
                items.add(prepayBlock);
            } else if (shouldOrderBring) {
                // A valid order shows the arrival time as an info bar (4374); otherwise the
                // editable arrive-time row (4102) is used.
                int arriveItemType = isOrderValid ? 4374 : 4102;
                String arriveTimeTitle = HotelUtils.getStringFromId(R.string.fill_arrive_time_title);
                // With exactly one guarantee option, the row appears only if both its abbreviated
                // and full arrival texts are non-empty; otherwise that option is written into the
                // cache as the selection with no row. With zero options nothing happens.
                if (orderCache.guaranteeViewModelList.size() == 1) {

                    if (!emptyOrNull(orderCache.guaranteeViewModelList.get(0).arrivalTimeAbbrText) && !emptyOrNull(orderCache.guaranteeViewModelList.get(0).arrivalTimeText)) {
                        items.add(new OrderFillItem(4371));
                        // getGuaranteeArrivalText also writes the chosen option into
                        // orderCache.expensesViewModel.selectGuranteeInformation, which later
                        // steps read.
                        items.add(new OrderFillItem(arriveItemType, arriveTimeTitle, getGuaranteeArrivalText()));
                    } else {
                        orderCache.expensesViewModel.selectGuranteeInformation = orderCache.guaranteeViewModelList.get(0);
                    }
                } else if (orderCache.guaranteeViewModelList.size() > 1) {
                    items.add(new OrderFillItem(4371));
                    items.add(new OrderFillItem(arriveItemType, arriveTimeTitle, getGuaranteeArrivalText()));
                }
            }
        }

        // addItemCount has not been increased yet at this point, so each flagship panel that has
        // data is preceded by a padded spacer, not a thin divider.
        if (flagshipHeader != null && flagshipHeader.hasValidData()) {
            addDivider(addItemCount);
            items.add(flagshipHeader);
        }
        if (flagshipFooter != null && flagshipFooter.hasValidData()) {
            addDivider(addItemCount);
            items.add(flagshipFooter);
        }
        // Holds 10dp converted to pixels. It is passed to setTopMargin on the rows below as their
        // top margin.
        int rowTopMargin=DeviceInfoUtil.getPixelFromDip(10.0f);

        // The coupon row gets the 10dp top margin and is skipped when guarantees are hidden, even
        // if couponText is set.
        if (!emptyOrNull(orderCache.couponText) && !hideGuaranteeFlag) {
            CharSequence target = buildColoredText(CtripBaseApplication.getInstance().getString(R.string.fill_coupon_tip_prefix), R.style.fill_text_price, orderCache.couponText, R.style.fill_text_price);
            OrderFillItem discountItem = new OrderFillItem(4121, target);
            discountItem.setTopMargin(rowTopMargin);
            items.add(discountItem);
        }

        if (!emptyOrNull(orderCache.policyText)) {

            OrderFillItem policyItem = new OrderFillItem(4377, orderCache.policyText);
            items.add(policyItem);
        }

        // From here on each section row bumps addItemCount after its separator, so only the first
        // one gets the padded spacer and the rest get thin dividers.
        if (orderCache.isDeferred) {
            addDivider(addItemCount);
            addItemCount++;
            items.add(fireflyBlock);
        }

        // The on-sale row carries a fixed Chinese title and a placeholder Object payload.
        if (orderCache.isOnSale) {
            OrderFillItem fireflyItem = new OrderFillItem(4129, "闪住", new Object());
            addDivider(addItemCount);
            addItemCount++;
            items.add(fireflyItem);
            isThereNoUrgentArrivalItem = true;
        }

        // protocolPayBlock is used without a null check and must have been set on the builder.
        if (protocolPayBlock.hasValidData()) {
            addDivider(addItemCount);
            addItemCount++;
            items.add(protocolPayBlock);
        }

        // An INLAND build requires orderCache to be a DomesticOrderCacheBean, or this cast throws
        // ClassCastException. isFirstLoad takes priority over isSubmitLocked; both paths add a
        // quick-pass row (4128).
        if (type == HotelType.INLAND && ((DomesticOrderCacheBean) orderCache).isFirstLoad) {
            addDivider(addItemCount);
            addItemCount++;
            String first;
            // An entry under key 44 in sparseStrings, when non-empty, replaces the fixed default
            // title.
            if (orderCache.sparseStrings != null && orderCache.sparseStrings.size() > 0 && !StringUtil.isEmpty(orderCache.sparseStrings.get(44))) {
                first = orderCache.sparseStrings.get(44);
            } else {
                first = "提前支付房费";
            }
            OrderFillItem reduceItem = new OrderFillItem(4128, first, ((DomesticOrderCacheBean) orderCache).remarkTwo);
            items.add(reduceItem);
            isThereNoUrgentArrivalItem = true;
        } else if (orderCache.isSubmitLocked) {
            addDivider(addItemCount);
            addItemCount++;
            String firstS;
            // When the deposit amount is positive, its display value replaces the {0} placeholder;
            // for example, a deposit that displays as 500 puts 500 where {0} stood. Otherwise a
            // text without an amount is used.
            if (orderCache.expensesViewModel.prePayDepositMainAmount.price.priceValue > 0) {
                firstS = "提前预授住店费用(房费及{0}元住店押金)，即可快速入/离店，免查房、不排队。离店后扣取实际消费，余款24小时内退回".replace("{0}", orderCache.expensesViewModel.prePayDepositMainAmount.price.getPriceValueForDisplay());
            } else {
                firstS = "提前预授住店费用(房费及住店押金)，即可快速入/离店，免查房、不排队。离店后扣取实际消费，余款24小时内退回";
            }
            String homestay;
            // The text that includes the amount is kept only when isInvoiceOpen is set; otherwise
            // the text without the amount is used.
            if (orderCache.isInvoiceOpen) {
                homestay = firstS;
            } else {
                homestay = "提前预授住店费用(房费及住店押金)，即可快速入/离店，免查房、不排队。离店后扣取实际消费，余款24小时内退回";
            }
            String tagText = "尊享不加价";
            // Keys 43 and 41 in sparseStrings, when non-empty, replace the default tag text and
            // the body text.
            if (orderCache.sparseStrings != null && orderCache.sparseStrings.size() > 0 && !StringUtil.isEmpty(orderCache.sparseStrings.get(43))) {
                tagText = orderCache.sparseStrings.get(43);
            }
            String flashText = homestay;
            if (orderCache.sparseStrings != null && orderCache.sparseStrings.size() > 0 && !StringUtil.isEmpty(orderCache.sparseStrings.get(41))) {
                flashText = orderCache.sparseStrings.get(41);
            }
            OrderFillItem flashItem = new OrderFillItem(4128, "·闪住", flashText, tagText);
            flashItem.setIcon(HotelUtils.getDrawable(R.drawable.fill_quick_pass_icon));
            // The subtitle comes from the cached remark table, looked up by a fixed id.
            flashItem.setSubtitle(HotelCacheableDB.instance().getRemarkSpecialOfferByID(151964));
            items.add(flashItem);
            isThereNoUrgentArrivalItem = true;
        }
        // Within the reward summaries, the type 2 entry supplies the row text and the type 3 entry
        // supplies the price; if a type repeats, the last one wins. The row is added only when
        // both are non-empty.
        if (orderCache != null && orderCache.roomReward != null && orderCache.roomReward.isSupportReward && orderCache.roomReward.rewardSummaryList != null) {
            int tempRewardSummaryListSize = orderCache.roomReward.rewardSummaryList.size();
            String summary = "";
            String rewardPrice = "";
            for (int i = 0; i < tempRewardSummaryListSize; i++) {
                HotelRewardSummary hotelRewardSummary = (HotelRewardSummary) orderCache.roomReward.rewardSummaryList.get(i);
                if (hotelRewardSummary != null && hotelRewardSummary.type == 2) {
                    summary = hotelRewardSummary.summary;
                }
                if (hotelRewardSummary != null && hotelRewardSummary.type == 3) {
                    rewardPrice = hotelRewardSummary.summary;
                }
            }

            if (!emptyOrNull(summary) && !emptyOrNull(rewardPrice)) {
                addDivider(addItemCount);
                ++addItemCount;
                OrderFillItem rewardItem = new OrderFillItem(4386, summary, rewardPrice);
                items.add(rewardItem);
            }
        }

        //已添加汇总标签时，保险项上方不再加分割线
        boolean hasOptionSummary = addOptionSummary();

        // Forces a thin divider, not the padded spacer, for the next separator even when no
        // section row was added above.
        if (addItemCount == 0) {
            ++addItemCount;
        }

        if (insuranceBlock.hasValidData()) {
            // A divider goes above insurance only when there is no summary row, and either there
            // is no policy text or an on-sale or quick-pass row was added; for example, with
            // policy text and neither of those rows, insurance follows with no separator.
            boolean drawLine = !hasOptionSummary &&
                    (emptyOrNull(orderCache.policyText)
                            || isThereNoUrgentArrivalItem);
            if (drawLine) {
                addDivider(addItemCount);
            }
            ++addItemCount;
            items.add(insuranceBlock);
        }

        // Requires rewardTitles to hold at least two entries whenever a guarantee is required; the
        // first is the row title and the second its value.
        if (orderCache.isGuaranteeRequired()) {
            OrderFillItem paymentItem = new OrderFillItem(4391, rewardTitles.get(0), rewardTitles.get(1));
            items.add(paymentItem);
        }


        // The tip block is appended directly under insurance with no separator.
        if (tipBlock.hasValidData()) {
            items.add(tipBlock);
        }


        // The option block uses the same counter, so it gets a thin divider.
        if (optionBlock.hasValidData()) {
            addDivider(addItemCount);
            ++addItemCount;
            items.add(optionBlock);
        }

        // addCouponRows keeps its own counter starting at 0, so its first row is preceded by a
        // padded spacer no matter what came before; its return value is not used here.
        addCouponRows();
        boolean hasValidData = false;

        // addDivider(0) always yields a padded spacer, so the member id row starts a new group.
        if (orderCache.isChecked) {
            addDivider(0);
            OrderFillItem inDutyItem = new OrderFillItem(4109, getStringFromId(R.string.fill_member_id_title), bonusText, getStringFromId(R.string.fill_member_id_hint));
            items.add(inDutyItem);
            hasValidData = true;
        }

        // The title is the order number followed by a suffix from resources; non-OVERSEA builds
        // only.
        if (type != HotelType.OVERSEA && !emptyOrNull(orderCache.payToken)) {
            String title = orderCache.orderNo + HotelUtils.getStringFromId(R.string.fill_pay_token_suffix);
            OrderFillItem orderFillItem = new OrderFillItem(4110, title, orderCache.payToken);

            // Without a member id row, one padded spacer with the 10dp margin comes first; after
            // one, a plain padded spacer and then a second one with the margin are added.
            if (!hasValidData) {
                OrderFillItem item = new OrderFillItem(4370);
                item.setTopMargin(rowTopMargin);
                items.add(item);
            } else {
                OrderFillItem item = new OrderFillItem(4370);
                items.add(item);
                OrderFillItem paddedItem = new OrderFillItem(4370);
                paddedItem.setTopMargin(rowTopMargin);
                items.add(paddedItem);
            }
            items.add(orderFillItem);
            // Only INLAND builds notify the callback, and only when this pay token row is added.
            if (type == HotelType.INLAND && callback != null) {
                callback.notifyChanged();
            }
            hasValidData = true;
        }

        // The cast requires a DomesticOrderCacheBean for OVERSEA builds as well as INLAND.
        if (type == HotelType.INLAND || type == HotelType.OVERSEA) {
            if (!emptyOrNull(((DomesticOrderCacheBean) orderCache).remarkOne)) {
                OrderFillItem hidePriceItem = new OrderFillItem(4111);
                hidePriceItem.setTopMargin(rowTopMargin);
                items.add(hidePriceItem);
            }
        }

        // Counts text rows in the closing notes block; addSpacer adds a spacer only once this is
        // above 0, so the first note has no spacer before it.
        int textValidCount = 0;

        if (orderCache != null && !emptyOrNull(orderCache.ticketCode)) {
            addSpacer(textValidCount);
            CharSequence ticketTip = buildColoredText("", R.style.fill_text_price, orderCache.ticketCode, R.style.fill_text_price);
            OrderFillItem ticketItem = new OrderFillItem(4114, ticketTip);
            items.add(ticketItem);
            textValidCount++;
        }

        // The pay URL row does not call addSpacer but still increases the counter, so the next
        // note gets a spacer.
        if (type != HotelType.OVERSEA && !emptyOrNull(orderCache.payUrl)) {
            OrderFillItem payUrlItem = new OrderFillItem(4114, orderCache.payUrl);
            payUrlItem.setTopMargin(rowTopMargin);
            items.add(payUrlItem);
            textValidCount++;
        }

        String memberTip;
        String memberTipCode = orderCache.bookingCode;
        // Shown only while a member is logged in and a booking code exists; the text is a resource
        // prefix followed by the code.
        if (CtripLoginManager.isMemberLogin() && !emptyOrNull(memberTipCode)) {
            addSpacer(textValidCount);
            memberTip = CtripBaseApplication.getInstance().getString(R.string.fill_member_tip_prefix) + memberTipCode;
            textValidCount++;

            OrderFillItem memberTipItem = new OrderFillItem(4114, memberTip);
            memberTipItem.setTopMargin(rowTopMargin);
            items.add(memberTipItem);
        }

        if (!emptyOrNull(orderCache.refundText)) {
            addSpacer(textValidCount);
            textValidCount++;
            CharSequence refundTip = buildColoredText(CtripBaseApplication.getInstance().getString(R.string.fill_refund_tip_prefix), R.style.fill_text_price, orderCache.refundText, R.style.fill_text_price);
            OrderFillItem refundItem = new OrderFillItem(4114, refundTip);
            refundItem.setTopMargin(rowTopMargin);
            items.add(refundItem);
        }


        // The address note is skipped for INLAND builds only.
        if (type != HotelType.INLAND && !emptyOrNull(orderCache.hotelAddress)) {
            addSpacer(textValidCount);
            textValidCount++;
            OrderFillItem orderDetailItem = new OrderFillItem(4114, orderCache.hotelAddress);
            orderDetailItem.setTopMargin(rowTopMargin);
            items.add(orderDetailItem);
        }

        // For OVERSEA builds, the prefix depends on the selected option: a guarantee prefix when
        // hasGuarantee is set, otherwise a prepay prefix when payType is PP; with neither, no row
        // is added and the counter stays the same.
        if (type == HotelType.OVERSEA && !emptyOrNull(orderCache.insuranceCode)) {
            CharSequence payMentTip = null;
            if (orderCache.expensesViewModel.selectGuranteeInformation.hasGuarantee || orderCache.payType == HotelPayTypeEnum.PP) {
                payMentTip = buildColoredText(orderCache.expensesViewModel.selectGuranteeInformation.hasGuarantee ? CtripBaseApplication.getInstance().getString(R.string.fill_guarantee_pay_tip_prefix) : CtripBaseApplication.getInstance().getString(R.string.fill_prepay_tip_prefix), R.style.fill_text_price, orderCache.insuranceCode, R.style.fill_text_price);
            }
            if (payMentTip != null) {
                addSpacer(textValidCount);
                textValidCount++;
                OrderFillItem insuranceCodeItem = new OrderFillItem(4114, payMentTip);
                insuranceCodeItem.setTopMargin(rowTopMargin);
                items.add(insuranceCodeItem);
            }
        }


        // The guarantee rule row (4389) carries the styled text as its second argument and
        // optional table data as its fourth.
        if (!emptyOrNull(orderCache.getGuaranteeRemark())) {
            addSpacer(textValidCount);
            textValidCount++;


            String value = orderCache.getGuaranteeRemark();
            CharSequence guaranteeTip = buildColoredText(CtripBaseApplication.getInstance().getString(R.string.fill_guarantee_rule_prefix), R.style.fill_text_price, value, R.style.fill_text_price);
            // Ladder types 1 and 2 turn ladderPolicyInfo into table data; any other type passes
            // null, so no table is shown.
            ArrayList convertToTableData = (orderCache.expensesViewModel.selectGuranteeInformation.ladderType == 1 || orderCache.expensesViewModel.selectGuranteeInformation.ladderType == 2) ? HotelUtils.convertToTableData(orderCache.expensesViewModel.selectGuranteeInformation.ladderPolicyInfo, true) : null;//阶梯担保类型为1、2时，显示阶梯担保信息

            OrderFillItem guaranteeItem = new OrderFillItem(4389, null, guaranteeTip, null, convertToTableData);
            items.add(guaranteeItem);
        }

        // The spacer and counter advance once this branch is taken; the joined list lines come
        // first, and travelerCard is appended directly after them with no separator.
        if (orderCache.stringList.size() > 0 || !emptyOrNull(orderCache.travelerCard)) {
            addSpacer(textValidCount);
            textValidCount++;
            StringBuilder stringBuilder = new StringBuilder();
            if (orderCache.stringList.size() > 0) {
                stringBuilder.append(joinAdditionalDescriptions());
            }
            if (!emptyOrNull(orderCache.travelerCard)) stringBuilder.append(orderCache.travelerCard);

            // The text can still be empty when every stringList entry is empty and there is no
            // travelerCard, in which case no row is added.
            if (stringBuilder.length() > 0) {
                CharSequence checkingTip = buildColoredText(CtripBaseApplication.getInstance().getString(R.string.fill_checking_tip_prefix), R.style.fill_text_price, stringBuilder.toString(), R.style.fill_text_price);
                OrderFillItem checkItem = new OrderFillItem(4114, checkingTip);
                items.add(checkItem);
            }
        }

        // A reminder from a resource id is shown for OVERSEA or domesticFlag builds whose order is
        // not free to cancel.
        if ((type == HotelType.OVERSEA || domesticFlag) && !orderCache.isFreeCancel) {
            addSpacer(textValidCount);
            textValidCount++;
            OrderFillItem refundRemindItem = new OrderFillItem(4114, CtripBaseApplication.getInstance().getString(2131231823));
            refundRemindItem.setTopMargin(rowTopMargin);
            items.add(refundRemindItem);
        }
        // Requires rateCode to be non-null, since isEmpty is called on it directly.
        if (orderCache.expensesViewModel.selectCouponItem.itemType == HotelCouponItemViewModel.CouponTypeEnum.CouponNoUse && !orderCache.rateCode.isEmpty()) {
            addSpacer(textValidCount);
            textValidCount++;
            String payMentTip = "积分说明：";
            CharSequence pointTip = buildColoredText(payMentTip, R.style.fill_text_price, orderCache.rateCode, R.style.fill_text_price);
            OrderFillItem gitItem = new OrderFillItem(4114, pointTip);
            items.add(gitItem);
        }

        // The selling point row (4385) is the last row of every build that reaches here, preceded
        // by a spacer when any note was added.
        addSpacer(textValidCount);
        textValidCount++;
        items.add(new OrderFillItem(4385));
    }

    /**
     * Appends coupon, promotion, reward, remark, invoice, homestay and gift rows in that order.
     * Each added row increments rows after its separator, so only the first gets the padded
     * spacer. Returns how many rows were added and sets cashbackAmount along the way.
     */
    private int addCouponRows() {

        if (ASMUtils.getInterface("4030f7c98b0cd70c135ad2e5fa053cdb", 6) != null) {
            return (int) ASMUtils.getInterface("4030f7c98b0cd70c135ad2e5fa053cdb", 6).accessFunc(6, new Object[0], this);
        }

        int rows = 0;

        // The coupon row shows the banner guarantee text as its value and the selected coupon's
        // incentive text; couponsSelector.selectCouponItem must be non-null here.
        if (orderCache.isSelectedGuarantee && orderCache.couponsSelector != null) {
            addDivider(rows);
            rows++;
            OrderFillItem paymentItem = new OrderFillItem(4108,
                    getStringFromId(R.string.fill_coupon_title),
                    guaranteeTip,
                    orderCache.couponsSelector.selectCouponItem.incentiveText);
            items.add(paymentItem);
        }

        // Sections reach this lookup only if addItems registered them under a summary equal to the
        // tag.
        BaseFillSection promotion = itemMap.get(PromotionItemView.TAG);
        if (promotion != null && promotion.hasValidData()) {
            addDivider(rows);
            rows++;
            items.add(promotion);
        }
        // Only the cache flag is checked; mileageBlock itself is appended as set on the builder.
        if (orderCache != null && (orderCache.expensesViewModel != null && orderCache.expensesViewModel.mileageInfo != null && orderCache.expensesViewModel.mileageInfo.isShow)) {
            addDivider(rows);
            rows++;
            items.add(mileageBlock);
        }
        // The reward row defaults to a fixed "not used" label with an empty summary. A selected
        // entity with a positive rewardId instead shows a space, a yen sign and its amount; for
        // example, an amount that displays as 30 becomes " ¥30".
        if (orderCache != null && (orderCache.roomReward != null && !emptyOrNull(orderCache.roomReward.modelTitle) && (orderCache.roomReward.rewardList != null && orderCache.roomReward.rewardList.size() > 0))) {

            String modelTitle = orderCache.roomReward.modelTitle;
            String totalReward = "不使用";
            String summary = "";
            if (orderCache.expensesViewModel != null && orderCache.expensesViewModel.selectedRoomRewardEntity != null && orderCache.expensesViewModel.selectedRoomRewardEntity.rewardId > 0) {
                HotelRewardEntity entity = orderCache.expensesViewModel.selectedRoomRewardEntity;
                totalReward = " \u00A5" + entity.cNYAmount.getPriceValueForDisplay();
                summary = entity.summary;
            }

            addDivider(rows);
            rows++;
            OrderFillItem rewardItem = new OrderFillItem(4375, modelTitle, totalReward, summary);
            items.add(rewardItem);
        }

        BaseFillSection specialPromotion = itemMap.get(SpecialPromotionView.TAG);
        if (specialPromotion != null && specialPromotion.hasValidData()) {
            addDivider(rows);
            rows++;
            items.add(specialPromotion);
        }

        // This assignment replaces the zero set by buildItems with the split-pay total.
        if (orderCache.isSplitPay && orderCache.totalPriceType.priceValue > 0) {
            addDivider(rows);
            rows++;
            CharSequence c = buildCashbackText();

            String description = "";
            if (!StringUtil.emptyOrNull(orderCache.couponCode)) {
                description = orderCache.couponCode;
            }

            OrderFillItem cashbackItem = new OrderFillItem(4113, "返现", c, description, "");
            items.add(cashbackItem);

            cashbackAmount = orderCache.totalPriceType.priceValue;
        }


        HotelRoomInfoWrapper wrapper = orderCache.roomInfo;
        // roomInfo must be non-null whenever redPacketInfo is set. The red packet price is added
        // to the amount, so a split-pay total of 50 and a packet of 20 leave cashbackAmount at 70.
        if (orderCache.redPacketInfo != null && wrapper.isFirefly()) {

            cashbackAmount += orderCache.redPacketInfo.redPacketPrice.price.priceValue;

            addDivider(rows);
            rows++;

            OrderFillItem fireflyItem = new OrderFillItem(4372,
                    getStringFromId(R.string.fill_red_packet_title),
                    buildRedPacketText(), null);
            items.add(fireflyItem);
        }
        if (orderCache.remarkList != null && orderCache.remarkList.size() > 0) {
            addDivider(rows);
            rows++;
            items.add(remarkBlock);
        }

        // The title uses the hotelType field set on the builder, not the type passed to
        // buildItems. Special remarks take priority; the notice text row (4392) is used only when
        // there are none.
        if (orderCache.specialRemarkList.size() > 0 || orderCache.hasSpecialRemark) {
            addDivider(rows);
            rows++;
            OrderFillItem paymentItem = new OrderFillItem(4105, hotelType != HotelType.OVERSEA && !domesticFlag ? getStringFromId(R.string.fill_special_request_title) : getStringFromId(R.string.fill_remark_title), buildRemarkText());
            items.add(paymentItem);
        } else if (!emptyOrNull(orderCache.remarkNoticeText)) {
            addDivider(rows);
            rows++;
            OrderFillItem paymentItem = new OrderFillItem(4392, hotelType != HotelType.OVERSEA && !domesticFlag ? getStringFromId(R.string.fill_special_request_title) : getStringFromId(R.string.fill_remark_title), orderCache.remarkNoticeText);
            items.add(paymentItem);
        }
        // Only one invoice row is added, chosen in this order: member-only with invoice types,
        // then free cancel, then a single room, then the multi-room fallback.
        if (orderCache.isMemberOnly && !HotelUtils.isListEmpty(orderCache.invoiceTypeList)) {
            HotelInvoiceType hotelInvoiceType = orderCache.invoiceTypeList.get(0);
            if (hotelInvoiceType != null) {
                addDivider(rows);
                rows++;
                String noRequirementText = orderCache.isNeedSign ? "星途支持开具电子发票" : "不需要";
                OrderFillItem paymentItem;
                CharSequence title;
                // When invoiceText starts with the no-requirement text and no invoice is needed,
                // the row shows the first invoice type's main title, plus its subtitle on a new
                // line when present.
                if (invoiceText.toString().indexOf(noRequirementText) == 0 && !orderCache.invoiceInfo.needInvoice) {
                    title = buildColoredText(hotelInvoiceType.mainTitle, R.style.fill_text_price, !emptyOrNull(hotelInvoiceType.subTitle) ? "\n" + hotelInvoiceType.subTitle : "", R.style.fill_text_price);
                    paymentItem = new OrderFillItem(4106, getStringFromId(R.string.fill_invoice_title), title);
                } else {
                    String invoiceID = "";
                    // Types 3 and 0 each get a fixed label; any other value leaves it empty, so
                    // only the fixed prefix remains before the pickup note.
                    switch (orderCache.invoiceInfo.invoiceType) {
                        case 3:
                            invoiceID = "增值税专用发票";
                            break;
                        case 0:
                            invoiceID = "纸质发票";
                            break;
                    }
                    title = buildColoredText("已预约" + invoiceID, R.style.fill_text_price, "\n离店当天酒店前台领取", R.style.fill_text_price);
                    paymentItem = new OrderFillItem(4106, getStringFromId(R.string.fill_invoice_title), title);
                }
                items.add(paymentItem);
            }
        } else if (orderCache.isFreeCancel) {
            addDivider(rows);
            rows++;
            String title = orderCache.isRoomOnly ? getStringFromId(R.string.fill_invoice_room_only_title) : getStringFromId(R.string.fill_invoice_title);
            // invoiceTypeList must be non-null here. An invoiceWay of 1 shows the contact name (or
            // a not-needed text) as row 4118; otherwise invoiceText is shown as row 4106.
            OrderFillItem contactItem = !orderCache.invoiceTypeList.isEmpty() && orderCache.invoiceTypeList.get(0).invoiceWay == 1 ?
                    new OrderFillItem(4118, title, emptyOrNull(orderCache.contactName) ? getStringFromId(R.string.fill_invoice_not_needed) : orderCache.contactName, null) :
                    new OrderFillItem(4106, title, invoiceText);
            items.add(contactItem);
        } else if (orderCache.roomNum == 1) {
            OrderFillItem itemTemp = null;

            // For a single room, a MODIFY build that needs an invoice shows 4119. Otherwise FG pay
            // shows 4118 and PP shows 4117 with a hint; any other pay type adds no row and no
            // divider.
            if (orderCache.invoiceInfo.needInvoice && HotelType.MODIFY == hotelType) {
                itemTemp = new OrderFillItem(4119, getStringFromId(R.string.fill_invoice_title), invoiceText);
            } else if (HotelPayTypeEnum.FG == orderCache.payType) {
                String title = (orderCache.isRoomOnly == false ? getStringFromId(R.string.fill_invoice_title) : getStringFromId(R.string.fill_invoice_room_only_title));
                itemTemp = new OrderFillItem(4118, title, emptyOrNull(orderCache.contactName) ? getStringFromId(R.string.fill_invoice_not_needed) : orderCache.contactName, null);
            } else if (HotelPayTypeEnum.PP == orderCache.payType) {
                itemTemp = new OrderFillItem(4117, getStringFromId(R.string.fill_invoice_title), emptyOrNull(orderCache.contactName) ? getStringFromId(R.string.fill_invoice_not_needed) : orderCache.contactName, null, getStringFromId(R.string.fill_invoice_hint));
            }
            if (itemTemp != null) {
                addDivider(rows);
                rows++;
                items.add(itemTemp);
            }
        } else {
            String title = orderCache.isRoomOnly ? getStringFromId(R.string.fill_invoice_room_only_title) : getStringFromId(R.string.fill_invoice_title);
            OrderFillItem itemTemp = new OrderFillItem(4118, title, emptyOrNull(orderCache.contactName) ? getStringFromId(R.string.fill_invoice_not_needed) : orderCache.contactName, null);
            if (itemTemp != null) {
                addDivider(rows);
                rows++;
                items.add(itemTemp);
            }
        }
        if (orderCache.japanHomestayInfo != null && orderCache.japanHomestayInfo.isJapanHomestay) {
            addDivider(rows);
            rows++;
            items.add(homestayBlock);
        }

        // specialName is expected as a name and a content separated by '|'; for "A|B" the gift row
        // gets A as its name and B as its content, and the value needs at least one '|' for the
        // second piece to exist.
        if (!emptyOrNull(orderCache.specialName)) {
            addDivider(rows);
            rows++;
            String[] tempStringArray = orderCache.specialName.split("\\|");
            String tempNameString = tempStringArray[0];
            String tempContentString = tempStringArray[1];
            OrderFillItem tempItem = new OrderFillItem(4115, "免费赠送", tempNameString, null, tempContentString);
            items.add(tempItem);
        }

        return rows;
    }


    /**
     * Builds a summary row listing insurance and the option categories, and returns whether it was
     * added; buildItems uses that result to drop the divider above insurance.
     */
    private boolean addOptionSummary() {

        if (ASMUtils.getInterface("4030f7c98b0cd70c135ad2e5fa053cdb", 7) != null) {
            return (boolean) ASMUtils.getInterface("4030f7c98b0cd70c135ad2e5fa053cdb", 7).accessFunc(7, new Object[0], this);
        }

        // Only orderCache and optionBlock are guarded; insuranceBlock is called directly.
        if (orderCache == null || optionBlock == null) return false;

        int validCount = 0;
        String summary = "";

        if (insuranceBlock.hasValidData()) {
            summary = summary + "保险";
            validCount++;
        }

        if (optionBlock.hasValidData()) {
            // When optionBlock has data, optionInfo.addOptionList must hold at least one entry. A
            // first option of group type 3 adds a fixed label, plus the second option's category
            // title when there is one; any other group adds the first option's category title.
            if (orderCache.optionInfo.addOptionList.get(0).groupType == 3) {
                summary = summary + "·特价券";
                validCount++;
                if (orderCache.optionInfo.addOptionList.size() > 1) {
                    summary = summary + "·" + orderCache.optionInfo.addOptionList.get(1).categoryTitle;
                    validCount++;
                }
            } else {
                summary = summary + "·" + orderCache.optionInfo.addOptionList.get(0).categoryTitle;
                validCount++;
            }
        }

        // For example, valid insurance plus one option of group type 3 gives a count of 2 and adds
        // the row; insurance alone gives 1 and adds nothing.
        if (validCount > 1) {  //至少需要两个有效的
            OrderFillItem item = new OrderFillItem(4387, summary);
            items.add(item);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Picks the guarantee option that matches the currently selected arrival abbreviation, stores
     * it back into the cache and returns its arrival text. A valid FG order may get an extra
     * styled note appended.
     */
    private CharSequence getGuaranteeArrivalText() {

        if (ASMUtils.getInterface("4030f7c98b0cd70c135ad2e5fa053cdb", 10) != null) {
            return (CharSequence) ASMUtils.getInterface("4030f7c98b0cd70c135ad2e5fa053cdb", 10).accessFunc(10, new Object[0], this);
        }

        if (orderCache == null) return null;

        ArrayList<HotelRoomGuranteeViewModel> modelList = orderCache.guaranteeViewModelList;
        if (modelList == null || modelList.size() == 0) return null;

        // The first option whose abbreviation equals the selected one wins; each option's
        // arrivalTimeAbbrText must be non-null for equals to be called.
        for (int i = 0; i < modelList.size(); i++) {
            HotelRoomGuranteeViewModel tmp = modelList.get(i);
            if (tmp.arrivalTimeAbbrText.equals(orderCache.expensesViewModel.selectGuranteeInformation.arrivalTimeAbbrText)) {
                //带加急标记且选中加急担保时，固定选中第一项
                if ((orderCache.bookingFlags & 4) == 4 && tmp.isUrgentOrder) {
                    selectedGuaranteeIndex = 0;
                } else {
                    selectedGuaranteeIndex = i;
                }
                break;
            }
        }


        // This write-back is what later reads of selectGuranteeInformation in buildItems see, such
        // as the guarantee and ladder checks.
        orderCache.expensesViewModel.selectGuranteeInformation = modelList.get(selectedGuaranteeIndex);
        String result = orderCache.guaranteeViewModelList.get(selectedGuaranteeIndex).arrivalTimeText;

        // Orders that are not valid, or not paid by FG, get the plain text with no styling.
        if (!HotelOrderFillHelper.isOrderValid(orderCache) || orderCache.payType != HotelPayTypeEnum.FG)
            return result;



        // Looks for any option whose guaranteeType is positive and not 2.
        boolean hasOtherType = false;
        for (int i = 0; i < modelList.size(); i++) {
            final HotelRoomGuranteeViewModel model = modelList.get(i);
            if (model != null && model.guaranteeType > 0 && model.guaranteeType != 2) {
                hasOtherType = true;
                break;
            }
        }


        SpannableStringBuilder ssb = new SpannableStringBuilder(result);
        ssb.setSpan(new TextAppearanceSpan(CtripBaseApplication.getInstance(), R.style.fill_text_price), 0, ssb.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);


        // The two flags differ only in hasOtherType, so together they hold whenever the selected
        // option has guaranteeType 0 and is urgent.
        boolean isJustGurantee = !hasOtherType && orderCache.expensesViewModel.selectGuranteeInformation.guaranteeType == 0 && orderCache.expensesViewModel.selectGuranteeInformation.isUrgentOrder;
        boolean isJustPrepay = hasOtherType && orderCache.expensesViewModel.selectGuranteeInformation.guaranteeType == 0 && orderCache.expensesViewModel.selectGuranteeInformation.isUrgentOrder;

        // In that case a fixed urgent-handling note is appended after two spaces with its own
        // span.
        if (isJustGurantee || isJustPrepay) {
            int start = ssb.length();

            ssb.append("  ").append("星途将加急处理您的订单");

            ssb.setSpan(new TextAppearanceSpan(CtripBaseApplication.getInstance(), R.style.fill_text_price), start, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            return ssb;
        }

        // Returning result here hands back the plain String, so the span applied above is dropped.
        if (!hasOtherType || orderCache.roomInfo.isHourRoom())  return result;

        int start = ssb.length();
        // An urgent selection gets one fixed note; otherwise a positive guaranteeType gets a
        // shorter note that the room is held all night.
        if (orderCache.expensesViewModel.selectGuranteeInformation.isUrgentOrder) {
            ssb.append(" ").append("为您加急处理，房间整晚保留");
            ssb.setSpan(new TextAppearanceSpan(CtripBaseApplication.getInstance(), R.style.fill_text_price), start, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            return ssb;
        } else if (orderCache.expensesViewModel.selectGuranteeInformation.guaranteeType > 0) {

            if (orderCache.roomInfo.isHourRoom())
            {
                return result;
            }

            ssb.append(" ").append("房间整晚保留");
            ssb.setSpan(new TextAppearanceSpan(CtripBaseApplication.getInstance(), R.style.fill_text_price), start, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            return ssb;
        }

        return result;
    }

    /**
     * Returns null unless isSplitPay is set. Otherwise it builds the return character, a yen sign
     * and the total's display value, styling the first character and the rest with two different
     * resource styles.
     */
    private CharSequence buildCashbackText() {

        if (ASMUtils.getInterface("4030f7c98b0cd70c135ad2e5fa053cdb", 11) != null) {
            return (CharSequence) ASMUtils.getInterface("4030f7c98b0cd70c135ad2e5fa053cdb", 11).accessFunc(11, new Object[0], this);
        }

        if (!orderCache.isSplitPay) return null;

        String cashbackTitle = "返" + "\u00A5" + orderCache.totalPriceType.getPriceValueForDisplay();
        SpannableString result = new SpannableString(cashbackTitle);
        result.setSpan(new TextAppearanceSpan(CtripBaseApplication.getInstance(), 2131428830), 0, "返".length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        result.setSpan(new TextAppearanceSpan(CtripBaseApplication.getInstance(), 2131428789), "返".length(), result.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        return result;
    }

    /**
     * With no remark entries, returns the contact email or a not-filled text. Otherwise it joins
     * the descriptions with commas.
     */
    private CharSequence buildRemarkText() {
        if (ASMUtils.getInterface("4030f7c98b0cd70c135ad2e5fa053cdb", 12) != null) {
            return (CharSequence) ASMUtils.getInterface("4030f7c98b0cd70c135ad2e5fa053cdb", 12).accessFunc(12, new Object[0], this);
        }

        ArrayList<HotelCustomeRemark> remarkList = orderCache.remarkArrayList;
        if (remarkList.size() <= 0) {
            return !emptyOrNull(orderCache.contactEmail) ? orderCache.contactEmail : CtripBaseApplication.getInstance().getString(R.string.fill_not_filled);

        } else {
            String itemText = "";

            // Selected remarks are always included; unselected ones are included only when neither
            // remarkId nor key equals "-1".
            for (HotelCustomeRemark remark : remarkList) {
                if (remark.isSelected) {
                    itemText += remark.hotelDescription + ",";
                }
                if (!"-1".equals(remark.remarkId)
                        && !"-1".equals(remark.key)
                        && !remark.isSelected) {
                    itemText += remark.hotelDescription + ",";
                }
            }

            if (!emptyOrNull(orderCache.contactEmail)) {
                itemText += orderCache.contactEmail;
            }

            // The trailing comma is removed only when no email was appended. For example, selected
            // A and unselected B give "A,B,", which becomes "A,B"; with email e the result is
            // "A,B,e". If nothing was collected, the not-filled text is used.
            if (itemText.length() > 0) {
                if (itemText.length() > 1 && emptyOrNull(orderCache.contactEmail)) {
                    //这个判断是去掉最后一个字符(逗号)
                    itemText = itemText.substring(0, itemText.length() - 1);
                }
            } else {
                itemText = CtripBaseApplication.getInstance().getString(R.string.fill_not_filled);
            }
            return itemText;
        }
    }

    /**
     * Adds a spacer row (4369) only when at least one note already precedes it, so the first note
     * in a group gets none.
     */
    private void addSpacer(int validItemCount) {
        if (ASMUtils.getInterface("4030f7c98b0cd70c135ad2e5fa053cdb", 13) != null) {
            ASMUtils.getInterface("4030f7c98b0cd70c135ad2e5fa053cdb", 13).accessFunc(13, new Object[]{validItemCount}, this);
            return;
        }

        if (validItemCount > 0)
            items.add(new OrderFillItem(4369));
    }

    /**
     * Chooses the separator before a row from how many rows its group already has.
     */
    private void addDivider(int validItemCount) {

        if (ASMUtils.getInterface("4030f7c98b0cd70c135ad2e5fa053cdb", 14) != null) {
            ASMUtils.getInterface("4030f7c98b0cd70c135ad2e5fa053cdb", 14).accessFunc(14, new Object[]{validItemCount}, this);
            return;
        }

        // With a count of 0 the separator is a padded spacer (4370) with a 7dp top margin; any
        // other count gives a thin divider (4371).
        int size = DeviceInfoUtil.getPixelFromDip(7.0f);
        if (validItemCount == 0) {
            OrderFillItem item = new OrderFillItem(4370);
            item.setTopMargin(size);
            items.add(item);
        } else {
            items.add(new OrderFillItem(4371));
        }

    }

    /**
     * @param first  —— 第一段文字
     * @param firstStyle —— 第一段样式
     * @param second —— 第二段文字
     * @param secondStyle —— 第二段样式
     * @return ——合成后的CharSequence
     */
    private SpannableStringBuilder buildColoredText(String first, int firstStyle, String second, int secondStyle) {

        if (ASMUtils.getInterface("4030f7c98b0cd70c135ad2e5fa053cdb", 15) != null) {
            return (SpannableStringBuilder) ASMUtils.getInterface("4030f7c98b0cd70c135ad2e5fa053cdb", 15).accessFunc(15, new Object[]{first, firstStyle, second, secondStyle}, this);
        }

        // Each part gets its own span over exactly its characters; for example, first "ab" and
        // second "cde" give spans over 0 to 2 and 2 to 5.
        final SpannableStringBuilder ssb = new SpannableStringBuilder();

        ssb.append(first);
        ssb.setSpan(new TextAppearanceSpan(CtripBaseApplication.getInstance(), firstStyle), 0, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        int languageLen = ssb.length();
        ssb.append(second);
        ssb.setSpan(new TextAppearanceSpan(CtripBaseApplication.getInstance(), secondStyle), languageLen, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return ssb;
    }

    /**
     * 用换行拼接非空的附加说明
     *
     * @return 拼接后的字符串
     */
    private String joinAdditionalDescriptions() {
        if (ASMUtils.getInterface("4030f7c98b0cd70c135ad2e5fa053cdb", 16) != null) {
            return (String) ASMUtils.getInterface("4030f7c98b0cd70c135ad2e5fa053cdb", 16).accessFunc(16, new Object[0], this);
        }

        StringBuilder builder = new StringBuilder();
        ArrayList<String> stringList = orderCache.stringList;
        // Empty entries are skipped. A newline follows a kept entry unless it has the last index,
        // so ["a", "", "b"] gives "a\nb".
        for (int i = 0; i < stringList.size(); i++) {
            String str = stringList.get(i);
            if (!emptyOrNull(str)) {
                builder.append(str);
                if (i != stringList.size() - 1) {
                    builder.append("\n");
                }
            }
        }
        return builder.toString();
    }

    /**
     * Builds a yen sign and the red packet amount in the price style, followed by a space and a
     * fixed question text in a separate style; orderCache.redPacketInfo must be non-null.
     */
    private CharSequence buildRedPacketText() {

        if (ASMUtils.getInterface("4030f7c98b0cd70c135ad2e5fa053cdb", 17) != null) {
            return (CharSequence) ASMUtils.getInterface("4030f7c98b0cd70c135ad2e5fa053cdb", 17).accessFunc(17, new Object[0], this);
        }

        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append("\u00A5");
        ssb.setSpan(new TextAppearanceSpan(CtripBaseApplication.getInstance(), R.style.fill_text_price), 0, ssb.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        int len = ssb.length();
        // The price is added into a fresh PriceType, and that object supplies the display text.
        PriceType type = new PriceType();
        type.add(orderCache.redPacketInfo.redPacketPrice.price);
        ssb.append(type.getPriceValueForDisplay());
        ssb.setSpan(new TextAppearanceSpan(CtripBaseApplication.getInstance(), R.style.fill_text_price), len, ssb.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        int auxiLen = ssb.length();
        ssb.append(" ");
        ssb.append("如何获取？");
        ssb.setSpan(new TextAppearanceSpan(CtripBaseApplication.getInstance(), 2131428829), auxiLen, ssb.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        return ssb;
    }

    /**
     * 是否存在加急担保选项
     */
    private boolean hasUrgentGuarantee() {

        if (ASMUtils.getInterface("4030f7c98b0cd70c135ad2e5fa053cdb", 18) != null) {
            return (boolean) ASMUtils.getInterface("4030f7c98b0cd70c135ad2e5fa053cdb", 18).accessFunc(18, new Object[0], this);
        }

        if (orderCache == null || orderCache.guaranteeViewModelList == null) return false;

        for (HotelRoomGuranteeViewModel model : orderCache.guaranteeViewModelList) {
            if (model != null && model.isUrgentOrder) return true;
        }

        return false;
    }

    /**
     * buildItems calls this only for an INLAND build that adds the pay token row.
     */
    public interface ItemCallback {
        void notifyChanged();
    }

    /**
     * INLAND and OVERSEA steer most branches in buildItems, and MODIFY selects one invoice row in
     * addCouponRows.
     */
    public enum HotelType {
        INLAND, OVERSEA, MODIFY, EXTEND
    }
}

/*
 * Builds one instance of every booking-page module, keyed by its class name, hands each the shared
 * OrderBookingContext, and exposes the modules to callers. load must run first: it clears and
 * refills an insertion-ordered map, gives every module the same context, and then rebuilds the
 * visible list from entries in that map. refresh, getModules and getVisibleModules then see
 * modules in the order load inserted them, and getModule looks one up by a ModuleKeys constant.
 * Each public method and the private list builder first checks for a hot-fix patch; if one is
 * installed, it forwards the call and skips its own body.
 */
package ctrip.android.hotel.order.orderbooking.module;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.hotel.order.orderbooking.model.OrderBookingContext;
import ctrip.android.hotel.order.orderbooking.module.bussinessmodule.HotelLogoModule;
import ctrip.android.hotel.order.orderbooking.module.bussinessmodule.RoomBookingInfoBlock;
import ctrip.android.hotel.order.orderbooking.module.bussinessmodule.RoomQuantityTipModule;
import ctrip.android.hotel.order.orderbooking.module.bussinessmodule.ImportantTipModule;
import ctrip.android.hotel.order.orderbooking.module.bussinessmodule.InsuranceBookingModule;
import ctrip.android.hotel.order.orderbooking.module.bussinessmodule.InspireTipModule;
import ctrip.android.hotel.order.orderbooking.module.bussinessmodule.SellingPointModule;
import ctrip.android.hotel.order.orderbooking.module.bussinessmodule.bedpreference.BedPreferenceGridModule;
import ctrip.android.hotel.order.orderbooking.module.bussinessmodule.bedpreference.BedPreferenceSummaryModule;
import ctrip.android.hotel.order.orderbooking.module.bussinessmodule.groupvip.GroupVipPhoneModule;
import ctrip.android.hotel.order.orderbooking.module.bussinessmodule.groupvip.LoginGuideView;
import ctrip.android.hotel.order.orderbooking.module.bussinessmodule.fields.ContactPhoneModule;
import ctrip.android.hotel.order.orderbooking.module.bussinessmodule.fields.EmailInputModule;
import ctrip.android.hotel.order.orderbooking.module.bussinessmodule.fields.IdCardInputModule;
import ctrip.android.hotel.order.orderbooking.module.bussinessmodule.fields.RoomQuantityModule;
import ctrip.android.hotel.order.orderbooking.module.bussinessmodule.fields.ThirdPartyRemarkModule;
import ctrip.android.hotel.order.orderbooking.module.bussinessmodule.fields.arrivetime.ArriveTimeModule;
import ctrip.android.hotel.order.orderbooking.module.bussinessmodule.fields.arrivetime.ArriveTimeRoomQuantityModule;
import ctrip.android.hotel.order.orderbooking.module.bussinessmodule.passenger.PassengerModule;
import ctrip.android.hotel.order.orderbooking.module.bussinessmodule.homestay.JapanHomestayModule;
import ctrip.android.hotel.order.orderbooking.module.bussinessmodule.homestay.ReservationInvoiceModule;
import ctrip.android.hotel.order.orderbooking.module.bussinessmodule.memberpointrewardmodule.MemberPointRewardModule;
import ctrip.android.hotel.order.orderbooking.module.bussinessmodule.memberpointrewardmodule.outter.PointRewardView;
import ctrip.android.hotel.order.orderbooking.module.bussinessmodule.options.module.AdditionalOptionModule;
import ctrip.android.hotel.order.orderbooking.module.bussinessmodule.creditpay.CashPrePayModule;
import ctrip.android.hotel.order.orderbooking.module.bussinessmodule.creditpay.CreditPayModule;
import ctrip.android.hotel.order.orderbooking.module.bussinessmodule.creditpay.CreditPayWithoutDepositModule;
import ctrip.android.hotel.order.orderbooking.module.bussinessmodule.creditpay.RoomQuantityLimitModule;
import ctrip.android.hotel.order.orderbooking.module.bussinessmodule.creditpay.ProtocolPayModule;
import ctrip.android.hotel.order.orderbooking.module.bussinessmodule.pricedetail.PriceDetailModule;
import ctrip.android.hotel.order.orderbooking.module.bussinessmodule.promotion.CollapseGiftPromotionModule;
import ctrip.android.hotel.order.orderbooking.module.bussinessmodule.promotion.CouponTipModule;
import ctrip.android.hotel.order.orderbooking.module.bussinessmodule.promotion.MoreGiftPromotionModule;
import ctrip.android.hotel.order.orderbooking.module.bussinessmodule.promotion.PromotionSectionsModule;
import ctrip.android.hotel.order.orderbooking.module.bussinessmodule.promotion.SpecialPromotionModule;
import ctrip.android.hotel.order.orderbooking.module.bussinessmodule.promotion.FireflyPromotionView;
import ctrip.android.hotel.order.orderbooking.module.bussinessmodule.promotion.HotelDisplayPromotionView;
import ctrip.android.hotel.order.orderbooking.module.bussinessmodule.promotion.ImmediatePromotionView;
import ctrip.android.hotel.order.orderbooking.module.bussinessmodule.promotion.RemarkGiftPromotionView;
import ctrip.android.hotel.order.orderbooking.module.bussinessmodule.promotion.PointsDeductModule;
import ctrip.android.hotel.order.orderbooking.module.bussinessmodule.promotion.PointsGetModule;
import ctrip.android.hotel.order.orderbooking.module.bussinessmodule.promotion.PrimeBenefitModule;
import ctrip.android.hotel.order.orderbooking.module.bussinessmodule.promotion.PrimeBenefitPromotionModule;
import ctrip.android.hotel.order.orderbooking.module.bussinessmodule.promotion.PromotionSummaryModule;
import ctrip.android.hotel.order.orderbooking.module.bussinessmodule.promotion.RePurchaseModule;
import ctrip.android.hotel.order.orderbooking.module.bussinessmodule.promotion.HotelRoomRewardModule;
import ctrip.android.hotel.order.orderbooking.module.bussinessmodule.promotion.ServicePromotionModule;
import ctrip.android.hotel.order.orderbooking.module.bussinessmodule.promotion.SpecialPromotionModule2;
import ctrip.android.hotel.order.orderbooking.module.bussinessmodule.promotion.StraightBackPromotionModule;
import ctrip.android.hotel.order.orderbooking.module.bussinessmodule.promotion.SuperMemberPromotionBlock;
import ctrip.android.hotel.order.orderbooking.module.bussinessmodule.promotion.LoginGuideModule;
import ctrip.android.hotel.order.orderbooking.module.bussinessmodule.promotion.coupon.BargainDescModule;
import ctrip.android.hotel.order.orderbooking.module.bussinessmodule.promotion.coupon.CouponBookingModule;
import ctrip.android.hotel.order.orderbooking.module.bussinessmodule.specialrequire.SpecialRemarkModule;
import ctrip.android.hotel.order.orderbooking.module.bussinessmodule.specialrequire.SpecialRequireModule;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;

/**
 * A new registry holds no modules: getModule returns null, and refresh, getModules and
 * getVisibleModules see nothing until load runs.
 */
public class ModuleRegistry {

    /**
     * Keys are fully qualified class names, so they stay distinct even where two classes share a
     * simple name; callers pass these constants to getModule. As interface fields they are
     * implicitly public, static and final, and they are computed once when the interface is
     * initialized.
     */
    public interface ModuleKeys {
        String loginGuideModuleKey = LoginGuideModule.class.getName();
        String roomQuantityTipModuleKey = RoomQuantityTipModule.class.getName();
        String roomBookingInfoKey = RoomBookingInfoBlock.class.getName();
        String inspireTipModuleKey = InspireTipModule.class.getName();
        String roomQuantityKey = RoomQuantityModule.class.getName();
        /**
         * A constant's value is whatever class it names, so getModule(priceModuleKey) returns the
         * PassengerModule instance and getModule(promotionKey) returns the JapanHomestayModule
         * instance.
         */
        String priceModuleKey = PassengerModule.class.getName();
        String idCardModuleKey = IdCardInputModule.class.getName();
        String contactPhoneModuleKey = ContactPhoneModule.class.getName();
        String emailInputModuleKey = EmailInputModule.class.getName();
        String arriveTimeModuleKey = ArriveTimeModule.class.getName();
        String roomQuantityModuleKey = ArriveTimeRoomQuantityModule.class.getName();
        String thirdPartyRemarkModuleKey = ThirdPartyRemarkModule.class.getName();
        String protocolPayModuleKey = ProtocolPayModule.class.getName();
        String payExtraModuleKey = CreditPayWithoutDepositModule.class.getName();
        String creditPayModuleKey = CreditPayModule.class.getName();
        String payRemarkModuleKey = RoomQuantityLimitModule.class.getName();
        String cashPrePayModuleKey = CashPrePayModule.class.getName();
        String priceDetailKey = PriceDetailModule.class.getName();
        String insuranceModuleKey = InsuranceBookingModule.class.getName();
        String specialRequireKey = SpecialRequireModule.class.getName();
        String specialRemarkKey = SpecialRemarkModule.class.getName();
        String invoiceModuleKey = ReservationInvoiceModule.class.getName();
        String promotionKey = JapanHomestayModule.class.getName();
        String optionsKey = BedPreferenceGridModule.class.getName();
        String bedPreferenceSummaryKey = BedPreferenceSummaryModule.class.getName();
        String couponTipKey = CouponTipModule.class.getName();
        /**
         * Written out in full because the simple name RoomQuantityTipModule already refers to the
         * imported bussinessmodule class. This promotion-package class gets its own key because
         * the fully qualified names differ.
         */
        String promotionRoomQuantityTipKey = ctrip.android.hotel.order.orderbooking.module.bussinessmodule
                .promotion.RoomQuantityTipModule.class.getName();
        String specialPromotion2Key = SpecialPromotionModule2.class.getName();
        String immediatePromotionKey = ImmediatePromotionView.class.getName();
        String primeBenefitPromotionKey = PrimeBenefitPromotionModule.class.getName();
        String promotionCouponKey = CouponBookingModule.class.getName();
        String pointsDeductKey = PointsDeductModule.class.getName();
        String fireflyPromotionKey = FireflyPromotionView.class.getName();
        String straightBackPromotionKey = StraightBackPromotionModule.class.getName();
        String pointsGetKey = PointsGetModule.class.getName();
        String rePurchaseKey = RePurchaseModule.class.getName();
        String hotelRoomRewardKey = HotelRoomRewardModule.class.getName();
        String hotelDisplayPromotionKey = HotelDisplayPromotionView.class.getName();
        String remarkGiftPromotionKey = RemarkGiftPromotionView.class.getName();
        String servicePromotionKey = ServicePromotionModule.class.getName();
        String specialPromotionKey = SpecialPromotionModule.class.getName();
        String bargainDescKey = BargainDescModule.class.getName();
        String moreGiftPromotionKey = MoreGiftPromotionModule.class.getName();
        String collapseGiftPromotionKey = CollapseGiftPromotionModule.class.getName();
        String superMemberPromotionKey = SuperMemberPromotionBlock.class.getName();
        String memberPointRewardKey = MemberPointRewardModule.class.getName();
        String groupVipPhoneKey = GroupVipPhoneModule.class.getName();
        String loginGuideViewKey = LoginGuideView.class.getName();
        String additionalOptionKey = AdditionalOptionModule.class.getName();
        String hotelLogoModuleKey = HotelLogoModule.class.getName();
        String importantTipKey = ImportantTipModule.class.getName();
        String sellingPointKey = SellingPointModule.class.getName();
        String promotionSectionsKey = PromotionSectionsModule.class.getName();
        String memberPointRewardOutterKey = PointRewardView.class.getName();
        String promotionSummaryKey = PromotionSummaryModule.class.getName();
        String primeBenefitKey = PrimeBenefitModule.class.getName();
    }

    /**
     * LinkedHashMap keeps the order of first insertion, so iteration in refresh and getModules
     * follows the sequence of puts in load, not the declaration order in ModuleKeys. Putting an
     * existing key again would replace its value but keep its old position; load avoids that by
     * clearing first.
     */
    private final LinkedHashMap<String, OrderBookingModule> modules = new LinkedHashMap<>();
    /**
     * Holds a subset of the same instances that modules holds, in the fixed order set by
     * initVisibleModules. The list is final and only cleared and refilled, so a reference obtained
     * from getVisibleModules stays current across load calls.
     */
    private final ArrayList<OrderBookingModule> visibleModules = new ArrayList<>();

    /**
     * Calling load again discards the previous instances from the map and creates new ones, so
     * module references obtained earlier through getModule point to objects the registry no longer
     * holds. A null model is passed to each setModel unchecked; base accessors such as getActivity
     * then throw NullPointerException when used.
     */
    public void load(OrderBookingContext model) {
        // Patch hook: when getInterface returns a dispatcher for index 1, the whole load is
        // delegated to it with the model as argument, and this method returns without touching the
        // map or the list.
        if (ASMUtils.getInterface("0a5e7d226432e9ee2053f980e40021fa", 1) != null) {
            ASMUtils.getInterface("0a5e7d226432e9ee2053f980e40021fa", 1).accessFunc(1, new Object[]{model}, this);
            return;
        }

        // Clearing first makes load repeatable; without it, puts would overwrite values in place
        // and leave keys at their earlier positions.
        modules.clear();
        // Each key maps to one freshly constructed instance, and every key put here is a distinct
        // class name, so no put replaces an earlier one.
        modules.put(ModuleKeys.loginGuideModuleKey, new LoginGuideModule());
        modules.put(ModuleKeys.roomBookingInfoKey, new RoomBookingInfoBlock());
        modules.put(ModuleKeys.inspireTipModuleKey, new InspireTipModule());
        modules.put(ModuleKeys.roomQuantityKey, new RoomQuantityModule());
        modules.put(ModuleKeys.priceModuleKey, new PassengerModule());
        modules.put(ModuleKeys.idCardModuleKey, new IdCardInputModule());
        modules.put(ModuleKeys.contactPhoneModuleKey, new ContactPhoneModule());
        modules.put(ModuleKeys.emailInputModuleKey, new EmailInputModule());
        modules.put(ModuleKeys.arriveTimeModuleKey, new ArriveTimeModule());
        // Insertion order here decides iteration order. roomQuantityTipModuleKey is declared
        // second in ModuleKeys, but it is put after arriveTimeModuleKey, so refresh reaches it
        // tenth.
        modules.put(ModuleKeys.roomQuantityTipModuleKey, new RoomQuantityTipModule());
        modules.put(ModuleKeys.roomQuantityModuleKey, new ArriveTimeRoomQuantityModule());
        modules.put(ModuleKeys.thirdPartyRemarkModuleKey, new ThirdPartyRemarkModule());
        modules.put(ModuleKeys.protocolPayModuleKey, new ProtocolPayModule());
        modules.put(ModuleKeys.cashPrePayModuleKey, new CashPrePayModule());
        modules.put(ModuleKeys.payExtraModuleKey, new CreditPayWithoutDepositModule());
        modules.put(ModuleKeys.creditPayModuleKey, new CreditPayModule());
        modules.put(ModuleKeys.payRemarkModuleKey, new RoomQuantityLimitModule());

        modules.put(ModuleKeys.priceDetailKey, new PriceDetailModule());
        modules.put(ModuleKeys.insuranceModuleKey, new InsuranceBookingModule());
        modules.put(ModuleKeys.invoiceModuleKey, new ReservationInvoiceModule());
        modules.put(ModuleKeys.specialRequireKey, new SpecialRequireModule());
        modules.put(ModuleKeys.specialRemarkKey, new SpecialRemarkModule());
        modules.put(ModuleKeys.optionsKey, new BedPreferenceGridModule());
        modules.put(ModuleKeys.bedPreferenceSummaryKey, new BedPreferenceSummaryModule());
        modules.put(ModuleKeys.promotionKey, new JapanHomestayModule());

        modules.put(ModuleKeys.groupVipPhoneKey, new GroupVipPhoneModule());
        modules.put(ModuleKeys.loginGuideViewKey, new LoginGuideView());
        modules.put(ModuleKeys.couponTipKey, new CouponTipModule());
        // Fully qualified for the same reason as its key: RoomQuantityTipModule alone names the
        // bussinessmodule class already stored under roomQuantityTipModuleKey.
        modules.put(ModuleKeys.promotionRoomQuantityTipKey, new ctrip.android.hotel.order.orderbooking.module
                .bussinessmodule.promotion.RoomQuantityTipModule());
        modules.put(ModuleKeys.specialPromotion2Key, new SpecialPromotionModule2());
        modules.put(ModuleKeys.immediatePromotionKey, new ImmediatePromotionView());
        modules.put(ModuleKeys.primeBenefitPromotionKey, new PrimeBenefitPromotionModule());
        modules.put(ModuleKeys.promotionCouponKey, new CouponBookingModule());
        modules.put(ModuleKeys.pointsDeductKey, new PointsDeductModule());
        modules.put(ModuleKeys.superMemberPromotionKey, new SuperMemberPromotionBlock());
        modules.put(ModuleKeys.fireflyPromotionKey, new FireflyPromotionView());
        modules.put(ModuleKeys.straightBackPromotionKey, new StraightBackPromotionModule());
        modules.put(ModuleKeys.pointsGetKey, new PointsGetModule());
        modules.put(ModuleKeys.rePurchaseKey, new RePurchaseModule());
        modules.put(ModuleKeys.hotelRoomRewardKey, new HotelRoomRewardModule());
        modules.put(ModuleKeys.hotelDisplayPromotionKey, new HotelDisplayPromotionView());
        modules.put(ModuleKeys.remarkGiftPromotionKey, new RemarkGiftPromotionView());
        modules.put(ModuleKeys.servicePromotionKey, new ServicePromotionModule());
        modules.put(ModuleKeys.specialPromotionKey, new SpecialPromotionModule());
        modules.put(ModuleKeys.bargainDescKey, new BargainDescModule());
        modules.put(ModuleKeys.moreGiftPromotionKey, new MoreGiftPromotionModule());
        modules.put(ModuleKeys.collapseGiftPromotionKey, new CollapseGiftPromotionModule());
        modules.put(ModuleKeys.memberPointRewardKey, new MemberPointRewardModule());
        modules.put(ModuleKeys.additionalOptionKey, new AdditionalOptionModule());
        modules.put(ModuleKeys.hotelLogoModuleKey, new HotelLogoModule());
        modules.put(ModuleKeys.importantTipKey, new ImportantTipModule());
        modules.put(ModuleKeys.sellingPointKey, new SellingPointModule());
        modules.put(ModuleKeys.promotionSectionsKey, new PromotionSectionsModule());
        modules.put(ModuleKeys.memberPointRewardOutterKey, new PointRewardView());
        modules.put(ModuleKeys.promotionSummaryKey, new PromotionSummaryModule());
        modules.put(ModuleKeys.primeBenefitKey, new PrimeBenefitModule());

        // A second pass hands the same OrderBookingContext object to each module in insertion
        // order, so all modules share one context; the base setModel only stores it in the
        // module's model field.
        for (OrderBookingModule module : modules.values()) {
            if (module != null) {
                module.setModel(model);
            }

        }

        // Must come after the puts: initVisibleModules reads entries from the map, and on a
        // cleared map each get would return null, putting null entries into the visible list.
        initVisibleModules();

    }

    /**
     * Asks each module to refresh itself, in load's insertion order; before the first load the map
     * is empty and nothing happens. The base OrderBookingModule.refresh does nothing unless
     * patched, so the effect comes from subclasses.
     */
    public void refresh() {
        // Patch hook index 2; with a dispatcher present, no module is refreshed here.
        if (ASMUtils.getInterface("0a5e7d226432e9ee2053f980e40021fa", 2) != null) {
            ASMUtils.getInterface("0a5e7d226432e9ee2053f980e40021fa", 2).accessFunc(2, new Object[0], this);
            return;
        }

        for (OrderBookingModule module : modules.values()) {
            if (module != null) {
                module.refresh();
            }
        }
    }

    /**
     * Returns the instance stored under key by the latest load, or null for a key that load never
     * put, for a null key, or before any load.
     */
    public OrderBookingModule getModule(String key) {
        return ASMUtils.getInterface("0a5e7d226432e9ee2053f980e40021fa", 3) != null ? (OrderBookingModule) ASMUtils.getInterface("0a5e7d226432e9ee2053f980e40021fa", 3).accessFunc(3, new Object[]{key}, this) : modules.get(key);
    }

    /**
     * Returns the map's live values view, not a copy, so it reflects later load calls. A removal
     * through this view also removes the entry from the registry.
     */
    public Collection<OrderBookingModule> getModules() {
        return ASMUtils.getInterface("0a5e7d226432e9ee2053f980e40021fa", 4) != null ? (Collection) ASMUtils.getInterface("0a5e7d226432e9ee2053f980e40021fa", 4).accessFunc(4, new Object[0], this) : modules.values();
    }

    /**
     * Returns the backing list itself, which callers share with the registry. An add or remove
     * through the result changes what later callers see, and the next load clears and refills it.
     */
    public Collection<OrderBookingModule> getVisibleModules() {
        return ASMUtils.getInterface("0a5e7d226432e9ee2053f980e40021fa", 5) != null ? (Collection) ASMUtils.getInterface("0a5e7d226432e9ee2053f980e40021fa", 5).accessFunc(5, new Object[0], this) : visibleModules;
    }

    /**
     * Builds a fixed list of eight modules that the registry reports as visible. The choice
     * depends neither on the model nor on any module's isHidden, and the order of the add calls is
     * the order in which callers iterate.
     */
    private void initVisibleModules() {
        if (ASMUtils.getInterface("0a5e7d226432e9ee2053f980e40021fa", 6) != null) {
            ASMUtils.getInterface("0a5e7d226432e9ee2053f980e40021fa", 6).accessFunc(6, new Object[0], this);
            return;
        }

        // Clearing keeps the same list object, so results returned earlier by getVisibleModules
        // follow the rebuild.
        visibleModules.clear();
        visibleModules.add(modules.get(ModuleKeys.priceModuleKey));
        visibleModules.add(modules.get(ModuleKeys.idCardModuleKey));
        visibleModules.add(modules.get(ModuleKeys.contactPhoneModuleKey));
        visibleModules.add(modules.get(ModuleKeys.emailInputModuleKey));
        visibleModules.add(modules.get(ModuleKeys.groupVipPhoneKey));
        visibleModules.add(modules.get(ModuleKeys.additionalOptionKey));
        visibleModules.add(modules.get(ModuleKeys.insuranceModuleKey));
        // promotionKey resolves to the JapanHomestayModule instance, which closes the visible
        // list.
        visibleModules.add(modules.get(ModuleKeys.promotionKey));
    }

}

/*
 * Holds eleven ordered lists of module key strings taken from ModuleRegistry.ModuleKeys, plus
 * seven more key lists that are built fresh whenever they are asked for, each reached through a
 * public getter. initAll fills the eleven stored lists by calling one private init per list, and
 * each init clears its list before adding keys, so repeated calls leave the same contents. Until
 * initAll runs (or, for the last list, initUndecimCodes), the stored getters return empty lists.
 * Every method first asks ASMUtils.getInterface for a handler under its own slot number. When one
 * exists, the method passes itself to that handler's accessFunc and skips its built-in body.
 */
package ctrip.android.hotel.order.orderbooking.module;

import com.hotfix.patchdispatcher.ASMUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * No constructor is declared, so a new instance starts with eleven empty lists. Because the fields
 * are final, each list object stays the same for the life of the instance and only its contents
 * are replaced.
 */
public class OrderBookingCodeLists {

    /**
     * Each stored list has exactly one init method, which is the only code here that writes to it,
     * and the matching getter hands out this same object.
     */
    private final List<String> primaryCodes = new ArrayList<>();

    private final List<String> secondaryCodes = new ArrayList<>();

    private final List<String> tertiaryCodes = new ArrayList<>();

    private final List<String> quaternaryCodes = new ArrayList<>();

    private final List<String> quinaryCodes = new ArrayList<>();

    /**
     * Largest stored list: initSenaryCodes puts nineteen keys here, and several of them also
     * appear in the lists built by getStandardCodes, getRefundCodes, getCancelCodes and
     * getPaymentCodes.
     */
    private final List<String> senaryCodes = new ArrayList<>();

    private final List<String> septenaryCodes = new ArrayList<>();

    private final List<String> octonaryCodes = new ArrayList<>();

    private final List<String> nonaryCodes = new ArrayList<>();

    private final List<String> denaryCodes = new ArrayList<>();

    private final List<String> undecimCodes = new ArrayList<>();

    /**
     * Fills every module key list; an installed hotfix patch takes over when present.
     */
    public void initAll(){
        // Slot 1 covers the whole fill. When its handler exists, none of the eleven inits run from
        // here, so their own slots 13 to 23 are not consulted by this call.
        if (ASMUtils.getInterface("dbd1abb99961948276fe3a64e6980465", 1) != null) {
            ASMUtils.getInterface("dbd1abb99961948276fe3a64e6980465", 1).accessFunc(1, new Object[0], this);
            return;
        }
        // Tertiary is filled before secondary. Each init clears and fills only its own list, so
        // this order does not change the contents of any list in the built-in path.
        initPrimaryCodes();
        initTertiaryCodes();
        initSecondaryCodes();
        initQuaternaryCodes();
        initQuinaryCodes();
        initSenaryCodes();
        initSeptenaryCodes();
        initOctonaryCodes();
        initNonaryCodes();
        initDenaryCodes();
        initUndecimCodes();
    }


    /**
     * Handled by slot 14, while secondary uses 13 and tertiary 15, so the init slot numbers do not
     * follow field order. Match a method to its slot by reading it, not by position.
     */
    private void initPrimaryCodes(){
        if (ASMUtils.getInterface("dbd1abb99961948276fe3a64e6980465", 14) != null) {
            ASMUtils.getInterface("dbd1abb99961948276fe3a64e6980465", 14).accessFunc(14, new Object[0], this);
            return;
        }
        
        // Clearing first stops a second initAll from doubling entries: without it, two calls would
        // leave six keys here instead of three.
        primaryCodes.clear();

        primaryCodes.add(ModuleRegistry.ModuleKeys.loginGuideModuleKey);
        primaryCodes.add(ModuleRegistry.ModuleKeys.roomBookingInfoKey);
        primaryCodes.add(ModuleRegistry.ModuleKeys.inspireTipModuleKey);

    }


    /**
     * Returns the stored list itself, so a caller that adds or removes keys changes what later
     * callers see, until the next initPrimaryCodes clears it. With a slot 2 handler, the handler's
     * result is cast unchecked to List<String> and returned instead.
     */
    public List<String> getPrimaryCodes() {
        return ASMUtils.getInterface("dbd1abb99961948276fe3a64e6980465", 2) != null ? ((List<String>) ASMUtils.getInterface("dbd1abb99961948276fe3a64e6980465", 2).accessFunc(2, new Object[0], this)) : primaryCodes;
    }

    /**
     * Same pattern as getPrimaryCodes. Slots 3 through 12 serve the remaining ten stored lists in
     * field order, ending with getUndecimCodes on slot 12.
     */
    public List<String> getSecondaryCodes() {
        return ASMUtils.getInterface("dbd1abb99961948276fe3a64e6980465", 3) != null ? ((List<String>) ASMUtils.getInterface("dbd1abb99961948276fe3a64e6980465", 3).accessFunc(3, new Object[0], this)) : secondaryCodes;
    }

    public List<String> getTertiaryCodes() {
        return ASMUtils.getInterface("dbd1abb99961948276fe3a64e6980465", 4) != null ? ((List<String>) ASMUtils.getInterface("dbd1abb99961948276fe3a64e6980465", 4).accessFunc(4, new Object[0], this)) : tertiaryCodes;
    }

    public List<String> getQuaternaryCodes() {
        return ASMUtils.getInterface("dbd1abb99961948276fe3a64e6980465", 5) != null ? ((List<String>) ASMUtils.getInterface("dbd1abb99961948276fe3a64e6980465", 5).accessFunc(5, new Object[0], this)) : quaternaryCodes;
    }

    public List<String> getQuinaryCodes() {
        return ASMUtils.getInterface("dbd1abb99961948276fe3a64e6980465", 6) != null ? ((List<String>) ASMUtils.getInterface("dbd1abb99961948276fe3a64e6980465", 6).accessFunc(6, new Object[0], this)) : quinaryCodes;
    }

    public List<String> getSenaryCodes() {
        return ASMUtils.getInterface("dbd1abb99961948276fe3a64e6980465", 7) != null ? ((List<String>) ASMUtils.getInterface("dbd1abb99961948276fe3a64e6980465", 7).accessFunc(7, new Object[0], this)) : senaryCodes;
    }

    public List<String> getSeptenaryCodes() {
        return ASMUtils.getInterface("dbd1abb99961948276fe3a64e6980465", 8) != null ? ((List<String>) ASMUtils.getInterface("dbd1abb99961948276fe3a64e6980465", 8).accessFunc(8, new Object[0], this)) : septenaryCodes;
    }

    public List<String> getOctonaryCodes() {
        return ASMUtils.getInterface("dbd1abb99961948276fe3a64e6980465", 9) != null ? ((List<String>) ASMUtils.getInterface("dbd1abb99961948276fe3a64e6980465", 9).accessFunc(9, new Object[0], this)) : octonaryCodes;
    }

    public List<String> getNonaryCodes() {
        return ASMUtils.getInterface("dbd1abb99961948276fe3a64e6980465", 10) != null ? ((List<String>) ASMUtils.getInterface("dbd1abb99961948276fe3a64e6980465", 10).accessFunc(10, new Object[0], this)) : nonaryCodes;
    }

    public List<String> getDenaryCodes() {
        return ASMUtils.getInterface("dbd1abb99961948276fe3a64e6980465", 11) != null ? ((List<String>) ASMUtils.getInterface("dbd1abb99961948276fe3a64e6980465", 11).accessFunc(11, new Object[0], this)) : denaryCodes;
    }

    public List<String> getUndecimCodes() {
        return ASMUtils.getInterface("dbd1abb99961948276fe3a64e6980465", 12) != null ? ((List<String>) ASMUtils.getInterface("dbd1abb99961948276fe3a64e6980465", 12).accessFunc(12, new Object[0], this)) : undecimCodes;
    }


    /**
     * Clears and then adds a single key, so after a built-in run this list holds exactly one entry
     * no matter how often initAll was called.
     */
    private void initSecondaryCodes(){
        if (ASMUtils.getInterface("dbd1abb99961948276fe3a64e6980465", 13) != null) {
            ASMUtils.getInterface("dbd1abb99961948276fe3a64e6980465", 13).accessFunc(13, new Object[0], this);
            return;
        }
        secondaryCodes.clear();
        secondaryCodes.add(ModuleRegistry.ModuleKeys.contactPhoneModuleKey);

    }



    private void initTertiaryCodes(){
        if (ASMUtils.getInterface("dbd1abb99961948276fe3a64e6980465", 15) != null) {
            ASMUtils.getInterface("dbd1abb99961948276fe3a64e6980465", 15).accessFunc(15, new Object[0], this);
            return;
        }
        // Eight keys are added in this order. roomQuantityKey and roomQuantityModuleKey are
        // separate constants, and both are added.
        tertiaryCodes.clear();
        tertiaryCodes.add(ModuleRegistry.ModuleKeys.roomQuantityKey);
        tertiaryCodes.add(ModuleRegistry.ModuleKeys.priceModuleKey);
        tertiaryCodes.add(ModuleRegistry.ModuleKeys.idCardModuleKey);
        tertiaryCodes.add(ModuleRegistry.ModuleKeys.emailInputModuleKey);
        tertiaryCodes.add(ModuleRegistry.ModuleKeys.arriveTimeModuleKey);
        tertiaryCodes.add(ModuleRegistry.ModuleKeys.roomQuantityTipModuleKey);
        tertiaryCodes.add(ModuleRegistry.ModuleKeys.roomQuantityModuleKey);
        tertiaryCodes.add(ModuleRegistry.ModuleKeys.thirdPartyRemarkModuleKey);
    }


    /**
     * Two keys. Slot 16 replaces this method.
     */
    private void initQuaternaryCodes(){
        if (ASMUtils.getInterface("dbd1abb99961948276fe3a64e6980465", 16) != null) {
            ASMUtils.getInterface("dbd1abb99961948276fe3a64e6980465", 16).accessFunc(16, new Object[0], this);
            return;
        }
        quaternaryCodes.clear();
        quaternaryCodes.add(ModuleRegistry.ModuleKeys.groupVipPhoneKey);
        quaternaryCodes.add(ModuleRegistry.ModuleKeys.loginGuideViewKey);

    }


    /**
     * Five keys. ArrayList keeps insertion order, so getQuinaryCodes returns them in exactly the
     * order written here.
     */
    private void initQuinaryCodes(){
        if (ASMUtils.getInterface("dbd1abb99961948276fe3a64e6980465", 17) != null) {
            ASMUtils.getInterface("dbd1abb99961948276fe3a64e6980465", 17).accessFunc(17, new Object[0], this);
            return;
        }
        quinaryCodes.clear();
        quinaryCodes.add(ModuleRegistry.ModuleKeys.protocolPayModuleKey);
        quinaryCodes.add(ModuleRegistry.ModuleKeys.cashPrePayModuleKey);
        quinaryCodes.add(ModuleRegistry.ModuleKeys.payExtraModuleKey);
        quinaryCodes.add(ModuleRegistry.ModuleKeys.creditPayModuleKey);
        quinaryCodes.add(ModuleRegistry.ModuleKeys.payRemarkModuleKey);

    }


    private void initSenaryCodes(){
        if (ASMUtils.getInterface("dbd1abb99961948276fe3a64e6980465", 18) != null) {
            ASMUtils.getInterface("dbd1abb99961948276fe3a64e6980465", 18).accessFunc(18, new Object[0], this);
            return;
        }
        // Nineteen adds follow this clear, so calling initAll twice still leaves 19 entries, not
        // 38.
        senaryCodes.clear();
        senaryCodes.add(ModuleRegistry.ModuleKeys.remarkGiftPromotionKey);
        senaryCodes.add(ModuleRegistry.ModuleKeys.hotelDisplayPromotionKey);
        senaryCodes.add(ModuleRegistry.ModuleKeys.straightBackPromotionKey);
        senaryCodes.add(ModuleRegistry.ModuleKeys.specialPromotion2Key);
        senaryCodes.add(ModuleRegistry.ModuleKeys.immediatePromotionKey);
        senaryCodes.add(ModuleRegistry.ModuleKeys.pointsDeductKey);
        senaryCodes.add(ModuleRegistry.ModuleKeys.fireflyPromotionKey);
        senaryCodes.add(ModuleRegistry.ModuleKeys.primeBenefitPromotionKey);
        senaryCodes.add(ModuleRegistry.ModuleKeys.promotionCouponKey);
        senaryCodes.add(ModuleRegistry.ModuleKeys.superMemberPromotionKey);
        senaryCodes.add(ModuleRegistry.ModuleKeys.pointsGetKey);
        senaryCodes.add(ModuleRegistry.ModuleKeys.rePurchaseKey);
        senaryCodes.add(ModuleRegistry.ModuleKeys.hotelRoomRewardKey);
        senaryCodes.add(ModuleRegistry.ModuleKeys.servicePromotionKey);
        senaryCodes.add(ModuleRegistry.ModuleKeys.specialPromotionKey);
        senaryCodes.add(ModuleRegistry.ModuleKeys.bargainDescKey);
        senaryCodes.add(ModuleRegistry.ModuleKeys.moreGiftPromotionKey);
        senaryCodes.add(ModuleRegistry.ModuleKeys.collapseGiftPromotionKey);
        senaryCodes.add(ModuleRegistry.ModuleKeys.memberPointRewardKey);


    }


    /**
     * Single-key list on slot 19. initOctonaryCodes below has the same shape on slot 20.
     */
    private void initSeptenaryCodes(){
        if (ASMUtils.getInterface("dbd1abb99961948276fe3a64e6980465", 19) != null) {
            ASMUtils.getInterface("dbd1abb99961948276fe3a64e6980465", 19).accessFunc(19, new Object[0], this);
            return;
        }
        septenaryCodes.clear();
        septenaryCodes.add(ModuleRegistry.ModuleKeys.promotionKey);

    }


    private void initOctonaryCodes(){
        if (ASMUtils.getInterface("dbd1abb99961948276fe3a64e6980465", 20) != null) {
            ASMUtils.getInterface("dbd1abb99961948276fe3a64e6980465", 20).accessFunc(20, new Object[0], this);
            return;
        }
        octonaryCodes.clear();
        octonaryCodes.add(ModuleRegistry.ModuleKeys.additionalOptionKey);

    }


    /**
     * Six keys on slot 21. As with the other inits, a handler on this slot leaves nonaryCodes
     * untouched unless the handler itself fills it.
     */
    private void initNonaryCodes(){
        if (ASMUtils.getInterface("dbd1abb99961948276fe3a64e6980465", 21) != null) {
            ASMUtils.getInterface("dbd1abb99961948276fe3a64e6980465", 21).accessFunc(21, new Object[0], this);
            return;
        }
        nonaryCodes.clear();
        nonaryCodes.add(ModuleRegistry.ModuleKeys.insuranceModuleKey);
        nonaryCodes.add(ModuleRegistry.ModuleKeys.invoiceModuleKey);
        nonaryCodes.add(ModuleRegistry.ModuleKeys.specialRequireKey);
        nonaryCodes.add(ModuleRegistry.ModuleKeys.specialRemarkKey);
        nonaryCodes.add(ModuleRegistry.ModuleKeys.optionsKey);
        nonaryCodes.add(ModuleRegistry.ModuleKeys.bedPreferenceSummaryKey);

    }

    /**
     * Three keys on slot 22, in the order shown.
     */
    private void initDenaryCodes(){
        if (ASMUtils.getInterface("dbd1abb99961948276fe3a64e6980465", 22) != null) {
            ASMUtils.getInterface("dbd1abb99961948276fe3a64e6980465", 22).accessFunc(22, new Object[0], this);
            return;
        }
        denaryCodes.clear();
        denaryCodes.add(ModuleRegistry.ModuleKeys.hotelLogoModuleKey);
        denaryCodes.add(ModuleRegistry.ModuleKeys.importantTipKey);
        denaryCodes.add(ModuleRegistry.ModuleKeys.sellingPointKey);

    }
    /**
     * Unlike the other inits, this one is public, so a caller can refill just the last list
     * without touching the other ten. Slot 23 replaces it.
     */
    public void initUndecimCodes(){
        if (ASMUtils.getInterface("dbd1abb99961948276fe3a64e6980465", 23) != null) {
            ASMUtils.getInterface("dbd1abb99961948276fe3a64e6980465", 23).accessFunc(23, new Object[0], this);
            return;
        }
        undecimCodes.clear();
        undecimCodes.add(ModuleRegistry.ModuleKeys.priceDetailKey);

    }

    /**
     * Builds a new one-key list on every call instead of storing it, so a caller may change the
     * result freely and initAll has no effect on it. Slot 24 replaces it.
     */
    public List<String> getPromoCodes() {
        if (ASMUtils.getInterface("dbd1abb99961948276fe3a64e6980465", 24) != null) {
            return (List<String>) ASMUtils.getInterface("dbd1abb99961948276fe3a64e6980465", 24).accessFunc(24, new Object[0], this);
        }
        List<String> result = new ArrayList<>();
        result.add(ModuleRegistry.ModuleKeys.promotionSectionsKey);
        return result;
    }

    /**
     * Two keys that initSenaryCodes also puts at the head of senaryCodes, in the same order. This
     * list is a separate object each call, so changing it leaves senaryCodes as it was.
     */
    public List<String> getStandardCodes() {
        if (ASMUtils.getInterface("dbd1abb99961948276fe3a64e6980465", 25) != null) {
            return (List<String>) ASMUtils.getInterface("dbd1abb99961948276fe3a64e6980465", 25).accessFunc(25, new Object[0], this);
        }
        List<String> result = new ArrayList<>();
        result.add(ModuleRegistry.ModuleKeys.remarkGiftPromotionKey);
        result.add(ModuleRegistry.ModuleKeys.hotelDisplayPromotionKey);
        return result;
    }

    /**
     * Uses memberPointRewardOutterKey, which is a different constant from the memberPointRewardKey
     * that initSenaryCodes stores. Slot 26 replaces it.
     */
    public List<String> getVipCodes() {
        if (ASMUtils.getInterface("dbd1abb99961948276fe3a64e6980465", 26) != null) {
            return (List<String>) ASMUtils.getInterface("dbd1abb99961948276fe3a64e6980465", 26).accessFunc(26, new Object[0], this);
        }
        List<String> result = new ArrayList<>();
        result.add(ModuleRegistry.ModuleKeys.memberPointRewardOutterKey);
        return result;
    }

    /**
     * Fresh single-key list per call. Slot 27 replaces it.
     */
    public List<String> getCouponCodes() {
        if (ASMUtils.getInterface("dbd1abb99961948276fe3a64e6980465", 27) != null) {
            return (List<String>) ASMUtils.getInterface("dbd1abb99961948276fe3a64e6980465", 27).accessFunc(27, new Object[0], this);
        }
        List<String> result = new ArrayList<>();
        result.add(ModuleRegistry.ModuleKeys.couponTipKey);
        return result;
    }

    /**
     * straightBackPromotionKey also sits third in senaryCodes, but this copy is built
     * independently of that list. Slot 28 replaces it.
     */
    public List<String> getRefundCodes() {
        if (ASMUtils.getInterface("dbd1abb99961948276fe3a64e6980465", 28) != null) {
            return (List<String>) ASMUtils.getInterface("dbd1abb99961948276fe3a64e6980465", 28).accessFunc(28, new Object[0], this);
        }
        List<String> result = new ArrayList<>();
        result.add(ModuleRegistry.ModuleKeys.straightBackPromotionKey);
        return result;
    }

    /**
     * pointsDeductKey is also the sixth key in senaryCodes. The list built here is new on each
     * call. Slot 29 replaces it.
     */
    public List<String> getCancelCodes() {
        if (ASMUtils.getInterface("dbd1abb99961948276fe3a64e6980465", 29) != null) {
            return (List<String>) ASMUtils.getInterface("dbd1abb99961948276fe3a64e6980465", 29).accessFunc(29, new Object[0], this);
        }
        List<String> result = new ArrayList<>();
        result.add(ModuleRegistry.ModuleKeys.pointsDeductKey);
        return result;
    }

    /**
     * Nine keys. Eight of them also appear in senaryCodes, but in a different order, and
     * primeBenefitKey is the only one that does not. Slot 30 replaces the whole build.
     */
    public List<String> getPaymentCodes() {
        if (ASMUtils.getInterface("dbd1abb99961948276fe3a64e6980465", 30) != null) {
            return (List<String>) ASMUtils.getInterface("dbd1abb99961948276fe3a64e6980465", 30).accessFunc(30, new Object[0], this);
        }
        List<String> result = new ArrayList<>();
        result.add(ModuleRegistry.ModuleKeys.primeBenefitKey);
        result.add(ModuleRegistry.ModuleKeys.primeBenefitPromotionKey);
        result.add(ModuleRegistry.ModuleKeys.collapseGiftPromotionKey);
        result.add(ModuleRegistry.ModuleKeys.servicePromotionKey);
        result.add(ModuleRegistry.ModuleKeys.hotelRoomRewardKey);
        result.add(ModuleRegistry.ModuleKeys.specialPromotionKey);
        result.add(ModuleRegistry.ModuleKeys.superMemberPromotionKey);
        result.add(ModuleRegistry.ModuleKeys.fireflyPromotionKey);
        result.add(ModuleRegistry.ModuleKeys.bargainDescKey);
        return result;
    }

}

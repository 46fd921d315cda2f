/*
 * Turns a room-price model into the grouped rows of a price-detail dialog. Building through the
 * nested Builder runs init once. It registers every row handler under its simple class name, then
 * lets the layout type choose which titled sections appear and which handler keys each one lists,
 * and adds the two fixed bottom sections and two preferential-tip key lists. Afterwards
 * getVisibleViews renders each visible section as a vertical layout with an optional header, while
 * getTipItems, getItem, getSectionItems and getPreferentialItems turn the same key lists into
 * PriceItemInfo totals through buildItem and mergePrice. Every method first passes its call to
 * ASMUtils.getInterface under a fixed key and index; when that returns an object, the method
 * returns its accessFunc result instead of running its own body.
 */
package ctrip.android.hotel.order.view.pricedetaildialog;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.hotel.order.view.HotelPriceDetailDialog;
import ctrip.android.hotel.order.view.pricedetaildialog.rows.ActualCostItem;
import ctrip.android.hotel.order.view.pricedetaildialog.rows.BreakfastItem;
import ctrip.android.hotel.order.view.pricedetaildialog.rows.DeductSection;
import ctrip.android.hotel.order.view.pricedetaildialog.rows.DelayCouponItem;
import ctrip.android.hotel.order.view.pricedetaildialog.rows.DepositItem;
import ctrip.android.hotel.order.view.pricedetaildialog.rows.DepositRow;
import ctrip.android.hotel.order.view.pricedetaildialog.rows.CashBackItem;
import ctrip.android.hotel.order.view.pricedetaildialog.rows.ExtraPayRow;
import ctrip.android.hotel.order.view.pricedetaildialog.rows.ImmediateCouponItem;
import ctrip.android.hotel.order.view.pricedetaildialog.rows.InsurancePriceItem;
import ctrip.android.hotel.order.view.pricedetaildialog.rows.InvoiceRow;
import ctrip.android.hotel.order.view.pricedetaildialog.rows.OptionsSection;
import ctrip.android.hotel.order.view.pricedetaildialog.rows.PayTypeRow;
import ctrip.android.hotel.order.view.pricedetaildialog.rows.PointsRow;
import ctrip.android.hotel.order.view.pricedetaildialog.rows.PriceItem;
import ctrip.android.hotel.order.view.pricedetaildialog.rows.ProtocolPaymentSection;
import ctrip.android.hotel.order.view.pricedetaildialog.rows.PromotionRow;
import ctrip.android.hotel.order.view.pricedetaildialog.rows.PromotionSection;
import ctrip.android.hotel.order.view.pricedetaildialog.rows.RebatePriceItem;
import ctrip.android.hotel.order.view.pricedetaildialog.rows.InstantDiscountItem;
import ctrip.android.hotel.order.view.pricedetaildialog.rows.RedPacketItem;
import ctrip.android.hotel.order.view.pricedetaildialog.rows.RemarkItem;
import ctrip.android.hotel.order.view.pricedetaildialog.rows.PriceNoteItem;
import ctrip.android.hotel.order.view.pricedetaildialog.rows.ReturnCashSection;
import ctrip.android.hotel.order.view.pricedetaildialog.rows.RoomPriceItem;
import ctrip.android.hotel.order.view.pricedetaildialog.rows.TaxDescriptionItem;
import ctrip.android.hotel.view.common.tools.HotelUtils;
import ctrip.android.hotel.viewmodel.hotel.viewmodel.HotelTinyPriceViewModel;
import ctrip.foundation.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds the per-dialog state: the handler registry, the section-to-keys map and the visible order.
 * None of it is rebuilt after construction, because buildSections is private and called only from
 * init.
 */
public class PriceDetailSections {
    /**
     * Shared across instances and filled once in the static block. LinkedHashMap keeps iteration
     * in the order 2, 4, 8, and each key is a single-bit value.
     */
    public static final Map<Integer, String> TIP_LABELS = new LinkedHashMap<>();
    /**
     * Maps a handler's simple class name to its single instance. Key strings stored in
     * sectionItems are looked up here, and createSectionView, buildItem and getPreferentialItems
     * skip a key with no entry.
     */
    private final Map<String, PriceItem> handlers = new HashMap<>();
    /**
     * Sections in this list are rendered without a header view in createSectionView.
     */
    private final List<String> fixedSections = new ArrayList<>();
    /**
     * Section names in display order: the type-specific sections come first, then bottom_module
     * and bottom_encourage_module, which buildSections appends last for every type.
     */
    private final List<String> visibleSections;
    /**
     * The constructor creates ten section names up front, each with an empty key list. Build
     * methods only clear or fill these lists, so get on any of these names never returns null, and
     * the type builders call add on the result without a check.
     */
    private final Map<String, ArrayList<String>> sectionItems;
    /**
     * Sections whose header also shows the text from getNightSummary. Type 4 and types outside 1
     * to 5 add none.
     */
    private final ArrayList<String> subtitleSections;
    private Context context;
    private final HotelPriceDetailDialog.RoomPriceModel dialogInfo;
    private int type;
    /**
     * compact and expanded are only stored and returned by their getters; section building and
     * rendering here do not read them.
     */
    private boolean compact;
    private boolean expanded;

    static {
        TIP_LABELS.put(2, "税");
        TIP_LABELS.put(4, "保险");
        TIP_LABELS.put(8, "押金");
    }

    /**
     * Fills fixedSections and the ten empty key lists before assigning the fields. It calls init
     * last because registerHandlers reads context and type, and buildSections reads type and
     * dialogInfo. Only the Builder can call it.
     */
    private PriceDetailSections(Context context, HotelPriceDetailDialog.RoomPriceModel dialogInfo, int type, boolean compact, boolean expanded) {
        fixedSections.add("bottom_module");
        fixedSections.add("bottom_encourage_module");
        visibleSections = new ArrayList<>();
        sectionItems = new HashMap<>();
        sectionItems.put("在线支付", new ArrayList<String>());
        sectionItems.put("订单金额", new ArrayList<String>());
        sectionItems.put("在线担保", new ArrayList<String>());
        sectionItems.put("到店支付", new ArrayList<String>());
        sectionItems.put("离店可获", new ArrayList<String>());
        sectionItems.put("离店扣款", new ArrayList<String>());
        sectionItems.put("bottom_module", new ArrayList<String>());
        sectionItems.put("bottom_encourage_module", new ArrayList<String>());
        sectionItems.put("Order_Preferential_Tip_List", new ArrayList<String>());
        sectionItems.put("Order_Preferential_Tip_List_NEW_VERSION", new ArrayList<String>());
        subtitleSections = new ArrayList<>();
        this.context = context;
        this.dialogInfo = dialogInfo;
        this.type = type;
        this.compact = compact;
        this.expanded = expanded;
        init();
    }

    public boolean isCompact() {
        if (ASMUtils.getInterface("0095a3090fff6445ea0356f3c690e5c0", 1) != null) {
            return ((Boolean) ASMUtils.getInterface("0095a3090fff6445ea0356f3c690e5c0", 1).accessFunc(1, new Object[0], this)).booleanValue();
        }
        return compact;
    }

    public boolean isExpanded() {
        if (ASMUtils.getInterface("0095a3090fff6445ea0356f3c690e5c0", 2) != null) {
            return ((Boolean) ASMUtils.getInterface("0095a3090fff6445ea0356f3c690e5c0", 2).accessFunc(2, new Object[0], this)).booleanValue();
        }
        return expanded;
    }

    public int getType() {
        if (ASMUtils.getInterface("0095a3090fff6445ea0356f3c690e5c0", 4) != null) {
            return ((Integer) ASMUtils.getInterface("0095a3090fff6445ea0356f3c690e5c0", 4).accessFunc(4, new Object[0], this)).intValue();
        }
        return type;
    }

    /**
     * Builds fresh View objects on every call, one per visible section in visibleSections order. A
     * section whose key list is empty, or whose handlers all return null views, gets null from
     * createSectionView and is left out, so the list can be shorter than visibleSections.
     */
    public ArrayList<View> getVisibleViews() {
        if (ASMUtils.getInterface("0095a3090fff6445ea0356f3c690e5c0", 5) != null)
            return (ArrayList<View>) ASMUtils.getInterface("0095a3090fff6445ea0356f3c690e5c0", 5).accessFunc(5, new Object[0], this);
        ArrayList<View> views = new ArrayList<>();
        for (String section : visibleSections) {
            View view = createSectionView(section);
            if (view != null) {
                views.add(view);
            }
        }
        return views;
    }

    /**
     * Returns one summed PriceItemInfo per visible section, including the two bottom sections, in
     * visibleSections order. getItem returns null only for names with no key list, which does not
     * happen for names the build methods here add.
     */
    public ArrayList<PriceItem.PriceItemInfo> getTipItems() {
        if (ASMUtils.getInterface("0095a3090fff6445ea0356f3c690e5c0", 6) != null)
            return (ArrayList<PriceItem.PriceItemInfo>) ASMUtils.getInterface("0095a3090fff6445ea0356f3c690e5c0", 6).accessFunc(6, new Object[0], this);
        ArrayList<PriceItem.PriceItemInfo> items = new ArrayList<>();
        for (String section : visibleSections) {
            PriceItem.PriceItemInfo item = getItem(section);

            // When protocol payment is payable or switched on, the guarantee section's total is
            // still added to the list but marked not visible.
            if (section.equalsIgnoreCase("在线担保") && hasPayment() && item != null) {
                item.visible = false;
            }

            if (item != null) {
                items.add(item);
            }
        }
        return items;
    }

    /**
     * Collapses the Order_Preferential_Tip_List keys into display entries. Parts with status 1
     * merge into one "已减" entry, parts with status 2 into one "离店可返" entry, and other statuses
     * stay separate in key order. Example: positive parts with status 0, then 2, then 1 give [已减,
     * 离店可返, status-0 part]. The cashback entry is inserted at index 0 first, and the deduction
     * entry is then inserted in front of it.
     */
    public ArrayList<PriceItem.PriceItemInfo> getPreferentialItems() {
        if (ASMUtils.getInterface("0095a3090fff6445ea0356f3c690e5c0", 7) != null)
            return (ArrayList<PriceItem.PriceItemInfo>) ASMUtils.getInterface("0095a3090fff6445ea0356f3c690e5c0", 7).accessFunc(7, new Object[0], this);
        ArrayList<PriceItem.PriceItemInfo> items = new ArrayList<>();
        ArrayList<String> keys = sectionItems.get("Order_Preferential_Tip_List");
        // Only this tip list is read here; the NEW_VERSION list is reached only by passing its
        // name to getItem or getSectionItems.
        if (keys == null || keys.isEmpty()) return items;
        // The two aggregate entries start as fresh PriceItemInfo objects. The checks after the
        // loop read primaryPrice.price on them directly, so a fresh PriceItemInfo must carry a
        // non-null primary price.
        PriceItem.PriceItemInfo totalDeductEntryInfo = new PriceItem.PriceItemInfo();
        totalDeductEntryInfo.label = "已减";

        PriceItem.PriceItemInfo cashbackEntryInfo = new PriceItem.PriceItemInfo();
        cashbackEntryInfo.label = "离店可返";

        for (String key : keys) {
            if (StringUtil.emptyOrNull(key) || handlers.get(key) == null) continue;
            PriceItem obtain = handlers.get(key);
            // Unlike the other resolvers in this class, this one forwards the requested key as the
            // label of the nested buildItem result.
            PriceItem.PriceItemInfo itemInfo = obtain.createInfo(dialogInfo, keys, new SectionItemResolver() {
                @Override
                public PriceItem.PriceItemInfo resolve(String key, ArrayList<String> sections) {

                    if (ASMUtils.getInterface("de9dd827f439ea55efd6e1990340b6ad", 1) != null) {
                        return (PriceItem.PriceItemInfo) ASMUtils.getInterface("de9dd827f439ea55efd6e1990340b6ad", 1).accessFunc(1, new Object[]{key, sections}, this);
                    }

                    return buildItem(key, sections);
                }
            });
            // Keeps only parts that are non-null and have a primary price with a value above zero,
            // so zero and negative contributions never reach an aggregate entry or the list.
            if (itemInfo == null || itemInfo.primaryPrice == null || itemInfo.primaryPrice.price.priceValue <= 0) {
                continue;
            }
            // status 1 goes into the "already reduced" entry, status 2 into the "returned after checkout" entry
            if (itemInfo.status == 1) {
                totalDeductEntryInfo.merge(itemInfo);
            } else if (itemInfo.status == 2) {
                cashbackEntryInfo.merge(itemInfo);
            } else {
                items.add(itemInfo);
            }
        }
        // Each aggregate is added only when its merged primary value is above zero, so a status
        // group with nothing merged into it may add no entry.
        if (cashbackEntryInfo.primaryPrice.price.priceValue > 0) {
            items.add(0, cashbackEntryInfo);
        }
        if (totalDeductEntryInfo.primaryPrice.price.priceValue > 0) {
            items.add(0, totalDeductEntryInfo);
        }
        return items;
    }

    /**
     * Registration must come before section building, because later lookups by key expect the
     * handlers to exist and to have received context and type.
     */
    private void init() {
        if (ASMUtils.getInterface("0095a3090fff6445ea0356f3c690e5c0", 9) != null) {
            ASMUtils.getInterface("0095a3090fff6445ea0356f3c690e5c0", 9).accessFunc(9, new Object[0], this);
            return;
        }
        registerHandlers();
        buildSections();
    }

    /**
     * Keys are getSimpleName strings, the same calls used when filling section lists, so a renamed
     * row class stays matched on both sides. Each handler is one instance reused by every section
     * and call that names it.
     */
    private void registerHandlers() {
        if (ASMUtils.getInterface("0095a3090fff6445ea0356f3c690e5c0", 10) != null) {
            ASMUtils.getInterface("0095a3090fff6445ea0356f3c690e5c0", 10).accessFunc(10, new Object[0], this);
            return;
        }
        handlers.put(InsurancePriceItem.class.getSimpleName(), new InsurancePriceItem());
        handlers.put(RoomPriceItem.class.getSimpleName(), new RoomPriceItem());
        handlers.put(RebatePriceItem.class.getSimpleName(), new RebatePriceItem());
        handlers.put(DelayCouponItem.class.getSimpleName(), new DelayCouponItem());
        handlers.put(RedPacketItem.class.getSimpleName(), new RedPacketItem());
        handlers.put(ImmediateCouponItem.class.getSimpleName(), new ImmediateCouponItem());
        handlers.put(BreakfastItem.class.getSimpleName(), new BreakfastItem());
        handlers.put(DepositItem.class.getSimpleName(), new DepositItem());
        handlers.put(ExtraPayRow.class.getSimpleName(), new ExtraPayRow());
        handlers.put(PayTypeRow.class.getSimpleName(), new PayTypeRow());
        handlers.put(InvoiceRow.class.getSimpleName(), new InvoiceRow());
        handlers.put(PointsRow.class.getSimpleName(), new PointsRow());
        handlers.put(OptionsSection.class.getSimpleName(), new OptionsSection());
        handlers.put(PriceNoteItem.class.getSimpleName(), new PriceNoteItem());
        handlers.put(DepositRow.class.getSimpleName(), new DepositRow());
        handlers.put(TaxDescriptionItem.class.getSimpleName(), new TaxDescriptionItem());
        handlers.put(DeductSection.class.getSimpleName(), new DeductSection());
        handlers.put(CashBackItem.class.getSimpleName(), new CashBackItem());
        handlers.put(InstantDiscountItem.class.getSimpleName(), new InstantDiscountItem());
        handlers.put(ProtocolPaymentSection.class.getSimpleName(), new ProtocolPaymentSection());
        handlers.put(PromotionSection.class.getSimpleName(), new PromotionSection());
        handlers.put(RemarkItem.class.getSimpleName(), new RemarkItem());
        handlers.put(ActualCostItem.class.getSimpleName(), new ActualCostItem());
        handlers.put(ReturnCashSection.class.getSimpleName(), new ReturnCashSection());
        handlers.put(PromotionRow.class.getSimpleName(), new PromotionRow());

        // Every handler receives the dialog's context and the layout type as its position here,
        // before any createView or createInfo call.
        for (PriceItem item : handlers.values()) {
            if (item != null) {
                item.setContext(context);
                item.setPosition(type);
            }
        }
    }

    /**
     * Clears every key list and the visible and subtitle lists first, so only what the current
     * type builds remains. Types 1 to 5 each add their own sections; any other type yields just
     * the two bottom sections.
     */
    private void buildSections() {
        if (ASMUtils.getInterface("0095a3090fff6445ea0356f3c690e5c0", 11) != null) {
            ASMUtils.getInterface("0095a3090fff6445ea0356f3c690e5c0", 11).accessFunc(11, new Object[0], this);
            return;
        }
        // Clearing through values() reaches every list, so the HashMap's unspecified iteration
        // order does not matter here.
        for (ArrayList<String> section : sectionItems.values()) {
            if (section != null) {
                section.clear();
            }
        }
        visibleSections.clear();
        subtitleSections.clear();
        if (type == 1) {
            buildTypeOneSections();
        } else if (type == 2) {
            buildTypeTwoSections();
        } else if (type == 3) {
            buildTypeThreeSections();
        } else if (type == 4) {
            buildTypeFourSections();
        } else if (type == 5) {
            buildTypeFiveSections();
        }
        // These four run for every type. bottom_module is appended before bottom_encourage_module,
        // which fixes their order at the end of visibleSections, while the two tip lists are
        // filled without becoming visible sections.
        buildBottomModule();
        buildPreferentialTipList();
        buildNewVersionTipList();
        buildEncourageModule();
    }

    /**
     * Fills the key list read by getPreferentialItems; the key order here sets the order of the
     * separate, non-aggregated entries in that result.
     */
    private void buildPreferentialTipList() {
        if (ASMUtils.getInterface("0095a3090fff6445ea0356f3c690e5c0", 12) != null) {
            ASMUtils.getInterface("0095a3090fff6445ea0356f3c690e5c0", 12).accessFunc(12, new Object[0], this);
            return;
        }
        ArrayList<String> ownSections = sectionItems.get("Order_Preferential_Tip_List");
        if (ownSections != null) {
            ownSections.clear();
            ownSections.add(PromotionRow.class.getSimpleName());
            ownSections.add(InstantDiscountItem.class.getSimpleName());
            ownSections.add(CashBackItem.class.getSimpleName());
            ownSections.add(PromotionSection.class.getSimpleName());
            ownSections.add(DelayCouponItem.class.getSimpleName());
            ownSections.add(ImmediateCouponItem.class.getSimpleName());
            ownSections.add(RedPacketItem.class.getSimpleName());
            ownSections.add(DeductSection.class.getSimpleName());
            ownSections.add(RebatePriceItem.class.getSimpleName());
            ownSections.add(ActualCostItem.class.getSimpleName());
        }
    }

    /**
     * Holds the same ten keys as the list above in a different order. Nothing in this class reads
     * this list except getItem or getSectionItems called with its name.
     */
    private void buildNewVersionTipList() {
        if (ASMUtils.getInterface("0095a3090fff6445ea0356f3c690e5c0", 13) != null) {
            ASMUtils.getInterface("0095a3090fff6445ea0356f3c690e5c0", 13).accessFunc(13, new Object[0], this);
            return;
        }
        ArrayList<String> newVersionTips = sectionItems.get("Order_Preferential_Tip_List_NEW_VERSION");
        if (newVersionTips != null) {
            newVersionTips.clear();
            newVersionTips.add(ImmediateCouponItem.class.getSimpleName());
            newVersionTips.add(PromotionRow.class.getSimpleName());
            newVersionTips.add(DeductSection.class.getSimpleName());
            newVersionTips.add(InstantDiscountItem.class.getSimpleName());
            newVersionTips.add(PromotionSection.class.getSimpleName());
            newVersionTips.add(DelayCouponItem.class.getSimpleName());
            newVersionTips.add(CashBackItem.class.getSimpleName());
            newVersionTips.add(RebatePriceItem.class.getSimpleName());
            newVersionTips.add(ActualCostItem.class.getSimpleName());
            newVersionTips.add(RedPacketItem.class.getSimpleName());
        }
    }

    /**
     * Makes bottom_module visible with a single PriceNoteItem row; as a fixed section it renders
     * without a header.
     */
    private void buildBottomModule() {
        if (ASMUtils.getInterface("0095a3090fff6445ea0356f3c690e5c0", 14) != null) {
            ASMUtils.getInterface("0095a3090fff6445ea0356f3c690e5c0", 14).accessFunc(14, new Object[0], this);
            return;
        }
        ArrayList<String> bottoms = sectionItems.get("bottom_module");
        if (bottoms != null) {
            bottoms.clear();
            visibleSections.add("bottom_module");
            bottoms.add(PriceNoteItem.class.getSimpleName());
        }
    }

    /**
     * Type 1 layout: three visible sections in the order 在线支付, 到店支付, 离店可获, with the subtitle on
     * 到店支付. The row order inside each list is the order in which rows are rendered and summed.
     */
    private void buildTypeOneSections() {
        if (ASMUtils.getInterface("0095a3090fff6445ea0356f3c690e5c0", 15) != null) {
            ASMUtils.getInterface("0095a3090fff6445ea0356f3c690e5c0", 15).accessFunc(15, new Object[0], this);
            return;
        }
        visibleSections.add("在线支付");
        ArrayList<String> pays = sectionItems.get("在线支付");
        pays.add(DepositItem.class.getSimpleName());
        pays.add(ExtraPayRow.class.getSimpleName());
        pays.add(RoomPriceItem.class.getSimpleName());
        pays.add(InsurancePriceItem.class.getSimpleName());
        pays.add(InvoiceRow.class.getSimpleName());
        pays.add(DeductSection.class.getSimpleName());
        visibleSections.add("到店支付");
        ArrayList<String> checkins = sectionItems.get("到店支付");
        checkins.add(BreakfastItem.class.getSimpleName());
        checkins.add(OptionsSection.class.getSimpleName());
        checkins.add(TaxDescriptionItem.class.getSimpleName());
        checkins.add(PromotionSection.class.getSimpleName());
        checkins.add(PromotionRow.class.getSimpleName());
        visibleSections.add("离店可获");
        ArrayList<String> scores = sectionItems.get("离店可获");
        scores.add(RebatePriceItem.class.getSimpleName());
        scores.add(DelayCouponItem.class.getSimpleName());
        scores.add(CashBackItem.class.getSimpleName());
        scores.add(PayTypeRow.class.getSimpleName());
        scores.add(ReturnCashSection.class.getSimpleName());
        scores.add(RedPacketItem.class.getSimpleName());
        subtitleSections.add("到店支付");
    }

    /**
     * Type 2 layout: one payment section, named 订单金额 when hasPayment is true and 在线支付 otherwise,
     * followed by 离店可获; the chosen payment section also gets the subtitle. Example: a
     * protocolPayment with canPay false and switchOn true still selects 订单金额.
     */
    private void buildTypeTwoSections() {
        if (ASMUtils.getInterface("0095a3090fff6445ea0356f3c690e5c0", 16) != null) {
            ASMUtils.getInterface("0095a3090fff6445ea0356f3c690e5c0", 16).accessFunc(16, new Object[0], this);
            return;
        }
        String section = "在线支付";
        if (hasPayment()) {
            section = "订单金额";
        }
        visibleSections.add(section);
        ArrayList<String> payments = sectionItems.get(section);
        payments.add(BreakfastItem.class.getSimpleName());
        payments.add(DepositItem.class.getSimpleName());
        payments.add(ExtraPayRow.class.getSimpleName());
        payments.add(RoomPriceItem.class.getSimpleName());
        payments.add(InsurancePriceItem.class.getSimpleName());
        payments.add(OptionsSection.class.getSimpleName());
        payments.add(InvoiceRow.class.getSimpleName());
        payments.add(ImmediateCouponItem.class.getSimpleName());
        payments.add(PromotionSection.class.getSimpleName());
        payments.add(PromotionRow.class.getSimpleName());
        payments.add(DeductSection.class.getSimpleName());
        payments.add(PayTypeRow.class.getSimpleName());
        payments.add(InstantDiscountItem.class.getSimpleName());
        payments.add(TaxDescriptionItem.class.getSimpleName());

        visibleSections.add("离店可获");
        ArrayList<String> checkins = sectionItems.get("离店可获");
        checkins.add(RebatePriceItem.class.getSimpleName());
        checkins.add(DelayCouponItem.class.getSimpleName());
        checkins.add(CashBackItem.class.getSimpleName());
        checkins.add(ReturnCashSection.class.getSimpleName());
        checkins.add(RedPacketItem.class.getSimpleName());
        subtitleSections.add(section);
    }


    /**
     * Type 3 layout: 在线担保 with the DepositRow and ProtocolPaymentSection rows, then 到店支付 and 离店可获.
     * getTipItems later hides the 在线担保 total when hasPayment is true.
     */
    private void buildTypeThreeSections() {
        if (ASMUtils.getInterface("0095a3090fff6445ea0356f3c690e5c0", 17) != null) {
            ASMUtils.getInterface("0095a3090fff6445ea0356f3c690e5c0", 17).accessFunc(17, new Object[0], this);
            return;
        }
        visibleSections.add("在线担保");
        ArrayList<String> prepays = sectionItems.get("在线担保");
        prepays.add(DepositRow.class.getSimpleName());
        prepays.add(ProtocolPaymentSection.class.getSimpleName());
        prepays.add(ExtraPayRow.class.getSimpleName());
        prepays.add(RoomPriceItem.class.getSimpleName());
        prepays.add(InsurancePriceItem.class.getSimpleName());
        prepays.add(InvoiceRow.class.getSimpleName());
        prepays.add(TaxDescriptionItem.class.getSimpleName());
        visibleSections.add("到店支付");
        ArrayList<String> payAtHotelItems = sectionItems.get("到店支付");
        payAtHotelItems.add(BreakfastItem.class.getSimpleName());
        payAtHotelItems.add(OptionsSection.class.getSimpleName());
        payAtHotelItems.add(PromotionSection.class.getSimpleName());
        payAtHotelItems.add(PromotionRow.class.getSimpleName());
        visibleSections.add("离店可获");
        ArrayList<String> scores = sectionItems.get("离店可获");
        scores.add(RebatePriceItem.class.getSimpleName());
        scores.add(DelayCouponItem.class.getSimpleName());
        scores.add(CashBackItem.class.getSimpleName());
        scores.add(PayTypeRow.class.getSimpleName());
        scores.add(RedPacketItem.class.getSimpleName());
        subtitleSections.add("到店支付");
    }

    /**
     * Type 4 layout: 离店扣款 followed by 离店可获, and no section gets the subtitle.
     */
    private void buildTypeFourSections() {
        if (ASMUtils.getInterface("0095a3090fff6445ea0356f3c690e5c0", 18) != null) {
            ASMUtils.getInterface("0095a3090fff6445ea0356f3c690e5c0", 18).accessFunc(18, new Object[0], this);
            return;
        }
        visibleSections.add("离店扣款");
        ArrayList<String> payments = sectionItems.get("离店扣款");
        payments.add(BreakfastItem.class.getSimpleName());
        payments.add(ExtraPayRow.class.getSimpleName());
        payments.add(RoomPriceItem.class.getSimpleName());
        payments.add(InsurancePriceItem.class.getSimpleName());
        payments.add(OptionsSection.class.getSimpleName());
        payments.add(InvoiceRow.class.getSimpleName());
        payments.add(ImmediateCouponItem.class.getSimpleName());
        payments.add(PromotionSection.class.getSimpleName());
        payments.add(PromotionRow.class.getSimpleName());
        payments.add(DeductSection.class.getSimpleName());
        payments.add(InstantDiscountItem.class.getSimpleName());
        visibleSections.add("离店可获");
        ArrayList<String> checkins = sectionItems.get("离店可获");
        checkins.add(RebatePriceItem.class.getSimpleName());
        checkins.add(DelayCouponItem.class.getSimpleName());
        checkins.add(CashBackItem.class.getSimpleName());
        checkins.add(PayTypeRow.class.getSimpleName());
        checkins.add(ReturnCashSection.class.getSimpleName());
        checkins.add(RedPacketItem.class.getSimpleName());
    }

    /**
     * Type 5 layout: the same row lists as type 2, with the payment rows under 在线支付 when
     * dialogInfo.hasRedPacket is true and under 在线担保 otherwise. dialogInfo is read without a null
     * check, so type 5 requires setDialogInfo on the Builder.
     */
    private void buildTypeFiveSections() {
        if (ASMUtils.getInterface("0095a3090fff6445ea0356f3c690e5c0", 19) != null) {
            ASMUtils.getInterface("0095a3090fff6445ea0356f3c690e5c0", 19).accessFunc(19, new Object[0], this);
            return;
        }
        String section = "在线支付";
        if (dialogInfo.hasRedPacket) {
            section = "在线支付";
        } else {
            section = "在线担保";
        }
        visibleSections.add(section);
        ArrayList<String> payments = sectionItems.get(section);
        payments.add(BreakfastItem.class.getSimpleName());
        payments.add(DepositItem.class.getSimpleName());
        payments.add(ExtraPayRow.class.getSimpleName());
        payments.add(RoomPriceItem.class.getSimpleName());
        payments.add(InsurancePriceItem.class.getSimpleName());
        payments.add(OptionsSection.class.getSimpleName());
        payments.add(InvoiceRow.class.getSimpleName());
        payments.add(ImmediateCouponItem.class.getSimpleName());
        payments.add(PromotionSection.class.getSimpleName());
        payments.add(PromotionRow.class.getSimpleName());
        payments.add(DeductSection.class.getSimpleName());
        payments.add(PayTypeRow.class.getSimpleName());
        payments.add(InstantDiscountItem.class.getSimpleName());
        payments.add(TaxDescriptionItem.class.getSimpleName());
        visibleSections.add("离店可获");
        ArrayList<String> checkins = sectionItems.get("离店可获");
        checkins.add(RebatePriceItem.class.getSimpleName());
        checkins.add(DelayCouponItem.class.getSimpleName());
        checkins.add(CashBackItem.class.getSimpleName());
        checkins.add(ReturnCashSection.class.getSimpleName());
        checkins.add(RedPacketItem.class.getSimpleName());
        subtitleSections.add(section);
    }

    /**
     * Renders one section. Each key's handler builds a view from dialogInfo and the whole key
     * list, non-null views are stacked vertically, and a header is inserted at index 0 unless the
     * section is fixed. Returns null when the section has no keys or no handler produced a view,
     * so getVisibleViews drops it.
     */
    private View createSectionView(String section) {
        if (ASMUtils.getInterface("0095a3090fff6445ea0356f3c690e5c0", 20) != null)
            return (View) ASMUtils.getInterface("0095a3090fff6445ea0356f3c690e5c0", 20).accessFunc(20, new Object[]{section}, this);
        ArrayList<String> keys = sectionItems.get(section);
        if (keys == null || keys.isEmpty()) {
            return null;
        }
        LinearLayout sectionLayout = new LinearLayout(context);
        sectionLayout.setOrientation(LinearLayout.VERTICAL);
        for (String key : keys) {
            PriceItem item = handlers.get(key);
            if (item == null) {
                continue;
            }
            // The resolver given to handlers sums whatever key list a handler passes and returns
            // it with an empty label; the requested key is not used.
            View view = item.createView(dialogInfo, keys, new SectionItemResolver() {
                @Override
                public PriceItem.PriceItemInfo resolve(String key, ArrayList<String> sections) {

                    if (ASMUtils.getInterface("13a4bb8ff8683c65ac51b212f6373b79", 1) != null) {
                        return (PriceItem.PriceItemInfo) ASMUtils.getInterface("13a4bb8ff8683c65ac51b212f6373b79", 1).accessFunc(1, new Object[]{key, sections}, this);
                    }

                    return buildItem("", sections);
                }
            });
            if (view != null) {
                sectionLayout.addView(view);
            }
        }
        // Checking the child count before adding the header keeps a header-only section from being
        // returned.
        if (sectionLayout.getChildCount() == 0) {
            return null;
        }
        if (fixedSections.contains(section)) {
            return sectionLayout;
        }
        View header = createHeaderView(section);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        sectionLayout.addView(header, 0, params);
        return sectionLayout;
    }

    /**
     * Inflates the header layout, sets the section name as its title, and shows the summary text
     * only for sections in subtitleSections; bindHeader then fills the two price text views.
     */
    private View createHeaderView(String section) {
        if (ASMUtils.getInterface("0095a3090fff6445ea0356f3c690e5c0", 21) != null) {
            return (View) ASMUtils.getInterface("0095a3090fff6445ea0356f3c690e5c0", 21).accessFunc(21, new Object[]{section}, this);
        }

        // The layout, view ids and text appearances are fixed resource ids. The title and summary
        // views are used without a null check, while bindHeader returns early if either price view
        // is missing.
        View title_view = View.inflate(context, 990052486, null);
        TextView title = (TextView) title_view.findViewById(2131624183);
        title.setText(section);
        String summary = "";
        if (subtitleSections.contains(section)) {
            summary = getNightSummary();
        }
        TextView summaryText = (TextView) title_view.findViewById(990446085);
        if (!StringUtil.emptyOrNull(summary)) {
            summaryText.setText(summary);
            HotelUtils.setViewVisiblity(summaryText, true);
        } else {
            HotelUtils.setViewVisiblity(summaryText, false);
        }
        TextView price = (TextView) title_view.findViewById(2131625285);
        TextView priceSummary = (TextView) title_view.findViewById(990446086);
        bindHeader(section, price, priceSummary);
        return title_view;
    }

    /**
     * Concatenates dialogInfo.cashbackPoints and dialogInfo.roomCount with fixed text; dialogInfo
     * must be non-null.
     */
    private String getNightSummary() {
        if (ASMUtils.getInterface("0095a3090fff6445ea0356f3c690e5c0", 22) != null) {
            return (String) ASMUtils.getInterface("0095a3090fff6445ea0356f3c690e5c0", 22).accessFunc(22, new Object[0], this);
        }
        return dialogInfo.cashbackPoints + "晚，" + dialogInfo.roomCount + "间共  ";
    }

    /**
     * Sums a section's rows through buildItem, labelled with the section name. Returns null only
     * when the name has no key list in sectionItems.
     */
    public PriceItem.PriceItemInfo getItem(String section) {
        if (ASMUtils.getInterface("0095a3090fff6445ea0356f3c690e5c0", 23) != null) {
            return (PriceItem.PriceItemInfo) ASMUtils.getInterface("0095a3090fff6445ea0356f3c690e5c0", 23).accessFunc(23, new Object[]{section}, this);
        }

        ArrayList<String> keys = sectionItems.get(section);
        return keys == null ? null : buildItem(section, keys);
    }

    /**
     * Returns the per-row infos of a section in key order, without summing, and drops null
     * results; an unknown section name gives an empty list. Every key in the list must have a
     * registered handler, because the lookup result is called directly.
     */
    public List<PriceItem.PriceItemInfo> getSectionItems(String section) {
        if (ASMUtils.getInterface("0095a3090fff6445ea0356f3c690e5c0", 25) != null) {
            return (List<PriceItem.PriceItemInfo>) ASMUtils.getInterface("0095a3090fff6445ea0356f3c690e5c0", 25).accessFunc(25, new Object[]{section}, this);
        }

        List<PriceItem.PriceItemInfo> items = new ArrayList<>();
        ArrayList<String> keys = sectionItems.get(section);
        if (keys != null) {
            for (String key : keys) {
                PriceItem priceItem = handlers.get(key);
                PriceItem.PriceItemInfo item = priceItem.createInfo(dialogInfo, keys, new SectionItemResolver() {
                    @Override
                    public PriceItem.PriceItemInfo resolve(String key, ArrayList<String> sections) {

                        if (ASMUtils.getInterface("f2a0761899775a11d98ff10b00c12102", 1) != null) {
                            return (PriceItem.PriceItemInfo) ASMUtils.getInterface("f2a0761899775a11d98ff10b00c12102", 1).accessFunc(1, new Object[]{key, sections}, this);
                        }

                        return buildItem("", sections);
                    }
                });
                if (item != null) {
                    items.add(item);
                }
            }
        }
        return items;
    }

    /**
     * True when protocol payment exists and is either payable or switched on; a null model or null
     * protocolPayment gives false. The type 2 section choice and getTipItems depend on it.
     */
    private boolean hasPayment() {
        if (ASMUtils.getInterface("0095a3090fff6445ea0356f3c690e5c0", 26) != null) {
            return (boolean) ASMUtils.getInterface("0095a3090fff6445ea0356f3c690e5c0", 26).accessFunc(26, new Object[0], this);
        }

        if (dialogInfo == null || dialogInfo.protocolPayment == null) {
            return false;
        }
        return dialogInfo.protocolPayment.canPay || dialogInfo.protocolPayment.switchOn;
    }

    /**
     * Sums a list of row keys into one PriceItemInfo labelled with section. For each key with a
     * handler, the part's primary and secondary prices are added to or subtracted from the totals,
     * and flags are OR-ed together. expanded turns on when any part has a nonzero primary value,
     * and selectable when any has a nonzero secondary value. Empty or unknown keys are skipped, so
     * an empty list yields an item with only the label set.
     */
    private PriceItem.PriceItemInfo buildItem(String section, ArrayList<String> sections) {
        if (ASMUtils.getInterface("0095a3090fff6445ea0356f3c690e5c0", 27) != null) {
            return (PriceItem.PriceItemInfo) ASMUtils.getInterface("0095a3090fff6445ea0356f3c690e5c0", 27).accessFunc(27, new Object[]{section, sections}, this);
        }

        PriceItem.PriceItemInfo item = new PriceItem.PriceItemInfo();
        item.label = section;
        boolean checked = false;
        for (String key : sections) {
            if (StringUtil.emptyOrNull(key) || handlers.get(key) == null) continue;
            PriceItem handler = handlers.get(key);
            // A handler may call the resolver to get a total over another key list; that total is
            // built by this same method with an empty label, so nested totals follow the same add
            // and subtract rules.
            PriceItem.PriceItemInfo info = handler.createInfo(dialogInfo, sections, new SectionItemResolver() {
                @Override
                public PriceItem.PriceItemInfo resolve(String key, ArrayList<String> sections) {

                    if (ASMUtils.getInterface("0528bc3b87af6edb4da42771312d8ceb", 1) != null) {
                        return (PriceItem.PriceItemInfo) ASMUtils.getInterface("0528bc3b87af6edb4da42771312d8ceb", 1).accessFunc(1, new Object[]{key, sections}, this);
                    }

                    return buildItem("", sections);
                }
            });
            if (info != null) {
                // Any non-null info must carry non-null primaryPrice and secondaryPrice, since
                // their price values are read directly here.
                if (info.primaryPrice.price.priceValue != 0) {
                    item.expanded = true;
                }
                if (info.secondaryPrice.price.priceValue != 0) {
                    item.selectable = true;
                }
                // The sign is chosen per part: checkCondition true subtracts the part and false
                // adds it. Example: from a zero total, a part of 500 with false and a part of 80
                // with true leave the primary total at 500 − 80 = 420.
                checked = !handler.checkCondition(section, dialogInfo);
                mergePrice(item.primaryPrice, info.primaryPrice, checked);
                mergePrice(item.secondaryPrice, info.secondaryPrice, checked);
                // Flags accumulate with bitwise OR, so a bit set by any part stays set on the
                // total.
                item.flags |= info.flags;
            }
        }
        return item;
    }

    /**
     * Applies one part to a running total: isAdd true adds the part's price and false subtracts
     * it.
     */
    private void mergePrice(HotelTinyPriceViewModel total, HotelTinyPriceViewModel part, boolean isAdd) {
        if (ASMUtils.getInterface("0095a3090fff6445ea0356f3c690e5c0", 28) != null) {
            // The boolean reaches the dispatcher boxed as a Byte, 1 for add and 0 for subtract.
            ASMUtils.getInterface("0095a3090fff6445ea0356f3c690e5c0", 28).accessFunc(28, new Object[]{total, part, new Byte(isAdd ? (byte) 1 : (byte) 0)}, this);
            return;
        }

        // total is the accumulator and part is one contribution. When either one, or its price,
        // is null, nothing changes, so a missing price counts as zero rather than failing.
        if (total == null || part == null
                || total.price == null || part.price == null) {
            return;
        }
        if (isAdd) {
            total.price.add(part.price);
        } else {
            total.price.subtract(part.price);
        }
        // Currency is copied only from a part that has one, so a part without currency leaves the
        // total unchanged; with several currencies, the last part's wins.
        if (!StringUtil.emptyOrNull(part.currency)) {
            total.currency = part.currency;
        }
    }

    /**
     * Recomputes the section total through getItem and hides both price views first. It then shows
     * the formatted primary total when any row had a nonzero primary value. It shows the secondary
     * summary only when a row had a nonzero secondary value, dialogInfo.hasAdditionalFee is true
     * and the formatted text is not empty.
     */
    private void bindHeader(String section, TextView title, TextView summary) {

        if (ASMUtils.getInterface("0095a3090fff6445ea0356f3c690e5c0", 29) != null) {
            ASMUtils.getInterface("0095a3090fff6445ea0356f3c690e5c0", 29).accessFunc(29, new Object[]{section, title, summary}, this);
            return;
        }

        PriceItem.PriceItemInfo item = getItem(section);
        if (item == null || title == null || summary == null) {
            return;
        }
        title.setVisibility(View.GONE);
        HotelUtils.setViewVisiblity(summary, false);
        if (item.expanded) {
            title.setText(formatPriceTotal(item.primaryPrice, context));
            title.setVisibility(View.VISIBLE);
        }
        if (item.selectable) {
            SpannableStringBuilder cashback = formatPriceSummary(item.secondaryPrice, context);
            if (dialogInfo.hasAdditionalFee && cashback != null && cashback.length() > 0) {
                summary.setText(cashback);
                HotelUtils.setViewVisiblity(summary, true);
            }
        }
    }

    /**
     * Builds the header total as two styled runs: the currency string in one text appearance, then
     * the display value in another; a null item gives an empty builder. Example: currency "¥" and
     * value "420" give "¥420", with the style boundary after the first character.
     */
    public static SpannableStringBuilder formatPriceTotal(HotelTinyPriceViewModel item, Context context) {
        if (ASMUtils.getInterface("0095a3090fff6445ea0356f3c690e5c0", 30) != null) {
            return (SpannableStringBuilder) ASMUtils.getInterface("0095a3090fff6445ea0356f3c690e5c0", 30).accessFunc(30, new Object[]{item, context}, null);
        }

        SpannableStringBuilder ssb = new SpannableStringBuilder("");
        if (item != null) {
            ssb.append(HotelUtils.getPriceModelCurrencyString(item));
            // SPAN_INCLUSIVE_EXCLUSIVE over the current range styles only what is already in the
            // builder; text appended later falls outside it and gets its own span.
            ssb.setSpan(new TextAppearanceSpan(context, 906690879), 0, ssb.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            int start = ssb.length();
            ssb.append(HotelUtils.getPriceModelTotalDisplayValueString(item));
            ssb.setSpan(new TextAppearanceSpan(context, 906690652), start, ssb.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return ssb;
    }

    /**
     * Puts the literal 约 in one text appearance, then the currency and display value together in a
     * second. A null item gives an empty builder, which bindHeader treats as nothing to show.
     */
    public static SpannableStringBuilder formatPriceSummary(HotelTinyPriceViewModel item, Context context) {
        if (ASMUtils.getInterface("0095a3090fff6445ea0356f3c690e5c0", 31) != null) {
            return (SpannableStringBuilder) ASMUtils.getInterface("0095a3090fff6445ea0356f3c690e5c0", 31).accessFunc(31, new Object[]{item, context}, null);
        }

        SpannableStringBuilder ssb = new SpannableStringBuilder("");
        if (item != null) {
            ssb.append("约");
            ssb.setSpan(new TextAppearanceSpan(context, 906690890), 0, ssb.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            int start = ssb.length();
            ssb.append(HotelUtils.getPriceModelCurrencyString(item));
            ssb.append(HotelUtils.getPriceModelTotalDisplayValueString(item));
            ssb.setSpan(new TextAppearanceSpan(context, 906690876), start, ssb.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return ssb;
    }

    /**
     * Makes bottom_encourage_module the last visible section with a single RemarkItem row,
     * rendered without a header as a fixed section.
     */
    private void buildEncourageModule() {
        if (ASMUtils.getInterface("0095a3090fff6445ea0356f3c690e5c0", 32) != null) {
            ASMUtils.getInterface("0095a3090fff6445ea0356f3c690e5c0", 32).accessFunc(32, new Object[0], this);
            return;
        }

        ArrayList<String> encourageModule = sectionItems.get("bottom_encourage_module");
        if (encourageModule != null) {
            encourageModule.clear();
            visibleSections.add("bottom_encourage_module");
            encourageModule.add(RemarkItem.class.getSimpleName());
        }
    }


    /**
     * Reports only protocolPayment.switchOn, unlike hasPayment, which also accepts canPay; a null
     * model or protocolPayment gives false.
     */
    public boolean isSwitchOn() {
        if (ASMUtils.getInterface("0095a3090fff6445ea0356f3c690e5c0", 33) != null) {
            return (boolean) ASMUtils.getInterface("0095a3090fff6445ea0356f3c690e5c0", 33).accessFunc(33, new Object[0], this);
        }

        if (dialogInfo == null || dialogInfo.protocolPayment == null) {
            return false;
        }
        return dialogInfo.protocolPayment.switchOn;
    }

    /**
     * Returns the model's taxDescriptionText as it is; dialogInfo must be set.
     */
    public String getFooterText() {
        if (ASMUtils.getInterface("0095a3090fff6445ea0356f3c690e5c0", 34) != null) {
            return (String) ASMUtils.getInterface("0095a3090fff6445ea0356f3c690e5c0", 34).accessFunc(34, new Object[0], this);
        }

        return dialogInfo.taxDescriptionText;
    }

    /**
     * Collects the five constructor arguments, and each setter returns this for chaining. Unset
     * fields keep Java defaults (null, 0, false), and type 0 builds only the two bottom sections.
     */
    public static class Builder {
        private Context context;
        private HotelPriceDetailDialog.RoomPriceModel dialogInfo;
        private int type;
        boolean compact;
        boolean expanded;


        public Builder setContext(Context context) {

            if (ASMUtils.getInterface("65ef62e54d00733589ed1b9d7263c70a", 1) != null) {
                return (Builder) ASMUtils.getInterface("65ef62e54d00733589ed1b9d7263c70a", 1).accessFunc(1, new Object[]{context}, this);
            }

            this.context = context;
            return this;
        }

        public Builder setDialogInfo(HotelPriceDetailDialog.RoomPriceModel dialogInfo) {

            if (ASMUtils.getInterface("65ef62e54d00733589ed1b9d7263c70a", 2) != null) {
                return (Builder) ASMUtils.getInterface("65ef62e54d00733589ed1b9d7263c70a", 2).accessFunc(2, new Object[]{dialogInfo}, this);
            }

            this.dialogInfo = dialogInfo;
            return this;
        }

        public Builder setType(int type) {

            if (ASMUtils.getInterface("65ef62e54d00733589ed1b9d7263c70a", 3) != null) {
                return (Builder) ASMUtils.getInterface("65ef62e54d00733589ed1b9d7263c70a", 3).accessFunc(3, new Object[]{new Integer(type)}, this);
            }

            this.type = type;
            return this;
        }

        public Builder setCompact(boolean compact) {

            if (ASMUtils.getInterface("65ef62e54d00733589ed1b9d7263c70a", 4) != null) {
                return (Builder) ASMUtils.getInterface("65ef62e54d00733589ed1b9d7263c70a", 4).accessFunc(4, new Object[]{new Byte(compact ? (byte) 1 : (byte) 0)}, this);
            }

            this.compact = compact;
            return this;
        }

        public Builder setExpanded(boolean expanded) {

            if (ASMUtils.getInterface("65ef62e54d00733589ed1b9d7263c70a", 5) != null) {
                return (Builder) ASMUtils.getInterface("65ef62e54d00733589ed1b9d7263c70a", 5).accessFunc(5, new Object[]{new Byte(expanded ? (byte) 1 : (byte) 0)}, this);
            }

            this.expanded = expanded;
            return this;
        }

        /**
         * Each call creates a new instance that runs its full registration and section building,
         * so settings changed after build do not affect instances already built.
         */
        public PriceDetailSections build() {

            if (ASMUtils.getInterface("65ef62e54d00733589ed1b9d7263c70a", 6) != null) {
                return (PriceDetailSections) ASMUtils.getInterface("65ef62e54d00733589ed1b9d7263c70a", 6).accessFunc(6, new Object[0], this);
            }

            return new PriceDetailSections(context, dialogInfo, type, compact, expanded);
        }
    }

    /**
     * Callback passed to every handler call. Each implementation in this class answers with
     * buildItem over the given key list, so a handler can obtain a summed total of any list of
     * keys.
     */
    public interface SectionItemResolver {
        PriceItem.PriceItemInfo resolve(String key, ArrayList<String> sections);
    }
}

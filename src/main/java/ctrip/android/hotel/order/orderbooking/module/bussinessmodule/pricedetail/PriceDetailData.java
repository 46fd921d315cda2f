/*
 * Applies the price-detail effects carried by a view model's consumption price states to the view
 * model's cloned ConsumptionInfo. The constructor, usually reached through the nested builder,
 * picks by mode whether the footer or the sections are copied from the original into the clone.
 * applyFooterEffects then adjusts footer price lists, include sections and tags, while
 * applySectionEffects adjusts section headers, items and member points. Both walk every key of the
 * view model and every state under it, finding their targets by ID in maps built from the clone.
 * Shared helpers add or subtract a unit price times a count, or fill an empty price list, and
 * clamp negative results to zero unless the order is being modified.
 */
package ctrip.android.hotel.order.orderbooking.module.bussinessmodule.pricedetail;

import ctrip.android.hotel.model.model.ConsumptionInfo;
import ctrip.android.hotel.model.model.ConsumptionSection;
import ctrip.android.hotel.model.model.ConsumptionSectionFooter;
import ctrip.android.hotel.model.model.ConsumptionSectionItem;
import ctrip.android.hotel.model.model.ConsumptionSectionTag;
import ctrip.android.hotel.model.model.HotelTinyPrice;
import ctrip.android.hotel.model.model.IncludeSection;
import ctrip.android.hotel.model.model.MemberPointsModel;
import ctrip.android.hotel.model.model.PriceDetailItemEffect;
import ctrip.android.hotel.model.model.PriceDetailSectionEffect;
import ctrip.android.hotel.model.model.PriceDetailTagEffect;
import ctrip.android.hotel.order.orderbooking.model.viewmodel.consumption.ConsumptionInfoViewModel;
import ctrip.android.hotel.order.orderbooking.model.viewmodel.consumption.ConsumptionPriceState;
import ctrip.android.hotel.view.common.tools.HotelUtils;
import ctrip.business.handle.PriceType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

/**
 * <p>
 * Summary
 * </p>
 * 价格明细内部逻辑处理器
 * <p>
 * Description
 * </p>
 * 1.在具体修改前拷贝数据，并持有消费列表的引用
 * 2.包含对排序去重的逻辑处理，以及包含头列表的动态增加
 * 3.具体倍增和减少的 逻辑处理
 */
public class PriceDetailData {
    /**
     * Supplies the original and cloned ConsumptionInfo, the keys, the price states per key and the
     * modify-order flag; every change made here lands on its clone.
     */
    private ConsumptionInfoViewModel viewModel;

    /**
     * 数据构造 方法二选一 执行
     *
     * @param viewModel
     */
    public PriceDetailData(ConsumptionInfoViewModel viewModel, int mode) {
        this.viewModel = viewModel;
        if (this.viewModel != null) {
            // A null view model skips copying; a mode other than 0 or 1 copies nothing.
            if (mode == 0)
                PriceDetailHelper.copyFooter(this.viewModel.getConsumptionInfoClone(), this.viewModel.getConsumptionInfo());
            if (mode == 1)
                PriceDetailHelper.copySections(this.viewModel.getConsumptionInfoClone(), this.viewModel.getConsumptionInfo());
        }
    }

    /**
     * 获取 model 拷贝对象 应该在 改变调用后获取。
     *
     * @return
     */
    public ConsumptionInfo getConsumptionInfoCopy() {
        // model 数据 已经变化，数据指向状态位于拷贝对象上，直接返回拷贝对象。
        return viewModel.getConsumptionInfoClone();
    }

    /**
     * The price detail as the page shows it: the copy, with the effects applied.
     */
    public ConsumptionInfo getConsumptionInfo() {
        // Returns the same clone object as getConsumptionInfoCopy, so it shows effects only after
        // applyFooterEffects or applySectionEffects has run.
        return getConsumptionInfoCopy();
    }

    /**
     * 包含头 计算
     */
    public void applyFooterEffects() {
        // Nothing is done without a view model, without keys, or without a clone to change.
        if (viewModel == null || HotelUtils.isListEmpty(viewModel.getKeys()))
            return;
        if (viewModel.getConsumptionInfoClone() == null)
            return;

        // Calls copyFooter again with the clone and the original before any effect is applied, the
        // same call the constructor makes in mode 0.
        PriceDetailHelper.copyFooter(viewModel.getConsumptionInfoClone(), viewModel.getConsumptionInfo());

        ConsumptionSectionFooter footer = viewModel.getConsumptionInfoClone().footer;
        if (footer == null)
            return;
        // Footer tags keyed by tagID so each tag effect finds its target; with a repeated tagID
        // the later tag wins.
        Map<Integer, ConsumptionSectionTag> tagMap = new HashMap<>();
        if (footer != null && !HotelUtils.isListEmpty(footer.tags)) {
            for (ConsumptionSectionTag tag : footer.tags) {
                if (tag != null)
                    tagMap.put(tag.tagID, tag);
            }
        }
        // Running totals of the main and sub effect types across all states; they only decide the
        // blank flags at the end.
        int mainEffectSum = 0;
        int subEffectSum = 0;
        for (String key : viewModel.getKeys()) {
            ArrayList<ConsumptionPriceState> models = viewModel.getConsumptionModel(key);
            if (HotelUtils.isListEmpty(models))
                continue;

            for (ConsumptionPriceState model : models) {
                if (model == null)
                    continue;
                if (model.priceDetailEffect == null || model.priceDetailEffect.footerEffect == null)
                    continue;

                mainEffectSum += model.priceDetailEffect.footerEffect.mainEffectType;
                subEffectSum += model.priceDetailEffect.footerEffect.subEffectType;

                // The main price list follows mainEffectType and the sub price list follows
                // subEffectType, both scaled by the same state.
                applyListEffect(footer.priceList, model.priceDetailEffect.footerEffect.mainEffectType, model, viewModel.isModifyOrder());
                applyListEffect(footer.subPriceList, model.priceDetailEffect.footerEffect.subEffectType, model, viewModel.isModifyOrder());
                // 包含部分是否展示处理 主包含-副包含
                if (!HotelUtils.isListEmpty(model.priceDetailEffect.footerEffect.addMainIncludeSection)) {
                    // Only the first section of each add list is appended; repeats across states
                    // are removed after the loop.
                    footer.mainInclude.sections.add(model.priceDetailEffect.footerEffect.addMainIncludeSection.get(0));
                }
                if (!HotelUtils.isListEmpty(model.priceDetailEffect.footerEffect.addSubEffectSection)) {
                    footer.subInclude.sections.add(model.priceDetailEffect.footerEffect.addSubEffectSection.get(0));
                }
                // 标签价格处理逻辑
                if (HotelUtils.isListEmpty(model.priceDetailEffect.footerEffect.tagEffectList))
                    continue;
                for (PriceDetailTagEffect tag : model.priceDetailEffect.footerEffect.tagEffectList) {
                    if (tag == null)
                        continue;
                    ConsumptionSectionTag tagItem = tagMap.get(tag.tagID);
                    if (tagItem == null)
                        continue;
                    // A tag stays blank only while every effect seen for it has a type of zero or
                    // below.
                    tagItem.isBlank = tagItem.isBlank && tag.effectType <= 0;
                    applyListEffect(tagItem.priceList, tag.effectType, model, viewModel.isModifyOrder());
                }
            }
        }
        // Appended sections can repeat or break the order, so both include lists are sorted by iD
        // and cut to one entry per iD.
        sortAndDeduplicateSections(footer.mainInclude.sections);
        sortAndDeduplicateSections(footer.subInclude.sections);
        // Example: states with main types 0 and 1 give mainEffectSum 1, so mainIsBlank becomes
        // false; all zeros keep the incoming flag.
        footer.mainIsBlank = footer.mainIsBlank && mainEffectSum <= 0;
        footer.subIsBlank = footer.subIsBlank && subEffectSum <= 0;
    }

    /**
     * 关于排序的 处理策略：
     * 默认后台返回列表存在排序，且存在重复项，同类型依次排列。服务端 有序去重。
     * 客户端 动态添加项，排序去重
     *
     * @param list
     */
    private void sortAndDeduplicateSections(ArrayList<IncludeSection> list) {
        if (HotelUtils.isListEmpty(list))
            return;
        if (list.size() > 1) {
            Collections.sort(list, new Comparator<IncludeSection>() {
                @Override
                public int compare(IncludeSection o, IncludeSection o1) {
                    // Orders ascending by iD.
                    return o.iD - o1.iD;
                }
            });
            // first counts the kept entries at the front. Each new iD is inserted at first, which
            // shifts the current entry one place right, where the next pass sees it as equal and
            // skips it. Example: [1,1,2] becomes [1,2,1,2] with first 2, and the clear below
            // leaves [1,2].
            int first = 1;
            for (int i = 1; i < list.size(); i++) {
                if (list.get(i).iD == list.get(first - 1).iD)
                    continue;
                else {
                    list.add(first, list.get(i));
                    first++;
                }
            }
            // Drops everything past the kept prefix, including the entries pushed down by the
            // inserts.
            list.subList(first, list.size()).clear();
        }
    }

    /**
     * 实际 价格 增减 及 增减后 为负的 规则处理（不允许负值）
     *
     * @param sPrice
     * @param priceLevelItem
     * @param type
     * @param count
     */
    private void applyPriceEffect(HotelTinyPrice sPrice, HotelTinyPrice priceLevelItem, int type, int count, boolean modifyOrder) {
        if (sPrice == null || priceLevelItem == null)
            return;
        int displayCount = count;
        // A count of 0 is treated as 1, so a unit price is applied at least once.
        displayCount = displayCount == 0 ? 1 : displayCount;//泛用处理
        HotelTinyPrice yuanPrice = new HotelTinyPrice();
        yuanPrice.price = new PriceType(priceLevelItem.price.priceValue * displayCount);
        // The amount is the unit price times the count; type 1 passes it to add, type 2 to
        // subtract, and any other type leaves the target unchanged.
        if (type == 1)
            sPrice.price.add(yuanPrice.price);
        if (type == 2)
            sPrice.price.subtract(yuanPrice.price);
        // Example: target 300, unit 100, count 4 and type 2 give -100, which becomes 0 unless the
        // order is being modified, where negatives are kept.
        if (!modifyOrder && sPrice.price.priceValue < 0)
            sPrice.price.priceValue = 0;//非改单 价格 不能为负数
    }

    /**
     * 价格计算：只对 货币进行乘积。
     *
     * @param model
     * @param count
     * @return
     */
    private HotelTinyPrice scalePrice(HotelTinyPrice model, int count) {
        HotelTinyPrice tire = PriceDetailHelper.clonePrice(model);
        // Only priceValue is multiplied; everything else comes from the clone of the model, and a
        // count of 0 yields the unit price.
        tire.price.priceValue = model.price.priceValue * (count == 0 ? 1 : count);
        return tire;
    }

    /**
     * 非包含头 计算
     */
    public void applySectionEffects() {
        if (viewModel == null || HotelUtils.isListEmpty(viewModel.getKeys()))
            return;
        // Requires the original info and at least one section in the clone.
        if (viewModel.getConsumptionInfo() == null ||//获取原始数据
                HotelUtils.isListEmpty(viewModel.getConsumptionInfoClone().section))
            return;
        // Unlike applyFooterEffects, the sections are not copied again first, so the clone's
        // sections are changed as they stand.
        ArrayList<ConsumptionSection> sections = viewModel.getConsumptionInfoClone().section;
        Map<Integer, ConsumptionSection> sectionMap = new HashMap<>();
        // Items from every section share one map keyed by sectionItemID, so an item effect is
        // found without regard to its section; a repeated item ID keeps the last item.
        Map<Integer, ConsumptionSectionItem> sectionItemMap = new HashMap<>();
        for (ConsumptionSection sectionItem : sections) {
            if (sectionItem == null)
                continue;
            sectionMap.put(sectionItem.sectionID, sectionItem);
            if (!HotelUtils.isListEmpty(sectionItem.item)) {
                for (ConsumptionSectionItem item : sectionItem.item) {//遍历具体每一个item项，重构item 上的item-map
                    if (item != null)
                        sectionItemMap.put(item.sectionItemID, item);
                }
            }
        }
        for (String key : viewModel.getKeys()) {
            ArrayList<ConsumptionPriceState> models = viewModel.getConsumptionModel(key);
            if (HotelUtils.isListEmpty(models))
                continue;
            for (ConsumptionPriceState model : models) {
                if (model == null)
                    continue;
                if (model.priceDetailEffect == null || HotelUtils.isListEmpty(model.priceDetailEffect.sectionEffectList))
                    continue;
                for (PriceDetailSectionEffect section : model.priceDetailEffect.sectionEffectList) {
                    if (section == null)
                        continue;
                    ConsumptionSection sectionSource = sectionMap.get(section.sectionID);
                    if (sectionSource == null)
                        continue;
                    // The header changes only when the effect names a header effect; its blank
                    // flag, price list and points all use that one effect type.
                    if (sectionSource.header != null && section.headerEffectType != null) {// 存在 header 且存在header 的effect 属性。
                        sectionSource.header.isBlank = sectionSource.header.isBlank && section.headerEffectType.effectType <= 0;
                        applyListEffect(sectionSource.header.priceList, section.headerEffectType.effectType, model, viewModel.isModifyOrder());
                        applyMemberPointsEffect(sectionSource.header.pointsModel, section.headerEffectType.effectType, model);
                    }
                    if (HotelUtils.isListEmpty(section.itemEffectList))
                        continue;
                    for (PriceDetailItemEffect item : section.itemEffectList) {
                        if (item == null)
                            continue;
                        ConsumptionSectionItem sectionItemSource = sectionItemMap.get(item.itemID);
                        if (sectionItemSource == null)
                            continue;
                        // The item blank flag follows the same rule as tags; prices and then
                        // points are applied with the item's effect type.
                        sectionItemSource.isBlank = sectionItemSource.isBlank && item.effectType <= 0;
                        applyItemPriceEffect(sectionItemSource, item.effectType, model);
                        applyItemPointsEffect(sectionItemSource, item.effectType, model);
                    }
                }
            }
        }
    }

    /**
     * section会员积分点计算
     *
     * @param pointsModel
     * @param effectType
     * @param display
     */
    private void applyMemberPointsEffect(MemberPointsModel pointsModel, int effectType, ConsumptionPriceState display) {
        if (pointsModel == null)
            return;
        // Points move by displayCount times displayType; unlike the item version, a displayType of
        // 0 is not raised to 1, so it changes nothing. Example: count 50, type 3 and effect 1 add
        // 150.
        if (effectType == 1) {
            pointsModel.totalPoints += display.displayCount * display.displayType;
        }
        if (effectType == 2) {
            pointsModel.totalPoints -= display.displayCount * display.displayType;
        }
        if (pointsModel.totalPoints < 0)//会员积分不会为负数
            pointsModel.totalPoints = 0;
    }

    /**
     * sectionItem、item积分点计算
     *
     * @param itemSource
     * @param effectType
     * @param display
     */
    private void applyItemPointsEffect(ConsumptionSectionItem itemSource, int effectType, ConsumptionPriceState display) {
        if (itemSource == null || itemSource.pointsModel == null)
            return;
        // With showType above 1 the item is overwritten rather than adjusted: quantity takes
        // displayType and points take displayCount, whatever the effect type.
        if (itemSource.showType > 1) {
            itemSource.quantity = display.displayType;
            itemSource.pointsModel.totalPoints = display.displayCount;
        } else {
            int displayType = display.displayType == 0 ? 1 : display.displayType;//不为零
            // Example: displayCount 20 with displayType 0 treated as 1 and effect 2 takes 20 off;
            // a result below 0 is then clamped.
            if (effectType == 1) {
                itemSource.pointsModel.totalPoints += display.displayCount * displayType;
            }
            if (effectType == 2) {
                itemSource.pointsModel.totalPoints -= displayType * display.displayCount;
            }
            if (itemSource.pointsModel.totalPoints < 0)//会员积分不会为负数
                itemSource.pointsModel.totalPoints = 0;
        }
    }

    /**
     * item 价格计算：showType 大于1 时直接覆盖数量和价格
     *
     * @param itemSource
     * @param effectType
     * @param display
     */
    private void applyItemPriceEffect(ConsumptionSectionItem itemSource, int effectType, ConsumptionPriceState display) {
        // itemSource is not null-checked; the only caller passes items found in the map. Other
        // show types go through applyListEffect with the view model's modify-order flag.
        if (itemSource.showType > 1) {
            itemSource.quantity = display.displayType;
            replaceListPrices(itemSource.priceList, display);
        } else
            applyListEffect(itemSource.priceList, effectType, display, viewModel.isModifyOrder());
    }

    /**
     * 多价格覆盖原始Item项
     *
     * @param sList
     * @param display
     */
    private void replaceListPrices(ArrayList<HotelTinyPrice> sList, ConsumptionPriceState display) {
        // A disabled state leaves the list alone. Otherwise the list becomes exactly two entries,
        // the state's own tinyPrice and secondaryTinyPrice objects rather than copies, so edits to
        // those entries reach the state too.
        if (display.enabled) {
            if (!HotelUtils.isListEmpty(sList))
                sList.clear();
            sList.add(display.tinyPrice);
            sList.add(display.secondaryTinyPrice);
        }
    }

    /**
     * 多价格列表处理 双价格、非双价格均可（两组统一处理）
     *
     * @param sList
     * @param effectType
     * @param display
     * @param modifyOrder
     */
    private void applyListEffect(ArrayList<HotelTinyPrice> sList, int effectType, ConsumptionPriceState display, boolean modifyOrder) {
        // A disabled state changes nothing. The first entry pairs with tinyPrice and the second,
        // if present, with secondaryTinyPrice; entries past two are untouched, and displayType
        // serves as the count.
        if (display.enabled) {
            if (!HotelUtils.isListEmpty(sList)) {//存在原生 priceList 列表
                applyPriceEffect(sList.get(0), display.tinyPrice, effectType, display.displayType, modifyOrder);
                if (sList.size() > 1)
                    applyPriceEffect(sList.get(1), display.secondaryTinyPrice, effectType, display.displayType, modifyOrder);
            } else {//列表为空时按数量生成价格
                // An empty list gets both prices scaled by displayType whatever the effect type,
                // even 0. Example: unit 80 and displayType 2 add an entry of 160.
                sList.add(scalePrice(display.tinyPrice, display.displayType));
                sList.add(scalePrice(display.secondaryTinyPrice, display.displayType));
            }
        }
    }


    /**
     * 构造器
     */
    public static class PriceDetailDataBuilder {
        private ConsumptionInfoViewModel viewModel;
        /**
         * Defaults to 0, so a builder without setMode yields a footer copy.
         */
        private int mode;

        public PriceDetailDataBuilder setViewModel(ConsumptionInfoViewModel viewModel) {
            this.viewModel = viewModel;
            return this;
        }

        // 0：Footer 1：Sections
        public PriceDetailDataBuilder setMode(int mode) {
            this.mode = mode;
            return this;
        }

        public PriceDetailData build() {
            // The constructor performs the chosen copy at once, so the view model must already
            // hold its original and clone.
            return new PriceDetailData(viewModel, mode);
        }
    }
}

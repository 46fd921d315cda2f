/*
 * Builds independent copies of the price-detail data held in ConsumptionInfo, and converts other
 * price shapes into HotelTinyPrice. copyFooter and copySections clone the footer and section
 * objects, then give each copy its own nested lists (price lists, tags, include sections, items),
 * with clonePriceList, clonePrice and cloneMemberPoints copying the leaves. fromPriceViewModel and
 * fromAmountType map a view-model price or an AmountType onto a new HotelTinyPrice and clone its
 * PriceType. Every method first asks ASMUtils.getInterface for a handler under the shared key and
 * its own index; when one exists, the call is handed to it and the local body does not run.
 */
package ctrip.android.hotel.order.orderbooking.module.bussinessmodule.pricedetail;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.hotel.model.model.AmountType;
import ctrip.android.hotel.model.model.BasicCurrencyTypeEnum;
import ctrip.android.hotel.model.model.ConsumptionInfo;
import ctrip.android.hotel.model.model.ConsumptionSection;
import ctrip.android.hotel.model.model.ConsumptionSectionFooter;
import ctrip.android.hotel.model.model.ConsumptionSectionHeader;
import ctrip.android.hotel.model.model.ConsumptionSectionItem;
import ctrip.android.hotel.model.model.ConsumptionSectionTag;
import ctrip.android.hotel.model.model.HotelTinyPrice;
import ctrip.android.hotel.model.model.IncludeDescription;
import ctrip.android.hotel.model.model.MemberPointsModel;
import ctrip.android.hotel.view.common.tools.HotelUtils;
import ctrip.android.hotel.viewmodel.hotel.viewmodel.HotelTinyPriceViewModel;
import ctrip.business.handle.PriceType;
import ctrip.business.util.BusinessListUtil;

import java.util.ArrayList;

import org.jivesoftware.smack.util.StringUtils;

public class PriceDetailHelper {
    /**
     * Replaces target.footer with a copy of source.footer; when source or its footer is null,
     * target is left as it was, otherwise target must be non-null. After clone(), each nested list
     * is reassigned so the copy holds its own list objects rather than whatever clone() carried
     * over.
     */
    public static void copyFooter(ConsumptionInfo target, ConsumptionInfo source) {
        if (ASMUtils.getInterface("37128e75afcff6bc5dcdaba1cb2edcd6", 1) != null) {
            ASMUtils.getInterface("37128e75afcff6bc5dcdaba1cb2edcd6", 1).accessFunc(1, new Object[]{target, source}, null);
        } else if (source != null && source.footer != null) {
            // A CloneNotSupportedException is only printed, so target.footer keeps whatever steps
            // finished before it was thrown.
            try {
                target.footer = (ConsumptionSectionFooter) source.footer.clone();
                target.footer.priceList = clonePriceList(source.footer.priceList);
                target.footer.subPriceList = clonePriceList(source.footer.subPriceList);

                // The tags list is always replaced, even when the source has none, and null tags
                // are dropped, so the copy can be shorter than the source.
                target.footer.tags = new ArrayList<>();
                if (!HotelUtils.isListEmpty(source.footer.tags)) {
                    for (ConsumptionSectionTag item : source.footer.tags) {
                        if (item != null) {
                            ConsumptionSectionTag sectionTag = (ConsumptionSectionTag) item.clone();
                            sectionTag.priceList = clonePriceList(item.priceList);
                            target.footer.tags.add(sectionTag);
                        }
                    }
                }

                // A missing mainInclude becomes an empty IncludeDescription, and a null or empty
                // sections list becomes a new empty list, so the copy always has both objects.
                if (source.footer.mainInclude != null) {
                    target.footer.mainInclude = (IncludeDescription) source.footer.mainInclude.clone();
                    if (!HotelUtils.isListEmpty(source.footer.mainInclude.sections)) {
                        target.footer.mainInclude.sections = BusinessListUtil.cloneList(source.footer.mainInclude.sections);
                    } else {
                        target.footer.mainInclude.sections = new ArrayList<>();
                    }
                } else {
                    target.footer.mainInclude = new IncludeDescription();
                }
                // Same handling as mainInclude: a null subInclude becomes an empty
                // IncludeDescription rather than null.
                if (source.footer.subInclude != null) {
                    target.footer.subInclude = (IncludeDescription) source.footer.subInclude.clone();
                    if (!HotelUtils.isListEmpty(source.footer.subInclude.sections)) {
                        target.footer.subInclude.sections = BusinessListUtil.cloneList(source.footer.subInclude.sections);
                    } else {
                        target.footer.subInclude.sections = new ArrayList<>();
                    }
                } else {
                    target.footer.subInclude = new IncludeDescription();
                }
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Rebuilds target.section from scratch whenever source is non-null, so an empty source clears
     * the target's sections. Each section is cloned, its items are rebuilt one by one, and its
     * header is copied last.
     */
    public static void copySections(ConsumptionInfo target, ConsumptionInfo source) {
        if (ASMUtils.getInterface("37128e75afcff6bc5dcdaba1cb2edcd6", 2) != null) {
            ASMUtils.getInterface("37128e75afcff6bc5dcdaba1cb2edcd6", 2).accessFunc(2, new Object[]{target, source}, null);
        } else if (source != null) {
            target.section = new ArrayList<>();
            if (!HotelUtils.isListEmpty(source.section)) {
                try {
                    for (ConsumptionSection consumptionSection : source.section) {
                        ConsumptionSection section = (ConsumptionSection) consumptionSection.clone();
                        // A fresh item list is built, skipping null items, so the cloned section
                        // shares no item list with the source.
                        section.item = new ArrayList<>();
                        if (!HotelUtils.isListEmpty(consumptionSection.item)) {
                            for (ConsumptionSectionItem item : consumptionSection.item) {
                                if (item != null) {
                                    ConsumptionSectionItem sectionItem = (ConsumptionSectionItem) item.clone();
                                    sectionItem.priceList = clonePriceList(item.priceList);
                                    // cloneMemberPoints never returns null, so an item with no
                                    // points model gets an empty MemberPointsModel in the copy.
                                    sectionItem.pointsModel = cloneMemberPoints(item.pointsModel);
                                    section.item.add(sectionItem);
                                }
                            }
                        }
                        // The header is copied after the items, with the same price-list and
                        // points rebuild as each item.
                        section.header = (ConsumptionSectionHeader) consumptionSection.header.clone();
                        section.header.priceList = clonePriceList(consumptionSection.header.priceList);
                        section.header.pointsModel = cloneMemberPoints(consumptionSection.header.pointsModel);
                        target.section.add(section);
                    }
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Always returns a new, non-null list: null or empty input gives an empty list, and null
     * entries are skipped. Example: [a, null, b] gives [copy of a, copy of b].
     */
    private static ArrayList<HotelTinyPrice> clonePriceList(ArrayList<HotelTinyPrice> priceList) {
        if (ASMUtils.getInterface("37128e75afcff6bc5dcdaba1cb2edcd6", 3) != null) {
            return (ArrayList<HotelTinyPrice>) ASMUtils.getInterface("37128e75afcff6bc5dcdaba1cb2edcd6", 3).accessFunc(3, new Object[]{priceList}, null);
        }
        ArrayList<HotelTinyPrice> list = new ArrayList<>();
        if (!HotelUtils.isListEmpty(priceList)) {
            for (HotelTinyPrice price : priceList) {
                if (price != null) {
                    list.add(clonePrice(price));
                }
            }
        }
        return list;
    }

    /**
     * Copies only deductionType and totalPoints; any other field keeps the MemberPointsModel
     * default. A null model yields a default-constructed one, never null.
     */
    private static MemberPointsModel cloneMemberPoints(MemberPointsModel model) {
        if (ASMUtils.getInterface("37128e75afcff6bc5dcdaba1cb2edcd6", 4) != null) {
            return (MemberPointsModel) ASMUtils.getInterface("37128e75afcff6bc5dcdaba1cb2edcd6", 4).accessFunc(4, new Object[]{model}, null);
        }
        MemberPointsModel pm = new MemberPointsModel();
        if (model != null) {
            pm.deductionType = model.deductionType;
            pm.totalPoints = model.totalPoints;
        }
        return pm;
    }

    /**
     * A null price gives an empty HotelTinyPrice rather than null. currency, priceType and
     * exchange are assigned directly; only price is cloned, so changing the copy's PriceType
     * leaves the source's untouched. If that clone fails, p.price stays unset.
     */
    public static HotelTinyPrice clonePrice(HotelTinyPrice price) {
        if (ASMUtils.getInterface("37128e75afcff6bc5dcdaba1cb2edcd6", 5) != null) {
            return (HotelTinyPrice) ASMUtils.getInterface("37128e75afcff6bc5dcdaba1cb2edcd6", 5).accessFunc(5, new Object[]{price}, null);
        }
        if (price == null) {
            return new HotelTinyPrice();
        }
        HotelTinyPrice p = new HotelTinyPrice();
        p.currency = price.currency;
        p.priceType = price.priceType;
        try {
            if (price.price != null) {
                p.price = (PriceType) price.price.clone();
            }
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        p.exchange = price.exchange;
        return p;
    }

    /**
     * 将HotelTinyPriceViewModel中的字段值给到HotelTinyPrice
     */
    public static HotelTinyPrice fromPriceViewModel(HotelTinyPriceViewModel priceViewModel) {
        // priceViewModel is read without a null check, so callers must pass a non-null model.
        if (ASMUtils.getInterface("37128e75afcff6bc5dcdaba1cb2edcd6", 6) != null) {
            return (HotelTinyPrice) ASMUtils.getInterface("37128e75afcff6bc5dcdaba1cb2edcd6", 6).accessFunc(6, new Object[]{priceViewModel}, null);
        }
        HotelTinyPrice hotelTinyPrice = new HotelTinyPrice();
        if (hotelTinyPrice != null) {
            hotelTinyPrice.currency = priceViewModel.currency;
            hotelTinyPrice.exchange = priceViewModel.exchange;
            // No currency or "RMB" in any letter case counts as RMB; anything else counts as
            // Local. Example: null, "" or "rmb" gives RMB, while "USD" gives Local.
            if (StringUtils.isEmpty(hotelTinyPrice.currency)
                    || "RMB".equalsIgnoreCase(hotelTinyPrice.currency)) {
                // 没有币种或币种为RMB时按人民币计价
                hotelTinyPrice.priceType = BasicCurrencyTypeEnum.RMB;
            } else {
                hotelTinyPrice.priceType = BasicCurrencyTypeEnum.Local;
            }
            try {
                if (priceViewModel.price != null) {
                    hotelTinyPrice.price = (PriceType) priceViewModel.price.clone();
                }
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
        }

        return hotelTinyPrice;
    }

    /**
     * 将AmountType中的字段值给到HotelTinyPrice
     */
    public static HotelTinyPrice fromAmountType(AmountType amountType) {
        // A null amountType gives an empty HotelTinyPrice with no fields set.
        if (ASMUtils.getInterface("37128e75afcff6bc5dcdaba1cb2edcd6", 7) != null) {
            return (HotelTinyPrice) ASMUtils.getInterface("37128e75afcff6bc5dcdaba1cb2edcd6", 7).accessFunc(7, new Object[]{amountType}, null);
        }
        HotelTinyPrice hotelTinyPrice = new HotelTinyPrice();
        if (amountType != null) {
            hotelTinyPrice.currency = amountType.currency;
            hotelTinyPrice.exchange = amountType.exchange;
            // Only priceType 1 maps to RMB; every other value, including 0, maps to Local.
            hotelTinyPrice.priceType = amountType.priceType == 1 ? BasicCurrencyTypeEnum.RMB : BasicCurrencyTypeEnum.Local;
            try {
                if (amountType.price != null) {
                    hotelTinyPrice.price = (PriceType) amountType.price.clone();
                }
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
        }
        return hotelTinyPrice;
    }
}

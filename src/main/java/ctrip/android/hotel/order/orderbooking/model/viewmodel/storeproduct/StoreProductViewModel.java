/*
 * Holds the store products offered with a hotel room booking and the quantity the user has chosen
 * for each, then turns those choices into fees and order request entries.
 * handleRoomReservationInfoResponse clears earlier state, seeds counts from each product's default
 * sell count and loads the product list and alert tip. The add and minus methods change counts in
 * sellCountMap within each product's sale restriction. getReservedStoreProductListByUser is the
 * shared source for getConsumptionFee, getFee and buildOrderCreateRequestData, so all three see
 * the same filtered selection. Each method first asks ASMUtils for a handler under this class key
 * and its own index; if one is returned, the call is delegated to it and the local body is
 * skipped.
 */
package ctrip.android.hotel.order.orderbooking.model.viewmodel.storeproduct;

import android.util.ArrayMap;
import android.util.Pair;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.hotel.model.HotelOrderCreateRequest;
import ctrip.android.hotel.model.HotelRoomReservationInfoResponse;
import ctrip.android.hotel.model.model.HotelStoreProduct;
import ctrip.android.hotel.model.model.HotelStoreProductPost;
import ctrip.android.hotel.model.model.HotelStoreProductSalePrice;
import ctrip.android.hotel.model.model.HotelStoreProductSaleRestriction;
import ctrip.android.hotel.model.model.ReservationHotelStoreProductInfo;
import ctrip.android.hotel.order.orderbooking.model.viewmodel.BookingRoomModel;
import ctrip.android.hotel.order.orderbooking.model.viewmodel.BookingViewModel;
import ctrip.android.hotel.order.orderbooking.model.viewmodel.consumption.ConsumptionFee;
import ctrip.android.hotel.order.orderbooking.model.viewmodel.consumption.ConsumptionProvider;
import ctrip.android.hotel.order.orderbooking.model.viewmodel.fee.FeeInfo;
import ctrip.android.hotel.order.orderbooking.model.viewmodel.fee.FeeProvider;
import ctrip.business.ViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as both a consumption provider and a fee provider, keyed by the strings returned from
 * getConsumptionKey and getFeeKey.
 */
public class StoreProductViewModel extends ViewModel implements ConsumptionProvider, FeeProvider {
    /**
     * Filled only from the reservation response. Lookups by id scan it in order, so if two entries
     * share a product id, the first one wins.
     */
    public final List<ReservationHotelStoreProductInfo> storeProductList = new ArrayList<>();
    private final BookingViewModel parentViewModel;
    /**
     * Reused by every getFee call, which resets and refills it, so callers all receive this same
     * instance.
     */
    private final FeeInfo feeModel = new FeeInfo();
    /**
     * Maps product id to the raw chosen count. A stored value may lie outside the sale
     * restriction; readers go through getProductSelectedCount, which reports such values as zero.
     */
    private final ArrayMap<Long, Integer> sellCountMap = new ArrayMap<>();
    private final AlertTip alertTipModel = new AlertTip();
    /**
     * Selection carried over from a previous page. resetState clears it, so it has to be set after
     * the reservation response has been handled.
     */
    private final ArrayList<HotelStoreProductPost> selectedPostList = new ArrayList<>();

    public StoreProductViewModel(BookingViewModel parentViewModel) {
        this.parentViewModel = parentViewModel;
    }


    /**
     * Without a parent model or any loaded products, the section is hidden and every
     * selection-based method yields nothing.
     */
    public boolean isShouldShow() {
        if (ASMUtils.getInterface("bd831c0b1e4c415985405cc0f8e46dd4", 1) != null)
            return (Boolean) ASMUtils.getInterface("bd831c0b1e4c415985405cc0f8e46dd4", 1).accessFunc(1, new Object[]{}, this);
        if (parentViewModel == null || storeProductList.isEmpty()) return false;
        return true;
    }

    /**
     * Builds pairs of product and chosen count in storeProductList order. Products whose valid
     * count is zero are left out, so callers only see real selections.
     */
    public List<Pair<ReservationHotelStoreProductInfo, Integer>> getReservedStoreProductListByUser() {
        if (ASMUtils.getInterface("bd831c0b1e4c415985405cc0f8e46dd4", 2) != null)
            return (List<Pair<ReservationHotelStoreProductInfo, Integer>>) ASMUtils.getInterface("bd831c0b1e4c415985405cc0f8e46dd4", 2).accessFunc(2, new Object[]{}, this);
        List<Pair<ReservationHotelStoreProductInfo, Integer>> pairList = new ArrayList<>();
        if (!isShouldShow()) {
            return pairList;
        }

        for (ReservationHotelStoreProductInfo info : storeProductList) {
            if (info != null && info.storeProduct != null) {
                long productId = info.storeProduct.productId;
                int count = getProductSelectedCount(productId);
                if (count > 0) {
                    pairList.add(new Pair(info, count));
                }
            }
        }
        return pairList;
    }

    /**
     * A count is reported only if it is non-negative and within [minSellCount, maxSellCount]. For
     * example, with min 2 and max 5, a stored 1 or 6 is reported as 0. Unknown ids also give 0.
     */
    public int getProductSelectedCount(long productId) {
        if (ASMUtils.getInterface("bd831c0b1e4c415985405cc0f8e46dd4", 3) != null)
            return (Integer) ASMUtils.getInterface("bd831c0b1e4c415985405cc0f8e46dd4", 3).accessFunc(3, new Object[]{productId}, this);
        HotelStoreProduct product = getProductById(productId);
        if (product == null) return 0;
        Integer count = sellCountMap.get(product.productId);
        if (count == null || count < 0) {
            return 0;
        }

        if (count < product.saleRestriction.minSellCount || count > product.saleRestriction.maxSellCount) {
            return 0;
        }
        return count;
    }

    /**
     * Raises the count by one step within the restriction. For example, with min 3 and max 5: no
     * entry or 0 jumps to 3, 3 becomes 4, and 5 stays 5. If min is 0 or less, an empty count
     * starts at 1 instead.
     */
    public void addProductCountByOne(long productId) {
        if (ASMUtils.getInterface("bd831c0b1e4c415985405cc0f8e46dd4", 4) != null) {
            ASMUtils.getInterface("bd831c0b1e4c415985405cc0f8e46dd4", 4).accessFunc(4, new Object[]{productId}, this);
            return;
        }
        HotelStoreProduct product = getProductById(productId);
        if (product == null || product.saleRestriction == null) return;
        // Negative or missing counts are treated as zero before stepping.
        Integer count = sellCountMap.get(productId);
        if (count == null || count < 0) {
            count = new Integer(0);
        }

        if (count >= product.saleRestriction.maxSellCount) {
            // already at the maximum, keep the count
        } else if (count < product.saleRestriction.minSellCount) {
            count = product.saleRestriction.minSellCount > 0 ? product.saleRestriction.minSellCount : 1;
        } else {
            count += 1;
        }
        sellCountMap.put(productId, count);
    }

    /**
     * Lowers the count by one and never leaves a value between zero and the minimum. For example,
     * with min 2 and max 5: 4 becomes 3, 2 drops straight to 0, and an out-of-range stored 7 is
     * first treated as 0 and ends at 0.
     */
    public void minusProductCountByOne(long productId) {
        if (ASMUtils.getInterface("bd831c0b1e4c415985405cc0f8e46dd4", 5) != null) {
            ASMUtils.getInterface("bd831c0b1e4c415985405cc0f8e46dd4", 5).accessFunc(5, new Object[]{productId}, this);
            return;
        }
        HotelStoreProduct product = getProductById(productId);
        if (product == null || product.saleRestriction == null) return;
        Integer count = sellCountMap.get(productId);
        // An invalid stored count is normalised to zero so the decrement below cannot produce a
        // stray value.
        if (count == null || count < 0 || count < product.saleRestriction.minSellCount || count > product.saleRestriction.maxSellCount) {
            count = new Integer(0);
        }

        count = count - 1;

        // Going below the minimum removes the product from the selection entirely rather than
        // keeping an unsellable quantity.
        if (count < 0 || count < product.saleRestriction.minSellCount) {
            count = new Integer(0);

        }
        sellCountMap.put(productId, count);
    }

    /**
     * Linear scan of the loaded list. It returns null when the list has no match, including before
     * any response has been handled.
     */
    public HotelStoreProduct getProductById(long productId) {
        if (ASMUtils.getInterface("bd831c0b1e4c415985405cc0f8e46dd4", 6) != null)
            return (HotelStoreProduct) ASMUtils.getInterface("bd831c0b1e4c415985405cc0f8e46dd4", 6).accessFunc(6, new Object[]{productId}, this);
        for (ReservationHotelStoreProductInfo info : storeProductList) {
            if (info != null && info.storeProduct != null && info.storeProduct.productId == productId) {
                return info.storeProduct;
            }
        }
        return null;
    }

    public boolean isHasStoreProductById(long productId) {
        if (ASMUtils.getInterface("bd831c0b1e4c415985405cc0f8e46dd4", 7) != null)
            return (Boolean) ASMUtils.getInterface("bd831c0b1e4c415985405cc0f8e46dd4", 7).accessFunc(7, new Object[]{productId}, this);
        HotelStoreProduct product = getProductById(productId);
        if (product == null) return false;
        return true;
    }

    /**
     * The order of steps matters. resetState runs first so products, counts and carried-over posts
     * from an earlier response do not mix with the new one; the counts are seeded and then the
     * product list is loaded.
     */
    public void handleRoomReservationInfoResponse(BookingRoomModel roomModel, HotelRoomReservationInfoResponse response) {
        if (ASMUtils.getInterface("bd831c0b1e4c415985405cc0f8e46dd4", 8) != null) {
            ASMUtils.getInterface("bd831c0b1e4c415985405cc0f8e46dd4", 8).accessFunc(8, new Object[]{roomModel, response}, this);
            return;
        }
        resetState();
        initSellCounts(roomModel, response);
        storeProductList.addAll(response.hotelStoreProduct.storeProductInfo);
        // Only the lowest bit of bitFlag decides whether the alert tip is shown.
        alertTipModel.shouldShow = (response.hotelStoreProduct.bitFlag & 1) == 1;
        alertTipModel.tip = response.hotelStoreProduct.hotelStoreTip;
    }

    /**
     * Seeds a count only when defaultSellCount is positive and within [min, max]. For example, a
     * default of 2 with min 1 and max 3 is stored, while a default of 4 is ignored. Entries with
     * missing products or restrictions are skipped.
     */
    private void initSellCounts(BookingRoomModel model, HotelRoomReservationInfoResponse response) {
        if (ASMUtils.getInterface("bd831c0b1e4c415985405cc0f8e46dd4", 9) != null) {
            ASMUtils.getInterface("bd831c0b1e4c415985405cc0f8e46dd4", 9).accessFunc(9, new Object[]{model, response}, this);
            return;
        }
        for (ReservationHotelStoreProductInfo info : response.hotelStoreProduct.storeProductInfo) {
            if (info == null || info.storeProduct == null || info.storeProduct.saleRestriction == null) continue;
            HotelStoreProductSaleRestriction saleRestriction = info.storeProduct.saleRestriction;
            if (saleRestriction.defaultSellCount > 0 && saleRestriction.defaultSellCount >= saleRestriction.minSellCount && saleRestriction.defaultSellCount <= saleRestriction.maxSellCount) {
                sellCountMap.put(info.storeProduct.productId, saleRestriction.defaultSellCount);
            }
        }
        // Passes the seeded map to the room model's store product model after all defaults have
        // been written.
        model.getStoreProductModel().setSellCountMap(sellCountMap);
    }

    /**
     * Appends one post per selected product to the request's existing storeProductPost list, so
     * calling this twice on the same request adds duplicates. Nothing is added when the section is
     * hidden or the request is null.
     */
    public void buildOrderCreateRequestData(HotelOrderCreateRequest req) {
        if (ASMUtils.getInterface("bd831c0b1e4c415985405cc0f8e46dd4", 10) != null) {
            ASMUtils.getInterface("bd831c0b1e4c415985405cc0f8e46dd4", 10).accessFunc(10, new Object[]{req}, this);
            return;
        }

        if (!isShouldShow()) return;
        if (req == null) return;

        List<Pair<ReservationHotelStoreProductInfo, Integer>> reservedStoreProductListByUser = getReservedStoreProductListByUser();
        if (reservedStoreProductListByUser == null) return;
        HotelStoreProductPost post;
        for (Pair<ReservationHotelStoreProductInfo, Integer> p : reservedStoreProductListByUser) {
            if (p != null && p.first != null && p.second > 0) {
                post = new HotelStoreProductPost();
                post.productId = p.first.storeProduct.productId;
                post.quantity = p.second;
                post.productName = p.first.storeProduct.productName;
                post.productType = p.first.storeProduct.productType;
                // The sale price is filled from the type 1 price only. If a product has no such
                // price, cnySalePrice is left as the post's default.
                HotelStoreProductSalePrice price = getRMBPrice(p.first.storeProduct);
                if (price != null) {
                    post.cnySalePrice = price.price;
                }
                req.storeProductPost.add(post);
            }
        }
    }

    /**
     * Clears everything loaded or chosen, including the carried-over selection and the alert tip.
     */
    private void resetState() {
        if (ASMUtils.getInterface("bd831c0b1e4c415985405cc0f8e46dd4", 11) != null) {
            ASMUtils.getInterface("bd831c0b1e4c415985405cc0f8e46dd4", 11).accessFunc(11, new Object[]{}, this);
            return;
        }
        storeProductList.clear();
        sellCountMap.clear();
        selectedPostList.clear();
        alertTipModel.reset();
    }

    @Override
    public ArrayList<ConsumptionFee> getConsumptionFee() {
        if (ASMUtils.getInterface("bd831c0b1e4c415985405cc0f8e46dd4", 12) != null)
            return (ArrayList<ConsumptionFee>) ASMUtils.getInterface("bd831c0b1e4c415985405cc0f8e46dd4", 12).accessFunc(12, new Object[]{}, this);
        ArrayList<ConsumptionFee> consumptionFees = new ArrayList<>();
        List<Pair<ReservationHotelStoreProductInfo, Integer>> reservedStoreProductListByUser = getReservedStoreProductListByUser();
        ConsumptionFee fee;
        HotelStoreProductSalePrice rmbPrice;
        for (Pair<ReservationHotelStoreProductInfo, Integer> p : reservedStoreProductListByUser) {
            if (p == null || p.first == null || p.second == null || p.second <= 0) continue;
            rmbPrice = getRMBPrice(p.first.storeProduct);
            if(rmbPrice == null) continue;

            fee = new ConsumptionFee();
            fee.quantity = p.second;
            fee.amount.price = rmbPrice.price;
            fee.amount.currency =rmbPrice.currency;
            fee.amount.exchange = rmbPrice.exchange;
            // The per-product priceDetailEffect from the response goes along with the fee
            // unchanged.
            fee.priceDetailEffect = p.first.priceDetailEffect;
            consumptionFees.add(fee);
        }
        return consumptionFees;
    }

    @Override
    public String getConsumptionKey() {
        if (ASMUtils.getInterface("bd831c0b1e4c415985405cc0f8e46dd4", 13) != null)
            return (String) ASMUtils.getInterface("bd831c0b1e4c415985405cc0f8e46dd4", 13).accessFunc(13, new Object[]{}, this);
        return "storeProduct";
    }

    @Override
    public FeeInfo getFee(boolean isAvg) {
        if (ASMUtils.getInterface("bd831c0b1e4c415985405cc0f8e46dd4", 14) != null)
            return (FeeInfo) ASMUtils.getInterface("bd831c0b1e4c415985405cc0f8e46dd4", 14).accessFunc(14, new Object[]{new Byte(isAvg ? (byte) 1 : (byte) 0)}, this);
        feeModel.reset();
        List<Pair<ReservationHotelStoreProductInfo, Integer>> reservedStoreProductListByUser = getReservedStoreProductListByUser();
        HotelStoreProductSalePrice rmbPrice;
        for (Pair<ReservationHotelStoreProductInfo, Integer> p : reservedStoreProductListByUser) {
            if (p == null || p.first == null || p.second == null || p.second <= 0)
                continue;

            rmbPrice = getRMBPrice(p.first.storeProduct);
            if (rmbPrice == null) continue;
            feeModel.amount.currency = rmbPrice.currency;
            feeModel.amount.exchange = rmbPrice.exchange;
            // Sums the type 1 price of each selected product, once per selected unit.
            for (int i = 0; i < p.second; i++) {
                // For example, a quantity of 3 at price p calls add(p) three times, so the total
                // grows by three units of p.
                feeModel.amount.price.add(rmbPrice.price);
            }
        }
        return feeModel;
    }

    @Override
    public String getFeeKey() {
        if (ASMUtils.getInterface("bd831c0b1e4c415985405cc0f8e46dd4", 15) != null)
            return (String) ASMUtils.getInterface("bd831c0b1e4c415985405cc0f8e46dd4", 15).accessFunc(15, new Object[]{}, this);
        return "storeProductFee";
    }

    /**
     * Returns the first non-null entry in salePriceList whose type is 3, or null when the product
     * is null or has no such entry.
     */
    public static HotelStoreProductSalePrice getRMBOriginalPrice(HotelStoreProduct product) {
        if (ASMUtils.getInterface("bd831c0b1e4c415985405cc0f8e46dd4", 16) != null)
            return (HotelStoreProductSalePrice) ASMUtils.getInterface("bd831c0b1e4c415985405cc0f8e46dd4", 16).accessFunc(16, new Object[]{product}, null);
        if (product == null) return null;
        for (HotelStoreProductSalePrice price : product.salePriceList) {
            if (price == null) continue;
            if (price.type == 3) { //3 原价
                return price;
            }
        }
        return null;
    }

    /**
     * Returns the first non-null entry in salePriceList whose type is 1. This is the price used
     * for fees and order posts; null means the product is left out of them.
     */
    public static HotelStoreProductSalePrice getRMBPrice(HotelStoreProduct product) {
        if (ASMUtils.getInterface("bd831c0b1e4c415985405cc0f8e46dd4", 17) != null)
            return (HotelStoreProductSalePrice) ASMUtils.getInterface("bd831c0b1e4c415985405cc0f8e46dd4", 17).accessFunc(17, new Object[]{product}, null);
        if (product == null) return null;
        for (HotelStoreProductSalePrice price : product.salePriceList) {
            if (price == null) continue;
            if (price.type == 1) {
                return price;
            }
        }
        return null;
    }

    /**
     * Returns the live tip object, so the caller sees later changes made by resetState and by
     * response handling.
     */
    public AlertTip getAlertTipModel() {
        if (ASMUtils.getInterface("bd831c0b1e4c415985405cc0f8e46dd4", 18) != null)
            return (AlertTip) ASMUtils.getInterface("bd831c0b1e4c415985405cc0f8e46dd4", 18).accessFunc(18, new Object[]{}, this);
        return alertTipModel;
    }

    /**
     * A null or empty list is ignored and leaves the previous selection in place; otherwise the
     * stored selection is replaced by a copy of the list's elements.
     */
    public void setSelectedDataFromPrePage(ArrayList<HotelStoreProductPost> list) {
        if (ASMUtils.getInterface("bd831c0b1e4c415985405cc0f8e46dd4", 19) != null) {
            ASMUtils.getInterface("bd831c0b1e4c415985405cc0f8e46dd4", 19).accessFunc(19, new Object[]{list}, this);
            return;
        }
        if (list == null || list.isEmpty()) return;
        selectedPostList.clear();
        selectedPostList.addAll(list);
    }

    /**
     * Returns the internal list itself, so changes made by the caller affect the stored selection.
     */
    public ArrayList<HotelStoreProductPost> getSelectedDataFromPrePage() {
        if (ASMUtils.getInterface("bd831c0b1e4c415985405cc0f8e46dd4", 20) != null)
            return (ArrayList<HotelStoreProductPost>) ASMUtils.getInterface("bd831c0b1e4c415985405cc0f8e46dd4", 20).accessFunc(20, new Object[]{}, this);
        return selectedPostList;
    }

    /**
     * Display state for the store product notice, written only by the enclosing view model's
     * response handling and reset.
     */
    public static class AlertTip {
        private boolean shouldShow;
        private String tip;

        public boolean isShouldShow() {
            if (ASMUtils.getInterface("239301b55a9b3a4f5111be499fab5967", 1) != null)
                return (Boolean) ASMUtils.getInterface("239301b55a9b3a4f5111be499fab5967", 1).accessFunc(1, new Object[]{}, this);
            return shouldShow;
        }

        /**
         * Called from resetState so that a new response without the flag bit does not keep an
         * earlier tip visible.
         */
        public void reset() {
            if (ASMUtils.getInterface("239301b55a9b3a4f5111be499fab5967", 2) != null) {
                ASMUtils.getInterface("239301b55a9b3a4f5111be499fab5967", 2).accessFunc(2, new Object[]{}, this);
                return;
            }
            shouldShow = false;
            tip = "";
        }

        public String getTip() {
            if (ASMUtils.getInterface("239301b55a9b3a4f5111be499fab5967", 3) != null)
                return (String) ASMUtils.getInterface("239301b55a9b3a4f5111be499fab5967", 3).accessFunc(3, new Object[]{}, this);
            return tip;
        }
    }
}

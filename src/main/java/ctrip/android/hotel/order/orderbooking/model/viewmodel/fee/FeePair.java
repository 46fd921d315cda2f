/*
 * Holds two price view models for one fee, first and second, and offers in-place summing,
 * clearing, sign normalising and a zero test on them.
 */
package ctrip.android.hotel.order.orderbooking.model.viewmodel.fee;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.hotel.viewmodel.hotel.viewmodel.HotelTinyPriceViewModel;

public class FeePair {
    public final HotelTinyPriceViewModel first = new HotelTinyPriceViewModel();
    public final HotelTinyPriceViewModel second = new HotelTinyPriceViewModel();

    /**
     * Adds other's first and second prices into this pair's through price.add; a null other leaves
     * the pair unchanged, and currency fields are not touched.
     */
    public void add(FeePair other) {
        if (ASMUtils.getInterface("813038766105e784df4ffbd30ab4d12b", 1) != null) {
            ASMUtils.getInterface("813038766105e784df4ffbd30ab4d12b", 1).accessFunc(1, new Object[]{other}, this);
            return;
        }
        if (other == null) return;
        first.price.add(other.first.price);
        second.price.add(other.second.price);
    }

    public void clear() {
        if (ASMUtils.getInterface("813038766105e784df4ffbd30ab4d12b", 3) != null) {
            ASMUtils.getInterface("813038766105e784df4ffbd30ab4d12b", 3).accessFunc(3, new Object[]{}, this);
            return;
        }
        first.clean();
        second.clean();
    }

    /**
     * Returns a new pair built by adding this one into a fresh FeePair, then negating any negative
     * priceValue, so -1500 becomes 1500.
     */
    public FeePair toPositive() {
        if (ASMUtils.getInterface("813038766105e784df4ffbd30ab4d12b", 4) != null) {
            return (FeePair) ASMUtils.getInterface("813038766105e784df4ffbd30ab4d12b", 4).accessFunc(4, new Object[]{}, this);
        }
        FeePair pair = new FeePair();
        pair.add(this);
        if (pair.first.price.priceValue < 0)
            pair.first.price.priceValue = -pair.first.price.priceValue;
        if (pair.second.price.priceValue < 0)
            pair.second.price.priceValue = -pair.second.price.priceValue;
        return pair;
    }

    /**
     * Only the first price's priceValue is checked; the second is ignored.
     */
    public boolean isZero() {
        if (ASMUtils.getInterface("813038766105e784df4ffbd30ab4d12b", 5) != null) {
            return (boolean) ASMUtils.getInterface("813038766105e784df4ffbd30ab4d12b", 5).accessFunc(5, new Object[]{}, this);
        }
        long price1 = first.price.priceValue;
        return price1 == 0;
    }
}

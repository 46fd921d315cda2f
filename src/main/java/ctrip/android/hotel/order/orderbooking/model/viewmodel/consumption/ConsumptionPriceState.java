/*
 * Holds the mutable display state of one fee: primary and secondary prices, a price-detail effect,
 * an enabled flag, and a display type and count. resetState restores all of these to defaults, and
 * the constructor runs it too.
 */
package ctrip.android.hotel.order.orderbooking.model.viewmodel.consumption;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.hotel.model.model.HotelTinyPrice;
import ctrip.android.hotel.model.model.PriceDetailEffect;

//consumption：消耗
public class ConsumptionPriceState {
    public HotelTinyPrice tinyPrice = new HotelTinyPrice();
    public HotelTinyPrice secondaryTinyPrice = new HotelTinyPrice();
    public PriceDetailEffect priceDetailEffect = new PriceDetailEffect();

    public boolean enabled = true;
    public int displayType = 0;
    public int displayCount = 0;
    /**
     * The constructor's reset replaces the field initializers' objects with new ones, and it is
     * also forwarded when a handler is registered for index 1.
     */
    public ConsumptionPriceState() {
        resetState();
    }
    public void resetState() {
        if (ASMUtils.getInterface("01479f59f87f3fbb1be8359acca00e37", 1) != null) {
            ASMUtils.getInterface("01479f59f87f3fbb1be8359acca00e37", 1).accessFunc(1, new Object[0], this);
            return;
        }
        // New objects are assigned rather than the old ones cleared, so references taken earlier
        // keep their old values.
        tinyPrice = new HotelTinyPrice();
        secondaryTinyPrice = new HotelTinyPrice();
        enabled = true;
        priceDetailEffect = new PriceDetailEffect();
        displayType = 0;
        displayCount = 0;
    }
}

package ctrip.android.hotel.order.orderbooking.model.viewmodel.consumption;

import java.util.ArrayList;

/**
 * Supplies a key, used to deduplicate items and look them up, and that key's fee states.
 */
public interface ConsumptionItem {
    ArrayList<ConsumptionPriceState> getConsumptionFee();
    String getConsumptionKey();
}

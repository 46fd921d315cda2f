/*
 * Converts the server's price models (HotelTinyPrice, AmountType, HotelTinyPriceModel) into one
 * price view model and back, and sums price lists. Every conversion builds a new PriceType from
 * the source's priceValue, so a view model never shares its PriceType with its source. Null inputs
 * give a zero price with empty currency and exchange.
 */
package ctrip.android.hotel.viewmodel.hotel.viewmodel;

import java.util.List;

import ctrip.android.hotel.model.model.AmountType;
import ctrip.android.hotel.model.model.HotelTinyPrice;
import ctrip.android.hotel.model.model.HotelTinyPriceModel;
import ctrip.business.handle.PriceType;

/**
 * A price as the screens show it: amount, currency code and exchange rate.
 */
public class HotelTinyPriceViewModel {

    public PriceType price = new PriceType();
    public String currency = "";
    public String exchange = "";

    /**
     * The three changeModel overloads read the same three fields; a null source returns a fresh
     * model with price 0 and empty strings.
     */
    public static HotelTinyPriceViewModel changeModel(HotelTinyPrice source) {
        HotelTinyPriceViewModel model = new HotelTinyPriceViewModel();
        if (source != null) {
            model.set(source.price, source.currency, source.exchange);
        }
        return model;
    }

    public static HotelTinyPriceViewModel changeModel(AmountType source) {
        HotelTinyPriceViewModel model = new HotelTinyPriceViewModel();
        if (source != null) {
            model.set(source.price, source.currency, source.exchange);
        }
        return model;
    }

    public static HotelTinyPriceViewModel changeModel(HotelTinyPriceModel source) {
        HotelTinyPriceViewModel model = new HotelTinyPriceViewModel();
        if (source != null) {
            model.set(source.price, source.currency, source.exchange);
        }
        return model;
    }

    /** The view model back as the server's price model. */
    public static HotelTinyPrice changeModel(HotelTinyPriceViewModel source) {
        HotelTinyPrice model = new HotelTinyPrice();
        if (source != null) {
            // A null price becomes 0, while currency and exchange are copied as they are, null
            // included.
            model.price = new PriceType(source.price == null ? 0 : source.price.priceValue);
            model.currency = source.currency;
            model.exchange = source.exchange;
        }
        return model;
    }

    /** Sums the prices of the list; currency and exchange come from its first entry. */
    public static HotelTinyPriceViewModel changeListModel(List<HotelTinyPrice> list) {
        HotelTinyPriceViewModel model = new HotelTinyPriceViewModel();
        if (list == null || list.isEmpty()) {
            return model;
        }
        // The first entry supplies currency and exchange even when its own price is null and it
        // adds nothing; e.g. prices 100 and 200 give 300 in the first entry's currency.
        model.currency = list.get(0).currency;
        model.exchange = list.get(0).exchange;
        for (HotelTinyPrice item : list) {
            if (item != null && item.price != null) {
                model.price.add(item.price);
            }
        }
        return model;
    }

    public void copy(HotelTinyPriceViewModel other) {
        if (other == null) {
            // A null source resets this model instead of leaving the old values in place.
            clean();
            return;
        }
        set(other.price, other.currency, other.exchange);
    }

    public void clean() {
        price = new PriceType();
        currency = "";
        exchange = "";
    }

    private void set(PriceType sourcePrice, String sourceCurrency, String sourceExchange) {
        // The new PriceType carries only the value, and null strings become "", so readers of
        // currency and exchange never meet null.
        price = new PriceType(sourcePrice == null ? 0 : sourcePrice.priceValue);
        currency = sourceCurrency == null ? "" : sourceCurrency;
        exchange = sourceExchange == null ? "" : sourceExchange;
    }
}

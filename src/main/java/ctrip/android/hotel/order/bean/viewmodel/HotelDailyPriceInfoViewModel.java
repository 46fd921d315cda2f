/*
 * Maps one daily price record into a view model for display, copying its currency, exchange,
 * price, check-in date, meal-offer date and breakfast details; changeModel builds a new instance
 * on each call.
 */
package ctrip.android.hotel.order.bean.viewmodel;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.hotel.model.model.HotelDailyTinyPrice;
import ctrip.business.ViewModel;
import ctrip.business.handle.PriceType;

public class HotelDailyPriceInfoViewModel extends ViewModel {
    public String breakfastRemark = "";
    public String checkInDate = "";
    public String currency = "";
    public String exchange = "";
    public PriceType amount = new PriceType();
    public String mealOfferDate = "";
    public int isBreakfast = 0;
    public int type = 0;

    /**
     * When ASMUtils has a registered patch interface, the call is handed to it and its result
     * returned. A null input yields an instance with empty strings, zero flags and a fresh
     * PriceType. type is never set here and stays 0. amount receives the source's price object
     * itself, so the two share one PriceType.
     */
    public static HotelDailyPriceInfoViewModel changeModel(HotelDailyTinyPrice hotelDailyTinyPrice) {
        if (ASMUtils.getInterface("2c4cc3caa4636659daddb69cee2628eb", 1) != null) {
            return (HotelDailyPriceInfoViewModel) ASMUtils.getInterface("2c4cc3caa4636659daddb69cee2628eb", 1).accessFunc(1, new Object[]{hotelDailyTinyPrice}, null);
        }
        HotelDailyPriceInfoViewModel hotelDailyPriceInfoViewModel = new HotelDailyPriceInfoViewModel();
        if (hotelDailyTinyPrice != null) {
            hotelDailyPriceInfoViewModel.currency = hotelDailyTinyPrice.currency;
            hotelDailyPriceInfoViewModel.amount = hotelDailyTinyPrice.price;
            hotelDailyPriceInfoViewModel.checkInDate = hotelDailyTinyPrice.checkInDate;
            hotelDailyPriceInfoViewModel.breakfastRemark = hotelDailyTinyPrice.breakfastRemark;
            hotelDailyPriceInfoViewModel.exchange = hotelDailyTinyPrice.exchange;
            hotelDailyPriceInfoViewModel.mealOfferDate = hotelDailyTinyPrice.mealOfferDate;
            hotelDailyPriceInfoViewModel.isBreakfast = hotelDailyTinyPrice.isBreakfast;
        }
        return hotelDailyPriceInfoViewModel;
    }
}

/*
 * Totals the price of selected add-on options and stores each category's subtotal on the category
 * itself. For every option in every category, the unit amount is multiplied by selectedCount and
 * added to three running totals. Only the per-category subtotal is written back; the grand totals
 * are returned.
 */
package ctrip.android.hotel.order.bean.viewmodel;

import ctrip.android.hotel.viewmodel.hotel.viewmodel.HotelTinyPriceViewModel;
import ctrip.business.ViewModel;

import java.util.ArrayList;
import java.util.Iterator;

public class HotelOptionInfViewModel extends ViewModel {
    public HotelAdditionalOptionViewModel hotelOptionInformation = new HotelAdditionalOptionViewModel();
    public int selectedCount = 0;
    public String customerRemark = "";

    /**
     * Returns two entries. Index 0 is the grand total in the options' own currency, and index 1 is
     * the total of the CNY amounts. Each currency field holds the code of the last selected option
     * visited.
     */
    public static ArrayList<HotelTinyPriceViewModel> selectHotelOption(ArrayList<HotelOptionCatetoryViewModel> categoryList) {
        ArrayList<HotelTinyPriceViewModel> resultList = new ArrayList<>();
        HotelTinyPriceViewModel totalPrice = new HotelTinyPriceViewModel();
        HotelTinyPriceViewModel totalCnyPrice = new HotelTinyPriceViewModel();
        Iterator<HotelOptionCatetoryViewModel> categoryIterator = categoryList.iterator();
        while (categoryIterator.hasNext()) {
            HotelOptionCatetoryViewModel category = categoryIterator.next();
            HotelTinyPriceViewModel categoryPrice = new HotelTinyPriceViewModel();
            Iterator<HotelOptionInfViewModel> optionIterator = category.optionInfoList.iterator();
            while (optionIterator.hasNext()) {
                HotelOptionInfViewModel option = optionIterator.next();
                // Unselected options add nothing; an option with amount 50 and selectedCount 2
                // adds 100.
                if (option.selectedCount > 0) {
                    totalPrice.price.priceValue += option.hotelOptionInformation.amount.priceValue * option.selectedCount;
                    totalPrice.currency = option.hotelOptionInformation.currencyCode;
                    totalCnyPrice.price.priceValue += option.hotelOptionInformation.cNYAmount.priceValue * option.selectedCount;
                    totalCnyPrice.currency = "RMB";
                    categoryPrice.price.priceValue += option.hotelOptionInformation.amount.priceValue * option.selectedCount;
                    categoryPrice.currency = option.hotelOptionInformation.currencyCode;
                }
            }
            // Assigned for every category, so a category with nothing selected gets a fresh
            // default-valued subtotal.
            category.totalCategoryAmount = categoryPrice;
        }
        resultList.add(totalPrice);
        resultList.add(totalCnyPrice);
        return resultList;
    }

    /**
     * On any exception this prints the trace and returns null, so callers need a null check.
     */
    public HotelOptionInfViewModel clone() {
        try {
            return (HotelOptionInfViewModel) super.clone();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}

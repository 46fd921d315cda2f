package ctrip.android.hotel.viewmodel.hotel.viewmodel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import ctrip.android.hotel.model.WiseHotelInfo;
import ctrip.business.handle.PriceType;

/**
 * One hotel row of a hotel list.
 */
public class WiseHotelInfoViewModel implements Serializable {

    public HotelBasicInfoViewModel hotelBasicInfo = new HotelBasicInfoViewModel();
    public PriceType avgPrice = new PriceType();

    /** The average price per night as shown, e.g. "368" or "368.5". */
    public String getAvgPriceValueForDisplay() {
        return avgPrice.getPriceValueForDisplay();
    }

    /** One view model per hotel, in the same order; null entries are skipped. */
    public static ArrayList<WiseHotelInfoViewModel> transResponseModelToViewModelList(List<WiseHotelInfo> hotels) {
        ArrayList<WiseHotelInfoViewModel> result = new ArrayList<>();
        if (hotels == null) {
            return result;
        }
        for (WiseHotelInfo hotel : hotels) {
            if (hotel == null) {
                continue;
            }
            WiseHotelInfoViewModel viewModel = new WiseHotelInfoViewModel();
            viewModel.hotelBasicInfo.hotelID = hotel.hotelID;
            viewModel.hotelBasicInfo.hotelName = hotel.hotelName;
            if (hotel.avgPrice != null) {
                viewModel.avgPrice = hotel.avgPrice;
            }
            result.add(viewModel);
        }
        return result;
    }
}

/*
 * Wraps a HotelOptionTicketModel: each factory creates the wrapper and fills optionTicketModel
 * through the HotelOptionTicketModel factory of the same name, passing the arguments through
 * unchanged. As elsewhere, an installed hot-fix patch takes over the call first.
 */
package ctrip.android.hotel.order.bean.viewmodel;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.hotel.model.model.HotelOptionInformation;
import ctrip.android.personinfo.passenger.model.CtripPassengerModel;
import ctrip.business.ViewModel;

import java.util.ArrayList;
import java.util.HashMap;

public class HotelOptionViewModel extends ViewModel {
    /**
     * The default empty model is replaced by whichever factory builds this wrapper.
     */
    public HotelOptionTicketModel optionTicketModel = new HotelOptionTicketModel();

    public static HotelOptionViewModel changeModel(HotelOptionInformation hotelOptionInformation) {
        if (ASMUtils.getInterface("6232a6f3844af0238c591d3f231b3419", 1) != null) {
            return (HotelOptionViewModel) ASMUtils.getInterface("6232a6f3844af0238c591d3f231b3419", 1).accessFunc(1, new Object[]{hotelOptionInformation}, null);
        }
        HotelOptionViewModel hotelOptionViewModel = new HotelOptionViewModel();
        // Fresh build: itemValue is reset to "-1" and the ticket person list starts empty.
        hotelOptionViewModel.optionTicketModel = HotelOptionTicketModel.changeModel(hotelOptionInformation);
        return hotelOptionViewModel;
    }

    public static HotelOptionViewModel changeModelEx(HotelOptionInformation hotelOptionInformation, HashMap<String, ArrayList<CtripPassengerModel>> ticketPersonMap) {
        if (ASMUtils.getInterface("6232a6f3844af0238c591d3f231b3419", 2) != null) {
            return (HotelOptionViewModel) ASMUtils.getInterface("6232a6f3844af0238c591d3f231b3419", 2).accessFunc(2, new Object[]{hotelOptionInformation, ticketPersonMap}, null);
        }
        HotelOptionViewModel hotelOptionViewModel = new HotelOptionViewModel();
        // Build that keeps itemValue and takes the person list from ticketPersonMap.
        hotelOptionViewModel.optionTicketModel = HotelOptionTicketModel.changeModelEx(hotelOptionInformation, ticketPersonMap);
        return hotelOptionViewModel;
    }
}

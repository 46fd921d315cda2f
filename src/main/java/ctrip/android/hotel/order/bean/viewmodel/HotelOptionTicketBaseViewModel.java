/*
 * Holds ticket option data with no behaviour: person count, tickets per holder, support type,
 * chosen passengers and the integers in requiredInfo.
 */
package ctrip.android.hotel.order.bean.viewmodel;

import ctrip.android.personinfo.passenger.model.CtripPassengerModel;
import ctrip.business.ViewModel;

import java.util.ArrayList;

public class HotelOptionTicketBaseViewModel extends ViewModel {
    public int personNum;
    public int ticketNumPerHolder;
    public String supportType;
    public ArrayList<CtripPassengerModel> ticketPersonList = new ArrayList<>();
    public ArrayList<Integer> requiredInfo = new ArrayList<>();
}

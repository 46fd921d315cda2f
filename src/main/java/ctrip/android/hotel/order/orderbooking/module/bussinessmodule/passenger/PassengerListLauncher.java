/*
 * Opens the passenger picker for the booking page, either as a native HotelPersonListFragment or
 * as an H5 page, and prepares the passenger lists it shows. Passengers come from the view model's
 * check-in map, which is keyed by room number starting at 1. Guests with an empty nameFinal, or
 * rejected by PassengerFilter.isSlashName, are left out, and guests without a positive inforID get
 * negative temporary IDs. The all-rooms mode lists guests from rooms 1 up to the room quantity;
 * the per-room mode lists one room and passes the other rooms' guests as a blacklist. Each method
 * first checks ASMUtils.getInterface for a handler at its own index and delegates when one exists.
 */
package ctrip.android.hotel.order.orderbooking.module.bussinessmodule.passenger;

import android.os.Bundle;
import android.util.Base64;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.env.Env;
import ctrip.android.basebusiness.fragment.CtripFragmentExchangeController;
import ctrip.android.hotel.monitor.logubt.HotelActionLogUtil;
import ctrip.android.hotel.order.orderbooking.model.OrderBookingContext;
import ctrip.android.hotel.order.orderbooking.model.viewmodel.OrderBookingViewModel;
import ctrip.android.hotel.order.orderbooking.model.viewmodel.checkinfo.RoomCheckInInfo;
import ctrip.android.hotel.order.orderbooking.view.OrderBookingActivity;
import ctrip.android.hotel.order.widget.HotelPersonListFragment;
import ctrip.android.hotel.order.widget.PassengerChecker;
import ctrip.android.hotel.view.common.tools.HotelUtils;
import ctrip.android.personinfo.passenger.model.CtripPassengerModel;
import ctrip.foundation.util.Cloner;
import ctrip.foundation.util.StringUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

class PassengerListLauncher {

    private OrderBookingContext holder;

    /**
     * Captured once at construction, so a room quantity model set on the check info model later is
     * not seen here.
     */
    private RoomCheckInInfo roomQuantityViewModel;

    /**
     * Attached to every fragment this class opens, so picks made in the list are reported to it.
     */
    private PassengerChecker operateListener;

    public PassengerListLauncher(OrderBookingContext bookingContext, PassengerChecker passengerChecker)
    {
        holder = bookingContext;
        // The constructor already reads the view model, so the context must carry it before
        // construction.
        roomQuantityViewModel = getViewModel().getCheckInfoModel().getRoomQuantityInfoViewModel();
        operateListener = passengerChecker;
    }

    public void openPassengerListH5(boolean forRoom, int roomIndex)
    {
        if(ASMUtils.getInterface("c486221595483ff43fd0283d70ea884e", 1) != null)
        {
            ASMUtils.getInterface("c486221595483ff43fd0283d70ea884e", 1).accessFunc(1, new Object[] {new Byte(forRoom ? (byte) 1 : (byte) 0), roomIndex}, this);
            return;
        }
        // The host depends on whether the app runs in the production environment. The path is the
        // same in both.
        String pageUrl = (Env.isProductEnv() ? "https://m.booking.example" : "https://m.test.booking.example") + "/webapp/bnb/passengerlist";
        // With forRoom set, that room's passengers are preselected and the other rooms' passengers
        // are disabled. Without it, passengers from all counted rooms are listed and none are
        // disabled.
        ArrayList statePassengers = (ArrayList)(forRoom ? getPassengersForRoom(roomIndex) : getSelectablePassengers());
        ArrayList disabledPassengers = (ArrayList)(forRoom ? getBlacklistPassengers(roomIndex) : new ArrayList());
        // The all-rooms mode takes its limit from the captured room quantity model; the per-room
        // mode takes it from the view model's own room quantity.
        int maxCount = !forRoom ? roomQuantityViewModel.getRoomQuantity() : getViewModel().getRoomQuantity();
        // hotel_type is 1 only for a non-special region opened for all rooms. Example: a special
        // region, or any per-room launch, gives 2.
        int hotelType = 2;
        if(!getViewModel().isSpecialRegion() && !forRoom)
            hotelType = 1;
        try
        {
            JSONObject params = new JSONObject();
            params.put("max_count", Integer.valueOf(maxCount));
            params.put("hotel_type", Integer.valueOf(hotelType));
            params.put("state", buildStateJson(statePassengers));
            params.put("disabled", buildDisabledJson(disabledPassengers));
            // The params JSON is encoded as UTF-8 bytes, Base64-encoded, and appended as the
            // params query value.
            String paramsJson = params.toJSONString();
            byte paramsBytes[] = paramsJson.getBytes("utf-8");
            String encodedParams = Base64.encodeToString(paramsBytes, Base64.CRLF);
            String url = pageUrl + "?params=" + encodedParams;
            HotelUtils.goToH5Container(getActivity(), url);
        }
        catch(Exception exception)
        {
            // Any failure while building or encoding the params abandons the launch, and no page
            // opens.
            return;
        }
        return;
    }


    public void openPassengerList() {
        if (ASMUtils.getInterface("c486221595483ff43fd0283d70ea884e", 2) != null) {
            ASMUtils.getInterface("c486221595483ff43fd0283d70ea884e", 2).accessFunc(2, new Object[0], this);
            return;
        }
        HotelActionLogUtil.logCode("c_address_book_item");
        // The limit here comes from the captured room quantity model, unlike
        // openPassengerListForRoom, which uses the view model's room quantity.
        int roomQuantity = roomQuantityViewModel.getRoomQuantity();
        Bundle bundle = new Bundle();
        ArrayList passengers = getSelectablePassengers();
        bundle.putSerializable("PersonList", passengers);
        bundle.putInt("limitNum", roomQuantity);
        bundle.putBoolean("isSpecia", getViewModel().isSpecialRegion());
        bundle.putInt("guestType", getViewModel().getBasicInfoModel().getGuestType());
        bundle.putBoolean("isEnglishPassenger", getViewModel().isOverseasOrForeign());

        showPassengerFragment(bundle);

    }

    public void openPassengerListForRoom(int roomIndex) {
        if (ASMUtils.getInterface("c486221595483ff43fd0283d70ea884e", 3) != null) {
            ASMUtils.getInterface("c486221595483ff43fd0283d70ea884e", 3).accessFunc(3, new Object[] {roomIndex}, this);
            return;
        }
        Bundle bundle = new Bundle();
        ArrayList roomPassengers = getPassengersForRoom(roomIndex);
        bundle.putSerializable("PersonList", roomPassengers);
        ArrayList blacklistPassengers = getBlacklistPassengers(roomIndex);
        bundle.putSerializable("BlackPersonList", blacklistPassengers);
        bundle.putInt("limitNum", getViewModel().getRoomQuantity());
        bundle.putBoolean("isSpecia", getViewModel().isSpecialRegion());
        bundle.putInt("guestType", getViewModel().getBasicInfoModel().getGuestType());
        bundle.putBoolean("isEnglishPassenger", getViewModel().isOverseasOrForeign());
        // BusinessType is set only for the per-room picker.
        bundle.putInt("BusinessType", 302);
        showPassengerFragment(bundle);
    }


    private void showPassengerFragment(Bundle bundle)
    {
        if(ASMUtils.getInterface("c486221595483ff43fd0283d70ea884e", 4) != null)
        {
            ASMUtils.getInterface("c486221595483ff43fd0283d70ea884e", 4).accessFunc(4, new Object[] {
                bundle
            }, this);
            return;
        }
        // A null bundle shows nothing.
        if(bundle != null)
        {
            HotelPersonListFragment personListFragment = HotelPersonListFragment.getNewInstance(bundle);
            personListFragment.setOnPersonOperateInterface(operateListener);
            // The fragment is added through the activity's support fragment manager into the
            // container id, under the fragment's own tag.
            CtripFragmentExchangeController.addFragment(getActivity().getSupportFragmentManager(), personListFragment, 0x1020002, personListFragment.getTagName());
        }
    }



    public ArrayList<CtripPassengerModel> getSelectablePassengers(){
        // Declared before the handler check. It starts at -1 and decreases once for each unsaved
        // guest across all rooms. Example: two unsaved guests in room 1 and one in room 2 get -1,
        // -2 and -3, in map iteration order.
        int negativeId = -1;
        if (ASMUtils.getInterface("c486221595483ff43fd0283d70ea884e", 5) != null)
            return (ArrayList) ASMUtils.getInterface("c486221595483ff43fd0283d70ea884e", 5).accessFunc(5, new Object[0], this);
        ArrayList<CtripPassengerModel> passengers = new ArrayList<CtripPassengerModel>();
        Iterator<Map.Entry<Integer, ArrayList<CtripPassengerModel>>> iterator = getViewModel().getCheckInPeopleMap().entrySet().iterator();
        do {
            do {
                if (!iterator.hasNext())
                    break;
                Map.Entry<Integer, ArrayList<CtripPassengerModel>> entry = iterator.next();
                int roomIndex = entry.getKey().intValue();//第几间房
                // Only keys 1 to the room quantity count. Example: with quantity 2 and keys 1, 2
                // and 3, room 3 is skipped.
                if (roomIndex > 0 && roomIndex <= (roomQuantityViewModel.getRoomQuantity()))
                {
                    List<CtripPassengerModel> checkInPeopleModelList = getViewModel().getCheckInPeopleMap().get(roomIndex);
                    Iterator<CtripPassengerModel> passengerIterator;
                    if (checkInPeopleModelList != null)
                        passengerIterator = checkInPeopleModelList.iterator();
                    else
                        passengerIterator = null;
                    while (passengerIterator != null && passengerIterator.hasNext())
                    {
                        CtripPassengerModel ctripPassengerModel = passengerIterator.next();
                        // Reads passengerExtendModel without a null check, so each guest in the
                        // map must have one.
                        if (!StringUtil.emptyOrNull(ctripPassengerModel.passengerExtendModel.nameFinal)
                                && !PassengerFilter.isSlashName(ctripPassengerModel, getViewModel().isOverseasOrForeign()))
                        {
                            // The clone is taken first, so the name rewrite below changes only the
                            // copy. The temporary ID is written to both the copy and the original.
                            CtripPassengerModel passengerCopy = (CtripPassengerModel)new Cloner().clone(ctripPassengerModel);
                            if (passengerCopy.inforID <= 0) {
                                // Example: nameFinal "SMITH/JOHN", as a valid English name,
                                // becomes nameEN, has its split names set, and loses nameCN.
                                if (HotelUtils.isValiedEnName(passengerCopy.passengerExtendModel.nameFinal)) {
                                    passengerCopy.nameEN = passengerCopy.passengerExtendModel.nameFinal;
                                    HotelUtils.setEnglishSplitName(passengerCopy, passengerCopy.nameEN);
                                    passengerCopy.nameCN = "";
                                } else {
                                    passengerCopy.nameEN = "";
                                }
                                 /**更新外部人员模型*/
                                passengerCopy.inforID = negativeId;
                                ctripPassengerModel.inforID = negativeId;
                                negativeId--;
                            }
                            ((ArrayList) (passengers)).add(passengerCopy);
                        }
                    }
                }
            } while (true);
            // Reached once the entry iterator is exhausted, so the outer loop body runs only once.
            return ((ArrayList) (passengers));
        } while (true);
    }

    /**
     * Unlike getSelectablePassengers, this rewrites names and IDs on the original guest before
     * cloning, so the view model keeps those changes. Its ID counter restarts at -1 on each call,
     * so temporary IDs are unique only within the room.
     */
    public ArrayList<CtripPassengerModel> getPassengersForRoom(int roomIndex)
    {
        if(ASMUtils.getInterface("c486221595483ff43fd0283d70ea884e", 6) != null)
            return (ArrayList)ASMUtils.getInterface("c486221595483ff43fd0283d70ea884e", 6).accessFunc(6, new Object[] {
                roomIndex
            }, this);
        ArrayList passengers = new ArrayList();
        ArrayList roomPassengers = (ArrayList)getViewModel().getCheckInPeopleMap().get(Integer.valueOf(roomIndex));
        if(roomPassengers != null)
        {
            Iterator iterator = roomPassengers.iterator();
            int nextNegativeId = -1;
            do
            {
                if(!iterator.hasNext())
                    break;
                CtripPassengerModel passenger = (CtripPassengerModel)iterator.next();
                if(StringUtil.emptyOrNull(passenger.passengerExtendModel.nameFinal) || PassengerFilter.isSlashName(passenger, getViewModel().isOverseasOrForeign()))
                    continue;
                if(passenger.inforID <= 0)
                {
                    if(HotelUtils.isValiedEnName(passenger.passengerExtendModel.nameFinal))
                    {
                        passenger.nameEN = passenger.passengerExtendModel.nameFinal;
                        HotelUtils.setEnglishSplitName(passenger, passenger.nameEN);
                        passenger.nameCN = "";
                    } else
                    {
                        passenger.nameEN = "";
                    }
                    // Post-decrement: the first unsaved guest gets -1 and the next gets -2.
                    passenger.inforID = nextNegativeId--;
                }
                passengers.add((CtripPassengerModel)(new Cloner()).clone(passenger));
            } while(true);
        }
        return passengers;
    }

    private ArrayList<CtripPassengerModel> getBlacklistPassengers(int roomIndex)
    {
        if(ASMUtils.getInterface("c486221595483ff43fd0283d70ea884e", 7) != null)
            return (ArrayList)ASMUtils.getInterface("c486221595483ff43fd0283d70ea884e", 7).accessFunc(7, new Object[] {
                roomIndex
            }, this);
        ArrayList passengers = new ArrayList();
        for(Iterator<Map.Entry<Integer, ArrayList<CtripPassengerModel>>> iterator = getViewModel().getCheckInPeopleMap().entrySet().iterator(); iterator.hasNext();)
        {
            Map.Entry<Integer, ArrayList<CtripPassengerModel>> entry = iterator.next();
            // Every room key above 0 except roomIndex is included, with no upper bound from the
            // room quantity. These passengers are cloned without renaming or renumbering.
            if(entry.getKey().intValue() != roomIndex && entry.getKey().intValue() > 0)
            {
                ArrayList roomPassengers = (ArrayList)getViewModel().getCheckInPeopleMap().get(entry.getKey());
                if(roomPassengers != null)
                {
                    for(Iterator passengerIterator = roomPassengers.iterator(); passengerIterator.hasNext();)
                    {
                        CtripPassengerModel passenger = (CtripPassengerModel)passengerIterator.next();
                        // Uses the same name filters as the other lists, so the blacklist matches
                        // what the picker would show.
                        if(!StringUtil.emptyOrNull(passenger.passengerExtendModel.nameFinal) && !PassengerFilter.isSlashName(passenger, getViewModel().isOverseasOrForeign()))
                            passengers.add((CtripPassengerModel)(new Cloner()).clone(passenger));
                    }
                }
            }
        }

        return passengers;
    }

    /**
     * Turns each non-null passenger into {"id": inforID, "type": card type}. Nulls are skipped, so
     * the array can be shorter than the list. idCardChildModel is read without a null check.
     */
    private JSONArray buildStateJson(List<CtripPassengerModel> list)
    {
        if(ASMUtils.getInterface("c486221595483ff43fd0283d70ea884e", 8) != null)
            return (JSONArray)ASMUtils.getInterface("c486221595483ff43fd0283d70ea884e", 8).accessFunc(8, new Object[] {
                list
            }, this);
        JSONArray passengersJson = new JSONArray();
        int count = list.size();
        for(int i = 0; i < count; i++)
        {
            JSONObject passengerJson = new JSONObject();
            CtripPassengerModel passenger = list.get(i);
            if(passenger != null)
            {
                passengerJson.put("id", Integer.valueOf(passenger.inforID));
                passengerJson.put("type", Integer.valueOf(passenger.idCardChildModel.iDCardType));
                passengersJson.add(passengerJson);
            }
        }

        return passengersJson;
    }

    /**
     * Produces only the IDs. Blacklisted guests are not renumbered, so an unsaved guest carries
     * whatever inforID it already holds, including a temporary one written by an earlier call.
     */
    private JSONArray buildDisabledJson(List<CtripPassengerModel> list)
    {
        if(ASMUtils.getInterface("c486221595483ff43fd0283d70ea884e", 9) != null)
            return (JSONArray)ASMUtils.getInterface("c486221595483ff43fd0283d70ea884e", 9).accessFunc(9, new Object[] {
                list
            }, this);
        JSONArray passengersJson = new JSONArray();
        int count = list.size();
        for(int i = 0; i < count; i++)
        {
            CtripPassengerModel passenger = list.get(i);
            if(passenger != null)
            {
                passengersJson.add(Integer.valueOf(passenger.inforID));
            }
        }

        return passengersJson;
    }

    /**
     * Reads the context on every call rather than keeping a copy.
     */
    private OrderBookingViewModel getViewModel()
    {
        if(ASMUtils.getInterface("c486221595483ff43fd0283d70ea884e", 10) != null)
            return (OrderBookingViewModel)ASMUtils.getInterface("c486221595483ff43fd0283d70ea884e", 10).accessFunc(10, new Object[0], this);
        else
            return holder.viewModel;
    }

    private OrderBookingActivity getActivity()
    {
        if(ASMUtils.getInterface("c486221595483ff43fd0283d70ea884e", 11) != null)
            return (OrderBookingActivity)ASMUtils.getInterface("c486221595483ff43fd0283d70ea884e", 11).accessFunc(11, new Object[0], this);
        else
            return holder.activity;
    }
}

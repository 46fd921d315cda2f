/*
 * Helpers for the people on a ticket option: they fill the ticket person list from the order's
 * room guests, and they open the passenger picker or editor. fillPassengerList seeds an empty list
 * from baseCacheBean.passengerMap, room by room, up to tbv.personNum people, and gives negative
 * ids to guests without a positive one. resolveSupportType turns the support type string and the
 * required info list into an int flag set. openPassengerPicker and openPassengerEditor put the
 * flags, the current list and a cookie bundle with positions into an Intent, which is sent through
 * Bus to the pick or edit route.
 */
package ctrip.android.hotel.order.view.option;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.bus.Bus;
import ctrip.android.hotel.model.model.HotelOptionInformation;
import ctrip.android.hotel.monitor.logubt.HotelActionLogUtil;
import ctrip.android.hotel.order.bean.BaseHotelOrderCacheBean;
import ctrip.android.hotel.order.bean.viewmodel.HotelOptionTicketBaseViewModel;
import ctrip.android.hotel.order.orderfill.common.InsurancePassengerUtils;
import ctrip.android.hotel.view.common.tools.HotelUtils;
import ctrip.android.personinfo.passenger.model.CtripPassengerModel;
import ctrip.foundation.util.StringUtil;

import java.util.ArrayList;

public class TicketPassengerPicker extends OptionBaseView<HotelOptionInformation> {

    /**
     * Returns at once for a Kezhan order; an existing non-empty list is left as it is, so seeding
     * happens only on the first call with an empty list.
     */
    public void fillPassengerList(ArrayList<CtripPassengerModel> ticketPersonList,
                                  HotelOptionTicketBaseViewModel tbv, BaseHotelOrderCacheBean baseCacheBean) {
        if (ASMUtils.getInterface("b3ecd200f918c8d18c1060fdf5d6eb9e", 1) != null) {
            ASMUtils.getInterface("b3ecd200f918c8d18c1060fdf5d6eb9e", 1).accessFunc(1, new Object[]{ticketPersonList, tbv, baseCacheBean}, this);
            return;
        }
        boolean isKeZhan = HotelUtils.isH5Kezhan(baseCacheBean.messageTitle);
        if (isKeZhan) {
            return;
        }
        int count = 0;
        int defaultId = -1;
        if (ticketPersonList.isEmpty()) {
            // Rooms are keyed 1 to roomCount in passengerMap; a room without a list is skipped.
            for (int room = 1; room <= baseCacheBean.roomCount; room++) {
                ArrayList<CtripPassengerModel> passengerList = baseCacheBean.passengerMap.get(room);
                if (passengerList == null) {
                    continue;
                }
                for (CtripPassengerModel passenger : passengerList) {
                    if (passenger == null) {
                        continue;
                    }
                    // Once personNum people are added the loop keeps going but adds nothing, so a
                    // personNum of 0 adds no one.
                    if (count >= tbv.personNum) {
                        continue;
                    }
                    CtripPassengerModel copy = InsurancePassengerUtils.copyPassenger(passenger);
                    // Ids are set on the copy: two guests with inforID 0 get -1 and -2, so each
                    // has a distinct id; the counter also moves for guests later dropped for
                    // having no name.
                    if (copy.inforID <= 0) {
                        copy.inforID = defaultId;
                        defaultId--;
                    }
                    // Only a guest with a Chinese or English name is added and counted.
                    if (!TextUtils.isEmpty(copy.nameCN) || !TextUtils.isEmpty(copy.nameEN)) {
                        ticketPersonList.add(copy);
                        count++;
                    }
                }
            }
        }
        tbv.personNum = Math.max(count, tbv.personNum);
    }

    public static int parseSupportType(String supportTypeString) {
        if (ASMUtils.getInterface("b3ecd200f918c8d18c1060fdf5d6eb9e", 2) != null) {
            return (int) ASMUtils.getInterface("b3ecd200f918c8d18c1060fdf5d6eb9e", 2).accessFunc(2, new Object[]{supportTypeString}, null);
        }
        // Bit 32 is always set, and a null or empty string adds 4 to give 36; each "0" token adds
        // 1 and each "1" adds 2, and any other token is ignored, so "0|1" gives 35 and "2" gives
        // 32.
        int personInfoType = 32;
        if (StringUtil.emptyOrNull(supportTypeString)) {
            personInfoType = 36;
        } else {
            String[] typeStringArray = supportTypeString.split("\\|");
            for (int i = 0; i < typeStringArray.length; i++) {
                if ("0".equals(typeStringArray[i])) {
                    personInfoType |= 1;
                }
                if ("1".equals(typeStringArray[i])) {
                    personInfoType |= 2;
                }
            }
        }
        return personInfoType;
    }

    public static int resolveSupportType(String supportTypeString, ArrayList<Integer> requiredInfoList) {
        if (ASMUtils.getInterface("b3ecd200f918c8d18c1060fdf5d6eb9e", 3) != null) {
            return (int) ASMUtils.getInterface("b3ecd200f918c8d18c1060fdf5d6eb9e", 3).accessFunc(3, new Object[]{supportTypeString, requiredInfoList}, null);
        }
        // Any non-empty required info list gives 40 whatever the support type string says; a null
        // or empty list falls back to parsing the string.
        if (requiredInfoList != null && requiredInfoList.size() != 0) {
            return 40;
        }
        return parseSupportType(supportTypeString);
    }

    protected void openPassengerPicker(Fragment fragment, HotelOptionTicketBaseViewModel tbv, int ticketPosition, int requestCode) throws NumberFormatException {
        if (ASMUtils.getInterface("b3ecd200f918c8d18c1060fdf5d6eb9e", 4) != null) {
            ASMUtils.getInterface("b3ecd200f918c8d18c1060fdf5d6eb9e", 4).accessFunc(4, new Object[]{fragment, tbv, new Integer(ticketPosition), new Integer(requestCode)}, this);
            return;
        }
        // max_count caps the picker at personNum, state carries the current ticket person list,
        // and the cookie holds ticketPosition for the caller to match the result.
        int type = resolveSupportType(tbv.supportType, tbv.requiredInfo);
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putInt("ticketPosition", ticketPosition);
        intent.putExtra("max_count", tbv.personNum);
        intent.putExtra("cookie", bundle);
        intent.putExtra("state", tbv.ticketPersonList);
        intent.putExtra("type", type);
        intent.putIntegerArrayListExtra("requiredInfo", tbv.requiredInfo);
        Bus.callData(fragment.getActivity(), "hotel_order/passenger_pick", new Object[]{fragment, requestCode, intent});
    }

    protected void openPassengerEditor(int position, Fragment fragment, HotelOptionTicketBaseViewModel tbv, int ticketPosition, int requestCode) {
        if (ASMUtils.getInterface("b3ecd200f918c8d18c1060fdf5d6eb9e", 5) != null) {
            ASMUtils.getInterface("b3ecd200f918c8d18c1060fdf5d6eb9e", 5).accessFunc(5, new Object[]{new Integer(position), fragment, tbv, new Integer(ticketPosition), new Integer(requestCode)}, this);
            return;
        }
        // Logs the edit click before the Intent is built; the type flags are worked out the same
        // way as in the picker.
        HotelActionLogUtil.logCode("c_ticketholder_edit");
        int type = resolveSupportType(tbv.supportType, tbv.requiredInfo);
        ArrayList<CtripPassengerModel> list = tbv.ticketPersonList;
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putInt("editedPosition", position);
        bundle.putInt("ticketPosition", ticketPosition);
        intent.putExtra("cookie", bundle);
        intent.putExtra("type", type);
        intent.putIntegerArrayListExtra("requiredInfo", tbv.requiredInfo);
        // Only an index inside the list attaches a passenger; a larger position opens the editor
        // with no passenger, while the cookie still records editedPosition.
        if (position < list.size()) {
            CtripPassengerModel passenger = list.get(position);
            intent.putExtra("passenger", passenger);
        }
        Bus.callData(fragment.getActivity(), "hotel_order/passenger_edit", new Object[]{fragment, requestCode, intent});
    }
}

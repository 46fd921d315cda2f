/*
 * Gathers passenger helpers for ticket options built on HotelOptionTicketBaseViewModel.
 * autoFillPassengers seeds an empty holder list from check-in guests up to personNum, and
 * parseSupportFlags with resolveSupportFlags turn the holder's support type string and
 * required-info list into the int type sent to the passenger pages. startPassengerPick and
 * startPassengerEdit build those intents and send them through Bus with the caller's request code.
 * TicketOptionView also uses the static resolver, so both paths compute the type the same way for
 * the same inputs.
 */
package ctrip.android.hotel.order.orderbooking.module.bussinessmodule.options;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.bus.Bus;
import ctrip.android.hotel.model.model.HotelOptionInformation;
import ctrip.android.hotel.monitor.logubt.HotelActionLogUtil;
import ctrip.android.hotel.order.bean.viewmodel.HotelOptionTicketBaseViewModel;
import ctrip.android.hotel.order.orderbooking.model.viewmodel.OrderBookingViewModel;
import ctrip.android.hotel.order.orderfill.common.InsurancePassengerUtils;
import ctrip.android.hotel.view.common.tools.HotelUtils;
import ctrip.android.personinfo.passenger.model.CtripPassengerModel;
import ctrip.foundation.util.StringUtil;

import java.util.ArrayList;

public class TicketPassengerHelper extends BaseOptionBinder<HotelOptionInformation> {

    public void autoFillPassengers(ArrayList<CtripPassengerModel> ticketPersonList, HotelOptionTicketBaseViewModel ticketBaseViewModel, final OrderBookingViewModel ticketOrderModel) {
        // When ASMUtils returns a handler for this key and index, the call goes to it and the body
        // is skipped; every method here opens with the same check.
        if (ASMUtils.getInterface("78e36e8745032761f73cecba28e6afc3", 1) != null) {
            ASMUtils.getInterface("78e36e8745032761f73cecba28e6afc3", 1).accessFunc(1, new Object[]{ticketPersonList, ticketBaseViewModel, ticketOrderModel}, this);
            return;
        }
        // When HotelUtils.isH5Kezhan is true for the page tag, neither the list nor personNum is
        // touched.
        if (HotelUtils.isH5Kezhan(ticketOrderModel.getPageTag())) return;
        // personNum is the limit here; the steps below match TicketOptionView.autoFillPassengers
        // with that field in place of maxPersonNum.
        int maxCount = ticketBaseViewModel.personNum;
        int totalCount = 0;
        if (ticketPersonList.isEmpty()) {
            int nextDownPosPassengerId = -1;
            final int roomQuantity = ticketOrderModel.getCheckInfoModel().getRoomQuantityInfoViewModel().getRoomQuantity();
            for (int i = 1; i <= roomQuantity; i++) {
                ArrayList<CtripPassengerModel> passengerList = ticketOrderModel.getCheckInPeopleMap().get(i);
                if (passengerList != null) {
                    for (CtripPassengerModel passenger : passengerList) {
                        if (passenger != null && totalCount < maxCount) {
                            //由于原始的checkInpeopleMap中的person不能更改(最基本的源数据)，需要copy出来新的更改
                            passenger = InsurancePassengerUtils.copyPassenger(passenger);
                            // Guests without a positive inforID get negative ids -1, -2 and so on,
                            // and the counter moves even for copies later dropped for having no
                            // name.
                            if (passenger.inforID <= 0) {
                                passenger.inforID = nextDownPosPassengerId;
                                nextDownPosPassengerId--;
                            }
                            // Only copies with a Chinese or English name are counted and added,
                            // and copying stops once totalCount reaches personNum.
                            if (!TextUtils.isEmpty(passenger.nameCN) || !TextUtils.isEmpty(passenger.nameEN)) {
                                totalCount++;
                                ticketPersonList.add(passenger);
                            }
                        }
                    }
                }
            }
        }
        // Taking the larger value means this method never lowers personNum.
        ticketBaseViewModel.personNum = Math.max(totalCount, maxCount);
    }

    /**
     * Converts a '|'-separated support type string into flag bits.
     */
    public static int parseSupportFlags(String supportType) {
        if (ASMUtils.getInterface("78e36e8745032761f73cecba28e6afc3", 2) != null) {
            return (int) ASMUtils.getInterface("78e36e8745032761f73cecba28e6afc3", 2).accessFunc(2, new Object[]{supportType}, null);
        }
        // Starts at 32; null or empty input adds 4, giving 36; otherwise the token "0" adds 1 and
        // "1" adds 2, and other tokens add nothing, e.g. "0|1" gives 35 and "2" gives 32; repeats
        // change nothing since bits are OR-ed.
        int type = 32;
        if (StringUtil.emptyOrNull(supportType)) {
            type = 1 << 2 | type;
        } else {
            // The pipe is escaped because split takes a regular expression.
            String[] supportArray = supportType.split("\\|");
            for (int i = 0; i < supportArray.length; i++) {
                if ("0".equals(supportArray[i])) {
                    type |= 1;
                }
                if ("1".equals(supportArray[i])) {
                    type |= 1 << 1;
                }
            }
        }
        return type;
    }

    public static int resolveSupportFlags(String supportType, ArrayList<Integer> options) {
        if (ASMUtils.getInterface("78e36e8745032761f73cecba28e6afc3", 3) != null) {
            return (int) ASMUtils.getInterface("78e36e8745032761f73cecba28e6afc3", 3).accessFunc(3, new Object[]{supportType, options}, null);
        }
        // A non-empty requirement list overrides the support string with a fixed 40; a null or
        // empty list falls back to parsing.
        return options == null || options.isEmpty()
                ? parseSupportFlags(supportType)
                : 40;
    }

    protected void startPassengerPick(Activity activity, HotelOptionTicketBaseViewModel ticketBaseViewModel, final int ticketPosition, int requestCode)
            throws NumberFormatException {
        if (ASMUtils.getInterface("78e36e8745032761f73cecba28e6afc3", 4) != null) {
            ASMUtils.getInterface("78e36e8745032761f73cecba28e6afc3", 4).accessFunc(4, new Object[]{activity, ticketBaseViewModel, new Integer(ticketPosition), new Integer(requestCode)}, this);
            return;
        }
        // The limit sent as max_count is personNum, and the request code comes from the caller.
        int supportType = resolveSupportFlags(ticketBaseViewModel.supportType, ticketBaseViewModel.requiredInfo);

        Intent pickIntent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putInt("ticketPosition", ticketPosition);
        pickIntent.putExtra("max_count", ticketBaseViewModel.personNum);
        pickIntent.putExtra("cookie", bundle);
        pickIntent.putExtra("state", ticketBaseViewModel.ticketPersonList);
        pickIntent.putExtra("type", supportType);
        pickIntent.putIntegerArrayListExtra("requiredInfo", ticketBaseViewModel.requiredInfo);
        Bus.callData(activity, "hotel_order/passenger_pick", new Object[]{null, requestCode, pickIntent});
    }

    protected void startPassengerEdit(int position, Activity activity, HotelOptionTicketBaseViewModel ticketBaseViewModel, final int ticketPosition, int requestCode) {
        if (ASMUtils.getInterface("78e36e8745032761f73cecba28e6afc3", 5) != null) {
            ASMUtils.getInterface("78e36e8745032761f73cecba28e6afc3", 5).accessFunc(5, new Object[]{new Integer(position), activity, ticketBaseViewModel, new Integer(ticketPosition), new Integer(requestCode)}, this);
            return;
        }
        HotelActionLogUtil.logCode("c_ticketholder_edit");
        int supportType = resolveSupportFlags(ticketBaseViewModel.supportType, ticketBaseViewModel.requiredInfo);
        ArrayList<CtripPassengerModel> ticketPersonList = ticketBaseViewModel.ticketPersonList;
        ArrayList<Integer> ticketRequirementList = ticketBaseViewModel.requiredInfo;
        Intent editIntent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putInt("editedPosition", position);        //被编辑的乘客标志位
        bundle.putInt("ticketPosition", ticketPosition);
        editIntent.putExtra("cookie", bundle);
        editIntent.putExtra("type", supportType);
        editIntent.putIntegerArrayListExtra("requiredInfo", ticketRequirementList);
        // For a position past the list end no passenger extra is sent.
        if (position < ticketPersonList.size()) {
            CtripPassengerModel person = ticketPersonList.get(position);
            editIntent.putExtra("passenger", person);
        }
        // The request code comes from the caller, and activity is the Bus caller.
        Bus.callData(activity, "hotel_order/passenger_edit", new Object[]{null, requestCode, editIntent});
    }
}

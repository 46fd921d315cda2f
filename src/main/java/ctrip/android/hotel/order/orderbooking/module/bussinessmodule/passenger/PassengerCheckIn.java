/*
 * Saves check-in guests entered on the booking page into the user's stored passenger list, by
 * sending add or edit requests, and writes trace logs of the passenger data. sendNewPassengers
 * narrows the view model's passenger list to named guests that are not already stored, then sends
 * one add request for each. submitIdentityPassenger writes the page's identity card number onto
 * the first guest of room 1, then sends an edit if that guest has a positive inforID and an add
 * otherwise. Each method first asks ASMUtils.getInterface for a handler at its own index; if one
 * is returned, the method delegates to it and skips its own body.
 */
package ctrip.android.hotel.order.orderbooking.module.bussinessmodule.passenger;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.sotp.models.SenderResultModel;
import ctrip.android.hotel.monitor.logubt.HotelActionLogUtil;
import ctrip.android.hotel.order.orderbooking.model.OrderBookingContext;
import ctrip.android.hotel.order.orderbooking.model.viewmodel.OrderBookingViewModel;
import ctrip.android.hotel.view.UI.list.BaseActivity;
import ctrip.android.hotel.view.common.tools.HotelUtils;
import ctrip.android.personinfo.idcard.IDCardChildModel;
import ctrip.android.personinfo.passenger.CtripPassengerManager;
import ctrip.android.personinfo.passenger.model.CtripPassengerModel;
import ctrip.business.enumclass.BusinessTypeEnum;
import ctrip.business.sotp.CtripBussinessExchangeModel;
import ctrip.business.sotp.CtripServerManager;
import ctrip.foundation.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public class PassengerCheckIn {

    /**
     * Booking context shared with the other booking modules. It is read on every call through
     * getViewModel and getActivity, never cached, so a replaced view model or activity is picked
     * up.
     */
    private final OrderBookingContext holder;

    public PassengerCheckIn(OrderBookingContext orderbookingcontext)
    {
        holder = orderbookingcontext;
    }

    public void sendNewPassengers()
    {
        if(ASMUtils.getInterface("ef863f4e3a4f17f89c99c8c7d2309678", 1) != null)
        {
            ASMUtils.getInterface("ef863f4e3a4f17f89c99c8c7d2309678", 1).accessFunc(1, new Object[0], this);
            return;
        }
        // Inn-source bookings save no guests.
        if(getViewModel().isInnSource())
            return;
        ArrayList validPassengers = getValidPassengers();
        // The log is written before any request, so it records exactly the filtered list that is
        // about to be sent.
        logPassengers("checkInSelect", validPassengers);
        CtripPassengerModel passenger;
        // addPassenger sits in the loop's update clause, so it runs once for each element, after
        // the body has assigned that element to passenger.
        for(Iterator iterator = validPassengers.iterator(); iterator.hasNext(); addPassenger(passenger))
            passenger = (CtripPassengerModel)iterator.next();

    }

    public void submitIdentityPassenger()
    {
        if(ASMUtils.getInterface("ef863f4e3a4f17f89c99c8c7d2309678", 2) != null)
        {
            ASMUtils.getInterface("ef863f4e3a4f17f89c99c8c7d2309678", 2).accessFunc(2, new Object[0], this);
            return;
        }
        // Nothing is sent for inn-source bookings, or when the page holds no identity card number,
        // because fillIdCardInfo would copy that number onto the guest.
        if(getViewModel().isInnSource() || StringUtil.emptyOrNull(getViewModel().getCheckInfoModel().getIdentityCardNum()))
            return;
        CtripPassengerModel passenger = getFirstPassenger();
        if(passenger != null)
        {
            // The guest is the object stored in the check-in map, so the card change is also
            // visible to the booking page.
            fillIdCardInfo(passenger);
            ArrayList loggedPassengers = new ArrayList();
            loggedPassengers.add(passenger);
            String logTag = "checkInSelect";
            // The log tag switches only when the third-party info model exists and asks to show
            // identity card registration.
            if(getViewModel().getThirdPartInfoModel() != null && getViewModel().getThirdPartInfoModel().isShowIdentityCardRegister())
                logTag = "botao";
            logPassengers(logTag, loggedPassengers);
            // A positive inforID means the guest is already stored and gets an edit. Any other
            // value gets an add, which matches the guard inside addPassenger.
            if(passenger.inforID > 0)
            {
                editPassenger(passenger);
            } else
            {
                addPassenger(passenger);
                return;
            }
        }
    }

    public void logFinalPersonInfo()
    {
        if(ASMUtils.getInterface("ef863f4e3a4f17f89c99c8c7d2309678", 3) != null)
        {
            ASMUtils.getInterface("ef863f4e3a4f17f89c99c8c7d2309678", 3).accessFunc(3, new Object[0], this);
            return;
        } else
        {
            logPassengers("final person info", getViewModel().getPassengerList());
            return;
        }
    }

    /**
     * 第一个房间的第一个人员
     */
    private CtripPassengerModel getFirstPassenger()
    {
        if(ASMUtils.getInterface("ef863f4e3a4f17f89c99c8c7d2309678", 4) != null)
            return (CtripPassengerModel)ASMUtils.getInterface("ef863f4e3a4f17f89c99c8c7d2309678", 4).accessFunc(4, new Object[0], this);
        // Room key 1 is used. The method returns null when that room has no guests, and
        // submitIdentityPassenger then sends nothing.
        ArrayList roomPassengers = (ArrayList)getViewModel().getCheckInPeopleMap().get(Integer.valueOf(1));
        if(HotelUtils.isListEmpty(roomPassengers))
            return null;
        else
            return (CtripPassengerModel)roomPassengers.get(0);
    }

    private void fillIdCardInfo(CtripPassengerModel passenger)
    {
        if(ASMUtils.getInterface("ef863f4e3a4f17f89c99c8c7d2309678", 5) != null)
        {
            ASMUtils.getInterface("ef863f4e3a4f17f89c99c8c7d2309678", 5).accessFunc(5, new Object[] {
                passenger
            }, this);
            return;
        }
        // Guarantees a list exists, so a new card can be appended below.
        if(HotelUtils.isListEmpty(passenger.iDCardOperateItemList))
            passenger.iDCardOperateItemList = new ArrayList();
        ArrayList idCardList = passenger.iDCardOperateItemList;
        IDCardChildModel idCard = null;
        Iterator iterator = idCardList.iterator();
        // Finds the first non-null card whose type is 1. Null entries and cards of other types are
        // skipped.
        do
        {
            if(!iterator.hasNext())
                break;
            IDCardChildModel idCardItem = (IDCardChildModel)iterator.next();
            if(idCardItem != null && idCardItem.iDCardType == 1)
            {
                idCard = idCardItem;
                break;
            }
        } while(true);
        // With no type-1 card, a new one is appended with operateType 1. Otherwise the existing
        // card gets the number in place and operateType 4. Either way, one type-1 card carries the
        // page's number.
        if(idCard == null)
        {
            idCard = new IDCardChildModel();
            idCard.iDCardNo = getViewModel().getCheckInfoModel().getIdentityCardNum();
            idCard.iDCardType = 1;
            idCard.operateType = 1;
            idCardList.add(idCard);
            return;
        } else
        {
            idCard.iDCardNo = getViewModel().getCheckInfoModel().getIdentityCardNum();
            idCard.iDCardType = 1;
            idCard.operateType = 4;
            return;
        }
    }


    /**
     * Builds a new list and leaves the view model's list unchanged. Order is kept. Example: [null,
     * A with nameFinal "", B with nameFinal "Li Lei", inforID 0, not stored] gives [B].
     */
    private ArrayList<CtripPassengerModel> getValidPassengers() {
        if (ASMUtils.getInterface("ef863f4e3a4f17f89c99c8c7d2309678", 6) != null)
            return (ArrayList) ASMUtils.getInterface("ef863f4e3a4f17f89c99c8c7d2309678", 6).accessFunc(6, new Object[0], this);
        ArrayList<CtripPassengerModel> allPassengers = getViewModel().getPassengerList();
        ArrayList<CtripPassengerModel> validPassengers = new ArrayList();
        Iterator iterator = allPassengers.iterator();
        do {
            if (!iterator.hasNext())
                break;
            CtripPassengerModel passenger = (CtripPassengerModel) iterator.next();
            if (passenger != null && passenger.passengerExtendModel != null && !StringUtil.emptyOrNull(passenger.passengerExtendModel.nameFinal) && !isPassengerExisting(passenger))
                validPassengers.add(passenger);
        } while (true);
        return validPassengers;
    }

    private boolean isPassengerExisting(CtripPassengerModel passenger)
    {
        if(ASMUtils.getInterface("ef863f4e3a4f17f89c99c8c7d2309678", 7) != null)
            return ((Boolean)ASMUtils.getInterface("ef863f4e3a4f17f89c99c8c7d2309678", 7).accessFunc(7, new Object[] {
                passenger
            }, this)).booleanValue();
        // A positive inforID counts as stored without scanning the stored list.
        if(passenger.inforID > 0)
            return true;
        ArrayList savedPassengers = (ArrayList)CtripPassengerManager.getInstance().getPassengerList();
        CtripPassengerModel savedPassenger;
        for(Iterator iterator = savedPassengers.iterator(); iterator.hasNext();)
        {
            savedPassenger = (CtripPassengerModel)iterator.next();
            if(savedPassenger == null)
                continue;
            // English-form names are matched against nameEN and all other names against nameCN,
            // using exact, case-sensitive equals. Example: "SMITH/JOHN" is compared with each
            // stored nameEN.
            if(HotelUtils.isValiedEnName(passenger.passengerExtendModel.nameFinal))
            {
                if(passenger.passengerExtendModel.nameFinal.equals(savedPassenger.nameEN))
                    return true;
            } else
            if(passenger.passengerExtendModel.nameFinal.equals(savedPassenger.nameCN))
                return true;
        }

        return false;
    }

    private void editPassenger(CtripPassengerModel passenger)
    {
        if(ASMUtils.getInterface("ef863f4e3a4f17f89c99c8c7d2309678", 8) != null)
        {
            ASMUtils.getInterface("ef863f4e3a4f17f89c99c8c7d2309678", 8).accessFunc(8, new Object[] {
                passenger
            }, this);
            return;
        }
        // Edit sends the guest object itself, while add sends a trimmed copy built by
        // copyPassengerForSubmit.
        SenderResultModel senderResult = CtripPassengerManager.getInstance().sendEditPassenger(passenger, BusinessTypeEnum.InlandHotel);
        CtripBussinessExchangeModel.BussinessSendModelBuilder sendModelBuilder = new CtripBussinessExchangeModel.BussinessSendModelBuilder(senderResult);
        CtripServerManager.getTargetNow(sendModelBuilder.create(), null, getActivity());
    }

    private void addPassenger(CtripPassengerModel passenger) {
        if (ASMUtils.getInterface("ef863f4e3a4f17f89c99c8c7d2309678", 9) != null) {
            ASMUtils.getInterface("ef863f4e3a4f17f89c99c8c7d2309678", 9).accessFunc(9, new Object[] {passenger}, this);
            return;
        }
        // Repeats the stored-guest check, so no caller can add a guest that already has a positive
        // inforID.
        if (passenger == null || passenger.inforID > 0)
            return;
        CtripPassengerModel passengerCopy = copyPassengerForSubmit(passenger);
        SenderResultModel senderResult = CtripPassengerManager.getInstance().sendAddPassenger(passengerCopy, BusinessTypeEnum.InlandHotel);
        CtripBussinessExchangeModel exchangeModel = (new CtripBussinessExchangeModel.BussinessSendModelBuilder(senderResult)).create();
        CtripServerManager.getTargetNow(exchangeModel, null, getActivity());
    }

    private CtripPassengerModel copyPassengerForSubmit(CtripPassengerModel passenger) {
        if (ASMUtils.getInterface("ef863f4e3a4f17f89c99c8c7d2309678", 10) != null)
            return (CtripPassengerModel) ASMUtils.getInterface("ef863f4e3a4f17f89c99c8c7d2309678", 10).accessFunc(10, new Object[] {passenger}, this);
        String nameCN = passenger.nameCN;
        String nameEN = passenger.nameEN;
        // A null or empty nameCN is normalised to "".
        if (StringUtil.emptyOrNull(nameCN))
            nameCN = "";
        CtripPassengerModel copy = new CtripPassengerModel();
        // With no extend model on the source, the copy gets no names at all.
        if (passenger.passengerExtendModel != null) {
            copy.passengerExtendModel.nameFinal = passenger.passengerExtendModel.nameFinal;
            copy.nameCN = nameCN;
            copy.nameEN = nameEN;
            String nameFinal = passenger.passengerExtendModel.nameFinal;
            // A slash-separated English nameFinal is split into last and first name, and both
            // nameFinal and nameCN are cleared. Example: "SMITH/JOHN" gives lastName "SMITH" and
            // firstName "JOHN". Example: "SMITH/" splits to ["SMITH"], so only lastName is set and
            // nameFinal is still cleared.
            if (!StringUtil.emptyOrNull(nameFinal) && HotelUtils.isValiedEnName(nameFinal) && nameFinal.contains("/")) {
                String nameParts[] = nameFinal.split("/");
                if (nameParts != null) {
                    if (nameParts.length > 0)
                        copy.lastName = nameParts[0];
                    if (nameParts.length > 1)
                        copy.firstName = nameParts[1];
                    if (!StringUtil.emptyOrNull(copy.firstName) || !StringUtil.emptyOrNull(copy.lastName))
                        copy.passengerExtendModel.nameFinal = "";
                    if (!StringUtil.emptyOrNull(copy.nameCN))
                        copy.nameCN = "";
                }
            }
        }
        // The ID card list is carried over only when identity card registration is shown. The copy
        // shares the same list object as the source.
        if (getViewModel().getThirdPartInfoModel() != null && getViewModel().getThirdPartInfoModel().isShowIdentityCardRegister())
            copy.iDCardOperateItemList = passenger.iDCardOperateItemList;
        return copy;
    }

    private OrderBookingViewModel getViewModel()
    {
        if(ASMUtils.getInterface("ef863f4e3a4f17f89c99c8c7d2309678", 11) != null)
            return (OrderBookingViewModel)ASMUtils.getInterface("ef863f4e3a4f17f89c99c8c7d2309678", 11).accessFunc(11, new Object[0], this);
        else
            return holder.viewModel;
    }

    private BaseActivity getActivity()
    {
        if(ASMUtils.getInterface("ef863f4e3a4f17f89c99c8c7d2309678", 12) != null)
            return (BaseActivity)ASMUtils.getInterface("ef863f4e3a4f17f89c99c8c7d2309678", 12).accessFunc(12, new Object[0], this);
        else
            return holder.activity;
    }

    private void logPassengers(String tag, ArrayList<CtripPassengerModel> passengers)
    {
        if(ASMUtils.getInterface("ef863f4e3a4f17f89c99c8c7d2309678", 13) != null)
        {
            ASMUtils.getInterface("ef863f4e3a4f17f89c99c8c7d2309678", 13).accessFunc(13, new Object[] {
                tag, passengers
            }, this);
            return;
        }
        // A null list logs nothing.
        if(passengers == null)
            return;
        // Any exception while building or sending the log drops the whole entry silently.
        try
        {
            JSONArray passengersJson = new JSONArray();
            int count = passengers.size();
            for(int i = 0; i < count; i++)
            {
                CtripPassengerModel passenger = passengers.get(i);
                JSONObject passengerJson = new JSONObject();
                passengerJson.put("inforID", passenger.inforID);
                passengerJson.put("nameCN", passenger.nameCN);
                passengerJson.put("nameEN", passenger.nameEN);
                passengerJson.put("mobilephone", passenger.mobilephone);
                if(passenger.passengerExtendModel != null)
                {
                    passengerJson.put("nameFinal", passenger.passengerExtendModel.nameFinal);
                    passengerJson.put("mobilephoneFG", passenger.passengerExtendModel.mobilephoneFG);
                }
                if(passenger.iDCardOperateItemList != null)
                {
                    // Only card numbers are logged, each at its card's own index. A null card
                    // leaves that index unset, and org.json pads such gaps with null.
                    JSONArray idCardNumbers = new JSONArray();
                    int idCardCount = passenger.iDCardOperateItemList.size();
                    for(int l = 0; l < idCardCount; l++)
                    {
                        IDCardChildModel idCard = passenger.iDCardOperateItemList.get(l);
                        if(idCard != null)
                            idCardNumbers.put(l, idCard.iDCardNo);
                    }

                    passengerJson.put("iDCardOperateItemList", idCardNumbers);
                }
                passengersJson.put(i, passengerJson);
            }

            // The trace holds the passenger JSON under the tag itself and the page's identity card
            // number under the tag plus " page id card ".
            HashMap traceData = new HashMap(4);
            traceData.put(tag, passengersJson.toString());
            traceData.put(tag + " page id card ", getViewModel().getCheckInfoModel().getIdentityCardNum());
            HotelActionLogUtil.logTrace("101144", traceData);
        }
        catch(Exception exception) { }
    }
}

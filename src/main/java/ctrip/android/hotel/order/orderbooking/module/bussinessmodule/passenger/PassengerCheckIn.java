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

/**
 * Saves check-in passengers from the booking page into the user's passenger list and logs what was
 * sent. Each method first asks ASMUtils for a replacement under its own index in this class. If
 * one is registered, it runs instead and the body below is skipped.
 */
public class PassengerCheckIn {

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
        // Inn-source orders never save passengers.
        if(getViewModel().isInnSource())
            return;
        // Only named, not-yet-saved passengers come back here, so each one gets a single add
        // request. Logging happens before any request is sent.
        ArrayList arraylist = getValidPassengers();
        logPassengers("checkInSelect", arraylist);
        CtripPassengerModel ctrippassengermodel;
        for(Iterator iterator = arraylist.iterator(); iterator.hasNext(); addPassenger(ctrippassengermodel))
            ctrippassengermodel = (CtripPassengerModel)iterator.next();

    }

    public void submitIdentityPassenger()
    {
        if(ASMUtils.getInterface("ef863f4e3a4f17f89c99c8c7d2309678", 2) != null)
        {
            ASMUtils.getInterface("ef863f4e3a4f17f89c99c8c7d2309678", 2).accessFunc(2, new Object[0], this);
            return;
        }
        // A non-empty ID number on the page is required; without it nothing is saved.
        if(getViewModel().isInnSource() || StringUtil.emptyOrNull(getViewModel().getCheckInfoModel().getIdentityCardNum()))
            return;
        // Only the first passenger of room 1 receives the page's ID number.
        CtripPassengerModel ctrippassengermodel = getFirstPassenger();
        if(ctrippassengermodel != null)
        {
            fillIdCardInfo(ctrippassengermodel);
            ArrayList arraylist = new ArrayList();
            arraylist.add(ctrippassengermodel);
            String s = "checkInSelect";
            // The log tag becomes "botao" when identity-card registration is shown, and stays
            // "checkInSelect" otherwise.
            if(getViewModel().getThirdPartInfoModel() != null && getViewModel().getThirdPartInfoModel().isShowIdentityCardRegister())
                s = "botao";
            logPassengers(s, arraylist);
            // Saved passengers (inforID > 0) are edited. addPassenger ignores them, so this branch
            // is the only way a saved passenger gets the ID card.
            if(ctrippassengermodel.inforID > 0)
            {
                editPassenger(ctrippassengermodel);
            } else
            {
                addPassenger(ctrippassengermodel);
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
        // Room keys start at 1. A missing or empty room 1 yields null, and the caller then does
        // nothing.
        ArrayList arraylist = (ArrayList)getViewModel().getCheckInPeopleMap().get(Integer.valueOf(1));
        if(HotelUtils.isListEmpty(arraylist))
            return null;
        else
            return (CtripPassengerModel)arraylist.get(0);
    }

    private void fillIdCardInfo(CtripPassengerModel ctrippassengermodel)
    {
        if(ASMUtils.getInterface("ef863f4e3a4f17f89c99c8c7d2309678", 5) != null)
        {
            ASMUtils.getInterface("ef863f4e3a4f17f89c99c8c7d2309678", 5).accessFunc(5, new Object[] {
                ctrippassengermodel
            }, this);
            return;
        }
        // A null or empty list is replaced by a new list, so the append below never meets null.
        if(HotelUtils.isListEmpty(ctrippassengermodel.iDCardOperateItemList))
            ctrippassengermodel.iDCardOperateItemList = new ArrayList();
        ArrayList arraylist = ctrippassengermodel.iDCardOperateItemList;
        IDCardChildModel idcardchildmodel = null;
        Iterator iterator = arraylist.iterator();
        do
        {
            if(!iterator.hasNext())
                break;
            IDCardChildModel idcardchildmodel1 = (IDCardChildModel)iterator.next();
            // Only the first non-null entry of type 1 is taken; any later type-1 entries are left
            // unchanged.
            if(idcardchildmodel1 != null && idcardchildmodel1.iDCardType == 1)
            {
                idcardchildmodel = idcardchildmodel1;
                break;
            }
        } while(true);
        // With no type-1 entry, a new one is appended with operateType 1. An existing one gets the
        // page number and operateType 4.
        if(idcardchildmodel == null)
        {
            idcardchildmodel = new IDCardChildModel();
            idcardchildmodel.iDCardNo = getViewModel().getCheckInfoModel().getIdentityCardNum();
            idcardchildmodel.iDCardType = 1;
            idcardchildmodel.operateType = 1;
            arraylist.add(idcardchildmodel);
            return;
        } else
        {
            idcardchildmodel.iDCardNo = getViewModel().getCheckInfoModel().getIdentityCardNum();
            idcardchildmodel.iDCardType = 1;
            idcardchildmodel.operateType = 4;
            return;
        }
    }


    private ArrayList<CtripPassengerModel> getValidPassengers() {
        if (ASMUtils.getInterface("ef863f4e3a4f17f89c99c8c7d2309678", 6) != null)
            return (ArrayList) ASMUtils.getInterface("ef863f4e3a4f17f89c99c8c7d2309678", 6).accessFunc(6, new Object[0], this);
        ArrayList<CtripPassengerModel> arraylist = getViewModel().getPassengerList();
        ArrayList<CtripPassengerModel> arraylist1 = new ArrayList();
        Iterator iterator = arraylist.iterator();
        do {
            if (!iterator.hasNext())
                break;
            CtripPassengerModel ctrippassengermodel = (CtripPassengerModel) iterator.next();
            // A passenger is kept only if it is non-null, has an extend model with a non-empty
            // nameFinal, and is not already saved. isPassengerExisting reads that extend model
            // without checking it.
            if (ctrippassengermodel != null && ctrippassengermodel.passengerExtendModel != null && !StringUtil.emptyOrNull(ctrippassengermodel.passengerExtendModel.nameFinal) && !isPassengerExisting(ctrippassengermodel))
                arraylist1.add(ctrippassengermodel);
        } while (true);
        return arraylist1;
    }

    private boolean isPassengerExisting(CtripPassengerModel ctrippassengermodel)
    {
        if(ASMUtils.getInterface("ef863f4e3a4f17f89c99c8c7d2309678", 7) != null)
            return ((Boolean)ASMUtils.getInterface("ef863f4e3a4f17f89c99c8c7d2309678", 7).accessFunc(7, new Object[] {
                ctrippassengermodel
            }, this)).booleanValue();
        // Any positive inforID counts as saved. Otherwise an English-looking nameFinal is matched
        // against saved nameEN values, and any other nameFinal against nameCN, using exact equals.
        if(ctrippassengermodel.inforID > 0)
            return true;
        ArrayList arraylist = (ArrayList)CtripPassengerManager.getInstance().getPassengerList();
        CtripPassengerModel ctrippassengermodel1;
        for(Iterator iterator = arraylist.iterator(); iterator.hasNext();)
        {
            ctrippassengermodel1 = (CtripPassengerModel)iterator.next();
            if(ctrippassengermodel1 == null)
                continue;
            if(HotelUtils.isValiedEnName(ctrippassengermodel.passengerExtendModel.nameFinal))
            {
                if(ctrippassengermodel.passengerExtendModel.nameFinal.equals(ctrippassengermodel1.nameEN))
                    return true;
            } else
            if(ctrippassengermodel.passengerExtendModel.nameFinal.equals(ctrippassengermodel1.nameCN))
                return true;
        }

        return false;
    }

    private void editPassenger(CtripPassengerModel ctrippassengermodel)
    {
        if(ASMUtils.getInterface("ef863f4e3a4f17f89c99c8c7d2309678", 8) != null)
        {
            ASMUtils.getInterface("ef863f4e3a4f17f89c99c8c7d2309678", 8).accessFunc(8, new Object[] {
                ctrippassengermodel
            }, this);
            return;
        }
        SenderResultModel senderresultmodel = CtripPassengerManager.getInstance().sendEditPassenger(ctrippassengermodel, BusinessTypeEnum.InlandHotel);
        CtripBussinessExchangeModel.BussinessSendModelBuilder bussinesssendmodelbuilder = new CtripBussinessExchangeModel.BussinessSendModelBuilder(senderresultmodel);
        CtripServerManager.getTargetNow(bussinesssendmodelbuilder.create(), null, getActivity());
    }

    private void addPassenger(CtripPassengerModel ctrippassengermodel) {
        if (ASMUtils.getInterface("ef863f4e3a4f17f89c99c8c7d2309678", 9) != null) {
            ASMUtils.getInterface("ef863f4e3a4f17f89c99c8c7d2309678", 9).accessFunc(9, new Object[] {ctrippassengermodel}, this);
            return;
        }
        // Null and already-saved passengers are ignored.
        if (ctrippassengermodel == null || ctrippassengermodel.inforID > 0)
            return;
        // A copy is sent rather than the page's own object, so the page's object does not go into
        // the request.
        CtripPassengerModel copyCtripPassengerModel = copyPassengerForSubmit(ctrippassengermodel);
        SenderResultModel senderresultmodel = CtripPassengerManager.getInstance().sendAddPassenger(copyCtripPassengerModel, BusinessTypeEnum.InlandHotel);
        CtripBussinessExchangeModel ctripbussinessexchangemodel = (new CtripBussinessExchangeModel.BussinessSendModelBuilder(senderresultmodel)).create();
        CtripServerManager.getTargetNow(ctripbussinessexchangemodel, null, getActivity());
    }

    private CtripPassengerModel copyPassengerForSubmit(CtripPassengerModel ctrippassengermodel) {
        if (ASMUtils.getInterface("ef863f4e3a4f17f89c99c8c7d2309678", 10) != null)
            return (CtripPassengerModel) ASMUtils.getInterface("ef863f4e3a4f17f89c99c8c7d2309678", 10).accessFunc(10, new Object[] {ctrippassengermodel}, this);
        String s = ctrippassengermodel.nameCN;
        String s1 = ctrippassengermodel.nameEN;
        // A null or empty nameCN becomes "" on the copy. nameEN is copied as is and may be null.
        if (StringUtil.emptyOrNull(s))
            s = "";
        CtripPassengerModel copy = new CtripPassengerModel();
        if (ctrippassengermodel.passengerExtendModel != null) {
            copy.passengerExtendModel.nameFinal = ctrippassengermodel.passengerExtendModel.nameFinal;
            copy.nameCN = s;
            copy.nameEN = s1;
            String s2 = ctrippassengermodel.passengerExtendModel.nameFinal;
            if (!StringUtil.emptyOrNull(s2) && HotelUtils.isValiedEnName(s2) && s2.contains("/")) {
                String as[] = s2.split("/");
                if (as != null) {
                    if (as.length > 0)
                        copy.lastName = as[0];
                    if (as.length > 1)
                        copy.firstName = as[1];
                    if (!StringUtil.emptyOrNull(copy.firstName) || !StringUtil.emptyOrNull(copy.lastName))
                        copy.passengerExtendModel.nameFinal = "";
                    if (!StringUtil.emptyOrNull(copy.nameCN))
                        copy.nameCN = "";
                }
            }
        }
        // ID cards are sent with the add only when identity-card registration is shown. The copy
        // then shares the same list object.
        if (getViewModel().getThirdPartInfoModel() != null && getViewModel().getThirdPartInfoModel().isShowIdentityCardRegister())
            copy.iDCardOperateItemList = ctrippassengermodel.iDCardOperateItemList;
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

    private void logPassengers(String s, ArrayList<CtripPassengerModel> arraylist)
    {
        if(ASMUtils.getInterface("ef863f4e3a4f17f89c99c8c7d2309678", 13) != null)
        {
            ASMUtils.getInterface("ef863f4e3a4f17f89c99c8c7d2309678", 13).accessFunc(13, new Object[] {
                s, arraylist
            }, this);
            return;
        }
        // A null list logs nothing.
        if(arraylist == null)
            return;
        // Any exception here, including one from a null entry in the list, drops the whole trace
        // and never reaches the caller.
        try
        {
            JSONArray jsonarray = new JSONArray();
            int j = arraylist.size();
            for(int i = 0; i < j; i++)
            {
                CtripPassengerModel ctrippassengermodel = (CtripPassengerModel)arraylist.get(i);
                JSONObject jsonobject = new JSONObject();
                jsonobject.put("inforID", ctrippassengermodel.inforID);
                jsonobject.put("nameCN", ctrippassengermodel.nameCN);
                jsonobject.put("nameEN", ctrippassengermodel.nameEN);
                jsonobject.put("mobilephone", ctrippassengermodel.mobilephone);
                if(ctrippassengermodel.passengerExtendModel != null)
                {
                    jsonobject.put("nameFinal", ctrippassengermodel.passengerExtendModel.nameFinal);
                    jsonobject.put("mobilephoneFG", ctrippassengermodel.passengerExtendModel.mobilephoneFG);
                }
                if(ctrippassengermodel.iDCardOperateItemList != null)
                {
                    JSONArray jsonarray1 = new JSONArray();
                    int k = ctrippassengermodel.iDCardOperateItemList.size();
                    for(int l = 0; l < k; l++)
                    {
                        IDCardChildModel idcardchildmodel = (IDCardChildModel)ctrippassengermodel.iDCardOperateItemList.get(l);
                        // Each ID number is put at its own index, so positions match
                        // iDCardOperateItemList.
                        if(idcardchildmodel != null)
                            jsonarray1.put(l, idcardchildmodel.iDCardNo);
                    }

                    jsonobject.put("iDCardOperateItemList", jsonarray1);
                }
                jsonarray.put(i, jsonobject);
            }

            // Two keys are sent: the tag maps to the passenger JSON, and tag + " page id card "
            // maps to the page's ID number.
            HashMap hashmap = new HashMap(4);
            hashmap.put(s, jsonarray.toString());
            hashmap.put(s + " page id card ", getViewModel().getCheckInfoModel().getIdentityCardNum());
            HotelActionLogUtil.logTrace("101144", hashmap);
        }
        catch(Exception exception) { }
    }
}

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

/**
 * Opens the passenger picker, either as a native fragment or as an H5 page, for all rooms or for a
 * single room. Each method first asks ASMUtils for a replacement under its own index in this
 * class; if one exists, the body is skipped.
 */
class PassengerListLauncher {

    private OrderBookingContext holder;

    private RoomCheckInInfo roomQuantityViewModel;

    private PassengerChecker operateListener;

    public PassengerListLauncher(OrderBookingContext orderbookingcontext, PassengerChecker playerChecker)
    {
        holder = orderbookingcontext;
        // The room-quantity model is read once here, so if check info later holds a different
        // object, this launcher does not see it.
        roomQuantityViewModel = getViewModel().getCheckInfoModel().getRoomQuantityInfoViewModel();
        operateListener = playerChecker;
    }

    public void openPassengerListH5(boolean flag, int y)
    {
        if(ASMUtils.getInterface("c486221595483ff43fd0283d70ea884e", 1) != null)
        {
            ASMUtils.getInterface("c486221595483ff43fd0283d70ea884e", 1).accessFunc(1, new Object[] {new Byte(flag ? (byte) 1 : (byte) 0), y}, this);
            return;
        }
        String s = (Env.isProductEnv() ? "https://m.booking.example" : "https://m.test.booking.example") + "/webapp/bnb/passengerlist";
        // With flag set, room y's passengers are preselected and the other rooms' passengers are
        // disabled. Without it, passengers from all counted rooms are listed and none are
        // disabled.
        ArrayList ctripPassengerModelArrayList = (ArrayList)(flag ? getPassengersForRoom(y) : getSelectablePassengers());
        ArrayList ctripPassengerModelArrayList1 = (ArrayList)(flag ? getBlacklistPassengers(y) : new ArrayList());
        // Room mode takes max_count from the view model. All-rooms mode takes it from the cached
        // room-quantity model.
        int j = !flag ? roomQuantityViewModel.getRoomQuantity() : getViewModel().getRoomQuantity();
        int i = 2;
        // hotel_type is 2 unless this is all-rooms mode outside a special region, which gives 1.
        if(!getViewModel().isSpecialRegion() && !flag)
            i = 1;
        // Any exception here, such as a passenger without idCardChildModel, means no page opens
        // and nothing is reported to the caller.
        try
        {
            JSONObject jsonobject = new JSONObject();
            jsonobject.put("max_count", Integer.valueOf(j));
            jsonobject.put("hotel_type", Integer.valueOf(i));
            jsonobject.put("state", buildStateJson(ctripPassengerModelArrayList));
            jsonobject.put("disabled", buildDisabledJson(ctripPassengerModelArrayList1));
            String s1 = jsonobject.toJSONString();
            // The params JSON is turned into UTF-8 bytes, Base64-encoded, and passed as a single
            // query parameter.
            byte abyte0[] = s1.getBytes("utf-8");
            String s2 = Base64.encodeToString(abyte0, 4);
            String s3 = s + "?params=" + s2;
            HotelUtils.goToH5Container(getActivity(), s3);
        }
        catch(Exception exception)
        {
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
        // The limit comes from the cached room-quantity model, not from the view model.
        int i = roomQuantityViewModel.getRoomQuantity();
        Bundle bundle = new Bundle();
        ArrayList ctripPassengerModelListList = getSelectablePassengers();
        bundle.putSerializable("PersonList", ctripPassengerModelListList);
        bundle.putInt("limitNum", i);
        bundle.putBoolean("isSpecia", getViewModel().isSpecialRegion());
        bundle.putInt("guestType", getViewModel().getBasicInfoModel().getGuestType());
        bundle.putBoolean("isEnglishPassenger", getViewModel().isOverseasOrForeign());

        showPassengerFragment(bundle);

    }

    public void openPassengerListForRoom(int y) {
        if (ASMUtils.getInterface("c486221595483ff43fd0283d70ea884e", 3) != null) {
            ASMUtils.getInterface("c486221595483ff43fd0283d70ea884e", 3).accessFunc(3, new Object[] {y}, this);
            return;
        }
        Bundle bundle = new Bundle();
        ArrayList ctripPassengerModelList = getPassengersForRoom(y);
        bundle.putSerializable("PersonList", ctripPassengerModelList);
        // Passengers already in other rooms are sent so the picker can keep them out of this room.
        ArrayList ctripPassengerModelList1 = getBlacklistPassengers(y);
        bundle.putSerializable("BlackPersonList", ctripPassengerModelList1);
        bundle.putInt("limitNum", getViewModel().getRoomQuantity());
        bundle.putBoolean("isSpecia", getViewModel().isSpecialRegion());
        bundle.putInt("guestType", getViewModel().getBasicInfoModel().getGuestType());
        bundle.putBoolean("isEnglishPassenger", getViewModel().isOverseasOrForeign());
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
        // A null bundle opens nothing.
        if(bundle != null)
        {
            HotelPersonListFragment hotelpersonlistfragment = HotelPersonListFragment.getNewInstance(bundle);
            // Picker operations are reported to the PassengerChecker given to the constructor.
            hotelpersonlistfragment.setOnPersonOperateInterface(operateListener);
            CtripFragmentExchangeController.addFragment(getActivity().getSupportFragmentManager(), hotelpersonlistfragment, 0x1020002, hotelpersonlistfragment.getTagName());
        }
    }



    public ArrayList<CtripPassengerModel> getSelectablePassengers(){
        // This counter starts at -1 and goes down once per unsaved passenger, across all rooms in
        // a single call. Every call starts again at -1.
        int nergativeId = -1;
        if (ASMUtils.getInterface("c486221595483ff43fd0283d70ea884e", 5) != null)
            return (ArrayList) ASMUtils.getInterface("c486221595483ff43fd0283d70ea884e", 5).accessFunc(5, new Object[0], this);
        ArrayList<CtripPassengerModel> etripPassengerModelArrayList = new ArrayList<CtripPassengerModel>();
        Iterator<Map.Entry<Integer, ArrayList<CtripPassengerModel>>> iterator = getViewModel().getCheckInPeopleMap().entrySet().iterator();
        do {
            do {
                if (!iterator.hasNext())
                    break;
                Map.Entry<Integer, ArrayList<CtripPassengerModel>> entry = iterator.next();
                int i = entry.getKey().intValue();//第几间房
                // Only room keys from 1 to the room quantity count. For example, with a quantity
                // of 2, a leftover room 3 is skipped.
                if (i > 0 && i <= (roomQuantityViewModel.getRoomQuantity()))
                {
                    List<CtripPassengerModel> checkInPeopleModelList = getViewModel().getCheckInPeopleMap().get(i);
                    Iterator<CtripPassengerModel> iterator1;
                    if (checkInPeopleModelList != null)
                        iterator1 = checkInPeopleModelList.iterator();
                    else
                        iterator1 = null;
                    while (iterator1 != null && iterator1.hasNext())
                    {
                        CtripPassengerModel ctripPassengerModel = iterator1.next();
                        // Passengers without nameFinal, and those PassengerFilter marks as slash
                        // names for the overseas flag, are left out.
                        if (!StringUtil.emptyOrNull(ctripPassengerModel.passengerExtendModel.nameFinal)
                                && !PassengerFilter.isSlashName(ctripPassengerModel, getViewModel().isOverseasOrForeign()))
                        {
                            // Names are normalized on the clone, so the view model's passenger
                            // keeps its original name fields.
                            CtripPassengerModel m = (CtripPassengerModel)new Cloner().clone(ctripPassengerModel);
                            if (m.inforID <= 0) {
                                // An English-looking nameFinal becomes nameEN and is split into
                                // parts, and nameCN is cleared. Any other name only clears nameEN.
                                if (HotelUtils.isValiedEnName(m.passengerExtendModel.nameFinal)) {
                                    m.nameEN = m.passengerExtendModel.nameFinal;
                                    HotelUtils.setEnglishSplitName(m, m.nameEN);
                                    m.nameCN = "";
                                } else {
                                    m.nameEN = "";
                                }
                                 /**更新外部人员模型*/
                                m.inforID = nergativeId;
                                ctripPassengerModel.inforID = nergativeId;
                                nergativeId--;
                            }
                            ((ArrayList) (etripPassengerModelArrayList)).add(m);
                        }
                    }
                }
            } while (true);
            return ((ArrayList) (etripPassengerModelArrayList));
        } while (true);
    }

    public ArrayList<CtripPassengerModel> getPassengersForRoom(int y)
    {
        if(ASMUtils.getInterface("c486221595483ff43fd0283d70ea884e", 6) != null)
            return (ArrayList)ASMUtils.getInterface("c486221595483ff43fd0283d70ea884e", 6).accessFunc(6, new Object[] {
                y
            }, this);
        ArrayList arraylist = new ArrayList();
        ArrayList arraylist1 = (ArrayList)getViewModel().getCheckInPeopleMap().get(Integer.valueOf(y));
        if(arraylist1 != null)
        {
            Iterator iterator = arraylist1.iterator();
            // Unlike getSelectablePassengers, this normalizes and numbers the view model's own
            // passengers before cloning them. Numbering restarts at -1 on every call, so two
            // unsaved guests in room 2 become -1 and -2.
            int i = -1;
            do
            {
                if(!iterator.hasNext())
                    break;
                CtripPassengerModel ctrippassengermodel = (CtripPassengerModel)iterator.next();
                if(StringUtil.emptyOrNull(ctrippassengermodel.passengerExtendModel.nameFinal) || PassengerFilter.isSlashName(ctrippassengermodel, getViewModel().isOverseasOrForeign()))
                    continue;
                // Passengers with a positive inforID keep both their id and their names.
                if(ctrippassengermodel.inforID <= 0)
                {
                    if(HotelUtils.isValiedEnName(ctrippassengermodel.passengerExtendModel.nameFinal))
                    {
                        ctrippassengermodel.nameEN = ctrippassengermodel.passengerExtendModel.nameFinal;
                        HotelUtils.setEnglishSplitName(ctrippassengermodel, ctrippassengermodel.nameEN);
                        ctrippassengermodel.nameCN = "";
                    } else
                    {
                        ctrippassengermodel.nameEN = "";
                    }
                    ctrippassengermodel.inforID = i--;
                }
                arraylist.add((CtripPassengerModel)(new Cloner()).clone(ctrippassengermodel));
            } while(true);
        }
        return arraylist;
    }

    private ArrayList<CtripPassengerModel> getBlacklistPassengers(int y)
    {
        if(ASMUtils.getInterface("c486221595483ff43fd0283d70ea884e", 7) != null)
            return (ArrayList)ASMUtils.getInterface("c486221595483ff43fd0283d70ea884e", 7).accessFunc(7, new Object[] {
                y
            }, this);
        ArrayList arraylist = new ArrayList();
        for(Iterator<Map.Entry<Integer, ArrayList<CtripPassengerModel>>> iterator = getViewModel().getCheckInPeopleMap().entrySet().iterator(); iterator.hasNext();)
        {
            Map.Entry<Integer, ArrayList<CtripPassengerModel>> entry = iterator.next();
            // Every room key above 0 except y is included, with no upper bound from the room
            // quantity. These passengers are cloned without renaming or renumbering.
            if(entry.getKey().intValue() != y && entry.getKey().intValue() > 0)
            {
                ArrayList arraylist1 = (ArrayList)getViewModel().getCheckInPeopleMap().get(entry.getKey());
                if(arraylist1 != null)
                {
                    for(Iterator iterator2 = arraylist1.iterator(); iterator2.hasNext();)
                    {
                        CtripPassengerModel ctrippassengermodel = (CtripPassengerModel)iterator2.next();
                        if(!StringUtil.emptyOrNull(ctrippassengermodel.passengerExtendModel.nameFinal) && !PassengerFilter.isSlashName(ctrippassengermodel, getViewModel().isOverseasOrForeign()))
                            arraylist.add((CtripPassengerModel)(new Cloner()).clone(ctrippassengermodel));
                    }
                }
            }
        }

        return arraylist;
    }

    private JSONArray buildStateJson(List<CtripPassengerModel> list)
    {
        if(ASMUtils.getInterface("c486221595483ff43fd0283d70ea884e", 8) != null)
            return (JSONArray)ASMUtils.getInterface("c486221595483ff43fd0283d70ea884e", 8).accessFunc(8, new Object[] {
                list
            }, this);
        JSONArray jsonarray = new JSONArray();
        int j = list.size();
        for(int i = 0; i < j; i++)
        {
            JSONObject jsonobject = new JSONObject();
            CtripPassengerModel ctrippassengermodel = (CtripPassengerModel)list.get(i);
            if(ctrippassengermodel != null)
            {
                // Null entries are skipped. A passenger with a null idCardChildModel throws here.
                jsonobject.put("id", Integer.valueOf(ctrippassengermodel.inforID));
                jsonobject.put("type", Integer.valueOf(ctrippassengermodel.idCardChildModel.iDCardType));
                jsonarray.add(jsonobject);
            }
        }

        return jsonarray;
    }

    private JSONArray buildDisabledJson(List<CtripPassengerModel> list)
    {
        if(ASMUtils.getInterface("c486221595483ff43fd0283d70ea884e", 9) != null)
            return (JSONArray)ASMUtils.getInterface("c486221595483ff43fd0283d70ea884e", 9).accessFunc(9, new Object[] {
                list
            }, this);
        JSONArray jsonarray = new JSONArray();
        int j = list.size();
        for(int i = 0; i < j; i++)
        {
            CtripPassengerModel ctrippassengermodel = (CtripPassengerModel)list.get(i);
            if(ctrippassengermodel != null)
            {
                // The disabled list carries only passenger ids.
                Object obj = Integer.valueOf(ctrippassengermodel.inforID);
                jsonarray.add(obj);
            }
        }

        return jsonarray;
    }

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

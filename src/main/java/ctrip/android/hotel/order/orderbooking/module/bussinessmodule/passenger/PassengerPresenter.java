/*
 * Listens on the local broadcast bus for a passenger-picked action, parses the JSON in its
 * "jsonData" extra into passenger models, and hands any non-empty result to the callback. The
 * owner calls register() to start listening and unregister() to stop, and both use the activity as
 * the LocalBroadcastManager context. Parsing turns each element of the payload's "state" array
 * into one passenger, and each passenger's ID-card array into a list of card models.
 */
package ctrip.android.hotel.order.orderbooking.module.bussinessmodule.passenger;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.hotel.monitor.logubt.HotelActionLogUtil;
import ctrip.android.hotel.view.UI.list.BaseActivity;
import ctrip.android.personinfo.idcard.IDCardChildModel;
import ctrip.android.personinfo.passenger.model.CtripPassengerModel;

import java.util.ArrayList;

/**
 * 监听乘客选择广播，解析乘客数据并回调
 */
class PassengerPresenter {

    private BaseActivity activity;
    /**
     * Only broadcasts with this exact action reach the receiver.
     */
    private final IntentFilter intentFilter = new IntentFilter("ctrip.android.action.PASSENGER_PICKED");
    private PassengerListCallback listener;
    private final BroadcastReceiver passengerPickReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Here and in every method below except the constructor, a non-null ASMUtils handler
            // takes the call and the local body is skipped.
            if (ASMUtils.getInterface("fc351bbdc92a13f7081707dd6b140d68", 1) != null) {
                ASMUtils.getInterface("fc351bbdc92a13f7081707dd6b140d68", 1).accessFunc(1, new Object[]{context, intent}, this);
                return;
            }
            // A missing intent or a missing "jsonData" extra ends handling without a callback.
            if (intent == null) return;

            String pickData = intent.getStringExtra("jsonData");
            if (pickData == null) return;

            ArrayList<CtripPassengerModel> passengerList = parsePassengers(pickData);
            // A parse failure or a payload without passengers gives an empty list, so nothing is
            // logged and the callback is not invoked.
            if (!passengerList.isEmpty()) {
                HotelActionLogUtil.logTrace("o_hotel_h5_passenger_res", pickData);
                if (listener != null) {
                    listener.onPassengersPicked(passengerList);
                }
            }
        }
    };

    public PassengerPresenter(BaseActivity baseActivity, PassengerListCallback callback) {
        activity = baseActivity;
        listener = callback;
    }

    public void register() {
        if (ASMUtils.getInterface("4b0f7750cf1fe264dd13dac3af5a1bfc", 1) != null) {
            ASMUtils.getInterface("4b0f7750cf1fe264dd13dac3af5a1bfc", 1).accessFunc(1, new Object[0], this);
            return;
        }

        try {
            // Unregistering first means repeated register() calls leave a single registration
            // instead of duplicate deliveries; failures from either call are swallowed.
            LocalBroadcastManager.getInstance(activity).unregisterReceiver(passengerPickReceiver);
            LocalBroadcastManager.getInstance(activity).registerReceiver(passengerPickReceiver, intentFilter);
        } catch (Exception e) {
        }
    }

    public void unregister() {
        if (ASMUtils.getInterface("4b0f7750cf1fe264dd13dac3af5a1bfc", 2) != null) {
            ASMUtils.getInterface("4b0f7750cf1fe264dd13dac3af5a1bfc", 2).accessFunc(2, new Object[0], this);
            return;
        }

        try {
            // Calling this when not registered raises nothing to the caller, since any exception
            // is swallowed.
            LocalBroadcastManager.getInstance(activity).unregisterReceiver(passengerPickReceiver);
        } catch (Exception e) {
        }
    }

    private ArrayList<CtripPassengerModel> parsePassengers(String data) {
        if (ASMUtils.getInterface("4b0f7750cf1fe264dd13dac3af5a1bfc", 3) != null) {
            return (ArrayList<CtripPassengerModel>) ASMUtils.getInterface("4b0f7750cf1fe264dd13dac3af5a1bfc", 3).accessFunc(3, new Object[]{data}, this);
        }

        ArrayList<CtripPassengerModel> result = new ArrayList<>();
        try {
            JSONObject jsonObj = JSON.parseObject(data);
            // The payload must be an object whose "state" key holds an array; any other shape
            // returns an empty list.
            Object state = jsonObj.get("state");

            if (state instanceof JSONArray) {
                JSONArray passengerArray = (JSONArray) state;
                for (int i = 0, len = passengerArray.size(); i < len; i++) {
                    JSONObject passengerObj = passengerArray.getJSONObject(i);
                    CtripPassengerModel passenger = new CtripPassengerModel();
                    // 绑定所有字段
                    passenger.inforID = passengerObj.getInteger("inforID");
                    passenger.firstName = passengerObj.getString("firstName");
                    passenger.lastName = passengerObj.getString("lastName");
                    passenger.gender = passengerObj.getInteger("gender");
                    passenger.birthday = passengerObj.getString("birthday");
                    // Built from the two parsed names, so lastName "ZHANG" and firstName "SAN"
                    // give "ZHANG/SAN"; a missing field contributes the text "null".
                    passenger.nameEN = passenger.lastName + "/" + passenger.firstName;
                    passenger.nameCN = passengerObj.getString("nameCN");
                    passenger.mobilephone = passengerObj.getString("mobilephone");
                    // A missing card array becomes an empty list through parseIdCardList.
                    passenger.iDCardOperateItemList = parseIdCardList(passengerObj.getJSONArray("iDCardOperateItemList"));
                    passenger.idCardChildModel = new IDCardChildModel();
                    // The passenger's own card type and name come from the top-level keys "type"
                    // and "cardname", not from the per-card keys read in parseIdCard.
                    passenger.idCardChildModel.iDCardType = passengerObj.getInteger("type");
                    passenger.idCardChildModel.idCardName = passengerObj.getString("cardname");
                    result.add(passenger);
                }
            }
        } catch (Exception e) {
            // Any exception discards the passengers already parsed, so a payload that fails
            // partway yields an empty list.
            result.clear();
        } catch (Throwable e) {
        }
        return result;
    }

    private ArrayList<IDCardChildModel> parseIdCardList(JSONArray idCards) {
        if (ASMUtils.getInterface("4b0f7750cf1fe264dd13dac3af5a1bfc", 4) != null) {
            return (ArrayList<IDCardChildModel>) ASMUtils.getInterface("4b0f7750cf1fe264dd13dac3af5a1bfc", 4).accessFunc(4, new Object[]{idCards}, this);
        }

        int size = idCards == null ? 0 : idCards.size();
        final ArrayList<IDCardChildModel> result = new ArrayList<>(size);
        // An empty or missing array returns an empty list sized to 0.
        if (size == 0) return result;
        for (int j = 0; j < size; j++) {
            // Cards keep the array's order, with one model per element.
            result.add(parseIdCard(idCards.getJSONObject(j)));
        }
        return result;
    }

    /**
     * 解析证件信息
     */
    private IDCardChildModel parseIdCard(JSONObject object) {
        if (ASMUtils.getInterface("4b0f7750cf1fe264dd13dac3af5a1bfc", 5) != null) {
            return (IDCardChildModel) ASMUtils.getInterface("4b0f7750cf1fe264dd13dac3af5a1bfc", 5).accessFunc(5, new Object[]{object}, this);
        }

        IDCardChildModel idCardChildModel = new IDCardChildModel();
        idCardChildModel.iDCardType = object.getInteger("iDCardType");
        // The key "iDCardNO" differs in case from the field name iDCardNo.
        idCardChildModel.iDCardNo = object.getString("iDCardNO");
        return idCardChildModel;
    }

    public interface PassengerListCallback {
        /**
         * Invoked only with a non-empty list.
         */
        void onPassengersPicked(ArrayList<CtripPassengerModel> passengers);
    }
}

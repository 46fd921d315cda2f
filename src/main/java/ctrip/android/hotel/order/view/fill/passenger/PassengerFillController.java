package ctrip.android.hotel.order.view.fill.passenger;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.hotel.view.common.constant.HotelConstant;
import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.basebusiness.env.Env;
import ctrip.android.basebusiness.fragment.CtripFragmentExchangeController;
import ctrip.android.basebusiness.sotp.models.DataVeryResult;
import ctrip.android.basebusiness.sotp.models.ResponseModel;
import ctrip.android.basebusiness.sotp.models.SenderResultModel;
import ctrip.android.basebusiness.ui.CtripEditableInfoBar;
import ctrip.android.basebusiness.utils.CommonUtil;
import ctrip.android.hotel.monitor.logubt.HotelActionLogUtil;
import ctrip.android.hotel.order.bean.BaseHotelOrderCacheBean;
import ctrip.android.hotel.order.orderfill.common.FillDataCache;
import ctrip.android.hotel.order.orderfill.common.OrderFillUtils;
import ctrip.android.hotel.order.view.fill.HotelOrderItemConfigurationBuilder.HotelType;
import ctrip.android.hotel.order.widget.HotelPersonEditView;
import ctrip.android.hotel.order.widget.HotelPersonListFragment;
import ctrip.android.hotel.order.widget.OrderCheckinPersonView;
import ctrip.android.hotel.order.widget.PassengerChecker;
import ctrip.android.hotel.view.common.tools.HotelUtils;
import ctrip.android.personinfo.idcard.IDCardChildModel;
import ctrip.android.personinfo.passenger.CtripPassengerManager;
import ctrip.android.personinfo.passenger.model.CtripPassengerModel;
import ctrip.business.enumclass.BusinessTypeEnum;
import ctrip.business.login.CtripLoginManager;
import ctrip.business.sotp.CtripBussinessExchangeModel;
import ctrip.business.sotp.CtripServerInterfaceNormal;
import ctrip.business.sotp.CtripServerManager;
import ctrip.foundation.util.Cloner;
import ctrip.foundation.util.StringUtil;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PassengerFillController {
    /**
     * Set only by bindView. Until then onPassengersPicked does nothing, while replaceAllPassengers
     * and onPassengerPicked dereference it, so bindView must run before any pick arrives.
     */
    private OrderCheckinPersonView checkinPersonView;
    /**
     * Cached result of the test "modify order on overseas data". It is computed in the constructor
     * and again only by refreshModifyFlag, so a later change to orderCache.hotelDataType has no
     * effect until that method is called. It feeds isOverseaOrModify and, through it, both English
     * mode and standard mode.
     */
    private boolean isModifyDataTwo;
    /**
     * Shared with the caller and mutated in place. passengerMap maps room numbers 1..roomCount to
     * slot lists, and a slot holding a fresh model with an empty nameFinal counts as unfilled
     * throughout this class.
     */
    private BaseHotelOrderCacheBean orderCache;
    private HotelType hotelType;
    /**
     * Slots per room. The builder's value lasts only until bindView, which replaces it with
     * maxGuestPerRoom or 1 before any map is built.
     */
    private int passengersPerRoom;
    /**
     * Only initPassengerMap writes it, so once that has run it stays true for the life of the
     * controller.
     */
    private boolean passengersInitialized; // 用于控制登录时只执行一次initPassengerMap
    /**
     * Host fragment. It supplies the context for device storage, the toast text, the fragment
     * manager for the person lists, the activity for H5 and network calls, and the detached check
     * in the submit callback.
     */
    private Fragment fragment;
    /**
     * Container view id into which the person list fragments are added.
     */
    private int containerId;
    /**
     * The 1-based room that the next multi-guest pick fills. It is set by
     * openPassengerListForRoom, by openPassengerH5 when called with a room, and by
     * onPassengerPicked. onPassengersPicked reads it both to choose the target list and to build
     * FillDataCache keys.
     */
    public int currentRoomIndex = 1;
    /**
     * Collects the models confirmed by successful add or edit calls during one submitAllPassengers
     * run. When its size reaches totalPassengerCount, the batch is saved and the list is cleared.
     */
    private ArrayList <CtripPassengerModel> successPassengers = new ArrayList <>();
    /**
     * Number of requests sent by the current submitAllPassengers run: one per room that has a
     * named guest.
     */
    private int totalPassengerCount;
    /**
     * The first non-null bar passed to bindIdCardInfo is kept, so checkPassengers can refresh it
     * later without a bar of its own.
     */
    private CtripEditableInfoBar idCardInfoBar;

    /**
     * Matches the broadcast action handled by passengerPickReceiver. Nothing in this class
     * registers the pair, so H5 results only arrive once the receiver is registered with this
     * filter elsewhere.
     */
    public IntentFilter passengerPickFilter = new IntentFilter("ctrip.android.action.PASSENGER_PICKED");
    /**
     * Receives guests chosen on the H5 page. A missing jsonData extra, or a payload whose state
     * array yields no guests, is ignored; otherwise the raw JSON is logged and the list is applied
     * exactly as native picks are.
     */
    public BroadcastReceiver passengerPickReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (ASMUtils.getInterface("0199c872b5f9d646bf738ead60149b8d", 1) != null) {
                ASMUtils.getInterface("0199c872b5f9d646bf738ead60149b8d", 1).accessFunc(1, new Object[]{context, intent}, this);
                return;
            }
            final String jsonData = intent.getStringExtra("jsonData");
            if (jsonData != null) {
                final ArrayList <CtripPassengerModel> passengers = parsePassengerJson(jsonData);
                if (passengers.size() != 0) {
                    HotelActionLogUtil.logTrace("o_hotel_h5_passenger_res", jsonData);
                    onPassengersPicked(passengers);
                }
            }
        }
    };
    /**
     * Callback handed to every HotelPersonListFragment opened here. The list fragment calls it to
     * validate names, confirm the selection and report single selection changes.
     */
    public PassengerChecker passengerChecker = new PassengerChecker() {
        @Override
        public DataVeryResult verifyPassenger(String funcCode, CtripPassengerModel passengerModel) {
            // The shared NameValidatorFacade does the name validation, after getValidatorFacade
            // installs the English or the standard validator for the current mode.
            return ASMUtils.getInterface("13874b4e6517150a170995912cc6cc17", 1) != null ?
                    (DataVeryResult) ASMUtils.getInterface("13874b4e6517150a170995912cc6cc17", 1).accessFunc(1, new Object[]{funcCode, passengerModel}, this)
                    : getValidatorFacade(isEnglishMode()).validateName(passengerModel);
        }

        @Override
        public boolean checkPassengers(String funcCode, ArrayList <CtripPassengerModel> passengers) {
            if (ASMUtils.getInterface("13874b4e6517150a170995912cc6cc17", 2) != null) {
                return (Boolean) ASMUtils.getInterface("13874b4e6517150a170995912cc6cc17", 2).accessFunc(2, new Object[]{funcCode, passengers}, this);
            }
            // Without a host fragment there is no string resource for the toast, so the selection
            // is rejected outright.
            if (fragment == null) {
                return false;
            }
            // An empty or null selection shows the message and returns false; nothing in the map
            // changes.
            if (passengers == null || passengers.size() < 1) {
                CommonUtil.showToast(fragment.getString(906625441));
                return false;
            }

            // The picks are written into the map first, so bindIdCardInfo reads room 1's first
            // guest from the updated data. bindIdCardInfo returns early while no bar has been
            // stored.
            onPassengersPicked(passengers);
            bindIdCardInfo(idCardInfoBar);
            return true;
        }

        @Override
        public void updatePassengerCount(String funcCode, int count) {
            if (ASMUtils.getInterface("13874b4e6517150a170995912cc6cc17", 3) != null) {
                ASMUtils.getInterface("13874b4e6517150a170995912cc6cc17", 3).accessFunc(3, new Object[]{funcCode, new Integer(count)}, this);
                return;
            }
            super.updatePassengerCount(funcCode, count);
        }

        @Override
        public void onPassengerSelected(String funcCode, CtripPassengerModel passengerModel) {
            if (ASMUtils.getInterface("13874b4e6517150a170995912cc6cc17", 4) != null) {
                ASMUtils.getInterface("13874b4e6517150a170995912cc6cc17", 4).accessFunc(4, new Object[]{funcCode, passengerModel}, this);
                return;
            }
            super.onPassengerSelected(funcCode, passengerModel);
            // After the default handling, the toggled guest's final name is resolved and every
            // slot holding the same guest, matched by id or by name, is replaced, so an edit made
            // in the list shows in all rooms.
            refreshPassenger(passengerModel);
        }

        @Override
        public void onPassengerDeselected(String funcCode, CtripPassengerModel passengerModel) {
            if (ASMUtils.getInterface("13874b4e6517150a170995912cc6cc17", 5) != null) {
                ASMUtils.getInterface("13874b4e6517150a170995912cc6cc17", 5).accessFunc(5, new Object[]{funcCode, passengerModel}, this);
                return;
            }
            // Logs a click code before the default deselect handling; setPassengerEnabled follows
            // the same pattern with c_done.
            HotelActionLogUtil.logCode("c_item");
            super.onPassengerDeselected(funcCode, passengerModel);
            refreshPassenger(passengerModel);
        }

        @Override
        public void setPassengerEnabled(String funcCode, boolean enabled) {
            if (ASMUtils.getInterface("13874b4e6517150a170995912cc6cc17", 6) != null) {
                // The boolean is boxed as a Byte of 1 or 0 when forwarded to the replacement, as
                // in every boolean-argument forward in this file.
                ASMUtils.getInterface("13874b4e6517150a170995912cc6cc17", 6).accessFunc(6, new Object[]{funcCode, new Byte((byte) (enabled ? 1 : 0))}, this);
                return;
            }
            HotelActionLogUtil.logCode("c_done");
            super.setPassengerEnabled(funcCode, enabled);
        }
    };

    /**
     * The order cache must be non-null, since it is read right here. A null hotelType simply makes
     * the modify and overseas tests false.
     */
    private PassengerFillController(Builder builder) {
        this.orderCache = builder.orderCache;
        this.hotelType = builder.hotelType;
        this.passengersPerRoom = builder.perRoomLimit;
        this.fragment = builder.fragment;
        this.containerId = builder.containerId;
        Log.i("devtest", "mHotelType:" + (hotelType == HotelType.MODIFY));
        Log.i("devtest", "hotelDataType:" + orderCache.hotelDataType);
        isModifyDataTwo = hotelType == HotelType.MODIFY && orderCache.hotelDataType == HotelConstant.HotelDataType.OverseasHotel;
    }

    /**
     * True only on the first bind of a logged-in member whose map is still empty; bindView then
     * builds the map with initPassengerMap instead of initRoomMap. passengerMap itself must not be
     * null here.
     */
    public boolean shouldAutoFillMemberPassengers() {
        if (ASMUtils.getInterface("9966a9315ddece1c7a50dec57f241dab", 1) != null) {
            return (Boolean) ASMUtils.getInterface("9966a9315ddece1c7a50dec57f241dab", 1).accessFunc(1, new Object[0], this);
        }
        return orderCache.passengerMap.isEmpty() && !passengersInitialized && CtripLoginManager.isMemberLogin();
    }

    /**
     * Re-runs the constructor's test, for use after orderCache.hotelDataType or the modify state
     * has changed. English mode, standard mode and the view flags all read the cached flag.
     */
    public void refreshModifyFlag() {
        if (ASMUtils.getInterface("9966a9315ddece1c7a50dec57f241dab", 2) != null) {
            ASMUtils.getInterface("9966a9315ddece1c7a50dec57f241dab", 2).accessFunc(2, new Object[0], this);
            return;
        }
        isModifyDataTwo = hotelType == HotelType.MODIFY && orderCache.hotelDataType == HotelConstant.HotelDataType.OverseasHotel;
    }

    /**
     * Builds the map from scratch: every room 1..roomCount gets passengersPerRoom blank models,
     * then stored guests are loaded over them unless the hotel is a hot spring hotel. For example,
     * roomCount 2 and passengersPerRoom 3 give keys 1 and 2, each holding three blanks.
     */
    private void initPassengerMap() {
        if (ASMUtils.getInterface("9966a9315ddece1c7a50dec57f241dab", 3) != null) {
            ASMUtils.getInterface("9966a9315ddece1c7a50dec57f241dab", 3).accessFunc(3, new Object[0], this);
            return;
        }
        // Set before anything else, so the next bindView takes the initRoomMap path even if the
        // loading below throws.
        passengersInitialized = true;
        orderCache.passengerMap.clear();
        for (int i = 1; i <= orderCache.roomCount; i++) {
            ArrayList <CtripPassengerModel> list = new ArrayList <>();
            for (int j = 0; j < passengersPerRoom; j++) {
                list.add(new CtripPassengerModel());
            }
            orderCache.passengerMap.put(i, list);
        }
        if (!orderCache.isHotSpringHotel) {
            loadPassengersFromCache();
        }
    }

    /**
     * Restores the guests saved per room by saveCachedPassengers. For each room with stored text,
     * the list is forced to exactly passengersPerRoom entries; each entry is refreshed from the
     * logged-in user's saved passengers and given a display name, and the room's map entry is
     * replaced. Rooms without stored text keep their current list.
     */
    private void loadPassengersFromCache() {
        if (ASMUtils.getInterface("9966a9315ddece1c7a50dec57f241dab", 4) != null) {
            ASMUtils.getInterface("9966a9315ddece1c7a50dec57f241dab", 4).accessFunc(4, new Object[0], this);
            return;
        }
        // In H5 mode the guests live on the web page, so nothing is restored from device storage.
        if (isH5Mode()) {
            return;
        }
        int roomCount = orderCache.roomCount;
        boolean isEnglishMode = isEnglishMode();
        for (int roomIndex = 1; roomIndex <= roomCount; roomIndex++) {
            // The storage key depends on English mode and the room number, so English and standard
            // orders keep separate histories for the same room.
            String cachedPerson = OrderFillUtils.getCheckInPerson(fragment.getContext(), isEnglishMode, roomIndex);

            if (!TextUtils.isEmpty(cachedPerson)) {
                ArrayList <CtripPassengerModel> cachedPassengers = CtripPassengerModel.readPersons(cachedPerson);
                ArrayList <CtripPassengerModel> validatedPassengers = new ArrayList <>();
                int actualCount = cachedPassengers.size();
                int requiredCount = passengersPerRoom;

                // Example: four stored guests with passengersPerRoom 2 keep the first two, in
                // stored order.
                if (actualCount > requiredCount) {
                    // 截取前passengersPerRoom个
                    for (int i = 0; i < requiredCount; i++) {
                        validatedPassengers.add(cachedPassengers.get(i));
                    }
                } else if (actualCount < requiredCount) {
                    // 补充默认占位符
                    int missingCount = requiredCount - actualCount;
                    for (int i = 0; i < missingCount; i++) {
                        cachedPassengers.add(new CtripPassengerModel());
                    }
                    validatedPassengers = cachedPassengers;
                } else {
                    // 数量正好，直接使用
                    validatedPassengers = cachedPassengers;
                }

                // 用当前用户的乘客数据补全信息。
                for (int i = 0; i < validatedPassengers.size(); i++) {
                    // Reading cachedPassengers here matches reading validatedPassengers. In all
                    // three branches, the first validatedPassengers.size() entries of both lists
                    // are the same objects.
                    CtripPassengerModel passenger = findMatchingPassenger(cachedPassengers.get(i));

                    // Display name rule used throughout this class: English mode always shows
                    // nameEN; otherwise nameCN is shown when present, else nameEN.
                    if (isEnglishMode) {
                        passenger.passengerExtendModel.nameFinal = passenger.nameEN;
                    } else {
                        if (!TextUtils.isEmpty(passenger.nameCN)) {
                            passenger.passengerExtendModel.nameFinal = passenger.nameCN;
                        } else {
                            passenger.passengerExtendModel.nameFinal = passenger.nameEN;
                        }
                    }
                    validatedPassengers.set(i, passenger);
                }

                // 写回map
                orderCache.passengerMap.put(roomIndex, validatedPassengers);
            }
        }
    }

    /**
     * Looks up a stored guest among the logged-in user's saved passengers by inforID and returns a
     * Cloner clone of the saved entry, so current saved details replace the stored ones. When no
     * id matches, the argument is returned as it is.
     */
    private CtripPassengerModel findMatchingPassenger(CtripPassengerModel passengerModel) {
        if (ASMUtils.getInterface("9966a9315ddece1c7a50dec57f241dab", 5) != null) {
            return (CtripPassengerModel) ASMUtils.getInterface("9966a9315ddece1c7a50dec57f241dab", 5).accessFunc(5, new Object[]{passengerModel}, this);
        }
        // Iterates over a snapshot list built from the manager's current passenger list.
        List <CtripPassengerModel> currentUserPassengers = new ArrayList <>(CtripPassengerManager.getInstance().getPassengerList());
        for (CtripPassengerModel userPassenger : currentUserPassengers) {
            if (userPassenger != null && passengerModel.inforID == userPassenger.inforID) {
                return (CtripPassengerModel) new Cloner().clone(userPassenger);// 返回当前用户依然存在的数据。
            }
        }
        if (passengerModel != null) {
            return passengerModel;
        } else {
            return new CtripPassengerModel();// 返回空数据
        }
    }

    /**
     * Counterpart of loadPassengersFromCache. For every room 1..roomCount it recomputes each
     * slot's display name, serialises the whole list with personsToString and stores it under the
     * room number and the current language mode. Each room must already have a list in the map,
     * and nothing is saved in H5 mode.
     */
    public void saveCachedPassengers() {
        if (ASMUtils.getInterface("9966a9315ddece1c7a50dec57f241dab", 6) != null) {
            ASMUtils.getInterface("9966a9315ddece1c7a50dec57f241dab", 6).accessFunc(6, new Object[0], this);
            return;
        }
        if (isH5Mode()) {
            return;
        }
        int roomCount = orderCache.roomCount;
        boolean isEnglish = isEnglishMode();
        for (int roomIndex = 1; roomIndex <= roomCount; roomIndex++) {
            ArrayList <CtripPassengerModel> filteredPassengers = orderCache.passengerMap.get(roomIndex);
            for (int i = 0; i < filteredPassengers.size(); i++) {
                CtripPassengerModel passenger = filteredPassengers.get(i);
                if (isEnglish) {
                    passenger.passengerExtendModel.nameFinal = passenger.nameEN;
                } else {
                    if (!StringUtil.isEmpty(passenger.nameCN)) {
                        passenger.passengerExtendModel.nameFinal = passenger.nameCN;
                    } else {
                        passenger.passengerExtendModel.nameFinal = passenger.nameEN;
                    }
                }
                filteredPassengers.set(i, passenger);
            }
            // Blanks are serialised too, so a restored room keeps its slot positions.
            String personString = CtripPassengerModel.personsToString(filteredPassengers);
            OrderFillUtils.saveCheckInPerson(fragment.getContext(), isEnglishMode(), roomIndex, personString);
        }
    }

    /**
     * Called from the question-mark icon; the two flags choose which name-rules text
     * HotelPersonEditView displays.
     */
    private void showNameInstruction(boolean isEnglish, boolean isHotspringType) {
        if (ASMUtils.getInterface("9966a9315ddece1c7a50dec57f241dab", 7) != null) {
            ASMUtils.getInterface("9966a9315ddece1c7a50dec57f241dab", 7).accessFunc(7, new Object[]{new Byte((byte) (isEnglish ? 1 : 0)), new Byte((byte) (isHotspringType ? 1 : 0))}, this);
            return;
        }
        HotelPersonEditView.displayNameInstruction(fragment, isEnglish, isHotspringType);
    }

    /**
     * Opens the H5 guest picker, passing a JSON state as a Base64 query parameter. A room-scoped
     * call sends that room's guests as selected, other rooms' guests as disabled and the per-room
     * limit as max_count, and remembers the room so the result fills it. A whole-order call sends
     * all selected guests, nothing disabled and roomCount as the limit.
     */
    public void openPassengerH5(boolean withRoomIndex, int roomIndex) {
        if (ASMUtils.getInterface("9966a9315ddece1c7a50dec57f241dab", 8) != null) {
            ASMUtils.getInterface("9966a9315ddece1c7a50dec57f241dab", 8).accessFunc(8, new Object[]{new Byte((byte) (withRoomIndex ? 1 : 0)), new Integer(roomIndex)}, this);
            return;
        }
        // The environment flag only chooses between the production host and the test host; the
        // page path is the same.
        String url = (Env.isProductEnv() ? "https://m.hotel.example" : "https://m.test.hotel.example")
                + "/webapp/bnb/passengerlist";
        ArrayList <CtripPassengerModel> selectedList = withRoomIndex ? getRoomPassengers(roomIndex)
                : getSelectedPassengers();
        ArrayList <CtripPassengerModel> disabledList = withRoomIndex ? getOtherRoomPassengers(roomIndex)
                : new ArrayList <>();
        int maxCount = withRoomIndex ? getPerRoomLimit() : getMaxCount();
        // 特型酒店此处传2，普通酒店传1
        int hotelType = (isSpecialHotel() | withRoomIndex) ? 2 : 1;
        if (withRoomIndex) {
            currentRoomIndex = roomIndex;
        }

        // Example payload for room 1, holding one saved guest with id 12 and card type 1, while
        // room 2 holds a guest with id 30: max_count is the per-room limit, hotel_type is 2, state
        // is [{"id":12,"type":1}] and disabled is [30].
        JSONObject json = new JSONObject();
        json.put("max_count", maxCount);
        json.put("hotel_type", hotelType);
        json.put("state", buildStateJson(selectedList));
        json.put("disabled", buildDisabledJson(disabledList));
        String jsonString = json.toJSONString();
        String h5Url = url + "?params=";
        try {
            // The JSON text is encoded to UTF-8 bytes before Base64, so non-ASCII names keep their
            // characters.
            h5Url += Base64.encodeToString(jsonString.getBytes("utf-8"), Base64.CRLF);
            HotelUtils.goToH5Container(fragment.getActivity(), h5Url);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the native list for the whole order. It allows up to roomCount guests (one per room),
     * preselects every named guest and reports answers back through passengerChecker.
     * currentRoomIndex is left as it was.
     */
    public void openAddressBook() {
        if (ASMUtils.getInterface("9966a9315ddece1c7a50dec57f241dab", 9) != null) {
            ASMUtils.getInterface("9966a9315ddece1c7a50dec57f241dab", 9).accessFunc(9, new Object[0], this);
            return;
        }
        HotelActionLogUtil.logCode("c_address_book_item");
        int limitNum = getMaxCount();
        Bundle bundle = new Bundle();
        // getSelectedPassengers gives typed-in guests negative temporary ids, both on the copies
        // sent here and on the slots in the map.
        bundle.putSerializable("PersonList",
                getSelectedPassengers());// 已选人员
        bundle.putInt("limitNum", limitNum);
        bundle.putBoolean("isSpecia", isSpecialHotel()); // 酒店是否支持特别的类型
        bundle.putInt("guestType", orderCache.guestType); // 所有的入住人类型
        bundle.putBoolean("isEnglishPassenger", isEnglishMode());
        HotelPersonListFragment personListFragment
                = HotelPersonListFragment.getNewInstance(bundle);
        // passengerChecker routes the list's confirm and toggle events back into this controller's
        // map.
        personListFragment.setOnPersonOperateInterface(passengerChecker);
        personListFragment.setTargetFragment(fragment, 0);
        // The list is added over containerId in the host's fragment manager, with the host as its
        // target fragment.
        CtripFragmentExchangeController.addFragment(fragment.getFragmentManager(), personListFragment, containerId,
                personListFragment.getTagName());
    }

    /**
     * Opens the native list for one room: that room's guests are preselected, the per-room limit
     * applies, and other rooms' guests are sent as BlackPersonList so one person cannot be picked
     * for two rooms. Setting currentRoomIndex first makes the confirmed result fill this room.
     */
    public void openPassengerListForRoom(int index) {
        if (ASMUtils.getInterface("9966a9315ddece1c7a50dec57f241dab", 10) != null) {
            ASMUtils.getInterface("9966a9315ddece1c7a50dec57f241dab", 10).accessFunc(10, new Object[]{new Integer(index)}, this);
            return;
        }
        this.currentRoomIndex = index;
        int perRoomLimit = getPerRoomLimit();
        Bundle bundle = new Bundle();
        bundle.putSerializable("PersonList",
                getRoomPassengers(index)); // 已选人员
        bundle.putInt("limitNum", perRoomLimit); // 限制人数
        bundle.putBoolean("isSpecia", false);
        bundle.putSerializable("BlackPersonList",
                getOtherRoomPassengers(index)); // 已选人屏蔽人员
        bundle.putInt("BusinessType", 302);
        bundle.putInt("guestType", orderCache.guestType); // 所有的入住人类型
        bundle.putBoolean("isEnglishPassenger", isEnglishMode());
        HotelPersonListFragment personListFragment = HotelPersonListFragment
                .getNewInstance(bundle);
        personListFragment.setOnPersonOperateInterface(passengerChecker);
        personListFragment.setTargetFragment(fragment, 0);
        CtripFragmentExchangeController.addFragment(fragment.getFragmentManager(), personListFragment, containerId,
                personListFragment.getTagName());
    }

    /**
     * Turns the H5 result into passenger models. Only a top-level state array is read; a missing
     * or non-array state gives an empty list. Each element supplies the id, names, gender,
     * birthday, phone and the full card list, and its type and cardname keys give the card
     * currently chosen.
     */
    public static ArrayList <CtripPassengerModel> parsePassengerJson(final String json) {
        if (ASMUtils.getInterface("9966a9315ddece1c7a50dec57f241dab", 11) != null) {
            return (ArrayList <CtripPassengerModel>) ASMUtils.getInterface("9966a9315ddece1c7a50dec57f241dab", 11).accessFunc(11, new Object[]{json}, null);
        }
        JSONObject object = JSON.parseObject(json);
        Object stateObj = object.get("state");
        ArrayList <CtripPassengerModel> ps;
        if (stateObj == null || !(stateObj instanceof JSONArray)) {
            ps = new ArrayList <>();
        } else {
            final JSONArray jsonArray = (JSONArray) stateObj;
            int len = jsonArray.size();
            ps = new ArrayList <>(len);

            for (int i = 0; i < len; ++i) {
                final JSONObject jsonObject = jsonArray.getJSONObject(i);

                CtripPassengerModel p = new CtripPassengerModel();
                p.inforID = jsonObject.getInteger("inforID");
                p.firstName = jsonObject.getString("firstName");
                p.lastName = jsonObject.getString("lastName");
                p.gender = jsonObject.getInteger("gender");
                p.birthday = jsonObject.getString("birthday");
                // nameEN is rebuilt in the last/first form the rest of this class expects; for
                // example, lastName Doe and firstName Ann give Doe/Ann.
                p.nameEN = p.lastName + "/" + p.firstName;
                p.nameCN = jsonObject.getString("nameCN");
                p.mobilephone = jsonObject.getString("mobilephone");
                final JSONArray idCards = jsonObject.getJSONArray("iDCardOperateItemList");
                p.iDCardOperateItemList = parseIdCardItems(idCards);
                final IDCardChildModel tmpIdCard = new IDCardChildModel();
                tmpIdCard.iDCardType = jsonObject.getInteger("type");
                tmpIdCard.idCardName = jsonObject.getString("cardname");
                p.idCardChildModel = tmpIdCard;
                ps.add(p);
            }
        }
        return ps;
    }

    /**
     * A null or empty array gives an empty list, never null, so callers can iterate the card list
     * directly.
     */
    private static ArrayList <IDCardChildModel> parseIdCardItems(final JSONArray idCards) {
        if (ASMUtils.getInterface("9966a9315ddece1c7a50dec57f241dab", 12) != null) {
            return (ArrayList <IDCardChildModel>) ASMUtils.getInterface("9966a9315ddece1c7a50dec57f241dab", 12).accessFunc(12, new Object[]{idCards}, null);
        }
        int idCardsCount = idCards == null ? 0 : idCards.size();
        ArrayList<IDCardChildModel> idCardsArr = new ArrayList <>(idCardsCount);
        if (idCardsCount != 0) {
            for (int i = 0; i < idCardsCount; ++i) {
                idCardsArr.add(parseIdCard(idCards.getJSONObject(i)));
            }
        }
        return idCardsArr;
    }

    /**
     * Only the card type and number are copied. The number is read from the key iDCardNO, with a
     * capital O, into the field iDCardNo.
     */
    private static IDCardChildModel parseIdCard(final JSONObject obj) {
        if (ASMUtils.getInterface("9966a9315ddece1c7a50dec57f241dab", 13) != null) {
            return (IDCardChildModel) ASMUtils.getInterface("9966a9315ddece1c7a50dec57f241dab", 13).accessFunc(13, new Object[]{obj}, null);
        }
        IDCardChildModel result = new IDCardChildModel();
        result.iDCardType = obj.getInteger("iDCardType");
        result.iDCardNo = obj.getString("iDCardNO");
        return result;
    }

    /**
     * Builds the H5 state array as one {id, type} object per non-null guest, with the type taken
     * from the guest's current card, so every non-null entry needs idCardChildModel set. Temporary
     * negative ids from the selection getters are sent as they are.
     */
    public static JSONArray buildStateJson(final List<CtripPassengerModel> passengers) {
        if (ASMUtils.getInterface("9966a9315ddece1c7a50dec57f241dab", 14) != null) {
            return (JSONArray) ASMUtils.getInterface("9966a9315ddece1c7a50dec57f241dab", 14).accessFunc(14, new Object[]{passengers}, null);
        }
        JSONArray json = new JSONArray();
        int len = passengers.size();
        for (int i = 0; i < len; ++i) {
            JSONObject obj = new JSONObject();
            final CtripPassengerModel p = passengers.get(i);
            if (p == null) {
                continue;
            }
            obj.put("id", p.inforID);
            obj.put("type", p.idCardChildModel.iDCardType);
            json.add(obj);
        }

        return json;
    }

    /**
     * Builds the H5 disabled array as a flat list of ids, skipping null entries; for example,
     * guests with ids 30 and 31 give [30,31].
     */
    public static JSONArray buildDisabledJson(final List<CtripPassengerModel> passengers) {
        if (ASMUtils.getInterface("9966a9315ddece1c7a50dec57f241dab", 15) != null) {
            return (JSONArray) ASMUtils.getInterface("9966a9315ddece1c7a50dec57f241dab", 15).accessFunc(15, new Object[]{passengers}, null);
        }
        JSONArray json = new JSONArray();
        int len = passengers.size();
        for (int i = 0; i < len; ++i) {
            final CtripPassengerModel p = passengers.get(i);
            if (p == null) {
                continue;
            }
            json.add(p.inforID);
        }
        return json;
    }

    /**
     * Collects clones of every named guest in rooms 1..roomCount, skipping blanks, slash-only
     * names and keys outside that range. Guests without a saved id get temporary ids counting down
     * from -1 across the whole order, written to both the clone and the slot, so the list and the
     * map agree. For example, typed guests in rooms 1 and 2 get -1 and -2.
     */
    public ArrayList <CtripPassengerModel> getSelectedPassengers() {
        if (ASMUtils.getInterface("9966a9315ddece1c7a50dec57f241dab", 16) != null) {
            return (ArrayList <CtripPassengerModel>) ASMUtils.getInterface("9966a9315ddece1c7a50dec57f241dab", 16).accessFunc(16, new Object[0], this);
        }
        ArrayList <CtripPassengerModel> selectedPassengers = new ArrayList <>();
        Cloner cloner = new Cloner();
        int num = -1;
        for (Map.Entry <Integer, ArrayList <CtripPassengerModel>> entry : orderCache.passengerMap.entrySet()) {
            int key = entry.getKey();
            if (key <= 0 || key > orderCache.roomCount) {
                continue;
            }
            ArrayList <CtripPassengerModel> selectedPassenger = orderCache.passengerMap.get(key);
            if (selectedPassenger != null) {
                for (CtripPassengerModel passenger : selectedPassenger) {
                    // Unnamed slots and the slash-only name are both treated as empty.
                    if (StringUtil.emptyOrNull(passenger.passengerExtendModel.nameFinal) || isPlaceholder(passenger)) {
                        continue;
                    }
                    CtripPassengerModel clonePassenger = (CtripPassengerModel) cloner.clone(passenger);
                    if (clonePassenger.inforID <= 0) {
                        // A typed name that passes the English-name check is moved into nameEN and
                        // split into last and first names, and nameCN is cleared. Any other typed
                        // name clears nameEN and leaves the Chinese name as it is.
                        if (HotelUtils.isValiedEnName(clonePassenger.passengerExtendModel.nameFinal)) {
                            clonePassenger.nameEN = clonePassenger.passengerExtendModel.nameFinal;
                            HotelUtils.setEnglishSplitName(clonePassenger, clonePassenger.nameEN);
                            clonePassenger.nameCN = "";
                        } else {
                            clonePassenger.nameEN = "";
                        }
                        clonePassenger.inforID = num;
                        passenger.inforID = num;
                        num--;
                        selectedPassengers.add(clonePassenger);
                    } else {

                        selectedPassengers.add(clonePassenger);
                    }
                }
            }
        }
        return selectedPassengers;
    }

    /**
     * Whole-order limit of one guest per room, so roomCount 3 allows three picks.
     */
    private int getMaxCount() {
        if (ASMUtils.getInterface("9966a9315ddece1c7a50dec57f241dab", 17) != null) {
            return (Integer) ASMUtils.getInterface("9966a9315ddece1c7a50dec57f241dab", 17).accessFunc(17, new Object[0], this);
        }
        return orderCache.roomCount;
    }

    /**
     * Current slots per room, as set by bindView.
     */
    private int getPerRoomLimit() {
        if (ASMUtils.getInterface("9966a9315ddece1c7a50dec57f241dab", 18) != null) {
            return (Integer) ASMUtils.getInterface("9966a9315ddece1c7a50dec57f241dab", 18).accessFunc(18, new Object[0], this);
        }
        return passengersPerRoom;
    }

    /**
     * Returns clones of one room's named guests, in slot order. Unlike getSelectedPassengers, it
     * rewrites names and assigns temporary ids on the slot itself before cloning, and its
     * temporary ids restart at -1 for every room; for example, two typed guests in room 2 get -1
     * and -2. A missing room gives an empty list.
     */
    public ArrayList <CtripPassengerModel> getRoomPassengers(int index) {
        if (ASMUtils.getInterface("9966a9315ddece1c7a50dec57f241dab", 19) != null) {
            return (ArrayList <CtripPassengerModel>) ASMUtils.getInterface("9966a9315ddece1c7a50dec57f241dab", 19).accessFunc(19, new Object[]{new Integer(index)}, this);
        }
        ArrayList <CtripPassengerModel> selectedPassengers = new ArrayList <>();
        ArrayList <CtripPassengerModel> passengers = orderCache.passengerMap.get(index);
        Cloner cloner = new Cloner();

        if (passengers != null) {
            int id = -1;
            for (CtripPassengerModel passenger : passengers) {
                if (StringUtil.emptyOrNull(passenger.passengerExtendModel.nameFinal) || isPlaceholder(passenger)) {
                    continue;
                }

                if (passenger.inforID <= 0) {
                    if (HotelUtils.isValiedEnName(passenger.passengerExtendModel.nameFinal)) {
                        passenger.nameEN = passenger.passengerExtendModel.nameFinal;
                        HotelUtils.setEnglishSplitName(passenger, passenger.nameEN);
                        passenger.nameCN = "";
                    } else {
                        passenger.nameEN = "";
                    }
                    passenger.inforID = id;
                    id--;
                }
                CtripPassengerModel clonePassenger = (CtripPassengerModel) cloner.clone(passenger);
                selectedPassengers.add(clonePassenger);
            }
        }
        return selectedPassengers;
    }

    /**
     * Returns clones of the named guests in every room except the given one, for use as the
     * disabled or blocked list. Any positive key other than the excluded one counts, with no check
     * against roomCount, and ids are left as they are.
     */
    private ArrayList <CtripPassengerModel> getOtherRoomPassengers(int excludeRoomIndex) {
        if (ASMUtils.getInterface("9966a9315ddece1c7a50dec57f241dab", 20) != null) {
            return (ArrayList <CtripPassengerModel>) ASMUtils.getInterface("9966a9315ddece1c7a50dec57f241dab", 20).accessFunc(20, new Object[]{new Integer(excludeRoomIndex)}, this);
        }
        ArrayList <CtripPassengerModel> selectedPassengers = new ArrayList <>();
        Cloner cloner = new Cloner();
        for (Map.Entry <Integer, ArrayList <CtripPassengerModel>> entry : orderCache.passengerMap.entrySet()) {

            if (entry.getKey() != excludeRoomIndex && entry.getKey() > 0) {
                ArrayList <CtripPassengerModel> passengers = orderCache.passengerMap.get(entry.getKey());
                if (passengers != null) {
                    for (CtripPassengerModel passenger : passengers) {
                        if (StringUtil.emptyOrNull(passenger.passengerExtendModel.nameFinal) || isPlaceholder(passenger)) {
                            continue;
                        }
                        CtripPassengerModel clonePassenger = (CtripPassengerModel) cloner.clone(passenger);
                        selectedPassengers.add(clonePassenger);
                    }
                }
            }
        }
        return selectedPassengers;
    }

    /**
     * Returns one clone per room: the first slot with a non-empty display name. For example,
     * roomCount 3 with room 2 empty gives two entries, from rooms 1 and 3. This is the list that
     * submitAllPassengers sends and logPassengerList logs.
     */
    public ArrayList <CtripPassengerModel> getFilledPassengers() {
        if (ASMUtils.getInterface("9966a9315ddece1c7a50dec57f241dab", 21) != null) {
            return (ArrayList <CtripPassengerModel>) ASMUtils.getInterface("9966a9315ddece1c7a50dec57f241dab", 21).accessFunc(21, new Object[0], this);
        }
        // 每个房间取第一个有姓名的乘客
        ArrayList <CtripPassengerModel> filledPassengers = new ArrayList <>();
        for (int i = 1; i <= orderCache.roomCount; i++) {
            ArrayList <CtripPassengerModel> roomPassengers = orderCache.passengerMap.get(i);
            if (roomPassengers == null || roomPassengers.size() < 1) {
                continue;
            }

            for (CtripPassengerModel p : roomPassengers) {
                if (!StringUtil.emptyOrNull(p.passengerExtendModel.nameFinal)) {
                    CtripPassengerModel clone = (CtripPassengerModel) new Cloner().clone(p);
                    filledPassengers.add(clone);
                    break;
                }
            }
        }
        return filledPassengers;
    }

    /**
     * A true result requires nameFinal to be exactly the single character /, which is what a
     * last/first join of two empty name parts produces. The selection getters and
     * getNamedPassengers treat such slots as unfilled.
     */
    private boolean isPlaceholder(CtripPassengerModel passenger) {
        if (ASMUtils.getInterface("9966a9315ddece1c7a50dec57f241dab", 22) != null) {
            return (Boolean) ASMUtils.getInterface("9966a9315ddece1c7a50dec57f241dab", 22).accessFunc(22, new Object[]{passenger}, this);
        }
        return passenger != null &&
                (!StringUtil.emptyOrNull(passenger.passengerExtendModel.nameFinal) ||
                        isEnglishMode()) && passenger.passengerExtendModel.nameFinal.length() ==
                1 && "/".equals(passenger.passengerExtendModel.nameFinal);
    }

    /**
     * English names are used for overseas orders, modify orders on overseas data, special hotels
     * and guest type 2. A special hotel on its own switches names to English but does not leave
     * standard mode.
     */
    public boolean isEnglishMode() {
        if (ASMUtils.getInterface("9966a9315ddece1c7a50dec57f241dab", 23) != null) {
            return (Boolean) ASMUtils.getInterface("9966a9315ddece1c7a50dec57f241dab", 23).accessFunc(23, new Object[0], this);
        }
        return isOverseaOrModify() || isSpecialHotel() || isSpecialType();
    }

    private boolean isOverseaOrModify() {
        if (ASMUtils.getInterface("9966a9315ddece1c7a50dec57f241dab", 24) != null) {
            return (Boolean) ASMUtils.getInterface("9966a9315ddece1c7a50dec57f241dab", 24).accessFunc(24, new Object[0], this);
        }
        return hotelType == HotelType.OVERSEA || isModifyDataTwo;
    }

    private boolean isSpecialHotel() {
        if (ASMUtils.getInterface("9966a9315ddece1c7a50dec57f241dab", 25) != null) {
            return (Boolean) ASMUtils.getInterface("9966a9315ddece1c7a50dec57f241dab", 25).accessFunc(25, new Object[0], this);
        }
        return orderCache.isSpecialHotel;
    }

    private boolean isSpecialType() {
        if (ASMUtils.getInterface("9966a9315ddece1c7a50dec57f241dab", 26) != null) {
            return (Boolean) ASMUtils.getInterface("9966a9315ddece1c7a50dec57f241dab", 26).accessFunc(26, new Object[0], this);
        }
        // Guest type 2 is its own case: it turns on English mode, leaves standard mode and makes
        // the contact icon open the per-room list.
        return orderCache.guestType == 2;
    }

    /**
     * Resolves the toggled guest's final name with the current validator, redraws the view in
     * English mode, then replaces every matching slot. replaceAllPassengers redraws again
     * afterwards, so the view shows the replaced slots in every mode.
     */
    private void refreshPassenger(CtripPassengerModel passenger) {
        if (ASMUtils.getInterface("9966a9315ddece1c7a50dec57f241dab", 27) != null) {
            ASMUtils.getInterface("9966a9315ddece1c7a50dec57f241dab", 27).accessFunc(27, new Object[]{passenger}, this);
            return;
        }
        passenger = getValidatorFacade(isEnglishMode()).resolveFinalName(passenger);

        if (isEnglishMode() && checkinPersonView != null) {
            checkinPersonView.updateOrderCheckinPersonView(orderCache.guestType, isOverseaOrModify(),
                    isSpecialHotel(), orderCache.passengerMap);
        }
        replaceAllPassengers(passenger);
    }

    /**
     * Applies a list of picks from the native list or the H5 page; with no bound view, nothing
     * happens. Standard mode spreads one guest per room into slot 0, while other modes fill the
     * slots of currentRoomIndex in order, blanking the rest and dropping extra picks. The view is
     * then redrawn, and the map is saved on the device except in H5 mode and for hot spring
     * hotels.
     */
    public void onPassengersPicked(ArrayList <CtripPassengerModel> passengers) {
        if (ASMUtils.getInterface("9966a9315ddece1c7a50dec57f241dab", 28) != null) {
            ASMUtils.getInterface("9966a9315ddece1c7a50dec57f241dab", 28).accessFunc(28, new Object[]{passengers}, this);
            return;
        }
        if (checkinPersonView != null) {

            for (int i = 0; i < passengers.size(); i++) {
                CtripPassengerModel passenger = passengers.get(i);
                // Hot spring hotels set gender to 2 and clear passenger type and birthday on every
                // pick; isPassengerTypeInvalid returns false for gender 2.
                if (orderCache.isHotSpringHotel) {
                    passenger.gender = 2;
                    passenger.passengerType = "";
                    passenger.birthday = "";
                }
                // Picks that already carry a display name keep it; the others get the usual
                // English or Chinese name rule.
                if (StringUtil.emptyOrNull(passenger.passengerExtendModel.nameFinal)) {
                    if (isEnglishMode()) {
                        passenger.passengerExtendModel.nameFinal = passenger.nameEN;
                    } else {
                        if (!StringUtil.emptyOrNull(passenger.nameCN)) {
                            passenger.passengerExtendModel.nameFinal = passenger.nameCN;
                        } else {
                            passenger.passengerExtendModel.nameFinal = passenger.nameEN;
                        }
                    }
                    passengers.set(i, passenger);
                }
            }
            // In English mode each pick is also kept in FillDataCache under the user id, a fixed
            // tag, the room and the position. For example, user u1, room 2 and the first pick give
            // u1key_oversea_passengers20, the key loadOverseasPassengers reads back.
            if (isEnglishMode()) {
                String userName = CtripLoginManager.getUserModel().userID;
                for (int i = 0; i < passengers.size(); i++) {
                    FillDataCache.getInstance().put(userName + "key_oversea_passengers" + currentRoomIndex + i,
                            passengers.get(i));
                }
            }
            // Standard mode has one slot per room, so the picks are dealt out in map iteration
            // order. With three rooms and two picks, two rooms get a guest and the remaining room
            // gets a blank; keys outside 1..roomCount are left untouched.
            if (isStandardMode()) {
                int i = 0;
                for (Map.Entry <Integer, ArrayList <CtripPassengerModel>> entry : orderCache.passengerMap
                        .entrySet()) {
                    if (entry.getKey() > 0 && entry.getKey() <= orderCache.roomCount) {
                        ArrayList <CtripPassengerModel> selectedPassenger = orderCache.passengerMap
                                .get(entry.getKey());
                        if (passengers.size() <= i) {
                            selectedPassenger.set(0, new CtripPassengerModel());
                        } else {
                            selectedPassenger.set(0, passengers.get(i));
                            i++;
                        }
                    }
                }
            } else if (orderCache.passengerMap != null) {
                // A missing entry for the current room ends the method before the view is redrawn
                // or anything is saved.
                ArrayList <CtripPassengerModel> passengerList = orderCache.passengerMap.get(currentRoomIndex);
                if (passengerList == null) {
                    return;
                }

                // Example: a room with three slots and two picks gets pick 1, pick 2 and a blank;
                // four picks would fill the three slots and drop the last one.
                if (orderCache.isHotSpringHotel) {
                    int j = 0;
                    for (int i = 0; i < passengerList.size(); i++) {
                        if (j < passengers.size()) {// 对应房间内已经有乘客时，顶替信息
                            CtripPassengerModel passenger = passengerList.get(i);
                            CtripPassengerModel newPassenger = passengers.get(j);
                            // For hot spring hotels, passenger type and birthday are cleared again
                            // as each pick is placed.
                            newPassenger.passengerType = "";
                            newPassenger.birthday = "";
                            passengerList.set(i, newPassenger);
                            j++;
                        } else {
                            passengerList.set(i, new CtripPassengerModel());
                        }
                    }
                } else {
                    int j = 0;
                    for (int i = 0; i < passengerList.size(); i++) {
                        if (j < passengers.size()) {// 对应房间内已经有乘客时，顶替信息
                            passengerList.set(i, passengers.get(j));
                            j++;
                        } else {
                            passengerList.set(i, new CtripPassengerModel());
                        }
                    }
                }
            }
            if (checkinPersonView != null) {
                checkinPersonView.updateOrderCheckinPersonView(orderCache.guestType, isOverseaOrModify(),
                        isSpecialHotel(), orderCache.passengerMap);
            }
            // 保存到本地
            if (!isH5Mode() && !orderCache.isHotSpringHotel) {
                saveCachedPassengers();
            }
        }
    }

    /**
     * Puts one chosen guest, the first element of the list, into a given slot. A null list does
     * nothing, and an unknown room returns before the view is touched. passengerIndex must be
     * below the room's slot count, or set throws. The contact icon listener is then set again,
     * with the same routing as in bindView.
     */
    public void onPassengerPicked(ArrayList <CtripPassengerModel> passengers, int roomIndex,
                                  int passengerIndex) {
        if (ASMUtils.getInterface("9966a9315ddece1c7a50dec57f241dab", 29) != null) {
            ASMUtils.getInterface("9966a9315ddece1c7a50dec57f241dab", 29).accessFunc(29, new Object[]{passengers, new Integer(roomIndex), new Integer(passengerIndex)}, this);
            return;
        }
        if (passengers == null) {
            return;
        }
        this.currentRoomIndex = roomIndex;
        if (orderCache.passengerMap != null) {
            ArrayList <CtripPassengerModel> passengerList = orderCache.passengerMap.get(roomIndex);
            if (passengerList == null) {
                return;
            }
            // A negative index or an empty room leaves the map as it is, but the view is still
            // redrawn.
            if (passengerIndex >= 0 && passengerList.size() > 0) {
                passengerList.set(passengerIndex,
                        passengers.get(0));
            }
        }
        if (checkinPersonView != null) {
            checkinPersonView.updateOrderCheckinPersonView(orderCache.guestType, isOverseaOrModify(),
                    isSpecialHotel(), orderCache.passengerMap);
        }
        final boolean isUserLogin = CtripLoginManager.isMemberLogin();
        // Unlike the redraw above, this call has no null check on the view, so bindView must
        // already have run.
        checkinPersonView.showCommonContactListIcon(isUserLogin,
                new OrderCheckinPersonView.OnContactListIconListener() {
                    @Override
                    public void onContactSelected(final boolean avatarPerson, int idx) {
                        if (ASMUtils.getInterface("059feffffe91bd5cc5d4f09dd215f0fc", 1) != null) {
                            ASMUtils.getInterface("059feffffe91bd5cc5d4f09dd215f0fc", 1).accessFunc(1, new Object[]{new Byte((byte) (avatarPerson ? 1 : 0)), new Integer(idx)}, this);
                            return;
                        }
                        if (!isH5Mode()) {
                            if (!isStandardMode()) {
                                openPassengerListForRoom(idx);
                            } else {
                                if (isSpecialType()) {
                                    openPassengerListForRoom(idx);
                                } else {
                                    openAddressBook();
                                }
                            }
                        } else {
                            openPassengerH5(avatarPerson, idx);
                        }
                    }
                });
    }

    /**
     * Replaces every slot in rooms 1..roomCount that holds the same guest, matched by id or by
     * display name, with the given object, so several slots may end up sharing one instance; the
     * view is then redrawn. Every room must have a list, and each non-null slot with a different
     * id needs a non-null display name.
     */
    private void replaceAllPassengers(CtripPassengerModel newPassenger) {
        if (ASMUtils.getInterface("9966a9315ddece1c7a50dec57f241dab", 30) != null) {
            ASMUtils.getInterface("9966a9315ddece1c7a50dec57f241dab", 30).accessFunc(30, new Object[]{newPassenger}, this);
            return;
        }
        for (int i = 1; i <= orderCache.roomCount; ++i) {
            ArrayList <CtripPassengerModel> selectedPassenger = orderCache.passengerMap.get(i);
            for (int j = 0; j < selectedPassenger.size(); j++) {
                if (selectedPassenger.get(j) != null && (selectedPassenger.get(j).inforID == newPassenger.inforID
                        || selectedPassenger.get(j).passengerExtendModel.nameFinal.equals(newPassenger.passengerExtendModel.nameFinal))) {
                    selectedPassenger.set(j, newPassenger);
                }
            }
        }
        checkinPersonView.updateOrderCheckinPersonView(orderCache.guestType, isOverseaOrModify(),
                isSpecialHotel(), orderCache.passengerMap);
    }

    /**
     * Standard mode means neither overseas nor modify-on-overseas, and not guest type 2. It gives
     * one slot per room and one-guest-per-room distribution of picks.
     */
    private boolean isStandardMode() {
        if (ASMUtils.getInterface("9966a9315ddece1c7a50dec57f241dab", 31) != null) {
            return (Boolean) ASMUtils.getInterface("9966a9315ddece1c7a50dec57f241dab", 31).accessFunc(31, new Object[0], this);
        }
        return !isOverseaOrModify() && !isSpecialType();
    }

    /**
     * The facade is a shared singleton, and each call installs a new validator on it, so the mode
     * of the latest call wins. The English validator is created with the room count and the map as
     * they are at the time of the call.
     */
    private NameValidatorFacade getValidatorFacade(boolean isEnglishMode) {
        if (ASMUtils.getInterface("9966a9315ddece1c7a50dec57f241dab", 32) != null) {
            return (NameValidatorFacade) ASMUtils.getInterface("9966a9315ddece1c7a50dec57f241dab", 32).accessFunc(32, new Object[]{new Byte((byte) (isEnglishMode ? 1 : 0))}, this);
        }
        if (isEnglishMode) {
            NameValidatorFacade.getInstance().setValidator(
                    new EnglishNameValidator(this.orderCache.roomCount, this.orderCache.passengerMap));
        } else {
            NameValidatorFacade.getInstance().setValidator(new PassengerNameValidator());
        }
        return NameValidatorFacade.getInstance();
    }

    private boolean isH5Mode() {
        if (ASMUtils.getInterface("9966a9315ddece1c7a50dec57f241dab", 33) != null) {
            return (Boolean) ASMUtils.getInterface("9966a9315ddece1c7a50dec57f241dab", 33).accessFunc(33, new Object[0], this);
        }
        // H5 mode depends only on the order's kezhanType, as judged by HotelUtils. It turns off
        // device storage and routes the contact icon to the web picker.
        return HotelUtils.isH5Kezhan(orderCache.kezhanType);
    }

    private boolean isEnglishFallback() {
        if (ASMUtils.getInterface("9966a9315ddece1c7a50dec57f241dab", 34) != null) {
            return (Boolean) ASMUtils.getInterface("9966a9315ddece1c7a50dec57f241dab", 34).accessFunc(34, new Object[0], this);
        }
        // Same as English mode; it chooses the name-rules text shown from the question mark.
        return isEnglishMode();
    }

    /**
     * Must be called once the view exists and before any pick. It first sets the slot count and
     * then builds or resizes the map, so the count has to come first. It then attaches the view to
     * the host, wires the question-mark and contact icons, passes the H5 and hot spring flags and
     * draws the current map.
     */
    public void bindView(View view) {
        if (ASMUtils.getInterface("9966a9315ddece1c7a50dec57f241dab", 35) != null) {
            ASMUtils.getInterface("9966a9315ddece1c7a50dec57f241dab", 35).accessFunc(35, new Object[]{view}, this);
            return;
        }
        // Non-standard orders get maxGuestPerRoom slots, and standard orders get one slot per
        // room.
        if (!isStandardMode()) {
            this.passengersPerRoom = orderCache.maxGuestPerRoom;
        } else {
            this.passengersPerRoom = isSpecialType() ? orderCache.maxGuestPerRoom : 1;
        }
        // 初始化或更新passengerMap
        if (shouldAutoFillMemberPassengers()) {
            // 会员登录时只执行一次initPassengerMap
            initPassengerMap();
        } else {
            // 否则使用initRoomMap逻辑
            initRoomMap();
        }

        // The view passed in must be an OrderCheckinPersonView, or the cast throws.
        checkinPersonView = (OrderCheckinPersonView) view;
        checkinPersonView.attachHostFragment(fragment);
        checkinPersonView.showQuestionMarkIcon(true,
                new OrderCheckinPersonView.OnQuestionMarkClickListener() {
                    @Override
                    public void onQuestionMarkClick() {
                        if (ASMUtils.getInterface("f6687feae1ad106c67604b2f2f516246", 1) != null) {
                            ASMUtils.getInterface("f6687feae1ad106c67604b2f2f516246", 1).accessFunc(1, new Object[0], this);
                            return;
                        }
                        showNameInstruction(isEnglishFallback(), orderCache.isHotSpringHotel);
                    }
                });
        checkinPersonView.setIsH5Style(isH5Mode());
        checkinPersonView.setIsHotSprintHotel(orderCache.isHotSpringHotel);
        // The view is handed the map object itself, and this class redraws it explicitly after
        // each change.
        checkinPersonView.updateOrderCheckinPersonView(orderCache.guestType, isOverseaOrModify(),
                isSpecialHotel(), orderCache.passengerMap);

        final boolean isUserLogin = CtripLoginManager.isMemberLogin();
        checkinPersonView.showCommonContactListIcon(isUserLogin,
                new OrderCheckinPersonView.OnContactListIconListener() {
                    @Override
                    public void onContactSelected(final boolean avatarPerson, int idx) {
                        if (ASMUtils.getInterface("b225795fcaa24d8fde9cfd316100b7e3", 1) != null) {
                            ASMUtils.getInterface("b225795fcaa24d8fde9cfd316100b7e3", 1).accessFunc(1, new Object[]{new Byte((byte) (avatarPerson ? 1 : 0)), new Integer(idx)}, this);
                            return;
                        }
                        if (!isH5Mode()) {
                            if (!isStandardMode()) {
                                openPassengerListForRoom(idx);
                            } else {
                                if (isSpecialType()) {
                                    openPassengerListForRoom(idx);
                                } else {
                                    openAddressBook();
                                }
                            }
                        } else {
                            openPassengerH5(avatarPerson, idx);
                        }
                    }
                });
    }

    /**
     * Rebuilds the map so that every room 1..roomCount has exactly passengersPerRoom slots.
     * Existing non-null entries are kept by position and gaps are filled with blanks, while
     * entries beyond the limit and keys outside the range are dropped; for example, a room holding
     * three guests with a limit of 1 keeps only the first. Stored guests are then loaded when the
     * order's passengerList is empty and the hotel is not a hot spring hotel.
     */
    private void initRoomMap() {
        if (ASMUtils.getInterface("9966a9315ddece1c7a50dec57f241dab", 36) != null) {
            ASMUtils.getInterface("9966a9315ddece1c7a50dec57f241dab", 36).accessFunc(36, new Object[0], this);
            return;
        }
        // 初始化所有房间选中人map
        Map <Integer, ArrayList <CtripPassengerModel>> allSelectedPersonMap = new HashMap <>(16);
        for (int i = 1; i <= orderCache.roomCount; ++i) {
            ArrayList <CtripPassengerModel> selectedPassenger = null;
            if (this.orderCache.passengerMap != null && this.orderCache.passengerMap.containsKey(i)) {
                selectedPassenger = orderCache.passengerMap.get(i);
            }
            ArrayList <CtripPassengerModel> selectedPassengers = new ArrayList <>();
            // 每个房间依据每个房间最大允许入住人数（passengersPerRoom）扩充数据源
            for (int j = 0; j < passengersPerRoom; ++j) {
                selectedPassengers.add(null != selectedPassenger && selectedPassenger.size() > j
                        && null != selectedPassenger.get(j) ? selectedPassenger.get(j)
                        : new CtripPassengerModel());
            }
            allSelectedPersonMap.put(i, selectedPassengers);
        }
        // The map object is replaced, not updated, so a reference to the old map held elsewhere no
        // longer sees changes.
        orderCache.passengerMap = allSelectedPersonMap;
        if (!orderCache.isHotSpringHotel && this.orderCache.passengerList.isEmpty()) {
            // English orders read FillDataCache; standard orders read the per-room text saved on
            // the device.
            if (isEnglishMode()) {
                // 海外订读取的是独立的数据源
                loadOverseasPassengers();
            } else {
                // 内地订读取原来的数据源
                loadPassengersFromCache();
            }
        }
    }

    /**
     * Shows the type-1 card number of room 1's first guest in the ID-card bar, but only when the
     * order needs a CVV or a guest ID card and that guest has a saved id; in every other case the
     * bar is set to empty text. The bar written to is the first one ever passed in, not
     * necessarily the argument.
     */
    public void bindIdCardInfo(CtripEditableInfoBar idCardInfoBar) {
        if (ASMUtils.getInterface("9966a9315ddece1c7a50dec57f241dab", 37) != null) {
            ASMUtils.getInterface("9966a9315ddece1c7a50dec57f241dab", 37).accessFunc(37, new Object[]{idCardInfoBar}, this);
            return;
        }
        if (idCardInfoBar == null) {
            return;
        }

        if (this.idCardInfoBar == null) {
            this.idCardInfoBar = idCardInfoBar;
        }
        String idCard = "";
        if (orderCache != null && (orderCache.isNeedCvv || orderCache.needGuestIdCard) && orderCache.passengerMap != null && orderCache.passengerMap.size() >= 0) {
            final ArrayList <CtripPassengerModel> passengers = orderCache.passengerMap.get(1);
            if (!HotelUtils.isListEmpty(passengers)) {
                final CtripPassengerModel passenger = passengers.get(0);
                if (passenger != null && passenger.inforID > 0 && !HotelUtils.isListEmpty(passenger.iDCardOperateItemList)) {
                    for (IDCardChildModel iDCardModel : passenger.iDCardOperateItemList) {
                        if (iDCardModel != null) {
                            // The loop does not stop at the first match, so when a guest has
                            // several type-1 cards the last one wins.
                            idCard = iDCardModel.iDCardType == 1 ? iDCardModel.iDCardNo : idCard;
                        }
                    }
                }
            }
        }
        this.idCardInfoBar.setEditorText(idCard);
    }

    /**
     * Restores English-mode guests from FillDataCache, the store filled by onPassengersPicked.
     * Each of the passengersPerRoom slots in every room is read by user id, room and position,
     * then refreshed through findMatchingPassenger and given a display name, or left blank when
     * absent. The result also overwrites the room's device-stored text, so both stores agree.
     */
    private void loadOverseasPassengers() {
        if (ASMUtils.getInterface("9966a9315ddece1c7a50dec57f241dab", 38) != null) {
            ASMUtils.getInterface("9966a9315ddece1c7a50dec57f241dab", 38).accessFunc(38, new Object[0], this);
            return;
        }
        if (isH5Mode()) {
            return;
        }
        int roomCount = orderCache.roomCount;
        // The key prefix is the logged-in user's id, so each account reads back only its own
        // stored guests.
        String userName = CtripLoginManager.getUserModel().userID;
        for (int roomIndex = 1; roomIndex <= roomCount; roomIndex++) {
            ArrayList <CtripPassengerModel> filteredPassengers = new ArrayList <>();
            for (int i = 0; i < passengersPerRoom; i++) {
                CtripPassengerModel passengerModel = (CtripPassengerModel) FillDataCache.getInstance().get(userName + "key_oversea_passengers" + roomIndex + i);
                if (passengerModel != null) {
                    passengerModel = findMatchingPassenger(passengerModel);
                    if (isEnglishMode()) {
                        passengerModel.passengerExtendModel.nameFinal = passengerModel.nameEN;
                    } else {
                        if (!StringUtil.isEmpty(passengerModel.nameCN)) {
                            passengerModel.passengerExtendModel.nameFinal = passengerModel.nameCN;
                        } else {
                            passengerModel.passengerExtendModel.nameFinal = passengerModel.nameEN;
                        }
                    }
                    filteredPassengers.add(passengerModel);
                } else {
                    filteredPassengers.add(new CtripPassengerModel());
                }
            }
            String personString = CtripPassengerModel.personsToString(filteredPassengers);
            OrderFillUtils.saveCheckInPerson(fragment.getContext(), isEnglishMode(), roomIndex, personString);
            orderCache.passengerMap.put(roomIndex, filteredPassengers);
        }
    }

    public OrderCheckinPersonView getCheckinPersonView() {
        if (ASMUtils.getInterface("9966a9315ddece1c7a50dec57f241dab", 39) != null) {
            return (OrderCheckinPersonView) ASMUtils.getInterface("9966a9315ddece1c7a50dec57f241dab", 39).accessFunc(39, new Object[0], this);
        }
        return checkinPersonView;
    }

    /**
     * True when any room 1..roomCount is missing, has fewer than passengersPerRoom slots, or has
     * no slot with a display name. For example, two rooms where room 2's only slot is blank return
     * true. A slash-only name counts as named here.
     */
    public boolean hasUnnamedPassenger() {
        if (ASMUtils.getInterface("9966a9315ddece1c7a50dec57f241dab", 40) != null) {
            return (Boolean) ASMUtils.getInterface("9966a9315ddece1c7a50dec57f241dab", 40).accessFunc(40, new Object[0], this);
        }
        for (int i = 1; i <= orderCache.roomCount; i++) {
            ArrayList <CtripPassengerModel> passengerList = orderCache.passengerMap.get(i);
            if (passengerList != null && passengerList.size() >= passengersPerRoom) {
                boolean isEmpty = true;
                for (CtripPassengerModel p : passengerList) {
                    if (!StringUtil.emptyOrNull(p.passengerExtendModel.nameFinal)) {
                        isEmpty = false;
                        break;
                    }
                }
                if (isEmpty) {
                    return true;
                }
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * Walks every slot of rooms 1..roomCount and returns true at the first slot where the
     * empty-name test and isPassengerTypeInvalid give the same answer. When every slot has exactly
     * one of the two, it returns false. Every room must have a list in the map.
     */
    public boolean hasInvalidPassenger() {
        if (ASMUtils.getInterface("9966a9315ddece1c7a50dec57f241dab", 41) != null) {
            return (Boolean) ASMUtils.getInterface("9966a9315ddece1c7a50dec57f241dab", 41).accessFunc(41, new Object[0], this);
        }

        for (int i = 1; i <= orderCache.roomCount; i++) {
            ArrayList <CtripPassengerModel> passengers = orderCache.passengerMap.get(i);
            for (CtripPassengerModel passenger : passengers) {
                if (!(StringUtil.emptyOrNull(passenger.passengerExtendModel.nameFinal) && !isPassengerTypeInvalid(passenger)
                        || !StringUtil.emptyOrNull(passenger.passengerExtendModel.nameFinal) && isPassengerTypeInvalid(passenger))) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Reduces to: gender is not 2, passenger type is non-empty, and either the type is not C or a
     * birthday is set. Examples: gender 2 is never invalid; gender 1 with type C and no birthday
     * is valid; gender 1 with type C and a birthday, or with any other non-empty type, is invalid.
     */
    private boolean isPassengerTypeInvalid(CtripPassengerModel passenger) {
        if (ASMUtils.getInterface("9966a9315ddece1c7a50dec57f241dab", 42) != null) {
            return (Boolean) ASMUtils.getInterface("9966a9315ddece1c7a50dec57f241dab", 42).accessFunc(42, new Object[]{passenger}, this);
        }
        return passenger.gender != 2 && (!StringUtil.emptyOrNull(passenger.passengerType) && (StringUtil.emptyOrNull(passenger.passengerType) || !"C"
                .equals(passenger.passengerType) || !StringUtil.emptyOrNull(passenger.birthday)));
    }

    /**
     * Returns the map's own slot objects, not clones, for every named, non-placeholder guest in
     * rooms 1..roomCount, so changes to them change the map.
     */
    public ArrayList <CtripPassengerModel> getNamedPassengers() {
        if (ASMUtils.getInterface("9966a9315ddece1c7a50dec57f241dab", 43) != null) {
            return (ArrayList <CtripPassengerModel>) ASMUtils.getInterface("9966a9315ddece1c7a50dec57f241dab", 43).accessFunc(43, new Object[0], this);
        }
        ArrayList <CtripPassengerModel> namedPassengers = new ArrayList <>();
        for (int i = 1; i <= orderCache.roomCount; i++) {
            ArrayList <CtripPassengerModel> roomPassengers = orderCache.passengerMap.get(i);
            if (roomPassengers != null) {
                for (CtripPassengerModel passenger : roomPassengers) {
                    if (!StringUtil.emptyOrNull(passenger.passengerExtendModel.nameFinal) && !isPlaceholder(passenger)) {
                        namedPassengers.add(passenger);
                    }
                }
            }
        }
        return namedPassengers;
    }

    /**
     * Builds a fresh model for adding a typed-in guest. Only the display name, nameCN (empty
     * instead of null) and nameEN are copied, plus the card list when the order needs a CVV or a
     * guest ID card. The slot's own id and its other fields are not carried over.
     */
    private CtripPassengerModel copyPassengerForSubmit(CtripPassengerModel p) {
        if (ASMUtils.getInterface("9966a9315ddece1c7a50dec57f241dab", 44) != null) {
            return (CtripPassengerModel) ASMUtils.getInterface("9966a9315ddece1c7a50dec57f241dab", 44).accessFunc(44, new Object[]{p}, this);
        }
        String nameCN = p.nameCN;
        final String nameEN = p.nameEN;
        if (StringUtil.emptyOrNull(nameCN)) {
            nameCN = "";
        }
        final CtripPassengerModel passenger = new CtripPassengerModel();
        if (p.passengerExtendModel != null){
            passenger.passengerExtendModel.nameFinal = p.passengerExtendModel.nameFinal;
            passenger.nameCN = nameCN;
            passenger.nameEN = nameEN;
            if (!StringUtil.emptyOrNull("") && HotelUtils.isValiedEnName("") && "".contains("/")){
                final String[] split = "".split("/");
                if (split != null) {
                    if (split.length > 0) {
                        passenger.lastName = split[0];
                    }
                    if (split.length > 1) {
                        passenger.firstName = split[1];
                    }
                    if (!StringUtil.emptyOrNull(passenger.firstName) || !StringUtil.emptyOrNull(passenger.lastName)) {
                        passenger.passengerExtendModel.nameFinal = "";
                    }
                    if (!StringUtil.emptyOrNull(passenger.nameCN)) {
                        passenger.nameCN = "";
                    }
                }
            }
        }
        if (orderCache != null && (orderCache.isNeedCvv || orderCache.needGuestIdCard)) {
            passenger.iDCardOperateItemList = p.iDCardOperateItemList;
        }
        return passenger;
    }

    /**
     * Sends one guest to the passenger manager in the background. A guest with a saved id is sent
     * as an edit of the original model; any other guest is sent as an add of a stripped copy.
     * Successful replies are counted toward the batch started by submitAllPassengers.
     */
    public void submitPassenger(final CtripPassengerModel passenger) {
        if (ASMUtils.getInterface("9966a9315ddece1c7a50dec57f241dab", 45) != null) {
            ASMUtils.getInterface("9966a9315ddece1c7a50dec57f241dab", 45).accessFunc(45, new Object[]{passenger}, this);
            return;
        }
        CtripPassengerModel passengerModel;
        if (passenger.inforID <= 0) {
            passengerModel = copyPassengerForSubmit(passenger);
        } else {
            passengerModel = passenger;
        }
        // For a copy, the id test reads the copy's own default id, since copyPassengerForSubmit
        // never sets one.
        SenderResultModel sender = passengerModel.inforID > 0 ?
                CtripPassengerManager.getInstance().sendEditPassenger(passengerModel, BusinessTypeEnum.InlandHotel) :
                CtripPassengerManager.getInstance().sendAddPassenger(passengerModel, BusinessTypeEnum.InlandHotel);
        CtripBussinessExchangeModel.BussinessSendModelBuilder builder = new CtripBussinessExchangeModel.BussinessSendModelBuilder(sender);
        // No error message, no cancel and no cover, so the save runs without interrupting the
        // form.
        builder.setbIsShowErrorInfo(false).setbIsCancleable(false).setbShowCover(false);
        builder.addServerInterface(new CtripServerInterfaceNormal() {
            @Override
            public void bussinessStar(SenderResultModel sender) {
                if (ASMUtils.getInterface("11e257b321a3cb2ebdef4d658c6bea47", 1) != null) {
                    ASMUtils.getInterface("11e257b321a3cb2ebdef4d658c6bea47", 1).accessFunc(1, new Object[]{sender}, this);
                    return;
                }
                super.bussinessStar(sender);
            }

            @Override
            public void bussinessSuccess(String resultMsg, ResponseModel responseModel, boolean isCancle) {
                if (ASMUtils.getInterface("11e257b321a3cb2ebdef4d658c6bea47", 2) != null) {
                    ASMUtils.getInterface("11e257b321a3cb2ebdef4d658c6bea47", 2).accessFunc(2, new Object[]{resultMsg, responseModel, new Byte((byte) (isCancle ? 1 : 0))}, this);
                    return;
                }
                super.bussinessSuccess(resultMsg, responseModel, isCancle);

                // A reply that arrives after the host fragment is detached is ignored and not
                // counted.
                if (!fragment.isDetached()) {
                    // The model added to the tally is whatever the manager reports as its modified
                    // passenger at this point.
                    CtripPassengerModel addedPassenger = CtripPassengerManager.getModifyPassengerModel();
                    successPassengers.add(addedPassenger);
                    Log.i("mLatestPassengerList", "mLatestPassengerList size " + successPassengers.size() + "mTotalPassenger size:" + totalPassengerCount);
                    // The list is saved only when every request of the batch succeeds. A failed or
                    // cancelled request never adds to the tally, so that batch is not stored; for
                    // example, with three guests sent and two successes, nothing is saved.
                    if (successPassengers.size() == totalPassengerCount) {
                        Log.i("mLatestPassengerList", "mLatestPassengerList start to save success list");
                        String addedPerson = CtripPassengerModel.personsToString(successPassengers);
                        // Room index 0 lies outside 1..roomCount, so the per-room loaders, which
                        // start at 1, never read this entry.
                        OrderFillUtils.saveCheckInPerson(fragment.getContext(), isEnglishMode(), INCREMENT_ROOM_INDEX, addedPerson);
                        successPassengers.clear();
                    }
                }
            }

            @Override
            public void bussinessFail(String resultMsg, ResponseModel responseModel, boolean isCancle) {
                if (ASMUtils.getInterface("11e257b321a3cb2ebdef4d658c6bea47", 3) != null) {
                    ASMUtils.getInterface("11e257b321a3cb2ebdef4d658c6bea47", 3).accessFunc(3, new Object[]{resultMsg, responseModel, new Byte((byte) (isCancle ? 1 : 0))}, this);
                    return;
                }
                super.bussinessFail(resultMsg, responseModel, isCancle);
            }

            @Override
            public void bussinessCancel(String resultMsg, ResponseModel responseModel) {
                if (ASMUtils.getInterface("11e257b321a3cb2ebdef4d658c6bea47", 4) != null) {
                    ASMUtils.getInterface("11e257b321a3cb2ebdef4d658c6bea47", 4).accessFunc(4, new Object[]{resultMsg, responseModel}, this);
                    return;
                }
                super.bussinessCancel(resultMsg, responseModel);
            }
        });
        // The host's activity must be of the base activity type cast here, or the call throws.
        CtripServerManager.getTargetNow(builder.create(), fragment, (CtripBaseActivity) fragment.getActivity());
    }

    /**
     * Storage slot for the batch of saved guests. Room numbers used elsewhere start at 1, so it
     * never collides with a room's entry.
     */
    private static final int INCREMENT_ROOM_INDEX = 0;
    /**
     * Saves each room's first named guest to the passenger manager, unless the order is in H5
     * mode. Before any request is sent, the typed ID number is copied into room 1's first guest,
     * the tally is reset, the expected count is taken and the list is logged.
     */
    public void submitAllPassengers() {
        if (ASMUtils.getInterface("9966a9315ddece1c7a50dec57f241dab", 46) != null) {
            ASMUtils.getInterface("9966a9315ddece1c7a50dec57f241dab", 46).accessFunc(46, new Object[0], this);
            return;
        }
        if (isH5Mode()) {
            return;
        }
        // Must run before getFilledPassengers clones the slots, so the clones carry the updated
        // card list.
        fillIdCardNo();
        successPassengers.clear();
        totalPassengerCount = getFilledPassengers().size();
        ArrayList <CtripPassengerModel> passengers = getFilledPassengers();
        // The page name tells whether the ID-card selection or the plain check-in selection was
        // submitted.
        String pageName = (orderCache != null && (orderCache.isNeedCvv || orderCache.needGuestIdCard)) ? "idCardSelect" : "checkInSelect";
        logPassengerList(pageName);
        for (CtripPassengerModel passenger : passengers) {
            if (passenger != null) {
                submitPassenger(passenger);
            }
        }
    }

    /**
     * Logs the guests that submitAllPassengers sends, as two entries of one trace. For each guest
     * it records the id, names, phone, display name, phone flag and card numbers; the second entry
     * holds the order's typed ID number. JSON errors are printed and dropped.
     */
    public void logPassengerList(final String pageName) {
        if (ASMUtils.getInterface("9966a9315ddece1c7a50dec57f241dab", 47) != null) {
            ASMUtils.getInterface("9966a9315ddece1c7a50dec57f241dab", 47).accessFunc(47, new Object[]{pageName}, this);
            return;
        }
        ArrayList <CtripPassengerModel> passengers = getFilledPassengers();
        if (passengers != null) {
            try {
                org.json.JSONArray array = new org.json.JSONArray();
                int len = passengers.size();
                for (int i = 0; i < len; i++) {
                    CtripPassengerModel p = passengers.get(i);
                    org.json.JSONObject obj = new org.json.JSONObject();
                    obj.put("inforID", p.inforID);
                    obj.put("nameCN", p.nameCN);
                    obj.put("nameEN", p.nameEN);
                    obj.put("mobilephone", p.mobilephone);
                    if (p.passengerExtendModel != null){
                        obj.put("nameFinal", p.passengerExtendModel.nameFinal);
                        obj.put("mobilephoneFG", p.passengerExtendModel.mobilephoneFG);
                    }
                    if (p.iDCardOperateItemList != null) {
                        org.json.JSONArray cids = new org.json.JSONArray();
                        int cl = p.iDCardOperateItemList.size();
                        for (int j = 0; j < cl; j++) {
                            IDCardChildModel cid = p.iDCardOperateItemList.get(j);
                            if (cid == null) {
                                continue;
                            }
                            // With org.json, a put at index j fills any skipped positions with
                            // null, so card numbers keep their positions in the list.
                            cids.put(j, cid.iDCardNo);
                        }
                        obj.put("iDCardOperateItemList", cids);
                    }
                    array.put(i, obj);
                }

                HashMap <String, String> map = new HashMap <>(4);
                map.put(pageName, array.toString());
                map.put(pageName + " page id card ", orderCache != null ? orderCache.idCardNo : "");
                HotelActionLogUtil.logTrace("101144",map);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Copies orderCache.idCardNo into room 1's first guest as a type-1 card. It does nothing
     * unless a number was typed, the map has rooms, the order needs a CVV or a guest ID card, and
     * that guest exists. An existing type-1 card is updated in place with operateType 4; otherwise
     * a new card with operateType 1 is appended, and the card list is created if needed.
     */
    private void fillIdCardNo() {
        if (ASMUtils.getInterface("9966a9315ddece1c7a50dec57f241dab", 48) != null) {
            ASMUtils.getInterface("9966a9315ddece1c7a50dec57f241dab", 48).accessFunc(48, new Object[0], this);
            return;
        }
        if (orderCache == null || StringUtil.emptyOrNull(orderCache.idCardNo) || orderCache.passengerMap == null ||
                orderCache.passengerMap.size() == 0 || !(orderCache.isNeedCvv || orderCache.needGuestIdCard)) {
            return;
        }
        final ArrayList <CtripPassengerModel> passengers = orderCache.passengerMap.get(1);
        if (HotelUtils.isListEmpty(passengers)) {
            return;
        }
        final CtripPassengerModel passenger = passengers.get(0);
        if (null == passenger) {
            return;
        }

        int index = -1;
        // 找出已填过的身份证。
        IDCardChildModel idCardModel = new IDCardChildModel();
        ArrayList <IDCardChildModel> mCardList = passenger.iDCardOperateItemList;
        if (HotelUtils.isListEmpty(mCardList)) {
            mCardList = new ArrayList <>();
            passenger.iDCardOperateItemList = mCardList;
        }

        // Null cards are skipped, and only the first type-1 card is used.
        for (int i = 0; i < mCardList.size(); ++i) {
            if (mCardList.get(i) == null) {
                continue;
            }
            if (mCardList.get(i).iDCardType == 1) {
                idCardModel = mCardList.get(i);
                index = i;
                break;
            }
        }

        idCardModel.iDCardNo = orderCache.idCardNo;
        idCardModel.iDCardType = 1;
        if (index >= 0) {
            idCardModel.operateType = 4;
            mCardList.set(index, idCardModel);
        } else {
            idCardModel.operateType = 1;
            mCardList.add(idCardModel);
        }
    }

    /**
     * When the Chinese name field holds a valid English name, that name is moved to nameEN and
     * split into last and first names, and nameCN is cleared; otherwise nothing changes.
     */
    public static void applyEnNameFromCn(CtripPassengerModel param) {
        if (ASMUtils.getInterface("9966a9315ddece1c7a50dec57f241dab", 49) != null) {
            ASMUtils.getInterface("9966a9315ddece1c7a50dec57f241dab", 49).accessFunc(49, new Object[]{param}, null);
            return;
        }
        if (HotelUtils.isValiedEnName(param.nameCN)) {
            param.nameEN = param.nameCN;
            HotelUtils.setEnglishSplitName(param, param.nameEN);
            param.nameCN = "";
        }
    }

    /**
     * Fills lastName and firstName from nameEN when nameEN passes the English-name check.
     */
    public static void splitEnglishName(CtripPassengerModel param) {
        if (ASMUtils.getInterface("9966a9315ddece1c7a50dec57f241dab", 50) != null) {
            ASMUtils.getInterface("9966a9315ddece1c7a50dec57f241dab", 50).accessFunc(50, new Object[]{param}, null);
            return;
        }
        if (HotelUtils.isValiedEnName(param.nameEN)) {
            HotelUtils.setEnglishSplitName(param, param.nameEN);
        }
    }

    /**
     * Rebuilds nameEN as last/first only when both parts are present. For example, Doe and Ann
     * give Doe/Ann, while a missing first name leaves nameEN unchanged.
     */
    public static void composeEnName(CtripPassengerModel param) {
        if (ASMUtils.getInterface("9966a9315ddece1c7a50dec57f241dab", 51) != null) {
            ASMUtils.getInterface("9966a9315ddece1c7a50dec57f241dab", 51).accessFunc(51, new Object[]{param}, null);
            return;
        }
        if (param!=null && !StringUtil.emptyOrNull(param.firstName)&& !StringUtil.emptyOrNull(param.lastName)){
            param.nameEN = param.lastName + "/" + param.firstName;
        }
    }

    /**
     * Sets each guest's display name from nameEN or nameCN according to the flag, with no fallback
     * between them, then normalises names in a fixed order. An English name found in nameCN is
     * moved to nameEN first, so the split and the rejoin that follow act on it.
     */
    public static void applyNameFinal(ArrayList <CtripPassengerModel> passengers, boolean isEnglishFallback) {
        if (ASMUtils.getInterface("9966a9315ddece1c7a50dec57f241dab", 52) != null) {
            ASMUtils.getInterface("9966a9315ddece1c7a50dec57f241dab", 52).accessFunc(52, new Object[]{passengers, new Byte((byte) (isEnglishFallback ? 1 : 0))}, null);
            return;
        }
        for (CtripPassengerModel p : passengers) {
            p.passengerExtendModel.nameFinal = isEnglishFallback ? p.nameEN : p.nameCN;

            // 保证中英文名字。
            applyEnNameFromCn(p);
            splitEnglishName(p);
            composeEnName(p);
        }
    }

    /**
     * Returns the first card of the given type in the guest's list, or null when none matches. The
     * list must not be null, and none of its entries may be null.
     */
    @Nullable
    public static IDCardChildModel findIdCard(CtripPassengerModel param, int type) {
        if (ASMUtils.getInterface("9966a9315ddece1c7a50dec57f241dab", 53) != null) {
            return (IDCardChildModel) ASMUtils.getInterface("9966a9315ddece1c7a50dec57f241dab", 53).accessFunc(53, new Object[]{param, new Integer(type)}, null);
        }
        for (IDCardChildModel idCard : param.iDCardOperateItemList) {
            if (idCard.iDCardType == type) {
                return idCard;
            }
        }
        return null;
    }

    /** 智能匹配证件: the passenger's ID card (type 1), where it has one, becomes its current card. */
    public static void parseIdCard(CtripPassengerModel passenger) {
        // Has the same name as the private JSON parseIdCard; the argument type selects this
        // overload.
        IDCardChildModel idCard = findIdCard(passenger, 1);
        if (idCard != null) {
            passenger.idCardChildModel = idCard;
        }
    }

    /**
     * Collects the constructor's inputs. Only the order cache is required by the constructor, and
     * the per-room limit set here is replaced when bindView runs.
     */
    public static class Builder {
        private BaseHotelOrderCacheBean orderCache;
        private HotelType hotelType;
        private int perRoomLimit;
        private Fragment fragment;
        private int containerId;

        public Builder setOrderCache(BaseHotelOrderCacheBean orderCache) {
            if (ASMUtils.getInterface("b349612aeca15afda08828f5331e88bb", 1) != null) {
                return (Builder) ASMUtils.getInterface("b349612aeca15afda08828f5331e88bb", 1).accessFunc(1, new Object[]{orderCache}, this);
            }
            this.orderCache = orderCache;
            return this;
        }

        public Builder setHotelType(HotelType hotelType) {
            if (ASMUtils.getInterface("b349612aeca15afda08828f5331e88bb", 2) != null) {
                return (Builder) ASMUtils.getInterface("b349612aeca15afda08828f5331e88bb", 2).accessFunc(2, new Object[]{hotelType}, this);
            }
            this.hotelType = hotelType;
            return this;
        }

        public Builder setPerRoomLimit(int perRoomLimit) {
            if (ASMUtils.getInterface("b349612aeca15afda08828f5331e88bb", 3) != null) {
                return (Builder) ASMUtils.getInterface("b349612aeca15afda08828f5331e88bb", 3).accessFunc(3, new Object[]{new Integer(perRoomLimit)}, this);
            }
            this.perRoomLimit = perRoomLimit;
            return this;
        }

        public Builder setFragment(Fragment fragment) {
            if (ASMUtils.getInterface("b349612aeca15afda08828f5331e88bb", 4) != null) {
                return (Builder) ASMUtils.getInterface("b349612aeca15afda08828f5331e88bb", 4).accessFunc(4, new Object[]{fragment}, this);
            }
            this.fragment = fragment;
            return this;
        }

        public Builder setContainerId(int containerId) {
            if (ASMUtils.getInterface("b349612aeca15afda08828f5331e88bb", 5) != null) {
                return (Builder) ASMUtils.getInterface("b349612aeca15afda08828f5331e88bb", 5).accessFunc(5, new Object[]{new Integer(containerId)}, this);
            }
            this.containerId = containerId;
            return this;
        }

        /**
         * Each call creates a new controller from the builder's current values.
         */
        public PassengerFillController create() {
            if (ASMUtils.getInterface("b349612aeca15afda08828f5331e88bb", 6) != null) {
                return (PassengerFillController) ASMUtils.getInterface("b349612aeca15afda08828f5331e88bb", 6).accessFunc(6, new Object[0], this);
            }
            return new PassengerFillController(this);
        }
    }
}

/*
 * Keeps the booking state for changing an existing order: dates, the original order id and info,
 * the chosen room, insurances and the rooms up for audit. loadRequest seeds the room and the
 * original order id from the page request. Given a non-null response, loadResponse then replaces
 * order info, dates, insurances and room from the response's original-order data. getAuditRooms
 * builds selectable room view models from that order info and caches them until the next
 * loadResponse, and getSelectedAuditRooms turns the selected ones back into audit room records.
 */
package ctrip.android.hotel.order.orderbooking.model.viewmodel;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.hotel.common.HotelOrderPageRequest;
import ctrip.android.hotel.common.hoteldetail.HotelRoomInfoWrapper;
import ctrip.android.hotel.model.HotelRoomReservationInfoResponse;
import ctrip.android.hotel.model.model.HotelAuditPassengerInformation;
import ctrip.android.hotel.model.model.HotelAuditRoomInformation;
import ctrip.android.hotel.model.model.HotelInsurancesInformationListItem;
import ctrip.android.hotel.model.model.HotelReservationOriOrderInfo;
import ctrip.android.hotel.model.model.HotelRoomDataInfo;
import ctrip.android.hotel.order.bean.viewmodel.AuditRoomViewModel;
import ctrip.android.hotel.view.common.tools.HotelUtils;
import ctrip.foundation.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class OrderBookingState {
    /**
     * The strings start empty, and orderInfo and mainInsurance start as new objects, so their
     * getters return non-null values before any response is loaded; roomInfo stays null until
     * loadRequest or loadResponse sets it.
     */
    private String checkInDate = "";
    private String checkOutDate = "";
    private String originOrderId = "";
    private HotelReservationOriOrderInfo orderInfo = new HotelReservationOriOrderInfo();
    private HotelRoomInfoWrapper roomInfo;
    private HotelInsurancesInformationListItem mainInsurance = new HotelInsurancesInformationListItem();
    private List<HotelInsurancesInformationListItem> insurancesList = new ArrayList<>();
    private ArrayList<AuditRoomViewModel> auditRooms = new ArrayList<>();

    /**
     * Copies both fields as given, with no null check; a null originOrderId is turned into an
     * empty string later by getOriginOrderId. A null request throws NullPointerException.
     */
    void loadRequest(HotelOrderPageRequest request) {
        if (ASMUtils.getInterface("1d23e82c2eca4a53ba6e6e289d4da999", 1) != null) {
            ASMUtils.getInterface("1d23e82c2eca4a53ba6e6e289d4da999", 1).accessFunc(1, new Object[]{request}, this);
            return;
        }
        roomInfo = request.selectRoomModel;
        originOrderId = request.originOrderId;
    }

    /**
     * 订单信息
     *
     * @return
     */
    public HotelReservationOriOrderInfo getOrderInfo() {
        if (ASMUtils.getInterface("1d23e82c2eca4a53ba6e6e289d4da999", 2) != null) {
            return (HotelReservationOriOrderInfo) ASMUtils.getInterface("1d23e82c2eca4a53ba6e6e289d4da999", 2).accessFunc(2, new Object[0], this);
        }
        // Before loadResponse this is the empty default object; afterwards it is the response's
        // original-order info.
        return orderInfo;
    }

    public void loadResponse(HotelRoomReservationInfoResponse response) {
        if (ASMUtils.getInterface("1d23e82c2eca4a53ba6e6e289d4da999", 3) != null) {
            ASMUtils.getInterface("1d23e82c2eca4a53ba6e6e289d4da999", 3).accessFunc(3, new Object[]{response}, this);
            return;
        }
        // A null response leaves every field as it was.
        if (response != null) {
            // The steps below read orderInfo and its modifyBaseRoomInfo without null checks, so a
            // response whose original-order part is null throws NullPointerException after
            // orderInfo has already been replaced.
            orderInfo = response.oriOrderInfo;
            // A fresh empty list makes getAuditRooms rebuild from the new order; lists it returned
            // before keep their old rooms.
            auditRooms = new ArrayList<>();
            // The existing insurance list is cleared in place, so a list obtained earlier from
            // getInsurancesList sees the new contents.
            if (insurancesList == null) {
                insurancesList = new ArrayList<>();
            } else {
                insurancesList.clear();
            }
            // Type 1 becomes the main insurance, type 2 goes into the list, and other types are
            // dropped; with several type 1 items the last one wins, and with none the previous
            // main insurance stays. Example: types 2, 1, 3, 2 give the second item as main and a
            // list holding the first and fourth.
            for (HotelInsurancesInformationListItem item : orderInfo.insurancesList) {
                if (item.insurancesType == 1) {
                    mainInsurance = item;
                } else if (item.insurancesType == 2) {
                    insurancesList.add(item);
                }
            }
            checkInDate = orderInfo.checkInDate;
            checkOutDate = orderInfo.checkOutDate;
            // The room from loadRequest is replaced by one built from the original order's base
            // room fields.
            HotelRoomDataInfo info = new HotelRoomDataInfo();
            info.roomID = orderInfo.modifyBaseRoomInfo.roomID;
            info.roomName = orderInfo.modifyBaseRoomInfo.roomName;
            info.payType = orderInfo.modifyBaseRoomInfo.payType;
            info.subPayType = orderInfo.modifyBaseRoomInfo.subPayType;
            info.ratePlanID = orderInfo.modifyBaseRoomInfo.ratePlanID;
            info.shadow.shadowID = orderInfo.modifyBaseRoomInfo.shadowID;
            roomInfo = new HotelRoomInfoWrapper(info);
        }
    }

    /**
     * 修改订单传入的房间信息
     *
     * @return
     */
    public HotelRoomInfoWrapper getRoomInfo() {
        if (ASMUtils.getInterface("1d23e82c2eca4a53ba6e6e289d4da999", 4) != null) {
            return (HotelRoomInfoWrapper) ASMUtils.getInterface("1d23e82c2eca4a53ba6e6e289d4da999", 4).accessFunc(4, new Object[0], this);
        }
        return roomInfo;
    }

    /**
     * 获取原单id
     *
     * @return
     */
    public String getOriginOrderId() {
        if (ASMUtils.getInterface("1d23e82c2eca4a53ba6e6e289d4da999", 5) != null) {
            return (String) ASMUtils.getInterface("1d23e82c2eca4a53ba6e6e289d4da999", 5).accessFunc(5, new Object[0], this);
        }
        // A null id is stored back as an empty string, so the body never returns null.
        if (StringUtil.emptyOrNull(originOrderId)) {
            originOrderId = "";
        }
        return originOrderId;
    }

    /**
     * 获取入住时间
     *
     * @return
     */
    public String getCheckInDate() {
        if (ASMUtils.getInterface("1d23e82c2eca4a53ba6e6e289d4da999", 6) != null) {
            return (String) ASMUtils.getInterface("1d23e82c2eca4a53ba6e6e289d4da999", 6).accessFunc(6, new Object[0], this);
        }
        return checkInDate;
    }

    /**
     * 获取离店时间
     *
     * @return
     */
    public String getCheckOutDate() {
        if (ASMUtils.getInterface("1d23e82c2eca4a53ba6e6e289d4da999", 7) != null) {
            return (String) ASMUtils.getInterface("1d23e82c2eca4a53ba6e6e289d4da999", 7).accessFunc(7, new Object[0], this);
        }
        return checkOutDate;
    }

    /**
     * 获取审核的房间列表
     *
     * @return
     */
    public ArrayList<AuditRoomViewModel> getAuditRooms() {
        if (ASMUtils.getInterface("1d23e82c2eca4a53ba6e6e289d4da999", 9) != null) {
            return (ArrayList) ASMUtils.getInterface("1d23e82c2eca4a53ba6e6e289d4da999", 9).accessFunc(9, new Object[0], this);
        }
        // The list is built once per loaded order and kept, so selection changes on a list returned
        // earlier are kept. Passengers with null or empty names are left out.
        if (!auditRooms.isEmpty()) {
            return auditRooms;
        }
        // list is the cached field itself, so adding to it fills the cache. When auditRoomList is
        // empty, nothing is cached and later calls run the loop again. Selection follows the
        // source index, not the output position: for rooms A, null, C, room A is selected and C is
        // not, while for null, B, C no room starts selected.
        ArrayList<AuditRoomViewModel> list = auditRooms;
        for (int i = 0; i < orderInfo.auditRoomList.size(); i++) {
            HotelAuditRoomInformation roomInfo = orderInfo.auditRoomList.get(i);
            if (roomInfo != null) {
                AuditRoomViewModel viewModel = new AuditRoomViewModel();
                viewModel.fgid = roomInfo.fGID;
                viewModel.roomNumber = roomInfo.roomNumber;
                for (HotelAuditPassengerInformation p : roomInfo.passengerList) {
                    if (p != null && !StringUtil.emptyOrNull(p.passengerName)) {
                        viewModel.passengerList.add(p.passengerName);
                    }
                }
                //默认选中第一个房间
                viewModel.isSelected = i == 0;
                list.add(viewModel);
            }
        }
        return list;
    }


    /**
     * 返回被选中的房间
     *
     * @return
     */
    public ArrayList<HotelAuditRoomInformation> getSelectedAuditRooms() {
        if (ASMUtils.getInterface("1d23e82c2eca4a53ba6e6e289d4da999", 10) != null) {
            return (ArrayList) ASMUtils.getInterface("1d23e82c2eca4a53ba6e6e289d4da999", 10).accessFunc(10, new Object[0], this);
        }
        // A new list is built on each call from the view models, so each passenger record carries
        // only its name, and passengers left out for empty names stay absent.
        ArrayList<HotelAuditRoomInformation> list = new ArrayList<>();
        // This returns the rooms selected on the list kept by getAuditRooms, where only index 0
        // starts selected.
        ArrayList<AuditRoomViewModel> rooms = getAuditRooms();
        // With no audit rooms, the result is an empty list rather than null.
        if (!HotelUtils.isListEmpty(rooms)) {
            for (AuditRoomViewModel room : rooms) {
                if (room != null && room.isSelected) {
                    HotelAuditRoomInformation roomInfo = new HotelAuditRoomInformation();
                    roomInfo.fGID = room.fgid;
                    roomInfo.roomNumber = room.roomNumber;
                    ArrayList<HotelAuditPassengerInformation> passList = new ArrayList<>();
                    for (String name : room.passengerList) {
                        HotelAuditPassengerInformation passenger = new HotelAuditPassengerInformation();
                        passenger.passengerName = name;
                        passList.add(passenger);
                    }
                    roomInfo.passengerList = passList;
                    list.add(roomInfo);
                }
            }
        }
        return list;
    }


    /**
     * 返回保险列表
     *
     * @return
     */
    public List<HotelInsurancesInformationListItem> getInsurancesList() {
        if (ASMUtils.getInterface("1d23e82c2eca4a53ba6e6e289d4da999", 11) != null) {
            return (List) ASMUtils.getInterface("1d23e82c2eca4a53ba6e6e289d4da999", 11).accessFunc(11, new Object[0], this);
        }
        // Returns the live list that loadResponse clears and refills, not a copy.
        return insurancesList;
    }


}

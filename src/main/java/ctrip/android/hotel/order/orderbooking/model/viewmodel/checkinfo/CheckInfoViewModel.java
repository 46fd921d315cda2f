/*
 * Holds the check-in part of a booking page. This covers rooms and guest limits, arrival time,
 * contact phone and email, an ID card number, and guests grouped per room in a map keyed by room
 * number. saveCacheBean seeds contacts from the stored contact record or the logged-in user.
 * handleRoomReservationInfoResponse then applies the server response and, for an order change,
 * replaces contacts and guests with those of the original order. getPassengerList and
 * bindOrderCreateRequestData read the guests back into request fields, and saveContactInfo writes
 * phone and email back to the record. Each method first asks ASMUtils.getInterface for a
 * replacement under this class's key and its own index; when one exists it delegates to accessFunc
 * and skips its own body.
 */
package ctrip.android.hotel.order.orderbooking.model.viewmodel.checkinfo;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.hotel.common.HotelOrderPageRequest;
import ctrip.android.hotel.model.HotelRoomReservationInfoResponse;
import ctrip.android.hotel.model.model.HotelReservationOriOrderInfo;
import ctrip.android.hotel.model.model.OutlandRoomInfo;
import ctrip.android.hotel.model.model.PassengerDetailInfo;
import ctrip.android.hotel.order.orderbooking.model.viewmodel.OrderBookingViewModel;
import ctrip.android.hotel.order.orderfill.sender.OrderRequestBuilder;
import ctrip.android.hotel.storage.histroyrecord.userrecord.HotelContactRecordUtil;
import ctrip.android.hotel.view.common.tools.HotelUtils;
import ctrip.android.personinfo.passenger.model.CtripPassengerModel;
import ctrip.business.ViewModel;
import ctrip.business.login.CtripLoginManager;
import ctrip.business.login.UserInfoViewModel;
import ctrip.foundation.util.Cloner;
import ctrip.foundation.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jivesoftware.smack.util.StringUtils;

public class CheckInfoViewModel extends ViewModel {

    private boolean recordAction;
    public boolean isRecordAction() {
        if (ASMUtils.getInterface("e44ab18dd62d4c0af1e7b3200c6200bd", 1) != null) {
            return (boolean) ASMUtils.getInterface("e44ab18dd62d4c0af1e7b3200c6200bd", 1).accessFunc(1, new Object[0], this);
        }
        return recordAction;
    }

    public void setRecordAction(boolean recordAction) {
        if (ASMUtils.getInterface("e44ab18dd62d4c0af1e7b3200c6200bd", 2) != null) {
             ASMUtils.getInterface("e44ab18dd62d4c0af1e7b3200c6200bd", 2).accessFunc(2, new Object[] { new Byte(recordAction ? (byte) 1 : (byte) 0) }, this); return;}
        this.recordAction = recordAction;
    }

    /**
     * Marker values: a phone or email equal to these, ignoring case, is turned into "" when loaded
     * and when saved.
     */
    private final String contactMobileMarker = "$ContactMobile$";
    private final String recordEmailMarker = "$RecordEmail$";

    /**
     * Guests per room, read by getPassengerList under keys 1 up to the room quantity.
     * getCheckInPeopleMap hands it out by reference, so other components edit this same map.
     */
    private final Map<Integer, ArrayList<CtripPassengerModel>> checkInPeopleMap = new HashMap<>();
    private final RoomCheckInInfo roomQuantityInfoViewModel = new RoomCheckInInfo();
    private final PhoneInfoViewModel phoneInfoModel = new PhoneInfoViewModel();
    private String email = "";
    private final ArriveTimeViewModel arriveTime = new ArriveTimeViewModel();

    /**
     * Both references are taken once in the constructor. The email, phone and country-code
     * fallbacks below null-check them before use.
     */
    private final HotelContactRecordUtil contactCacheBean;
    //保存载入用户信息model参考（用于自动填充联系方式）
    private final UserInfoViewModel userInfoModel;
    private String identityCardNum;

    public CheckInfoViewModel() {
        contactCacheBean = HotelContactRecordUtil.getInstance();
        userInfoModel = CtripLoginManager.getUserModel();
    }

    public void saveCacheBean(HotelOrderPageRequest pageRequest) {
        if (ASMUtils.getInterface("e44ab18dd62d4c0af1e7b3200c6200bd", 3) != null) {
             ASMUtils.getInterface("e44ab18dd62d4c0af1e7b3200c6200bd", 3).accessFunc(3, new Object[] { pageRequest }, this); return;}
        // The phone number that phoneInfoModel.saveCacheBean takes from the request is replaced
        // two lines later by loadContactMobile's result. If this runs after
        // handleRoomReservationInfoResponse, it also overwrites the phone and country code taken
        // from an original order.
        phoneInfoModel.saveCacheBean(pageRequest);
        roomQuantityInfoViewModel.applyPageRequest(pageRequest);
        phoneInfoModel.setPhoneNum(loadContactMobile());
        phoneInfoModel.setCountryCode(loadCountryCode());
    }

    public HotelContactRecordUtil getContactCacheBean() {
        if (ASMUtils.getInterface("e44ab18dd62d4c0af1e7b3200c6200bd", 4) != null) {
            return (HotelContactRecordUtil) ASMUtils.getInterface("e44ab18dd62d4c0af1e7b3200c6200bd", 4).accessFunc(4, new Object[0], this);
        }
        return contactCacheBean;
    }

    public UserInfoViewModel getUrsinforMode() {
        if (ASMUtils.getInterface("e44ab18dd62d4c0af1e7b3200c6200bd", 5) != null) {
            return (UserInfoViewModel) ASMUtils.getInterface("e44ab18dd62d4c0af1e7b3200c6200bd", 5).accessFunc(5, new Object[0], this);
        }
        return userInfoModel;
    }

    public String getIdentityCardNum() {
        if (ASMUtils.getInterface("e44ab18dd62d4c0af1e7b3200c6200bd", 6) != null) {
            return (String) ASMUtils.getInterface("e44ab18dd62d4c0af1e7b3200c6200bd", 6).accessFunc(6, new Object[0], this);
        }
        return identityCardNum;
    }

    public void setIdentityCardNum(String identityCardNum) {
        if (ASMUtils.getInterface("e44ab18dd62d4c0af1e7b3200c6200bd", 7) != null) {
             ASMUtils.getInterface("e44ab18dd62d4c0af1e7b3200c6200bd", 7).accessFunc(7, new Object[] { identityCardNum }, this); return;}
        this.identityCardNum = identityCardNum;
    }

    public String getIdentityCardNumHint() {
        if (ASMUtils.getInterface("e44ab18dd62d4c0af1e7b3200c6200bd", 8) != null) {
            return (String) ASMUtils.getInterface("e44ab18dd62d4c0af1e7b3200c6200bd", 8).accessFunc(8, new Object[0], this);
        }
        return HotelUtils.getString(ctrip.android.hotel.order.R.string.booking_id_card_hint);
    }

    public void setIsFirstEnterPage(boolean isFirstEnterPage) {
        if (ASMUtils.getInterface("e44ab18dd62d4c0af1e7b3200c6200bd", 9) != null) {
             ASMUtils.getInterface("e44ab18dd62d4c0af1e7b3200c6200bd", 9).accessFunc(9, new Object[] { new Byte(isFirstEnterPage ? (byte) 1 : (byte) 0) }, this); return;}
        // The first-entry flag is kept only as the room info's show-warning flag.
        if (roomQuantityInfoViewModel != null) {
            roomQuantityInfoViewModel.setShowWarning(isFirstEnterPage);
        }
    }

    public void handleRoomReservationInfoResponse(HotelRoomReservationInfoResponse response, OrderBookingViewModel orderClientSingleRoom) {
        if (ASMUtils.getInterface("e44ab18dd62d4c0af1e7b3200c6200bd", 10) != null) {
             ASMUtils.getInterface("e44ab18dd62d4c0af1e7b3200c6200bd", 10).accessFunc(10, new Object[] { response, orderClientSingleRoom }, this); return;}
        // Rooms and arrival time are always updated. The contact and guest replacement below runs
        // only for an order change and reads response.oriOrderInfo, so that path expects it to be
        // set.
        roomQuantityInfoViewModel.applyResponse(response, orderClientSingleRoom);
        arriveTime.handleBookingCheckResponse(response);
        if (orderClientSingleRoom.isChangeOrder()) {
            phoneInfoModel.setCountryCode(response.oriOrderInfo.countryCode);
            phoneInfoModel.setPhoneNum(response.oriOrderInfo.contactMobilephone);
            email = response.oriOrderInfo.contactEmail;
            // Cleared so that rooms missing from the new split keep none of the earlier guests.
            checkInPeopleMap.clear();
            ArrayList<CtripPassengerModel> passengers = OrderRequestBuilder.toPassengerModels(response.oriOrderInfo.passengerList);
            // Guests are split with the HMT flag when the hotel is in a special region, when the
            // hotel type is 2, or when the guest type has bit 2 set. For example, guest type 3
            // gives 3 & 2 = 2, so the flag is true.
            boolean isHMTPrice = orderClientSingleRoom.getBasicInfoModel().isSpecialRegion() ||
                    orderClientSingleRoom.getBasicInfoModel().getHotelType() == 2 || (orderClientSingleRoom.getBasicInfoModel().getGuestType() & 2) == 2;
            Map<Integer, ArrayList<CtripPassengerModel>> passengerModels = OrderRequestBuilder.splitPassengersByRoom(passengers, roomQuantityInfoViewModel.getRoomQuantity(), roomQuantityInfoViewModel.getMaxGuestCounts(), isHMTPrice);
            // Runs before putAll and edits the split lists in place, so the map receives guests
            // that already have gender and age filled in.
            fillPassengerInfos(response.reservationBasicInfo.isHotSpringHotel, response.oriOrderInfo, passengerModels);
            checkInPeopleMap.putAll(passengerModels);
        }
    }

    //回填年龄和性别的信息
    private void fillPassengerInfos(boolean isHotSpringHotel, HotelReservationOriOrderInfo oriOrderInfo, Map<Integer, ArrayList<CtripPassengerModel>> passengerModels) {
        // Works only for hot-spring hotels with a non-empty split and original-order detail rows.
        // For each room it collects the detail rows whose roomIndex equals that room's key.
        if (ASMUtils.getInterface("e44ab18dd62d4c0af1e7b3200c6200bd", 11) != null) {
             ASMUtils.getInterface("e44ab18dd62d4c0af1e7b3200c6200bd", 11).accessFunc(11, new Object[] { new Byte(isHotSpringHotel ? (byte) 1 : (byte) 0), oriOrderInfo, passengerModels }, this); return;}
        //非温泉酒店不需要回填
        if(!isHotSpringHotel||null==passengerModels||passengerModels.size()<=0) {
            return;
        }

        //如果oriOrderInfo没数据，也不需要回填
        if(oriOrderInfo==null){
            return;
        }

        List<PassengerDetailInfo> passengerDetailInfoList = oriOrderInfo.passengerInfos;

        //如果接口没有数据，也不需要回填
        if(passengerDetailInfoList==null||passengerDetailInfoList.size()<=0){
            return;
        }

        // Detail rows are paired with cached guests by position within the room, so a room's i-th
        // detail row always updates that room's i-th guest.
        for(Integer roomIndex:passengerModels.keySet()){
            ArrayList<CtripPassengerModel> cachedPassengerModelList = passengerModels.get(roomIndex);

            ArrayList<PassengerDetailInfo> requestPassengerModelList=new ArrayList<>();

            for(PassengerDetailInfo requestPassengerModel:passengerDetailInfoList){
                if(roomIndex==requestPassengerModel.roomIndex){
                    requestPassengerModelList.add(requestPassengerModel);
                }
            }

            //双方列表非空 并且接口明细数量小于等于缓存记录数量时 循环适配数据
            if(cachedPassengerModelList!=null&&cachedPassengerModelList.size()>0) {
                // When a room has more detail rows than cached guests, none of that room's guests
                // are updated. Guests beyond the detail count are left as they were.
                if (requestPassengerModelList != null && requestPassengerModelList.size() > 0 && requestPassengerModelList.size() <= cachedPassengerModelList.size()){
                    for (int i = 0; i < requestPassengerModelList.size(); i++) {
                        // Gender "M" becomes 1, "F" becomes 0, and anything else becomes 2. For
                        // example, a row with gender "F", age 8 and an adultFlag other than "A"
                        // sets gender 0 and birthday "8"; flag "A" sets birthday "-1" instead.
                        cachedPassengerModelList.get(i).gender = "M".equals(requestPassengerModelList.get(i).gender)?1:("F".equals(requestPassengerModelList.get(i).gender)?
                                0:2);
                        cachedPassengerModelList.get(i).passengerType = requestPassengerModelList.get(i).adultFlag;
                        if("A".equals(cachedPassengerModelList.get(i).passengerType)){
                            cachedPassengerModelList.get(i).birthday = "-1";
                        }else{
                            cachedPassengerModelList.get(i).birthday = String.valueOf(requestPassengerModelList.get(i).age);
                        }
                    }
                }
            }
        }
    }

    //其他组件 从这里获取所需的数据：
    //其他组件 修改数据的入口
    public RoomCheckInInfo getRoomQuantityInfoViewModel() {
        if (ASMUtils.getInterface("e44ab18dd62d4c0af1e7b3200c6200bd", 12) != null) {
            return (RoomCheckInInfo) ASMUtils.getInterface("e44ab18dd62d4c0af1e7b3200c6200bd", 12).accessFunc(12, new Object[0], this);
        }
        return roomQuantityInfoViewModel;
    }

    /**
     * 联系方式-电子邮箱
     * 注：
     * 未设置时依次取缓存记录、登录用户的邮箱
     */
    public String getEmail() {
        if (ASMUtils.getInterface("e44ab18dd62d4c0af1e7b3200c6200bd", 13) != null) {
            return (String) ASMUtils.getInterface("e44ab18dd62d4c0af1e7b3200c6200bd", 13).accessFunc(13, new Object[0], this);
        }
        // The fallbacks write into the field, so once the email is filled from the record or the
        // user it stays filled. getInputtedEmail then returns it as well.
        if (StringUtil.isEmpty(email) && contactCacheBean != null) {
            email = contactCacheBean.contactEMail;
        }
        if (StringUtil.isEmpty(email) && userInfoModel != null) {
            email = userInfoModel.email;
        }
        // The marker is cleared after both fallbacks, so a marker coming from the record or the
        // user also ends up as "". The trimmed value is stored back into the field.
        if (recordEmailMarker.equalsIgnoreCase(email)) {
            email = "";
        }
        if (!StringUtils.isEmpty(email)) {
            email = email.trim();
        }
        return email;
    }

    /**
     * 更新缓存对象
     */
    public void updateContactCachedEmail(String contactEMail) {
        // Changes only the in-memory record. saveContactInfo later overwrites contactEMail with
        // getEmail's result, so this value is persisted only if getEmail returns it.
        if (ASMUtils.getInterface("e44ab18dd62d4c0af1e7b3200c6200bd", 14) != null) {
             ASMUtils.getInterface("e44ab18dd62d4c0af1e7b3200c6200bd", 14).accessFunc(14, new Object[] { contactEMail }, this); return;}

        if (contactCacheBean != null) {
            contactCacheBean.contactEMail = contactEMail;
        }
    }

    /**
     * @return 返回用户真正输入的邮箱
     */
    public String getInputtedEmail() {
        if (ASMUtils.getInterface("e44ab18dd62d4c0af1e7b3200c6200bd", 15) != null) {
            return (String) ASMUtils.getInterface("e44ab18dd62d4c0af1e7b3200c6200bd", 15).accessFunc(15, new Object[0], this);
        }

        // Skips the record and user fallbacks, although an earlier getEmail call may already have
        // filled the field from them.
        return StringUtil.emptyOrNull(email) ? "" : email.trim();
    }

    public void setEmail(String email) {
        if (ASMUtils.getInterface("e44ab18dd62d4c0af1e7b3200c6200bd", 16) != null) {
             ASMUtils.getInterface("e44ab18dd62d4c0af1e7b3200c6200bd", 16).accessFunc(16, new Object[] { email }, this); return;}
        // Null and empty are both stored as "", which keeps the field non-null for the trim calls
        // in the getters.
        if (StringUtil.emptyOrNull(email)) {
            this.email = "";
        } else {
            this.email = email;
        }
    }


    public PhoneInfoViewModel getPhoneInfoModel() {
        if (ASMUtils.getInterface("e44ab18dd62d4c0af1e7b3200c6200bd", 17) != null) {
            return (PhoneInfoViewModel) ASMUtils.getInterface("e44ab18dd62d4c0af1e7b3200c6200bd", 17).accessFunc(17, new Object[0], this);
        }
        return phoneInfoModel;
    }

    /**
     * Returns the live map, not a copy. Callers' changes are what getPassengerList and
     * bindOrderCreateRequestData read.
     */
    public Map<Integer, ArrayList<CtripPassengerModel>> getCheckInPeopleMap() {
        if (ASMUtils.getInterface("e44ab18dd62d4c0af1e7b3200c6200bd", 18) != null) {
            return (Map<Integer, ArrayList<CtripPassengerModel>>) ASMUtils.getInterface("e44ab18dd62d4c0af1e7b3200c6200bd", 18).accessFunc(18, new Object[0], this);
        }
        return checkInPeopleMap;
    }

    public ArriveTimeViewModel getArriveTime() {
        if (ASMUtils.getInterface("e44ab18dd62d4c0af1e7b3200c6200bd", 19) != null) {
            return (ArriveTimeViewModel) ASMUtils.getInterface("e44ab18dd62d4c0af1e7b3200c6200bd", 19).accessFunc(19, new Object[0], this);
        }
        return arriveTime;
    }

    public void bindOrderCreateRequestData(OutlandRoomInfo outlandInfo, boolean isChangeOrder, boolean isFavoriteCustomer) {
        if (ASMUtils.getInterface("e44ab18dd62d4c0af1e7b3200c6200bd", 20) != null) {
             ASMUtils.getInterface("e44ab18dd62d4c0af1e7b3200c6200bd", 20).accessFunc(20, new Object[] { outlandInfo, new Byte(isChangeOrder ? (byte) 1 : (byte) 0), new Byte(isFavoriteCustomer ? (byte) 1 : (byte) 0) }, this); return;}
        // The passenger count is the number of named guests in rooms 1 up to the room quantity.
        // passengerList joins their final names with commas: two guests named A and B give "A,B".
        // With no guests, passengerList keeps its previous value.
        ArrayList<CtripPassengerModel> passengerModelArrayList = getPassengerList();
        outlandInfo.passengers = passengerModelArrayList.size();
        if (outlandInfo.passengers > 0) {
            StringBuilder strId = new StringBuilder();
            for (CtripPassengerModel model : passengerModelArrayList) {
                String append = model.passengerExtendModel.nameFinal + ",";
                strId.append(append);
            }
            // Removes the comma left after the last name.
            if (strId.length() > 0) {
                strId.deleteCharAt(strId.length() - 1);
            }
            outlandInfo.passengerList = strId.toString();
        }
        // Per-room details are built from the live map, not from the filtered copy, and only for a
        // favourite customer with at least one named guest.
        if (isFavoriteCustomer && passengerModelArrayList.size() > 0) {
            outlandInfo.passengerInfos = OrderRequestBuilder.buildPassengerDetails(getCheckInPeopleMap(), roomQuantityInfoViewModel.getRoomQuantity());
        }

        // passengerOfNewList lists only the guests HotelUtils reports as newly added, joined the
        // same way. It is left untouched when that list is null or empty.
        List<CtripPassengerModel> addCheckInPeopleList = HotelUtils.getNewAddCheckInPassengersList(passengerModelArrayList);
        if (addCheckInPeopleList != null && addCheckInPeopleList.size() > 0) {
            StringBuilder strId = new StringBuilder();
            for (CtripPassengerModel model : addCheckInPeopleList) {
                String append = model.passengerExtendModel.nameFinal + ",";
                strId.append(append);
            }
            if (strId.length() > 0) {
                strId.deleteCharAt(strId.length() - 1);
            }
            outlandInfo.passengerOfNewList = strId.toString();
        }

    }

    public ArrayList<CtripPassengerModel> getPassengerList() {
        if (ASMUtils.getInterface("e44ab18dd62d4c0af1e7b3200c6200bd", 21) != null) {
            return (ArrayList) ASMUtils.getInterface("e44ab18dd62d4c0af1e7b3200c6200bd", 21).accessFunc(21, new Object[0], this);
        }
        // 过滤空项以及姓名为空的项；返回克隆出的新数组，以免外部修改原有数据.
        ArrayList<CtripPassengerModel> list = new ArrayList<>();
        Cloner cloner = new Cloner();
        // Reads rooms 1 through the room quantity in order, so keys outside that range are left
        // out. For example, quantity 2 with keys 1, 2 and 3 returns only the guests of rooms 1 and
        // 2.
        for (int i = 1; i <= roomQuantityInfoViewModel.getRoomQuantity(); i++) {
            ArrayList<CtripPassengerModel> passengerModels = getCheckInPeopleMap().get(i);
            if (null != passengerModels) {
                for (CtripPassengerModel model : passengerModels) {
                    if (null != model && model.passengerExtendModel != null && !StringUtil.emptyOrNull(model.passengerExtendModel.nameFinal)) {
                        list.add((CtripPassengerModel) cloner.clone(model));
                    }
                }
            }
        }
        return list;
    }

    private String loadContactMobile() {
        if (ASMUtils.getInterface("e44ab18dd62d4c0af1e7b3200c6200bd", 22) != null) {
            return (String) ASMUtils.getInterface("e44ab18dd62d4c0af1e7b3200c6200bd", 22).accessFunc(22, new Object[0], this);
        }
        // The stored record's mobile is used first, and the user's bound phone only when that is
        // empty. With no record, the result is "" and the user is not consulted.
        String phoneNum = "";
        if (contactCacheBean != null) {
            phoneNum = contactCacheBean.contactMobile;
            if (StringUtil.isEmpty(phoneNum) && userInfoModel != null) {
                phoneNum = userInfoModel.bindedMobilePhone;
            }
            if (contactMobileMarker.equalsIgnoreCase(phoneNum)) {
                phoneNum = "";
            }
        }
        return phoneNum;
    }

    private String loadCountryCode() {
        if (ASMUtils.getInterface("e44ab18dd62d4c0af1e7b3200c6200bd", 23) != null) {
            return (String) ASMUtils.getInterface("e44ab18dd62d4c0af1e7b3200c6200bd", 23).accessFunc(23, new Object[0], this);
        }
        // With a stored record, its country code is used only when the record is flagged as
        // foreign; otherwise the result is "86". With no record, the inland default is returned,
        // which is also "86".
        if (contactCacheBean == null) {
            return PhoneInfoViewModel.INLAND_DEFAULT_COUNTYR_CODE;
        } else {
            return contactCacheBean.isForeginPhone ? contactCacheBean.countryCode : "86";
        }
    }

    public void saveContactInfo() {
        if (ASMUtils.getInterface("e44ab18dd62d4c0af1e7b3200c6200bd", 24) != null) {
             ASMUtils.getInterface("e44ab18dd62d4c0af1e7b3200c6200bd", 24).accessFunc(24, new Object[0], this); return;}
        // Copies the phone state and email into the stored record, then saves it under "hotel".
        // The country code goes through getCountryCode, so an empty code is saved as "86" with the
        // foreign flag false.
        if (null == contactCacheBean || null == phoneInfoModel) {
            return;
        }
        contactCacheBean.isForeginPhone = phoneInfoModel.isForeignPhoneNum();
        contactCacheBean.countryCode = phoneInfoModel.getCountryCode();
        contactCacheBean.contactMobile = contactMobileMarker.equalsIgnoreCase(phoneInfoModel.getPhoneNum()) ? "" : phoneInfoModel.getPhoneNum();
        // getEmail may fill the field from its fallbacks before storing, so the saved email can
        // come from the record or the user rather than the user's typing.
        contactCacheBean.contactEMail = recordEmailMarker.equalsIgnoreCase(getEmail()) ? "" : getEmail();
        contactCacheBean.save("hotel");
    }

}

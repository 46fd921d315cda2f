/*
 * Builds the contents of a pop-up about replacing the selected room from a reservation response.
 * handleRoomReservationInfoResponse stores the replace flag, the raw replaceRoomJson, the room
 * data and the price change info. It then swaps the selected room in OrderBookingViewModel if
 * needed and runs the parsers. Each parser re-reads replaceRoomJson on its own and fills the
 * title, picture and name, facility list, action list or description model. The getters expose
 * these results. When the JSON is empty, or when parsing fails before a field is assigned, that
 * field keeps whatever value it had before.
 */
package ctrip.android.hotel.order.orderbooking.model.viewmodel;

import android.text.TextUtils;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.hotel.common.HotelOrderPageRequest;
import ctrip.android.hotel.common.hoteldetail.HotelRoomInfoWrapper;
import ctrip.android.hotel.model.HotelRoomReservationInfoResponse;
import ctrip.android.hotel.model.model.HotelBaseRoomDataInfo;
import ctrip.android.hotel.model.model.HotelPriceChangeInfo;
import ctrip.android.hotel.model.model.HotelRoomDataInfo;
import ctrip.business.ViewModel;
import ctrip.foundation.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RoomPopUpWindowViewModel extends ViewModel {

    /**
     * Public and overwritten by every handled response. reBuildRoomInfo reads it to decide whether
     * the selected room is swapped.
     */
    public boolean isReplaceRoom=false;//是否替换房型
    /**
     * When this is empty, every parser returns at once and leaves its fields from the previous
     * response.
     */
    private String replaceRoomJson="";//原始json串

    //组装数据
    private String mainTitle="";//标题
    private String subTitle="";//描述
    private String icon="";//图标
    private String roomPic="";//房型图片
    private String roomName="";//房型名称
    /**
     * The list is final and is cleared and refilled by parseFacilities. getFacilities returns this
     * live list rather than a copy.
     */
    private final List<OrderCommViewModel> facilities=new ArrayList<>();//设施容器
    /**
     * Filled by parseActions. Each entry carries only attribute2, the button text.
     */
    private final List<OrderCommViewModel> actions=new ArrayList<>();// 操作按钮容器
    /**
     * attribute1 holds the description text and attribute2 its color. This is the reverse of the
     * facility entries, where attribute1 is the color.
     */
    private final OrderCommViewModel descModel= new OrderCommViewModel();//描述文案及颜色

    //下面两个类为：基础房型信息，完整房型信息，重新组装selectRoom实体
    public HotelBaseRoomDataInfo hotelBaseRoomDataInfo =new HotelBaseRoomDataInfo();
    /**
     * Replaced by the response's objects. reBuildRoomInfo wraps them without copying them.
     */
    public HotelRoomDataInfo roomDataInfo =new HotelRoomDataInfo();


    /**
     * Taken as-is from response.priceChangeModel, so it may be null after a response that lacks
     * it.
     */
    private HotelPriceChangeInfo hotelPriceChangeInfo =new HotelPriceChangeInfo();

    /**
     * 处理房型预订信息响应，组装弹窗数据
     */
    public  void handleRoomReservationInfoResponse(OrderBookingViewModel orderBookingViewModel,HotelRoomReservationInfoResponse response){
        // When ASMUtils returns a dispatcher for this class key and method index, the call is
        // handed to it and the body below is skipped. Every method in this class follows the same
        // pattern.
        if (ASMUtils.getInterface("3385968e4b0b878624bc5cfdc19637bc", 1) != null) {
            ASMUtils.getInterface("3385968e4b0b878624bc5cfdc19637bc", 1).accessFunc(1, new Object[]{orderBookingViewModel,response}, this);
            return;
        }
        // reservationLimitInfo and reservationBasicInfo are dereferenced without checks, so both
        // must be non-null.
        isReplaceRoom=response.reservationLimitInfo.isReplaceRoom;//是否替换房型
        replaceRoomJson=response.reservationLimitInfo.replaceRoomModel;//原始数据
        hotelBaseRoomDataInfo=response.reservationBasicInfo.hotelBaseRoomDataInfo;
        roomDataInfo=response.reservationBasicInfo.roomDataInfo;
        hotelPriceChangeInfo=response.priceChangeModel;


        //开始组装页面数据
        //重新组装selectRoom
        reBuildRoomInfo(orderBookingViewModel,orderBookingViewModel.getBasicInfoModel().getSelectedRoomModel());
        // The parsers do not depend on each other. Each one builds its own JSONObject from
        // replaceRoomJson, so the same string is parsed five times.
        parseTitleInfo();//解析标题，图标，描述
        parseRoomPicAndName();//房型图片，名称
        parseFacilities();//设施列表
        parseActions();//操作按钮列表
        parseDescText();//描述文案
    }

    /**
     * 重新组装SelectRoom
     */
    public void reBuildRoomInfo(OrderBookingViewModel orderBookingViewModel, HotelRoomInfoWrapper originRoomInfoWrapper) {
        if (ASMUtils.getInterface("3385968e4b0b878624bc5cfdc19637bc", 2) != null) {
            ASMUtils.getInterface("3385968e4b0b878624bc5cfdc19637bc", 2).accessFunc(2, new Object[]{orderBookingViewModel,originRoomInfoWrapper}, this);
            return;
        }

        // When no replacement is needed, the page's selected room is left untouched.
        if (isReplaceRoom) {//需要替换

            // The new wrapper pairs the response's base room and full room info and becomes the
            // page's selected room.
            HotelRoomInfoWrapper hotelRoomInfoWrapper = new HotelRoomInfoWrapper();
            hotelRoomInfoWrapper.setBaseRoomInfo(hotelBaseRoomDataInfo);
            hotelRoomInfoWrapper.setRoomInfo(roomDataInfo);

            orderBookingViewModel.getBasicInfoModel().setSelectedRoomModel(hotelRoomInfoWrapper);
        }
    }

    /**
     * 解析房型图片，名称
     */
    private void parseRoomPicAndName() {
        if (ASMUtils.getInterface("3385968e4b0b878624bc5cfdc19637bc", 3) != null) {
            ASMUtils.getInterface("3385968e4b0b878624bc5cfdc19637bc", 3).accessFunc(3, new Object[0], this);
            return;
        }

        if (TextUtils.isEmpty(replaceRoomJson)){
            return;
        }
        try {
            JSONObject jsonObject=new JSONObject(replaceRoomJson);
            // org.json's optString returns "" for a missing key, so an absent roomPic or roomName
            // clears the old value instead of keeping it.
            roomPic=jsonObject.optString("roomPic");
            roomName=jsonObject.optString("roomName");

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 解析设施列表
     */
    private void parseFacilities() {
        if (ASMUtils.getInterface("3385968e4b0b878624bc5cfdc19637bc", 4) != null) {
            ASMUtils.getInterface("3385968e4b0b878624bc5cfdc19637bc", 4).accessFunc(4, new Object[0], this);
            return;
        }

        if (StringUtil.isEmpty(replaceRoomJson)){
            return;
        }
        try {
            // The list is cleared before parsing. If the JSON is malformed, it ends up empty. If
            // element i is not an object, getJSONObject throws, and only the entries before it
            // remain. For example, [{"color":"a","text":"b"},5] leaves one entry.
            facilities.clear();
            JSONObject jsonObject=new JSONObject(replaceRoomJson);
            // The array is read as text and then parsed again. optString on an array value yields
            // its JSON text.
            String facility=jsonObject.optString("facility");
            if (!StringUtil.isEmpty(facility)){
                JSONArray facilityArray =new JSONArray(facility);
                if (facilityArray.length()>0){
                    for (int i=0;i<facilityArray.length();i++){
                        JSONObject facilityObject=facilityArray.getJSONObject(i);
                        OrderCommViewModel orderCommViewModel= new OrderCommViewModel();
                        // Missing keys default to "". This model stores the color in attribute1
                        // and the text in attribute2.
                        orderCommViewModel.attribute1=facilityObject.optString("color","");
                        orderCommViewModel.attribute2=facilityObject.optString("text","");
                        facilities.add(orderCommViewModel);

                    }
                }


            }


        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * 解析操作按钮列表
     */
    private void parseActions() {
        if (ASMUtils.getInterface("3385968e4b0b878624bc5cfdc19637bc", 5) != null) {
            ASMUtils.getInterface("3385968e4b0b878624bc5cfdc19637bc", 5).accessFunc(5, new Object[0], this);
            return;
        }

        if (TextUtils.isEmpty(replaceRoomJson)){
            return;
        }
        try {
            // The list is cleared first, so a failed parse leaves no buttons from the previous
            // response.
            actions.clear();
            JSONObject jsonObject=new JSONObject(replaceRoomJson);
            String btnAction=jsonObject.optString("btnAction");
            if (!TextUtils.isEmpty(btnAction)){
                JSONArray jsonArray=new JSONArray(btnAction);
                int length=jsonArray.length();
                for (int i=0;i<length;i++){
                    // optString(i) turns a non-string element into its string form instead of
                    // throwing, so every element of the array becomes a button.
                    String recordActionReason=jsonArray.optString(i);
                    OrderCommViewModel orderCommViewModel= new OrderCommViewModel();
                    orderCommViewModel.attribute2=recordActionReason;
                    actions.add(orderCommViewModel);
                }
            }

        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * 解析标题相关
     */
    private void parseTitleInfo() {
        if (ASMUtils.getInterface("3385968e4b0b878624bc5cfdc19637bc", 6) != null) {
            ASMUtils.getInterface("3385968e4b0b878624bc5cfdc19637bc", 6).accessFunc(6, new Object[0], this);
            return;
        }

        if (TextUtils.isEmpty(replaceRoomJson)){
            return;
        }
        try {
            JSONObject jsonObject=new JSONObject(replaceRoomJson);
            // Read from the keys title, subTitle and icon. A missing key sets the field to "".
            mainTitle=jsonObject.optString("title");
            subTitle=jsonObject.optString("subTitle");
            icon=jsonObject.optString("icon");

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 解析描述文案及颜色
     */
    private void parseDescText() {
        if (ASMUtils.getInterface("3385968e4b0b878624bc5cfdc19637bc", 7) != null) {
            ASMUtils.getInterface("3385968e4b0b878624bc5cfdc19637bc", 7).accessFunc(7, new Object[0], this);
            return;
        }

        if (TextUtils.isEmpty(replaceRoomJson)){
            return;
        }
        try {
            JSONObject jsonObject=new JSONObject(replaceRoomJson);
            // Missing keys give "". attribute1 is the text and attribute2 the color.
            descModel.attribute1=jsonObject.optString("descText");
            descModel.attribute2=jsonObject.optString("descColor");

        }catch (Exception e){
            e.printStackTrace();
        }
    }


    void applyPageRequest(HotelOrderPageRequest request) {
        if (ASMUtils.getInterface("3385968e4b0b878624bc5cfdc19637bc", 8) != null) {
            ASMUtils.getInterface("3385968e4b0b878624bc5cfdc19637bc", 8).accessFunc(8, new Object[]{request}, this);
            return;
        }

    }

    //------------下面是getter------------
    public String getMainTitle() {
        return ASMUtils.getInterface("3385968e4b0b878624bc5cfdc19637bc", 9) != null ? (String) ASMUtils.getInterface("3385968e4b0b878624bc5cfdc19637bc", 9).accessFunc(9, new Object[0], this) : mainTitle;
    }

    public String getSubTitle() {
        return ASMUtils.getInterface("3385968e4b0b878624bc5cfdc19637bc", 10) != null ? (String) ASMUtils.getInterface("3385968e4b0b878624bc5cfdc19637bc", 10).accessFunc(10, new Object[0], this) : subTitle;
    }

    public String getIcon() {
        return ASMUtils.getInterface("3385968e4b0b878624bc5cfdc19637bc", 11) != null ? (String) ASMUtils.getInterface("3385968e4b0b878624bc5cfdc19637bc", 11).accessFunc(11, new Object[0], this) : icon;
    }

    public String getRoomPic() {
        return ASMUtils.getInterface("3385968e4b0b878624bc5cfdc19637bc", 12) != null ? (String) ASMUtils.getInterface("3385968e4b0b878624bc5cfdc19637bc", 12).accessFunc(12, new Object[0], this) : roomPic;
    }

    public String getRoomName() {
        return ASMUtils.getInterface("3385968e4b0b878624bc5cfdc19637bc", 13) != null ? (String) ASMUtils.getInterface("3385968e4b0b878624bc5cfdc19637bc", 13).accessFunc(13, new Object[0], this) : roomName;
    }

    public List<OrderCommViewModel> getFacilities() {
        // Returns the live list, so parseFacilities clearing it later also changes what callers
        // are holding.
        return ASMUtils.getInterface("3385968e4b0b878624bc5cfdc19637bc", 14) != null ? (List<OrderCommViewModel>) ASMUtils.getInterface("3385968e4b0b878624bc5cfdc19637bc", 14).accessFunc(14, new Object[0], this) : facilities;
    }

    public List<OrderCommViewModel> getActions() {
        return ASMUtils.getInterface("3385968e4b0b878624bc5cfdc19637bc", 15) != null ? (List<OrderCommViewModel>) ASMUtils.getInterface("3385968e4b0b878624bc5cfdc19637bc", 15).accessFunc(15, new Object[0], this) : actions;
    }

    public OrderCommViewModel getDescModel() {
        return ASMUtils.getInterface("3385968e4b0b878624bc5cfdc19637bc", 16) != null ? (OrderCommViewModel) ASMUtils.getInterface("3385968e4b0b878624bc5cfdc19637bc", 16).accessFunc(16, new Object[0], this) : descModel;
    }
    public HotelPriceChangeInfo getHotelPriceChangeInfo() {
        return ASMUtils.getInterface("3385968e4b0b878624bc5cfdc19637bc", 17) != null ? (HotelPriceChangeInfo) ASMUtils.getInterface("3385968e4b0b878624bc5cfdc19637bc", 17).accessFunc(17, new Object[0], this) : hotelPriceChangeInfo;
    }


}

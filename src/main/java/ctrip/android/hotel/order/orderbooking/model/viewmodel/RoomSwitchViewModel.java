/*
 * Holds the content of a replacement-room notice built from a room reservation response.
 * handleRoomReservationInfoResponse copies the replace flag, the notice JSON string and the room
 * data out of the response. It swaps the booking's selected room when the flag is set, then runs
 * the parse steps, each of which re-reads the same JSON string and fills its own fields or lists.
 * The getters expose the results to a display such as the switch-room tip fragment. Parsing does
 * not depend on the flag: any non-empty JSON string is parsed.
 */
package ctrip.android.hotel.order.orderbooking.model.viewmodel;

import android.text.TextUtils;

import ctrip.android.hotel.common.HotelOrderPageRequest;
import ctrip.android.hotel.order.orderbooking.model.OrderBookingContext;
import ctrip.android.hotel.common.hoteldetail.HotelRoomInfoWrapper;
import ctrip.android.hotel.model.HotelRoomReservationInfoResponse;
import ctrip.android.hotel.model.model.HotelBaseRoomDataInfo;
import ctrip.android.hotel.model.model.HotelRoomDataInfo;
import ctrip.business.ViewModel;
import ctrip.foundation.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RoomSwitchViewModel extends ViewModel {
    /**
     * Set only from the response; when false, reBuildRoomInfo leaves the booking's selected room
     * untouched.
     */
    public boolean isReplaceRoom = false;

    /**
     * JSON text describing the notice; when it is empty every parse step does nothing, and the
     * display fields and lists keep their earlier values.
     */
    private String replaceRoomJson = "";
    private String mainTitle = "";
    private String subTitle = "";
    private String icon = "";
    private String roomPic = "";
    private String roomName = "";
    /**
     * Each item carries a color in attribute1 and text in attribute2. The list objects are final
     * and are cleared and refilled rather than replaced, so a caller holding a list from a getter
     * sees later updates.
     */
    private final List<OrderCommViewModel> facilities = new ArrayList<>();
    private final List<OrderCommViewModel> actions = new ArrayList<>();
    /**
     * parseDescInfo fills this with the description text in attribute1 and its color in
     * attribute2.
     */
    private final OrderCommViewModel descModel = new OrderCommViewModel();

    public HotelBaseRoomDataInfo hotelBaseRoomDataInfo = new HotelBaseRoomDataInfo();
    public HotelRoomDataInfo roomDataInfo = new HotelRoomDataInfo();

    /**
     * The response, its reservationLimitInfo and its reservationBasicInfo must be non-null,
     * because they are dereferenced directly. The selected room is swapped first, using the room
     * data just copied. The order of the parse steps does not matter, because each reads only
     * replaceRoomJson.
     */
    public void handleRoomReservationInfoResponse(OrderBookingContext orderBookingContext, HotelRoomReservationInfoResponse reservationInfoResponse) {
        isReplaceRoom = reservationInfoResponse.reservationLimitInfo.isReplaceRoom;
        replaceRoomJson = reservationInfoResponse.reservationLimitInfo.replaceRoomModel;
        hotelBaseRoomDataInfo = reservationInfoResponse.reservationBasicInfo.hotelBaseRoomDataInfo;
        roomDataInfo = reservationInfoResponse.reservationBasicInfo.roomDataInfo;
        reBuildRoomInfo(orderBookingContext, orderBookingContext.viewModel.getBasicInfoModel().getSelectedRoomModel());
        parseTitleInfo();
        parseRoomInfo();
        parseFacilities();
        parseActions();
        parseDescInfo();
    }

    /**
     * Only when isReplaceRoom is true, this installs a new wrapper holding the response's base
     * room and room data as the booking's selected room, so later reads of getSelectedRoomModel
     * return it.
     */
    public void reBuildRoomInfo(OrderBookingContext orderBookingContext, HotelRoomInfoWrapper orginalWrapper) {
        if (!isReplaceRoom) {
            return;
        }
        HotelRoomInfoWrapper newWrapper = new HotelRoomInfoWrapper();
        newWrapper.setBaseRoomInfo(hotelBaseRoomDataInfo);
        newWrapper.setRoomInfo(roomDataInfo);
        orderBookingContext.viewModel.getBasicInfoModel().setSelectedRoomModel(newWrapper);
    }

    private void parseRoomInfo() {
        // Missing keys give empty strings via optString. A string that fails to parse leaves
        // roomPic and roomName as they were, and its stack trace is printed.
        if (!TextUtils.isEmpty(replaceRoomJson)) {
            try {
                JSONObject replaceRoomObject = new JSONObject(replaceRoomJson);
                this.roomPic = replaceRoomObject.optString("roomPic");
                this.roomName = replaceRoomObject.optString("roomName");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void parseFacilities() {
        if (!StringUtil.isEmpty(replaceRoomJson)) {
            try {
                // The list is emptied before parsing, so malformed JSON leaves the facilities
                // empty. An empty replaceRoomJson skips this clear and keeps the old items.
                facilities.clear();
                // optString turns a nested array value into its JSON text, which is parsed again
                // as a JSONArray below. A missing key yields an empty string and so no items.
                String replaceRoomContent = new JSONObject(replaceRoomJson).optString("facility");
                if (!StringUtil.isEmpty(replaceRoomContent)) {
                    JSONArray replaceRoomJsonArray = new JSONArray(replaceRoomContent);
                    if (replaceRoomJsonArray.length() > 0) {
                        int size = replaceRoomJsonArray.length();
                        for (int i = 0; i < size; i++) {
                            // getJSONObject throws if an element is not an object, which ends the
                            // loop and keeps only the items added before it. Example:
                            // [{"color":"#f00","text":"Free WiFi"}] gives one item with attribute1
                            // "#f00" and attribute2 "Free WiFi".
                            JSONObject child = replaceRoomJsonArray.getJSONObject(i);
                            OrderCommViewModel orderCommViewModel = new OrderCommViewModel();
                            orderCommViewModel.attribute1 = child.optString("color", "");
                            orderCommViewModel.attribute2 = child.optString("text", "");
                            facilities.add(orderCommViewModel);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void parseActions() {
        if (!TextUtils.isEmpty(replaceRoomJson)) {
            try {
                actions.clear();
                // btnAction is read as an array of plain strings. ["Back","Book"] yields two items
                // whose attribute2 values are "Back" and "Book", in that order; the tip fragment
                // puts them on its back and book buttons respectively.
                String replaceRoomContent = new JSONObject(replaceRoomJson).optString("btnAction");
                if (!TextUtils.isEmpty(replaceRoomContent)) {
                    JSONArray actionsArray = new JSONArray(replaceRoomContent);
                    int actionSize = actionsArray.length();
                    for (int i = 0; i < actionSize; i++) {
                        // optString does not throw for non-string or missing entries, so each
                        // array slot produces exactly one item.
                        String actionText = actionsArray.optString(i);
                        OrderCommViewModel model = new OrderCommViewModel();
                        model.attribute2 = actionText;
                        actions.add(model);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void parseTitleInfo() {
        // Missing keys become empty strings, and an empty title hides the title view in the tip
        // fragment.
        if (!TextUtils.isEmpty(replaceRoomJson)) {
            try {
                JSONObject replaceRoomObject = new JSONObject(replaceRoomJson);
                this.mainTitle = replaceRoomObject.optString("title");
                this.subTitle = replaceRoomObject.optString("subTitle");
                this.icon = replaceRoomObject.optString("icon");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void parseDescInfo() {
        if (!TextUtils.isEmpty(replaceRoomJson)) {
            try {
                // The whole notice is parsed again, because descText and descColor sit at the top
                // level of the JSON rather than in a nested object.
                JSONObject descObject = new JSONObject(replaceRoomJson);
                descModel.attribute1 = descObject.optString("descText");
                descModel.attribute2 = descObject.optString("descColor");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    void handlePageRequest(HotelOrderPageRequest pageRequest) {
    }

    public String getMainTitle() {
        return mainTitle;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getIcon() {
        return icon;
    }

    public String getRoomPic() {
        return roomPic;
    }

    public String getRoomName() {
        return roomName;
    }

    public List<OrderCommViewModel> getFacilities() {
        return facilities;
    }

    public List<OrderCommViewModel> getActions() {
        return actions;
    }

    public OrderCommViewModel getDescModel() {
        return descModel;
    }
}

package ctrip.android.hotel.order.chat.util;

import ctrip.android.hotel.model.model.HotelBasicItemSettingModel;
import ctrip.android.hotel.order.model.model.HotelOpInfo;
import ctrip.android.hotel.order.model.model.OpRedUserValue;

import java.io.Serializable;

/**
 * Serializable, so every field type, including HotelOpInfo and OpRedUserValue, must stay
 * serializable.
 */
public class NetStarInitConfig implements Serializable {
    public static final int Jump_Type_From_OrderDetail = 0;
    public static final int Jump_Type_From_RN = 1;
    public static final int Jump_Type_From_URL = 2;
    public static final int Jump_Type_From_URL_2 = 3;
    public String bu = "HTL";
    public String chatResponse;
    public String chatTtile;
    public String ext;
    /**
     * Holds one of the Jump_Type_* values, 0 to 3.
     */
    public int fromType;
    public HotelOpInfo hotelOpInfo;
    public String mChatShowAction;
    public String mChatShowMenu;
    public boolean mustShowOrderDetail = false;
    public String opUid;
    /**
     * Starts non-null, so readers need no null check unless it is replaced.
     */
    public OpRedUserValue opRedUserValue = new OpRedUserValue();
    public String orderDesc;
    public long orderID;
    public String orderTitle;
    public boolean shouldInquireOther = false;
    /**
     * Bus name that carries out an order command picked in the chat.
     */
    public String mCallBackBus;
    public String preSaleInfo = "";
    /**
     * "sendCFAQ" opens the chat on a common question: questionModel is sent once the session starts.
     */
    public String sceneType = "";
    public HotelBasicItemSettingModel questionModel = new HotelBasicItemSettingModel();
    /**
     * Sent as the first text message once the session starts, when not empty.
     */
    public String message = "";
    /**
     * A fast chat shows no history.
     */
    public boolean isFastChat = false;
}

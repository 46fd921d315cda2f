/*
 * Holds the details of an original hotel order, such as room, rate plan, payment type, guarantee,
 * dates, room count and room info. They are public fields with defaults (one room, subPayType 1,
 * empty strings) until a caller fills them.
 */
package ctrip.android.hotel.order.bean.viewmodel;

import ctrip.android.hotel.common.hoteldetail.HotelRoomInfoWrapper;
import ctrip.android.hotel.model.model.HotelRoomDataInfo;
import ctrip.business.ViewModel;

/**
 * Description : Hotel original order information viewmodel
 */
public class OriginalOrderViewModel extends ViewModel {
    //房型ID
    public int roomID = 0;
    //RP
    public String ratePlanID = "";
    // 支付类型
    public int subPayType = 1;
    // 担保信息
    public String guaranteeInfo = "";
    // 晚到时间
    public String lateArrTime = "";
    // 父订单号
    public String originalOrderID = "";
    // 入住时间
    public String checkInDate = "";
    // 离店时间
    public String checkOutDate = "";
    // 房间间数
    public int roomQuantity = 1;
    // 房型信息
    public HotelRoomInfoWrapper originalRoomModel = new HotelRoomInfoWrapper(new HotelRoomDataInfo());

    /**
     * These three start at zero, zero and false when no caller sets them.
     */
    public int payEType;

    public int checkAvID;

    public boolean isUseCoupon = false;
}

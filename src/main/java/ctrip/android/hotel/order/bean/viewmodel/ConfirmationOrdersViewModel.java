/*
 * Holds the confirmation details of one order as plain public fields, with hasCheckedFromServer
 * marking whether they came from a server response. setConfirmationInfo fills every field from an
 * OutlandHotelOrderInfoLoadResponse and sets that flag to true. clean puts every field back to its
 * declared default and the flag back to false, so the two methods are the only way the flag moves.
 * Readers should check hasCheckedFromServer before trusting the strings, since the defaults are
 * empty strings and zeros rather than null.
 */
package ctrip.android.hotel.order.bean.viewmodel;

import ctrip.android.hotel.model.OutlandHotelOrderInfoLoadResponse;
import ctrip.business.ViewModel;

public class ConfirmationOrdersViewModel extends ViewModel {
    /**true:表示调用OutlandHotelOrderInfoLoadResponse成功过，各项数据已经准备好，
     * 可以开始使用了
     * false:还没有成功调用OutlandHotelOrderInfoLoadResponse或调用过后被
     * 重新赋值成了false.
     */
    public boolean hasCheckedFromServer = false;

    public long orderID = 0;

    public String confirmNo = "";

    public String orderDate = "";

    public String hotelName = "";

    public int quantity = 0;

    public String hotelTelephone = "";

    public String hotelFax = "";

    public String breakFast = "";

    public String passengers = "";

    public String passengerNum = "";

    public String roomCondition = "";

    public String roomName = "";

    public String address = "";

    public String payTypeInfo = "";

    public String priceInfo = "";

    public String checkIn = "";

    public String checkOut = "";

    public String remark = "";

    public String additionalInfo = "";

    public String noteToHotel = "";

    @Override
    public void clean() {
        // Resets the flag first and then each field to the same value as its declaration, so a
        // cleaned instance matches a newly built one.
        hasCheckedFromServer = false;

        orderID = 0;

        confirmNo = "";

        orderDate = "";

        hotelName = "";

        quantity = 0;

        hotelTelephone = "";

        hotelFax = "";

        breakFast = "";

        passengers = "";

        passengerNum = "";

        roomCondition = "";

        roomName = "";

        address = "";

        payTypeInfo = "";

        priceInfo = "";

        checkIn = "";

        checkOut = "";

        remark = "";

        additionalInfo = "";

        noteToHotel = "";

    }

    /**
     * response must be non-null, because its fields are read directly with no check.
     */
    public void setConfirmationInfo(OutlandHotelOrderInfoLoadResponse
                                            response) {
        // The flag is set before the copy, so it is true even if the copied strings are empty.
        hasCheckedFromServer = true;
        orderID = response.orderID;
        confirmNo = response.confirmNo;
        orderDate = response.orderDate;
        hotelName = response.hotelName;
        quantity = response.quantity;
        hotelTelephone = response.hotelTelephone;
        hotelFax = response.hotelFax;
        // The source field names differ here and on the additionalInfo line, so the mapping is one
        // to one but not name to name.
        breakFast = response.breakfast;
        passengers = response.passengers;
        passengerNum = response.passengerNum;
        roomCondition = response.roomCondition;
        roomName = response.roomName;
        address = response.address;
        payTypeInfo = response.payTypeInfo;
        priceInfo = response.priceInfo;
        checkIn = response.checkIn;
        checkOut = response.checkOut;
        remark = response.remark;
        additionalInfo = response.addionalInfo;
        noteToHotel = response.noteToHotel;
    }
}

/*
 * Order-level data for the reservation flow: stay dates, city and country, contact details,
 * payType, guests, insurance, invoice and the room in modifyBaseRoomInfo. Guests are held twice,
 * as PassengerDetailInfo records in passengerInfos and as BasicString entries in passengerList.
 * OutlandRoomInfo keeps its own passengerInfos and a passengerList string, and nothing here keeps
 * these copies in step.
 */
package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;
import java.util.ArrayList;

public class HotelReservationOriOrderInfo extends CtripBusinessBean implements Cloneable {
    public ArrayList<HotelAuditRoomInformation> auditRoomList = new ArrayList<>();
    public String checkInDate = "";
    public String checkOutDate = "";
    public String cityName = "";
    public String contactEmail = "";
    public String contactMobilephone = "";
    public String contactRemark = "";
    public ArrayList<BasicCoordinate> coordinateItemList = new ArrayList<>();
    public String countryCode = "";
    public int hotelDataType = 0;
    public ArrayList<HotelInsurancesInformationListItem> insurancesList = new ArrayList<>();
    public InvoiceInformation invoice = new InvoiceInformation();
    public OutlandRoomInfo modifyBaseRoomInfo = new OutlandRoomInfo();
    public ArrayList<PassengerDetailInfo> passengerInfos = new ArrayList<>();
    public ArrayList<BasicString> passengerList = new ArrayList<>();
    public int payType = 0;
    public ArrayList<BasicMessageInformation> rCkRoomRefInfoList = new ArrayList<>();
}

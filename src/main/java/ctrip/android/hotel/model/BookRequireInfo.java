/*
 * Gathers what the guest asked for: stay dates, room count, filters, promotions, payment switches,
 * arrival time, rewards and earlier bookings. Every list starts empty and every nested object
 * starts freshly built, so a reader can walk them without null checks.
 */
package ctrip.android.hotel.model;

import ctrip.android.hotel.model.model.HotelBookUsePromotion;
import ctrip.android.hotel.model.model.HotelCommonFilterData;
import ctrip.android.hotel.model.model.HotelConfiguration;
import ctrip.android.hotel.model.model.HotelLastBookRecord;
import ctrip.android.hotel.model.model.HotelMemberPointRewardItem;
import ctrip.android.hotel.model.model.HotelSpecialPaymentSwitch;
import ctrip.business.CtripBusinessBean;
import java.util.ArrayList;

/**
 * What the guest asks for: dates, rooms, filters, promotions, arrival time and rewards.
 */
public class BookRequireInfo extends CtripBusinessBean implements Cloneable {
    /**
     * checkInDate, checkOutDate and roomCount have the same names and types as on
     * HotelBookCheckRequest. This bean fixes no date format.
     */
    public String checkInDate = "";
    public String checkOutDate = "";
    public int roomCount = 0;
    public ArrayList<HotelCommonFilterData> roomFilters = new ArrayList<>();
    public boolean isCurrentDay = false;
    public boolean isWeeHour = false;
    public ArrayList<HotelBookUsePromotion> promotions = new ArrayList<>();
    public boolean isModifyFirstSubmit = false;
    /**
     * The element type matches HotelOrderCreateRequest.specialPaymentSwitch, so the list can be
     * handed on to order creation as it is.
     */
    public ArrayList<HotelSpecialPaymentSwitch> specialPaymentSwitch = new ArrayList<>();
    /**
     * Defaults to an ArrivalTimeSelect with empty texts and needOverTimeGuarantee false.
     */
    public ArrivalTimeSelect arrivalTimeSelect = new ArrivalTimeSelect();
    public int bookType = 0;
    public ArrayList<HotelConfiguration> parameters = new ArrayList<>();
    public ArrayList<HotelMemberPointRewardItem> memberPointRewardItemList = new ArrayList<>();
    public ArrayList<HotelLastBookRecord> lastBookRecords = new ArrayList<>();
}

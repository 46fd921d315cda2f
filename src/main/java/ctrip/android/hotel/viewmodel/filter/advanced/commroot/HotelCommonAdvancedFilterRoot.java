package ctrip.android.hotel.viewmodel.filter.advanced.commroot;

public class HotelCommonAdvancedFilterRoot {
}

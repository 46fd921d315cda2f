package ctrip.android.hotel.viewmodel.citylist;

import ctrip.business.citylist.CityModel;

/**
 * A city as the hotel pages pick and pass it.
 */
public class HotelCity extends CityModel {
}

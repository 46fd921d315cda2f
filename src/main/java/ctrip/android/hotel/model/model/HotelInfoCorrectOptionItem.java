package ctrip.android.hotel.model.model;

/** One item a guest may correct of the hotel, as the options answer lists it. */
public class HotelInfoCorrectOptionItem extends HotelInfoCorrectOptionItemModel implements Cloneable {
}

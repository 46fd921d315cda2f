package ctrip.android.hotel.model.model;

public enum HotelPromotionTypeEnum {
}

package ctrip.android.hotel.model.enumclass;

public enum BasicCurrencyTypeEnum {
    RMB,
    Local
}

package ctrip.android.hotel.common.interf;

public interface SendServiceCallBack {
}

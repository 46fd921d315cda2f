package ctrip.android.hotel.common.interf;

public interface SyncCallBack {
}

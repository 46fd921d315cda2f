package ctrip.android.hotel.order;

public final class R {
}

package ctrip.android.hotel.storage.session;

public class Session {
}

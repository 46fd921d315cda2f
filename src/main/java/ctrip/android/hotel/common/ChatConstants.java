package ctrip.android.hotel.common;

public class ChatConstants {
}

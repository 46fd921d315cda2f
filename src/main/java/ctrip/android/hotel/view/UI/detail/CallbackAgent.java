package ctrip.android.hotel.view.UI.detail;

public class CallbackAgent {
}

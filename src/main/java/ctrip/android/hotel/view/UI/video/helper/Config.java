package ctrip.android.hotel.view.UI.video.helper;

public class Config {
}

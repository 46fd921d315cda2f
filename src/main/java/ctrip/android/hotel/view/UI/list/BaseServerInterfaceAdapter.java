package ctrip.android.hotel.view.UI.list;

public class BaseServerInterfaceAdapter {
}

package ctrip.android.hotel.view.UI.detail.adapter;

public class ListAdapterManager {
}

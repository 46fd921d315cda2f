package ctrip.android.hotel.view.UI.detail.adapter;

public interface ViewFactory<T> {
}

package ctrip.android.hotel.view.UI.image.gallery.presenter;

public class HotelImageEditPreviewPresenter {
}

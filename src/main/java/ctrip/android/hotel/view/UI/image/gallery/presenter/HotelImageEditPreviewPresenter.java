/*
 * Opens HotelImageSourceActivity from the given activity and passes the upload settings of a
 * HotelCommentImageUploadDataModel as intent extras. It keeps only the launching activity and gets
 * no result back.
 */
package ctrip.android.hotel.view.UI.image.gallery.presenter;

import android.content.Intent;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.hotel.view.UI.image.HotelImageSourceActivity;
import ctrip.android.hotel.viewmodel.HotelCommentImageUploadDataModel;

/**
 * Opens the picture picker for uploading pictures of a hotel (e.g. from the order detail).
 */
public class HotelImageEditPreviewPresenter {

    private final CtripBaseActivity activity;

    public HotelImageEditPreviewPresenter(CtripBaseActivity activity) {
        this.activity = activity;
    }

    /**
     * The model must not be null, because its fields are read directly.
     */
    public void startUploadPicPanel(HotelCommentImageUploadDataModel model) {
        Intent intent = new Intent(activity, HotelImageSourceActivity.class);
        // Each model field goes out under a fixed extra key: commentSource is sent as
        // Source_Page_Name, and is_comment_upload is always false on this path.
        intent.putExtra("picCount", model.picCount);
        intent.putExtra("hotelId", model.hotelId);
        intent.putExtra("cityID", model.cityID);
        intent.putExtra("hotelDataType", model.hotelDataType);
        intent.putExtra("commentId", model.commentId);
        intent.putExtra("Source_Page_Name", model.commentSource);
        intent.putExtra("is_comment_upload", false);
        activity.startActivity(intent);
    }
}

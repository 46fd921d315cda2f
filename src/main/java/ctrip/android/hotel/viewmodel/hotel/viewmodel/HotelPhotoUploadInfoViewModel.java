/*
 * Turns a photo upload tips response into a view model; a null response or tip list leaves the
 * tips empty.
 */
package ctrip.android.hotel.viewmodel.hotel.viewmodel;

import java.util.ArrayList;

import ctrip.android.hotel.model.HotelPhotoUploadInfoResponse;
import ctrip.android.hotel.model.model.TitleItem;

/**
 * The tips the order detail shows for uploading hotel photos.
 */
public class HotelPhotoUploadInfoViewModel {

    public ArrayList<TitleItem> tipList = new ArrayList<>();

    public static HotelPhotoUploadInfoViewModel create(HotelPhotoUploadInfoResponse response) {
        HotelPhotoUploadInfoViewModel model = new HotelPhotoUploadInfoViewModel();
        if (response != null && response.tipList != null) {
            // The tips are copied into the model's own list rather than sharing the response's
            // list.
            model.tipList.addAll(response.tipList);
        }
        return model;
    }
}

// Stand-in for the host app's framework: opens pictures full screen over the current page.
package ctrip.base.ui.gallery;

import android.app.Dialog;
import android.support.v4.app.FragmentActivity;

import java.util.ArrayList;

public class Gallery {

    /** Shows the pictures from the given index in a full-screen dialog; a tap closes it. */
    public static void showLargeImages(FragmentActivity activity, ArrayList<ImageItem> images, int index) {
        if (activity == null || activity.isFinishing() || images == null || images.isEmpty()) {
            return;
        }
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        GalleryView galleryView = new GalleryView(activity);
        GalleryView.GalleryOption option = new GalleryView.GalleryOption();
        option.arrayList = images;
        option.position = index < images.size() ? index : 0;
        option.listener = new GalleryView.GalleryClickListener() {
            @Override
            public void onCalleryClick() {
                dialog.dismiss();
            }
        };
        galleryView.initData(option);
        dialog.setContentView(galleryView);
        dialog.show();
    }
}

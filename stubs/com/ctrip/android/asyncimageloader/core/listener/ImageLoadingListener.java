// Stand-in for the host app's image-loading library: hears how one load goes.
package com.ctrip.android.asyncimageloader.core.listener;

import android.graphics.Bitmap;
import android.view.View;

import com.ctrip.android.asyncimageloader.core.assist.FailReason;

public interface ImageLoadingListener {

    void onLoadingStarted(String imageUri, View view);

    void onLoadingFailed(String imageUri, View view, FailReason failReason);

    void onLoadingComplete(String imageUri, View view, Bitmap loadedImage);

    void onLoadingCancelled(String imageUri, View view);
}

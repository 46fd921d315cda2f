// Stand-in for the host app's framework: hears how one image load of CtripImageLoader goes.
package ctrip.business.imageloader.listener;

import android.graphics.Bitmap;
import android.widget.ImageView;

public interface ImageLoadListener {

    void onLoadingStarted(String url, ImageView imageView);

    void onLoadingFailed(String url, ImageView imageView, Throwable cause);

    void onLoadingComplete(String url, ImageView imageView, Bitmap bitmap);
}

// Stand-in for the host app's framework: the app-wide image loader, over the loader library's ImageLoader
// (local files and content only; web images fail to load).
package ctrip.business.imageloader;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.ctrip.android.asyncimageloader.core.ImageLoader;
import com.ctrip.android.asyncimageloader.core.assist.FailReason;
import com.ctrip.android.asyncimageloader.core.listener.ImageLoadingListener;

import ctrip.business.imageloader.listener.ImageLoadListener;

/**
 * Forwards every display and load call to the loader library's shared ImageLoader, unwrapping the
 * options and adapting the listener; null options or a null listener pass on as null, and a
 * cancelled load reaches the listener as a failure with a null cause.
 */
public final class CtripImageLoader {

    private static final CtripImageLoader INSTANCE = new CtripImageLoader();

    private CtripImageLoader() {
    }

    public static CtripImageLoader getInstance() {
        return INSTANCE;
    }

    public void displayImage(String url, ImageView imageView) {
        displayImage(url, imageView, null, null);
    }

    public void displayImage(String url, ImageView imageView, DisplayImageOptions options) {
        displayImage(url, imageView, options, null);
    }

    public void displayImage(String url, ImageView imageView, DisplayImageOptions options, ImageLoadListener listener) {
        ImageLoader.getInstance().displayImage(url, imageView, options == null ? null : options.options, adapt(listener));
    }

    /** Loads the bitmap of url for the listener alone. */
    public void loadBitmap(String url, ImageLoadListener listener) {
        loadBitmap(url, null, listener);
    }

    public void loadBitmap(String url, DisplayImageOptions options, ImageLoadListener listener) {
        ImageLoader.getInstance().loadImage(url, options == null ? null : options.options, adapt(listener));
    }

    private static ImageLoadingListener adapt(final ImageLoadListener listener) {
        if (listener == null) {
            return null;
        }
        return new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                listener.onLoadingStarted(imageUri, (ImageView) view);
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                listener.onLoadingFailed(imageUri, (ImageView) view, failReason.getCause());
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                listener.onLoadingComplete(imageUri, (ImageView) view, loadedImage);
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
                listener.onLoadingFailed(imageUri, (ImageView) view, null);
            }
        };
    }
}

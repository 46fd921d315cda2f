// Stand-in for the host app's image-loading library: how one image is cached and what shows when it fails.
package com.ctrip.android.asyncimageloader.core;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

public final class DisplayImageOptions {

    final boolean cacheInMemory;
    final boolean cacheOnDisk;
    private final int imageOnFailRes;
    private final Drawable imageOnFail;
    private final int imageForEmptyUriRes;

    private DisplayImageOptions(Builder builder) {
        cacheInMemory = builder.cacheInMemory;
        cacheOnDisk = builder.cacheOnDisk;
        imageOnFailRes = builder.imageOnFailRes;
        imageOnFail = builder.imageOnFail;
        imageForEmptyUriRes = builder.imageForEmptyUriRes;
    }

    Drawable getImageOnFail(Resources res) {
        return imageOnFailRes != 0 ? res.getDrawable(imageOnFailRes) : imageOnFail;
    }

    Drawable getImageForEmptyUri(Resources res) {
        return imageForEmptyUriRes != 0 ? res.getDrawable(imageForEmptyUriRes) : null;
    }

    public static class Builder {
        private boolean cacheInMemory;
        private boolean cacheOnDisk;
        private int imageOnFailRes;
        private Drawable imageOnFail;
        private int imageForEmptyUriRes;

        public Builder cacheInMemory(boolean cacheInMemory) {
            this.cacheInMemory = cacheInMemory;
            return this;
        }

        public Builder cacheOnDisk(boolean cacheOnDisk) {
            this.cacheOnDisk = cacheOnDisk;
            return this;
        }

        public Builder showImageOnFail(int imageRes) {
            imageOnFailRes = imageRes;
            return this;
        }

        public Builder showImageOnFail(Drawable drawable) {
            imageOnFail = drawable;
            return this;
        }

        public Builder showImageForEmptyUri(int imageRes) {
            imageForEmptyUriRes = imageRes;
            return this;
        }

        public DisplayImageOptions build() {
            return new DisplayImageOptions(this);
        }
    }
}

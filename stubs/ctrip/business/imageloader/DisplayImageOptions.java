// Stand-in for the host app's framework: display options of CtripImageLoader (wraps the loader library's options).
package ctrip.business.imageloader;

import android.graphics.drawable.Drawable;

/**
 * Wraps options built by the loader library's Builder, which CtripImageLoader passes on unchanged.
 */
public final class DisplayImageOptions {

    final com.ctrip.android.asyncimageloader.core.DisplayImageOptions options;

    private DisplayImageOptions(com.ctrip.android.asyncimageloader.core.DisplayImageOptions options) {
        this.options = options;
    }

    public static class Builder {
        private final com.ctrip.android.asyncimageloader.core.DisplayImageOptions.Builder builder =
                new com.ctrip.android.asyncimageloader.core.DisplayImageOptions.Builder();

        public Builder cacheInMemory(boolean cacheInMemory) {
            builder.cacheInMemory(cacheInMemory);
            return this;
        }

        public Builder cacheOnDisk(boolean cacheOnDisk) {
            builder.cacheOnDisk(cacheOnDisk);
            return this;
        }

        public Builder showImageOnFail(Drawable drawable) {
            builder.showImageOnFail(drawable);
            return this;
        }

        public DisplayImageOptions build() {
            return new DisplayImageOptions(builder.build());
        }
    }
}

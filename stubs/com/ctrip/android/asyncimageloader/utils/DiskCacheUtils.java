// Stand-in for the host app's image-loading library: disk cache lookups.
package com.ctrip.android.asyncimageloader.utils;

import com.ctrip.android.asyncimageloader.cache.disc.impl.UnlimitedDiskCache;

import java.io.File;

public final class DiskCacheUtils {

    private DiskCacheUtils() {
    }

    /** The cached file of imageUri, or null when the cache holds none. */
    public static File findInCache(String imageUri, UnlimitedDiskCache diskCache) {
        File file = diskCache.get(imageUri);
        return file.exists() ? file : null;
    }
}

// Stand-in for the host app's image-loading library: a folder of cached image files without a size limit.
package com.ctrip.android.asyncimageloader.cache.disc.impl;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class UnlimitedDiskCache {

    private final File cacheDir;

    public UnlimitedDiskCache(File cacheDir) {
        this.cacheDir = cacheDir;
    }

    /** The file that holds (or would hold) the image of imageUri: its name is the uri's hash. */
    public File get(String imageUri) {
        return new File(cacheDir, String.valueOf(imageUri.hashCode() & 0xffffffffL));
    }

    /** Stores an image's bytes under its uri. */
    public void save(String imageUri, byte[] data) throws IOException {
        if (!cacheDir.isDirectory() && !cacheDir.mkdirs()) {
            throw new IOException("cannot create " + cacheDir);
        }
        try (FileOutputStream out = new FileOutputStream(get(imageUri))) {
            out.write(data);
        }
    }
}

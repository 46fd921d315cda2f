/*
 * Streams an HTTP response into a new file under the cache directory's hotel_download folder. It
 * returns the file's absolute path, or "" on any failure, and disconnects the connection on every
 * path.
 */
package ctrip.android.hotel.dispatch.plugin;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import ctrip.foundation.FoundationContextHolder;

/**
 * Downloads files (e.g. pictures to upload again) into the app's cache.
 */
public class HotelFileDownload {

    private static final String DIRECTORY = "hotel_download";

    /**
     * Downloads the URL on the calling thread and returns the local file's path; "" when the
     * download fails.
     */
    public static String excuteSyncDownload(String url) {
        File directory = new File(FoundationContextHolder.context.getCacheDir(), DIRECTORY);
        if (!directory.isDirectory() && !directory.mkdirs()) {
            return "";
        }
        // Combining the hash with the current time keeps names apart, so downloading the same URL
        // twice gives two files instead of overwriting one.
        File file = new File(directory, Integer.toHexString(url.hashCode()) + "_" + System.currentTimeMillis());
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Checked before the file is opened, so a non-200 answer leaves no file behind.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return "";
            }
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            } finally {
                // Both streams close even when copying throws, before the exception reaches the
                // catch below.
                out.close();
                in.close();
            }
            return file.getAbsolutePath();
        } catch (IOException e) {
            // Removes a partly written file; when nothing was created, delete simply returns
            // false.
            file.delete();
            return "";
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}

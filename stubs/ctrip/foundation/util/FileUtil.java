// Stand-in for the host app's framework: the app's file folder and file helpers.
package ctrip.foundation.util;

import android.os.Environment;

import java.io.File;

import ctrip.foundation.FoundationContextHolder;

public class FileUtil {

    /** The app's folder on external storage. */
    public static final String FOLDER = Environment.getExternalStorageDirectory().getPath() + "/hostapp";

    /** The app's own external files folder, or the app's internal files folder when none is mounted. */
    public static File getExternalDir() {
        File dir = FoundationContextHolder.context.getExternalFilesDir(null);
        return dir != null ? dir : FoundationContextHolder.context.getFilesDir();
    }

    /** Deletes the file, or the folder with everything in it. */
    public static void deleteFolderAndFile(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFolderAndFile(child);
            }
        }
        file.delete();
    }
}

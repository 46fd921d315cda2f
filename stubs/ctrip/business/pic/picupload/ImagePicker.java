// Stand-in for the host app's image picker and camera: there is no gallery or camera, so it returns
// the files handed to it before (handFiles, by a caller or test), at most as many as asked for, and
// answers cancel when none are waiting.
package ctrip.business.pic.picupload;

import android.app.Activity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImagePicker {

    private static final List<String> handedFiles = new ArrayList<>();

    public ImagePicker(Activity activity) {
    }

    /** The files the next pick or photo returns, in order. */
    public static void handFiles(String... paths) {
        for (String path : paths) {
            handedFiles.add(path);
        }
    }

    public void openCamera(boolean edit, ImagePickerCallback callback) {
        answer(1, 0, callback);
    }

    public void openImagePicker(int maxCount, ImagePickerCallback callback) {
        answer(maxCount, 0, callback);
    }

    /** Picks up to maxCount images; with maxFileSize above 0, larger files are left out. */
    public void openImagePicker(int maxCount, int maxFileSize, boolean edit, boolean showCamera, String title,
                                ImagePickerCallback callback) {
        answer(maxCount, maxFileSize, callback);
    }

    /** Removes the picker's temporary copies; this picker hands out the files themselves and makes none. */
    public void cleanUp() {
    }

    private static void answer(int maxCount, int maxFileSize, ImagePickerCallback callback) {
        ArrayList<ImageInfo> images = new ArrayList<>();
        while (!handedFiles.isEmpty() && images.size() < maxCount) {
            String path = handedFiles.remove(0);
            if (maxFileSize <= 0 || new File(path).length() <= maxFileSize) {
                images.add(new ImageInfo(path));
            }
        }
        if (images.isEmpty()) {
            callback.onPickCancel();
        } else {
            callback.onPickSuccess(images);
        }
    }

    public static class ImageInfo {
        /** The image to use (edited or compressed; here the picked file itself). */
        public final String imagePath;
        /** The file as picked. */
        public final String originImagePath;

        ImageInfo(String path) {
            imagePath = path;
            originImagePath = path;
        }
    }
}

// Stand-in for the host app's image picker: what the user picked, or that the user cancelled.
package ctrip.business.pic.picupload;

import java.util.ArrayList;

public interface ImagePickerCallback {

    void onPickSuccess(ArrayList<ImagePicker.ImageInfo> images);

    void onPickCancel();
}

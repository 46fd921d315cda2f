// Stand-in for the host app's picture picker screen: shows what it was started with; "done" returns the paths it got ("image_list") as the selection.
// Opened from the comment result page (Source_Page_Name hotel_comment_result), the screen uploads the pictures it got itself
// (CtripFileUploader, channel hotelcomment) and "done" returns is_upload_state: whether any went up.
package ctrip.android.hotel.view.UI.image;

import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;

import ctrip.android.hotel.view.UI.HostScreenStandIn;
import ctrip.business.pic.picupload.CtripFileUploader;

public class HotelImageSourceActivity extends HostScreenStandIn {

    private boolean uploaded;

    @Override
    protected String screenName() {
        return "Picture picker";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (uploadsItself()) {
            ArrayList<CtripFileUploader.ImageUploadOption> options = new ArrayList<>();
            for (String path : paths()) {
                CtripFileUploader.ImageUploadOption option = new CtripFileUploader.ImageUploadOption();
                option.channel = "hotelcomment";
                option.isPublic = true;
                option.filePath = path;
                options.add(option);
            }
            new CtripFileUploader().uploadImageFileList(options, null, new CtripFileUploader.UploadFileListCallBack() {
                @Override
                public void process(CtripFileUploader.UploadResultInfo resultInfo) {
                    uploaded |= resultInfo.uploadResult;
                }

                @Override
                public void complete(ArrayList<CtripFileUploader.UploadResultInfo> resultInfos) {
                }
            });
        }
    }

    private boolean uploadsItself() {
        return "hotel_comment_result".equals(getIntent().getStringExtra("Source_Page_Name"));
    }

    private ArrayList<String> paths() {
        ArrayList<String> paths = getIntent().getStringArrayListExtra("image_list");
        return paths == null ? new ArrayList<String>() : paths;
    }

    @Override
    protected Intent result() {
        if (uploadsItself()) {
            return new Intent().putExtra("is_upload_state", uploaded);
        }
        return new Intent().putExtra("image_list", paths());
    }
}

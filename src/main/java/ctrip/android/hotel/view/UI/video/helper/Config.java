package ctrip.android.hotel.view.UI.video.helper;

/**
 * Keys of the result the video picker hands back.
 */
public class Config {

    /** The local path of the compressed video. */
    public static final String MEDIA_VIDEO_COMPRESS_BACK_LOCAL_PATH = "media_video_compress_back_local_path";
    /** The uploaded video's information. */
    public static final String MEDIA_VIDEO_COMPRESS_BACK_INFO_MODEL = "media_video_compress_back_info_model";
}

package ctrip.android.hotel.model.model.comment;

import ctrip.business.CtripBusinessBean;

import java.io.Serializable;

/**
 * One picture of a comment.
 */
public class HotelCommentImageViewModel extends CtripBusinessBean implements Cloneable {
    public ImageInfo smallImage = new ImageInfo();

    /**
     * Where one size of the picture is found.
     */
    public static class ImageInfo implements Serializable {
        public String imageUrl = "";
    }
}

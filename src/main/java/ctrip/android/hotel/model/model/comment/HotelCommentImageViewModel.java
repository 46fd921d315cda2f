package ctrip.android.hotel.model.model.comment;

import ctrip.business.CtripBusinessBean;

import java.io.Serializable;

/**
 * One picture of a comment.
 */
public class HotelCommentImageViewModel extends CtripBusinessBean implements Cloneable {
    public ImageInfo smallImage = new ImageInfo();
    public int imageId = 0;
    /** The text shown with the picture (its comment's content). */
    public String description = "";
    /** The comment (group) the picture belongs to in a gallery, its size and the picture's place in it. */
    public int groupId = 0;
    public int groupCount = 0;
    public int itemIdInGroup = 0;

    /**
     * Where one size of the picture is found.
     */
    public static class ImageInfo implements Serializable {
        public String imageUrl = "";
    }
}

// Stand-in for the host app's framework: one picture of the image gallery (its URL, text and place in its group).
package ctrip.base.ui.gallery;

public class ImageItem {

    public String largeUrl;
    public String description;
    /** The group (e.g. one comment) the picture belongs to. */
    public int groupId;
    /** How many pictures the group has. */
    public int groupCount;
    /** The zero-based place of the picture in its group. */
    public int itemIdInGroup;
}

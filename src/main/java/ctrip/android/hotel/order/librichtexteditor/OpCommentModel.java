/*
 * Holds a user's rating of an op: favourite flag, score, free-text low comment and the selected
 * tags. toggle adds or removes a tag, and getTagIds and getTags project the selected tags, in
 * selection order, into parallel lists of IDs and contents.
 */
package ctrip.android.hotel.order.librichtexteditor;

import ctrip.android.hotel.order.model.model.HotelOpRedTagInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

public class OpCommentModel implements Serializable {
    public boolean isFav;
    public CharSequence lowComment = "";
    public String opUserID;
    public float score;
    public ArrayList<HotelOpRedTagInfo> tags = new ArrayList();

    /**
     * Selection uses the list's contains and remove, so it depends on how HotelOpRedTagInfo
     * defines equals.
     */
    public void toggle(HotelOpRedTagInfo tag) {
        if (isTagSelected(tag)) {
            this.tags.remove(tag);
            return;
        }
        this.tags.add(tag);
    }

    public boolean isTagSelected(HotelOpRedTagInfo tag) {
        return this.tags.contains(tag);
    }

    /**
     * Index i here and index i in getTags refer to the same selected tag.
     */
    public ArrayList<String> getTagIds() {
        ArrayList tagIds = new ArrayList();
        Iterator iterator = this.tags.iterator();
        while (iterator.hasNext()) {
            HotelOpRedTagInfo tag = (HotelOpRedTagInfo) iterator.next();
            tagIds.add(tag.serviceTagId);
        }
        return tagIds;
    }

    public ArrayList<String> getTags() {
        ArrayList tagContents = new ArrayList();
        Iterator iterator = this.tags.iterator();
        while (iterator.hasNext()) {
            HotelOpRedTagInfo tag = (HotelOpRedTagInfo) iterator.next();
            tagContents.add(tag.tagContent);
        }
        return tagContents;
    }
}

/*
 * Serializable comment state for a user: favourite flag, score, free text and a list of selected
 * tags that toggle on and off. The selection can be read back as tag ids or tag texts, both in the
 * order the tags were picked.
 */
package ctrip.android.hotel.order.chat.model;

import ctrip.android.hotel.order.model.model.HotelOpRedTagInfo;

import java.io.Serializable;
import java.util.ArrayList;

public class OpCommentModel implements Serializable {
    public boolean isFav;
    public float score;
    public CharSequence lowComment           = "";
    public String opUserID;
    public ArrayList<HotelOpRedTagInfo> tags = new ArrayList<>();

    /**
     * Membership relies on HotelOpRedTagInfo equality via contains and remove, so toggling the
     * same tag twice leaves the list as it was.
     */
    public void toggle(HotelOpRedTagInfo info) {
        if (isTagSelected(info)) {
            tags.remove(info);
        } else
            tags.add(info);
    }

    public boolean isTagSelected(HotelOpRedTagInfo info) {
        return tags.contains(info);
    }

    public ArrayList<String> getTagIds() {
        ArrayList<String> list = new ArrayList<>();
        for (HotelOpRedTagInfo info : tags) {
            list.add(info.serviceTagId);
        }
        return list;
    }

    public ArrayList<String> getTags() {
        ArrayList<String> list = new ArrayList<>();
        for (HotelOpRedTagInfo info : tags) {
            list.add(info.tagContent);
        }
        return list;
    }
}

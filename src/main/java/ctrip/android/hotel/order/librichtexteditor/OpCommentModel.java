package ctrip.android.hotel.order.librichtexteditor;

import ctrip.android.hotel.order.model.model.HotelOpRedTagInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * tags holds the selected tags in the order they were selected. Serializable, so HotelOpRedTagInfo
 * must be too.
 */
public class OpCommentModel implements Serializable {
    public boolean isFav;
    public CharSequence lowComment = "";
    public String opUserID;
    public float score;
    public ArrayList<HotelOpRedTagInfo> tags = new ArrayList();

    /**
     * Selection uses HotelOpRedTagInfo.equals through contains and remove. A second toggle of an
     * equal tag removes it.
     */
    public void toggle(HotelOpRedTagInfo paramHotelOpRedTagInfo) {
        if (isTagSelected(paramHotelOpRedTagInfo)) {
            this.tags.remove(paramHotelOpRedTagInfo);
            return;
        }
        this.tags.add(paramHotelOpRedTagInfo);
    }

    public boolean isTagSelected(HotelOpRedTagInfo paramHotelOpRedTagInfo) {
        return this.tags.contains(paramHotelOpRedTagInfo);
    }

    /**
     * Ids come out in the same order as getTags, one per selected tag, so the two lists line up
     * index by index.
     */
    public ArrayList<String> getTagIds() {
        ArrayList localArrayList = new ArrayList();
        Iterator localIterator = this.tags.iterator();
        while (localIterator.hasNext()) {
            HotelOpRedTagInfo localHotelOpRedTagInfo = (HotelOpRedTagInfo) localIterator.next();
            localArrayList.add(localHotelOpRedTagInfo.serviceTagId);
        }
        return localArrayList;
    }

    public ArrayList<String> getTags() {
        ArrayList localArrayList = new ArrayList();
        Iterator localIterator = this.tags.iterator();
        while (localIterator.hasNext()) {
            HotelOpRedTagInfo localHotelOpRedTagInfo = (HotelOpRedTagInfo) localIterator.next();
            localArrayList.add(localHotelOpRedTagInfo.tagContent);
        }
        return localArrayList;
    }
}

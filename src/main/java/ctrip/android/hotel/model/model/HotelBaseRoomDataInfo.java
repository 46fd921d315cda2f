/*
 * Room description data for display: bandwidth texts, cover and image URLs, bed name, facility
 * lists, labelled properties and int-keyed text entries. Every list is created with the instance,
 * so it is never null unless a field is reassigned.
 */
package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;
import java.util.ArrayList;

public class HotelBaseRoomDataInfo extends CtripBusinessBean implements Cloneable {
    public String bandwidth = "";
    public String bandwidthRemark = "";
    public String baseRoomCoverUrl = "";
    public String bedName = "";
    public ArrayList<String> hotFacilities = new ArrayList<>();
    /**
     * Images are held twice, as BaseRoomImageItem objects and as plain strings, and nothing here
     * keeps the two lists in step.
     */
    public ArrayList<BaseRoomImageItem> imageItemList = new ArrayList<>();
    public ArrayList<String> imageList = new ArrayList<>();
    public ArrayList<BasicMessageInformation> propertyList = new ArrayList<>();
    public ArrayList<String> roomFacilities = new ArrayList<>();
    public ArrayList<HotelContentDictionaries> textDicts = new ArrayList<>();
}

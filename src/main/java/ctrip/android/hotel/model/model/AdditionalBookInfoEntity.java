/*
 * Extra booking context: city, hotel and room names and IDs, a hotel data type and a list of
 * coordinates.
 */
package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;
import java.util.ArrayList;

public class AdditionalBookInfoEntity extends CtripBusinessBean implements Cloneable {
    public int cityId = 0;
    public String cityName = "";
    public ArrayList<BasicCoordinate> coordinateItemList = new ArrayList<>();
    public int hotelDataType = 0;
    public int hotelID = 0;
    public String hotelName = "";
    public String roomName = "";
}

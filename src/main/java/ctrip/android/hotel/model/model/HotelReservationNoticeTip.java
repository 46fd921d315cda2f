/*
 * A notice block with a title, a summarys text list and a detailCotents text list, each with its
 * own int style. It also has a summaryType and color strings for the icon and the summary. Both
 * lists start empty.
 */
package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;
import java.util.ArrayList;

public class HotelReservationNoticeTip extends CtripBusinessBean implements Cloneable {
    public int detailCotentStyle = 0;
    public ArrayList<String> detailCotents = new ArrayList<>();
    public String iconColor = "";
    public String summaryColor = "";
    public int summaryStyle = 0;
    public int summaryType = 0;
    public ArrayList<String> summarys = new ArrayList<>();
    public String title = "";
}

/*
 * An entry point with titles, an int type, a target URL and an enable flag;
 * HotelEntranceInformation extends it with a net promoter score.
 */
package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;

public class HotelEntranceInformationModel extends CtripBusinessBean implements Cloneable {
    public String entranceSubTitle = "";
    public String entranceSubTitle2 = "";
    public String entranceTitle = "";
    public int entranceType = 0;
    public String entranceURL = "";
    public boolean isEnable = false;
}

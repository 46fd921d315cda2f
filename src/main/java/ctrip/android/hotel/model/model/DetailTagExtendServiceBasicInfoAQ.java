/*
 * Service entry with a display name, a parameter string, a question count and a list of extended
 * service info.
 */
package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;
import java.util.ArrayList;

public class DetailTagExtendServiceBasicInfoAQ extends CtripBusinessBean implements Cloneable {
    public String paraValue = "";
    public int questionNum = 0;
    public String serviceDisplayName = "";
    public ArrayList<ServiceExtendInformationAQ> serviceExtendInfoList = new ArrayList<>();
}

/*
 * Three strings for one hotel: its name, its AQ text and the URL of its answer information.
 */
package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;

public class ServiceExtendInformationAQ extends CtripBusinessBean implements Cloneable {
    public String hotelName = "";
    public String hotelAQInfo = "";
    public String hotelAnswerInfoURL = "";
}

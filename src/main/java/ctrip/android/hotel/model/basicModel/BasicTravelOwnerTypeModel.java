/*
 * Traveller data as plain strings, with the card type kept as an int beside the card number.
 */
package ctrip.android.hotel.model.basicModel;

import ctrip.business.CtripBusinessBean;

public class BasicTravelOwnerTypeModel extends CtripBusinessBean implements Cloneable {
    public String mobile = "";
    public String cardNo = "";
    public int cardType = 0;
    public String name = "";
    public String sex = "";
    public String birthday = "";
}

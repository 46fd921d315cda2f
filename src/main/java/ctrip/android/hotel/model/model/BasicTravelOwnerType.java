/*
 * Traveller data in the shape of BasicTravelOwnerTypeModel, with firstNameEN, lastNameEN and
 * nameCN added.
 */
package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;

public class BasicTravelOwnerType extends CtripBusinessBean implements Cloneable {
    public String birthday = "";
    public String cardNo = "";
    public int cardType = 0;
    public String firstNameEN = "";
    public String lastNameEN = "";
    public String mobile = "";
    public String name = "";
    public String nameCN = "";
    public String sex = "";
}

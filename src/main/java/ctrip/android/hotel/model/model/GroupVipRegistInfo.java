/*
 * Registration data as strings: name parts in two forms (cName and cSurName, eFirstName and
 * eLastName), a contact number and an e-mail.
 */
package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;

public class GroupVipRegistInfo extends CtripBusinessBean implements Cloneable {
    public String cName = "";
    public String cSurName = "";
    public String contactNo = "";
    public String eFirstName = "";
    public String eLastName = "";
    public String email = "";
}

package ctrip.android.hotel.model;

import ctrip.business.CtripBusinessBean;

/**
 * The guest's membership of the hotel's own programme.
 */
public class VendorMemberInfoModel extends CtripBusinessBean implements Cloneable {
    public String vendorCode = "";
    public String vendorMemberNo = "";
    public String vendorMemberLevel = "";
}

/*
 * A special payment option: an int type, title, subtitle, description and payTitle texts, and
 * flags for showing the component, for the switch state and for hiding the quick-pass switch.
 */
package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;

public class HotelSpecialPayment extends CtripBusinessBean implements Cloneable {
    public String description = "";
    public boolean isHiddenQuickPassSwitch = false;
    public String payTitle = "";
    public boolean showComponent = false;
    public String subTitle = "";
    public boolean switchOn = false;
    public String title = "";
    public int type = 0;
}

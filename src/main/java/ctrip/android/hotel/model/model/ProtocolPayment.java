/*
 * Settings and texts for a protocol payment option: whether its switch is on, whether the
 * component shows, and whether it can pay, plus a type code, a title, a description and a pay
 * title.
 */
package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;

public class ProtocolPayment extends CtripBusinessBean implements Cloneable {
    public boolean switchOn = false;
    public boolean showComponent = false;
    public String title = "";
    public String descriptionText = "";
    public int type = 0;
    public boolean canPay = false;
    public String payTitle = "";
}

/*
 * A titled entry with an integer type code and a URL string.
 */
package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;

public class TitleItem extends CtripBusinessBean implements Cloneable {
    public int type = 0;
    public String url = "";
    public String title = "";
}

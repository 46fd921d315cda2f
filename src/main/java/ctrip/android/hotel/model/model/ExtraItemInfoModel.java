/*
 * An extra item with a title, an entry URL and an int type.
 */
package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;

public class ExtraItemInfoModel extends CtripBusinessBean implements Cloneable {
    public String entryUrl = "";
    public int itemType = 0;
    public String title = "";
}

/*
 * Groups a list of PreOrderOperationBtnInfo buttons with a type code and an alert's title and
 * message; the list starts empty rather than null.
 */
package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;
import java.util.ArrayList;

public class PreOrderOperationInfo extends CtripBusinessBean implements Cloneable {
    public ArrayList<PreOrderOperationBtnInfo> preOrderOperationBtnInfoList = new ArrayList<>();
    public int type = 0;
    public String alertTitle = "";
    public String alertMsg = "";
}

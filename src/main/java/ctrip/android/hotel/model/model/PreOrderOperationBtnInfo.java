/*
 * One operation button: its operation type, its title, and whether it is selected.
 */
package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;

public class PreOrderOperationBtnInfo extends CtripBusinessBean implements Cloneable {
    public int operationType = 0;
    public boolean isSelected = false;
    public String title = "";
}

package ctrip.android.hotel.model;

import ctrip.business.CtripBusinessBean;

public class ReminderOrderRequest extends CtripBusinessBean implements Cloneable {
    public Object orderID = null;
    public Object realReminderTime = null;
    public Object lastReplyTime = null;
    public Object isOversea = null;
    public Object reminderTransmisstion = null;
}

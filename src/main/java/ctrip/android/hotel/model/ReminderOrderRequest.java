package ctrip.android.hotel.model;

import ctrip.business.CtripBusinessBean;

/**
 * Asks the hotel to reply to the order by a given time.
 */
public class ReminderOrderRequest extends CtripBusinessBean implements Cloneable {
    public long orderID = 0;
    public String realReminderTime = "";
    public String lastReplyTime = "";
    public boolean isOversea = false;
    public String reminderTransmisstion = "";
}

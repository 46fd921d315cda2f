package ctrip.android.hotel.model;

import ctrip.business.CtripBusinessBean;
import java.util.ArrayList;

public class ReminderOrderResponse extends CtripBusinessBean implements Cloneable {
    public Object timeUpdated = null;
    public ArrayList<Object> reminderMessageList = new ArrayList<>();
}

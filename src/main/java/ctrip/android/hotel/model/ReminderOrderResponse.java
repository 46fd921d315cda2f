package ctrip.android.hotel.model;

import ctrip.android.hotel.model.model.BasicMessageInformation;
import ctrip.business.CtripBusinessBean;
import java.util.ArrayList;

/**
 * The answer to a reply reminder.
 */
public class ReminderOrderResponse extends CtripBusinessBean implements Cloneable {
    public boolean timeUpdated = false;
    public ArrayList<BasicMessageInformation> reminderMessageList = new ArrayList<>();

    /** The reminder message with this key, or null. */
    public BasicMessageInformation getMessage(int key) {
        for (BasicMessageInformation message : reminderMessageList) {
            if (message != null && message.key == key) {
                return message;
            }
        }
        return null;
    }
}

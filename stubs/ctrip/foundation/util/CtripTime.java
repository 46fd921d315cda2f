// Stand-in for the host app's framework: the app's current time (here the device clock).
package ctrip.foundation.util;

import java.util.Calendar;

public class CtripTime {

    public static Calendar getCurrentCalendar() {
        return Calendar.getInstance();
    }
}

/*
 * A message with an int key, the key ReminderOrderResponse.getMessage matches on, plus a module
 * type and a flag.
 */
package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;

public class BasicMessageInformation extends CtripBusinessBean implements Cloneable {
    public boolean isPaymentInspire = false;
    public int key = 0;
    public String message = "";
    public int moduleType = 0;
}

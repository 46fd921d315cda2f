package ctrip.android.hotel.order.view.holder;

import ctrip.android.hotel.order.view.option.TicketPassengerPicker;

/**
 * Turns a ticket holder's supportType ("1|2|..." card types) into the passenger type the native
 * passenger screens take as extra "type".
 */
public class HolderTypeConverter {

    public static int toPassengerType(String supportType) {
        return TicketPassengerPicker.parseSupportType(supportType);
    }
}

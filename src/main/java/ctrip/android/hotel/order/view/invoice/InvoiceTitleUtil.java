package ctrip.android.hotel.order.view.invoice;

import ctrip.android.hotel.view.common.tools.HotelUtils;
import ctrip.foundation.util.StringUtil;

/**
 * Checks on an invoice title typed by the user.
 */
public class InvoiceTitleUtil {

    /** A title needs at least two characters and may not be made only of digits or blanks. */
    public static boolean isValidTitle(String title) {
        return !StringUtil.emptyOrNull(title) && title.trim().length() >= 2
                && !HotelUtils.isStringOnlyHasDigit(title) && !HotelUtils.isStringOnlyHasBlankSpace(title);
    }
}

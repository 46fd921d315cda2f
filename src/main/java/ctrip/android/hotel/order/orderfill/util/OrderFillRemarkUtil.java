package ctrip.android.hotel.order.orderfill.util;

import java.util.ArrayList;

import ctrip.android.hotel.model.model.BasicMessageInformation;
import ctrip.android.hotel.order.orderfill.common.OrderFillUtils;

/**
 * Reads the remarks of a created order (its cRORefInfoList) by key.
 */
public class OrderFillRemarkUtil {

    /** The text under key, or "" when there is none. */
    public static String getRemark(ArrayList<BasicMessageInformation> remarks, int key) {
        return OrderFillUtils.getMessageByKey(remarks, key);
    }
}

/*
 * Identifies the order to look up by a long orderId, together with validation info, a version, a
 * flag and whether the order is freshly created.
 */
package ctrip.android.hotel.model;

import ctrip.android.hotel.model.model.ValidationInfomation;
import ctrip.business.CtripBusinessBean;

/**
 * Looks up one order.
 */
public class HotelOrderDetailSearchRequest extends CtripBusinessBean implements Cloneable {
    public long orderId = 0;
    public ValidationInfomation validationInfo = new ValidationInfomation();
    public int version = 0;
    public int flag = 0;
    public boolean isFreshOrder = false;
}

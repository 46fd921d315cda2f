/*
 * Lets a component report its validation outcome as a DataVeryResult.
 */
package ctrip.android.hotel.order.orderbooking.module;

import ctrip.android.basebusiness.sotp.models.DataVeryResult;

public interface Validator {
    DataVeryResult getValidationResult();
}

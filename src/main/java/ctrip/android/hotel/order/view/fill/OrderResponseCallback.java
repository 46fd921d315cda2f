/*
 * Two-method callback that receives a ResponseModel on success and on failure.
 */
package ctrip.android.hotel.order.view.fill;

import ctrip.android.basebusiness.sotp.models.ResponseModel;

public interface OrderResponseCallback {

    void onSuccess(ResponseModel responseModel);

    void onFailure(ResponseModel responseModel);
}

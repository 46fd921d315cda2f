/*
 * Sends an order request that is already prepared, on behalf of a fragment, through the
 * framework's server manager, and passes the outcome to a callback. On success the callback gets
 * the pay type given when the request was sent. On failure it gets the server's error text
 * together with a NULL error code. Each getInstance call makes a new manager bound to that
 * fragment.
 */
package ctrip.android.hotel.view.common.tools;

import android.support.v4.app.Fragment;

import ctrip.android.basebusiness.sotp.models.ResponseModel;
import ctrip.android.basebusiness.sotp.models.SenderResultModel;
import ctrip.business.ErrorCodeFromServerEnum;
import ctrip.business.sotp.CtripBussinessExchangeModel;
import ctrip.business.sotp.CtripServerInterfaceNormal;
import ctrip.business.sotp.CtripServerManager;

/**
 * Sends a prepared order request for a page and reports how it went.
 */
public class HotelOrderManager {

    /** The outcome of the order request; the answer tells whether the page handled it. */
    public interface ServerCheckCallback {
        boolean senderSuccess(int payType);

        boolean senderFail(String errorInfo, ErrorCodeFromServerEnum errorCode);
    }

    private final Fragment fragment;

    private HotelOrderManager(Fragment fragment) {
        this.fragment = fragment;
    }

    public static HotelOrderManager getInstance(Fragment fragment) {
        return new HotelOrderManager(fragment);
    }

    /** Sends the order with a progress dialog that cannot be cancelled; success reports payType back. */
    public void sendMakeOrderAfter(SenderResultModel senderResultModel, final int payType, final ServerCheckCallback callback) {
        CtripBussinessExchangeModel.BussinessSendModelBuilder builder =
                new CtripBussinessExchangeModel.BussinessSendModelBuilder(senderResultModel);
        // The request cannot be cancelled and shows a progress dialog. The framework's own error
        // display is turned off, so showing a failure is left to the callback.
        builder.setbIsCancleable(false).setbShowProcess(true).setbIsShowErrorInfo(false);
        builder.addServerInterface(new CtripServerInterfaceNormal() {
            @Override
            public void bussinessSuccess(String token, ResponseModel responseModel, boolean isFromCache) {
                if (callback != null) {
                    // The callback's boolean answer is not used here.
                    callback.senderSuccess(payType);
                }
            }

            @Override
            public void bussinessFail(String token, ResponseModel responseModel, boolean isFromCache) {
                if (callback != null) {
                    // A null response gives an empty message, and the code is always
                    // ErrorCodeFromServerEnum.NULL, so a caller cannot branch on the server's
                    // actual code.
                    callback.senderFail(responseModel == null ? "" : responseModel.getErrorInfo(),
                            ErrorCodeFromServerEnum.NULL);
                }
            }
        });
        // Passes both the fragment and its current activity; getActivity() returns null when the
        // fragment is not attached.
        CtripServerManager.getTargetNow(builder.create(), fragment, fragment.getActivity());
    }
}

// Stand-in for the host app's framework (older package): the outcome of a sent request as the older screens see it;
// the same outcome as the newer framework's model, so either kind of screen helper takes it.
package ctrip.business.viewmodel;

public class ResponseModel extends ctrip.android.basebusiness.sotp.models.ResponseModel {

    /** Error code 0 is a success. */
    public ResponseModel(int errorCode, String errorInfo) {
        super(errorCode, errorInfo);
    }
}

// Stand-in for the host app's framework: the requests of one send, their answers and the sender's callback.
package ctrip.android.basebusiness.sotp;

import backend.BackendServer;
import ctrip.android.basebusiness.sotp.models.ResponseModel;
import ctrip.business.BusinessRequestEntity;
import ctrip.business.BusinessResponseEntity;

/**
 * Each request goes to the backend stand-in in turn. After an answer the sender's callback reads
 * it by index (senderSuccess, or senderFail for a failure); the send stops at the first failure or
 * the first senderSuccess that returns false.
 */
public class SenderTask {
    /** The sender's callback rejected an answer. */
    public static final int ERROR_REJECTED = 1;
    /** A result model without a request to send. */
    public static final int ERROR_NOT_SENT = 2;

    private final SenderCallBack callBack;
    private final BusinessRequestEntity[] requestEntityArr;
    private final BusinessResponseEntity[] responseEntityArr;

    public SenderTask(SenderCallBack callBack, BusinessRequestEntity... requestEntityArr) {
        this.callBack = callBack;
        this.requestEntityArr = requestEntityArr;
        this.responseEntityArr = new BusinessResponseEntity[requestEntityArr.length];
    }

    public BusinessRequestEntity[] getRequestEntityArr() {
        return requestEntityArr;
    }

    public BusinessResponseEntity[] getResponseEntityArr() {
        return responseEntityArr;
    }

    /** Sends every request on the calling thread and returns the outcome of the whole task. */
    public ResponseModel run() {
        for (int i = 0; i < requestEntityArr.length; i++) {
            BusinessResponseEntity response = BackendServer.getInstance().send(requestEntityArr[i]);
            responseEntityArr[i] = response;
            if (!"0".equals(response.getResponseState())) {
                if (callBack != null) {
                    callBack.senderFail(this, i);
                }
                return new ResponseModel(response.getErrorCode(), response.getErrorInfo());
            }
            if (callBack != null && !callBack.senderSuccess(this, i)) {
                return new ResponseModel(ERROR_REJECTED, "");
            }
        }
        return new ResponseModel(0, "");
    }
}

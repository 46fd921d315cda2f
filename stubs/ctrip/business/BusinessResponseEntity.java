// Stand-in for the host app's framework: the answer to one request of a sent task.
package ctrip.business;

public class BusinessResponseEntity {
    /** "0" when the server answered the request, "1" when it answered with a failure. */
    private final String responseState;
    private final CtripBusinessBean responseBean;
    private final int errorCode;
    private final String errorInfo;

    private BusinessResponseEntity(String responseState, CtripBusinessBean responseBean, int errorCode, String errorInfo) {
        this.responseState = responseState;
        this.responseBean = responseBean;
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
    }

    public static BusinessResponseEntity success(CtripBusinessBean responseBean) {
        return new BusinessResponseEntity("0", responseBean, 0, "");
    }

    public static BusinessResponseEntity failure(int errorCode, String errorInfo) {
        return new BusinessResponseEntity("1", null, errorCode, errorInfo);
    }

    public String getResponseState() {
        return responseState;
    }

    public CtripBusinessBean getResponseBean() {
        return responseBean;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }
}

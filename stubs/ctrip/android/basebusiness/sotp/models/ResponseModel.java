// Stand-in for the host app's framework: the outcome of a sent request as the screens see it.
package ctrip.android.basebusiness.sotp.models;

public class ResponseModel {
    private final int errorCode;
    private String errorInfo;

    public ResponseModel(int errorCode, String errorInfo) {
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public void setErrorInfo(String errorInfo) {
        this.errorInfo = errorInfo;
    }
}

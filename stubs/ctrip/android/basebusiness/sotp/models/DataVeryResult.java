// Stand-in for the host app's framework: the result of checking what the user typed.
package ctrip.android.basebusiness.sotp.models;

public class DataVeryResult {
    private boolean varifyPass = true;
    private boolean shouldExcute;
    /** String resource id of the message to show, 0 for none. */
    private int errorInfo;
    private String errorContent;
    /** The name as written on the guest's legal ID, when the check corrected it. */
    private String nameInLaw;

    public boolean isVarifyPass() {
        return varifyPass;
    }

    public void setVarifyPass(boolean varifyPass) {
        this.varifyPass = varifyPass;
    }

    public boolean isShouldExcute() {
        return shouldExcute;
    }

    public void setShouldExcute(boolean shouldExcute) {
        this.shouldExcute = shouldExcute;
    }

    public int getErrorInfo() {
        return errorInfo;
    }

    public void setErrorInfo(int errorInfo) {
        this.errorInfo = errorInfo;
    }

    public void setErrorContent(String errorContent) {
        this.errorContent = errorContent;
    }

    public String getNameInLaw() {
        return nameInLaw;
    }
}

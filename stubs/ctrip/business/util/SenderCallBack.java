// Stand-in for the host app's framework: result callback of the older sender API.
package ctrip.business.util;

public interface SenderCallBack {

    /** The request at requestIndex succeeded; answer true when the result was handled. */
    boolean senderSuccess(SenderTask senderTask, int requestIndex);

    boolean senderFail(SenderTask senderTask, int requestIndex);
}

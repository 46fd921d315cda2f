// Stand-in for the host app's framework: a sender's handler of the answers to its requests.
package ctrip.android.basebusiness.sotp;

/** Runs on the sending thread; index is the position of the answered request in the task. */
public interface SenderCallBack {
    boolean senderSuccess(SenderTask task, int index);

    boolean senderFail(SenderTask task, int index);
}

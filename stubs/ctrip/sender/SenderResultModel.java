// Stand-in for the host app's framework: what a sender hands back for a request it prepared (the older name, base of the newer one).
package ctrip.sender;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import ctrip.android.basebusiness.sotp.SenderTask;
import ctrip.android.basebusiness.sotp.models.ResponseModel;

/**
 * A sender makes one with the name of its call (e.g. "sendMakeHotelOrder"); the token is that name
 * plus a sequence number. The sender attaches the task to send with setSenderTask; nothing goes
 * out until CtripServerManager.getTargetNow (or a DataReadThread) runs it. A sender that settles
 * the call by itself, without a request, marks the model with setUnSync(false): it then answers
 * success at once. A model with neither a task nor that mark answers failure. An outcome with
 * error code 0 is a success. The newer ctrip.android.basebusiness.sotp.models.SenderResultModel
 * extends this one, so screens written against either name take any sender's result.
 */
public class SenderResultModel {
    private static final AtomicLong SEQUENCE = new AtomicLong();
    private static final Map<String, SenderResultModel> PENDING = new ConcurrentHashMap<>();

    private final String token;
    private boolean unSync = true;
    private SenderTask senderTask;
    private ResponseModel answer;

    public SenderResultModel(String senderName) {
        token = senderName + "_" + SEQUENCE.incrementAndGet();
        PENDING.put(token, this);
    }

    /** The model of a token that has not been answered yet, or null. */
    public static SenderResultModel findByToken(String token) {
        return PENDING.get(token);
    }

    public String getToken() {
        return token;
    }

    public void setUnSync(boolean unSync) {
        this.unSync = unSync;
    }

    public void setSenderTask(SenderTask senderTask) {
        this.senderTask = senderTask;
    }

    /**
     * Sends the attached task (on the calling thread) and returns the outcome; a model is answered
     * once, later calls get the first outcome again.
     */
    public synchronized ResponseModel send() {
        if (answer == null) {
            if (senderTask != null) {
                answer = senderTask.run();
            } else if (!unSync) {
                answer = new ResponseModel(0, "");
            } else {
                answer = new ResponseModel(SenderTask.ERROR_NOT_SENT, "nothing to send");
            }
            PENDING.remove(token);
        }
        return answer;
    }
}

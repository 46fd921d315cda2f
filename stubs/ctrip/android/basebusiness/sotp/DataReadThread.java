// Stand-in for the host app's framework: a thread that sends a prepared request and hands its answer to a handler.
package ctrip.android.basebusiness.sotp;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import ctrip.android.basebusiness.sotp.models.ResponseModel;
import ctrip.sender.SenderResultModel;

/**
 * Sends the request of token (see SenderResultModel) and posts msg, with the ResponseModel as
 * obj, to the handler; not when the handler was taken away (setHandler(null)), the wait released
 * (setWait(false)) or the activity is finishing.
 */
public class DataReadThread extends Thread {
    private final String token;
    private final Message message;
    private final Activity activity;
    private volatile Handler handler;
    private volatile boolean wait = true;

    public DataReadThread(String token, Handler handler, Message message, Activity activity) {
        this.token = token;
        this.handler = handler;
        this.message = message;
        this.activity = activity;
        ThreadPool.getInstance().addDataThread(token, this);
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public void setWait(boolean wait) {
        this.wait = wait;
    }

    @Override
    public void run() {
        SenderResultModel result = SenderResultModel.findByToken(token);
        ResponseModel response = result != null ? result.send() : new ResponseModel(SenderTask.ERROR_NOT_SENT, "nothing to send");
        ThreadPool.getInstance().removeDataThread(token);
        Handler target = handler;
        if (wait && target != null && (activity == null || !activity.isFinishing())) {
            message.obj = response;
            target.sendMessage(message);
        }
    }
}

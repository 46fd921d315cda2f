// Stand-in for the host app's framework: the main-thread handler that passes a DataReadThread's answer to listeners.
package ctrip.business.sotp;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;

import ctrip.android.basebusiness.sotp.BaseServerInterface;
import ctrip.android.basebusiness.sotp.models.ResponseModel;
import ctrip.business.ThreadStateManager;

public class CtripViewDataHandler extends Handler {
    private final String token;
    private ArrayList<BaseServerInterface> serverInterfaces = new ArrayList<>();

    public CtripViewDataHandler(String token) {
        super(Looper.getMainLooper());
        this.token = token;
    }

    public void setServerInterfaceList(ArrayList<BaseServerInterface> serverInterfaces) {
        this.serverInterfaces = serverInterfaces;
    }

    @Override
    public void handleMessage(Message msg) {
        ResponseModel response = (ResponseModel) msg.obj;
        for (BaseServerInterface listener : serverInterfaces) {
            if (ThreadStateManager.isCancelled(token)) {
                listener.bussinessCancel(token, response);
            } else if (response.getErrorCode() == 0) {
                listener.bussinessSuccess(token, response, false);
            } else {
                listener.bussinessFail(token, response, false);
            }
        }
    }
}

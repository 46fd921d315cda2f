// Stand-in for the host app's framework: a ResultReceiver that keeps the result code of a show/hide keyboard request.
package ctrip.foundation.imm;

import android.os.Bundle;
import android.os.ResultReceiver;

public class IMMResult extends ResultReceiver {

    private int result = -1;

    public IMMResult() {
        super(null);
    }

    @Override
    protected void onReceiveResult(int resultCode, Bundle resultData) {
        result = resultCode;
    }

    public int getResult() {
        return result;
    }
}

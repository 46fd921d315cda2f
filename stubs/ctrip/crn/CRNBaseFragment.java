// Stand-in for the host app's React Native page (older package), built on
// ctrip.android.reactnative.CRNBaseFragment: the URL and callbacks are set by method.
package ctrip.crn;

import android.os.Bundle;

public class CRNBaseFragment extends ctrip.android.reactnative.CRNBaseFragment {

    public void setCRNURL(String url) {
        Bundle arguments = new Bundle();
        arguments.putString("CRNURLKey", url);
        setArguments(arguments);
    }

    public void setErrorBrokeCallback(final OnErrorBrokeCallback callback) {
        setLoadRNErrorListener(new OnLoadRNErrorListener() {
            @Override
            public void onErrorBrokeCallback(int errorCode, String errorMessage) {
                callback.onErrorBrokeCallback();
            }
        });
    }

    public void setReactViewDisplayCallback(final OnReactViewDisplayCallback callback) {
        setReactViewDisplayListener(new OnReactViewDisplayListener() {
            @Override
            public void reactViewDisplayed() {
                callback.onReactViewDisplay();
            }
        });
    }

    public interface OnErrorBrokeCallback {
        void onErrorBrokeCallback();
    }

    public interface OnReactViewDisplayCallback {
        void onReactViewDisplay();
    }
}

// Stand-in for the host app's IM SDK: a finished voice recording.
package ctrip.android.imlib.sdk.callback;

public interface IMAudioRecordCallBack {

    void onFinished(float seconds, String audioPath);
}

// Stand-in for the host app's IM library (older API): a finished voice recording.
package ctrip.android.imlib.callback;

public interface CTChatAudioFinishRecorderCallBack {

    void onFinished(float seconds, String filePath);
}

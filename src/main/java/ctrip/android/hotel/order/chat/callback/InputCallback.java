package ctrip.android.hotel.order.chat.callback;

/**
 * Told about every change of the chat editor's text.
 */
public interface InputCallback {

    void onInputChanged(String text);
}

// Stand-in for the host app's IM library (older API): a message could not be built.
package ctrip.android.imlib.exception;

public class CTChatMessageException extends Exception {

    public CTChatMessageException(String message) {
        super(message);
    }
}

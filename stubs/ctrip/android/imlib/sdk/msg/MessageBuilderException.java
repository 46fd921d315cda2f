// Stand-in for the host app's IM SDK: a message could not be built.
package ctrip.android.imlib.sdk.msg;

public class MessageBuilderException extends Exception {

    public MessageBuilderException(String message) {
        super(message);
    }
}

// Stand-in for the host app's image-loading library: why an image did not load.
package com.ctrip.android.asyncimageloader.core.assist;

public class FailReason {

    private final Throwable cause;

    public FailReason(Throwable cause) {
        this.cause = cause;
    }

    public Throwable getCause() {
        return cause;
    }
}

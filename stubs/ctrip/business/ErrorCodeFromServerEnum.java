// Stand-in for the host app's framework: kinds of server error codes.
package ctrip.business;

public enum ErrorCodeFromServerEnum {
    /** The server sent no error code of its own. */
    NULL
}

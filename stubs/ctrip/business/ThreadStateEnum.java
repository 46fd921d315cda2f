// Stand-in for the host app's framework: states of a sent request's thread.
package ctrip.business;

public enum ThreadStateEnum {
    cancel
}

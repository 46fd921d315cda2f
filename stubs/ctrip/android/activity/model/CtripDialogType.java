// Stand-in for the host app's framework (older package): kinds of dialogs the older dialog manager shows.
package ctrip.android.activity.model;

public enum CtripDialogType {
    /** One button. */
    SINGLE,
    /** Positive and negative buttons. */
    EXCUTE,
    /** A view given by the caller's CtripCustomerFragmentCallBack. */
    CUSTOMER
}

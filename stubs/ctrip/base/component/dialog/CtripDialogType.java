// Stand-in for the host app's framework: kinds of dialogs the dialog manager shows.
package ctrip.base.component.dialog;

public enum CtripDialogType {
    /** One button. */
    SINGLE,
    /** Positive and negative buttons. */
    EXCUTE,
    /** A view given by the caller's CtripCustomerFragmentCallBack. */
    CUSTOMER,
    /** A progress spinner with a message. */
    PROGRESS
}

// Stand-in for the host app's framework: callbacks given to one dialog directly instead of through its owner.
package ctrip.base.component.dialog;

public class CtripDialogCallBackContainer {

    public CtripDialogHandleEvent positiveClickCallBack;
    public CtripDialogHandleEvent negativeClickCallBack;
    /** The button of a one-button dialog, or the cancel button of a business-cancellable progress dialog. */
    public CtripDialogHandleEvent singleClickCallBack;
    /** The button of a one-button dialog, told the dialog's tag; used when singleClickCallBack is not set. */
    public CtripSingleDialogFragmentCallBack containerSingleCallBack;
    /** Called whenever the dialog goes away. */
    public CtripDialogHandleEvent dismissCallBack;
    /** Called when the user cancels the dialog by back or by a tap outside. */
    public CtripDialogHandleEvent onCancelCallBack;
}

// Stand-in for the host app's framework: one callback of a dialog (a button, dismiss or cancel).
package ctrip.base.component.dialog;

public interface CtripDialogHandleEvent {

    void callBack();
}

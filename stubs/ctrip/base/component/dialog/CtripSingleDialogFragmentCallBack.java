// Stand-in for the host app's framework: button callback of a one-button dialog, by the dialog's tag.
package ctrip.base.component.dialog;

public interface CtripSingleDialogFragmentCallBack {

    void onSingleBtnClick(String tag);
}

// Stand-in for the host app's framework (older package): button callback of a one-button dialog, by the dialog's tag.
package ctrip.android.fragment.dialog;

public interface CtripSingleDialogFragmentCallBack {

    void onSingleBtnClick(String tag);
}

// Stand-in for the host app's framework (older package): button callbacks of a two-button dialog, by the dialog's tag.
package ctrip.android.fragment.dialog;

public interface CtripHandleDialogFragmentEvent {

    void onPositiveBtnClick(String tag);

    void onNegtiveBtnClick(String tag);
}

// Stand-in for the host app's framework: button callbacks of a two-button dialog, by the dialog's tag.
package ctrip.base.component.dialog;

public interface CtripHandleDialogFragmentEvent {

    void onPositiveBtnClick(String tag);

    void onNegtiveBtnClick(String tag);
}

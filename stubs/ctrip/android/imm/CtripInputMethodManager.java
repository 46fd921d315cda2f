// Stand-in for the host app's framework: shows and hides the soft keyboard for a field.
package ctrip.android.imm;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public final class CtripInputMethodManager {

    private CtripInputMethodManager() {
    }

    public static void showSoftInput(View view) {
        if (view != null) {
            view.requestFocus();
            imm(view).showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void hideSoftInput(View view) {
        if (view != null) {
            imm(view).hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    private static InputMethodManager imm(View view) {
        return (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    }
}

// Stand-in for the host app's framework: share helpers; copying puts text on the clipboard.
package ctrip.business.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

public final class ShareUtil {

    private final Context context;

    private ShareUtil(Context context) {
        this.context = context.getApplicationContext();
    }

    public static ShareUtil getInstance(Context context) {
        return new ShareUtil(context);
    }

    /** Copies text to the system clipboard. */
    public void ShareInfo2Copy(String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
        }
    }
}

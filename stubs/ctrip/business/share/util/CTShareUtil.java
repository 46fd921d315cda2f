// Stand-in for the host app's share service: whether the device can send an SMS.
package ctrip.business.share.util;

import android.content.Intent;
import android.net.Uri;

import ctrip.foundation.FoundationContextHolder;

public class CTShareUtil {

    private static final CTShareUtil INSTANCE = new CTShareUtil();

    public static CTShareUtil getInstance() {
        return INSTANCE;
    }

    public boolean isSMSIntentAvailable() {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
        return !FoundationContextHolder.context.getPackageManager().queryIntentActivities(intent, 0).isEmpty();
    }
}

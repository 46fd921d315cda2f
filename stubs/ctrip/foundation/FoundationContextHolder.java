// Stand-in for the host app's framework: holder of the application context, set when the application starts.
package ctrip.foundation;

import android.content.Context;

public class FoundationContextHolder {

    public static Context context;
}

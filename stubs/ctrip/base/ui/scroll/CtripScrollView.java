// Stand-in for the host app's framework: the app's scroll view (a plain ScrollView).
package ctrip.base.ui.scroll;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class CtripScrollView extends ScrollView {

    public CtripScrollView(Context context) {
        super(context);
    }

    public CtripScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

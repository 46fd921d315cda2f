// Stand-in for the host app's framework: the host's checkable text view.
package ctrip.android.basebusiness.ui.text;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckedTextView;

public class CtripCheckedTextView extends CheckedTextView {

    public CtripCheckedTextView(Context context) {
        super(context);
    }

    public CtripCheckedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

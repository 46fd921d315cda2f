// Stand-in for the host app's framework: the host's TextView with a sized compound drawable.
package ctrip.android.basebusiness.ui.text;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

public class CtripTextView extends TextView {

    public CtripTextView(Context context) {
        super(context);
    }

    public CtripTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Puts the drawable at its own size on the left. */
    public void setCompoundDrawable(Drawable drawable) {
        int width = drawable == null ? 0 : drawable.getIntrinsicWidth();
        int height = drawable == null ? 0 : drawable.getIntrinsicHeight();
        setCompoundDrawable(drawable, 0, width, height);
    }

    /** Puts the drawable, sized width x height, on one side: 0 left, 1 top, 2 right, 3 bottom. */
    public void setCompoundDrawable(Drawable drawable, int side, int width, int height) {
        if (drawable != null) {
            drawable.setBounds(0, 0, width, height);
        }
        setCompoundDrawables(side == 0 ? drawable : null, side == 1 ? drawable : null,
                side == 2 ? drawable : null, side == 3 ? drawable : null);
    }
}

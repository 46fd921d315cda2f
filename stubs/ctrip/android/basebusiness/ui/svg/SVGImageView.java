// Stand-in for the host app's framework: the host's vector-icon view (shows its drawable like an ImageView).
package ctrip.android.basebusiness.ui.svg;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SVGImageView extends ImageView {

    public SVGImageView(Context context) {
        super(context);
    }

    public SVGImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

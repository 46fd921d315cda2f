package ctrip.android.hotel.order.chat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Holds the message list between the title and the bars below it; the page re-anchors it above
 * whichever bottom bar is shown.
 */
public class ScrollFollowLayout extends FrameLayout {

    public ScrollFollowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

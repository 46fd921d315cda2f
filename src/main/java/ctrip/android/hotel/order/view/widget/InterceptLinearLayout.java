/*
 * Intercepts every touch in onInterceptTouchEvent, so touch events go to this layout's own
 * handling and never reach its children.
 */
package ctrip.android.hotel.order.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * 截断的布局
 * 拦截所有触摸事件，子View不会收到触摸事件
 */
public class InterceptLinearLayout extends LinearLayout {
    public InterceptLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }
}

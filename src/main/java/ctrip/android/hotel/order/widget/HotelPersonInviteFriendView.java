/*
 * A RelativeLayout that inflates its own content and passes taps on two of its child views to a
 * single listener set from outside. The overridden setOnClickListener only stores the listener,
 * and onClick relays each child tap to it. When the parent is a FrameLayout, onAttachedToWindow
 * adds 20dp left and right margins.
 */
package ctrip.android.hotel.order.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.business.util.DeviceInfoUtil;

public class HotelPersonInviteFriendView extends RelativeLayout implements View.OnClickListener {
    private View.OnClickListener clickListener;

    public HotelPersonInviteFriendView(Context context) {
        this(context, null);
    }

    public HotelPersonInviteFriendView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HotelPersonInviteFriendView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Passing attachToRoot true makes the inflated views children of this layout, so the
        // findViewById calls that follow can find them.
        LayoutInflater.from(context).inflate(2130903228, this, true);
        this.findViewById(2131625014).setOnClickListener(this);
        this.findViewById(2131625011).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (ASMUtils.getInterface("ac0907c622abfe68fe5d8cac10141bdc", 1) != null) {
            ASMUtils.getInterface("ac0907c622abfe68fe5d8cac10141bdc", 1).accessFunc(1, new Object[]{v}, this);
            return;
        }

        // With no listener set, taps are ignored.
        if (clickListener != null) clickListener.onClick(v);
    }

    @Override
    protected void onAttachedToWindow() {
        if (ASMUtils.getInterface("ac0907c622abfe68fe5d8cac10141bdc", 2) != null) {
            ASMUtils.getInterface("ac0907c622abfe68fe5d8cac10141bdc", 2).accessFunc(2, new Object[0], this);
            return;
        }

        super.onAttachedToWindow();
        // Margins change only for FrameLayout parents, on the existing params object; at a density
        // of 3.0, 20dp is 60 px.
        if (getLayoutParams() instanceof FrameLayout.LayoutParams) {
            int margin = DeviceInfoUtil.getPixelFromDip(getResources().getDisplayMetrics(), 20);
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) getLayoutParams();
            lp.leftMargin = margin;
            lp.rightMargin = margin;
        }
    }

    @Override
    public void setOnClickListener(View.OnClickListener l) {
        if (ASMUtils.getInterface("ac0907c622abfe68fe5d8cac10141bdc", 3) != null) {
            ASMUtils.getInterface("ac0907c622abfe68fe5d8cac10141bdc", 3).accessFunc(3, new Object[]{l}, this);
            return;
        }

        // super is not called, so this layout never gets its own click listener and taps outside
        // the two children are not reported.
        clickListener = l;
    }
}

/*
 * Paints a fixed-color filled shape behind a TextView's text: a band whose top-left corner is cut
 * by a slanted edge, drawn before the text so the text stays on top.
 */
package ctrip.android.hotel.order.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.TextView;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.business.util.DeviceInfoUtil;

public class HotelOptionVoucherTextView extends TextView {
    public HotelOptionVoucherTextView(Context context) {
        super(context);
    }

    public HotelOptionVoucherTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HotelOptionVoucherTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (ASMUtils.getInterface("25840b21fac272d6f1e28a4a582274d4", 1) != null) {
            ASMUtils.getInterface("25840b21fac272d6f1e28a4a582274d4", 1).accessFunc(1, new Object[] {canvas}, this);
            return;
        }

        float w = getMeasuredWidth();
        float h = getMeasuredHeight();

        Paint paint = new Paint();
        paint.setColor(Color.parseColor("#FF6026"));
        paint.setStyle(Paint.Style.FILL);

        Path path = new Path();
        // Offsets are given in dip and converted through DeviceInfoUtil. From the start at (0,0)
        // the path slants to (5dp,3dp), runs down the left edge at x = 5dp to the bottom, along
        // the bottom to w + 5dp, up to the top and back to the origin, so the right side lies 5dp
        // past the measured width.
        path.lineTo(DeviceInfoUtil.getPixelFromDip(5.0F), DeviceInfoUtil.getPixelFromDip(3.0F));
        path.lineTo(DeviceInfoUtil.getPixelFromDip(5.0F), h);
        path.lineTo(w + DeviceInfoUtil.getPixelFromDip(5.0F), h);
        path.lineTo(w + DeviceInfoUtil.getPixelFromDip(5.0F), 0);
        path.lineTo(0, 0);
        canvas.drawPath(path, paint);

        super.onDraw(canvas);
    }
}

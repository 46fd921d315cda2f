/*
 * A row of the order status list that animates itself as an AnimationListener. onAnimation fades
 * the whole row with the fraction and scales its content child about its centre. onFinishInflate
 * looks that child up by id, so the row must be inflated from XML that contains it, or onAnimation
 * meets a null contentView.
 */
package ctrip.android.hotel.order.view.detail.status;

import ctrip.android.hotel.order.R;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class HotelOrderStatusItemLayout extends LinearLayout implements HotelOrderStatusListView.AnimationListener {
    private View contentView;

    public HotelOrderStatusItemLayout(Context context) {
        this(context, null);
    }

    public HotelOrderStatusItemLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HotelOrderStatusItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        contentView = findViewById(R.id.layout_hotel_order_status_item_content);
    }

    @Override
    public void onAnimation(float fraction) {
        setAlpha(fraction);
        /*contentView中心为缩放原点*/
        contentView.setPivotX(contentView.getWidth() / 2);
        contentView.setPivotY(contentView.getHeight() / 2);
        // 0.8之前放大，之后逐渐回缩
        if (fraction < 0.8f) {
            contentView.setScaleX(1.25f * fraction + 0.2f);
            contentView.setScaleY(1.25f * fraction + 0.2f);
        } else {
            contentView.setScaleX(2.0f - fraction);
            contentView.setScaleY(2.0f - fraction);
        }
    }

}

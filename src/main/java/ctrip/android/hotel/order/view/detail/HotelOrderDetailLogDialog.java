/*
 * Full-size container that inflates its content layout, fades it in and forwards taps on that
 * content to a LogClickListener.
 */
package ctrip.android.hotel.order.view.detail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.LinearLayout;

import ctrip.android.hotel.order.R;

/**
 * @describe log显示控件
 */
public class HotelOrderDetailLogDialog extends LinearLayout {

    private View contentView;
    private LogClickListener logClickListener;

    /**
     * log 点击的时候的回调
     */
    public interface LogClickListener{
        void onLogClick();
    }

    public void setOnHotelOrderDetailLogClickListener(LogClickListener listener) {
        logClickListener = listener;
    }

    public HotelOrderDetailLogDialog(Context context) {
        super(context);
        // Inflated with a null parent, so the layout root's own params are dropped; the
        // MATCH_PARENT params built next are the ones addView applies.
        contentView = LayoutInflater.from(context).inflate(R.layout.hotel_order_amountprice_detail_dialog_layuot, null);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        contentView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at tap time, so it may be set after construction; with no
                // listener a tap does nothing.
                if (logClickListener != null) {
                    logClickListener.onLogClick();
                }
            }
        });

        // Fades the content from transparent to opaque over 500 ms once it is attached and drawn.
        AlphaAnimation animation = new AlphaAnimation(0,1);
        animation.setDuration(500);
        contentView.setAnimation(animation);
        animation.start();
        this.addView(contentView,lp);
    }

}

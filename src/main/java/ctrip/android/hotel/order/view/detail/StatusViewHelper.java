/*
 * Writes an order's status into a header view. init keeps the activity and bindView keeps the
 * layout. bindData, which needs bindView called first, searches the layout depth-first for its
 * first TextView and sets the status text there.
 */
package ctrip.android.hotel.order.view.detail;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ctrip.android.hotel.order.bean.HotelOrderDetailCacheBean;

/**
 * The status line of the order page's header: the order's status text and remark, in the first
 * text view of the status layout.
 */
public class StatusViewHelper {
    private Activity activity;
    private View statusLayout;

    public void init(Activity activity) {
        this.activity = activity;
    }

    public void bindView(View statusLayout) {
        this.statusLayout = statusLayout;
    }

    public void bindData(HotelOrderDetailCacheBean cacheBean) {
        // Before bindView the layout is null and firstText returns null for it, so bindData does
        // nothing.
        TextView text = firstText(statusLayout);
        if (text == null || cacheBean == null) {
            return;
        }
        String context = cacheBean.orderInfo.orderStatusPackage.context;
        String remark = cacheBean.orderInfo.orderStatusPackage.remark;
        // With a context of "Paid" and a remark of "Refund pending" the view shows them on two
        // lines; a null or empty remark shows the context alone.
        text.setText(remark == null || remark.isEmpty() ? context : context + "\n" + remark);
    }

    private static TextView firstText(View view) {
        if (view instanceof TextView) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = firstText(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

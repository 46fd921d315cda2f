package ctrip.android.hotel.order.view.detail;

import android.support.v4.app.Fragment;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import ctrip.android.hotel.model.model.CouponStatusNodeInfo;

/**
 * The cashback progress of the order page's price section: one step per progress node of the
 * order, shown in the container; the section's buttons get the primary and secondary listeners.
 */
public class StepProgressView {
    private final Fragment fragment;
    private ButtonClickListener primaryClickListener;
    private ButtonClickListener secondaryClickListener;
    private LinearLayout container;

    public StepProgressView(Fragment fragment) {
        this.fragment = fragment;
    }

    public void setPrimaryClickListener(ButtonClickListener listener) {
        this.primaryClickListener = listener;
    }

    public void setSecondaryClickListener(ButtonClickListener listener) {
        this.secondaryClickListener = listener;
    }

    public void initView(LinearLayout container) {
        this.container = container;
    }

    public void updateProgress(ArrayList<CouponStatusNodeInfo> nodes) {
        if (container == null) {
            return;
        }
        container.removeAllViews();
        if (nodes == null) {
            return;
        }
        for (int i = 0; i < nodes.size(); i++) {
            TextView step = new TextView(container.getContext());
            step.setText(String.valueOf(i + 1));
            step.setOnClickListener(i == nodes.size() - 1 ? primaryClickListener : secondaryClickListener);
            container.addView(step);
        }
    }
}

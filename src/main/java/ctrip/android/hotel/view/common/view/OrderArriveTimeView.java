package ctrip.android.hotel.view.common.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * The arrival time row of the order page: the times the guest may arrive as buttons, the chosen one
 * marked. A tap tells the callback the index of the time.
 */
public class OrderArriveTimeView extends LinearLayout {

    public interface ArriveTimeChangeCallBack {
        void arriveTimeChangeEvent(int index);
    }

    private final LinearLayout choices;
    private final TextView tipView;
    private List<String> times;

    public OrderArriveTimeView(Context context) {
        this(context, null);
    }

    public OrderArriveTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        HorizontalScrollView scroll = new HorizontalScrollView(context);
        choices = new LinearLayout(context);
        choices.setOrientation(HORIZONTAL);
        scroll.addView(choices);
        addView(scroll);
        tipView = new TextView(context);
        tipView.setTextColor(Color.parseColor("#FF6913"));
        tipView.setVisibility(GONE);
        addView(tipView);
    }

    /** Shows the times; payType is the order's pay type (the times do not depend on it here). */
    public void setData(List<String> times, final int selectedIndex, final ArriveTimeChangeCallBack callBack, Object payType) {
        choices.removeAllViews();
        this.times = times;
        if (times == null) {
            return;
        }
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < times.size(); i++) {
            final int index = i;
            TextView choice = new TextView(getContext());
            choice.setText(times.get(i));
            choice.setGravity(Gravity.CENTER);
            choice.setPadding(pad * 2, pad, pad * 2, pad);
            choice.setTextColor(i == selectedIndex ? Color.parseColor("#0086F6") : Color.DKGRAY);
            choice.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    refreshView(index);
                    if (callBack != null) {
                        callBack.arriveTimeChangeEvent(index);
                    }
                }
            });
            choices.addView(choice);
        }
    }

    /** Marks the time at this index as chosen. */
    public void refreshView(int index) {
        for (int k = 0; k < choices.getChildCount(); k++) {
            ((TextView) choices.getChildAt(k)).setTextColor(k == index ? Color.parseColor("#0086F6") : Color.DKGRAY);
        }
    }

    /** Shows which arrival time is chosen under the buttons. */
    public void refreshTipView(int index) {
        if (times == null || index < 0 || index >= times.size()) {
            tipView.setVisibility(GONE);
            return;
        }
        tipView.setText("预计到店时间：" + times.get(index));
        tipView.setVisibility(VISIBLE);
    }
}

package ctrip.android.hotel.view.common.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import ctrip.android.hotel.view.common.widget.recyclable.RecycleGridLayout;

/**
 * The ticket holders of an option: a "选择" button that opens the person picker, and one row per
 * holder from the adapter.
 */
public class HotelHolderEditView extends LinearLayout {

    private final TextView pickButton;
    private final RecycleGridLayout holders;

    public HotelHolderEditView(Context context) {
        this(context, null);
    }

    public HotelHolderEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        pickButton = new TextView(context);
        pickButton.setText("选择");
        pickButton.setTextColor(Color.parseColor("#0086F6"));
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        pickButton.setPadding(pad, pad, pad, pad);
        holders = new RecycleGridLayout(context);
        addView(pickButton);
        addView(holders);
    }

    public void setOnPersonPickListener(OnClickListener listener) {
        pickButton.setOnClickListener(listener);
    }

    public void setPickButtonVisible(boolean visible) {
        pickButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setAdapter(ListAdapter adapter) {
        holders.setAdapter(adapter);
    }
}

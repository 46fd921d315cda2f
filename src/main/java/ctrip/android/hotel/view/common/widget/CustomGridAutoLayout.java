/*
 * Extends the wrapping chip layout with an adapter: on setAdapter and on every data change it
 * throws away all child views and asks the adapter for fresh ones, adding each in order so the
 * parent class flows them into lines. Clicks are routed per child to one listener.
 */
package ctrip.android.hotel.view.common.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;

/**
 * Shows every row of an adapter as chips that wrap onto new lines; taps go to the listener with
 * the adapter and position.
 */
public class CustomGridAutoLayout extends FilterLayout {

    public interface OnItemClickListener {
        void onItemClick(BaseAdapter adapter, View view, int position);
    }

    private BaseAdapter adapter;
    private OnItemClickListener onItemClickListener;
    /**
     * Rebuilds on notifyDataSetChanged; invalidation is not handled separately.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            populate();
        }
    };

    public CustomGridAutoLayout(Context context) {
        super(context);
    }

    public CustomGridAutoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(BaseAdapter adapter) {
        if (this.adapter != null) {
            // Unhooked first so that a change in the old adapter no longer rebuilds this layout.
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        populate();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    private void populate() {
        removeAllViews();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            // Passes no view to convert, so every rebuild makes new views; the child and position
            // captured here are what the click reports.
            final View child = adapter.getView(i, null, this);
            child.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(adapter, child, position);
                    }
                }
            });
            addView(child);
        }
    }
}

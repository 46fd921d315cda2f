package ctrip.android.hotel.view.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * A list view that tells its listener each time it has laid out its rows.
 */
public class ChildrenLayoutObservableListView extends ListView {

    public interface OnChildrenLayoutListener {
        void onChildrenLayout(ListView view);
    }

    private OnChildrenLayoutListener onChildrenLayoutListener;

    public ChildrenLayoutObservableListView(Context context) {
        super(context);
    }

    public ChildrenLayoutObservableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnChildrenLayoutListener(OnChildrenLayoutListener listener) {
        onChildrenLayoutListener = listener;
    }

    /** Leaves out the divider under the last row. */
    public void hideDefaultFooterView() {
        setFooterDividersEnabled(false);
    }

    @Override
    protected void layoutChildren() {
        super.layoutChildren();
        if (onChildrenLayoutListener != null) {
            onChildrenLayoutListener.onChildrenLayout(this);
        }
    }
}

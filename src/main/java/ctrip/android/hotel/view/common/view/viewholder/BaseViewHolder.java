package ctrip.android.hotel.view.common.view.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

/**
 * A reusable piece of a page: builds its view once (createView, then bindView to look up the
 * children) and is handed out again by a ViewCacheManagerBaseClass after the page recycles it.
 */
public abstract class BaseViewHolder {

    /** Told when the holder's view is taken off the page, so its user can drop its references. */
    public interface onViewDetachListener {
        void onDetach(BaseViewHolder viewHolder);
    }

    protected Context mContext;
    protected LayoutInflater mLayoutInflater;
    public View mContentView;
    private onViewDetachListener viewDetachListener;

    public void init(Context context, LayoutInflater inflater) {
        mContext = context;
        mLayoutInflater = inflater;
    }

    /** Builds the view; the holder is kept as the view's tag. */
    public View build() {
        mContentView = createView();
        if (mContentView != null) {
            mContentView.setTag(this);
            bindView(mContentView);
        }
        return mContentView;
    }

    protected abstract View createView();

    protected abstract void bindView(View view);

    public void setViewDetachListener(onViewDetachListener listener) {
        viewDetachListener = listener;
    }

    /** Called when the view is recycled: tells the listener once and forgets it. */
    public void onViewDetach() {
        onViewDetachListener listener = viewDetachListener;
        viewDetachListener = null;
        if (listener != null) {
            listener.onDetach(this);
        }
    }
}

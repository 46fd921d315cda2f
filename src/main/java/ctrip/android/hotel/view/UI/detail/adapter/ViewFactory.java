package ctrip.android.hotel.view.UI.detail.adapter;

import android.view.View;
import android.view.ViewGroup;

/**
 * Makes and fills the row views of one kind of data for a SingleAdapter.
 */
public interface ViewFactory<T> {

    int getItemViewType(int position);

    View getView(int position, View convertView, ViewGroup parent);

    void bindView(View view, Object data);

    /** Fills a row that shows two data items (e.g. a pair of options). */
    void bindView(View view, Object data, Object extraData);
}

package ctrip.android.hotel.view.UI.detail.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter for one kind of data whose rows come from the factory registered for the data's
 * class.
 */
public class SingleAdapter<T> extends BaseAdapter {

    private final ViewFactory<T> factory;
    private final List<T> items = new ArrayList<>();

    SingleAdapter(ViewFactory<T> factory, List<? extends T> items) {
        this.factory = factory;
        if (items != null) {
            this.items.addAll(items);
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /** The factory's view type (any int); GroupListAdapter maps it to its own numbering. */
    int getFactoryViewType(int position) {
        return factory.getItemViewType(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = factory.getView(position, convertView, parent);
        factory.bindView(view, items.get(position));
        return view;
    }
}

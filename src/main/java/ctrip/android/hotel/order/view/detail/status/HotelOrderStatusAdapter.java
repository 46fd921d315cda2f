/*
 * Backs the status list with a private list of status models that setData refills before
 * notifying. getView inflates hotel_order_status_item when there is no recycled view and returns
 * it; the model for each position is available through getItem.
 */
package ctrip.android.hotel.order.view.detail.status;

import ctrip.android.hotel.order.R;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import ctrip.android.hotel.model.model.HotelOrderStatusInformationModel;

import java.util.ArrayList;
import java.util.List;

/**
 * One row (a HotelOrderStatusItemLayout) per status step of the order.
 */
public class HotelOrderStatusAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    private final List<HotelOrderStatusInformationModel> data = new ArrayList<>();

    public HotelOrderStatusAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    /**
     * The models are copied into the adapter's own list, so later changes to the passed list show
     * only after the next setData.
     */
    public void setData(List<HotelOrderStatusInformationModel> models) {
        data.clear();
        data.addAll(models);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public HotelOrderStatusInformationModel getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.hotel_order_status_item, parent, false);
        }
        return convertView;
    }
}

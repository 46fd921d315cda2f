/*
 * Backs a list of edit entries with a private list that setData refills, so later changes to the
 * caller's list don't show until setData is called again. Each cell is a centered TextView holding
 * the entry's mTitle.
 */
package ctrip.android.hotel.order.view.detail.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import ctrip.android.hotel.viewmodel.ExtraItemInfoModelViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The entry cells of order detail's edit row (extra services, then information correction): one
 * cell with the entry's title per item.
 */
public class HotelOrderDetailEditAdapter extends BaseAdapter {
    private final Context context;
    private final List<ExtraItemInfoModelViewModel> data = new ArrayList<>();

    public HotelOrderDetailEditAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<ExtraItemInfoModelViewModel> models) {
        data.clear();
        data.addAll(models);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public ExtraItemInfoModelViewModel getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is reused only if it is a TextView; otherwise a new one is made.
        TextView cell = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        cell.setGravity(Gravity.CENTER);
        cell.setText(data.get(position).mTitle);
        return cell;
    }
}

/*
 * Backs a list view with its own list of hotel view models: setData replaces that list and tells
 * the view to redraw, and getView reuses a recycled row or inflates the item layout, then fills in
 * the hotel's name and its formatted average price for that position.
 */
package ctrip.android.hotel.view.UI.list.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import ctrip.android.hotel.R;
import ctrip.android.hotel.viewmodel.hotel.viewmodel.WiseHotelInfoViewModel;

/**
 * Rows of hotels: each shows the hotel's name and its average price.
 */
public class HotelListAdapter extends BaseAdapter {

    private final Context context;
    /**
     * The adapter owns this list, and setData copies the caller's elements into it, so later
     * changes to the caller's list show only after setData is called again.
     */
    private final List<WiseHotelInfoViewModel> hotels = new ArrayList<>();

    public HotelListAdapter(Context context) {
        this.context = context;
    }

    /** Replaces the rows; a null list clears them. */
    public void setData(List<WiseHotelInfoViewModel> data) {
        hotels.clear();
        if (data != null) {
            hotels.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return hotels.size();
    }

    @Override
    public WiseHotelInfoViewModel getItem(int position) {
        return hotels.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so a row's id changes whenever the data is replaced or
        // reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the row the list recycled when there is one; attachToRoot is false because the
        // list adds the row to the parent itself.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.kt_hotel_list_item, parent, false);
        WiseHotelInfoViewModel hotel = getItem(position);
        ((TextView) view.findViewById(R.id.kt_hotel_name)).setText(hotel.hotelBasicInfo.hotelName);
        ((TextView) view.findViewById(R.id.kt_hotel_price))
                .setText(context.getString(R.string.kt_hotel_list_price, hotel.getAvgPriceValueForDisplay()));
        return view;
    }
}

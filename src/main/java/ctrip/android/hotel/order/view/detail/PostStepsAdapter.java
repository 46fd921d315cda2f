/*
 * Feeds a list with post step models. setData swaps in the list and notifies. getView reuses or
 * inflates a row from the constructor's layout id, then fills its description and time text views
 * from the step at that position, so that layout must contain both detail_post_step_desc and
 * detail_post_step_time.
 */
package ctrip.android.hotel.order.view.detail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import ctrip.android.hotel.order.R;
import ctrip.android.hotel.order.model.model.HotelOrderPostStepsModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The mailing steps of a paper invoice, one row per step, each row inflated from the layout given
 * to the constructor.
 */
public class PostStepsAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    private final int itemLayoutId;
    /**
     * Starts empty so getCount answers zero before setData runs; a list passed to setData is kept
     * by reference, not copied.
     */
    private List<HotelOrderPostStepsModel> steps = new ArrayList<>();

    public PostStepsAdapter(Context context, int itemLayoutId) {
        this.inflater = LayoutInflater.from(context);
        this.itemLayoutId = itemLayoutId;
    }

    public void setData(List<HotelOrderPostStepsModel> steps) {
        // A null list becomes an empty one, so getCount reports zero instead of failing.
        this.steps = steps == null ? new ArrayList<HotelOrderPostStepsModel>() : steps;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return steps.size();
    }

    @Override
    public HotelOrderPostStepsModel getItem(int position) {
        return steps.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row is inflated only when there is no recycled view; a recycled row keeps its layout
        // and just gets new text.
        if (convertView == null) {
            convertView = inflater.inflate(itemLayoutId, parent, false);
        }
        HotelOrderPostStepsModel step = getItem(position);
        ((TextView) convertView.findViewById(R.id.detail_post_step_desc)).setText(step.statusDetail);
        ((TextView) convertView.findViewById(R.id.detail_post_step_time)).setText(step.statusTime);
        return convertView;
    }
}

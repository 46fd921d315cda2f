/*
 * Shows each supply tag as a centred TextView whose selected state comes from a boolean array kept
 * in step with the tag list. The text colour follows the choice_text colour state list as the
 * state changes. Callers set flags with setSelected and read them by position or as a whole.
 * getSelectedStates hands out the adapter's own array, so writing into it changes the selection
 * too.
 */
package ctrip.android.hotel.order.comment.adapters;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import ctrip.android.hotel.order.R;

import java.util.ArrayList;

import ctrip.android.hotel.model.model.HotelBasicItemSetting;

/**
 * One row of supply tags on the result page; each tag can be picked or unpicked.
 */
public class CommentTipAdapter extends BaseAdapter {

    private final Context context;
    private final ArrayList<HotelBasicItemSetting> tips;
    private final boolean[] selectedStates;

    public CommentTipAdapter(Context context, ArrayList<HotelBasicItemSetting> tips) {
        this.context = context;
        this.tips = tips;
        // Sized once at construction with every flag false; positions must stay below this length.
        this.selectedStates = new boolean[tips.size()];
    }

    public boolean isSelected(int position) {
        return selectedStates[position];
    }

    public void setSelected(int position, boolean selected) {
        selectedStates[position] = selected;
    }

    /** One flag per tag, in the row's order. */
    public boolean[] getSelectedStates() {
        return selectedStates;
    }

    @Override
    public int getCount() {
        return tips.size();
    }

    @Override
    public Object getItem(int position) {
        return tips.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView tag = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        tag.setGravity(Gravity.CENTER);
        tag.setTextColor(context.getResources().getColorStateList(R.color.choice_text, null));
        tag.setText(tips.get(position).itemName);
        // Set on every bind, so a recycled view never keeps the previous tag's selection.
        tag.setSelected(selectedStates[position]);
        return tag;
    }
}

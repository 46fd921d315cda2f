/*
 * Shows the choices as a RecyclerView list of checkboxes. The selection lives in each
 * HotelGiftsChoiceModel's isSelected flag, not in the views. A click clears the flag on every
 * choice, sets it on the clicked one to the box's new state, redraws every row from the flags, and
 * then tells the listener. setData keeps the caller's list by reference, so the adapter and the
 * caller see each other's flag changes.
 */
package ctrip.android.hotel.order.chat.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import java.util.ArrayList;

import ctrip.android.hotel.order.R;
import ctrip.android.hotel.order.bean.viewmodel.HotelGiftsChoiceModel;

/**
 * The staff a gift can go to, one checkable name each. At most one is checked: checking one
 * unchecks the others. Each item view carries its HotelGiftsChoiceModel as tag.
 */
public class OpChoiceAdapter extends RecyclerView.Adapter<OpChoiceAdapter.ChoiceHolder> {

    public interface OnChoiceChangeListener {
        void onChoiceChanged(View itemView, boolean checked);
    }

    private final Context context;
    private ArrayList<HotelGiftsChoiceModel> choices = new ArrayList<>();
    /**
     * Optional; when it is null, choice changes are not reported.
     */
    private OnChoiceChangeListener listener;

    public OpChoiceAdapter(Context context) {
        this.context = context;
    }

    /**
     * choices must not be null, since getItemCount reads its size; the list is kept as given, not
     * copied.
     */
    public void setData(ArrayList<HotelGiftsChoiceModel> choices) {
        this.choices = choices;
        notifyDataSetChanged();
    }

    public void setOnChoiceChangeListener(OnChoiceChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public ChoiceHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ChoiceHolder(LayoutInflater.from(context).inflate(R.layout.chat_item_op_choice, parent, false));
    }

    @Override
    public void onBindViewHolder(ChoiceHolder holder, int position) {
        final HotelGiftsChoiceModel choice = choices.get(position);
        final CheckBox checkBox = holder.checkBox;
        checkBox.setTag(choice);
        checkBox.setText(choice.opInfo.nickName);
        // The box's state is restored from the model on each bind, because the holder may be
        // recycled from another choice.
        checkBox.setChecked(choice.isSelected);
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A CheckBox toggles itself before onClick runs, so isChecked already holds the
                // new state. Tapping the checked box therefore unchecks it and leaves no choice
                // selected.
                boolean checked = checkBox.isChecked();
                for (HotelGiftsChoiceModel other : choices) {
                    other.isSelected = false;
                }
                choice.isSelected = checked;
                // Redraws every row so the boxes cleared by the loop show as unchecked. The
                // listener then gets the clicked box, whose tag is its choice.
                notifyDataSetChanged();
                if (listener != null) {
                    listener.onChoiceChanged(checkBox, checked);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return choices.size();
    }

    static class ChoiceHolder extends RecyclerView.ViewHolder {
        final CheckBox checkBox;

        ChoiceHolder(View itemView) {
            super(itemView);
            checkBox = (CheckBox) itemView.findViewById(R.id.chat_op_choice);
        }
    }
}

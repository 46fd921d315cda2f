/*
 * Fills the chat menu with one row per order operation, each tagged with its command model for the
 * shared click listener.
 */
package ctrip.android.hotel.order.view.popup;

import android.app.Activity;
import android.widget.TextView;

import java.util.List;

import ctrip.android.hotel.order.R;
import ctrip.android.hotel.order.chat.model.OrderDetailCommandModel;

/**
 * The operations on the chat's order, as the host answered them; each item carries its command.
 */
public class OperMenuPopup extends ChatMenuPopup {

    public OperMenuPopup(Activity activity) {
        super(activity);
    }

    public void setData(List<OrderDetailCommandModel> commands) {
        // Replaces any rows from an earlier call.
        itemsView.removeAllViews();
        for (OrderDetailCommandModel command : commands) {
            TextView item = (TextView) activity.getLayoutInflater().inflate(R.layout.chat_item_question, itemsView, false);
            item.setText(command.title);
            item.setTag(command);
            // May still be null here; a later setItemClickListener attaches to these tagged rows.
            item.setOnClickListener(itemClickListener);
            itemsView.addView(item);
        }
    }
}

/*
 * Shows the orders a chat may switch to in a full-width popup built from the chat menu layout,
 * with its loading and empty notes hidden. Each order becomes a row of title, description and
 * status. Tapping a row dismisses the popup and then reports the order to the listener set by
 * setOnOrderSelectedListener, if any. Unlike ChatMenuPopup it does not touch the chat page's menu
 * state.
 */
package ctrip.android.hotel.order.view.popup;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.List;

import ctrip.android.hotel.order.R;
import ctrip.android.hotel.order.chat.model.NetStartOrderViewModel;

/**
 * The orders a chat can switch to: title, description and status. Picking one closes the list.
 */
public class OrderListPopup {

    public interface OnOrderSelectedListener {
        void onOrderSelected(NetStartOrderViewModel model);
    }

    private final PopupWindow popupWindow;
    private OnOrderSelectedListener listener;

    /**
     * The rows are built once here from the given list.
     */
    public OrderListPopup(Activity activity, List<NetStartOrderViewModel> orders) {
        View content = activity.getLayoutInflater().inflate(R.layout.chat_popup_menu, null);
        content.findViewById(R.id.chat_menu_loading).setVisibility(View.GONE);
        content.findViewById(R.id.chat_menu_empty).setVisibility(View.GONE);
        LinearLayout itemsView = (LinearLayout) content.findViewById(R.id.chat_menu_items);
        // An empty list yields a popup with no rows, since the empty note stays hidden.
        for (final NetStartOrderViewModel order : orders) {
            View item = activity.getLayoutInflater().inflate(R.layout.chat_item_order, itemsView, false);
            ((TextView) item.findViewById(R.id.chat_order_title)).setText(order.title);
            ((TextView) item.findViewById(R.id.chat_order_desc)).setText(order.desp1);
            ((TextView) item.findViewById(R.id.chat_order_status)).setText(order.status);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissed before the callback, so the popup is already closed when the
                    // listener runs.
                    popupWindow.dismiss();
                    // The listener is read at tap time, so it can be set after construction.
                    if (listener != null) {
                        listener.onOrderSelected(order);
                    }
                }
            });
            itemsView.addView(item);
        }
        // Created after the loop; click handlers read popupWindow only when tapped, by which time
        // the field is set.
        popupWindow = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Outside taps close the list; the background drawable is needed for that on older
        // platform releases.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
    }

    public void setOnOrderSelectedListener(OnOrderSelectedListener listener) {
        this.listener = listener;
    }

    public void show(View anchor) {
        // Bottom gravity with the anchor's height as offset places the list just above an anchor
        // that sits at the bottom edge.
        popupWindow.showAtLocation(anchor, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, anchor.getHeight());
    }
}

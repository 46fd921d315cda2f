/*
 * Base of the chat page's bottom menus. It inflates a shared layout holding a loading view, an
 * item list and an empty note, and wraps it in a full-width PopupWindow. Subclasses fill itemsView
 * and attach itemClickListener, and setStatus picks which of the three views shows. Any dismissal
 * resets the static HotelChatActivity.menuState to 0 before passing on to an optional callback.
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

import ctrip.android.hotel.order.R;
import ctrip.android.hotel.order.chat.HotelChatActivity;

/**
 * A menu that pops up above the chat's bottom bar: loading (status 0), its items (1) or an empty
 * note (2). Dismissing it, by a tap outside or by the page, clears the page's open-menu state.
 */
public abstract class ChatMenuPopup {

    public interface OnDismissCallback {
        void onDismiss();
    }

    public final PopupWindow popupWindow;
    protected final Activity activity;
    protected final LinearLayout itemsView;
    protected View.OnClickListener itemClickListener;
    private final View loadingView;
    private final View emptyView;
    private OnDismissCallback dismissCallback;

    ChatMenuPopup(Activity activity) {
        this.activity = activity;
        // Inflated without a parent because the PopupWindow supplies its own container.
        View content = activity.getLayoutInflater().inflate(R.layout.chat_popup_menu, null);
        itemsView = (LinearLayout) content.findViewById(R.id.chat_menu_items);
        loadingView = content.findViewById(R.id.chat_menu_loading);
        emptyView = content.findViewById(R.id.chat_menu_empty);
        popupWindow = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Outside touches dismiss the popup; the background drawable set next is needed for that
        // on older platform releases.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Reset in the dismiss listener rather than in dismiss(), so a tap outside clears
                // the open-menu state as well.
                HotelChatActivity.menuState = 0;
                if (dismissCallback != null) {
                    dismissCallback.onDismiss();
                }
            }
        });
    }

    public void setOnDismissCallback(OnDismissCallback callback) {
        dismissCallback = callback;
    }

    /** Also applies to the items already shown, since callers may set the data first. */
    public void setItemClickListener(View.OnClickListener listener) {
        itemClickListener = listener;
        for (int i = 0; i < itemsView.getChildCount(); i++) {
            // Only tagged children are items; section titles added by a subclass carry no tag and
            // stay without a listener.
            if (itemsView.getChildAt(i).getTag() != null) {
                itemsView.getChildAt(i).setOnClickListener(listener);
            }
        }
    }

    public void show(View anchor) {
        // Bottom gravity with the anchor's height as offset places the menu just above an anchor
        // that sits at the bottom edge.
        popupWindow.showAtLocation(anchor, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, anchor.getHeight());
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    public void setStatus(int status) {
        // Any status other than 0, 1 or 2 hides all three views.
        loadingView.setVisibility(status == 0 ? View.VISIBLE : View.GONE);
        itemsView.setVisibility(status == 1 ? View.VISIBLE : View.GONE);
        emptyView.setVisibility(status == 2 ? View.VISIBLE : View.GONE);
    }
}

package ctrip.android.hotel.order.chat.bar;

import android.view.LayoutInflater;
import android.view.View;

import ctrip.android.hotel.order.R;
import ctrip.android.hotel.order.chat.callback.ChatCallbacks;
import ctrip.android.hotel.order.chat.util.ChatCacheBean;
import ctrip.android.hotel.order.chat.util.OrderTypeUtil;

/**
 * The bar under the chat in place of the editor: the order operations menu (for chats about an
 * order), the hotel information menu (hotel orders) and, while the editor is hidden, a button to
 * ask a question. Showing the input bar swaps this bar for the editor (chat_bar).
 */
public class BottomOperateBar extends ChatBar {
    public View operMenuButton;
    public View hotelInfoButton;
    private View askButton;
    private boolean editorHidden;

    public BottomOperateBar(int barId, LayoutInflater inflater, ChatCallbacks callbacks) {
        super(barId, inflater, callbacks);
    }

    @Override
    protected void onViewCreated(View view) {
        operMenuButton = view.findViewById(R.id.chat_oper_menu_button);
        hotelInfoButton = view.findViewById(R.id.chat_hotel_info_button);
        askButton = view.findViewById(R.id.chat_ask_button);
        operMenuButton.setOnClickListener(callbacks.operMenuClickListener);
        hotelInfoButton.setOnClickListener(callbacks.hotelInfoMenuClickListener);
        askButton.setOnClickListener(callbacks.askClickListener);
    }

    @Override
    public void bind(ChatCacheBean state) {
        if (view == null) {
            return;
        }
        operMenuButton.setVisibility(state.initConfig.orderID != 0 ? View.VISIBLE : View.GONE);
        hotelInfoButton.setVisibility(OrderTypeUtil.isHotelOrder(state.initConfig) && state.initConfig.orderID != 0 ? View.VISIBLE : View.GONE);
        askButton.setVisibility(editorHidden ? View.VISIBLE : View.GONE);
    }

    /**
     * true shows the editor and hides this bar; false the other way round.
     */
    public void showInputBar(boolean show) {
        View root = view.getRootView();
        View chatBar = root.findViewById(R.id.chat_bar);
        if (chatBar != null) {
            chatBar.setVisibility(show ? View.VISIBLE : View.GONE);
        }
        View operateBar = root.findViewById(R.id.chat_op_red_bar);
        if (operateBar != null) {
            operateBar.setVisibility(show ? View.GONE : View.VISIBLE);
        }
    }

    public void setEditorHidden(boolean hidden) {
        editorHidden = hidden;
        askButton.setVisibility(hidden ? View.VISIBLE : View.GONE);
    }

    public boolean isEditorHidden() {
        return editorHidden;
    }
}

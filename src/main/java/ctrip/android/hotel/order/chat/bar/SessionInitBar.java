/*
 * Binds the order the chat is about from state.initConfig: the title and description, falling back
 * to empty text, plus the label of the order button. The page's menu answer in showMenuResult
 * decides whether that button shows. The button always uses the shared chooseOrderClickListener,
 * whatever its label.
 */
package ctrip.android.hotel.order.chat.bar;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import ctrip.android.hotel.order.R;
import ctrip.android.hotel.order.chat.callback.ChatCallbacks;
import ctrip.android.hotel.order.chat.util.ChatCacheBean;
import ctrip.foundation.util.StringUtil;

/**
 * The order the chat is about: title and description, with a button to ask about another order
 * (or, without an order, to pick one). The button is hidden when the host's menu answer is "0".
 */
public class SessionInitBar extends ChatBar {
    private TextView titleView;
    private TextView descView;
    private TextView orderButton;

    public SessionInitBar(int barId, LayoutInflater inflater, ChatCallbacks callbacks) {
        super(barId, inflater, callbacks);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.chat_bar_session_init;
    }

    @Override
    protected void onViewCreated(View view) {
        titleView = (TextView) view.findViewById(R.id.chat_session_order_title);
        descView = (TextView) view.findViewById(R.id.chat_session_order_desc);
        orderButton = (TextView) view.findViewById(R.id.add_new_order_button);
        orderButton.setOnClickListener(callbacks.chooseOrderClickListener);
    }

    @Override
    public void bind(ChatCacheBean state) {
        if (view == null) {
            return;
        }
        String title = state.initConfig.orderTitle;
        // Hidden only when all three hold: no title, orderID 0, and a closed session. With orderID
        // 0, no title and an open session, the bar is still visible.
        view.setVisibility(StringUtil.emptyOrNull(title) && state.initConfig.orderID == 0 && state.sessionClosed ? View.GONE : View.VISIBLE);
        // A null title becomes empty text, so stale text from an earlier bind is overwritten.
        titleView.setText(StringUtil.emptyOrNull(title) ? "" : title);
        descView.setText(StringUtil.emptyOrNull(state.initConfig.orderDesc) ? "" : state.initConfig.orderDesc);
        // orderID 0 means there is no order, and it picks the first label.
        orderButton.setText(state.initConfig.orderID == 0 ? "咨询订单" : "咨询其他订单");
        // Only the exact string "0" hides the button, while null or any other value shows it.
        orderButton.setVisibility("0".equals(state.showMenuResult) ? View.GONE : View.VISIBLE);
    }
}

package ctrip.android.hotel.order.chat.bar;

import android.view.LayoutInflater;

import ctrip.android.hotel.order.R;
import ctrip.android.hotel.order.chat.callback.ChatCallbacks;
import ctrip.android.hotel.order.chat.util.ChatCacheBean;

/**
 * The loading cover the page shows while it reloads the order; its visibility is the page's to
 * set, so the chat state does not change it.
 */
public class EmptyBar extends ChatBar {

    public EmptyBar(int barId, LayoutInflater inflater, ChatCallbacks callbacks) {
        super(barId, inflater, callbacks);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.chat_bar_empty;
    }

    @Override
    public void bind(ChatCacheBean state) {
    }
}

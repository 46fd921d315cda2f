package ctrip.android.hotel.order.chat.bar;

import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ctrip.android.hotel.order.chat.callback.ChatCallbacks;
import ctrip.android.hotel.order.chat.util.ChatCacheBean;

/**
 * One bar of the chat page. A bar either builds its own view (getView) or takes one of the
 * page's (attachView), and shows the chat state each time it is bound.
 */
public abstract class ChatBar {
    protected final int barId;
    protected final LayoutInflater inflater;
    protected final ChatCallbacks callbacks;
    protected Handler handler;
    protected View view;

    public ChatBar(int barId, LayoutInflater inflater, ChatCallbacks callbacks) {
        this.barId = barId;
        this.inflater = inflater;
        this.callbacks = callbacks;
    }

    /** The bar's view, built on the first call. */
    public View getView(ViewGroup parent) {
        if (view == null) {
            view = inflater.inflate(getLayoutId(), parent, false);
            onViewCreated(view);
        }
        return view;
    }

    /** Takes a view of the page as the bar's view. */
    public void attachView(View view) {
        this.view = view;
        onViewCreated(view);
    }

    protected int getLayoutId() {
        throw new IllegalStateException("bar " + barId + " has no layout of its own");
    }

    protected void onViewCreated(View view) {
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public abstract void bind(ChatCacheBean state);

    public void destroy() {
        handler = null;
    }
}

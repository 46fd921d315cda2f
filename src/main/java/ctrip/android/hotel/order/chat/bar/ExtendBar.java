package ctrip.android.hotel.order.chat.bar;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import ctrip.android.hotel.order.R;
import ctrip.android.hotel.order.chat.callback.ChatCallbacks;
import ctrip.android.hotel.order.chat.util.ChatCacheBean;
import ctrip.foundation.util.StringUtil;

/**
 * The page's title bar: back, the title (the config's chat title, else the current op's name;
 * a tap scrolls to the latest message), and a reward button while the session is open and
 * there are gifts. A tap on the bar itself closes the keyboard.
 */
public class ExtendBar extends ChatBar {
    private TextView titleView;
    private View rewardButton;

    public ExtendBar(int barId, LayoutInflater inflater, ChatCallbacks callbacks) {
        super(barId, inflater, callbacks);
    }

    @Override
    protected void onViewCreated(View view) {
        View titleBar = view.findViewById(R.id.chat_title_bar);
        titleView = (TextView) view.findViewById(R.id.chat_title_text);
        rewardButton = view.findViewById(R.id.chat_title_reward);
        titleBar.setOnClickListener(callbacks.hideKeyboardClickListener);
        view.findViewById(R.id.chat_title_back).setOnClickListener(callbacks.backClickListener);
        titleView.setOnClickListener(callbacks.scrollClickListener);
        rewardButton.setOnClickListener(callbacks.rewardClickListener);
    }

    @Override
    public void bind(ChatCacheBean state) {
        if (view == null) {
            return;
        }
        String title = state.initConfig.chatTtile;
        if (StringUtil.emptyOrNull(title)) {
            title = state.currentOp == null ? "" : state.currentOp.nickName;
        }
        titleView.setText(title);
        boolean open = state.chatResponse.sessionId != 0 && !state.sessionClosed;
        rewardButton.setVisibility(open && !state.giftList.isEmpty() ? View.VISIBLE : View.GONE);
    }
}

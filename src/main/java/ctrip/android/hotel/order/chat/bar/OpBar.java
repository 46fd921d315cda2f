/*
 * Binds the current staff member from the chat state: the avatar loaded through ImageLoader, the
 * name, and a status line. The two buttons show only while a session is open. A session counts as
 * open when sessionId is non-zero and it is not marked closed. The buttons' listeners come from
 * the shared callbacks when the view is created.
 */
package ctrip.android.hotel.order.chat.bar;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ctrip.android.asyncimageloader.core.ImageLoader;

import ctrip.android.hotel.order.R;
import ctrip.android.hotel.order.chat.callback.ChatCallbacks;
import ctrip.android.hotel.order.chat.util.ChatCacheBean;
import ctrip.android.hotel.order.model.model.HotelOpInfo;

/**
 * Who serves the guest: the current op's avatar, name and status, with buttons to ask for another
 * staff member and to close the session while one is open.
 */
public class OpBar extends ChatBar {
    private ImageView avatarView;
    private TextView nameView;
    private TextView statusView;
    private View otherOpButton;
    private View closeButton;

    public OpBar(int barId, LayoutInflater inflater, ChatCallbacks callbacks) {
        super(barId, inflater, callbacks);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.chat_bar_op;
    }

    @Override
    protected void onViewCreated(View view) {
        avatarView = (ImageView) view.findViewById(R.id.chat_op_bar_avatar);
        nameView = (TextView) view.findViewById(R.id.chat_op_bar_name);
        statusView = (TextView) view.findViewById(R.id.chat_op_bar_status);
        otherOpButton = view.findViewById(R.id.chat_op_bar_other);
        closeButton = view.findViewById(R.id.chat_op_bar_close);
        otherOpButton.setOnClickListener(callbacks.otherOpClickListener);
        closeButton.setOnClickListener(callbacks.closeSessionClickListener);
    }

    @Override
    public void bind(ChatCacheBean state) {
        if (view == null) {
            return;
        }
        HotelOpInfo op = state.currentOp;
        boolean open = state.chatResponse.sessionId != 0 && !state.sessionClosed;
        // Hidden when there is no op or its opUserId is empty. An op with an empty id is still
        // bound below, just not shown.
        view.setVisibility(op == null || op.opUserId.isEmpty() ? View.GONE : View.VISIBLE);
        if (op == null) {
            // With no op, the hidden view keeps whatever it showed last.
            return;
        }
        ImageLoader.getInstance().displayImage(op.avatar, avatarView);
        nameView.setText(op.nickName);
        // A robot shows a fixed label in place of its opChatStatusDesc.
        statusView.setText(op.isRobot ? "智能助手" : op.opChatStatusDesc);
        // Both buttons follow the same open check, so they are shown or hidden together.
        otherOpButton.setVisibility(open ? View.VISIBLE : View.GONE);
        closeButton.setVisibility(open ? View.VISIBLE : View.GONE);
    }
}

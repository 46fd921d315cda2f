/*
 * Shows chat messages in a ListView inside a DraggableLayout, and other code pushes messages in
 * through it: history batches via headMessages and single messages via appendMessage. The adapter
 * is built lazily by the first bindChatCacheBean made after the view exists. Until then most
 * accessors return empty defaults, while selectAllMessageByType, removeMessageByType and
 * isNotAppendMessage assume the adapter exists. List changes made from outside are posted to the
 * handler. Stopping the fragment stops the "TL01" chat client proxy, and destroying the view
 * releases it.
 */
package ctrip.android.hotel.order.librichtexteditor;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import ctrip.android.hotel.order.R;
import ctrip.android.hotel.order.detail2.chat.ChatCommentRequest;
import ctrip.android.hotel.order.librichtexteditor.adapter.MessageAdapter;
import ctrip.android.hotel.view.common.widget.DraggableLayout;
import ctrip.android.imlib.chatenum.MessageDirection;
import ctrip.android.imlib.chatenum.MessageSendStatus;
import ctrip.android.imlib.service.CTChatMessage;
import ctrip.android.richtext.MessageItemWrapper;
import ctrip.base.ui.fragment.CtripServiceFragment;
import ctrip.business.chat.CTChatClientProxy;
import ctrip.business.util.DeviceInfoUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * IM UI Class
 */
public class HotelChatFragment extends CtripServiceFragment {
    /**
     * Assigned in onViewCreated, and restoreDragState and onAllHistoryLoaded dereference it
     * without a check, so they must only be called once the view exists.
     */
    private DraggableLayout draggableLayout;
    private ListView listView;
    private ChatCommentRequest chatCacheBean;
    /**
     * Can be set before or after the view is created: both setCallbacks and onViewCreated hand its
     * pullStateListener to the layout, so the order of the two calls does not matter. It is also
     * passed to the adapter when the adapter is built.
     */
    private ChatCallbacks callbacks;
    /**
     * 首次收到历史消息时滚动到列表底部
     */
    private Boolean isFirstLoad = Boolean.valueOf(true);
    /**
     * Null until initAdapterData first runs; after that the same instance is reused and only
     * refreshed.
     */
    private MessageAdapter messageAdapter;
    /**
     * Created with no looper argument, so it posts to the looper of the thread that constructed
     * the fragment.
     */
    private Handler handler = new Handler();

    /**
     * When the layout already exists, chatChatCallbacks must not be null, because its
     * pullStateListener is read straight away.
     */
    public void setCallbacks(ChatCallbacks chatCallbacks) {
        this.callbacks = chatCallbacks;
        if (draggableLayout != null) {
            draggableLayout.setOnPullStateListener(callbacks.pullStateListener);
        }
    }

    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.hotel_chat_model_view, container, false);
    }

    /**
     * Without an adapter this returns a new empty list. Otherwise it returns the adapter's own
     * list, so edits made to that list change what the adapter holds.
     */
    public List<MessageItemWrapper> getMessageList() {
        if (this.messageAdapter == null) {
            return new ArrayList<>();
        }
        return this.messageAdapter.getMessages();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        this.draggableLayout = ((DraggableLayout) view.findViewById(R.id.dl_models));
        if (this.callbacks != null) {
            this.draggableLayout.setOnPullStateListener(callbacks.pullStateListener);
        }
        this.listView = ((ListView) view.findViewById(R.id.lv_model_anwsers));
        this.listView.setDividerHeight(DeviceInfoUtil.getPixelFromDip(8.0F));
    }

    /**
     * With no attached activity the request is only stored and no adapter is built, so a later
     * call is needed to show anything.
     */
    public void bindChatCacheBean(ChatCommentRequest commentRequest) {
        this.chatCacheBean = commentRequest;
        if ((this.chatCacheBean != null) && (getActivity() != null)) {
            initData(commentRequest);
        }
    }

    public void initData(ChatCommentRequest commentRequest) {
        initAdapterData(commentRequest);
    }

    /**
     * Only the first call uses commentRequest, since it is handed to the new adapter; later calls
     * ignore their argument and just refresh. This needs listView, so onViewCreated must already
     * have run.
     */
    public void initAdapterData(ChatCommentRequest commentRequest) {
        if (this.messageAdapter == null) {
            this.messageAdapter = new MessageAdapter(LayoutInflater.from(getActivity()), callbacks);
            this.messageAdapter.setChatCacheBean(commentRequest);
            this.listView.setAdapter(this.messageAdapter);
            return;
        }
        this.messageAdapter.notifyDataSetChanged();
    }

    /**
     * Checks only the first wrapper that carries a chat message, using its sent time if we sent it
     * and its received time otherwise. For example, [wrapper with no message, received message at
     * T] gives T. It returns 0 with no adapter, an empty list, or no message-bearing wrapper.
     */
    public long getFirstMessageWithSendTime() {
        if (this.messageAdapter == null) {
            return 0L;
        }
        if (this.messageAdapter.getCount() > 0) {
            for (MessageItemWrapper wrapper : messageAdapter.getMessages()) {
                if (wrapper.getChatMessage() != null) {
                    CTChatMessage message = wrapper.getChatMessage();
                    if (message.getMessageDirection() == MessageDirection.SEND) {
                        return message.getSentTime();
                    }
                    return message.getReceivedTime();
                }
            }
        }
        return 0L;
    }

    public CTChatMessage getFirstMessage() {
        if (this.messageAdapter == null) {
            return null;
        }
        if (this.messageAdapter.getCount() > 0) {
            for (MessageItemWrapper wrapper : messageAdapter.getMessages()) {
                if (wrapper.getChatMessage() != null) {
                    return wrapper.getChatMessage();
                }
            }
        }
        return null;
    }

    /**
     * Wrapping runs on the caller's thread, and wrappers that come back null are dropped. Only the
     * first batch to reach an existing adapter scrolls to the end; later batches are added at the
     * head without scrolling. If the adapter is still null when the runnable runs, that batch is
     * discarded and isFirstLoad stays true.
     */
    public void headMessages(List<CTChatMessage> messages) {
        final ArrayList wrappers = new ArrayList();
        for (int i = 0; i < messages.size(); i++) {
            MessageItemWrapper wrapper = MessageItemWrapper.fromChatMessage(messages.get(i));
            if (wrapper != null) {
                wrappers.add(wrapper);
            }
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (HotelChatFragment.this.messageAdapter != null) {
                    HotelChatFragment.this.messageAdapter.addHeadMessages(wrappers);
                    if (HotelChatFragment.this.isFirstLoad) {
                        HotelChatFragment.this.isFirstLoad = false;
                        HotelChatFragment.this.smoothScrollToLast();
                    }
                }
            }
        });
    }

    /**
     * Builds a new list of the matching wrappers in adapter order; the adapter must exist.
     */
    public List<MessageItemWrapper> selectAllMessageByType(int messageType) {
        ArrayList matches = new ArrayList();
        Iterator iterator = this.messageAdapter.getMessages().iterator();
        while (iterator.hasNext()) {
            MessageItemWrapper wrapper = (MessageItemWrapper) iterator.next();
            if (wrapper.getMessageType() == messageType) {
                matches.add(wrapper);
            }
        }
        return matches;
    }

    /**
     * Removes entries from the adapter's list in place but does not notify the adapter, so
     * refeshUI is needed before the change is shown.
     */
    public void removeMessageByType(int messageType) {
        Iterator iterator = this.messageAdapter.getMessages().iterator();
        while (iterator.hasNext()) {
            MessageItemWrapper wrapper = (MessageItemWrapper) iterator.next();
            if (wrapper.getMessageType() == messageType) {
                iterator.remove();
            }
        }
    }

    /**
     * If no adapter exists yet, the message is dropped rather than queued.
     */
    public void appendMessage(final MessageItemWrapper wrapper) {
        if (this.messageAdapter != null) {
            this.handler.post(new Runnable() {
                @Override
                public void run() {
                    HotelChatFragment.this.messageAdapter.appendMessage(wrapper);
                    HotelChatFragment.this.smoothScrollToLast();
                }
            });
        }
    }

    /**
     * True only when the wrapper is already in the list (by equals) and its send status is ERROR,
     * so callers can tell a failed message that is already shown from a new one.
     */
    public boolean isNotAppendMessage(MessageItemWrapper wrapper) {
        return this.messageAdapter.getMessages() != null &&
                !this.messageAdapter.getMessages().isEmpty() &&
                this.messageAdapter.getMessages().contains(wrapper) &&
                wrapper.getSendStatus() == MessageSendStatus.ERROR;
    }

    public void refeshUI() {
        if (this.messageAdapter != null) {
            this.messageAdapter.notifyDataSetChanged();
        }
    }

    /**
     * INVISIBLE rather than GONE, so the tip keeps its space in the layout. Requires onViewCreated
     * to have run.
     */
    public void onAllHistoryLoaded() {
        final View tipView = this.draggableLayout.getTipView();
        if (tipView != null) {
            this.handler.post(new Runnable() {
                @Override
                public void run() {
                    tipView.setVisibility(View.INVISIBLE);
                }
            });
        }
    }

    /**
     * Sends the list a synthetic ACTION_DOWN followed by a copy switched to ACTION_CANCEL, which
     * halts any running fling without leaving a touch in progress. Both events are recycled after
     * dispatch.
     */
    public void stopScroll() {
        long downTime = System.currentTimeMillis();
        long eventTime = System.currentTimeMillis();
        MotionEvent motionEvent = MotionEvent.obtain(downTime, eventTime, MotionEvent.ACTION_DOWN, 1.0F, 0.0F, 0);
        this.listView.dispatchTouchEvent(motionEvent);
        MotionEvent cancelEvent = MotionEvent.obtain(motionEvent);
        motionEvent.recycle();
        motionEvent = cancelEvent;
        motionEvent.setAction(MotionEvent.ACTION_CANCEL);
        this.listView.dispatchTouchEvent(motionEvent);
        motionEvent.recycle();
    }

    /**
     * Halts any fling first so momentum cannot override the jump. After 300 ms it asks for the
     * position at getCount() with a -500 offset, then repeats the same request 1000 ms later.
     */
    public void smoothScrollToLast() {
        stopScroll();
        if (this.messageAdapter != null) {
            this.handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    HotelChatFragment.this.listView.setSelectionFromTop(HotelChatFragment.this.listView.getCount(), -500);
                    HotelChatFragment.this.handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            HotelChatFragment.this.listView.setSelectionFromTop(HotelChatFragment.this.listView.getCount(), -500);
                        }
                    }, 1000L);
                }
            }, 300L);
        }
    }

    public void restoreDragState() {
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                HotelChatFragment.this.draggableLayout.restoreState();
            }
        });
    }

    @Override
    public void onStop() {
        super.onStop();
        // getInstance("TL01") is called again here and in onDestroyView, so both act on the
        // instance that getInstance returns for that key.
        CTChatClientProxy.getInstance("TL01").stop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Points the activity window's callback back at the activity itself before the chat client
        // is released.
        getActivity().getWindow().setCallback(this.getActivity());
        CTChatClientProxy.getInstance("TL01").release();
    }
}

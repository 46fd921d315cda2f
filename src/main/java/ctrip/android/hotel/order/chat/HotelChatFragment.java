/*
 * Shows a chat conversation in a ListView inside a DraggableLayout, with rows held by a
 * ChatAdapter that is created only once a ChatCacheBean is bound after the view exists. Callers
 * set ChatCallbacks, bind the bean, then feed messages: older history goes to the head and new
 * messages to the tail, both posted through one Handler so list changes run in order on its
 * thread. Scrolling to the end first cancels any fling by injecting a down/cancel touch pair, then
 * selects past the last row twice with delays. A back-stack listener shows or hides a
 * host-supplied comment image, and teardown stops and releases the shared audio player.
 */
package ctrip.android.hotel.order.chat;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import ctrip.android.hotel.order.R;
import ctrip.android.hotel.order.chat.adapter.ChatAdapter;
import ctrip.android.hotel.order.chat.callback.ChatCallbacks;
import ctrip.android.hotel.order.chat.richtext.ChatMessage;
import ctrip.android.hotel.order.chat.richtext.RichTextEditorFragment;
import ctrip.android.hotel.order.chat.util.ChatCacheBean;
import ctrip.android.hotel.view.common.tools.HotelUtils;
import ctrip.android.hotel.view.common.widget.DraggableLayout;
import ctrip.android.imlib.sdk.model.IMMessage;
import ctrip.android.imlib.sdk.support.audio.CTChatPlayerManager;
import ctrip.base.component.CtripServiceFragment;
import ctrip.business.util.DeviceInfoUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class HotelChatFragment extends CtripServiceFragment {

    private ListView listView;
    private ChatAdapter adapter;
    private ChatCacheBean chatCacheBean;
    private DraggableLayout draggableLayout;
    /**
     * Bound to the looper of the thread that constructs the fragment; every adapter update, scroll
     * and drag-state change below is posted through it.
     */
    private Handler handler = new Handler();
    /**
     * Kept so the same listener can be removed before a new one is added in bindChatCacheBean and
     * again in onDestroy; without it, repeated binds would stack listeners.
     */
    private FragmentManager.OnBackStackChangedListener backStackListener;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.hotel_fragment_chat, container, false);
    }

    private ChatCallbacks callbacks;

    /**
     * Callbacks may arrive before or after onViewCreated: if the layout already exists the pull
     * listener is attached here, otherwise onViewCreated attaches it.
     */
    public void setCallbacks(ChatCallbacks callbacks) {
        this.callbacks = callbacks;
        if (draggableLayout != null) {
            draggableLayout.setOnPullStateListener(callbacks.pullStateListener);
        }
    }

    public List<ChatMessage> getMessageList() {
        // Before an adapter exists a fresh empty list is returned, so callers never receive null.
        return adapter == null ? new ArrayList<ChatMessage>() : adapter.getMessages();

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        draggableLayout = (DraggableLayout) view.findViewById(R.id.dragable_layout);

        if (callbacks != null) {
            draggableLayout.setOnPullStateListener(callbacks.pullStateListener);
        }

        listView = (ListView) view.findViewById(R.id.hotel_chat_list_view);
        // An 8 dp gap between rows, converted to pixels for the current screen density.
        listView.setDividerHeight(DeviceInfoUtil.getPixelFromDip(8));
    }

    /**
     * 绑定页面数据
     *
     * @param chatCacheBean
     */
    public void bindChatCacheBean(ChatCacheBean chatCacheBean) {
        // The bean is stored even when binding is skipped; the adapter and listener are set up
        // only while an Activity is attached, because initAdapterData takes its LayoutInflater
        // from it.
        this.chatCacheBean = chatCacheBean;
        if (this.chatCacheBean == null || getActivity() == null) {
            return;
        }

        // Needs onViewCreated to have run, since a newly created adapter is set on listView.
        initData(chatCacheBean);

        // Replacing any earlier listener leaves exactly one registered per fragment.
        if (backStackListener != null) {
            getFragmentManager().removeOnBackStackChangedListener(backStackListener);
        }
        getFragmentManager().addOnBackStackChangedListener(backStackListener = new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                List<Fragment> fragments = getFragmentManager().getFragments();
                if(fragments.size() != 0){
                    // The comment image stays visible only while the front fragment is this chat
                    // or the rich-text editor; any other fragment on top hides it, and an empty
                    // fragment list leaves it unchanged.
                    Fragment topFrag = HotelUtils.getFrontFragments(fragments);
                    if(null != commentImageView) {
                        if(topFrag instanceof RichTextEditorFragment || topFrag instanceof HotelChatFragment){
                            commentImageView.setVisibility(View.VISIBLE);
                        } else {
                            commentImageView.setVisibility(View.GONE);
                        }
                    }
                }
            }
        });
    }

    public void initData(ChatCacheBean cacheBean) {
        initAdapterData(cacheBean);
    }

    /**
     * Only the first call creates the adapter with the current callbacks and bean; later calls
     * just refresh, so a different bean or callbacks set afterwards are not passed to the existing
     * adapter.
     */
    public void initAdapterData(ChatCacheBean cacheBean) {
        if (adapter == null) {
            adapter = new ChatAdapter(LayoutInflater.from(getActivity()), callbacks);
            adapter.setChatCacheBean(cacheBean);
            listView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 获取最开始的一个有效消息
     */
    public IMMessage getFirstMessage() {
        if (adapter == null) {
            return null;
        }
        // Scans from the top and returns the first entry that carries an IMMessage, skipping
        // entries without one; null when none exists.
        if (adapter.getCount() > 0) {
            for (ChatMessage message : adapter.getMessages()) {
                if (message.getImMessage() != null) {
                    return message.getImMessage();
                }
            }
        }
        return null;
    }

    /**
     * True until the first history batch is shown: that batch scrolls to the bottom, later head
     * batches keep the current position.
     */
    private Boolean pendingInitialScroll = true;

    public void headMessages(List<IMMessage> messages) {
        final List<ChatMessage> messageList = new ArrayList<>();
        // Drops null conversions and type 0 results, e.g. a batch of five where one converts to
        // type 0 adds four rows.
        for (int i = 0; i < messages.size(); ++i) {
            IMMessage message = messages.get(i);
            ChatMessage targetMessage = ChatMessage.fromIMMessage(message, false);
            if (targetMessage != null && targetMessage.getType() != 0)
                messageList.add(targetMessage);
        }

        // If the adapter is still null when this runs, the batch is dropped and the initial-scroll
        // flag stays set for the next batch.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (adapter != null) {
                    adapter.addHeadMessages(messageList);

                    if(pendingInitialScroll){
                        pendingInitialScroll = false;
                        smoothScrollToLast();
                    }
                }
            }
        });
    }

    public void appendMessage(final ChatMessage chatMessage) {
        // Nothing is posted while the adapter is null, so messages appended before binding are
        // lost; otherwise each append scrolls to the end.
        if (adapter != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    adapter.appendMessage(chatMessage);
                    smoothScrollToLast();
                }
            });
        }
    }

    /**
     * 去掉某一类型的消息
     *
     * @param type
     */
    public void removeMessageByType(int type) {
        // Removes matches through the iterator of the list getMessages returns; this method does
        // not notify the adapter, so refeshUI is needed before the list redraws.
        Iterator<ChatMessage> iterator = adapter.getMessages().iterator();
        while (iterator.hasNext()) {
            ChatMessage chatMessage = iterator.next();
            int chatType = chatMessage.getType();
            if (chatType == type) {
                iterator.remove();
            }
        }
    }

    public void refeshUI() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void onAllHistoryLoaded() {
        // Hides the pull tip once no older history remains; INVISIBLE keeps its space so the
        // layout does not jump.
        final View tipView = draggableLayout.getTipView();
        if (tipView != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    tipView.setVisibility(View.INVISIBLE);
                }
            });
        }
    }

    public void stopScroll() {
        // An ACTION_DOWN followed by ACTION_CANCEL at (0,0) makes the ListView stop any fling in
        // progress without handling it as a tap.
        MotionEvent motionEvent = MotionEvent.obtain(System.currentTimeMillis(), System.currentTimeMillis(),
                MotionEvent.ACTION_DOWN, 1, 0, 0);
        listView.dispatchTouchEvent(motionEvent);

        // The cancel event is copied from the down event before that one is recycled, so it keeps
        // the same time and position.
        MotionEvent cancelEvent = MotionEvent.obtain(motionEvent);
        motionEvent.recycle();
        cancelEvent.setAction(MotionEvent.ACTION_CANCEL);
        listView.dispatchTouchEvent(cancelEvent);
        cancelEvent.recycle();
    }

    /**
     * 滑动到最后，可能会包含多次滑动动作
     */
    public void smoothScrollToLast() {
        // The fling is stopped first so it cannot carry the list away from the bottom again. After
        // 300 ms the list selects position getCount(), one past the last row, at a -500 px offset,
        // and 1000 ms later repeats it so the list still ends at the bottom if content grew in
        // between.
        stopScroll();
        if (adapter != null) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    listView.setSelectionFromTop(listView.getCount(), -500);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            listView.setSelectionFromTop(listView.getCount(), -500);
                        }
                    }, 1000);
                }
            }, 300);
        }
    }

    /**
     * 强制放开显示
     */
    public void restoreDragState() {
        // Posted so the drag layout is restored after any updates already queued on the handler.
        handler.post(new Runnable() {
            @Override
            public void run() {
                draggableLayout.restoreState();
            }
        });
    }

    /**
     * Supplied by the host; while null, the back-stack listener skips all visibility changes.
     */
    private ImageView commentImageView;

    public void setCommentImageView(ImageView commentImageView) {
        this.commentImageView = commentImageView;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Playback is stopped whenever the fragment leaves the screen; release happens later in
        // onDestroyView.
        CTChatPlayerManager.getInstance(getContext()).stop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // 将窗口回调重置为 Activity 本身
        getActivity().getWindow().setCallback(getActivity());
        CTChatPlayerManager.getInstance(getContext()).release();
    }

    @Override
    public void onDestroy() {
        // getFragmentManager may be null for a detached fragment; clearing the field prevents a
        // second removal.
        if (backStackListener != null && getFragmentManager() != null) {
            getFragmentManager().removeOnBackStackChangedListener(backStackListener);
            backStackListener = null;
        }
        super.onDestroy();
    }
}

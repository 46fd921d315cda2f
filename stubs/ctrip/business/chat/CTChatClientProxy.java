// Stand-in for the host app's IM client (older API), one for all business keys. Conversations are kept
// in memory: a sent message is stored (sent at once); receiveMessage delivers one from the other
// side to the conversation's listener and counts it unread until pulled or marked read. Voice
// recording has no microphone: a finished recording is silence, an AMR file of one empty frame per
// 20 ms held. Recorder requests are recorded in a static list.
package ctrip.business.chat;

import android.content.Context;
import android.os.SystemClock;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import ctrip.android.imlib.callback.CTChatAudioFinishRecorderCallBack;
import ctrip.android.imlib.callback.CTChatResultCallBack;
import ctrip.android.imlib.callback.CTChatSendMessageCallBack;
import ctrip.android.imlib.chatenum.ConversationType;
import ctrip.android.imlib.chatenum.MessageDirection;
import ctrip.android.imlib.chatenum.MessageSendStatus;
import ctrip.android.imlib.listener.OnReceiveMessageListener;
import ctrip.android.imlib.model.CTChatGroupInfo;
import ctrip.android.imlib.service.CTChatMessage;

public final class CTChatClientProxy {

    /** Recorder requests, oldest first: prepare, showRecording, wantToCancel, cancel, finish, stop. */
    public static final List<String> recorderRequests = new ArrayList<>();

    private static final CTChatClientProxy INSTANCE = new CTChatClientProxy();

    private final Map<String, List<CTChatMessage>> conversations = new HashMap<>();
    private final Map<String, List<CTChatMessage>> unread = new HashMap<>();
    private final Map<String, OnReceiveMessageListener> listeners = new HashMap<>();
    private final Map<String, CTChatGroupInfo> groups = new HashMap<>();
    private final Map<String, Integer> notificationIds = new HashMap<>();
    private int nextMessageId = 1;

    private CTChatAudioFinishRecorderCallBack recorderCallBack;
    private File recordFile;
    private long recordStart;

    private CTChatClientProxy() {
    }

    public static CTChatClientProxy getInstance(String businessKey) {
        return INSTANCE;
    }

    public synchronized void setGroupInfo(CTChatGroupInfo info) {
        groups.put(info.groupId, info);
    }

    public void sendMessage(CTChatMessage message, CTChatSendMessageCallBack callBack) {
        stamp(message, MessageDirection.SEND);
        callBack.onSent(message, MessageSendStatus.SENT, message.getPartnerJId());
    }

    /** A message from the other side of the conversation. */
    public void receiveMessage(CTChatMessage message) {
        stamp(message, MessageDirection.RECEIVE);
        OnReceiveMessageListener listener;
        synchronized (this) {
            listener = listeners.get(message.getPartnerJId());
            if (listener == null) {
                messages(unread, message.getPartnerJId()).add(message);
            }
        }
        if (listener != null) {
            listener.onReceived(Collections.singletonList(message));
        }
    }

    private void stamp(CTChatMessage message, MessageDirection direction) {
        long now = System.currentTimeMillis();
        message.setMessageDirection(direction);
        message.setSendStatus(MessageSendStatus.SENT);
        if (direction == MessageDirection.SEND) {
            message.setSentTime(now);
        } else {
            message.setReceivedTime(now);
        }
        synchronized (this) {
            message.setMessageId(String.valueOf(nextMessageId++));
            messages(conversations, message.getPartnerJId()).add(message);
        }
    }

    /** Hands the messages that came while nobody listened to the conversation's listener. */
    public void pullMessages(String conversationId) {
        OnReceiveMessageListener listener;
        List<CTChatMessage> pending;
        synchronized (this) {
            listener = listeners.get(conversationId);
            if (listener == null) {
                return;
            }
            pending = unread.remove(conversationId);
        }
        if (pending != null) {
            listener.onReceived(pending);
        }
    }

    /** Answers up to count messages older than before (or the newest when before is null), oldest first. */
    public void getMessages(ConversationType type, String conversationId, int count, CTChatMessage before,
                            CTChatResultCallBack<List<CTChatMessage>> callBack) {
        List<CTChatMessage> page;
        synchronized (this) {
            List<CTChatMessage> all = messages(conversations, conversationId);
            int end = all.size();
            if (before != null) {
                for (int i = 0; i < all.size(); i++) {
                    if (all.get(i).getLocalId().equals(before.getLocalId())) {
                        end = i;
                        break;
                    }
                }
            }
            page = new ArrayList<>(all.subList(Math.max(0, end - count), end));
        }
        callBack.onResult(CTChatResultCallBack.ErrorCode.SUCCESS, page, null);
    }

    public synchronized void deleteMessage(CTChatMessage message) {
        for (List<CTChatMessage> list : conversations.values()) {
            for (Iterator<CTChatMessage> it = list.iterator(); it.hasNext(); ) {
                if (it.next().getLocalId().equals(message.getLocalId())) {
                    it.remove();
                }
            }
        }
    }

    public synchronized void setOnReceiveMessageListener(String conversationId, OnReceiveMessageListener listener) {
        listeners.put(conversationId, listener);
    }

    public synchronized void removeOnReceiveMessageListener(String conversationId) {
        listeners.remove(conversationId);
    }

    public void markMessageAsRead(ConversationType type, String conversationId, CTChatResultCallBack<?> callBack) {
        synchronized (this) {
            unread.remove(conversationId);
        }
        callBack.onResult(CTChatResultCallBack.ErrorCode.SUCCESS, null, null);
    }

    /** Tells the other side the conversation was read. */
    public void doMessageReadReceipt(ConversationType type, String messageId, String conversationId,
                                     CTChatResultCallBack<?> callBack) {
        callBack.onResult(CTChatResultCallBack.ErrorCode.SUCCESS, null, null);
    }

    /** Answers FAILED for a group nobody set. */
    public void getGroupInfo(String groupId, CTChatResultCallBack<CTChatGroupInfo> callBack) {
        CTChatGroupInfo info;
        synchronized (this) {
            info = groups.get(groupId);
        }
        callBack.onResult(info == null ? CTChatResultCallBack.ErrorCode.FAILED : CTChatResultCallBack.ErrorCode.SUCCESS,
                info, null);
    }

    /** The system notification id used for a conversation. */
    public synchronized int getNotificationIDFromPartnerID(String conversationId) {
        Integer id = notificationIds.get(conversationId);
        if (id == null) {
            id = notificationIds.size() + 1;
            notificationIds.put(conversationId, id);
        }
        return id;
    }

    public void prepareRecord(Context context, CTChatAudioFinishRecorderCallBack callBack) {
        recorderRequests.add("prepare");
        recorderCallBack = callBack;
        recordStart = SystemClock.elapsedRealtime();
        recordFile = new File(context.getCacheDir(), "voice_" + recordStart + ".amr");
    }

    public void showRecording(Context context) {
        recorderRequests.add("showRecording");
    }

    public void wantToCancleRecord(Context context) {
        recorderRequests.add("wantToCancel");
    }

    public void cancelRecord(Context context) {
        recorderRequests.add("cancel");
        recorderCallBack = null;
    }

    public void finishRecord(Context context) {
        recorderRequests.add("finish");
        CTChatAudioFinishRecorderCallBack callBack = recorderCallBack;
        recorderCallBack = null;
        if (callBack == null) {
            return;
        }
        float seconds = (SystemClock.elapsedRealtime() - recordStart) / 1000f;
        try (FileOutputStream out = new FileOutputStream(recordFile)) {
            out.write("#!AMR\n".getBytes("US-ASCII"));
            byte[] frames = new byte[(int) (seconds * 50)];
            java.util.Arrays.fill(frames, (byte) 0x7C);
            out.write(frames);
        } catch (IOException e) {
            // The path is still reported; the file is missing, as with a failed recording.
        }
        callBack.onFinished(seconds, recordFile.getPath());
    }

    /** Stops recording and playing. */
    public void stop() {
        recorderRequests.add("stop");
        recorderCallBack = null;
    }

    public void release() {
        stop();
    }

    private static List<CTChatMessage> messages(Map<String, List<CTChatMessage>> map, String conversationId) {
        List<CTChatMessage> list = map.get(conversationId);
        if (list == null) {
            list = new ArrayList<>();
            map.put(conversationId, list);
        }
        return list;
    }
}

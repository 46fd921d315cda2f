package ctrip.android.hotel.order.chat.richtext;

import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

import ctrip.android.hotel.order.chat.callback.MessageSendCallback;
import ctrip.android.hotel.order.model.model.HotelOpRedGiftModel;
import ctrip.android.imlib.sdk.constant.ConversationType;
import ctrip.android.imlib.sdk.constant.MessageSendStatus;
import ctrip.android.imlib.sdk.model.IMMessage;
import ctrip.android.imlib.sdk.msg.MessageBuilderException;
import ctrip.foundation.util.StringUtil;

/**
 * One entry of the chat list. Types: 1 the guest's text, 2 a staff text shown locally, 4 a notice,
 * 5 a picture (content is its path), 6 a gift, 7 a rating card, 8 a rating given, 11 the session
 * closed, 14 a voice message (content is its path), 18 a text to send again, 19 a retry card,
 * 22 the common-question card. In IM the message travels as JSON: type, text, senderId,
 * sessionId, duration, for links link, linkText, linkType and linkExt, and for an action button
 * action and actionText. The guest's own messages carry no
 * senderId.
 */
public class ChatMessage {
    private int type;
    private CharSequence content;
    private String imagePath = "";
    private float duration;
    private String senderId = "";
    private long sessionId;
    private String threadId = "";
    private IMMessage imMessage;
    private String localId = "";
    private String messageId = "";
    private long time;
    private MessageSendStatus sendStatus = MessageSendStatus.SENT;
    private String bizType = "";
    private View.OnClickListener clickListener;
    /** The part of the content that is a link, and where it leads (empty for a local action). */
    private String linkText = "";
    private String link = "";
    /** How a tap on the link is handled (RichLinkViewModel.textType), and the order it is about. */
    private int linkType;
    private String linkExt = "";
    /** An action button under the text: its label and the action tag it carries. */
    private String actionText = "";
    private String action = "";
    private HotelOpRedGiftModel gift;

    /** Sent without first making sure a session is open. */
    public boolean directSend;
    public MessageSendCallback sendCallback;
    /** For a retry card: the message that opened the session, sent again first. */
    public ChatMessage startMessage;
    public String extraText = "";
    public boolean received;
    /** A question card shown even when it has no questions. */
    public boolean forceShow;
    public String footerText = "";

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public CharSequence getContent() {
        return content;
    }

    public void setContent(CharSequence content) {
        this.content = content;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public float getDuration() {
        return duration;
    }

    public void setDuration(float duration) {
        this.duration = duration;
    }

    public String getSenderId() {
        return senderId;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    /** True for the guest's own messages, which carry no sender. */
    public boolean isSelf() {
        return StringUtil.emptyOrNull(senderId);
    }

    public long getSessionId() {
        return sessionId;
    }

    public String getThreadId() {
        return threadId;
    }

    public void setThreadId(String threadId) {
        this.threadId = threadId;
    }

    public IMMessage getImMessage() {
        return imMessage;
    }

    public void setIMMessage(IMMessage imMessage) {
        this.imMessage = imMessage;
    }

    public String getLocalId() {
        return localId;
    }

    public void setLocalId(String localId) {
        this.localId = localId;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public MessageSendStatus getSendStatus() {
        return sendStatus;
    }

    public void setSendStatus(MessageSendStatus sendStatus) {
        this.sendStatus = sendStatus;
    }

    public void setBizType(String bizType) {
        this.bizType = bizType;
    }

    public View.OnClickListener getClickListener() {
        return clickListener;
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public String getLinkText() {
        return linkText;
    }

    public String getLink() {
        return link;
    }

    public int getLinkType() {
        return linkType;
    }

    public String getLinkExt() {
        return linkExt;
    }

    public String getActionText() {
        return actionText;
    }

    public String getAction() {
        return action;
    }

    public HotelOpRedGiftModel getGift() {
        return gift;
    }

    /**
     * The content is text, of which linkText is the part that reacts to a tap.
     */
    public static void setLinkText(ChatMessage message, String text, String linkText) {
        message.setContent(text);
        message.linkText = linkText;
    }

    /**
     * A gift message: the gift, and who it goes to, in the text.
     */
    public static ChatMessage fromGift(HotelOpRedGiftModel gift, String receiverInfo) {
        ChatMessage message = new ChatMessage();
        message.setType(6);
        message.gift = gift;
        message.setContent("送给" + receiverInfo + "一份" + gift.giftName);
        return message;
    }

    /**
     * The IM message for msg in the group conversation, with content as its text.
     */
    public static IMMessage buildIMMessage(ChatMessage msg, String content, String groupId) throws MessageBuilderException {
        if (StringUtil.emptyOrNull(groupId)) {
            throw new MessageBuilderException("no conversation");
        }
        JSONObject json = new JSONObject();
        try {
            json.put("type", msg.getType());
            json.put("text", content);
            json.put("senderId", msg.getSenderId());
            json.put("sessionId", msg.getSessionId());
            if (msg.getType() == 14) {
                json.put("duration", (double) msg.getDuration());
            }
        } catch (JSONException e) {
            throw new MessageBuilderException(e.getMessage());
        }
        IMMessage imMessage = new IMMessage();
        imMessage.setConversationType(ConversationType.GROUP_CHAT);
        imMessage.setPartnerJId(groupId);
        imMessage.setContent(json.toString());
        msg.setLocalId(imMessage.getLocalId());
        return imMessage;
    }

    /**
     * The chat entry for an IM message; content that is not JSON is a plain text. In a robot chat
     * opened on a common question (isSendCFAQ), a question card offers to ask more.
     */
    public static ChatMessage fromIMMessage(IMMessage imMessage, boolean isSendCFAQ) {
        if (imMessage == null) {
            return null;
        }
        ChatMessage message = new ChatMessage();
        String content = imMessage.getContent();
        try {
            JSONObject json = new JSONObject(content);
            message.type = json.optInt("type", 1);
            message.content = json.optString("text");
            message.senderId = json.optString("senderId");
            message.sessionId = json.optLong("sessionId");
            message.duration = (float) json.optDouble("duration", 0);
            message.linkText = json.optString("linkText");
            message.link = json.optString("link");
            message.linkType = json.optInt("linkType");
            message.linkExt = json.optString("linkExt");
            message.action = json.optString("action");
            message.actionText = json.optString("actionText");
        } catch (JSONException e) {
            message.type = 1;
            message.content = content;
        }
        if (message.type == 5) {
            message.imagePath = String.valueOf(message.content);
        }
        if (isSendCFAQ && message.type == 22) {
            message.footerText = "咨询更多问题";
        }
        message.imMessage = imMessage;
        message.localId = imMessage.getLocalId();
        message.messageId = imMessage.getMessageId();
        message.threadId = imMessage.getThreadId();
        message.time = imMessage.getSentTime();
        message.sendStatus = imMessage.getSendStatus();
        message.bizType = imMessage.getBizType();
        return message;
    }
}

// Stand-in for the host app's IM library (older API): one message of a conversation.
package ctrip.android.imlib.service;

import ctrip.android.imlib.chatenum.ConversationType;
import ctrip.android.imlib.chatenum.MessageDirection;
import ctrip.android.imlib.chatenum.MessageSendStatus;
import ctrip.android.imlib.sdk.model.IMMessage;

/**
 * What the newer IM SDK's message holds is handed on to one (ids, conversation id, content, business
 * type, thread, sent time); the kind of conversation and the send status keep the older library's own
 * types, and the direction and received time are the older message's alone.
 */
public class CTChatMessage {

    private final IMMessage message = new IMMessage();
    private ConversationType conversationType = ConversationType.group_chat;
    private MessageSendStatus sendStatus = MessageSendStatus.SENDING;
    private MessageDirection messageDirection = MessageDirection.SEND;
    private long receivedTime;

    public String getLocalId() {
        return message.getLocalId();
    }

    public void setLocalId(String localId) {
        message.setLocalId(localId);
    }

    public String getMessageId() {
        return message.getMessageId();
    }

    public void setMessageId(String messageId) {
        message.setMessageId(messageId);
    }

    public ConversationType getConversationType() {
        return conversationType;
    }

    public void setConversationType(ConversationType conversationType) {
        this.conversationType = conversationType;
    }

    public String getPartnerJId() {
        return message.getPartnerJId();
    }

    public void setPartnerJId(String partnerJId) {
        message.setPartnerJId(partnerJId);
    }

    public String getContent() {
        return message.getContent();
    }

    public void setContent(String content) {
        message.setContent(content);
    }

    public MessageSendStatus getSendStatus() {
        return sendStatus;
    }

    public void setSendStatus(MessageSendStatus sendStatus) {
        this.sendStatus = sendStatus;
    }

    public MessageDirection getMessageDirection() {
        return messageDirection;
    }

    public void setMessageDirection(MessageDirection messageDirection) {
        this.messageDirection = messageDirection;
    }

    public String getBizType() {
        return message.getBizType();
    }

    public void setBizType(String bizType) {
        message.setBizType(bizType);
    }

    public String getThreadId() {
        return message.getThreadId();
    }

    public void setThreadId(String threadId) {
        message.setThreadId(threadId);
    }

    public long getSentTime() {
        return message.getSentTime();
    }

    public void setSentTime(long sentTime) {
        message.setSentTime(sentTime);
    }

    public long getReceivedTime() {
        return receivedTime;
    }

    public void setReceivedTime(long receivedTime) {
        this.receivedTime = receivedTime;
    }
}

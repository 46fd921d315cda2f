// Stand-in for the host app's IM SDK: one message of a conversation.
package ctrip.android.imlib.sdk.model;

import java.util.UUID;

import ctrip.android.imlib.sdk.constant.ConversationType;
import ctrip.android.imlib.sdk.constant.MessageSendStatus;

public class IMMessage {

    private String localId = UUID.randomUUID().toString();
    private String messageId = "";
    private ConversationType conversationType = ConversationType.GROUP_CHAT;
    /** The conversation (group) id. */
    private String partnerJId = "";
    private String content = "";
    private MessageSendStatus sendStatus = MessageSendStatus.SENDING;
    /** 1 once the message is stored on this device. */
    private int isInDb;
    private String bizType = "";
    private String threadId = "";
    private long sentTime;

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

    public ConversationType getConversationType() {
        return conversationType;
    }

    public void setConversationType(ConversationType conversationType) {
        this.conversationType = conversationType;
    }

    public String getPartnerJId() {
        return partnerJId;
    }

    public void setPartnerJId(String partnerJId) {
        this.partnerJId = partnerJId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public MessageSendStatus getSendStatus() {
        return sendStatus;
    }

    public void setSendStatus(MessageSendStatus sendStatus) {
        this.sendStatus = sendStatus;
    }

    public int getIsInDb() {
        return isInDb;
    }

    public void setIsInDb(int isInDb) {
        this.isInDb = isInDb;
    }

    public String getBizType() {
        return bizType;
    }

    public void setBizType(String bizType) {
        this.bizType = bizType;
    }

    public String getThreadId() {
        return threadId;
    }

    public void setThreadId(String threadId) {
        this.threadId = threadId;
    }

    public long getSentTime() {
        return sentTime;
    }

    public void setSentTime(long sentTime) {
        this.sentTime = sentTime;
    }
}

package ctrip.android.hotel.order.detail2.chat;

/**
 * What the rating dialog asks the tags for: the staff member and the session rated.
 */
public class ChatCommentRequest {
    public OpUserInfo opUserInfo = new OpUserInfo();
    public SessionInfo sessionInfo = new SessionInfo();

    public static class OpUserInfo {
        public String opUserId = "";
    }

    public static class SessionInfo {
        public long sessionId;
    }
}

package ctrip.android.hotel.common.comment.adpter;

public class CommentPurposeAdapter {
}

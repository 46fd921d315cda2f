package ctrip.android.hotel.order.comment.edit.result.view;

import android.content.Intent;
import android.view.Window;
import android.widget.PopupWindow;

import ctrip.android.hotel.order.comment.edit.HotelOrderCommentActivity;
import ctrip.base.component.CtripBaseFragment;

/**
 * The result page's quick comment on a waiting order: the write page opens over the result
 * page in its float mode (pageId hotel_comment_newresult_float), and the list owner hears the
 * popup close once the write page took over.
 */
public class CommentResultPopup {

    private final CtripBaseFragment fragment;
    private final Intent intent;
    private final PopupWindow.OnDismissListener dismissListener;

    public CommentResultPopup(CtripBaseFragment fragment, Intent intent, PopupWindow.OnDismissListener dismissListener) {
        this.fragment = fragment;
        this.intent = intent;
        this.dismissListener = dismissListener;
    }

    public void show(Window window) {
        intent.setClass(window.getContext(), HotelOrderCommentActivity.class);
        fragment.startActivity(intent);
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }
}

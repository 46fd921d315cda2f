/*
 * Supplies a bare TextView created from mContext, with no layout params or styling set here, and
 * keeps it in textView. The field is set in createView rather than bindView because the created
 * view is itself the item. When ASMUtils returns an object for index 1, this class never sets
 * textView.
 */
package ctrip.android.hotel.order.orderbooking.view.viewcache.viewholders;

import android.view.View;
import android.widget.TextView;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.hotel.view.common.view.viewholder.BaseViewHolder;

public class PlainTextViewHolder extends BaseViewHolder {
    public TextView textView;

    public PlainTextViewHolder() {
    }

    protected View createView() {
        if (ASMUtils.getInterface("776637fbbf95bbc297111b7e3de6f66d", 1) != null) {
            return (View)ASMUtils.getInterface("776637fbbf95bbc297111b7e3de6f66d", 1).accessFunc(1, new Object[0], this);
        } else {
            this.textView = new TextView(this.mContext);
            return this.textView;
        }
    }

    protected void bindView(View itemView) {
        if (ASMUtils.getInterface("776637fbbf95bbc297111b7e3de6f66d", 2) != null) {
            ASMUtils.getInterface("776637fbbf95bbc297111b7e3de6f66d", 2).accessFunc(2, new Object[]{itemView}, this);
        }

    }
}

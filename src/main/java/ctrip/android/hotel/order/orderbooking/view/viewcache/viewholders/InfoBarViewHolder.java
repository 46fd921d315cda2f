/*
 * Wraps one CtripCommonInfoBar inflated from booking_info_bar and lets callers show or hide it.
 * createView returns the inflated root, bindView stores that same root as infoBar, and setVisible
 * acts on the stored field. setVisible therefore relies on bindView having run its local branch
 * first; otherwise infoBar is still null.
 */
package ctrip.android.hotel.order.orderbooking.view.viewcache.viewholders;

import android.view.View;
import android.view.ViewGroup;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.ui.CtripCommonInfoBar;
import ctrip.android.hotel.view.common.view.viewholder.BaseViewHolder;

public class InfoBarViewHolder extends BaseViewHolder {
    public CtripCommonInfoBar infoBar;

    public InfoBarViewHolder() {
    }

    protected View createView() {
        return ASMUtils.getInterface("9ef7f24c2080fb4f9971cd864a304818", 1) != null ? (View)ASMUtils.getInterface("9ef7f24c2080fb4f9971cd864a304818", 1).accessFunc(1, new Object[0], this) : this.mLayoutInflater.inflate(ctrip.android.hotel.order.R.layout.booking_info_bar, (ViewGroup)null, false);
    }

    protected void bindView(View itemView) {
        if (ASMUtils.getInterface("9ef7f24c2080fb4f9971cd864a304818", 2) != null) {
            ASMUtils.getInterface("9ef7f24c2080fb4f9971cd864a304818", 2).accessFunc(2, new Object[]{itemView}, this);
        } else {
            // The cast succeeds only when the given view is the bar root itself, as createView
            // returns it, and not a container around it.
            this.infoBar = (CtripCommonInfoBar)itemView;
        }
    }

    public void setVisible(boolean visible) {
        if (ASMUtils.getInterface("9ef7f24c2080fb4f9971cd864a304818", 3) != null) {
            // The flag is passed to the dispatched object as a byte: 1 for true, 0 for false.
            ASMUtils.getInterface("9ef7f24c2080fb4f9971cd864a304818", 3).accessFunc(3, new Object[]{visible ? (byte)1 : 0}, this);
        } else {
            // A hidden bar also gives up its layout space.
            this.infoBar.setVisibility(visible ? View.VISIBLE : View.GONE);
        }

    }
}

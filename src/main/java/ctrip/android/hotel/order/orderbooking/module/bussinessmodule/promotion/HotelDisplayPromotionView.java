/*
 * Shows a hotel display promotion row with a coupon icon and expandable text that starts at one
 * line. canAttachView admits the row only when the promotions model has display info with a
 * non-empty dispalyText and a displayType of 1. createView inflates the row once and caches it in
 * rootView, falling back to the base view while the model is not ready. onDataChanged fills the
 * row through bindDisplayInfo for operation 2001 from sender 2, and bindDisplayInfo does nothing
 * until rootView exists. Each method, and the expand listener, first defers to an ASMUtils
 * delegate when one is registered for its class key and index.
 */
package ctrip.android.hotel.order.orderbooking.module.bussinessmodule.promotion;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.hotel.R;
import ctrip.android.hotel.dispatch.url.HotelStaticUrlManager;
import ctrip.android.hotel.order.orderbooking.module.OrderBookingModule;
import ctrip.android.hotel.order.view.widget.HotelCustomExpandView;
import ctrip.business.imageloader.CtripImageLoader;
import ctrip.business.imageloader.DisplayImageOptions;
import ctrip.foundation.util.StringUtil;

public class HotelDisplayPromotionView extends OrderBookingModule {

    /**
     * Cached row view; bindDisplayInfo returns early while it is null.
     */
    private View rootView;

    @Override
    protected boolean canAttachView() {

        if (ASMUtils.getInterface("b41c5164b9b61bf90e34e41fcbd1cfd2", 1) != null)
            return (boolean) ASMUtils.getInterface("b41c5164b9b61bf90e34e41fcbd1cfd2", 1).accessFunc(1, new Object[0], this);

        if (!isModelReady())
            return false;

        if (getViewModel().getPromotionsModel() == null)
            return false;

        if (getViewModel().getPromotionsModel().getHotelDisplayInfo() == null) {
            return false;
        }

        if (StringUtil.isEmpty(getViewModel().getPromotionsModel().getHotelDisplayInfo().dispalyText)) {
            return false;
        }

        // Any displayType other than 1 keeps the module detached, even when text is present.
        if (getViewModel().getPromotionsModel().getHotelDisplayInfo().displayType != 1) {
            return false;
        }

        return true;
    }

    @Override
    protected View createView() {

        if (ASMUtils.getInterface("b41c5164b9b61bf90e34e41fcbd1cfd2", 2) != null)
            return (View) ASMUtils.getInterface("b41c5164b9b61bf90e34e41fcbd1cfd2", 2).accessFunc(2, new Object[0], this);

        // Before the model is ready, the base implementation's view is returned and nothing is
        // cached, so a later call can still inflate the real row.
        if (!isModelReady())
            return super.createView();

        if (null != rootView) {
            return rootView;
        } else {
            // Inflates by a numeric layout id with the container as params parent only. The row is
            // not attached here.
            rootView = LayoutInflater.from(getActivity()).inflate(990052393,
                    getContainer(), false);
            return rootView;
        }
    }

    @Override
    public void onDataChanged(int operation, int sender) {

        if (ASMUtils.getInterface("b41c5164b9b61bf90e34e41fcbd1cfd2", 3) != null) {
            ASMUtils.getInterface("b41c5164b9b61bf90e34e41fcbd1cfd2", 3).accessFunc(3, new Object[]{new Integer(operation), new Integer(sender)}, this);
            return;
        }

        // A rebind needs both this operation/sender pair and a ready model.
        if ((operation == 2001 && sender == 2)) {

            if (!isModelReady()) {
                return;
            }
            bindDisplayInfo();
        }
    }

    private void bindDisplayInfo() {

        if (ASMUtils.getInterface("b41c5164b9b61bf90e34e41fcbd1cfd2", 4) != null) {
            ASMUtils.getInterface("b41c5164b9b61bf90e34e41fcbd1cfd2", 4).accessFunc(4, new Object[0], this);
            return;
        }

        if (null == this.rootView) {
            return;
        }

        DisplayImageOptions displayImageOptions = new DisplayImageOptions
                .Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        ImageView iv_coupon_icon = this.rootView.findViewById(R.id.iv_coupon_icon);
        String tempUrl = HotelStaticUrlManager.getInstance()
                .getUrl("coupon_li");
        // Visibility is first set by whether the coupon_li URL is empty, then forced to GONE for
        // flagged orders. The image load is still issued in that case.
        iv_coupon_icon.setVisibility(StringUtil.isEmpty(tempUrl) ? View.GONE : View.VISIBLE);
        CtripImageLoader.getInstance().displayImage(tempUrl, iv_coupon_icon, displayImageOptions);
        if (getViewModel().isOrderFlagged()) {
            iv_coupon_icon.setVisibility(View.GONE);
        }

        HotelCustomExpandView expandView = this.rootView.findViewById(R.id.htl_ll_promotion_display);
        // The collapsed state shows one line. For flagged orders, the text gets the 送好礼 prefix
        // before it is set.
        expandView.setMaxLines(1);
        String dispalyText = getViewModel().getPromotionsModel().getHotelDisplayInfo().dispalyText;
        if (getViewModel().isOrderFlagged()) {
            dispalyText = "送好礼: " + dispalyText;
        }
        expandView.setContextText(dispalyText);
        // The listener passes the new open state straight back into the same view, so a toggle
        // expands or collapses it. The anonymous class uses its own ASMUtils key for delegation.
        expandView.setOnChangeCallBack(new HotelCustomExpandView.ExpandChangeListener() {
            @Override
            public void onExpandChanged(boolean isOpened) {
                if (ASMUtils.getInterface("b547dca36d4e64d9edd5b2464a12dccc", 1) != null) {
                    ASMUtils.getInterface("b547dca36d4e64d9edd5b2464a12dccc", 1).accessFunc(1, new Object[]{new Byte(isOpened ? (byte) 1 : (byte) 0)}, this);
                    return;
                }
                expandView.setExpand(isOpened);
            }
        });
    }

}

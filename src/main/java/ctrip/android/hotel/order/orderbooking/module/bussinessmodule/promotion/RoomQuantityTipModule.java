/*
 * Shows a room quantity discount tip on the booking page when the room quantity model places the
 * recount tip at position 1 and has tip text. The layout is inflated once and cached in tipView.
 * On the 2001/2 data event, the tip text is copied into it, and the text view is hidden when the
 * tip is empty.
 */
package ctrip.android.hotel.order.orderbooking.module.bussinessmodule.promotion;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.hotel.R;
import ctrip.android.hotel.order.orderbooking.module.bussinessmodule.RoomBookingInfoBlock;
import ctrip.foundation.util.StringUtil;

import org.jivesoftware.smack.util.StringUtils;

/**
 * @功能描述 房间数量提示
 */
public class RoomQuantityTipModule extends RoomBookingInfoBlock {

    /**
     * Cached inflated layout; it stays null until createView runs with a ready model.
     */
    private View tipView;

    @Override
    protected boolean canAttachView() {
        if (ASMUtils.getInterface("272b23303271088bab12766974e8833e", 1) != null) {
            return (Boolean) ASMUtils.getInterface("272b23303271088bab12766974e8833e", 1).accessFunc(1, new Object[0], this);
        }
        if (!isModelReady()) {
            return false;
        }

        // Requires the check info and room quantity models to be non-null once the model is ready.
        // A position other than 1, or an empty tip, keeps the block detached.
        return getViewModel().getCheckInfoModel().getRoomQuantityInfoViewModel().getDiscountRecountPosition() == 1
                && !StringUtils.isEmpty(getViewModel().getCheckInfoModel().getRoomQuantityInfoViewModel().getDiscountRecountTip());
    }

    @Override
    protected View createView() {
        if (ASMUtils.getInterface("272b23303271088bab12766974e8833e", 2) != null) {
            return (View) ASMUtils.getInterface("272b23303271088bab12766974e8833e", 2).accessFunc(2, new Object[0], this);
        }
        if (!isModelReady()) {
            return super.createView();
        }
        if (tipView != null) {
            return tipView;
        }
        // attachToRoot false leaves attaching to the caller.
        tipView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_order_book_room_quantity_tip, getContainer(), false);
        return tipView;
    }

    private void openPolicyPage() {
        if (ASMUtils.getInterface("272b23303271088bab12766974e8833e", 3) != null) {
            ASMUtils.getInterface("272b23303271088bab12766974e8833e", 3).accessFunc(3, new Object[0], this);
            return;
        }
        // Returns without change if the view has not been created or any model along the chain is
        // missing.
        if (!isModelReady() || tipView == null || getViewModel().getCheckInfoModel() == null
                || getViewModel().getCheckInfoModel().getRoomQuantityInfoViewModel() == null) {
            return;
        }
        TextView tv =
                tipView.findViewById(R.id.tv_room_quantity_tip);
        String tip = getViewModel().getCheckInfoModel().getRoomQuantityInfoViewModel().getDiscountRecountTip();
        if (tv != null) {
            tv.setText(tip);
            // When a reload brings an empty tip, the text view is hidden rather than left blank.
            tv.setVisibility(StringUtil.isEmpty(tip) ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void onDataChanged(int what, int loadType) {
        if (ASMUtils.getInterface("272b23303271088bab12766974e8833e", 4) != null) {
            ASMUtils.getInterface("272b23303271088bab12766974e8833e", 4).accessFunc(4, new Object[]{what, loadType}, this);
            return;
        }
        // Only what 2001 with loadType 2 refreshes the tip text.
        if (what == 2001 && loadType == 2) {
            openPolicyPage();
        }
    }
}

/*
 * Shows a row on the order booking page telling the user how many points the booking earns.
 * canAttachView shows the row only when the promotions model reports isShowPointsGetInfo, and
 * createView inflates the shared promotion item layout once. On the 2001/2 event, onDataChanged
 * calls refreshViews, which binds the icon and a two-styled title plus subtitle. Both come from
 * getPointsGetInfo, which falls back to an empty PointsGetInfo when none is present.
 */
package ctrip.android.hotel.order.orderbooking.module.bussinessmodule.promotion;

import ctrip.android.hotel.R;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.hotel.model.model.PointsGetInfo;
import ctrip.android.hotel.order.orderbooking.module.OrderBookingModule;
import ctrip.android.hotel.view.common.tools.HotelUtils;
import ctrip.base.component.CtripBaseApplication;

/**
 * 积分可获取
 */
public class PointsGetModule extends OrderBookingModule {
    /**
     * Created lazily by createView and reused afterwards; refreshViews does nothing while it is
     * null.
     */
    private View rootView;

    @Override
    public void onDataChanged(int requestId, int eventType) {
        // Each method first asks ASMUtils for a handler for its index and, if one exists,
        // delegates the call and skips its own body.
        if(ASMUtils.getInterface("70643700a0530ec7a253ed9702615318", 1) != null) {
            ASMUtils.getInterface("70643700a0530ec7a253ed9702615318", 1).accessFunc(1, new Object[]{new Integer(requestId), new Integer(eventType)}, this);
            return;
        }
        if (requestId == 2001 && eventType == 2) {
            refreshViews();
        }
    }

    @Override
    protected boolean canAttachView() {
        if(ASMUtils.getInterface("70643700a0530ec7a253ed9702615318", 2) != null) {
            return ((Boolean) ASMUtils.getInterface("70643700a0530ec7a253ed9702615318", 2).accessFunc(2, new Object[0], this)).booleanValue();
        } else if(!isModelReady() || getViewModel().getPromotionsModel() == null) return false;
        return getViewModel().getPromotionsModel().isShowPointsGetInfo();
    }

    @Override
    protected View createView() {
        if(ASMUtils.getInterface("70643700a0530ec7a253ed9702615318", 3) != null) {
            return (View) ASMUtils.getInterface("70643700a0530ec7a253ed9702615318", 3).accessFunc(3, new Object[0], this);
        } else if(rootView == null) {
            // Inflated with no parent, so the row does not take layout params from a container
            // here.
            rootView = LayoutInflater.from(getActivity()).inflate(R.layout.hotel_order_common_promotion_item, null, false);
        }
        return rootView;
    }

    private void refreshViews() {
        if(ASMUtils.getInterface("70643700a0530ec7a253ed9702615318", 4) != null) {
            ASMUtils.getInterface("70643700a0530ec7a253ed9702615318", 4).accessFunc(4, new Object[0], this);
            return;
        } else if(rootView == null) {
            return;
        }
        // The row is hidden before binding and shown again only when the model is ready, so an
        // unready model leaves the row hidden.
        HotelUtils.setViewVisiblity(rootView, false);
        if(isModelReady()) {
            bindPromoIcon();
            bindPointsText();
            HotelUtils.setViewVisiblity(rootView, true);
        }
    }

    /**
     * 显示图标
     */
    private void bindPromoIcon() {
        if(ASMUtils.getInterface("70643700a0530ec7a253ed9702615318", 5) != null) {
            ASMUtils.getInterface("70643700a0530ec7a253ed9702615318", 5).accessFunc(5, new Object[0], this);
            return;
        }
        // rootView is non-null here because refreshViews checks it before calling the bind
        // methods.
        ImageView iconView = (ImageView) rootView.findViewById(R.id.order_booking_promotion_icon);
        if(iconView == null) return;
        // Flagged orders hide the icon; otherwise the points icon is set each time, so a row that
        // was hidden earlier shows it again.
        if(getViewModel().isOrderFlagged()) {
            iconView.setVisibility(View.GONE);
        } else {
            iconView.setVisibility(View.VISIBLE);
            iconView.setImageResource(R.drawable.hotel_order_points_deduct_icon);
        }
    }

    /**
     * 积分获取文案
     */
    private void bindPointsText() {
        if(ASMUtils.getInterface("70643700a0530ec7a253ed9702615318", 6) != null) {
            ASMUtils.getInterface("70643700a0530ec7a253ed9702615318", 6).accessFunc(6, new Object[0], this);
            return;
        }
        TextView pointsView = (TextView) rootView.findViewById(R.id.order_booking_promotion_detail);
        if(pointsView == null) return;
        // The title and a full-width comma take one style and the subtitle another. For example, a
        // title "A" and a subtitle "B" give "A，B", with the first span over "A，" and the second
        // over "B".
        SpannableStringBuilder builder = new SpannableStringBuilder(getPointsGetInfo().title + "，");
        builder.setSpan(new TextAppearanceSpan(CtripBaseApplication.getInstance(), R.style.Text_D_S), 0, builder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        int index = builder.length();
        builder.append(getPointsGetInfo().subTitle);
        builder.setSpan(new TextAppearanceSpan(CtripBaseApplication.getInstance(), R.style.Text_CP_V_S), index, builder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        pointsView.setText(builder);
    }

    /**
     * Never returns null. Without points info, a fresh empty PointsGetInfo is returned so
     * bindPointsText can read title and subTitle directly.
     */
    private PointsGetInfo getPointsGetInfo() {
        if(ASMUtils.getInterface("70643700a0530ec7a253ed9702615318", 7) != null) {
            return (PointsGetInfo) ASMUtils.getInterface("70643700a0530ec7a253ed9702615318", 7).accessFunc(7, new Object[0], this);
        } else if (getViewModel().getPromotionsModel() != null && getViewModel().getPromotionsModel().getPointsGetInfo() != null) {
            return getViewModel().getPromotionsModel().getPointsGetInfo();
        } else {
            return new PointsGetInfo();
        }
    }
}

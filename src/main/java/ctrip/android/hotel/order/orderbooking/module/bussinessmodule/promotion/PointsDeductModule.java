/*
 * Builds the points-deduction row of the hotel order booking page and lets the user switch point
 * deduction on or off. canAttachView decides whether the row appears at all, from the mileage
 * info's isShow flag. createView inflates and caches a single root view. When the 2001/2 event
 * arrives, onDataChanged calls refreshViews, and each bind step reads the view model's MileageInfo
 * and the user's available points. Comparing those points with deductMileageThreshold chooses
 * between offer text with a toggle and a shortfall tip with no toggle. The toggle mutates the
 * shared MileageInfo and notifies the listener, and tapping the detail text opens a points rules
 * popup.
 */
package ctrip.android.hotel.order.orderbooking.module.bussinessmodule.promotion;

import ctrip.android.hotel.R;

import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.utils.ResoucesUtils;
import ctrip.android.hotel.dispatch.url.HotelStaticUrlManager;
import ctrip.android.hotel.model.model.MileageInfo;
import ctrip.android.hotel.monitor.logubt.HotelActionLogUtil;
import ctrip.android.hotel.order.orderbooking.module.OrderBookingModule;
import ctrip.android.hotel.order.widget.PointsRuleAdapter;
import ctrip.android.hotel.view.common.tools.HotelUtils;
import ctrip.base.component.CtripBaseApplication;
import ctrip.business.imageloader.CtripImageLoader;
import ctrip.business.imageloader.DisplayImageOptions;
import ctrip.business.util.DeviceInfoUtil;
import ctrip.foundation.util.StringUtil;

/**
 * 积分抵扣
 */
public class PointsDeductModule extends OrderBookingModule implements View.OnClickListener {
    /**
     * Cached inflated row, built once by createView. Every bind method returns early while it is
     * still null, so binding before the view exists does nothing.
     */
    private View rootView;

    @Override
    protected View createView() {
        // When ASMUtils returns a handler for this class key and method index, the whole call is
        // delegated to it and the body below is skipped. Every method in this file opens with the
        // same guard, each with its own index.
        if(ASMUtils.getInterface("c7df898477a7af7a8b6ab51172e2c784", 1) != null) {
            return (View) ASMUtils.getInterface("c7df898477a7af7a8b6ab51172e2c784", 1).accessFunc(1, new Object[0], this);
        } else if (!isModelReady()) return super.createView();
        if (rootView != null) return rootView;
        // The layout is inflated against the container only for its layout params; attachToRoot is
        // false, leaving the actual attaching to the caller.
        rootView = LayoutInflater.from(getActivity()).inflate(R.layout.hotel_order_points_deduct_promotion_view, getContainer(), false);
        return rootView;
    }

    private void refreshViews() {
        if(ASMUtils.getInterface("c7df898477a7af7a8b6ab51172e2c784", 2) != null) {
            ASMUtils.getInterface("c7df898477a7af7a8b6ab51172e2c784", 2).accessFunc(2, new Object[0], this);
            return;
        }
        // The image, text, toggle and tip are rebound in this order on every refresh. Each step
        // checks its own preconditions, so one step returning early does not stop the others.
        bindCouponImage();
        bindDeductText();
        bindDeductToggle();
        bindNoPointsTip();
    }

    private void bindCouponImage() {
        if(ASMUtils.getInterface("c7df898477a7af7a8b6ab51172e2c784", 3) != null) {
            ASMUtils.getInterface("c7df898477a7af7a8b6ab51172e2c784", 3).accessFunc(3, new Object[0], this);
            return;
        }
        if (rootView == null) return;
        DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();
        ImageView couponView = (ImageView) rootView.findViewById(R.id.order_booking_promotion_icon);
        String url = HotelStaticUrlManager.getInstance().getUrl("coupon_di");
        // The icon is hidden when the static URL lookup yields an empty string. A flagged order
        // then overrides the result and hides the icon even when a URL exists.
        couponView.setVisibility(StringUtil.isEmpty(url) ? View.GONE : View.VISIBLE);
        CtripImageLoader.getInstance().displayImage(url, couponView, options);
        if (getViewModel().isOrderFlagged()) {
            couponView.setVisibility(View.GONE);
        }
    }

    private void bindDeductText() {
        if(ASMUtils.getInterface("c7df898477a7af7a8b6ab51172e2c784", 4) != null) {
            ASMUtils.getInterface("c7df898477a7af7a8b6ab51172e2c784", 4).accessFunc(4, new Object[0], this);
            return;
        }
        if (!isModelReady() || rootView == null) return;
        MileageInfo mileageInfo = getViewModel().getPromotionsModel().getMileageInfo();
        // Without a mileage info, a non-zero deductMileage and a deduct price there is nothing to
        // show, and the text keeps whatever it displayed before.
        if (mileageInfo == null || mileageInfo.deductMileage == 0 || StringUtil.isEmpty(mileageInfo.deductPrice)) return;

        TextView deductView = (TextView) rootView.findViewById(R.id.order_booking_promotion_detail);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // The same threshold comparison as bindDeductToggle. For example, 800 available points
        // against a threshold of 500 gives the offer text 可使用500积分抵扣 followed by the currency
        // string and the price. With only 300 points, the formatted tip resource is used instead,
        // filled with 300 and 500.
        if (getViewModel().getAvailablePoint() >= mileageInfo.deductMileageThreshold) {
            builder.append("可使用");
            builder.append(String.valueOf(mileageInfo.deductMileage)).append("积分");
            builder.setSpan(new TextAppearanceSpan(CtripBaseApplication.getInstance(), R.style.Text_D_S), 0, builder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            // Records where the first span ends, so the second style covers only the deduct amount
            // part of the text.
            int index = builder.length();
            builder.append("抵扣");
            builder.append(CtripBaseApplication.getInstance().getString(R.string.life_payment_ordercenter_rmb));
            builder.append(mileageInfo.deductPrice);
            builder.setSpan(new TextAppearanceSpan(CtripBaseApplication.getInstance(), R.style.Text_CP_V_S), index, builder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        } else {
            builder.append(ResoucesUtils.getString(R.string.hotel_points_deduct_title_tip, getViewModel().getAvailablePoint(), mileageInfo.deductMileageThreshold));
            builder.setSpan(new TextAppearanceSpan(CtripBaseApplication.getInstance(), R.style.Text_D_S), 0, builder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        // A 19dp information icon is placed to the right of the text, signalling that the text can
        // be tapped to open the rules popup handled in onClick.
        if (deductView.getContext().getResources() != null) {
            Drawable drawable = deductView.getContext().getResources().getDrawable(R.drawable.hotel_green_right_right_information_icon);
            drawable.setBounds(0, 0, DeviceInfoUtil.getPixelFromDip(19.0f), DeviceInfoUtil.getPixelFromDip(19.0f));
            deductView.setCompoundDrawables(null, null, drawable, null);
        }
        deductView.setText(builder);
        deductView.setOnClickListener(this);
    }

    private void bindDeductToggle() {
        if(ASMUtils.getInterface("c7df898477a7af7a8b6ab51172e2c784", 5) != null) {
            ASMUtils.getInterface("c7df898477a7af7a8b6ab51172e2c784", 5).accessFunc(5, new Object[0], this);
            return;
        }
        // Unlike bindDeductText, the null checks here are explicit, because the toggle reads the
        // mileage info fields directly.
        if (!isModelReady() || rootView == null || getViewModel().getPromotionsModel() == null || getViewModel().getPromotionsModel().getMileageInfo() == null) return;

        final MileageInfo mileageInfo = getViewModel().getPromotionsModel().getMileageInfo();
        final ImageView toggleView = (ImageView) rootView.findViewById(R.id.order_booking_toggle);
        // Users below the point threshold get no toggle at all, which matches the tip-only text
        // chosen in bindDeductText.
        boolean enable = getViewModel().getAvailablePoint() >= mileageInfo.deductMileageThreshold;
        toggleView.setVisibility(enable ? View.VISIBLE : View.GONE);
        toggleView.setSelected(mileageInfo.isDeduct);
        toggleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(ASMUtils.getInterface("ed613c235ea684ccb48f8f5e853fe90c", 1) != null) {
                    ASMUtils.getInterface("ed613c235ea684ccb48f8f5e853fe90c", 1).accessFunc(1, new Object[]{v}, this);
                    return;
                }
                // The flag is flipped on the MileageInfo object held by the promotions model, not
                // on a copy. Any other module that reads isDeduct therefore sees the user's
                // choice.
                mileageInfo.isDeduct = !mileageInfo.isDeduct;
                toggleView.setSelected(mileageInfo.isDeduct);
                HotelActionLogUtil.logCode("101140");
                // showErrorDialog runs on every toggle, before the listener messages go out.
                showErrorDialog();
                // 切换后通知监听方
                getListener().showMessage(1013);
                getListener().showMessage(1014);
            }
        });
    }

    private void bindNoPointsTip() {
        if(ASMUtils.getInterface("c7df898477a7af7a8b6ab51172e2c784", 6) != null) {
            ASMUtils.getInterface("c7df898477a7af7a8b6ab51172e2c784", 6).accessFunc(6, new Object[0], this);
            return;
        }
        if(rootView == null || !isModelReady()) return;
        // On a flagged order the no-points tip is left untouched and is not even hidden.
        if (getViewModel().isOrderFlagged()) return;
        TextView textView = rootView.findViewById(R.id.no_points);
        if (textView != null) {
            // The tip is hidden first, so that when the message is missing or empty the view stays
            // hidden after the early return.
            HotelUtils.setViewVisiblity(textView, false);
            if (getViewModel().getPromotionsModel() == null || getViewModel().getPromotionsModel().getMileageInfo() == null || StringUtil.emptyOrNull(getViewModel().getPromotionsModel().getMileageInfo().usePointsNoPointsTip)) {
                return;
            }
            String toast = getViewModel().getPromotionsModel().getMileageInfo().usePointsNoPointsTip;
            textView.setVisibility(StringUtil.isEmpty(toast) ? View.GONE : View.VISIBLE);
            textView.setText(toast);
            HotelUtils.setViewVisiblity(textView, true);
        }
    }

    @Override
    protected boolean canAttachView() {
        if(ASMUtils.getInterface("c7df898477a7af7a8b6ab51172e2c784", 7) != null) {
            return ((Boolean) ASMUtils.getInterface("c7df898477a7af7a8b6ab51172e2c784", 7).accessFunc(7, new Object[0], this)).booleanValue();
        } else if (!isModelReady()) return false;
        if (getViewModel().getPromotionsModel() == null || getViewModel().getPromotionsModel().getMileageInfo() == null) return false;
        return getViewModel().getPromotionsModel().getMileageInfo().isShow;
    }

    @Override
    public void onDataChanged(int requestId, int eventType) {
        if(ASMUtils.getInterface("c7df898477a7af7a8b6ab51172e2c784", 8) != null) {
            ASMUtils.getInterface("c7df898477a7af7a8b6ab51172e2c784", 8).accessFunc(8, new Object[]{new Integer(requestId), new Integer(eventType)}, this);
            return;
        }
        // Only the 2001 request with event type 2 triggers a rebind; any other event leaves the
        // row as it is.
        if (requestId == 2001 && eventType == 2) {
            refreshViews();
        }
    }

    @Override
    public void onClick(View v) {
        if(ASMUtils.getInterface("c7df898477a7af7a8b6ab51172e2c784", 9) != null) {
            ASMUtils.getInterface("c7df898477a7af7a8b6ab51172e2c784", 9).accessFunc(9, new Object[]{v}, this);
            return;
        }
        if(v == null) return;
        // Only the detail text registers this class as its click listener, so the id check is what
        // separates its clicks. The rules popup is centred on the tapped view.
        if(v.getId() == R.id.order_booking_promotion_detail && v.getContext() != null) {
            new PointsRuleAdapter(v.getContext()).showInCenter(v);
        }
    }
}

/*
 * A fragment that lists the coupons which cannot be used on the current booking. onCreate reads
 * the booking view model stored in the Session under "Key_coupons_cache_bean" and takes its
 * not-available coupon list; when the session holds no such model, the fragment dismisses itself.
 * onCreateView builds the list once and hides the coupon panel view. It feeds the coupons to a
 * CouponListAdapter and shows an empty-state message when there are none. The root view is kept
 * between calls and detached from any old parent so it can be added again. Each method first
 * defers to an ASMUtils.getInterface entry when one exists.
 */
package ctrip.android.hotel.order.orderbooking.module.bussinessmodule.promotion.coupon;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ListView;
import android.widget.TextView;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.hotel.order.bean.viewmodel.HotelCouponItemViewModel;
import ctrip.android.hotel.order.orderbooking.model.viewmodel.OrderBookingViewModel;
import ctrip.android.hotel.order.view.fill.CouponListAdapter;
import ctrip.android.hotel.storage.session.Session;
import ctrip.base.component.CtripBaseFragment;

import java.util.ArrayList;

public class HotelOrderNotAvailablePromotionCouponFragment extends CtripBaseFragment implements View.OnClickListener {
    private View rootView;
    /**
     * Set only in onCreate, and only when the session value is an OrderBookingViewModel. It stays
     * null otherwise, which onCreateView and showEmptyState both check.
     */
    private OrderBookingViewModel cacheBean;
    private ListView listView;
    /**
     * Starts as an empty list so the adapter always receives a list. onCreate replaces it only
     * with a non-null list from the view model.
     */
    private ArrayList<HotelCouponItemViewModel> coupons = new ArrayList<>();

    public HotelOrderNotAvailablePromotionCouponFragment() {
    }

    @Override
    public void onClick(View v) {
        if (ASMUtils.getInterface("95b5bf6ba65897ce4b2a4151010d749d", 1) != null) {
            ASMUtils.getInterface("95b5bf6ba65897ce4b2a4151010d749d", 1).accessFunc(1, new Object[]{v}, this);
        } else {
            v.getId();
        }
    }

    protected String generatePageCode() {
        // Returns the fixed page code "hotel_coupon" unless the call is dispatched.
        return ASMUtils.getInterface("95b5bf6ba65897ce4b2a4151010d749d", 2) != null ? (String)ASMUtils.getInterface("95b5bf6ba65897ce4b2a4151010d749d", 2).accessFunc(2, new Object[0], this) : "hotel_coupon";
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (ASMUtils.getInterface("95b5bf6ba65897ce4b2a4151010d749d", 3) != null) {
            return (View)ASMUtils.getInterface("95b5bf6ba65897ce4b2a4151010d749d", 3).accessFunc(3, new Object[]{inflater, container, savedInstanceState}, this);
        } else {
            // The view tree, adapter and empty state are set up only on the first call; later
            // calls reuse rootView as it is.
            if (this.rootView == null) {
                this.rootView = inflater.inflate(ctrip.android.hotel.order.R.layout.booking_c_coupon_list, container, false);
                // The view found under booking_c_coupon_panel is hidden when the layout contains
                // it; the null check covers layouts without it.
                View closeBtn = this.rootView.findViewById(ctrip.android.hotel.order.R.id.booking_c_coupon_panel);
                if (closeBtn != null) {
                    closeBtn.setVisibility(View.GONE);
                }

                this.listView = (ListView)this.rootView.findViewById(ctrip.android.hotel.order.R.id.booking_c_coupon_list);
                CouponListAdapter adapter = new CouponListAdapter(this.coupons);
                // cacheBean may be null when onCreate found no session value; the flag is then
                // off.
                adapter.setJtyhEnabled(this.cacheBean != null && this.cacheBean.isOverseasOrder());
                this.listView.setAdapter(adapter);
                // The empty state is decided once, when the view is first built.
                if (this.coupons == null || this.coupons.size() == 0) {
                    this.showEmptyState();
                }
            }

            // A retained rootView may still belong to the container from an earlier onCreateView.
            // Removing it first lets the caller attach it again without Android's existing-parent
            // error.
            ViewParent parent = this.rootView.getParent();
            if (parent != null) {
                ((ViewGroup)parent).removeView(this.rootView);
            }

            return this.rootView;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (ASMUtils.getInterface("95b5bf6ba65897ce4b2a4151010d749d", 4) != null) {
            ASMUtils.getInterface("95b5bf6ba65897ce4b2a4151010d749d", 4).accessFunc(4, new Object[]{savedInstanceState}, this);
        } else {
            super.onCreate(savedInstanceState);
            // Any other value, including null, dismisses the fragment.
            Object object = Session.getSessionInstance().getAttribute("Key_coupons_cache_bean");
            if (object instanceof OrderBookingViewModel) {
                this.cacheBean = (OrderBookingViewModel)object;
                // Every link in the chain is null-checked. If any link is missing, coupons stays
                // empty, and showEmptyState then shows its message only when the promotions and
                // coupons view models exist.
                if (this.cacheBean.getPromotionsModel() != null && this.cacheBean.getPromotionsModel().couponsViewModel() != null && this.cacheBean.getPromotionsModel().couponsViewModel().notAvailableCouponsList != null) {
                    this.coupons = this.cacheBean.getPromotionsModel().couponsViewModel().notAvailableCouponsList;
                }
            } else {
                this.dismissSelf();
            }

        }
    }

    @Override
    public void onDestroy() {
        if (ASMUtils.getInterface("95b5bf6ba65897ce4b2a4151010d749d", 5) != null) {
            ASMUtils.getInterface("95b5bf6ba65897ce4b2a4151010d749d", 5).accessFunc(5, new Object[0], this);
        } else {
            super.onDestroy();
        }

    }

    private void showEmptyState() {
        if (ASMUtils.getInterface("95b5bf6ba65897ce4b2a4151010d749d", 6) != null) {
            ASMUtils.getInterface("95b5bf6ba65897ce4b2a4151010d749d", 6).accessFunc(6, new Object[0], this);
        } else {
            View emptyContainer = this.rootView.findViewById(ctrip.android.hotel.order.R.id.booking_c_coupon_empty);
            // The message appears only when the layout has the empty container and the view model
            // chain down to the coupons view model exists. Otherwise an empty list shows no
            // message.
            if (emptyContainer != null && this.cacheBean != null && this.cacheBean.getPromotionsModel() != null && this.cacheBean.getPromotionsModel().couponsViewModel() != null) {
                emptyContainer.setVisibility(View.VISIBLE);
                TextView emptyNotificationTextView = (TextView)this.rootView.findViewById(ctrip.android.hotel.order.R.id.booking_c_coupon_empty_text);
                emptyNotificationTextView.setVisibility(View.VISIBLE);
                emptyNotificationTextView.setText("没有不可用优惠券");
            }

        }
    }

    /**
     * A static factory that sets the given bundle as the fragment's arguments. The dispatch passes
     * null as its target because there is no instance yet.
     */
    public static HotelOrderNotAvailablePromotionCouponFragment newInstance(Bundle bundle) {
        if (ASMUtils.getInterface("95b5bf6ba65897ce4b2a4151010d749d", 7) != null) {
            return (HotelOrderNotAvailablePromotionCouponFragment)ASMUtils.getInterface("95b5bf6ba65897ce4b2a4151010d749d", 7).accessFunc(7, new Object[]{bundle}, (Object)null);
        } else {
            HotelOrderNotAvailablePromotionCouponFragment fragment = new HotelOrderNotAvailablePromotionCouponFragment();
            fragment.setArguments(bundle);
            return fragment;
        }
    }
}

/*
 * Shows the coupons that cannot be used for the current hotel order. onCreate takes the order
 * cache bean from the shared Session under "Key_coupons_cache_bean" and uses its
 * notAvailableCouponsList. onCreateView then builds a ListView adapter over that list, hides the
 * title bar and shows an empty message when there is nothing to list. When the Session holds no
 * such bean, the fragment dismisses itself in onCreate. Each method first offers the call to an
 * ASMUtils handler and skips its body when one exists.
 */
package ctrip.android.hotel.order.view.fill;

import ctrip.android.hotel.order.R;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ListView;
import android.widget.TextView;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.utils.CtripStatusBarUtil;
import ctrip.android.hotel.order.bean.BaseHotelOrderCacheBean;
import ctrip.android.hotel.order.bean.viewmodel.HotelCouponItemViewModel;
import ctrip.android.hotel.storage.session.Session;
import ctrip.base.component.CtripBaseFragment;

import java.util.ArrayList;

public class HotelOrderNotAvailableCouponFragment extends CtripBaseFragment implements View.OnClickListener {

    private View rootView;
    /**
     * Null until onCreate finds the bean in the Session. onCreateView and showEmptyView check it
     * before reading from it.
     */
    private BaseHotelOrderCacheBean cacheBean;
    private ListView listView;
    /**
     * Starts as an empty list so the adapter always gets a list. onCreate replaces it with the
     * bean's own list object when one exists.
     */
    private ArrayList<HotelCouponItemViewModel> couponList = new ArrayList<>();

    @Override
    public void onClick(View v) {
        if (ASMUtils.getInterface("2e4ef95346c43fbe94f24c833f2b39d8", 1) != null) {
            ASMUtils.getInterface("2e4ef95346c43fbe94f24c833f2b39d8", 1).accessFunc(1, new Object[]{v}, this);
            return;
        }

        switch (v.getId()) {

        }
    }

    protected String generatePageCode() {
        if (ASMUtils.getInterface("2e4ef95346c43fbe94f24c833f2b39d8", 2) != null) {
            return (String) ASMUtils.getInterface("2e4ef95346c43fbe94f24c833f2b39d8", 2)
                    .accessFunc(2, new Object[0], this);
        }

        return "hotel_coupon";
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (ASMUtils.getInterface("2e4ef95346c43fbe94f24c833f2b39d8", 3) != null) {
            return (View) ASMUtils.getInterface("2e4ef95346c43fbe94f24c833f2b39d8", 3)
                    .accessFunc(3, new Object[]{inflater, container, savedInstanceState}, this);
        }

        // The inflated view is kept for the fragment's lifetime. Only the first call builds it, so
        // the adapter and the empty state are set up once and reused on later calls.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_hotel_order_coupon_list, container, false);
            View view = rootView.findViewById(R.id.titleLayout);
            if (view != null) {
                view.setVisibility(View.GONE);
            }
            listView = (ListView) rootView.findViewById(R.id.couponListView);
            CouponListAdapter couponListAdapter = new CouponListAdapter(couponList);
            // The bean's isOverSea flag is passed to the adapter's setJtyhEnabled. Without a bean
            // the adapter keeps its own default.
            if (cacheBean != null) {
                couponListAdapter.setJtyhEnabled(cacheBean.isOverSea());
            }
            listView.setAdapter(couponListAdapter);
            // An empty list triggers showEmptyView, including a list left empty because the bean
            // had no selector.
            if (null == couponList || couponList.size() == 0) {
                showEmptyView();
            }
        }
        // A reused root may still be attached to the container of an earlier view. Android refuses
        // to add a view that already has a parent, so it is detached first.
        ViewParent parent = rootView.getParent();
        if (parent != null) {
            ((ViewGroup) parent).removeView(rootView);
        }
        return rootView;
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (ASMUtils.getInterface("2e4ef95346c43fbe94f24c833f2b39d8", 4) != null) {
            ASMUtils.getInterface("2e4ef95346c43fbe94f24c833f2b39d8", 4).accessFunc(4, new Object[]{savedInstanceState}, this);
            return;
        }

        super.onCreate(savedInstanceState);
        // Anything other than a BaseHotelOrderCacheBean, including a missing attribute, takes the
        // else branch to dismissSelf.
        Object obj = Session.getSessionInstance().getAttribute("Key_coupons_cache_bean");
        if (obj instanceof BaseHotelOrderCacheBean) {
            cacheBean = (BaseHotelOrderCacheBean) obj;
            // If the selector or its list is missing, couponList stays the empty list from the
            // field initializer.
            if (cacheBean.couponsSelector != null && cacheBean.couponsSelector.notAvailableCouponsList != null) {
                couponList = cacheBean.couponsSelector.notAvailableCouponsList;
            }
        } else {
            dismissSelf();
            return;
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        if (ASMUtils.getInterface("2e4ef95346c43fbe94f24c833f2b39d8", 5) != null) {
            ASMUtils.getInterface("2e4ef95346c43fbe94f24c833f2b39d8", 5).accessFunc(5, new Object[]{view, savedInstanceState}, this);
            return;
        }

        super.onViewCreated(view, savedInstanceState);
        // Light status bar icons need API 23, so only there does the bar get the light color and
        // light mode. API 21 and 22 use the gray title bar helper, and older versions keep the
        // default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            CtripStatusBarUtil.setStatusBarColor(getActivity(), Color.parseColor("#F7F7F7"));
            CtripStatusBarUtil.setStatusBarLightMode(getActivity(), true);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CtripStatusBarUtil.setStatusBarForGrayTitleBar(getActivity());
        }
    }

    @Override
    public void onDestroy() {
        if (ASMUtils.getInterface("2e4ef95346c43fbe94f24c833f2b39d8", 6) != null) {
            ASMUtils.getInterface("2e4ef95346c43fbe94f24c833f2b39d8", 6).accessFunc(6, new Object[0], this);
            return;
        }

        super.onDestroy();
    }

    private void showEmptyView() {
        if (ASMUtils.getInterface("2e4ef95346c43fbe94f24c833f2b39d8", 7) != null) {
            ASMUtils.getInterface("2e4ef95346c43fbe94f24c833f2b39d8", 7).accessFunc(7, new Object[0], this);
            return;
        }

        View emptyView = rootView.findViewById(R.id.emptyLayout);
        // Nothing is shown when the layout has no empty container or when the bean or its selector
        // is missing. So an empty list from a bean without a selector stays a blank list with no
        // message.
        if (emptyView != null && cacheBean != null && cacheBean.couponsSelector != null) {
            emptyView.setVisibility(View.VISIBLE);
            TextView tv = (TextView) rootView.findViewById(R.id.emptyTextView);
            tv.setVisibility(View.VISIBLE);
            tv.setText("没有不可用优惠券");
        }
    }


    /**
     * The arguments are attached unchanged. The methods here take their data from the Session, not
     * from these arguments.
     */
    public static HotelOrderNotAvailableCouponFragment newInstance(Bundle args) {
        if (ASMUtils.getInterface("2e4ef95346c43fbe94f24c833f2b39d8", 8) != null) {
            return (HotelOrderNotAvailableCouponFragment) ASMUtils.getInterface("2e4ef95346c43fbe94f24c833f2b39d8", 8)
                    .accessFunc(8, new Object[]{args}, null);
        }
        HotelOrderNotAvailableCouponFragment fragment = new HotelOrderNotAvailableCouponFragment();
        fragment.setArguments(args);
        return fragment;
    }
}

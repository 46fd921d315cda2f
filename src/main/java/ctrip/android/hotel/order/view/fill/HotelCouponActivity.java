/*
 * Hosts a two-tab coupon screen whose tab strip (a FragmentTabHost) and swipeable pages (a
 * ViewPager) are kept in step with each other. onCreate reads the intent extras, then
 * initFragments fills the tab titles and picks one of two pairs of fragment types based on the
 * "Last_Source" extra. initViews builds the tabs from fragmentClasses, and setupViewPager feeds
 * the separate fragments list to the pager. From then on onPageSelected and onTabChanged mirror
 * each change to the other widget. updateTabColors recolors the tab indicators to mark the current
 * one.
 */
package ctrip.android.hotel.order.view.fill;

import ctrip.android.hotel.order.R;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.basebusiness.fragment.CtripFragmentExchangeController;
import ctrip.android.basebusiness.ui.text.CtripEditText;
import ctrip.android.basebusiness.utils.CtripStatusBarUtil;
import ctrip.android.hotel.order.orderbooking.module.bussinessmodule.promotion.coupon.HotelOrderNotAvailablePromotionCouponFragment;
import ctrip.android.hotel.order.orderbooking.module.bussinessmodule.promotion.coupon.HotelOrderPromotionCouponUseFragment;
import ctrip.android.hotel.order.widget.RemarkPopupWindow;
import ctrip.android.hotel.view.common.view.HotelTitleView;
import ctrip.foundation.imm.CtripInputMethodManager;

import java.util.ArrayList;

/**
 * 酒店订单填写页优惠券界面
 * 包含两个Tab：
 * - 可用优惠券 (Coupon_Use_Fragment)
 * - 暂不可用优惠券 (Coupon_Not_Use_Fragment)
 */
public class HotelCouponActivity extends CtripBaseActivity implements ViewPager.OnPageChangeListener, TabHost.OnTabChangeListener {
    // 可用优惠券标签
    private static final String Coupon_Use_Fragment = "Coupon_Use_Fragment";
    // 不可用优惠券标签
    private static final String Coupon_Not_Use_Fragment = "Coupon_Not_Use_Fragment";
    
    // 页面code
    private static final String PAGE_CODE = "hotel_coupon";

    // 标题栏
    private HotelTitleView titleView;
    // Tab
    private FragmentTabHost tabHost;
    // 页面View
    private ViewPager viewPager;

    // Tab标题列表
    private ArrayList<String> tabTitles = new ArrayList<>(2);
    // Fragment类列表
    private Class[] fragmentClasses = new Class[]{HotelOrderCouponUseFragment.class, HotelOrderNotAvailableCouponFragment.class};
    // Fragment列表
    private ArrayList<Fragment> fragments = new ArrayList<>(2);
    // 传递的参数
    private Bundle extras;

    /**
     * The three init calls must run in this order: initFragments fills tabTitles and
     * fragmentClasses that initViews checks, and initViews assigns viewPager that setupViewPager
     * needs.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // When ASMUtils.getInterface returns a non-null object for this method, the call and its
        // arguments are handed to accessFunc and the body below is skipped; every method here
        // starts with the same check.
        if (ASMUtils.getInterface("c7d36895c4f5c52718b848e1aed664da", 1) != null) {
            ASMUtils.getInterface("c7d36895c4f5c52718b848e1aed664da", 1).accessFunc(1, new Object[]{savedInstanceState}, this);
            return;
        }
        super.onCreate(savedInstanceState);
        // On API 23 and up the status bar gets a fixed light color with dark icons; on API 21–22 a
        // gray-title-bar helper is used instead; older versions keep the default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            CtripStatusBarUtil.setStatusBarColor(this, Color.parseColor("#F7F7F7"));
            CtripStatusBarUtil.setStatusBarLightMode(this, true);
        } else if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CtripStatusBarUtil.setStatusBarForGrayTitleBar(this);
        }
        setContentView(R.layout.hotel_activity_coupon_layout);

        // Falls back to an empty Bundle so extras is never null; later getInt calls and the addTab
        // arguments rely on that.
        extras = getIntent() != null && getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();

        initFragments();
        initViews();
        setupViewPager();
    }

    /**
     * 初始化两个Fragment
     */
    private void initFragments() {
        if (ASMUtils.getInterface("c7d36895c4f5c52718b848e1aed664da", 2) != null) {
            ASMUtils.getInterface("c7d36895c4f5c52718b848e1aed664da", 2).accessFunc(2, new Object[0], this);
            return;
        }
        // Missing counts default to 0, and each count is formatted into its tab title; for example
        // available_coupon_count = 3 makes the first title the available-tab string filled with 3.
        int availableCount = extras.getInt("available_coupon_count", 0);
        int notAvailableCount = extras.getInt("not_available_coupon_count", 0);
        String availableTitle = getString(R.string.hotel_order_fill_coupon_tab_available, availableCount);
        String notAvailableTitle = getString(R.string.hotel_order_fill_coupon_tab_not_available, notAvailableCount);
        if (this.tabTitles == null) {
            this.tabTitles = new ArrayList<>();
        }
        this.tabTitles.add(availableTitle);
        this.tabTitles.add(notAvailableTitle);
        // Only a value of exactly 1 selects the promotion fragments; a missing key reads as 0 and,
        // like any other value, takes the default pair.
        int lastSource = extras.getInt("Last_Source", 0);
        if (lastSource == 1) {
            HotelOrderPromotionCouponUseFragment fragmentUse = HotelOrderPromotionCouponUseFragment.newInstance(new Bundle());
            HotelOrderNotAvailablePromotionCouponFragment fragmentNotUse = HotelOrderNotAvailablePromotionCouponFragment.newInstance(new Bundle());
            if (this.fragments == null) {
                this.fragments = new ArrayList<>();
            }
            this.fragments.add(fragmentUse);
            this.fragments.add(fragmentNotUse);
            // Replaces the default class pair so the tab host built later in initViews uses the
            // same fragment types as the pager.
            this.fragmentClasses = new Class[]{HotelOrderPromotionCouponUseFragment.class, HotelOrderNotAvailablePromotionCouponFragment.class};
        } else {
            // The default branch leaves fragmentClasses as set by its field initializer.
            HotelOrderCouponUseFragment fragmentUse = HotelOrderCouponUseFragment.newInstance(new Bundle());
            HotelOrderNotAvailableCouponFragment fragmentNotUse = HotelOrderNotAvailableCouponFragment.newInstance(new Bundle());
            if (this.fragments == null) {
                this.fragments = new ArrayList<>();
            }
            this.fragments.add(fragmentUse);
            this.fragments.add(fragmentNotUse);
        }
    }

    /**
     * 设置ViewPager适配器
     */
    private void setupViewPager() {
        if (ASMUtils.getInterface("c7d36895c4f5c52718b848e1aed664da", 3) != null) {
            ASMUtils.getInterface("c7d36895c4f5c52718b848e1aed664da", 3).accessFunc(3, new Object[0], this);
            return;
        }
        // Needs exactly two fragments; if initViews returned early, viewPager is still null and
        // the pager is left without an adapter.
        if (this.viewPager == null || this.fragments == null || this.fragments.size() != 2) {
            return;
        }
        // The pager shows the instances in fragments, while the tab host creates its own instances
        // from fragmentClasses, so the two widgets hold different fragment objects.
        FragmentListPagerAdapter fragmentListPagerAdapter = new FragmentListPagerAdapter(getSupportFragmentManager(), this.fragments);
        this.viewPager.setAdapter(fragmentListPagerAdapter);
    }

    private void initViews() {
        if (ASMUtils.getInterface("c7d36895c4f5c52718b848e1aed664da", 4) != null) {
            ASMUtils.getInterface("c7d36895c4f5c52718b848e1aed664da", 4).accessFunc(4, new Object[0], this);
            return;
        }
        // Requires two titles and two classes; otherwise no view field is assigned and the screen
        // stays as the layout inflated it.
        if (this.tabTitles == null || this.tabTitles.size() != 2 || this.fragmentClasses == null || this.fragmentClasses.length != 2) {
            return;
        }
        this.titleView = (HotelTitleView) findViewById(R.id.coupon_fill_title);

        // Initialize ViewPager
        this.viewPager = (ViewPager) findViewById(R.id.fill_coupon_pager);
        // Page changes come back through onPageSelected, which moves the tab host to the same
        // index.
        this.viewPager.setOnPageChangeListener(this);

        // Initialize TabHost
        this.tabHost = (FragmentTabHost) findViewById(R.id.tabhost);
        // Tab content fragments are placed into the fragment_container view through the support
        // FragmentManager.
        this.tabHost.setup(this, getSupportFragmentManager(), R.id.fragment_container);

        // The tab ids double as the fragment tags that onKeyDown looks up; both tabs receive the
        // activity's extras as fragment arguments.
        TabHost.TabSpec tabSpec = tabHost.newTabSpec(Coupon_Use_Fragment).setIndicator(createTabView(0));
        this.tabHost.addTab(tabSpec, fragmentClasses[0], this.extras);

        tabSpec = tabHost.newTabSpec(Coupon_Not_Use_Fragment).setIndicator(createTabView(1));
        this.tabHost.addTab(tabSpec, fragmentClasses[1], this.extras);

        // 默认选中第一个Tab
        updateTabColors(0);
        // The listener is attached after the tabs are added and first colored, so building the
        // tabs does not fire onTabChanged.
        this.tabHost.setOnTabChangedListener(this);

        // A null divider drawable removes the separators between the two tab indicators.
        this.tabHost.getTabWidget().setDividerDrawable(null);

        initRightTitle();
    }

    private void initRightTitle() {
        if (ASMUtils.getInterface("c7d36895c4f5c52718b848e1aed664da", 5) != null) {
            ASMUtils.getInterface("c7d36895c4f5c52718b848e1aed664da", 5).accessFunc(5, new Object[0], this);
            return;
        }
        // Gives the title bar a right-side text with an icon; tapping it opens the remark popup.
        titleView.useDefaulRightTitleText("\u4f7f\u7528\u8bf4\u660e", R.drawable.ic_hotel_right_share);
        titleView.getRightView().setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (ASMUtils.getInterface("b602d873fd87c0b1dfce89a13133852e", 1) != null) {
                    ASMUtils.getInterface("b602d873fd87c0b1dfce89a13133852e", 1).accessFunc(1, new Object[]{view}, this);
                    return;
                }
                // The popup is centered relative to the right title view, and the keyboard is
                // closed so it doesn't cover the popup.
                new RemarkPopupWindow(HotelCouponActivity.this).showInCenter(titleView.getRightView());
                // 隐藏键盘
                hideKeyboard();
            }
        });
    }

    // 创建Tab指示器View
    private View createTabView(int position) {
        if (ASMUtils.getInterface("c7d36895c4f5c52718b848e1aed664da", 6) != null) {
            return (View) ASMUtils.getInterface("c7d36895c4f5c52718b848e1aed664da", 6).accessFunc(6, new Object[]{new Integer(position)}, this);
        }
        // Inflated without a parent because the tab host attaches the view itself.
        View tabView = LayoutInflater.from(this).inflate(R.layout.hotel_coupon_fill_tab_item_layout, null);
        TextView tabTitle = (TextView) tabView.findViewById(R.id.title);
        // An out-of-range position returns the indicator with its layout's default title text.
        if (this.tabTitles == null || position >= this.tabTitles.size()) {
            return tabView;
        }
        tabTitle.setText(this.tabTitles.get(position));
        return tabView;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (ASMUtils.getInterface("c7d36895c4f5c52718b848e1aed664da", 7) != null) {
            ASMUtils.getInterface("c7d36895c4f5c52718b848e1aed664da", 7).accessFunc(7, new Object[]{new Integer(position), new Float(positionOffset), new Integer(positionOffsetPixels)}, this);
        }
    }

    @Override
    public void onPageSelected(int position) {
        if (ASMUtils.getInterface("c7d36895c4f5c52718b848e1aed664da", 8) != null) {
            ASMUtils.getInterface("c7d36895c4f5c52718b848e1aed664da", 8).accessFunc(8, new Object[]{new Integer(position)}, this);
            return;
        }
        // The index check avoids calling setCurrentTab when the tab host already shows this page,
        // so the tab and pager listeners don't echo each other.
        if (this.tabHost != null && this.tabHost.getCurrentTab() != position) {
            this.tabHost.setCurrentTab(position);
        }
        updateTabColors(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (ASMUtils.getInterface("c7d36895c4f5c52718b848e1aed664da", 9) != null) {
            ASMUtils.getInterface("c7d36895c4f5c52718b848e1aed664da", 9).accessFunc(9, new Object[]{new Integer(state)}, this);
        }
    }

    @Override
    public void onTabChanged(String tabId) {
        if (ASMUtils.getInterface("c7d36895c4f5c52718b848e1aed664da", 10) != null) {
            ASMUtils.getInterface("c7d36895c4f5c52718b848e1aed664da", 10).accessFunc(10, new Object[]{tabId}, this);
            return;
        }
        // Before setupViewPager has set an adapter, tab changes are ignored.
        if (this.tabHost == null || this.viewPager == null || this.viewPager.getAdapter() == null) {
            return;
        }
        int currentItem = this.tabHost.getCurrentTab();
        // Syncs the pager only when it differs and the index exists in the adapter; setCurrentItem
        // then fires onPageSelected, which recolors the tabs.
        if (this.viewPager != null && this.viewPager.getCurrentItem() != currentItem && currentItem < this.viewPager.getAdapter().getCount()) {
            this.viewPager.setCurrentItem(currentItem);
        }
    }

    private void updateTabColors(int position) {
        if (ASMUtils.getInterface("c7d36895c4f5c52718b848e1aed664da", 11) != null) {
            ASMUtils.getInterface("c7d36895c4f5c52718b848e1aed664da", 11).accessFunc(11, new Object[]{new Integer(position)}, this);
            return;
        }
        if (this.tabHost == null || this.tabHost.getTabWidget() == null) {
            return;
        }
        // The selected tab's title and underline get the highlight color; every other tab gets
        // dark text and a white underline, which hides the line.
        for (int i = 0; i < this.tabHost.getTabWidget().getChildCount(); i++) {
            View tabView = this.tabHost.getTabWidget().getChildAt(i);
            if (tabView != null) {
                TextView tabTitleTextView = (TextView) tabView.findViewById(R.id.title);
                tabTitleTextView.setTextColor(i == position ? Color.parseColor("#4289ff") : Color.parseColor("#384050"));
                View line = (View) tabView.findViewById(R.id.line);
                line.setBackgroundColor(i == position ? Color.parseColor("#4289ff") : Color.parseColor("#ffffff"));
            }
        }
        // Switching to the second tab, index 1, closes the soft keyboard.
        if (position == 1) {
            hideKeyboard();
        }
    }

    // 销毁fragment
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (ASMUtils.getInterface("c7d36895c4f5c52718b848e1aed664da", 12) != null) {
            return (boolean) ASMUtils.getInterface("c7d36895c4f5c52718b848e1aed664da", 12).accessFunc(12, new Object[]{new Integer(keyCode), event}, this);
        }
        // On back, both tab fragments are removed by their tab tags before the default back
        // handling runs; other keys go straight to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            FragmentManager fm = getSupportFragmentManager();
            Fragment useFragment = fm.findFragmentByTag(Coupon_Use_Fragment);
            if (useFragment != null) {
                CtripFragmentExchangeController.removeFragment(fm, useFragment);
            }
            Fragment notUseFragment = fm.findFragmentByTag(Coupon_Not_Use_Fragment);
            if (notUseFragment != null) {
                CtripFragmentExchangeController.removeFragment(fm, notUseFragment);
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    private void hideKeyboard() {
        if (ASMUtils.getInterface("c7d36895c4f5c52718b848e1aed664da", 13) != null) {
            ASMUtils.getInterface("c7d36895c4f5c52718b848e1aed664da", 13).accessFunc(13, new Object[0], this);
            return;
        }
        // The keyboard is hidden only when the root_view found is a CtripEditText; otherwise
        // nothing happens.
        View rootView = findViewById(R.id.root_view);
        if (rootView instanceof CtripEditText) {
            CtripInputMethodManager.hideSoftInput(((CtripEditText) rootView).getmEditText());
        }
    }

    /**
     * Returns the fixed PAGE_CODE unless the dispatcher supplies a value.
     */
    public String generatePageCode() {
        return ASMUtils.getInterface("c7d36895c4f5c52718b848e1aed664da", 14) != null ? (String) ASMUtils.getInterface("c7d36895c4f5c52718b848e1aed664da", 14).accessFunc(14, new Object[0], this) : PAGE_CODE;
    }

}

/*
 * Builds the title bar of the hotel order detail screen: a LinearLayout that fades its title text
 * on DragTopLayout scroll callbacks and hands all button work to an inner TitleController. The
 * host activity must call attachView first, which stores the activity and cache bean and looks up
 * the child views. It then calls refreshAfterOrderDetail once order data is in the cache bean,
 * which sets the contact and share visibility and only then registers click listeners. Clicks go
 * through TitleController.onClick to a back key dispatch, the service picker or the share
 * fragment.
 */
package ctrip.android.hotel.order.view.detail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.TextAppearanceSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import ctrip.android.basebusiness.fragment.CtripFragmentExchangeController;
import ctrip.android.hotel.order.bean.HotelOrderDetailCacheBean;
import ctrip.android.hotel.order.detail2.HotelOrderDetailActivity;
import ctrip.android.hotel.view.common.constant.HotelConstant;
import ctrip.android.hotel.view.common.tools.HotelUtils;
import ctrip.android.hotel.view.common.widget.DragTopLayout;
import ctrip.business.ubt.CtripActionLogUtil;
import ctrip.foundation.util.StringUtil;

import java.util.ArrayList;

public class HotelOrderDetailTitleLayout extends LinearLayout implements DragTopLayout.TitleViewScrollCallback {

    /**
     * Set by attachView and used as the Context for strings and spans, as the target of the back
     * key event and as the launcher of the picker.
     */
    private HotelOrderDetailActivity activity;
    /**
     * Order data read when choosing button visibility and building the service menu; set by
     * attachView.
     */
    private HotelOrderDetailCacheBean cacheBean;
    private TitleController titleController = new TitleController();

    public HotelOrderDetailTitleLayout(Context context) {
        this(context, null);
    }

    public HotelOrderDetailTitleLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HotelOrderDetailTitleLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Must run before refreshAfterOrderDetail, because the controller's view fields stay null
     * until bindViews looks them up under this layout.
     */
    public void attachView(HotelOrderDetailActivity activity, HotelOrderDetailCacheBean hotelOrderDetailCacheBean) {
        this.activity = activity;
        this.cacheBean = hotelOrderDetailCacheBean;
        this.titleController.setRootView(this);
        this.titleController.bindViews();
    }

    /**
     * Listeners are attached here rather than in attachView, so the buttons do nothing until order
     * detail has loaded. The contact and share views are both shown only when selfServiceURL is
     * non-empty.
     */
    public void refreshAfterOrderDetail() {
        this.titleController.refreshContactView();
        this.titleController.refreshShareView();
        this.titleController.bindListeners();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Gives the controller a title view as soon as inflation ends, so onScroll can tint it
        // before attachView runs; bindViews later replaces this reference with its own lookup.
        this.titleController.titleText = (TextView) findViewById(906559874);
    }

    @Override
    public void onScroll(float percent) {
        if (this.titleController.titleText != null) {
            int alpha = (int) (255 * (0.6f + 0.4f * percent * percent));
            int color = (alpha << 24) | 0xFFFFFF;
            this.titleController.titleText.setTextColor(color);
        }
    }

    /**
     * Holds the title bar's child views and handles their clicks. As an inner class it reads the
     * outer activity and cacheBean directly.
     */
    class TitleController implements OnClickListener {
        View rootView;
        View backButton;
        TextView titleText;
        View shareButton;
        TextView contactText;

        public void setRootView(View rootView) {
            this.rootView = rootView;
        }

        public void bindViews() {
            backButton = rootView.findViewById(990445673);
            titleText = (TextView) rootView.findViewById(990446180);
            shareButton = rootView.findViewById(990446181);
            contactText = (TextView) rootView.findViewById(990446184);
        }

        @Override
        public void onClick(View v) {
            // Chooses the action by view id; an unmatched id does nothing.
            int id = v.getId();
            if (id == 990445673) {
                CtripActionLogUtil.logCode("c_back");
                // Only an ACTION_DOWN back event is sent, straight to the activity.
                KeyEvent keyEvent = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
                activity.dispatchKeyEvent(keyEvent);
            } else if (id == 990446184) {
                CtripActionLogUtil.logCode("c_contact_service");
                openServiceMenu();
            } else if (id == 990446181) {
                openShareFragment();
            }
        }

        public void bindListeners() {
            backButton.setOnClickListener(this);
            shareButton.setOnClickListener(this);
            contactText.setOnClickListener(this);
        }

        private void openServiceMenu() {
            boolean isOversea = cacheBean.hotelDataType == HotelConstant.HotelDataType.OverseasHotel;
            // A non-empty self-service URL skips the menu: the H5 page opens directly and no
            // picker is shown.
            if (!StringUtil.emptyOrNull(cacheBean.orderInfo.selfServiceURL)) {
                CtripActionLogUtil.logCode("c_server");
                HotelUtils.goHotelH5Page(activity, cacheBean.orderInfo.selfServiceURL);
                return;
            }
            ArrayList<SpannableStringBuilder> strList = new ArrayList<SpannableStringBuilder>();
            // Falls back to a string resource when the order gives no self-service title.
            String selfServiceTitle = StringUtil.emptyOrNull(cacheBean.orderInfo.selfServiceTitle) ? activity.getString(2131231555) : cacheBean.orderInfo.selfServiceTitle;
            SpannableStringBuilder title = new SpannableStringBuilder("请选择需要的服务类型：");
            title.setSpan(new TextAppearanceSpan(activity, 2131428546), 0, title.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            String[] list = null;
            // Overseas orders get four options and others get three, with the self-service entry
            // always first.
            if (isOversea) {
                list = new String[]{selfServiceTitle, activity.getString(2131230991), activity.getString(2131230993),
                        activity.getString(2131230935)};
            } else {
                list = new String[]{selfServiceTitle, activity.getString(2131230992),
                        activity.getString(2131230935)};
            }
            for (int i = 0; i < list.length; i++) {
                SpannableStringBuilder optionText = new SpannableStringBuilder(list[i]);
                // A non-empty URL has already returned above, so here the URL is always empty:
                // option 0 always gets the distinct style and notEnableIndex below is always 0.
                if (StringUtil.emptyOrNull(cacheBean.orderInfo.selfServiceURL) && i == 0) {
                    optionText.setSpan(new TextAppearanceSpan(activity, 2131428598), 0, optionText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                } else {
                    optionText.setSpan(new TextAppearanceSpan(activity, 2131428528), 0, optionText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                }

                strList.add(optionText);
            }
            int notEnableIndex = StringUtil.emptyOrNull(cacheBean.orderInfo.selfServiceURL) ? 0 : -1;
            // A current index of -1 means no option is preselected. Request code 1 returns to the
            // host activity's onActivityResult.
            startPickActivity(activity, strList, title, -1, notEnableIndex, 1);
        }

        /**
         * Packs the options and display settings as extras on an ACTION_PICK intent with a custom
         * MIME type. The intent is limited to this app's package, so only a picker inside the app
         * can resolve it.
         */
        public void startPickActivity(Activity from, ArrayList options, CharSequence title,
                                      int currentIndex, int notEnableIndex, int requestCode) {
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.putStringArrayListExtra("options", options);
            intent.putExtra("current_index", currentIndex);
            intent.putExtra("not_enable_index", notEnableIndex);
            intent.putExtra("title", title);
            intent.putExtra("title_gravity", Gravity.LEFT);
            intent.putExtra("pick_item_gravity", Gravity.CENTER);
            intent.putExtra("pick_item_size", 15);
            intent.putExtra("noshow_deleteicon", true);
            intent.putExtra("titel_backgroud", 906100818);
            intent.setType("ctrip.android.data/option");
            intent.setPackage(from.getPackageName());
            from.startActivityForResult(intent, requestCode);
        }

        private void refreshContactView() {
            // Resets to GONE on each refresh, so a later refresh with an empty URL hides the view
            // again.
            if (contactText != null) {
                contactText.setVisibility(View.GONE);
            }
            if (!StringUtil.emptyOrNull(cacheBean.orderInfo.selfServiceURL)) {
                contactText.setVisibility(View.VISIBLE);
            }
        }

        private void refreshShareView() {
            // Same reset-then-show rule as the contact view, keyed on the same selfServiceURL.
            if (shareButton != null) {
                shareButton.setVisibility(View.GONE);
            }
            if (!StringUtil.emptyOrNull(cacheBean.orderInfo.selfServiceURL)) {
                shareButton.setVisibility(View.VISIBLE);
            }
        }

        private void openShareFragment() {
            // Adds the share fragment over the whole activity content area, tagged with its
            // class's simple name.
            HotelOrderDetailShareFragment fragment = HotelOrderDetailShareFragment.getInstance(activity.PageCode);
            CtripFragmentExchangeController.addFragment(activity.getSupportFragmentManager(), fragment, android.R.id.content,
                    HotelOrderDetailShareFragment.class.getSimpleName());

        }
    }


}

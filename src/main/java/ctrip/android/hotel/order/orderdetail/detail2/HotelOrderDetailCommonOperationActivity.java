/*
 * Hosts a React Native sheet inside this activity. onCreate picks the page URL, shows a loading
 * layout and calls loadFragment to attach a fresh CRNBaseFragment. The fragment reports back
 * through onErrorBrokeCallback and reactViewDisplayed, which switch the loading layout to its
 * error state or remove its progress. Closing goes through playExitAnimation, whose end calls
 * finishWithoutAnimation. A mask click or any touch that ends within the touch slop of where it
 * began starts that animation, while the back key finishes at once. Both the mask click and the
 * back key remove the "hotelOrderDetailResponse" session attribute first.
 */
package ctrip.android.hotel.order.orderdetail.detail2;

import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.basebusiness.utils.CtripStatusBarUtil;
import ctrip.android.hotel.R;
import ctrip.android.hotel.storage.session.Session;
import ctrip.android.reactnative.CRNBaseFragment;
import ctrip.base.ui.loadinglayout.CtripLoadingLayout;
import ctrip.business.util.DeviceInfoUtil;

public class HotelOrderDetailCommonOperationActivity extends CtripBaseActivity implements CRNBaseFragment.OnLoadRNErrorListener,
        CRNBaseFragment.OnReactViewDisplayListener {

    private CRNBaseFragment crnFragment;
    private RelativeLayout maskLayout;
    private CtripLoadingLayout loadingLayout;
    /**
     * downX and downY keep the raw screen position of the last ACTION_DOWN, while rawX and rawY
     * are overwritten on every dispatched event; isTapGesture compares the two pairs.
     */
    float downX;
    float downY;
    float rawX;
    float rawY;
    /**
     * Default React Native page, used unless the intent carries a non-empty "target" extra.
     */
    String pageUrl = "/rn_orderDetailCompoment/main.js?CRNModuleName=orderDetail_Compoment&CRNType=1&inavbarhidden=1&ishidenavbar=yes&initial_page=HotelOrderDetailOperSelectSheet";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On API 23 and up the status bar gets a solid #F7F7F7 color with light mode on; on API 21
        // and 22 the gray-title-bar helper is used instead; below 21 the status bar is left as it
        // is.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            CtripStatusBarUtil.setStatusBarColor(this, Color.parseColor("#F7F7F7"));
            CtripStatusBarUtil.setStatusBarLightMode(this, true);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CtripStatusBarUtil.setStatusBarForGrayTitleBar(this);
        }
        setContentView(R.layout.hotel_order_common_operation_container);
        // An empty or missing extra keeps the default URL, so pageUrl is never set to an empty
        // string here.
        String extra = getIntent().getStringExtra("target");
        if (!TextUtils.isEmpty(extra)) {
            pageUrl = extra;
        }
        maskLayout = (RelativeLayout) findViewById(R.id.order_common_operation_mask);
        maskLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playExitAnimation();
                // The session entry is removed as soon as the mask is tapped, before the exit
                // animation has finished.
                Session.getSessionInstance().removeAttribute("hotelOrderDetailResponse");
                HotelOrderDetailCommonOperationActivity.this.overridePendingTransition(0, R.anim.hotel_home_right_to_left_out);
            }
        });
        loadingLayout = (CtripLoadingLayout) (Object) findViewById(R.id.order_common_operation_loading_layout);
        // The progress stays visible until reactViewDisplayed removes it or onErrorBrokeCallback
        // replaces it with the error view.
        loadingLayout.showProcess();
        loadFragment();
    }

    /**
     * Always ends with exactly one fresh fragment under the class-name tag, because any fragment
     * already holding that tag is removed first. commitAllowingStateLoss lets both transactions
     * run even after the state has been saved.
     */
    public void loadFragment() {
        // A fragment can already be present, for example one the fragment manager restored after
        // the activity was recreated.
        crnFragment = (CRNBaseFragment) getSupportFragmentManager().findFragmentByTag(CRNBaseFragment.class.getName());
        if (crnFragment != null) {
            getSupportFragmentManager().beginTransaction().remove(crnFragment).commitAllowingStateLoss();
            crnFragment = null;
        }
        if (crnFragment == null) {
            crnFragment = new CRNBaseFragment();
            crnFragment.setLoadRNErrorListener(this);
            crnFragment.setReactViewDisplayListener(this);
        }
        try {
            Bundle bundle = new Bundle();
            // The fragment reads its page from the "CRNURLKey" argument, so arguments must be set
            // before the add transaction below.
            bundle.putString("CRNURLKey", pageUrl);
            crnFragment.setArguments(bundle);
        } catch (Exception ignored) {
        }
        getSupportFragmentManager().beginTransaction().add(R.id.order_common_operation_rn_container, crnFragment, CRNBaseFragment.class.getName()).commitAllowingStateLoss();
        // The loading layout slides up from 400 dp below its place to its normal position over 500
        // ms; at a density of 2 this starts 800 px down.
        int bottomMargin = DeviceInfoUtil.getPixelFromDip(400);
        ObjectAnimator animator = ObjectAnimator.ofFloat(findViewById(R.id.order_common_operation_loading_layout), "translationY", bottomMargin, 0);
        animator.setDuration(500);
        animator.start();
    }

    @Override
    public void onErrorBrokeCallback(int errorCode, String errorMessage) {
        if (loadingLayout != null) {
            loadingLayout.showError();
        }
    }

    @Override
    public void reactViewDisplayed() {
        if (loadingLayout != null) {
            loadingLayout.removeProcess();
        }
    }

    /**
     * Calls super.finish directly because the overridden finish() delegates here and would
     * otherwise recurse; the (0, 0) transition turns off the window close animation.
     */
    private void finishWithoutAnimation() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    /**
     * Only the React Native container is animated; the activity finishes only when the animation's
     * onAnimationEnd fires.
     */
    private void playExitAnimation() {
        Animation exitAnimation = AnimationUtils.loadAnimation(this, R.anim.hotel_home_right_to_left_out);
        exitAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                finishWithoutAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        findViewById(R.id.order_common_operation_rn_container).startAnimation(exitAnimation);
    }

    @Override
    public void finish() {
        finishWithoutAnimation();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event is handled here and consumed; repeated back events from a held
        // key and all other keys go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            Session.getSessionInstance().removeAttribute("hotelOrderDetailResponse");
            this.finish();
        } else {
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    /**
     * Watches every touch before child views see it and always passes the event on, so a tap also
     * reaches the React Native content while the exit animation starts.
     */
    public boolean dispatchTouchEvent(MotionEvent event) {
        int action = event.getAction() & MotionEvent.ACTION_MASK;
        rawX = event.getRawX();
        rawY = event.getRawY();
        if (action == MotionEvent.ACTION_DOWN) {
            downX = rawX;
            downY = rawY;
        }
        if (action == MotionEvent.ACTION_UP && isTapGesture()) {
            playExitAnimation();
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * A tap means the finger moved less than the system touch slop on both axes; with a slop of 16
     * px, a 10 px move counts as a tap and a 20 px move does not.
     */
    private boolean isTapGesture() {
        int touchSlop = ViewConfiguration.get(this).getScaledTouchSlop();
        if (Math.abs(rawY - downY) < touchSlop && Math.abs(rawX - downX) < touchSlop) {
            return true;
        }
        return false;
    }
}

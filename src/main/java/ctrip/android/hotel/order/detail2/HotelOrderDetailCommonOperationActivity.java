/*
 * Shows a CRN page as a bottom sheet over a half-transparent mask. onCreate shows a loading
 * spinner and adds a newly built CRNBaseFragment with a fixed module URL, then slides a view up
 * into place. The fragment's callbacks turn the spinner into an error state or remove it once the
 * React view is shown. Tapping the mask plays a slide-out before finishing, while back finishes at
 * once, and both remove the "hotelOrderDetailResponse" session attribute; finish is overridden so
 * its calls end with no window transition.
 */
package ctrip.android.hotel.order.detail2;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.hotel.R;
import ctrip.android.hotel.storage.session.Session;
import ctrip.base.ui.loadinglayout.CtripLoadingLayout;
import ctrip.business.util.DeviceInfoUtil;
import ctrip.crn.CRNBaseFragment;

/**
 * 以半透明遮罩承载CRN二级页
 */
public class HotelOrderDetailCommonOperationActivity extends CtripBaseActivity
        implements CRNBaseFragment.OnErrorBrokeCallback, CRNBaseFragment.OnReactViewDisplayCallback {

    private CtripLoadingLayout loadingLayout;
    private CRNBaseFragment crnFragment;
    private RelativeLayout maskLayout;
    /**
     * Query parameters name the CRN module and its initial page and ask for the navigation bar to
     * be hidden.
     */
    String crnUrl = "/rn_orderDetailCompoment/main.js?CRNModuleName=orderDetail_Compoment&CRNType=1&inavbarhidden=1&ishidenavbar=yes&initial_page=HotelOrderDetailOperSelectSheet";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hotel_oderdetail_common_operation_activity);
        maskLayout = (RelativeLayout) findViewById(R.id.maskLayout);
        maskLayout.setOnClickListener(new View.OnClickListener() {
            //当前页面实现透明背景，所以要监听半透遮罩层点击事件实现关闭二级页
            @Override
            public void onClick(View v) {
                animateOutAndFinish();
                // Clears the stored response, matching what the back key does.
                Session.getSessionInstance().removeAttribute("hotelOrderDetailResponse");
                overridePendingTransition(0,R.anim.slid_item_out);
            }
        });
        //loading菊花
        loadingLayout = this.findViewById(R.id.loadingLayout);
        loadingLayout.showProcess();
        //展示二级页面
        showCrnFragment();
    }

    public void showCrnFragment() {
        // The class name is the same tag used when adding below, so an instance left from earlier
        // is found here.
        crnFragment = (CRNBaseFragment) getSupportFragmentManager().findFragmentByTag(CRNBaseFragment.class.getName()); //使用这个类的名字作为tag标识这个fragment
        //去掉已有的fragment,清空内存
        if (crnFragment != null) {
            // Any old fragment is removed so the container holds one fresh instance; allowing
            // state loss lets the commit run even after state was saved.
            getSupportFragmentManager().beginTransaction().remove(crnFragment).commitAllowingStateLoss();
            crnFragment = null;
        }
        //创建fragment实例并装载参数
        if (crnFragment == null) {
            Log.i("crnTest","runbefore"+crnUrl);
            //创建一个CRNBasefragment实例
            crnFragment = new CRNBaseFragment();
            crnFragment.setCRNURL(crnUrl);
            Log.i("crnTest","runafter");
            //关联
            crnFragment.setErrorBrokeCallback(this);
            crnFragment.setReactViewDisplayCallback(this);
        }
        //多层视图的叠加，前提是crnFragment必须add到目标容器中
        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.operationContainerLayout, crnFragment, CRNBaseFragment.class.getName())
                .commitAllowingStateLoss();
        //RN二级页面动画
        int height = DeviceInfoUtil.getPixelFromDip(140.0F);
        Animator animator = ObjectAnimator.ofFloat(findViewById(990446068),"translationY",height,0);
        animator.setDuration(500);
        animator.start();
    }

    /**
     * CRN页面加载出错回调
     */
    @Override
    public void onErrorBrokeCallback() {
        if (loadingLayout != null) {
            loadingLayout.showError();
        }
    }

    /**
     * ReactView显示完成
     */
    @Override
    public void onReactViewDisplay() {
        if (loadingLayout != null) {
            loadingLayout.removeProcess();
        }
    }

    private void finishWithoutAnimation() {
        // Calls the base finish directly, because the overridden finish routes back here and would
        // loop otherwise.
        super.finish();
        overridePendingTransition(0, 0);
    }

    private void animateOutAndFinish() {
        Animation slideOut = AnimationUtils.loadAnimation(this, R.anim.slid_item_out);
        slideOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Finishing waits for the slide-out to end so the animation stays visible.
                finishWithoutAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        View operationContainerLayout = findViewById(R.id.operationContainerLayout);
        operationContainerLayout.startAnimation(slideOut);
    }

    @Override
    public void finish() {
        // Routes every finish call, from this class or elsewhere, through the no-transition path.
        finishWithoutAnimation();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean res;
        // Only the first back key-down counts; repeats from holding the key fall through to the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            Session.getSessionInstance().removeAttribute("hotelOrderDetailResponse");
            finish();
            res = true;
        } else {
            res = super.onKeyDown(keyCode, event);
        }

        return res;
    }
}

/*
 * Shows a React Native page inside a container and finishes when that page fires a close event.
 * onCreate picks the page URL, from the intent extra when it is non-empty or else the default in
 * rnUrl, and attachRnFragment puts a CRNBaseFragment carrying that URL into the container.
 * onResume registers the close handler, and onStop and the load-error callback unregister it, so
 * the handler is live from resume until stop. Back presses go to the fragment while one is held.
 * Every method first asks ASMUtils for a replacement keyed by a fixed string and index and, when
 * one exists, forwards its arguments to it instead of running its own body.
 */
package ctrip.android.hotel.order.orderdetail.detail2;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.basebusiness.eventbus.CtripEventCenter;
import ctrip.android.reactnative.CRNBaseFragment;

import org.json.JSONObject;

/**
 * Hosts a React Native page in a CRNBaseFragment and closes itself when that page sends
 * "gift_packs_tag" (observed as "giftPacksEventClose").
 */
public class OrderBookingGiftPacksDetailActivity extends CtripBaseActivity implements CRNBaseFragment.OnLoadRNErrorListener, CRNBaseFragment.OnReactViewDisplayListener {
    /**
     * Fragment hosting the page; replaced on each attachRnFragment call and read by onBackPressed
     * and onDestroy.
     */
    private CRNBaseFragment rnFragment;
    private RelativeLayout container;
    /**
     * Default page address used when the intent has no non-empty "gift_packs_key" extra;
     * attachRnFragment reads it, so it must be settled before that call.
     */
    String rnUrl = "/rn_hotelPkgCouponModal/main.js?CRNModuleName=hotelPkgCouponModal&initialPage=PagePkgCouponModal&CRNType=1&isHideNavBar=YES&hideDefaultLoading=YES";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // When ASMUtils returns an interface here, the call goes to it and the whole body below is
        // skipped, super.onCreate included.
        if (ASMUtils.getInterface("dbb2d5d09ec1949509d00a2d03d06987", 1) != null) {
            ASMUtils.getInterface("dbb2d5d09ec1949509d00a2d03d06987", 1).accessFunc(1, new Object[]{savedInstanceState}, this);
            return;
        }
        super.onCreate(savedInstanceState);
        // The layout must be set before findViewById and before a fragment is added to its
        // container id.
        setContentView(ctrip.android.hotel.order.R.layout.detaildata_gift_packs);
        container = (RelativeLayout) findViewById(ctrip.android.hotel.order.R.id.detaildata_gift_packs_container);
        // TextUtils.isEmpty treats both a missing extra (null) and "" as absent, so either keeps
        // the default rnUrl.
        String giftPacksUrl = getIntent().getStringExtra("gift_packs_key");
        if (!TextUtils.isEmpty(giftPacksUrl))
            rnUrl = giftPacksUrl;
        // Runs only after rnUrl is final, because the fragment arguments copy it at this point.
        attachRnFragment();
    }

    public void attachRnFragment() {
        if (ASMUtils.getInterface("dbb2d5d09ec1949509d00a2d03d06987", 2) != null) {
            ASMUtils.getInterface("dbb2d5d09ec1949509d00a2d03d06987", 2).accessFunc(2, new Object[0], this);
            return;
        }
        // A fragment already present under this tag is removed and a new one, with its listeners,
        // is added below, so the container never holds two copies.
        rnFragment = (CRNBaseFragment) getSupportFragmentManager().findFragmentByTag(CRNBaseFragment.class.getName());
        if (rnFragment != null) {
            getSupportFragmentManager().beginTransaction().remove(rnFragment).commitAllowingStateLoss();
            rnFragment = null;
        }
        if (rnFragment == null) {
            rnFragment = new CRNBaseFragment();
            rnFragment.setLoadRNErrorListener(this);
            rnFragment.setReactViewDisplayListener(this);
        }
        // The URL is stored under "CRNURLKey" before the add transaction; any exception here is
        // swallowed and the fragment is still added.
        try {
            Bundle args = new Bundle();
            args.putString("CRNURLKey", rnUrl);
            rnFragment.setArguments(args);
        } catch (Exception e) {
        }
        // commitAllowingStateLoss lets the add go through even after state was saved; the class
        // name tag is what the lookup above searches for.
        getSupportFragmentManager().beginTransaction().add(ctrip.android.hotel.order.R.id.detaildata_gift_packs_container, rnFragment, CRNBaseFragment.class.getName())
                .commitAllowingStateLoss();
    }

    @Override
    protected void onStart() {
        if (ASMUtils.getInterface("dbb2d5d09ec1949509d00a2d03d06987", 3) != null) {
            ASMUtils.getInterface("dbb2d5d09ec1949509d00a2d03d06987", 3).accessFunc(3, new Object[0], this);
            return;
        }
        super.onStart();
    }

    @Override
    protected void onResume() {
        if (ASMUtils.getInterface("dbb2d5d09ec1949509d00a2d03d06987", 4) != null) {
            ASMUtils.getInterface("dbb2d5d09ec1949509d00a2d03d06987", 4).accessFunc(4, new Object[0], this);
            return;
        }
        super.onResume();
        // Registration repeats on each resume. The response is run through runOnUiThread, which
        // runs it at once when already on the main thread and posts it otherwise.
        CtripEventCenter.getInstance().register("giftPacksEventClose", "gift_packs_tag", new CtripEventCenter.OnInvokeResponseCallback() {
            @Override
            public void invokeResponseCallback(String eventName, JSONObject data) {
                if (ASMUtils.getInterface("ec65fa8b02a839d1509ea06f65e9f7c0", 1) != null) {
                    ASMUtils.getInterface("ec65fa8b02a839d1509ea06f65e9f7c0", 1).accessFunc(1, new Object[]{eventName, data}, this);
                    return;
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (ASMUtils.getInterface("0c2b703a4d39683565b94821f9f8021a", 1) != null) {
                            ASMUtils.getInterface("0c2b703a4d39683565b94821f9f8021a", 1).accessFunc(1, new Object[0], this);
                            return;
                        }
                        // Unregisters before finishing; onStop will unregister the same name and
                        // tag again.
                        CtripEventCenter.getInstance().unregister("giftPacksEventClose", "gift_packs_tag");
                        finish();
                    }
                });

            }
        });
    }

    @Override
    protected void onPause() {
        if (ASMUtils.getInterface("dbb2d5d09ec1949509d00a2d03d06987", 5) != null) {
            ASMUtils.getInterface("dbb2d5d09ec1949509d00a2d03d06987", 5).accessFunc(5, new Object[0], this);
            return;
        }
        super.onPause();
    }

    @Override
    protected void onStop() {
        if (ASMUtils.getInterface("dbb2d5d09ec1949509d00a2d03d06987", 6) != null) {
            ASMUtils.getInterface("dbb2d5d09ec1949509d00a2d03d06987", 6).accessFunc(6, new Object[0], this);
            return;
        }
        super.onStop();
        // Pairs with the registration in onResume; returning to this activity registers a fresh
        // handler.
        CtripEventCenter.getInstance().unregister("giftPacksEventClose", "gift_packs_tag");
    }

    @Override
    protected void onDestroy() {
        if (ASMUtils.getInterface("dbb2d5d09ec1949509d00a2d03d06987", 7) != null) {
            ASMUtils.getInterface("dbb2d5d09ec1949509d00a2d03d06987", 7).accessFunc(7, new Object[0], this);
            return;
        }
        super.onDestroy();
        // Clearing both listeners stops the fragment from calling back into this destroyed
        // activity.
        if (rnFragment != null) {
            rnFragment.setLoadRNErrorListener(null);
            rnFragment.setReactViewDisplayListener(null);
        }
    }

    @Override
    public void finish() {
        if (ASMUtils.getInterface("dbb2d5d09ec1949509d00a2d03d06987", 8) != null) {
            ASMUtils.getInterface("dbb2d5d09ec1949509d00a2d03d06987", 8).accessFunc(8, new Object[0], this);
            return;
        }
        super.finish();
        // Zero for both enter and exit animations turns off the closing transition.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onBackPressed() {
        if (ASMUtils.getInterface("dbb2d5d09ec1949509d00a2d03d06987", 9) != null) {
            ASMUtils.getInterface("dbb2d5d09ec1949509d00a2d03d06987", 9).accessFunc(9, new Object[0], this);
            return;
        }
        // While a fragment is held, back is passed to the page via goBack and the activity is not
        // finished here; closing then rests on the page, for example through the close event.
        if (rnFragment != null) {
            rnFragment.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onErrorBrokeCallback(int errorType, String errorText) {
        if (ASMUtils.getInterface("dbb2d5d09ec1949509d00a2d03d06987", 10) != null) {
            // The else means the unregister runs only when no ASMUtils interface takes the call.
            ASMUtils.getInterface("dbb2d5d09ec1949509d00a2d03d06987", 10).accessFunc(10, new Object[]{new Integer(errorType), errorText}, this);
        } else {
            // On a page load error only the close handler is removed; the activity stays open.
            CtripEventCenter.getInstance().unregister("giftPacksEventClose", "gift_packs_tag");
        }
    }

    @Override
    public void reactViewDisplayed() {
        // Showing the page needs no local action; only an ASMUtils interface can act on it.
        if (ASMUtils.getInterface("dbb2d5d09ec1949509d00a2d03d06987", 11) != null) {
            ASMUtils.getInterface("dbb2d5d09ec1949509d00a2d03d06987", 11).accessFunc(11, new Object[0], this);
        }
    }
}

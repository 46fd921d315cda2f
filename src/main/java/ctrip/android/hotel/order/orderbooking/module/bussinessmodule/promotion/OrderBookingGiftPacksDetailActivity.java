/*
 * Hosts a React Native page in a full-screen activity. onCreate inflates the layout and takes the
 * page URL from the "gift_packs_key" intent extra when present, otherwise keeping the default in
 * giftPacksUrl. loadReactFragment then attaches a CRNBaseFragment pointed at that URL. While
 * resumed, the activity listens on CtripEventCenter for "giftPacksEventClose" under the
 * "gift_packs_tag" tag and finishes when it fires; the listener is removed in onStop, in the close
 * callback itself and when the fragment reports a load error. Back presses go to the fragment,
 * onDestroy detaches the fragment's listeners, and each method first runs a handler from
 * ASMUtils.getInterface when one is returned.
 */
package ctrip.android.hotel.order.orderbooking.module.bussinessmodule.promotion;

import ctrip.android.hotel.R;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.RelativeLayout;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.basebusiness.eventbus.CtripEventCenter;
import ctrip.android.reactnative.CRNBaseFragment;

import org.json.JSONObject;

public class OrderBookingGiftPacksDetailActivity extends CtripBaseActivity
    implements CRNBaseFragment.OnLoadRNErrorListener, CRNBaseFragment.OnReactViewDisplayListener {

  private RelativeLayout container;
  private CRNBaseFragment reactFragment;
  /**
   * Default page path, read by loadReactFragment when it builds the fragment's arguments, so any
   * replacement must be set before that call.
   */
  String giftPacksUrl =
      "/rn_hotelPkgCouponModal/main.js?CRNModuleName=hotelPkgCouponModal&initialPage=PagePkgCouponModal&CRNType=1&isHideNavBar=YES&hideDefaultLoading=YES";

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    if (ASMUtils.getInterface("f1e7107c01e3175a4d57168f507d0a00", 1) != null) {
      ASMUtils.getInterface("f1e7107c01e3175a4d57168f507d0a00", 1).accessFunc(1, new Object[]{savedInstanceState}, this);
      return;
    }
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_order_gift_packs_detail);
    container = findViewById(R.id.container);
    Intent intent = getIntent();
    String rnUrlIntent = intent.getStringExtra("gift_packs_key");
    // A missing or empty extra leaves the default URL in place.
    if (!TextUtils.isEmpty(rnUrlIntent)) {
      giftPacksUrl = rnUrlIntent;
    }
    // Loaded only after the URL is resolved, because the fragment's arguments capture giftPacksUrl
    // at this point.
    loadReactFragment();
  }

  /**
   * 加载正文react native web view
   */
  public void loadReactFragment() {
    if (ASMUtils.getInterface("f1e7107c01e3175a4d57168f507d0a00", 2) != null) {
      ASMUtils.getInterface("f1e7107c01e3175a4d57168f507d0a00", 2).accessFunc(2, new Object[0], this);
      return;
    }
    // A fragment already attached under this tag is removed and a new one, with fresh arguments
    // and its listeners, is added in its place.
    reactFragment = (CRNBaseFragment) getSupportFragmentManager().findFragmentByTag(CRNBaseFragment.class.getName());
    if (reactFragment != null) {
      getSupportFragmentManager().beginTransaction().remove(reactFragment).commitAllowingStateLoss();
      reactFragment = null;
    }
    // After the removal above, the field is always null here, so every call creates a new fragment
    // and registers this activity for its error and display callbacks.
    if (reactFragment == null) {
      reactFragment = new CRNBaseFragment();
      reactFragment.setLoadRNErrorListener(this);
      reactFragment.setReactViewDisplayListener(this);
    }
    // The URL is passed under "CRNURLKey"; an exception while setting arguments is ignored and the
    // fragment is still added.
    try {
      Bundle bundle = new Bundle();
      bundle.putString("CRNURLKey", giftPacksUrl);
      reactFragment.setArguments(bundle);

    } catch (Exception e) {
    }
    // Added under the class-name tag so a later call finds it with findFragmentByTag and replaces
    // it; commitAllowingStateLoss lets the transaction run even after state has been saved.
    getSupportFragmentManager().beginTransaction().add(906560009, reactFragment, CRNBaseFragment.class.getName())
        .commitAllowingStateLoss();
  }

  @Override
  protected void onStart() {
    if (ASMUtils.getInterface("f1e7107c01e3175a4d57168f507d0a00", 3) != null) {
      ASMUtils.getInterface("f1e7107c01e3175a4d57168f507d0a00", 3).accessFunc(3, new Object[0], this);
      return;
    }
    super.onStart();
  }

  @Override
  protected void onResume() {
    if (ASMUtils.getInterface("f1e7107c01e3175a4d57168f507d0a00", 4) != null) {
      ASMUtils.getInterface("f1e7107c01e3175a4d57168f507d0a00", 4).accessFunc(4, new Object[0], this);
      return;
    }
    super.onResume();
    // Registered on every resume and unregistered in onStop, so the close event is only acted on
    // between those two points.
    CtripEventCenter.getInstance().register("giftPacksEventClose", "gift_packs_tag", new CtripEventCenter.OnInvokeResponseCallback() {
          @Override
          public void invokeResponseCallback(String type, final JSONObject jsonObject) {
            if (ASMUtils.getInterface("68a1a4712f6a193c36e96eb81477509c", 1) != null) {
              ASMUtils.getInterface("68a1a4712f6a193c36e96eb81477509c", 1).accessFunc(1, new Object[]{type, jsonObject}, this);
              return;
            }
            // The event may arrive off the main thread, so unregistering and finish() are posted
            // to the UI thread.
            runOnUiThread(new Runnable() {
              @Override
              public void run() {
                if (ASMUtils.getInterface("eb3e000941220f43634cb6f989d64d67", 1) != null) {
                  ASMUtils.getInterface("eb3e000941220f43634cb6f989d64d67", 1).accessFunc(1, new Object[0], this);
                  return;
                }
                CtripEventCenter.getInstance().unregister("giftPacksEventClose", "gift_packs_tag");
                finish();
              }
            });
          }
        });
  }

  @Override
  protected void onPause() {
    if (ASMUtils.getInterface("f1e7107c01e3175a4d57168f507d0a00", 5) != null) {
      ASMUtils.getInterface("f1e7107c01e3175a4d57168f507d0a00", 5).accessFunc(5, new Object[0], this);
      return;
    }
    super.onPause();
  }

  @Override
  protected void onStop() {
    if (ASMUtils.getInterface("f1e7107c01e3175a4d57168f507d0a00", 6) != null) {
      ASMUtils.getInterface("f1e7107c01e3175a4d57168f507d0a00", 6).accessFunc(6, new Object[0], this);
      return;
    }
    super.onStop();
    CtripEventCenter.getInstance().unregister("giftPacksEventClose", "gift_packs_tag");
  }

  @Override
  protected void onDestroy() {
    if (ASMUtils.getInterface("f1e7107c01e3175a4d57168f507d0a00", 7) != null) {
      ASMUtils.getInterface("f1e7107c01e3175a4d57168f507d0a00", 7).accessFunc(7, new Object[0], this);
      return;
    }
    super.onDestroy();
    // Clears the callbacks so the fragment no longer calls back into this destroyed activity.
    if (reactFragment != null) {
      reactFragment.setLoadRNErrorListener(null);
      reactFragment.setReactViewDisplayListener(null);
    }
  }

  @Override
  public void onBackPressed() {
    if (ASMUtils.getInterface("f1e7107c01e3175a4d57168f507d0a00", 8) != null) {
      ASMUtils.getInterface("f1e7107c01e3175a4d57168f507d0a00", 8).accessFunc(8, new Object[0], this);
      return;
    }
    // Whenever a fragment exists, the back press goes to its goBack and the default back handling
    // is not called; super runs only when no fragment was loaded.
    if (reactFragment != null) {
      reactFragment.goBack();
    } else {
      super.onBackPressed();
    }
  }

  @Override
  public void onErrorBrokeCallback(int rnErrorCode, String rnError) {
    if (ASMUtils.getInterface("f1e7107c01e3175a4d57168f507d0a00", 9) != null) {
      ASMUtils.getInterface("f1e7107c01e3175a4d57168f507d0a00", 9).accessFunc(9, new Object[]{rnErrorCode, rnError}, this);
      return;
    }
    // A load error only drops the close-event listener; the activity stays open.
    CtripEventCenter.getInstance().unregister("giftPacksEventClose", "gift_packs_tag");
  }

  @Override
  public void reactViewDisplayed() {
    if (ASMUtils.getInterface("f1e7107c01e3175a4d57168f507d0a00", 10) != null) {
      ASMUtils.getInterface("f1e7107c01e3175a4d57168f507d0a00", 10).accessFunc(10, new Object[0], this);
    }
  }

}

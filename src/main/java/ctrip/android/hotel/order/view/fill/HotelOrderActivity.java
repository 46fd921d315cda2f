/*
 * Hosts the inland order-fill fragment and routes the back key, activity results, permission
 * results and dialog button clicks to it. onCreate reuses or creates HotelOrderFragmentV2, and
 * most methods then read that fragment's mOrderCacheBean to decide what to show or send. Leaving
 * the order home page with the back key either finishes at once through exitWithTraceAndFinish or
 * first shows a confirmation dialog from showBackConfirmDialog, whose buttons come back through
 * onPositiveBtnClick and onNegtiveBtnClick. Page code and page info are refreshed from the
 * fragment on each resume. Every method first asks ASMUtils for a replacement handler and, when
 * one exists, forwards its arguments there and skips its own body.
 */
package ctrip.android.hotel.order.view.fill;

import ctrip.android.hotel.order.R;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.fragment.CtripFragmentExchangeController;
import ctrip.android.basebusiness.sotp.models.ResponseModel;
import ctrip.android.basebusiness.utils.CtripStatusBarUtil;
import ctrip.android.hotel.common.SharedUtils;
import ctrip.android.hotel.model.model.HotelStarTypeEnum;
import ctrip.android.hotel.monitor.logubt.HotelActionLogUtil;
import ctrip.android.hotel.order.orderfill.common.OrderFillUtils;
import ctrip.android.hotel.storage.session.Session;
import ctrip.android.hotel.view.UI.abt.HotelABTMaping;
import ctrip.android.hotel.view.UI.list.BaseActivity;
import ctrip.android.hotel.view.common.tools.HotelPerformanceStatisticsHelper;
import ctrip.android.hotel.view.common.tools.HotelUtils;
import ctrip.android.hotel.view.common.view.HotelFragmentBackable;
import ctrip.base.component.dialog.CtripDialogExchangeModel;
import ctrip.base.component.dialog.CtripDialogManager;
import ctrip.base.component.dialog.CtripDialogType;
import ctrip.base.component.dialog.CtripHandleDialogFragmentEvent;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Implements CtripHandleDialogFragmentEvent so that dialogs shown through showExchangeDialog
 * report their button clicks back to this activity.
 */
public class HotelOrderActivity extends BaseActivity implements CtripHandleDialogFragmentEvent {

    /**
     * The single order-fill fragment; it stays null only if getSupportFragmentManager() returned
     * null in onCreate, which is why most methods check it before use.
     */
    private HotelOrderFragmentV2 orderFragment;
    /**
     * Filled from createPageInfo() on each resume.
     */
    private Map<String, Object> pageInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // When getInterface returns a handler for this class key and method index 1, the argument
        // is passed to accessFunc and the code below is skipped; the other methods follow the same
        // pattern with their own index.
        if (ASMUtils.getInterface("958251de1ed8d0e010d01a9900955cc9", 1) != null) {
            ASMUtils.getInterface("958251de1ed8d0e010d01a9900955cc9", 1).accessFunc(1, new Object[]{savedInstanceState}, this);
            return;
        }
        super.onCreate(savedInstanceState);
        // Clears the "hotel_info" session entry before the fragment is set up.
        Session.getSessionInstance().removeAttribute("hotel_info");
        CtripStatusBarUtil.setStatusBarForBlueTitleBar(this);
        if (getSupportFragmentManager() != null) {
            // After recreation the fragment manager may already hold the fragment under its class
            // name, so it is reused instead of adding a second copy.
            orderFragment = (HotelOrderFragmentV2) getSupportFragmentManager().findFragmentByTag(
                    HotelOrderFragmentV2.class.getName());
            if (orderFragment == null) {
                // A new fragment is always built for INLAND hotels, with the saved state passed
                // through.
                orderFragment = HotelOrderFragmentV2.getInstacne(HotelOrderItemConfigurationBuilder.HotelType.INLAND, savedInstanceState);
                CtripFragmentExchangeController.initFragment(getSupportFragmentManager(), orderFragment, orderFragment.getTagName());
            }
        }
    }

    @Override
    protected void onStart() {
        if (ASMUtils.getInterface("958251de1ed8d0e010d01a9900955cc9", 2) != null) {
            ASMUtils.getInterface("958251de1ed8d0e010d01a9900955cc9", 2).accessFunc(2, new Object[0], this);
            return;
        }
        super.onStart();
        // Records the "ui_appear" event on the "o_hotel_detail_to_order" performance tracker each
        // time the activity starts.
        HotelPerformanceStatisticsHelper.getInstance("o_hotel_detail_to_order").addEvent("ui_appear");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (ASMUtils.getInterface("958251de1ed8d0e010d01a9900955cc9", 3) != null) {
            // The handler's result is cast to boolean and returned as the key-event result.
            return (boolean) ASMUtils.getInterface("958251de1ed8d0e010d01a9900955cc9", 3).accessFunc(3, new Object[]{keyCode, event}, this);
        }
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            final int backStackEntryCount = fragmentManager.getBackStackEntryCount();
            if (backStackEntryCount > 0) {
                // The name of the top back-stack entry is used as the fragment tag, so only
                // fragments added under their back-stack name are found here.
                Fragment fragment = fragmentManager.findFragmentByTag(fragmentManager.getBackStackEntryAt(backStackEntryCount - 1).getName());
                if (fragment instanceof HotelFragmentBackable) {
                    ((HotelFragmentBackable) fragment).onBackPressed();
                    // The top fragment reacts first and the key still goes to the base class; the
                    // order-page checks below are skipped in this case.
                    return super.onKeyDown(keyCode, event);
                }
            }

            // These checks apply only while the order fragment shows its home page; otherwise the
            // key falls through to the base class at the end.
            if (orderFragment != null && orderFragment.isbIsOrderHomePage()) {
                // 系统返回键交由Orderfragment自己处理
                if (orderFragment.isBackKeyProcessed()) {
                    return true;
                }

                // mRecordAction decides between asking for confirmation and leaving at once; both
                // branches consume the key.
                if (orderFragment.mRecordAction) {
                    showBackConfirmDialog();
                    return true;
                } else {
                    exitWithTraceAndFinish();
                    return true;
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Chooses the back confirmation dialog from the fragment's cached strings, hotel type and two
     * experiment variants; every dialog here puts the give-up text on the positive button, which
     * onPositiveBtnClick turns into an exit.
     */
    private void showBackConfirmDialog() {
        if (ASMUtils.getInterface("958251de1ed8d0e010d01a9900955cc9", 4) != null) {
            ASMUtils.getInterface("958251de1ed8d0e010d01a9900955cc9", 4).accessFunc(4, new Object[0], this);
            return;
        }
        Resources resources = getResources();
        // Both texts stay empty when the fragment, its cache bean or sparseStrings is missing;
        // otherwise they come from entries 55 and 57 of sparseStrings.
        String secondaryConfirmTips = "";
        if (orderFragment != null && orderFragment.mOrderCacheBean != null && orderFragment.mOrderCacheBean.sparseStrings != null) {
            secondaryConfirmTips = orderFragment.mOrderCacheBean.sparseStrings.get(55);
        }
        String secondaryConfirmEnterDetail = "";
        if (orderFragment != null && orderFragment.mOrderCacheBean != null && orderFragment.mOrderCacheBean.sparseStrings != null) {
            secondaryConfirmEnterDetail = orderFragment.mOrderCacheBean.sparseStrings.get(57);
        }
        // Experiment variants for inland orders: B shows a stay prompt, C offers to view the room details
        boolean backOpen = false;
        if (orderFragment != null && orderFragment.mOrderCacheBean != null && orderFragment.mOrderCacheBean.hotelType == HotelOrderItemConfigurationBuilder.HotelType.INLAND
                && HotelABTMaping.ABT_HOD_ZCWL.isHitB()) {
            backOpen = true;
        }
        boolean enterOpen = false;
        if (orderFragment != null && orderFragment.mOrderCacheBean != null && orderFragment.mOrderCacheBean.hotelType == HotelOrderItemConfigurationBuilder.HotelType.INLAND
                && HotelABTMaping.ABT_HOD_ZCWL.isHitC()) {
            enterOpen = true;
        }
        // A non-empty entry-55 text takes precedence over both variant dialogs and is shown alone;
        // the variant-specific dialogs below run only when that text is empty.
        if (!StringUtil.isEmpty(secondaryConfirmTips) && (backOpen || enterOpen)) {
            showExchangeDialog(CtripDialogType.EXCUTE, "Hotel_Order_Back", "继续预订", getString(R.string.hotel_order_giveup), secondaryConfirmTips, "", true, false);
            return;
        }
        if (!backOpen && !enterOpen) {
            // With neither variant hit, a booking-count tip is shown when childCount is positive
            // for an inland hotel, otherwise the stock back tip from resources.
            if (orderFragment.mOrderCacheBean.childCount > 0 && orderFragment.mOrderCacheBean.hotelType == HotelOrderItemConfigurationBuilder.HotelType.INLAND) {
                String bookingCountTip = "";
                if (orderFragment.mOrderCacheBean.starType == HotelStarTypeEnum.Level4 || orderFragment.mOrderCacheBean.starType == HotelStarTypeEnum.Level5) {
                    // Four- and five-star hotels scale childCount by a random 40% to 80%, truncate
                    // and add one; e.g. childCount 10 with Math.random() 0.5 gives (40 + 20) *
                    // 0.01 * 10 = 6, so the tip shows 7.
                    int bookingCount = (int) ((40 + Math.random() * (40)) * 0.01 * orderFragment.mOrderCacheBean.childCount) + 1;
                    bookingCountTip = String.valueOf(bookingCount) + "位客人正在预订该酒店，\n喜欢就赶紧下手吧！";
                } else {
                    // Other star types use 30% to 60%; e.g. childCount 4 with Math.random() 0
                    // gives 30 * 0.01 * 4 = 1.2, truncated to 1, so 2; adding one keeps the count
                    // at least 1.
                    int bookingCount = (int) ((30 + Math.random() * (30)) * 0.01 * orderFragment.mOrderCacheBean.childCount) + 1;
                    bookingCountTip = String.valueOf(bookingCount) + "位客人正在预订该酒店，\n喜欢就赶紧下手吧！";
                }
                showExchangeDialog(CtripDialogType.EXCUTE, "Hotel_Order_Back", getString(R.string.ctinstalllocate_tip), getString(R.string.hotel_order_giveup), bookingCountTip, "", true, false);
            } else {
                String backTip = resources.getString(R.string.hotel_order_back_tips);
                showExchangeDialog(CtripDialogType.EXCUTE, "Hotel_Order_Back", getString(R.string.ctinstalllocate_tip), getString(R.string.hotel_order_giveup), backTip, "", true, false);
            }
        } else {
            // "{0}" is replaced only when it is present and childCount > 0. Otherwise the stock
            // tip is used, including when the detail text is empty.
            if (backOpen) {
                String backTip = "";
                // String.replace swaps every "{0}", so with childCount 3 each placeholder in the
                // detail text becomes "3".
                if (!StringUtil.isEmpty(secondaryConfirmEnterDetail) && secondaryConfirmEnterDetail.contains("{0}") && orderFragment.mOrderCacheBean.childCount > 0) {
                    backTip = secondaryConfirmEnterDetail.replace("{0}", String.valueOf(orderFragment.mOrderCacheBean.childCount));
                } else {
                    backTip = resources.getString(R.string.hotel_order_back_tips);
                }
                showExchangeDialog(CtripDialogType.EXCUTE, "Hotel_Order_Back", "继续预订", getString(R.string.hotel_order_giveup), backTip, "", true, false);
            }
            // backOpen and enterOpen are set independently, so if both variants report a hit, both
            // dialogs are requested one after the other.
            if (enterOpen) {
                // This dialog's negative button opens the room details through onNegtiveBtnClick,
                // while its positive button exits like the back dialog.
                showExchangeDialog(CtripDialogType.EXCUTE, "Hotel_Order_See_Detail", "查看详情", getString(R.string.hotel_order_giveup), "需要再了解下房型信息吗？", "", true, false);
            }
        }
    }

    private void exitWithTraceAndFinish() {
        if (ASMUtils.getInterface("958251de1ed8d0e010d01a9900955cc9", 5) != null) {
            ASMUtils.getInterface("958251de1ed8d0e010d01a9900955cc9", 5).accessFunc(5, new Object[0], this);
            return;
        }
        // When the fragment recorded a price change, the detail page's room list is refreshed
        // before leaving.
        if (orderFragment != null && orderFragment.mIsPriceChange) {
            orderFragment.refreshDetailRoomList();
        }
        // Traces under "o_hotel_traceid" before the activity finishes.
        SharedUtils.traceHotelListDetail("o_hotel_traceid");
        finishCurrentActivity();
    }

    @Override
    public void finishCurrentActivity() {
        if (ASMUtils.getInterface("958251de1ed8d0e010d01a9900955cc9", 6) != null) {
            ASMUtils.getInterface("958251de1ed8d0e010d01a9900955cc9", 6).accessFunc(6, new Object[0], this);
            return;
        }
        super.finishCurrentActivity();
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        if (ASMUtils.getInterface("958251de1ed8d0e010d01a9900955cc9", 7) != null) {
            ASMUtils.getInterface("958251de1ed8d0e010d01a9900955cc9", 7).accessFunc(7, new Object[]{requestCode, resultCode, data}, this);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Request 107: a successful result refreshes coupon use, a cancelled one only redraws the
        // fragment view; other result codes do nothing.
        if (requestCode == 107 && resultCode == Activity.RESULT_OK) {
            if (orderFragment != null) {
                orderFragment.handleCouponUseRefresh();
            }
        }
        if (requestCode == 107 && resultCode == Activity.RESULT_CANCELED) {
            if (orderFragment != null) {
                orderFragment.refreshFragmentView();
            }
        }
        // Request 109 with RESULT_OK resends the order for the bean's hotel type while showing the
        // "正在查询中..." loading text; without a cache bean nothing is sent.
        if (requestCode == 109 && resultCode == Activity.RESULT_OK
                && orderFragment != null && orderFragment.mOrderCacheBean != null) {
            OrderFillHelper.sendOrderByType(orderFragment, orderFragment.mOrderCacheBean,
                    orderFragment.mOrderCacheBean.hotelType, new OrderResponseCallback() {
                        @Override
                        public void onSuccess(ResponseModel response) {
                            if (ASMUtils.getInterface("bc47cc21fd4f5d639bd4fcf22e7cc28f", 1) != null) {
                                ASMUtils.getInterface("bc47cc21fd4f5d639bd4fcf22e7cc28f", 1).accessFunc(1, new Object[]{response}, this);
                                return;
                            }
                            // The view is redrawn only if the fragment is still attached to an
                            // activity when the response arrives.
                            if (orderFragment != null && orderFragment.getActivity() != null) {
                                orderFragment.refreshFragmentView();
                            }
                        }

                        @Override
                        public void onFailure(final ResponseModel response) {
                            if (ASMUtils.getInterface("bc47cc21fd4f5d639bd4fcf22e7cc28f", 2) != null) {
                                // Apart from the handler check, a failed resend has no effect
                                // here.
                                ASMUtils.getInterface("bc47cc21fd4f5d639bd4fcf22e7cc28f", 2).accessFunc(2, new Object[]{response}, this);
                            }
                        }
                    }, "正在查询中...");
        }
    }

    @Override
    public void onPositiveBtnClick(String dialogTag) {
        if (ASMUtils.getInterface("958251de1ed8d0e010d01a9900955cc9", 8) != null) {
            ASMUtils.getInterface("958251de1ed8d0e010d01a9900955cc9", 8).accessFunc(8, new Object[]{dialogTag}, this);
            return;
        }
        // Both dialogs put the give-up action on the positive button, so either tag leads to exit;
        // tags are compared ignoring case.
        if ("Hotel_Order_Back".equalsIgnoreCase(dialogTag) || "Hotel_Order_See_Detail".equalsIgnoreCase(dialogTag)) {
            exitWithTraceAndFinish();
        }
    }

    @Override
    public void onNegtiveBtnClick(String dialogTag) {
        if (ASMUtils.getInterface("958251de1ed8d0e010d01a9900955cc9", 9) != null) {
            ASMUtils.getInterface("958251de1ed8d0e010d01a9900955cc9", 9).accessFunc(9, new Object[]{dialogTag}, this);
            return;
        }
        // Only the room-detail dialog acts on its negative button; for "Hotel_Order_Back" nothing
        // happens here.
        if ("Hotel_Order_See_Detail".equalsIgnoreCase(dialogTag)) {
            HotelActionLogUtil.logCode("c_seedetail_back");
            OrderFillUtils.showRoomDetail(orderFragment, orderFragment.mOrderCacheBean);
        }
    }

    /**
     * Builds and shows a dialog whose clicks come back to this activity; callers pass the negative
     * text before the positive one, and button texts are applied only for EXCUTE dialogs.
     */
    private void showExchangeDialog(CtripDialogType dialogType, String dialogTag,String negative,String postive, String content, String title, boolean backable, boolean spaceable){
        if (ASMUtils.getInterface("958251de1ed8d0e010d01a9900955cc9", 10) != null) {
            // The two flags are boxed as Byte values 1 or 0 for the handler.
            ASMUtils.getInterface("958251de1ed8d0e010d01a9900955cc9", 10).accessFunc(10, new Object[]{dialogType, dialogTag, negative, postive, content, title, new Byte(backable ? (byte) 1 : (byte) 0), new Byte(spaceable ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        CtripDialogExchangeModel.CtripDialogExchangeModelBuilder builder = new CtripDialogExchangeModel.CtripDialogExchangeModelBuilder(dialogType, dialogTag);
        if (dialogType == CtripDialogType.EXCUTE) {
            builder.setPostiveText(postive).setNegativeText(negative);
        }
        builder.setDialogContext(content);

        builder.setDialogTitle(title).setBackable(backable).setSpaceable(spaceable);
        CtripDialogExchangeModel model = builder.creat();
        CtripDialogManager.showDialogFragment(getSupportFragmentManager(), model, null, this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (ASMUtils.getInterface("958251de1ed8d0e010d01a9900955cc9", 11) != null) {
            ASMUtils.getInterface("958251de1ed8d0e010d01a9900955cc9", 11).accessFunc(11, new Object[]{requestCode, permissions, grantResults}, this);
            return;
        }
        // When the fragment is missing or HotelUtils reports grantResults empty, handling stops
        // before grantResults[0] is read.
        if (orderFragment == null || HotelUtils.checkGrantResultsIsEmpty(grantResults)) {
            return;
        }

        // Request 1 granted lets the fragment pick a phone number; request 0 granted starts
        // location when the fragment has a location manager.
        if (requestCode == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            orderFragment.choosePhoneNum();
            return;
        }

        if (requestCode == 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (orderFragment.getHotelOrderLocationManager() != null) {
                orderFragment.getHotelOrderLocationManager().startLocation();
            }
            return;
        }

        // Only request 2 reaches the base class; denied requests 0 and 1 and any other code end
        // without action.
        if (requestCode == 2) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onPause() {
        if (ASMUtils.getInterface("958251de1ed8d0e010d01a9900955cc9", 12) != null) {
            ASMUtils.getInterface("958251de1ed8d0e010d01a9900955cc9", 12).accessFunc(12, new Object[0], this);
            return;
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (ASMUtils.getInterface("958251de1ed8d0e010d01a9900955cc9", 13) != null) {
            ASMUtils.getInterface("958251de1ed8d0e010d01a9900955cc9", 13).accessFunc(13, new Object[0], this);
            return;
        }
        super.onDestroy();
    }


    /**
     * Falls back to "hotel_inland_order" without a fragment; createPageInfo and getSubChannel fall
     * back to a new empty map and "" in the same case.
     */
    public String resolvePageCode() {
        if (ASMUtils.getInterface("958251de1ed8d0e010d01a9900955cc9", 14) != null) {
            return (String) ASMUtils.getInterface("958251de1ed8d0e010d01a9900955cc9", 14).accessFunc(14, new Object[0], this);
        }
        return orderFragment != null ? orderFragment.genPageCode() : "hotel_inland_order";
    }

    public Map<String, Object> createPageInfo() {
        if (ASMUtils.getInterface("958251de1ed8d0e010d01a9900955cc9", 15) != null) {
            return (Map<String, Object>) ASMUtils.getInterface("958251de1ed8d0e010d01a9900955cc9", 15).accessFunc(15, new Object[0], this);
        }
        return orderFragment != null ? orderFragment.generatePageInfo() : new HashMap<String, Object>();
    }

    public String getSubChannel() {
        if (ASMUtils.getInterface("958251de1ed8d0e010d01a9900955cc9", 16) != null) {
            return (String) ASMUtils.getInterface("958251de1ed8d0e010d01a9900955cc9", 16).accessFunc(16, new Object[0], this);
        }
        return orderFragment != null ? orderFragment.getSubChannel() : "";
    }

    @Override
    protected void onResume() {
        if (ASMUtils.getInterface("958251de1ed8d0e010d01a9900955cc9", 17) != null) {
            ASMUtils.getInterface("958251de1ed8d0e010d01a9900955cc9", 17).accessFunc(17, new Object[0], this);
            return;
        }
        // Page info and page code are recomputed from the fragment on every resume and set before
        // super.onResume() runs.
        this.pageInfo = createPageInfo();
        setPageCode(resolvePageCode());
        super.onResume();
    }

    public void logTrace(String logType, Object content) {
        if (ASMUtils.getInterface("958251de1ed8d0e010d01a9900955cc9", 18) != null) {
            ASMUtils.getInterface("958251de1ed8d0e010d01a9900955cc9", 18).accessFunc(18, new Object[]{logType, content}, this);
            return;
        }
        // Passes the trace straight to LogUtil.logTrace.
        LogUtil.logTrace(logType, content);
    }

}

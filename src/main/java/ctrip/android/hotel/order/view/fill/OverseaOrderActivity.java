/*
 * Hosts the overseas order-fill fragment and handles activity-level events for it: the back key,
 * confirm dialogs, and results for requests 10, 107 and 109. onCreate reuses or creates the
 * fragment under the tag "main_fragment", and later methods read its flags and mOrderCacheBean
 * after a null check. A back press on the order home page leads either straight to handleBackExit
 * or to a confirm dialog tagged "Hotel_Order_Back". That dialog's positive button returns through
 * onPositiveBtnClick to the same exit path. Most methods first ask ASMUtils.getInterface for a
 * handler keyed by a string and an index and, when one is returned, pass it the call and skip
 * their own body.
 */
package ctrip.android.hotel.order.view.fill;

import ctrip.android.hotel.order.R;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.KeyEvent;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.fragment.CtripFragmentExchangeController;
import ctrip.android.basebusiness.sotp.models.ResponseModel;
import ctrip.android.hotel.view.UI.list.BaseActivity;
import ctrip.base.component.dialog.CtripDialogExchangeModel;
import ctrip.base.component.dialog.CtripDialogManager;
import ctrip.base.component.dialog.CtripDialogType;
import ctrip.base.component.dialog.CtripHandleDialogFragmentEvent;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

public class OverseaOrderActivity extends BaseActivity implements CtripHandleDialogFragmentEvent {

    /**
     * Set in onCreate and checked for null before each use below.
     */
    private HotelOrderFragmentV2 orderFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (ASMUtils.getInterface("9a4365b9ac65fd6fda4df92157393c88", 1) != null) {
            ASMUtils.getInterface("9a4365b9ac65fd6fda4df92157393c88", 1).accessFunc(1, new Object[]{savedInstanceState}, this);
            return;
        }
        super.onCreate(savedInstanceState);
        // Looking up by tag first reuses a fragment the manager restored after recreation, so a
        // second copy is not added.
        orderFragment = (HotelOrderFragmentV2) getSupportFragmentManager().findFragmentByTag("main_fragment");
        if (orderFragment == null) {
            // The OVERSEA type and savedInstanceState are both handed to the factory.
            orderFragment = HotelOrderFragmentV2.getInstacne(HotelOrderItemConfigurationBuilder.HotelType.OVERSEA, savedInstanceState);
            if (getSupportFragmentManager() != null)
                CtripFragmentExchangeController.initFragment(getSupportFragmentManager(), orderFragment, "main_fragment");
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (ASMUtils.getInterface("9a4365b9ac65fd6fda4df92157393c88", 2) != null) {
            return (boolean) ASMUtils.getInterface("9a4365b9ac65fd6fda4df92157393c88", 2).accessFunc(2, new Object[]{keyCode, event}, this);
        }
        // Defaults to true, so a back press on the order home page is consumed even when neither a
        // dialog nor an exit follows.
        boolean result = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                {
                    // The activity handles back itself only on the order home page; elsewhere, or
                    // with no fragment, the base class handles it.
                    if (orderFragment != null && orderFragment.isbIsOrderHomePage()) {
                        // When the fragment has already handled the back press, nothing more
                        // happens here.
                        if (!orderFragment.isBackKeyProcessed()) {
                            // A direct exit happens only when mIsPageBackClick is true and
                            // mRecordAction is false; every other combination asks for
                            // confirmation.
                            if (orderFragment.mIsPageBackClick) {
                                if (orderFragment.mRecordAction) {
                                    showBackConfirm();
                                } else {
                                    handleBackExit();
                                }
                            } else {
                                showBackConfirm();
                            }
                        }
                    } else {
                        result = super.onKeyDown(keyCode, event);
                    }
                    break;
                }
            default:
                {
                    result = super.onKeyDown(keyCode, event);
                }
        }
        return result;
    }

    /**
     * Shows the leave-order confirm dialog, taking its text from sparseStrings key 45 when that
     * text is present.
     */
    private void showBackConfirm() {
        if (ASMUtils.getInterface("9a4365b9ac65fd6fda4df92157393c88", 3) != null) {
            ASMUtils.getInterface("9a4365b9ac65fd6fda4df92157393c88", 3).accessFunc(3, new Object[0], this);
            return;
        }

        Resources resources = getResources();

        // Starts empty so the fallback branch below is taken whenever the fragment, its cache bean
        // or sparseStrings is missing.
        String leaveOrderString = "";
        if (orderFragment != null && orderFragment.mOrderCacheBean != null && orderFragment.mOrderCacheBean.sparseStrings != null) {
            leaveOrderString = orderFragment.mOrderCacheBean.sparseStrings.get(45);
        }

        if (!StringUtil.isEmpty(leaveOrderString)) {
            // orderFragment cannot be null here, because the text is non-empty only when it was
            // read through orderFragment above. A "{0}" placeholder is filled with childCount when childCount is
            // positive; for example, childCount of 3 turns "{0}" into "3". When childCount is zero, the whole text
            // is replaced by the default back message.
            if (leaveOrderString.contains("{0}") && (orderFragment.mOrderCacheBean.childCount > 0)) {
                leaveOrderString = leaveOrderString.replace("{0}", String.valueOf(orderFragment.mOrderCacheBean.childCount));
            } else if (leaveOrderString.contains("{0}") && orderFragment.mOrderCacheBean.childCount == 0) {
                leaveOrderString = resources.getString(R.string.hotel_order_back_content);
            }

            // The extra first line is prepended only when the message differs from the default
            // back text, so the default text, including the zero-child case, shows without it.
            String dialogMessage = leaveOrderString;
            if (!leaveOrderString.equals(resources.getString(R.string.hotel_order_back_content))) {
                dialogMessage = "星途价格有保障" + "\n" + leaveOrderString;
            }

            // Both branches use the tag "Hotel_Order_Back", which onPositiveBtnClick matches in
            // order to exit.
            showConfirmDialog(CtripDialogType.EXCUTE, "Hotel_Order_Back", getString(R.string.hotel_book_leaving_order), getString(R.string.hotel_dialog_leave_order), dialogMessage, "", true, true);
        } else {
            String backContent = resources.getString(R.string.hotel_order_back_content);
            showConfirmDialog(CtripDialogType.EXCUTE, "Hotel_Order_Back", getString(R.string.hotel_book_leaving_order), getString(R.string.hotel_dialog_leave_order), backContent, "", true, true);
        }
    }


    /**
     * When the fragment flags a price change, refreshDetailRoomList runs before the activity
     * finishes.
     */
    private void handleBackExit() {
        if (ASMUtils.getInterface("9a4365b9ac65fd6fda4df92157393c88", 4) != null) {
            ASMUtils.getInterface("9a4365b9ac65fd6fda4df92157393c88", 4).accessFunc(4, new Object[0], this);
            return;
        }
        if (orderFragment != null && orderFragment.mIsPriceChange) {
            orderFragment.refreshDetailRoomList();
        }
        finishCurrentActivity();
    }

    /**
     * Apart from the dispatcher check, this defers entirely to the base class.
     */
    @Override
    public void finishCurrentActivity() {
        if (ASMUtils.getInterface("9a4365b9ac65fd6fda4df92157393c88", 5) != null) {
            ASMUtils.getInterface("9a4365b9ac65fd6fda4df92157393c88", 5).accessFunc(5, new Object[0], this);
            return;
        }
        super.finishCurrentActivity();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (ASMUtils.getInterface("9a4365b9ac65fd6fda4df92157393c88", 6) != null) {
            ASMUtils.getInterface("9a4365b9ac65fd6fda4df92157393c88", 6).accessFunc(6, new Object[]{requestCode, resultCode, data}, this);
            return;
        }
        // The payment branch runs only for RESULT_OK with non-null data.
        if (resultCode == RESULT_OK && data != null) {
            data.getIntExtra("current_index", 0);
            switch (requestCode) {
                case 10:     // payment result
                    LogUtil.e("onActivityResult() +++");
                    // "success" shows nothing, "fail" and "cancel" each show a single-button
                    // dialog, and any other value is ignored; all three comparisons ignore case.
                    String message = data.getExtras().getString("pay_result");
                    if (!"success".equalsIgnoreCase(message)) {
                        if ("fail".equalsIgnoreCase(message)) {
                            showConfirmDialog(CtripDialogType.SINGLE, "pay_error_1", "", "", getString(R.string.hotel_order_payer_fail), "", true, true);
                        } else if ("cancel".equalsIgnoreCase(message)) {
                            showConfirmDialog(CtripDialogType.SINGLE, "pay_erro_2", "", "", getString(R.string.hotel_order_payer_cancle), "", true, true);
                        }
                    }
                    LogUtil.e("onActivityResult()  finish+++");
                    break;
            }
        }

        // For request 107, RESULT_OK calls handleCouponUseRefresh and RESULT_CANCELED redraws the
        // fragment; other result codes do nothing.
        if (requestCode == 107
                && resultCode == RESULT_OK) {
            if (orderFragment != null) {
                orderFragment.handleCouponUseRefresh();
            }
        }
        if (requestCode == 107
                && resultCode == RESULT_CANCELED) {
            if (orderFragment != null) {
                orderFragment.refreshFragmentView();
            }
        }

        if (requestCode == 109 && resultCode == RESULT_OK) {
            if (orderFragment != null && orderFragment.mOrderCacheBean != null) {

                // Request 109 resends the order, passing hotelType through unchanged.
                OrderFillHelper.sendOrderByType(orderFragment, orderFragment.mOrderCacheBean, orderFragment.mOrderCacheBean.hotelType, new OrderResponseCallback() {
                    @Override
                    public void onSuccess(ResponseModel responseModel) {
                        if (ASMUtils.getInterface("f14a9e17aa48e2de51a064c8f5e6aea9", 1) != null) {
                            ASMUtils.getInterface("f14a9e17aa48e2de51a064c8f5e6aea9", 1).accessFunc(1, new Object[]{responseModel}, this);
                            return;
                        }
                        // The response may arrive after the fragment has detached, so the view is
                        // redrawn only while the fragment still has an activity.
                        if (orderFragment != null && orderFragment.getActivity() != null) {
                            orderFragment.refreshFragmentView();
                        }
                    }

                    // Failure gets no local handling beyond the dispatcher check.
                    @Override
                    public void onFailure(ResponseModel responseModel) {
                        if (ASMUtils.getInterface("f14a9e17aa48e2de51a064c8f5e6aea9", 2) != null) {
                            ASMUtils.getInterface("f14a9e17aa48e2de51a064c8f5e6aea9", 2).accessFunc(2, new Object[]{responseModel}, this);
                        }
                    }
                }, "\u6b63\u5728\u67e5\u8be2\u4e2d...");
            }
        }
        // Every result is passed on to the base class after the local handling above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Button clicks arrive here because showConfirmDialog registers this activity as the dialog
     * event handler; only the back-confirm tag triggers an action.
     */
    @Override
    public void onPositiveBtnClick(String tag) {
        if (ASMUtils.getInterface("9a4365b9ac65fd6fda4df92157393c88", 8) != null) {
            ASMUtils.getInterface("9a4365b9ac65fd6fda4df92157393c88", 8).accessFunc(8, new Object[]{tag}, this);
            return;
        }
        if ("Hotel_Order_Back".equalsIgnoreCase(tag)) {
            handleBackExit();
        }
    }

    /**
     * Negative clicks trigger no action here.
     */
    @Override
    public void onNegtiveBtnClick(String tag) {
        if (ASMUtils.getInterface("9a4365b9ac65fd6fda4df92157393c88", 9) != null) {
            ASMUtils.getInterface("9a4365b9ac65fd6fda4df92157393c88", 9).accessFunc(9, new Object[]{tag}, this);
            return;
        }
    }

    /**
     * Button texts are applied only to EXCUTE dialogs, so SINGLE dialogs ignore nagitiveText and
     * postiveText. The tag identifies the dialog in the button callbacks.
     */
    private void showConfirmDialog(CtripDialogType type, String dialogTag, String nagitiveText,
                                   String postiveText, String content, String title, boolean backable, boolean spaceable) {
        if (ASMUtils.getInterface("9a4365b9ac65fd6fda4df92157393c88", 10) != null) {
            ASMUtils.getInterface("9a4365b9ac65fd6fda4df92157393c88", 10).accessFunc(10, new Object[]{type, dialogTag, nagitiveText, postiveText, content, title,
                    new Byte(backable ? (byte) 1 : (byte) 0), new Byte(spaceable ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        CtripDialogExchangeModel.CtripDialogExchangeModelBuilder dialogbuilder = new CtripDialogExchangeModel.CtripDialogExchangeModelBuilder(type, dialogTag);
        if (type == CtripDialogType.EXCUTE)
            dialogbuilder.setPostiveText(postiveText).setNegativeText(nagitiveText);
        dialogbuilder.setDialogContext(content);
        dialogbuilder.setDialogTitle(title).setBackable(backable).setSpaceable(spaceable);
        CtripDialogExchangeModel exchangemodel = dialogbuilder.creat();
        CtripDialogManager.showDialogFragment(getSupportFragmentManager(), exchangemodel, null, this);
    }

    /**
     * Falls back to the fixed code "hotel_oversea_order" when no fragment exists yet.
     */
    public String resolvePageCode() {
        if (ASMUtils.getInterface("9a4365b9ac65fd6fda4df92157393c88", 11) != null) {
            return (String) ASMUtils.getInterface("9a4365b9ac65fd6fda4df92157393c88", 11).accessFunc(11, new Object[0], this);
        }
        return (orderFragment != null) ? orderFragment.genPageCode() : "hotel_oversea_order";
    }

    public Map<String, Object> createPageInfo() {
        if (ASMUtils.getInterface("9a4365b9ac65fd6fda4df92157393c88", 12) != null) {
            return (Map<String, Object>) ASMUtils.getInterface("9a4365b9ac65fd6fda4df92157393c88", 12).accessFunc(12, new Object[0], this);
        }
        // Without a fragment this returns an empty map rather than null.
        return (orderFragment != null) ? orderFragment.generatePageInfo() : new HashMap<String, Object>();
    }

    @Override
    protected void onResume() {
        if (ASMUtils.getInterface("9a4365b9ac65fd6fda4df92157393c88", 13) != null) {
            ASMUtils.getInterface("9a4365b9ac65fd6fda4df92157393c88", 13).accessFunc(13, new Object[0], this);
            return;
        }
        // The page code is set before super.onResume(), so it is already in place when the base
        // class resume logic runs.
        setPageCode(resolvePageCode());
        super.onResume();
    }

    public void traceLog(String key, Object value) {
        if (ASMUtils.getInterface("9a4365b9ac65fd6fda4df92157393c88", 14) != null) {
            ASMUtils.getInterface("9a4365b9ac65fd6fda4df92157393c88", 14).accessFunc(14, new Object[]{key, value}, this);
            return;
        }
        LogUtil.logTrace(key, value);
    }
}

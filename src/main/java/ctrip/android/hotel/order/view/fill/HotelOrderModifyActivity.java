/*
 * Hosts the hotel order form in modify mode and decides what the back key does. onCreate reuses or
 * creates the HotelOrderFragmentV2 under the tag "main_fragment". That fragment then supplies the
 * page code, the page info and the flags that steer back handling. On back, onKeyDown first
 * notifies the top back-stack fragment, then either leaves at once through leaveOrder or opens a
 * confirm dialog through showBackDialog and showDialog; the dialog's positive button leads back to
 * leaveOrder through onPositiveBtnClick. Every method first asks ASMUtils for a handler for its
 * slot and, when one exists, hands the call over instead of running its own body.
 */
package ctrip.android.hotel.order.view.fill;

import ctrip.android.hotel.order.R;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.fragment.CtripFragmentExchangeController;
import ctrip.android.hotel.view.UI.list.BaseActivity;
import ctrip.android.hotel.view.common.view.HotelFragmentBackable;
import ctrip.base.component.dialog.CtripDialogExchangeModel;
import ctrip.base.component.dialog.CtripDialogManager;
import ctrip.base.component.dialog.CtripDialogType;
import ctrip.base.component.dialog.CtripHandleDialogFragmentEvent;
import ctrip.foundation.util.LogUtil;

import java.util.HashMap;
import java.util.Map;

public class HotelOrderModifyActivity extends BaseActivity implements
        CtripHandleDialogFragmentEvent {
    /**
     * Set in onCreate, either from the fragment manager after recreation or newly built. The other
     * methods check it for null before use, except showBackDialog, which is only reached after
     * onKeyDown's null check.
     */
    private HotelOrderFragmentV2 orderFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Slot 1 of this class's ASMUtils table. When a handler is registered, it gets the
        // arguments and this activity, and the body below does not run. The other methods follow
        // the same pattern with their own slot numbers.
        if (ASMUtils.getInterface("167979177286cb75781346e69db1aa6e", 1) != null) {
            ASMUtils.getInterface("167979177286cb75781346e69db1aa6e", 1).accessFunc(1, new Object[]{savedInstanceState}, this);
            return;
        }
        super.onCreate(savedInstanceState);

        setContentView(R.layout.hotel_order_modify_second_activity);
        // After a configuration change the fragment manager restores the earlier fragment under
        // "main_fragment". Looking it up first keeps a second order form from being added on top
        // of the restored one.
        orderFragment = (HotelOrderFragmentV2) getSupportFragmentManager()
                .findFragmentByTag("main_fragment");
        if (orderFragment == null) {
            // Only reached when no fragment exists under that tag. The fragment is built in MODIFY
            // mode with the saved state and registered under the same tag the lookup above uses.
            orderFragment = HotelOrderFragmentV2.getInstacne(
                    HotelOrderItemConfigurationBuilder.HotelType.MODIFY, savedInstanceState);
            if (null != getSupportFragmentManager())
                CtripFragmentExchangeController.initFragment(getSupportFragmentManager(), orderFragment, "main_fragment");
        }
    }


    /**
     * Any key other than back, or back while the order fragment is not on its home page or is
     * absent, goes to the superclass. Back on the home page is consumed and returns true.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        if (ASMUtils.getInterface("167979177286cb75781346e69db1aa6e", 2) != null) {
            return (Boolean) ASMUtils.getInterface("167979177286cb75781346e69db1aa6e", 2)
                    .accessFunc(2, new Object[]{new Integer(keyCode), event}, this);
        }
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            if (fragmentManager != null) {
                int count = fragmentManager.getBackStackEntryCount();
                if (count > 0) {
                    // The name of the top back-stack entry is used as a fragment tag. If that
                    // fragment implements HotelFragmentBackable, it is told about the press before
                    // the activity makes its own decision below, not instead of it.
                    String functionalTag = fragmentManager.getBackStackEntryAt(count - 1)
                            .getName();
                    Fragment fragment = fragmentManager.findFragmentByTag(functionalTag);
                    if (fragment instanceof HotelFragmentBackable) {
                        ((HotelFragmentBackable) fragment).onBackPressed();
                    }

                }
            }
            // Decision table: page-back flag set and record flag clear means leave at once;
            // page-back flag set with record flag set, or page-back flag clear, means show the
            // confirm dialog. E.g. mIsPageBackClick true and mRecordAction false lead to
            // leaveOrder and then finishCurrentActivity.
            if (orderFragment != null && orderFragment.isbIsOrderHomePage()) {
                if (orderFragment.mIsPageBackClick) {
                    if (orderFragment.mRecordAction)
                        showBackDialog();
                    else {
                        leaveOrder();
                    }
                } else {
                    showBackDialog();
                }
                result = true;
            } else {
                result = super.onKeyDown(keyCode, event);
            }
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    /**
     * Both branches use the tag "Hotel_Order_Back", which onPositiveBtnClick matches. Only the
     * body text differs, picked by the fragment's mIsContinueBook flag. Needs orderFragment to be
     * set.
     */
    private void showBackDialog() {
        if (ASMUtils.getInterface("167979177286cb75781346e69db1aa6e", 3) != null) {
            ASMUtils.getInterface("167979177286cb75781346e69db1aa6e", 3).accessFunc(3, new Object[0], this);
            return;
        }
        Resources res = getResources();
        if (!orderFragment.mIsContinueBook)
            showDialog(CtripDialogType.EXCUTE, "Hotel_Order_Back",
                    this.getString(R.string.cancle), getString(R.string.orderfill_back_dialog_yes),
                    res.getString(R.string.orderfill_back_dialog_content),
                    "", true, true);
        else
            showDialog(CtripDialogType.EXCUTE, "Hotel_Order_Back",
                    this.getString(R.string.cancle), getString(R.string.orderfill_back_dialog_yes),
                    res.getString(R.string.orderfill_back_dialog_content2),
                    "", true, true);
    }

    /**
     * Single exit shared by the back key and the dialog's positive button. It finishes through
     * finishCurrentActivity, so an override there applies to both paths.
     */
    private void leaveOrder() {
        if (ASMUtils.getInterface("167979177286cb75781346e69db1aa6e", 4) != null) {
            ASMUtils.getInterface("167979177286cb75781346e69db1aa6e", 4).accessFunc(4, new Object[0], this);
            return;
        }
        finishCurrentActivity();
    }

    @Override
    public void finishCurrentActivity() {
        if (ASMUtils.getInterface("167979177286cb75781346e69db1aa6e", 5) != null) {
            ASMUtils.getInterface("167979177286cb75781346e69db1aa6e", 5).accessFunc(5, new Object[0], this);
            return;
        }
        super.finishCurrentActivity();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (ASMUtils.getInterface("167979177286cb75781346e69db1aa6e", 6) != null) {
            ASMUtils.getInterface("167979177286cb75781346e69db1aa6e", 6)
                    .accessFunc(6, new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes started from a support fragment carry the fragment's index in the upper 16
        // bits, so masking with 0xffff compares only the code itself. E.g. 66549 (65536 + 1013)
        // and 1013 both match. A cancelled result for that code closes this activity.
        if (((0xffff & requestCode) == 1013)
                && resultCode == Activity.RESULT_CANCELED) {
            this.finish();
            return;
        }

        if (resultCode == Activity.RESULT_OK && data != null) {
            data.getIntExtra("current_index", 0);
            switch (requestCode) {
                default:
                    break;
            }
        }
    }

    /**
     * The tag match ignores case. Clicks from dialogs with any other tag do nothing.
     */
    public void onPositiveBtnClick(String tag) {
        if (ASMUtils.getInterface("167979177286cb75781346e69db1aa6e", 7) != null) {
            ASMUtils.getInterface("167979177286cb75781346e69db1aa6e", 7).accessFunc(7, new Object[]{tag}, this);
            return;
        }
        if ("Hotel_Order_Back".equalsIgnoreCase(tag)) {
            leaveOrder();
        }
    }

    /**
     * Apart from the handler lookup nothing runs here. There is no early return after the handler
     * call, but no body follows it either.
     */
    public void onNegtiveBtnClick(String tag) {
        if (ASMUtils.getInterface("167979177286cb75781346e69db1aa6e", 8) != null) {
            ASMUtils.getInterface("167979177286cb75781346e69db1aa6e", 8).accessFunc(8, new Object[]{tag}, this);
        }
    }

    private void showDialog(CtripDialogType type, String tag,
                            String negativeTxt, String positiveTxt,
                            String dialogContext, String dialogTitle, boolean isBackAble,
                            boolean isSpaceAble) {
        if (ASMUtils.getInterface("167979177286cb75781346e69db1aa6e", 9) != null) {
            ASMUtils.getInterface("167979177286cb75781346e69db1aa6e", 9)
                    .accessFunc(9, new Object[]{type, tag, negativeTxt, positiveTxt, dialogContext, dialogTitle,
                            new Byte(isBackAble ? (byte) 1 : (byte) 0), new Byte(isSpaceAble ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        // Button texts are applied only to EXCUTE dialogs; other types get just the content, the
        // title and the back and space flags. For the handler, the booleans travel as Byte 1 or 0.
        CtripDialogExchangeModel.CtripDialogExchangeModelBuilder build = new CtripDialogExchangeModel.CtripDialogExchangeModelBuilder(type, tag);
        if (type == CtripDialogType.EXCUTE)
            build.setPostiveText(positiveTxt).setNegativeText(negativeTxt);
        build.setDialogContext(dialogContext);
        build.setDialogTitle(dialogTitle).setBackable(isBackAble)
                .setSpaceable(isSpaceAble);
        CtripDialogExchangeModel dialog = build.creat();

        // This activity is passed as the last argument; it implements
        // CtripHandleDialogFragmentEvent, whose button callbacks above check the dialog tag.
        CtripDialogManager.showDialogFragment(
                getSupportFragmentManager(), dialog,
                null, this);
    }

    public String getPageCode() {
        if (ASMUtils.getInterface("167979177286cb75781346e69db1aa6e", 10) != null) {
            return (String) ASMUtils.getInterface("167979177286cb75781346e69db1aa6e", 10)
                    .accessFunc(10, new Object[0], this);
        }
        // Once the fragment exists it supplies the page code. Before that, the fixed code
        // "hotel_inland_changeorder" is used.
        if (orderFragment != null)
            return orderFragment.genPageCode();
        else
            return "hotel_inland_changeorder";
    }


    @Override
    protected void onResume() {
        if (ASMUtils.getInterface("167979177286cb75781346e69db1aa6e", 11) != null) {
            ASMUtils.getInterface("167979177286cb75781346e69db1aa6e", 11).accessFunc(11, new Object[0], this);
            return;
        }
        // Recomputed on every resume, before the superclass resume runs, so the page code follows
        // whatever the fragment reports at that moment.
        setPageCode(getPageCode());
        super.onResume();
    }



    public Map<String, Object> createPageInfo() {
        if (ASMUtils.getInterface("167979177286cb75781346e69db1aa6e", 12) != null) {
            return (Map) ASMUtils.getInterface("167979177286cb75781346e69db1aa6e", 12)
                    .accessFunc(12, new Object[0], this);
        }
        // Without a fragment the fallback is a new empty map rather than null.
        if (orderFragment != null) {
            return orderFragment.generatePageInfo();
        }
        return new HashMap<>();
    }


    public void logTraceInfo(String guid, Object messgae) {
        if (ASMUtils.getInterface("167979177286cb75781346e69db1aa6e", 13) != null) {
            ASMUtils.getInterface("167979177286cb75781346e69db1aa6e", 13).accessFunc(13, new Object[]{guid, messgae}, this);
            return;
        }
        // Passes the id and the message unchanged to LogUtil.logTrace.
        LogUtil.logTrace(guid, messgae);
    }


}

/*
 * Shows and removes dialogs for the order fill screen on behalf of one Fragment given at
 * construction, reading that fragment's FragmentManager and activity for each dialog. Each public
 * method other than the constructor first asks ASMUtils for an interface under this class's key
 * and the method's own index. When one is returned, the call is forwarded there with its arguments
 * boxed into an Object array, and the body below is skipped. Otherwise the dialog methods build a
 * CtripDialogExchangeModel through its builder and hand it to CtripDialogManager. The six-argument
 * overload and showRepeatOrderDialog feed into longer overloads with default flags.
 */
package ctrip.android.hotel.order.view.fill;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.basebusiness.sotp.models.ResponseModel;
import ctrip.android.hotel.view.common.tools.HotelUtils;
import ctrip.base.component.dialog.CtripDialogCallBackContainer;
import ctrip.base.component.dialog.CtripDialogExchangeModel;
import ctrip.base.component.dialog.CtripDialogManager;
import ctrip.base.component.dialog.CtripDialogType;

/**
 * 订单填写页的弹窗方法
 */
public class OrderFillDialogHelper {
    /**
     * Host fragment. Its FragmentManager and activity are looked up again on every call rather
     * than cached.
     */
    private Fragment fragment;

    public OrderFillDialogHelper(Fragment fragment) {
        this.fragment = fragment;
    }

    public void showErrorDialog(ResponseModel responseModel) {
        // If ASMUtils yields an interface for index 1, the response is forwarded to it and no
        // dialog is shown here.
        if (ASMUtils.getInterface("b87517ca4a6bc460d6f4fc0de5aee367", 1) != null) {
            ASMUtils.getInterface("b87517ca4a6bc460d6f4fc0de5aee367", 1).accessFunc(1, new Object[]{responseModel}, this);
            return;
        }

        // Delegates to HotelUtils with the flag true and the tag "HotelOrderFragment". The
        // activity is cast to CtripBaseActivity, so a host inside any other activity type throws
        // ClassCastException.
        HotelUtils.showErrorDialog(fragment.getFragmentManager(), fragment, (CtripBaseActivity) fragment.getActivity(), responseModel, true, "HotelOrderFragment");
    }

    public void showDialog(String msg, String conformTxt, CtripDialogCallBackContainer callBackContainer) {
        if (ASMUtils.getInterface("b87517ca4a6bc460d6f4fc0de5aee367", 2) != null) {
            ASMUtils.getInterface("b87517ca4a6bc460d6f4fc0de5aee367", 2).accessFunc(2, new Object[]{msg, conformTxt, callBackContainer}, this);
            return;
        }

        // SINGLE type with an empty tag, so the dialog has one button labelled conformTxt.
        // setBackable and setSpaceable both get false, the same flags the longer overloads take
        // from cancelAble and touchable.
        CtripDialogExchangeModel.CtripDialogExchangeModelBuilder builder = new CtripDialogExchangeModel.CtripDialogExchangeModelBuilder(CtripDialogType.SINGLE, "");
        builder.setDialogContext(msg).setBackable(false).setSpaceable(false)
                .setSingleText(conformTxt).creat();
        // The model is constructed from the builder directly, not from the value creat() returned
        // above.
        CtripDialogExchangeModel mode = new CtripDialogExchangeModel(builder);
        // Button callbacks are delivered through callBackContainer. null goes where the
        // nine-argument overload passes the fragment, and the activity is passed uncast.
        CtripDialogManager.showDialogFragment(fragment.getFragmentManager(), mode, callBackContainer, null,
                fragment.getActivity());
    }

    public void showDialog(CtripDialogType dialogType, String tag, String cancelText, String conformText,
                              String content, String title) {
        if (ASMUtils.getInterface("b87517ca4a6bc460d6f4fc0de5aee367", 3) != null) {
            ASMUtils.getInterface("b87517ca4a6bc460d6f4fc0de5aee367", 3).accessFunc(3, new Object[]{dialogType, tag, cancelText, conformText, content, title}, this);
            return;
        }

        // Forwards with cancelAble and touchable both true and no callback container.
        showDialog(dialogType, tag, cancelText, conformText, content, title, true, true);
    }

    public void showDialog(CtripDialogType dialogType, String tag, String cancelText, String conformText,
                              String content, String title, boolean cancelAble, boolean touchable) {
        if (ASMUtils.getInterface("b87517ca4a6bc460d6f4fc0de5aee367", 4) != null) {
            // Both booleans are boxed as Byte 1 or 0 before forwarding. For example,
            // cancelAble=true and touchable=false become Byte 1 and Byte 0.
            ASMUtils.getInterface("b87517ca4a6bc460d6f4fc0de5aee367", 4).accessFunc(4, new Object[]{dialogType, tag, cancelText, conformText, content, title, new Byte(cancelAble ? (byte) 1 : (byte) 0), new Byte(touchable ? (byte) 1 : (byte) 0)}, this);
            return;
        }

        CtripDialogExchangeModel.CtripDialogExchangeModelBuilder builder = new CtripDialogExchangeModel.CtripDialogExchangeModelBuilder(dialogType, tag);
        // Button texts are applied to EXCUTE dialogs, and conformText is the single button text of
        // SINGLE dialogs. For other types, cancelText and conformText are ignored.
        if (dialogType == CtripDialogType.EXCUTE) {
            builder.setPostiveText(conformText).setNegativeText(cancelText);
        } else if (dialogType == CtripDialogType.SINGLE) {
            builder.setSingleText(conformText);
        }
        builder.setDialogContext(content);
        // The title is set even when it is empty; showRepeatOrderDialog passes "" here.
        builder.setDialogTitle(title).setBackable(cancelAble).setSpaceable(touchable);
        CtripDialogExchangeModel mode = builder.creat();
        // No callback container is passed. The fragment and the activity, cast to
        // CtripBaseActivity, are handed over instead.
        CtripDialogManager.showDialogFragment(fragment.getFragmentManager(),
                mode,
                fragment,
                (CtripBaseActivity) fragment.getActivity());
    }

    public void showDialog(CtripDialogType dialogType, String tag, String cancelText, String conformText,
                              String content, String title, boolean cancelAble, boolean touchable, CtripDialogCallBackContainer callBackContainer) {
        if (ASMUtils.getInterface("b87517ca4a6bc460d6f4fc0de5aee367", 5) != null) {
            ASMUtils.getInterface("b87517ca4a6bc460d6f4fc0de5aee367", 5).accessFunc(5, new Object[]{dialogType, tag, cancelText, conformText, content, title, new Byte(cancelAble ? (byte) 1 : (byte) 0), new Byte(touchable ? (byte) 1 : (byte) 0), callBackContainer}, this);
            return;
        }

        CtripDialogExchangeModel.CtripDialogExchangeModelBuilder builder = new CtripDialogExchangeModel.CtripDialogExchangeModelBuilder(dialogType, tag);
        // Button texts are applied only to EXCUTE dialogs, and callbacks go to callBackContainer.
        if (dialogType == CtripDialogType.EXCUTE) {
            builder.setPostiveText(conformText).setNegativeText(cancelText);
        }
        // This overload has no setSingleText call, so conformText affects only EXCUTE dialogs, and
        // a SINGLE dialog gets no button text from it.
        builder.setDialogContext(content);
        builder.setDialogTitle(title).setBackable(cancelAble).setSpaceable(touchable);
        CtripDialogExchangeModel mode = builder.creat();
        // Unlike the eight-argument overload, both callBackContainer and the fragment are passed,
        // and the activity goes uncast.
        CtripDialogManager.showDialogFragment(fragment.getFragmentManager(),
                mode,
                callBackContainer,
                fragment,
                fragment.getActivity());
    }

    public void showRepeatOrderDialog() {
        if (ASMUtils.getInterface("b87517ca4a6bc460d6f4fc0de5aee367", 6) != null) {
            ASMUtils.getInterface("b87517ca4a6bc460d6f4fc0de5aee367", 6).accessFunc(6, new Object[]{}, this);
            return;
        }

        // Builds a SINGLE dialog tagged "repeat_order" with an empty title. cancelText is "" and
        // is ignored for SINGLE, while the button and body texts come from two getString lookups.
        // The call goes through the eight-argument overload with cancelAble and touchable true.
        showDialog(CtripDialogType.SINGLE, "repeat_order", "", fragment.getString(2131232136),
                fragment.getString(906625109), "");
    }

    public boolean removeFragmentByTag(String tag) {
        if (ASMUtils.getInterface("b87517ca4a6bc460d6f4fc0de5aee367", 8) != null) {
            // The forwarded result is unboxed to boolean, so a null return would throw
            // NullPointerException.
            return (Boolean) ASMUtils.getInterface("b87517ca4a6bc460d6f4fc0de5aee367", 8).accessFunc(8, new Object[]{tag}, this);
        }

        // A detached host, one with no activity or no FragmentManager, makes this return false
        // without touching any fragment.
        if (fragment.getActivity() == null || fragment.getFragmentManager() == null) {
            return false;
        }

        FragmentManager fm = fragment.getFragmentManager();
        Fragment targetFragment = fm.findFragmentByTag(tag);
        // Only a visible fragment is removed. One that is found under the tag but is hidden or not
        // added stays in place, and the method returns false.
        if (targetFragment != null && targetFragment.isVisible()) {
            // commitAllowingStateLoss lets the removal go through even after the host's state was
            // saved, where commit() would throw IllegalStateException. The removal runs
            // asynchronously, after this method returns true.
            fm.beginTransaction().remove(targetFragment).commitAllowingStateLoss();
            return true;
        }
        return false;
    }


}

/*
 * Decides whether an order may book an invoice, and shows the prepay and cancel-guarantee dialogs
 * on the order detail page. Each method first asks ASMUtils for a patch interface with its own
 * index and hands the call over if one exists. The instance methods depend on the inflater's
 * Context for string resources, while the static dialog builder needs no instance and passes null
 * as the receiver to the patch. Click handlers in the dialogs also check for their own patches
 * before their default actions.
 */
package ctrip.android.hotel.order.orderdetail.detail2.dialog;

import android.content.Context;
import android.view.LayoutInflater;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.hotel.monitor.logubt.HotelActionLogUtil;
import ctrip.android.hotel.order.bean.HotelOrderDetailCacheBean;
import ctrip.android.hotel.order.view.detail.HotelOrderDetailUtil;
import ctrip.android.hotel.view.common.tools.HotelUtils;
import ctrip.android.hotel.view.common.view.HotelCustomDialog;
import ctrip.base.component.dialog.CtripDialogType;
import ctrip.foundation.util.DateUtil;
import ctrip.foundation.util.StringUtil;

public class OrderDialogHelper {
    /**
     * Only read for its Context, which loads the prepay dialog's left button label from a string
     * resource.
     */
    LayoutInflater inflater;

    /**
     * Instantiates a new order dialog helper.
     *
     * @param layoutInflater the layout inflater
     */
    public OrderDialogHelper(LayoutInflater layoutInflater) {
        this.inflater = layoutInflater;
    }

    /**
     * Returns true only when booking is enabled and not yet in time, invoice info exists and the
     * order has a check-in date; every other path returns false, some after a toast.
     */
    public boolean checkPreBookInvoice(HotelOrderDetailCacheBean hotelOrderDetailCacheBean, Context context) {
        // 存在热修复补丁时交由补丁处理
        if (ASMUtils.getInterface("bf185bf0ab1b58cd8901dbe7beec6781", 2) != null) {
            return (Boolean) ASMUtils.getInterface("bf185bf0ab1b58cd8901dbe7beec6781", 2)
                    .accessFunc(2, new Object[]{hotelOrderDetailCacheBean, context}, this);
        }
        // Any missing input returns false at once and shows no toast, so a null context never
        // reaches showToast.
        if (hotelOrderDetailCacheBean == null || hotelOrderDetailCacheBean.orderState == null
                || context == null || hotelOrderDetailCacheBean.orderInfo == null) {
            return false;
        }

        // Branch order matters: the in-time flag is tested first and wins even when the enable
        // flag is also set, so that case shows the check-in-date toast and returns false.
        if (hotelOrderDetailCacheBean.orderState.isPreBookInvoiceInTime) {
            // The check-in date is formatted by DateUtil into the toast text.
            HotelOrderDetailUtil.showToast(context, "您可在"
                    + DateUtil.CalendarStrBySimpleDateFormat(hotelOrderDetailCacheBean.checkInDate, 15)
                    + "12:00后，预约发票");
        } else if (hotelOrderDetailCacheBean.orderState.isPreBookInvoiceEnable) {
            // When enabled but invoiceInfo is null or the check-in date is empty, the method
            // returns false silently.
            if (hotelOrderDetailCacheBean.invoiceInfo != null) {
                if (!StringUtil.emptyOrNull(hotelOrderDetailCacheBean.orderInfo.checkInDate)
                        && !StringUtil.emptyOrNull(String.valueOf(hotelOrderDetailCacheBean.orderInfo.orderID))) {
                    return true;
                }
            }
        } else if (hotelOrderDetailCacheBean.orderState.isSupportPreBookInvoice) {
            // Reached only when neither earlier flag is set but support is; with none of the three
            // flags set, no toast appears.
            HotelOrderDetailUtil.showToast(context, "已不可预约发票");
        }
        return false;
    }

    /**
     * Precondition: mDetailModel and its orderInfo must be non-null, as prePayAlterMsg is read
     * without checks.
     */
    public void showPrepayDialog(CtripBaseActivity activity, HotelOrderDetailCacheBean mDetailModel) {
        if (ASMUtils.getInterface("bf185bf0ab1b58cd8901dbe7beec6781", 5) != null) {
            ASMUtils.getInterface("bf185bf0ab1b58cd8901dbe7beec6781", 5).accessFunc(5, new Object[]{activity, mDetailModel}, this);
            return;
        }
        // The click is logged before any dialog is shown.
        HotelActionLogUtil.logCode("c_payRoomCharge");
        // Shown with tag "prepay_room_fee", using the same message and button labels that the
        // custom dialog below receives.
        HotelOrderDetailUtil.showDialog(activity, CtripDialogType.EXCUTE, "prepay_room_fee", inflater.getContext().getString(2131230981), "去支付", mDetailModel.orderInfo.prePayAlterMsg, "", true, true);
        HotelCustomDialog dialog = new HotelCustomDialog();
        dialog.setContent(mDetailModel.orderInfo.prePayAlterMsg, inflater.getContext().getString(2131230981), "去支付");
        dialog.setDialogBtnClick(new HotelCustomDialog.HotelDialogBtnClickListener() {
            @Override public void leftBtnClick(HotelCustomDialog dialog) {
                if (ASMUtils.getInterface("2852197edc31e56195dc943bba0b390a", 1) != null) {
                    ASMUtils.getInterface("2852197edc31e56195dc943bba0b390a", 1).accessFunc(1, new Object[]{dialog}, this);
                } else {
                    // Without a patch the left button only dismisses the dialog.
                    dialog.dismiss();
                }
            }

            @Override public void rightBtnClick(HotelCustomDialog dialog) {
                if (ASMUtils.getInterface("2852197edc31e56195dc943bba0b390a", 2) != null) {
                    ASMUtils.getInterface("2852197edc31e56195dc943bba0b390a", 2).accessFunc(2, new Object[]{dialog}, this);
                }
            }
        });
        // The fragment manager comes from the activity, so it must still be able to commit
        // fragments.
        dialog.show(activity.getSupportFragmentManager(), "PrepayClick");
    }

    /**
     * Static, so the patch is called with null as the receiver.
     */
    public static void showRetreatCancelDialog(final CtripBaseActivity activity, String content, final String phone, HotelOrderDetailCacheBean orderModel) {
        if (ASMUtils.getInterface("bf185bf0ab1b58cd8901dbe7beec6781", 6) != null) {
            ASMUtils.getInterface("bf185bf0ab1b58cd8901dbe7beec6781", 6).accessFunc(6, new Object[]{activity, content, phone, orderModel}, null);
            return;
        }
        HotelCustomDialog customDialog = new HotelCustomDialog();
        // With a null or empty phone no click listener is set, and the phone value itself is
        // passed as the second button label beside "知道了".
        if (StringUtil.emptyOrNull(phone)) {
            customDialog.setContent(content, phone, "知道了");
        } else {
            // With a phone, the labels become "拨打" and "取消"; left dismisses, right places a call.
            customDialog.setContent(content, "拨打", "取消");
            customDialog.setDialogBtnClick(new HotelCustomDialog.HotelDialogBtnClickListener() {
                @Override public void leftBtnClick(HotelCustomDialog dialog) {
                    if (ASMUtils.getInterface("9979778252c748e66b1b98cebb32203d", 1) != null) {
                        ASMUtils.getInterface("9979778252c748e66b1b98cebb32203d", 1).accessFunc(1, new Object[]{dialog}, this);
                    } else {
                        dialog.dismiss();
                    }
                }

                @Override public void rightBtnClick(HotelCustomDialog dialog) {
                    if (ASMUtils.getInterface("9979778252c748e66b1b98cebb32203d", 2) != null) {
                        ASMUtils.getInterface("9979778252c748e66b1b98cebb32203d", 2).accessFunc(2, new Object[]{dialog}, this);
                    } else {
                        HotelUtils.makeCall(activity, "555-0100");
                    }
                }
            });
        }
        // Both branches show the dialog under the same tag.
        customDialog.show(activity.getSupportFragmentManager(), "RetreatCancelGuaranteeClick");
    }
}

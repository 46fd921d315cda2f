/*
 * Static helpers for the hotel order-fill screen. They show the arrival-time popup and a tip
 * screen, mark one guarantee option as selected, and save a check-in person. They also check
 * guarantee, urgent-option and invoice state on the shared order cache bean. Every method first
 * asks the patch dispatcher for a replacement under its own index; if one exists, the arguments go
 * to it in an Object array and the local body is skipped. validateInvoice can also clear
 * needInvoice on the bean as a side effect.
 */
package ctrip.android.hotel.order.helper;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.text.TextUtils;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.utils.CommonUtil;
import ctrip.android.hotel.bus.HotelArriveTimeCallBack;
import ctrip.android.hotel.order.bean.BaseHotelOrderCacheBean;
import ctrip.android.hotel.order.bean.viewmodel.HotelRoomGuranteeViewModel;
import ctrip.android.hotel.order.orderfill.common.OrderFillUtils;
import ctrip.android.hotel.order.view.fill.ArriveTimePopup;
import ctrip.android.personinfo.passenger.model.CtripPassengerModel;

import java.util.ArrayList;

public class HotelOrderFillHelper {

    /**
     * 显示最晚到店时间弹出框
     */
    public static void showArriveTimeDialog(FragmentActivity fragmentActivity, ArrayList<String> timeList, ArrayList<String> payMentRatioList,
                                            String selectTime, String preCheckInTipInfo, HotelArriveTimeCallBack hotelArriveTimeCallBack) {
        // Patch slot 1: when a replacement is registered it gets all six arguments in declaration
        // order, and no popup is built here.
        if (ASMUtils.getInterface("88378e0c41ce1d6ae47fa8553cb868c2", 1) != null) {
            ASMUtils.getInterface("88378e0c41ce1d6ae47fa8553cb868c2", 1)
                    .accessFunc(1, new Object[]{fragmentActivity, timeList, payMentRatioList, selectTime, preCheckInTipInfo, hotelArriveTimeCallBack}, null);
            return;
        }
        ArriveTimePopup arriveTimePopup = new ArriveTimePopup(fragmentActivity, timeList, payMentRatioList, preCheckInTipInfo, hotelArriveTimeCallBack);
        // Selection and anchor are set before show(). The decor view anchors the popup to the
        // activity's whole window.
        arriveTimePopup.setSelectedItem(selectTime);
        arriveTimePopup.setAnchorView(fragmentActivity.getWindow().getDecorView());
        arriveTimePopup.show();
    }

    public static boolean isOrderValid(BaseHotelOrderCacheBean baseHotelOrderCacheBean) {
        if (ASMUtils.getInterface("88378e0c41ce1d6ae47fa8553cb868c2", 2) != null) {
            return (Boolean) ASMUtils.getInterface("88378e0c41ce1d6ae47fa8553cb868c2", 2)
                    .accessFunc(2, new Object[]{baseHotelOrderCacheBean}, null);
        }
        // Only a guaranteeCount of exactly 1 passes; 0, 2 or any negative count returns false.
        if (baseHotelOrderCacheBean.guaranteeCount != 1) {
            return false;
        }

        return true;
    }

    /**
     * 担保项为加急单且订单选项包含加急位（4）
     */
    public static boolean isUrgentGuaranteeRequired(HotelRoomGuranteeViewModel data, BaseHotelOrderCacheBean baseHotelOrderCacheBean) {
        if (ASMUtils.getInterface("88378e0c41ce1d6ae47fa8553cb868c2", 3) != null) {
            return (Boolean) ASMUtils.getInterface("88378e0c41ce1d6ae47fa8553cb868c2", 3)
                    .accessFunc(3, new Object[]{data, baseHotelOrderCacheBean}, null);
        }
        // optionIndex is read as a bit mask. With 5 (binary 101) the 4 bit is set, so an urgent
        // option returns true. With 3 (binary 011) it returns false even for an urgent option.
        if (!data.isUrgentOrder || (baseHotelOrderCacheBean.optionIndex & 4) != 4) {
            return false;
        }
        return true;
    }

    /**
     * 多担保取选中项
     */
    public static void selectRoom(int position, ArrayList<HotelRoomGuranteeViewModel> list) {
        // position is boxed as an Integer because the dispatcher only takes an Object array.
        if (ASMUtils.getInterface("88378e0c41ce1d6ae47fa8553cb868c2", 4) != null) {
            ASMUtils.getInterface("88378e0c41ce1d6ae47fa8553cb868c2", 4)
                    .accessFunc(4, new Object[]{new Integer(position), list}, null);
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            HotelRoomGuranteeViewModel model = list.get(i);
            // A position in 0..size-1 leaves exactly one entry selected; an out-of-range position
            // clears every flag. With position 1 and three entries, the flags become false, true,
            // false.
            model.isSelectedModel = position == i;
            list.set(i, model);
        }
    }

    /**
     * 展示专属优惠说明
     */
    public static void showPrivilegeTip(Fragment fragment, String title) {
        if (ASMUtils.getInterface("88378e0c41ce1d6ae47fa8553cb868c2", 5) != null) {
            ASMUtils.getInterface("88378e0c41ce1d6ae47fa8553cb868c2", 5).accessFunc(5, new Object[]{fragment, title}, null);
            return;
        }
        // The leading <br> puts a line break before the title once Html.fromHtml renders it. The
        // resulting Spanned, not a String, goes into the message extra.
        String htmlMessage = "<br>" + title;
        Intent intent = new Intent("ctrip.intent.action.SHOW_TIP");
        // The fragment must be attached, since getActivity() is used here and again to start the
        // activity. setPackage limits the implicit action to this app.
        intent.setPackage(fragment.getActivity().getPackageName());
        intent.putExtra("title", "如何获取专属优惠");
        intent.putExtra("message", Html.fromHtml(htmlMessage));
        fragment.getActivity().startActivity(intent);
    }

    /**
     * 保存当前入住人信息
     */
    public static void showPassengerInfo(Context context, boolean isCommon, CtripPassengerModel personModels, int id) {
        // isCommon crosses the dispatcher as a Byte 1 or 0, and id as an Integer.
        if (ASMUtils.getInterface("88378e0c41ce1d6ae47fa8553cb868c2", 6) != null) {
            ASMUtils.getInterface("88378e0c41ce1d6ae47fa8553cb868c2", 6)
                    .accessFunc(6, new Object[]{context, new Byte(isCommon ? (byte) 1 : (byte) 0), personModels, new Integer(id)}, null);
            return;
        }
        // The single passenger is wrapped in a one-element list because personsToString takes a
        // list. The string is saved under id with the isCommon flag.
        ArrayList<CtripPassengerModel> models = new ArrayList<>();
        models.add(personModels);
        OrderFillUtils.saveCheckInPerson(context, isCommon, id, CtripPassengerModel.personsToString(models));
    }

    /**
     * 验证发票信息
     */
    public static boolean validateInvoice(BaseHotelOrderCacheBean baseHotelOrderCacheBean) {
        if (ASMUtils.getInterface("88378e0c41ce1d6ae47fa8553cb868c2", 7) != null) {
            return (Boolean) ASMUtils.getInterface("88378e0c41ce1d6ae47fa8553cb868c2", 7)
                    .accessFunc(7, new Object[]{baseHotelOrderCacheBean}, null);
        }
        // An order that is not free-cancel keeps no invoice request: the flag is cleared on the
        // bean and validation passes.
        if (!baseHotelOrderCacheBean.isFreeCancel) {
            baseHotelOrderCacheBean.invoiceInfo.needInvoice = false;
            return true;
        }

        // Nothing more is checked when no invoice is wanted, when invoiceType is 1, or when
        // isPriceReady is set.
        if (!baseHotelOrderCacheBean.invoiceInfo.needInvoice || baseHotelOrderCacheBean.invoiceInfo.invoiceType == 1 || baseHotelOrderCacheBean.isPriceReady) {
            return true;
        }

        // From here the first empty field shows its own toast and returns false, so only one
        // message appears per call.
        boolean hasTitle = !TextUtils.isEmpty(baseHotelOrderCacheBean.invoiceInfo.title);
        if (!hasTitle) {
            CommonUtil.showToast("请填写发票抬头");
            return false;
        }

        boolean hasEmail = !TextUtils.isEmpty(baseHotelOrderCacheBean.invoiceInfo.email);
        // Type 2 needs only a title and an email; the address and receiver fields are not checked
        // for it.
        if (baseHotelOrderCacheBean.invoiceInfo.invoiceType == 2) {
            if (!hasEmail) {
                CommonUtil.showToast("请填写Email地址");
            }
            return hasEmail;
        }

        // invoiceWay 3 skips the address, receiver and phone checks; every other way requires
        // them.
        if (baseHotelOrderCacheBean.invoiceInfo.invoiceWay == 3) {
            return true;
        }

        // All four address parts must be non-empty. For example, a filled address with an empty
        // cityName fails.
        boolean hasAddress = !TextUtils.isEmpty(baseHotelOrderCacheBean.invoiceInfo.address) && !TextUtils.isEmpty(baseHotelOrderCacheBean.invoiceInfo.provinceName)
                && !TextUtils.isEmpty(baseHotelOrderCacheBean.invoiceInfo.cityName) && !TextUtils.isEmpty(baseHotelOrderCacheBean.invoiceInfo.locationName);

        if (!hasAddress) {
            CommonUtil.showToast("请填写发票接收地址");
            return false;
        }

        if (TextUtils.isEmpty(baseHotelOrderCacheBean.invoiceInfo.revPerName)) {
            CommonUtil.showToast("请填写发票接收人");
            return false;
        }
        if (TextUtils.isEmpty(baseHotelOrderCacheBean.invoiceInfo.mobilephone)) {
            CommonUtil.showToast("请填写发票接受人联系手机");
            return false;

        }
        return true;
    }
}

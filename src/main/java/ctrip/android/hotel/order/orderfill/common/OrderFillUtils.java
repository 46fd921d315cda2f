/*
 * Static helpers for the hotel order fill and order detail screens. They build an H5 URL, a
 * price-detail dialog model and map parameters from order cache beans, and launch the order
 * detail, extend-order, passenger and room detail screens. They also keep per-user check-in names
 * in the default shared preferences. Every method first asks ASMUtils for a handler keyed by this
 * class's string and the method's index; when one is returned, the call goes to that handler with
 * its arguments boxed and booleans passed as bytes, and the body below is skipped. The order
 * detail launchers all end in OrderDetailStarter, with startHotelOrderFill and
 * startOrderDetailWithTraceTag chaining through startHotelOrderPage and startOrderDetailWithIndex.
 * saveCheckInPerson and getCheckInPerson must build the same preference key for a stored name to
 * be found.
 */
package ctrip.android.hotel.order.orderfill.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.basebusiness.pagedata.CacheBean;
import ctrip.android.basebusiness.ui.switchview.CtripSettingSwitchBar;
import ctrip.android.hotel.bus.HotelDetailBusProxy;
import ctrip.android.hotel.common.H5HotelURLType;
import ctrip.android.hotel.common.SharedUtils;
import ctrip.android.hotel.common.hoteldetail.HotelRoomInfoWrapper;
import ctrip.android.hotel.model.model.BasicCoordinate;
import ctrip.android.hotel.model.model.BasicMessageInformation;
import ctrip.android.hotel.model.model.HotelOptionInformation;
import ctrip.android.hotel.model.model.HotelRoomDataInfo;
import ctrip.android.hotel.model.model.HotelTinyPrice;
import ctrip.android.hotel.order.bean.BaseHotelOrderCacheBean;
import ctrip.android.hotel.order.bean.HotelOrderDetailCacheBean;
import ctrip.android.hotel.order.bean.viewmodel.HotelExpensesListViewModel;
import ctrip.android.hotel.order.view.HotelPriceDetailDialog;
import ctrip.android.hotel.order.view.extend.HotelOrderExtendDispatcher;
import ctrip.android.hotel.order.view.fill.HotelOrderPassgerActivity;
import ctrip.android.hotel.storage.database.HotelDBUtils;
import ctrip.android.hotel.view.common.tools.HotelUtils;
import ctrip.android.hotel.viewmodel.hotel.viewmodel.HotelTinyPriceViewModel;
import ctrip.android.hotel.viewmodel.utils.HotelUtil;
import ctrip.android.view.h5.url.H5URL;
import ctrip.business.login.CtripLoginManager;
import ctrip.foundation.util.Cloner;
import ctrip.foundation.util.DeviceUtil;
import ctrip.foundation.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Has no fields, and every method is static.
 */
public class OrderFillUtils {
    /**
     * 第一项可选附加项是否被编辑过
     */
    public static boolean isFirstChildEdited(HotelOptionInformation info) {
        if(ASMUtils.getInterface("341721771dc377d1b20568690634f8eb",1)!=null)
            return (boolean) ASMUtils.getInterface("341721771dc377d1b20568690634f8eb",1).accessFunc(1, new Object[]{info}, null);
        // Requires a non-null info with a non-null childOptionInfoList. The result is true only
        // when the list has a first element that is non-null and whose editStatus is 1, so an
        // empty list or a null head gives false.
        return !info.childOptionInfoList.isEmpty() && info.childOptionInfoList.get(0) != null &&
                info.childOptionInfoList.get(0).editStatus == 1;
    }

    /**
     * 第一项可选附加项是否未编辑
     */
    public static boolean isFirstChildNotEdited(HotelOptionInformation info) {
        if(ASMUtils.getInterface("341721771dc377d1b20568690634f8eb",2)!=null)
            return (boolean) ASMUtils.getInterface("341721771dc377d1b20568690634f8eb",2).accessFunc(2, new Object[]{info}, null);
        // Counterpart of the check above, for editStatus 0. Emptiness goes through
        // HotelUtils.isListEmpty, but the first element is dereferenced directly, so callers need
        // a non-null head.
        return !HotelUtils.isListEmpty(info.childOptionInfoList) &&
                info.childOptionInfoList.get(0).editStatus == 0;
    }

    /**
     * Builds an H5 page URL for the H5HotelURLType whose ordinal is h5UrlEnumInt, and returns null
     * when no URL can be made. An out-of-range ordinal throws ArrayIndexOutOfBoundsException from
     * values().
     */
    public static String getH5Url(int h5UrlEnumInt, CacheBean viewModel) {
        if(ASMUtils.getInterface("341721771dc377d1b20568690634f8eb",3)!=null)
            return (String) ASMUtils.getInterface("341721771dc377d1b20568690634f8eb",3).accessFunc(3, new Object[]{h5UrlEnumInt,viewModel}, null);
        String h5Url = null;
        H5HotelURLType h5Type = H5HotelURLType.values()[h5UrlEnumInt];
        // Both base paths are resolved before the switch, even for types that end in default.
        String hybridModulePath = H5URL.getHybridModleFolderPath();
        String hybridDestinationPath = H5URL.getHybridModuleURL("destination");
        switch (h5Type) {
            case H5HotelURLType_DestinationProduct:
            case H5HotelURLType_DestinationAsks:
                // The two destination types share this lookup. The city is read from orderInfo
                // only when the bean is a HotelOrderDetailCacheBean carrying a recommendProduct;
                // otherwise cityId stays 0 and no URL is built.
                int cityId = 0;
                if (viewModel != null) {
                    if (viewModel instanceof HotelOrderDetailCacheBean) {
                        HotelOrderDetailCacheBean mainOrderDetailViewModel = (HotelOrderDetailCacheBean) viewModel;
                        if (mainOrderDetailViewModel != null && mainOrderDetailViewModel.recommendProduct != null) {
                            cityId = mainOrderDetailViewModel.orderInfo.cityID;
                        }
                    }
                }
                if (cityId > 0) {
                    if (h5Type == H5HotelURLType.H5HotelURLType_DestinationProduct) {
                        // %1$d inserts the city, so cityId 2 yields the destination module URL
                        // followed by destination/index.html#place/0.html?cityid=2.
                        h5Url = String.format(hybridDestinationPath + "destination/index.html#place/0.html?cityid=%1$d", cityId);
                    } else if (h5Type == H5HotelURLType.H5HotelURLType_DestinationAsks) {
                        h5Url = String.format(hybridDestinationPath + "asks/index.html#/?cityId=%1$d", cityId);
                    }
                }
                break;
            case H5HotelURLType_RecommendProduct:
                // The recommended product's jumpUrl is appended to the hybrid module folder path;
                // a null or empty jumpUrl leaves the result null.
                String url = "";
                if (viewModel != null) {
                    if (viewModel instanceof HotelOrderDetailCacheBean) {
                        HotelOrderDetailCacheBean mainOrderDetailViewModel = (HotelOrderDetailCacheBean) viewModel;
                        if (mainOrderDetailViewModel != null && mainOrderDetailViewModel.recommendProduct != null) {
                            url = mainOrderDetailViewModel.recommendProduct.jumpUrl;
                        }
                    }
                }
                if (!StringUtil.emptyOrNull(url)) {
                    h5Url = hybridModulePath + url;
                }
                break;
            case H5HotelUrlType_HotelOrderFillPageTag:
                if (viewModel != null) {
                    if (viewModel instanceof BaseHotelOrderCacheBean) {
                        // The bean's contactPhone value is appended as it stands to the module
                        // folder path when it is non-empty; any other bean type gives null.
                        String h5TagName = ((BaseHotelOrderCacheBean) viewModel).contactPhone;
                        if (!StringUtil.emptyOrNull(h5TagName)) {
                            h5Url = hybridModulePath + h5TagName;
                        }
                    }
                }
                break;
            default:
                break;
        }
        return h5Url;
    }

    /**
     * 根据下单数据所包含的的参数，拼装出价格详情弹窗所需要的参数
     */
    public static HotelPriceDetailDialog.RoomPriceModel buildPriceDetailParams(BaseHotelOrderCacheBean orderViewModel, HotelExpensesListViewModel expensesViewModel, boolean isFromOrderList, boolean isExcludeVAT, int roomCount, String walletBenefit, boolean hasVAT) {
        if(ASMUtils.getInterface("341721771dc377d1b20568690634f8eb",4)!=null)
            return (HotelPriceDetailDialog.RoomPriceModel) ASMUtils.getInterface("341721771dc377d1b20568690634f8eb",4).accessFunc(4, new Object[]{orderViewModel,expensesViewModel,isFromOrderList ? (byte) 1 : (byte) 0,isExcludeVAT ? (byte) 1 : (byte) 0,roomCount,walletBenefit,hasVAT ? (byte) 1 : (byte) 0}, null);
        // Copies totals and line items from the expenses view model into a new dialog model.
        // orderViewModel.invoiceInfo and expensesViewModel.selectGuranteeInformation must be
        // non-null, since both are dereferenced without checks.
        HotelPriceDetailDialog.RoomPriceModel priceModel = new HotelPriceDetailDialog.RoomPriceModel();
        priceModel.totalPrice = expensesViewModel.displayMainOrderPrice;
        // The sub-order price is carried only for the order-list entry; otherwise the field is set
        // to null.
        if (isFromOrderList) {
            priceModel.totalNoCouponPrice = expensesViewModel.displaySubOrderPrice;
        } else {
            priceModel.totalNoCouponPrice = null;
        }
        priceModel.cashbackNote = walletBenefit;
        priceModel.roomCount = roomCount;

        // The local invoice flag is read only for invoice types 0 and 3, so isVatOpen stays false
        // for any other type.
        boolean isVatOpen = false;
        if (orderViewModel.invoiceInfo.invoiceType == 0
                || orderViewModel.invoiceInfo.invoiceType == 3) {
            isVatOpen = HotelUtils.readLocalTravelInvoiceWhetherOpenFlag(orderViewModel.invoiceInfo.invoiceType);
        }
        // Because && binds tighter than ||, this is (type 0 or 3 and isExcludeVAT and not hasVAT)
        // or (isVatOpen and isFreeCancel). For type 3 with isExcludeVAT true and hasVAT false, the
        // result is true whatever isFreeCancel is; for any type other than 0 or 3, both halves are
        // false.
        priceModel.hasDeposit = (orderViewModel.invoiceInfo.invoiceType == 0
                || orderViewModel.invoiceInfo.invoiceType == 3) && isExcludeVAT && !hasVAT
                || isVatOpen
                && orderViewModel.isFreeCancel;

        priceModel.roomPrice = expensesViewModel.hotelOptionAmount;
        priceModel.dailyPriceTotal = expensesViewModel.hotelOptionCNYAmount;
        priceModel.couponInfo = expensesViewModel.selectCouponItem;
        priceModel.dailyPriceList = expensesViewModel.dailyPriceList;
        priceModel.extraPrice = expensesViewModel.invoiceDeliveryAmount;

        priceModel.promotionPrice = expensesViewModel.displayRoomOrderTotalPrice;
        priceModel.bonusPrice = expensesViewModel.displayRoomOrderSubTotalPrice;
        priceModel.basePrice = expensesViewModel.displayTaxAmount;
        // subPrice takes the guarantee's subPrice once the price list has at least one entry, and
        // mainPrice becomes the insurance price only when there are two or more. With exactly one
        // entry, insurancePrice is built from an empty HotelTinyPrice.
        if (expensesViewModel.selectGuranteeInformation.hasGuarantee) {
            HotelTinyPrice noInDetailPrice = new HotelTinyPrice();
            HotelTinyPrice subPrice = new HotelTinyPrice();
            if (expensesViewModel.selectGuranteeInformation.guaranteePriceList.size() > 0) {
                subPrice = expensesViewModel.selectGuranteeInformation.subPrice;
            }
            noInDetailPrice = expensesViewModel.selectGuranteeInformation.guaranteePriceList.size() > 1 ?
                    expensesViewModel.selectGuranteeInformation.mainPrice : noInDetailPrice;
            priceModel.insurancePrice = HotelTinyPriceViewModel.changeModel(noInDetailPrice);
            priceModel.depositPrice = HotelTinyPriceViewModel.changeModel(expensesViewModel.selectGuranteeInformation.onlyRoomGuranteeMainPrice);
            // Refund fields are filled only for the order-list entry. In the other branch
            // insuranceRefundPrice is set to null, and refundPrice keeps whatever the new model
            // starts with.
            if (isFromOrderList && subPrice != null) {
                priceModel.insuranceRefundPrice = HotelTinyPriceViewModel.changeModel(subPrice);
                priceModel.refundPrice = HotelTinyPriceViewModel.changeModel(expensesViewModel.selectGuranteeInformation.onlyRoomGuranteeSubPrice);
            } else {
                priceModel.insuranceRefundPrice = null;
            }
            // For sourceType 2, nullablePrice is left unset.
            if (orderViewModel.sourceType != 2) {
                priceModel.nullablePrice = HotelTinyPriceViewModel.changeModel(subPrice);
            }
            // hasGift follows hasGuarantee: true inside this branch, false otherwise.
            priceModel.hasGift = true;
        } else {
            priceModel.hasGift = false;
        }
        // The order's total price is passed as giftCouponPrice only while submitting and only with
        // a positive priceValue.
        if (orderViewModel.isSubmitting && orderViewModel.totalPriceType.priceValue > 0) {
            priceModel.giftCouponPrice = orderViewModel.totalPriceType;
        }
        return priceModel;
    }

    /**
     * Opens order detail for mainOrderId with both flags false, which ends in
     * startOrderDetailWithIndex with fromPage 0.
     */
    public static void startHotelOrderFill(CtripBaseActivity activity, long mainOrderId) {
        if(ASMUtils.getInterface("341721771dc377d1b20568690634f8eb",5)!=null) {
            ASMUtils.getInterface("341721771dc377d1b20568690634f8eb",5).accessFunc(5, new Object[]{activity,mainOrderId}, null);return;
        }
        startHotelOrderPage(activity, false, false, mainOrderId);
    }

    /**
     * isEntryFromList reaches startOrderDetailWithIndex as its fromPaySuccess argument, and
     * fromPage is fixed at 0.
     */
    public static void startHotelOrderPage(Context context, boolean isOverSea, boolean isEntryFromList, long mainOrderId) {
        if(ASMUtils.getInterface("341721771dc377d1b20568690634f8eb",6)!=null) {
            ASMUtils.getInterface("341721771dc377d1b20568690634f8eb",6).accessFunc(6, new Object[]{context,isOverSea ? (byte) 1 : (byte) 0,isEntryFromList ? (byte) 1 : (byte) 0,mainOrderId}, null);return;
        }
        startOrderDetailWithIndex(context, isOverSea, isEntryFromList, mainOrderId, 0);
    }

    public static void startOrderDetailWithIndex(Context context, boolean isOversea, boolean fromPaySuccess, long orderID, int fromPage) {
        if(ASMUtils.getInterface("341721771dc377d1b20568690634f8eb",7)!=null) {
            ASMUtils.getInterface("341721771dc377d1b20568690634f8eb",7).accessFunc(7, new Object[]{context,isOversea ? (byte) 1 : (byte) 0,fromPaySuccess ? (byte) 1 : (byte) 0,orderID,fromPage}, null);return;
        }
        // Only orderID, fromPaySuccess and fromPage are copied into the starter params.
        OrderDetailStarter.Params params = new OrderDetailStarter.Params();
        params.orderId = orderID;
        params.fromPaySuccess = fromPaySuccess;
        params.fromPage = fromPage;
        OrderDetailStarter.start(context, params);
    }

    public static void startOrderDetailWithFlags(Activity activity, boolean isOversea, boolean fromPage, boolean fromPaySuccess, long orderID, int page, boolean fromFinish) {
        if(ASMUtils.getInterface("341721771dc377d1b20568690634f8eb",8)!=null) {
            ASMUtils.getInterface("341721771dc377d1b20568690634f8eb",8).accessFunc(8, new Object[]{activity,isOversea ? (byte) 1 : (byte) 0,fromPage ? (byte) 1 : (byte) 0,fromPaySuccess ? (byte) 1 : (byte) 0,orderID,page,fromFinish ? (byte) 1 : (byte) 0}, null);return;
        }
        // A null activity makes the call do nothing.
        if (activity != null) {
            OrderDetailStarter.Params params = new OrderDetailStarter.Params();
            params.orderId = orderID;
            params.fromPaySuccess = fromPaySuccess;
            // fromFinish takes priority over fromPaySuccess, and page is used only when both are
            // false. fromFinish and fromPaySuccess both true give 9, fromPaySuccess alone gives 4,
            // and neither gives page.
            if (fromFinish) {
                params.fromPage = 9;
            } else if (fromPaySuccess) {
                params.fromPage = 4;
            } else {
                params.fromPage = page;
            }
            OrderDetailStarter.start(activity, params);
        }
    }

    public static void startOrderDetailWithSourceTag(Activity activity, boolean fromPaySuccess, long orderID, int page, boolean fromFinish, String sourceTag) {
        if(ASMUtils.getInterface("341721771dc377d1b20568690634f8eb",9)!=null) {
            ASMUtils.getInterface("341721771dc377d1b20568690634f8eb",9).accessFunc(9, new Object[]{activity,fromPaySuccess ? (byte) 1 : (byte) 0,orderID,page,fromFinish ? (byte) 1 : (byte) 0,sourceTag}, null);return;
        }
        // Uses the same page choice as startOrderDetailWithFlags, plus sourceTag copied into the
        // params; a null activity does nothing.
        if (activity != null) {
            OrderDetailStarter.Params params = new OrderDetailStarter.Params();
            params.orderId = orderID;
            params.fromPaySuccess = fromPaySuccess;
            params.sourceTag = sourceTag;
            if (fromFinish) {
                params.fromPage = 9;
            } else if (fromPaySuccess) {
                params.fromPage = 4;
            } else {
                params.fromPage = page;
            }
            OrderDetailStarter.start(activity, params);
        }
    }


    public static void startOrderDetailWithTraceTag(Context context, boolean isOversea, boolean fromPaySuccess, long orderID, String traceSourceTag) {
        if(ASMUtils.getInterface("341721771dc377d1b20568690634f8eb",11)!=null) {
            ASMUtils.getInterface("341721771dc377d1b20568690634f8eb",11).accessFunc(11, new Object[]{context,isOversea ? (byte) 1 : (byte) 0,fromPaySuccess ? (byte) 1 : (byte) 0,orderID,traceSourceTag}, null);return;
        }
        // The tag is logged under o_orderdetail_source_from_tag only when it is non-empty, and
        // before the launch. The launch then goes through startHotelOrderPage, so fromPage ends up
        // 0.
        if (!StringUtil.emptyOrNull(traceSourceTag)) {
            SharedUtils.traceLog("o_orderdetail_source_from_tag", traceSourceTag);
        }
        startHotelOrderPage(context, isOversea, fromPaySuccess, orderID);
    }

    /**
     * Returns null for a null bean. Otherwise it returns a map of hotel and route values, and
     * orderInfo must be non-null.
     */
    public static Map<String, Object> buildMapParams(HotelOrderDetailCacheBean mainOrderDetailViewModel, Bundle cordsBundle, BasicCoordinate startCordsBundle, String startPointName, int poiTabIndex) {
        if(ASMUtils.getInterface("341721771dc377d1b20568690634f8eb",13)!=null)
            return (Map<String, Object>) ASMUtils.getInterface("341721771dc377d1b20568690634f8eb",13).accessFunc(13, new Object[]{mainOrderDetailViewModel,cordsBundle,startCordsBundle,startPointName,poiTabIndex}, null);
        if (mainOrderDetailViewModel != null) {
            // Order type 2 maps to hotel type 2, and every other order type maps to 1.
            int hotelType = mainOrderDetailViewModel.orderType == 2 ? 2 : 1;
            String hotelName = mainOrderDetailViewModel.orderInfo.hotelName;
            int hotelID = mainOrderDetailViewModel.orderInfo.masterHotelID;
            String hotelAddress = mainOrderDetailViewModel.orderInfo.hotelAddress;
            int cityID = mainOrderDetailViewModel.orderInfo.cityID;
            Map<String, Object> mapParams = new HashMap<>(16);
            mapParams.put("hotelType", hotelType);
            mapParams.put("cordsBundle", cordsBundle);
            mapParams.put("startCordsBundle", startCordsBundle);
            mapParams.put("startPointName", startPointName);
            // placeList, sosoUrl, hotelPageType and isOrderDetail are fixed values, not taken from
            // the order.
            mapParams.put("placeList", null);
            mapParams.put("hotelName", hotelName);
            mapParams.put("hotelAddress", hotelAddress);
            mapParams.put("cityID", cityID);
            mapParams.put("hotelID", hotelID);
            mapParams.put("hotelPageType", 2);
            mapParams.put("sosoUrl", "");
            mapParams.put("poiTabIndex", poiTabIndex);
            mapParams.put("telphone", mainOrderDetailViewModel.orderInfo.contactPhone);
            mapParams.put("cityName", mainOrderDetailViewModel.orderInfo.cityName);
            mapParams.put("checkInDate", mainOrderDetailViewModel.orderInfo.checkInDate);
            mapParams.put("checkOutDate", mainOrderDetailViewModel.orderInfo.checkOutDate);
            mapParams.put("isOrderDetail", true);
            return mapParams;
        }
        return null;
    }

    public static void openExtendOrder(long orderId, Activity activity, Fragment fragment, String from) {
        if(ASMUtils.getInterface("341721771dc377d1b20568690634f8eb",14)!=null) {
            ASMUtils.getInterface("341721771dc377d1b20568690634f8eb",14).accessFunc(14, new Object[]{orderId,activity,fragment,from}, null);return;
        }
        // The order id becomes the c1 query parameter of the extend_order URI, which is set as the
        // intent data for HotelOrderExtendDispatcher.
        Uri uri = Uri.parse("wireless://hotel/extend_order" + "?c1=" + orderId);
        // A non-null fragment takes precedence over the activity; with both null, nothing is
        // started.
        if (fragment != null) {
            Intent intent = new Intent(fragment.getContext(), HotelOrderExtendDispatcher.class);
            intent.setData(uri);
            fragment.startActivity(intent);
        } else if (activity != null) {
            Intent intent = new Intent(activity, HotelOrderExtendDispatcher.class);
            intent.setData(uri);
            activity.startActivity(intent);
        }
    }

    public static void saveCheckInPerson(Context context, boolean isVitaminV, int customerNumber, String nameStr) {
        if(ASMUtils.getInterface("341721771dc377d1b20568690634f8eb",15)!=null) {
            ASMUtils.getInterface("341721771dc377d1b20568690634f8eb",15).accessFunc(15, new Object[]{context,isVitaminV ? (byte) 1 : (byte) 0,customerNumber,nameStr}, null);return;
        }
        // A null context skips the save without error. apply() commits the write to memory at once
        // and to disk asynchronously.
        if (context != null) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            // The key is userID, then the oversea or inland key, then customerNumber, so names are
            // kept per user, per region and per guest slot. For user id U1, oversea and slot 2,
            // the key is U1check_in_person_key_oversea2.
            String vitaminVStr = isVitaminV ? "check_in_person_key_oversea" : "check_in_person_key_inland";
            String userIdStr = CtripLoginManager.getUserModel().userID;
            prefs.edit().putString(userIdStr + vitaminVStr + customerNumber, nameStr).apply();
        }
    }

    public static String getCheckInPerson(Context context, boolean isVitaminV, int customerNumber) {
        if(ASMUtils.getInterface("341721771dc377d1b20568690634f8eb",17)!=null)
            return (String) ASMUtils.getInterface("341721771dc377d1b20568690634f8eb",17).accessFunc(17, new Object[]{context,isVitaminV ? (byte) 1 : (byte) 0,customerNumber}, null);
        // Reads the key built the same way as in saveCheckInPerson and returns an empty string
        // when nothing is stored. Unlike the save, there is no null check on context here.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        String vitaminVStr = isVitaminV ? "check_in_person_key_oversea" : "check_in_person_key_inland";
        String userIdStr = CtripLoginManager.getUserModel().userID;
        return prefs.getString(userIdStr + vitaminVStr + customerNumber, "");
    }

    public static void startPassengerActivity(Activity activity, Integer requestCode, Intent intent) {
        if(ASMUtils.getInterface("341721771dc377d1b20568690634f8eb",19)!=null) {
            ASMUtils.getInterface("341721771dc377d1b20568690634f8eb",19).accessFunc(19, new Object[]{activity,requestCode,intent}, null);return;
        }
        // Sets HotelOrderPassgerActivity as the component of the caller's intent, keeping its
        // extras. requestCode is unboxed, so it must not be null.
        intent.setClass(activity, HotelOrderPassgerActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 去除List中重复的元素
     */
    public static void removeDuplicates(ArrayList list) {
        if(ASMUtils.getInterface("341721771dc377d1b20568690634f8eb",20)!=null) {
            ASMUtils.getInterface("341721771dc377d1b20568690634f8eb",20).accessFunc(20, new Object[]{list}, null);return;
        }
        // Keeps the first occurrence of each element in its original order, comparing through the
        // set's equals and hashCode, then rewrites the list in place; [a, b, a, c] becomes [a, b,
        // c].
        Set set = new HashSet();
        List newList = new ArrayList();
        for (Object element : list) {
            if (set.add(element))
                newList.add(element);
        }
        list.clear();
        list.addAll(newList);
    }

    /**
     * 获取特殊优惠说明文字
     **/

    public static String getSpecialOfferRemark() {
        if(ASMUtils.getInterface("341721771dc377d1b20568690634f8eb",21)!=null)
            return (String) ASMUtils.getInterface("341721771dc377d1b20568690634f8eb",21).accessFunc(21, new Object[]{}, null);
        StringBuilder specialOfferRemark = new StringBuilder();
        // Loads the remark record stored under id 151690 from the hotel database; a null or empty
        // record returns an empty string.
        String offerRecord = HotelDBUtils.getRemarkSpecialOfferByID(151690, true);
        if (!StringUtil.emptyOrNull(offerRecord)) {
            try {
                JSONObject jsonObject = new JSONObject(offerRecord);
                // optString gives an empty string for a missing key, so the result is title
                // followed directly by detail. A parse failure is printed and an empty string is
                // returned, since nothing has been appended before the constructor throws.
                String title = jsonObject.optString("title");
                String remark = jsonObject.optString("detail");
                specialOfferRemark.append(title).append(remark);
                return specialOfferRemark.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return specialOfferRemark.toString();
    }

    /**
     * 设置自定义开关按钮图片指定大小
     **/
    public static void setSwitchDrawableBounds(CtripSettingSwitchBar switchBarLayout) {
        if(ASMUtils.getInterface("341721771dc377d1b20568690634f8eb",24)!=null) {
            ASMUtils.getInterface("341721771dc377d1b20568690634f8eb",24).accessFunc(24, new Object[]{switchBarLayout}, null);return;
        }
        // Each non-null compound drawable of the switch view is sized to 42 by 22 dp converted to
        // pixels, anchored at the top-left corner.
        Drawable[] drawables = switchBarLayout.getSwitchBar().getCompoundDrawables();
        for (Drawable drawable : drawables) {
            if (drawable != null) {
                drawable.setBounds(0, 0, DeviceUtil.getPixelFromDip(42.0F), DeviceUtil.getPixelFromDip(22.0F));
            }
        }
    }

    public static String getMessageByKey(ArrayList<BasicMessageInformation> messages, int key) {
        if(ASMUtils.getInterface("341721771dc377d1b20568690634f8eb",28)!=null)
            return (String) ASMUtils.getInterface("341721771dc377d1b20568690634f8eb",28).accessFunc(28, new Object[]{messages,key}, null);
        // Returns the first message with moduleType 1, a matching key and non-empty text. A null
        // list, null entries and no match all give an empty string.
        if (messages != null) {
            for (BasicMessageInformation message : messages) {
                if (message != null && message.moduleType == 1) {
                    if (message.key == key && !StringUtil.emptyOrNull(message.message)) {
                        return message.message;
                    }
                }
            }
        }
        return "";
    }

    /**
     * 展示房型详情
     */
    public static void showRoomDetail(Fragment context, BaseHotelOrderCacheBean hotelOrderViewModel) {
        if(ASMUtils.getInterface("341721771dc377d1b20568690634f8eb",29)!=null) {
            ASMUtils.getInterface("341721771dc377d1b20568690634f8eb",29).accessFunc(29, new Object[]{context,hotelOrderViewModel}, null);return;
        }
        // Returns without effect unless the fragment is attached to an activity and an order bean
        // is given.
        if (context == null || context.getActivity() == null || hotelOrderViewModel == null) {
            return;
        }
        // The room info goes through Cloner before roomTagList is replaced with an empty list.
        // Without room info, a wrapper around an empty HotelRoomDataInfo is used instead.
        HotelRoomInfoWrapper roomInfoWrapper = (hotelOrderViewModel.roomInfo != null) ? new Cloner()
                .clone(hotelOrderViewModel.roomInfo) : new HotelRoomInfoWrapper(new HotelRoomDataInfo());
        roomInfoWrapper.getRoomInfo().roomTagList = new ArrayList<>();

        HotelRoomInfoWrapper subInfo = roomInfoWrapper;

        // The night count comes from the check-in and check-out dates, with isTodayBeforeDawn
        // passed through to the day count.
        int nightCount = HotelUtil.getDayCount(hotelOrderViewModel.checkInDate,hotelOrderViewModel.checkOutDate, hotelOrderViewModel.isTodayBeforeDawn);

        Intent intent = new Intent();
        intent.putExtra("mIsOversea", hotelOrderViewModel.isOverSea());
        intent.putExtra("roomType", 1);
        intent.putExtra("nightCount", nightCount);
        //具体房型信息
        intent.putExtra("subInfo", subInfo);
        HotelDetailBusProxy.showBasicRoomDetail(context.getActivity(), intent);
    }

    public static String getBreakfastText(BaseHotelOrderCacheBean mainOrderViewModel) {
        if(ASMUtils.getInterface("341721771dc377d1b20568690634f8eb",31)!=null)
            return (String) ASMUtils.getInterface("341721771dc377d1b20568690634f8eb",31).accessFunc(31, new Object[]{mainOrderViewModel}, null);
        // The first day's breakfastRemark is only a fallback, and non-empty breakfast text from
        // the room info wrapper replaces it. roomInfo and expensesViewModel must be non-null. With
        // remark X and empty room text the result is X, and a null remark becomes an empty string.
        String breakFastInfo = "";
        HotelRoomInfoWrapper roomInfoWrapper = mainOrderViewModel.roomInfo;
        if (!HotelUtils.isListEmpty(mainOrderViewModel.expensesViewModel.dailyPriceList)) {
            breakFastInfo = mainOrderViewModel.expensesViewModel.dailyPriceList.get(0).breakfastRemark;
        }
        if (StringUtil.emptyOrNull(breakFastInfo)) {
            breakFastInfo = "";
        }
        CharSequence roomInfo = roomInfoWrapper.getBreakfastInfo();
        if (!TextUtils.isEmpty(roomInfo)) {
            breakFastInfo = roomInfo.toString();
        }
        return breakFastInfo;
    }

    public static ArrayList<HotelOptionInformation> filterOptionalExtList(List<HotelOptionInformation> list) {
        if(ASMUtils.getInterface("341721771dc377d1b20568690634f8eb",32)!=null)
            return (ArrayList<HotelOptionInformation>) ASMUtils.getInterface("341721771dc377d1b20568690634f8eb",32).accessFunc(32, new Object[]{list}, null);
        // Returns a new list holding only entries with optionalExtType 14, in input order. The
        // input is left unchanged and must be non-null, with non-null entries.
        ArrayList<HotelOptionInformation> result = new ArrayList<>();
        for (HotelOptionInformation information : list) {
            if (information.optionalExtType == 14) {
                result.add(information);
            }
        }
        return result;
    }
}

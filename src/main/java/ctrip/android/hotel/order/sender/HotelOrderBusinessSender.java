/*
 * Static helpers for a hotel booking flow. They turn order-page state (cache beans, coupon,
 * invoice, remark, guarantee and option view models) into the request models sent for order
 * creation, coupon validation, amount calculation, the invoice delivery-fee check and payment, and
 * they write some responses back into that state. The class has no fields; shared state lives in
 * the BaseHotelOrderCacheBean passed in. The coupon and insurance methods update its
 * couponsSelectorViewModel.selectCouponItem and expensesList, then call calculateDisplayOrderPrice
 * so the displayed totals follow the change. Several methods build on others: setSpecialRemark
 * inserts "-1" placeholders that the remark methods later recognise, getCouponListInfo feeds
 * getCouponRequestEntity, saveHotelInvoiceDeliveryModel writes a per-user JSON record that
 * getHotelInvoiceDeliveryModel reads back through jsonToMap, and makeUpPersonList fills ticket
 * holders for both option-merging methods.
 */
package ctrip.android.hotel.order.sender;

import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import ctrip.android.bus.Bus;
import ctrip.android.hotel.model.HotelBookCheckResponse;
import ctrip.android.hotel.model.HotelCouponValidationRequest;
import ctrip.android.hotel.model.HotelCouponValidationResponse;
import ctrip.android.hotel.model.HotelOrderAmountCalculationRequest;
import ctrip.android.hotel.model.HotelOrderAmountCalculationResponse;
import ctrip.android.hotel.model.HotelOrderCreateRequest;
import ctrip.android.hotel.model.HotelPaymentInfoSearchResponse;
import ctrip.android.hotel.model.InvoiceDeliveryFeeMergeCheckRequest;
import ctrip.android.hotel.model.RecommendProductForBUSearchResponse;
import ctrip.android.hotel.model.basicModel.BasicCoordinateModel;
import ctrip.android.hotel.model.basicModel.BasicInt10Model;
import ctrip.android.hotel.model.basicModel.BasicMessageInformationModel;
import ctrip.android.hotel.model.basicModel.BasicStringModel;
import ctrip.android.hotel.model.basicModel.BasicTravelOwnerTypeModel;
import ctrip.android.hotel.model.enumclass.BasicCurrencyTypeEnum;
import ctrip.android.hotel.model.enumclass.HotelPayTypeEnum;
import ctrip.android.hotel.model.enumclass.HotelPromotionTypeEnum;
import ctrip.android.hotel.model.model.AddOptionalItemModel;
import ctrip.android.hotel.model.model.HotelCouponItemSettingModel;
import ctrip.android.hotel.model.model.HotelCustomeRemarkModel;
import ctrip.android.hotel.model.model.HotelDailyTinyPriceModel;
import ctrip.android.hotel.model.model.HotelInsurancesInformationListItemModel;
import ctrip.android.hotel.model.model.HotelInvoiceDeliveryModeInformationModel;
import ctrip.android.hotel.model.model.HotelInvoiceTypeModel;
import ctrip.android.hotel.model.model.HotelOptionInformationModel;
import ctrip.android.hotel.model.model.HotelOrderInvoiceModel;
import ctrip.android.hotel.model.model.HotelOrderInvoiceRefModel;
import ctrip.android.hotel.model.model.HotelOrderOptionInformationModel;
import ctrip.android.hotel.model.model.HotelOrderOptionRequiredInfoModel;
import ctrip.android.hotel.model.model.HotelOrderRemarkModel;
import ctrip.android.hotel.model.model.HotelOrderTicketGiftModel;
import ctrip.android.hotel.model.model.HotelPriceCalculateInputItemModel;
import ctrip.android.hotel.model.model.HotelPriceCalculateOutputItemModel;
import ctrip.android.hotel.model.model.HotelPromotionItemModel;
import ctrip.android.hotel.model.model.HotelTinyPriceModel;
import ctrip.android.hotel.model.model.HotelUserInfoModel;
import ctrip.android.hotel.model.model.InvoiceInformationModel;
import ctrip.android.hotel.model.model.OutlandRoomInfoModel;
import ctrip.android.hotel.model.model.ProductInformationModel;
import ctrip.android.hotel.model.model.TotalPriceModel;
import ctrip.android.hotel.order.bean.BaseHotelOrderCacheBean;
import ctrip.android.hotel.order.bean.HotelExtendOrderCacheBean;
import ctrip.android.hotel.order.bean.HotelOrderCacheBean;
import ctrip.android.hotel.order.bean.HotelOrderModifyCacheBean;
import ctrip.android.hotel.order.bean.viewmodel.HotelCouponItemViewModel;
import ctrip.android.hotel.order.bean.viewmodel.HotelCouponsSelectorViewModel;
import ctrip.android.hotel.order.bean.viewmodel.HotelDailyPriceInfoViewModel;
import ctrip.android.hotel.order.bean.viewmodel.HotelExpensesListViewModel;
import ctrip.android.hotel.order.bean.viewmodel.HotelOptionTicketLinkedViewModel;
import ctrip.android.hotel.order.bean.viewmodel.HotelOptionViewModel;
import ctrip.android.hotel.order.bean.viewmodel.HotelRoomGuranteeViewModel;
import ctrip.android.hotel.order.common.HotelIdCardHelper;
import ctrip.android.hotel.storage.database.HotelDBUtils;
import ctrip.android.hotel.view.common.constant.HotelConstant;
import ctrip.android.hotel.viewmodel.UserSelectRecord;
import ctrip.android.hotel.viewmodel.hotel.SpecialRemarkViewModel;
import ctrip.android.hotel.viewmodel.hotel.viewmodel.HotelTinyPriceViewModel;
import ctrip.android.hotel.viewmodel.hotel.viewmodel.RecommendProductViewModel;
import ctrip.android.personinfo.idcard.IDCardChildModel;
import ctrip.android.personinfo.passenger.PersonUtil;
import ctrip.android.personinfo.passenger.model.CtripPassengerModel;
import ctrip.business.BusinessRequestEntity;
import ctrip.business.cache.AttributeCache;
import ctrip.business.cache.CacheKeyEnum;
import ctrip.business.database.DBToolsUtil;
import ctrip.business.enumclass.BasicBusinessTypeEnum;
import ctrip.business.enumclass.BasicCoordinateTypeEnum;
import ctrip.business.handle.PriceType;
import ctrip.business.login.CtripLoginManager;
import ctrip.business.util.DeviceInfoUtil;
import ctrip.foundation.util.Cloner;
import ctrip.foundation.util.DateUtil;
import ctrip.foundation.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every member is static and there is no instance state. A call depends only on its arguments and
 * on the login state, attribute cache, local database and Bus it reaches.
 */
public class HotelOrderBusinessSender {

    /**
     * Maps the pay type enum to the integer the requests use. PP gives 0 and FG gives 1. Because
     * payType starts at 0, any other value, null included, also gives 0, so PP cannot be told
     * apart from an unknown type.
     */
    public static int getPayType(HotelPayTypeEnum payTypeEnum) {
        int payType = 0;
        if (payTypeEnum == HotelPayTypeEnum.PP) {
            payType = 0;
        } else if (payTypeEnum == HotelPayTypeEnum.FG) {
            payType = 1;
        }
        return payType;
    }

    /**
     * Shifts the values 1 to 5 down by one, so 3 becomes 2 and 5 becomes 4. Any other value comes
     * back unchanged, so 0 maps to 0 just as 1 does, and 6 or -1 pass straight through.
     */
    public static int getSubPayType(int payType) {
        int subPayType = payType;
        if (payType == 1) {
            subPayType = 0;
        } else if (payType == 2) {
            subPayType = 1;
        } else if (payType == 3) {
            subPayType = 2;
        } else if (payType == 4) {
            subPayType = 3;
        } else if (payType == 5) {
            subPayType = 4;
        }
        return subPayType;
    }

    /**
     * Collapses a sub pay type bitmap to a single code. The values 1, 3 and 4 all give 0, and 2
     * gives 1. Everything else, such as 0 or 5, is returned as is.
     */
    public static int getSubPayTypeForPay(int subPayTypeBitMap) {
        int subPayType = subPayTypeBitMap;
        if (subPayTypeBitMap == 1) {
            subPayType = 0;
        } else if (subPayTypeBitMap == 3) {
            subPayType = 0;
        } else if (subPayTypeBitMap == 4) {
            subPayType = 0;
        } else if (subPayTypeBitMap == 2) {
            subPayType = 1;
        }
        return subPayType;
    }

    /**
     * Fills the arrival window of outlandRoomInfo, which must be non-null. The open-ended branch
     * writes the current time and hourSpan 9999 and leaves lastArriveTime alone. The other branch
     * copies both times and leaves hourSpan alone, so a field set by an earlier call is not
     * cleared.
     */
    public static void setLastArriveTimeAndHourSpan(OutlandRoomInfoModel outlandRoomInfo, HotelRoomGuranteeViewModel viewModel) {
        if (viewModel != null) {
            // The window counts as unset only when both the full and the abbreviated arrival text
            // are empty or null. If either one is present, the view model's earliest and latest
            // times are used.
            if (StringUtil.emptyOrNull(viewModel.arrivalTimeText) && StringUtil.emptyOrNull(viewModel.arrivalTimeAbbrText)) {
                outlandRoomInfo.earlyArrivalTime = DateUtil.getCurrentTime();
                outlandRoomInfo.hourSpan = 9999;
            } else {
                outlandRoomInfo.earlyArrivalTime = viewModel.earliestArrivalTime;
                outlandRoomInfo.lastArriveTime = viewModel.latestArrivalTime;
            }
        } else {
            outlandRoomInfo.earlyArrivalTime = DateUtil.getCurrentTime();
            outlandRoomInfo.hourSpan = 9999;
        }
    }

    /**
     * Builds the gift list for order creation. It adds one entry per non-null promotion, carrying
     * only its type, and skips type Y. It then appends a single Y entry with the selected coupon's
     * amount, code, ID and property. Example: promotions [A, Y, B] with a coupon chosen give [A,
     * B, Y(coupon)]. With CouponNoUse or no selection they give [A, B].
     */
    public static ArrayList<HotelOrderTicketGiftModel> getTicketGiftList(HotelCouponsSelectorViewModel couponsSelectorViewModel,
                                                                         ArrayList<HotelPromotionItemModel> hotelPromotionItemList) {
        // The flag is set only when both the selector and its selected item are non-null. That is
        // why the block at the end can dereference them without checking again.
        boolean isSelectCoupon = false;
        if (couponsSelectorViewModel != null && couponsSelectorViewModel.selectCouponItem != null) {
            if (couponsSelectorViewModel.selectCouponItem.itemType != HotelCouponItemViewModel.CouponTypeEnum.CouponNoUse) {
                isSelectCoupon = true;
            }
        }
        ArrayList<HotelOrderTicketGiftModel> ticketGiftList = new ArrayList<>();
        if (hotelPromotionItemList != null && hotelPromotionItemList.size() > 0) {
            for (HotelPromotionItemModel promotionItem : hotelPromotionItemList) {
                if (promotionItem == null) {
                    continue;
                }
                // Y-type promotions are dropped here because the single Y entry is built below
                // from the coupon the user actually selected.
                if (promotionItem.type == HotelPromotionTypeEnum.Y) {
                    continue;
                }
                HotelOrderTicketGiftModel ticketGiftModel = new HotelOrderTicketGiftModel();
                ticketGiftModel.ticketGiftType = promotionItem.type.getValue();
                ticketGiftList.add(ticketGiftModel);
            }
        }
        if (isSelectCoupon) {
            HotelOrderTicketGiftModel ticketGiftModel = new HotelOrderTicketGiftModel();
            ticketGiftModel.ticketGiftType = HotelPromotionTypeEnum.Y.getValue();
            ticketGiftModel.amount = couponsSelectorViewModel.selectCouponItem.amount;
            ticketGiftModel.code = couponsSelectorViewModel.selectCouponItem.couponCode;
            ticketGiftModel.tikcetID = couponsSelectorViewModel.selectCouponItem.couponID;
            ticketGiftModel.property = couponsSelectorViewModel.selectCouponItem.property;
            ticketGiftList.add(ticketGiftModel);
        }
        return ticketGiftList;
    }

    /**
     * Copies the invoice form into the order-create model. When invoiceInfoModel is null or
     * needInvoice is false, a fresh model comes back with every field left as the constructor set
     * it. invoicebody falls back to 1 without a type model. postCode is always the fixed literal,
     * and company and bank fields are copied only for invoiceType 3.
     */
    public static HotelOrderInvoiceModel getInvoiceModel(InvoiceInformationModel invoiceInfoModel,
                                                         HotelInvoiceTypeModel invoiceTypeModel,
                                                         boolean isContainOrderDetail) {
        HotelOrderInvoiceModel tempInvoiceModel = new HotelOrderInvoiceModel();
        if (invoiceInfoModel != null && invoiceInfoModel.needInvoice) {
            tempInvoiceModel.needInvoice = true;
            tempInvoiceModel.title = invoiceInfoModel.title;
            if (invoiceTypeModel != null) {
                tempInvoiceModel.invoicebody = invoiceTypeModel.invoiceBody;
            } else {
                tempInvoiceModel.invoicebody = 1;
            }
            // A null or empty city name is turned into "" so the municipality lookup below always
            // receives a non-null string.
            String cityName = "";
            if (!StringUtil.emptyOrNull(invoiceInfoModel.cityName)) {
                cityName = invoiceInfoModel.cityName;
            }
            //判断是否是直辖市
            boolean isZXSQ = DBToolsUtil.isMunicipalities(cityName);
            // When the lookup reports a municipality, the fixed label replaces the user's city
            // name in the request. Province and district are still copied from the input
            // unchanged.
            if (isZXSQ) {
                cityName = "直辖市";
            }
            tempInvoiceModel.provinceName = invoiceInfoModel.provinceName;
            tempInvoiceModel.cityName = cityName;
            tempInvoiceModel.districtName = invoiceInfoModel.locationName;
            tempInvoiceModel.address = invoiceInfoModel.address;
            tempInvoiceModel.receiver = invoiceInfoModel.revPerName;
            tempInvoiceModel.postCode = "000000";
            tempInvoiceModel.mobilephone = invoiceInfoModel.mobilephone;
            tempInvoiceModel.postType = invoiceInfoModel.postType;
            tempInvoiceModel.postPayType = invoiceInfoModel.postPayType;
            tempInvoiceModel.referenceOrderID = invoiceInfoModel.referenceOrderID;
            tempInvoiceModel.invoiceType = invoiceInfoModel.invoiceType;
            // The boolean is sent as 1 for true and 2 for false, not as 1 and 0.
            tempInvoiceModel.isContainOrderDetail = isContainOrderDetail ? 1 : 2;
            tempInvoiceModel.taxPayNumber = invoiceInfoModel.taxPayNumber;
            tempInvoiceModel.email = invoiceInfoModel.email;
            // The company and bank fields are filled only for invoiceType 3. For any other type
            // they keep their defaults even if the form has values.
            if (tempInvoiceModel.invoiceType == 3) {
                tempInvoiceModel.companyAddress = invoiceInfoModel.companyAddress;
                tempInvoiceModel.companyName = invoiceInfoModel.companyName;
                tempInvoiceModel.companyPhone = invoiceInfoModel.companyPhone;
                tempInvoiceModel.bankAccount = invoiceInfoModel.bankAccount;
                tempInvoiceModel.bankName = invoiceInfoModel.bankName;
            }
        }
        return tempInvoiceModel;
    }

    /**
     * Converts every non-null remark into an order remark, copying remarkId, key and title. Only
     * the "-1" no-requirement placeholder is dropped, matched on either key or remarkId.
     * isSelected is not checked here, and duplicates in the input stay duplicated.
     */
    public static ArrayList<HotelOrderRemarkModel> getRemarkListInfo(ArrayList<HotelCustomeRemarkModel> remarkList) {
        ArrayList<HotelOrderRemarkModel> tempRemarkList = new ArrayList<>();
        if (remarkList != null && remarkList.size() > 0) {
            for (HotelCustomeRemarkModel remarkModel : remarkList) {
                if (remarkModel == null) {
                    continue;
                }
                if ("-1".equals(remarkModel.key) || "-1".equals(remarkModel.remarkId)) {
                    continue;
                }
                HotelOrderRemarkModel orderRemarkModel = new HotelOrderRemarkModel();
                orderRemarkModel.remarkId = remarkModel.remarkId;
                orderRemarkModel.key = remarkModel.key;
                orderRemarkModel.title = remarkModel.title;
                tempRemarkList.add(orderRemarkModel);
            }
        }
        return tempRemarkList;
    }

    /**
     * Appends remarks from outRemarkList to orderRemarkList in place; the method returns nothing.
     * A remark is added only if it is non-null, isSelected, not the "-1" placeholder, and not
     * already present. An empty or null outRemarkList returns at once without touching the target
     * list.
     */
    public static void handleOutRemarkListInfo(ArrayList<HotelOrderRemarkModel> orderRemarkList, ArrayList<HotelCustomeRemarkModel> outRemarkList) {
        if (outRemarkList == null || outRemarkList.size() == 0) {
            return;
        }
        if (orderRemarkList == null) {
            orderRemarkList = new ArrayList<>();
        }
        for (HotelCustomeRemarkModel remarkModel : outRemarkList) {
            if (remarkModel == null) {
                continue;
            }
            if (!remarkModel.isSelected) {
                continue;
            }
            if ("-1".equals(remarkModel.key) || "-1".equals(remarkModel.remarkId)) {
                continue;
            }
            // The containsRemark check makes repeated calls idempotent. Feeding the same selected
            // remarks twice adds each remarkId and key pair only once.
            if (containsRemark(orderRemarkList, remarkModel)) {
                continue;
            }
            HotelOrderRemarkModel orderRemarkModel = new HotelOrderRemarkModel();
            orderRemarkModel.remarkId = remarkModel.remarkId;
            orderRemarkModel.key = remarkModel.key;
            orderRemarkModel.title = remarkModel.title;
            orderRemarkList.add(orderRemarkModel);
        }
    }

    /**
     * Linear search for an entry whose remarkId and key both match. TextUtils.equals treats two
     * nulls as equal, so a null remarkId matches a null remarkId. Null entries in the list are
     * skipped.
     */
    private static boolean containsRemark(ArrayList<HotelOrderRemarkModel> orderRemarkList, HotelCustomeRemarkModel remarkModel) {
        for (HotelOrderRemarkModel orderRemark : orderRemarkList) {
            if (orderRemark != null && TextUtils.equals(orderRemark.remarkId, remarkModel.remarkId)
                    && TextUtils.equals(orderRemark.key, remarkModel.key)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Splits a two-currency price list into one TotalPriceModel. The RMB entry sets cNYAmount, and
     * the Local entry sets amount, currency code and exchange rate. If a type appears more than
     * once, the last entry wins. Other currency types and null entries are ignored. The list
     * itself must be non-null.
     */
    public static TotalPriceModel getTotalPriceModelInfo(ArrayList<HotelTinyPriceModel> tempPriceList) {
        TotalPriceModel totalPriceModel = new TotalPriceModel();
        for (HotelTinyPriceModel tinyPriceModel : tempPriceList) {
            if (tinyPriceModel == null) {
                continue;
            }
            if (tinyPriceModel.priceType == BasicCurrencyTypeEnum.RMB) {
                totalPriceModel.cNYAmount = tinyPriceModel.price;
            } else if (tinyPriceModel.priceType == BasicCurrencyTypeEnum.Local) {
                totalPriceModel.amount = tinyPriceModel.price;
                totalPriceModel.currecyCode = tinyPriceModel.currency;
                totalPriceModel.exchange = tinyPriceModel.exchange;
            }
        }

        return totalPriceModel;
    }

    /**
     * Writes the guarantee type and both guarantee amounts onto the create request. Both amounts
     * are first reset to new PriceType objects, so a currency missing from guaranteePriceList
     * leaves an empty price rather than a value from a previous call. A null view model gives
     * gurantee 0 with empty amounts.
     */
    public static void setGuranteeInfoForCreateOrder(HotelOrderCreateRequest orderCreateRequest, HotelRoomGuranteeViewModel guranteeViewModel) {
        if (guranteeViewModel != null) {
            orderCreateRequest.gurantee = guranteeViewModel.guaranteeType;
            orderCreateRequest.guranteeAmount = new PriceType();
            orderCreateRequest.guranteeAmountCNY = new PriceType();
            for (HotelTinyPriceModel priceModel : guranteeViewModel.guaranteePriceList) {
                if (priceModel == null) {
                    continue;
                }
                if (priceModel.priceType == BasicCurrencyTypeEnum.RMB) {
                    orderCreateRequest.guranteeAmountCNY = priceModel.price;
                } else if (priceModel.priceType == BasicCurrencyTypeEnum.Local) {
                    orderCreateRequest.guranteeAmount = priceModel.price;
                }
            }
        } else {
            orderCreateRequest.gurantee = 0;
            orderCreateRequest.guranteeAmount = new PriceType();
            orderCreateRequest.guranteeAmountCNY = new PriceType();
        }
    }

    /**
     * Returns true only for a non-member login. A member login is checked first and always gives
     * false, and having no login at all also gives false.
     */
    public static boolean isAnonymous() {
        if (CtripLoginManager.isMemberLogin()) {
            return false;
        }
        if (CtripLoginManager.isNonMemberLogin()) {
            return true;
        }
        return false;
    }

    /**
     * Returns the first non-empty message whose moduleType is 1 and whose key equals
     * remarkTypeKey. Entries with a matching key but an empty message are passed over, so a later
     * match can still be found. A null list or no match gives "".
     */
    public static String getRemark(ArrayList<BasicMessageInformationModel> remarkList, int remarkTypeKey) {
        if (remarkList == null) {
            return "";
        }
        String remark = "";
        for (BasicMessageInformationModel model : remarkList) {
            if (model == null) {
                continue;
            }
            if (model.moduleType == 1) {
                if (model.key == remarkTypeKey) {
                    if (!StringUtil.emptyOrNull(model.message)) {
                        remark = model.message;
                        break;
                    }
                }
            }
        }
        return remark;
    }

    /**
     * Keeps only the daily prices in the wanted currency: Local when isLocal is true, RMB
     * otherwise. Each one is converted with changeModel and input order is kept. The list must be
     * non-null, and null entries are skipped.
     */
    public static ArrayList<HotelDailyPriceInfoViewModel> getDailyPriceInfo(ArrayList<HotelDailyTinyPriceModel> dailyPriceList, boolean isLocal) {
        ArrayList<HotelDailyPriceInfoViewModel> tempList = new ArrayList<>();
        for (HotelDailyTinyPriceModel dailyPriceModel : dailyPriceList) {
            if (dailyPriceModel == null) {
                continue;
            }
            if (isLocal) {
                if (dailyPriceModel.priceType == BasicCurrencyTypeEnum.Local) {
                    tempList.add(HotelDailyPriceInfoViewModel.changeModel(dailyPriceModel));
                }
            } else {
                if (dailyPriceModel.priceType == BasicCurrencyTypeEnum.RMB) {
                    tempList.add(HotelDailyPriceInfoViewModel.changeModel(dailyPriceModel));
                }
            }
        }
        return tempList;
    }

    /**
     * Always returns exactly two entries. The display currency comes first: Local then RMB when
     * isDisplayLocal is true, RMB then Local otherwise. The entries are the input objects
     * themselves, not copies, and the last one of each type wins. A missing currency, or a null
     * list, is filled with a new empty HotelTinyPriceModel. Example: [RMB a, Local b] with
     * isDisplayLocal true gives [b, a].
     */
    public static ArrayList<HotelTinyPriceModel> getPriceList(ArrayList<HotelTinyPriceModel> priceInfoList, boolean isDisplayLocal) {
        ArrayList<HotelTinyPriceModel> priceList = new ArrayList<>();
        HotelTinyPriceModel localModel = new HotelTinyPriceModel();
        HotelTinyPriceModel rmbModel = new HotelTinyPriceModel();
        if (priceInfoList != null) {
            for (HotelTinyPriceModel priceModel : priceInfoList) {
                if (priceModel == null) {
                    continue;
                }
                if (priceModel.priceType == BasicCurrencyTypeEnum.RMB) {
                    rmbModel = priceModel;
                } else if (priceModel.priceType == BasicCurrencyTypeEnum.Local) {
                    localModel = priceModel;
                }
            }
        }
        if (isDisplayLocal) {
            priceList.add(localModel);
            priceList.add(rmbModel);
        } else {
            priceList.add(rmbModel);
            priceList.add(localModel);
        }
        return priceList;
    }

    /**
     * Applies the result of a coupon validation to the cache bean. For any coupon that was not
     * typed in, the chosen item is selected as is. For a typed-in code, the response's promotionID
     * is looked up among the shown and hidden coupons, and the match's details are copied onto the
     * chosen item before it is selected. Without a match, the previous selection stays.
     */
    public static void setCouponInfoForVaildCheck(HotelCouponValidationResponse orderCouponModel,
                                                  BaseHotelOrderCacheBean sourceBean,
                                                  HotelCouponItemViewModel tempSelectCouponModel) {
        HotelCouponsSelectorViewModel couponsSelectorViewModel = sourceBean.couponsSelectorViewModel;
        HotelExpensesListViewModel expensesListViewModel = sourceBean.expensesList;
        String couponTempId = String.valueOf(orderCouponModel.promotionID);
        if (StringUtil.emptyOrNull(couponTempId)) {
            couponTempId = "";
        }
        if (!(tempSelectCouponModel.itemType == HotelCouponItemViewModel.CouponTypeEnum.CouponInput)) {
            couponsSelectorViewModel.selectCouponItem = tempSelectCouponModel;
        } else {
            ArrayList<HotelCouponItemViewModel> tempCouponList = new ArrayList<>();
            if (couponsSelectorViewModel.couponsList != null && couponsSelectorViewModel.couponsList.size() > 0) {
                tempCouponList.addAll(couponsSelectorViewModel.couponsList);
            }
            if (couponsSelectorViewModel.noShowCouponsList != null && couponsSelectorViewModel.noShowCouponsList.size() > 0) {
                tempCouponList.addAll(couponsSelectorViewModel.noShowCouponsList);
            }
            for (HotelCouponItemViewModel couponItem : tempCouponList) {
                if (couponItem == null) {
                    continue;
                }
                // The lookup compares promotionID as text against couponID. For example,
                // promotionID 12 matches couponID "12" but not "012". Only the first match is
                // used.
                if (couponTempId.equals(couponItem.couponID)) {
                    tempSelectCouponModel.amount.priceValue = couponItem.amount.priceValue;
                    tempSelectCouponModel.couponID = couponItem.couponID;
                    tempSelectCouponModel.property = couponItem.property;
                    tempSelectCouponModel.echoTitle = couponItem.echoTitle;
                    tempSelectCouponModel.couponType = couponItem.couponType;
                    tempSelectCouponModel.couponAmountType = couponItem.couponAmountType;
                    tempSelectCouponModel.itemTypeBitMap = couponItem.itemTypeBitMap;
                    tempSelectCouponModel.flagBitMap = couponItem.flagBitMap;
                    couponsSelectorViewModel.selectCouponItem = tempSelectCouponModel;
                    break;
                }
            }
        }
        // The expenses list is always brought in line with the selector, even when no match was
        // found, and the displayed order price is recalculated in the bean's display currency and
        // rate.
        expensesListViewModel.selectCouponItem = couponsSelectorViewModel.selectCouponItem;
        expensesListViewModel.calculateDisplayOrderPrice(sourceBean.isShowLocalPrice, sourceBean.getDisplayCurrency(), sourceBean.getDisplayRate(), sourceBean.displayPriceType);
    }

    /**
     * Collects the IDs of every shown coupon followed by every hidden coupon as integers. Each
     * non-null coupon's couponID must be numeric text, otherwise Integer.valueOf throws
     * NumberFormatException. When both lists are empty or null, the result is empty.
     */
    public static ArrayList<BasicInt10Model> getCouponListInfo(HotelCouponsSelectorViewModel couponsSelectorViewModel) {
        ArrayList<BasicInt10Model> int10Models = new ArrayList<>();
        ArrayList<HotelCouponItemViewModel> tempCouponList = new ArrayList<>();
        if (couponsSelectorViewModel.couponsList != null && couponsSelectorViewModel.couponsList.size() > 0) {
            tempCouponList.addAll(couponsSelectorViewModel.couponsList);
        }
        if (couponsSelectorViewModel.noShowCouponsList != null && couponsSelectorViewModel.noShowCouponsList.size() > 0) {
            tempCouponList.addAll(couponsSelectorViewModel.noShowCouponsList);
        }
        for (HotelCouponItemViewModel couponItem : tempCouponList) {
            if (couponItem == null) {
                continue;
            }
            BasicInt10Model int10Model = new BasicInt10Model();
            int10Model.itemValue = Integer.valueOf(couponItem.couponID);
            int10Models.add(int10Model);
        }
        return int10Models;
    }

    /**
     * Decides whether a newly chosen coupon must go to server validation. It returns false with no
     * change when the choice equals the current one: same itemType, and itemID and couponCode
     * equal ignoring case. The current selection's itemID and couponCode must be non-null for that
     * comparison. It also returns false, after applying the choice and recalculating the price,
     * for no-use, the no-code default, and extend coupons on other bean types. Every remaining
     * case returns true.
     */
    public static boolean isNeedCouponVaildCheck(BaseHotelOrderCacheBean sourceBean,
                                                 HotelCouponItemViewModel tempSelectCouponModel) {
        boolean isNeedCheck = false;
        HotelCouponsSelectorViewModel couponsSelectorViewModel = sourceBean.couponsSelectorViewModel;
        HotelExpensesListViewModel expensesListViewModel = sourceBean.expensesList;
        if (couponsSelectorViewModel.selectCouponItem != null
                && couponsSelectorViewModel.selectCouponItem.itemType == tempSelectCouponModel.itemType
                && couponsSelectorViewModel.selectCouponItem.itemID.equalsIgnoreCase(tempSelectCouponModel.itemID)
                && couponsSelectorViewModel.selectCouponItem.couponCode.equalsIgnoreCase(tempSelectCouponModel.couponCode)) {
            return isNeedCheck;
        } else if (tempSelectCouponModel.itemType == HotelCouponItemViewModel.CouponTypeEnum.CouponNoUse) { // 如果选择的是不使用优惠券的话，则不用进行可用性校验了
            couponsSelectorViewModel.selectCouponItem = HotelCouponItemViewModel.getNoUseCouponModel();
            expensesListViewModel.selectCouponItem = couponsSelectorViewModel.selectCouponItem;
            expensesListViewModel.calculateDisplayOrderPrice(sourceBean.isShowLocalPrice, sourceBean.getDisplayCurrency(), sourceBean.getDisplayRate(), sourceBean.displayPriceType);
            return isNeedCheck;
        } else if (tempSelectCouponModel.itemType == HotelCouponItemViewModel.CouponTypeEnum.CouponNoCode) {//如果选择到了默认的优惠券，那么不用进行可用性校验
            couponsSelectorViewModel.selectCouponItem = tempSelectCouponModel;
            expensesListViewModel.selectCouponItem = couponsSelectorViewModel.selectCouponItem;
            expensesListViewModel.calculateDisplayOrderPrice(sourceBean.isShowLocalPrice, sourceBean.getDisplayCurrency(), sourceBean.getDisplayRate(), sourceBean.displayPriceType);
            return isNeedCheck;
        } else if (tempSelectCouponModel.isExtendCoupon && !(sourceBean instanceof HotelOrderCacheBean || sourceBean instanceof HotelExtendOrderCacheBean)) {
            couponsSelectorViewModel.selectCouponItem = tempSelectCouponModel;
            expensesListViewModel.selectCouponItem = couponsSelectorViewModel.selectCouponItem;
            expensesListViewModel.calculateDisplayOrderPrice(sourceBean.isShowLocalPrice, sourceBean.getDisplayCurrency(), sourceBean.getDisplayRate(), sourceBean.displayPriceType);
            return isNeedCheck;
        } else {
            isNeedCheck = true;
            return isNeedCheck;
        }
    }

    /**
     * Groups passengers into rooms, keyed from 1. With one person per room, or exactly one
     * passenger per room, each passenger gets its own key, uncloned and with both names intact.
     * Otherwise roomCount rooms get peopleNumPerRoom slots each, filled in order, and any slot
     * past the end of the list gets an empty passenger. Example: 3 passengers, 2 rooms, 2 per room
     * gives 1:[p0, p1] and 2:[p2, empty].
     */
    public static ArrayMap<Integer, ArrayList<CtripPassengerModel>> getPassengers(ArrayList<CtripPassengerModel> passengerList,
                                                                                  int roomCount, int peopleNumPerRoom,
                                                                                  boolean englishNameFirst) {
        ArrayMap<Integer, ArrayList<CtripPassengerModel>> passengersMap = new ArrayMap<>();
        if (peopleNumPerRoom == 1 || passengerList.size() == roomCount) {
            for (int i = 0; i < passengerList.size(); i++) {
                ArrayList<CtripPassengerModel> tempList = new ArrayList<>();
                tempList.add(passengerList.get(i));
                passengersMap.put(i + 1, tempList);
            }
        } else {
            int tempPeopleIndex = 0;
            for (int i = 1; i <= roomCount; i++) {
                ArrayList<CtripPassengerModel> tempList = new ArrayList<>();
                for (int j = 0; j < peopleNumPerRoom; j++) {
                    CtripPassengerModel passengerModel;
                    if (tempPeopleIndex < passengerList.size()) {
                        // Cloning lets one name field be blanked without changing the caller's
                        // passenger. The English name is cleared unless englishNameFirst is true,
                        // in which case the Chinese name is cleared instead.
                        passengerModel = new Cloner().clone(passengerList.get(tempPeopleIndex));
                        if (!englishNameFirst) {
                            passengerModel.nameEN = "";
                        } else {
                            passengerModel.nameCN = "";
                        }
                    } else {
                        passengerModel = new CtripPassengerModel();
                    }
                    tempList.add(passengerModel);
                    tempPeopleIndex++;
                }
                passengersMap.put(i, tempList);
            }
        }
        return passengersMap;
    }

    /**
     * Chooses the payment business type from the hotel data type. WiseHotel gives HotelXH and
     * OverseasHotel gives HotelInternational. NormalHotel, any other value and null all give
     * HotelInland.
     */
    public static BasicBusinessTypeEnum getPaymentBusinessType(HotelConstant.HotelDataType dataType) {
        BasicBusinessTypeEnum businessTypeEnum = BasicBusinessTypeEnum.HotelInland;
        if (dataType == HotelConstant.HotelDataType.WiseHotel) {
            businessTypeEnum = BasicBusinessTypeEnum.HotelXH;
        } else if (dataType == HotelConstant.HotelDataType.OverseasHotel) {
            businessTypeEnum = BasicBusinessTypeEnum.HotelInternational;
        }
        return businessTypeEnum;
    }

    /**
     * Creates one passenger per non-empty name string and puts the same text into nameCN, nameEN
     * and nameFinal, so later code works whichever name it reads. Null and empty entries are
     * skipped. The input list must be non-null.
     */
    public static ArrayList<CtripPassengerModel> getPassengersFromPassengerList(ArrayList<BasicStringModel> passengerNameList) {
        ArrayList<CtripPassengerModel> passengerModels = new ArrayList<>();
        for (BasicStringModel passengerName : passengerNameList) {
            if (passengerName == null) {
                continue;
            }
            if (StringUtil.emptyOrNull(passengerName.content)) {
                continue;
            }
            CtripPassengerModel passengerModel = new CtripPassengerModel();
            passengerModel.nameCN = passengerName.content;
            passengerModel.nameEN = passengerName.content;
            passengerModel.passengerExtendModel.nameFinal = passengerName.content;
            passengerModels.add(passengerModel);
        }
        return passengerModels;
    }

    /**
     * Builds the delivery-fee check request from the cache bean. roomInfo.roomBasicInfo,
     * invoiceInfo and invoiceTypeModel must all be set. The request always carries exactly one
     * invoice entry. controlBitMap only gains bits here: 1 for WiseHotel, 16 for a ModifyOrder
     * operation, 4 for a HotelOrderCacheBean with hasSpecialFlag. Example: a WiseHotel order bean
     * with the special flag ends with 1 | 4 = 5.
     */
    public static InvoiceDeliveryFeeMergeCheckRequest getInvoiceDeliveryFeeMergeCheckRequestWithCacheBean(BaseHotelOrderCacheBean vaildCheckCacheBean) {
        InvoiceDeliveryFeeMergeCheckRequest feeMergeCheckRequest = new InvoiceDeliveryFeeMergeCheckRequest();
        feeMergeCheckRequest.hotelID = vaildCheckCacheBean.hotelID;
        feeMergeCheckRequest.roomID = vaildCheckCacheBean.roomInfo.roomBasicInfo.roomID;
        feeMergeCheckRequest.checkInDate = vaildCheckCacheBean.checkInDate;
        feeMergeCheckRequest.checkOutDate = vaildCheckCacheBean.checkOutDate;
        feeMergeCheckRequest.payEType = vaildCheckCacheBean.payEType;
        feeMergeCheckRequest.subPayType = vaildCheckCacheBean.subPayType;
        feeMergeCheckRequest.checkAVID = vaildCheckCacheBean.roomInfo.roomBasicInfo.checkAvID;
        feeMergeCheckRequest.ratePlanID = vaildCheckCacheBean.roomInfo.roomBasicInfo.ratePlanID;
        feeMergeCheckRequest.shadowID = vaildCheckCacheBean.roomInfo.roomBasicInfo.shadowID;
        feeMergeCheckRequest.supplierCtx = vaildCheckCacheBean.roomInfo.roomBasicInfo.supplierCtx;
        if (vaildCheckCacheBean.hotelDataType == HotelConstant.HotelDataType.WiseHotel) {
            feeMergeCheckRequest.controlBitMap |= 1;
        }

        HotelOrderInvoiceRefModel hotelOrderInvoiceRefModel = getHotelOrderInvoiceRefModelForm(vaildCheckCacheBean.invoiceInfo);
        // invoicebody is not copied by the helper above, so it is taken from the selected invoice
        // type here.
        hotelOrderInvoiceRefModel.invoicebody = vaildCheckCacheBean.invoiceTypeModel.invoiceBody;
        feeMergeCheckRequest.invoicesList.add(hotelOrderInvoiceRefModel);
        // The modify bean is checked first. For it, originalOrderID is copied for every operation
        // type, while bit 16 is set only for ModifyOrder.
        if (vaildCheckCacheBean instanceof HotelOrderModifyCacheBean) {
            HotelOrderModifyCacheBean modifyBean = (HotelOrderModifyCacheBean) vaildCheckCacheBean;
            if (modifyBean.operationType == HotelOrderModifyCacheBean.OperationTypeEnum.ModifyOrder) {
                feeMergeCheckRequest.controlBitMap |= 16;
            }

            feeMergeCheckRequest.originalOrderID = modifyBean.originalOrder.originalOrderID;
        } else if (vaildCheckCacheBean instanceof HotelOrderCacheBean) {
            HotelOrderCacheBean cacheBean = (HotelOrderCacheBean) vaildCheckCacheBean;
            if (cacheBean.hasSpecialFlag) {
                feeMergeCheckRequest.controlBitMap |= 4;
            }
        }

        return feeMergeCheckRequest;
    }

    /**
     * Copies the invoice form field by field into the reference model used by the fee check.
     * Unlike getInvoiceModel, it does not check needInvoice or invoiceType, and it does not
     * replace municipality city names. Company, bank, tax and email fields are copied for every
     * invoice type. postCode is the same fixed literal.
     */
    public static HotelOrderInvoiceRefModel getHotelOrderInvoiceRefModelForm(InvoiceInformationModel invoiceInfo) {
        HotelOrderInvoiceRefModel hotelOrderInvoiceRefModel = new HotelOrderInvoiceRefModel();
        hotelOrderInvoiceRefModel.title = invoiceInfo.title;
        hotelOrderInvoiceRefModel.address = invoiceInfo.address;
        hotelOrderInvoiceRefModel.provinceName = invoiceInfo.provinceName;
        hotelOrderInvoiceRefModel.cityName = invoiceInfo.cityName;
        hotelOrderInvoiceRefModel.districtName = invoiceInfo.locationName;
        hotelOrderInvoiceRefModel.receiver = invoiceInfo.revPerName;
        hotelOrderInvoiceRefModel.postCode = "000000";
        hotelOrderInvoiceRefModel.mobilephone = invoiceInfo.mobilephone;
        hotelOrderInvoiceRefModel.postType = invoiceInfo.postType;
        hotelOrderInvoiceRefModel.postPayType = invoiceInfo.postPayType;
        hotelOrderInvoiceRefModel.orderID = invoiceInfo.referenceOrderID;//订单号
        hotelOrderInvoiceRefModel.invoiceType = invoiceInfo.invoiceType;
        hotelOrderInvoiceRefModel.companyAddress = invoiceInfo.companyAddress;
        hotelOrderInvoiceRefModel.companyName = invoiceInfo.companyName;
        hotelOrderInvoiceRefModel.companyAddress = invoiceInfo.companyAddress;
        hotelOrderInvoiceRefModel.bankAccount = invoiceInfo.bankAccount;
        hotelOrderInvoiceRefModel.bankName = invoiceInfo.bankName;
        hotelOrderInvoiceRefModel.taxPayNumber = invoiceInfo.taxPayNumber;
        hotelOrderInvoiceRefModel.email = invoiceInfo.email;
        return hotelOrderInvoiceRefModel;
    }

    /**
     * Writes address, receiver and delivery fields from a reference model back into an existing
     * form model in place. Company, bank, tax number, email and invoiceType are not touched, so
     * those form values survive. postCode is reset to the fixed literal.
     */
    public static void getInvoiceInformationModelForm(HotelOrderInvoiceRefModel refModel,
                                                      InvoiceInformationModel invoiceInformationModel) {
        invoiceInformationModel.title = refModel.title;
        invoiceInformationModel.address = refModel.address;
        invoiceInformationModel.provinceName = refModel.provinceName;
        invoiceInformationModel.cityName = refModel.cityName;
        invoiceInformationModel.locationName = refModel.districtName;
        invoiceInformationModel.revPerName = refModel.receiver;
        invoiceInformationModel.postCode = "000000";
        invoiceInformationModel.mobilephone = refModel.mobilephone;
        invoiceInformationModel.postType = refModel.postType;
        invoiceInformationModel.postPayType = refModel.postPayType;
        invoiceInformationModel.referenceOrderID = refModel.orderID;//订单号
    }


    /***
     * 保存用户选择的发票配送方式（postPayType 为 4 时不保存）
     * @param invoiceDeliveryModel
     */
    public static void saveHotelInvoiceDeliveryModel(HotelOrderInvoiceRefModel invoiceDeliveryModel) {
        // Records with postPayType 4 are not stored, so the previously saved choice stays in
        // place. Otherwise mobilephone, postType and postPayType are stored as one JSON object
        // under the current user_id with fixed section and key names. getHotelInvoiceDeliveryModel
        // reads them back.
        if (invoiceDeliveryModel.postPayType != 4) {
            String jsonObjRecord = "";
            HashMap<String, String> mapRecord = new HashMap<>();
            if (invoiceDeliveryModel != null) {
                mapRecord.put("mobilephone", invoiceDeliveryModel.mobilephone);
                // The numbers are written as strings because jsonToMap casts every stored value to
                // String on read; a raw int would fail that cast. getHotelInvoiceDeliveryModel
                // parses them back with Integer.parseInt.
                mapRecord.put("postType", String.format("%d", invoiceDeliveryModel.postType));
                mapRecord.put("postPayType", String.format("%d", invoiceDeliveryModel.postPayType));
                jsonObjRecord = new JSONObject(mapRecord).toString();
            }
            HotelDBUtils.setHotelUserInfo(AttributeCache.getAttribute(CacheKeyEnum.user_id),
                    "HotelOrderCacheBean",
                    "HotelInvoiceDeliveryModel",
                    jsonObjRecord);
        }
    }

    /***
     * 获取用户上次使用的发票配送方式
     */
    public static HotelOrderInvoiceRefModel getHotelInvoiceDeliveryModel() {
        // Loads the saved delivery choice for the current user_id. It returns null when there is
        // no record or the stored value is empty. Otherwise only mobilephone, postType and
        // postPayType are set, and a missing or empty field falls back to "" or 0. A stored number
        // that is not numeric makes Integer.parseInt throw.
        HotelOrderInvoiceRefModel returnModel;
        JSONObject jsonRecord;
        HashMap<String, String> mapRecord = new HashMap<>();
        UserSelectRecord recordInvoice = HotelDBUtils.getHotelUserInfoByKey(AttributeCache.getAttribute(CacheKeyEnum.user_id),
                "HotelOrderCacheBean",
                "HotelInvoiceDeliveryModel");
        if (recordInvoice != null && !StringUtil.emptyOrNull(recordInvoice.getItem_value())) {
            String jsonStrRecord = recordInvoice.getItem_value();
            // If the stored text is not valid JSON, the exception is printed and mapRecord stays
            // empty, so every field falls back to its default instead of the call failing.
            try {
                jsonRecord = new JSONObject(jsonStrRecord);
                mapRecord = jsonToMap(jsonRecord);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            HotelOrderInvoiceRefModel invoiceRefModel = new HotelOrderInvoiceRefModel();
            if (mapRecord.get("mobilephone") != null && mapRecord.get("mobilephone").length() > 0) {
                invoiceRefModel.mobilephone = mapRecord.get("mobilephone");
            } else {
                invoiceRefModel.mobilephone = "";
            }
            if (mapRecord.get("postType") != null && mapRecord.get("postType").length() > 0) {
                invoiceRefModel.postType = Integer.parseInt(mapRecord.get("postType"));
            } else {
                invoiceRefModel.postType = 0;
            }
            if (mapRecord.get("postPayType") != null && mapRecord.get("postPayType").length() > 0) {
                invoiceRefModel.postPayType = Integer.parseInt(mapRecord.get("postPayType"));
            } else {
                invoiceRefModel.postPayType = 0;
            }
            returnModel = invoiceRefModel;
        } else {
            returnModel = null;
        }
        return returnModel;
    }

    /**
     * Copies every key of the JSON object into a string map. Each value is cast to String, so
     * non-string values throw ClassCastException, which is not caught. A JSONException on one key
     * is printed and only that key is skipped.
     */
    private static HashMap<String, String> jsonToMap(JSONObject jsonRecord) {
        Iterator<String> itKeys = jsonRecord.keys();
        String currentkey;
        HashMap<String, String> hotelInvoiceDeliveryModelHashMap = new HashMap<>();
        while (itKeys.hasNext()) {
            currentkey = String.valueOf(itKeys.next());
            try {
                String ItemValue = jsonRecord.get(currentkey) != null ? (String) jsonRecord.get(currentkey) : "";
                hotelInvoiceDeliveryModelHashMap.put(currentkey, ItemValue);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return hotelInvoiceDeliveryModelHashMap;
    }

    /**
     * Returns the first delivery mode whose postPayType and postType both equal the reference
     * model's, or null when none matches or the list is empty. The list and its entries must be
     * non-null.
     */
    public static HotelInvoiceDeliveryModeInformationModel getInvoiceDeliveryModelByInvoiceRefModel(HotelOrderInvoiceRefModel invoiceRefModel,
                                                                                                    ArrayList<HotelInvoiceDeliveryModeInformationModel> list) {
        HotelInvoiceDeliveryModeInformationModel deliveryModel = null;
        for (HotelInvoiceDeliveryModeInformationModel temp : list) {
            if (invoiceRefModel.postPayType == temp.postPayType && invoiceRefModel.postType == temp.postType) {
                deliveryModel = temp;
                return deliveryModel;
            }
        }
        return deliveryModel;
    }

    /**
     * Flattens the selected add-on options into request items. Each top-level option goes through
     * buildAddOptionalItemModel, followed by its selectable children. A groupType 1 parent is
     * skipped itself, so it appears only through its children, each child's quantity multiplied by
     * the parent's count. Example: a groupType 1 parent with selectedCount 2 and a child with
     * selectedCount 3 give one item with quantity 6.
     */
    public static ArrayList<AddOptionalItemModel> getAddOptionalInfo(HotelOrderOptionInformationModel orderOption) {
        ArrayList<AddOptionalItemModel> list = new ArrayList<>();
        for (HotelOptionInformationModel model : orderOption.addOptionList) {

            buildAddOptionalItemModel(list, model, null);

            if (!model.childOptionInfoList.isEmpty()) {
                List<HotelOptionInformationModel> childOptionList = getSelectableChildOptions(model);

                if (!childOptionList.isEmpty()) {
                    for (HotelOptionInformationModel temp : childOptionList) {
                        buildAddOptionalItemModel(list, temp, model);
                    }
                }
            }
        }
        return list;
    }

    public static void buildAddOptionalItemModel(List<AddOptionalItemModel> list, HotelOptionInformationModel optionModel, HotelOptionInformationModel parentOptionModel) {
        AddOptionalItemModel tempModel = new AddOptionalItemModel();
        // Options with nothing selected, with cancelStatus 2, or acting as a groupType 1 parent
        // produce no item. The model created above is simply dropped.
        if (optionModel.selectedCount == 0 || optionModel.cancelModel.cancelStatus == 2 || optionModel.groupType == 1) {
            return;
        }

        int quantity = optionModel.selectedCount;
        tempModel.categoryID = optionModel.catetoryID;
        tempModel.optionID = optionModel.optionID;
        // The quantity is multiplied only under a groupType 1 parent. Top-level options, which get
        // a null parent, and children of other group types keep their own selectedCount.
        if (parentOptionModel != null && parentOptionModel.groupType == 1) {
            tempModel.quantity = quantity * parentOptionModel.selectedCount;
        } else {
            tempModel.quantity = quantity;
        }

        // requiredInfoList is shared by reference with the option model, not copied, so later
        // edits to either one show in both.
        tempModel.requiredInfoList = optionModel.requiredInfoList;
        tempModel.optionalExtType = optionModel.optionalExtType;
        tempModel.resourceID = optionModel.resourceID;
        tempModel.addOptionalItemId = optionModel.addOptionalItemID;
        list.add(tempModel);
    }

    /**
     * Returns the children that have a nonzero selectedCount and a cancelStatus other than 2, in
     * their original order. For a groupType 0 parent the loop stops at the first such child before
     * adding it, so the result is always empty. Unselected children never reach that check.
     */
    private static List<HotelOptionInformationModel> getSelectableChildOptions(HotelOptionInformationModel parentOptionModel) {
        List<HotelOptionInformationModel> filteredList = new ArrayList<>();

        for (HotelOptionInformationModel childOptionModel : parentOptionModel.childOptionInfoList) {
            if (childOptionModel.selectedCount == 0 || childOptionModel.cancelModel.cancelStatus == 2) {
                continue;
            }

            if (parentOptionModel.groupType == 0) {
                break;
            }

            filteredList.add(childOptionModel);
        }

        return filteredList;
    }

    /**
     * Returns the device detail info as text through its toString form, for the client info fields
     * of a request.
     */
    public static String getClientDetailInfo() {
        return DeviceInfoUtil.getDeviceDetailInfo().toString();
    }

    /**
     * Returns the remaining-rooms text with the count filled in for counts from 1 to 998. Zero,
     * negative counts and 999 or more give "", so no label is shown. Formatting uses the default
     * locale.
     */
    public static String getHotelRoomQuantity(int quaCount) {
        if (quaCount > 0 && quaCount < 999) {
            return String.format(Locale.getDefault(), "仅剩%d间", quaCount);
        } else {
            return "";
        }
    }

    /**
     * Takes the last RMB-type and the last Local-type entry and returns true only if each one
     * found has currency text "RMB". Example: an RMB-type "RMB" entry with a Local-type "USD"
     * entry gives false, while a lone Local-type "RMB" entry gives true. A null list, an empty
     * list, or one with neither type gives false. Entries must be non-null.
     */
    public static boolean isAllRMBCurrency(ArrayList<HotelTinyPriceModel> priceList) {
        boolean isAllRMBCurrency = false;

        HotelTinyPriceModel rmbPriceModel = null;
        HotelTinyPriceModel localPriceModel = null;
        if (priceList != null) {
            for (HotelTinyPriceModel tinyPriceModel : priceList) {
                if (tinyPriceModel.priceType == BasicCurrencyTypeEnum.RMB) {
                    rmbPriceModel = tinyPriceModel;
                } else if (tinyPriceModel.priceType == BasicCurrencyTypeEnum.Local) {
                    localPriceModel = tinyPriceModel;
                }
            }
            if (rmbPriceModel != null && localPriceModel != null) {
                if ("RMB".equals(rmbPriceModel.currency) && "RMB".equals(localPriceModel.currency)) {
                    isAllRMBCurrency = true;
                }
            } else if (rmbPriceModel != null) {
                if ("RMB".equals(rmbPriceModel.currency)) {
                    isAllRMBCurrency = true;
                }
            } else if (localPriceModel != null) {
                if ("RMB".equals(localPriceModel.currency)) {
                    isAllRMBCurrency = true;
                }
            }

        }
        return isAllRMBCurrency;
    }

    public static ArrayList<SpecialRemarkViewModel> setSpecialRemark(ArrayList<HotelCustomeRemarkModel> remarkList) {
        ArrayList<SpecialRemarkViewModel> specialRemarkList = new ArrayList<>();
        /**
         * 将所有的备注分类，单选和多选的
         * */
        ArrayList<HotelCustomeRemarkModel> singleRemarkList = new ArrayList<>();
        ArrayList<HotelCustomeRemarkModel> multipleRemarkList = new ArrayList<>();
        // optionType 1 goes to the single-choice list and 2 to the multiple-choice list. Remarks
        // of any other optionType are left out of the result entirely.
        for (HotelCustomeRemarkModel customeRemarkModel : remarkList) {
            if (customeRemarkModel == null) {
                continue;
            }
            if (customeRemarkModel.optionType == 1) {
                singleRemarkList.add(customeRemarkModel);
            } else if (customeRemarkModel.optionType == 2) {
                multipleRemarkList.add(customeRemarkModel);
            }
        }
        /**
         * 将单选的备注根据displayTitle 不同分组
         * */
        ArrayList<String> keyList = new ArrayList<>();
        // The HashMap does not keep insertion order, so keyList records each displayTitle when
        // first seen, and the groups are emitted in that order. A null displayTitle is a valid key
        // and forms its own group.
        HashMap<String, ArrayList<HotelCustomeRemarkModel>> singleRemarkMap = new HashMap<>();
        for (HotelCustomeRemarkModel customeRemarkModel : singleRemarkList) {
            if (customeRemarkModel == null) {
                continue;
            }
            if (singleRemarkMap.containsKey(customeRemarkModel.displayTitle)) {
                singleRemarkMap.get(customeRemarkModel.displayTitle).add(customeRemarkModel);
            } else {
                String keyTemp = customeRemarkModel.displayTitle;
                keyList.add(keyTemp);
                ArrayList<HotelCustomeRemarkModel> tempRemakList = new ArrayList<>();
                tempRemakList.add(customeRemarkModel);
                singleRemarkMap.put(keyTemp, tempRemakList);
            }
        }

        /**
         * 给上一步分组的单选备注加上一个"无要求"的选项
         * 保存到specialRemarkModel中
         * */
        for (String key : keyList) {
            if (!singleRemarkMap.containsKey(key)) {
                continue;
            }
            ArrayList<HotelCustomeRemarkModel> tempRemarks = singleRemarkMap.get(key);
            if (tempRemarks == null || tempRemarks.size() <= 0) {
                continue;
            }
            // The group's first real remark supplies the title fields for the placeholder. The
            // placeholder's key and remarkId are both "-1", the marker that the other remark
            // methods skip or treat as the no-requirement choice.
            HotelCustomeRemarkModel tempCusRemark = tempRemarks.get(0);
            HotelCustomeRemarkModel noRequireRemark = new HotelCustomeRemarkModel();
            noRequireRemark.displayTitle = tempCusRemark.displayTitle;
            noRequireRemark.title = tempCusRemark.title;
            noRequireRemark.key = "-1";
            noRequireRemark.remarkId = "-1";
            noRequireRemark.hotelDescription = "无要求";
            noRequireRemark.optionType = 1;
            // The placeholder is put at index 0 of the group's list, so it always shows as the
            // first option. The grouped list is the one stored in singleRemarkMap.
            tempRemarks.add(0, noRequireRemark);
            SpecialRemarkViewModel singleSRM = new SpecialRemarkViewModel();
            singleSRM.categoryTitle = tempCusRemark.displayTitle;
            // Only optionType 1 remarks reach these groups, so this always gives Single.
            singleSRM.specialRemarkType = tempCusRemark.optionType == 1 ? SpecialRemarkViewModel.SpecialRemarkType.Single : SpecialRemarkViewModel.SpecialRemarkType.Multiple;
            singleSRM.remarkList = tempRemarks;
            specialRemarkList.add(singleSRM);
        }

        /**
         * 多选的部分加进去
         * */
        if (multipleRemarkList != null && multipleRemarkList.size() > 0) {
            // All multiple-choice remarks form one final group with an empty categoryTitle and no
            // placeholder. Example: singles A(t1), B(t2), C(t1) and multiple D give [t1: ph, A,
            // C], [t2: ph, B], ["": D].
            SpecialRemarkViewModel multipleSRM = new SpecialRemarkViewModel();
            multipleSRM.categoryTitle = "";
            multipleSRM.specialRemarkType = SpecialRemarkViewModel.SpecialRemarkType.Multiple;
            multipleSRM.remarkList = multipleRemarkList;
            specialRemarkList.add(multipleSRM);
        }
        return specialRemarkList;
    }

    /**
     * Works out which remarks in the groups from setSpecialRemark start out selected. With no
     * prior selection it applies defaults, marking remarkIds "7" and "8" for accType 1 or "9" and
     * "10" for accType 2 by setting isSelected on the shared objects. With a prior selection it
     * matches by remarkId and key. The returned list holds the group entries themselves.
     */
    public static ArrayList<HotelCustomeRemarkModel> setSelectRequireList(ArrayList<HotelCustomeRemarkModel> selectedRemarkModels,
                                                                          ArrayList<HotelCustomeRemarkModel> customeRemarkList,
                                                                          ArrayList<SpecialRemarkViewModel> specialRemarkList,
                                                                          int accType) {
        ArrayList<HotelCustomeRemarkModel> selectRequireList = new ArrayList<>();
        if (selectedRemarkModels == null || selectedRemarkModels.size() <= 0) {
            //没有已选择的备注时，按默认值选择
            for (SpecialRemarkViewModel specialRemarkModel : specialRemarkList) {
                // Groups with an empty categoryTitle are skipped in this default pass. That is the
                // multiple-choice group setSpecialRemark builds, so no multiple remark is
                // preselected or collected here.
                if (specialRemarkModel == null || StringUtil.emptyOrNull(specialRemarkModel.categoryTitle)) {
                    continue;
                }
                if (specialRemarkModel.remarkList == null || specialRemarkModel.remarkList.size() <= 0) {
                    continue;
                }
                for (HotelCustomeRemarkModel remarkModel : specialRemarkModel.remarkList) {
                    if (remarkModel == null) {
                        continue;
                    }

                    /**
                     * 这里要设置一个默认值
                     * */

                    if (accType == 1) {
                        if ("7".equals(remarkModel.remarkId)) {
                            remarkModel.isSelected = true;
                        } else if ("8".equals(remarkModel.remarkId)) {
                            remarkModel.isSelected = true;
                        }

                    } else if (accType == 2) {
                        if ("9".equals(remarkModel.remarkId)) {
                            remarkModel.isSelected = true;
                        } else if ("10".equals(remarkModel.remarkId)) {
                            remarkModel.isSelected = true;
                        }

                    }

                    // Every titled group's "-1" placeholder is collected. Any remark already
                    // marked selected, including one set to a default above, is collected too.
                    if ("-1".equals(remarkModel.remarkId) && "-1".equals(remarkModel.key)) {
                        selectRequireList.add(remarkModel);
                        continue;
                    }

                    if (remarkModel.isSelected) {
                        selectRequireList.add(remarkModel);
                    }
                }

            }
            return selectRequireList;

        }

        // 按已选备注匹配各分类中的选项，单选分类没有匹配时选"无要求"
        for (SpecialRemarkViewModel specialRemarkModel : specialRemarkList) {
            if (specialRemarkModel == null) {
                continue;
            }
            if (specialRemarkModel.remarkList == null || specialRemarkModel.remarkList.size() <= 0) {
                continue;
            }

            SpecialRemarkViewModel.SpecialRemarkType requireItemType = specialRemarkModel.specialRemarkType;
            HotelCustomeRemarkModel noSelectRemark = null;
            boolean isHasSelectedRemarkMatch = false;
            for (HotelCustomeRemarkModel itemRemarkModel : specialRemarkModel.remarkList) {
                if (itemRemarkModel == null) {
                    continue;
                }

                if ("-1".equals(itemRemarkModel.remarkId) && "-1".equals(itemRemarkModel.key)) {
                    noSelectRemark = itemRemarkModel;
                    continue;
                }

                for (HotelCustomeRemarkModel selectedRemarkModel : selectedRemarkModels) {
                    if (selectedRemarkModel == null) {
                        continue;
                    }
                    if (selectedRemarkModel.remarkId.equals(itemRemarkModel.remarkId)
                            && selectedRemarkModel.key.equals(itemRemarkModel.key)) {
                        isHasSelectedRemarkMatch = true;
                        selectRequireList.add(itemRemarkModel);
                        break;
                    }
                }
                if (isHasSelectedRemarkMatch && requireItemType == SpecialRemarkViewModel.SpecialRemarkType.Single) {
                    break;
                }
            }
            if (!isHasSelectedRemarkMatch && requireItemType == SpecialRemarkViewModel.SpecialRemarkType.Single) {
                if (noSelectRemark != null) {
                    selectRequireList.add(noSelectRemark);
                }
            }
        }
        return selectRequireList;
    }

    /**
     * Builds the user info for a request. Bit 1 of flag is set for a non-member login, and any
     * other flag bits are left as constructed.
     */
    public static HotelUserInfoModel getHotelUserInfoModel() {
        HotelUserInfoModel userInfoModel = new HotelUserInfoModel();
        if (isAnonymous()) {
            userInfoModel.flag |= 1;
        }
        return userInfoModel;
    }

    /**
     * Overload that converts the products with isOrderDetail set to true.
     */
    public static ArrayList<RecommendProductViewModel> getRecommendProductList(RecommendProductForBUSearchResponse response) {
        return getRecommendProductList(response, true);
    }

    /**
     * Converts each non-null product through RecommendProductViewModel.changeModel, in order. The
     * response and its productInfoList must be non-null.
     */
    public static ArrayList<RecommendProductViewModel> getRecommendProductList(RecommendProductForBUSearchResponse response, boolean isOrderDetail) {
        ArrayList<RecommendProductViewModel> products = new ArrayList<>();
        for (ProductInformationModel productInfo : response.productInfoList) {
            if (productInfo == null) {
                continue;
            }
            products.add(RecommendProductViewModel.changeModel(productInfo,
                    isOrderDetail));
        }
        return products;
    }

    /**
     * Resets the bean to NoStatusChange with empty original and current price models on every
     * call. Only for bookingType 3 or 5 are both price models filled, with the status type left
     * unchanged. The current price comes from the expenses total, and the original from the last
     * RMB or Local room price depending on isShowLocalPrice. A missing currency converts an empty
     * price model.
     */
    public static void setHotelStatusChangeType(HotelBookCheckResponse responseModel, HotelOrderCacheBean orderCacheBean) {
        orderCacheBean.statusChangeType = HotelOrderCacheBean.HotelStatusChangeType.NoStatusChange;
        orderCacheBean.originalPriceModel = new HotelTinyPriceViewModel();
        orderCacheBean.currentPriceModel = new HotelTinyPriceViewModel();
        if (responseModel.bookingType == 3 || responseModel.bookingType == 5) {
            HotelTinyPriceModel rmbLastPriceModel = new HotelTinyPriceModel();
            HotelTinyPriceModel localLastPriceModel = new HotelTinyPriceModel();
            for (HotelTinyPriceModel lastPriceModel : orderCacheBean.roomInfo.roomPriceList) {
                if (lastPriceModel == null) {
                    continue;
                }
                if (lastPriceModel.priceType == BasicCurrencyTypeEnum.RMB) {
                    rmbLastPriceModel = lastPriceModel;
                } else if (lastPriceModel.priceType == BasicCurrencyTypeEnum.Local) {
                    localLastPriceModel = lastPriceModel;
                }
            }

            // currentPriceModel becomes the same object as expensesList.mainTotalPrice, not a
            // copy, so later changes to the expenses total show in both.
            orderCacheBean.currentPriceModel = orderCacheBean.expensesList.mainTotalPrice;
            if (orderCacheBean.isShowLocalPrice) {
                orderCacheBean.originalPriceModel = HotelTinyPriceViewModel.changeModel(localLastPriceModel);
            } else {
                orderCacheBean.originalPriceModel = HotelTinyPriceViewModel.changeModel(rmbLastPriceModel);
            }
        }
    }

    /**
     * Picks the coordinate for the hotel's data type: GD for NormalHotel, GG for OverseasHotel,
     * and NULL for every other type. The first entry of that type is copied into a new model. If
     * nothing matches, a new empty model is returned, never null. The list must be non-null.
     */
    public static BasicCoordinateModel getHotelCoordinateInfo(ArrayList<BasicCoordinateModel> coordinateList, HotelConstant.HotelDataType dataType) {
        BasicCoordinateModel coordinateModel = new BasicCoordinateModel();
        BasicCoordinateTypeEnum tempType = BasicCoordinateTypeEnum.NULL;
        if (dataType == HotelConstant.HotelDataType.NormalHotel) {
            tempType = BasicCoordinateTypeEnum.GD;
        } else if (dataType == HotelConstant.HotelDataType.OverseasHotel) {
            tempType = BasicCoordinateTypeEnum.GG;
        }
        for (BasicCoordinateModel tempCoordinate : coordinateList) {
            if (tempCoordinate == null) {
                continue;
            }
            if (tempCoordinate.coordinateEType == tempType) {
                if (tempCoordinate.coordinateEType == BasicCoordinateTypeEnum.GD) {
                    coordinateModel = copyCoordinate(coordinateModel, tempCoordinate);
                } else {
                    coordinateModel = copyCoordinate(coordinateModel, tempCoordinate);
                }
                break;
            }
        }

        return coordinateModel;
    }

    /**
     * Copies the type, latitude and longitude onto the target and returns that same target. This
     * keeps the returned model separate from the list entry.
     */
    private static BasicCoordinateModel copyCoordinate(BasicCoordinateModel targetCoordinate, BasicCoordinateModel sourceCoordinate) {
        targetCoordinate.coordinateEType = sourceCoordinate.coordinateEType;
        targetCoordinate.latitude = sourceCoordinate.latitude;
        targetCoordinate.longitude = sourceCoordinate.longitude;
        return targetCoordinate;
    }

    /**
     * Wraps a coupon validation request in a BusinessRequestEntity. appID is fixed at 2. The
     * promotion list holds every shown and hidden coupon ID from getCouponListInfo, so each
     * couponID must be numeric text.
     */
    public static BusinessRequestEntity getCouponRequestEntity(String couponCode,
                                                               HotelCouponsSelectorViewModel couponsSelectorViewModel,
                                                               PriceType orderAmount) {
        BusinessRequestEntity requestEntity;
        HotelCouponValidationRequest couponValidationRequest = new HotelCouponValidationRequest();
        couponValidationRequest.couponCode = couponCode;
        couponValidationRequest.appID = 2;
        couponValidationRequest.promotionIDList = getCouponListInfo(couponsSelectorViewModel);
        couponValidationRequest.roomDayCount = couponsSelectorViewModel.roomDayCount;
        couponValidationRequest.orderAmount = orderAmount;
        requestEntity = BusinessRequestEntity.getInstance();
        requestEntity.setRequestBean(couponValidationRequest);
        return requestEntity;
    }

    /**
     * Builds the amount calculation request from the bean. hotelDataType is 1 for Normal or Wise,
     * 2 for Overseas, and otherwise left at its default. controlBitMap gains bit 0 for WiseHotel,
     * bit 2 for a selected guarantee and bit 4 for selected insurance. Example: a WiseHotel order
     * with guarantee and insurance gives 1 + 4 + 16 = 21.
     */
    public static BusinessRequestEntity getCalculationRequestEntity(BaseHotelOrderCacheBean sourceBean,
                                                                    boolean isSelectGuarantee,
                                                                    boolean isSelectedInsurance) {
        BusinessRequestEntity requestEntity;
        HotelOrderAmountCalculationRequest request = new HotelOrderAmountCalculationRequest();
        request.hotelID = sourceBean.hotelID;
        request.roomCount = sourceBean.roomCount;
        request.checkInDate = sourceBean.checkInDate;
        request.checkOutDate = sourceBean.checkOutDate;
        request.checkAVID = sourceBean.roomInfo.roomBasicInfo.checkAvID;
        request.ratePlanID = sourceBean.roomInfo.roomBasicInfo.ratePlanID;
        request.payEType = sourceBean.payEType;
        request.subPayType = sourceBean.subPayType;
        request.calculateType = 1;//金额计算类别默认为1
        if (sourceBean.hotelDataType == HotelConstant.HotelDataType.NormalHotel
                || sourceBean.hotelDataType == HotelConstant.HotelDataType.WiseHotel) {
            request.hotelDataType = 1;
        } else if (sourceBean.hotelDataType == HotelConstant.HotelDataType.OverseasHotel) {
            request.hotelDataType = 2;
        }
        if (sourceBean.hotelDataType == HotelConstant.HotelDataType.WiseHotel) {
            request.controlBitMap |= (1 << 0);
        }
        if (isSelectGuarantee) {
            request.controlBitMap |= (1 << 2);
        }
        if (isSelectedInsurance) {
            request.controlBitMap |= (1 << 4);
        }
        if (sourceBean.expensesList.selectGuranteeInformation != null) {
            request.guranteeWay = sourceBean.expensesList.selectGuranteeInformation.guranteeWay;
        }
        if (sourceBean.insuranceInfo != null) {
            // The insurance is copied into a new list item, but costList is shared by reference
            // with sourceBean.insuranceInfo.
            HotelInsurancesInformationListItemModel insurance = new HotelInsurancesInformationListItemModel();
            insurance.insurancesID = sourceBean.insuranceInfo.insurancesID;
            insurance.insurancesName = sourceBean.insuranceInfo.insurancesName;
            insurance.insurancesType = sourceBean.insuranceInfo.insurancesType;
            insurance.productCode = sourceBean.insuranceInfo.productCode;
            insurance.companyID = sourceBean.insuranceInfo.companyID;
            insurance.flag = sourceBean.insuranceInfo.flag;
            insurance.costList = sourceBean.insuranceInfo.costList;
            request.insuranceList.add(insurance);
        }
        HotelPriceCalculateInputItemModel amountInput = new HotelPriceCalculateInputItemModel();
        amountInput.amountType = 1;
        // Item type 1 carries the guarantee prices for a non-refundable HotelOrderCacheBean whose
        // selected guarantee applies, and the room prices otherwise. This branch reads
        // selectGuranteeInformation without the null check used above, so the value must be set
        // for such beans.
        if (sourceBean instanceof HotelOrderCacheBean && !((HotelOrderCacheBean) sourceBean).isRefundable && sourceBean.expensesList.selectGuranteeInformation.hasGuarantee) {
            amountInput.priceInfoList = sourceBean.expensesList.selectGuranteeInformation.guaranteePriceList;
        } else {
            amountInput.priceInfoList = sourceBean.priceInfoList;
        }
        request.amountItemList.add(amountInput);
        // A second item, type 22, is added only for a selected coupon other than CouponNoUse. Its
        // price is the coupon amount, labelled as RMB.
        if (sourceBean.couponsSelectorViewModel.selectCouponItem != null && sourceBean.couponsSelectorViewModel.selectCouponItem.itemType != HotelCouponItemViewModel.CouponTypeEnum.CouponNoUse) {
            HotelPriceCalculateInputItemModel tempAmountInput = new HotelPriceCalculateInputItemModel();
            tempAmountInput.amountType = 22;
            HotelTinyPriceModel tinyPriceModel = new HotelTinyPriceModel();
            tinyPriceModel.priceType = BasicCurrencyTypeEnum.RMB;
            tinyPriceModel.price = sourceBean.couponsSelectorViewModel.selectCouponItem.amount;
            tinyPriceModel.currency = "RMB";

            tempAmountInput.priceInfoList.add(tinyPriceModel);
            HotelCouponItemSettingModel itemSetting = new HotelCouponItemSettingModel();
            itemSetting.itemKey = "1";
            // The coupon settings are packed as "couponID|itemTypeBitMap|flagBitMap" under key
            // "1". Example: coupon ID 123 with bitmaps 2 and 0 gives "123|2|0".
            itemSetting.itemValue = sourceBean.couponsSelectorViewModel.selectCouponItem.couponID + "|" + sourceBean.couponsSelectorViewModel.selectCouponItem.itemTypeBitMap + "|" + sourceBean.couponsSelectorViewModel.selectCouponItem.flagBitMap;
            tempAmountInput.optionsList.add(itemSetting);
            request.amountItemList.add(tempAmountInput);
        }

        request.serverSharedData = sourceBean.serverSharedData;

        requestEntity = BusinessRequestEntity.getInstance();
        requestEntity.setRequestBean(request);
        return requestEntity;
    }

    /**
     * Reads the insurance charge back from a calculation response. Each type 23 item replaces the
     * bean's realCostList and the RMB or Local insurance amounts, so sourceBean.insuranceInfo must
     * be non-null when such an item arrives. The display price is recalculated even when the
     * response has no change info.
     */
    public static void setInsurancePrice(HotelOrderAmountCalculationResponse response, BaseHotelOrderCacheBean sourceBean) {
        if (response.changeInfoModel != null && response.changeInfoModel.amountItemList != null) {
            for (HotelPriceCalculateOutputItemModel item : response.changeInfoModel.amountItemList) {
                if (item == null) {
                    continue;
                }
                if (item.amountType == 23) {
                    sourceBean.insuranceInfo.realCostList = item.priceInfoList;
                    for (HotelTinyPriceModel priceModel : item.priceInfoList) {
                        if (priceModel == null) {
                            continue;
                        }
                        if (priceModel.priceType == BasicCurrencyTypeEnum.RMB) {
                            sourceBean.expensesList.insuranceAmount = HotelTinyPriceViewModel.changeModel(priceModel);
                        } else if (priceModel.priceType == BasicCurrencyTypeEnum.Local) {
                            sourceBean.expensesList.insuranceLocalAmount = HotelTinyPriceViewModel.changeModel(priceModel);
                        }
                    }
                }
            }
        }
        sourceBean.expensesList.calculateDisplayOrderPrice(sourceBean.isShowLocalPrice, sourceBean.getDisplayCurrency(), sourceBean.getDisplayRate(), sourceBean.displayPriceType);
    }

    /**
     * Makes two Bus calls with a null context, in this order: clear the home cache, then signal
     * the schedule route that an order completed.
     */
    public static void refreshOrderStatus(String bustype, String distributeChnnel) {
        Bus.callData(null, "home/CLEAN_HOME_CACHE");
        Bus.callData(null, "schedule/order_complete");
    }

    /**
     * Serialises the payment search response into the JSON string the payment step receives. A
     * null response gives "". paytype and subpaytype are the raw bitmaps, not mapped through
     * getSubPayTypeForPay. If a put throws JSONException, the exception is printed and the keys
     * written so far are still returned.
     */
    public static String toPayOrderInfoModel(HotelPaymentInfoSearchResponse paymentSearchResponse,
                                             HotelConstant.HotelDataType dataType,
                                             String desc) {
        if (paymentSearchResponse == null) {
            return "";
        }
        JSONObject object = new JSONObject();
        try {
            object.put("requestid", paymentSearchResponse.payRequestId);
            int paymenttype = paymentSearchResponse.payTypeBitMap;
            int subpaytype = paymentSearchResponse.subPayTypeBitMap;
            object.put("paytype", paymenttype);
            object.put("subpaytype", subpaytype);
            object.put("payee", 1);
            object.put("bustype", getPaymentBusinessType(dataType).getValue());
            object.put("oid", paymentSearchResponse.orderId);
            object.put("odesc", desc);
            if (paymentSearchResponse.amountList.size() > 0) {
                HotelTinyPriceModel hotelTinyPriceModel = paymentSearchResponse.amountList.get(0);
                object.put("currency", hotelTinyPriceModel.currency);
                // The amount is divided by 100 before sending, cents kept: 12345 becomes 123.45.
                // Only the first amountList entry is used, and currency is left out when the list
                // is empty.
                object.put("oamount", hotelTinyPriceModel.price.priceValue / 100.0);
            }
            object.put("extno", paymentSearchResponse.externalNo);

            // Three flags are read from separate bits of paySettingsBitMap: 1 for card risk, 2 for
            // real-time pay and 4 for autoalybil. Example: 5 gives isneedcardrisk true,
            // isrealtimepay false and autoalybil true.
            boolean isneedcardrisk = (paymentSearchResponse.paySettingsBitMap & 1) == 1;
            boolean isrealtimepay = (paymentSearchResponse.paySettingsBitMap & 2) == 2;
            boolean autoalybil = (paymentSearchResponse.paySettingsBitMap & 4) == 4;

            object.put("isrealtimepay", isrealtimepay);
            object.put("isneedcardrisk", isneedcardrisk);
            object.put("autoalybil", autoalybil);
            object.put("recall", paymentSearchResponse.recall);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return object.toString();
    }

    /**
     * Merges ticket view data into the add-on options, pairing them by index. It does nothing
     * unless both lists have the same length. For groupType 2 options with a non-null ticket
     * model, the child list becomes the ticket model's list object, and each child's required info
     * gets its holders rebuilt from the ticket persons.
     */
    public static void makeUpOptionLinkedTicketData(HotelOrderOptionInformationModel orderOption, ArrayList<HotelOptionTicketLinkedViewModel> tickLinkedList) {
        if (tickLinkedList.size() == orderOption.addOptionList.size()) {
            int index = 0;
            for (HotelOptionInformationModel optionInfo : orderOption.addOptionList) {
                HotelOptionTicketLinkedViewModel ticketModel = tickLinkedList.get(index);
                index++;
                if (optionInfo.groupType == 2 && ticketModel != null) {
                    optionInfo.childOptionInfoList = ticketModel.childOptionList;
                    for (HotelOptionInformationModel tempOptionModel : optionInfo.childOptionInfoList) {
                        for (HotelOrderOptionRequiredInfoModel requiredInfoModel : tempOptionModel.requiredInfoList) {
                            makeUpPersonList(requiredInfoModel, ticketModel.ticketPersonList);
                        }
                    }
                }
            }
        }
    }

    /**
     * Only required info with itemId 6 is changed. Its holder list is cleared and one holder is
     * added per passenger, each carrying the passenger's mobile number. A type 1 card gives
     * cardType 0, with sex and birthday derived from the card number. Otherwise a type 2 card
     * gives cardType 1 and the passenger's own gender and birthday. With neither card, only the
     * name is set.
     */
    public static void makeUpPersonList(HotelOrderOptionRequiredInfoModel requiredInfoModel, ArrayList<CtripPassengerModel> passengerList) {
        if (requiredInfoModel.itemId == 6) {
            requiredInfoModel.holder.holderList.clear();
            for (CtripPassengerModel passengerModel : passengerList) {
                BasicTravelOwnerTypeModel ownerTypeModel = new BasicTravelOwnerTypeModel();
                ownerTypeModel.mobile = passengerModel.mobilephone;

                // 处理证件
                IDCardChildModel childModel = HotelIdCardHelper.getIdCardChildModel(passengerModel.iDCardOperateItemList, 1);
                IDCardChildModel childModelForeign = HotelIdCardHelper.getIdCardChildModel(passengerModel.iDCardOperateItemList, 2);
                if (childModel != null) {
                    ownerTypeModel.cardNo = childModel.iDCardNo;
                    ownerTypeModel.cardType = 0;
                    ownerTypeModel.name = passengerModel.nameCN;
                    int sex = PersonUtil.getGenderFromIDCard(childModel.iDCardNo);
                    // A gender of 0 from the card number maps to "F"; any other value maps to "M".
                    // The same rule is applied to the passenger's gender field for the type 2
                    // card.
                    ownerTypeModel.sex = sex == 0 ? "F" : "M";
                    ownerTypeModel.birthday = PersonUtil.getBirthdayFromIDCard(childModel.iDCardNo);
                } else if (childModelForeign != null) {
                    ownerTypeModel.cardNo = childModelForeign.iDCardNo;
                    ownerTypeModel.cardType = 1;
                    // Both names are joined with a space and trimmed. For example, nameCN "" with
                    // nameEN "X Y" gives "X Y" rather than a name with a leading space.
                    ownerTypeModel.name = (passengerModel.nameCN + " " + passengerModel.nameEN).trim();
                    ownerTypeModel.sex = passengerModel.gender == 0 ? "F" : "M";
                    ownerTypeModel.birthday = passengerModel.birthday;
                } else {
                    ownerTypeModel.name = firstIfNotEmpty(passengerModel.nameCN, passengerModel.nameEN);
                }
                requiredInfoModel.holder.holderList.add(ownerTypeModel);
            }
        }
    }

    /**
     * Returns nameCN unless it is null or empty, in which case nameEN is returned as is, even if
     * it is empty or null too.
     */
    public static String firstIfNotEmpty(String nameCN, String nameEN) {
        return !TextUtils.isEmpty(nameCN) ? nameCN : nameEN;
    }

    /**
     * Copies ticket view data into each add-on option by position, so optionList must be at least
     * as long as addOptionList. Required info with itemId 5 takes the ticket's itemValue and
     * useDateList. Every required item is then passed to makeUpPersonList, which changes only
     * itemId 6. A null view-model entry leaves that option untouched.
     */
    public static void makeUpOptionData(HotelOrderOptionInformationModel orderOption, ArrayList<HotelOptionViewModel> optionList) {
        for (int i = 0; i < orderOption.addOptionList.size(); i++) {
            HotelOptionViewModel tempOption = optionList.get(i);
            HotelOptionInformationModel optionInfoModel = orderOption.addOptionList.get(i);
            for (HotelOrderOptionRequiredInfoModel requiredInfoModel : optionInfoModel.requiredInfoList) {
                if (tempOption != null) {
                    if (requiredInfoModel.itemId == 5) {
                        requiredInfoModel.itemValue = tempOption.optionTicketModel.itemValue;
                        requiredInfoModel.useDateList = tempOption.optionTicketModel.useDateList;
                    }
                    makeUpPersonList(requiredInfoModel, tempOption.optionTicketModel.ticketPersonList);
                }


            }
        }
    }

}

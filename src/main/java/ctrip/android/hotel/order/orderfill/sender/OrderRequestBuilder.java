/*
 * Converts order-fill state (cache beans, view models and server responses) into the request and
 * view objects a hotel booking needs: invoices, remarks, coupons, prices, passengers per room,
 * add-on options with ticket holders, coordinates and a payment JSON string. Every method is
 * static and keeps no state of its own; most build and return a new object, while the fill, apply,
 * append and link methods change an argument in place. Several methods call others here:
 * buildCouponValidationRequest uses collectCouponIds, both delivery-fee builders use toInvoiceRef,
 * buildOptionalItems uses addOptionalItem and getSelectedChildOptions, and linkTicketOptions and
 * fillOptionTicketInfo both end in fillTicketHolders. Each method that opens with an
 * ASMUtils.getInterface check first looks for a handler under its own index; if one exists, that
 * method returns whatever accessFunc returns and skips its body.
 */
package ctrip.android.hotel.order.orderfill.sender;

import android.text.TextUtils;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.bus.Bus;
import ctrip.android.hotel.common.hoteldetail.HotelRoomInfoWrapper;
import ctrip.android.hotel.model.HotelBookCheckResponse;
import ctrip.android.hotel.model.HotelCouponValidationRequest;
import ctrip.android.hotel.model.HotelCouponValidationResponse;
import ctrip.android.hotel.model.HotelOrderCreateRequest;
import ctrip.android.hotel.model.HotelPaymentInfoSearchResponse;
import ctrip.android.hotel.model.InvoiceDeliveryFeeMergeCheckRequest;
import ctrip.android.hotel.model.model.AddOptionalItem;
import ctrip.android.hotel.model.model.BasicCoordinate;
import ctrip.android.hotel.model.model.BasicCoordinateTypeEnum;
import ctrip.android.hotel.model.model.BasicCurrencyTypeEnum;
import ctrip.android.hotel.model.model.BasicInt10;
import ctrip.android.hotel.model.model.BasicMessageInformation;
import ctrip.android.hotel.model.model.BasicString;
import ctrip.android.hotel.model.model.BasicTravelOwnerType;
import ctrip.android.hotel.model.model.HotelCustomeRemark;
import ctrip.android.hotel.model.model.HotelDailyTinyPrice;
import ctrip.android.hotel.model.model.HotelInvoiceDeliveryModeInformation;
import ctrip.android.hotel.model.model.HotelInvoiceType;
import ctrip.android.hotel.model.model.HotelOptionInformation;
import ctrip.android.hotel.model.model.HotelOrderInvoice;
import ctrip.android.hotel.model.model.HotelOrderInvoiceRef;
import ctrip.android.hotel.model.model.HotelOrderOptionInformation;
import ctrip.android.hotel.model.model.HotelOrderOptionRequiredInfo;
import ctrip.android.hotel.model.model.HotelOrderRemark;
import ctrip.android.hotel.model.model.HotelOrderTicketGift;
import ctrip.android.hotel.model.model.HotelPayTypeEnum;
import ctrip.android.hotel.model.model.HotelPromotionItem;
import ctrip.android.hotel.model.model.HotelPromotionTypeEnum;
import ctrip.android.hotel.model.model.HotelTinyPrice;
import ctrip.android.hotel.model.model.InvoiceInformation;
import ctrip.android.hotel.model.model.OutlandRoomInfo;
import ctrip.android.hotel.model.model.PassengerDetailInfo;
import ctrip.android.hotel.model.model.TotalPrice;
import ctrip.android.hotel.order.bean.BaseHotelOrderCacheBean;
import ctrip.android.hotel.order.bean.DomesticOrderCacheBean;
import ctrip.android.hotel.order.bean.GlobalOrderCacheBean;
import ctrip.android.hotel.order.bean.ModifyOrderCacheBean;
import ctrip.android.hotel.order.bean.viewmodel.HotelCouponItemViewModel;
import ctrip.android.hotel.order.bean.viewmodel.HotelCouponsSelectorViewModel;
import ctrip.android.hotel.order.bean.viewmodel.HotelDailyPriceInfoViewModel;
import ctrip.android.hotel.order.bean.viewmodel.HotelExpensesListViewModel;
import ctrip.android.hotel.order.bean.viewmodel.HotelOptionTicketLinkedViewModel;
import ctrip.android.hotel.order.bean.viewmodel.HotelOptionViewModel;
import ctrip.android.hotel.order.bean.viewmodel.HotelRoomGuranteeViewModel;
import ctrip.android.hotel.order.orderbooking.model.viewmodel.OrderBookingViewModel;
import ctrip.android.hotel.order.orderfill.common.InsurancePassengerUtils;
import ctrip.android.hotel.storage.database.HotelDBUtils;
import ctrip.android.hotel.viewmodel.hotel.SpecialRemarkViewModel;
import ctrip.android.hotel.viewmodel.hotel.viewmodel.HotelTinyPriceViewModel;
import ctrip.android.personinfo.idcard.IDCardChildModel;
import ctrip.android.personinfo.passenger.PersonUtil;
import ctrip.android.personinfo.passenger.model.CtripPassengerModel;
import ctrip.business.BusinessRequestEntity;
import ctrip.business.handle.PriceType;
import ctrip.business.util.DeviceInfoUtil;
import ctrip.foundation.util.Cloner;
import ctrip.foundation.util.DateUtil;
import ctrip.foundation.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Declares no fields, so calls share nothing except the objects passed in; the same argument
 * object can be changed by more than one helper in turn.
 */
public class OrderRequestBuilder {
    /**
     * 获取支付类型标记
     *
     * @param paytype 枚举值的支付方式标志
     * @return 支付类型标记
     */
    public static int getPayTypeFlag(HotelPayTypeEnum paytype) {
        // Dispatch check for index 1. A non-null handler replaces the body below, and its result
        // is cast to int. The same pattern, each with its own index, opens almost every method in
        // this class.
        if (ASMUtils.getInterface("265a4e772a01662174f1537a5a01838b", 1) != null) {
            return (int) ASMUtils.getInterface("265a4e772a01662174f1537a5a01838b", 1).accessFunc(1, new Object[]{paytype}, null);
        }
        // PP and every value other than FG give 0, and only FG gives 1. Examples: FG → 1, PP → 0,
        // null → 0. Comparing enum references with == and != does not throw on null.
        int paytypeValue = 0;
        if (paytype != HotelPayTypeEnum.PP) {
            if (paytype == HotelPayTypeEnum.FG) {
                paytypeValue = 1;
            }
        }
        return paytypeValue;
    }

    /**
     * Turns a 1-based index into a 0-based one, but only for the values 1 through 5.
     */
    public static int toZeroBasedIndex(int index) {
        if (ASMUtils.getInterface("265a4e772a01662174f1537a5a01838b", 2) != null) {
            return (int) ASMUtils.getInterface("265a4e772a01662174f1537a5a01838b", 2).accessFunc(2, new Object[]{index}, null);
        }
        // Example: 3 → 2. Any value outside 1..5, such as 0, 6 or a negative number, is returned
        // unchanged, so 6 stays 6 and does not become 5.
        int result = index;
        if (index == 1) {
            result = 0;
        } else if (index == 2) {
            result = 1;
        } else if (index == 3) {
            result = 2;
        } else if (index == 4) {
            result = 3;
        } else if (index == 5) {
            result = 4;
        }
        return result;
    }

    public static int mapInvoiceBodyType(int invoicebody) {
        if (ASMUtils.getInterface("265a4e772a01662174f1537a5a01838b", 3) != null) {
            return (int) ASMUtils.getInterface("265a4e772a01662174f1537a5a01838b", 3).accessFunc(3, new Object[]{invoicebody}, null);
        }
        // Folds the body codes 1, 3 and 4 into 0 and code 2 into 1. Every other code passes
        // through as it is, so 0 stays 0 and 5 stays 5.
        int result = invoicebody;
        if (result == 1 || result == 3 || result == 4) {
            result = 0;
        } else if (result == 2) {
            result = 1;
        }
        return result;
    }

    public static void fillEarlyArrivalTime(OutlandRoomInfo outlandRoomInfo, HotelRoomGuranteeViewModel guran) {
        if (ASMUtils.getInterface("265a4e772a01662174f1537a5a01838b", 4) != null) {
            ASMUtils.getInterface("265a4e772a01662174f1537a5a01838b", 4).accessFunc(4, new Object[]{outlandRoomInfo, guran}, null);
            return;
        }
        // If either the full or the abbreviated arrival text is non-empty, the chosen earliest and
        // latest times are copied. Otherwise the earliest time becomes the current time and
        // hourSpan becomes 9999, and lastArrivalTime keeps its previous value. outlandRoomInfo
        // must be non-null in every branch.
        if (guran != null) {
            if (!StringUtil.emptyOrNull(guran.arrivalTimeText) || !StringUtil.emptyOrNull(guran.arrivalTimeAbbrText)) {
                outlandRoomInfo.earlyArrivalTime = guran.earliestArrivalTime;
                outlandRoomInfo.lastArrivalTime = guran.latestArrivalTime;
            } else {
                outlandRoomInfo.earlyArrivalTime = DateUtil.getCurrentTime();
                outlandRoomInfo.hourSpan = 9999;
            }
        } else {
            outlandRoomInfo.earlyArrivalTime = DateUtil.getCurrentTime();
            outlandRoomInfo.hourSpan = 9999;
        }
    }

    public static ArrayList<HotelOrderTicketGift> buildTicketGifts(HotelCouponsSelectorViewModel couponModel, ArrayList<HotelPromotionItem> promotionList) {
        if (ASMUtils.getInterface("265a4e772a01662174f1537a5a01838b", 5) != null) {
            return (ArrayList<HotelOrderTicketGift>) ASMUtils.getInterface("265a4e772a01662174f1537a5a01838b", 5).accessFunc(5, new Object[]{couponModel, promotionList}, null);
        }
        // A coupon counts only when one is selected and it is not the "no use" item. It is
        // appended after the loop, so when present it is always the last gift in the list.
        boolean hasSelectedCoupon = couponModel != null && couponModel.selectCouponItem != null && couponModel.selectCouponItem.itemType != HotelCouponItemViewModel.CouponTypeEnum.CouponNoUse;
        ArrayList<HotelOrderTicketGift> ticketGifts = new ArrayList<>();
        if (promotionList != null && promotionList.size() > 0) {
            for (HotelPromotionItem promotionItem : promotionList) {
                // Null items and Y-type promotions are skipped, so the only Y entry in the result
                // is the one built from the selected coupon below. A non-null item with a null
                // type would throw on getValue.
                if (promotionItem != null && promotionItem.type != HotelPromotionTypeEnum.Y) {
                    HotelOrderTicketGift ticketGift = new HotelOrderTicketGift();
                    ticketGift.ticketGiftType = promotionItem.type.getValue();
                    // Only D promotions copy an amount; gifts of other types keep the default
                    // amount of a new HotelOrderTicketGift.
                    if (promotionItem.type == HotelPromotionTypeEnum.D) {
                        ticketGift.amount = promotionItem.amount;
                    }
                    ticketGifts.add(ticketGift);
                }
            }
        }
        if (hasSelectedCoupon) {
            HotelOrderTicketGift ticketGift = new HotelOrderTicketGift();
            ticketGift.ticketGiftType = HotelPromotionTypeEnum.Y.getValue();
            ticketGift.amount = couponModel.selectCouponItem.amount;
            ticketGift.code = couponModel.selectCouponItem.couponCode;
            ticketGift.tikcetID = couponModel.selectCouponItem.couponID;
            ticketGift.property = couponModel.selectCouponItem.property;
            ticketGifts.add(ticketGift);
        }
        return ticketGifts;
    }

    public static HotelOrderInvoice buildInvoiceByType(InvoiceInformation invoiceInformation, HotelInvoiceType invoiceType, boolean isContainsOrder) {
        if (ASMUtils.getInterface("265a4e772a01662174f1537a5a01838b", 6) != null) {
            return (HotelOrderInvoice) ASMUtils.getInterface("265a4e772a01662174f1537a5a01838b", 6).accessFunc(6, new Object[]{invoiceInformation, invoiceType, new Byte(isContainsOrder ? (byte) 1 : (byte) 0)}, null);
        }
        // A null source gives an empty invoice with needInvoice left at its default, never null. A
        // source with needInvoice false also returns this empty invoice.
        HotelOrderInvoice invoiceModel = new HotelOrderInvoice();
        if (invoiceInformation == null) {
            return invoiceModel;
        }
        if (invoiceInformation.needInvoice) {
            invoiceModel.needInvoice = true;
            invoiceModel.title = invoiceInformation.title;
            // The body code comes from invoiceType when one is given and is 1 otherwise. Unlike
            // buildInvoice, this method never reads the string body held in invoiceInformation.
            if (invoiceType != null) {
                invoiceModel.invoicebody = invoiceType.invoiceBody;
            } else {
                invoiceModel.invoicebody = 1;
            }
            String cityName = "";
            // A null or empty city name becomes "" before the municipality lookup. Any name that
            // HotelDBUtils reports as a municipality is replaced by the fixed label "直辖市".
            if (!StringUtil.emptyOrNull(invoiceInformation.cityName)) {
                cityName = invoiceInformation.cityName;
            }
            if (HotelDBUtils.isMunicipalities(cityName)) {
                cityName = "直辖市";
            }
            invoiceModel.invoiceWay = invoiceInformation.invoiceWay;
            invoiceModel.provinceName = invoiceInformation.provinceName;
            invoiceModel.cityName = cityName;
            invoiceModel.districtName = invoiceInformation.locationName;
            invoiceModel.address = invoiceInformation.address;
            invoiceModel.receiver = invoiceInformation.revPerName;
            // The post code is always "000000", whatever the source holds.
            invoiceModel.postCode = "000000";
            invoiceModel.mobilephone = invoiceInformation.mobilephone;
            invoiceModel.postType = invoiceInformation.postType;
            invoiceModel.postPayType = invoiceInformation.postPayType;
            invoiceModel.referenceOrderID = invoiceInformation.referenceOrderID;
            invoiceModel.invoiceType = invoiceInformation.invoiceType;
            // The flag is sent as 1 for true and 2 for false, not as 1 and 0.
            invoiceModel.isContainOrderDetail = (isContainsOrder ? 1 : 2);
            invoiceModel.invoiceTitleType = invoiceInformation.invoiceTitleType;
            invoiceModel.taxPayNumber = invoiceInformation.taxPayNumber;
            invoiceModel.email = invoiceInformation.email;
            // Company and bank details are copied only for invoice type 3; for any other type
            // those fields keep their defaults.
            if (invoiceModel.invoiceType == 3) {
                invoiceModel.companyAddress = invoiceInformation.companyAddress;
                invoiceModel.companyName = invoiceInformation.companyName;
                invoiceModel.companyPhone = invoiceInformation.companyPhone;
                invoiceModel.bankAccount = invoiceInformation.bankAccount;
                invoiceModel.bankName = invoiceInformation.bankName;
            }
        }
        return invoiceModel;
    }

    /**
     * Builds the same invoice as buildInvoiceByType. The difference is that the body code comes
     * from the source's own string body, and the detail flag is passed through exactly as the
     * caller gives it.
     */
    public static HotelOrderInvoice buildInvoice(InvoiceInformation invoiceInformation, int isContainOrderDetail) {
        if (ASMUtils.getInterface("265a4e772a01662174f1537a5a01838b", 7) != null) {
            return (HotelOrderInvoice) ASMUtils.getInterface("265a4e772a01662174f1537a5a01838b", 7).accessFunc(7, new Object[]{invoiceInformation, isContainOrderDetail}, null);
        }
        HotelOrderInvoice invoiceModel = new HotelOrderInvoice();
        if (invoiceInformation == null) {
            return invoiceModel;
        }
        if (invoiceInformation.needInvoice) {
            invoiceModel.needInvoice = true;
            invoiceModel.title = invoiceInformation.title;
            // Body code: "代订房费" → 1, any other non-empty text → 2, null or empty → 1.
            if (!StringUtil.emptyOrNull(invoiceInformation.invoicebody)) {
                invoiceModel.invoicebody = invoiceInformation.invoicebody.equals("代订房费") ? 1 : 2;
            } else {
                invoiceModel.invoicebody = 1;
            }
            String cityName = "";
            if (!StringUtil.emptyOrNull(invoiceInformation.cityName)) {
                cityName = invoiceInformation.cityName;
            }
            if (HotelDBUtils.isMunicipalities(cityName)) {
                cityName = "直辖市";
            }
            invoiceModel.invoiceWay = invoiceInformation.invoiceWay;
            invoiceModel.provinceName = invoiceInformation.provinceName;
            invoiceModel.cityName = cityName;
            invoiceModel.districtName = invoiceInformation.locationName;
            invoiceModel.address = invoiceInformation.address;
            invoiceModel.receiver = invoiceInformation.revPerName;
            invoiceModel.postCode = "000000";
            invoiceModel.mobilephone = invoiceInformation.mobilephone;
            invoiceModel.postType = invoiceInformation.postType;
            invoiceModel.postPayType = invoiceInformation.postPayType;
            invoiceModel.referenceOrderID = invoiceInformation.referenceOrderID;
            invoiceModel.invoiceType = invoiceInformation.invoiceType;
            invoiceModel.isContainOrderDetail = isContainOrderDetail;
            invoiceModel.invoiceTitleType = invoiceInformation.invoiceTitleType;
            invoiceModel.taxPayNumber = invoiceInformation.taxPayNumber;
            invoiceModel.email = invoiceInformation.email;
            if (invoiceModel.invoiceType == 3) {
                invoiceModel.companyAddress = invoiceInformation.companyAddress;
                invoiceModel.companyName = invoiceInformation.companyName;
                invoiceModel.companyPhone = invoiceInformation.companyPhone;
                invoiceModel.bankAccount = invoiceInformation.bankAccount;
                invoiceModel.bankName = invoiceInformation.bankName;
            }
        }
        return invoiceModel;
    }

    public static ArrayList<HotelOrderRemark> toOrderRemarks(ArrayList<HotelCustomeRemark> remarkList) {
        if (ASMUtils.getInterface("265a4e772a01662174f1537a5a01838b", 8) != null) {
            return (ArrayList<HotelOrderRemark>) ASMUtils.getInterface("265a4e772a01662174f1537a5a01838b", 8).accessFunc(8, new Object[]{remarkList}, null);
        }
        // Drops null entries and any remark whose key or remarkId is "-1". That value marks the
        // "无要求" entry that groupSpecialRemarks inserts. Because the test is an OR, a remark with
        // key "-1" and a real id is dropped too.
        ArrayList<HotelOrderRemark> orderRemarks = new ArrayList<>();
        if (remarkList != null && remarkList.size() > 0) {
            for (HotelCustomeRemark c : remarkList) {
                if (c != null && !"-1".equals(c.key) && !"-1".equals(c.remarkId)) {
                    HotelOrderRemark orderRemark = new HotelOrderRemark();
                    orderRemark.remarkId = c.remarkId;
                    orderRemark.key = c.key;
                    orderRemark.title = c.title;
                    orderRemarks.add(orderRemark);
                }
            }
        }
        return orderRemarks;
    }

    public static void appendSelectedRemarks(ArrayList<HotelOrderRemark> remarks, ArrayList<HotelCustomeRemark> allRemarks) {
        if (ASMUtils.getInterface("265a4e772a01662174f1537a5a01838b", 9) != null) {
            ASMUtils.getInterface("265a4e772a01662174f1537a5a01838b", 9).accessFunc(9, new Object[]{remarks, allRemarks}, null);
            return;
        }
        // Returns without change when allRemarks is null or empty.
        if (allRemarks == null || allRemarks.size() == 0) {
            return;
        }
        // A null remarks list is replaced by a local list that the caller never sees, so results
        // are only collected when a non-null list is passed in.
        if (remarks == null) {
            remarks = new ArrayList<>();
        }
        for (HotelCustomeRemark c : allRemarks) {
            if (c != null && c.isSelected) {
                // Selected "-1" entries are skipped. containsRemark blocks a remark whose id and
                // key are already present, so a second call with the same inputs adds nothing.
                boolean isCheckinServant = "-1".equals(c.key) || "-1".equals(c.remarkId);
                if (!isCheckinServant && !containsRemark(remarks, c)) {
                    HotelOrderRemark orderRemark = new HotelOrderRemark();
                    orderRemark.remarkId = c.remarkId;
                    orderRemark.key = c.key;
                    orderRemark.title = c.title;
                    remarks.add(orderRemark);
                }
            }
        }
    }

    /**
     * Matches on both remarkId and key using TextUtils.equals, which treats two nulls as equal.
     * The c argument must be non-null because its fields are read directly.
     */
    private static boolean containsRemark(ArrayList<HotelOrderRemark> remarks, HotelCustomeRemark c) {
        for (HotelOrderRemark r : remarks) {
            if (r != null && TextUtils.equals(r.remarkId, c.remarkId) && TextUtils.equals(r.key, c.key)) {
                return true;
            }
        }
        return false;
    }

    public static TotalPrice buildTotalPrice(ArrayList<HotelTinyPrice> tMainTotalPrice) {
        if (ASMUtils.getInterface("265a4e772a01662174f1537a5a01838b", 10) != null) {
            return (TotalPrice) ASMUtils.getInterface("265a4e772a01662174f1537a5a01838b", 10).accessFunc(10, new Object[]{tMainTotalPrice}, null);
        }
        // The last RMB entry sets the CNY amount, and the last Local entry sets amount, currency
        // code and exchange. Other currency types and null entries are ignored. The list itself
        // must be non-null, since it is iterated without a check.
        TotalPrice totalPrice = new TotalPrice();
        for (HotelTinyPrice t : tMainTotalPrice) {
            if (t != null) {
                if (t.priceType == BasicCurrencyTypeEnum.RMB) {
                    totalPrice.cNYAmount = t.price;
                } else if (t.priceType == BasicCurrencyTypeEnum.Local) {
                    totalPrice.amount = t.price;
                    totalPrice.currecyCode = t.currency;
                    totalPrice.exchange = t.exchange;
                }
            }
        }
        return totalPrice;
    }

    public static void fillGuaranteeAmount(HotelOrderCreateRequest hotelOrderCreateRequest, HotelRoomGuranteeViewModel guaranteeModel) {
        if (ASMUtils.getInterface("265a4e772a01662174f1537a5a01838b", 11) != null) {
            ASMUtils.getInterface("265a4e772a01662174f1537a5a01838b", 11).accessFunc(11, new Object[]{hotelOrderCreateRequest, guaranteeModel}, null);
            return;
        }
        // With a model, the guarantee type is copied and both amounts start as empty PriceType
        // objects. The RMB and Local entries then replace them with the price objects taken from
        // the list itself. Without a model, gurantee becomes 0 and both amounts are empty.
        // guaranteePriceList must be non-null.
        if (guaranteeModel != null) {
            hotelOrderCreateRequest.gurantee = guaranteeModel.guaranteeType;
            hotelOrderCreateRequest.guranteeAmount = new PriceType();
            hotelOrderCreateRequest.guranteeAmountCNY = new PriceType();
            for (HotelTinyPrice p : guaranteeModel.guaranteePriceList) {
                if (p != null) {
                    if (p.priceType == BasicCurrencyTypeEnum.RMB) {
                        hotelOrderCreateRequest.guranteeAmountCNY = p.price;
                    } else if (p.priceType == BasicCurrencyTypeEnum.Local) {
                        hotelOrderCreateRequest.guranteeAmount = p.price;
                    }
                }
            }
        } else {
            hotelOrderCreateRequest.gurantee = 0;
            hotelOrderCreateRequest.guranteeAmount = new PriceType();
            hotelOrderCreateRequest.guranteeAmountCNY = new PriceType();
        }
    }

    public static String findMessageByKey(ArrayList<BasicMessageInformation> sensitiveMessages, int key) {
        if (ASMUtils.getInterface("265a4e772a01662174f1537a5a01838b", 12) != null) {
            return (String) ASMUtils.getInterface("265a4e772a01662174f1537a5a01838b", 12).accessFunc(12, new Object[]{sensitiveMessages, key}, null);
        }
        // Returns the first non-empty message that has moduleType 1 and the requested key. A null
        // list or no match gives "", never null.
        if (sensitiveMessages != null) {
            for (BasicMessageInformation b : sensitiveMessages) {
                if (b != null && b.moduleType == 1 && b.key == key && !StringUtil.emptyOrNull(b.message)) {
                    return b.message;
                }
            }
        }
        return "";
    }

    public static ArrayList<HotelDailyPriceInfoViewModel> filterDailyPrices(ArrayList<HotelDailyTinyPrice> dailyTinyPriceList, boolean isLocal) {
        if (ASMUtils.getInterface("265a4e772a01662174f1537a5a01838b", 13) != null) {
            return (ArrayList<HotelDailyPriceInfoViewModel>) ASMUtils.getInterface("265a4e772a01662174f1537a5a01838b", 13).accessFunc(13, new Object[]{dailyTinyPriceList, new Byte(isLocal ? (byte) 1 : (byte) 0)}, null);
        }
        // isLocal true keeps only Local entries and false keeps only RMB entries. Each kept entry
        // is converted with HotelDailyPriceInfoViewModel.changeModel and stays in input order. The
        // list must be non-null.
        ArrayList<HotelDailyPriceInfoViewModel> priceList = new ArrayList<>();
        for (HotelDailyTinyPrice d : dailyTinyPriceList) {
            if (d == null) {
                continue;
            }
            if (isLocal) {
                if (d.priceType == BasicCurrencyTypeEnum.Local) {
                    priceList.add(HotelDailyPriceInfoViewModel.changeModel(d));
                }
            } else {
                if (d.priceType == BasicCurrencyTypeEnum.RMB) {
                    priceList.add(HotelDailyPriceInfoViewModel.changeModel(d));
                }
            }
        }
        return priceList;
    }

    public static ArrayList<HotelTinyPrice> pickPricePair(ArrayList<HotelTinyPrice> tinyPriceList, boolean isContraryOrder) {
        if (ASMUtils.getInterface("265a4e772a01662174f1537a5a01838b", 14) != null) {
            return (ArrayList<HotelTinyPrice>) ASMUtils.getInterface("265a4e772a01662174f1537a5a01838b", 14).accessFunc(14, new Object[]{tinyPriceList, new Byte(isContraryOrder ? (byte) 1 : (byte) 0)}, null);
        }
        // Each slot starts as a new empty HotelTinyPrice, so a missing currency gives an empty
        // price rather than null, and the result always has exactly two elements. When a currency
        // appears more than once, the last entry wins.
        ArrayList<HotelTinyPrice> priceList = new ArrayList<>();
        HotelTinyPrice priceRMB = new HotelTinyPrice();
        HotelTinyPrice priceLocal = new HotelTinyPrice();
        if (tinyPriceList != null) {
            for (HotelTinyPrice t : tinyPriceList) {
                if (t == null) {
                    continue;
                }
                if (t.priceType == BasicCurrencyTypeEnum.RMB) {
                    priceRMB = t;
                } else if (t.priceType == BasicCurrencyTypeEnum.Local) {
                    priceLocal = t;
                }
            }
        }
        // isContraryOrder true gives [Local, RMB]; false gives [RMB, Local].
        if (isContraryOrder) {
            priceList.add(priceLocal);
            priceList.add(priceRMB);
        } else {
            priceList.add(priceRMB);
            priceList.add(priceLocal);
        }
        return priceList;
    }

    public static void applyCouponResponse(HotelCouponValidationResponse couponResponse, BaseHotelOrderCacheBean orderCacheBean, HotelCouponItemViewModel couponItem) {
        if (ASMUtils.getInterface("265a4e772a01662174f1537a5a01838b", 15) != null) {
            ASMUtils.getInterface("265a4e772a01662174f1537a5a01838b", 15).accessFunc(15, new Object[]{couponResponse, orderCacheBean, couponItem}, null);
            return;
        }
        HotelCouponsSelectorViewModel couponInfoModel = orderCacheBean.couponsSelector;
        HotelExpensesListViewModel expensesViewModel = orderCacheBean.expensesViewModel;
        // String.valueOf never returns null, so the fallback to "" applies only when the text form
        // of promotionID is empty.
        String couponProID = String.valueOf(couponResponse.promotionID);
        if (StringUtil.emptyOrNull(couponProID)) {
            couponProID = "";
        }
        // For a typed-in coupon, the response's promotion ID is looked up among the shown coupons
        // first and then the hidden ones. The first match copies its amount, id, property, title,
        // types and bit maps into the entered item and selects it. With no match, the earlier
        // selection stays in place and prices are still recalculated with it.
        if (couponItem.itemType == HotelCouponItemViewModel.CouponTypeEnum.CouponInput) {
            ArrayList<HotelCouponItemViewModel> allCouponList = new ArrayList<>();
            if (couponInfoModel.couponsList != null && couponInfoModel.couponsList.size() > 0) {
                allCouponList.addAll(couponInfoModel.couponsList);
            }
            if (couponInfoModel.noShowCouponsList != null && couponInfoModel.noShowCouponsList.size() > 0) {
                allCouponList.addAll(couponInfoModel.noShowCouponsList);
            }
            for (HotelCouponItemViewModel c : allCouponList) {
                if (c != null && couponProID.equals(c.couponID)) {
                    couponItem.amount.priceValue = c.amount.priceValue;
                    couponItem.couponID = c.couponID;
                    couponItem.property = c.property;
                    couponItem.echoTitle = c.echoTitle;
                    couponItem.couponType = c.couponType;
                    couponItem.couponAmountType = c.couponAmountType;
                    couponItem.itemTypeBitMap = c.itemTypeBitMap;
                    couponItem.flagBitMap = c.flagBitMap;
                    couponInfoModel.selectCouponItem = couponItem;
                    break;
                }
            }
        } else {
            // Every other item type is selected exactly as passed in.
            couponInfoModel.selectCouponItem = couponItem;
        }
        // The expenses view gets the same selection and recalculates the displayed price. The
        // guarantee argument is true only when a guarantee is required and the insurance
        // promotionType is not 1. selectCoupon repeats this same call.
        expensesViewModel.selectCouponItem = couponInfoModel.selectCouponItem;
        expensesViewModel.calculateDisplayOrderPrice(orderCacheBean.isDisplayPrice, (orderCacheBean.isGuaranteeRequired() && orderCacheBean.insuranceViewModel.promotionType != 1), orderCacheBean.isInsuranceModuleShown(), orderCacheBean.isPriceDisplayed);
    }

    public static ArrayList<BasicInt10> collectCouponIds(HotelCouponsSelectorViewModel couponInfoModel) {
        if (ASMUtils.getInterface("265a4e772a01662174f1537a5a01838b", 16) != null) {
            return (ArrayList<BasicInt10>) ASMUtils.getInterface("265a4e772a01662174f1537a5a01838b", 16).accessFunc(16, new Object[]{couponInfoModel}, null);
        }
        // Shown coupons come first, then hidden ones, and null items are skipped. Each couponID
        // must be integer text, because Integer.valueOf throws NumberFormatException otherwise.
        // couponInfoModel itself must be non-null.
        ArrayList<BasicInt10> promotionIDList = new ArrayList<>();
        ArrayList<HotelCouponItemViewModel> allCouponList = new ArrayList<>();
        if (couponInfoModel.couponsList != null && couponInfoModel.couponsList.size() > 0) {
            allCouponList.addAll(couponInfoModel.couponsList);
        }
        if (couponInfoModel.noShowCouponsList != null && couponInfoModel.noShowCouponsList.size() > 0) {
            allCouponList.addAll(couponInfoModel.noShowCouponsList);
        }
        for (HotelCouponItemViewModel c : allCouponList) {
            if (c != null) {
                BasicInt10 promotionId = new BasicInt10();
                promotionId.itemValue = Integer.valueOf(c.couponID);
                promotionIDList.add(promotionId);
            }
        }
        return promotionIDList;
    }

    public static boolean selectCoupon(BaseHotelOrderCacheBean orderCacheBean, HotelCouponItemViewModel couponModel) {
        if (ASMUtils.getInterface("265a4e772a01662174f1537a5a01838b", 17) != null) {
            return (boolean) ASMUtils.getInterface("265a4e772a01662174f1537a5a01838b", 17).accessFunc(17, new Object[]{orderCacheBean, couponModel}, null);
        }
        boolean result = false;
        HotelCouponsSelectorViewModel couponInfoViewModel = orderCacheBean.couponsSelector;
        HotelExpensesListViewModel expensesViewModel = orderCacheBean.expensesViewModel;
        // When the same item is already selected, nothing changes and false is returned. Sameness
        // means equal itemType plus itemID and couponCode that match ignoring case. The selected
        // item's itemID and couponCode must be non-null for this test.
        if (couponInfoViewModel.selectCouponItem == null || couponInfoViewModel.selectCouponItem.itemType != couponModel.itemType || !couponInfoViewModel.selectCouponItem.itemID.equalsIgnoreCase(couponModel.itemID) || !couponInfoViewModel.selectCouponItem.couponCode.equalsIgnoreCase(couponModel.couponCode)) {
            // Choosing "no use" installs the model from getNoUseCouponModel and recalculates
            // prices.
            if (couponModel.itemType == HotelCouponItemViewModel.CouponTypeEnum.CouponNoUse) {
                couponInfoViewModel.selectCouponItem = HotelCouponItemViewModel.getNoUseCouponModel();
                expensesViewModel.selectCouponItem = couponInfoViewModel.selectCouponItem;
                expensesViewModel.calculateDisplayOrderPrice(orderCacheBean.isDisplayPrice, (orderCacheBean.isGuaranteeRequired() && orderCacheBean.insuranceViewModel.promotionType != 1), orderCacheBean.isInsuranceModuleShown(), orderCacheBean.isPriceDisplayed);
            } else if (couponModel.itemType == HotelCouponItemViewModel.CouponTypeEnum.CouponNoCode || (couponModel.isExtendCoupon && !(orderCacheBean instanceof DomesticOrderCacheBean) && !(orderCacheBean instanceof GlobalOrderCacheBean))) {
                couponInfoViewModel.selectCouponItem = couponModel;
                expensesViewModel.selectCouponItem = couponInfoViewModel.selectCouponItem;
                expensesViewModel.calculateDisplayOrderPrice(orderCacheBean.isDisplayPrice, (orderCacheBean.isGuaranteeRequired() && orderCacheBean.insuranceViewModel.promotionType != 1), orderCacheBean.isInsuranceModuleShown(), orderCacheBean.isPriceDisplayed);
            } else {
                // Any other change is not applied here: the selection stays as it was, and true
                // tells the caller so.
                result = true;
            }
        }
        return result;
    }

    public static Map<Integer, ArrayList<CtripPassengerModel>> splitPassengersByRoom(ArrayList<CtripPassengerModel> passengerNameList, int roomCnt, int guestCnt, boolean isContarySpecify) {
        if (ASMUtils.getInterface("265a4e772a01662174f1537a5a01838b", 18) != null) {
            return (Map<Integer, ArrayList<CtripPassengerModel>>) ASMUtils.getInterface("265a4e772a01662174f1537a5a01838b", 18).accessFunc(18, new Object[]{passengerNameList, roomCnt, guestCnt, new Byte(isContarySpecify ? (byte) 1 : (byte) 0)}, null);
        }
        // Map keys are 1-based room numbers.
        Map<Integer, ArrayList<CtripPassengerModel>> passengerMap = new HashMap<>(16);
        // 每位入住人各占一间房
        if (guestCnt == 1 || (passengerNameList.size() == roomCnt)) {
            // Each passenger gets a room of their own and is stored as the original object, not a
            // clone. roomCnt is ignored here, so 3 passengers with guestCnt 1 and roomCnt 2
            // produce three rooms.
            for (int i = 0; i < passengerNameList.size(); i++) {
                ArrayList<CtripPassengerModel> roomPassengerList = new ArrayList<>();
                CtripPassengerModel passenger = passengerNameList.get(i);
                roomPassengerList.add(passenger);
                passengerMap.put(i + 1, roomPassengerList);
            }
        } else {
            // Rooms are filled in list order with exactly guestCnt entries each, and slots past
            // the end of the list get new empty models. Example: 3 passengers, roomCnt 2, guestCnt
            // 2 → room 1 holds copies of passengers 0 and 1; room 2 holds a copy of passenger 2
            // plus one empty model. Passengers beyond roomCnt × guestCnt are dropped.
            int index = 0;
            for (int i = 0; i < roomCnt; i++) {
                ArrayList<CtripPassengerModel> roomPassengerList = new ArrayList<>();
                for (int j = 0; j < guestCnt; j++) {
                    CtripPassengerModel passenger;
                    if (index < passengerNameList.size()) {
                        // Cloning means that clearing a name here does not touch the caller's
                        // list. English names are cleared when isContarySpecify is false, and
                        // Chinese names when it is true.
                        passenger = new Cloner().clone(passengerNameList.get(index));
                        if (!isContarySpecify) {
                            passenger.nameEN = "";
                        } else {
                            passenger.nameCN = "";
                        }
                    } else {
                        passenger = new CtripPassengerModel();
                    }
                    roomPassengerList.add(passenger);
                    index++;
                }
                passengerMap.put(i + 1, roomPassengerList);
            }
        }
        return passengerMap;
    }

    public static int getBusinessType(int pageType) {
        if (ASMUtils.getInterface("265a4e772a01662174f1537a5a01838b", 19) != null) {
            return (int) ASMUtils.getInterface("265a4e772a01662174f1537a5a01838b", 19).accessFunc(19, new Object[]{pageType}, null);
        }
        // Page type 4 → 303, page type 2 → 302, anything else → 301. buildPaymentInfoJson sends
        // this as bustype.
        int businessType = 301;
        if (pageType == 4) {
            businessType = 303;
        } else if (pageType == 2) {
            businessType = 302;
        }
        return businessType;
    }

    public static ArrayList<CtripPassengerModel> toPassengerModels(ArrayList<BasicString> payNameList) {
        if (ASMUtils.getInterface("265a4e772a01662174f1537a5a01838b", 20) != null) {
            return (ArrayList<CtripPassengerModel>) ASMUtils.getInterface("265a4e772a01662174f1537a5a01838b", 20).accessFunc(20, new Object[]{payNameList}, null);
        }
        // Each non-empty description becomes a passenger whose Chinese, English and final names
        // all hold that text. Null entries and empty text are skipped, and the list itself must be
        // non-null.
        ArrayList<CtripPassengerModel> passengerList = new ArrayList<>();
        for (BasicString s : payNameList) {
            if (s != null && !StringUtil.emptyOrNull(s.hotelDescription)) {
                CtripPassengerModel passenger = new CtripPassengerModel();
                passenger.nameCN = s.hotelDescription;
                passenger.nameEN = s.hotelDescription;
                passenger.passengerExtendModel.nameFinal = s.hotelDescription;
                passengerList.add(passenger);
            }
        }
        return passengerList;
    }

    public static InvoiceDeliveryFeeMergeCheckRequest buildDeliveryFeeRequest(BaseHotelOrderCacheBean orderCacheBean) {
        if (ASMUtils.getInterface("265a4e772a01662174f1537a5a01838b", 21) != null) {
            return (InvoiceDeliveryFeeMergeCheckRequest) ASMUtils.getInterface("265a4e772a01662174f1537a5a01838b", 21).accessFunc(21, new Object[]{orderCacheBean}, null);
        }
        InvoiceDeliveryFeeMergeCheckRequest request = new InvoiceDeliveryFeeMergeCheckRequest();
        request.hotelID = orderCacheBean.guestCount;
        // Room, rate-plan, shadow and supplier identifiers all come from roomInfo, which must be
        // non-null.
        request.roomID = orderCacheBean.roomInfo.getRoomId();
        request.checkInDate = orderCacheBean.checkInDate;
        request.checkOutDate = orderCacheBean.checkOutDate;
        request.payEType = orderCacheBean.payType;
        request.subPayType = orderCacheBean.subPayCode;
        request.checkAVID = orderCacheBean.roomInfo.getCheckAVID();
        request.ratePlanID = orderCacheBean.roomInfo.getRatePlanId();
        request.shadowID = orderCacheBean.roomInfo.getShadowId();
        request.supplierCtx = orderCacheBean.roomInfo.getSupplierCtx();
        // Bits are OR-ed onto the existing controlBitMap, so they add up. 0x1 is set when roomNum
        // is 4, 0x10 for a modify order with modifyType 1, and 0x10000 for a domestic bean with
        // isTodayBeforeDawn set.
        if (orderCacheBean.roomNum == 4) {
            request.controlBitMap = 1 | request.controlBitMap;
        }
        // toInvoiceRef leaves invoicebody unset, so the single invoice entry takes its body code
        // from the bean's invoiceType, which must be non-null.
        HotelOrderInvoiceRef invoice = toInvoiceRef(orderCacheBean.invoiceInfo);
        invoice.invoicebody = orderCacheBean.invoiceType.invoiceBody;
        request.invoicesList.add(invoice);
        // Modify orders also carry the original order ID. Because of the else-if, the 0x10000 bit
        // is never set for a modify bean here.
        if (orderCacheBean instanceof ModifyOrderCacheBean) {
            if (((ModifyOrderCacheBean) orderCacheBean).modifyType == 1) {
                request.controlBitMap = 0x10 | request.controlBitMap;
            }
            request.originalOrderID = ((ModifyOrderCacheBean) orderCacheBean).originalOrder.originalOrderID;
        } else if (orderCacheBean instanceof DomesticOrderCacheBean) {
            if (orderCacheBean.isTodayBeforeDawn) {
                request.controlBitMap = 0x10000 | request.controlBitMap;
            }
        }
        return request;
    }

    public static InvoiceDeliveryFeeMergeCheckRequest buildDeliveryFeeRequestFromViewModel(OrderBookingViewModel orderCacheBean) {
        if (ASMUtils.getInterface("265a4e772a01662174f1537a5a01838b", 22) != null) {
            return (InvoiceDeliveryFeeMergeCheckRequest) ASMUtils.getInterface("265a4e772a01662174f1537a5a01838b", 22).accessFunc(22, new Object[]{orderCacheBean}, null);
        }
        // Builds the same request as buildDeliveryFeeRequest, but reads it from the booking view
        // model. Bit 0x1 comes from isWiseHotel instead of the room count, and neither the 0x10
        // bit nor an original order ID is ever set.
        InvoiceDeliveryFeeMergeCheckRequest request = new InvoiceDeliveryFeeMergeCheckRequest();
        request.hotelID = orderCacheBean.getHotelId();
        HotelRoomInfoWrapper selectedRoomModel = orderCacheBean.getBasicInfoModel().getSelectedRoomModel();
        request.roomID = selectedRoomModel.getRoomId();
        request.checkInDate = orderCacheBean.getBasicInfoModel().getCheckInDate();
        request.checkOutDate = orderCacheBean.getBasicInfoModel().getCheckOutDate();
        HotelPayTypeEnum payTypeEnum = HotelPayTypeEnum.NULL;
        payTypeEnum.setValue(orderCacheBean.getBasicInfoModel().getSelectedRoomPayType());
        request.payEType = payTypeEnum;
        request.subPayType = orderCacheBean.getBasicInfoModel().getSelectedRoomSubPayType();
        request.checkAVID = selectedRoomModel.getCheckAVID();
        request.ratePlanID = selectedRoomModel.getRatePlanId();
        request.shadowID = selectedRoomModel.getShadowId();
        request.supplierCtx = selectedRoomModel.getSupplierCtx();
        if (orderCacheBean.getBasicInfoModel().isWiseHotel()) {
            request.controlBitMap = 1 | request.controlBitMap;
        }
        HotelOrderInvoiceRef invoice = toInvoiceRef(orderCacheBean.getInvoiceModel().secectedInvoiceModel);
        // The body code follows buildInvoice: null or empty → 1, "代订房费" → 1, any other text → 2.
        if (StringUtil.emptyOrNull(orderCacheBean.getInvoiceModel().secectedInvoiceModel.invoicebody)) {
            invoice.invoicebody = 1;
        } else {
            invoice.invoicebody = orderCacheBean.getInvoiceModel().secectedInvoiceModel.invoicebody.equals("代订房费") ? 1 : 2;
        }
        request.invoicesList.add(invoice);

        // 0x10000 is OR-ed in whenever the basic info reports isTodayBeforeDawn, with no check on
        // the order kind.
        if (orderCacheBean.getBasicInfoModel().isTodayBeforeDawn()) {
            request.controlBitMap = 0x10000 | request.controlBitMap;
        }
        return request;
    }

    /**
     * Copies the address, recipient, tax, company and bank fields. invoicebody is not set here, so
     * callers fill it in themselves. The post code is always "000000", and invoice must be
     * non-null.
     */
    public static HotelOrderInvoiceRef toInvoiceRef(InvoiceInformation invoice) {
        if (ASMUtils.getInterface("265a4e772a01662174f1537a5a01838b", 23) != null) {
            return (HotelOrderInvoiceRef) ASMUtils.getInterface("265a4e772a01662174f1537a5a01838b", 23).accessFunc(23, new Object[]{invoice}, null);
        }
        HotelOrderInvoiceRef invoiceRef = new HotelOrderInvoiceRef();
        invoiceRef.title = invoice.title;
        invoiceRef.address = invoice.address;
        invoiceRef.provinceName = invoice.provinceName;
        invoiceRef.cityName = invoice.cityName;
        invoiceRef.districtName = invoice.locationName;
        invoiceRef.receiver = invoice.revPerName;
        invoiceRef.postCode = "000000";
        invoiceRef.mobilephone = invoice.mobilephone;
        invoiceRef.postType = invoice.postType;
        invoiceRef.postPayType = invoice.postPayType;
        invoiceRef.orderID = invoice.referenceOrderID;
        invoiceRef.invoiceType = invoice.invoiceType;
        invoiceRef.companyAddress = invoice.companyAddress;
        invoiceRef.companyName = invoice.companyName;
        invoiceRef.companyPhone = invoice.companyPhone;
        invoiceRef.bankAccount = invoice.bankAccount;
        invoiceRef.bankName = invoice.bankName;
        invoiceRef.taxPayNumber = invoice.taxPayNumber;
        invoiceRef.email = invoice.email;
        return invoiceRef;
    }

    /**
     * Reverses toInvoiceRef for the address and delivery fields only. Invoice type, company, bank,
     * tax number and email on the target stay unchanged, and postCode is reset to "000000".
     */
    public static void copyRefToInformation(HotelOrderInvoiceRef invoiceRef, InvoiceInformation invoice) {
        if (ASMUtils.getInterface("265a4e772a01662174f1537a5a01838b", 24) != null) {
            ASMUtils.getInterface("265a4e772a01662174f1537a5a01838b", 24).accessFunc(24, new Object[]{invoiceRef, invoice}, null);
            return;
        }
        invoice.title = invoiceRef.title;
        invoice.address = invoiceRef.address;
        invoice.provinceName = invoiceRef.provinceName;
        invoice.cityName = invoiceRef.cityName;
        invoice.locationName = invoiceRef.districtName;
        invoice.revPerName = invoiceRef.receiver;
        invoice.postCode = "000000";
        invoice.mobilephone = invoiceRef.mobilephone;
        invoice.postType = invoiceRef.postType;
        invoice.postPayType = invoiceRef.postPayType;
        invoice.referenceOrderID = invoiceRef.orderID;
    }

    public static HotelInvoiceDeliveryModeInformation findDeliveryMode(HotelOrderInvoiceRef invoiceRef, ArrayList<HotelInvoiceDeliveryModeInformation> list) {
        if (ASMUtils.getInterface("265a4e772a01662174f1537a5a01838b", 26) != null) {
            return (HotelInvoiceDeliveryModeInformation) ASMUtils.getInterface("265a4e772a01662174f1537a5a01838b", 26).accessFunc(26, new Object[]{invoiceRef, list}, null);
        }
        // Returns the first mode whose postPayType and postType both equal those of the reference,
        // or null when none match. The list and its entries must be non-null.
        for (HotelInvoiceDeliveryModeInformation m : list) {
            if (invoiceRef.postPayType == m.postPayType) {
                if (invoiceRef.postType == m.postType) {
                    return m;
                }
            }
        }
        return null;
    }

    public static ArrayList<AddOptionalItem> buildOptionalItems(HotelOrderOptionInformation orderOptionInformation) {
        if (ASMUtils.getInterface("265a4e772a01662174f1537a5a01838b", 27) != null) {
            return (ArrayList<AddOptionalItem>) ASMUtils.getInterface("265a4e772a01662174f1537a5a01838b", 27).accessFunc(27, new Object[]{orderOptionInformation}, null);
        }
        ArrayList<AddOptionalItem> addOptionalItems = new ArrayList<>();

        // Each top-level option is handled first, then its selected children right after it, so a
        // parent and its children stay next to each other. addOptionalItem skips groupType 1
        // entries, so a groupType 1 parent adds only its children.
        for (HotelOptionInformation optionInformation : orderOptionInformation.addOptionList) {
            addOptionalItem(addOptionalItems, optionInformation, null);
            if (!optionInformation.childOptionInfoList.isEmpty()) {
                List<HotelOptionInformation> selectedChildOptions = getSelectedChildOptions(optionInformation);
                if (!selectedChildOptions.isEmpty()) {
                    for (HotelOptionInformation childInfo : selectedChildOptions) {
                        addOptionalItem(addOptionalItems, childInfo, optionInformation);
                    }
                }
            }
        }
        return addOptionalItems;
    }

    public static void addOptionalItem(List<AddOptionalItem> optionalItems,
                                       HotelOptionInformation optionInformation,
                                       HotelOptionInformation parentOptionInformation) {
        if (ASMUtils.getInterface("265a4e772a01662174f1537a5a01838b", 28) != null) {
            ASMUtils.getInterface("265a4e772a01662174f1537a5a01838b", 28).accessFunc(28, new Object[]{optionalItems, optionInformation, parentOptionInformation}, null);
            return;
        }
        AddOptionalItem optionalItem = new AddOptionalItem();
        // An item is added only when selectedCount is non-zero, cancelStatus is not 2 and the
        // option's own groupType is not 1; otherwise the list stays unchanged. cancelModel must be
        // non-null.
        if (optionInformation.selectedCount != 0 && optionInformation.cancelModel.cancelStatus != 2 && optionInformation.groupType != 1) {
            int selectedCount = optionInformation.selectedCount;
            optionalItem.categoryID = optionInformation.catetoryID;
            optionalItem.optionID = optionInformation.optionID;
            // A child of a groupType 1 parent has its count multiplied by the parent's count, so a
            // child with 3 under a parent with 2 gives quantity 6. Every other option uses its own
            // count.
            if (parentOptionInformation != null && parentOptionInformation.groupType == 1) {
                optionalItem.quantity = (selectedCount * parentOptionInformation.selectedCount);
            } else {
                optionalItem.quantity = selectedCount;
            }
            // requiredInfoList is assigned by reference, so the item and the option share one
            // list.
            optionalItem.requiredInfoList = optionInformation.requiredInfoList;
            optionalItem.optionalExtType = optionInformation.optionalExtType;
            optionalItem.resourceID = optionInformation.resourceID;
            optionalItem.addOptionalItemID = optionInformation.addOptionalItemID;
            optionalItem.invoiceType = optionInformation.invoiceType;
            optionalItem.passJson = optionInformation.passJson;
            optionalItems.add(optionalItem);
        }
    }

    private static List<HotelOptionInformation> getSelectedChildOptions(HotelOptionInformation optionInformation) {
        if (ASMUtils.getInterface("265a4e772a01662174f1537a5a01838b", 29) != null) {
            return (List<HotelOptionInformation>) ASMUtils.getInterface("265a4e772a01662174f1537a5a01838b", 29).accessFunc(29, new Object[]{optionInformation}, null);
        }
        ArrayList<HotelOptionInformation> selectedChilds = new ArrayList<>();
        for (HotelOptionInformation childInfo : optionInformation.childOptionInfoList) {
            // Unselected and cancelled children are skipped. For a groupType 0 parent the loop
            // stops at the first selected child before adding it, so the result is always empty.
            // For any other groupType, every selected, uncancelled child is returned in order.
            if (childInfo.selectedCount == 0 || childInfo.cancelModel.cancelStatus == 2) {
                continue;
            }
            if (optionInformation.groupType == 0) {
                break;
            }
            selectedChilds.add(childInfo);
        }
        return selectedChilds;
    }

    /**
     * 获取当前设备信息
     *
     * @return 当前设备信息
     */
    public static String getDeviceInfo() {
        if (ASMUtils.getInterface("265a4e772a01662174f1537a5a01838b", 30) != null) {
            return (String) ASMUtils.getInterface("265a4e772a01662174f1537a5a01838b", 30).accessFunc(30, new Object[]{}, null);
        }
        return DeviceInfoUtil.getDeviceDetailInfo().toString();
    }

    /**
     * 格式化剩余房间数
     *
     * @param remainCnt 剩余房间数
     */
    public static String formatRemainingRooms(int remainCnt) {
        if (ASMUtils.getInterface("265a4e772a01662174f1537a5a01838b", 31) != null) {
            return (String) ASMUtils.getInterface("265a4e772a01662174f1537a5a01838b", 31).accessFunc(31, new Object[]{remainCnt}, null);
        }
        String remainCntStr = "";
        // Only counts from 1 to 998 produce text; for example, 3 → "仅剩3间". Zero, negative numbers
        // and 999 or more give "". Locale.getDefault() decides how the number is formatted.
        if (remainCnt > 0 && remainCnt < 999) {
            remainCntStr = String.format(Locale.getDefault(), "仅剩%d间", remainCnt);
        }
        return remainCntStr;
    }

    /**
     * 价格币种是否均为人民币
     *
     * @param tinyPriceList 价格列表
     */
    public static boolean hasRmbPrice(ArrayList<HotelTinyPrice> tinyPriceList) {
        if (ASMUtils.getInterface("265a4e772a01662174f1537a5a01838b", 32) != null) {
            return (boolean) ASMUtils.getInterface("265a4e772a01662174f1537a5a01838b", 32).accessFunc(32, new Object[]{tinyPriceList}, null);
        }
        // With both an RMB-type and a Local-type entry, both must have currency "RMB". With only
        // one of them, that one must. With neither, or a null list, the result is false. A later
        // entry of a type replaces an earlier one, and entries must be non-null because priceType
        // is read without a check.
        boolean isRmb = false;
        if (tinyPriceList != null) {
            HotelTinyPrice rmb = null, local = null;
            for (HotelTinyPrice t : tinyPriceList) {
                if (t.priceType == BasicCurrencyTypeEnum.RMB) {
                    rmb = t;
                } else if (t.priceType == BasicCurrencyTypeEnum.Local) {
                    local = t;
                }
            }
            if (rmb != null && local != null) {
                if ("RMB".equals(rmb.currency) && "RMB".equals(local.currency)) {
                    isRmb = true;
                }
            } else if (rmb != null) {
                if ("RMB".equals(rmb.currency)) {
                    isRmb = true;
                }
            } else if (local != null) {
                if ("RMB".equals(local.currency)) {
                    isRmb = true;
                }
            }
        }
        return isRmb;
    }

    /**
     * 对订单备注进行分组处理
     *
     * @param remarkList 备注列表
     */
    public static ArrayList<SpecialRemarkViewModel> groupSpecialRemarks(ArrayList<HotelCustomeRemark> remarkList) {
        if (ASMUtils.getInterface("265a4e772a01662174f1537a5a01838b", 33) != null) {
            return (ArrayList<SpecialRemarkViewModel>) ASMUtils.getInterface("265a4e772a01662174f1537a5a01838b", 33).accessFunc(33, new Object[]{remarkList}, null);
        }
        ArrayList<SpecialRemarkViewModel> specialRemarkList = new ArrayList<>();
        ArrayList<HotelCustomeRemark> singleRemarkList = new ArrayList<>();
        ArrayList<HotelCustomeRemark> multipleRemarkList = new ArrayList<>();
        // optionType 1 remarks are grouped by displayTitle. optionType 2 remarks form one final
        // group with an empty title. Null remarks and other option types are dropped, and the list
        // itself must be non-null.
        for (HotelCustomeRemark r : remarkList) {
            if (r != null) {
                if (r.optionType == 1) {
                    singleRemarkList.add(r);
                } else if (r.optionType == 2) {
                    multipleRemarkList.add(r);
                }
            }
        }
        // displayTitles records first-seen order, which the HashMap does not keep; groups are
        // emitted in that order.
        ArrayList<String> displayTitles = new ArrayList<>();
        Map<String, ArrayList<HotelCustomeRemark>> singleRemarkMap = new HashMap<>(16);
        for (HotelCustomeRemark r : singleRemarkList) {
            if (r != null) {
                if (singleRemarkMap.containsKey(r.displayTitle)) {
                    singleRemarkMap.get(r.displayTitle).add(r);
                } else {
                    String displayTitle = r.displayTitle;
                    displayTitles.add(displayTitle);

                    ArrayList<HotelCustomeRemark> remarks = new ArrayList<>();
                    remarks.add(r);
                    singleRemarkMap.put(displayTitle, remarks);
                }
            }
        }
        for (String s : displayTitles) {
            if (singleRemarkMap.containsKey(s)) {
                ArrayList<HotelCustomeRemark> rList = singleRemarkMap.get(s);
                if (rList != null && rList.size() > 0) {
                    HotelCustomeRemark t = rList.get(0);
                    HotelCustomeRemark serve = new HotelCustomeRemark();
                    serve.displayTitle = t.displayTitle;
                    serve.title = t.title;
                    // Each single-choice group gets a new first entry with key and remarkId "-1"
                    // and text "无要求", taking its title and displayTitle from the group's first
                    // remark. toOrderRemarks, appendSelectedRemarks and collectSelectedRemarks all
                    // recognise this "-1" entry.
                    serve.key = "-1";
                    serve.remarkId = "-1";
                    serve.hotelDescription = "无要求";
                    serve.optionType = 1;
                    rList.add(0, serve);

                    SpecialRemarkViewModel specialRemarkModel = new SpecialRemarkViewModel();
                    specialRemarkModel.categoryTitle = t.displayTitle;
                    // Every remark in this loop has optionType 1, so each group built here is
                    // Single.
                    specialRemarkModel.specialRemarkType = t.optionType == 1 ? SpecialRemarkViewModel.SpecialRemarkType.Single : SpecialRemarkViewModel.SpecialRemarkType.Multiple;
                    specialRemarkModel.remarkList = rList;
                    specialRemarkList.add(specialRemarkModel);
                }
            }
        }
        // Example: A(type 1, "Bed"), B(type 1, "Bed"), C(type 2) and D(type 1, "Floor") give [Bed:
        // 无要求, A, B], then [Floor: 无要求, D], then ["": C].
        if (multipleRemarkList != null && multipleRemarkList.size() > 0) {
            SpecialRemarkViewModel specialRemarkModel = new SpecialRemarkViewModel();
            specialRemarkModel.categoryTitle = "";
            specialRemarkModel.specialRemarkType = SpecialRemarkViewModel.SpecialRemarkType.Multiple;
            specialRemarkModel.remarkList = multipleRemarkList;
            specialRemarkList.add(specialRemarkModel);
        }
        return specialRemarkList;
    }

    /**
     * 筛选出选择的备注
     *
     * @param choicedRemarks     选择的备注列表
     * @param dynamicRemarkList  动态备注列表
     * @param specialRemarkModel 包装的特殊备注列表
     */
    public static ArrayList<HotelCustomeRemark> collectSelectedRemarks(ArrayList<HotelCustomeRemark> choicedRemarks,
                                                                       ArrayList<HotelCustomeRemark> dynamicRemarkList,
                                                                       ArrayList<SpecialRemarkViewModel> specialRemarkModel,
                                                                       int hotelType) {
        if (ASMUtils.getInterface("265a4e772a01662174f1537a5a01838b", 34) != null) {
            return (ArrayList<HotelCustomeRemark>) ASMUtils.getInterface("265a4e772a01662174f1537a5a01838b", 34).accessFunc(34, new Object[]{choicedRemarks, dynamicRemarkList, specialRemarkModel, hotelType}, null);
        }
        ArrayList<HotelCustomeRemark> selectedRemarks = new ArrayList<>();
        // With earlier choices, each group adds the remarks whose remarkId and key both match a
        // choice. A Single group stops at its first match and, when nothing matched, adds its "-1"
        // entry instead. Multiple groups never add that entry. specialRemarkModel must be
        // non-null.
        if (choicedRemarks != null && choicedRemarks.size() > 0) {
            for (SpecialRemarkViewModel sRemark : specialRemarkModel) {
                if (sRemark == null || sRemark.remarkList == null || sRemark.remarkList.size() <= 0) {
                    continue;
                }
                SpecialRemarkViewModel.SpecialRemarkType sType = sRemark.specialRemarkType;
                boolean isSelected = false;
                HotelCustomeRemark checkNoRemark = null;
                for (HotelCustomeRemark r : sRemark.remarkList) {
                    if (r == null) {
                        continue;
                    }
                    if ("-1".equals(r.remarkId) && "-1".equals(r.key)) {
                        checkNoRemark = r;
                        continue;
                    }
                    for (HotelCustomeRemark dRemark : choicedRemarks) {
                        if (dRemark == null || r == null) {
                            continue;
                        }
                        // Choices are compared with equals on remarkId and key, so a choice whose
                        // id or key is null throws NullPointerException.
                        if (dRemark.remarkId.equals(r.remarkId)) {
                            if (dRemark.key.equals(r.key)) {
                                selectedRemarks.add(r);
                                isSelected = true;
                                break;
                            }
                        }
                    }
                    // In a Single group only one real remark can be added.
                    if (isSelected && sType == SpecialRemarkViewModel.SpecialRemarkType.Single) {
                        break;
                    }
                }
                if (!isSelected && sType == SpecialRemarkViewModel.SpecialRemarkType.Single && checkNoRemark != null) {
                    selectedRemarks.add(checkNoRemark);
                }
            }
        } else {
            //择id预勾选
            for (SpecialRemarkViewModel s : specialRemarkModel) {
                // With no earlier choices, groups with an empty categoryTitle are skipped;
                // groupSpecialRemarks gives its final multiple-choice group that empty title.
                if (s == null || StringUtil.emptyOrNull(s.categoryTitle) || s.remarkList == null || s.remarkList.size() <= 0) {
                    continue;
                }
                for (HotelCustomeRemark cr : s.remarkList) {
                    if (cr != null) {
                        // hotelType 1 preselects remark ids "7" and "8", and hotelType 2
                        // preselects "9" and "10". isSelected is set on the remark objects held in
                        // the groups, so the flag stays after the call returns.
                        if (hotelType == 1) {
                            if ("7".equals(cr.remarkId)) {
                                cr.isSelected = true;
                            } else if ("8".equals(cr.remarkId)) {
                                cr.isSelected = true;
                            }
                        } else if (hotelType == 2) {
                            if ("9".equals(cr.remarkId)) {
                                cr.isSelected = true;
                            } else if ("10".equals(cr.remarkId)) {
                                cr.isSelected = true;
                            }
                        }
                        // Each group's "-1" entry is added every time, alongside each remark
                        // already flagged as selected.
                        if ("-1".equals(cr.remarkId) && "-1".equals(cr.key)) {
                            selectedRemarks.add(cr);
                        } else {
                            if (cr.isSelected) {
                                selectedRemarks.add(cr);
                            }
                        }
                    }
                }
            }
        }
        return selectedRemarks;
    }

    /**
     * 更新价格信息
     */
    public static void updateTinyPrices(HotelBookCheckResponse response, BaseHotelOrderCacheBean orderCacheBean) {
        if (ASMUtils.getInterface("265a4e772a01662174f1537a5a01838b", 37) != null) {
            ASMUtils.getInterface("265a4e772a01662174f1537a5a01838b", 37).accessFunc(37, new Object[]{response, orderCacheBean}, null);
            return;
        }
        // The status is reset and both prices are replaced with new empty view models before any
        // check. For booking types other than 3 and 5, the bean ends with empty prices.
        orderCacheBean.statusChangeType = BaseHotelOrderCacheBean.HotelStatusChangeType.NoStatusChange;
        orderCacheBean.tinyPrice = new HotelTinyPriceViewModel();
        orderCacheBean.compareTinyPrice = new HotelTinyPriceViewModel();
        // For booking types 3 and 5, the last RMB and Local room prices are picked, or empty
        // prices when one is missing. The current main total becomes the comparison price, and
        // isDisplayPrice picks Local over RMB for the new price. getRoomPriceList() must be
        // non-null.
        if (response.bookingType == 3 || response.bookingType == 5) {
            HotelTinyPrice rmbPrice = new HotelTinyPrice();
            HotelTinyPrice localPrice = new HotelTinyPrice();
            for (HotelTinyPrice price : orderCacheBean.roomInfo.getRoomPriceList()) {
                if (price == null) {
                    continue;
                }
                if (price.priceType == BasicCurrencyTypeEnum.RMB) {
                    rmbPrice = price;
                } else if (price.priceType == BasicCurrencyTypeEnum.Local) {
                    localPrice = price;
                }
            }
            orderCacheBean.compareTinyPrice = orderCacheBean.expensesViewModel.mainTotalPrice;
            if (orderCacheBean.isDisplayPrice) {
                orderCacheBean.tinyPrice = HotelTinyPriceViewModel.changeModel(localPrice);
            } else {
                orderCacheBean.tinyPrice = HotelTinyPriceViewModel.changeModel(rmbPrice);
            }
        }
    }

    public static BasicCoordinate findCoordinate(List<BasicCoordinate> list, int coordinateMapType) {
        if (ASMUtils.getInterface("265a4e772a01662174f1537a5a01838b", 38) != null) {
            return (BasicCoordinate) ASMUtils.getInterface("265a4e772a01662174f1537a5a01838b", 38).accessFunc(38, new Object[]{list, coordinateMapType}, null);
        }
        // Map type 1 searches for GD and type 2 for GG; any other value searches for NULL. With no
        // match, a new empty coordinate is returned, never null. The list must be non-null.
        BasicCoordinate coordinateNow = new BasicCoordinate();
        BasicCoordinateTypeEnum searchTypeEnum = BasicCoordinateTypeEnum.NULL;
        if (coordinateMapType == 1) {
            searchTypeEnum = BasicCoordinateTypeEnum.GD;
        } else if (coordinateMapType == 2) {
            searchTypeEnum = BasicCoordinateTypeEnum.GG;
        }

        for (BasicCoordinate bc : list) {
            if (bc == null || bc.coordinateEType != searchTypeEnum) {
                continue;
            }

            if (bc.coordinateEType == BasicCoordinateTypeEnum.GD) {
                coordinateNow = copyCoordinate(coordinateNow, bc);
            } else {
                coordinateNow = copyCoordinate(coordinateNow, bc);
            }

            // Only the first entry of the requested type is copied.
            break;
        }
        return coordinateNow;
    }

    private static BasicCoordinate copyCoordinate(BasicCoordinate to, BasicCoordinate from) {
        if (ASMUtils.getInterface("265a4e772a01662174f1537a5a01838b", 39) != null) {
            return (BasicCoordinate) ASMUtils.getInterface("265a4e772a01662174f1537a5a01838b", 39).accessFunc(39, new Object[]{to, from}, null);
        }
        // Writes into to and returns it, so the object passed as to is changed.
        to.coordinateEType = from.coordinateEType;
        to.latitude = from.latitude;
        to.longitude = from.longitude;
        return to;
    }

    public static BusinessRequestEntity buildCouponValidationRequest(String couponCode, BaseHotelOrderCacheBean orderCacheBean, PriceType orderAmount) {
        if (ASMUtils.getInterface("265a4e772a01662174f1537a5a01838b", 40) != null) {
            return (BusinessRequestEntity) ASMUtils.getInterface("265a4e772a01662174f1537a5a01838b", 40).accessFunc(40, new Object[]{couponCode, orderCacheBean, orderAmount}, null);
        }
        HotelCouponValidationRequest couponValidationRequest = new HotelCouponValidationRequest();
        couponValidationRequest.couponCode = couponCode;
        // appID is always 2. promotionIDList holds every known coupon ID from collectCouponIds, so
        // a couponID that is not integer text stops the build with an exception.
        couponValidationRequest.appID = 2;
        couponValidationRequest.promotionIDList = collectCouponIds(orderCacheBean.couponsSelector);
        couponValidationRequest.roomDayCount = orderCacheBean.couponsSelector.roomDayCount;

        // orderAmount is passed through from the caller as it is, and the room, dates and shadow
        // id come from roomInfo, which must be non-null.
        couponValidationRequest.orderAmount = orderAmount;
        couponValidationRequest.roomId = orderCacheBean.roomInfo.getRoomId();
        couponValidationRequest.checkInDate = orderCacheBean.checkInDate;
        couponValidationRequest.checkOutDate = orderCacheBean.checkOutDate;
        couponValidationRequest.shadowId = orderCacheBean.roomInfo.getShadowId();
        couponValidationRequest.isOversea = orderCacheBean.isOverSea();
        // shadowExtensionType is sent as text produced by String.valueOf.
        couponValidationRequest.shadowExtensionType = String.valueOf(orderCacheBean.shadowExtensionType);

        // The request is set on the entity returned by BusinessRequestEntity.getInstance(), and
        // that entity is returned.
        BusinessRequestEntity requestEntity = BusinessRequestEntity.getInstance();
        requestEntity.setRequestBean(couponValidationRequest);
        return requestEntity;
    }

    public static void notifyOrderComplete(String recall, String orderAmount) {
        if (ASMUtils.getInterface("265a4e772a01662174f1537a5a01838b", 41) != null) {
            ASMUtils.getInterface("265a4e772a01662174f1537a5a01838b", 41).accessFunc(41, new Object[]{recall, orderAmount}, null);
            return;
        }
        // Two Bus calls with a null context run in this order: the home cache clean-up, then the
        // order-complete notice.
        Bus.callData(null, "home/CLEAN_HOME_CACHE");
        Bus.callData(null, "schedule/order_complete");
    }

    public static String buildPaymentInfoJson(HotelPaymentInfoSearchResponse payResponse, int pageType, String orderNumForShow) {
        if (ASMUtils.getInterface("265a4e772a01662174f1537a5a01838b", 42) != null) {
            return (String) ASMUtils.getInterface("265a4e772a01662174f1537a5a01838b", 42).accessFunc(42, new Object[]{payResponse, pageType, orderNumForShow}, null);
        }
        String paymentInfoJson = "";
        // A null response gives "". Otherwise the result is the JSON object's text; if a put
        // throws JSONException, the stack trace is printed and the keys added so far are still
        // serialized.
        if (payResponse != null) {
            JSONObject tJson = new JSONObject();
            try {
                tJson.put("requestid", payResponse.payRequestId);
                int paytype = payResponse.payTypeBitMap;
                int subpaytype = payResponse.subPayTypeBitMap;

                // paytype and subpaytype are sent as the raw bit maps from the response.
                tJson.put("paytype", paytype);
                tJson.put("subpaytype", subpaytype);
                // payee is always 1, and bustype comes from getBusinessType; for example, pageType
                // 2 → 302.
                tJson.put("payee", 1);

                tJson.put("bustype", getBusinessType(pageType));
                tJson.put("oid", payResponse.orderId);
                tJson.put("odesc", orderNumForShow);
                // Only the first amount entry is sent, and priceValue is divided by 100, cents kept,
                // so 12850 is sent as 128.5. With an empty amount list, currency and oamount are omitted.
                if (payResponse.amount.size() > 0) {
                    HotelTinyPrice price = payResponse.amount.get(0);

                    tJson.put("currency", price.currency);
                    tJson.put("oamount", price.price.priceValue / 100.0);
                }
                tJson.put("extno", payResponse.externalNo);

                // paySettingsBitMap bit 1 → isneedcardrisk, bit 2 → isrealtimepay, bit 4 →
                // autoalybil. For example, 5 makes isneedcardrisk and autoalybil true and
                // isrealtimepay false.
                boolean isneedcardrisk = (payResponse.paySettingsBitMap & 1) == 1;
                boolean isrealtimepay = (payResponse.paySettingsBitMap & 2) == 2;
                boolean autoalybil = (payResponse.paySettingsBitMap & 4) == 4;
                tJson.put("isrealtimepay", isrealtimepay);
                tJson.put("isneedcardrisk", isneedcardrisk);
                tJson.put("autoalybil", autoalybil);
                tJson.put("recall", payResponse.recall);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            paymentInfoJson = tJson.toString();
        }
        return paymentInfoJson;
    }

    public static void linkTicketOptions(HotelOrderOptionInformation orderOptionInformation, List<HotelOptionTicketLinkedViewModel> ticketModels) {
        if (ASMUtils.getInterface("265a4e772a01662174f1537a5a01838b", 43) != null) {
            ASMUtils.getInterface("265a4e772a01662174f1537a5a01838b", 43).accessFunc(43, new Object[]{orderOptionInformation, ticketModels}, null);
            return;
        }
        // The two lists are paired by position, so nothing happens unless they have the same
        // length.
        if (ticketModels.size() != orderOptionInformation.addOptionList.size()) return;
        int index = 0;
        for (HotelOptionInformation optionInformation : orderOptionInformation.addOptionList) {
            HotelOptionTicketLinkedViewModel ticketModel = ticketModels.get(index);
            index += 1;
            // Only groupType 2 options with a non-null ticket model are linked. Their child list
            // is replaced by the model's child list, and every required info of every child is
            // refilled with the model's ticket persons.
            if (optionInformation.groupType != 2 || ticketModel == null) continue;
            //连接子选项
            optionInformation.childOptionInfoList = ticketModel.childOptionList;
            for (HotelOptionInformation childOptionInformation : optionInformation.childOptionInfoList) {
                for (HotelOrderOptionRequiredInfo requiredInfo : childOptionInformation.requiredInfoList) {
                    fillTicketHolders(requiredInfo, ticketModel.ticketPersonList);
                }
            }
        }
    }

    public static void fillTicketHolders(HotelOrderOptionRequiredInfo requiredInfo, ArrayList<CtripPassengerModel> ticketPersonList) {
        if (ASMUtils.getInterface("265a4e772a01662174f1537a5a01838b", 44) != null) {
            ASMUtils.getInterface("265a4e772a01662174f1537a5a01838b", 44).accessFunc(44, new Object[]{requiredInfo, ticketPersonList}, null);
            return;
        }
        // Only required-info item 6 is handled. Its holder list is cleared first, so repeated
        // calls rebuild the list instead of appending to it.
        if (requiredInfo.itemId != 6) return;

        requiredInfo.holder.holderList.clear();

        int[] idCardTypes = null;
        String supportTypeListStr = requiredInfo.holder.supportTypeList;
        if (!TextUtils.isEmpty(supportTypeListStr)) {
            // split takes a regular expression, so the pipe must be escaped. Each number is
            // shifted up by one, so "0|1" becomes [1, 2], and those values choose the type-1 and
            // type-2 card lookups below.
            String[] typeStrs = supportTypeListStr.split("\\|");
            idCardTypes = new int[typeStrs.length];
            for (int i = 0; i < typeStrs.length; i++) {
                int index = StringUtil.toInt(typeStrs[i]);
                idCardTypes[i] = index + 1;
            }
        }

        for (CtripPassengerModel p : ticketPersonList) {
            BasicTravelOwnerType holder = new BasicTravelOwnerType();
            // A mobile phone of "0" is left off the holder.
            if (!"0".equals(p.mobilephone)) {
                holder.mobile = p.mobilephone;
            }

            IDCardChildModel hzChild = null;
            IDCardChildModel sfChild = null;
            if (idCardTypes != null) {
                for (int i = 0; i < idCardTypes.length; i++) {
                    int type = idCardTypes[i];
                    if (type == 1) {
                        sfChild = InsurancePassengerUtils.findIdCardByType(p.iDCardOperateItemList, 1);
                    } else if (type == 2) {
                        hzChild = InsurancePassengerUtils.findIdCardByType(p.iDCardOperateItemList, 2);
                    }
                }
            }

            boolean hasTicketRequirementList = requiredInfo.holder.ticketRequirementList != null
                    && requiredInfo.holder.ticketRequirementList.size() > 0;
            // The type-1 card wins over the type-2 card. With type 1, the name is the Chinese
            // name, and sex and birthday come from PersonUtil parsing the card number (gender 0 →
            // "F", otherwise "M"). With type 2, the name is the Chinese and English names joined
            // by a space and trimmed, and sex comes from p.gender (0 → "F"). With neither card,
            // only the name is set.
            if (sfChild != null) {
                holder.cardNo = sfChild.iDCardNo;
                holder.cardType = 0;
                holder.name = p.nameCN;
                holder.sex = PersonUtil.getGenderFromIDCard(sfChild.iDCardNo) == 0 ? "F" : "M";
                holder.birthday = PersonUtil.getBirthdayFromIDCard(sfChild.iDCardNo);
            } else if (hzChild != null) {
                holder.cardNo = hzChild.iDCardNo;
                holder.cardType = 1;
                holder.name = (p.nameCN + " " + p.nameEN).trim();
                holder.sex = p.gender == 0 ? "F" : "M";
                holder.birthday = p.birthday;
            } else {
                holder.name = chooseNonEmpty(p.nameCN, p.nameEN);
            }
            // Requirement 1 or 3 adds the Chinese name, and 2 or 3 adds the English first and last
            // names, so 3 adds both.
            if (hasTicketRequirementList) {
                ArrayList<Integer> tRequirements = requiredInfo.holder.ticketRequirementList;
                if (tRequirements.contains(1) || tRequirements.contains(3)) {
                    holder.nameCN = p.nameCN;
                }
                if (tRequirements.contains(2) || tRequirements.contains(3)) {
                    holder.firstNameEN = p.firstName;
                    holder.lastNameEN = p.lastName;
                }
            }
            requiredInfo.holder.holderList.add(holder);
        }
    }

    public static String chooseNonEmpty(String preferred, String fallback) {
        if (ASMUtils.getInterface("265a4e772a01662174f1537a5a01838b", 45) != null) {
            return (String) ASMUtils.getInterface("265a4e772a01662174f1537a5a01838b", 45).accessFunc(45, new Object[]{preferred, fallback}, null);
        }
        // TextUtils.isEmpty treats null and "" alike, so chooseNonEmpty("", "B") returns "B" and
        // chooseNonEmpty(null, null) returns null.
        return TextUtils.isEmpty(preferred) ? fallback : preferred;
    }

    public static void fillOptionTicketInfo(HotelOrderOptionInformation orderOptionInformation, List<HotelOptionViewModel> optionViewModels) {
        if (ASMUtils.getInterface("265a4e772a01662174f1537a5a01838b", 46) != null) {
            ASMUtils.getInterface("265a4e772a01662174f1537a5a01838b", 46).accessFunc(46, new Object[]{orderOptionInformation, optionViewModels}, null);
            return;
        }
        // Options and view models are paired by index, so optionViewModels must be at least as
        // long as addOptionList. A null view model skips that option.
        for (int i = 0; i < orderOptionInformation.addOptionList.size(); i++) {
            HotelOptionViewModel optionViewModel = optionViewModels.get(i);
            HotelOptionInformation optionInformation = orderOptionInformation.addOptionList.get(i);
            for (HotelOrderOptionRequiredInfo requiredInfo : optionInformation.requiredInfoList) {
                if (optionViewModel != null) {
                    // Item 5 takes its value and use dates from the ticket model. Every required
                    // info, item 5 included, then goes through fillTicketHolders, which acts only
                    // on item 6.
                    if (requiredInfo.itemId == 5) {
                        requiredInfo.itemValue = optionViewModel.optionTicketModel.itemValue;
                        requiredInfo.useDateList = optionViewModel.optionTicketModel.useDateList;
                    }
                    fillTicketHolders(requiredInfo, optionViewModel.optionTicketModel.ticketPersonList);
                }
            }
        }
    }

    public static ArrayList<PassengerDetailInfo> buildPassengerDetails(Map<Integer, ArrayList<CtripPassengerModel>> passengersCGMap, int roomNum) {
        if (ASMUtils.getInterface("265a4e772a01662174f1537a5a01838b", 47) != null) {
            return (ArrayList<PassengerDetailInfo>) ASMUtils.getInterface("265a4e772a01662174f1537a5a01838b", 47).accessFunc(47, new Object[]{passengersCGMap, roomNum}, null);
        }
        ArrayList<PassengerDetailInfo> passengerDetailList = new ArrayList<>();
        // A null or empty map gives an empty list.
        if (passengersCGMap == null || passengersCGMap.size() <= 0) {
            return passengerDetailList;
        }
        // Rooms are read by keys 1..roomNum, matching splitPassengersByRoom, so keys above roomNum
        // are ignored. Passengers without a final name are skipped.
        for (int i = 1; i <= roomNum; i++) {
            ArrayList<CtripPassengerModel> rPoList = passengersCGMap.get(i);
            if (rPoList == null) {
                continue;
            }
            for (CtripPassengerModel po : rPoList) {
                if (!StringUtil.emptyOrNull(po.passengerExtendModel.nameFinal)) {
                    PassengerDetailInfo p = new PassengerDetailInfo();
                    p.roomIndex = i;
                    p.fullName = po.passengerExtendModel.nameFinal;
                    // gender 2 → "U", 1 → "M", anything else → "F". An empty passengerType gives
                    // adultFlag "U".
                    p.gender = po.gender == 2 ? "U" : (po.gender == 1 ? "M" : "F") ;
                    p.adultFlag = StringUtil.emptyOrNull(po.passengerType) ? "U" : po.passengerType;
                    // A birthday of "-1" gives age -1; any other birthday text is converted with
                    // StringUtil.toInt and stored as the age.
                    p.age = "-1".equals(po.birthday) ? -1 : StringUtil.toInt(po.birthday);
                    passengerDetailList.add(p);
                }
            }
        }
        return passengerDetailList;
    }
}

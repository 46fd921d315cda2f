/*
 * Validates a coupon the guest picks on the hotel booking page and records it as the selected
 * coupon. sendCouponValidation first lets updateSelectedCoupon settle the choice locally. Only a
 * coupon that still needs a server check leads to a request built by buildValidationEntity, and
 * the success callback hands the response to applyValidationResult. All of these read and write
 * the same selectCouponItem on the booking model's coupon selector, so the local check has to run
 * before any request. Each method first asks ASMUtils for a handler under its own index and, when
 * one is returned, uses that handler's accessFunc result instead of its own body.
 */
package ctrip.android.hotel.order.orderbooking.module.bussinessmodule.promotion.coupon;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.sotp.SenderCallBack;
import ctrip.android.basebusiness.sotp.SenderTask;
import ctrip.android.basebusiness.sotp.models.SenderResultModel;
import ctrip.android.hotel.model.HotelCouponValidationRequest;
import ctrip.android.hotel.model.HotelCouponValidationResponse;
import ctrip.android.hotel.model.model.BasicInt10;
import ctrip.android.hotel.order.bean.viewmodel.HotelCouponItemViewModel;
import ctrip.android.hotel.order.bean.viewmodel.HotelCouponsSelectorViewModel;
import ctrip.android.hotel.order.orderbooking.model.viewmodel.OrderBookingViewModel;
import ctrip.android.hotel.sender.hotel.HotelSender;
import ctrip.android.hotel.viewmodel.hotel.viewmodel.HotelTinyPriceViewModel;
import ctrip.business.BusinessRequestEntity;
import ctrip.business.handle.PriceType;
import ctrip.foundation.util.StringUtil;

import java.util.ArrayList;
import java.util.Iterator;

public class CouponValidationSender extends HotelSender {
    /**
     * Created lazily on the first getInstance call and returned unchanged on every later call.
     */
    private static CouponValidationSender instance;

    public static CouponValidationSender getInstance() {
        if (ASMUtils.getInterface("65176b716d877af2f15d2b50e1532df6", 1) != null) {
            return (CouponValidationSender) ASMUtils.getInterface("65176b716d877af2f15d2b50e1532df6", 1).accessFunc(1, new Object[0], null);
        }
        if (instance == null) {
            instance = new CouponValidationSender();
        }
        return instance;
    }

    public SenderResultModel sendCouponValidation(final OrderBookingViewModel orderViewModel, final HotelCouponItemViewModel item) {
        if (ASMUtils.getInterface("65176b716d877af2f15d2b50e1532df6", 2) != null) {
            return (SenderResultModel) ASMUtils.getInterface("65176b716d877af2f15d2b50e1532df6", 2).accessFunc(2, new Object[]{orderViewModel, item}, this);
        }
        // The same result model is returned on both paths. When the local check settles the
        // choice, unSync is set to false and the method returns without building or sending a
        // request.
        SenderResultModel senderResultModel = createSenderResult("sendCouponValidCheck");
        if (!updateSelectedCoupon(orderViewModel, item)) {
            senderResultModel.setUnSync(false);
            return senderResultModel;
        }
        // Tracing the currency rule: a first price in RMB and a second price in another currency
        // sends the first amount. Two RMB prices send the second amount. With no RMB price at all,
        // the request carries a freshly constructed PriceType.
        HotelTinyPriceViewModel firstPrice = orderViewModel.getFeeViewModel().getOrderTotalFee().first;
        HotelTinyPriceViewModel secondPrice = orderViewModel.getFeeViewModel().getOrderTotalFee().second;
        // Use the RMB amount as order amount, the second price taking precedence
        PriceType priceType = new PriceType();
        if ("RMB".equals(firstPrice.currency)) {
            priceType = firstPrice.price;
        }
        if ("RMB".equals(secondPrice.currency)) {
            priceType = secondPrice.price;
        }
        BusinessRequestEntity requestEntity = buildValidationEntity(item.couponCode, orderViewModel, priceType);
        // Exactly one request entity is passed, so the index in the callback points at its
        // response. For a coupon that needs validation, the selection is changed only through
        // senderSuccess.
        senderService(senderResultModel, new SenderCallBack() {
            @Override
            public boolean senderSuccess(SenderTask senderTask, int index) {
                if (ASMUtils.getInterface("55ae246816a5e7d917cda2cc0b1d2064", 1) != null) {
                    return ((Boolean) ASMUtils.getInterface("55ae246816a5e7d917cda2cc0b1d2064", 1).accessFunc(1, new Object[]{senderTask, new Integer(index)}, this)).booleanValue();
                }
                // The response is read at the callback's index, the same position as the single request entity
                // passed below.
                CouponValidationSender.applyValidationResult((HotelCouponValidationResponse) senderTask.getResponseEntityArr()[index].getResponseBean(), orderViewModel, item);
                return true;
            }

            @Override
            public boolean senderFail(SenderTask senderTask, int index) {
                if (ASMUtils.getInterface("55ae246816a5e7d917cda2cc0b1d2064", 2) != null) {
                    return ((Boolean) ASMUtils.getInterface("55ae246816a5e7d917cda2cc0b1d2064", 2).accessFunc(2, new Object[]{senderTask, new Integer(index)}, this)).booleanValue();
                }
                // Nothing is written on failure, so whatever coupon was selected before stays
                // selected.
                return false;
            }
        }, new BusinessRequestEntity[]{requestEntity});
        return senderResultModel;
    }

    // Selects the coupon directly where possible; returns true when it still has to be validated by the server.
    public static boolean updateSelectedCoupon(OrderBookingViewModel orderBookingViewModel, HotelCouponItemViewModel hotelCouponItemViewModel) {
        boolean needsValidation = false;
        if (ASMUtils.getInterface("65176b716d877af2f15d2b50e1532df6", 3) != null) {
            return ((Boolean) ASMUtils.getInterface("65176b716d877af2f15d2b50e1532df6", 3).accessFunc(3, new Object[]{orderBookingViewModel, hotelCouponItemViewModel}, null)).booleanValue();
        }
        HotelCouponsSelectorViewModel couponsViewModel = orderBookingViewModel.getPromotionsModel().couponsViewModel();
        // The choice is reconsidered only when it differs from the current selection in itemType,
        // or in itemID or couponCode compared case-insensitively. A null current selection always
        // counts as different. Picking the already selected coupon again returns false, so no
        // request is sent.
        if (couponsViewModel.selectCouponItem == null || couponsViewModel.selectCouponItem.itemType != hotelCouponItemViewModel.itemType || !couponsViewModel.selectCouponItem.itemID.equalsIgnoreCase(hotelCouponItemViewModel.itemID) || !couponsViewModel.selectCouponItem.couponCode.equalsIgnoreCase(hotelCouponItemViewModel.couponCode)) {
            if (hotelCouponItemViewModel.itemType == HotelCouponItemViewModel.CouponTypeEnum.CouponNoUse) {
                // Choosing no coupon stores the model from getNoUseCouponModel, not the tapped
                // item itself.
                couponsViewModel.selectCouponItem = HotelCouponItemViewModel.getNoUseCouponModel();
            } else if (hotelCouponItemViewModel.itemType == HotelCouponItemViewModel.CouponTypeEnum.CouponNoCode || (hotelCouponItemViewModel.isExtendCoupon && orderBookingViewModel.isNewOrder())) {
                // Coupons without a code, and extend coupons on a new order, are selected at once
                // without asking the server.
                couponsViewModel.selectCouponItem = hotelCouponItemViewModel;
            } else {
                // Every other changed choice is left unselected here, and the caller sends a
                // validation request for it.
                needsValidation = true;
            }
        }
        return needsValidation;
    }

    public static BusinessRequestEntity buildValidationEntity(String couponCode, OrderBookingViewModel orderBookingViewModel, PriceType priceType) {
        if (ASMUtils.getInterface("65176b716d877af2f15d2b50e1532df6", 4) != null) {
            return (BusinessRequestEntity) ASMUtils.getInterface("65176b716d877af2f15d2b50e1532df6", 4).accessFunc(4, new Object[]{couponCode, orderBookingViewModel, priceType}, null);
        }
        HotelCouponValidationRequest hotelCouponValidationRequest = new HotelCouponValidationRequest();
        hotelCouponValidationRequest.couponCode = couponCode;
        hotelCouponValidationRequest.appID = 2;
        // The request lists the ids of every known coupon, both shown and hidden, as built by
        // collectCouponIds.
        hotelCouponValidationRequest.promotionIDList = collectCouponIds(orderBookingViewModel.getPromotionsModel().couponsViewModel());
        // Room-day count is the product of the two values: for example, getCheckInDays returning 3
        // with a room quantity of 2 gives 6.
        hotelCouponValidationRequest.roomDayCount = orderBookingViewModel.getBasicInfoModel().getCheckInDays() * orderBookingViewModel.getCheckInfoModel().getRoomQuantityInfoViewModel().getRoomQuantity();
        hotelCouponValidationRequest.checkInDate = orderBookingViewModel.getBasicInfoModel().getCheckInDate();
        hotelCouponValidationRequest.checkOutDate = orderBookingViewModel.getBasicInfoModel().getCheckOutDate();
        hotelCouponValidationRequest.shadowExtensionType = orderBookingViewModel.getBasicInfoModel().getShadowExtensionType();
        // This is the RMB amount picked in sendCouponValidation, or an empty PriceType when
        // neither fee was in RMB.
        hotelCouponValidationRequest.orderAmount = priceType;
        hotelCouponValidationRequest.roomId = orderBookingViewModel.getBasicInfoModel().getSelectedRoomModel().getRoomId();
        hotelCouponValidationRequest.shadowId = orderBookingViewModel.getBasicInfoModel().getSelectedRoomModel().getShadowId();
        hotelCouponValidationRequest.isOversea = orderBookingViewModel.isOverseasOrder();
        // The entity from BusinessRequestEntity.getInstance carries only the request bean set
        // here.
        BusinessRequestEntity businessRequestEntity = BusinessRequestEntity.getInstance();
        businessRequestEntity.setRequestBean(hotelCouponValidationRequest);
        return businessRequestEntity;
    }

    public static ArrayList<BasicInt10> collectCouponIds(HotelCouponsSelectorViewModel hotelCouponsSelectorViewModel) {
        if (ASMUtils.getInterface("65176b716d877af2f15d2b50e1532df6", 5) != null) {
            return (ArrayList) ASMUtils.getInterface("65176b716d877af2f15d2b50e1532df6", 5).accessFunc(5, new Object[]{hotelCouponsSelectorViewModel}, null);
        }
        ArrayList<BasicInt10> couponIds = new ArrayList<>();
        ArrayList coupons = new ArrayList();
        // Shown coupons are added before hidden ones, so the id list follows that order. A null or
        // empty list adds nothing, and an empty selector yields an empty list.
        if (hotelCouponsSelectorViewModel.couponsList != null && hotelCouponsSelectorViewModel.couponsList.size() > 0) {
            coupons.addAll(hotelCouponsSelectorViewModel.couponsList);
        }
        if (hotelCouponsSelectorViewModel.noShowCouponsList != null && hotelCouponsSelectorViewModel.noShowCouponsList.size() > 0) {
            coupons.addAll(hotelCouponsSelectorViewModel.noShowCouponsList);
        }
        Iterator it = coupons.iterator();
        while (it.hasNext()) {
            HotelCouponItemViewModel hotelCouponItemViewModel = (HotelCouponItemViewModel) it.next();
            // Null entries are skipped, so the result can be shorter than the two lists combined.
            if (hotelCouponItemViewModel != null) {
                BasicInt10 basicInt10 = new BasicInt10();
                basicInt10.itemValue = Integer.valueOf(hotelCouponItemViewModel.couponID);
                couponIds.add(basicInt10);
            }
        }
        return couponIds;
    }

    public static void applyValidationResult(HotelCouponValidationResponse hotelCouponValidationResponse, OrderBookingViewModel orderBookingViewModel, HotelCouponItemViewModel hotelCouponItemViewModel) {
        if (ASMUtils.getInterface("65176b716d877af2f15d2b50e1532df6", 6) != null) {
            ASMUtils.getInterface("65176b716d877af2f15d2b50e1532df6", 6).accessFunc(6, new Object[]{hotelCouponValidationResponse, orderBookingViewModel, hotelCouponItemViewModel}, null);
            return;
        }
        HotelCouponsSelectorViewModel couponsViewModel = orderBookingViewModel.getPromotionsModel().couponsViewModel();
        // The server's promotion id is compared as a string with each known coupon's couponID. An
        // empty id is kept as the empty string.
        String promotionId = String.valueOf(hotelCouponValidationResponse.promotionID);
        if (StringUtil.emptyOrNull(promotionId)) {
            promotionId = "";
        }
        // Only a typed-in coupon is matched against the coupons already held by the selector, so
        // its amount and display fields come from that local copy.
        if (hotelCouponItemViewModel.itemType == HotelCouponItemViewModel.CouponTypeEnum.CouponInput) {
            ArrayList coupons = new ArrayList();
            if (couponsViewModel.couponsList != null && couponsViewModel.couponsList.size() > 0) {
                coupons.addAll(couponsViewModel.couponsList);
            }
            if (couponsViewModel.noShowCouponsList != null && couponsViewModel.noShowCouponsList.size() > 0) {
                coupons.addAll(couponsViewModel.noShowCouponsList);
            }
            Iterator it = coupons.iterator();
            while (it.hasNext()) {
                HotelCouponItemViewModel knownCoupon = (HotelCouponItemViewModel) it.next();
                // On the first match, amount, id, property, title, type, amount type and both
                // bitmaps are copied onto the typed coupon before it becomes the selection. Any
                // later duplicates are ignored.
                if (knownCoupon != null && promotionId.equals(knownCoupon.couponID)) {
                    hotelCouponItemViewModel.amount.priceValue = knownCoupon.amount.priceValue;
                    hotelCouponItemViewModel.couponID = knownCoupon.couponID;
                    hotelCouponItemViewModel.property = knownCoupon.property;
                    hotelCouponItemViewModel.echoTitle = knownCoupon.echoTitle;
                    hotelCouponItemViewModel.couponType = knownCoupon.couponType;
                    hotelCouponItemViewModel.couponAmountType = knownCoupon.couponAmountType;
                    hotelCouponItemViewModel.itemTypeBitMap = knownCoupon.itemTypeBitMap;
                    hotelCouponItemViewModel.flagBitMap = knownCoupon.flagBitMap;
                    couponsViewModel.selectCouponItem = hotelCouponItemViewModel;
                    return;
                }
            }
            // When no known coupon carries the returned id, the selection is left exactly as it
            // was.
            return;
        }
        // Any other coupon type that passed validation is selected as it is, with no fields
        // copied.
        couponsViewModel.selectCouponItem = hotelCouponItemViewModel;
    }
}

// Stand-in for the backend server: the extras a booking check offers (arrival times, insurance, remarks), computed from the check.
package backend;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import ctrip.android.hotel.model.HotelOptionSupplementRequest;
import ctrip.android.hotel.model.HotelOrderCreateRequest;
import ctrip.android.hotel.model.HotelOptionSupplementResponse;
import ctrip.android.hotel.model.HotelRoomReservationInfoRequest;
import ctrip.android.hotel.model.HotelRoomReservationInfoResponse;
import ctrip.android.hotel.model.model.AddOptionalItem;
import ctrip.android.hotel.model.model.AmountType;
import ctrip.android.hotel.model.model.BasicCurrencyTypeEnum;
import ctrip.android.hotel.model.model.HotelArrivalTimeItem;
import ctrip.android.hotel.model.model.HotelCustomeRemark;
import ctrip.android.hotel.model.model.HotelInsurancesModel;
import ctrip.android.hotel.model.model.HotelInsurancesType;
import ctrip.android.hotel.model.model.HotelInvoiceDeliveryModeInformation;
import ctrip.android.hotel.model.model.HotelInvoiceDetailInfomation;
import ctrip.android.hotel.model.model.HotelMemberPointRewardItem;
import ctrip.android.hotel.model.model.HotelOptionInformation;
import ctrip.android.hotel.model.model.HotelOrderInvoice;
import ctrip.android.hotel.model.model.HotelOrderInvoiceRef;
import ctrip.android.hotel.model.model.HotelOrderOptionInformation;
import ctrip.android.hotel.model.model.HotelOrderOptionRequiredInfo;
import ctrip.android.hotel.model.model.HotelOrderTicketGift;
import ctrip.android.hotel.model.model.HotelPromotionItem;
import ctrip.android.hotel.model.model.HotelRewardEntity;
import ctrip.android.hotel.model.model.HotelPromotionTypeEnum;
import ctrip.android.hotel.model.model.HotelTinyPrice;
import ctrip.android.hotel.model.model.HotleOptionCarSelection;
import ctrip.android.hotel.model.model.SpecialPromotion;
import ctrip.android.hotel.sender.segmentLoad.coupon.HotelGeneralCouponReceiveTask.HotelCouponReceiveRequest;
import ctrip.android.hotel.sender.segmentLoad.coupon.HotelGeneralCouponReceiveTask.HotelCouponReceiveResponse;
import ctrip.business.handle.PriceType;
import ctrip.business.login.CtripLoginManager;

/**
 * Arrival times: one a full hour from FIRST_ARRIVAL to LAST_ARRIVAL on the check-in day; the one the
 * check names is answered selected. Insurance: a prepaid room offers cancel insurance at
 * CANCEL_PERCENT of the room total, every room accident insurance at ACCIDENT_PRICE a share, up to
 * GUESTS_PER_ROOM shares a room. Remarks: the bed preferences and the special requests below; a
 * Japanese homestay asks for the guest's consent. Invoices: a paper one (type 0) posted at
 * DELIVERY_FEE, paid by the guest (post type 1, post pay type 1), or taken at the front desk for
 * nothing (post type 0); an electronic one (type 2), mailed. Coupons: those of COUPONS, each
 * taking its amount off at once; one is usable when the stay's RMB total reaches its minimum, else
 * listed unusable; a hidden one is used by typing its code (the coupon's id); one to be received
 * must be received first (once). Points: the guest holds MEMBER_POINTS; POINTS_PER_YUAN of them
 * take a yuan off, up to a tenth of the RMB total, once they reach POINTS_THRESHOLD. Promotions
 * (hotels of PROMOTION_HOTELS): CASHBACK_PER_NIGHT back for every room-night after the stay, and
 * STAY_OFF off a stay of two nights or more. Member rewards: points buy a room-fee voucher
 * (VOUCHER_POINTS, VOUCHER_YUAN off, one a room); the check answers the quantity the request chose and takes
 * them off the total. Room rewards: the signed-in member's (MemberRewards), as the fill page's check offers them.
 * Add-ons (hotels of ADDON_HOTELS): a park ticket at TICKET_PRICE, one a guest (GUESTS_PER_ROOM a
 * room), each with its holder's name and ID card; and a pickup car (type 14) whose cars the option
 * supplement request answers: one per seat count of CAR_SEATS, CAR_PRICE_PER_SEAT a seat. The fill page's
 * book check (OrderDesk) answers the same add-ons, and an order pays its add-ons with the room (addOnsTotal).
 */
final class BookingExtrasDesk {
    static final int FIRST_ARRIVAL = 14;
    static final int LAST_ARRIVAL = 23;
    static final int CANCEL_PERCENT = 5;
    static final long ACCIDENT_PRICE = 500;
    static final long DELIVERY_FEE = 1500;
    static final int MEMBER_POINTS = 5000;
    static final int POINTS_PER_YUAN = 100;
    static final int POINTS_THRESHOLD = 1000;
    static final Set<Integer> PROMOTION_HOTELS = new HashSet<>(Arrays.asList(1002));
    static final long CASHBACK_PER_NIGHT = 1000;
    static final long STAY_OFF = 3000;
    /** The room-fee reward, whose quantity the page checks again for. */
    static final int VOUCHER_ID = 5;
    static final int VOUCHER_POINTS = 2000;
    static final int VOUCHER_YUAN = 20;
    static final String[] BED_PREFERENCES = {"尽量大床", "尽量双床"};
    static final String[] SPECIAL_REQUESTS = {"无烟房", "高楼层", "安静房间"};
    /** Hotels that are homestays in Japan: their guests consent to the homestay rules. */
    static final Set<Integer> JAPAN_HOMESTAYS = new HashSet<>(Arrays.asList(1009));
    static final Set<Integer> ADDON_HOTELS = new HashSet<>(Arrays.asList(1010));
    static final int TICKET_OPTION = 501;
    static final long TICKET_PRICE = 12000;
    static final int CAR_OPTION = 502;
    static final int[] CAR_SEATS = {5, 7};
    static final long CAR_PRICE_PER_SEAT = 2000;

    /** One coupon: id (also its code), title, amount off, minimum RMB total, property bits (2 hidden, 0x10 to receive). */
    static final class Coupon {
        final int id;
        final String title;
        final long amount;
        final long minimum;
        final int property;

        Coupon(int id, String title, long amount, long minimum, int property) {
            this.id = id;
            this.title = title;
            this.amount = amount;
            this.minimum = minimum;
            this.property = property;
        }
    }

    static final List<Coupon> COUPONS = Arrays.asList(
            new Coupon(301, "满300减30", 3000, 30000, 0),
            new Coupon(302, "满1000减100", 10000, 100000, 0),
            new Coupon(303, "新客立减50", 5000, 0, 0x10),
            new Coupon(304, "专享码立减80", 8000, 0, 2));
    /** Coupons the guest has received, by id. */
    private static final Set<Integer> RECEIVED = new HashSet<>();

    private BookingExtrasDesk() {
    }

    static void register(BackendServer server) {
        server.on(HotelCouponReceiveRequest.class, BookingExtrasDesk::receiveCoupon);
        server.on(HotelOptionSupplementRequest.class, BookingExtrasDesk::supplementOptions);
    }

    static void fill(HotelRoomReservationInfoRequest request, HotelRoomReservationInfoResponse response,
                     List<HotelTinyPrice> total, boolean prepaid, int rooms) {
        arrivalTimes(request, response);
        if (prepaid) {
            response.reservationInsurance.insuranceTypes.add(cancelInsurance(total));
        }
        response.reservationInsurance.insuranceTypes.add(accidentInsurance(rooms));
        remarks(response);
        invoices(response);
        coupons(total, response);
        points(total, response);
        memberRewards(request, response, rooms);
        // The signed-in member's room rewards (the session tells the member), as the fill page's check offers them.
        List<HotelRewardEntity> rewards = MemberRewards.of(CtripLoginManager.isMemberLogin() ? CtripLoginManager.getUserID() : null);
        response.reservationPromotions.roomReward.isSupportReward = !rewards.isEmpty();
        response.reservationPromotions.roomReward.rewardList.addAll(rewards);
        if (PROMOTION_HOTELS.contains(request.bookRatePlanInfo.hotelID)) {
            promotions(response, OrderDesk.nights(request.bookRequireInfo.checkInDate, request.bookRequireInfo.checkOutDate), rooms);
        }
        if (ADDON_HOTELS.contains(request.bookRatePlanInfo.hotelID)) {
            addOns(response.orderOptionInfo, rooms);
        }
        if (JAPAN_HOMESTAYS.contains(request.bookRatePlanInfo.hotelID)) {
            response.customRemark.japanHomestayInfo.isJapanHomestay = true;
            response.customRemark.japanHomestayInfo.homestayText = "我已阅读并同意民宿入住须知";
            response.customRemark.japanHomestayInfo.homestayUrl = "https://example.com/homestay/" + request.bookRatePlanInfo.hotelID;
        }
    }

    private static void arrivalTimes(HotelRoomReservationInfoRequest request, HotelRoomReservationInfoResponse response) {
        String day = request.bookRequireInfo.checkInDate.replaceAll("[^0-9]", "");
        String asked = request.bookRequireInfo.arrivalTimeSelect.arrivalTimeTxt;
        for (int hour = FIRST_ARRIVAL; hour <= LAST_ARRIVAL; hour++) {
            HotelArrivalTimeItem item = new HotelArrivalTimeItem();
            item.arrivalTimeText = String.format("%02d:00之前", hour);
            item.arrivalTimeAbbrText = String.format("%02d:00", hour);
            item.earliestArrivalTime = day + String.format("%02d0000", FIRST_ARRIVAL);
            item.latestArrivalTime = day + String.format("%02d0000", hour);
            item.isSelected = item.arrivalTimeText.equals(asked);
            response.reservationArrivalTime.arrivalTimeList.add(item);
        }
        response.reservationArrivalTime.lastArrivalTime = day + String.format("%02d0000", LAST_ARRIVAL);
        response.reservationArrivalTime.hourSpan = LAST_ARRIVAL - FIRST_ARRIVAL;
    }

    private static HotelInsurancesType cancelInsurance(List<HotelTinyPrice> total) {
        HotelInsurancesType type = new HotelInsurancesType();
        type.insuranceType = 1;
        type.insuranceTypeTitle = "取消险";
        type.insuranceTypeDescription = "入住前取消可获赔房费";
        HotelInsurancesModel insurance = new HotelInsurancesModel();
        insurance.insurancesID = "1";
        insurance.insurancesName = "取消险";
        insurance.isDefault = true;
        for (HotelTinyPrice price : total) {
            insurance.amountList.add(amount(price, price.price.priceValue * CANCEL_PERCENT / 100));
        }
        type.insurances.add(insurance);
        return type;
    }

    static HotelInsurancesType accidentInsurance(int rooms) {
        HotelInsurancesType type = new HotelInsurancesType();
        type.insuranceType = 2;
        type.insuranceTypeTitle = "意外险";
        type.insuranceTypeDescription = "住店期间意外保障";
        type.maxQty = rooms * OrderDesk.GUESTS_PER_ROOM;
        HotelInsurancesModel insurance = new HotelInsurancesModel();
        insurance.insurancesID = "2";
        insurance.insurancesName = "意外险";
        insurance.companyName = "保险公司";
        insurance.isDefault = true;
        HotelTinyPrice rmb = new HotelTinyPrice();
        rmb.currency = "RMB";
        rmb.priceType = BasicCurrencyTypeEnum.RMB;
        insurance.amountList.add(amount(rmb, ACCIDENT_PRICE));
        type.insurances.add(insurance);
        return type;
    }

    private static AmountType amount(HotelTinyPrice like, long value) {
        AmountType amount = new AmountType();
        amount.currency = like.currency;
        amount.priceType = like.priceType == null ? 0 : like.priceType.getValue();
        amount.price = new PriceType(value);
        return amount;
    }

    private static void remarks(HotelRoomReservationInfoResponse response) {
        for (int i = 0; i < BED_PREFERENCES.length; i++) {
            response.customRemark.outerRemarkList.add(remark("bed" + i, "bed", BED_PREFERENCES[i], 1));
        }
        for (int i = 0; i < SPECIAL_REQUESTS.length; i++) {
            response.customRemark.remarkList.add(remark("req" + i, "req" + i, SPECIAL_REQUESTS[i], 2));
        }
        response.customRemark.isCanUserRemark = true;
    }

    private static void coupons(List<HotelTinyPrice> total, HotelRoomReservationInfoResponse response) {
        coupons(total, response.reservationPromotions.promotionList);
    }

    /** The coupons of COUPONS as a check answers them for a stay of that total (the fill page's check too). */
    static void coupons(List<HotelTinyPrice> total, List<HotelPromotionItem> promotions) {
        long rmb = 0;
        for (HotelTinyPrice price : total) {
            rmb = price.priceType == BasicCurrencyTypeEnum.RMB ? price.price.priceValue : rmb;
        }
        for (Coupon coupon : COUPONS) {
            HotelPromotionItem item = new HotelPromotionItem();
            item.type = HotelPromotionTypeEnum.Y;
            item.amount = new PriceType(coupon.amount);
            item.additionalInfo.iD = String.valueOf(coupon.id);
            item.additionalInfo.code = String.valueOf(coupon.id);
            item.additionalInfo.title = coupon.title;
            // Taken off at once (item type 1), an amount (flag 1).
            item.additionalInfo.itemType = 1;
            item.additionalInfo.flagBitMap = 1;
            item.additionalInfo.property = RECEIVED.contains(coupon.id) ? coupon.property & ~0x10 : coupon.property;
            if (rmb < coupon.minimum) {
                item.additionalInfo.property |= 8;
                item.additionalInfo.uavailableReason = "订单满" + new PriceType(coupon.minimum).getPriceValueForDisplay() + "元可用";
            }
            promotions.add(item);
        }
    }

    private static void points(List<HotelTinyPrice> total, HotelRoomReservationInfoResponse response) {
        long rmb = 0;
        for (HotelTinyPrice price : total) {
            rmb = price.priceType == BasicCurrencyTypeEnum.RMB ? price.price.priceValue : rmb;
        }
        long yuan = Math.min(rmb / 100 / 10, MEMBER_POINTS / POINTS_PER_YUAN);
        response.userInfo.totalAvailablePoint = MEMBER_POINTS;
        response.reservationPromotions.mileageInfo.isShow = yuan > 0;
        response.reservationPromotions.mileageInfo.deductPrice = String.valueOf(yuan);
        response.reservationPromotions.mileageInfo.deductMileage = (int) yuan * POINTS_PER_YUAN;
        response.reservationPromotions.mileageInfo.deductMileageThreshold = POINTS_THRESHOLD;
    }

    private static void memberRewards(HotelRoomReservationInfoRequest request, HotelRoomReservationInfoResponse response, int rooms) {
        HotelMemberPointRewardItem voucher = new HotelMemberPointRewardItem();
        voucher.rewardID = VOUCHER_ID;
        voucher.title = "房费抵扣券";
        voucher.costPoints = VOUCHER_POINTS;
        voucher.deductPrice = String.valueOf(VOUCHER_YUAN);
        voucher.amount = String.valueOf(VOUCHER_YUAN);
        voucher.currencyCode = "RMB";
        voucher.unitNameDesc = "张";
        voucher.useLimited = rooms;
        for (HotelMemberPointRewardItem chosen : request.bookRequireInfo.memberPointRewardItemList) {
            voucher.useQuantity = chosen.rewardID == VOUCHER_ID ? Math.min(chosen.useQuantity, rooms) : voucher.useQuantity;
        }
        // The vouchers come off the RMB total.
        List<HotelTinyPrice> total = response.priceInfo.totalOrderAmount;
        for (int i = 0; i < total.size(); i++) {
            if (total.get(i).priceType == BasicCurrencyTypeEnum.RMB && voucher.useQuantity > 0) {
                total.set(i, OrderDesk.times(total.subList(i, i + 1), 1).get(0));
                total.get(i).price.priceValue -= voucher.useQuantity * VOUCHER_YUAN * 100L;
            }
        }
        response.reservationPromotions.memberPointReward.title = "积分兑换";
        response.reservationPromotions.memberPointReward.rewardTip = VOUCHER_POINTS + "积分兑换" + VOUCHER_YUAN + "元房费抵扣券";
        response.reservationPromotions.memberPointReward.childMemberPointRewardItem.add(voucher);
    }

    private static void promotions(HotelRoomReservationInfoResponse response, int nights, int rooms) {
        SpecialPromotion cashback = new SpecialPromotion();
        cashback.type = 1;
        cashback.method = 2;
        cashback.title = "入住有礼";
        cashback.description = "每间夜离店返" + new PriceType(CASHBACK_PER_NIGHT).getPriceValueForDisplay() + "元";
        cashback.avgAmount = new PriceType(CASHBACK_PER_NIGHT);
        cashback.totalAmount = new PriceType(CASHBACK_PER_NIGHT * nights * rooms);
        response.reservationPromotions.specialPromotions.add(cashback);
        if (nights >= 2) {
            SpecialPromotion stay = new SpecialPromotion();
            stay.type = 2;
            stay.method = 1;
            stay.title = "连住优惠";
            stay.description = "连住两晚及以上立减" + new PriceType(STAY_OFF).getPriceValueForDisplay() + "元";
            stay.totalAmount = new PriceType(STAY_OFF);
            response.reservationPromotions.specialPromotions.add(stay);
        }
    }

    /** Receives a coupon that is to be received, once; its code comes back. */
    private static HotelCouponReceiveResponse receiveCoupon(HotelCouponReceiveRequest request) {
        Coupon found = null;
        for (Coupon coupon : COUPONS) {
            found = coupon.id == request.couponID && (coupon.property & 0x10) != 0 ? coupon : found;
        }
        if (found == null) {
            throw new BackendServer.Failure(BackendServer.ERROR_NOT_FOUND, "优惠券" + request.couponID + "不存在");
        }
        if (!RECEIVED.add(found.id)) {
            throw new BackendServer.Failure(BackendServer.ERROR_BAD_REQUEST, "优惠券" + found.title + "已领取");
        }
        HotelCouponReceiveResponse response = new HotelCouponReceiveResponse();
        response.isReceived = true;
        response.couponCode = String.valueOf(found.id);
        response.resultMessage = "领取成功";
        return response;
    }

    private static void invoices(HotelRoomReservationInfoResponse response) {
        response.reservationInvoiceInfo.mainTitle = "需要发票";
        response.reservationInvoiceInfo.subTitle = "纸质发票或电子发票";
        response.reservationInvoiceInfo.isNeedInputInvoice = true;
        response.reservationInvoiceInfo.invoiceDetailInfomationList.add(invoiceType(0, "纸质发票", DELIVERY_FEE));
        response.reservationInvoiceInfo.invoiceDetailInfomationList.add(invoiceType(2, "电子发票", 0));
        response.reservationInvoiceInfo.invoiceDeliveryModeList.add(deliveryMode(1, 1, DELIVERY_FEE));
        response.reservationInvoiceInfo.invoiceDeliveryModeList.add(deliveryMode(0, 0, 0));
    }

    private static HotelInvoiceDetailInfomation invoiceType(int type, String description, long fee) {
        HotelInvoiceDetailInfomation invoice = new HotelInvoiceDetailInfomation();
        invoice.invoiceType = type;
        invoice.invoiceTypeDesc = description;
        invoice.invoiceTypeStatus = 1;
        invoice.invoiceDeliveryFee = new PriceType(fee);
        return invoice;
    }

    private static HotelInvoiceDeliveryModeInformation deliveryMode(int postType, int postPayType, long fee) {
        HotelInvoiceDeliveryModeInformation mode = new HotelInvoiceDeliveryModeInformation();
        mode.postType = postType;
        mode.postPayType = postPayType;
        mode.value = new PriceType(fee);
        return mode;
    }

    /** An order's paper invoice posted at the guest's cost pays DELIVERY_FEE, any other nothing. */
    static long deliveryFee(HotelOrderInvoice invoice) {
        return invoice.needInvoice && invoice.postType == 1 && invoice.postPayType == 1 ? DELIVERY_FEE : 0;
    }

    /** A booking's invoice posted at the guest's cost pays DELIVERY_FEE, any other nothing. */
    static long deliveryFee(HotelOrderInvoiceRef invoice) {
        return invoice.postType == 1 && invoice.postPayType == 1 ? DELIVERY_FEE : 0;
    }

    static HotelCustomeRemark remark(String id, String key, String title, int optionType) {
        HotelCustomeRemark remark = new HotelCustomeRemark();
        remark.remarkId = id;
        remark.key = key;
        remark.title = title;
        remark.hotelDescription = title;
        remark.displayTitle = optionType == 1 ? "床型偏好" : "特殊要求";
        remark.optionType = optionType;
        return remark;
    }

    /** What an order's coupons take off: the amount of each coupon of COUPONS that a coupon gift (type Y) of the order names by its code. */
    static long couponsOff(HotelOrderCreateRequest request) {
        long off = 0;
        for (HotelOrderTicketGift gift : request.roomInfo.ticketGift) {
            for (Coupon coupon : COUPONS) {
                off += gift.ticketGiftType == HotelPromotionTypeEnum.Y.getValue() && String.valueOf(coupon.id).equals(gift.code) ? coupon.amount : 0;
            }
        }
        return off;
    }

    /**
     * What an order's add-ons cost at an add-on hotel: TICKET_PRICE a park ticket; a pickup car by the seats of the
     * car its required info picks (an index into CAR_SEATS), CAR_PRICE_PER_SEAT a seat.
     */
    static long addOnsTotal(HotelOrderCreateRequest request) {
        long total = 0;
        if (!ADDON_HOTELS.contains(request.hotelID)) {
            return total;
        }
        for (AddOptionalItem item : request.roomInfo.addOptionalList) {
            if (item.optionID == TICKET_OPTION) {
                total += TICKET_PRICE * item.quantity;
            } else if (item.optionID == CAR_OPTION) {
                for (HotelOrderOptionRequiredInfo info : item.requiredInfoList) {
                    if (info.itemId == 10 && info.itemValue.matches("\\d+") && Integer.parseInt(info.itemValue) < CAR_SEATS.length) {
                        total += CAR_SEATS[Integer.parseInt(info.itemValue)] * CAR_PRICE_PER_SEAT * item.quantity;
                    }
                }
            }
        }
        return total;
    }

    /** The add-ons of an add-on hotel, as the booking page's and the fill page's checks answer them. */
    static void addOns(HotelOrderOptionInformation options, int rooms) {
        HotelOptionInformation ticket = new HotelOptionInformation();
        ticket.optionID = TICKET_OPTION;
        ticket.optionName = "乐园门票";
        ticket.unitName = "张";
        ticket.amount = new PriceType(TICKET_PRICE);
        ticket.cNYAmount = new PriceType(TICKET_PRICE);
        ticket.currencyCode = "RMB";
        ticket.useLimited = rooms * OrderDesk.GUESTS_PER_ROOM;
        HotelOrderOptionRequiredInfo holder = new HotelOrderOptionRequiredInfo();
        holder.itemId = 6;
        holder.itemName = "取票人";
        holder.holder.ticketNumPerHolder = 1;
        holder.holder.supportTypeList = "0";
        ticket.requiredInfoList.add(holder);
        HotelOptionInformation car = new HotelOptionInformation();
        car.optionID = CAR_OPTION;
        car.optionName = "接站用车";
        car.unitName = "次";
        car.optionalExtType = 14;
        car.currencyCode = "RMB";
        car.useLimited = 1;
        HotelOrderOptionRequiredInfo carType = new HotelOrderOptionRequiredInfo();
        carType.itemId = 10;
        carType.itemName = "车型";
        car.requiredInfoList.add(carType);
        options.isExpose = true;
        options.residentCount = 2;
        options.addOptionList.add(ticket);
        options.addOptionList.add(car);
    }

    /** The car options of the request come back with their cars (type 10 item); other options are not answered. */
    private static HotelOptionSupplementResponse supplementOptions(HotelOptionSupplementRequest request) {
        HotelOptionSupplementResponse response = new HotelOptionSupplementResponse();
        for (HotelOptionInformation option : request.optionInfomation) {
            if (option.optionalExtType != 14) {
                continue;
            }
            for (HotelOrderOptionRequiredInfo info : option.requiredInfoList) {
                if (info.itemId != 10) {
                    continue;
                }
                info.carList.clear();
                for (int seats : CAR_SEATS) {
                    HotleOptionCarSelection selection = new HotleOptionCarSelection();
                    selection.title = seats + "座";
                    selection.seatCount = String.valueOf(seats);
                    selection.showPrice.price = new PriceType(seats * CAR_PRICE_PER_SEAT);
                    selection.showPrice.currency = "RMB";
                    info.carList.add(selection);
                }
            }
            response.optionInfomation.add(option);
        }
        return response;
    }
}

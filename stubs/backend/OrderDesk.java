// Stand-in for the backend server: the order desk (booking checks, orders and their follow-ups), orders kept in memory.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import ctrip.android.hotel.model.GetHotelSignInfoRequest;
import ctrip.android.hotel.model.GetHotelSignInfoResponse;
import ctrip.android.hotel.model.GroupMemberLoginRequest;
import ctrip.android.hotel.model.GroupMemberLoginResponse;
import ctrip.android.hotel.model.HotelBookCheckRequest;
import ctrip.android.hotel.model.HotelInfoCorrectResponse;
import ctrip.android.hotel.model.common.HotelCommonSimpleIntRequest;
import ctrip.android.hotel.model.model.HotelInfoCorrectOptionItem;
import ctrip.android.hotel.model.model.HotelRoomGuranteeInformation;
import ctrip.android.hotel.model.model.HotelPayTypeEnum;
import ctrip.android.hotel.model.HotelBookCheckResponse;
import ctrip.android.hotel.model.HotelCommonInfoRequest;
import ctrip.android.hotel.model.HotelCommonInfoResponse;
import ctrip.android.hotel.model.HotelContinuePaymentInfoSearchRequest;
import ctrip.android.hotel.model.HotelContinuePaymentInfoSearchResponse;
import ctrip.android.hotel.model.HotelCouponValidationRequest;
import ctrip.android.hotel.model.HotelCouponValidationResponse;
import ctrip.android.hotel.model.HotelDetailSearchV2Request;
import ctrip.android.hotel.model.HotelDetailSearchV2Response;
import ctrip.android.hotel.model.HotelInfoCorrectSubmitRequest;
import ctrip.android.hotel.model.HotelInsuranceBookRequest;
import ctrip.android.hotel.model.HotelInsuranceBookResponse;
import ctrip.android.hotel.model.HotelListSearchV2Request;
import ctrip.android.hotel.model.HotelListSearchV2Response;
import ctrip.android.hotel.model.HotelOrderCancelRequest;
import ctrip.android.hotel.model.HotelOrderCancelResponse;
import ctrip.android.hotel.model.HotelOrderCreateRequest;
import ctrip.android.hotel.model.HotelOrderCreateResponse;
import ctrip.android.hotel.model.HotelOrderDetailSearchRequest;
import ctrip.android.hotel.model.HotelOrderDetailSearchResponse;
import ctrip.android.hotel.model.HotelOrderHurryRequest;
import ctrip.android.hotel.model.HotelOrderSubmitRequest;
import ctrip.android.hotel.model.HotelPaymentInfoSearchRequest;
import ctrip.android.hotel.model.HotelPaymentInfoSearchResponse;
import ctrip.android.hotel.model.HotelRoomInfoResponse;
import ctrip.android.hotel.model.HotelRoomReservationInfoRequest;
import ctrip.android.hotel.model.HotelRoomReservationInfoResponse;
import ctrip.android.hotel.model.HotelSignInRequest;
import ctrip.android.hotel.model.HotelSignInResponse;
import ctrip.android.hotel.model.OrderConfirmEmailResendRequest;
import ctrip.android.hotel.model.OrderContactInfoModifyRequest;
import ctrip.android.hotel.model.ReminderOrderRequest;
import ctrip.android.hotel.model.ReminderOrderResponse;
import ctrip.android.hotel.model.WiseHotelInfo;
import ctrip.android.hotel.model.common.HotelCommonSimpleResultResponse;
import ctrip.android.hotel.model.model.AddOptionalItem;
import ctrip.android.hotel.model.model.HotelAuditPassengerInformation;
import ctrip.android.hotel.model.model.HotelAuditRoomInformation;
import ctrip.android.hotel.model.model.BasicCoordinate;
import ctrip.android.hotel.model.model.BasicCurrencyTypeEnum;
import ctrip.android.hotel.model.model.BasicString;
import ctrip.android.hotel.model.model.ConsumptionSection;
import ctrip.android.hotel.model.model.ConsumptionSectionItem;
import ctrip.android.hotel.model.model.HotelCommonContact;
import ctrip.android.hotel.model.model.HotelDailyTinyPrice;
import ctrip.android.hotel.model.model.HotelInvoiceDeliveryModeInformation;
import ctrip.android.hotel.model.model.HotelInvoiceType;
import ctrip.android.hotel.model.model.HotelRewardEntity;
import ctrip.android.hotel.model.model.InvoiceInformation;
import ctrip.android.hotel.model.model.HotelOrderInvoiceRef;
import ctrip.android.hotel.model.model.HotelOrderOpsModifyInfoModel;
import ctrip.android.hotel.model.model.HotelOrderPaymentDetail;
import ctrip.android.hotel.model.model.HotelOrderRefundType;
import ctrip.android.hotel.model.model.HotelReservationNoticeTip;
import ctrip.android.hotel.model.model.HotelPriceChangeDesc;
import ctrip.android.hotel.model.model.HotelPriceChangeInfo;
import ctrip.android.hotel.model.model.HotelRoomDataInfo;
import ctrip.android.hotel.model.model.HotelSpecialPayment;
import ctrip.android.hotel.model.model.HotelSpecialPaymentSwitch;
import ctrip.android.hotel.model.model.HotelTinyPrice;
import ctrip.android.hotel.model.model.OperateStatusBarModel;
import ctrip.android.hotel.model.model.OrderOptional;
import ctrip.android.hotel.model.model.HotelXTicketInfoModel;
import ctrip.android.hotel.model.model.ProductInformationModel;
import ctrip.android.hotel.order.model.HotelOrderFaqListRequest;
import ctrip.android.hotel.order.model.HotelOrderFaqListResponse;
import ctrip.android.hotel.order.model.OrderOptionalModifyRequest;
import ctrip.android.hotel.order.model.OrderOptionalModifyResponse;
import ctrip.android.hotel.order.model.model.FaqListItemModel;
import ctrip.android.hotel.order.model.model.HotelOrderOpsModifyResultModel;
import ctrip.android.hotel.order.sender.HotelMemberRegisterSender;
import ctrip.android.hotel.order.sender.OrderSender;
import ctrip.android.hotel.order.sender.OrderSenderManager;
import ctrip.android.hotel.sender.segmentLoad.inquire.HotelOrderStatusListSenderTask;
import ctrip.business.CtripBusinessBean;
import ctrip.business.handle.PriceType;
import ctrip.business.login.CtripLoginManager;

/**
 * Prices: a request carries the room's price for one night (one HotelTinyPrice per currency);
 * every total is that price x nights x rooms. Each room type has ROOMS_PER_NIGHT rooms a night;
 * a check for more than are left answers 10001, an order result code 309 (full). A room's current
 * price is its quote (see quotes); an order sending another answers 8 (price change). A
 * member's order for the hotel, dates and named guests of an order the member holds answers 3
 * (repeat), one overlapping an order the member holds at another hotel of its city 7 (same city)
 * unless it books on. An order reads status 1 (to pay) when prepaid, 3 (confirmed) otherwise or
 * once paid, 7 once cancelled.
 */
final class OrderDesk {
    static final int ROOMS_PER_NIGHT = 10;
    /** Guests one room of any type sleeps. */
    static final int GUESTS_PER_ROOM = 2;
    static final int ERROR_SOLD_OUT = 10001;
    static final int STATUS_TO_PAY = 1;
    static final int STATUS_CONFIRMED = 3;
    static final int STATUS_CANCELLED = 7;
    /** Detail flags: commentable, cancellable, reminder allowed, deletable, extendable, modifiable. */
    static final int FLAG_CAN_COMMENT = 0x1;
    static final int FLAG_CAN_CANCEL = 0x8;
    static final int FLAG_CAN_REMIND = 0x400;
    static final int FLAG_CAN_DELETE = 0x2000;
    static final int FLAG_CAN_EXTEND = 0x40;
    static final int FLAG_CAN_MODIFY = 0x100;
    /** An order waiting for payment may pay its room fee ahead. */
    static final int FLAG_CAN_PREPAY = 0x8000;
    static final int SIGN_IN_METERS = 1000;
    static final int HOT_FAQS = 3;
    static final int ORDERS_PER_PAGE = 10;
    /** Product categories of the recommendations. */
    static final int CATEGORY_CAR = 4;
    static final int CATEGORY_TICKET = 5;

    /** One order as created, with what happened to it since. */
    static final class Order {
        final long id;
        final HotelOrderCreateRequest request;
        final int nights;
        int status;
        String mobile;
        String email;
        String countryCode;
        /** The member who booked it (the session tells), null for a guest. */
        String member;
        int reminders;
        boolean signedIn;
        /** The order's comment, 0 before it is commented. */
        int commentId;
        /** The invoice asked for after booking, or null. */
        HotelOrderInvoiceRef invoice;
        boolean cashbackApplied;
        /** Add-on quantities cancelled after booking, by add-on item id. */
        final Map<Integer, Integer> cancelledOptionals = new HashMap<>();
        /** Ticket numbers cancelled one by one. */
        final Set<String> cancelledTickets = new HashSet<>();
        /** What the order is paid, a price per currency: the amount its creation asked. */
        List<HotelTinyPrice> toPay = new ArrayList<>();

        Order(long id, HotelOrderCreateRequest request, int nights) {
            this.id = id;
            this.request = request;
            this.nights = nights;
        }

        int rooms() {
            return Math.max(request.roomInfo.quantity, 1);
        }

        boolean isCancelled() {
            return status == STATUS_CANCELLED;
        }
    }

    private final Map<Long, Order> orders = new LinkedHashMap<>();
    /**
     * A room's current nightly price, by "hotel/room": as the booking page's first check of it quoted it, or as the
     * fill page's check last did; later checks of a page carry none.
     */
    private final Map<String, List<HotelTinyPrice>> quotes = new HashMap<>();
    private long lastOrderId = 4000000000L;

    OrderDesk(BackendServer server) {
        server.on(HotelBookCheckRequest.class, this::bookCheck);
        server.on(HotelRoomReservationInfoRequest.class, this::reservationInfo);
        server.on(GroupMemberLoginRequest.class, this::groupLogin);
        server.on(HotelDetailSearchV2Request.class, this::hotelDetail);
        server.on(HotelOrderCreateRequest.class, this::create);
        server.on(HotelOrderDetailSearchRequest.class, this::detail);
        server.on(HotelListSearchV2Request.class, this::nearbyHotels);
        server.on(HotelOrderCancelRequest.class, this::cancel);
        server.on(HotelOrderSubmitRequest.class, this::submit);
        server.on(HotelPaymentInfoSearchRequest.class, this::paymentInfo);
        server.on(HotelContinuePaymentInfoSearchRequest.class, this::continuePaymentInfo);
        server.on(ReminderOrderRequest.class, this::remind);
        server.on(HotelOrderHurryRequest.class, this::hurry);
        server.on(OrderContactInfoModifyRequest.class, this::modifyContact);
        server.on(OrderConfirmEmailResendRequest.class, this::resendConfirmation);
        server.on(HotelCouponValidationRequest.class, this::validateCoupon);
        server.on(GetHotelSignInfoRequest.class, this::signInfo);
        server.on(HotelSignInRequest.class, this::signIn);
        server.on(HotelInsuranceBookRequest.class, this::bookInsurance);
        server.on(HotelCommonInfoRequest.class, this::commonInfo);
        server.on(HotelInfoCorrectSubmitRequest.class, this::correctHotelInfo);
        server.on(HotelCommonSimpleIntRequest.class, this::simpleInt);
        server.on(OrderOptionalModifyRequest.class, this::cancelOptionals);
        server.on(OrderSender.OrderStatusRequest.class, this::orderStatus);
        server.on(HotelOrderStatusListSenderTask.HotelOrderStatusListRequest.class, this::orderList);
        server.on(HotelOrderFaqListRequest.class, this::faq);
        server.on(HotelMemberRegisterSender.QuickRegisterRequest.class, this::register);
        server.on(OrderSenderManager.ApplyCashbackRequest.class, this::applyCashback);
        server.on(OrderSenderManager.RecommendProductRequest.class, this::recommend);
        server.onJson("/restapi/soa2/12466/h5-json/getFlightCouponAmount", this::couponRefunds);
    }

    /** Every order, oldest first. */
    Collection<Order> all() {
        return orders.values();
    }

    /** The order with this id; failure 404 when there is none. */
    Order order(long orderId) {
        Order order = orders.get(orderId);
        if (order == null) {
            throw new BackendServer.Failure(BackendServer.ERROR_NOT_FOUND, "订单" + orderId + "不存在");
        }
        return order;
    }

    private Order liveOrder(long orderId) {
        Order order = order(orderId);
        if (order.isCancelled()) {
            throw new BackendServer.Failure(BackendServer.ERROR_BAD_REQUEST, "订单" + orderId + "已取消");
        }
        return order;
    }

    /** A check naming no room (an extension's) checks the room of the order it names. */
    private HotelBookCheckResponse bookCheck(HotelBookCheckRequest request) {
        int nights = nights(request.checkInDate, request.checkOutDate);
        int rooms = Math.max(request.roomCount, 1);
        int roomId = request.roomID == 0 && !request.originalOrderID.isEmpty()
                ? order(parseOrderId(request.originalOrderID)).request.roomInfo.roomID : request.roomID;
        int left = roomsLeft(request.hotelID, roomId, request.checkInDate, nights);
        if (rooms > left) {
            throw new BackendServer.Failure(ERROR_SOLD_OUT, "该房型仅剩" + left + "间");
        }
        // A check without a price (a re-check of the page, or of a booked order's room) is priced as the room
        // was last quoted or booked.
        List<HotelTinyPrice> nightly = nightlyPrices(request.roomPriceList.isEmpty()
                ? storedPrice(request.hotelID, roomId) : request.roomPriceList);
        quotes.put(request.hotelID + "/" + roomId, nightly);
        if (request.roomID == 0 && payType(request) == 1) {
            // An order's room paid at the hotel is priced in the hotel's currency too (the desk's hotels are inland:
            // RMB), the extension page's main total.
            nightly = new ArrayList<>(nightly);
            for (HotelTinyPrice local : times(nightly, 1)) {
                local.priceType = BasicCurrencyTypeEnum.Local;
                local.currency = "RMB";
                nightly.add(local);
            }
        }
        HotelBookCheckResponse response = new HotelBookCheckResponse();
        // The page reads the check's room price as the stay's total (nights x rooms).
        response.roomPriceList.addAll(times(nightly, (long) nights * rooms));
        response.roomGuranteeList.addAll(arrivalTimes(request.checkInDate, isPrepaid(payType(request)), times(nightly, rooms)));
        offerRewards(request, response);
        response.roomDailyPriceList.addAll(dailyPrices(nightly, request.checkInDate, nights));
        response.totalFeeList.addAll(times(nightly, (long) nights * rooms));
        response.roomDayCount = nights;
        response.roomCount = rooms;
        response.minQuantityPerOrder = 1;
        response.maxQuantityPerOrder = left;
        response.holdRoomQuantity = left;
        response.payEType = request.payEType;
        response.subPayType = request.subPayType;
        // Bit 2: the price is ready; bit 1: an overseas hotel (checked under the overseas code).
        response.status = 2 | ("15020104".equals(request.getRealServiceCode()) ? 1 : 0);
        offerInvoices(response);
        BookingExtrasDesk.coupons(response.totalFeeList, response.promotionList);
        if (!request.originalOrderID.isEmpty()) {
            // The named order's rooms (numbered from 1), each with the guest booked for it.
            Order original = order(parseOrderId(request.originalOrderID));
            String[] guests = original.request.roomInfo.passengerList.split(",");
            for (int i = 0; i < original.rooms(); i++) {
                HotelAuditRoomInformation room = new HotelAuditRoomInformation();
                room.fGID = i + 1;
                room.roomNumber = String.valueOf(i + 1);
                if (i < guests.length && !guests[i].trim().isEmpty()) {
                    HotelAuditPassengerInformation guest = new HotelAuditPassengerInformation();
                    guest.passengerName = guests[i].trim();
                    room.passengerList.add(guest);
                }
                response.auditRoomList.add(room);
            }
        }
        offerRemarks(response);
        response.insuranceTypes.add(BookingExtrasDesk.accidentInsurance(rooms));
        offerPayOptions(request, response);
        offerPoints(response);
        if (BookingExtrasDesk.ADDON_HOTELS.contains(request.hotelID)) {
            BookingExtrasDesk.addOns(response.orderOptionInfo, rooms);
        }
        return response;
    }

    /**
     * The signed-in member's points (the session tells the member) and what they take off the stay's total: as on the
     * booking page, BookingExtrasDesk.POINTS_PER_YUAN points a yuan, at most a tenth of it, from POINTS_THRESHOLD points.
     */
    private static void offerPoints(HotelBookCheckResponse response) {
        long points = MemberRewards.pointsOf(CtripLoginManager.isMemberLogin() ? CtripLoginManager.getUserID() : null);
        if (points <= 0 || response.totalFeeList.isEmpty()) {
            return;
        }
        long yuan = Math.min(points / BookingExtrasDesk.POINTS_PER_YUAN, response.totalFeeList.get(0).price.priceValue / 100 / 10);
        response.totalAvailablePoint = points;
        response.mileageInfo.isShow = true;
        response.mileageInfo.deductMileageThreshold = BookingExtrasDesk.POINTS_THRESHOLD;
        response.mileageInfo.deductMileage = (int) (yuan * BookingExtrasDesk.POINTS_PER_YUAN);
        response.mileageInfo.deductPrice = String.valueOf(yuan);
    }

    /**
     * What the fill page's check offers by the rate plan's words (see offers): "credit" the quick pass
     * (paid by a pre-authorisation, sub pay type 4 when switched on), "cashprepay" paying the room in
     * advance (prepaid, sub pay type 3 when switched on), "idcard" the guest's ID card asked, "limit" a
     * hotel member's number asked (booking limit 2), "protocol"
     * protocol pay (its switch as the check sets it), "group=N" hotel group N's membership registered
     * with a phone the page asks for, "flashstay" the flash stay (sub pay type 5 while switched on; a
     * check with type 5 and bit 0x20 switches it off).
     */
    private static void offerPayOptions(HotelBookCheckRequest request, HotelBookCheckResponse response) {
        for (String word : request.supplierCtx.split(",")) {
            if (word.equals("credit")) {
                response.paymentSettingsBitMap |= 4;
            } else if (word.equals("cashprepay")) {
                response.paymentSettingsBitMap |= 2;
            } else if (word.equals("flashstay")) {
                response.paymentSettingsBitMap |= 8;
                response.subPayType = request.subPayType == 5 && (request.checkInfo.controlBitMap & 0x20) != 0 ? 0 : response.subPayType;
            } else if (word.equals("idcard")) {
                response.needIdCard = true;
            } else if (word.equals("limit")) {
                response.bookingLimit = 2;
            } else if (word.startsWith("group=")) {
                response.needRegistGroupVip = true;
            } else if (word.equals("protocol")) {
                // protocol pay: no guarantee is paid now; the switch is as the check sets it
                response.protocolPayment.showComponent = true;
                response.protocolPayment.type = 1;
                response.protocolPayment.switchOn = request.protocolPayment.switchOn;
            }
        }
    }

    /** The fill page's remarks: the bed preferences (one of) and the special requests (any of), and a typed request. */
    private static void offerRemarks(HotelBookCheckResponse response) {
        for (int i = 0; i < BookingExtrasDesk.BED_PREFERENCES.length; i++) {
            response.remarkList.add(BookingExtrasDesk.remark("bed" + i, "bed", BookingExtrasDesk.BED_PREFERENCES[i], 1));
        }
        for (int i = 0; i < BookingExtrasDesk.SPECIAL_REQUESTS.length; i++) {
            response.remarkList.add(BookingExtrasDesk.remark("req" + i, "req" + i, BookingExtrasDesk.SPECIAL_REQUESTS[i], 2));
        }
        response.isCanUserRemark = true;
    }

    /** The signed-in member's rewards (the session tells the member); a picked one must be the member's (the page deducts it). */
    private static void offerRewards(HotelBookCheckRequest request, HotelBookCheckResponse response) {
        List<HotelRewardEntity> rewards = MemberRewards.of(CtripLoginManager.isMemberLogin() ? CtripLoginManager.getUserID() : null);
        if (rewards.isEmpty()) {
            return;
        }
        response.roomReward.isSupportReward = true;
        response.roomReward.modelTitle = "会员奖励";
        response.roomReward.modelTip = "选择一项奖励";
        response.roomReward.rewardList.addAll(rewards);
        if (request.rewardId <= 0) {
            return;
        }
        for (HotelRewardEntity reward : rewards) {
            if (reward.rewardId == request.rewardId) {
                return;
            }
        }
        throw new BackendServer.Failure(BackendServer.ERROR_BAD_REQUEST, "奖励" + request.rewardId + "不可用");
    }

    /** The platform issues the invoice (way 2): paper (type 0, posted for POST_FEE) or electronic (type 2). */
    static final long POST_FEE = 1000;

    private static void offerInvoices(HotelBookCheckResponse response) {
        HotelInvoiceType byPlatform = new HotelInvoiceType();
        byPlatform.invoiceWay = 2;
        response.invoiceTypeList.add(byPlatform);
        for (int type : new int[]{0, 2}) {
            InvoiceInformation invoice = new InvoiceInformation();
            invoice.invoiceType = type;
            invoice.invoiceWay = 2;
            response.invoiceInformationList.add(invoice);
        }
        HotelInvoiceDeliveryModeInformation post = new HotelInvoiceDeliveryModeInformation();
        post.postType = 1;
        post.value = new PriceType(POST_FEE);
        response.invoiceDeliveryModeList.add(post);
    }

    private HotelRoomReservationInfoResponse reservationInfo(HotelRoomReservationInfoRequest request) {
        int nights = nights(request.bookRequireInfo.checkInDate, request.bookRequireInfo.checkOutDate);
        int rooms = Math.max(request.bookRequireInfo.roomCount, 1);
        HotelRoomReservationInfoResponse response = new HotelRoomReservationInfoResponse();
        List<HotelTinyPrice> sent = request.bookRatePlanInfo.roomPriceList;
        int roomId = sent.isEmpty() ? request.bookRatePlanInfo.roomID : switchRoom(request, response, rooms, nights);
        int left = roomsLeft(request.bookRatePlanInfo.hotelID, roomId, request.bookRequireInfo.checkInDate, nights);
        if (rooms > left) {
            throw new BackendServer.Failure(ERROR_SOLD_OUT, "该房型仅剩" + left + "间");
        }
        String room = request.bookRatePlanInfo.hotelID + "/" + roomId;
        // The room's current price is its quote; a page that sends another is told of the change (result 101).
        List<HotelTinyPrice> nightly = nightlyPrices(sent.isEmpty() || quotes.containsKey(room) ? quotes.get(room) : sent);
        if (!sent.isEmpty() && !response.reservationLimitInfo.isReplaceRoom && !samePrice(sent, nightly)) {
            response.result = 101;
            response.priceChangeModel = priceChange(sent.get(0).price.priceValue, nightly.get(0).price.priceValue);
        }
        quotes.put(room, nightly);
        // The desk knows no sub-hotels: the booked hotel answers for itself.
        response.reservationBasicInfo.subHotelID = request.bookRatePlanInfo.hotelID;
        response.reservationBasicInfo.roomCount = rooms;
        response.reservationBasicInfo.maxGuestCounts = GUESTS_PER_ROOM;
        response.reservationLimitInfo.minQuantityPerOrder = 1;
        response.reservationLimitInfo.maxQuantityPerOrder = left;
        response.reservationPaymentInfo.payEType = request.bookRatePlanInfo.payEType;
        response.reservationPaymentInfo.subPayType = request.bookRatePlanInfo.subPayType;
        response.priceInfo.totalOrderAmount.addAll(times(nightly, (long) nights * rooms));
        response.priceInfo.roomDailyPriceList.addAll(dailyPrices(nightly, request.bookRequireInfo.checkInDate, nights));
        // The price detail: one room-fee section, the total in its header and a line a night.
        ConsumptionSection roomFee = new ConsumptionSection();
        roomFee.header.title = "房费";
        roomFee.header.subTitle = rooms + "间" + nights + "晚";
        roomFee.header.priceList.addAll(response.priceInfo.totalOrderAmount);
        for (HotelDailyTinyPrice daily : response.priceInfo.roomDailyPriceList) {
            ConsumptionSectionItem item = new ConsumptionSectionItem();
            item.title = daily.checkInDate;
            item.quantity = rooms;
            item.priceList.addAll(times(nightly, rooms));
            roomFee.item.add(item);
        }
        response.priceDetail.section.add(roomFee);
        response.reservationBasicInfo.regionType = request.bookRatePlanInfo.isOversea ? 1 : 0;
        response.reservationNoticeTips.add(cancelPolicy(request));
        if (!request.originalOrderID.isEmpty()) {
            // A change: the order it changes, as booked.
            Order original = liveOrder(parseOrderId(request.originalOrderID));
            response.oriOrderInfo.hotelDataType = request.bookRatePlanInfo.isOversea ? 2 : 1;
            response.oriOrderInfo.checkInDate = original.request.roomInfo.checkInDate;
            response.oriOrderInfo.checkOutDate = original.request.roomInfo.checkOutDate;
            response.oriOrderInfo.payType = original.request.roomInfo.payType;
            response.oriOrderInfo.modifyBaseRoomInfo = original.request.roomInfo;
            response.oriOrderInfo.contactMobilephone = original.mobile;
            response.oriOrderInfo.contactEmail = original.email;
            response.oriOrderInfo.countryCode = original.countryCode;
        }
        offers(request, response);
        BookingExtrasDesk.fill(request, response, response.priceInfo.totalOrderAmount, isPrepaid(request.bookRatePlanInfo.payEType), rooms);
        return response;
    }

    /**
     * The page's first check of a room with fewer rooms left than asked: the hotel's other room it has quoted with
     * rooms enough (the lowest number) is booked instead and the answer says so; else the room asked stays.
     */
    private int switchRoom(HotelRoomReservationInfoRequest request, HotelRoomReservationInfoResponse response, int rooms, int nights) {
        int hotelId = request.bookRatePlanInfo.hotelID;
        String checkIn = request.bookRequireInfo.checkInDate;
        int roomId = request.bookRatePlanInfo.roomID;
        if (roomsLeft(hotelId, roomId, checkIn, nights) >= rooms) {
            return roomId;
        }
        int other = Integer.MAX_VALUE;
        for (String quoted : quotes.keySet()) {
            int id = Integer.parseInt(quoted.substring(quoted.indexOf('/') + 1));
            if (quoted.startsWith(hotelId + "/") && id != roomId && id < other && roomsLeft(hotelId, id, checkIn, nights) >= rooms) {
                other = id;
            }
        }
        if (other == Integer.MAX_VALUE) {
            return roomId;
        }
        HotelRoomDataInfo room = response.reservationBasicInfo.roomDataInfo;
        room.hotelID = hotelId;
        room.roomID = other;
        room.roomName = "房型" + other;
        response.reservationBasicInfo.roomName = room.roomName;
        room.payType = request.bookRatePlanInfo.payEType;
        room.roomPriceList.addAll(quotes.get(hotelId + "/" + other));
        response.reservationLimitInfo.isReplaceRoom = true;
        JSONObject popup = new JSONObject();
        popup.put("title", "所选房型已订完");
        popup.put("subTitle", "为您换成同酒店可订的房型");
        popup.put("roomName", room.roomName);
        popup.put("descText", "仅剩" + roomsLeft(hotelId, other, checkIn, nights) + "间");
        popup.put("btnAction", new JSONArray(Arrays.<Object>asList("返回", "继续预订")));
        response.reservationLimitInfo.replaceRoomModel = popup.toJSONString();
        return other;
    }

    /** The popup of a price change from one nightly price to another: style 1 down (one button), 2 up (back, book on). */
    private static HotelPriceChangeInfo priceChange(long from, long to) {
        HotelPriceChangeInfo change = new HotelPriceChangeInfo();
        change.style = to < from ? 1 : 2;
        change.title = to < from ? "房价下降了" : "房价上涨了";
        HotelPriceChangeDesc desc = new HotelPriceChangeDesc();
        desc.desc = "每晚房价由¥" + new PriceType(from).getPriceValueForDisplay() + "变为**¥" + new PriceType(to).getPriceValueForDisplay() + "**。";
        change.priceChangeDesc.add(desc);
        change.btnDesc.addAll(to < from ? Arrays.asList("知道了") : Arrays.asList("返回", "继续预订"));
        return change;
    }

    private static boolean samePrice(List<HotelTinyPrice> a, List<HotelTinyPrice> b) {
        boolean same = a.size() == b.size();
        for (int i = 0; same && i < a.size(); i++) {
            same = a.get(i).price.priceValue == b.get(i).price.priceValue;
        }
        return same;
    }

    /** The rate plan's cancellation rule: a prepaid room cannot be cancelled, else free until 18:00 of the check-in day. */
    private static HotelReservationNoticeTip cancelPolicy(HotelRoomReservationInfoRequest request) {
        HotelReservationNoticeTip tip = new HotelReservationNoticeTip();
        tip.title = "取消政策";
        String checkIn = request.bookRequireInfo.checkInDate;
        tip.summarys.add(isPrepaid(request.bookRatePlanInfo.payEType) ? "订单确认后不可取消"
                : checkIn.substring(4, 6) + "月" + checkIn.substring(6) + "日18:00前可免费取消");
        tip.detailCotents.addAll(tip.summarys);
        return tip;
    }

    /** Hotels whose group the user is logged in to. */
    private final Set<Integer> groupLogins = new HashSet<>();

    /**
     * What a rate plan offers besides the room, named by its supplier context (words separated by
     * commas): "group=N" hotel group N's membership, "hotspring" a hot-spring hotel (each guest's sex and age
     * asked), "idcard" the first guest's ID card registered,
     * "credit" credit pay with a pre-authorisation (special payment 1), "protocol" protocol pay (3),
     * "cashprepay" cash paid in advance (5). A special payment's switch is as the request sets it.
     */
    private void offers(HotelRoomReservationInfoRequest request, HotelRoomReservationInfoResponse response) {
        for (String word : request.bookRatePlanInfo.supplierCtx.split(",")) {
            if (word.startsWith("group=")) {
                int group = Integer.parseInt(word.substring(6));
                response.reservationBasicInfo.mgrGroupId = group;
                response.thirdPartInfo.thirdPartTypeId = 1;
                response.thirdPartInfo.enrollType = 1;
                response.thirdPartInfo.loginUrl = "https://group" + group + ".example/login";
                response.thirdPartInfo.enrollUrl = "https://group" + group + ".example/register";
                response.thirdPartInfo.isLogin = groupLogins.contains(request.bookRatePlanInfo.hotelID);
                response.thirdPartInfo.isShowLogout = response.thirdPartInfo.isLogin;
                response.thirdPartInfo.thirdPartTip = response.thirdPartInfo.isLogin ? "已登录酒店会员" : "登录酒店会员享会员价";
            } else if (word.equals("hotspring")) {
                response.reservationBasicInfo.isHotSpringHotel = true;
            } else if (word.equals("idcard")) {
                response.thirdPartInfo.thirdPartTypeId = 3;
            } else {
                int type = word.equals("credit") ? 1 : word.equals("protocol") ? 3 : word.equals("cashprepay") ? 5 : 0;
                if (type > 0) {
                    HotelSpecialPayment payment = new HotelSpecialPayment();
                    payment.type = type;
                    payment.showComponent = true;
                    payment.title = type == 1 ? "信用住" : type == 3 ? "延期付" : "现付转预付";
                    for (HotelSpecialPaymentSwitch set : request.bookRequireInfo.specialPaymentSwitch) {
                        payment.switchOn |= set.type == type && set.value == 1;
                    }
                    response.reservationPaymentInfo.specialPayments.add(payment);
                }
            }
        }
    }

    /** Logs in (action 1, 3 registers first) or out (2) of the hotel's group. */
    private GroupMemberLoginResponse groupLogin(GroupMemberLoginRequest request) {
        if (request.userAction == 2) {
            groupLogins.remove(request.hotelId);
        } else {
            groupLogins.add(request.hotelId);
        }
        GroupMemberLoginResponse response = new GroupMemberLoginResponse();
        response.result = 0;
        return response;
    }

    /** What the desk knows of a hotel: the city its latest order named; failure 404 for a hotel never booked. */
    private HotelDetailSearchV2Response hotelDetail(HotelDetailSearchV2Request request) {
        HotelDetailSearchV2Response response = null;
        for (Order order : orders.values()) {
            if (order.request.hotelID == request.hotelID) {
                response = new HotelDetailSearchV2Response();
                response.hotelBasicInfo.cityID = order.request.cityID;
            }
        }
        if (response == null) {
            throw new BackendServer.Failure(BackendServer.ERROR_NOT_FOUND, "酒店" + request.hotelID + "不存在");
        }
        return response;
    }

    /**
     * A modification (oriOrderID set) replaces its original order, which then reads cancelled; an
     * extension (oriOrderID set, the stay beginning on the original's check-out date) keeps it.
     */
    private HotelOrderCreateResponse create(HotelOrderCreateRequest request) {
        int nights = nights(request.roomInfo.checkInDate, request.roomInfo.checkOutDate);
        int rooms = Math.max(request.roomInfo.quantity, 1);
        Order original = request.oriOrderID > 0 ? liveOrder(request.oriOrderID) : null;
        String member = CtripLoginManager.isMemberLogin() ? CtripLoginManager.getUserID() : null;
        List<HotelTinyPrice> current = quotes.get(request.hotelID + "/" + request.roomInfo.roomID);
        if (holds(member, request, false)) {
            return refusal(3, "您已预订过相同酒店、日期和入住人的订单");
        }
        // Bit 17: the guest books on despite an order in the same city.
        if ((request.controlBitMap & 1 << 17) == 0 && holds(member, request, true)) {
            return refusal(7, "您在同一城市同一时段已有预订，是否继续预订？");
        }
        if (!request.roomPriceList.isEmpty() && current != null && !samePrice(request.roomPriceList, current)) {
            HotelOrderCreateResponse changed = refusal(8, "房价已变为每晚¥" + current.get(0).price.getPriceValueForDisplay() + "，请重新确认");
            changed.roomPriceList.addAll(current);
            return changed;
        }
        // A modification or an extension keeps the original's price when it sends none.
        List<HotelTinyPrice> nightly = nightlyPrices(original != null && request.roomPriceList.isEmpty()
                ? original.request.roomPriceList : request.roomPriceList);
        if (request.roomPriceList.isEmpty()) {
            request.roomPriceList.addAll(nightly);
        }
        if (original != null && day(original.request.roomInfo.checkOutDate).equals(day(request.roomInfo.checkInDate))) {
            original = null;
        }
        int originalStatus = original == null ? 0 : original.status;
        if (original != null) {
            // The original's rooms are free for its replacement.
            original.status = STATUS_CANCELLED;
        }
        int left = roomsLeft(request.hotelID, request.roomInfo.roomID, request.roomInfo.checkInDate, nights);
        Order order = new Order(++lastOrderId, request, nights);
        order.mobile = request.contactInformation.mobilephone.isEmpty() ? request.contactInformation.mobilephoneFG : request.contactInformation.mobilephone;
        order.email = request.contactInformation.email;
        order.countryCode = request.contactInformation.countryCode;
        order.member = member;
        order.status = isPrepaid(request.roomInfo.payType) || rooms > left ? STATUS_TO_PAY : STATUS_CONFIRMED;
        orders.put(order.id, order);
        if (rooms > left) {
            if (original != null) {
                original.status = originalStatus;
            }
            // The order is made, but its room went to others: it is answered full for the page to cancel.
            HotelOrderCreateResponse refused = refusal(309, "该房型仅剩" + left + "间，请重新选择房型");
            refused.orderId = String.valueOf(order.id);
            return refused;
        }

        HotelOrderCreateResponse response = new HotelOrderCreateResponse();
        response.result = true;
        response.orderId = String.valueOf(order.id);
        // a room paid at the hotel under a guarantee pays the guarantee its check asked alone: the first night of every room
        boolean guaranteed = request.gurantee != 0 && !isPrepaid(request.roomInfo.payType);
        order.toPay = times(nightly, guaranteed ? rooms : (long) nights * rooms);
        for (HotelTinyPrice total : order.toPay) {
            if ("RMB".equals(String.valueOf(total.priceType))) {
                // an add-on hotel's add-ons, and a paper invoice posted at the guest's cost, are paid with the room; a coupon comes off
                total.price = new PriceType(guaranteed ? total.price.priceValue : total.price.priceValue
                        + BookingExtrasDesk.addOnsTotal(request) + BookingExtrasDesk.deliveryFee(request.invoiceInformation)
                        - BookingExtrasDesk.couponsOff(request));
                response.priceForPay.cNYAmount = new PriceType(total.price.priceValue);
            } else {
                response.priceForPay.amount = total.price;
                response.priceForPay.currecyCode = total.currency;
            }
        }
        // The next step: pay online (2) for an order that waits for payment, else straight to its detail (1).
        response.orderNextStepInfo.operationType = order.status == STATUS_TO_PAY ? 2 : 1;
        response.payTypeBitMap = request.roomInfo.payType;
        response.subPayTypeBitMap = request.roomInfo.subPayType;
        return response;
    }

    /** An order created with another outcome (result code): none is made. */
    private static HotelOrderCreateResponse refusal(int resultCode, String message) {
        HotelOrderCreateResponse response = new HotelOrderCreateResponse();
        response.result = true;
        response.resultCode = resultCode;
        response.resultMessage = message;
        return response;
    }

    /**
     * Whether the member (none for a guest) holds a live order, other than the one the request replaces, for the
     * same hotel, dates and (named) guests; or, with sameCity, at another hotel of its city on overlapping dates.
     */
    private boolean holds(String member, HotelOrderCreateRequest request, boolean sameCity) {
        for (Order order : orders.values()) {
            HotelOrderCreateRequest held = order.request;
            if (member == null || !member.equals(order.member) || order.isCancelled() || order.id == request.oriOrderID) {
                continue;
            }
            boolean hit = sameCity
                    ? request.cityID > 0 && held.cityID == request.cityID && held.hotelID != request.hotelID
                    && day(held.roomInfo.checkInDate).before(day(request.roomInfo.checkOutDate))
                    && day(request.roomInfo.checkInDate).before(day(held.roomInfo.checkOutDate))
                    : held.hotelID == request.hotelID && !request.roomInfo.passengerList.isEmpty()
                    && held.roomInfo.passengerList.equals(request.roomInfo.passengerList)
                    && day(held.roomInfo.checkInDate).equals(day(request.roomInfo.checkInDate))
                    && day(held.roomInfo.checkOutDate).equals(day(request.roomInfo.checkOutDate));
            if (hit) {
                return true;
            }
        }
        return false;
    }

    private HotelOrderDetailSearchResponse detail(HotelOrderDetailSearchRequest request) {
        Order order = order(request.orderId);
        HotelOrderCreateRequest created = order.request;
        HotelOrderDetailSearchResponse response = new HotelOrderDetailSearchResponse();
        response.orderID = order.id;
        response.cityID = created.cityID;
        response.hotelId = created.hotelID;
        response.hotelName = "酒店" + created.hotelID;
        response.masterHotelId = created.hotelID; // each hotel is its own master hotel
        response.roomID = created.roomInfo.roomID;
        response.roomName = created.roomInfo.roomName.isEmpty() ? "房型" + created.roomInfo.roomID : created.roomInfo.roomName;
        response.checkAVID = created.roomInfo.checkAvID;
        response.ratePlanID = created.roomInfo.ratePlanID;
        response.checkInDate = created.roomInfo.checkInDate;
        response.checkOutDate = created.roomInfo.checkOutDate;
        response.quantity = order.rooms();
        response.passengers = created.roomInfo.passengerList;
        for (String name : created.roomInfo.passengerList.split(",")) {
            BasicString guest = new BasicString();
            guest.hotelDescription = name.trim();
            response.passengerList.add(guest);
        }
        response.payType = created.roomInfo.payType;
        response.subPayType = created.roomInfo.subPayType;
        response.contactMobilephone = order.mobile;
        response.contactEmail = order.email;
        response.countryCode = order.countryCode;
        response.contactRemark = created.customerRemark;
        response.lateArrTime = latestArrival(created);
        // Cashback can be asked for once, for a confirmed order.
        response.refundInfoPackage.applyBtn = order.status == STATUS_CONFIRMED && !order.cashbackApplied ? 1 : 0;
        response.orderStatusPackage.orderStatus = order.status;
        response.orderStatusPackage.statusName = order.status == STATUS_CONFIRMED ? "已确认" : order.isCancelled() ? "已取消" : "待支付";
        // The topic of the order's common questions: its state.
        response.caseValue = order.status == STATUS_CONFIRMED ? "confirmed" : order.isCancelled() ? "cancelled" : "to_pay";
        response.orderStatusPackage.payTitle = isPrepaid(created.roomInfo.payType) ? "在线付款" : "到店付款";
        response.reminderTransmission = String.valueOf(order.reminders);
        response.flag = order.isCancelled() ? FLAG_CAN_DELETE
                : FLAG_CAN_CANCEL | FLAG_CAN_REMIND | FLAG_CAN_EXTEND | FLAG_CAN_MODIFY | (order.commentId == 0 ? FLAG_CAN_COMMENT : 0)
                | (order.status == STATUS_TO_PAY ? FLAG_CAN_PREPAY : 0);
        List<HotelTinyPrice> nightly = nightlyPrices(created.roomPriceList);
        response.orderTotalPriceList.addAll(times(nightly, (long) order.nights * order.rooms()));
        response.roomDailyPriceList.addAll(dailyPrices(nightly, created.roomInfo.checkInDate, order.nights));
        if (order.invoice != null) {
            InvoiceDesk.describe(order.invoice, response.invoice);
        }
        if (isPrepaid(created.roomInfo.payType) && order.status == STATUS_CONFIRMED) {
            // A paid order: cancelling keeps the first night and refunds the rest, to the wallet
            // (item 100) or the original payment (item 1).
            for (HotelTinyPrice total : response.orderTotalPriceList) {
                HotelOrderPaymentDetail paid = new HotelOrderPaymentDetail();
                paid.paymentType = 2;
                paid.paymentTypeName = "在线支付";
                paid.paymentAmount = total.price;
                paid.paymentCurrency = total.currency;
                response.paymentDetailList.add(paid);
                response.cancelPracticePriceTips.price.priceValue = total.price.priceValue / order.nights;
                response.cancelPracticePriceTips.currency = total.currency;
            }
            response.cancelPracticeTips = "，扣除首晚房费@";
            response.refundTypeList.add(refundType(100, "退回钱包"));
            response.refundTypeList.add(refundType(1, "退回原支付方式"));
        }
        for (AddOptionalItem booked : created.roomInfo.addOptionalList) {
            int left = optionalsLeft(order, booked);
            if (left > 0) {
                OrderOptional optional = new OrderOptional();
                optional.optionalID = booked.addOptionalItemID;
                optional.optionalExtType = booked.optionalExtType;
                optional.quantity = left;
                optional.optionalName = "附加产品" + booked.addOptionalItemID;
                for (String ticket : liveTickets(order, booked)) {
                    HotelXTicketInfoModel info = new HotelXTicketInfoModel();
                    info.couponNo = ticket;
                    info.couponStatusDesc = "未使用";
                    info.operationBitMap = 1; // may be cancelled
                    optional.xTicketInfoList.add(info);
                }
                response.orderOptionals.add(optional);
            }
        }
        return response;
    }

    /** Other hotels of the city that orders were made at (at most pageSize), each with its latest nightly price. */
    private HotelListSearchV2Response nearbyHotels(HotelListSearchV2Request request) {
        Map<Integer, WiseHotelInfo> hotels = new LinkedHashMap<>();
        for (Order order : orders.values()) {
            if (order.request.cityID == request.cityID && order.request.hotelID != request.nearbyHotelID) {
                WiseHotelInfo hotel = new WiseHotelInfo();
                hotel.hotelID = order.request.hotelID;
                hotel.hotelName = "酒店" + order.request.hotelID;
                for (HotelTinyPrice night : nightlyPrices(order.request.roomPriceList)) {
                    hotel.avgPrice = night.price;
                }
                hotels.put(hotel.hotelID, hotel);
            }
        }
        HotelListSearchV2Response response = new HotelListSearchV2Response();
        for (WiseHotelInfo hotel : hotels.values()) {
            if (response.hotelInfoList.size() < request.pageSize) {
                response.hotelInfoList.add(hotel);
            }
        }
        return response;
    }

    private static HotelOrderRefundType refundType(int itemId, String title) {
        HotelOrderRefundType type = new HotelOrderRefundType();
        type.itemID = itemId;
        type.itemTitle = title;
        return type;
    }

    private static int optionalsLeft(Order order, AddOptionalItem booked) {
        Integer cancelled = order.cancelledOptionals.get(booked.addOptionalItemID);
        return booked.quantity - (cancelled == null ? 0 : cancelled);
    }

    /** The numbers of an add-on's tickets not cancelled; only add-ons carrying coupons (ext type 7) have tickets. */
    private static List<String> liveTickets(Order order, AddOptionalItem booked) {
        List<String> tickets = new ArrayList<>();
        for (int n = 1; booked.optionalExtType == 7 && n <= booked.quantity; n++) {
            String ticket = order.id + "-" + booked.addOptionalItemID + "-" + n;
            if (!order.cancelledTickets.contains(ticket)) {
                tickets.add(ticket);
            }
        }
        return tickets;
    }

    /**
     * Cancels booked add-ons; an item naming a ticket cancels that one ticket. An item naming no
     * booked add-on or live ticket, or more than is left, fails alone.
     */
    private OrderOptionalModifyResponse cancelOptionals(OrderOptionalModifyRequest request) {
        Order order = liveOrder(request.orderId);
        OrderOptionalModifyResponse response = new OrderOptionalModifyResponse();
        int failed = 0;
        for (HotelOrderOpsModifyInfoModel item : request.modifyInfoList) {
            HotelOrderOpsModifyResultModel result = new HotelOrderOpsModifyResultModel();
            result.couponNo = item.couponNo;
            result.addOptionalItemID = item.addOptionalItemID;
            AddOptionalItem booked = null;
            for (AddOptionalItem candidate : order.request.roomInfo.addOptionalList) {
                if (candidate.addOptionalItemID == item.addOptionalItemID) {
                    booked = candidate;
                }
            }
            boolean ticket = !item.couponNo.isEmpty();
            if (booked == null) {
                result.message = "未找到附加产品" + item.addOptionalItemID;
            } else if (ticket && !liveTickets(order, booked).contains(item.couponNo)) {
                result.message = "未找到券" + item.couponNo;
            } else if (!ticket && (item.quantity < 1 || item.quantity > optionalsLeft(order, booked))) {
                result.message = "可取消数量不足";
            } else {
                if (ticket) {
                    order.cancelledTickets.add(item.couponNo);
                }
                Integer cancelled = order.cancelledOptionals.get(booked.addOptionalItemID);
                order.cancelledOptionals.put(booked.addOptionalItemID, (cancelled == null ? 0 : cancelled) + (ticket ? 1 : item.quantity));
                result.success = true;
                result.message = "已取消";
            }
            failed += result.success ? 0 : 1;
            response.opsResultList.add(result);
        }
        response.result = failed == 0 ? 200 : 1;
        response.resultMessage = failed == 0 ? "附加产品已取消" : "附加产品取消失败";
        return response;
    }

    /** A page (from 1) of ORDERS_PER_PAGE orders, newest first; status group 1 is the orders not cancelled. */
    private HotelOrderStatusListSenderTask.HotelOrderStatusListResponse orderList(
            HotelOrderStatusListSenderTask.HotelOrderStatusListRequest request) {
        List<Order> listed = new ArrayList<>();
        for (Order order : orders.values()) {
            if (request.orderStatus != 1 || !order.isCancelled()) {
                listed.add(0, order);
            }
        }
        HotelOrderStatusListSenderTask.HotelOrderStatusListResponse response = new HotelOrderStatusListSenderTask.HotelOrderStatusListResponse();
        int from = (Math.max(request.pageIndex, 1) - 1) * ORDERS_PER_PAGE;
        for (Order order : listed.subList(Math.min(from, listed.size()), Math.min(from + ORDERS_PER_PAGE, listed.size()))) {
            HotelOrderStatusListSenderTask.OrderSummaryModel summary = new HotelOrderStatusListSenderTask.OrderSummaryModel();
            summary.orderID = order.id;
            summary.hotelID = order.request.hotelID;
            summary.checkInDate = order.request.roomInfo.checkInDate;
            summary.checkOutDate = order.request.roomInfo.checkOutDate;
            summary.orderStatusName = order.status == STATUS_CONFIRMED ? "已确认" : order.isCancelled() ? "已取消" : "待支付";
            response.orderSummaryList.add(summary);
        }
        return response;
    }

    /** The status bar: submitted, paid (prepaid orders), confirmed; or submitted, cancelled. */
    private OrderSender.OrderStatusResponse orderStatus(OrderSender.OrderStatusRequest request) {
        Order order = order(request.orderId);
        OrderSender.OrderStatusResponse response = new OrderSender.OrderStatusResponse();
        response.operateStatusBarList.add(step("提交订单", true));
        if (order.isCancelled()) {
            response.operateStatusBarList.add(step("已取消", true));
            return response;
        }
        if (isPrepaid(order.request.roomInfo.payType)) {
            response.operateStatusBarList.add(step("已支付", order.status != STATUS_TO_PAY));
        }
        response.operateStatusBarList.add(step("已确认", order.status == STATUS_CONFIRMED));
        return response;
    }

    /** The order's common questions, answered from the order; the first HOT_FAQS are shown at once. */
    private HotelOrderFaqListResponse faq(HotelOrderFaqListRequest request) {
        Order order = order(request.orderID);
        HotelOrderFaqListResponse response = new HotelOrderFaqListResponse();
        response.faqList.add(faqItem("入住和离店是哪天？", "入住" + order.request.roomInfo.checkInDate + "，离店"
                + order.request.roomInfo.checkOutDate + "，共" + order.nights + "晚" + order.rooms() + "间"));
        response.faqList.add(faqItem("订单确认了吗？", order.isCancelled() ? "订单已取消"
                : order.status == STATUS_CONFIRMED ? "订单已确认" : "订单待支付，支付后确认"));
        response.faqList.add(faqItem("可以取消订单吗？", order.isCancelled() ? "订单已取消，无需再取消" : "可在订单详情页取消订单"));
        response.faqList.add(faqItem("怎样开发票？", order.invoice == null ? "可在订单详情页申请发票"
                : "已申请发票，抬头：" + order.invoice.title));
        response.hotCount = HOT_FAQS;
        return response;
    }

    /** Cashback is for a confirmed order, once. */
    private OrderSenderManager.ApplyCashbackResponse applyCashback(OrderSenderManager.ApplyCashbackRequest request) {
        Order order = liveOrder(request.orderId);
        if (order.status != STATUS_CONFIRMED) {
            throw new BackendServer.Failure(BackendServer.ERROR_BAD_REQUEST, "订单" + order.id + "未确认，暂不能返现");
        }
        if (order.cashbackApplied) {
            throw new BackendServer.Failure(BackendServer.ERROR_BAD_REQUEST, "订单" + order.id + "已申请返现");
        }
        order.cashbackApplied = true;
        OrderSenderManager.ApplyCashbackResponse response = new OrderSenderManager.ApplyCashbackResponse();
        response.resultMessage = "返现申请已提交";
        return response;
    }

    /** Tickets for any live order; a transfer car too once it is confirmed; nothing once cancelled. */
    private OrderSenderManager.RecommendProductResponse recommend(OrderSenderManager.RecommendProductRequest request) {
        Order order = order(request.orderId);
        OrderSenderManager.RecommendProductResponse response = new OrderSenderManager.RecommendProductResponse();
        if (!order.isCancelled()) {
            response.productList.add(product(CATEGORY_TICKET, "门票"));
            if (order.status == STATUS_CONFIRMED) {
                response.productList.add(product(CATEGORY_CAR, "接送车"));
            }
        }
        return response;
    }

    private static ProductInformationModel product(int categoryType, String name) {
        ProductInformationModel product = new ProductInformationModel();
        product.categoryType = categoryType;
        product.categoryName = name;
        return product;
    }

    private final Set<String> members = new HashSet<>();

    /** A guest registers with the contact mobile of one of the orders, once. */
    private HotelMemberRegisterSender.QuickRegisterResponse register(HotelMemberRegisterSender.QuickRegisterRequest request) {
        boolean booked = false;
        for (Order order : orders.values()) {
            booked |= request.mobilePhone.equals(order.mobile);
        }
        if (!booked) {
            throw new BackendServer.Failure(BackendServer.ERROR_NOT_FOUND, "未找到手机号" + request.mobilePhone + "的订单");
        }
        if (!members.add(request.mobilePhone)) {
            throw new BackendServer.Failure(BackendServer.ERROR_BAD_REQUEST, "该手机号已注册");
        }
        HotelMemberRegisterSender.QuickRegisterResponse response = new HotelMemberRegisterSender.QuickRegisterResponse();
        response.resultMessage = "注册成功";
        return response;
    }

    private static FaqListItemModel faqItem(String question, String answer) {
        FaqListItemModel item = new FaqListItemModel();
        item.question = question;
        item.answer = answer;
        return item;
    }

    private static OperateStatusBarModel step(String text, boolean done) {
        OperateStatusBarModel step = new OperateStatusBarModel();
        step.statusCode = text;
        step.enable = done;
        return step;
    }

    private HotelOrderCancelResponse cancel(HotelOrderCancelRequest request) {
        Order order = liveOrder(request.orderId);
        order.status = STATUS_CANCELLED;
        HotelOrderCancelResponse response = new HotelOrderCancelResponse();
        response.orderExists = true;
        return response;
    }

    /** Payment done: a prepaid order is confirmed. */
    private HotelCommonSimpleResultResponse submit(HotelOrderSubmitRequest request) {
        Order order = liveOrder(parseOrderId(request.orderID));
        order.status = STATUS_CONFIRMED;
        return simpleResult("订单" + order.id + "已确认", String.valueOf(order.id));
    }

    private HotelPaymentInfoSearchResponse paymentInfo(HotelPaymentInfoSearchRequest request) {
        Order order = liveOrder(request.orderId);
        if (order.status != STATUS_TO_PAY) {
            throw new BackendServer.Failure(BackendServer.ERROR_BAD_REQUEST, "订单" + order.id + "无需支付");
        }
        HotelPaymentInfoSearchResponse response = new HotelPaymentInfoSearchResponse();
        response.result = 200; // as the continue-payment answer: the order is to be paid
        response.orderId = order.id;
        response.payRequestId = "pay-" + order.id;
        response.subPayType = order.request.roomInfo.subPayType;
        response.payTypeBitMap = order.request.roomInfo.payType;
        response.amount.addAll(times(order.toPay, 1));
        return response;
    }

    private HotelContinuePaymentInfoSearchResponse continuePaymentInfo(HotelContinuePaymentInfoSearchRequest request) {
        Order order = liveOrder(request.orderId);
        HotelContinuePaymentInfoSearchResponse response = new HotelContinuePaymentInfoSearchResponse();
        if (order.status != STATUS_TO_PAY) {
            response.result = 1;
            response.resultMessage = "订单" + order.id + "无需支付";
            return response;
        }
        // Result 200 with operate type 1: the order is to be paid, for the amount its creation asked.
        response.result = 200;
        response.orderOperateType = 1;
        response.paymentInfoModel.orderId = order.id;
        response.paymentInfoModel.payRequestId = "pay-" + order.id;
        response.paymentInfoModel.payTypeBitMap = order.request.roomInfo.payType;
        response.paymentInfoModel.subPayType = order.request.roomInfo.subPayType;
        for (HotelTinyPrice total : times(order.toPay, 1)) {
            response.paymentInfoModel.amount = total.price;
            response.paymentInfoModel.currency = total.currency;
        }
        return response;
    }

    private ReminderOrderResponse remind(ReminderOrderRequest request) {
        Order order = liveOrder(request.orderID);
        order.reminders++;
        ReminderOrderResponse response = new ReminderOrderResponse();
        response.timeUpdated = true;
        return response;
    }

    private HotelCommonSimpleResultResponse hurry(HotelOrderHurryRequest request) {
        Order order = liveOrder(request.orderId);
        return simpleResult("", (request.hurryType == 1 ? "已请酒店安排房间" : "已通知酒店尽快处理订单") + order.id);
    }

    private HotelCommonSimpleResultResponse modifyContact(OrderContactInfoModifyRequest request) {
        Order order = liveOrder(request.orderId);
        if (request.mobileNumber.isEmpty()) {
            throw new BackendServer.Failure(BackendServer.ERROR_BAD_REQUEST, "请填写手机号");
        }
        order.mobile = request.mobileNumber;
        order.countryCode = request.mobileArea;
        order.email = request.email;
        return simpleResult("联系方式已修改", request.mobileNumber);
    }

    private HotelCommonSimpleResultResponse resendConfirmation(OrderConfirmEmailResendRequest request) {
        Order order = order(request.orderId);
        String to = request.email.isEmpty() ? request.mobile : request.email;
        if (to.isEmpty()) {
            throw new BackendServer.Failure(BackendServer.ERROR_BAD_REQUEST, "请填写邮箱或手机号");
        }
        return simpleResult("确认信息已发送至" + to, to);
    }

    /** Sign status 1: the guest may sign in; 2: signed in; in the app (go type 2). */
    private GetHotelSignInfoResponse signInfo(GetHotelSignInfoRequest request) {
        Order order = liveOrder(request.orderId);
        GetHotelSignInfoResponse response = new GetHotelSignInfoResponse();
        response.hotelSignInfo.status = order.signedIn ? 2 : 1;
        response.hotelSignInfo.message = order.signedIn ? "已签到" : "到店后可签到";
        response.hotelSignInfo.goType = 2; // signed in within the app, by the device's position
        return response;
    }

    /** Signing in works within SIGN_IN_METERS of one of the hotel's coordinates (result 200). */
    private HotelSignInResponse signIn(HotelSignInRequest request) {
        Order order = liveOrder(request.orderId);
        HotelSignInResponse response = new HotelSignInResponse();
        double nearest = Double.MAX_VALUE;
        for (BasicCoordinate hotel : request.hotelCoordinateList) {
            nearest = Math.min(nearest, meters(hotel, request.userCoordinateModel));
        }
        if (nearest <= SIGN_IN_METERS) {
            order.signedIn = true;
            response.result = 200;
            response.resultMessage = "签到成功";
        } else {
            response.result = 1;
            response.resultMessage = "距离酒店太远，请到店后签到";
        }
        response.resultDisplayMessage = response.resultMessage;
        return response;
    }

    /** Great-circle distance; a coordinate that does not parse is infinitely far. */
    private static double meters(BasicCoordinate a, BasicCoordinate b) {
        try {
            double lat1 = Math.toRadians(Double.parseDouble(a.latitude));
            double lat2 = Math.toRadians(Double.parseDouble(b.latitude));
            double dLon = Math.toRadians(Double.parseDouble(b.longitude) - Double.parseDouble(a.longitude));
            double cos = Math.sin(lat1) * Math.sin(lat2) + Math.cos(lat1) * Math.cos(lat2) * Math.cos(dLon);
            return 6371000 * Math.acos(Math.min(1, Math.max(-1, cos)));
        } catch (NumberFormatException e) {
            return Double.MAX_VALUE;
        }
    }

    private HotelInsuranceBookResponse bookInsurance(HotelInsuranceBookRequest request) {
        Order order = liveOrder(request.orderId);
        if (request.insuranceItemList.isEmpty()) {
            throw new BackendServer.Failure(BackendServer.ERROR_BAD_REQUEST, "缺少保险项目");
        }
        return new HotelInsuranceBookResponse();
    }

    /** The contact of the member's (uid's) latest order is the member's common contact. */
    private HotelCommonInfoResponse commonInfo(HotelCommonInfoRequest request) {
        HotelCommonInfoResponse response = new HotelCommonInfoResponse();
        Order latest = null;
        for (Order order : orders.values()) {
            latest = request.uid.equals(order.member) ? order : latest;
        }
        if (latest != null) {
            HotelCommonContact contact = new HotelCommonContact();
            contact.cNName = latest.request.contactInformation.name;
            contact.mobilePhone = latest.mobile;
            contact.countryCode = latest.countryCode;
            contact.contactEmail = latest.email;
            response.commonContacts.add(contact);
        }
        return response;
    }

    /**
     * Service 17690001: what a guest may correct of the hotel (value1); 15006001: the facts of a
     * booked room (hotel value1, room value2); other services are unknown.
     */
    private CtripBusinessBean simpleInt(HotelCommonSimpleIntRequest request) {
        if ("15006001".equals(request.getRealServiceCode())) {
            return roomInfo(request.value1, request.value2);
        }
        if (!"17690001".equals(request.getRealServiceCode())) {
            throw new BackendServer.Failure(BackendServer.ERROR_UNKNOWN_REQUEST, "unknown service " + request.getRealServiceCode());
        }
        HotelInfoCorrectResponse response = new HotelInfoCorrectResponse();
        for (String item : new String[]{"酒店名称", "酒店地址", "酒店电话"}) {
            HotelInfoCorrectOptionItem option = new HotelInfoCorrectOptionItem();
            option.content = item + "有误（酒店" + request.value1 + "）";
            response.hotelInfoCorrectOptionList.add(option);
        }
        return response;
    }

    /** The room as the latest order of it booked it: its name and the guests it sleeps (result 200). */
    private HotelRoomInfoResponse roomInfo(int hotelId, int roomId) {
        HotelRoomInfoResponse response = null;
        for (Order order : orders.values()) {
            if (order.request.hotelID == hotelId && order.request.roomInfo.roomID == roomId) {
                response = new HotelRoomInfoResponse();
                response.result = 200;
                String name = order.request.roomInfo.roomName;
                response.roomInfoModel.roomBasicInfoList.add(name.isEmpty() ? "房型" + roomId : name);
                response.roomInfoModel.roomBasicInfoList.add("可住" + GUESTS_PER_ROOM + "人");
            }
        }
        if (response == null) {
            throw new BackendServer.Failure(BackendServer.ERROR_NOT_FOUND, "房型" + roomId + "不存在");
        }
        return response;
    }

    private int hotelCorrections;

    private HotelCommonSimpleResultResponse correctHotelInfo(HotelInfoCorrectSubmitRequest request) {
        if (request.correctContent.trim().isEmpty()) {
            throw new BackendServer.Failure(BackendServer.ERROR_BAD_REQUEST, "请填写纠错内容");
        }
        hotelCorrections++;
        return simpleResult("感谢您的反馈", String.valueOf(hotelCorrections));
    }

    /** A coupon code is the id of a coupon the booking extras desk holds; any other code is refused. */
    private HotelCouponValidationResponse validateCoupon(HotelCouponValidationRequest request) {
        HotelCouponValidationResponse response = new HotelCouponValidationResponse();
        for (BookingExtrasDesk.Coupon coupon : BookingExtrasDesk.COUPONS) {
            response.promotionID = String.valueOf(coupon.id).equals(request.couponCode) ? coupon.id : response.promotionID;
        }
        if (response.promotionID == 0) {
            throw new BackendServer.Failure(BackendServer.ERROR_BAD_REQUEST, "优惠券" + request.couponCode + "不可用");
        }
        return response;
    }

    /** Each add-on coupon of a cancelled booking is refunded in full. */
    private JSONObject couponRefunds(JSONObject body) {
        JSONArray coupons = body.getJSONArray("CouponAmount");
        if (coupons == null) {
            throw new BackendServer.Failure(BackendServer.ERROR_BAD_REQUEST, "缺少CouponAmount");
        }
        JSONArray refunds = new JSONArray();
        for (int i = 0; i < coupons.size(); i++) {
            JSONObject coupon = coupons.getJSONObject(i);
            JSONObject refund = new JSONObject();
            refund.put("CouponCode", coupon.getString("CouponCode"));
            refund.put("Amount", coupon.getLongValue("Amount"));
            refunds.add(refund);
        }
        JSONObject answer = new JSONObject();
        answer.put("Result", 200);
        answer.put("CouponAmount", refunds);
        return answer;
    }

    static HotelCommonSimpleResultResponse simpleResult(String message, String value) {
        HotelCommonSimpleResultResponse response = new HotelCommonSimpleResultResponse();
        response.resultMessage = message;
        response.value = value;
        return response;
    }

    static long parseOrderId(String orderId) {
        try {
            return Long.parseLong(orderId.trim());
        } catch (NumberFormatException e) {
            throw new BackendServer.Failure(BackendServer.ERROR_BAD_REQUEST, "订单号有误");
        }
    }

    /** Prepaid unless the pay type is 1, pay at the hotel. */
    private static boolean isPrepaid(int payType) {
        return payType != 1;
    }

    /** Rooms of this type still free on every night of the stay. */
    private int roomsLeft(int hotelId, int roomId, String checkIn, int nights) {
        int left = ROOMS_PER_NIGHT;
        Calendar night = day(checkIn);
        for (int i = 0; i < nights; i++) {
            int booked = 0;
            for (Order order : orders.values()) {
                if (!order.isCancelled() && order.request.hotelID == hotelId && order.request.roomInfo.roomID == roomId
                        && covers(order, night)) {
                    booked += order.rooms();
                }
            }
            left = Math.min(left, ROOMS_PER_NIGHT - booked);
            night.add(Calendar.DAY_OF_MONTH, 1);
        }
        return Math.max(left, 0);
    }

    private static boolean covers(Order order, Calendar night) {
        Calendar in = day(order.request.roomInfo.checkInDate);
        Calendar out = day(order.request.roomInfo.checkOutDate);
        return !night.before(in) && night.before(out);
    }

    /** Nights between the two dates (yyyyMMdd, separators allowed); failure 400 unless at least one. */
    static int nights(String checkIn, String checkOut) {
        long days = (day(checkOut).getTimeInMillis() - day(checkIn).getTimeInMillis()) / (24L * 3600 * 1000);
        if (days < 1) {
            throw new BackendServer.Failure(BackendServer.ERROR_BAD_REQUEST, "离店日期须晚于入住日期");
        }
        return (int) days;
    }

    private static Calendar day(String date) {
        String digits = date == null ? "" : date.replaceAll("[^0-9]", "");
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.US);
        format.setLenient(false);
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(format.parse(digits.length() >= 8 ? digits.substring(0, 8) : digits));
            return calendar;
        } catch (ParseException e) {
            throw new BackendServer.Failure(BackendServer.ERROR_BAD_REQUEST, "日期有误: " + date);
        }
    }

    /** The check's pay type, or, where it names none (a modification), that of the room's latest order. */
    private int payType(HotelBookCheckRequest request) {
        if (request.payEType != null && request.payEType != HotelPayTypeEnum.NULL) {
            return request.payEType == HotelPayTypeEnum.FG ? 1 : 2;
        }
        int payType = 2;
        for (Order order : orders.values()) {
            if (order.request.hotelID == request.hotelID && order.request.roomInfo.roomID == request.roomID) {
                payType = order.request.roomInfo.payType;
            }
        }
        return payType;
    }

    /** The nightly price the room was last quoted or booked at, or none. */
    private List<HotelTinyPrice> storedPrice(int hotelId, int roomId) {
        List<HotelTinyPrice> price = quotes.get(hotelId + "/" + roomId);
        for (Order order : orders.values()) {
            if (order.request.hotelID == hotelId && order.request.roomInfo.roomID == roomId && !order.request.roomPriceList.isEmpty()) {
                price = order.request.roomPriceList;
            }
        }
        return price;
    }

    /** The guest's latest arrival as booked (yyyyMMddHHmmss), 18:00 of the check-in day when the booking named none. */
    static String latestArrival(HotelOrderCreateRequest created) {
        String last = created.roomInfo.lastArrivalTime;
        return last == null || last.isEmpty() ? created.roomInfo.checkInDate.replaceAll("[^0-9]", "") + "180000" : last;
    }

    /**
     * The arrival windows of the check-in day, one every two hours from 14:00 to 24:00; past 20:00
     * rooms paid at the hotel are held only against a guarantee of their first night (firstNight: one night of every room booked).
     */
    static List<HotelRoomGuranteeInformation> arrivalTimes(String checkIn, boolean prepaid, List<HotelTinyPrice> firstNight) {
        String day = checkIn.replaceAll("[^0-9]", "");
        List<HotelRoomGuranteeInformation> times = new ArrayList<>();
        for (int hour = 14; hour <= 24; hour += 2) {
            HotelRoomGuranteeInformation time = new HotelRoomGuranteeInformation();
            time.earliestArrivalTime = day + "140000";
            time.latestArrivalTime = hour < 24 ? day + hour + "0000" : day + "235959";
            time.arrivalTimeText = (hour - 2) + ":00-" + hour + ":00";
            time.arrivalTimeAbbrText = hour + ":00之前";
            if (!prepaid && hour > 20) {
                time.guaranteeType = 1;
                time.guranteeRemark = "{\"guranteeRemark\":\"需担保首晚房费\",\"guranteePayment\":\"担保首晚房费\"}";
                time.guaranteePriceList.addAll(firstNight);
            }
            times.add(time);
        }
        return times;
    }

    /** The room's price for one night as the request carries it; failure 400 when it carries none. */
    private static List<HotelTinyPrice> nightlyPrices(List<HotelTinyPrice> prices) {
        if (prices == null || prices.isEmpty()) {
            throw new BackendServer.Failure(BackendServer.ERROR_BAD_REQUEST, "缺少房价");
        }
        return prices;
    }

    /** Each price multiplied by factor, as new prices. */
    static List<HotelTinyPrice> times(List<HotelTinyPrice> prices, long factor) {
        List<HotelTinyPrice> result = new ArrayList<>();
        for (HotelTinyPrice price : prices) {
            HotelTinyPrice total = new HotelTinyPrice();
            total.priceType = price.priceType;
            total.currency = price.currency;
            total.exchange = price.exchange;
            total.price = new PriceType(price.price.priceValue * factor);
            result.add(total);
        }
        return result;
    }

    /** One price per night and currency, dated by night. */
    private static List<HotelDailyTinyPrice> dailyPrices(List<HotelTinyPrice> nightly, String checkIn, int nights) {
        List<HotelDailyTinyPrice> result = new ArrayList<>();
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.US);
        Calendar night = day(checkIn);
        for (int i = 0; i < nights; i++) {
            for (HotelTinyPrice price : nightly) {
                HotelDailyTinyPrice daily = new HotelDailyTinyPrice();
                daily.checkInDate = format.format(night.getTime());
                daily.priceType = price.priceType;
                daily.currency = price.currency;
                daily.price = price.price;
                result.add(daily);
            }
            night.add(Calendar.DAY_OF_MONTH, 1);
        }
        return result;
    }
}

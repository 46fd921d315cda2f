// Stand-in for the backend server: the extras a booking check offers (arrival times, insurance, remarks), computed from the check.
package backend;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import ctrip.android.hotel.model.HotelRoomReservationInfoRequest;
import ctrip.android.hotel.model.HotelRoomReservationInfoResponse;
import ctrip.android.hotel.model.model.AmountType;
import ctrip.android.hotel.model.model.BasicCurrencyTypeEnum;
import ctrip.android.hotel.model.model.HotelArrivalTimeItem;
import ctrip.android.hotel.model.model.HotelCustomeRemark;
import ctrip.android.hotel.model.model.HotelInsurancesModel;
import ctrip.android.hotel.model.model.HotelInsurancesType;
import ctrip.android.hotel.model.model.HotelTinyPrice;
import ctrip.business.handle.PriceType;

/**
 * Arrival times: one a full hour from FIRST_ARRIVAL to LAST_ARRIVAL on the check-in day; the one the
 * check names is answered selected. Insurance: a prepaid room offers cancel insurance at
 * CANCEL_PERCENT of the room total, every room accident insurance at ACCIDENT_PRICE a share, up to
 * GUESTS_PER_ROOM shares a room. Remarks: the bed preferences and the special requests below; a
 * Japanese homestay asks for the guest's consent.
 */
final class BookingExtrasDesk {
    static final int FIRST_ARRIVAL = 14;
    static final int LAST_ARRIVAL = 23;
    static final int CANCEL_PERCENT = 5;
    static final long ACCIDENT_PRICE = 500;
    static final String[] BED_PREFERENCES = {"尽量大床", "尽量双床"};
    static final String[] SPECIAL_REQUESTS = {"无烟房", "高楼层", "安静房间"};
    /** Hotels that are homestays in Japan: their guests consent to the homestay rules. */
    static final Set<Integer> JAPAN_HOMESTAYS = new HashSet<>(Arrays.asList(1009));

    private BookingExtrasDesk() {
    }

    static void fill(HotelRoomReservationInfoRequest request, HotelRoomReservationInfoResponse response,
                     List<HotelTinyPrice> total, boolean prepaid, int rooms) {
        arrivalTimes(request, response);
        if (prepaid) {
            response.reservationInsurance.insuranceTypes.add(cancelInsurance(total));
        }
        response.reservationInsurance.insuranceTypes.add(accidentInsurance(rooms));
        remarks(response);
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
}

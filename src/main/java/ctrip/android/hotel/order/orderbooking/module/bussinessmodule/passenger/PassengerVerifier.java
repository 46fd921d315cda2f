/*
 * Validates the guests on a hotel booking, reading them from the order context's view model.
 * validate() runs three checks in fixed order: names present in each room, each passenger's name
 * accepted by HotelUtils, and then a hot-spring rule. It stops at the first failure. A failing
 * check marks the shared DataVeryResult as neither passed nor to execute, stores a string resource
 * id as its error, and, when asked, sends the message text to the callback.
 */
package ctrip.android.hotel.order.orderbooking.module.bussinessmodule.passenger;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.sotp.models.DataVeryResult;
import ctrip.android.hotel.order.orderbooking.dialog.BookingTraceLogger;
import ctrip.android.hotel.order.orderbooking.model.OrderBookingContext;
import ctrip.android.hotel.order.orderbooking.model.viewmodel.OrderBookingViewModel;
import ctrip.android.hotel.order.orderbooking.model.viewmodel.checkinfo.RoomCheckInInfo;
import ctrip.android.hotel.view.common.tools.HotelUtils;
import ctrip.android.personinfo.passenger.model.CtripPassengerModel;
import ctrip.foundation.util.StringUtil;

import java.util.ArrayList;
import java.util.Map;

/**
 * 乘客信息校验类
 */
class PassengerVerifier {

    private final OrderBookingContext orderModel;
    /**
     * Fetched once in the constructor, so a later replacement of this object in the view model is
     * not seen, though its room count is read afresh on each check.
     */
    private final RoomCheckInInfo roomQuantityViewModel;
    private final VerifierCallback callback;

    public PassengerVerifier(OrderBookingContext orderModel, VerifierCallback callback) {
        this.orderModel = orderModel;
        this.roomQuantityViewModel = getBookingViewModel().getCheckInfoModel().getRoomQuantityInfoViewModel();
        this.callback = callback;
    }

    /**
     * showError only controls whether the callback gets a message; the returned result carries the
     * error either way.
     */
    public DataVeryResult validate(boolean showError) {
        // Here and in every method below, a non-null ASMUtils handler takes the call and the local
        // body is skipped; booleans travel as byte 1 or 0.
        if (ASMUtils.getInterface("3352ad5e8fa265b778f805ee58a46ffe", 1) != null) {
            return (DataVeryResult) ASMUtils.getInterface("3352ad5e8fa265b778f805ee58a46ffe", 1).accessFunc(1, new Object[]{new Byte(showError ? (byte) 1 : (byte) 0)}, this);
        }

        // Starts as passed. A failing check turns both flags off and the remaining checks are
        // skipped; for example, if a room has no names, the result holds booking_guest_names_empty
        // and neither the name check nor the hot-spring check runs.
        DataVeryResult dataVerifyResult = new DataVeryResult();
        dataVerifyResult.setVarifyPass(true);
        dataVerifyResult.setShouldExcute(true);

        checkNamesFilled(dataVerifyResult, showError);
        if (!dataVerifyResult.isShouldExcute()) {
            return dataVerifyResult;
        }

        checkPassengerNames(dataVerifyResult, showError);
        if (!dataVerifyResult.isShouldExcute()) {
            return dataVerifyResult;
        }

        checkHotSpringLimit(dataVerifyResult, showError);
        if (!dataVerifyResult.isShouldExcute()) {
            return dataVerifyResult;
        }
        return dataVerifyResult;
    }

    private void checkNamesFilled(DataVeryResult result, boolean needToast) {
        if (ASMUtils.getInterface("3352ad5e8fa265b778f805ee58a46ffe", 2) != null) {
            ASMUtils.getInterface("3352ad5e8fa265b778f805ee58a46ffe", 2).accessFunc(2, new Object[]{result, new Byte(needToast ? (byte) 1 : (byte) 0)}, this);
            return;
        }

        if (allNamesEmpty()) {
            if (needToast) {
                showMessage(HotelUtils.getString(ctrip.android.hotel.order.R.string.booking_guest_names_empty));
            }
            // The resource id, not the message text, is stored as error info.
            result.setErrorInfo(ctrip.android.hotel.order.R.string.booking_guest_names_empty);
            result.setVarifyPass(false);
            result.setShouldExcute(false);
        }
    }

    private void checkPassengerNames(DataVeryResult result, boolean needToast) {
        if (ASMUtils.getInterface("3352ad5e8fa265b778f805ee58a46ffe", 3) != null) {
            ASMUtils.getInterface("3352ad5e8fa265b778f805ee58a46ffe", 3).accessFunc(3, new Object[]{result, new Byte(needToast ? (byte) 1 : (byte) 0)}, this);
            return;
        }

        // Passengers come from the view model's flat list here, not from the per-room map used by
        // the other two checks.
        ArrayList<CtripPassengerModel> passengerList = getBookingViewModel().getPassengerList();
        for (int i = 0; i < passengerList.size(); i++) {
            CtripPassengerModel model = passengerList.get(i);
            // 乘客信息不完善检查
            DataVeryResult nameResult = HotelUtils.isCheckInPassengerNameValid(
                    getBookingViewModel().getBasicInfoModel().getGuestType(),
                    getBookingViewModel().isOverseasOrForeign(),
                    model
            );
            // The first rejected passenger ends the loop, so only one error is reported.
            if (!nameResult.isVarifyPass()) {
                if (model != null) {
                    // The logged name is nameEN for overseas or foreign bookings, otherwise
                    // nameFinal, or "" when the extended model is absent.
                    BookingTraceLogger.traceCustomEvent("validate error",
                            getBookingViewModel().isOverseasOrForeign() ? model.nameEN :
                                    model.passengerExtendModel != null ? model.passengerExtendModel.nameFinal : "");
                }
                if (needToast) {
                    showMessage(HotelUtils.getString(nameResult.getErrorInfo()));
                }
                result.setErrorInfo(nameResult.getErrorInfo());
                result.setVarifyPass(false);
                result.setShouldExcute(false);
                return;
            }
        }
    }

    private void checkHotSpringLimit(DataVeryResult result, boolean needToast) {
        if (ASMUtils.getInterface("3352ad5e8fa265b778f805ee58a46ffe", 4) != null) {
            ASMUtils.getInterface("3352ad5e8fa265b778f805ee58a46ffe", 4).accessFunc(4, new Object[]{result, new Byte(needToast ? (byte) 1 : (byte) 0)}, this);
            return;
        }

        // A hot-spring hotel fails when hasValidPassenger() finds any passenger whose filled-in
        // name and validity disagree; other hotels always pass this check.
        if (getBookingViewModel().getBasicInfoModel().isHotSpringHotel() && hasValidPassenger()) {
            if (needToast) {
                showMessage(HotelUtils.getString(ctrip.android.hotel.order.R.string.booking_guest_hot_spring));
            }
            result.setErrorInfo(ctrip.android.hotel.order.R.string.booking_guest_hot_spring);
            result.setVarifyPass(false);
            result.setShouldExcute(false);
        }
    }

    private boolean allNamesEmpty() {
        if (ASMUtils.getInterface("3352ad5e8fa265b778f805ee58a46ffe", 5) != null) {
            return (boolean) ASMUtils.getInterface("3352ad5e8fa265b778f805ee58a46ffe", 5).accessFunc(5, new Object[0], this);
        }

        ArrayList<CtripPassengerModel> passengerList;
        boolean isEmpty = true;
        // Rooms are keyed from 1 to the room count. The result is true as soon as a room has no
        // list or no passenger with a non-empty nameFinal, and false only when each room has at
        // least one such passenger; zero rooms gives false. For example, two rooms holding
        // ["Wang"] and ["", ""] give true at room 2.
        for (int i = 1; i <= roomQuantityViewModel.getRoomQuantity(); i++) {
            passengerList = getCheckInPeopleMap2().get(i);
            if (passengerList == null) return true;
            isEmpty = true;
            for (CtripPassengerModel p : passengerList) {
                if (!StringUtil.emptyOrNull(p.passengerExtendModel.nameFinal)) {
                    isEmpty = false;
                    break;
                }
            }
            if (isEmpty) return isEmpty;
        }
        return false;
    }

    private boolean hasValidPassenger() {
        if (ASMUtils.getInterface("3352ad5e8fa265b778f805ee58a46ffe", 6) != null) {
            return (boolean) ASMUtils.getInterface("3352ad5e8fa265b778f805ee58a46ffe", 6).accessFunc(6, new Object[0], this);
        }

        for (int i = 1; i <= roomQuantityViewModel.getRoomQuantity(); i++) {
            // This reads the same check-info map used by allNamesEmpty().
            final ArrayList<CtripPassengerModel> passengers = getCheckInPeopleMap2().get(i);
            // Rooms with no list are skipped here, unlike in allNamesEmpty(), where they count as
            // empty.
            if (passengers == null) continue;
            for (CtripPassengerModel passenger : passengers) {
                // 姓名为空与乘客有效性不一致时返回 true
                if (!((StringUtil.emptyOrNull(passenger.passengerExtendModel.nameFinal) && !isValidPassenger(passenger)) ||
                        (!StringUtil.emptyOrNull(passenger.passengerExtendModel.nameFinal) && isValidPassenger(passenger)))) {
                    // Reached when a named passenger fails isValidPassenger or an unnamed one
                    // passes it; for example, nameFinal "Li" with gender 2 returns true, while
                    // "Li" with gender 1 and type "A" does not.
                    return true;
                }
            }
        }
        return false;
    }

    private boolean isValidPassenger(CtripPassengerModel passenger) {
        if (ASMUtils.getInterface("3352ad5e8fa265b778f805ee58a46ffe", 7) != null) {
            return (boolean) ASMUtils.getInterface("3352ad5e8fa265b778f805ee58a46ffe", 7).accessFunc(7, new Object[]{passenger}, this);
        }

        // Valid means gender is not 2, passengerType is non-empty, and type "C" also has a
        // birthday; for example, type "C" with an empty birthday is invalid, while type "A" needs
        // no birthday.
        return passenger.gender != 2 &&
                !StringUtil.emptyOrNull(passenger.passengerType) &&
                (!"C".equals(passenger.passengerType) || !StringUtil.emptyOrNull(passenger.birthday));
    }

    private void showMessage(String message) {
        if (ASMUtils.getInterface("3352ad5e8fa265b778f805ee58a46ffe", 8) != null) {
            ASMUtils.getInterface("3352ad5e8fa265b778f805ee58a46ffe", 8).accessFunc(8, new Object[]{message}, this);
            return;
        }

        // With no callback the message is dropped, but the result still records the error.
        if (callback != null) {
            callback.onValidationError(message);
        }
    }

    private OrderBookingViewModel getBookingViewModel() {
        if (ASMUtils.getInterface("3352ad5e8fa265b778f805ee58a46ffe", 9) != null) {
            return (OrderBookingViewModel) ASMUtils.getInterface("3352ad5e8fa265b778f805ee58a46ffe", 9).accessFunc(9, new Object[0], this);
        }

        // Read on each call, so a replaced viewModel on the order context is picked up, unlike
        // roomQuantityViewModel.
        return orderModel.viewModel;
    }

    private Map<Integer, ArrayList<CtripPassengerModel>> getCheckInPeopleMap2() {
        if (ASMUtils.getInterface("3352ad5e8fa265b778f805ee58a46ffe", 10) != null) {
            return (Map<Integer, ArrayList<CtripPassengerModel>>) ASMUtils.getInterface("3352ad5e8fa265b778f805ee58a46ffe", 10).accessFunc(10, new Object[0], this);
        }

        // Maps each room number, starting at 1, to that room's guests; both per-room checks
        // iterate it.
        return getBookingViewModel().getCheckInfoModel().getCheckInPeopleMap();
    }

    interface VerifierCallback {
        void onValidationError(String message);
    }
}

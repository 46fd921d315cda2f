/*
 * Checks whether a passenger's final name, held in its extended model, is exactly the single
 * character "/".
 */
package ctrip.android.hotel.order.orderbooking.module.bussinessmodule.passenger;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.personinfo.passenger.model.CtripPassengerModel;
import ctrip.foundation.util.StringUtil;

class PassengerFilter {


    /**
     * 判断乘客最终姓名是否仅为“/”
     */
    public static boolean isSlashName(CtripPassengerModel passenger, boolean isOverseasOrigion) {
        // A non-null ASMUtils handler takes the call, with the flag packed as byte 1 or 0, and the
        // body below is skipped.
        if (ASMUtils.getInterface("bfd2d3677eb3b155736b4fb95c1c2b39", 1) != null) {
            return (boolean) ASMUtils.getInterface("bfd2d3677eb3b155736b4fb95c1c2b39", 1).accessFunc(1, new Object[]{passenger, new Byte(isOverseasOrigion ? (byte) 1 : (byte) 0)}, null);
        }
        boolean isSlashName = false;
        // Whatever the flag, only a nameFinal equal to "/" yields true; null gives false, and ""
        // passes this test with the overseas flag but then fails the length check.
        if (null != passenger &&
                (!StringUtil.emptyOrNull(passenger.passengerExtendModel.nameFinal) || isOverseasOrigion)
                && passenger.passengerExtendModel.nameFinal != null) {
            if (passenger.passengerExtendModel.nameFinal.length() == 1
                    && "/".equals(passenger.passengerExtendModel.nameFinal)) {
                isSlashName = true;
            }
        }
        return isSlashName;
    }

}

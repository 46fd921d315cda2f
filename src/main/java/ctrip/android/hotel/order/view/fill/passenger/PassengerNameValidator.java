/*
 * Checks a passenger name, preferring the Chinese field and falling back to the English one.
 * validateName first clears one field when both hold the same text and a script check matches, and
 * it rejects the case where both end up empty. It then checks the Chinese name if one is present,
 * and otherwise the English name, recording the checked name in passengerExtendModel.nameFinal.
 * resolveFinalName applies the same preference without any checks.
 */
package ctrip.android.hotel.order.view.fill.passenger;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.sotp.models.DataVeryResult;
import ctrip.android.hotel.view.common.tools.HotelUtils;
import ctrip.android.personinfo.passenger.PersonUtil;
import ctrip.android.personinfo.passenger.model.CtripPassengerModel;
import ctrip.foundation.util.StringUtil;

public class PassengerNameValidator implements NameValidator {
    @Override
    public DataVeryResult validateName(CtripPassengerModel passengerModel) {
        if (ASMUtils.getInterface("", 1) != null) {
            return (DataVeryResult) ASMUtils.getInterface("", 1).accessFunc(1, new Object[]{passengerModel}, this);
        }
        DataVeryResult result;
        String cnName = passengerModel.nameCN;
        String enName = passengerModel.nameEN;
        // The Chinese field is cleared only when both fields hold the same string and
        // HotelUtils.isValidEnForPassenger returns 1 for it.
        boolean isIllegalcnName = (HotelUtils.isValidEnForPassenger(cnName) == 1 && cnName.equals(enName));
        if (isIllegalcnName) {
            cnName = "";
        }
        // This compares against cnName as left by the step above, so if that step already cleared
        // it, the equality fails for a non-empty enName. At most one of the two names is dropped.
        boolean isIllegalenName = (PersonUtil.isValidCN(enName) == 1 && cnName.equals(enName));
        if (isIllegalenName) {
            enName = "";
        }
        // A non-null result means both names are empty, and validation stops with that failure.
        result = checkBothNamesPresent(cnName, enName);
        if (result != null) {
            return result;
        }
        // A non-empty Chinese name wins, and the English name is then not checked at all.
        // nameFinal is set before the Chinese check, so it keeps the Chinese name even on failure.
        if (!StringUtil.emptyOrNull(cnName)) {
            passengerModel.passengerExtendModel.nameFinal = cnName;
            result = HotelUtils.isValidCnName(cnName);
            return result;
        }
        result = validateEnglishFallback(passengerModel, enName);
        return result;
    }

    private DataVeryResult checkBothNamesPresent(String cnName, String enName) {
        if (ASMUtils.getInterface("", 2) != null) {
            return (DataVeryResult) ASMUtils.getInterface("", 2).accessFunc(2, new Object[]{cnName, enName}, this);
        }
        DataVeryResult result;
        result = new DataVeryResult();
        if (StringUtil.emptyOrNull(cnName) && StringUtil.emptyOrNull(enName)) {
            result.setVarifyPass(false);
            result.setShouldExcute(false);
            result.setErrorInfo(2131231155);
        }
        // null tells the caller to go on with validation; a non-null result is the failure to
        // return unchanged.
        return result.isVarifyPass() ? null : result;
    }

    private DataVeryResult validateEnglishFallback(CtripPassengerModel passengerModel, String enName) {
        if (ASMUtils.getInterface("", 3) != null) {
            return (DataVeryResult) ASMUtils.getInterface("", 3).accessFunc(3, new Object[]{passengerModel, enName}, this);
        }
        DataVeryResult dataVeryResult;
        // The English name passed here may already be blank if the equality rule above cleared it;
        // it then goes straight to the English check.
        dataVeryResult = validateEnglishName(passengerModel, enName);
        return dataVeryResult;
    }
    private DataVeryResult validateEnglishName(CtripPassengerModel passengerModel, String nameFinal) {
        if (ASMUtils.getInterface("", 4) != null) {
            return (DataVeryResult) ASMUtils.getInterface("", 4).accessFunc(4, new Object[]{passengerModel, nameFinal}, this);
        }
        DataVeryResult result;
        result = new DataVeryResult();
        boolean isValid = PersonUtil.isValiedEnName(nameFinal);
        if (isValid) {
            // On this path nameFinal changes only on success, unlike the Chinese path, which sets
            // it before checking.
            passengerModel.passengerExtendModel.nameFinal = nameFinal;
            result.setVarifyPass(true);
            result.setShouldExcute(true);
        } else {
            result.setVarifyPass(false);
            result.setShouldExcute(false);
            result.setErrorInfo(ctrip.android.hotel.order.R.string.booking_guest_name_en_invalid);
        }
        return result;
    }
    @Override
    public CtripPassengerModel resolveFinalName(CtripPassengerModel passengerModel) {
        if (ASMUtils.getInterface("", 5) != null) {
            return (CtripPassengerModel) ASMUtils.getInterface("", 5).accessFunc(5, new Object[]{passengerModel}, this);
        }
        // Any non-empty nameCN is chosen, and an empty one yields nameEN. Unlike validateName,
        // nothing is cleared when both fields hold the same text.
        passengerModel.passengerExtendModel.nameFinal = (!StringUtil.emptyOrNull(passengerModel.nameCN))
                ? passengerModel.nameCN : passengerModel.nameEN;
        return passengerModel;
    }
}

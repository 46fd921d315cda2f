/*
 * Keeps one process-wide facade that forwards validateName and resolveFinalName to a replaceable
 * NameValidator. The instance starts with a PassengerNameValidator. setValidator swaps it for
 * every later caller of getInstance, so the validator set last decides both calls. Each method
 * first hands the call to a non-null ASMUtils handler instead of running its own body.
 */
package ctrip.android.hotel.order.view.fill.passenger;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.sotp.models.DataVeryResult;
import ctrip.android.personinfo.passenger.model.CtripPassengerModel;

public class NameValidatorFacade {
    /**
     * Shared by all callers through the single instance; in this code only setValidator changes
     * it.
     */
    private NameValidator validator = new PassengerNameValidator();

    private static class NameValidatorHolder {
        /**
         * The JVM initializes this nested class only when INSTANCE is first read, which gives
         * lazy, thread-safe creation without locking.
         */
        private static NameValidatorFacade INSTANCE = new NameValidatorFacade();
    }

    public static NameValidatorFacade getInstance() {
        if (ASMUtils.getInterface("", 1) != null) {
            return (NameValidatorFacade) ASMUtils.getInterface("", 1).accessFunc(1, new Object[0], null);
        }
        return NameValidatorHolder.INSTANCE;
    }

    public void setValidator(NameValidator validator) {
        if (ASMUtils.getInterface("", 2) != null) {
            ASMUtils.getInterface("", 2).accessFunc(2, new Object[]{validator}, this);
            return;
        }
        this.validator = validator;
    }
    public DataVeryResult  validateName(CtripPassengerModel passengerModel) {
        if (ASMUtils.getInterface("", 3) != null) {
            return (DataVeryResult) ASMUtils.getInterface("", 3).accessFunc(3, new Object[]{passengerModel}, this);
        }
        return validator.validateName(passengerModel);
    }
    public CtripPassengerModel resolveFinalName(CtripPassengerModel passengerModel) {
        if (ASMUtils.getInterface("", 4) != null) {
            return (CtripPassengerModel) ASMUtils.getInterface("", 4).accessFunc(4, new Object[]{passengerModel}, this);
        }
        return validator.resolveFinalName(passengerModel);
    }
}

/*
 * Defines the rule contract: a subclass's check returns true when the value fails, and
 * validateAndRecord then appends the rule's stored string to the error list and returns that same
 * result. validate reuses the string set by setFieldName, which returns this for chaining; if it
 * was never set, null is recorded.
 */
package ctrip.android.hotel.order.passenger.validator;

import com.hotfix.patchdispatcher.ASMUtils;

import java.util.List;

public abstract class Rule {

    /**
     * ValidationRules.buildGroups stores the user-facing message column here, not a field name.
     */
    private String fieldName;

    public boolean validateAndRecord(Object value, List<String> errors, String fieldName) {
        // When ASMUtils.getInterface yields an object for this class key and method index, the
        // call is handed to its accessFunc and the body below is skipped; each method in these
        // files opens with the same guard.
        if (ASMUtils.getInterface("f7e68de03dc4ca28ffb60ef66d278b82", 1) != null) {
            return (boolean) ASMUtils.getInterface("f7e68de03dc4ca28ffb60ef66d278b82", 1).accessFunc(1, new Object[]{value, errors, fieldName}, this);
        }
        boolean result = check(value);
        // A null errors list still runs the check and returns its result, only skipping the
        // record; several failing rules can append the same message more than once.
        if (result && errors != null) {
            errors.add(fieldName);
        }
        return result;
    }

    public boolean validate(Object value, List<String> errors) {
        if (ASMUtils.getInterface("f7e68de03dc4ca28ffb60ef66d278b82", 2) != null) {
            return (boolean) ASMUtils.getInterface("f7e68de03dc4ca28ffb60ef66d278b82", 2).accessFunc(2, new Object[]{value, errors}, this);
        }
        return validateAndRecord(value, errors, fieldName);
    }

    protected abstract boolean check(Object value);

    public Rule setFieldName(String fieldName) {
        if (ASMUtils.getInterface("f7e68de03dc4ca28ffb60ef66d278b82", 3) != null) {
            return (Rule) ASMUtils.getInterface("f7e68de03dc4ca28ffb60ef66d278b82", 3).accessFunc(3, new Object[]{fieldName}, this);
        }
        this.fieldName = fieldName;
        return this;
    }
}

// Stand-in for the host app's framework: maps a server's numeric code back to an enum constant.
package ctrip.business.util;

import java.lang.reflect.Method;

public final class EnumUtil {

    private EnumUtil() {
    }

    /**
     * The constant whose getValue() equals value; when none does, the constant named NULL if the enum
     * has one, else null.
     */
    public static <T extends Enum<T>> T getEnumByValue(int value, Class<T> type) {
        T fallback = null;
        try {
            Method getValue = type.getMethod("getValue");
            for (T constant : type.getEnumConstants()) {
                if (((Number) getValue.invoke(constant)).intValue() == value) {
                    return constant;
                }
                if ("NULL".equals(constant.name())) {
                    fallback = constant;
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(type + " has no getValue()", e);
        }
        return fallback;
    }
}

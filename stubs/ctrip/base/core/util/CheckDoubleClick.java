// Stand-in for the host app's framework (older package): guard against a second tap right after the first.
package ctrip.base.core.util;

public class CheckDoubleClick {

    /** True when the previous tap (of any page) came less than half a second ago. */
    public static boolean isFastDoubleClick() {
        return ctrip.business.util.CheckDoubleClick.isFastDoubleClick();
    }
}

// Stand-in for the host app's framework: deep copy of a list of cloneable models.
package ctrip.business.util;

import java.util.ArrayList;

public final class ListUtil {

    private ListUtil() {
    }

    /** A new list holding a clone() of every element (null stays null); null for a null list. */
    public static <T> ArrayList<T> cloneList(ArrayList<T> source) {
        return BusinessListUtil.cloneList(source);
    }
}

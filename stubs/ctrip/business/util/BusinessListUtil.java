// Stand-in for the host app's framework: deep copy of a list of cloneable business models.
package ctrip.business.util;

import java.util.ArrayList;

public final class BusinessListUtil {

    private BusinessListUtil() {
    }

    /** A new list holding a clone() of every element (null stays null); null for a null list. */
    @SuppressWarnings("unchecked")
    public static <T> ArrayList<T> cloneList(ArrayList<T> source) {
        if (source == null) {
            return null;
        }
        ArrayList<T> copy = new ArrayList<>(source.size());
        for (T item : source) {
            if (item == null) {
                copy.add(null);
                continue;
            }
            try {
                copy.add((T) item.getClass().getMethod("clone").invoke(item));
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException(item.getClass() + " has no public clone()", e);
            }
        }
        return copy;
    }
}

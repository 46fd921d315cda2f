// Stand-in for the host app's framework: the base of the view models, which reset their own fields
// in clean() and copy themselves with clone().
package ctrip.business;

import java.io.Serializable;

public class ViewModel implements Cloneable, Serializable {

    /** Resets the fields to their initial values; the base holds none. */
    public void clean() {
    }

    /** A shallow copy; subclasses copy what they change. */
    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}

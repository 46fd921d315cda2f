// Stand-in for the host app's personal info service: a saved traveller's display data.
package ctrip.android.personinfo.passenger.model;

import java.io.Serializable;

public class CtripPassengerExtendModel implements Serializable, Cloneable {

    /** The name shown and booked with: the Chinese name or the "Last/First" English name. */
    public String nameFinal = "";
    /** A mobile phone number outside mainland China. */
    public String mobilephoneFG = "";

    @Override
    public CtripPassengerExtendModel clone() {
        try {
            return (CtripPassengerExtendModel) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}

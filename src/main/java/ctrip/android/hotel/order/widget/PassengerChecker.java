/*
 * Passenger callbacks whose bodies run only through a hot-fix patch. Each of the first six public
 * methods looks up a patch by one shared key string and its own index from 1 to 6, and when one is
 * found passes its arguments in an Object array with this as the target. With no patch, the void
 * methods do nothing, verifyPassenger returns a fresh DataVeryResult and checkPassengers returns
 * false. The last four methods either route to those six, so they reach the same patch lookup, or
 * have an empty body.
 */
package ctrip.android.hotel.order.widget;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.sotp.models.DataVeryResult;
import ctrip.android.personinfo.passenger.model.CtripPassengerModel;

import java.util.ArrayList;

/**
 * Each method only does work when a hot-fix patch is registered for it.
 */
public class PassengerChecker {
    public void updatePassengerCount(String passengerType, int count) {
        // getInterface is called twice with the same key and index: once to test for a patch and
        // once to invoke it.
        if (ASMUtils.getInterface("74ebc4c81dfe814f429a30c33ae6e82b", 1) != null) {
            ASMUtils.getInterface("74ebc4c81dfe814f429a30c33ae6e82b", 1)
                    .accessFunc(1, new Object[]{passengerType, Integer.valueOf(count)}, this);
        }
    }

    public void onPassengerSelected(String passengerType, CtripPassengerModel passenger) {
        if (ASMUtils.getInterface("74ebc4c81dfe814f429a30c33ae6e82b", 2) != null) {
            ASMUtils.getInterface("74ebc4c81dfe814f429a30c33ae6e82b", 2).accessFunc(2, new Object[]{passengerType, passenger}, this);
        }
    }

    public void onPassengerDeselected(String passengerType, CtripPassengerModel passenger) {
        if (ASMUtils.getInterface("74ebc4c81dfe814f429a30c33ae6e82b", 3) != null) {
            ASMUtils.getInterface("74ebc4c81dfe814f429a30c33ae6e82b", 3).accessFunc(3, new Object[]{passengerType, passenger}, this);
        }
    }

    public DataVeryResult verifyPassenger(String passengerName, CtripPassengerModel passenger) {
        if (ASMUtils.getInterface("74ebc4c81dfe814f429a30c33ae6e82b", 4) != null) {
            return (DataVeryResult) ASMUtils.getInterface("74ebc4c81dfe814f429a30c33ae6e82b", 4)
                    .accessFunc(4, new Object[]{passengerName, passenger}, this);
        }
        // Without a patch the caller gets an empty result object, never null.
        return new DataVeryResult();
    }

    public boolean checkPassengers(String passengerType, ArrayList<CtripPassengerModel> passengers) {
        if (ASMUtils.getInterface("74ebc4c81dfe814f429a30c33ae6e82b", 5) != null) {
            return ((Boolean) ASMUtils.getInterface("74ebc4c81dfe814f429a30c33ae6e82b", 5)
                    .accessFunc(5, new Object[]{passengerType, passengers}, this)).booleanValue();
        }
        // Without a patch every list gets false, whether it is empty or not.
        return false;
    }

    public void setPassengerEnabled(String passengerType, boolean enabled) {
        if (ASMUtils.getInterface("74ebc4c81dfe814f429a30c33ae6e82b", 6) != null) {
            // The boolean reaches the patch as a Byte, 1 for true and 0 for false, not as a
            // Boolean.
            ASMUtils.getInterface("74ebc4c81dfe814f429a30c33ae6e82b", 6)
                    .accessFunc(6, new Object[]{passengerType, Byte.valueOf(enabled ? (byte) 1 : (byte) 0)}, this);
        }
    }

    // The guest edit view reports its saves and deletes under these names: an added guest is
    // picked, an edited one refreshed and a deleted one dropped as by the methods above.
    public void onPersonAdded(String passengerType, CtripPassengerModel passenger) {
        onPassengerSelected(passengerType, passenger);
    }

    public void onPersonEdited(String passengerType, CtripPassengerModel passenger) {
        onPassengerDeselected(passengerType, passenger);
    }

    public void onPersonDeleted(String passengerType, int inforID) {
        // The inforID value is passed through unchanged as updatePassengerCount's count argument.
        updatePassengerCount(passengerType, inforID);
    }

    public void onOperateFinished(String passengerType, boolean isAdd) {
    }
}

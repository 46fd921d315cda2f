/*
 * Keeps the passengers chosen on a picker, capped at maxCount (no cap by default), and calls a
 * single Callback2 after each change. addPassenger toggles a passenger and respects the cap.
 * replacePassenger swaps a matching entry in place. addPassengers merges a batch without checking
 * the cap. Membership and index lookups go through PassengerUtils, while removal matches by object
 * or inforID. Each method first asks ASMUtils for a replacement handler and otherwise runs its own
 * body.
 */
package ctrip.android.hotel.order.passenger;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.personinfo.passenger.model.CtripPassengerModel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class SelectedPassengers {
    /**
     * Only addPassenger enforces this limit. A value of 1 makes addPassenger replace the current
     * choice instead of refusing.
     */
    private int maxCount = Integer.MAX_VALUE;
    private ArrayList<CtripPassengerModel> passengers = new ArrayList();
    /**
     * Only one listener is held; setCallback replaces any earlier one, and null turns
     * notifications off.
     */
    private SelectedPassengers.Callback2 callback;

    public SelectedPassengers() {
    }

    public ArrayList<CtripPassengerModel> getPassengers() {
        if (ASMUtils.getInterface("fee245ecf547e31eb57087e527a6397e", 1) != null) {
            return (ArrayList)ASMUtils.getInterface("fee245ecf547e31eb57087e527a6397e", 1).accessFunc(1, new Object[0], this);
        } else {
            // Edits to the returned list don't alter the selection, but the passenger objects in
            // it are the same ones held here.
            return new ArrayList(this.passengers);
        }
    }

    /**
     * The value is not checked. Lowering it below the current size keeps existing entries and only
     * blocks new adds; zero or a negative value makes every new add in addPassenger return false.
     */
    public void setMaxCount(int maxCount) {
        if (ASMUtils.getInterface("fee245ecf547e31eb57087e527a6397e", 2) != null) {
            ASMUtils.getInterface("fee245ecf547e31eb57087e527a6397e", 2).accessFunc(2, new Object[]{maxCount}, this);
        } else {
            this.maxCount = maxCount;
        }
    }

    public int getMaxCount() {
        if (ASMUtils.getInterface("fee245ecf547e31eb57087e527a6397e", 3) != null) {
            return (Integer)ASMUtils.getInterface("fee245ecf547e31eb57087e527a6397e", 3).accessFunc(3, new Object[0], this);
        } else {
            return this.maxCount;
        }
    }

    public boolean containsPassenger(CtripPassengerModel passenger) {
        if (ASMUtils.getInterface("fee245ecf547e31eb57087e527a6397e", 4) != null) {
            return (Boolean)ASMUtils.getInterface("fee245ecf547e31eb57087e527a6397e", 4).accessFunc(4, new Object[]{passenger}, this);
        } else {
            return PassengerUtils.containsPassenger(this.passengers, passenger);
        }
    }

    public void replacePassenger(CtripPassengerModel passenger) {
        if (ASMUtils.getInterface("fee245ecf547e31eb57087e527a6397e", 5) != null) {
            ASMUtils.getInterface("fee245ecf547e31eb57087e527a6397e", 5).accessFunc(5, new Object[]{passenger}, this);
        } else {
            // The new object goes into the slot of the matching entry, so order is kept. A
            // passenger that is not already selected is ignored and no callback runs.
            int index = PassengerUtils.indexOfPassenger(this.passengers, passenger);
            if (index >= 0) {
                this.passengers.remove(index);
                this.passengers.add(index, passenger);
                this.notifyChanged();
            }

        }
    }

    // Toggles the selection: an already selected passenger is removed, otherwise added while the limit allows.
    public boolean addPassenger(CtripPassengerModel passenger) {
        if (ASMUtils.getInterface("fee245ecf547e31eb57087e527a6397e", 7) != null) {
            return (Boolean)ASMUtils.getInterface("fee245ecf547e31eb57087e527a6397e", 7).accessFunc(7, new Object[]{passenger}, this);
        } else {
            // Example with maxCount 2 and A, B selected: adding A removes it and returns true, and
            // adding C returns false with no callback. With maxCount 1 and A selected, adding C
            // leaves only C.
            boolean output = true;
            if (PassengerUtils.containsPassenger(this.passengers, passenger)) {
                // Removes every entry that is the same object as the passenger or has the same
                // inforID, not just the first.
                this.removeMatching(this.passengers, passenger);
                this.notifyChanged();
            } else if (this.maxCount == 1) {
                this.passengers.clear();
                this.passengers.add(passenger);
                this.notifyChanged();
            } else if (this.passengers.size() < this.maxCount) {
                this.passengers.add(passenger);
                this.notifyChanged();
            } else {
                output = false;
            }

            return output;
        }
    }

    /**
     * Appends each passenger not already present, in iteration order, and ignores maxCount, so the
     * selection can grow past the cap. Duplicates within the batch are added once, because each
     * check sees earlier additions. Null or empty input returns with no callback.
     */
    public void addPassengers(Collection<CtripPassengerModel> passengers) {
        if (ASMUtils.getInterface("fee245ecf547e31eb57087e527a6397e", 8) != null) {
            ASMUtils.getInterface("fee245ecf547e31eb57087e527a6397e", 8).accessFunc(8, new Object[]{passengers}, this);
        } else if (passengers != null && !passengers.isEmpty()) {
            Iterator iterator = passengers.iterator();

            // The inner do-while skips passengers already selected. When the iterator runs out,
            // the callback fires once and the method returns, even if nothing was added.
            while(true) {
                CtripPassengerModel passenger;
                do {
                    if (!iterator.hasNext()) {
                        this.notifyChanged();
                        return;
                    }

                    passenger = (CtripPassengerModel)iterator.next();
                } while(PassengerUtils.containsPassenger(this.passengers, passenger));

                this.passengers.add(passenger);
            }
        }
    }

    public void setCallback(SelectedPassengers.Callback2 callback) {
        if (ASMUtils.getInterface("fee245ecf547e31eb57087e527a6397e", 9) != null) {
            ASMUtils.getInterface("fee245ecf547e31eb57087e527a6397e", 9).accessFunc(9, new Object[]{callback}, this);
        } else {
            this.callback = callback;
        }
    }

    private void notifyChanged() {
        if (ASMUtils.getInterface("fee245ecf547e31eb57087e527a6397e", 11) != null) {
            ASMUtils.getInterface("fee245ecf547e31eb57087e527a6397e", 11).accessFunc(11, new Object[0], this);
        } else {
            if (this.callback != null) {
                this.callback.onChanged();
            }

        }
    }

    /**
     * Matches are collected first and removed afterwards, because removing from an ArrayList while
     * iterating it this way throws ConcurrentModificationException.
     */
    private void removeMatching(List<CtripPassengerModel> list, CtripPassengerModel target) {
        if (ASMUtils.getInterface("fee245ecf547e31eb57087e527a6397e", 12) != null) {
            ASMUtils.getInterface("fee245ecf547e31eb57087e527a6397e", 12).accessFunc(12, new Object[]{list, target}, this);
        } else {
            List<CtripPassengerModel> removed = new ArrayList();
            Iterator iterator = list.iterator();

            while(iterator.hasNext()) {
                CtripPassengerModel passenger = (CtripPassengerModel)iterator.next();
                if (this.isSamePassenger(passenger, target)) {
                    removed.add(passenger);
                }
            }

            list.removeAll(removed);
        }
    }

    public int getSize() {
        if (ASMUtils.getInterface("fee245ecf547e31eb57087e527a6397e", 13) != null) {
            return (Integer)ASMUtils.getInterface("fee245ecf547e31eb57087e527a6397e", 13).accessFunc(13, new Object[0], this);
        } else {
            return this.passengers.size();
        }
    }

    /**
     * The identity check comes first; otherwise only inforID is compared, so two distinct records
     * with the same inforID count as one passenger.
     */
    private boolean isSamePassenger(CtripPassengerModel passenger, CtripPassengerModel target) {
        if (ASMUtils.getInterface("fee245ecf547e31eb57087e527a6397e", 14) != null) {
            return (Boolean)ASMUtils.getInterface("fee245ecf547e31eb57087e527a6397e", 14).accessFunc(14, new Object[]{passenger, target}, this);
        } else {
            boolean output = true;
            if (passenger == target) {
                return output;
            } else if (passenger.inforID == target.inforID) {
                return output;
            } else {
                output = false;
            }

            return output;
        }
    }

    /**
     * Called with no arguments after each change that replacePassenger, addPassenger or
     * addPassengers actually makes; the listener reads the new state through getPassengers or
     * getSize.
     */
    public interface Callback2 {
        void onChanged();
    }
}

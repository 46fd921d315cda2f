/*
 * Supplies PassengerViewHolder instances that all carry the display flags and field-code list
 * given at construction; create first defers to an ASMUtils handler when one is registered.
 */
package ctrip.android.hotel.order.passenger.holder;

import com.hotfix.patchdispatcher.ASMUtils;

import java.util.ArrayList;

public class PassengerHolderFactory extends ViewHolderFactory {

    private int type;
    private ArrayList<Integer> filters = new ArrayList<>();

    public PassengerHolderFactory(int type, ArrayList<Integer> filters) {
        this.type = type;
        this.filters = filters;
    }

    @Override
    public PassengerViewHolder create() {
        // A non-null handler from ASMUtils.getInterface replaces the default construction below,
        // and its result is returned instead.
        if (ASMUtils.getInterface("80cb9912d1771290eb7608f5dbb11a2d", 1) != null) {
            return (PassengerViewHolder) ASMUtils.getInterface("80cb9912d1771290eb7608f5dbb11a2d", 1).accessFunc(1, new Object[]{}, this);
        }
        return new PassengerViewHolder(type, filters);
    }

}

package ctrip.android.hotel.order.passenger.holder;

/**
 * Creates {@link PassengerViewHolder} instances.
 *
 */
public abstract class ViewHolderFactory {


    /**
     * 创建passenger holder
     */
    public abstract PassengerViewHolder create();

}

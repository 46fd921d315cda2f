/*
 * Callback pair: onItemReady receives a BaseFillSection; onRefreshRequested takes no arguments.
 */
package ctrip.android.hotel.order.view.fill.info;

public interface ItemCallback
{
    void onItemReady(BaseFillSection hotelAreaItem);

    void onRefreshRequested();
}

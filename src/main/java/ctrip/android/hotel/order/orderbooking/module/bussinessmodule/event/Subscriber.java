/*
 * Callback that EventBus.publish invokes with each published event.
 */
package ctrip.android.hotel.order.orderbooking.module.bussinessmodule.event;

public interface Subscriber {
    void onSubscriber(Event event);
}

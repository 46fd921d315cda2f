/*
 * Keeps one shared list of subscribers and hands every published event to each of them in the
 * order they registered. Callers get the bus through getInstance, register subscribers, publish
 * events, and clear the list to stop all delivery. Each method defers to an ASMUtils replacement
 * when one is returned.
 */
package ctrip.android.hotel.order.orderbooking.module.bussinessmodule.event;

import com.hotfix.patchdispatcher.ASMUtils;

import java.util.ArrayList;

public class EventBus {
    /**
     * Duplicates are kept, so a subscriber registered twice receives each event twice.
     */
    private final ArrayList<Subscriber> listeners = new ArrayList<>();
    private static EventBus instance;

    private EventBus() {

    }

    public static EventBus getInstance() {
        if (ASMUtils.getInterface("697bdbb639ae662f5f8bbf9f9e36bfec", 1) != null) {
            return (EventBus) ASMUtils.getInterface("697bdbb639ae662f5f8bbf9f9e36bfec", 1).accessFunc(1, new Object[0], null);
        } else {
            // The instance is created on the first call and reused afterwards.
            if (instance == null) {
                instance = new EventBus();
            }
            return instance;
        }
    }

    public void register(Subscriber subscriber) {
        if (ASMUtils.getInterface("697bdbb639ae662f5f8bbf9f9e36bfec", 2) != null) {
            ASMUtils.getInterface("697bdbb639ae662f5f8bbf9f9e36bfec", 2).accessFunc(2, new Object[]{subscriber}, this);
        } else if (subscriber != null) {
            listeners.add(subscriber);
        }
    }

    public void publish(Event event) {
        if (ASMUtils.getInterface("697bdbb639ae662f5f8bbf9f9e36bfec", 3) != null) {
            ASMUtils.getInterface("697bdbb639ae662f5f8bbf9f9e36bfec", 3).accessFunc(3, new Object[]{event}, this);
        } else {
            // Delivery runs on the caller's thread; an exception from one subscriber propagates
            // and skips the ones after it.
            for (Subscriber listener : listeners) {
                listener.onSubscriber(event);
            }
        }
    }

    public void clear() {
        if (ASMUtils.getInterface("697bdbb639ae662f5f8bbf9f9e36bfec", 4) != null) {
            ASMUtils.getInterface("697bdbb639ae662f5f8bbf9f9e36bfec", 4).accessFunc(4, new Object[0], this);
        } else {
            if (listeners != null && listeners.size() > 0) {
                listeners.clear();
            }
        }
    }
}

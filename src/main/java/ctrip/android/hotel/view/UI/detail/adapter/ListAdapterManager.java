/*
 * Builds a SingleAdapter for a list of items by looking up the ViewFactory registered for the item
 * class in the shared ViewFactoryManager. That factory must be registered before getAdapter is
 * called.
 */
package ctrip.android.hotel.view.UI.detail.adapter;

import java.util.List;

/**
 * Makes adapters for lists of data whose factory is registered in ViewFactoryManager.
 */
public class ListAdapterManager {

    public static ListAdapterManager newInstance() {
        return new ListAdapterManager();
    }

    public <T> SingleAdapter<T> getAdapter(Class<T> type, List<? extends T> items) {
        ViewFactory<T> factory = ViewFactoryManager.getInstance().getFactory(type);
        if (factory == null) {
            // An unregistered class fails here, instead of later while the list draws.
            throw new IllegalStateException("no view factory registered for " + type.getName());
        }
        return new SingleAdapter<>(factory, items);
    }
}

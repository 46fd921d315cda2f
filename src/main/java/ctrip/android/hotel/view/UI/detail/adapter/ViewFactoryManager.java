package ctrip.android.hotel.view.UI.detail.adapter;

import java.util.HashMap;
import java.util.Map;

import ctrip.business.imageloader.DisplayImageOptions;

/**
 * The row factories by data class, shared by the pages.
 */
public class ViewFactoryManager {

    private static final ViewFactoryManager INSTANCE = new ViewFactoryManager();
    private final Map<Class<?>, ViewFactory<?>> factories = new HashMap<>();

    public static ViewFactoryManager getInstance() {
        return INSTANCE;
    }

    public <T> void registerFactory(Class<T> type, ViewFactory<T> factory) {
        factories.put(type, factory);
    }

    @SuppressWarnings("unchecked")
    <T> ViewFactory<T> getFactory(Class<T> type) {
        return (ViewFactory<T>) factories.get(type);
    }

    /**
     * Image options for hotel pictures: kept in memory, and on disk unless the options map says
     * "cacheOnDisk" false.
     */
    public static DisplayImageOptions getDisplayImageOptionsOfHotel(HashMap<?, ?> options) {
        Object onDisk = options == null ? null : options.get("cacheOnDisk");
        return new DisplayImageOptions.Builder().cacheInMemory(true)
                .cacheOnDisk(!(onDisk instanceof Boolean) || (Boolean) onDisk).build();
    }
}

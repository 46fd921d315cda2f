package ctrip.android.hotel.dispatch.url;

import ctrip.android.hotel.storage.cache.HotelCacheableDB;

/**
 * Addresses of the static pictures (icons, badges, backgrounds) the hotel pages show, by name, as
 * configured in the local database. A name without a configured address gives "", and the page
 * then hides the picture.
 */
public class HotelStaticUrlManager {

    private static final String NEW_SUFFIX = "_NEW";

    private static final HotelStaticUrlManager INSTANCE = new HotelStaticUrlManager();

    public static HotelStaticUrlManager getInstance() {
        return INSTANCE;
    }

    public String getUrl(String name) {
        return HotelCacheableDB.instance().getStaticUrl(name);
    }

    /**
     * The address of a picture of the new page style (name ending "_NEW"); while none is configured,
     * the address of the same picture in the old style.
     */
    public String getNewUrl(String name) {
        String url = getUrl(name);
        if (url.isEmpty() && name.endsWith(NEW_SUFFIX)) {
            return getUrl(name.substring(0, name.length() - NEW_SUFFIX.length()));
        }
        return url;
    }
}

/*
 * Pairs one option with its required info, and keeps two pieces of static state shared by every
 * caller with no locking: a map from required info to passenger lists, and a single shared
 * required info. Each method first asks ASMUtils for a handler under its own index. When a handler
 * is returned, the call is forwarded to it and the local body is skipped. The static state
 * outlives any instance and is never cleared here, so callers decide when entries are stored and
 * read.
 */
package ctrip.android.hotel.order.orderbooking.module.bussinessmodule.options;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.hotel.model.model.HotelOptionInformation;
import ctrip.android.hotel.model.model.HotelOrderOptionRequiredInfo;
import ctrip.android.personinfo.passenger.model.CtripPassengerModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds an option with its required info, plus a static passenger cache keyed by required info
 */
public class BookingOptionHolder {
    private HotelOptionInformation optionInfo;
    private HotelOrderOptionRequiredInfo requiredInfo;

    /**
     * HashMap keys rely on the equals and hashCode of HotelOrderOptionRequiredInfo, so two
     * distinct but equal required-info objects share one passenger list.
     */
    private static Map<HotelOrderOptionRequiredInfo, List<CtripPassengerModel>> passengerCache
            = new HashMap<>();

    /**
     * Static lookup, independent of any instance.
     */
    public static List<CtripPassengerModel> getPassengers(HotelOrderOptionRequiredInfo requiredInfo) {
        if (ASMUtils.getInterface("6202729cb9d2ca39423e6fb3b85314a7", 1) != null) {
            return (List<CtripPassengerModel>) ASMUtils.getInterface("6202729cb9d2ca39423e6fb3b85314a7", 1).accessFunc(1, new Object[]{requiredInfo}, null);
        }
        // Gives null both when nothing was stored under this key and when null itself was stored.
        return passengerCache.get(requiredInfo);
    }

    public static void putPassengers(HotelOrderOptionRequiredInfo requiredInfo, List<CtripPassengerModel>
            passengers) {
        if (ASMUtils.getInterface("6202729cb9d2ca39423e6fb3b85314a7", 2) != null) {
            ASMUtils.getInterface("6202729cb9d2ca39423e6fb3b85314a7", 2).accessFunc(2, new Object[]{requiredInfo, passengers}, null);
            return;
        }
        // Replaces any list already held under an equal key; the map keeps a reference to the
        // given list rather than a copy.
        passengerCache.put(requiredInfo, passengers);
    }

    public BookingOptionHolder(HotelOptionInformation optionInfo, HotelOrderOptionRequiredInfo requiredInfo) {
        this.requiredInfo = requiredInfo;
        this.optionInfo = optionInfo;
    }

    public HotelOptionInformation getOptionInfo() {
        if (ASMUtils.getInterface("6202729cb9d2ca39423e6fb3b85314a7", 3) != null) {
            return (HotelOptionInformation) ASMUtils.getInterface("6202729cb9d2ca39423e6fb3b85314a7", 3).accessFunc(3, new Object[]{}, this);
        }
        return optionInfo;
    }

    public HotelOrderOptionRequiredInfo getRequiredInfo() {
        if (ASMUtils.getInterface("6202729cb9d2ca39423e6fb3b85314a7", 4) != null) {
            return (HotelOrderOptionRequiredInfo) ASMUtils.getInterface("6202729cb9d2ca39423e6fb3b85314a7", 4).accessFunc(4, new Object[]{}, this);
        }
        return requiredInfo;
    }


    /**
     * One slot for the whole process; each set overwrites it, and get returns null until the first
     * set.
     */
    private static HotelOrderOptionRequiredInfo sharedRequiredInfo;

    /**
     * Stores the shared required info
     */
    public static void setSharedRequiredInfo(HotelOrderOptionRequiredInfo sharedRequiredInfo) {
        if (ASMUtils.getInterface("6202729cb9d2ca39423e6fb3b85314a7", 5) != null) {
            ASMUtils.getInterface("6202729cb9d2ca39423e6fb3b85314a7", 5).accessFunc(5, new Object[]{sharedRequiredInfo}, null);
            return;
        }
        BookingOptionHolder.sharedRequiredInfo = sharedRequiredInfo;
    }

    /**
     * Returns the required info stored by setSharedRequiredInfo
     */
    public static HotelOrderOptionRequiredInfo getSharedRequiredInfo() {
        if (ASMUtils.getInterface("6202729cb9d2ca39423e6fb3b85314a7", 6) != null) {
            return (HotelOrderOptionRequiredInfo) ASMUtils.getInterface("6202729cb9d2ca39423e6fb3b85314a7", 6).accessFunc(6, new Object[]{}, null);
        }
        return sharedRequiredInfo;
    }
}

package ctrip.android.hotel.view.UI.room;

import ctrip.android.hotel.model.model.HotelContentDictionaries;
import ctrip.android.hotel.model.model.HotelRoomDataInfo;
import ctrip.android.hotel.model.model.HotelTagInformation;
import ctrip.android.hotel.model.model.SpecialPromotion;
import ctrip.android.hotel.storage.cache.HotelCacheableDB;
import ctrip.android.hotel.viewmodel.hotel.viewmodel.HotelTagViewModel;

/**
 * Facts read from a room's data.
 */
public class RoomInfo {

    /** Key of the room text that names the ID document the guest must show. */
    private static final int CREDENTIAL_TEXT_KEY = 110;
    /** Special promotion method "cash back". */
    private static final int METHOD_CASH_BACK = 2;

    /** Whether both are the same room and rate plan (false when either is missing). */
    public static boolean equals(HotelRoomDataInfo first, HotelRoomDataInfo second) {
        return first != null && second != null && first.roomID == second.roomID
                && String.valueOf(first.ratePlanID).equals(String.valueOf(second.ratePlanID));
    }

    public static boolean isHourRoom(HotelRoomDataInfo room) {
        return room != null && room.isHourRoom;
    }

    /** The room's tag with this id as a view model, or null. */
    public static HotelTagViewModel getMarketTagByID(HotelRoomDataInfo room, int tagId) {
        if (room == null || room.roomTagList == null) {
            return null;
        }
        for (HotelTagInformation tag : room.roomTagList) {
            if (tag != null && tag.tagID == tagId) {
                return HotelCacheableDB.instance().getMarketTag(tag, "", null);
            }
        }
        return null;
    }

    /** The cash back of the room's promotions, in the price's smallest unit. */
    public static long getBackAmountPriceValue(HotelRoomDataInfo room) {
        long total = 0;
        if (room != null && room.specialPromotions != null) {
            for (SpecialPromotion promotion : room.specialPromotions) {
                if (promotion != null && promotion.method == METHOD_CASH_BACK && promotion.totalAmount != null) {
                    total += promotion.totalAmount.priceValue;
                }
            }
        }
        return total;
    }

    public static String getRoomCredentialInfo(HotelRoomDataInfo room) {
        if (room != null && room.textDicts != null) {
            for (HotelContentDictionaries dict : room.textDicts) {
                if (dict != null && dict.key == CREDENTIAL_TEXT_KEY) {
                    return dict.value;
                }
            }
        }
        return "";
    }
}

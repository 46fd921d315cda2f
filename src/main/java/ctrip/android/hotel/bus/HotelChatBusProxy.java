package ctrip.android.hotel.bus;

import android.content.Context;

import java.util.HashMap;

import ctrip.android.bus.Bus;
import ctrip.android.hotel.viewmodel.ChatEntranceURLParamsViewModel;

/**
 * The order pages' way into the hotel chat module through the host bus ("chat/...").
 */
public class HotelChatBusProxy {

    /**
     * The URL parameters of the pre-sale chat entrance for the model; empty when the chat module is
     * not loaded.
     */
    @SuppressWarnings("unchecked")
    public static HashMap<String, String> getPresaleEntranceUrl(Context context, ChatEntranceURLParamsViewModel model) {
        Object params = Bus.callData(context, "chat/get_presale_entrance_url", model);
        return params instanceof HashMap ? (HashMap<String, String>) params : new HashMap<String, String>();
    }
}

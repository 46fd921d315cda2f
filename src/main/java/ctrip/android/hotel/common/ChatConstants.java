package ctrip.android.hotel.common;

import ctrip.android.hotel.viewmodel.ChatEntranceURLParamsViewModel;

/**
 * Names the hotel chat uses with the host's chat client and entrance URLs.
 */
public class ChatConstants {

    /** The hotel module's key for its chat client. */
    public static final String CHAT_CLIENT_KEY = "hotel";

    private static final String BU_HOTEL_STAFF = "EBK";

    /**
     * The page a chat is entered from, as the entrance URL carries it (hcfp): the page name, marked
     * "ebk_" when the chat goes to the hotel's own staff.
     */
    public static String getFromPage(ChatEntranceURLParamsViewModel model, String page) {
        return BU_HOTEL_STAFF.equals(model.bu) ? "ebk_" + page : page;
    }
}

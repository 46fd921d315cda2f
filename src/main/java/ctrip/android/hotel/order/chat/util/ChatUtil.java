/*
 * Static helpers the chat page calls. They copy a start answer into the session model the page
 * keeps, look up messages and staff ids, and build the Chinese texts it sends for orders, ratings
 * and gifts. The only stored state is one boolean in the app's private shared preferences, which
 * hasShownNotificationTip reads and setNotificationTipShown writes.
 */
package ctrip.android.hotel.order.chat.util;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ctrip.android.hotel.order.bean.viewmodel.HotelGiftsChoiceModel;
import ctrip.android.hotel.order.model.HotelOpRedResponse;
import ctrip.android.hotel.order.model.HotelOpRedStartWithActionCodeResponse;
import ctrip.android.hotel.order.model.model.HotelOpInfo;
import ctrip.android.hotel.view.common.tools.HotelUtils;
import ctrip.android.imlib.sdk.model.IMMessage;
import ctrip.foundation.util.StringUtil;

/**
 * Helpers of the chat page: the texts it sends, the lists it builds, and the one-time
 * notification guide flag.
 */
public class ChatUtil {
    /**
     * Preference file and key for the notification-guide flag; both accessors must use the same
     * pair.
     */
    private static final String PREFS = "hotel_chat";
    private static final String KEY_NOTIFICATION_TIP = "notification_tip_shown";

    public static void showToast(String text, int duration) {
        HotelUtils.showToast(text, duration);
    }

    /**
     * The session of a start answer, or null without one.
     */
    public static HotelOpRedResponse convertResponse(HotelOpRedStartWithActionCodeResponse response) {
        if (response == null) {
            return null;
        }
        // Fields are assigned one by one, so any session field not listed here keeps the new
        // object's default.
        HotelOpRedResponse chatResponse = new HotelOpRedResponse();
        chatResponse.result = response.result;
        chatResponse.resultMessage = response.resultMessage;
        chatResponse.groupId = response.groupId;
        chatResponse.isNewSession = response.isNewSession;
        chatResponse.opInfo = response.opInfo;
        chatResponse.sessionId = response.sessionId;
        chatResponse.threadId = response.threadId;
        chatResponse.featureFlag = response.featureFlag;
        chatResponse.currentOpInfo = response.currentOpInfo;
        chatResponse.isRobotChat = response.isRobotChat;
        return chatResponse;
    }

    public static IMMessage findMessage(List<IMMessage> messages, String localId) {
        // A linear search by local id that returns the first match, or null when nothing matches,
        // including for an empty list.
        for (IMMessage message : messages) {
            if (message.getLocalId().equals(localId)) {
                return message;
            }
        }
        return null;
    }

    /** The op user ids of the session's staff. */
    public static ArrayList<String> buildStarList(List<HotelOpInfo> ops) {
        ArrayList<String> list = new ArrayList<>();
        // A null list gives an empty result rather than null.
        if (ops != null) {
            for (HotelOpInfo op : ops) {
                list.add(op.opUserId);
            }
        }
        return list;
    }

    /** One unselected choice per staff member who can receive a gift, the current op first. */
    public static ArrayList<HotelGiftsChoiceModel> buildGiftChoices(List<HotelOpInfo> ops, HotelOpInfo currentOp) {
        ArrayList<HotelGiftsChoiceModel> choices = new ArrayList<>();
        // A match on the current op's id is inserted at the front, the rest keep their order: ops
        // A, B, C with current op B give B, A, C.
        for (HotelOpInfo op : ops) {
            HotelGiftsChoiceModel choice = new HotelGiftsChoiceModel();
            choice.opInfo = op;
            if (op.opUserId.equals(currentOp.opUserId)) {
                choices.add(0, choice);
            } else {
                choices.add(choice);
            }
        }
        return choices;
    }

    /** The guest's first message about an order: its title, description and number. */
    public static CharSequence buildOrderMessage(ChatCacheBean state) {
        NetStarInitConfig config = state.initConfig;
        // Title and description are each followed by a space and skipped when empty or null. With
        // title T, no description and order 12, the result is 我想咨询订单：T （订单号12）.
        StringBuilder builder = new StringBuilder("我想咨询订单：");
        if (!StringUtil.emptyOrNull(config.orderTitle)) {
            builder.append(config.orderTitle).append(' ');
        }
        if (!StringUtil.emptyOrNull(config.orderDesc)) {
            builder.append(config.orderDesc).append(' ');
        }
        builder.append("（订单号").append(config.orderID).append('）');
        return builder.toString();
    }

    /** The text sent after rating a staff member: stars, and the tags picked. */
    public static CharSequence buildCommentText(int score, String nickName, ArrayList<String> tags) {
        // With score 4, nickname N and tags [x, y], the result is 我给N打了4星：x、y. A null or empty tag
        // list drops the colon.
        StringBuilder builder = new StringBuilder("我给").append(nickName).append("打了").append(score).append("星");
        if (tags != null && !tags.isEmpty()) {
            builder.append("：");
            for (int i = 0; i < tags.size(); i++) {
                // The 、 separator goes before every tag but the first.
                builder.append(i == 0 ? "" : "、").append(tags.get(i));
            }
        }
        return builder.toString();
    }

    /** Who a gift goes to: the chosen receivers' names, or the current op's. */
    public static String buildGiftSenderInfo(ChatCacheBean state) {
        // With no chosen receivers, only the current op is named.
        List<HotelOpInfo> receivers = state.giftReceivers.isEmpty() ? Collections.singletonList(state.currentOp) : state.giftReceivers;
        StringBuilder builder = new StringBuilder();
        for (HotelOpInfo op : receivers) {
            // The builder's length picks the separator, so two receivers named A and B give A、B.
            builder.append(builder.length() == 0 ? "" : "、").append(op.nickName);
        }
        return builder.toString();
    }

    public static boolean hasShownNotificationTip(Context context) {
        // Defaults to false, so the guide counts as unshown until true has been written.
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(KEY_NOTIFICATION_TIP, false);
    }

    public static void setNotificationTipShown(Context context, boolean shown) {
        // apply() writes to disk in the background but updates the in-memory value at once, so a
        // read right after this sees the new flag.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(KEY_NOTIFICATION_TIP, shown).apply();
    }
}

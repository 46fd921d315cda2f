package ctrip.android.hotel.order.chat.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ctrip.android.hotel.model.model.HotelBasicItemSettingModel;
import ctrip.business.ubt.CtripActionLogUtil;

/**
 * Trace logs of the chat page: session start, question cards and suggestions, and order commands.
 */
public class ChatTraceUtil {

    /** Logs key with the given name, value pairs. */
    private static void trace(String key, Object... pairs) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        CtripActionLogUtil.logTrace(key, map);
    }

    public static void logChatStart(long sessionId, String bu, long orderId, boolean isRobotChat, String sceneType) {
        trace("o_chat_start", "sessionid", sessionId, "bu", bu, "orderid", orderId, "isrobot", isRobotChat ? 1 : 0, "scenetype", sceneType);
    }

    public static void logQuestionListShow(long sessionId, List<HotelBasicItemSettingModel> questions) {
        trace("o_chat_question_show", "sessionid", sessionId, "questions", questionNames(questions));
    }

    /**
     * source is "1" for the common-question card and "2" for a wanted question.
     */
    public static void logQuestionClick(long sessionId, String questionValue, String source) {
        trace("o_chat_question_click", "sessionid", sessionId, "question", questionValue, "source", source);
    }

    public static void logHotelQuestionClick(long sessionId, long orderId, String questionName) {
        trace("o_chat_hotel_question_click", "sessionid", sessionId, "orderid", orderId, "question", questionName);
    }

    /**
     * action is "0" when a suggestion was picked (clicked names it) and "1" when the typed text was
     * sent instead.
     */
    public static void logAssociateQuestion(String action, String input, List<HotelBasicItemSettingModel> questions, long sessionId, String clicked) {
        trace("o_chat_associate_question", "action", action, "input", input, "questions", questionNames(questions),
                "sessionid", sessionId, "clicked", clicked);
    }

    public static void logOrderCommandClick(long sessionId, long orderId, String title) {
        trace("o_chat_order_command_click", "sessionid", sessionId, "orderid", orderId, "title", title);
    }

    private static ArrayList<String> questionNames(List<HotelBasicItemSettingModel> questions) {
        ArrayList<String> names = new ArrayList<>();
        for (HotelBasicItemSettingModel question : questions) {
            names.add(question.itemName);
        }
        return names;
    }
}

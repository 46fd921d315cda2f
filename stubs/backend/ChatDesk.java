// Stand-in for the backend server: the chat desk (sessions between a guest and the hotel's staff about an order).
package backend;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.HashSet;

import ctrip.android.hotel.model.model.HotelBasicItemSettingModel;
import ctrip.android.hotel.order.model.HotelCanCommentOpRedRequest;
import ctrip.android.hotel.order.model.HotelCanCommentOpRedResponse;
import ctrip.android.hotel.order.model.HotelGetOpRedDetailRequest;
import ctrip.android.hotel.order.model.HotelGetOpRedDetailResponse;
import ctrip.android.hotel.order.model.HotelOpRedAvailableTagsRequest;
import ctrip.android.hotel.order.model.HotelOpRedAvailableTagsResponse;
import ctrip.android.hotel.order.model.HotelOpRedChooseRequest;
import ctrip.android.hotel.order.model.HotelOpRedChooseResponse;
import ctrip.android.hotel.order.model.HotelOpRedCommentRequest;
import ctrip.android.hotel.order.model.HotelOpRedCommentResponse;
import ctrip.android.hotel.order.model.HotelOpRedGiftListRequest;
import ctrip.android.hotel.order.model.HotelOpRedGiftListResponse;
import ctrip.android.hotel.order.model.HotelOpRedSendGiftRequest;
import ctrip.android.hotel.order.model.HotelOpRedSendGiftResponse;
import ctrip.android.hotel.order.model.OpRedQuestionDetailRequest;
import ctrip.android.hotel.order.model.OpRedQuestionDetailResponse;
import ctrip.android.hotel.order.model.OpRedQuestionListRequest;
import ctrip.android.hotel.order.model.OpRedQuestionListResponse;
import ctrip.android.hotel.order.model.model.HotelOpInfo;
import ctrip.android.hotel.order.model.model.HotelOpRedGiftModel;
import ctrip.android.hotel.order.model.model.HotelOpRedTagInfo;
import ctrip.android.hotel.order.model.model.QuestionSection;
import ctrip.android.imlib.sdk.IMSDK;
import ctrip.android.imlib.sdk.model.IMMessage;
import ctrip.android.imlib.sdk.msg.IMChatService;

import ctrip.android.hotel.order.model.HotelGetOpStatusRequest;
import ctrip.android.hotel.order.model.HotelGetOpStatusResponse;
import ctrip.android.hotel.order.model.HotelOpDequeueSessionRequest;
import ctrip.android.hotel.order.model.HotelOpDequeueSessionResponse;
import ctrip.android.hotel.order.model.HotelOpRedChooseOrderRequest;
import ctrip.android.hotel.order.model.HotelOpRedChooseOrderResponse;
import ctrip.android.hotel.order.model.HotelOpRedRequest;
import ctrip.android.hotel.order.model.HotelOpRedResponse;

/**
 * A session is opened for an order (or for none, orderId 0) and stays open until it is closed;
 * opening again for the same order answers the open session. A session can be bound to another
 * existing order. A session starts with the staff member asked for when the desk knows them (else
 * with none), or, queued for a person, with the first human staff member other than the one asked
 * for; a person serving another open session is busy; asking for another gives the first known one
 * the guest has not had and who is not busy, or queues the guest. The hotel's questions are the desk's own list; a question's answer goes to the session's
 * IM group. The guest rates each staff member of a session (also after it closed) once, with 1 to 5
 * stars; gifts are kept per staff member; the gift list is answered a page (from 0) at a time. Sessions
 * offer voice input (featureFlag bit 0), the common questions (0x08) and the questions matching
 * what the guest types (0x10).
 */
final class ChatDesk {
    /** How often the app should ask for a session's status, in milliseconds. */
    static final int STATUS_INTERVAL_MS = 5000;
    static final int GIFTS_PER_PAGE = 8;
    private final OrderDesk orders;
    /** Open sessions: id to the order they are about. */
    private final Map<Long, Long> sessions = new HashMap<>();
    private long lastSessionId;
    /** The staff member serving each session, open or closed. */
    private final Map<Long, HotelOpInfo> sessionOps = new HashMap<>();
    /** The hotel's staff the desk knows, by op user id. */
    private final Map<String, HotelOpInfo> staff = new LinkedHashMap<>();
    /** The hotel's questions, by section title: each question (item name) with its answer (item value). */
    private final Map<String, List<HotelBasicItemSettingModel>> questions = new LinkedHashMap<>();
    private final List<HotelOpRedGiftModel> gifts = new ArrayList<>();
    private final List<HotelOpRedTagInfo> tags = new ArrayList<>();
    /** Staff already rated, as "session:staff". */
    private final Set<String> rated = new HashSet<>();
    /** Gifts given to each staff member. */
    private final Map<String, List<HotelOpRedGiftModel>> given = new HashMap<>();

    ChatDesk(BackendServer server, OrderDesk orders) {
        this.orders = orders;
        server.on(HotelOpRedRequest.class, this::start);
        server.on(HotelGetOpStatusRequest.class, this::status);
        server.on(HotelOpDequeueSessionRequest.class, this::close);
        server.on(HotelOpRedChooseOrderRequest.class, this::bindOrder);
        server.on(HotelOpRedChooseRequest.class, this::choose);
        server.on(OpRedQuestionListRequest.class, this::questionList);
        server.on(OpRedQuestionDetailRequest.class, this::questionDetail);
        server.on(HotelCanCommentOpRedRequest.class, this::canRate);
        server.on(HotelOpRedCommentRequest.class, this::rate);
        server.on(HotelOpRedAvailableTagsRequest.class, this::availableTags);
        server.on(HotelGetOpRedDetailRequest.class, this::staffDetail);
        server.on(HotelOpRedGiftListRequest.class, this::giftList);
        server.on(HotelOpRedSendGiftRequest.class, this::sendGift);
        addStaff("op-robot", "智能助手").isRobot = true;
        addStaff("op-front", "前台 小王");
        addStaff("op-concierge", "礼宾 小李");
        addQuestion("入住", "几点可以入住？", "14:00以后可以办理入住，12:00前退房。");
        addQuestion("入住", "可以寄存行李吗？", "前台可免费寄存行李。");
        addQuestion("设施", "有停车场吗？", "酒店有地下停车场，住客免费。");
        addQuestion("设施", "早餐几点供应？", "早餐7:00至10:00在一楼餐厅供应。");
        addGift(1, "鲜花", 5);
        addGift(2, "咖啡", 10);
        addTag("1", "热情");
        addTag("2", "回复及时");
    }

    private HotelOpInfo addStaff(String id, String name) {
        HotelOpInfo op = new HotelOpInfo();
        op.opUserId = id;
        op.nickName = name;
        staff.put(id, op);
        return op;
    }

    private void addQuestion(String section, String question, String answer) {
        HotelBasicItemSettingModel item = new HotelBasicItemSettingModel();
        item.itemName = question;
        item.itemValue = answer;
        questions.computeIfAbsent(section, k -> new ArrayList<>()).add(item);
    }

    private void addGift(long id, String name, double price) {
        HotelOpRedGiftModel gift = new HotelOpRedGiftModel();
        gift.giftId = id;
        gift.giftName = name;
        gift.price = price;
        gifts.add(gift);
    }

    private void addTag(String id, String text) {
        HotelOpRedTagInfo tag = new HotelOpRedTagInfo();
        tag.serviceTagId = id;
        tag.tagContent = text;
        tags.add(tag);
    }

    private HotelOpRedResponse start(HotelOpRedRequest request) {
        if (request.orderId > 0) {
            orders.order(request.orderId);
        }
        HotelOpRedResponse response = new HotelOpRedResponse();
        response.featureFlag = 1 | 0x08 | 0x10;
        for (Map.Entry<Long, Long> session : sessions.entrySet()) {
            if (session.getValue() == request.orderId) {
                response.sessionId = session.getKey();
            }
        }
        if (response.sessionId == 0) {
            response.sessionId = ++lastSessionId;
            response.isNewSession = true;
            sessions.put(response.sessionId, request.orderId);
        }
        HotelOpInfo op = staff.get(request.opRedUID);
        if (request.isAddToAllocateQueue) {
            op = null;
            for (HotelOpInfo member : staff.values()) {
                if (op == null && !member.isRobot && !member.opUserId.equals(request.opRedUID)) {
                    op = member;
                }
            }
        }
        if (op == null) {
            op = sessionOps.get(response.sessionId);
        }
        if (op != null) {
            sessionOps.put(response.sessionId, op);
            response.currentOpInfo = withStatus(op, response.sessionId);
            response.opInfo.add(response.currentOpInfo);
        }
        response.threadId = "session-" + response.sessionId;
        response.groupId = "group-" + response.sessionId;
        return response;
    }

    /** A person serving another open session is busy. */
    private boolean busy(HotelOpInfo op, long sessionId) {
        for (Map.Entry<Long, HotelOpInfo> served : sessionOps.entrySet()) {
            if (!op.isRobot && served.getValue() == op && served.getKey() != sessionId && sessions.containsKey(served.getKey())) {
                return true;
            }
        }
        return false;
    }

    /** The staff member as the guest of this session sees them: opStatusCode 1 while busy. */
    private HotelOpInfo withStatus(HotelOpInfo op, long sessionId) {
        try {
            HotelOpInfo seen = (HotelOpInfo) op.clone();
            seen.opStatusCode = busy(op, sessionId) ? 1 : 0;
            return seen;
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }

    private long session(long sessionId) {
        Long orderId = sessions.get(sessionId);
        if (orderId == null) {
            throw new BackendServer.Failure(BackendServer.ERROR_NOT_FOUND, "会话" + sessionId + "已结束");
        }
        return orderId;
    }

    /** A session that was opened, whether or not it is still open (ratings and gifts come after closing too). */
    private void startedSession(long sessionId) {
        if (sessionId <= 0 || sessionId > lastSessionId) {
            throw new BackendServer.Failure(BackendServer.ERROR_NOT_FOUND, "会话" + sessionId + "不存在");
        }
    }

    private HotelGetOpStatusResponse status(HotelGetOpStatusRequest request) {
        session(request.sessionId);
        HotelGetOpStatusResponse response = new HotelGetOpStatusResponse();
        response.opInfo = new ArrayList<>();
        if (sessionOps.containsKey(request.sessionId)) {
            response.currentOpInfo = sessionOps.get(request.sessionId);
            response.opInfo.add(response.currentOpInfo);
        }
        response.interval = STATUS_INTERVAL_MS;
        return response;
    }

    private HotelOpDequeueSessionResponse close(HotelOpDequeueSessionRequest request) {
        session(request.sessionId);
        sessions.remove(request.sessionId);
        HotelOpDequeueSessionResponse response = new HotelOpDequeueSessionResponse();
        response.resultMessage = "";
        return response;
    }

    private HotelOpRedChooseOrderResponse bindOrder(HotelOpRedChooseOrderRequest request) {
        session(request.sessionId);
        sessions.put(request.sessionId, orders.order(request.orderId).id);
        HotelOpRedChooseOrderResponse response = new HotelOpRedChooseOrderResponse();
        response.resultMessage = "已关联订单" + request.orderId;
        return response;
    }

    /** The first staff member known to the desk whom the guest has not had in the session; else the guest is queued. */
    private HotelOpRedChooseResponse choose(HotelOpRedChooseRequest request) {
        session(request.sessionid);
        HotelOpRedChooseResponse response = new HotelOpRedChooseResponse();
        for (HotelOpInfo op : staff.values()) {
            if (!op.isRobot && !op.opUserId.equals(request.opRedUID) && !request.opRedUIDs.contains(op.opUserId) && !busy(op, request.sessionid)
                    && response.opInfo.isEmpty()) {
                response.opInfo.add(op);
            }
        }
        response.isAddToAllocateQueue = response.opInfo.isEmpty();
        response.resultMessage = response.isAddToAllocateQueue ? "暂无其他空闲管家，已为您排队" : "";
        return response;
    }

    /** The questions containing the keyword (all with none), by section; the answers stay on the desk. */
    private OpRedQuestionListResponse questionList(OpRedQuestionListRequest request) {
        OpRedQuestionListResponse response = new OpRedQuestionListResponse();
        for (Map.Entry<String, List<HotelBasicItemSettingModel>> entry : questions.entrySet()) {
            QuestionSection section = new QuestionSection();
            section.title = entry.getKey();
            for (HotelBasicItemSettingModel item : entry.getValue()) {
                if (item.itemName.contains(request.keyword)) {
                    HotelBasicItemSettingModel question = new HotelBasicItemSettingModel();
                    question.itemName = item.itemName;
                    question.itemValue = String.valueOf(item.itemName.hashCode());
                    section.questionList.add(question);
                    response.questionList.add(question);
                }
            }
            if (!section.questionList.isEmpty()) {
                response.section.add(section);
            }
        }
        response.guid = "questions-" + request.sessionId;
        return response;
    }

    /** Posts the answer to the session's group; a question the desk cannot answer asks for a person. */
    private OpRedQuestionDetailResponse questionDetail(OpRedQuestionDetailRequest request) {
        session(request.sessionId);
        OpRedQuestionDetailResponse response = new OpRedQuestionDetailResponse();
        response.result = 200;
        response.immediateManualService = true;
        for (List<HotelBasicItemSettingModel> section : questions.values()) {
            for (HotelBasicItemSettingModel item : section) {
                if (item.itemName.equals(request.questionModel.itemName)) {
                    IMMessage answer = new IMMessage();
                    answer.setPartnerJId(request.groupId);
                    answer.setThreadId(request.threadId);
                    answer.setContent(item.itemValue);
                    IMSDK.getService(IMChatService.class).receiveMessage(answer);
                    response.immediateManualService = false;
                }
            }
        }
        return response;
    }

    private HotelOpRedCommentResponse rate(HotelOpRedCommentRequest request) {
        startedSession(request.sessionId);
        if (request.score < 1 || request.score > 5) {
            throw new BackendServer.Failure(BackendServer.ERROR_BAD_REQUEST, "请选择1到5星");
        }
        if (!rated.add(request.sessionId + ":" + request.opUserID)) {
            throw new BackendServer.Failure(BackendServer.ERROR_BAD_REQUEST, "已评价过该客服");
        }
        HotelOpRedCommentResponse response = new HotelOpRedCommentResponse();
        response.resultMessage = "感谢您的评价";
        return response;
    }

    /** Item type 1: the staff member can still be rated; 0: already rated. */
    private HotelCanCommentOpRedResponse canRate(HotelCanCommentOpRedRequest request) {
        startedSession(request.sessionId);
        HotelCanCommentOpRedResponse response = new HotelCanCommentOpRedResponse();
        for (String opUserId : request.opUserIdList) {
            HotelBasicItemSettingModel item = new HotelBasicItemSettingModel();
            item.itemValue = opUserId;
            item.itemType = rated.contains(request.sessionId + ":" + opUserId) ? 0 : 1;
            response.canCommentList.add(item);
        }
        return response;
    }

    private HotelOpRedAvailableTagsResponse availableTags(HotelOpRedAvailableTagsRequest request) {
        startedSession(request.sessionId);
        HotelOpRedAvailableTagsResponse response = new HotelOpRedAvailableTagsResponse();
        response.tagsList.addAll(tags);
        return response;
    }

    private HotelOpInfo staffMember(String opUserId) {
        HotelOpInfo op = staff.get(opUserId);
        if (op == null) {
            throw new BackendServer.Failure(BackendServer.ERROR_NOT_FOUND, "管家" + opUserId + "不存在");
        }
        return op;
    }

    /** A staff member and the gifts given to them. */
    private HotelGetOpRedDetailResponse staffDetail(HotelGetOpRedDetailRequest request) {
        HotelGetOpRedDetailResponse response = new HotelGetOpRedDetailResponse();
        response.hotelOpInfo = staffMember(request.opUserId);
        response.opGiftList.addAll(given.getOrDefault(request.opUserId, new ArrayList<>()));
        return response;
    }

    private HotelOpRedGiftListResponse giftList(HotelOpRedGiftListRequest request) {
        HotelOpRedGiftListResponse response = new HotelOpRedGiftListResponse();
        int from = request.pageIndex * GIFTS_PER_PAGE;
        if (from >= 0 && from < gifts.size()) {
            response.giftList.addAll(gifts.subList(from, Math.min(gifts.size(), from + GIFTS_PER_PAGE)));
        }
        response.totalPageCount = (gifts.size() + GIFTS_PER_PAGE - 1) / GIFTS_PER_PAGE;
        return response;
    }

    private HotelOpRedSendGiftResponse sendGift(HotelOpRedSendGiftRequest request) {
        startedSession(request.sessionId);
        HotelOpRedSendGiftResponse response = new HotelOpRedSendGiftResponse();
        for (HotelOpRedGiftModel gift : gifts) {
            if (gift.giftId == request.giftId) {
                response.giftList = gift;
            }
        }
        if (response.giftList.giftId == 0) {
            throw new BackendServer.Failure(BackendServer.ERROR_NOT_FOUND, "礼物" + request.giftId + "不存在");
        }
        for (String opUserId : request.opUserIdList) {
            given.computeIfAbsent(opUserId, k -> new ArrayList<>()).add(response.giftList);
        }
        return response;
    }
}

// Stand-in for the backend server: the chat desk (sessions between a guest and the hotel's staff about an order).
package backend;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import ctrip.android.hotel.model.model.HotelBasicItemSettingModel;
import ctrip.android.hotel.order.model.HotelCanCommentOpRedRequest;
import ctrip.android.hotel.order.model.HotelCanCommentOpRedResponse;

import ctrip.android.hotel.order.model.HotelGetOpStatusRequest;
import ctrip.android.hotel.order.model.HotelGetOpStatusResponse;
import ctrip.android.hotel.order.model.HotelOpDequeueSessionRequest;
import ctrip.android.hotel.order.model.HotelOpDequeueSessionResponse;
import ctrip.android.hotel.order.model.HotelOpRedChooseOrderRequest;
import ctrip.android.hotel.order.model.HotelOpRedChooseOrderResponse;
import ctrip.android.hotel.order.model.HotelOpRedCommentRequest;
import ctrip.android.hotel.order.model.HotelOpRedCommentResponse;
import ctrip.android.hotel.order.model.HotelOpRedRequest;
import ctrip.android.hotel.order.model.HotelOpRedResponse;

/**
 * A session is opened for an order (or for none, orderId 0) and stays open until it is closed;
 * opening again for the same order answers the open session. A session can be bound to another
 * existing order. No staff member is assigned, so a session's op list stays empty. The guest rates
 * each staff member of a session (also after it closed) once, with 1 to 5 stars.
 */
final class ChatDesk {
    /** How often the app should ask for a session's status, in milliseconds. */
    static final int STATUS_INTERVAL_MS = 5000;
    private final OrderDesk orders;
    /** Open sessions: id to the order they are about. */
    private final Map<Long, Long> sessions = new HashMap<>();
    private long lastSessionId;
    /** Staff already rated, as "session:staff". */
    private final Set<String> rated = new HashSet<>();

    ChatDesk(BackendServer server, OrderDesk orders) {
        this.orders = orders;
        server.on(HotelOpRedRequest.class, this::start);
        server.on(HotelGetOpStatusRequest.class, this::status);
        server.on(HotelOpDequeueSessionRequest.class, this::close);
        server.on(HotelOpRedChooseOrderRequest.class, this::bindOrder);
        server.on(HotelOpRedCommentRequest.class, this::rate);
        server.on(HotelCanCommentOpRedRequest.class, this::canRate);
    }

    private HotelOpRedResponse start(HotelOpRedRequest request) {
        if (request.orderId > 0) {
            orders.order(request.orderId);
        }
        HotelOpRedResponse response = new HotelOpRedResponse();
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
        response.threadId = "session-" + response.sessionId;
        response.groupId = "group-" + response.sessionId;
        return response;
    }

    private long session(long sessionId) {
        Long orderId = sessions.get(sessionId);
        if (orderId == null) {
            throw new BackendServer.Failure(BackendServer.ERROR_NOT_FOUND, "会话" + sessionId + "已结束");
        }
        return orderId;
    }

    private void startedSession(long sessionId) {
        if (sessionId < 1 || sessionId > lastSessionId) {
            throw new BackendServer.Failure(BackendServer.ERROR_NOT_FOUND, "会话" + sessionId + "不存在");
        }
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

    private HotelGetOpStatusResponse status(HotelGetOpStatusRequest request) {
        session(request.sessionId);
        HotelGetOpStatusResponse response = new HotelGetOpStatusResponse();
        response.opInfo = new ArrayList<>();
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
}

// Stand-in for the backend server: the comment desk (comments on orders, follow-up comments, drafts).
package backend;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import ctrip.android.hotel.common.comment.sender.HotelCommentsSubmitSender.HotelCommentSubmitRequest;
import ctrip.android.hotel.common.comment.sender.HotelCommentsSubmitSender.HotelCommentSubmitResponse;
import ctrip.android.hotel.model.HotelCommentSearchRequest;
import ctrip.android.hotel.model.HotelCommentSearchResponse;
import ctrip.android.hotel.model.model.comment.HotelCommentViewModel;

/**
 * A comment belongs to an order (one per order) of the hotel it names; a follow-up names the
 * comment it follows (masterCommentID). A draft is only kept: it gets an id ("D" + number) and
 * keeps it when saved again. A search answers an order's comments, the first one first (result
 * 200).
 */
final class CommentDesk {
    private final OrderDesk orders;
    private final Map<Integer, HotelCommentSubmitRequest> comments = new LinkedHashMap<>();
    private final Map<Integer, String> commentDates = new HashMap<>();
    private final Map<String, HotelCommentSubmitRequest> drafts = new HashMap<>();

    CommentDesk(BackendServer server, OrderDesk orders) {
        this.orders = orders;
        server.on(HotelCommentSubmitRequest.class, this::submit);
        server.on(HotelCommentSearchRequest.class, this::search);
    }

    private HotelCommentSearchResponse search(HotelCommentSearchRequest request) {
        OrderDesk.Order order = orders.order(request.orderID);
        HotelCommentSearchResponse response = new HotelCommentSearchResponse();
        for (Map.Entry<Integer, HotelCommentSubmitRequest> comment : comments.entrySet()) {
            if (comment.getValue().orderID == order.id && comment.getValue().hotelID == request.hotelID) {
                HotelCommentViewModel model = new HotelCommentViewModel();
                model.commentId = comment.getKey();
                model.hotelID = comment.getValue().hotelID;
                model.content = comment.getValue().content;
                model.createDate = commentDates.get(comment.getKey());
                response.commentList.add(model);
            }
        }
        response.result = 200;
        if (response.commentList.isEmpty()) {
            response.resultMessage = "订单" + order.id + "还没有点评";
        }
        return response;
    }

    private HotelCommentSubmitResponse submit(HotelCommentSubmitRequest request) {
        HotelCommentSubmitResponse response = new HotelCommentSubmitResponse();
        if (request.isDraft) {
            response.draftID = request.draftID.isEmpty() ? "D" + (drafts.size() + 1) : request.draftID;
            drafts.put(response.draftID, request);
            response.resultMessage = "草稿已保存";
            return response;
        }
        if (request.content.trim().isEmpty()) {
            throw new BackendServer.Failure(BackendServer.ERROR_BAD_REQUEST, "请填写点评内容");
        }
        OrderDesk.Order order = orders.order(request.orderID);
        if (order.isCancelled()) {
            throw new BackendServer.Failure(BackendServer.ERROR_BAD_REQUEST, "订单" + order.id + "已取消");
        }
        if (order.request.hotelID != request.hotelID) {
            throw new BackendServer.Failure(BackendServer.ERROR_BAD_REQUEST, "订单" + order.id + "不是该酒店的订单");
        }
        if (request.masterCommentID > 0) {
            HotelCommentSubmitRequest master = comments.get(request.masterCommentID);
            if (master == null || master.orderID != order.id) {
                throw new BackendServer.Failure(BackendServer.ERROR_NOT_FOUND, "点评" + request.masterCommentID + "不存在");
            }
        } else if (order.commentId != 0) {
            throw new BackendServer.Failure(BackendServer.ERROR_BAD_REQUEST, "订单" + order.id + "已点评");
        }
        response.commentID = comments.size() + 1;
        comments.put(response.commentID, request);
        commentDates.put(response.commentID, new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()));
        if (request.masterCommentID == 0) {
            order.commentId = response.commentID;
        }
        drafts.remove(request.draftID);
        response.resultMessage = request.masterCommentID > 0 ? "追评成功" : "点评成功";
        return response;
    }
}

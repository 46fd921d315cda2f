// Stand-in for the backend server: the comment desk (comments on orders, follow-up comments, drafts).
package backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import ctrip.android.hotel.common.comment.sender.HotelCommentsSubmitSender.HotelCommentSubmitRequest;
import ctrip.android.hotel.common.comment.sender.HotelCommentsSubmitSender.HotelCommentSubmitResponse;
import ctrip.android.hotel.model.HotelCommentSearchRequest;
import ctrip.android.hotel.model.model.HotelAppendCommentInfo;
import ctrip.android.hotel.model.model.HotelBasicItemSetting;
import ctrip.android.hotel.model.model.HotelWaitCommentInfo;
import ctrip.android.hotel.order.comment.edit.result.model.HotelCommentResultManager;
import ctrip.android.hotel.model.HotelCommentSearchResponse;
import ctrip.android.hotel.model.model.comment.CommentSubmitViewModel;
import ctrip.android.hotel.model.model.comment.HotelCommentViewModel;
import ctrip.android.hotel.order.comment.service.CommentInfoSender.CommentInfoRequest;
import ctrip.android.hotel.order.comment.service.CommentInfoSender.CommentInfoResponse;
import ctrip.android.hotel.order.comment.service.CommentLuckDrawManager.LuckDrawRequest;
import ctrip.android.hotel.order.comment.service.CommentLuckDrawManager.LuckDrawResponse;
import ctrip.android.hotel.model.model.HotelImageSubCategory;
import ctrip.android.hotel.sender.image.upload.HotelPicUploadSender.HotelImageCategoryRequest;
import ctrip.android.hotel.sender.image.upload.HotelPicUploadSender.HotelImageCategoryResponse;
import ctrip.business.login.CtripLoginManager;

/**
 * A comment belongs to an order (one per order) of the hotel it names; a follow-up names the
 * comment it follows (masterCommentID). A draft is only kept: it gets an id ("D" + number) and
 * keeps it when saved again. A search answers an order's comments, the first one first (result
 * 200). A comment needs its text, or all four scores (a rating-only comment); its page is named by
 * its id. A comment event's lucky draw is a web page named by the event id. A satisfaction survey
 * is kept when each item has one score from 1 to 5. A booked hotel's photo categories are the
 * general ones and each room type booked there that has a name.
 */
final class CommentDesk {
    private final OrderDesk orders;
    private final Map<Integer, HotelCommentSubmitRequest> comments = new LinkedHashMap<>();
    private final Map<Integer, String> commentDates = new HashMap<>();
    private final Map<String, HotelCommentSubmitRequest> drafts = new HashMap<>();
    /** The satisfaction surveys received: item to score. */
    private final List<Map<Integer, String>> surveys = new ArrayList<>();
    /** The photo categories of every hotel, as id and name; a room type's is 100 + its room id. */
    private static final List<String[]> IMAGE_CATEGORIES = Arrays.asList(new String[]{"1", "外观"},
            new String[]{"2", "大堂"}, new String[]{"3", "餐厅"}, new String[]{"4", "周边"});
    /** The traveller identities a comment may name (travelType), as value and shown name. */
    private static final List<String[]> IDENTITIES = Arrays.asList(new String[]{"1", "商务出差"},
            new String[]{"2", "家庭亲子"}, new String[]{"3", "朋友出游"}, new String[]{"4", "情侣出游"}, new String[]{"5", "独自旅行"});

    CommentDesk(BackendServer server, OrderDesk orders) {
        this.orders = orders;
        server.on(HotelCommentSubmitRequest.class, this::submit);
        server.on(HotelCommentSearchRequest.class, this::search);
        server.on(CommentInfoRequest.class, this::info);
        server.on(HotelCommentResultManager.WaitCommentRequest.class, this::waiting);
        server.on(LuckDrawRequest.class, this::luckDraw);
        server.on(HotelCommentResultManager.SatisfactionSubmitRequest.class, this::survey);
        server.on(HotelImageCategoryRequest.class, this::imageCategories);
    }

    /** A booked hotel's photo categories; failure 404 for a hotel never booked. */
    private HotelImageCategoryResponse imageCategories(HotelImageCategoryRequest request) {
        Map<Integer, String> categories = new LinkedHashMap<>();
        for (String[] general : IMAGE_CATEGORIES) {
            categories.put(Integer.parseInt(general[0]), general[1]);
        }
        boolean booked = false;
        for (OrderDesk.Order order : orders.all()) {
            if (order.request.hotelID == request.hotelID) {
                booked = true;
                if (!order.request.roomInfo.roomName.isEmpty()) {
                    categories.put(100 + order.request.roomInfo.roomID, order.request.roomInfo.roomName);
                }
            }
        }
        if (!booked) {
            throw new BackendServer.Failure(BackendServer.ERROR_NOT_FOUND, "酒店" + request.hotelID + "不存在");
        }
        HotelImageCategoryResponse response = new HotelImageCategoryResponse();
        for (Map.Entry<Integer, String> category : categories.entrySet()) {
            HotelImageSubCategory model = new HotelImageSubCategory();
            model.iD = category.getKey();
            model.name = category.getValue();
            response.imageCategoryList.add(model);
        }
        return response;
    }

    private LuckDrawResponse luckDraw(LuckDrawRequest request) {
        if (request.eventID <= 0) {
            throw new BackendServer.Failure(BackendServer.ERROR_BAD_REQUEST, "活动不存在");
        }
        LuckDrawResponse response = new LuckDrawResponse();
        response.luckDrawUrl = "https://m.app.example/webapp/hotel/comment/luckdraw?eventId=" + request.eventID;
        return response;
    }

    private HotelCommentResultManager.SatisfactionSubmitResponse survey(HotelCommentResultManager.SatisfactionSubmitRequest request) {
        Map<Integer, String> scores = new LinkedHashMap<>();
        for (HotelBasicItemSetting item : request.scoreItems) {
            if (!item.itemValue.matches("[1-5]") || scores.put(item.itemContentType, item.itemValue) != null) {
                throw new BackendServer.Failure(BackendServer.ERROR_BAD_REQUEST, "评分无效");
            }
        }
        if (scores.isEmpty()) {
            throw new BackendServer.Failure(BackendServer.ERROR_BAD_REQUEST, "请先打分");
        }
        surveys.add(scores);
        return new HotelCommentResultManager.SatisfactionSubmitResponse();
    }

    /** May the order be commented (live, of that hotel, not commented yet); the identities; the order's draft. */
    private CommentInfoResponse info(CommentInfoRequest request) {
        OrderDesk.Order order = orders.order(request.orderID);
        CommentInfoResponse response = new CommentInfoResponse();
        response.userAuthenticationPass = !order.isCancelled() && order.request.hotelID == request.hotelID && order.commentId == 0;
        for (String[] identity : IDENTITIES) {
            CommentSubmitViewModel model = new CommentSubmitViewModel();
            model.dataValue = identity[0];
            model.dataName = identity[1];
            response.identityList.add(model);
        }
        for (Map.Entry<String, HotelCommentSubmitRequest> draft : drafts.entrySet()) {
            HotelCommentSubmitRequest saved = draft.getValue();
            if (saved.orderID == order.id) {
                response.draftID = draft.getKey();
                response.ratPoint = saved.ratPoint;
                response.raAtPoint = saved.raAtPoint;
                response.servPoint = saved.servPoint;
                response.faclPoint = saved.faclPoint;
                response.content = saved.content;
                response.travelType = saved.travelType;
                response.imageList.addAll(saved.imageList);
            }
        }
        return response;
    }

    /** The signed-in member's live orders not commented yet, and their comments with no appended one yet; newest first. */
    private HotelCommentResultManager.WaitCommentResponse waiting(HotelCommentResultManager.WaitCommentRequest request) {
        HotelCommentResultManager.WaitCommentResponse response = new HotelCommentResultManager.WaitCommentResponse();
        String member = CtripLoginManager.isMemberLogin() ? CtripLoginManager.getUserID() : null;
        for (OrderDesk.Order order : orders.all()) {
            if (!order.isCancelled() && order.commentId == 0 && member != null && member.equals(order.member)) {
                HotelWaitCommentInfo info = new HotelWaitCommentInfo();
                info.orderId = order.id;
                info.hotelId = order.request.hotelID;
                info.timeDesc = order.request.roomInfo.checkInDate + "-" + order.request.roomInfo.checkOutDate;
                response.waitCommentList.add(0, info);
            }
        }
        for (Map.Entry<Integer, HotelCommentSubmitRequest> comment : comments.entrySet()) {
            boolean appended = false;
            for (HotelCommentSubmitRequest other : comments.values()) {
                appended |= other.masterCommentID == comment.getKey();
            }
            if (comment.getValue().masterCommentID == 0 && !appended && member != null
                    && member.equals(orders.order(comment.getValue().orderID).member)) {
                HotelAppendCommentInfo info = new HotelAppendCommentInfo();
                info.commitId = comment.getKey();
                info.orderId = comment.getValue().orderID;
                info.hotelId = comment.getValue().hotelID;
                info.content = comment.getValue().content;
                info.writingDate = commentDates.get(comment.getKey());
                response.waitAppendCommentList.add(0, info);
            }
        }
        return response;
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
        if (request.content.trim().isEmpty() && !scored(request.ratPoint, request.raAtPoint, request.servPoint, request.faclPoint)) {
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
        response.shareUrl = "https://m.app.example/webapp/hotel/comment/detail?commentId=" + response.commentID;
        comments.put(response.commentID, request);
        commentDates.put(response.commentID, new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()));
        if (request.masterCommentID == 0) {
            order.commentId = response.commentID;
        }
        drafts.remove(request.draftID);
        response.resultMessage = request.masterCommentID > 0 ? "追评成功" : "点评成功";
        return response;
    }

    private static boolean scored(String... points) {
        for (String point : points) {
            if (point == null || !point.matches("[1-5](\\.\\d+)?")) {
                return false;
            }
        }
        return true;
    }
}

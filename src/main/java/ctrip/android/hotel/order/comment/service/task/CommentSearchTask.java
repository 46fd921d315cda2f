/*
 * Searches for the comment tied to the constructor's hotel and order, and collects the returned
 * comments in commentList. buildRequest fills a HotelCommentSearchRequest from the two ids and
 * keeps it for getLastRequest. onSenderSuccess runs the base handling, then casts both beans and
 * passes them to onResponse, which subclasses can override. reset empties the list.
 */
package ctrip.android.hotel.order.comment.service.task;

import java.util.ArrayList;

import ctrip.android.hotel.model.HotelCommentSearchRequest;
import ctrip.android.hotel.model.HotelCommentSearchResponse;
import ctrip.android.hotel.model.model.comment.HotelCommentViewModel;
import ctrip.android.hotel.sender.segmentLoad.HotelSenderTask;
import ctrip.business.CtripBusinessBean;

/**
 * Looks up the user's comment on an order of a hotel; commentList holds what came back.
 */
public class CommentSearchTask extends HotelSenderTask {

    private final int hotelId;
    private final long orderId;
    private HotelCommentSearchRequest lastRequest;
    /**
     * Within this class, filled by onResponse and emptied by reset; subclasses can read it.
     */
    protected ArrayList<HotelCommentViewModel> commentList = new ArrayList<>();

    public CommentSearchTask(int hotelId, long orderId) {
        this.hotelId = hotelId;
        this.orderId = orderId;
    }

    @Override
    public CtripBusinessBean buildRequest() {
        lastRequest = new HotelCommentSearchRequest();
        lastRequest.hotelID = hotelId;
        lastRequest.orderID = orderId;
        return lastRequest;
    }

    @Override
    public CtripBusinessBean getLastRequest() {
        return lastRequest;
    }

    @Override
    public void reset() {
        commentList.clear();
    }

    @Override
    public void onSenderSuccess(CtripBusinessBean request, CtripBusinessBean response) {
        super.onSenderSuccess(request, response);
        onResponse((HotelCommentSearchRequest) request, (HotelCommentSearchResponse) response);
    }

    /** Keeps the comments of the answer; subclasses read commentList after calling this. */
    protected void onResponse(HotelCommentSearchRequest request, HotelCommentSearchResponse response) {
        // Appends, so repeated successes without a reset in between accumulate entries.
        commentList.addAll(response.commentList);
    }
}

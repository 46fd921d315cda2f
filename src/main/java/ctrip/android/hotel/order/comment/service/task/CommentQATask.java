/*
 * Asks for the questions about the shared cache bean's hotel and order, and appends them to the
 * bean's mHotelQAInfoList. buildRequest reads hotelId and orderId from that bean and keeps the
 * request for getLastRequest. reset clears the list, and onSenderSuccess adds the response's
 * questionList to it after the base handling.
 */
package ctrip.android.hotel.order.comment.service.task;

import java.util.ArrayList;

import ctrip.android.hotel.common.comment.cachebean.HotelCommentsSubmitCacheBean;
import ctrip.android.hotel.model.model.ServiceExtendInformationAQ;
import ctrip.android.hotel.sender.segmentLoad.HotelSenderTask;
import ctrip.business.CtripBusinessBean;

/**
 * Fetches the questions other guests asked about the hotel, shown as prompts on the write page;
 * they go to the bean's mHotelQAInfoList.
 */
public class CommentQATask extends HotelSenderTask {

    /** The hotel whose questions are wanted. */
    public static class CommentQARequest extends CtripBusinessBean {
        public int hotelID;
        public long orderID;
    }

    public static class CommentQAResponse extends CtripBusinessBean {
        public ArrayList<ServiceExtendInformationAQ> questionList = new ArrayList<>();
    }

    private final HotelCommentsSubmitCacheBean cacheBean;
    /**
     * Set by buildRequest; null until the first build.
     */
    private CommentQARequest lastRequest;

    public CommentQATask(HotelCommentsSubmitCacheBean cacheBean) {
        this.cacheBean = cacheBean;
    }

    @Override
    public CtripBusinessBean buildRequest() {
        lastRequest = new CommentQARequest();
        lastRequest.hotelID = cacheBean.hotelId;
        lastRequest.orderID = cacheBean.orderId;
        return lastRequest;
    }

    @Override
    public CtripBusinessBean getLastRequest() {
        return lastRequest;
    }

    @Override
    public void reset() {
        cacheBean.mHotelQAInfoList.clear();
    }

    @Override
    public void onSenderSuccess(CtripBusinessBean request, CtripBusinessBean response) {
        super.onSenderSuccess(request, response);
        // Appends rather than replaces, so a second success with no reset in between puts the
        // questions in the list twice.
        cacheBean.mHotelQAInfoList.addAll(((CommentQAResponse) response).questionList);
    }
}

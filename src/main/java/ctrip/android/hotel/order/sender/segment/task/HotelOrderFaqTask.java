/*
 * Builds a request for one order's common questions from the cached order detail and, once the
 * answer arrives, replaces faqList and shownCount with the response's list and hot count.
 * buildRequest reads cacheBean.orderInfo, so that must be filled before the request is built.
 * reset empties both results.
 */
package ctrip.android.hotel.order.sender.segment.task;

import java.util.ArrayList;

import ctrip.android.hotel.order.bean.HotelOrderDetailCacheBean;
import ctrip.android.hotel.order.bean.viewmodel.HotelOrderInfoViewModel;
import ctrip.android.hotel.order.model.HotelOrderFaqListRequest;
import ctrip.android.hotel.order.model.HotelOrderFaqListResponse;
import ctrip.android.hotel.order.model.model.FaqListItemModel;
import ctrip.android.hotel.sender.segmentLoad.HotelSenderTask;
import ctrip.business.CtripBusinessBean;

/**
 * Loads the common questions about one order. After the answer, faqList holds the questions and
 * shownCount how many of them the page shows before "more".
 */
public class HotelOrderFaqTask extends HotelSenderTask {
    private final HotelOrderDetailCacheBean cacheBean;
    private HotelOrderFaqListRequest lastRequest;
    public ArrayList<FaqListItemModel> faqList = new ArrayList<>();
    public int shownCount;

    public HotelOrderFaqTask(HotelOrderDetailCacheBean cacheBean) {
        this.cacheBean = cacheBean;
    }

    @Override
    public CtripBusinessBean buildRequest() {
        HotelOrderInfoViewModel order = cacheBean.orderInfo;
        HotelOrderFaqListRequest request = new HotelOrderFaqListRequest();
        // caseValue comes from the cache bean's faqQueryKey, not from the order info.
        request.caseValue = cacheBean.faqQueryKey;
        request.orderID = order.orderID;
        request.hotelID = order.hotelID;
        request.hotelName = order.hotelName;
        request.checkInDate = order.checkInDate;
        request.checkOutDate = order.checkOutDate;
        // Kept so getLastRequest returns the bean just sent. It is null before the first build.
        lastRequest = request;
        return request;
    }

    @Override
    public CtripBusinessBean getLastRequest() {
        return lastRequest;
    }

    @Override
    public void reset() {
        // Assigns a new list instead of calling clear(), so a list handed out earlier keeps its
        // items.
        faqList = new ArrayList<>();
        shownCount = 0;
    }

    @Override
    public void onSenderSuccess(CtripBusinessBean request, CtripBusinessBean response) {
        super.onSenderSuccess(request, response);
        HotelOrderFaqListResponse faqResponse = (HotelOrderFaqListResponse) response;
        // faqList becomes the response's own list object, not a copy of it.
        faqList = faqResponse.faqList;
        // For example, a hotCount of 3 with 8 questions shows 3 of them before "more".
        shownCount = faqResponse.hotCount;
    }
}

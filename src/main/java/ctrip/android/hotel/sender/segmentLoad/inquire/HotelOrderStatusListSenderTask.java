package ctrip.android.hotel.sender.segmentLoad.inquire;

import java.util.ArrayList;

import ctrip.android.hotel.sender.segmentLoad.HotelSenderTask;
import ctrip.business.CtripBusinessBean;

/**
 * Loads one page of the user's hotel orders (e.g. to pick the order a chat is about).
 */
public class HotelOrderStatusListSenderTask extends HotelSenderTask {

    /** Asks for a page (from 1) of the user's orders in a status group. */
    public static class HotelOrderStatusListRequest extends CtripBusinessBean {
        public int pageIndex;
        public int orderStatus;
    }

    public static class HotelOrderStatusListResponse extends CtripBusinessBean {
        public ArrayList<OrderSummaryModel> orderSummaryList = new ArrayList<>();
    }

    /** One order of the list. */
    public static class OrderSummaryModel extends CtripBusinessBean {
        public long orderID;
        public int hotelID;
        public String hotelName = "";
        public String checkInDate = "";
        public String checkOutDate = "";
        public String orderStatusName = "";
    }

    private final int pageIndex;
    private final int orderStatus;
    private HotelOrderStatusListRequest lastRequest;
    private final ArrayList<OrderSummaryModel> orderSummaryModelList = new ArrayList<>();

    public HotelOrderStatusListSenderTask(int pageIndex, int orderStatus) {
        this.pageIndex = pageIndex;
        this.orderStatus = orderStatus;
    }

    @Override
    public CtripBusinessBean buildRequest() {
        HotelOrderStatusListRequest request = new HotelOrderStatusListRequest();
        request.pageIndex = pageIndex;
        request.orderStatus = orderStatus;
        lastRequest = request;
        return request;
    }

    @Override
    public CtripBusinessBean getLastRequest() {
        return lastRequest;
    }

    @Override
    public void reset() {
        orderSummaryModelList.clear();
    }

    @Override
    public void onSenderSuccess(CtripBusinessBean request, CtripBusinessBean response) {
        super.onSenderSuccess(request, response);
        orderSummaryModelList.addAll(((HotelOrderStatusListResponse) response).orderSummaryList);
    }

    /** The orders of the loaded page; empty before an answer. */
    public ArrayList<OrderSummaryModel> getOrderSummaryModelList() {
        return orderSummaryModelList;
    }
}

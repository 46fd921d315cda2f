package ctrip.android.hotel.sender.segmentLoad.coupon;

import ctrip.android.hotel.sender.segmentLoad.HotelSenderTask;
import ctrip.business.CtripBusinessBean;

/**
 * Receives (claims) a coupon for the user; afterwards the task tells whether it worked, the
 * coupon's code and the server's message.
 */
public class HotelGeneralCouponReceiveTask extends HotelSenderTask {

    /** Claims one coupon of a category. */
    public static class HotelCouponReceiveRequest extends CtripBusinessBean {
        public int couponID;
        public int couponCategory;
    }

    public static class HotelCouponReceiveResponse extends CtripBusinessBean {
        public boolean isReceived;
        public String couponCode = "";
        public String resultMessage = "";
    }

    private final int couponId;
    private int couponCategory;
    private HotelCouponReceiveRequest lastRequest;
    private HotelCouponReceiveResponse response;

    public HotelGeneralCouponReceiveTask(int couponId) {
        this.couponId = couponId;
    }

    public void setCouponCategory(int couponCategory) {
        this.couponCategory = couponCategory;
    }

    @Override
    public CtripBusinessBean buildRequest() {
        HotelCouponReceiveRequest request = new HotelCouponReceiveRequest();
        request.couponID = couponId;
        request.couponCategory = couponCategory;
        lastRequest = request;
        return request;
    }

    @Override
    public CtripBusinessBean getLastRequest() {
        return lastRequest;
    }

    @Override
    public void reset() {
        response = null;
    }

    @Override
    public void onSenderSuccess(CtripBusinessBean request, CtripBusinessBean response) {
        super.onSenderSuccess(request, response);
        this.response = (HotelCouponReceiveResponse) response;
    }

    public boolean isReceivedSucess() {
        return response != null && response.isReceived;
    }

    /** The server's message about the claim, or "" before an answer. */
    public String fetchResultMessage() {
        return response == null ? "" : response.resultMessage;
    }

    /** The received coupon's code, or "" before a successful answer. */
    public String getCouponCode() {
        return isReceivedSucess() ? response.couponCode : "";
    }
}

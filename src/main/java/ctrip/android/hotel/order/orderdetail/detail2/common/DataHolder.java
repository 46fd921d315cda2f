package ctrip.android.hotel.order.orderdetail.detail2.common;

import com.alibaba.fastjson.JSONObject;

/**
 * Pairs summary and detail JSON with an index. Any field may be null.
 */
public class DataHolder {
    public JSONObject summaryJson;
    public JSONObject detailJson;
    public int index;
    /** The order detail answer as JSON, as the React Native page reads it. */
    public JSONObject orderDetailResponse;
}

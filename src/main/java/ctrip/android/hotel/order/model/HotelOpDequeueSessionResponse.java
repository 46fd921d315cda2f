/*
 * Reply to the dequeue request, adding an unannotated result code and message to
 * HotelCommonSimpleResultResponse and passing it the same service code string that
 * HotelOpDequeueSessionRequest sets.
 */
package ctrip.android.hotel.order.model;

import ctrip.android.hotel.model.common.HotelCommonSimpleResultResponse;

public class HotelOpDequeueSessionResponse extends HotelCommonSimpleResultResponse {
    //0-成功，其他具体定义参考模块状态码
    public int result;//状态码

    //错误信息，包括拒单退出、退出消息描述
    public String resultMessage;

    public HotelOpDequeueSessionResponse() {
        super("17301201");
        this.result = 0;
        this.resultMessage = "";
    }

}

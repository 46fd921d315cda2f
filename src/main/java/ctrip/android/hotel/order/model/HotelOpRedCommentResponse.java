/*
 * Reply to the rating submission, adding a result code and message to
 * HotelCommonSimpleResultResponse and passing it the same service code string that
 * HotelOpRedCommentRequest sets.
 */
package ctrip.android.hotel.order.model;

import ctrip.android.hotel.model.common.HotelCommonSimpleResultResponse;

public class HotelOpRedCommentResponse extends HotelCommonSimpleResultResponse {
    //0-成功，其他查看模块状态码
    public int result;

    //错误信息，包括拒单退出、退出消息描述
    public String resultMessage;

    public HotelOpRedCommentResponse() {
        super("17301601");
        this.result = 0;
        this.resultMessage = "";
    }

}

/*
 * Reply to the order choice, adding a result code and message to HotelCommonSimpleResultResponse
 * and handing its constructor the same service code string that HotelOpRedChooseOrderRequest sets.
 */
package ctrip.android.hotel.order.model;

import ctrip.android.hotel.model.common.HotelCommonSimpleResultResponse;

public class HotelOpRedChooseOrderResponse extends HotelCommonSimpleResultResponse {
    //服务返回码：0表示成功；详见模块状态码
    public int result;

    //错误信息
    public String resultMessage;

    public HotelOpRedChooseOrderResponse() {
        super("17302002");
        this.result = 0;
        this.resultMessage = "";
    }

}

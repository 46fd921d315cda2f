/*
 * Holds the reply to a status query: a result code and message, an updated list of HotelOpInfo
 * entries, a polling interval in milliseconds and the current user's latest HotelOpInfo. The
 * constructor gives every field a non-null or zero default and sets realServiceCode, so a reply
 * the server leaves partly empty shows zero, empty strings or empty objects instead of null.
 */
package ctrip.android.hotel.order.model;

import ctrip.android.hotel.model.model.ResponseHead;
import ctrip.android.hotel.order.model.model.HotelOpInfo;
import ctrip.business.CtripBusinessBean;
import ctrip.business.handle.protobuf.ProtoBufferField;
import ctrip.business.handle.protobuf.ProtoBufferField.Datatype;
import ctrip.business.handle.protobuf.ProtoBufferField.Label;

import java.util.ArrayList;

public class HotelGetOpStatusResponse extends CtripBusinessBean implements Cloneable {
    /**
     * Tag 255 keeps the header apart from the body fields, which use tags 1 to 5.
     */
    @ProtoBufferField(tag = 255, type = Datatype.MESSAGE, label = Label.OPTIONAL)
    public ResponseHead head;//返回结果

    @ProtoBufferField(tag = 1, type = Datatype.INT32, label = Label.OPTIONAL)
    public int result;//特殊查询状态码: 0-查询成功 1-点评已过期 2-无效lastOpInfoId 3-需要等待

    /*result=1情况下使用，'该订单点评和追评均已过期，不可再提交'*/
    @ProtoBufferField(tag = 2, type = Datatype.STRING, label = Label.OPTIONAL)
    public String resultMessage;

    @ProtoBufferField(tag = 3, type = Datatype.MESSAGE, label = Label.REPEATED)
    public ArrayList<HotelOpInfo> opInfo;//如result=0 或 2，则表示更新后的 OpInfo 列表

    /**
     * Starts at 0 when the server sends no value, so any delay built from it can be zero.
     */
    @ProtoBufferField(tag = 4, type = Datatype.INT32, label = Label.OPTIONAL)
    public int interval;//循环查询间隔,单位毫秒ms

    /*接口最新返回数据，针对当前用户最新的OpInfo*/
    @ProtoBufferField(tag = 5, type = Datatype.MESSAGE, label = Label.OPTIONAL)
    public HotelOpInfo currentOpInfo;

    public HotelGetOpStatusResponse() {
        this.head = new ResponseHead();
        this.result = 0;
        this.resultMessage = "";
        this.opInfo = new ArrayList<HotelOpInfo>();
        this.interval = 0;
        this.currentOpInfo = new HotelOpInfo();
        this.realServiceCode = "17300901";
    }

}

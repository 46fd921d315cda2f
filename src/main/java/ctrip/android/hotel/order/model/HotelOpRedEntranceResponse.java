/*
 * Holds the reply for the operator entrance: a result code and message, one HotelOpInfo for the
 * operator, a title and status text for the entrance, a PMS group id, an HTML status description
 * and an ask-others text. Every string starts empty and opInfo starts as a new HotelOpInfo, so the
 * constructor leaves nothing null, and realServiceCode matches HotelOpRedEntranceRequest.
 */
package ctrip.android.hotel.order.model;

import ctrip.android.hotel.model.model.ResponseHead;
import ctrip.android.hotel.order.model.model.HotelOpInfo;
import ctrip.business.CtripBusinessBean;
import ctrip.business.handle.protobuf.ProtoBufferField;
import ctrip.business.handle.protobuf.ProtoBufferField.Datatype;
import ctrip.business.handle.protobuf.ProtoBufferField.Label;

public class HotelOpRedEntranceResponse extends CtripBusinessBean implements Cloneable {
    @ProtoBufferField(tag = 255, type = Datatype.MESSAGE, label = Label.OPTIONAL)
    public ResponseHead head;//返回结果

    @ProtoBufferField(tag = 1, type = Datatype.INT32, label = Label.OPTIONAL)
    public int result;//服务端返回码

    @ProtoBufferField(tag = 2, type = Datatype.STRING, label = Label.OPTIONAL)
    public String resultMessage;

    /**
     * Unlike the status and choose replies, opInfo here is a single OPTIONAL message, not a
     * REPEATED list, so read it directly instead of indexing.
     */
    @ProtoBufferField(tag = 3, type = Datatype.MESSAGE, label = Label.OPTIONAL)
    public HotelOpInfo opInfo;//操盘手基础信息

    /*非空时，服务端返回的业务方提供的OpRedEntranceTitle   例如：您可操盘手点评该服务*/
    @ProtoBufferField(tag = 4, type = Datatype.STRING, label = Label.OPTIONAL)
    public String opRedEntranceTitle;

    /*非空时，服务端返回的业务方提供的OpRedEntranceStatusDesc   例如：该操盘手非常忙碌，您可跳过邀 请他点评您的服务～*/
    @ProtoBufferField(tag = 5, type = Datatype.STRING, label = Label.OPTIONAL)
    public String opRedEntranceStatusDesc;

    /*PMS 分组ID，根据  PMS 分组ID，APP 端下次再分配留资获取理由专属表单*/
    @ProtoBufferField(tag = 7, type = Datatype.STRING, label = Label.OPTIONAL)
    public String groupId;

    /*状态Html描述*/
    @ProtoBufferField(tag = 8, type = Datatype.STRING, label = Label.OPTIONAL)
    public String statusHtmlDesc;

    /*问问隔壁描述*/
    @ProtoBufferField(tag = 9, type = Datatype.STRING, label = Label.OPTIONAL)
    public String askOtherDesc;

    /**
     * No field uses tag 6, so the tags go 1 to 5, then 7 to 9, plus 255 for the header.
     */
    public HotelOpRedEntranceResponse() {
        this.head = new ResponseHead();
        this.result = 0;
        this.resultMessage = "";
        this.opInfo = new HotelOpInfo();
        this.opRedEntranceTitle = "";
        this.opRedEntranceStatusDesc = "";
        this.groupId = "";
        this.statusHtmlDesc = "";
        this.askOtherDesc = "";
        this.realServiceCode = "17300801";
    }

}

/*
 * Holds the reply to the choose request: a result code and message, the updated HotelOpInfo list,
 * an advertising image URL with its jump URL, and whether the user was added to the allocation
 * queue. The constructor sets every field to a zero, false, empty or new default and the
 * realServiceCode used by HotelOpRedChooseRequest.
 */
package ctrip.android.hotel.order.model;

import ctrip.android.hotel.model.model.ResponseHead;
import ctrip.android.hotel.order.model.model.HotelOpInfo;
import ctrip.business.CtripBusinessBean;
import ctrip.business.handle.protobuf.ProtoBufferField;
import ctrip.business.handle.protobuf.ProtoBufferField.Datatype;
import ctrip.business.handle.protobuf.ProtoBufferField.Label;

import java.util.ArrayList;

public class HotelOpRedChooseResponse extends CtripBusinessBean implements Cloneable {
    @ProtoBufferField(tag = 255, type = Datatype.MESSAGE, label = Label.OPTIONAL)
    public ResponseHead head;//返回结果

    /**
     * result and isAddToAllocateQueue are separate fields, so a result of 0 alone does not say
     * whether the queue add succeeded; isAddToAllocateQueue starts false.
     */
    @ProtoBufferField(tag = 1, type = Datatype.INT32, label = Label.OPTIONAL)
    public int result;//特殊查询状态码: 0-查询成功 1-点评已过期 2-无效lastOpInfoId 3-需要等待

    /*result=1情况下使用，'该订单点评和追评均已过期，不可再提交'*/
    @ProtoBufferField(tag = 2, type = Datatype.STRING, label = Label.OPTIONAL)
    public String resultMessage;

    /**
     * Created empty in the constructor, so with no entries callers see an empty list, not null.
     */
    @ProtoBufferField(tag = 3, type = Datatype.MESSAGE, label = Label.REPEATED)
    public ArrayList<HotelOpInfo> opInfo;//如result=0 或 2，则表示更新后的 OpInfo 列表

    /*服务端返回广告图URL*/
    @ProtoBufferField(tag = 4, type = Datatype.STRING, label = Label.OPTIONAL)
    public String adImageUrl;

    /*服务端返回广告图跳转URL*/
    @ProtoBufferField(tag = 5, type = Datatype.STRING, label = Label.OPTIONAL)
    public String adJumpUrl;

    /*是否添加到分配队列成功*/
    @ProtoBufferField(tag = 6, type = Datatype.BOOL, label = Label.OPTIONAL)
    public boolean isAddToAllocateQueue;

    public HotelOpRedChooseResponse() {
        this.head = new ResponseHead();
        this.result = 0;
        this.resultMessage = "";
        this.opInfo = new ArrayList<HotelOpInfo>();
        this.adImageUrl = "";
        this.adJumpUrl = "";
        this.isAddToAllocateQueue = false;
        this.realServiceCode = "17301101";
    }

}

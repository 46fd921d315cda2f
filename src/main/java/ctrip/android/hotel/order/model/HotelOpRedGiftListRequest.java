/*
 * Requests one page of gifts, sending a page index and the user identity in OpRedUserValue. The
 * constructor starts at page 0 and sets a fixed realServiceCode.
 */
package ctrip.android.hotel.order.model;

import ctrip.android.hotel.model.model.RequestHead;
import ctrip.android.hotel.order.model.model.OpRedUserValue;
import ctrip.business.CtripBusinessBean;
import ctrip.business.handle.protobuf.ProtoBufferField;
import ctrip.business.handle.protobuf.ProtoBufferField.Datatype;
import ctrip.business.handle.protobuf.ProtoBufferField.Label;

public class HotelOpRedGiftListRequest extends CtripBusinessBean implements Cloneable {
    @ProtoBufferField(tag = 255, type = Datatype.MESSAGE, label = Label.OPTIONAL)
    public RequestHead head;//请求头（包含时间戳、版本、客户端ID等信息）

    @ProtoBufferField(tag = 1, type = Datatype.INT32, label = Label.OPTIONAL)
    public int serviceVersion;//服务版本

    /*礼物的下标，0 开始，上拉加载 pageIndex +1 下拉加载 pageIndex -1，-1 忽略此次接口不 刷新*/
    @ProtoBufferField(tag = 2, type = Datatype.INT32, label = Label.OPTIONAL)
    public int pageIndex;

    @ProtoBufferField(tag = 3, type = Datatype.MESSAGE, label = Label.OPTIONAL)
    public OpRedUserValue value;//存储参考RedUID等身份信息，详细参考进队列编码对照表

    /**
     * pageIndex starts at 0. From page 2, loading up sends 3 and loading down sends 1, but loading
     * down from page 0 gives -1, the value the field comment reserves for skipping the refresh.
     */
    public HotelOpRedGiftListRequest() {
        this.head = new RequestHead();
        this.serviceVersion = 0;
        this.pageIndex = 0;
        this.value = new OpRedUserValue();
        this.realServiceCode = "17301301";
    }

}

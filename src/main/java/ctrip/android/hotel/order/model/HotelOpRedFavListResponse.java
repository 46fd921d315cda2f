/*
 * Holds the FavList reply: a result code, a message and a list of HotelOpInfo operators. The
 * constructor starts the list empty, the code at 0 and the message empty, and sets the
 * realServiceCode that HotelOpRedFavListRequest also uses.
 */
package ctrip.android.hotel.order.model;

import ctrip.android.hotel.model.model.ResponseHead;
import ctrip.android.hotel.order.model.model.HotelOpInfo;
import ctrip.business.CtripBusinessBean;
import ctrip.business.handle.protobuf.ProtoBufferField;
import ctrip.business.handle.protobuf.ProtoBufferField.Datatype;
import ctrip.business.handle.protobuf.ProtoBufferField.Label;

import java.util.ArrayList;

public class HotelOpRedFavListResponse extends CtripBusinessBean implements Cloneable {
    @ProtoBufferField(tag = 255, type = Datatype.MESSAGE, label = Label.OPTIONAL)
    public ResponseHead head;//返回结果

    @ProtoBufferField(tag = 1, type = Datatype.INT32, label = Label.OPTIONAL)
    public int result;//服务端返回码, 0:成功，其余错误，见状态码

    @ProtoBufferField(tag = 2, type = Datatype.STRING, label = Label.OPTIONAL)
    public String resultMessage;

    /**
     * Created empty in the constructor, so with no operators the list is empty rather than null;
     * check result before reading it.
     */
    @ProtoBufferField(tag = 3, type = Datatype.MESSAGE, label = Label.REPEATED)
    public ArrayList<HotelOpInfo> opInfo;//操盘手列表

    public HotelOpRedFavListResponse() {
        this.head = new ResponseHead();
        this.result = 0;
        this.resultMessage = "";
        this.opInfo = new ArrayList<HotelOpInfo>();
        this.realServiceCode = "17301801";
    }

}

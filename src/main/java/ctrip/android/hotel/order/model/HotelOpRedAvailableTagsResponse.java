/*
 * Holds the reply that lists tags for a session: a result code and message, a list of
 * HotelOpRedTagInfo tags and a list of BasicItemSettingModel entries for a comment drop-down. The
 * constructor creates both lists empty instead of leaving them null, sets the header to a new
 * ResponseHead and sets the realServiceCode shared with HotelOpRedAvailableTagsRequest.
 */
package ctrip.android.hotel.order.model;

import ctrip.android.hotel.model.basicModel.BasicItemSettingModel;
import ctrip.android.hotel.model.model.ResponseHead;
import ctrip.android.hotel.order.model.model.HotelOpRedTagInfo;
import ctrip.business.CtripBusinessBean;
import ctrip.business.handle.protobuf.ProtoBufferField;
import ctrip.business.handle.protobuf.ProtoBufferField.Datatype;
import ctrip.business.handle.protobuf.ProtoBufferField.Label;

import java.util.ArrayList;

public class HotelOpRedAvailableTagsResponse extends CtripBusinessBean implements Cloneable {
    @ProtoBufferField(tag = 255, type = Datatype.MESSAGE, label = Label.OPTIONAL)
    public ResponseHead head;//返回结果（包含时间戳、版本、客户端ID等信息）

    /**
     * 0 is both the success code and the constructor default, so a zero here does not by itself
     * show that the server filled the reply.
     */
    @ProtoBufferField(tag = 1, type = Datatype.INT32, label = Label.OPTIONAL)
    public int result;//服务返回码：0表示成功；详见模块状态码

    @ProtoBufferField(tag = 2, type = Datatype.STRING, label = Label.OPTIONAL)
    public String resultMessage;//错误信息

    /**
     * REPEATED means zero or more tag messages; the empty list from the constructor is what
     * remains if none are set.
     */
    @ProtoBufferField(tag = 3, type = Datatype.MESSAGE, label = Label.REPEATED)
    public ArrayList<HotelOpRedTagInfo> tagsList;//推荐标签列表

    //用于相废话点评下拉
    @ProtoBufferField(tag = 4, type = Datatype.MESSAGE, label = Label.REPEATED)
    public ArrayList<BasicItemSettingModel> commentDescs;

    public HotelOpRedAvailableTagsResponse() {
        this.head = new ResponseHead();
        this.result = 0;
        this.resultMessage = "";
        this.tagsList = new ArrayList<HotelOpRedTagInfo>();
        this.commentDescs = new ArrayList<BasicItemSettingModel>();
        this.realServiceCode = "17301501";
    }

}

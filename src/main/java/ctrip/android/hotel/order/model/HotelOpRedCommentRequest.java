/*
 * Submits a user's rating of an operator for a queue session: a score, chosen tag ids, free-text
 * suggestions, whether to favourite the operator and its user id, whether the problem was solved,
 * and whether the same operator is wanted next time. The constructor gives every field a default
 * and sets the realServiceCode that HotelOpRedCommentResponse passes to its superclass.
 */
package ctrip.android.hotel.order.model;

import ctrip.android.hotel.model.model.RequestHead;
import ctrip.android.hotel.order.model.model.OpRedUserValue;
import ctrip.business.CtripBusinessBean;
import ctrip.business.handle.protobuf.ProtoBufferField;
import ctrip.business.handle.protobuf.ProtoBufferField.Datatype;
import ctrip.business.handle.protobuf.ProtoBufferField.Label;

import java.util.ArrayList;

public class HotelOpRedCommentRequest extends CtripBusinessBean implements Cloneable {
    @ProtoBufferField(tag = 255, type = Datatype.MESSAGE, label = Label.OPTIONAL)
    public RequestHead head;//请求头（包含时间戳、版本、客户端ID等信息）

    @ProtoBufferField(tag = 1, type = Datatype.INT32, label = Label.OPTIONAL)
    public int serviceVersion;//服务版本

    /**
     * No field uses tag 2, so the tags run 255, 1, then 3 to 11.
     */
    @ProtoBufferField(tag = 3, type = Datatype.INT64, label = Label.OPTIONAL)
    public long sessionId;//进队列请求返回的SessionId

    /**
     * DOUBLE defaulting to 0.0, so a request with no score set looks the same as a score of zero.
     */
    @ProtoBufferField(tag = 4, type = Datatype.DOUBLE, label = Label.OPTIONAL)
    public double score;//满意度

    @ProtoBufferField(tag = 5, type = Datatype.STRING, label = Label.REPEATED)
    public ArrayList<String> tagIdList;//标签tagId列表

    @ProtoBufferField(tag = 6, type = Datatype.BOOL, label = Label.OPTIONAL)
    public boolean isExpectNexttime;//期望下次服务是否为态操盘手

    @ProtoBufferField(tag = 7, type = Datatype.STRING, label = Label.OPTIONAL)
    public String suggestions;

    /**
     * Works with opUserID below; unless the caller sets it, opUserID keeps its empty default.
     */
    @ProtoBufferField(tag = 8, type = Datatype.BOOL, label = Label.OPTIONAL)
    public boolean needFavorite;

    /*用户如果点了喜欢操盘手，此处返回操盘手的uid*/
    @ProtoBufferField(tag = 9, type = Datatype.STRING, label = Label.OPTIONAL)
    public String opUserID;

    /*-1未选，0未解决，1，解决*/
    @ProtoBufferField(tag = 10, type = Datatype.INT32, label = Label.OPTIONAL)
    public int isSolveProblem;

    @ProtoBufferField(tag = 11, type = Datatype.MESSAGE, label = Label.OPTIONAL)
    public OpRedUserValue value;

    public HotelOpRedCommentRequest() {
        this.head = new RequestHead();
        this.serviceVersion = 0;
        this.sessionId = 0L;
        this.score = 0.0D;
        this.tagIdList = new ArrayList<String>();
        this.isExpectNexttime = false;
        this.suggestions = "";
        this.needFavorite = false;
        this.opUserID = "";
        // Starts at -1, not 0, so a request the user never answered reports "not chosen" instead
        // of "not solved".
        this.isSolveProblem = -1;
        this.value = new OpRedUserValue();
        this.realServiceCode = "17301601";
    }

}

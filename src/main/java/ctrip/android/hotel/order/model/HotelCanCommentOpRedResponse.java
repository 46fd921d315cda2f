/*
 * Response bean holding the head, a result code and message, and a repeated list of
 * HotelBasicItemSettingModel entries under canCommentList. Fields map to protobuf tags through
 * their annotations, and the constructor fixes the service code.
 */
package ctrip.android.hotel.order.model;

import ctrip.android.hotel.model.model.HotelBasicItemSettingModel;
import ctrip.android.hotel.model.model.ResponseHead;
import ctrip.business.CtripBusinessBean;
import ctrip.business.handle.protobuf.ProtoBufferField;

import java.util.ArrayList;

public class HotelCanCommentOpRedResponse
        extends CtripBusinessBean
        implements Cloneable {

    @ProtoBufferField(label = ProtoBufferField.Label.OPTIONAL, tag = 255, type = ProtoBufferField.Datatype.MESSAGE)
    public ResponseHead head = new ResponseHead();

    @ProtoBufferField(label = ProtoBufferField.Label.OPTIONAL, tag = 1, type = ProtoBufferField.Datatype.INT32)
    public int result = 0;

    @ProtoBufferField(label = ProtoBufferField.Label.OPTIONAL, tag = 2, type = ProtoBufferField.Datatype.STRING)
    public String resultMessage = "";

    /**
     * Starts as an empty list, so reading it never yields null on a fresh instance.
     */
    @ProtoBufferField(label = ProtoBufferField.Label.REPEATED, tag = 3, type = ProtoBufferField.Datatype.MESSAGE)
    public ArrayList<HotelBasicItemSettingModel> canCommentList = new ArrayList();

    public HotelCanCommentOpRedResponse() {
        this.realServiceCode = "17301101";
    }
}

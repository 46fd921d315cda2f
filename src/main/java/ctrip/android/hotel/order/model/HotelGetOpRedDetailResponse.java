/*
 * Response bean for an op's detail, carrying the head, a result code and message, one HotelOpInfo
 * and a repeated list of HotelOpRedGiftModel entries. Its constructor sets the same service code
 * as HotelGetOpRedDetailRequest.
 */
package ctrip.android.hotel.order.model;

import ctrip.android.hotel.model.model.ResponseHead;
import ctrip.android.hotel.order.model.model.HotelOpInfo;
import ctrip.android.hotel.order.model.model.HotelOpRedGiftModel;
import ctrip.business.CtripBusinessBean;
import ctrip.business.handle.protobuf.ProtoBufferField;

import java.util.ArrayList;

public class HotelGetOpRedDetailResponse
        extends CtripBusinessBean
        implements Cloneable {

    @ProtoBufferField(label = ProtoBufferField.Label.OPTIONAL, tag = 255, type = ProtoBufferField.Datatype.MESSAGE)
    public ResponseHead head = new ResponseHead();

    @ProtoBufferField(label = ProtoBufferField.Label.OPTIONAL, tag = 1, type = ProtoBufferField.Datatype.INT32)
    public int result = 0;

    @ProtoBufferField(label = ProtoBufferField.Label.OPTIONAL, tag = 2, type = ProtoBufferField.Datatype.STRING)
    public String resultMessage = "";

    /**
     * Initialised to a new HotelOpInfo, so a fresh instance holds an empty object rather than
     * null.
     */
    @ProtoBufferField(label = ProtoBufferField.Label.OPTIONAL, tag = 3, type = ProtoBufferField.Datatype.MESSAGE)
    public HotelOpInfo hotelOpInfo = new HotelOpInfo();

    /**
     * REPEATED message field; starts as an empty list.
     */
    @ProtoBufferField(label = ProtoBufferField.Label.REPEATED, tag = 4, type = ProtoBufferField.Datatype.MESSAGE)
    public ArrayList<HotelOpRedGiftModel> opGiftList = new ArrayList();

    public HotelGetOpRedDetailResponse() {
        this.realServiceCode = "17302001";
    }
}

/*
 * Response bean for the received-gift list, carrying the head, a result code and message, and two
 * repeated HotelOpRedGiftModel lists, one for categories and one for details. Its constructor sets
 * the same service code as HotelGetOpRedReceiveGiftListRequest.
 */
package ctrip.android.hotel.order.model;

import ctrip.android.hotel.model.model.ResponseHead;
import ctrip.android.hotel.order.model.model.HotelOpRedGiftModel;
import ctrip.business.CtripBusinessBean;
import ctrip.business.handle.protobuf.ProtoBufferField;

import java.util.ArrayList;

public class HotelGetOpRedReceiveGiftListResponse
        extends CtripBusinessBean
        implements Cloneable {

    @ProtoBufferField(label = ProtoBufferField.Label.OPTIONAL, tag = 255, type = ProtoBufferField.Datatype.MESSAGE)
    public ResponseHead head = new ResponseHead();

    @ProtoBufferField(label = ProtoBufferField.Label.OPTIONAL, tag = 1, type = ProtoBufferField.Datatype.INT32)
    public int result = 0;

    @ProtoBufferField(label = ProtoBufferField.Label.OPTIONAL, tag = 2, type = ProtoBufferField.Datatype.STRING)
    public String resultMessage = "";

    /**
     * Both lists hold HotelOpRedGiftModel entries and start empty on a new instance.
     */
    @ProtoBufferField(label = ProtoBufferField.Label.REPEATED, tag = 3, type = ProtoBufferField.Datatype.MESSAGE)
    public ArrayList<HotelOpRedGiftModel> giftCategoryList = new ArrayList();

    @ProtoBufferField(label = ProtoBufferField.Label.REPEATED, tag = 4, type = ProtoBufferField.Datatype.MESSAGE)
    public ArrayList<HotelOpRedGiftModel> giftDetailList = new ArrayList();

    public HotelGetOpRedReceiveGiftListResponse() {
        this.realServiceCode = "17301701";
    }
}

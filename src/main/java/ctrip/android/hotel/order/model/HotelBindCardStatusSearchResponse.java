/*
 * Response bean for a bind-card status lookup. It carries the response head, a result code and
 * message, two booleans for bind-card and real-name results, and a URL string. Each field is tied
 * to a protobuf tag by its annotation, and the constructor fixes the service code.
 */
package ctrip.android.hotel.order.model;

import ctrip.android.hotel.model.model.ResponseHead;
import ctrip.business.CtripBusinessBean;
import ctrip.business.handle.protobuf.ProtoBufferField;

public class HotelBindCardStatusSearchResponse
        extends CtripBusinessBean
        implements Cloneable {

    /**
     * The head uses tag 255, apart from the body fields numbered 1 to 5.
     */
    @ProtoBufferField(label = ProtoBufferField.Label.OPTIONAL, tag = 255, type = ProtoBufferField.Datatype.MESSAGE)
    public ResponseHead head = new ResponseHead();

    @ProtoBufferField(label = ProtoBufferField.Label.OPTIONAL, tag = 1, type = ProtoBufferField.Datatype.INT32)
    public int result = 0;

    @ProtoBufferField(label = ProtoBufferField.Label.OPTIONAL, tag = 2, type = ProtoBufferField.Datatype.STRING)
    public String resultMessage = "";

    @ProtoBufferField(label = ProtoBufferField.Label.OPTIONAL, tag = 3, type = ProtoBufferField.Datatype.BOOL)
    public boolean bindCardResult = false;

    @ProtoBufferField(label = ProtoBufferField.Label.OPTIONAL, tag = 4, type = ProtoBufferField.Datatype.BOOL)
    public boolean realNameResult = false;

    @ProtoBufferField(label = ProtoBufferField.Label.OPTIONAL, tag = 5, type = ProtoBufferField.Datatype.STRING)
    public String url = "";

    /**
     * Every instance carries this fixed service code from construction.
     */
    public HotelBindCardStatusSearchResponse() {
        this.realServiceCode = "17641001";
    }
}

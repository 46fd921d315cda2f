/*
 * Request bean for a protobuf service call, carrying an order id and a repeated list of
 * InsuranceItem entries. Each field is serialized by the tag in its annotation.
 */
package ctrip.android.hotel.order.model;

import ctrip.android.hotel.order.model.model.InsuranceItem;
import ctrip.business.CtripBusinessBean;
import ctrip.business.handle.protobuf.ProtoBufferField;

import java.util.ArrayList;

public class HotelInsuranceBookRequest extends CtripBusinessBean implements Cloneable {
    public HotelInsuranceBookRequest() {
        // The request, response and item beans all set this same service code.
        super.realServiceCode = "17302801";
    }
    /**
     * orderid
     */
    @ProtoBufferField(tag = 1, type = ProtoBufferField.Datatype.INT64, label = ProtoBufferField.Label.OPTIONAL)
    public long  orderId = 0;

    /**
     * insurance
     */
    @ProtoBufferField(tag = 2, type = ProtoBufferField.Datatype.MESSAGE, label = ProtoBufferField.Label.REPEATED)
    public ArrayList<InsuranceItem> insuranceItemList = new ArrayList<>();


}

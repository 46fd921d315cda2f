/*
 * Describes one gift as a protobuf-only bean used as an element of HotelOpInfo.giftList. It holds
 * an id, amount, name, two images, price, description, and the giver's name, avatar and time. The
 * constructor sets a fixed service code on the inherited realServiceCode field.
 */
package ctrip.android.hotel.order.model.model;

import ctrip.business.CtripBusinessBean;
import ctrip.business.handle.protobuf.ProtoBufferField;

public class HotelOpRedGiftModel extends CtripBusinessBean implements Cloneable{
    /**
     * giftId is INT64 and giftAmount is INT32, so the Java types long and int must stay matched to
     * these datatypes.
     */
    @ProtoBufferField(tag = 1, type = ProtoBufferField.Datatype.INT64, label = ProtoBufferField.Label.OPTIONAL)
    public long giftId=0;
    @ProtoBufferField(tag = 2, type = ProtoBufferField.Datatype.INT32, label = ProtoBufferField.Label.OPTIONAL)
    public int giftAmount=0;
    @ProtoBufferField(tag = 3, type = ProtoBufferField.Datatype.STRING, label = ProtoBufferField.Label.OPTIONAL)
    public String giftName="";
    @ProtoBufferField(tag = 4, type = ProtoBufferField.Datatype.STRING, label = ProtoBufferField.Label.OPTIONAL)
    public String giftImage="";
    @ProtoBufferField(tag = 5, type = ProtoBufferField.Datatype.STRING, label = ProtoBufferField.Label.OPTIONAL)
    public String gfitImageLarge="";
    /**
     * price is a DOUBLE that defaults to 0.0, so a gift whose price was never set reads as 0.0.
     */
    @ProtoBufferField(tag = 6, type = ProtoBufferField.Datatype.DOUBLE, label = ProtoBufferField.Label.OPTIONAL)
    public double price=0.0;
    @ProtoBufferField(tag = 7, type = ProtoBufferField.Datatype.STRING, label = ProtoBufferField.Label.OPTIONAL)
    public String giftDesc="";
    @ProtoBufferField(tag = 8, type = ProtoBufferField.Datatype.STRING, label = ProtoBufferField.Label.OPTIONAL)
    public String giftGiverName="";
    @ProtoBufferField(tag = 9, type = ProtoBufferField.Datatype.STRING, label = ProtoBufferField.Label.OPTIONAL)
    public String giftGiverAvatar="";
    /**
     * giftGiverTime is held as a plain string, with no date type or format attached here.
     */
    @ProtoBufferField(tag = 10, type = ProtoBufferField.Datatype.STRING, label = ProtoBufferField.Label.OPTIONAL)
    public String giftGiverTime="";

    public HotelOpRedGiftModel() {
        super.realServiceCode = "17301701";
    }
}

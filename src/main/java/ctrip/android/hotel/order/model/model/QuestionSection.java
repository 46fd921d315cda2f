/*
 * Groups a title with a list of question items, each decoded as a HotelBasicItemSettingModel from
 * a repeated protobuf message. Its constructor sets a fixed service code on the inherited field.
 */
package ctrip.android.hotel.order.model.model;

import ctrip.android.hotel.model.model.HotelBasicItemSettingModel;
import ctrip.business.CtripBusinessBean;
import ctrip.business.handle.protobuf.ProtoBufferField;

import java.util.ArrayList;
import java.util.List;

public class QuestionSection extends CtripBusinessBean implements Cloneable{
    @ProtoBufferField(tag = 1, type = ProtoBufferField.Datatype.STRING, label = ProtoBufferField.Label.OPTIONAL)
    public String title="";
    /**
     * The field is declared as List but filled with an ArrayList, so it starts empty rather than
     * null.
     */
    @ProtoBufferField(tag = 2, type = ProtoBufferField.Datatype.MESSAGE, label = ProtoBufferField.Label.REPEATED)
    public List<HotelBasicItemSettingModel> questionList=new ArrayList<>();

    public QuestionSection() {
        super.realServiceCode = "17302501";
    }
}

/*
 * Holds one FAQ entry as a bean that can be read and written through both the positional
 * SerializeField format and protobuf tags. The entry is a question and its answer, a relation id,
 * and a transfer type and URL. The constructor stamps a fixed service code on the inherited
 * realServiceCode field.
 */
package ctrip.android.hotel.order.model.model;

import ctrip.business.CtripBusinessBean;
import ctrip.business.handle.annotation.SerializeField;
import ctrip.business.handle.annotation.SerializeType;
import ctrip.business.handle.protobuf.ProtoBufferField;

public class FaqListItemModel extends CtripBusinessBean implements Cloneable {
    /**
     * SerializeField indexes run 0 to 4 in field order and protobuf tags run 1 to 5, so reordering
     * or renumbering either one changes how the fields are laid out.
     */
    @SerializeField(format = "", index = 0, type = SerializeType.Dynamic, length = 0, require = false, serverType = "")
    @ProtoBufferField(tag = 1, type = ProtoBufferField.Datatype.STRING, label = ProtoBufferField.Label.OPTIONAL)
    public String relationGuid="";
    @SerializeField(format = "", index = 1, type = SerializeType.Dynamic, length = 0, require = false, serverType = "")
    @ProtoBufferField(tag = 2, type = ProtoBufferField.Datatype.STRING, label = ProtoBufferField.Label.OPTIONAL)
    public String question="";
    @SerializeField(format = "", index = 2, type = SerializeType.Dynamic, length = 0, require = false, serverType = "")
    @ProtoBufferField(tag = 3, type = ProtoBufferField.Datatype.STRING, label = ProtoBufferField.Label.OPTIONAL)
    public String answer="";
    /**
     * Only this field and transUrl set require to true in SerializeField. Their protobuf label
     * stays OPTIONAL like the other three fields.
     */
    @SerializeField(format = "", index = 3, type = SerializeType.Int4, length = 0, require = true, serverType = "")
    @ProtoBufferField(tag = 4, type = ProtoBufferField.Datatype.INT32, label = ProtoBufferField.Label.OPTIONAL)
    public int transType=0;
    @SerializeField(format = "", index = 4, type = SerializeType.Dynamic, length = 0, require = true, serverType = "")
    @ProtoBufferField(tag = 5, type = ProtoBufferField.Datatype.STRING, label = ProtoBufferField.Label.OPTIONAL)
    public String transUrl="";

    public FaqListItemModel(){
        super.realServiceCode = "17600001";
    }

}

/*
 * Request bean for a post-step lookup keyed by a single post number. Its realServiceCode matches
 * the one set by HotelOrderPostStepSearchResponse, which pairs the two.
 */
package ctrip.android.hotel.order.model;

import ctrip.business.CtripBusinessBean;
import ctrip.business.handle.annotation.SerializeField;
import ctrip.business.handle.annotation.SerializeType;
import ctrip.business.handle.protobuf.ProtoBufferField;

public class HotelOrderPostStepSearchRequest extends CtripBusinessBean implements Cloneable{
public HotelOrderPostStepSearchRequest(){
 super.realServiceCode="15006301";}
/**
 * Marked required for the SerializeField codec, and it starts empty rather than null.
 */
@SerializeField(
format="",
index=0,
length=0,
require=true,
serverType="",
type=SerializeType.Dynamic)
@ProtoBufferField(
label=ProtoBufferField.Label.OPTIONAL,
tag=1,
type=ProtoBufferField.Datatype.STRING)
public String postNo="";
}

/*
 * Carries the profile and live state of one operator as a protobuf-only bean. It holds status text
 * and codes, identity fields, personal details, ratings and service counts, image lists, received
 * gifts and boolean flags. Nested messages arrive through tagsList, which holds CommentTag items,
 * and giftList, which holds HotelOpRedGiftModel items from this package. Every field starts at an
 * empty, zero or false value, so an instance that no response has filled reads as blank rather
 * than null. The constructor sets a fixed service code on the inherited realServiceCode field.
 */
package ctrip.android.hotel.order.model.model;

import ctrip.android.hotel.model.model.CommentTag;
import ctrip.business.CtripBusinessBean;
import ctrip.business.handle.protobuf.ProtoBufferField;

import java.util.ArrayList;

public class HotelOpInfo extends CtripBusinessBean implements Cloneable{
    /**
     * No field here has a SerializeField annotation, so the protobuf tag alone identifies each
     * field. Each tag must stay unique and unchanged for existing payloads to decode into the same
     * field.
     */
    @ProtoBufferField(tag = 1, type = ProtoBufferField.Datatype.STRING, label = ProtoBufferField.Label.OPTIONAL)
    public String opStatus="";
    @ProtoBufferField(tag = 2, type = ProtoBufferField.Datatype.BOOL, label = ProtoBufferField.Label.OPTIONAL)
    public boolean specialOpStatus=false;
    /**
     * waitingCont is a primitive int that defaults to 0, so a received 0 cannot be told apart from
     * a value the payload left out.
     */
    @ProtoBufferField(tag = 3, type = ProtoBufferField.Datatype.INT32, label = ProtoBufferField.Label.OPTIONAL)
    public int waitingCont=0;
    @ProtoBufferField(tag = 4, type = ProtoBufferField.Datatype.STRING, label = ProtoBufferField.Label.OPTIONAL)
    public String opUserId="";
    @ProtoBufferField(tag = 5, type = ProtoBufferField.Datatype.STRING, label = ProtoBufferField.Label.OPTIONAL)
    public String nickName="";
    @ProtoBufferField(tag = 6, type = ProtoBufferField.Datatype.STRING, label = ProtoBufferField.Label.OPTIONAL)
    public String avatar="";
    @ProtoBufferField(tag = 7, type = ProtoBufferField.Datatype.STRING, label = ProtoBufferField.Label.OPTIONAL)
    public String eid="";
    @ProtoBufferField(tag = 8, type = ProtoBufferField.Datatype.STRING, label = ProtoBufferField.Label.OPTIONAL)
    public String ctripUid="";
    @ProtoBufferField(tag = 9, type = ProtoBufferField.Datatype.STRING, label = ProtoBufferField.Label.OPTIONAL)
    public String groupCategory="";
    @ProtoBufferField(tag = 10, type = ProtoBufferField.Datatype.STRING, label = ProtoBufferField.Label.OPTIONAL)
    public String userName="";
    @ProtoBufferField(tag = 11, type = ProtoBufferField.Datatype.INT32, label = ProtoBufferField.Label.OPTIONAL)
    public int sex=0;
    @ProtoBufferField(tag = 12, type = ProtoBufferField.Datatype.STRING, label = ProtoBufferField.Label.OPTIONAL)
    public String birthday="";
    @ProtoBufferField(tag = 13, type = ProtoBufferField.Datatype.STRING, label = ProtoBufferField.Label.OPTIONAL)
    public String province="";
    @ProtoBufferField(tag = 14, type = ProtoBufferField.Datatype.STRING, label = ProtoBufferField.Label.OPTIONAL)
    public String city="";
    @ProtoBufferField(tag = 15, type = ProtoBufferField.Datatype.STRING, label = ProtoBufferField.Label.OPTIONAL)
    public String constellation="";
    @ProtoBufferField(tag = 16, type = ProtoBufferField.Datatype.STRING, label = ProtoBufferField.Label.OPTIONAL)
    public String hobby="";
    @ProtoBufferField(tag = 17, type = ProtoBufferField.Datatype.STRING, label = ProtoBufferField.Label.OPTIONAL)
    public String description="";
    @ProtoBufferField(tag = 18, type = ProtoBufferField.Datatype.STRING, label = ProtoBufferField.Label.OPTIONAL)
    public String avatarLarge="";
    /**
     * Tags jump from 18 to 20 here, so no field in this class carries tag 19.
     */
    @ProtoBufferField(tag = 20, type = ProtoBufferField.Datatype.STRING, label = ProtoBufferField.Label.OPTIONAL)
    public String goodCommentRank="";
    @ProtoBufferField(tag = 21, type = ProtoBufferField.Datatype.INT32, label = ProtoBufferField.Label.OPTIONAL)
    public int serviceYearCount=0;
    @ProtoBufferField(tag = 22, type = ProtoBufferField.Datatype.STRING, label = ProtoBufferField.Label.OPTIONAL)
    public String score="";
    /**
     * This is a repeated message field, so each element is decoded as a CommentTag. The list is
     * created empty, so it can be iterated without a null check until something replaces it.
     */
    @ProtoBufferField(tag = 23, type = ProtoBufferField.Datatype.MESSAGE, label = ProtoBufferField.Label.REPEATED)
    public ArrayList<CommentTag> tagsList=new ArrayList<>();
    /**
     * opStatus at tag 1 and opStatusDesc at tag 34 are strings, while this one is an int. The
     * three are separate fields, and nothing in this class keeps them in step.
     */
    @ProtoBufferField(tag = 24, type = ProtoBufferField.Datatype.INT32, label = ProtoBufferField.Label.OPTIONAL)
    public int opStatusCode=0;
    @ProtoBufferField(tag = 25, type = ProtoBufferField.Datatype.STRING, label = ProtoBufferField.Label.OPTIONAL)
    public String level="";
    @ProtoBufferField(tag = 26, type = ProtoBufferField.Datatype.INT32, label = ProtoBufferField.Label.OPTIONAL)
    public int totalServeCustomers=0;
    /**
     * totalServeMe is the only 64-bit integer in this class, declared long to match INT64.
     * totalServeCustomers just above stays a 32-bit int.
     */
    @ProtoBufferField(tag = 27, type = ProtoBufferField.Datatype.INT64, label = ProtoBufferField.Label.OPTIONAL)
    public long totalServeMe=0;
    /**
     * smallImageList, bigImageList and opCommentTagsList are independent REPEATED string fields.
     * Nothing here ties an index in one list to the same index in another.
     */
    @ProtoBufferField(tag = 28, type = ProtoBufferField.Datatype.STRING, label = ProtoBufferField.Label.REPEATED)
    public ArrayList<String> smallImageList=new ArrayList<>();
    @ProtoBufferField(tag = 29, type = ProtoBufferField.Datatype.STRING, label = ProtoBufferField.Label.REPEATED)
    public ArrayList<String> bigImageList=new ArrayList<>();
    @ProtoBufferField(tag = 30, type = ProtoBufferField.Datatype.STRING, label = ProtoBufferField.Label.REPEATED)
    public ArrayList<String> opCommentTagsList=new ArrayList<>();
    /**
     * Each element is a HotelOpRedGiftModel, whose own fields start at zero or empty values.
     */
    @ProtoBufferField(tag = 31, type = ProtoBufferField.Datatype.MESSAGE, label = ProtoBufferField.Label.REPEATED)
    public ArrayList<HotelOpRedGiftModel> giftList=new ArrayList<>();
    @ProtoBufferField(tag = 32, type = ProtoBufferField.Datatype.STRING, label = ProtoBufferField.Label.OPTIONAL)
    public String privateInformation="";
    /**
     * The boolean flags here and at tags 35 and 37 default to false, so a payload that omits them
     * leaves them false.
     */
    @ProtoBufferField(tag = 33, type = ProtoBufferField.Datatype.BOOL, label = ProtoBufferField.Label.OPTIONAL)
    public boolean isCurrentOperator=false;
    @ProtoBufferField(tag = 34, type = ProtoBufferField.Datatype.STRING, label = ProtoBufferField.Label.OPTIONAL)
    public String opStatusDesc="";
    @ProtoBufferField(tag = 35, type = ProtoBufferField.Datatype.BOOL, label = ProtoBufferField.Label.OPTIONAL)
    public boolean isFav=false;
    @ProtoBufferField(tag = 36, type = ProtoBufferField.Datatype.STRING, label = ProtoBufferField.Label.OPTIONAL)
    public String opChatStatusDesc="";
    @ProtoBufferField(tag = 37, type = ProtoBufferField.Datatype.BOOL, label = ProtoBufferField.Label.OPTIONAL)
    public boolean isRobot=false;


    public HotelOpInfo() {
        super.realServiceCode = "17300801";
    }
}

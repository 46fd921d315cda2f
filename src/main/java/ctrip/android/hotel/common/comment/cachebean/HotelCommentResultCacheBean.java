package ctrip.android.hotel.common.comment.cachebean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ctrip.android.hotel.model.model.DetailTagExtendServiceBasicInfoAQ;
import ctrip.android.hotel.model.model.HotelAppendCommentInfo;
import ctrip.android.hotel.model.model.HotelBasicItemSetting;
import ctrip.android.hotel.model.model.HotelCommentUploadImageInformation;
import ctrip.android.hotel.model.model.HotelWaitCommentInfo;

/**
 * What the comment result page shows after a comment went out: the message and score, the
 * pictures, the lucky draw, the questions other guests ask, and the orders still waiting for a
 * comment. It travels in an Intent, so it is Serializable.
 */
public class HotelCommentResultCacheBean implements Serializable {

    public String commentTitle = "";
    public String mOrderCommitMsg = "";
    public int commentScore;
    public boolean isHighQualityComment;
    public String encourageText = "";
    public ArrayList<HotelCommentUploadImageInformation> imageInfoList = new ArrayList<>();
    public ArrayList<HotelBasicItemSetting> commentTipsList = new ArrayList<>();
    public ArrayList<HotelBasicItemSetting> hotelUserSatisfactionScoreItems = new ArrayList<>();
    public String hotelLuckDrawUrl = "";
    /** What the share channels show about the comment (share_score, share_hotel_name, ...). */
    public HashMap<String, String> shareInfoMap = new HashMap<>();
    /** Which of commentTipsList the user picked, in that list's order. */
    public boolean[] commentTipsSelectedIndex;
    public boolean isUserStaticSubmitSucess;
    public boolean isHideDpjiInfo;

    public DetailTagExtendServiceBasicInfoAQ hotelQAInfoList = new DetailTagExtendServiceBasicInfoAQ();
    public String commentAndOrderForAsk = "";

    /** How the page lists the orders waiting for a comment. */
    public int commentPageMode;
    public List<HotelWaitCommentInfo> waitCommentInfoModelList = new ArrayList<>();
    public String appendCommentTitle = "";
    public List<HotelAppendCommentInfo> waitAppendCommentInfoModelList = new ArrayList<>();
}

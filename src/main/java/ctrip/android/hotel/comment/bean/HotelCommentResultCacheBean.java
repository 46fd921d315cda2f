/*
 * Carries the data of a comment result page as public fields on a serializable page cache bean,
 * with no behaviour beyond the constructor's defaults.
 */
package ctrip.android.hotel.comment.bean;

import ctrip.android.basebusiness.pagedata.PageCacheBean;
import ctrip.android.hotel.comment.bean.viewmodel.HotelCommentShareInfoViewModel;
import ctrip.android.hotel.comment.model.HotelUserSatisfactionScoreItemModel;
import ctrip.android.hotel.model.model.DetailTagExtendServiceBasicInfoAQ;
import ctrip.android.hotel.model.model.HotelAppendCommentInfoModel;
import ctrip.android.hotel.model.model.HotelBasicItemSettingModel;
import ctrip.android.hotel.model.model.HotelCommentUploadImageInformationModel;
import ctrip.android.hotel.model.model.HotelWaitCommentInfoModel;
import ctrip.business.share.CTShare;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Java serialization of an instance succeeds only if every non-transient field's value at that
 * moment, including list and map contents, is itself serializable.
 */
public class HotelCommentResultCacheBean extends PageCacheBean implements Serializable{
    public String commentTitle;
    public boolean[] commentTipsSelectedIndex;
    public ArrayList<HotelCommentUploadImageInformationModel> imageInfoList;
    public List<HotelWaitCommentInfoModel> waitCommentInfoModelList;
    public List<HotelAppendCommentInfoModel> waitAppendCommentInfoModelList;
    public String appendCommentTitle;
    public ArrayList<HotelBasicItemSettingModel> commentTipsList;
    public int commentScore;
    public int cityID;
    public int hotelDataType;
    public boolean isUserStaticSubmitSucess;
    public int hotelId;
    public int commentId;
    /**
     * Keyed by share channel and starts empty, so a lookup for a channel never stored returns
     * null.
     */
    public HashMap<CTShare.CTShareType, HotelCommentShareInfoViewModel> shareInfoMap;
    public String mOrderCommitMsg;
    public long orderId;
    public boolean isHideDpjiInfo;
    public String hotelLuckDrawUrl;
    public String hotelLuckDrawSecondUrl;
    public ArrayList<HotelUserSatisfactionScoreItemModel> hotelUserSatisfactionScoreItemModels;
    public boolean isHighQualityComment;
    public DetailTagExtendServiceBasicInfoAQ hotelQAInfoList;//点评入问答信息
    public String encourageText;

    /**
     * The image list, share map, satisfaction score list and Q&A info start as empty objects and
     * the ids at zero, while commentTitle, commentTipsSelectedIndex, both wait-comment lists,
     * appendCommentTitle, commentTipsList, mOrderCommitMsg and encourageText stay null until the
     * page sets them.
     */
    public HotelCommentResultCacheBean(){
        //点评图片列表信息
        this.imageInfoList = new ArrayList<>();
        this.cityID =0;
        this.hotelDataType =0;
        this.hotelId =0;
        this.commentId = 0;
        this.shareInfoMap = new HashMap<>();
        this.orderId = 0;
        this.hotelLuckDrawUrl = "";
        this.hotelLuckDrawSecondUrl = "";
        this.hotelUserSatisfactionScoreItemModels = new ArrayList<>();
        this.isHighQualityComment = false;
        this.hotelQAInfoList = new DetailTagExtendServiceBasicInfoAQ();
    }

}

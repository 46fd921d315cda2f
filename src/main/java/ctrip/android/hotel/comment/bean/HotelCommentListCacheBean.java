/*
 * Holds the paging, keyword, filter and average-score state of a comment list page, starting on
 * the first page with an empty keyword and tag and the ALL filter.
 */
package ctrip.android.hotel.comment.bean;

import ctrip.android.basebusiness.pagedata.PageCacheBean;
import ctrip.android.hotel.model.model.CommentAvgPointInformationModel;

public class HotelCommentListCacheBean extends PageCacheBean {
    public String searchKeyword;
    public CommentFilterTypeEnum filterType;
    public CommentAvgPointInformationModel avgPointInfo;
    public String filterTag;
    public int pageNumberIndex;
    public int pageNumber;

    public HotelCommentListCacheBean(){
        this.pageNumberIndex = 0;
        this.pageNumber = 1;
        // 关键字搜索字段
        this.searchKeyword = "";
        this.filterType = CommentFilterTypeEnum.ALL;
        this.filterTag = "";
        this.avgPointInfo = new CommentAvgPointInformationModel();

    }

    /**
     * ALL is the only filter value, and the constructor's default.
     */
    public enum CommentFilterTypeEnum {
        ALL;
    }
}

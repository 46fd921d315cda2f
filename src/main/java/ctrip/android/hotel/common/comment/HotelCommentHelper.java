package ctrip.android.hotel.common.comment;

import android.support.v4.app.Fragment;

import java.util.HashMap;
import java.util.Map;

import ctrip.android.hotel.common.comment.cachebean.HotelCommentsSubmitCacheBean;
import ctrip.android.hotel.monitor.logubt.HotelActionLogUtil;

/**
 * Trace records of the comment write page.
 */
public class HotelCommentHelper {

    /** Records how a comment submission ended: "T" for success, else the error text. */
    public static void addTraceSubmitStatus(HotelCommentsSubmitCacheBean cacheBean, Fragment page, String status) {
        Map<String, Object> data = new HashMap<>();
        data.put("orderId", cacheBean.orderId);
        data.put("hotelId", cacheBean.hotelId);
        data.put("source", cacheBean.page);
        data.put("isAppend", cacheBean.masterCommentViewModel != null);
        data.put("isDraft", cacheBean.isDraft);
        data.put("status", status);
        data.put("page", page == null ? "" : page.getClass().getSimpleName());
        HotelActionLogUtil.logTrace("o_hotel_comment_submit_status", data);
    }

    /** Records where the comment write page was opened from. */
    public static void addTraceSourceInfo(String sourcePage, String dataId, long orderId, String pageCode) {
        Map<String, Object> data = new HashMap<>();
        data.put("source", sourcePage);
        data.put("dataId", dataId);
        data.put("orderId", orderId);
        data.put("pageCode", pageCode);
        HotelActionLogUtil.logTrace("o_hotel_comment_source", data);
    }
}

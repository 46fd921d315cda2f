package ctrip.android.hotel.viewmodel.comment.viewmodel;

import android.content.Context;

import com.alibaba.fastjson.JSON;

import ctrip.android.hotel.view.UI.abt.HotelABTMaping;
import ctrip.base.component.CtripBaseApplication;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.util.StringUtil;

/**
 * The points a comment earns: a comment of typeMin characters earns pointMax, one of typeMax earns
 * pointOther more; pointMin is the least, pointAddition2 the bonus of the current event. Read from
 * the configuration JSON stored under "comment_encourage_info" in the preferences "hotel_config".
 */
public class HotelCommentEncourageInfoV2ViewModel {

    private static final String KEY = "comment_encourage_info";

    public int commentEventId;
    public int typeMin;
    public int typeMax;
    public int pointMin;
    public int pointMax;
    public int pointOther;
    public int pointAddition2;
    public String pointRuleUrl = "";

    public static HotelCommentEncourageInfoV2ViewModel parseFromJson() {
        Context context = FoundationContextHolder.context != null ? FoundationContextHolder.context
                : CtripBaseApplication.getInstance();
        String json = context.getSharedPreferences("hotel_config", Context.MODE_PRIVATE).getString(KEY, "");
        HotelCommentEncourageInfoV2ViewModel model = null;
        if (!StringUtil.emptyOrNull(json)) {
            try {
                model = JSON.parseObject(json, HotelCommentEncourageInfoV2ViewModel.class);
            } catch (RuntimeException e) {
                model = null;
            }
        }
        return model == null ? new HotelCommentEncourageInfoV2ViewModel() : model;
    }

    /** Whether this user sees the second version of the points hints. */
    public static boolean getABTestingResult2() {
        return "B".equalsIgnoreCase(HotelABTMaping.storedVersion("comment_encourage_v2"));
    }
}

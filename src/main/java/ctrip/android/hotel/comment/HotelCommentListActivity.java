/*
 * Forwards a comment list request to a React Native page. onCreate parses the launching Uri into a
 * cache bean and builds URL-encoded JSON holding the hotel id, hotel type, network state and login
 * state. It then opens the CommentList RN module with that JSON and finishes itself. When no Uri
 * is found, nothing opens and the activity stays on its layout.
 */
package ctrip.android.hotel.comment;

import android.net.Uri;
import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.hotel.dispatch.url.HotelUrlHandler;
import ctrip.android.hotel.common.comment.cachebean.HotelCommentListCacheBean;
import ctrip.android.hotel.order.comment.util.HotelCommentConverter;
import ctrip.android.hotel.common.rn.HotelRNHostUtil;
import ctrip.android.hotel.view.common.tools.HotelUtils;
import ctrip.android.view.h5.CtripH5Manager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class HotelCommentListActivity extends CtripBaseActivity {
    private static final String TAG = HotelCommentListActivity.class.getSimpleName();
    private HotelCommentListCacheBean cacheBean ;
    @Override
    protected void onStart() {
        super.onStart() ;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // openCommentList runs before setContentView, so when a Uri is present, finish() has
        // already been requested by the time the layout is set.
        openCommentList();
        setContentView(990052389);
    }

    /**
     * 打开评论列表
     */
    private void openCommentList() {
        Uri uri = HotelUrlHandler.getUriFormActivity(this);
        if (uri != null) {
            // cacheBean is only assigned when a Uri exists; otherwise it stays null.
            cacheBean = HotelCommentConverter.getInstance().parseCacheBean(uri);

            Map<String, Object> hotelBaseinfoDic = new HashMap<>();
            hotelBaseinfoDic.put("HotelId", cacheBean.hotelID);
            // HotelType is 1 only when hotelDataType is 1, otherwise 2. NetInfo is 1 on Wi-Fi.
            // NonMemberLogin is 1 when the user is not logged in.
            hotelBaseinfoDic.put("HotelType", cacheBean.hotelDataType == 1 ? 1 : 2);
            hotelBaseinfoDic.put("NetInfo", HotelUtils.isWifi(this) ? 1 : 0);
            hotelBaseinfoDic.put("NonMemberLogin", HotelUtils.isLogin() ? 0 : 1);

            String hotelInfosJsonString = new JSONObject(hotelBaseinfoDic).toString();

            // If encoding throws, HotelBaseInfo goes into the parameter map as null.
            String encodedString = null;
            try {
                encodedString = URLEncoder.encode(hotelInfosJsonString, "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            Map<String, String> maps = new HashMap<>();

            maps.put("CRNModuleName", "CommentList");
            maps.put("isHideNavBar", "YES");
            maps.put("HotelBaseInfo", encodedString);

            // HotelRNHostUtil joins the RN bundle path with the three parameters to form the URL,
            // which CtripH5Manager then opens.
            String url = HotelRNHostUtil.Companion.getUrl("/rn_hotelCommentList/main.js?CRNType=1", maps);
            CtripH5Manager.openUrl(this, url, "");
            finish();
        }
    }
}

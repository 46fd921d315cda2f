/*
 * Turns the incoming link into a React Native comment-list page. The URI is parsed into a cache
 * bean, and hotel, network and login facts are packed into URL-encoded JSON that is passed as a
 * query value when the bundle is opened through the H5 manager. When a URI is found the activity
 * finishes right away, so it acts only as a redirect.
 */
package ctrip.android.hotel.order.comment;

import android.net.Uri;
import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;

import ctrip.android.hotel.order.R;
import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.hotel.dispatch.url.HotelUrlHandler;
import ctrip.android.hotel.common.comment.cachebean.HotelCommentListCacheBean;
import ctrip.android.hotel.common.rn.HotelRNHostUtil;
import ctrip.android.hotel.order.comment.util.HotelCommentConverter;
import ctrip.android.hotel.view.common.tools.HotelUtils;
import ctrip.android.view.h5.CtripH5Manager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class HotelCommentListActivity extends CtripBaseActivity {

  private static final String TAG = HotelCommentListActivity.class.getSimpleName();

  private HotelCommentListCacheBean cacheBean;


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Runs before setContentView; when no URI is found nothing opens and the activity stays on its
    // own layout.
    openRnCommentList();
    setContentView(R.layout.activity_hotel_comment_list);
  }

  private void openRnCommentList() {
    Uri uri = HotelUrlHandler.getUriFormActivity(this);
    if (uri != null) {
      cacheBean = HotelCommentConverter.getInstance().parseCacheBean(uri);

      Map<String, Object> infoMap = new HashMap<>( 8);
      infoMap.put("HotelId", cacheBean.hotelID);
      // Hotel data type 1 maps to 1 and any other value to 2; Wi-Fi gives NetInfo 1, and a
      // logged-in user gives NonMemberLogin 0.
      infoMap.put("HotelType", cacheBean.hotelDataType == 1 ? 1 : 2);
      infoMap.put("NetInfo", HotelUtils.isWifi(this) ? 1 : 0);
      infoMap.put("NonMemberLogin", HotelUtils.isLogin() ? 0 : 1);

      String infoStr = new JSONObject(infoMap).toString();
      String htmlUrl = null;
      try {
        // Percent-encoding keeps the JSON as one query value, e.g. {"HotelId":5} becomes
        // %7B%22HotelId%22%3A5%7D; if encoding fails, htmlUrl stays null and is still put into the
        // params.
        htmlUrl = URLEncoder.encode(infoStr, "utf-8");
      } catch (UnsupportedEncodingException e) {
        e.printStackTrace();
      }
      Map<String, String> params = new HashMap<>( 4);
      params.put("CRNModuleName", "CommentList");
      params.put("isHideNavBar", "YES");
      params.put("HotelBaseInfo", htmlUrl);
      CtripH5Manager.openUrl(this, HotelRNHostUtil.Companion.getUrl("/rn_hotelCommentList/main.js?CRNType=1", params), "");
      finish();
    }
  }

  @Override
  protected void onStart() {
    super.onStart();
  }
}

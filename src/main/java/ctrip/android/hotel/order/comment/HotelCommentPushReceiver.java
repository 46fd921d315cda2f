/*
 * Handles push broadcasts for hotel comments. For the one recognised action it rebroadcasts the
 * unread count and any extra data under "HOTEL_ORDER_TAG", and when the push has a body it
 * prepares an intent into the order comment screen. A system notification is posted only if the
 * user's push setting is "T" and that intent exists. A static helper reads hotel and order ids out
 * of the extra JSON.
 */
package ctrip.android.hotel.order.comment;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import ctrip.android.hotel.order.R;
import ctrip.android.hotel.order.comment.edit.HotelOrderCommentActivity;
import ctrip.business.database.UserSettingUtil;
import ctrip.business.notification.NotificationUtil;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class HotelCommentPushReceiver extends BroadcastReceiver {

  public static String fromPushIntent = "FromPushIntent";
  public static String unreadCount = "UnreadCount";

  @Override
  public void onReceive(Context context, Intent intent) {
    if (intent == null) {
      return;
    }

    String msgBody = intent.getStringExtra("PARAM_PUSH_MSG_BODY");
    int count = intent.getIntExtra(unreadCount, 0);
    String setting = UserSettingUtil.getUserSetting(UserSettingUtil.OPTION_PUSH_OPEN);
    // Only the exact stored value "T" counts as enabled; any other or missing value blocks the
    // notification but not the rebroadcast.
    boolean isPushOpen = "T".equals(setting);
    // 额外数据
    String additionData = intent.getStringExtra("PARAM_PUSH_MSG_EXT");
    LogUtil.d("tag", "additionData:" + additionData);


    String action = intent.getAction();
    LogUtil.d("tag", "sendBroadcast action " + action);
    Intent actionIntent = null;
    // Any other action leaves actionIntent null, so no notification is posted for it.
    if ("ctrip.business.push.receiver.1.16".equals(action)) {
      Intent unreadCountIntent = new Intent("HOTEL_ORDER_TAG");
      unreadCountIntent.putExtra("message_count", count);
      if (!StringUtil.emptyOrNull(additionData)) {
        unreadCountIntent.putExtra("PARAM_PUSH_MSG_EXT", additionData);
      }
      context.sendBroadcast(unreadCountIntent);
      LogUtil.d("tag", "sendBroadcast intent HOTEL_COMMENT_PUSH_MESSAGE_RECEIVER");


      if (!StringUtil.emptyOrNull(msgBody)) {
        actionIntent = new Intent(context, HotelOrderCommentActivity.class);
        actionIntent.setAction("hotel_message_push_action");
        actionIntent.putExtra(fromPushIntent, true);
        if (!StringUtil.emptyOrNull(additionData)) {
          actionIntent.putExtra("PARAM_PUSH_MSG_EXT", additionData);
        }
        LogUtil.d("tag", "clik intent");
      }
    }
    if (isPushOpen && !StringUtil.emptyOrNull(msgBody) && actionIntent != null) {
      // Taking the current time modulo Integer.MAX_VALUE keeps the request code within int range
      // and makes it usually differ between pushes, so FLAG_CANCEL_CURRENT does not replace the
      // PendingIntent of an earlier notification.
      PendingIntent contentIntent =
              PendingIntent.getActivity(context, (int) (System.currentTimeMillis() % Integer.MAX_VALUE),
                      actionIntent, PendingIntent.FLAG_CANCEL_CURRENT);

      NotificationUtil.executeNotification(context, null, context.getString(R.string.app_name),
              null, msgBody, null, null, contentIntent, Notification.PRIORITY_DEFAULT, null);
    }
  }
  public static long[] parseHotelOrderIds(String addtionData) {
    // Index 0 holds "hid" and index 1 "oid"; missing keys give 0, and a JSON parse error returns
    // the array with its default zeros.
    long[] ids = new long[2];
    try {
      JSONObject json = new JSONObject(addtionData);
      ids[0] = json.optInt("hid");
      ids[1] = json.optLong("oid");
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return ids;
  }
}

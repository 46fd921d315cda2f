package ctrip.android.hotel.order.chat.viewholder;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import ctrip.android.hotel.order.R;
import ctrip.android.hotel.order.chat.util.ChatCacheBean;
import ctrip.android.hotel.view.common.tools.HotelUtils;
import ctrip.foundation.util.StringUtil;

/**
 * Carries out what the chat page's action views ask for.
 */
public class ChatActionHandler {

    /**
     * An action tag is "tel:" and a number to call, "mailto:" and an address, or a page to open.
     */
    public void handleAction(Activity activity, ChatCacheBean state, String action) {
        if (StringUtil.emptyOrNull(action)) {
            return;
        }
        if (action.startsWith("tel:")) {
            HotelUtils.makeCall(activity, action.substring(4));
        } else if (action.startsWith("mailto:")) {
            HotelUtils.makeEmail(activity, action.substring(7));
        } else {
            HotelUtils.goHotelH5Page(activity, action);
        }
    }

    /**
     * Rewarding the staff opens the editor's gift panel, once there are gifts to give.
     */
    public void reward(Activity activity, ChatCacheBean state) {
        View giftButton = activity.findViewById(R.id.gift_panel_button);
        if (state.giftList.isEmpty() || giftButton == null) {
            HotelUtils.showToast("暂无可赠送的礼物");
        } else {
            giftButton.performClick();
        }
    }

    /**
     * Asks the guest to turn on notifications so staff replies reach them after leaving. "去开启"
     * opens the app's system settings for requestCode; "暂不" closes the page.
     */
    public void showNotificationGuide(final Activity activity, final int requestCode) {
        new AlertDialog.Builder(activity)
                .setMessage("开启通知，及时收到管家的回复")
                .setPositiveButton("去开启", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", activity.getPackageName(), null));
                        activity.startActivityForResult(intent, requestCode);
                    }
                })
                .setNegativeButton("暂不", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.finish();
                    }
                })
                .show();
    }
}

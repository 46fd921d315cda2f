// Stand-in for the host app's share service. It records every request in a static list. A custom
// share (the channel picker) answers that the user closed the picker; a share to one channel copies
// to the clipboard or starts the channel's app with the text, and fails when that app is missing.
package ctrip.business.share;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

public class CTShare {

    /** Requests, oldest first: {business code, CTShareModel or data source, CTShareType or mask}. */
    public static final List<Object[]> requests = new ArrayList<>();

    private final Context context;
    private final String businessCode;

    public CTShare(Context context, String businessCode) {
        this.context = context;
        this.businessCode = businessCode;
    }

    public void doCustomShare(CTShareDataSourceListener dataSource, CTShareResultListener listener) {
        doCustomShare(dataSource, listener, 0);
    }

    /** shareTypes: the OR of the channels' values offered in the picker; 0 offers all. */
    public void doCustomShare(CTShareDataSourceListener dataSource, CTShareResultListener listener, int shareTypes) {
        requests.add(new Object[]{businessCode, dataSource, shareTypes});
        listener.onShareResultBlock(CTShareResult.CTShareResultCancel, null, "");
    }

    public void doOneShare(CTShareModel model, CTShareType type, CTShareResultListener listener) {
        requests.add(new Object[]{businessCode, model, type});
        if (!isThirdAppInstallWithShareType(type)) {
            listener.onShareResultBlock(CTShareResult.CTShareResultFail, type, "app not installed");
            return;
        }
        String text = (model.content == null ? "" : model.content)
                + (model.webpageUrl == null || model.webpageUrl.isEmpty() ? "" : " " + model.webpageUrl);
        if (type == CTShareType.CTShareTypeCopy) {
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setPrimaryClip(ClipData.newPlainText(model.title, text));
            listener.onShareResultBlock(CTShareResult.CTShareResultSuccess, type, "");
            return;
        }
        Intent intent;
        if (type == CTShareType.CTShareTypeSMS) {
            intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:")).putExtra("sms_body", text);
        } else if (type == CTShareType.CTShareTypeEmail) {
            intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
                    .putExtra(Intent.EXTRA_SUBJECT, model.title).putExtra(Intent.EXTRA_TEXT, text);
        } else {
            intent = new Intent(Intent.ACTION_SEND).setType("text/plain")
                    .putExtra(Intent.EXTRA_SUBJECT, model.title).putExtra(Intent.EXTRA_TEXT, text);
            intent.setPackage(type.appPackage);
        }
        try {
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            listener.onShareResultBlock(CTShareResult.CTShareResultSuccess, type, "");
        } catch (ActivityNotFoundException e) {
            listener.onShareResultBlock(CTShareResult.CTShareResultFail, type, e.getMessage());
        }
    }

    /** Whether the app a channel shares through is installed; channels of the system always are. */
    public boolean isThirdAppInstallWithShareType(CTShareType type) {
        if (type.appPackage == null) {
            return true;
        }
        try {
            context.getPackageManager().getPackageInfo(type.appPackage, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public enum CTShareType {
        CTShareTypeWeixinFriend(1, "com.tencent.mm"),
        CTShareTypeWeixinCircle(2, "com.tencent.mm"),
        CTShareTypeSinaWeibo(4, "com.sina.weibo"),
        CTShareTypeQQ(8, "com.tencent.mobileqq"),
        CTShareTypeQQZone(16, "com.tencent.mobileqq"),
        CTShareTypeSMS(32, null),
        CTShareTypeEmail(64, null),
        CTShareTypeCopy(128, null),
        CTShareTypeOSMore(256, null);

        private final int value;
        final String appPackage;

        CTShareType(int value, String appPackage) {
            this.value = value;
            this.appPackage = appPackage;
        }

        public int getValue() {
            return value;
        }
    }

    public enum CTShareResult {
        CTShareResultSuccess, CTShareResultCancel, CTShareResultFail
    }

    public interface CTShareResultListener {
        void onShareResultBlock(CTShareResult result, CTShareType shareType, String message);
    }

    /** Gives the content for the channel the user picks. */
    public interface CTShareDataSourceListener {
        CTShareModel getShareModel(CTShareType shareType);
    }
}

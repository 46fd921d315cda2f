package ctrip.android.hotel.view.common.tools;

import android.content.Context;

/**
 * Small helpers shared by the comment and order pages.
 */
public class CommonUtils {

    public static boolean checkGrantResultsIsEmpty(int[] grantResults) {
        return HotelUtils.checkGrantResultsIsEmpty(grantResults);
    }

    public static void shareInfo2Copy(Context context, String text) {
        HotelUtils.shareInfo2Copy(context, text);
    }
}

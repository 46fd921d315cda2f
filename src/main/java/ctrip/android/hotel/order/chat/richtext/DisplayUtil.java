package ctrip.android.hotel.order.chat.richtext;

import android.content.Context;

public class DisplayUtil {

    /**
     * dp to whole pixels, rounded: 10 dp on a density-3 screen gives 30 px.
     */
    public static int dp(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}

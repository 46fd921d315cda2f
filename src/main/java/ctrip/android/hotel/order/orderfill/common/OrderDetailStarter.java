package ctrip.android.hotel.order.orderfill.common;

import android.content.Context;

import ctrip.android.hotel.common.SharedUtils;
import ctrip.foundation.util.StringUtil;

/**
 * Opens the order detail page (the RN order page) of one order.
 */
public class OrderDetailStarter {

    public static class Params {
        public long orderId;
        public boolean fromPaySuccess;
        public int fromPage;
        public String sourceTag;
    }

    public static void start(Context context, Params params) {
        // The source tag is traced the same way as a deep link's source_from_tag.
        if (!StringUtil.emptyOrNull(params.sourceTag)) {
            SharedUtils.traceLog("o_orderdetail_source_from_tag", params.sourceTag);
        }
        H5Navigator.H5Params h5Params = new H5Navigator.H5Params();
        h5Params.orderId = params.orderId;
        h5Params.fromPage = params.fromPage;
        // Right after payment the detail page replaces the pay flow without the slide-in.
        h5Params.hasAnimation = !params.fromPaySuccess;
        H5Navigator.goToH5Page(context, h5Params);
    }
}

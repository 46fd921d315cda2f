package ctrip.android.hotel.view.common.tools;

import android.app.Activity;

import ctrip.android.hotel.view.UI.abt.HotelABTMaping;
import ctrip.sender.commonality.httpsender.system.CtripABTestingManager;

/**
 * Business helpers of the hotel pages.
 */
public class HotelBusinessUtils {

    /** The result of an A/B test for this user, or null when this user has none for it. */
    public static CtripABTestingManager.CtripABTestResultModel getCtripABTestResultModelByTestNumber(String testNumber) {
        return HotelABTMaping.storedVersion(testNumber) == null ? null : new CtripABTestingManager.CtripABTestResultModel();
    }

    /** Opens the user's comment list on the given tab (0 waiting for a comment, 1 commented). */
    public static void jumpToMyCommentH5Page(Activity activity, int tab, boolean fromOrder) {
        HotelUtils.goHotelH5Page(activity, "/webapp/hotel/mycomment?tab=" + tab + (fromOrder ? "&from=order" : ""));
    }
}

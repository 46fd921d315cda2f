package ctrip.android.hotel.view.common.tools;

import android.app.Activity;

import ctrip.android.hotel.view.UI.abt.HotelABTMaping;
import ctrip.sender.commonality.httpsender.system.CtripABTestingManager;

/**
 * Business helpers of the hotel pages.
 */
public class HotelBusinessUtils {

    /** The result of an A/B test for this user: the version stored for it, else version "A". */
    public static CtripABTestingManager.CtripABTestResultModel getCtripABTestResultModelByTestNumber(String testNumber) {
        CtripABTestingManager.CtripABTestResultModel result = new CtripABTestingManager.CtripABTestResultModel();
        String version = HotelABTMaping.storedVersion(testNumber);
        result.expCode = testNumber;
        result.expVersion = version == null ? "A" : version;
        return result;
    }

    /** Opens the user's comment list on the given tab (0 waiting for a comment, 1 commented). */
    public static void jumpToMyCommentH5Page(Activity activity, int tab, boolean fromOrder) {
        HotelUtils.goHotelH5Page(activity, "/webapp/hotel/mycomment?tab=" + tab + (fromOrder ? "&from=order" : ""));
    }
}

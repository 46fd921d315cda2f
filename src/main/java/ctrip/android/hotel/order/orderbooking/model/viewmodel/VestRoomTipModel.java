/*
 * Holds three display strings for a comparison tip (main title, subtitle and icon URL). Each is
 * exposed through a getter that returns the field unless ASMUtils supplies a handler for its
 * index.
 */
package ctrip.android.hotel.order.orderbooking.model.viewmodel;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.business.ViewModel;

public class VestRoomTipModel extends ViewModel {
    /**
     * Package-private and initialised empty. This class has no setters, so any other value must be
     * written from within the package.
     */
    String compareMainTitle = "";
    String compareSubTitle = "";
    String compareIconUrl = "";

    public String getCompareMainTitle() {
        return ASMUtils.getInterface("a05f0a8a8516e7e1805cfe699e7e07f8", 1) != null ? (String) ASMUtils.getInterface("a05f0a8a8516e7e1805cfe699e7e07f8", 1).accessFunc(1, new Object[0], this) : compareMainTitle;
    }

    public String getCompareSubTitle() {
        return ASMUtils.getInterface("a05f0a8a8516e7e1805cfe699e7e07f8", 2) != null ? (String) ASMUtils.getInterface("a05f0a8a8516e7e1805cfe699e7e07f8", 2).accessFunc(2, new Object[0], this) : compareSubTitle;
    }

    public String getCompareIconUrl() {
        return ASMUtils.getInterface("a05f0a8a8516e7e1805cfe699e7e07f8", 3) != null ? (String) ASMUtils.getInterface("a05f0a8a8516e7e1805cfe699e7e07f8", 3).accessFunc(3, new Object[0], this) : compareIconUrl;
    }
}

package ctrip.android.hotel.view.UI.abt;

import android.content.Context;

import ctrip.base.component.CtripBaseApplication;
import ctrip.foundation.FoundationContextHolder;

/**
 * The A/B experiments of the hotel pages. Each answers the version this user is in: the one stored
 * for its code in the preferences "hotel_abt" (written when the experiment results arrive), else
 * its default version "A".
 */
public enum HotelABTMaping {

    ABT_CHFL,
    ABT_DPFG,
    ABT_HOD_DHBAR,
    ABT_HOI_DHBAR,
    ABT_HOD_DPBC,
    ABT_HOD_DPCSP,
    ABT_HOD_DPMB,
    ABT_HOD_DPRKW,
    ABT_HOD_DPYD,
    ABT_HOD_DPZJ,
    ABT_HOD_FWPP,
    ABT_HOI_FWPP,
    ABT_HOD_JGYH,
    ABT_HOI_JGYH,
    ABT_HOD_SJGB,
    ABT_HOD_TOCIM,
    ABT_HOD_TXKFX,
    ABT_HOD_YHQ,
    ABT_HOI_YHQ,
    ABT_HOD_YHZJ,
    ABT_HOI_YHZJ,
    ABT_HOD_ZCWL,
    ABT_HOD_ZJXDP;

    private static final String PREFS = "hotel_abt";
    private static final String DEFAULT_VERSION = "A";

    /** The stored version of an experiment code, or null when none is stored. */
    public static String storedVersion(String code) {
        Context context = FoundationContextHolder.context != null ? FoundationContextHolder.context
                : CtripBaseApplication.getInstance();
        return context == null ? null
                : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(code, null);
    }

    private String version() {
        String version = storedVersion(name());
        return version == null ? DEFAULT_VERSION : version;
    }

    public boolean isHitA() {
        return "A".equalsIgnoreCase(version());
    }

    public boolean isHitB() {
        return "B".equalsIgnoreCase(version());
    }

    public boolean isHitC() {
        return "C".equalsIgnoreCase(version());
    }

    public boolean isHitD() {
        return "D".equalsIgnoreCase(version());
    }

    public boolean isHitE() {
        return "E".equalsIgnoreCase(version());
    }
}

// Stand-in for the host app's framework: nation lookups; the names come from the platform's locale data.
package ctrip.business.database;

import java.util.Arrays;
import java.util.Locale;

import ctrip.business.citylist.model.OtherNationDataSynchronizeModel;

public final class NationDBUtil {

    private NationDBUtil() {
    }

    /** The nation with the two-letter ISO code (e.g. "CN"), named in Chinese; null for an unknown code. */
    public static OtherNationDataSynchronizeModel getNationsModelByNationality(String code) {
        if (code == null || !Arrays.asList(Locale.getISOCountries()).contains(code.trim().toUpperCase(Locale.US))) {
            return null;
        }
        String isoCode = code.trim().toUpperCase(Locale.US);
        OtherNationDataSynchronizeModel nation = new OtherNationDataSynchronizeModel();
        nation.nationSCode = isoCode;
        nation.nationName = new Locale("", isoCode).getDisplayCountry(Locale.SIMPLIFIED_CHINESE);
        return nation;
    }
}

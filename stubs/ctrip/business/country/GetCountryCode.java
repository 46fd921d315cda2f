// Stand-in for the host app's framework: the phone country-code list of the sign-in module.
package ctrip.business.country;

import java.io.Serializable;

public class GetCountryCode {

    /** One country calling code: code 86 with its Chinese name in cn. */
    public static class CountryCodeInfoModel implements Serializable {
        public int code;
        public String cn = "";
    }
}

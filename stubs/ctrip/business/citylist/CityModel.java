// Stand-in for the host app's framework: a city of the host's city list.
package ctrip.business.citylist;

import java.io.Serializable;

public class CityModel implements Serializable {

    /** Whether a city lies in mainland China or abroad. */
    public enum CountryEnum {
        Domestic,
        Global
    }

    public int cityID;
    public int cityDataID;
    public String cityName = "";
    public String cityNameEn = "";
    public String cityName_Combine = "";
    public String cityName_EnCombine = "";
    public CountryEnum countryEnum = CountryEnum.Domestic;
}

// Stand-in for the host app's framework: a city of a province in the host's address database.
package ctrip.business.citylist;

public class ProvinceCityModel {

    private final String cityId;
    private final String cityName;

    public ProvinceCityModel(String cityId, String cityName) {
        this.cityId = cityId;
        this.cityName = cityName;
    }

    public String getCityId() {
        return cityId;
    }

    public String getCityName() {
        return cityName;
    }

    @Override
    public String toString() {
        return cityName;
    }
}

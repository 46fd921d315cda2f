// Stand-in for the host app's framework: a district of a city in the host's address database.
package ctrip.business.citylist;

public class CityCantonModel {

    private final String canton;
    private final String cantonName;

    public CityCantonModel(String canton, String cantonName) {
        this.canton = canton;
        this.cantonName = cantonName;
    }

    /** The district's id. */
    public String getCanton() {
        return canton;
    }

    public String getCantonName() {
        return cantonName;
    }

    @Override
    public String toString() {
        return cantonName;
    }
}

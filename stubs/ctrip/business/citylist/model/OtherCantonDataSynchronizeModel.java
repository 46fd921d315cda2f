// Stand-in for the host app's framework: a district row of the host's address database.
package ctrip.business.citylist.model;

public class OtherCantonDataSynchronizeModel {

    public int cantonId;
    public int cityId;
    public int provinceId;
    public String cantonName = "";
}

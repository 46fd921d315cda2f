// Stand-in for the host app's personal info service: one postal address saved in the user's account.
package ctrip.android.personinfo.address.model;

import java.io.Serializable;

public class CustomerAddressItemModel implements Serializable, Cloneable {

    /** The id the server gave the address; 0 before saving. */
    public int inforID;
    public String recipient = "";
    public String mobilephone = "";
    /** Phone country code; "" for mainland China. */
    public String countryCode = "";
    public int provinceID;
    public String provinceName = "";
    public int cityID;
    public String cityName = "";
    public int cantonID;
    public String cantonName = "";
    public String address = "";
    public String postCode = "";

    @Override
    public CustomerAddressItemModel clone() {
        try {
            return (CustomerAddressItemModel) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}

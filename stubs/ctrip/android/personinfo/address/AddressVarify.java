// Stand-in for the host app's address checks. Each answers -1 when the address passes, else the
// string resource of the message to show; the messages are the module's strings
// personinfo_address_* (see the README).
package ctrip.android.personinfo.address;

import ctrip.android.hotel.order.R;
import ctrip.android.personinfo.address.model.CustomerAddressItemModel;
import ctrip.android.personinfo.passenger.PersonUtil;

public final class AddressVarify {

    private AddressVarify() {
    }

    /**
     * Recipient, phone (a mainland mobile, or digits with a country code), region, street address;
     * a same-city delivery also needs the district; checkPostCode also checks a given post code.
     */
    public static int isAddressDataValidate(CustomerAddressItemModel address, boolean citySend, boolean checkPostCode) {
        int result = isAddressDataValidateNoPhone(address, citySend, checkPostCode);
        if (result != -1) {
            return result;
        }
        boolean phoneValid = address.countryCode == null || address.countryCode.isEmpty()
                ? PersonUtil.isMobileNumber(address.mobilephone) == 1
                : address.mobilephone != null && address.mobilephone.matches("\\d{4,20}");
        return phoneValid ? -1 : R.string.personinfo_address_phone_invalid;
    }

    /** As isAddressDataValidate, without the phone. */
    public static int isAddressDataValidateNoPhone(CustomerAddressItemModel address, boolean citySend, boolean checkPostCode) {
        if (isBlank(address.recipient)) {
            return R.string.personinfo_address_recipient_empty;
        }
        if (address.provinceID <= 0 || address.cityID <= 0 || (citySend && address.cantonID <= 0)) {
            return R.string.personinfo_address_region_empty;
        }
        if (isBlank(address.address)) {
            return R.string.personinfo_address_detail_empty;
        }
        if (checkPostCode && !isBlank(address.postCode) && !address.postCode.matches("\\d{6}")) {
            return R.string.personinfo_address_postcode_invalid;
        }
        return -1;
    }

    /** Train tickets are delivered to a district: as isAddressDataValidate, with the district always required. */
    public static int isAddressDataValidateForTrain(CustomerAddressItemModel address, boolean citySend, boolean checkPostCode) {
        return isAddressDataValidate(address, true, checkPostCode);
    }

    /** Whether an address saved earlier (perhaps without phone or post code) can be picked: recipient, city and street. */
    public static int canThisAddressBeSelectedForCompatible(CustomerAddressItemModel address) {
        if (isBlank(address.recipient)) {
            return R.string.personinfo_address_recipient_empty;
        }
        if (address.cityID <= 0) {
            return R.string.personinfo_address_region_empty;
        }
        return isBlank(address.address) ? R.string.personinfo_address_detail_empty : -1;
    }

    private static boolean isBlank(String text) {
        return text == null || text.trim().isEmpty();
    }
}

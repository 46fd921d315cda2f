// Stand-in for the host app's personal info service: told when the address list download ends
// (on a worker thread).
package ctrip.android.personinfo.address;

import ctrip.business.BusinessResponseEntity;

public interface GetAddressListInterface {

    void GetAddressFinished(boolean success, BusinessResponseEntity responseEntity);
}

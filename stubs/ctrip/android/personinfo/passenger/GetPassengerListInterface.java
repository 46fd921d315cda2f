// Stand-in for the host app's personal info service: told when a traveller list download ends
// (on a worker thread).
package ctrip.android.personinfo.passenger;

import ctrip.business.BusinessResponseEntity;

public interface GetPassengerListInterface {

    void GetPassengerFinished(boolean success, BusinessResponseEntity responseEntity);
}

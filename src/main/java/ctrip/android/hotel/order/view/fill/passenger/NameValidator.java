/*
 * Contract for name validators: validateName reports whether a passenger's name passes, and
 * resolveFinalName sets the name to use.
 */
package ctrip.android.hotel.order.view.fill.passenger;

import ctrip.android.basebusiness.sotp.models.DataVeryResult;
import ctrip.android.personinfo.passenger.model.CtripPassengerModel;

public interface NameValidator {
    DataVeryResult validateName(CtripPassengerModel passengerModel);
    CtripPassengerModel resolveFinalName(CtripPassengerModel passengerModel);
}

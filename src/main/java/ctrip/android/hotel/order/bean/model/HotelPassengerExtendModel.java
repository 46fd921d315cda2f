/*
 * Passenger model that adds one string field, nameFinal, to CtripPassengerModel.
 */
package ctrip.android.hotel.order.bean.model;

import ctrip.android.personinfo.passenger.model.CtripPassengerModel;

public class HotelPassengerExtendModel extends CtripPassengerModel
{
	public String nameFinal;

}

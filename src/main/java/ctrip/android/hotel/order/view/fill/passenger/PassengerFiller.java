package ctrip.android.hotel.order.view.fill.passenger;

import ctrip.android.personinfo.passenger.model.CtripPassengerModel;

/**
 * Readies a passenger the member just saved for the fill page's guest lists.
 */
public class PassengerFiller {

    /**
     * Keeps the Chinese and English names consistent, as the fill page does for each guest: a
     * Latin name typed as the Chinese name moves to the English name, which is then split into
     * first and last name and put back together as "last/first".
     */
    public static void preparePassengerModel(CtripPassengerModel passenger) {
        PassengerFillController.applyEnNameFromCn(passenger);
        PassengerFillController.splitEnglishName(passenger);
        PassengerFillController.composeEnName(passenger);
    }
}

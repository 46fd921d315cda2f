package ctrip.android.hotel.order.common;

import java.util.List;

import ctrip.android.personinfo.idcard.IDCardChildModel;

/**
 * Picks one identity document out of a traveller's documents.
 */
public class IDCardFinder {

    /** The first document of the given type (1 ID card, 2 passport), or null. */
    public static IDCardChildModel findByType(List<IDCardChildModel> cards, int type) {
        if (cards == null) {
            return null;
        }
        for (IDCardChildModel card : cards) {
            if (card != null && card.iDCardType == type) {
                return card;
            }
        }
        return null;
    }
}

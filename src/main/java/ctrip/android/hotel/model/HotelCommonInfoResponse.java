/*
 * Holds the user's saved contacts in a list that starts empty, not null. It has no fields for
 * passengers or addresses.
 */
package ctrip.android.hotel.model;

import ctrip.android.hotel.model.model.HotelCommonContact;
import ctrip.business.CtripBusinessBean;
import java.util.ArrayList;

/**
 * The user's saved contacts.
 */
public class HotelCommonInfoResponse extends CtripBusinessBean implements Cloneable {
    public ArrayList<HotelCommonContact> commonContacts = new ArrayList<>();
}

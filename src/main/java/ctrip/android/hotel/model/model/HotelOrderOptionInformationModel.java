/*
 * Holds only the top-level list of HotelOptionInformationModel add-ons, which is empty until
 * filled.
 */
package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;
import java.util.ArrayList;

public class HotelOrderOptionInformationModel extends CtripBusinessBean implements Cloneable {
    public ArrayList<HotelOptionInformationModel> addOptionList = new ArrayList<>();
}

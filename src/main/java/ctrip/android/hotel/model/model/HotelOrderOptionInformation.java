/*
 * Top-level list of HotelOptionInformation add-ons for an order, with fold and exposure flags,
 * fold text, a resident count and a selling-point flag.
 */
package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;
import java.util.ArrayList;

public class HotelOrderOptionInformation extends CtripBusinessBean implements Cloneable {
    public ArrayList<HotelOptionInformation> addOptionList = new ArrayList<>();
    public boolean isExpose = false;
    public boolean isOptionFold = false;
    public String optionFoldDisplayText = "";
    public int residentCount = 0;
    public int sellingPointFlag = 0;
}

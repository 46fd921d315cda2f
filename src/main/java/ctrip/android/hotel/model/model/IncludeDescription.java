/*
 * Groups IncludeSection entries; the list starts empty, not null.
 */
package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;
import java.util.ArrayList;

public class IncludeDescription extends CtripBusinessBean implements Cloneable {
    public ArrayList<IncludeSection> sections = new ArrayList<>();
}

/*
 * Pairs a numeric category type with a category name string, defaulting to zero and empty.
 */
package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;

public class ProductInformationModel extends CtripBusinessBean implements Cloneable {
    public int categoryType = 0;
    public String categoryName = "";
}

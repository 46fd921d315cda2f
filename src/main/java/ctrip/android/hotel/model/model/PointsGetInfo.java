/*
 * Pairs a title and subtitle with a PriceDetailEffect, which is created up front so a new instance
 * never holds null there.
 */
package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;

public class PointsGetInfo extends CtripBusinessBean implements Cloneable {
    public PriceDetailEffect priceDetailEffect = new PriceDetailEffect();
    public String title = "";
    public String subTitle = "";
}

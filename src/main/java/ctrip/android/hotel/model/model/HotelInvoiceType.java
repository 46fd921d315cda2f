/*
 * An invoice option: int body and way codes with main title, subtitle and remark texts.
 */
package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;

public class HotelInvoiceType extends CtripBusinessBean implements Cloneable {
    public int invoiceBody = 0;
    public String invoiceRemark = "";
    public int invoiceWay = 0;
    public String mainTitle = "";
    public String subTitle = "";
}

package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;

public class InvoiceInformation extends CtripBusinessBean implements Cloneable {
}

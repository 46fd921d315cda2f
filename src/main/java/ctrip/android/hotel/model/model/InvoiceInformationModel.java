package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;

public class InvoiceInformationModel extends CtripBusinessBean implements Cloneable {
}

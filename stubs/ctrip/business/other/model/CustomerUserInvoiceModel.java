// Stand-in for the host app's framework (older package): one of the user's saved invoice titles.
package ctrip.business.other.model;

public class CustomerUserInvoiceModel extends ctrip.business.userinfo.CustomerUserInvoiceModel {
}

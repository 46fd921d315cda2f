// Stand-in for the host app's personal info service: receives the outcome of an invoice title
// request: whether the server accepted it, its message, and the user's titles after a download.
package ctrip.android.personinfo.invoice.model;

import java.util.ArrayList;

public class InvoiceTitleManagerCacheBean {

    public boolean isExecuteSuccess;
    public String result = "";
    /**
     * The user's titles. Raw because two generations of screens read it with their own title model
     * type (ctrip.business.userinfo or ctrip.business.other.model); each gets the ones it saved.
     */
    @SuppressWarnings("rawtypes")
    public ArrayList invoiceTitleList = new ArrayList();
}

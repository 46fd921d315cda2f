// Stand-in for the host app's personal info service: receives the outcome of an invoice title
// request: whether the server accepted it, its message, and the user's titles after a download.
package ctrip.android.personinfo.invoice.model;

import java.util.ArrayList;

public class InvoiceTitleManagerCacheBean {

    public boolean isExecuteSuccess;
    public String result = "";
    /**
     * The user's titles as saved. Raw because the screens of two generations read it as a list of
     * their own title model (ctrip.business.userinfo or ctrip.business.other.model).
     */
    @SuppressWarnings("rawtypes")
    public ArrayList invoiceTitleList = new ArrayList();
}

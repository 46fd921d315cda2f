// Stand-in for the host app's framework: one of the user's saved invoice titles.
package ctrip.business.userinfo;

import java.io.Serializable;

public class CustomerUserInvoiceModel implements Serializable {

    /** The saved entry's id; 0 for one not saved yet. */
    public long inforID;
    public String title = "";
    /** "P" person, "B" business (company), "G" government body. */
    public String titleType = "";
    public String taxpayerNumber = "";
    public String companyAddress = "";
    public String companyTelephone = "";
    public String bankName = "";
    public String bankAccount = "";
}

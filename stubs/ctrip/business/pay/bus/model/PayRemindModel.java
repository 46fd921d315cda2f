// Stand-in for the host app's payment service: a reminder line shown on the pay page.
package ctrip.business.pay.bus.model;

import java.io.Serializable;

public class PayRemindModel implements Serializable {

    public String text = "";
}

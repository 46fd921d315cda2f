// Stand-in for the host app's payment service: one insurance charged with the order.
package ctrip.business.pay.bus.model;

import java.io.Serializable;

public class InsuranceInfoModel implements Serializable {

    public long amount;
    public String currency = "";
    public int provider;
}

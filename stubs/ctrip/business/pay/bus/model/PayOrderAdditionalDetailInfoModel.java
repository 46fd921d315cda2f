// Stand-in for the host app's payment service: one name/value row of the pay page's order summary.
package ctrip.business.pay.bus.model;

import java.io.Serializable;
import java.util.ArrayList;

public class PayOrderAdditionalDetailInfoModel implements Serializable {

    public String name = "";
    public String value = "";
    public ArrayList<PayOrderAdditionalDetailInfoModel> subDetailInfoList;
}

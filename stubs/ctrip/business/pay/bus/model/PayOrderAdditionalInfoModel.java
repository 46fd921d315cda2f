// Stand-in for the host app's payment service: the order summary shown on the pay page.
package ctrip.business.pay.bus.model;

import java.io.Serializable;
import java.util.ArrayList;

public class PayOrderAdditionalInfoModel implements Serializable {

    public ArrayList<PayOrderAdditionalDetailInfoModel> detailInfoList = new ArrayList<>();

    private transient CharSequence descriptionContent;

    public void setDectriptionContent(CharSequence content) {
        descriptionContent = content;
    }
}

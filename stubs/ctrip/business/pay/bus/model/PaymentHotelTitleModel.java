// Stand-in for the host app's payment service: the stay shown in the pay page's title.
package ctrip.business.pay.bus.model;

import java.io.Serializable;

public class PaymentHotelTitleModel implements Serializable {

    public String checkin = "";
    public String checkout = "";
    public String night = "";
    public String room = "";
}

// Stand-in for the host app's framework: one request of a sent task, with its request bean and trace id.
package ctrip.business;

import java.util.UUID;

public class BusinessRequestEntity {
    private final String traceID = UUID.randomUUID().toString();
    private CtripBusinessBean requestBean;
    private boolean marketTrack;

    public static BusinessRequestEntity getInstance() {
        return new BusinessRequestEntity();
    }

    public void setRequestBean(CtripBusinessBean requestBean) {
        this.requestBean = requestBean;
    }

    public CtripBusinessBean getRequestBean() {
        return requestBean;
    }

    /** Marks the request as carrying the user's marketing track. */
    public void setMarketTrack(boolean marketTrack) {
        this.marketTrack = marketTrack;
    }

    public String getTraceID() {
        return traceID;
    }

    /** The service code the request is sent under. */
    public String getBusinessID() {
        return requestBean == null ? "" : requestBean.getRealServiceCode();
    }
}

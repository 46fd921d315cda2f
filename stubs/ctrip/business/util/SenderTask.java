// Stand-in for the host app's framework: one finished server exchange of the older sender API.
package ctrip.business.util;

import ctrip.business.BusinessResponseEntity;

public class SenderTask {

    private final BusinessResponseEntity[] responseEntityArr;

    public SenderTask(BusinessResponseEntity[] responseEntityArr) {
        this.responseEntityArr = responseEntityArr;
    }

    /** The responses, one per request of the task, in request order. */
    public BusinessResponseEntity[] getResponseEntityArr() {
        return responseEntityArr;
    }
}

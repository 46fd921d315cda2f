// Stand-in for the host app's framework: the older name of the A/B test manager, whose result model is the newer one's.
package ctrip.sender.commonality.httpsender.system;

public class CtripABTestingManager {
    /** The result of one A/B test for this user (see ctrip.android.service.abtest.CtripABTestingManager). */
    public static class CtripABTestResultModel extends ctrip.android.service.abtest.CtripABTestingManager.CtripABTestResultModel {
    }
}

// Stand-in for the host app's framework: A/B test results.
package ctrip.sender.commonality.httpsender.system;

public class CtripABTestingManager {
    /** The result of one A/B test for this user. */
    public static class CtripABTestResultModel {
    }
}

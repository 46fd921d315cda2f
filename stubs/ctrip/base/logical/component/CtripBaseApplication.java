// Stand-in for the host app's framework (older package): the host's Application; name this class in the manifest so both packages' getInstance() answer.
package ctrip.base.logical.component;

public class CtripBaseApplication extends ctrip.base.component.CtripBaseApplication {

    /** The running application when the manifest names this class; null otherwise. */
    public static CtripBaseApplication getInstance() {
        ctrip.base.component.CtripBaseApplication application = ctrip.base.component.CtripBaseApplication.getInstance();
        return application instanceof CtripBaseApplication ? (CtripBaseApplication) application : null;
    }
}

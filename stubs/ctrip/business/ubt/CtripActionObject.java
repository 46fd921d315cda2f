// Stand-in for the host app's framework: tracking data that a page carries along (marker type).
package ctrip.business.ubt;

import java.io.Serializable;

public class CtripActionObject implements Serializable {
}

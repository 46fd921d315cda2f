// Stand-in for the host app's framework: told when a page pops back with parameters for the page below.
package ctrip.business.page;

import org.json.JSONObject;

public interface OnPopPageCallback {
    void popPageWithParamters(JSONObject params);
}

// Stand-in for the host's React Native JSON helper (older package): the same conversion as
// ctrip.crn.utils.ReactNativeJson.
package ctrip.crn.proxy.utils;

import com.alibaba.fastjson.JSONObject;
import com.facebook.react.bridge.WritableNativeMap;

public final class ReactNativeJson {

    private ReactNativeJson() {
    }

    public static WritableNativeMap convertJsonToMap(JSONObject json) {
        return ctrip.crn.utils.ReactNativeJson.convertJsonToMap(json);
    }
}

// Stand-in for the host app's framework: JSON to model parsing (via fastjson).
package ctrip.foundation.util;

import com.alibaba.fastjson.JSON;

public class JsonUtils {

    /** The model of the given class read from the JSON text; null for empty text. */
    public static Object parse(String json, Class<?> type) {
        if (json == null || json.length() == 0) {
            return null;
        }
        return JSON.parseObject(json, type);
    }
}

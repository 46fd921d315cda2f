package ctrip.android.hotel.viewmodel.utils;

import com.alibaba.fastjson.JSON;

import org.json.JSONObject;

/**
 * JSON to model conversion.
 */
public class JsonUtil {

    /** The object of that class whose public fields the JSON object's values fill. */
    public static Object jsonToSimpleObject(JSONObject json, Class<?> type) {
        return json == null ? null : JSON.parseObject(json.toString(), type);
    }
}

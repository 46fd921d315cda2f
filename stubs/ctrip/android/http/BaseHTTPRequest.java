// Stand-in for the host app's framework: a REST call to a service path with a JSON body.
package ctrip.android.http;

import com.alibaba.fastjson.JSONObject;

public class BaseHTTPRequest {
    private final String path;
    private final JSONObject body;

    private BaseHTTPRequest(String path, JSONObject body) {
        this.path = path;
        this.body = body;
    }

    public static BaseHTTPRequest buildReqeust(String path, JSONObject body) {
        return new BaseHTTPRequest(path, body);
    }

    public String getPath() {
        return path;
    }

    public JSONObject getBody() {
        return body;
    }
}

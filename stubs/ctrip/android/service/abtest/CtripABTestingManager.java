// Stand-in for the host app's framework: A/B experiment versions. An experiment answers its default
// version "A" unless a version was set for it (the host sets them from its experiment service).
package ctrip.android.service.abtest;

import java.util.HashMap;
import java.util.Map;

public final class CtripABTestingManager {

    public static final String DEFAULT_VERSION = "A";

    /** One experiment and the version this user is in. */
    public static class CtripABTestResultModel {
        public String expCode;
        public String expVersion;
    }

    private static final CtripABTestingManager INSTANCE = new CtripABTestingManager();

    private final Map<String, String> versions = new HashMap<>();

    private CtripABTestingManager() {
    }

    public static CtripABTestingManager getInstance() {
        return INSTANCE;
    }

    public synchronized CtripABTestResultModel getABTestResultModelByExpCode(String expCode) {
        CtripABTestResultModel result = new CtripABTestResultModel();
        result.expCode = expCode;
        String version = versions.get(expCode);
        result.expVersion = version == null ? DEFAULT_VERSION : version;
        return result;
    }

    /** Puts this user into a version of the experiment; null returns it to the default. */
    public synchronized void setExpVersion(String expCode, String version) {
        if (version == null) {
            versions.remove(expCode);
        } else {
            versions.put(expCode, version);
        }
    }
}

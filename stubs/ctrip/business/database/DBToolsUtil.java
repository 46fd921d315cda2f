// Stand-in for the host app's framework: small lookups over place names.
package ctrip.business.database;

public final class DBToolsUtil {

    private static final String[] MUNICIPALITIES = {"北京", "上海", "天津", "重庆"};

    private DBToolsUtil() {
    }

    /** True for the four municipalities directly under the central government (with or without "市"). */
    public static boolean isMunicipalities(String cityName) {
        if (cityName == null) {
            return false;
        }
        String name = cityName.trim();
        if (name.endsWith("市")) {
            name = name.substring(0, name.length() - 1);
        }
        for (String municipality : MUNICIPALITIES) {
            if (municipality.equals(name)) {
                return true;
            }
        }
        return false;
    }
}

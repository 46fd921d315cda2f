// Stand-in for the host app's web pages: where the hybrid (H5) pages are served from, the system
// property h5.root (default https://m.app.example/webapp).
package ctrip.android.view.h5.url;

public final class H5URL {

    private static final String ROOT = System.getProperty("h5.root", "https://m.app.example/webapp");

    private H5URL() {
    }

    /** The folder all hybrid pages lie under, ending in "/". */
    public static String getHybridModleFolderPath() {
        return ROOT + "/";
    }

    /** The folder of one hybrid module's pages, ending in "/"; with no module, the root without "/". */
    public static String getHybridModuleURL(String module) {
        return module == null ? ROOT : getHybridModleFolderPath();
    }
}

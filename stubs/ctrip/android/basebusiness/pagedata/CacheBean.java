// Stand-in for the host app's framework: the base of a page's data holder.
package ctrip.android.basebusiness.pagedata;

import java.io.Serializable;

public abstract class CacheBean implements Serializable {
}

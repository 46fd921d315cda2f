// Stand-in for the host app's framework: keys of the host's attribute cache.
package ctrip.business.cache;

public enum CacheKeyEnum {
    user_id
}

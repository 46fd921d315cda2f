// Stand-in for the host app's framework (older package): keys of the host's attribute cache.
package ctrip.business.controller;

public enum CacheKeyEnum {
    user_id
}

/*
 * Keeps page values in memory for the whole process through one shared instance. put drops null
 * values, and get returns null for keys never stored, so callers cannot tell a missing key from a
 * skipped null.
 */
package ctrip.android.hotel.order.orderfill.common;

import com.hotfix.patchdispatcher.ASMUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 将页面的关键数据保存到内存中，空值不保存
 */
public class FillDataCache {

    /**
     * The holder class loads on the first getInstance call, which creates the single instance
     * lazily; class loading makes this thread-safe.
     */
    private static class InstanceHolder {
        private static final FillDataCache instance = new FillDataCache();
    }

    public static FillDataCache getInstance() {
        // 存在热修复补丁时交由补丁处理
        if (ASMUtils.getInterface("51d223ad17cb85c4975b3399e175ad5d", 1) != null) {
            return (FillDataCache) ASMUtils.getInterface("51d223ad17cb85c4975b3399e175ad5d", 1).accessFunc(1, new Object[0], null);
        }
        return InstanceHolder.instance;
    }

    /**
     * A ConcurrentHashMap, so a null key makes both get and put throw NullPointerException.
     */
    private Map<String, Object> values = new ConcurrentHashMap<String, Object>();

    public Object get(String key) {
        if (ASMUtils.getInterface("51d223ad17cb85c4975b3399e175ad5d", 3) != null) {
            return ASMUtils.getInterface("51d223ad17cb85c4975b3399e175ad5d", 3).accessFunc(3, new Object[]{key}, this);
        }
        // For an absent key this returns null without a map lookup.
        if (!values.containsKey(key)) {
            return null;
        }
        return values.get(key);
    }

    public void put(String key, Object value) {
        if (ASMUtils.getInterface("51d223ad17cb85c4975b3399e175ad5d", 4) != null) {
            ASMUtils.getInterface("51d223ad17cb85c4975b3399e175ad5d", 4).accessFunc(4, new Object[]{key, value}, this);
            return;
        }
        // A null value is ignored rather than removing the key, so put("a", null) after put("a",
        // 1) leaves 1 stored.
        if (null == value) {
            return;
        }
        values.put(key, value);
    }
}

/*
 * Keeps one view cache per activity in a static map keyed by the activity's hashCode, so repeated
 * obtain calls for the same activity share one instance until release removes it. Each instance
 * groups views into lists by an integer view type and keeps a map of per-type entries holding a
 * layout id and a count. release takes the instance out of the static map, prints a per-type
 * summary through dumpState and then clears the view lists; a later obtain for that activity
 * builds a fresh instance.
 */
package ctrip.android.hotel.order.passenger;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import com.hotfix.patchdispatcher.ASMUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ActivityViewCache{

    /**
     * Lists are created on first request by getViews, so a type only gets a key once something
     * asks for it.
     */
    private Map<Integer,ArrayList<View>> viewsByType;
    private Map<Integer,ViewCacheEntry> entries;
    private LayoutInflater inflater;

    private int activityHash;

    /**
     * Static, so instances outlive any single activity; each stays referenced here until its
     * release runs.
     */
    private static Map<Integer,ActivityViewCache> instances = new HashMap<>();

    private ActivityViewCache(LayoutInflater inflater){
        this.viewsByType = new HashMap<>();
        this.entries = new HashMap<>();
        this.inflater = inflater;
    }

    /**
     * 获取上下文中的实例
     * @param context 上下文
     * @return 缓存
     */
    public static ActivityViewCache obtain(Activity context){
        // When getInterface returns a handler for this key and index, the call and its arguments
        // go to its accessFunc, and that result is used instead of running the body below; every
        // method here except the constructor starts with the same check under its own index.
        if (ASMUtils.getInterface("9227afabfea0dfa3a376f1ad4fd08dd9", 1) != null) {
            return (ActivityViewCache) ASMUtils.getInterface("9227afabfea0dfa3a376f1ad4fd08dd9", 1).accessFunc(1, new Object[]{context}, null);
        }
        // The inflater comes from the first obtain for this hash only; later calls return the
        // stored instance untouched.
        int hash = context.hashCode();
        ActivityViewCache cache = instances.get(hash);
        if(cache==null){
            cache = new ActivityViewCache(context.getLayoutInflater());
            // Stored so release can remove exactly this instance's entry from the static map.
            cache.activityHash = hash;
            instances.put(hash, cache);
        }
        return cache;
    }

    /**
     * 获取指定ID的视图缓冲。如果不存在则会创建。
     * @param viewType 视图的类型
     * @return  视图缓冲
     */
    private ArrayList<View> getViews(int viewType){
        if (ASMUtils.getInterface("9227afabfea0dfa3a376f1ad4fd08dd9", 2) != null) {
            return (ArrayList) ASMUtils.getInterface("9227afabfea0dfa3a376f1ad4fd08dd9", 2).accessFunc(2, new Object[]{viewType}, this);
        }
        // For example, the first call for type 5 stores a new empty list under 5 and returns it,
        // and later calls return that same list.
        ArrayList<View> views = viewsByType.get(viewType);
        if(views == null){
            views = new ArrayList<>();
            viewsByType.put(viewType,views);
        }
        return views;
    }

    /**
     * 释放上下文对应的缓存。
     */
    public void release(){
        if (ASMUtils.getInterface("9227afabfea0dfa3a376f1ad4fd08dd9", 7) != null) {
            ASMUtils.getInterface("9227afabfea0dfa3a376f1ad4fd08dd9", 7).accessFunc(7, new Object[0], this);
            return;
        }
        // The instance is dropped from the static map before its views are cleared, so obtain for
        // the same hash afterwards creates a new cache.
        ActivityViewCache cache = instances.remove(activityHash);
        cache.dumpState();
        cache.viewsByType.clear();
    }
    /**
     * 视图缓存
     */
    private class ViewCacheEntry{
        int layoutId;
        int count;
    }

    private String dumpState(){
        if (ASMUtils.getInterface("9227afabfea0dfa3a376f1ad4fd08dd9", 6) != null) {
            return (String) ASMUtils.getInterface("9227afabfea0dfa3a376f1ad4fd08dd9", 6).accessFunc(6, new Object[0], this);
        }
        StringBuilder builder = new StringBuilder();
        // Walks entries, not viewsByType, and getViews adds an empty list for any key it has not
        // seen; a key 3 with count 2, layoutId 7 and four views prints "3:2/7,views:4".
        for(Map.Entry<Integer,ViewCacheEntry> entry : entries.entrySet()){
            int key = entry.getKey();
            ViewCacheEntry value = entry.getValue();
            ArrayList<View> views = getViews(key);
            builder.append(String.valueOf(key) + ":" + value.count +  "/" + (value.layoutId) + (",views:" + views.size()));
            builder.append("\n");
        }
        String state = builder.toString();
        System.out.print(state);
        return state;
    }
}

package ctrip.android.hotel.view.common.view.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.LinkedList;

/**
 * Hands out view holders by key (the holder class's name, registered by the subclass in
 * mViewCacheTypeMap) and keeps those whose views a page recycles for the next request.
 */
public class ViewCacheManagerBaseClass {

    protected final HashMap<String, Class<? extends BaseViewHolder>> mViewCacheTypeMap = new HashMap<>();
    private final HashMap<String, LinkedList<BaseViewHolder>> freeHolders = new HashMap<>();
    private Context context;
    private LayoutInflater inflater;

    public void init(Context context, LayoutInflater inflater) {
        this.context = context;
        this.inflater = inflater;
    }

    /** A free holder of that key, or a new one built now; null for a key not registered. */
    public BaseViewHolder getViewHolder(String key) {
        LinkedList<BaseViewHolder> free = freeHolders.get(key);
        if (free != null && !free.isEmpty()) {
            return free.removeFirst();
        }
        Class<? extends BaseViewHolder> type = mViewCacheTypeMap.get(key);
        if (type == null) {
            return null;
        }
        BaseViewHolder holder;
        try {
            holder = type.newInstance();
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalStateException("cannot create " + key, e);
        }
        holder.init(context, inflater != null ? inflater : LayoutInflater.from(context));
        holder.build();
        return holder;
    }

    /** Takes every child view off the group; those built by holders go back to the free lists. */
    public void recycleViewGroup(ViewGroup group) {
        if (group == null) {
            return;
        }
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child.getTag() instanceof BaseViewHolder) {
                BaseViewHolder holder = (BaseViewHolder) child.getTag();
                holder.onViewDetach();
                String key = holder.getClass().getName();
                LinkedList<BaseViewHolder> free = freeHolders.get(key);
                if (free == null) {
                    free = new LinkedList<>();
                    freeHolders.put(key, free);
                }
                free.add(holder);
            }
        }
        group.removeAllViews();
    }
}

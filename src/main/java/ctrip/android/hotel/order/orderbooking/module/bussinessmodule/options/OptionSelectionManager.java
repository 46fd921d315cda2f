/*
 * Keeps option values in step and tells listeners when they change. updateItemValue and
 * updateSelectedCount first write the new value onto the passed model object and then hand it to
 * one private dispatcher. The dispatcher calls every listener registered through addListener, in
 * the order they were added. Each method first asks ASMUtils for an interface under its own index;
 * if one is returned, the arguments go to its accessFunc and the local body is skipped. The
 * options list is only read here and is handed out by reference from getOptions.
 */
package ctrip.android.hotel.order.orderbooking.module.bussinessmodule.options;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.hotel.model.model.HotelOptionInformation;
import ctrip.android.hotel.model.model.HotelOrderOptionRequiredInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 实现了勾选值或匹配值的事件分发
 * <p>
 * 对于可选项，用户勾选某项或某项的数量变了时，可通过本对象更新；
 * 对于必选项，匹配时值变更了，也可通过本对象更新。
 */
public class OptionSelectionManager {

    /**
     * One dispatcher per manager, so every listener added through addListener stays registered for
     * the manager's whole life; there is no removal path.
     */
    private OptionChangeDispatcher dispatcher = new OptionChangeDispatcher();

    /**
     * getOptions returns this same list, so anything a caller adds to it is what containsOption
     * later searches.
     */
    private List<HotelOptionInformation> options = new ArrayList<>();

    /**
     * 更新必选/匹配计算相关的值
     */
    void updateItemValue(HotelOrderOptionRequiredInfo orderField, String newValue) {
        // When the interface is returned, neither itemValue is assigned nor are listeners
        // notified; the whole update is delegated.
        if (ASMUtils.getInterface("", 1) != null) {
            ASMUtils.getInterface("", 1).accessFunc(1, new Object[]{orderField, newValue}, this);
            return;
        }
        // Assigning before dispatch lets a listener that reads orderField.itemValue see newValue.
        // A null orderField throws NullPointerException here, before any listener runs.
        orderField.itemValue = newValue;
        dispatcher.onItemValueChanged(orderField, newValue);
    }

    /**
     * 更新可选项勾选的数量
     */
    public void updateSelectedCount(HotelOptionInformation orderField, int selectedCount) {
        if (ASMUtils.getInterface("", 2) != null) {
            ASMUtils.getInterface("", 2).accessFunc(2, new Object[]{orderField, selectedCount}, this);
            return;
        }
        // As with updateItemValue, the model is written first so listeners observe the new count
        // on the object itself.
        orderField.selectedCount = selectedCount;
        dispatcher.onSelectedCountChanged(orderField, selectedCount);
    }

    public void addListener(OptionChangeListener listener) {
        if (ASMUtils.getInterface("", 7) != null) {
            ASMUtils.getInterface("", 7).accessFunc(7, new Object[]{listener}, this);
            return;
        }
        dispatcher.addListener(listener);
    }

    public List<HotelOptionInformation> getOptions() {
        if (ASMUtils.getInterface("", 11) != null) {
            return (List<HotelOptionInformation>) ASMUtils.getInterface("", 11).accessFunc(11, new Object[0], this);
        }
        return options;
    }

    public boolean containsOption(HotelOptionInformation option) {
        if (ASMUtils.getInterface("", 12) != null) {
            return (boolean) ASMUtils.getInterface("", 12).accessFunc(12, new Object[]{option}, this);
        }
        // List.contains matches by HotelOptionInformation.equals, not necessarily by identity.
        return options.contains(option);
    }

    /**
     * Package-private, so only types in this package can implement it directly; others extend the
     * public OptionChangeAdapter.
     */
    interface OptionChangeListener {
        /**
         * @param newValue 新的值
         */
        void onItemValueChanged(HotelOrderOptionRequiredInfo orderField, String newValue);

        // 可选项的选中数量变化时的通知
        void onSelectedCountChanged(HotelOptionInformation option,
                                    int selectedCount);
    }

    /**
     * 勾选事件分发
     */
    private class OptionChangeDispatcher implements OptionChangeListener {

        /**
         * Listeners are never de-duplicated here, so a listener added twice is called twice per
         * change.
         */
        private List<OptionChangeListener> listeners = new ArrayList<>();
        /**
         * Reused snapshot: dispatch iterates this copy, so a listener that registers another
         * listener mid-dispatch changes only listeners and does not disturb the running loop; the
         * new one is first called on the next change.
         */
        private List<OptionChangeListener> copyOfListeners = new ArrayList<>();

        public void addListener(OptionChangeListener listener) {
            if (ASMUtils.getInterface("", 3) != null) {
                ASMUtils.getInterface("", 3).accessFunc(3, new Object[]{listener}, this);
                return;
            }
            listeners.add(listener);
        }

        private List<Object> reservedList = new ArrayList<>();
        private List<Object> reservedObjects = new ArrayList<>();

        @Override
        public void onItemValueChanged(HotelOrderOptionRequiredInfo orderField, String newValue) {
            if (ASMUtils.getInterface("", 5) != null) {
                ASMUtils.getInterface("", 5).accessFunc(5, new Object[]{orderField, newValue}, this);
                return;
            }
            // Fill the snapshot from the current listeners, call each in order, then clear it so
            // it holds no references between dispatches.
            copyOfListeners.clear();
            copyOfListeners.addAll(listeners);
            for (OptionChangeListener listener : copyOfListeners) {
                listener.onItemValueChanged(orderField, newValue);
            }
            copyOfListeners.clear();
        }

        @Override
        public void onSelectedCountChanged(HotelOptionInformation option, int selectedCount) {
            if (ASMUtils.getInterface("", 6) != null) {
                ASMUtils.getInterface("", 6).accessFunc(6, new Object[]{option, selectedCount}, this);
                return;
            }
            copyOfListeners.clear();
            copyOfListeners.addAll(listeners);
            for (OptionChangeListener listener : copyOfListeners) {
                listener.onSelectedCountChanged(option, selectedCount);
            }
            copyOfListeners.clear();
        }
    }

    /**
     * Apart from the ASMUtils check, both callbacks do nothing, so a subclass overrides only the
     * notification it needs.
     */
    public static class OptionChangeAdapter implements OptionChangeListener {
        @Override
        public void onItemValueChanged(HotelOrderOptionRequiredInfo orderField, String newValue) {
            if (ASMUtils.getInterface("", 1) != null) {
                ASMUtils.getInterface("", 1).accessFunc(1, new Object[]{orderField, newValue}, this);
            }
        }

        @Override
        public void onSelectedCountChanged(HotelOptionInformation option,
                                           int selectedCount) {
            if (ASMUtils.getInterface("", 2) != null) {
                ASMUtils.getInterface("", 2).accessFunc(2, new Object[]{option, selectedCount}, this);
            }
        }
    }
}

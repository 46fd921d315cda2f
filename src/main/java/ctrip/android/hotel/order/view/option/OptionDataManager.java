/*
 * Holds the option state for an order form: a list of added options and a dispatcher that passes
 * each change to every registered OptionChangeListener. Each of the three mutators writes the new
 * value onto the model object first and then notifies, so listeners read the updated field when
 * they are called. Each method first asks ASMUtils for a handler under its own index; when one is
 * returned, the call is handed to it and the local body is skipped.
 */
package ctrip.android.hotel.order.view.option;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.hotel.model.model.HotelOptionInformation;
import ctrip.android.hotel.model.model.HotelOrderOptionRequiredInfo;

import java.util.ArrayList;
import java.util.List;

public class OptionDataManager {
    /**
     * One dispatcher serves all mutators, and addChangeListener registers on it, so a listener
     * only hears changes made after it was added.
     */
    private ListenerDispatcher dispatcher = new ListenerDispatcher();
    /**
     * Options are kept in insertion order, and duplicates stay because addOption never checks
     * containsOption.
     */
    private List<HotelOptionInformation> selectedOptions = new ArrayList<HotelOptionInformation>();

    /**
     * 设置必填单项的值
     *
     * @param info
     * @param value
     */
    void setRequiredItemValue(HotelOrderOptionRequiredInfo info, String value) {
        // A handler registered for this index takes over the whole call, including the
        // notification below.
        if (ASMUtils.getInterface("", 1) != null) {
            ASMUtils.getInterface("", 1).accessFunc(1, new Object[]{info, value}, this);
            return;
        }
        // The value is stored on the caller's own info object, so listeners and later readers see
        // it through that same reference.
        info.itemValue = value;
        dispatcher.onRequiredValueChanged(info, value);
    }

    /**
     * 设置option
     *
     * @param optionItem
     * @param total
     */
    public void setSelectedCount(HotelOptionInformation optionItem, int total) {
        if (ASMUtils.getInterface("", 2) != null) {
            ASMUtils.getInterface("", 2).accessFunc(2, new Object[]{optionItem, total}, this);
            return;
        }
        // Nothing checks the range, so zero, negatives or any other int is stored and broadcast as
        // given.
        optionItem.selectedCount = total;
        dispatcher.onOptionCountChanged(optionItem, total);
    }

    public void addChangeListener(OptionChangeListener listener) {
        if (ASMUtils.getInterface("", 7) != null) {
            ASMUtils.getInterface("", 7).accessFunc(7, new Object[]{listener}, this);
            return;
        }
        dispatcher.addChangeListener(listener);
    }

    /**
     * 增加一个option
     *
     * @param optionItem
     */
    public void addOption(HotelOptionInformation optionItem) {
        if (ASMUtils.getInterface("", 10) != null) {
            ASMUtils.getInterface("", 10).accessFunc(10, new Object[]{optionItem}, this);
            return;
        }
        // Listeners get the option's existing selectedCount: adding an option whose count is 3
        // fires onOptionCountChanged(option, 3) without changing the count.
        selectedOptions.add(optionItem);
        dispatcher.onOptionCountChanged(optionItem, optionItem.selectedCount);
    }

    public List<HotelOptionInformation> getOptions() {
        if (ASMUtils.getInterface("", 11) != null) {
            return (List<HotelOptionInformation>) ASMUtils.getInterface("", 11).accessFunc(11, new Object[]{}, this);
        }
        // This returns the live field, so callers see later additions, and anything they change
        // alters this manager's state.
        return selectedOptions;
    }

    public boolean containsOption(HotelOptionInformation optionItem) {
        if (ASMUtils.getInterface("", 12) != null) {
            return (boolean) ASMUtils.getInterface("", 12).accessFunc(12, new Object[]{optionItem}, this);
        }
        // Membership follows the equals of HotelOptionInformation, which is identity unless that
        // class overrides it.
        return selectedOptions.contains(optionItem);
    }

    /**
     * Fans each event out to the registered listeners in registration order, and implements the
     * same interface so the manager can call it like a single listener.
     */
    private class ListenerDispatcher implements OptionChangeListener {
        private List<OptionChangeListener> listeners = new ArrayList<OptionChangeListener>();
        private List<Object> stack1 = new ArrayList<Object>();
        private List<Object> stack2 = new ArrayList<Object>();

        public void addChangeListener(OptionChangeListener listener) {
            if (ASMUtils.getInterface("", 3) != null) {
                ASMUtils.getInterface("", 3).accessFunc(3, new Object[]{listener}, this);
                return;
            }
            // Nothing checks for duplicates, so a listener added twice is called twice for each
            // event.
            listeners.add(listener);
        }

        @Override
        public void onRequiredValueChanged(HotelOrderOptionRequiredInfo info, String value) {
            if (ASMUtils.getInterface("", 5) != null) {
                ASMUtils.getInterface("", 5).accessFunc(5, new Object[]{info, value}, this);
                return;
            }
            // 复制一份监听者列表再分发，避免回调中修改原列表

            List<OptionChangeListener> tempListeners = new ArrayList<OptionChangeListener>(listeners);
            for (OptionChangeListener listener : tempListeners) {
                listener.onRequiredValueChanged(info, value);
            }

            tempListeners.clear();
        }

        @Override
        public void onOptionCountChanged(HotelOptionInformation HotelOptionInformation, int total) {
            if (ASMUtils.getInterface("", 6) != null) {
                ASMUtils.getInterface("", 6).accessFunc(6, new Object[]{HotelOptionInformation, total}, this);
                return;
            }
            // Because the loop runs over a snapshot, a listener registered during it is not called
            // until the next event.
            List<OptionChangeListener> tempListeners = new ArrayList<OptionChangeListener>(listeners);
            for (OptionChangeListener listener : tempListeners) {
                listener.onOptionCountChanged(HotelOptionInformation, total);
            }
            tempListeners.clear();
        }
    }

    /**
     * Package-private callback contract for both kinds of change; implementations receive the same
     * object that the manager just modified.
     */
    interface OptionChangeListener {
        void onRequiredValueChanged(HotelOrderOptionRequiredInfo info, String newValue);

        void onOptionCountChanged(HotelOptionInformation HotelOptionInformation, int total);
    }

    /**
     * Both callbacks do nothing beyond the ASMUtils hand-off, so a subclass can override just the
     * one it needs.
     */
    public static class EmptyOptionChangeListener implements
            OptionChangeListener {
        @Override
        public void onRequiredValueChanged(HotelOrderOptionRequiredInfo info,
                                           String newValue) {
            if (ASMUtils.getInterface("", 1) != null) {
                ASMUtils.getInterface("", 1).accessFunc(1, new Object[]{info, newValue}, this);
                return;
            }
        }

        @Override
        public void onOptionCountChanged(
                HotelOptionInformation HotelOptionInformation, int total) {
            if (ASMUtils.getInterface("", 2) != null) {
                ASMUtils.getInterface("", 2).accessFunc(2, new Object[]{HotelOptionInformation, total}, this);
                return;
            }
        }
    }
}

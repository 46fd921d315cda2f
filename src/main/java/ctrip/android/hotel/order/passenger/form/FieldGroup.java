/*
 * A form section: FieldGroup holds a type code, a label and an ordered list of FieldEntry
 * definitions, each with a key, display text, input settings and a value. create sets the type and
 * label, and addEntry appends entries in call order. getEntries hands out a copy of the list, and
 * findEntry looks an entry up by key. Method calls first check ASMUtils.getInterface for a handler
 * and delegate to it when one exists.
 */
package ctrip.android.hotel.order.passenger.form;

import com.hotfix.patchdispatcher.ASMUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 乘机人编辑表单 表示字段的分组
 */
public class FieldGroup {

    /**
     * The type is also the key for this group's values in PassengerValues.findValues and for its
     * rules in ValidationRules.findGroupByType.
     */
    public int type;
    public CharSequence label;
    /**
     * Kept in insertion order. Subclasses in the package reach it directly, while outside callers
     * get a copy through getEntries.
     */
    protected List<FieldEntry> entries;

    /**
     * 分组字段定义
     */
    public static final class FieldEntry {
        /**
         * The key names the ContentValues entry that holds this field's value, for example
         * "data0".
         */
        public String key;
        public String title;
        public String hint;
        public String value;
        /**
         * setValue resets this together with value, so both start out equal.
         */
        public String currentValue;
        public int inputType;
        public boolean required;
        /**
         * Stays 0 unless the maxLength constructor is used; required likewise stays false unless
         * set.
         */
        public int maxLength;

        public FieldEntry(String key, String value, String title, int inputType,
                          String hint) {
            this.key = key;
            this.title = title;
            this.inputType = inputType;
            this.hint = hint;
            // The value goes through setValue so that currentValue starts equal to it.
            setValue(value);
        }

        public FieldEntry(String key, String value, String title, int inputType,
                          String hint, boolean required) {
            this(key, value, title, inputType, hint);
            this.required = required;
        }

        public FieldEntry(String key, String value, String title, int inputType, String hint, int maxLength) {
            this(key, value, title, inputType, hint);
            this.maxLength = maxLength;
        }

        public void setValue(String value) {
            if (ASMUtils.getInterface("5366dbb5922e088926b077df9806ffed", 1) != null) {
                ASMUtils.getInterface("5366dbb5922e088926b077df9806ffed", 1).accessFunc(1, new Object[]{value}, this);
            } else {
                this.value = value;
                this.currentValue = value;
            }
        }
    }

    public static FieldGroup create(int type, CharSequence label) {
        FieldGroup group = null;
        if (ASMUtils.getInterface("64479a9f65d3ca476aa1d3c172558c59", 1) != null) {
            group = (FieldGroup) ASMUtils.getInterface("64479a9f65d3ca476aa1d3c172558c59", 1).accessFunc(1, new Object[]{new Integer(type), label}, null);
        } else {
            group = new FieldGroup();
            group.type = type;
            group.label = label;
        }
        return group;
    }

    public FieldGroup() {
        entries = new ArrayList<>();
    }

    public void addEntry(FieldEntry entry) {
        if (ASMUtils.getInterface("64479a9f65d3ca476aa1d3c172558c59", 2) != null) {
            ASMUtils.getInterface("64479a9f65d3ca476aa1d3c172558c59", 2).accessFunc(2, new Object[]{entry}, this);
        } else {
            entries.add(entry);
        }
    }

    public List<FieldEntry> getEntries() {
        // Returns a new ArrayList on each call, so changing the result leaves entries untouched;
        // the FieldEntry objects themselves are shared.
        return (List<FieldEntry>) (ASMUtils.getInterface("64479a9f65d3ca476aa1d3c172558c59", 3) != null ? ASMUtils.getInterface("64479a9f65d3ca476aa1d3c172558c59", 3).accessFunc(3, new Object[0], this) : new ArrayList<>(entries));
    }

    public FieldEntry findEntry(String key) {
        if (ASMUtils.getInterface("64479a9f65d3ca476aa1d3c172558c59", 4) == null) {
            for (FieldEntry entry : entries) {
                // A null key throws NullPointerException, while entries with a null key are simply
                // skipped. The first match in insertion order wins, and null is returned when
                // nothing matches.
                if (key.equals(entry.key)) {
                    return entry;
                }
            }
            return null;
        }
        return (FieldEntry) ASMUtils.getInterface("64479a9f65d3ca476aa1d3c172558c59", 4).accessFunc(4, new Object[]{key}, this);
    }
}

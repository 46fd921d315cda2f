package ctrip.android.hotel.viewmodel.filter;

import java.io.Serializable;

/**
 * One choice of a filter: its key, the text shown, the code sent (key|value|extra) and whether it
 * is chosen.
 */
public class FilterNode implements Serializable {

    private final String key;
    private final String displayName;
    private final String characterCode;
    private boolean selected;
    FilterGroup parent;

    public FilterNode(String key, String displayName, String characterCode) {
        this.key = key;
        this.displayName = displayName;
        this.characterCode = characterCode;
    }

    public String getKey() {
        return key;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getCharacterCode() {
        return characterCode;
    }

    public boolean isSelected() {
        return selected;
    }

    /** Chooses (or drops) this node; in a single-choice group the other nodes are dropped. */
    public void requestSelect(boolean select) {
        if (select && parent != null && parent.isSingleChoice()) {
            for (FilterNode sibling : parent.getChildren(true)) {
                sibling.selected = false;
            }
        }
        selected = select;
    }
}

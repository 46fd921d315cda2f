package ctrip.android.hotel.viewmodel.filter;

import java.util.ArrayList;
import java.util.List;

/**
 * A filter node that holds other nodes (choices or sub-groups).
 */
public class FilterGroup extends FilterNode {

    private final List<FilterNode> children = new ArrayList<>();
    private final boolean singleChoice;

    public FilterGroup(String key, String displayName, boolean singleChoice) {
        super(key, displayName, key);
        this.singleChoice = singleChoice;
    }

    public boolean isSingleChoice() {
        return singleChoice;
    }

    /** A copy of the children: all of them, or only those chosen. */
    public List<FilterNode> getChildren(boolean all) {
        List<FilterNode> result = new ArrayList<>();
        for (FilterNode child : children) {
            if (all || child.isSelected()) {
                result.add(child);
            }
        }
        return result;
    }

    public void addNode(FilterNode node) {
        if (node != null) {
            node.parent = this;
            children.add(node);
        }
    }

    public void removeAllChild() {
        children.clear();
    }

    /** The child with this key, or null. */
    public FilterNode getChild(String key) {
        for (FilterNode child : children) {
            if (key != null && key.equals(child.getKey())) {
                return child;
            }
        }
        return null;
    }
}

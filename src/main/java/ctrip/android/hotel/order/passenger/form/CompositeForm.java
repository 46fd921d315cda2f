/*
 * Groups several PassengerKind forms behind a single PassengerKind: addChild appends to a private
 * list, getFieldGroups concatenates the children's groups in insertion order, and getName takes
 * the first child's name. In each method, when ASMUtils.getInterface returns a handler for that
 * method's index, the arguments go to its accessFunc and the local body is skipped.
 */
package ctrip.android.hotel.order.passenger.form;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.personinfo.passenger.model.CtripPassengerModel;

import java.util.ArrayList;
import java.util.List;

public class CompositeForm extends PassengerKind {

    /**
     * Holds the children in the order they were added, and that order decides the order of the
     * combined field groups.
     */
    private List<PassengerKind> children = new ArrayList<>();

    public CompositeForm(int type) {
        super(type);
    }

    public void addChild(PassengerKind child) {
        if (ASMUtils.getInterface("8415cebc95c0c2d10e1e8f48160fba3a", 1) != null) {
            ASMUtils.getInterface("8415cebc95c0c2d10e1e8f48160fba3a", 1).accessFunc(1, new Object[]{child}, this);

        } else {
            children.add(child);
        }
    }

    @Override
    public List<FieldGroup> getFieldGroups() {
        if (ASMUtils.getInterface("8415cebc95c0c2d10e1e8f48160fba3a", 2) != null) {
            return (List<FieldGroup>) ASMUtils.getInterface("8415cebc95c0c2d10e1e8f48160fba3a", 2).accessFunc(2, new Object[0], this);
        }
        // Only the children's groups are collected, so the composite's own inherited groups never
        // appear; for example, children with 3 and 2 groups yield a list of 5.
        List<FieldGroup> groups = new ArrayList<>();
        for (PassengerKind child : children) {
            groups.addAll(child.getFieldGroups());
        }
        return groups;
    }

    @Override
    public PassengerValues buildValues(CtripPassengerModel p) {
        if (ASMUtils.getInterface("8415cebc95c0c2d10e1e8f48160fba3a", 3) != null) {
            return (PassengerValues) ASMUtils.getInterface("8415cebc95c0c2d10e1e8f48160fba3a", 3).accessFunc(3, new Object[]{p}, this);
        }
        // Uses the inherited behaviour and does not consult the children.
        return super.buildValues(p);
    }

    @Override
    public String getName() {
        if (ASMUtils.getInterface("8415cebc95c0c2d10e1e8f48160fba3a", 4) != null) {
            return (String) ASMUtils.getInterface("8415cebc95c0c2d10e1e8f48160fba3a", 4).accessFunc(4, new Object[0], this);
        }
        // An empty composite has an empty-string name instead of failing on get(0).
        return children.isEmpty() ? "" : children.get(0).getName();
    }
}

/*
 * Defines a name-only form with Chinese, last-name and first-name entries, and copies those three
 * fields between a passenger model and the form values. buildValues writes a single kind-1 entry,
 * and applyToModel reads the same keys back. Each method first checks ASMUtils for a replacement
 * at its own index and returns that result when one is found.
 */
package ctrip.android.hotel.order.passenger.form;

import android.content.ContentValues;
import android.text.TextUtils;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.personinfo.passenger.model.CtripPassengerModel;

public class TicketNameRule extends PassengerKind {
    /**
     * The keys match the other rules: data0 is the Chinese name, data2 the last name and data1 the
     * first name.
     */
    public TicketNameRule(int id) {
        super(id);
        FieldGroup nameGroup = FieldGroup.create(1, "取票人姓名");
        nameGroup.addEntry(new FieldGroup.FieldEntry("data0", "", "中文姓名", 0, ""));
        nameGroup.addEntry(new FieldGroup.FieldEntry("data2", "", "英文姓 Last Name", 0, ""));
        nameGroup.addEntry(new FieldGroup.FieldEntry("data1", "", "英文名 First Name", 0, ""));
        this.fieldGroups.add(nameGroup);
    }

    @Override
    public String getName() {
        return ASMUtils.getInterface("cd39f97e90d496d7691c6210495e9da6", 1) != null ? (String) ASMUtils.getInterface("cd39f97e90d496d7691c6210495e9da6", 1).accessFunc(1, new Object[0], this) : "取票人";
    }

    @Override
    public PassengerValues buildValues(CtripPassengerModel model) {
        if (ASMUtils.getInterface("cd39f97e90d496d7691c6210495e9da6", 2) != null) {
            return (PassengerValues) ASMUtils.getInterface("cd39f97e90d496d7691c6210495e9da6", 2).accessFunc(2, new Object[]{model}, this);
        }
        PassengerValues pValues = new PassengerValues();
        pValues.passenger = model;
        ContentValues nameValues = new ContentValues();
        nameValues.put("kind", 1);
        nameValues.put("data0", model.nameCN);
        nameValues.put("data1", model.firstName);
        nameValues.put("data2", model.lastName);
        // style is 1 when the Chinese name is empty but a first or last name is set, otherwise 0.
        // For example, a model with only lastName "Wang" gives 1.
        nameValues.put("style", Integer.valueOf(TextUtils.isEmpty(model.nameCN) && !(TextUtils.isEmpty(model.firstName) && TextUtils.isEmpty(model.lastName)) ? 1 : 0));
        pValues.values.add(nameValues);
        return pValues;
    }

    /**
     * Expects a kind-1 entry. All three name fields are overwritten, and ContentValues.getAsString
     * returns null for an absent key, so a missing key sets that field to null.
     */
    @Override
    public void applyToModel(PassengerValues pValues, CtripPassengerModel model) {
        if (ASMUtils.getInterface("cd39f97e90d496d7691c6210495e9da6", 3) != null) {
            ASMUtils.getInterface("cd39f97e90d496d7691c6210495e9da6", 3).accessFunc(3, new Object[]{pValues, model}, this);
            return;
        }
        ContentValues nameValues = pValues.findValues(1);
        String chinese = nameValues.getAsString("data0");
        String first = nameValues.getAsString("data1");
        String last = nameValues.getAsString("data2");
        model.nameCN = chinese;
        model.firstName = first;
        model.lastName = last;
    }
}

/*
 * Name form. The constructor builds one group of type 1 holding the Chinese name data0, last name
 * data2 and first name data1, in that display order. buildValues copies the passenger's names into
 * a ContentValues tagged kind 1 and derives style, which PassengerKind.validate uses to choose
 * which name fields to check. applyToModel copies the three values back onto a model.
 */
package ctrip.android.hotel.order.passenger.form;

import android.content.ContentValues;
import android.text.TextUtils;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.personinfo.passenger.model.CtripPassengerModel;

/**
 * 乘机人 中文名：英文名
 */
public class PassengerNameKind extends PassengerKind {


    public PassengerNameKind(int kindId) {
        super(kindId);

        // Type 1 is the group type that PassengerKind.validate treats as the name group.
        FieldGroup nameGroup = FieldGroup.create(1, "乘车人姓名");
        nameGroup.addEntry(new FieldGroup.FieldEntry("data0", "", "中文姓名",
                0, ""));
        // Entries keep insertion order, so the last name is listed before the first name; the keys
        // still map data1 to the first name and data2 to the last name.
        nameGroup.addEntry(new FieldGroup.FieldEntry("data2", "", "英文姓 Last Name",
                0, ""));
        nameGroup.addEntry(new FieldGroup.FieldEntry("data1", "", "英文名 First Name",
                0, ""));
        fieldGroups.add(nameGroup);
    }

    @Override
    public String getName() {
        return (String) (ASMUtils.getInterface("f8585d6f3b3dd467b5da28d1ef03fe35", 1) != null ? ASMUtils.getInterface("f8585d6f3b3dd467b5da28d1ef03fe35", 1).accessFunc(1, new Object[0], this) : "乘车人");
    }

    @Override
    public PassengerValues buildValues(CtripPassengerModel passenger) {
        if (ASMUtils.getInterface("f8585d6f3b3dd467b5da28d1ef03fe35", 2) != null) {
            return (PassengerValues) ASMUtils.getInterface("f8585d6f3b3dd467b5da28d1ef03fe35", 2).accessFunc(2, new Object[]{passenger}, this);
        }
        PassengerValues values = new PassengerValues();
        // The passenger is stored as a reference alongside the values.
        values.passenger = passenger;
        ContentValues cvs = new ContentValues();
        // kind must equal the group type 1 so that findValues(1) and validate find this
        // ContentValues.
        cvs.put("kind", 1);
        cvs.put("data0", passenger.nameCN);
        cvs.put("data1", passenger.firstName);
        cvs.put("data2", passenger.lastName);

        boolean isCNStyle = TextUtils.isEmpty(passenger.firstName) && TextUtils.isEmpty(passenger.lastName);      // 是否显示中文名布局
        // style is 1 only when nameCN is empty and at least one English part is set, otherwise 0.
        // Empty nameCN with lastName "LI" gives 1; all three empty gives 0, so an empty passenger
        // is checked on data0. No "mode" is put, so validate sees mode 0.
        cvs.put("style", TextUtils.isEmpty(passenger.nameCN) && !isCNStyle ? 1 : 0);        // 1,只显示英文名布局
        values.values.add(cvs);
        return values;
    }

    @Override
    public void applyToModel(PassengerValues values, CtripPassengerModel model) {
        if (ASMUtils.getInterface("f8585d6f3b3dd467b5da28d1ef03fe35", 3) != null) {
            ASMUtils.getInterface("f8585d6f3b3dd467b5da28d1ef03fe35", 3).accessFunc(3, new Object[]{values, model}, this);
            return;
        }
        // If kind 1 is absent, findValues returns an empty ContentValues and all three names on
        // the model become null.
        ContentValues cvs = values.findValues(1);
        String nameCN = cvs.getAsString("data0");
        String firstName = cvs.getAsString("data1");
        String lastName = cvs.getAsString("data2");
        model.nameCN = nameCN;
        model.firstName = firstName;
        model.lastName = lastName;
    }
}

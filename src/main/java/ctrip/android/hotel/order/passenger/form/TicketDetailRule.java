/*
 * Defines a fixed five-group passenger form (name, ID type, ID number, gender, birth date) and
 * converts between it and a passenger model. The constructor registers the groups in fieldGroups
 * with kinds 1 to 5. buildValues fills one ContentValues per kind from the model, and applyToModel
 * reads the same kinds and keys back, so the keys data0, data1 and data2 must stay in step across
 * all three. Each overridden method first asks ASMUtils for a replacement at its own index under
 * this class's key, and returns that result instead of running its body when one is found.
 */
package ctrip.android.hotel.order.passenger.form;

import android.content.ContentValues;
import android.text.TextUtils;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.personinfo.idcard.IDCardChildModel;
import ctrip.android.personinfo.passenger.model.CtripPassengerModel;

public class TicketDetailRule extends PassengerKind {
    /**
     * Groups are added in kind order. In the name group, data0 holds the Chinese name, data2 the
     * last name and data1 the first name, which are the same keys buildValues writes and
     * applyToModel reads.
     */
    public TicketDetailRule(int id) {
        super(id);
        FieldGroup nameGroup = FieldGroup.create(1, "取票人姓名");
        nameGroup.addEntry(new FieldGroup.FieldEntry("data0", "", "中文姓名", 0, ""));
        nameGroup.addEntry(new FieldGroup.FieldEntry("data2", "", "英文姓 Last Name", 0, ""));
        nameGroup.addEntry(new FieldGroup.FieldEntry("data1", "", "英文名 First Name", 0, ""));
        this.fieldGroups.add(nameGroup);
        FieldGroup idTypeGroup = FieldGroup.create(2, "证件类型");
        idTypeGroup.addEntry(new FieldGroup.FieldEntry("data0", "", "", -1, ""));
        this.fieldGroups.add(idTypeGroup);
        FieldGroup idNumberGroup = FieldGroup.create(3, "证件号");
        idNumberGroup.addEntry(new FieldGroup.FieldEntry("data0", "", "请填写证件号", 0, "", 1));
        this.fieldGroups.add(idNumberGroup);
        FieldGroup genderGroup = FieldGroup.create(4, "性别");
        genderGroup.addEntry(new FieldGroup.FieldEntry("data0", "", "", 3, ""));
        this.fieldGroups.add(genderGroup);
        FieldGroup birthdayGroup = FieldGroup.create(5, "出生年月");
        birthdayGroup.addEntry(new FieldGroup.FieldEntry("data0", "", "请选择出生年月", 4, ""));
        this.fieldGroups.add(birthdayGroup);
    }

    /**
     * Falls back to the fixed ticket-collector label when no replacement is registered for index
     * 1.
     */
    @Override
    public String getName() {
        return ASMUtils.getInterface("18df9df0bc974b6fc4421de0bb34910f", 1) != null ? (String) ASMUtils.getInterface("18df9df0bc974b6fc4421de0bb34910f", 1).accessFunc(1, new Object[0], this) : "取票人";
    }

    @Override
    public PassengerValues buildValues(CtripPassengerModel model) {
        if (ASMUtils.getInterface("18df9df0bc974b6fc4421de0bb34910f", 2) != null) {
            return (PassengerValues) ASMUtils.getInterface("18df9df0bc974b6fc4421de0bb34910f", 2).accessFunc(2, new Object[]{model}, this);
        }
        PassengerValues pValues = new PassengerValues();
        pValues.passenger = model;
        ContentValues nameValues = new ContentValues();
        nameValues.put("kind", 1);
        nameValues.put("data0", model.nameCN);
        nameValues.put("data2", model.lastName);
        nameValues.put("data1", model.firstName);
        // style is 1 only when the Chinese name is empty and at least one English part is not. For
        // example, nameCN empty and firstName "Li" gives 1, while all three names empty gives 0.
        nameValues.put("style", Integer.valueOf(TextUtils.isEmpty(model.nameCN) && !(TextUtils.isEmpty(model.firstName) && TextUtils.isEmpty(model.lastName)) ? 1 : 0));
        pValues.values.add(nameValues);
        ContentValues typeValues = new ContentValues();
        typeValues.put("kind", 2);
        // The ID type is always written as 2, whatever cards the model holds, so only a type-2
        // card is looked up below.
        typeValues.put("data0", 2);
        pValues.values.add(typeValues);
        IDCardChildModel idCard = PassengerValues.findIdCardOfType(model, 2);
        // When no type-2 card is found, the number field starts as an empty string rather than
        // null.
        String number = idCard == null ? "" : idCard.iDCardNo;
        ContentValues numberValues = new ContentValues();
        numberValues.put("kind", 3);
        numberValues.put("data0", number);
        numberValues.put("data1", 2);
        pValues.values.add(numberValues);
        ContentValues genderValues = new ContentValues();
        genderValues.put("kind", 4);
        genderValues.put("data0", Integer.valueOf(model.gender));
        pValues.values.add(genderValues);
        ContentValues birthdayValues = new ContentValues();
        birthdayValues.put("kind", 5);
        birthdayValues.put("data0", model.birthday);
        pValues.values.add(birthdayValues);
        return pValues;
    }

    /**
     * Expects values for kinds 1 to 5, in the form buildValues produces. The ID type is read back
     * from the values rather than assumed, and the number is stored as entered, with no space
     * stripping.
     */
    @Override
    public void applyToModel(PassengerValues pValues, CtripPassengerModel model) {
        if (ASMUtils.getInterface("18df9df0bc974b6fc4421de0bb34910f", 3) != null) {
            ASMUtils.getInterface("18df9df0bc974b6fc4421de0bb34910f", 3).accessFunc(3, new Object[]{pValues, model}, this);
            return;
        }
        ContentValues nameValues = pValues.findValues(1);
        String chinese = nameValues.getAsString("data0");
        String first = nameValues.getAsString("data1");
        String last = nameValues.getAsString("data2");
        model.nameCN = chinese;
        model.firstName = first;
        model.lastName = last;
        int idCardType = pValues.findValues(2).getAsInteger("data0").intValue();
        String idCardNumber = pValues.findValues(3).getAsString("data0");
        findOrCreateIdCard(model, idCardType).iDCardNo = idCardNumber;
        model.gender = pValues.findValues(4).getAsInteger("data0").intValue();
        model.birthday = pValues.findValues(5).getAsString("data0");
    }
}

/*
 * Defines a three-group form (Chinese name, ID type, ID number) for ID type 1 and converts between
 * it and a passenger model. buildValues writes kinds 1 to 3 from the model. applyToModel reads
 * them back, strips spaces from the number and derives the birthday from it. Each method first
 * checks ASMUtils for a replacement at its own index and returns that result when one is found.
 */
package ctrip.android.hotel.order.passenger.form;

import android.content.ContentValues;
import android.text.TextUtils;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.personinfo.idcard.IDCardChildModel;
import ctrip.android.personinfo.passenger.PersonUtil;
import ctrip.android.personinfo.passenger.model.CtripPassengerModel;

public class TicketIdRule extends PassengerKind {
    /**
     * Only the Chinese name entry (data0) is added, so English names are neither shown nor written
     * back.
     */
    public TicketIdRule(int id) {
        super(id);
        FieldGroup nameGroup = FieldGroup.create(1, "取票人姓名");
        nameGroup.addEntry(new FieldGroup.FieldEntry("data0", "", "中文姓名", 0, ""));
        this.fieldGroups.add(nameGroup);
        FieldGroup idTypeGroup = FieldGroup.create(2, "证件类型");
        idTypeGroup.addEntry(new FieldGroup.FieldEntry("data0", "", "", -1, ""));
        this.fieldGroups.add(idTypeGroup);
        FieldGroup idNumberGroup = FieldGroup.create(3, "证件号");
        idNumberGroup.addEntry(new FieldGroup.FieldEntry("data0", "", "请填写证件号", 0, "", true));
        this.fieldGroups.add(idNumberGroup);
    }

    @Override
    public String getName() {
        return ASMUtils.getInterface("9e101ea62516993b16d856d82d870945", 1) != null ? (String) ASMUtils.getInterface("9e101ea62516993b16d856d82d870945", 1).accessFunc(1, new Object[0], this) : "取票人";
    }

    @Override
    public PassengerValues buildValues(CtripPassengerModel model) {
        if (ASMUtils.getInterface("9e101ea62516993b16d856d82d870945", 2) != null) {
            return (PassengerValues) ASMUtils.getInterface("9e101ea62516993b16d856d82d870945", 2).accessFunc(2, new Object[]{model}, this);
        }
        PassengerValues pValues = new PassengerValues();
        pValues.passenger = model;
        ContentValues nameValues = new ContentValues();
        nameValues.put("kind", 1);
        nameValues.put("data0", model.nameCN);
        // style is always 0 here, because this form has no English name.
        nameValues.put("style", 0);
        pValues.values.add(nameValues);
        ContentValues typeValues = new ContentValues();
        typeValues.put("kind", 2);
        // The ID type is fixed at 1, and only a type-1 card is looked up. When none is found, the
        // number is an empty string.
        typeValues.put("data0", 1);
        pValues.values.add(typeValues);
        IDCardChildModel idCard = PassengerValues.findIdCardOfType(model, 1);
        String number = idCard == null ? "" : idCard.iDCardNo;
        ContentValues numberValues = new ContentValues();
        numberValues.put("kind", 3);
        numberValues.put("data0", number);
        numberValues.put("data1", 1);
        pValues.values.add(numberValues);
        return pValues;
    }

    /**
     * Expects kinds 1 to 3 as buildValues writes them. Every space is removed from the number, so
     * "12 34 56" becomes "123456". A non-empty result overwrites model.birthday with the value
     * PersonUtil.getBirthdayFromIDCard derives; an empty number leaves the birthday as it was.
     */
    @Override
    public void applyToModel(PassengerValues pValues, CtripPassengerModel model) {
        if (ASMUtils.getInterface("9e101ea62516993b16d856d82d870945", 3) != null) {
            ASMUtils.getInterface("9e101ea62516993b16d856d82d870945", 3).accessFunc(3, new Object[]{pValues, model}, this);
            return;
        }
        model.nameCN = pValues.findValues(1).getAsString("data0");
        int idCardType = pValues.findValues(2).getAsInteger("data0").intValue();
        String idCardNumber = pValues.findValues(3).getAsString("data0");
        IDCardChildModel idCard = findOrCreateIdCard(model, idCardType);
        idCard.iDCardNo = idCardNumber.replaceAll(" ", "");
        if (!TextUtils.isEmpty(idCard.iDCardNo)) {
            model.birthday = PersonUtil.getBirthdayFromIDCard(idCard.iDCardNo);
        }
    }
}

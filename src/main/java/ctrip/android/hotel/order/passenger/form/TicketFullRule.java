/*
 * Builds a ticket-collector form whose groups depend on a list of integer field codes, and
 * converts between that form and a passenger model. The constructor turns the codes into field
 * groups, and the has* predicates test the same codes. buildValues and applyToModel rely on those
 * predicates, so they write or read only the kinds the form contains. Codes 1, 2 and 3 choose name
 * entries, 13 and 14 choose ID type 1 or 2, 6 adds gender, 8 adds birth date and 11 adds mobile
 * number. Every method first checks ASMUtils for a replacement at its own index and returns that
 * result when one is present.
 */
package ctrip.android.hotel.order.passenger.form;

import android.content.ContentValues;
import android.text.TextUtils;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.personinfo.idcard.IDCardChildModel;
import ctrip.android.personinfo.passenger.PersonUtil;
import ctrip.android.personinfo.passenger.model.CtripPassengerModel;

import java.util.ArrayList;
import java.util.Iterator;

public class TicketFullRule extends PassengerKind {
    /**
     * The constructor replaces this initial empty list with its argument, which may be null, so
     * every predicate checks for null first.
     */
    private ArrayList<Integer> passengerTypes = new ArrayList<>();

    /**
     * Groups are added in a fixed kind order: name, ID type and number, gender, birth date, then
     * mobile. A null list leaves the form with no groups.
     */
    public TicketFullRule(int id, ArrayList<Integer> passengerTypes) {
        super(id);
        this.passengerTypes = passengerTypes;
        if (passengerTypes != null) {
            // Code 3 takes precedence: it adds all three name entries, and the code 1/2 branch is
            // skipped. Without code 1, 2 or 3, no name group is added at all.
            if (passengerTypes.contains(3)) {
                FieldGroup nameGroup = FieldGroup.create(1, "取票人姓名");
                nameGroup.addEntry(new FieldGroup.FieldEntry("data0", "", "中文姓名", 0, ""));
                nameGroup.addEntry(new FieldGroup.FieldEntry("data2", "", "英文姓 Last Name", 0, ""));
                nameGroup.addEntry(new FieldGroup.FieldEntry("data1", "", "英文名 First Name", 0, ""));
                this.fieldGroups.add(nameGroup);
            } else if (passengerTypes.contains(1) || passengerTypes.contains(2)) {
                FieldGroup nameGroup = FieldGroup.create(1, "取票人姓名");
                // With code 1 only, the group has just the Chinese entry. With code 2 only, it has
                // just the two English entries. With both codes, it has all three.
                if (passengerTypes.contains(1)) {
                    nameGroup.addEntry(new FieldGroup.FieldEntry("data0", "", "中文姓名", 0, ""));
                }
                if (passengerTypes.contains(2)) {
                    nameGroup.addEntry(new FieldGroup.FieldEntry("data2", "", "英文姓 Last Name", 0, ""));
                    nameGroup.addEntry(new FieldGroup.FieldEntry("data1", "", "英文名 First Name", 0, ""));
                }
                this.fieldGroups.add(nameGroup);
            }
            // Codes 13 and 14 each add their own ID type group and ID number group. The two number
            // entries differ only in their last constructor argument.
            if (passengerTypes.contains(13)) {
                FieldGroup idTypeGroup = FieldGroup.create(2, "证件类型");
                idTypeGroup.addEntry(new FieldGroup.FieldEntry("data0", "", "", -1, ""));
                this.fieldGroups.add(idTypeGroup);
                FieldGroup idNumberGroup = FieldGroup.create(3, "证件号");
                idNumberGroup.addEntry(new FieldGroup.FieldEntry("data0", "", "请填写证件号", 0, "", true));
                this.fieldGroups.add(idNumberGroup);
            }
            if (passengerTypes.contains(14)) {
                FieldGroup idTypeGroup = FieldGroup.create(2, "证件类型");
                idTypeGroup.addEntry(new FieldGroup.FieldEntry("data0", "", "", -1, ""));
                this.fieldGroups.add(idTypeGroup);
                FieldGroup idNumberGroup = FieldGroup.create(3, "证件号");
                idNumberGroup.addEntry(new FieldGroup.FieldEntry("data0", "", "请填写证件号", 0, "", 1));
                this.fieldGroups.add(idNumberGroup);
            }
            if (passengerTypes.contains(6)) {
                FieldGroup genderGroup = FieldGroup.create(4, "性别");
                genderGroup.addEntry(new FieldGroup.FieldEntry("data0", "", "", 3, ""));
                this.fieldGroups.add(genderGroup);
            }
            if (passengerTypes.contains(8)) {
                FieldGroup birthdayGroup = FieldGroup.create(5, "出生年月");
                birthdayGroup.addEntry(new FieldGroup.FieldEntry("data0", "", "请选择出生年月", 4, ""));
                this.fieldGroups.add(birthdayGroup);
            }
            if (passengerTypes.contains(11)) {
                FieldGroup mobileGroup = FieldGroup.create(6, "手机号");
                mobileGroup.addEntry(new FieldGroup.FieldEntry("data0", "", "请填写手机号", 1, "", 2));
                this.fieldGroups.add(mobileGroup);
            }
        }
    }

    // Returns a copy of the list without the types that conflict with the given one.
    public static ArrayList<Integer> excludeConflicting(ArrayList<Integer> currentValues, int item) {
        if (ASMUtils.getInterface("3a8262bdf460c630bef3007cbfe4e69f", 1) != null) {
            return (ArrayList) ASMUtils.getInterface("3a8262bdf460c630bef3007cbfe4e69f", 1).accessFunc(1, new Object[]{currentValues, new Integer(item)}, null);
        }
        // The result is always a new list, and the item itself is kept. The list is empty when
        // currentValues is null or lacks the item, and also for any item other than 13 or 14. For
        // example, [1, 13, 6, 14, 11] with item 13 gives [1, 13, 11], and with item 14 it gives
        // [1, 6, 14, 11].
        ArrayList<Integer> filteredValues = new ArrayList<>();
        if (currentValues == null || !currentValues.contains(Integer.valueOf(item))) {
            return filteredValues;
        }
        // Item 13 drops codes 14, 6 and 8, so choosing ID type 1 also removes the type-2 ID,
        // gender and birth-date fields.
        if (item == 13) {
            Iterator<Integer> it = currentValues.iterator();
            while (it.hasNext()) {
                Integer value = it.next();
                if (!(value.intValue() == 14 || value.intValue() == 6 || value.intValue() == 8)) {
                    filteredValues.add(value);
                }
            }
        } else if (item == 14) {
            // Item 14 drops only code 13, so gender and birth date stay.
            Iterator<Integer> it = currentValues.iterator();
            while (it.hasNext()) {
                Integer value = it.next();
                if (value.intValue() != 13) {
                    filteredValues.add(value);
                }
            }
        }
        return filteredValues;
    }

    @Override
    public String getName() {
        return ASMUtils.getInterface("3a8262bdf460c630bef3007cbfe4e69f", 2) != null ? (String) ASMUtils.getInterface("3a8262bdf460c630bef3007cbfe4e69f", 2).accessFunc(2, new Object[0], this) : "取票人";
    }

    /**
     * Returns 1 when the Chinese name is empty and at least one English part is filled, otherwise
     * 0. For example, nameCN null and lastName "Wang" gives 1, while all three empty gives 0.
     */
    private int resolveNameStyle(CtripPassengerModel model) {
        if (ASMUtils.getInterface("3a8262bdf460c630bef3007cbfe4e69f", 3) != null) {
            return ((Integer) ASMUtils.getInterface("3a8262bdf460c630bef3007cbfe4e69f", 3).accessFunc(3, new Object[]{model}, this)).intValue();
        }
        int i = 0;
        boolean emptyEnglish = TextUtils.isEmpty(model.firstName) && TextUtils.isEmpty(model.lastName);
        if (TextUtils.isEmpty(model.nameCN) && !emptyEnglish) {
            i = 1;
        }
        return i;
    }

    /**
     * The has* predicates mirror the constructor's checks on passengerTypes, so buildValues and
     * applyToModel touch only the groups the constructor created. Each predicate returns false for
     * a null list.
     */
    public boolean hasBirthday() {
        if (ASMUtils.getInterface("3a8262bdf460c630bef3007cbfe4e69f", 4) != null) {
            return ((Boolean) ASMUtils.getInterface("3a8262bdf460c630bef3007cbfe4e69f", 4).accessFunc(4, new Object[0], this)).booleanValue();
        }
        return this.passengerTypes != null && this.passengerTypes.contains(8);
    }

    public boolean hasGender() {
        if (ASMUtils.getInterface("3a8262bdf460c630bef3007cbfe4e69f", 5) != null) {
            return ((Boolean) ASMUtils.getInterface("3a8262bdf460c630bef3007cbfe4e69f", 5).accessFunc(5, new Object[0], this)).booleanValue();
        }
        return this.passengerTypes != null && this.passengerTypes.contains(6);
    }

    public boolean hasMobile() {
        if (ASMUtils.getInterface("3a8262bdf460c630bef3007cbfe4e69f", 6) != null) {
            return ((Boolean) ASMUtils.getInterface("3a8262bdf460c630bef3007cbfe4e69f", 6).accessFunc(6, new Object[0], this)).booleanValue();
        }
        return this.passengerTypes != null && this.passengerTypes.contains(11);
    }

    public boolean hasIdCard() {
        if (ASMUtils.getInterface("3a8262bdf460c630bef3007cbfe4e69f", 7) != null) {
            return ((Boolean) ASMUtils.getInterface("3a8262bdf460c630bef3007cbfe4e69f", 7).accessFunc(7, new Object[0], this)).booleanValue();
        }
        return this.passengerTypes != null && this.passengerTypes.contains(13);
    }

    public boolean hasOtherIdCard() {
        if (ASMUtils.getInterface("3a8262bdf460c630bef3007cbfe4e69f", 8) != null) {
            return ((Boolean) ASMUtils.getInterface("3a8262bdf460c630bef3007cbfe4e69f", 8).accessFunc(8, new Object[0], this)).booleanValue();
        }
        return this.passengerTypes != null && this.passengerTypes.contains(14);
    }

    /**
     * Code 3 counts as both a Chinese and an English name, matching the constructor, which gives
     * it all three name entries.
     */
    public boolean hasChineseName() {
        if (ASMUtils.getInterface("3a8262bdf460c630bef3007cbfe4e69f", 9) != null) {
            return ((Boolean) ASMUtils.getInterface("3a8262bdf460c630bef3007cbfe4e69f", 9).accessFunc(9, new Object[0], this)).booleanValue();
        }
        return this.passengerTypes != null && (this.passengerTypes.contains(1) || this.passengerTypes.contains(3));
    }

    public boolean hasEnglishName() {
        if (ASMUtils.getInterface("3a8262bdf460c630bef3007cbfe4e69f", 10) != null) {
            return ((Boolean) ASMUtils.getInterface("3a8262bdf460c630bef3007cbfe4e69f", 10).accessFunc(10, new Object[0], this)).booleanValue();
        }
        return this.passengerTypes != null && (this.passengerTypes.contains(2) || this.passengerTypes.contains(3));
    }

    public boolean hasFullEnglishName() {
        if (ASMUtils.getInterface("3a8262bdf460c630bef3007cbfe4e69f", 11) != null) {
            return ((Boolean) ASMUtils.getInterface("3a8262bdf460c630bef3007cbfe4e69f", 11).accessFunc(11, new Object[0], this)).booleanValue();
        }
        return this.passengerTypes != null && this.passengerTypes.contains(3);
    }

    /**
     * True only when codes 1 and 2 are both present. buildValues tests code 3 first, so when code
     * 3 is also present this predicate is not used there.
     */
    public boolean hasBilingualName() {
        if (ASMUtils.getInterface("3a8262bdf460c630bef3007cbfe4e69f", 12) != null) {
            return ((Boolean) ASMUtils.getInterface("3a8262bdf460c630bef3007cbfe4e69f", 12).accessFunc(12, new Object[0], this)).booleanValue();
        }
        return this.passengerTypes != null && this.passengerTypes.contains(1) && this.passengerTypes.contains(2);
    }

    /**
     * Values are added in the same kind order as the groups. Name keys are set in steps, and later
     * steps overwrite style and mode: a Chinese name sets style 0, an English name sets style 1,
     * then code 3 or the 1+2 pair replaces style with resolveNameStyle. For example, codes [2]
     * give style 1 and mode 0, while codes [1, 2] give mode 1 and a computed style.
     */
    @Override
    public PassengerValues buildValues(CtripPassengerModel model) {
        if (ASMUtils.getInterface("3a8262bdf460c630bef3007cbfe4e69f", 13) != null) {
            return (PassengerValues) ASMUtils.getInterface("3a8262bdf460c630bef3007cbfe4e69f", 13).accessFunc(13, new Object[]{model}, this);
        }
        PassengerValues pValues = new PassengerValues();
        pValues.passenger = model;
        ContentValues nameValues = new ContentValues();
        nameValues.put("kind", 1);
        if (hasChineseName()) {
            nameValues.put("data0", model.nameCN);
            nameValues.put("style", 0);
            nameValues.put("mode", 0);
        }
        if (hasEnglishName()) {
            nameValues.put("data2", model.lastName);
            nameValues.put("data1", model.firstName);
            nameValues.put("style", 1);
            nameValues.put("mode", 0);
        }
        if (hasFullEnglishName()) {
            nameValues.put("style", Integer.valueOf(resolveNameStyle(model)));
        } else if (hasBilingualName()) {
            nameValues.put("mode", 1);
            nameValues.put("style", Integer.valueOf(resolveNameStyle(model)));
        }
        // The name entry is added only when the constructor created a name group.
        if (hasChineseName() || hasEnglishName()) {
            pValues.values.add(nameValues);
        }
        if (hasIdCard()) {
            ContentValues typeValues = new ContentValues();
            typeValues.put("kind", 2);
            typeValues.put("data0", 1);
            pValues.values.add(typeValues);
            // When no card of the requested type is found, the number becomes an empty string
            // rather than null.
            IDCardChildModel idCard = PassengerValues.findIdCardOfType(model, 1);
            String number = idCard == null ? "" : idCard.iDCardNo;
            ContentValues numberValues = new ContentValues();
            numberValues.put("kind", 3);
            numberValues.put("data0", number);
            numberValues.put("data1", 1);
            pValues.values.add(numberValues);
        }
        if (hasOtherIdCard()) {
            ContentValues typeValues = new ContentValues();
            typeValues.put("kind", 2);
            typeValues.put("data0", 2);
            pValues.values.add(typeValues);
            IDCardChildModel idCard = PassengerValues.findIdCardOfType(model, 2);
            String idCardNo = idCard == null ? "" : idCard.iDCardNo;
            ContentValues numberValues = new ContentValues();
            numberValues.put("kind", 3);
            numberValues.put("data0", idCardNo);
            numberValues.put("data1", 2);
            pValues.values.add(numberValues);
        }
        if (hasGender()) {
            ContentValues genderValues = new ContentValues();
            genderValues.put("kind", 4);
            genderValues.put("data0", Integer.valueOf(model.gender));
            pValues.values.add(genderValues);
        }
        if (hasBirthday()) {
            ContentValues birthdayValues = new ContentValues();
            birthdayValues.put("kind", 5);
            birthdayValues.put("data0", model.birthday);
            pValues.values.add(birthdayValues);
        }
        if (hasMobile()) {
            ContentValues mobileValues = new ContentValues();
            mobileValues.put("kind", 6);
            mobileValues.put("data0", model.mobilephone);
            pValues.values.add(mobileValues);
        }
        return pValues;
    }

    /**
     * Reads back only the kinds its predicates allow, so pValues must come from buildValues on a
     * rule with the same codes.
     */
    @Override
    public void applyToModel(PassengerValues pValues, CtripPassengerModel model) {
        if (ASMUtils.getInterface("3a8262bdf460c630bef3007cbfe4e69f", 14) != null) {
            ASMUtils.getInterface("3a8262bdf460c630bef3007cbfe4e69f", 14).accessFunc(14, new Object[]{pValues, model}, this);
            return;
        }
        // Fetched unconditionally, but read only when one of the name predicates is true.
        ContentValues nameValues = pValues.findValues(1);
        if (hasChineseName()) {
            model.nameCN = nameValues.getAsString("data0");
        }
        if (hasEnglishName()) {
            String firstName = nameValues.getAsString("data1");
            String lastName = nameValues.getAsString("data2");
            model.firstName = firstName;
            model.lastName = lastName;
        }
        if (hasIdCard()) {
            int idCardType = pValues.findValues(2).getAsInteger("data0").intValue();
            String idCardNumber = pValues.findValues(3).getAsString("data0");
            IDCardChildModel idCard = findOrCreateIdCard(model, idCardType);
            // Every space is removed from the number, so "12 34" is stored as "1234". A non-empty
            // result then replaces model.birthday with the value PersonUtil.getBirthdayFromIDCard
            // derives; an empty number leaves the birthday unchanged.
            idCard.iDCardNo = idCardNumber.replaceAll(" ", "");
            if (!TextUtils.isEmpty(idCard.iDCardNo)) {
                model.birthday = PersonUtil.getBirthdayFromIDCard(idCard.iDCardNo);
            }
        }
        // The type-2 number is stored as entered, with no space stripping and no birthday
        // derivation.
        if (hasOtherIdCard()) {
            int otherType = pValues.findValues(2).getAsInteger("data0").intValue();
            String otherNumber = pValues.findValues(3).getAsString("data0");
            findOrCreateIdCard(model, otherType).iDCardNo = otherNumber;
        }
        if (hasGender()) {
            model.gender = pValues.findValues(4).getAsInteger("data0").intValue();
        }
        // Runs after the ID block, so with code 8 the birth-date field overrides any birthday
        // taken from the ID number.
        if (hasBirthday()) {
            model.birthday = pValues.findValues(5).getAsString("data0");
        }
        if (hasMobile()) {
            model.mobilephone = pValues.findValues(6).getAsString("data0");
        }
    }
}

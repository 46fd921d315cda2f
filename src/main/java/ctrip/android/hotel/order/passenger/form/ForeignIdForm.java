/*
 * Describes a five-group form (name, card type, card number, gender, birth date) for a passenger
 * whose card is type 2. The constructor fills the inherited fieldGroups with kinds 1 to 5.
 * buildValues turns a CtripPassengerModel into one ContentValues per kind, tagged with "kind" and
 * keyed by the same "dataN" names the entries declare. applyToModel reads those same keys back
 * into the model, so the output of buildValues is the input applyToModel expects.
 */
package ctrip.android.hotel.order.passenger.form;

import android.content.ContentValues;
import android.text.TextUtils;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.personinfo.idcard.IDCardChildModel;
import ctrip.android.personinfo.passenger.model.CtripPassengerModel;

/**
 * 证件类型为2时的表单
 * 展示：姓名（中文及英文）、证件类型、证件号、性别、出生日期。
 */
public class ForeignIdForm extends PassengerKind {

    /**
     * 获取乘机人标题，写死为固定文案
     * @return 乘机人标题
     */
    @Override
    public String getName() {
        if (ASMUtils.getInterface("4685ce090078dbf48399cd3a7d69472d", 1) != null) {
            return (String) ASMUtils.getInterface("4685ce090078dbf48399cd3a7d69472d", 1).accessFunc(1, new Object[0], this);
        }
        return "被保人";
    }

    /**
     * 构造表单
     * @param type 对应乘机人类型
     */
    public ForeignIdForm(int type) {
        super(type);
        // 乘机人姓名字段组
        FieldGroup nameGroup = FieldGroup.create(1, "被保人姓名");
        // The entries are listed as data0, data2, data1, so the last-name entry comes before the
        // first-name entry; entries are matched to values by key, not by position.
        FieldGroup.FieldEntry cnNameEntry = new FieldGroup.FieldEntry("data0", "", "中文姓名", 0, "");
        nameGroup.addEntry(cnNameEntry);
        FieldGroup.FieldEntry lastNameEntry = new FieldGroup.FieldEntry("data2", "", "英文姓 Last Name", 0, "");
        nameGroup.addEntry(lastNameEntry);
        FieldGroup.FieldEntry firstNameEntry = new FieldGroup.FieldEntry("data1", "", "英文名 First Name", 0, "");
        nameGroup.addEntry(firstNameEntry);
        fieldGroups.add(nameGroup);

        // 乘机人证件field group
        FieldGroup idCard = FieldGroup.create(2, "证件类型");
        // The card-type group has a single data0 entry, which buildValues fills with the fixed
        // mask 2.
        FieldGroup.FieldEntry idCardEntry = new FieldGroup.FieldEntry("data0", "", "", -1, "");
        idCard.addEntry(idCardEntry);
        fieldGroups.add(idCard);

        // 证件号码字段组
        FieldGroup idNoGroup = FieldGroup.create(3, "证件号");
        // The key data0 matches the card number that buildValues writes under kind 3.
        FieldGroup.FieldEntry idNoEntry = new FieldGroup.FieldEntry("data0", "", "请填写证件号", 0, "", 1);
        idNoGroup.addEntry(idNoEntry);
        fieldGroups.add(idNoGroup);

        // 性别
        FieldGroup sexGroup = FieldGroup.create(4, "性别");
        FieldGroup.FieldEntry sexEntry = new FieldGroup.FieldEntry("data0", "", "", 3, "");
        sexGroup.addEntry(sexEntry);
        fieldGroups.add(sexGroup);

        // 生日
        FieldGroup birDayGroup = FieldGroup.create(5, "出生日期");
        FieldGroup.FieldEntry birthDateEntry = new FieldGroup.FieldEntry("data0", "", "请选择出生年月", 4, "");
        birDayGroup.addEntry(birthDateEntry);
        fieldGroups.add(birDayGroup);
    }

    /**
     * 通过乘机人model构建出PassengerValues
     * 填充5个字段group，主要是为了展示
     * @param passenger 乘机人
     * @return 根据乘机人拼装的value值
     */
    @Override
    public PassengerValues buildValues(CtripPassengerModel passenger) {
        if (ASMUtils.getInterface("4685ce090078dbf48399cd3a7d69472d", 2) != null) {
            return (PassengerValues) ASMUtils.getInterface("4685ce090078dbf48399cd3a7d69472d", 2).accessFunc(2, new Object[]{passenger}, this);
        }
        PassengerValues result = new PassengerValues();
        result.passenger = passenger;

        // 第1个字段组：姓名
        ContentValues name = new ContentValues();
        // Each "kind" equals the id passed to FieldGroup.create for the matching group, which is
        // how a value set is paired with its group.
        name.put("kind", 1);
        name.put("data0", passenger.nameCN);
        name.put("data2", passenger.lastName);
        name.put("data1", passenger.firstName);

        boolean noFirstLast = TextUtils.isEmpty(passenger.firstName) && TextUtils.isEmpty(passenger.lastName);
        // 中文姓名为空且已填写英文姓或名时使用单标题样式
        boolean showSingleTitle = (TextUtils.isEmpty(passenger.nameCN) && !noFirstLast);
        name.put("style", showSingleTitle ? 1 : 0);
        result.values.add(name);

        // 第2个：证件号的type
        ContentValues idcardType = new ContentValues();
        idcardType.put("kind", 2);
        // Unlike IdCardForm, the mask is fixed at 2 and ignores any other cards the passenger
        // holds.
        int typeMask = 2;
        idcardType.put("data0", typeMask);
        result.values.add(idcardType);

        // 第3个: 证件号
        String noStr = "";
        IDCardChildModel idcard = PassengerValues.findIdCardOfType(passenger, 2);
        if (idcard != null) {
            noStr = idcard.iDCardNo;
        }

        ContentValues idCardNo = new ContentValues();
        idCardNo.put("kind", 3);
        idCardNo.put("data0", noStr);
        // data1用于标记证件类型
        idCardNo.put("data1", 2);
        result.values.add(idCardNo);

        // 第4个: gender
        ContentValues gender = new ContentValues();
        gender.put("kind", 4);
        gender.put("data0", passenger.gender);
        result.values.add(gender);

        // 第5个: birthday
        ContentValues birthday = new ContentValues();
        birthday.put("kind", 5);
        birthday.put("data0", passenger.birthday);
        result.values.add(birthday);

        return result;
    }

    /**
     * 把PassengerValues应用到乘机人.
     * @param fields 根据乘机人拼装的value值
     * @param passenger 乘机人
     */
    @Override
    public void applyToModel(PassengerValues fields, CtripPassengerModel passenger) {
        if (ASMUtils.getInterface("4685ce090078dbf48399cd3a7d69472d", 3) != null) {
            ASMUtils.getInterface("4685ce090078dbf48399cd3a7d69472d", 3).accessFunc(3, new Object[]{fields, passenger}, this);
            return;
        }
        // Reads values back under the same kind and data keys that buildValues wrote, and copies
        // the names as given, even when they are empty.
        ContentValues names = fields.findValues(1);
        String chname = names.getAsString("data0");
        String firstName = names.getAsString("data1");
        String lastName = names.getAsString("data2");

        passenger.nameCN = chname;
        passenger.firstName = firstName;
        passenger.lastName = lastName;


        ContentValues cardType = fields.findValues(2);
        // The card type comes from the kind 2 value, so after buildValues it is 2. getAsInteger
        // returns an Integer that is unboxed here, so a missing data0 throws a
        // NullPointerException.
        int cardKey = cardType.getAsInteger("data0");
        ContentValues cardNo = fields.findValues(3);
        String no = cardNo.getAsString("data0");
        // 查找或创建对应类型的证件并附加到passenger
        IDCardChildModel card = findOrCreateIdCard(passenger, cardKey);
        // The number is stored exactly as entered, with no space stripping, unlike IdCardForm.
        card.iDCardNo = no;

        ContentValues genderVal = fields.findValues(4);
        passenger.gender = genderVal.getAsInteger("data0");

        ContentValues birthVal = fields.findValues(5);
        // The birthday is taken from the birth-date field, not derived from the card number.
        passenger.birthday = birthVal.getAsString("data0");
    }
}

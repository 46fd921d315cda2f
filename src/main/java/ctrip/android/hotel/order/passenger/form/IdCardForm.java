/*
 * Builds a three-group form (name, card type, card number) for a passenger whose card is type 1.
 * buildValues and applyToModel round-trip the same kind and data keys. applyToModel also derives
 * the birthday from the card number through PersonUtil, so this form needs no birth-date field.
 */
package ctrip.android.hotel.order.passenger.form;

import android.content.ContentValues;
import android.text.TextUtils;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.personinfo.idcard.IDCardChildModel;
import ctrip.android.personinfo.passenger.PersonUtil;
import ctrip.android.personinfo.passenger.model.CtripPassengerModel;

/**
 * 证件为身份证的时候下的表单
 */
public class IdCardForm extends PassengerKind {

    /**
     * 构造表单
     * @param type 类型
     */
    public IdCardForm(int type) {
        super(type);
        // 乘机人姓名字段组
        FieldGroup nameGroup = FieldGroup.create(1, "被保人姓名");
        FieldGroup.FieldEntry nameEntry = new FieldGroup.FieldEntry("data0", "", "中文姓名", 0, "");
        nameGroup.addEntry(nameEntry);
        fieldGroups.add(nameGroup);
        // 乘机人证件field group
        FieldGroup idCard = FieldGroup.create(2, "证件类型");
        FieldGroup.FieldEntry idCardEntry = new FieldGroup.FieldEntry("data0", "", "", -1, "");
        idCard.addEntry(idCardEntry);
        fieldGroups.add(idCard);

        // 证件号码字段组
        FieldGroup idNoGroup = FieldGroup.create(3, "证件号");
        FieldGroup.FieldEntry idNoEntry = new FieldGroup.FieldEntry("data0", "", "请填写证件号", 0, "", true);
        idNoGroup.addEntry(idNoEntry);
        fieldGroups.add(idNoGroup);

    }

    /**
     * 获取乘机人标题，写死为固定文案
     * @return 乘机人标题
     */
    @Override
    public String getName() {
        if (ASMUtils.getInterface("c7473f95b41c50292a98eb808be8c469", 1) != null) {
            return (String) ASMUtils.getInterface("c7473f95b41c50292a98eb808be8c469", 1).accessFunc(1, new Object[0], this);
        }
        return "被保人";
    }

    /**
     * 通过乘机人model构建出PassengerValues. 填充多字段group，主要是为了展示
     * @param passenger 乘机人
     * @return 乘机人值
     */
    @Override
    public PassengerValues buildValues(CtripPassengerModel passenger) {
        if (ASMUtils.getInterface("c7473f95b41c50292a98eb808be8c469", 2) != null) {
            return (PassengerValues) ASMUtils.getInterface("c7473f95b41c50292a98eb808be8c469", 2).accessFunc(2, new Object[]{passenger}, this);
        }
        PassengerValues result = new PassengerValues();
        result.passenger = passenger;

        // 第1个字段组：姓名. 身份证情况不需要显示单标题。
        ContentValues name = new ContentValues();
        name.put("kind", 1);
        name.put("data0", passenger.nameCN);
        // The style is always 0, whatever the name fields hold.
        name.put("style", 0);
        result.values.add(name);

        // 第2个：证件号的type
        ContentValues idcardType = new ContentValues();
        idcardType.put("kind", 2);
        // Bit 1 is always set and the passenger's other card types are ORed in; for example, if
        // idCardTypeMask returns 6, data0 becomes 7.
        int typeMask = 1 | PassengerValues.idCardTypeMask(passenger);
        idcardType.put("data0", typeMask);
        result.values.add(idcardType);

        // 第3个: 证件号
        String noStr = "";
        // Only a type 1 card supplies the number; when there is none, the field is an empty
        // string.
        IDCardChildModel idcard = PassengerValues.findIdCardOfType(passenger, 1);
        if (idcard != null) {
            noStr = idcard.iDCardNo;
        }

        ContentValues idCardNo = new ContentValues();
        idCardNo.put("kind", 3);
        idCardNo.put("data0", noStr);
        // data1用于标记证件类型
        idCardNo.put("data1", 1);
        result.values.add(idCardNo);

        return result;
    }

    /**
     *  把PassengerValues应用到乘机人。
     * @param fields  value值
     * @param passenger 乘机人值
     */
    @Override
    public void applyToModel(PassengerValues fields, CtripPassengerModel passenger) {
        if (ASMUtils.getInterface("c7473f95b41c50292a98eb808be8c469", 3) != null) {
            ASMUtils.getInterface("c7473f95b41c50292a98eb808be8c469", 3).accessFunc(3, new Object[]{fields, passenger}, this);
            return;
        }
        // Fields must hold values for kinds 1 and 3. Kind 2 holds only a type mask.
        ContentValues names = fields.findValues(1);
        passenger.nameCN = names.getAsString("data0");

        ContentValues cardType = fields.findValues(2);
        // kind 2 的 data0 是类型掩码而非证件类型；本表单的证件号始终属于类型 1 的证件
        int cardKey = 1;
        ContentValues cardNo = fields.findValues(3);
        String no = cardNo.getAsString("data0");
        // 查找或创建对应类型的证件并附加到passenger
        IDCardChildModel card = findOrCreateIdCard(passenger, cardKey);
        // Spaces are removed before storing, so "1234 5678" becomes "12345678", and the birthday
        // is derived from the stripped value.
        card.iDCardNo = no.replaceAll(" ", "");
        // An empty number leaves passenger.birthday as it was.
        if (!TextUtils.isEmpty(card.iDCardNo)) {
            passenger.birthday = PersonUtil.getBirthdayFromIDCard(card.iDCardNo);
        }

    }

}

/*
 * Base form layout. A PassengerKind owns an id and an ordered list of FieldGroups. Subclasses fill
 * the groups and override buildValues and applyToModel to copy a passenger into PassengerValues
 * and back. validate walks each group, takes that group's ContentValues and rule group by the
 * group's type, runs each field's rules against its value and records the failing group types.
 * findOrCreateIdCard returns an existing card of a given type or appends a new one to the
 * passenger.
 */
package ctrip.android.hotel.order.passenger.form;

import android.content.ContentValues;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.hotel.order.passenger.validator.Rule;
import ctrip.android.hotel.order.passenger.validator.ValidationRules;
import ctrip.android.personinfo.idcard.IDCardChildModel;
import ctrip.android.personinfo.passenger.model.CtripPassengerModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 表示乘机人表单的一种布局
 */
abstract public class PassengerKind {

    /**
     * Set by the constructor and returned by getKindId.
     */
    public int kindId;
    /**
     * Filled by subclass constructors. getFieldGroups returns this live list, not a copy, unlike
     * FieldGroup.getEntries.
     */
    protected List<FieldGroup> fieldGroups;


    public PassengerKind(int kindId) {
        this.fieldGroups = new ArrayList<>();
        this.kindId = kindId;
    }

    public List<FieldGroup> getFieldGroups() {
        return (List<FieldGroup>) (ASMUtils.getInterface("b297947c7a5ea676c93a339c1513ca88", 1) != null ? ASMUtils.getInterface("b297947c7a5ea676c93a339c1513ca88", 1).accessFunc(1, new Object[0], this) : fieldGroups);
    }

    public int getKindId() {
        return (int) (ASMUtils.getInterface("b297947c7a5ea676c93a339c1513ca88", 2) != null ? ASMUtils.getInterface("b297947c7a5ea676c93a339c1513ca88", 2).accessFunc(2, new Object[0], this) : kindId);
    }

    /**
     * Without a handler the base does nothing; the copy back into the model comes from subclasses.
     */
    public void applyToModel(PassengerValues values, CtripPassengerModel model) {
        if (ASMUtils.getInterface("b297947c7a5ea676c93a339c1513ca88", 3) != null) {
            ASMUtils.getInterface("b297947c7a5ea676c93a339c1513ca88", 3).accessFunc(3, new Object[]{values, model}, this);
        }
    }

    public PassengerValues buildValues(CtripPassengerModel model) {
        // Without a handler the base returns null, so validate and PassengerUtils.isTypeComplete
        // need a subclass override to have values to read.
        return (PassengerValues) (ASMUtils.getInterface("b297947c7a5ea676c93a339c1513ca88", 4) != null ? ASMUtils.getInterface("b297947c7a5ea676c93a339c1513ca88", 4).accessFunc(4, new Object[]{model}, this) : null);
    }

    public String getName() {
        return (String) (ASMUtils.getInterface("b297947c7a5ea676c93a339c1513ca88", 5) != null ? ASMUtils.getInterface("b297947c7a5ea676c93a339c1513ca88", 5).accessFunc(5, new Object[0], this) : "");
    }

    /**
     * 验证表单字段是否符合规则
     */
    public boolean validate(PassengerValues values, List<String> errorMessages,
                            List<Integer> errorGroupTypes, List<ValidationRules> valueRules) {
        if (ASMUtils.getInterface("b297947c7a5ea676c93a339c1513ca88", 6) != null) {
            return (boolean) ASMUtils.getInterface("b297947c7a5ea676c93a339c1513ca88", 6).accessFunc(6, new Object[]{values, errorMessages, errorGroupTypes, valueRules}, this);
        }
        // Only groups that have a rule group can clear noError. Groups without rules are skipped
        // entirely, so a kind whose types match no rules passes.
        boolean noError = true;
        for (FieldGroup fieldGroup : fieldGroups) {
            // findValues never returns null; a missing kind gives an empty ContentValues.
            ContentValues cvs = values.findValues(fieldGroup.type);
            ValidationRules rules = ValidationRules.findGroupByType(valueRules, fieldGroup.type);
            if (rules != null) {
                List<FieldGroup.FieldEntry> validEntries = new ArrayList<>();
                if (fieldGroup.type == 1) {
                    // 中文名/英文名 有两种表单，根据不同的布局样式<<validEntries>>，执行对应字段的值验证

                    int style = cvs.getAsInteger("style");
                    // mode defaults to 0 when absent. mode 1 checks all three name fields.
                    // Otherwise style 0 checks data0 only, style 1 checks data1 and data2, and any
                    // other style checks nothing. Type-1 values must carry "style", because the
                    // Integer is unboxed into an int.
                    int mode = 0;
                    if (cvs.containsKey("mode")) {
                        mode = cvs.getAsInteger("mode");
                    }
                    if (mode == 1 || style == 0) {
                        // 中文名
                        FieldGroup.FieldEntry entry = fieldGroup.findEntry("data0");
                        if (entry != null) {
                            validEntries.add(entry);
                        }
                    }
                    if (mode == 1 || style == 1) {
                        // 英文名
                        FieldGroup.FieldEntry firstNameEntry = fieldGroup.findEntry("data1");
                        if (firstNameEntry != null) {
                            validEntries.add(firstNameEntry);
                        }
                        FieldGroup.FieldEntry lastNameEntry = fieldGroup.findEntry("data2");
                        if (lastNameEntry != null) {
                            validEntries.add(lastNameEntry);
                        }
                    }
                } else {
                    // Other group types check every entry, read through a copy of the list.
                    validEntries.addAll(fieldGroup.getEntries());
                }
                boolean groupError = false;
                for (FieldGroup.FieldEntry entry : validEntries) {
                    // 验证规则
                    ValidationRules.RuleGroup rg = rules.findFieldRules(entry.key);
                    if (rg != null && !rg.rules.isEmpty()) {
                        // A field missing from the values reaches the rules as null.
                        String value = cvs.getAsString(entry.key);
                        for (Rule rule : rg.rules) {
                            groupError |= rule.validate(value, errorMessages);
                        }
                    }
                }

                // The type is added once per failing group, so it repeats only if two groups share
                // a type.
                if (groupError) {
                    errorGroupTypes.add(fieldGroup.type);
                }
                noError = (noError && !groupError);
            }
        }
        return noError;
    }

    /**
     * 查询对应的证件,没有就新建
     */
    public IDCardChildModel findOrCreateIdCard(CtripPassengerModel passenger, int type) {
        if (ASMUtils.getInterface("b297947c7a5ea676c93a339c1513ca88", 7) == null) {
            // Returns the first card of this type. Otherwise a new card with operateType 1 is
            // appended, so the call changes the passenger. The passenger's card list must not be
            // null.
            for (IDCardChildModel item : passenger.iDCardOperateItemList) {
                if (item.iDCardType == type) {
                    return item;
                }
            }
            IDCardChildModel info = new IDCardChildModel();
            info.iDCardType = type;
            info.operateType = 1;
            passenger.iDCardOperateItemList.add(info);
            return info;
        }
        return (IDCardChildModel) ASMUtils.getInterface("b297947c7a5ea676c93a339c1513ca88", 7).accessFunc(7, new Object[]{passenger, new Integer(type)}, this);
    }
}

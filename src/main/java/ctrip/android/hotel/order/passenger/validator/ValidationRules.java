/*
 * Builds ordered lists of validation rule sets from constant tables whose rows name a group type,
 * a field, a RuleFactory key and a message. buildGroups folds the rows into one ValidationRules
 * per group type, holding one RuleGroup per field with its Rules in row order. mergeGroups and
 * mergeRules combine such lists first by group type and then by field name. buildGroupsForFlags
 * and buildGroupsFromOptions choose which tables to merge, and each build call creates fresh Rule
 * instances.
 */
package ctrip.android.hotel.order.passenger.validator;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.hotel.order.passenger.form.TicketFullRule;

import java.util.ArrayList;
import java.util.List;

public class ValidationRules {

    /**
     * 校验规则分组,每个分组含各自的必输,和输入格式
     */
    public int groupType;
    /**
     * 规则,先按字段名分组
     */
    public List<RuleGroup> rules = new ArrayList<>();

    /**
     * Returns the first RuleGroup whose field name matches ignoring case, or null; buildGroups
     * uses it to decide whether a row opens a new field.
     */
    public RuleGroup findFieldRules(String fieldName) {
        if (ASMUtils.getInterface("7b2e30081d40f6a2c43202bb56b34a5d", 1) != null) {
            return (RuleGroup) ASMUtils.getInterface("7b2e30081d40f6a2c43202bb56b34a5d", 1).accessFunc(1, new Object[]{fieldName}, this);
        }
        return findRuleByName(this.rules, fieldName);
    }

    /**
     * 常数列表
     */
    static final Object[][] passengerNameRules = {
            {1, "data0", "null", "请输入姓名，不能为空"}, //中文姓名 必输
            {1, "data0", "empty", "请输入姓名，不能为空"}, //中文姓名 输入合法性校验
            {1, "data0", "chinese", "中文姓名只能输入中文"}, //中文姓名
            {1, "data0", "toolong", "中文名太长"}, //中文姓名
            {1, "data0", "tooshort", "中文名太短"}, //中文姓名
    };

    /**
     * The field names differ (data1 here, data2 for englishNameRules), so although both tables use
     * group type 1 they add separate RuleGroups instead of merging into data0.
     */
    static final Object[][] firstNameRules = {
            {1, "data1", "null", "请输入姓名，不能为空"},
            {1, "data1", "empty", "请输入姓名，不能为空"},
            {1, "data1", "firstname", "姓名输入有误，请注意输入姓名的中英文"},
    };

    static final Object[][] englishNameRules = {
            {1, "data2", "null", "请输入姓名，不能为空"},
            {1, "data2", "empty", "请输入姓名，不能为空"},
            {1, "data2", "english", "姓名输入有误，请注意输入姓名的中英文"},
    };

    /**
     * Shares group type 3 and field data0 with passportRules, so merging both yields one data0
     * RuleGroup that runs the ID card rules and then the passport rules.
     */
    static final Object[][] idCardRules = {
            {3, "data0", "null", "请输入身份证号"},
            {3, "data0", "empty", "请输入身份证号"},
            {3, "data0", "idno", "身份证号码输入有误"},
    };

    static final Object[][] passportRules = {
            {3, "data0", "null", "请输入护照号"},
            {3, "data0", "empty", "请输入护照号"},
            {3, "data0", "passportno", "护照号码输入有误"},
    };

    /**
     * The "birthday" key maps to ExternalCheckRule, so this table's last rule is a date test; all
     * three rows share one message.
     */
    static final Object[][] birthdayRules = {
            {5, "data0", "null", "请选择出生年月"},
            {5, "data0", "empty", "请选择出生年月"},
            {5, "data0", "birthday", "请选择出生年月"},
    };

    /**
     * Group type 6 appears only in this table, so merging it always adds a new ValidationRules at
     * the end of the list.
     */
    static final Object[][] phoneRules = {
            {6, "data0", "null", "请填写手机号"},
            {6, "data0", "empty", "请填写手机号"},
            {6, "data0", "phonenumber", "手机号输入有误"},
    };

    /**
     * Folds rows into groups in first-seen order: for passengerNameRules it returns one type 1
     * ValidationRules holding one data0 RuleGroup with five rules, in the order null, empty,
     * chinese, toolong, tooshort.
     */
    private static List<ValidationRules> buildGroups(Object[][] datas) {
        if (ASMUtils.getInterface("7b2e30081d40f6a2c43202bb56b34a5d", 2) != null) {
            return (List<ValidationRules>) ASMUtils.getInterface("7b2e30081d40f6a2c43202bb56b34a5d", 2).accessFunc(2, new Object[]{datas}, null);
        }
        List<ValidationRules> groups = new ArrayList<>();
        for (Object[] data : datas) {
            // data[0] must be an Integer, as it is in the tables; any other type throws
            // ClassCastException on unboxing.
            int groupType = (int) data[0];
            ValidationRules rules = findGroupByType(groups, groupType);

            if (rules == null) {
                rules = new ValidationRules();
                rules.groupType = groupType;
                groups.add(rules);
            }

            String fieldName = (String) data[1];
            // The field lookup ignores case, so rows for "data0" and "DATA0" would share one
            // RuleGroup.
            RuleGroup ruleGroup = rules.findFieldRules(fieldName);
            if (ruleGroup == null) {
                ruleGroup = new RuleGroup();
                ruleGroup.fieldName = fieldName;
                rules.rules.add(ruleGroup);
            }

            // An unknown key yields null, and the row then adds no rule, although the group and
            // field it named have already been created.
            Rule rule = RuleFactory.createRule((String) data[2]);
            if (rule != null) {
                // The message column goes into Rule.fieldName, so a failing rule records this
                // message.
                rule.setFieldName((String) data[3]);
                ruleGroup.rules.add(rule);
            }
        }

        return groups;
    }

    /**
     * A linear scan that returns the first group with that type, or null; mergeGroups runs it
     * against its working copy of b.
     */
    public static ValidationRules findGroupByType(List<ValidationRules> groups, int type) {
        if (ASMUtils.getInterface("7b2e30081d40f6a2c43202bb56b34a5d", 3) != null) {
            return (ValidationRules) ASMUtils.getInterface("7b2e30081d40f6a2c43202bb56b34a5d", 3).accessFunc(3, new Object[]{groups, type}, null);
        }
        for (ValidationRules rules : groups) {
            if (rules.groupType == type) {
                return rules;
            }
        }
        return null;
    }

    /**
     * Combines two lists by group type without modifying either list: the output keeps a's order,
     * and groups of b with no match in a follow in b's order. For example, merging [type 1] with
     * [type 1, type 3] gives a new type 1 built by mergeRules, followed by b's own type 3 object.
     */
    public static List<ValidationRules> mergeGroups(List<ValidationRules> a, List<ValidationRules> b) {
        if (ASMUtils.getInterface("7b2e30081d40f6a2c43202bb56b34a5d", 4) != null) {
            return (List<ValidationRules>) ASMUtils.getInterface("7b2e30081d40f6a2c43202bb56b34a5d", 4).accessFunc(4, new Object[]{a, b}, null);
        }
        List<ValidationRules> result = new ArrayList<>();
        // The working copy lets matched groups be removed without touching the caller's list; a
        // second group in a with the same type then finds nothing and is copied on its own.
        List<ValidationRules> bPool = new ArrayList<>(b);
        for (ValidationRules aR : a) {
            //先在b里面找,没找到再直接用a,找到以后删除b的,以免重复添加
            ValidationRules bR = findGroupByType(bPool, aR.groupType);
            // A new ValidationRules is made for each group of a, but the Rule objects, and in the
            // unmatched branch the RuleGroup objects too, are the same instances as in the inputs.
            ValidationRules merged = new ValidationRules();
            merged.groupType = aR.groupType;
            if (bR != null) {
                //找到了删除,下一个循环就不用再比较和增加了
                bPool.remove(bR);
                merged.rules.addAll(mergeRules(aR.rules, bR.rules));
            } else {
                merged.rules.addAll(aR.rules);
            }
            result.add(merged);
        }
        //将bPool剩余的没有相同groupType的加到结果里面就可以
        if (!bPool.isEmpty()) {
            // Leftover b groups are added as the same objects, not copies, so later changes to
            // them show up in both lists.
            result.addAll(bPool);
        }
        return result;
    }

    /**
     * Uses the same pattern one level down, by case-insensitive field name: each field of a gets a
     * new RuleGroup holding a's rules followed by the matching b field's rules, and unmatched b
     * RuleGroups are appended as they are.
     */
    private static List<RuleGroup> mergeRules(List<RuleGroup> aRules, List<RuleGroup> bRules) {
        if (ASMUtils.getInterface("7b2e30081d40f6a2c43202bb56b34a5d", 5) != null) {
            return (List<RuleGroup>) ASMUtils.getInterface("7b2e30081d40f6a2c43202bb56b34a5d", 5).accessFunc(5, new Object[]{aRules, bRules}, null);
        }
        List<RuleGroup> result = new ArrayList<>();
        List<RuleGroup> bPool = new ArrayList<>(bRules);

        for (RuleGroup aRule : aRules) {
            String aFieldName = aRule.fieldName;
            RuleGroup resultGroup = new RuleGroup();
            resultGroup.fieldName = aFieldName;
            resultGroup.rules.addAll(aRule.rules);

            // Only the first case-insensitive match is taken and removed, so a duplicate field in
            // bRules survives into the leftovers.
            RuleGroup bFound = findRuleByName(bPool, aFieldName); //找到了就把规则合并到解过中
            if (bFound != null) {
                bPool.remove(bFound);
                resultGroup.rules.addAll(bFound.rules);
            }
            result.add(resultGroup);

        }
        if (!bPool.isEmpty()) {
            result.addAll(bPool);
        }
        return result;
    }

    /**
     * A case-insensitive linear search; fieldName must be non-null because equalsIgnoreCase is
     * called on it, while a null field name in the list simply does not match.
     */
    private static RuleGroup findRuleByName(List<RuleGroup> rules, String fieldName) {
        if (ASMUtils.getInterface("7b2e30081d40f6a2c43202bb56b34a5d", 6) != null) {
            return (RuleGroup) ASMUtils.getInterface("7b2e30081d40f6a2c43202bb56b34a5d", 6).accessFunc(6, new Object[]{rules, fieldName}, null);
        }
        for (RuleGroup rule : rules) {
            if (fieldName.equalsIgnoreCase(rule.fieldName)) {
                return rule;
            }
        }
        return null;
    }

    /**
     * Starts from the Chinese-name rules and adds the tables for the first set flag bit, tested in
     * the order 2, 1, 4, 0x40, so only one branch runs: flags 3 adds the passport, name and
     * birthday tables but no ID card rules, and flags 0 keeps only the Chinese-name rules.
     */
    public static List<ValidationRules> buildGroupsForFlags(int _flags) {
        if (ASMUtils.getInterface("7b2e30081d40f6a2c43202bb56b34a5d", 7) != null) {
            return (List<ValidationRules>) ASMUtils.getInterface("7b2e30081d40f6a2c43202bb56b34a5d", 7).accessFunc(7, new Object[]{_flags}, null);
        }
        List<ValidationRules> result;

        List<ValidationRules> cnNames = buildGroups(passengerNameRules);
        // Merging into an empty list carries cnNames over as its leftover groups, giving the same
        // groups in a new list.
        result = mergeGroups(new ArrayList<ValidationRules>(), cnNames);
        if ((_flags & 2) != 0) {
            result = mergeGroups(result, buildGroups(passportRules)); // 护照
            result = mergeGroups(result, buildGroups(firstNameRules)); // 英文名
            result = mergeGroups(result, buildGroups(englishNameRules)); // 英文名
            result = mergeGroups(result, buildGroups(birthdayRules));

        } else if ((_flags & 1) != 0) {
            result = mergeGroups(result, buildGroups(idCardRules)); //身份证
        } else if ((_flags & 4) != 0) {
            result = mergeGroups(result, buildGroups(firstNameRules)); // 英文名
            result = mergeGroups(result, buildGroups(englishNameRules)); // 英文名
        } else if ((_flags & 0x40) != 0) {
            result = mergeGroups(result, buildGroups(firstNameRules));
            result = mergeGroups(result, buildGroups(englishNameRules));
        }

        return result;
    }


    /**
     * With bit 8 set and an option present, the list is driven only by the option's has* answers,
     * and Chinese-name rules are added only when hasChineseName is true; otherwise, including bit
     * 8 with a null option, it falls back to buildGroupsForFlags.
     */
    public static List<ValidationRules> buildGroupsFromOptions(int _flags, TicketFullRule option) {
        if (ASMUtils.getInterface("7b2e30081d40f6a2c43202bb56b34a5d", 8) != null) {
            return (List<ValidationRules>) ASMUtils.getInterface("7b2e30081d40f6a2c43202bb56b34a5d", 8).accessFunc(8, new Object[]{_flags, option}, null);
        }
        List<ValidationRules> result;
        if ((_flags & 8) != 0 && option != null) {
            // The order of the checks fixes the order of groups: with only the English name and
            // mobile set, the result is type 1 (fields data1 and data2) followed by type 6.
            result = new ArrayList<>();
            if (option.hasChineseName()) {
                result = mergeGroups(result, buildGroups(passengerNameRules));
            }
            if (option.hasEnglishName()) {
                result = mergeGroups(result, buildGroups(firstNameRules));
                result = mergeGroups(result, buildGroups(englishNameRules));
            }
            if (option.hasIdCard()) {
                result = mergeGroups(result, buildGroups(idCardRules));
            }
            if (option.hasOtherIdCard()) {
                result = mergeGroups(result, buildGroups(passportRules));
            }
            if (option.hasBirthday()) {
                result = mergeGroups(result, buildGroups(birthdayRules));
            }

            if (option.hasMobile()) {
                result = mergeGroups(result, buildGroups(phoneRules));
            }
        } else {
            result = buildGroupsForFlags(_flags);
        }
        return result;
    }


    /**
     * 校验规则分组
     */
    public static class RuleGroup {
        /**
         * Compared case-insensitively by findRuleByName; it holds a table's field column, such as
         * data0.
         */
        public String fieldName;
        /**
         * Rules are kept in the order their rows were added or merged, with mergeRules placing a's
         * rules before b's.
         */
        public List<Rule> rules = new ArrayList<>();

    }
}

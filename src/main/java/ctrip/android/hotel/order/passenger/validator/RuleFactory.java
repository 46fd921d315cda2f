package ctrip.android.hotel.order.passenger.validator;

import com.hotfix.patchdispatcher.ASMUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Maps short rule keys to Rule subclasses and builds a fresh instance per request by reflection,
 * returning null for an unknown key or a failed instantiation.
 */
public class RuleFactory {
    /**
     * Public and mutable: it is filled once in the static initializer, but any caller can add
     * keys; each class needs an accessible no-argument constructor for createRule to work.
     */
    public static Map<String, Class<? extends Rule>> ruleClasses;
    static {
        ruleClasses = new HashMap<>();
        ruleClasses.put("birthday", ExternalCheckRule.class);
        ruleClasses.put("chinese", ChineseNameRule.class); // 中文姓名
        ruleClasses.put("english", EnglishNameRule.class); // 英文姓名
        ruleClasses.put("empty", EmptyRule.class); // 检查字符串是否为空
        ruleClasses.put("null", NullRule.class); // 检查字符串是否为空
        ruleClasses.put("idno", IdCardRule.class); // 身份证
        ruleClasses.put("passportno", PassportNoRule.class); // 护照
        ruleClasses.put("toolong", ChineseNameTooLongRule.class); //中文名超长
        ruleClasses.put("tooshort", ChineseNameTooShortRule.class); //中文名超短
        ruleClasses.put("firstname", FirstNameRule.class); // 英文名
        ruleClasses.put("phonenumber", PhoneNumberRule.class); // 手机号

    }

    public static Rule createRule(String name) {
        if (ASMUtils.getInterface("44301ab62d9c967db2f29074490db3eb", 1) != null) {
            return (Rule) ASMUtils.getInterface("44301ab62d9c967db2f29074490db3eb", 1).accessFunc(1, new Object[]{name}, null);
        }
        // A null or unlisted name gets null from the HashMap and falls through to return null,
        // which ValidationRules.buildGroups skips silently.
        Class<? extends Rule> ruleClass = ruleClasses.get(name);
        if (ruleClass != null) {
            try {
                // Each call yields a new instance, so rules built from the same key never share
                // setFieldName state.
                return ruleClass.newInstance();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}

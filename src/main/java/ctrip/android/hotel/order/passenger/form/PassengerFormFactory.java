/*
 * Chooses the PassengerKind forms for a passenger entry. create maps a numeric type to one form
 * class, and createAll returns one or two forms based on the allowed card type list. Both static
 * methods pass null as the target when handing off to an ASMUtils handler.
 */
package ctrip.android.hotel.order.passenger.form;

import com.hotfix.patchdispatcher.ASMUtils;

import java.util.ArrayList;

/**
 * 乘机人表单工厂.
 */
public class PassengerFormFactory {

    /**
     * 创建乘机人表单
     * @param realpersontype 乘客类型
     * @return 乘机人表单
     */
    public static PassengerKind create(int realpersontype) {
        if (ASMUtils.getInterface("e39485045aeae3464f92f3a6d1cd4a00", 1) != null) {
            return (PassengerKind) ASMUtils.getInterface("e39485045aeae3464f92f3a6d1cd4a00", 1).accessFunc(1, new Object[]{realpersontype}, null);
        }
        // Each listed type builds its form with that same type value.
        if (realpersontype == 17) {
            return new IdCardForm(realpersontype);
        } else if (realpersontype == 18) {
            return new ForeignIdForm(realpersontype);
        } else if (realpersontype == 33) {
            return new TicketIdRule(realpersontype);
        } else if (realpersontype == 34) {
            return new TicketDetailRule(realpersontype);
        } else if (realpersontype == 36) {
            return new TicketNameRule(realpersontype);
        } else if (realpersontype == 68) {
            return new PassengerNameKind(realpersontype);
        }
        // 未知类型默认使用类型17的表单
        return new IdCardForm(17);
    }

    /**
     * 创建符合业务规则的多个表单
     * @param realPersonType 乘客类型
     * @param allowCardTypeList 允许类型
     * @return 乘机人表单集合
     */
    public static ArrayList<PassengerKind> createAll(int realPersonType, ArrayList<Integer> allowCardTypeList) {
        if (ASMUtils.getInterface("e39485045aeae3464f92f3a6d1cd4a00", 2) != null) {
            return (ArrayList<PassengerKind>) ASMUtils.getInterface("e39485045aeae3464f92f3a6d1cd4a00", 2).accessFunc(2, new Object[]{realPersonType, allowCardTypeList}, null);
        }
        ArrayList<PassengerKind> factory = new ArrayList<>();
        // A null or empty list falls back to create, giving exactly one form.
        if (allowCardTypeList == null || allowCardTypeList.isEmpty()) {
            factory.add(create(realPersonType));
        } else {
            // Example: [13, 14] yields two TicketFullRule forms, each built from
            // excludeConflicting with 13 or 14 respectively; [13] or [14, 15] yields one built
            // from the list as given.
            boolean containId = allowCardTypeList.contains(13);
            boolean containPassport = allowCardTypeList.contains(14);
            if (containId && containPassport) {
                factory.add(new TicketFullRule(realPersonType, TicketFullRule.excludeConflicting(allowCardTypeList, 13)));
                factory.add(new TicketFullRule(realPersonType, TicketFullRule.excludeConflicting(allowCardTypeList, 14)));
            } else {
                factory.add(new TicketFullRule(realPersonType, allowCardTypeList));
            }
        }
        // The list always holds one or two forms and is never empty.
        return factory;
    }

}

/*
 * Flags a Chinese-name value as failing when PersonUtil.isValidCN returns 0, replacing EmptyRule's
 * emptiness test rather than adding to it, since check never calls super.
 */
package ctrip.android.hotel.order.passenger.validator;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.personinfo.passenger.PersonUtil;

public class ChineseNameRule extends EmptyRule {
    /**
     * 判断是否为有效的中文名字。
     */
    @Override
    protected boolean check(Object value) {
        if (ASMUtils.getInterface("6e848539c27498b3b062fbb05dc5030d", 1) != null) {
            return (boolean) ASMUtils.getInterface("6e848539c27498b3b062fbb05dc5030d", 1).accessFunc(1, new Object[]{value}, this);
        }
        return PersonUtil.isValidCN((String) value) == 0;
    }
}

/*
 * Room-quantity module variant whose view attaches only once the model is ready and the check
 * info's cancel-policy change position equals 3.
 */
package ctrip.android.hotel.order.orderbooking.module.bussinessmodule.creditpay;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.hotel.order.orderbooking.module.bussinessmodule.RoomQuantityModule;

public class RoomQuantityLimitModule extends RoomQuantityModule {

    @Override
    protected boolean canAttachView() {
        // A registered ASMUtils interface for this key answers in place of the check below.
        if (ASMUtils.getInterface("68efadb004804b5ece9e1fdfbd291a9f", 1) != null) { // isSwitch
            return (Boolean) ASMUtils.getInterface("68efadb004804b5ece9e1fdfbd291a9f", 1).accessFunc(1, new Object[0], this);
        }
        // 需要model准备好
        return isModelReady() && getViewModel().getCheckInfoModel().getRoomQuantityInfoViewModel().getCancelPolicyChangePosition() == 3;
    }
}

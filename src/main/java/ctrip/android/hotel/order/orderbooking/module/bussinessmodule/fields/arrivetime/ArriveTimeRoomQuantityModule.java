/*
 * Room-quantity module whose view is attached only when the model is ready and the room quantity
 * view model reports cancel-policy-change position 2; all other behaviour comes from
 * RoomQuantityModule.
 */
package ctrip.android.hotel.order.orderbooking.module.bussinessmodule.fields.arrivetime;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.hotel.order.orderbooking.module.bussinessmodule.RoomQuantityModule;

public class ArriveTimeRoomQuantityModule extends RoomQuantityModule {

    @Override
    protected boolean canAttachView() {
        if (ASMUtils.getInterface("4ae693d99d2325d2c7ef1dc54628ef2c", 1) != null) {
            return (Boolean) ASMUtils.getInterface("4ae693d99d2325d2c7ef1dc54628ef2c", 1).accessFunc(1, new Object[0], this);
        } else {
            return isModelReady() && getViewModel().getCheckInfoModel().getRoomQuantityInfoViewModel().getCancelPolicyChangePosition() == 2;
        }
    }
}

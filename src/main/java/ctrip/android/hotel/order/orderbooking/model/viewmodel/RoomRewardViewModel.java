/*
 * Holds a reward text list. convert only hands the call to an ASMUtils dispatcher when one exists,
 * and otherwise leaves rewardList empty and unchanged.
 */
package ctrip.android.hotel.order.orderbooking.model.viewmodel;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.business.ViewModel;

import java.util.ArrayList;

public class RoomRewardViewModel extends ViewModel {
    ArrayList<String> rewardList=new ArrayList<>();

    public void convert(OrderBookingViewModel orderBookingViewModel) {
        if (ASMUtils.getInterface("8d78a7ecada34cfc7fd567fce736ce2e", 1) != null) {
            ASMUtils.getInterface("8d78a7ecada34cfc7fd567fce736ce2e", 1).accessFunc(1, new Object[]{orderBookingViewModel}, this);
        }

    }

}

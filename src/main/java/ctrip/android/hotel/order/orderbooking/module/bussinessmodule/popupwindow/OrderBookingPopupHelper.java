/*
 * Decides which booking popups to put on screen for an order and adds each one as a fragment over
 * the activity's content view. showPopups runs the switch-room check and then the price-change
 * check, and each check reads its own flags from the order view model. It reports whether either
 * popup is showing. Both popups are added the same way: they are tagged with their class name, put
 * on the back stack, and skipped if a fragment with that tag already exists.
 */
package ctrip.android.hotel.order.orderbooking.module.bussinessmodule.popupwindow;

import ctrip.android.hotel.R;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.hotel.model.model.HotelStarTypeEnum;
import ctrip.android.hotel.order.orderbooking.model.viewmodel.BasicInfoViewModel;
import ctrip.android.hotel.order.orderbooking.model.viewmodel.ReservationRetainViewModel;
import ctrip.android.hotel.order.orderbooking.model.viewmodel.OrderBookingViewModel;

/**
 * 预订流程
 * popup弹窗帮助类
 */

public class OrderBookingPopupHelper {

    /**
     * Returns true when at least one popup was added or is already shown. Both results are stored
     * before they are combined, so both checks always run and one call can add both popups; an
     * inline || would skip the price-change check whenever the switch-room check returned true.
     */
    public static boolean showPopups(FragmentManager manager, OrderBookingViewModel viewModel) {
        // When ASMUtils supplies a handler for this method, the arguments go to that handler and
        // its result is returned, so the body below does not run; the same guard opens every
        // method here.
        if (ASMUtils.getInterface("5d83d9ed5eb8445926e4942ea4bf9aa6", 1) != null) {
            return (boolean) ASMUtils.getInterface("5d83d9ed5eb8445926e4942ea4bf9aa6", 1).accessFunc(1, new Object[]{manager, viewModel}, null);
        }
        boolean switch_room_result = showSwitchRoomDialog(manager, viewModel);
        boolean price_change_result = showPriceChangeDialog(manager, viewModel);
        return switch_room_result || price_change_result;
    }


    private static boolean showSwitchRoomDialog(FragmentManager manager, OrderBookingViewModel viewModel) {
        if (ASMUtils.getInterface("5d83d9ed5eb8445926e4942ea4bf9aa6", 2) != null) {
            return (boolean) ASMUtils.getInterface("5d83d9ed5eb8445926e4942ea4bf9aa6", 2).accessFunc(2, new Object[]{manager, viewModel}, null);
        }
        // Only a non-null popup model with isReplaceRoom set leads to a popup; any null manager,
        // view model or popup model returns false.
        if (manager == null || viewModel == null || viewModel.getPopUpModel() == null || !viewModel.getPopUpModel().isReplaceRoom) {
            return false;
        }
        OrderBookingSwitchRoomFragment fragment = OrderBookingSwitchRoomFragment.newInstance(viewModel.getPopUpModel());
        String tag = OrderBookingSwitchRoomFragment.class.getName();
        // A fragment already present under the class-name tag means the popup is up, so true is
        // returned and the new instance is dropped, keeping a single copy on screen.
        Fragment mFragment = manager.findFragmentByTag(tag);
        if (mFragment != null) {
            return true;
        }
        // Adding to android.R.id.content lays the popup over the whole activity, the back-stack
        // entry lets Back remove it, and commitAllowingStateLoss lets the commit run even after
        // the activity state has been saved.
        FragmentTransaction fragmentTransaction = manager.beginTransaction();
        fragmentTransaction.add(android.R.id.content, fragment, tag);
        fragmentTransaction.addToBackStack(tag);
        fragmentTransaction.commitAllowingStateLoss();
        return true;
    }

    private static boolean showPriceChangeDialog(FragmentManager manager, OrderBookingViewModel viewModel) {
        if (ASMUtils.getInterface("5d83d9ed5eb8445926e4942ea4bf9aa6", 3) != null) {
            return (boolean) ASMUtils.getInterface("5d83d9ed5eb8445926e4942ea4bf9aa6", 3).accessFunc(3, new Object[]{manager, viewModel}, null);
        }
        if (manager == null || viewModel == null || viewModel.getPopUpModel() == null) {
            return false;
        }
        // The price-change popup needs both a popup model and an error-code model that reports a
        // price change; without either it returns false.
        if (viewModel.getErrorCodeModel() == null) {
            return false;
        }
        if (!viewModel.getErrorCodeModel().isPriceChange()) {
            return false;
        }
        BasicInfoViewModel basicInfoViewModel = viewModel.getBasicInfoModel();
        ReservationRetainViewModel reservationRetainViewModel = viewModel.getRetainModel();

        // save_count stays 0 unless the basic info and retain models both exist and the order is
        // inland; it is passed to the fragment either way.
        int save_count = 0;
        if (basicInfoViewModel != null && reservationRetainViewModel != null && viewModel.isInlandOrder()) {
            double save_rate;
            // Star level 4 or 5 draws a rate in [0.40, 0.80), and other levels draw one in [0.30,
            // 0.60). The count is that rate times the hotel visit count, truncated, plus 1. For
            // example, a rate of 0.5 with 100 visits gives 50 + 1 = 51, and zero visits gives 1.
            if (basicInfoViewModel.getStarLevelType() == HotelStarTypeEnum.Level4 || basicInfoViewModel.getStarLevelType() == HotelStarTypeEnum.Level5) {
                save_rate = (40 + Math.random() * 40) * 0.01;
            } else {
                save_rate = (30 + Math.random() * 30) * 0.01;
            }
            save_count = (int) (save_rate * reservationRetainViewModel.getHotelVisitCount()) + 1;
        }
        // The same add-once transaction as the switch-room popup, under this fragment's own tag.
        OderBookingPriceChangeFragment fragment = OderBookingPriceChangeFragment.newInstance(viewModel.getPopUpModel(), save_count);
        String tag = OderBookingPriceChangeFragment.class.getName();
        Fragment mFragment = manager.findFragmentByTag(tag);
        if (mFragment != null) {
            return true;
        }
        FragmentTransaction fragmentTransaction = manager.beginTransaction();
        fragmentTransaction.add(android.R.id.content, fragment, tag);
        fragmentTransaction.addToBackStack(tag);
        fragmentTransaction.commitAllowingStateLoss();
        return true;
    }


}

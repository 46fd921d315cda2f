/*
 * Opens the room-detail fragment for an order, either at once or after a pending server request
 * ends. tryShowRoomDetail opens it immediately for member orders; for other orders it shows a
 * centred spinner only if markOnGoing was called first. onRequestSucceeded and onRequestFailed end
 * that wait, and only the first opens the fragment. The fragment receives room info, overseas
 * flag, night count and maximum guest count through an Intent passed to HotelDetailBusProxy.
 */
package ctrip.android.hotel.order.detail2;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import ctrip.android.hotel.bus.HotelDetailBusProxy;
import ctrip.android.hotel.order.bean.HotelOrderDetailCacheBean;
import ctrip.android.hotel.view.common.constant.HotelConstant;
import ctrip.android.hotel.common.hoteldetail.HotelRoomInfoWrapper;
import ctrip.foundation.util.DateUtil;

public class RoomDetailShower {

    public FragmentActivity activity;
    public Fragment fragment;

    private HotelOrderDetailCacheBean cacheBean;

    private enum ServerStatus{
        Sucess,
        OnGoing,
        Failed
    }
    /**
     * Null until markOnGoing, then set by the request callbacks.
     */
    private ServerStatus status;

    private ProgressBar progressBar;

    public RoomDetailShower(Fragment fragment, HotelOrderDetailCacheBean cacheBean) {
        this.fragment = fragment;
        this.activity = fragment.getActivity();
        this.cacheBean = cacheBean;
    }

    /**
     * Returns false for a non-member order whose status is null, Sucess or Failed, leaving the
     * caller to handle those cases.
     */
    public boolean tryShowRoomDetail(){
        if(cacheBean.isMemberOrder){
            showRoomDetailFragment();
            return true;
        }else{
            if(status == ServerStatus.OnGoing){
                showProgress();
                return true;
            }
        }
        return false;
    }

    public void markOnGoing(){
        status = ServerStatus.OnGoing;
    }

    /**
     * The spinner is created once and added to the activity's content FrameLayout; later calls
     * only make it visible again.
     */
    public void showProgress(){
        if(progressBar == null){
            final FrameLayout contentView = (FrameLayout)activity.findViewById(android.R.id.content);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER;
            progressBar = new ProgressBar(activity);
            progressBar.setIndeterminateDrawable(
                    activity.getResources().getDrawable(2130838523));
            progressBar.setLayoutParams(layoutParams);
            progressBar.setVisibility(View.VISIBLE);
            contentView.addView(progressBar);
        }else{
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    public void onRequestSucceeded(){
        status = ServerStatus.Sucess;
        if(progressBar != null) progressBar.setVisibility(View.GONE);
        showRoomDetailFragment();
    }

    public void onRequestFailed(){
        status = ServerStatus.Failed;
        if(progressBar != null) progressBar.setVisibility(View.GONE);
    }


    private void showRoomDetailFragment(){
        boolean isOversea = cacheBean.hotelDataType == HotelConstant.HotelDataType.OverseasHotel;
        HotelRoomInfoWrapper roomInfo = cacheBean.roomInfo;
        Intent intent = new Intent();
        int night = (int)getNightCount();
        intent.putExtra("subInfo",roomInfo);
        intent.putExtra("mIsOversea",isOversea);
        intent.putExtra("nightCount",night);
        intent.putExtra("roomType",1);
        intent.putExtra("maxGuestCount",cacheBean.maxGuestCount);
        FragmentManager fm = activity.getSupportFragmentManager();
        Fragment f = (Fragment)HotelDetailBusProxy.getRoomDetailFragment(activity, fragment, 0, intent, true);
        // The target fragment links the opened fragment back to the one that owns this shower.
        f.setTargetFragment(fragment,0);
        // The same tag and back-stack name let the back key pop the room detail.
        fm.beginTransaction().add(android.R.id.content, f, "RoomInfoDialogFragment")
                .addToBackStack("RoomInfoDialogFragment").commitAllowingStateLoss();
    }

    /**
     * The date difference is treated as milliseconds and divided down to whole days, e.g.
     * 172,800,000 ms / 1000 / 86400 = 2 nights; integer division drops any partial day.
     */
    private long getNightCount(){
        long millisecond = DateUtil.compareDateStringByLevel(
                cacheBean.orderInfo.checkOutDate, cacheBean.orderInfo.checkInDate, 2);
        return millisecond / 1000 / 86400;
    }



}

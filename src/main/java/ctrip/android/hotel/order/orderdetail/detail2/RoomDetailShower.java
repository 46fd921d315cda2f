/*
 * Drives the room-detail popup for an order. A caller marks a request with setOngoing and calls
 * showLoading, then reports the outcome through onLoadSuccess or onLoadFailed. Success hides the
 * spinner and opens the sub-room detail through HotelDetailBusProxy, passing the room data and
 * values from the order bean; failure only hides the spinner. isOngoing reports whether the last
 * recorded state is OnGoing.
 */
package ctrip.android.hotel.order.orderdetail.detail2;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.hotel.R;
import ctrip.android.hotel.bus.HotelDetailBusProxy;
import ctrip.android.hotel.common.hoteldetail.HotelRoomInfoWrapper;
import ctrip.android.hotel.order.bean.HotelOrderDetailCacheBean;
import ctrip.foundation.util.DateUtil;

public class RoomDetailShower {
    public FragmentActivity activity;
    private ProgressBar loadingBar;
    /**
     * Null until setOngoing or a result is recorded, so isOngoing returns false before any
     * request.
     */
    private ServerStatus status;
    private HotelOrderDetailCacheBean orderBean;

    public RoomDetailShower(CtripBaseActivity activity,HotelOrderDetailCacheBean bean){
        this.activity = activity;
        this.orderBean = bean;
    }

    public boolean isOngoing(){
        return status == ServerStatus.OnGoing;
    }
    public void setOngoing(){
        status = ServerStatus.OnGoing;
    }

    /**
     * The first call creates a single ProgressBar centered in android.R.id.content; later calls
     * only make that same bar visible again.
     */
    public void showLoading(){
        if(loadingBar ==null){
            FrameLayout contentFrame = (FrameLayout)activity.findViewById(android.R.id.content);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER;
            loadingBar = new ProgressBar(activity);
            loadingBar.setIndeterminateDrawable(activity.getResources().getDrawable(R.drawable.load_anim));
            loadingBar.setLayoutParams(params);
            loadingBar.setVisibility(View.VISIBLE);
            contentFrame.addView(loadingBar);
        }else{
            loadingBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The status is set to success before the detail opens, so isOngoing is already false when the
     * new screen starts.
     */
    public void onLoadSuccess(HotelRoomInfoWrapper roomInfo){
        status = ServerStatus.Sucess;
        if(loadingBar!=null){
            loadingBar.setVisibility(View.GONE);
        }
        openRoomDetail(roomInfo);
    }

    public void onLoadFailed(){
        status = ServerStatus.Failed;
        if(loadingBar!=null){
            loadingBar.setVisibility(View.GONE);
        }
    }
    private void openRoomDetail(HotelRoomInfoWrapper roomInfo) {
        // An orderType of 2 marks an overseas hotel.
        boolean isOversea = orderBean.orderType == 2;
        Intent extrasIntent = new Intent();
        // The night count is computed before the intent is filled and cast to int when it is put
        // in.
        long nightCount = getNightCount();
        extrasIntent.putExtra("subInfo", roomInfo);
        extrasIntent.putExtra("mIsOversea", isOversea);
        extrasIntent.putExtra("nightCount", (int) nightCount);
        extrasIntent.putExtra("roomType", 1);
        extrasIntent.putExtra("maxGuestCount", orderBean.maxGuestCount);
        extrasIntent.putExtra("scene", 4);
        extrasIntent.putExtra("channel", "");
        HotelDetailBusProxy.showSubRoomDetail(activity, extrasIntent );
    }

    /**
     * The date difference is treated as milliseconds and divided down to whole days, with integer
     * division dropping any remainder. For example, 172,800,000 ms gives 2 nights, and 190,000,000
     * ms also gives 2.
     */
    private long getNightCount() {
        return DateUtil.compareDateStringByLevel(orderBean.orderInfo.checkOutDate,
                orderBean.orderInfo.checkInDate, 2)/1000/60/60/24l;
    }

    /**
     * Holds the outcome of the most recent room-info request.
     */
    private enum ServerStatus{
        Sucess,
        OnGoing,
        Failed
    }
}

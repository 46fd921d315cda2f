package ctrip.android.hotel.order.view.detail.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ctrip.android.hotel.order.R;
import ctrip.android.hotel.order.model.model.HotelOrderPostStepsModel;
import ctrip.android.hotel.order.view.detail.HotelOrderDetailActivityV2;

/**
 * The room section of the older order detail page: the booked room, its dates and count, and
 * where the order's paper invoice is on its way.
 */
public class HotelOrderDetailRoomInfoFragment extends HotelOrderDetailBaseFragment {
    private TextView roomNameView;
    private TextView roomDetailView;
    private TextView invoicePostView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.hotel_order_detail_room_info_fragment, container, false);
        roomNameView = (TextView) view.findViewById(R.id.hotel_order_detail_room_name);
        roomDetailView = (TextView) view.findViewById(R.id.hotel_order_detail_room_detail);
        invoicePostView = (TextView) view.findViewById(R.id.hotel_order_detail_invoice_post);
        return view;
    }

    @Override
    public void onOrderDetailSenderSuccess() {
        if (mOrderDetailCacheBean == null || roomNameView == null) {
            return;
        }
        roomNameView.setText(mOrderDetailCacheBean.roomInfo.getRoomInfo().roomName);
        roomDetailView.setText(getString(R.string.hotel_order_detail_room_dates,
                mOrderDetailCacheBean.orderInfo.checkInDate, mOrderDetailCacheBean.orderInfo.checkOutDate,
                mOrderDetailCacheBean.orderInfo.roomQuantity));
        invoicePostView.setVisibility(View.GONE);
    }

    /** The invoice's posting steps came back: the latest one shows. */
    public void onLoadInvoicePostStatus() {
        if (mOrderDetailCacheBean == null || invoicePostView == null || mOrderDetailCacheBean.postSteps.isEmpty()) {
            return;
        }
        HotelOrderPostStepsModel latest = mOrderDetailCacheBean.postSteps.get(mOrderDetailCacheBean.postSteps.size() - 1);
        invoicePostView.setText(latest.statusTime + " " + latest.statusDetail);
        invoicePostView.setVisibility(View.VISIBLE);
    }

    /** Back from signing up as a member: the order is loaded again for the new member. */
    public void onUserRegisterCallBack(Intent data) {
        if (getActivity() instanceof HotelOrderDetailActivityV2) {
            ((HotelOrderDetailActivityV2) getActivity()).requestOrderDetail(1);
        }
    }
}

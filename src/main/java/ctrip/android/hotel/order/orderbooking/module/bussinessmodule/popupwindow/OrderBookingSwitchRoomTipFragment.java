/*
 * Shows a replacement-room notice from a RoomSwitchViewModel passed to newInstance and lets the
 * user either continue or leave. onCreateView inflates the layout, looks up the views and sets
 * their rounded backgrounds. onActivityCreated then binds the model's title, subtitle, facilities
 * and actions into those views, so the views must exist before binding. The first action's text
 * labels the back button and the second labels the book button. Book dismisses this notice, while
 * back sends a price-change broadcast and finishes the hosting activity.
 */
package ctrip.android.hotel.order.orderbooking.module.bussinessmodule.popupwindow;

import ctrip.android.hotel.R;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ctrip.android.hotel.monitor.logubt.HotelActionLogUtil;
import ctrip.android.hotel.order.orderbooking.model.viewmodel.RoomSwitchViewModel;
import ctrip.android.hotel.order.orderbooking.module.bussinessmodule.popupwindow.adapter.OrderCommAdapter;
import ctrip.android.hotel.view.UI.utils.HotelDrawableUtils;
import ctrip.base.component.CtripServiceFragment;
import ctrip.business.util.CheckDoubleClick;
import ctrip.business.util.DeviceInfoUtil;

/**
 * 替代房产品提示页面
 */
public class OrderBookingSwitchRoomTipFragment extends CtripServiceFragment implements View.OnClickListener {
    private TextView titleView;
    private TextView subTitleView;
    private RecyclerView facilitiesView;
    private RecyclerView actionsView;
    private TextView bookButton;
    private TextView backButton;
    /**
     * Starts as an empty model, so a fragment built without newInstance binds empty lists and a
     * hidden title instead of failing on null.
     */
    private RoomSwitchViewModel viewModel = new RoomSwitchViewModel();

    public static OrderBookingSwitchRoomTipFragment newInstance(RoomSwitchViewModel viewModel, Bundle bundle) {
        OrderBookingSwitchRoomTipFragment fragment = new OrderBookingSwitchRoomTipFragment();
        // The model is set on the field directly; the bundle becomes the fragment arguments.
        fragment.setViewModel(viewModel);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void setViewModel(RoomSwitchViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ih_order_booking_switch_room_tip_layout, container, false);
        // On Android, setOnClickListener with null still makes the root view clickable, so taps on
        // the card are consumed instead of reaching views below.
        view.setOnClickListener(null);
        initViews(view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Binding runs here, after onCreateView has assigned the view fields that bindData
        // dereferences.
        bindData();
    }

    private void initViews(View rootView) {
        titleView = rootView.findViewById(R.id.ih_order_switch_room_tip_title_text_id);
        subTitleView = rootView.findViewById(R.id.ih_order_switch_room_tip_title_content_text_id);
        facilitiesView = rootView.findViewById(R.id.ih_order_switch_room_tip_facility_container_id);
        actionsView = rootView.findViewById(R.id.ih_order_switch_room_tip_action_container_id);

        bookButton = rootView.findViewById(R.id.ih_order_btn_book_again);
        backButton = rootView.findViewById(R.id.ih_order_btn_relist_hotel);

        bookButton.setOnClickListener(this);
        backButton.setOnClickListener(this);

        // 8dp converted to pixels for the current screen density, shared by the drawables below.
        int cornerRadius = DeviceInfoUtil.getPixelFromDip(8);
        GradientDrawable drawableTitle = HotelDrawableUtils.build_solid_rtl_rbt_rtr_rbr("#FFF7EB", cornerRadius, 0, cornerRadius, 0);
        GradientDrawable drawableBookButton = HotelDrawableUtils.build_solid_rtl_rbt_rtr_rbr("#d8b481", 0, 0, 0, cornerRadius);
        GradientDrawable drawableButtonReselect = HotelDrawableUtils.build_solid_rtl_rbt_rtr_rbr("#FFFFFF", 0, cornerRadius, 0, 0);
        GradientDrawable drawableBackground = HotelDrawableUtils.build_solid_radius("#FFFFFF", DeviceInfoUtil.getPixelFromDip(8));

        rootView.findViewById(R.id.ih_order_switch_room_tip_root_id).setBackgroundDrawable(drawableBackground);
        rootView.findViewById(R.id.ih_order_booking_switch_room_title_id).setBackgroundDrawable(drawableTitle);
        bookButton.setBackgroundDrawable(drawableBookButton);
        backButton.setBackgroundDrawable(drawableButtonReselect);
    }

    private void bindData() {
        LinearLayoutManager topLayoutManager = new LinearLayoutManager(getActivity());
        topLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        facilitiesView.setLayoutManager(topLayoutManager);
        // Both lists use vertical LinearLayoutManagers with the same adapter type over
        // OrderCommViewModel items, reading the model's live lists.
        facilitiesView.setAdapter(new OrderCommAdapter(getActivity(), viewModel.getFacilities()));

        LinearLayoutManager bottomLayoutManager = new LinearLayoutManager(getActivity());
        bottomLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        actionsView.setLayoutManager(bottomLayoutManager);
        actionsView.setAdapter(new OrderCommAdapter(getActivity(), viewModel.getActions()));

        titleView.setText(viewModel.getMainTitle());
        // An empty title hides the view, while the subtitle is set even when empty.
        titleView.setVisibility(TextUtils.isEmpty(viewModel.getMainTitle())? View.GONE:View.VISIBLE);
        subTitleView.setText(viewModel.getSubTitle());
        // Example: actions ["Back","Book"] label the back button "Back" and the book button
        // "Book". With one action the book button keeps its layout text, and with none both
        // buttons keep theirs.
        if (null != viewModel.getActions() && !viewModel.getActions().isEmpty()) {
            backButton.setText(viewModel.getActions().get(0).attribute2);
            if (viewModel.getActions().size() > 1) {
                bookButton.setText(viewModel.getActions().get(1).attribute2);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Ignores a rapid second tap and any tap after the fragment has lost its activity, since
        // the back branch uses the activity.
        if (CheckDoubleClick.isFastDoubleClick() || getActivity() == null) {
            return;
        }
        int id = v.getId();
        if (id == R.id.ih_order_btn_book_again) {
            HotelActionLogUtil.logCode("c_order_second_book");
            // Closes only this notice and leaves the hosting activity running.
            dismissSelf();
        } else if (id == R.id.ih_order_btn_relist_hotel) {
            HotelActionLogUtil.logCode("c_order_second_back");
            // Sends an implicit broadcast with action "hotelorder.pricechange.broadcast" to any
            // registered receivers, then finishes the activity that hosts this fragment.
            Intent intent = new Intent();
            intent.setAction("hotelorder.pricechange.broadcast");
            getActivity().sendBroadcast(intent);
            getActivity().finish();
        }
    }
}

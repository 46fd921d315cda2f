/*
 * Shows a dialog-style tip during order booking that is filled from a RoomSwitchViewModel and
 * offers two buttons. newInstance attaches the model and arguments. onCreateView inflates the
 * layout, and bindViews finds the views, wires the clicks and paints rounded backgrounds.
 * onActivityCreated then runs bindData, which needs both those views and the activity to build the
 * two vertical lists and fill the titles and button labels. onClick logs which button was tapped
 * and then either calls dismissSelf or broadcasts an action and finishes the hosting activity.
 */
package ctrip.android.hotel.order.orderbooking.view;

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
import ctrip.android.hotel.order.orderbooking.view.adapter.ActionDescAdapter;
import ctrip.android.hotel.order.orderbooking.view.adapter.PolicyAdapter;
import ctrip.android.hotel.view.UI.utils.HotelDrawableUtils;
import ctrip.base.component.CtripServiceFragment;
import ctrip.business.util.CheckDoubleClick;
import ctrip.business.util.DeviceInfoUtil;

public class OrderBookingSwitchRoomTipFragment extends CtripServiceFragment implements View.OnClickListener {

    private TextView mainTitle;
    private TextView subTitle;
    private RecyclerView policyList;
    private RecyclerView actionDescList;
    private TextView secondButton;
    private TextView backButton;

    private PolicyAdapter policyAdapter;
    private ActionDescAdapter actionDescAdapter;
    private RoomSwitchViewModel viewModel;

    /**
     * Injects the caller's model directly, replacing the default that the constructor created.
     */
    public static OrderBookingSwitchRoomTipFragment newInstance(RoomSwitchViewModel viewModel, Bundle bundle) {
        OrderBookingSwitchRoomTipFragment fragment = new OrderBookingSwitchRoomTipFragment();
        fragment.setViewModel(viewModel);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Gives the fragment a non-null model even when it is built through the no-arg constructor,
     * for example when the framework recreates it, so bindData can still read fields from
     * viewModel.
     */
    public OrderBookingSwitchRoomTipFragment() {
        this.viewModel = new RoomSwitchViewModel();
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
        View view = inflater.inflate(R.layout.fragment_order_book_switch_room_tip, container, false);
        // Setting a listener, even a null one, makes the root view clickable, so taps on the
        // dialog's background are consumed instead of reaching views underneath.
        view.setOnClickListener(null);
        bindViews(view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs here rather than in onCreateView because the adapters and layout managers need
        // getActivity(), and because bindViews must already have assigned every view field.
        bindData();
    }

    private void bindViews(View contentView) {
        mainTitle = (TextView) contentView.findViewById(R.id.room_switch_main_title);
        subTitle = (TextView) contentView.findViewById(R.id.room_switch_sub_title);
        policyList = (RecyclerView) contentView.findViewById(R.id.room_switch_promotion_container);
        actionDescList = (RecyclerView) contentView.findViewById(R.id.room_switch_button_desc_container);
        secondButton = (TextView) contentView.findViewById(R.id.room_switch_second_book);
        backButton = (TextView) contentView.findViewById(R.id.room_switch_rebook);
        secondButton.setOnClickListener(this);
        backButton.setOnClickListener(this);

        // The 8dp radius is converted to pixels once and reused. Each of the three drawables below
        // passes it in a different subset of the four corner arguments and passes 0 in the rest.
        int cornerRadius = DeviceInfoUtil.getPixelFromDip(8);

        GradientDrawable secondButtonSolid = HotelDrawableUtils.build_solid_rtl_rbt_rtr_rbr("#FFF7EB", cornerRadius, 0, cornerRadius, 0);
        GradientDrawable secondButtonStroke = HotelDrawableUtils.build_solid_rtl_rbt_rtr_rbr("#d8b481", 0, 0, 0, cornerRadius);
        GradientDrawable backBookButtonSolid = HotelDrawableUtils.build_solid_rtl_rbt_rtr_rbr("#FFFFFF", 0, cornerRadius, 0, 0);

        GradientDrawable dialogSolid = HotelDrawableUtils.build_solid_radius("#FFFFFF", DeviceInfoUtil.getPixelFromDip(8));
        contentView.findViewById(R.id.room_switch_frame_container).setBackgroundDrawable(dialogSolid);
        contentView.findViewById(R.id.room_switch_buttons).setBackgroundDrawable(secondButtonSolid);

        secondButton.setBackgroundDrawable(secondButtonStroke);
        backButton.setBackgroundDrawable(backBookButtonSolid);
    }

    private void bindData() {
        LinearLayoutManager promotionManager = new LinearLayoutManager(getActivity());
        promotionManager.setOrientation(LinearLayoutManager.VERTICAL);
        this.policyAdapter = new PolicyAdapter(getActivity(), viewModel.policys);
        policyList.setLayoutManager(promotionManager);
        policyList.setAdapter(policyAdapter);

        LinearLayoutManager descManager = new LinearLayoutManager(getActivity());
        descManager.setOrientation(LinearLayoutManager.VERTICAL);
        this.actionDescAdapter = new ActionDescAdapter(getActivity(), viewModel.actionDescs);
        actionDescList.setAdapter(actionDescAdapter);
        actionDescList.setLayoutManager(descManager);

        mainTitle.setText(viewModel.mainTitle);
        // The main title is hidden when empty, while the sub-title is always shown, even with
        // empty text.
        mainTitle.setVisibility(TextUtils.isEmpty(viewModel.mainTitle) ? View.GONE : View.VISIBLE);
        subTitle.setText(viewModel.subTitle);

        // 第一个 action 对应返回按钮, 第二个 action 对应继续预订按钮
        if (viewModel.actions != null && !viewModel.actions.isEmpty()) {
            // Each button label comes from the action's attribute2. If there is only one action,
            // secondButton keeps whatever text the layout gives it. If actions is null or empty,
            // neither label changes.
            backButton.setText(viewModel.actions.get(0).attribute2);

            if (viewModel.actions.size() > 1) {
                secondButton.setText(viewModel.actions.get(1).attribute2);
            }
        }
    }

    @Override
    public void onClick(View v) {

        // Ignores rapid repeat taps, and ignores taps after the fragment has lost its activity,
        // since both branches call into getActivity().
        if (!CheckDoubleClick.isFastDoubleClick() && getActivity() != null) {
            int id = v.getId();

            if (id == R.id.room_switch_second_book) {
                HotelActionLogUtil.logCode("c_order_second_book");
                // Continuing the booking only closes this tip and leaves the activity running.
                dismissSelf();
            } else if (id == R.id.room_switch_rebook) {
                HotelActionLogUtil.logCode("c_order_second_back");
                Intent intent = new Intent();
                // Listeners for this action are told to react to the price change before the
                // current activity finishes below.
                intent.setAction("hotelorder.pricechange.broadcast");
                getActivity().sendBroadcast(intent);
                getActivity().finish();
            }
        }
    }
}

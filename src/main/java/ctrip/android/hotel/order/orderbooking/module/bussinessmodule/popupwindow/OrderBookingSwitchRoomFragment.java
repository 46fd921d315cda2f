/*
 * Shows a switch-room popup built from a RoomPopUpWindowViewModel, which newInstance stores in the
 * fragment arguments under "data". onCreateView inflates the layout, then onViewCreated reads the
 * model back. If the host activity is still alive, it fills the title, room, facility grid,
 * description and action buttons before wiring clicks. Each bind step hides a text or image view
 * when its value is empty. The book button calls dismissSelf, while the back button sends a
 * broadcast and finishes the host activity.
 */
package ctrip.android.hotel.order.orderbooking.module.bussinessmodule.popupwindow;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.hotel.monitor.logubt.HotelActionLogUtil;
import ctrip.android.hotel.order.orderbooking.model.viewmodel.RoomPopUpWindowViewModel;
import ctrip.android.hotel.order.orderbooking.module.bussinessmodule.popupwindow.adapter.OrderCommAdapter;
import ctrip.android.hotel.view.UI.utils.HotelDrawableUtils;
import ctrip.base.component.CtripServiceFragment;
import ctrip.business.imageloader.CtripImageLoader;
import ctrip.business.util.CheckDoubleClick;
import ctrip.business.util.DeviceInfoUtil;
import ctrip.foundation.util.DeviceUtil;
import ctrip.foundation.util.StringUtil;

/**
 * 预订流程
 * 选择房证弹窗
 */

public class OrderBookingSwitchRoomFragment extends CtripServiceFragment implements View.OnClickListener {


    public static OrderBookingSwitchRoomFragment newInstance(RoomPopUpWindowViewModel model) {
        // When ASMUtils supplies a handler for this method, the call is forwarded to it and the
        // body is skipped; every method below opens with the same guard.
        if (ASMUtils.getInterface("e9d317de601f1676625e752b2c8246c4", 1) != null) {
            return (OrderBookingSwitchRoomFragment) ASMUtils.getInterface("e9d317de601f1676625e752b2c8246c4", 1).accessFunc(1, new Object[]{model}, null);
        }
        OrderBookingSwitchRoomFragment fragment = new OrderBookingSwitchRoomFragment();
        Bundle args = new Bundle();
        // putSerializable requires the model to be Serializable; onViewCreated reads it back from
        // this same "data" key.
        args.putSerializable("data", model);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        if (ASMUtils.getInterface("e9d317de601f1676625e752b2c8246c4", 2) != null) {
            ASMUtils.getInterface("e9d317de601f1676625e752b2c8246c4", 2).accessFunc(2, new Object[]{view, savedInstanceState}, this);
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        // A missing argument bundle, or a "data" value of another type, leaves the inflated layout
        // unbound instead of failing on the cast below.
        if (getArguments() == null || !(getArguments().getSerializable("data") instanceof RoomPopUpWindowViewModel)) {
            return;
        }

        // If the activity is gone or finishing, the popup calls dismissSelf before any binding
        // uses getActivity().
        if (!isActive()) {
            dismissSelf();
            return;
        }
        bindViews(view, (RoomPopUpWindowViewModel) getArguments().getSerializable("data"));
        // Listeners go on both buttons even when bindActions left them hidden; a hidden view
        // receives no clicks.
        bindClickListeners(view);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (ASMUtils.getInterface("e9d317de601f1676625e752b2c8246c4", 3) != null) {
            return (View) ASMUtils.getInterface("e9d317de601f1676625e752b2c8246c4", 3).accessFunc(3, new Object[]{inflater, container, savedInstanceState}, this);
        }
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(ctrip.android.hotel.order.R.layout.booking_switch_room_popup, container, false);
    }

    private void bindViews(View view, RoomPopUpWindowViewModel model) {
        if (ASMUtils.getInterface("e9d317de601f1676625e752b2c8246c4", 4) != null) {
            ASMUtils.getInterface("e9d317de601f1676625e752b2c8246c4", 4).accessFunc(4, new Object[]{view, model}, this);
            return;
        }
        // Each bind step looks up its own views and returns early on a null view or model, so one
        // step's output does not depend on another.
        bindTitle(view, model);
        bindRoomInfo(view, model);
        bindFacilities(view, model);
        bindDescription(view, model);
        bindActions(view, model);
    }

    private void bindTitle(View view, RoomPopUpWindowViewModel model) {
        if (ASMUtils.getInterface("e9d317de601f1676625e752b2c8246c4", 5) != null) {
            ASMUtils.getInterface("e9d317de601f1676625e752b2c8246c4", 5).accessFunc(5, new Object[]{view, model}, this);
            return;
        }
        if (view == null || model == null) {
            return;
        }
        ImageView iconImageView = (ImageView) view.findViewById(ctrip.android.hotel.order.R.id.booking_switch_room_icon);
        // Visibility follows whether the icon URL is empty, but the image loader is called either
        // way.
        iconImageView.setVisibility(StringUtil.isEmpty(model.getIcon()) ? View.GONE : View.VISIBLE);
        CtripImageLoader.getInstance().displayImage(model.getIcon(), iconImageView);
        TextView mainTitle = (TextView) view.findViewById(ctrip.android.hotel.order.R.id.booking_switch_room_title);
        mainTitle.setVisibility(StringUtil.isEmpty(model.getMainTitle()) ? View.GONE : View.VISIBLE);
        mainTitle.setText(model.getMainTitle());
        mainTitle.setBackground(HotelDrawableUtils.build_solid_ff9957_to_ffff3633_315_r8_top_to_bottom());
        TextView subTitle = (TextView) view.findViewById(ctrip.android.hotel.order.R.id.booking_switch_room_subtitle);
        // The subtitle gets a #fff7eb fill with all four radius arguments set to 12dp, converted
        // to device pixels.
        subTitle.setBackground(HotelDrawableUtils.build_solid_rtl_rbt_rtr_rbr("#fff7eb", DeviceUtil.getPixelFromDip(12.0f), DeviceUtil.getPixelFromDip(12.0f), DeviceUtil.getPixelFromDip(12.0f), DeviceUtil.getPixelFromDip(12.0f)));
        subTitle.setVisibility(StringUtil.isEmpty(model.getSubTitle()) ? View.GONE : View.VISIBLE);
        subTitle.setText(model.getSubTitle());


    }

    private void bindRoomInfo(View view, RoomPopUpWindowViewModel model) {
        if (ASMUtils.getInterface("e9d317de601f1676625e752b2c8246c4", 6) != null) {
            ASMUtils.getInterface("e9d317de601f1676625e752b2c8246c4", 6).accessFunc(6, new Object[]{view, model}, this);
            return;
        }
        if (view == null || model == null) {
            return;
        }
        ImageView roomImageView = view.findViewById(ctrip.android.hotel.order.R.id.booking_switch_room_pic);
        // The room picture and room name are each hidden when their value is empty.
        roomImageView.setVisibility(StringUtil.isEmpty(model.getRoomPic()) ? View.GONE : View.VISIBLE);
        CtripImageLoader.getInstance().displayImage(model.getRoomPic(), roomImageView);
        TextView roomName = (TextView) view.findViewById(ctrip.android.hotel.order.R.id.booking_switch_room_name);
        roomName.setVisibility(StringUtil.isEmpty(model.getRoomName()) ? View.GONE : View.VISIBLE);
        roomName.setText(model.getRoomName());
    }


    private void bindFacilities(View view, RoomPopUpWindowViewModel model) {
        if (ASMUtils.getInterface("e9d317de601f1676625e752b2c8246c4", 7) != null) {
            ASMUtils.getInterface("e9d317de601f1676625e752b2c8246c4", 7).accessFunc(7, new Object[]{view, model}, this);
            return;
        }
        if (view == null || model == null) {
            return;
        }
        // The grid layout manager and the adapter use the activity as context, so binding stops
        // when it is gone or finishing.
        if (!isActive()) {
            return;

        }
        RecyclerView recyclerView = view.findViewById(ctrip.android.hotel.order.R.id.booking_switch_room_facilities);

        // Facilities are laid out three per row, and OrderCommAdapter receives the model's
        // facility list as it is.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(new OrderCommAdapter(getActivity(), model.getFacilities()));

    }


    private void bindDescription(View view, RoomPopUpWindowViewModel model) {
        if (ASMUtils.getInterface("e9d317de601f1676625e752b2c8246c4", 8) != null) {
            ASMUtils.getInterface("e9d317de601f1676625e752b2c8246c4", 8).accessFunc(8, new Object[]{view, model}, this);
            return;
        }
        if (view == null || model == null) {
            return;
        }
        TextView textView = view.findViewById(ctrip.android.hotel.order.R.id.booking_switch_room_desc);
        // The description comes from attribute1 of the desc model and is hidden when empty.
        textView.setVisibility(StringUtil.isEmpty(model.getDescModel().attribute1) ? View.GONE : View.VISIBLE);
        textView.setText(model.getDescModel().attribute1);
    }

    private void bindActions(View view, RoomPopUpWindowViewModel model) {
        if (ASMUtils.getInterface("e9d317de601f1676625e752b2c8246c4", 9) != null) {
            ASMUtils.getInterface("e9d317de601f1676625e752b2c8246c4", 9).accessFunc(9, new Object[]{view, model}, this);
            return;
        }
        if (view == null || model == null) {
            return;
        }

        // The action bar gets a white fill whose radius arguments alternate 0 and 8dp.
        view.findViewById(ctrip.android.hotel.order.R.id.booking_switch_room_actions).setBackgroundDrawable(HotelDrawableUtils.build_solid_rtl_rbt_rtr_rbr("#ffffff", 0, DeviceUtil.getPixelFromDip(8), 0, DeviceUtil.getPixelFromDip(8)));
        TextView actionFirst = (TextView) view.findViewById(ctrip.android.hotel.order.R.id.booking_switch_room_back);
        TextView actionSecond = (TextView) view.findViewById(ctrip.android.hotel.order.R.id.booking_switch_room_book);
        // Both buttons start hidden, so a null or empty action list shows none. One entry shows
        // only the first button; two or more show both, and entries after the second are ignored.
        actionFirst.setVisibility(View.GONE);
        actionSecond.setVisibility(View.GONE);
        if (model.getActions() != null && !model.getActions().isEmpty()) {
            // Each entry's attribute2 is used as the button text.
            actionFirst.setText(model.getActions().get(0).attribute2);
            actionFirst.setVisibility(View.VISIBLE);
            // The first button is outlined, with a white fill and a 1-wide #FF6913 stroke, while
            // the second is filled with #FF6913. Both use a 50dp corner radius.
            actionFirst.setBackground(HotelDrawableUtils.build_solid_stroke_radius("#FFFFFF", 1f, "#FF6913", DeviceInfoUtil.getPixelFromDip(50)));
            if (model.getActions().size() > 1) {
                actionSecond.setText(model.getActions().get(1).attribute2);
                actionSecond.setVisibility(View.VISIBLE);
                actionSecond.setBackground(HotelDrawableUtils.build_solid_stroke_radius("#FF6913", 1f, "#FF6913", DeviceInfoUtil.getPixelFromDip(50)));
            }
        }

    }

    private void bindClickListeners(View view) {
        if (ASMUtils.getInterface("e9d317de601f1676625e752b2c8246c4", 10) != null) {
            ASMUtils.getInterface("e9d317de601f1676625e752b2c8246c4", 10).accessFunc(10, new Object[]{view}, this);
            return;
        }
        if (view != null) {
            // A click listener on the root makes it clickable, so taps on the popup background are
            // taken here and do not reach views beneath; onClick acts only on the two button ids.
            view.setOnClickListener(this);
            View actionFirst = view.findViewById(ctrip.android.hotel.order.R.id.booking_switch_room_back);
            View actionSecond = view.findViewById(ctrip.android.hotel.order.R.id.booking_switch_room_book);
            actionFirst.setOnClickListener(this);
            actionSecond.setOnClickListener(this);
        }

    }

    @Override
    public void onClick(View v) {
        if (ASMUtils.getInterface("e9d317de601f1676625e752b2c8246c4", 11) != null) {
            ASMUtils.getInterface("e9d317de601f1676625e752b2c8246c4", 11).accessFunc(11, new Object[]{v}, this);
            return;
        }

        // Taps that CheckDoubleClick judges to be fast repeats are dropped, so one gesture cannot
        // log or finish twice.
        if (CheckDoubleClick.isFastDoubleClick()) {
            return;
        }

        // Both branches use the activity, so clicks are ignored once it is gone or finishing.
        if (!isActive()) {
            return;
        }

        int id = v.getId();
        if (id == ctrip.android.hotel.order.R.id.booking_switch_room_book) {
            // Book logs its code and only calls dismissSelf, leaving the host activity open.
            HotelActionLogUtil.logCode("c_order_second_book_new");
            dismissSelf();
            return;
        }

        if (id == ctrip.android.hotel.order.R.id.booking_switch_room_back) {
            HotelActionLogUtil.logCode("c_order_second_back_new");
            // Back logs its code, broadcasts the action hotelorder.pricechange.broadcast to any
            // receivers registered for it, then finishes the host activity, which closes it
            // together with the popup.
            Intent intent = new Intent();
            intent.setAction("hotelorder.pricechange.broadcast");
            getActivity().sendBroadcast(intent);
            getActivity().finish();
        }


    }

    /**
     * is fragment active
     *
     * @return true if active
     */
    private boolean isActive() {
        if (ASMUtils.getInterface("e9d317de601f1676625e752b2c8246c4", 12) != null) {
            return (boolean) ASMUtils.getInterface("e9d317de601f1676625e752b2c8246c4", 12).accessFunc(12, new Object[0], this);
        }
        // Active means attached to a non-null activity that is not finishing.
        return getActivity() != null && !getActivity().isFinishing();
    }
}

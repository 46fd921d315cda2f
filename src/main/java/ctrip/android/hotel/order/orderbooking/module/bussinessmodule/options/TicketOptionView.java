/*
 * Shows the ticket-holder passenger list of one ticket option on the booking page and keeps it in
 * step with the option's selected count. bindOption derives the passenger limit from the selected
 * count, auto-fills check-in guests once, then rebuilds a PassengerAdapter over the ticket model's
 * person list. Three listeners route user actions: pick and edit go out through Bus to passenger
 * pages with request codes 103 and 104, and removal shrinks the list and limit, recomputes the
 * selected count and reports it to the selection manager. The ticket model inside viewModel is the
 * shared state, and the setters and initViews must run before bindOption.
 */
package ctrip.android.hotel.order.orderbooking.module.bussinessmodule.options;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.bus.Bus;
import ctrip.android.hotel.R;
import ctrip.android.hotel.model.model.HotelOptionInformation;
import ctrip.android.hotel.monitor.logubt.HotelActionLogUtil;
import ctrip.android.hotel.order.bean.viewmodel.HotelOptionTicketModel;
import ctrip.android.hotel.order.bean.viewmodel.HotelOptionViewModel;
import ctrip.android.hotel.order.orderbooking.model.viewmodel.OrderBookingViewModel;
import ctrip.android.hotel.order.orderfill.common.InsurancePassengerUtils;
import ctrip.android.hotel.order.view.adapter.PassengerAdapter;
import ctrip.android.hotel.view.common.view.HotelHolderEditView;
import ctrip.android.personinfo.passenger.model.CtripPassengerModel;
import ctrip.business.login.CtripLoginManager;

import java.util.ArrayList;

public class TicketOptionView extends BaseOptionBinder<HotelOptionInformation> {
    public Context context;
    public PassengerAdapter adapter;
    private HotelHolderEditView passengerView;
    private LinearLayout containerLayout;
    /**
     * Its optionTicketModel holds what the binding, the listeners and the intents read and write:
     * person list, limit, first-fill flag, validity flag and holder rules.
     */
    private HotelOptionViewModel viewModel;
    /**
     * Passed to Bus as the caller of the pick and edit pages.
     */
    private Activity activity;
    /**
     * Copied into the cookie bundle of every pick and edit intent.
     */
    private int ticketPosition;
    /**
     * Supplies the room count and the per-room check-in guests used for auto-fill.
     */
    private OrderBookingViewModel orderModel;
    /**
     * The option last given to bindOption; the remove listener rewrites its selectedCount.
     */
    private HotelOptionInformation optionInfo;

    public View.OnClickListener pickClickListener =
            new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ASMUtils.getInterface("9bb84bffbfc1addb4c537933d3388e0e", 1) != null) {
                        ASMUtils.getInterface("9bb84bffbfc1addb4c537933d3388e0e", 1).accessFunc(1, new Object[]{v}, this);
                        return;
                    }
                    openPassengerPick();
                }
            };

    /**
     * Registered on each new adapter; the tapped row's position becomes the edited index.
     */
    private AdapterView.OnItemClickListener itemClickListener =
            new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                    if (ASMUtils.getInterface("92b656745245a121987391d0956b268d", 1) != null) {
                        ASMUtils.getInterface("92b656745245a121987391d0956b268d", 1).accessFunc(1, new Object[]{parent, itemView, new Integer(position), new Long(id)}, this);
                        return;
                    }
                    openPassengerEdit(position);
                }
            };

    private PassengerAdapter.ItemRemoveListener deleteListener =
            new PassengerAdapter.ItemRemoveListener() {
                @Override
                public void onItemRemoved(BaseAdapter adapter, int position) {
                    // Same ASMUtils forwarding check as the methods below, under this listener's
                    // own key.
                    if (ASMUtils.getInterface("e89a649161a35a931f97301e46a5e08a", 1) != null) {
                        ASMUtils.getInterface("e89a649161a35a931f97301e46a5e08a", 1).accessFunc(1, new Object[]{adapter, new Integer(position)}, this);
                        return;
                    }
                    //删除动作日志
                    HotelActionLogUtil.logCode("c_ticketholder_delete");
                    HotelOptionTicketModel model = viewModel.optionTicketModel;
                    ArrayList<CtripPassengerModel> passengers = model.ticketPersonList;
                    // With a limit of 1 or less the row is removed only when it is the sole
                    // passenger, and the limit and selected count stay as they are; with a larger
                    // limit the limit drops by one and the selected count becomes tickets per
                    // holder times the new limit, e.g. 2 per holder and limit 3 become limit 2 and
                    // 4 selected.
                    if (model.maxPersonNum <= 1) {
                        //更新数据
                        if (passengers.size() == 1) passengers.remove(position);
                    } else {
                        model.maxPersonNum--;
                        //更新数据
                        if (position < passengers.size()) {
                            passengers.remove(position);
                        }
                        optionInfo.selectedCount = viewModel.optionTicketModel.holder.ticketNumPerHolder * model.maxPersonNum;
                    }
                    // The count is reported even when it did not change, then the adapter is
                    // refreshed with the edited list and limit.
                    selectionManager.updateSelectedCount(optionInfo, optionInfo.selectedCount);
                    TicketOptionView.this.adapter.setPassengers(passengers, model.maxPersonNum);
                }
            };

    public TicketOptionView(OptionSelectionManager selectionManager) {
        this.selectionManager = selectionManager;
    }

    public void setViewModel(HotelOptionViewModel hotelOptionViewModel) {
        // Opens with the ASMUtils forwarding check used by every method and listener here except
        // the constructor; when a handler exists the body is skipped.
        if (ASMUtils.getInterface("91583ff4d3f3c7eff1a64e8158342258", 1) != null) {
            ASMUtils.getInterface("91583ff4d3f3c7eff1a64e8158342258", 1).accessFunc(1, new Object[]{hotelOptionViewModel}, this);
            return;
        }
        viewModel = hotelOptionViewModel;
    }

    @Override
    public void setActivity(CtripBaseActivity activity) {
        if (ASMUtils.getInterface("91583ff4d3f3c7eff1a64e8158342258", 2) != null) {
            ASMUtils.getInterface("91583ff4d3f3c7eff1a64e8158342258", 2).accessFunc(2, new Object[]{activity}, this);
            return;
        }
        this.activity = activity;
    }

    public void setOrderModel(OrderBookingViewModel orderModel) {
        if (ASMUtils.getInterface("91583ff4d3f3c7eff1a64e8158342258", 3) != null) {
            ASMUtils.getInterface("91583ff4d3f3c7eff1a64e8158342258", 3).accessFunc(3, new Object[]{orderModel}, this);
            return;
        }
        this.orderModel = orderModel;
    }

    public void setTicketPosition(int ticketPosition) {
        if (ASMUtils.getInterface("91583ff4d3f3c7eff1a64e8158342258", 4) != null) {
            ASMUtils.getInterface("91583ff4d3f3c7eff1a64e8158342258", 4).accessFunc(4, new Object[]{new Integer(ticketPosition)}, this);
            return;
        }
        this.ticketPosition = ticketPosition;
    }

    public void bindOption(HotelOptionInformation option) {
        if (ASMUtils.getInterface("91583ff4d3f3c7eff1a64e8158342258", 5) != null) {
            ASMUtils.getInterface("91583ff4d3f3c7eff1a64e8158342258", 5).accessFunc(5, new Object[]{option}, this);
            return;
        }
        this.optionInfo = option;
        // Without a view model only the option is stored, and nothing is shown or changed.
        if (viewModel == null) {
            return;
        }
        HotelOptionTicketModel ticketModel = viewModel.optionTicketModel;
        boolean isTicketItem = ticketModel.isTicketItem;
        // The passenger block is visible only for a ticket item with at least one unit selected.
        boolean optionSelected = option.selectedCount > 0 && isTicketItem;
        containerLayout.setVisibility(optionSelected ? View.VISIBLE : View.GONE);
        if (isTicketItem) {
            // Order matters: the limit must be current before auto-fill caps against it, and the
            // adapter is built last so it receives the filled list and the limit.
            updateMaxPersonNum(option);
            fillFirstTime(optionSelected);
            setupAdapter();
            passengerView.setOnPersonPickListener(pickClickListener);
            // The pick button is shown only while a member is logged in.
            if (CtripLoginManager.isMemberLogin()) {
                passengerView.setPickButtonVisible(true);
            } else {
                passengerView.setPickButtonVisible(false);
            }
            // The container's selected state follows the ticket model's isCheckValid flag.
            containerLayout.setSelected(viewModel.optionTicketModel.isCheckValid);
        }
    }

    private void updateMaxPersonNum(HotelOptionInformation option) {
        if (ASMUtils.getInterface("91583ff4d3f3c7eff1a64e8158342258", 6) != null) {
            ASMUtils.getInterface("91583ff4d3f3c7eff1a64e8158342258", 6).accessFunc(6, new Object[]{option}, this);
            return;
        }
        int selectCount = option.selectedCount;
        int ticketCount = viewModel.optionTicketModel.holder.ticketNumPerHolder;
        // Ceiling division giving the holders needed for the selected tickets, e.g. 5 selected
        // with 2 per holder gives (5 + 1) / 2 = 3; ticketNumPerHolder must be non-zero or this
        // throws ArithmeticException.
        viewModel.optionTicketModel.maxPersonNum = (selectCount + ticketCount - 1) / ticketCount;
    }

    private void fillFirstTime(boolean selected) {
        if (ASMUtils.getInterface("91583ff4d3f3c7eff1a64e8158342258", 7) != null) {
            ASMUtils.getInterface("91583ff4d3f3c7eff1a64e8158342258", 7).accessFunc(7, new Object[]{new Byte(selected ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        //只填入首次加载的乘客信息
        if (selected && viewModel.optionTicketModel.isFirstAutoFill) {
            autoFillPassengers(viewModel.optionTicketModel.ticketPersonList);
            viewModel.optionTicketModel.isFirstAutoFill = false;
        }
    }

    private void setupAdapter() {
        if (ASMUtils.getInterface("91583ff4d3f3c7eff1a64e8158342258", 8) != null) {
            ASMUtils.getInterface("91583ff4d3f3c7eff1a64e8158342258", 8).accessFunc(8, new Object[]{}, this);
            return;
        }
        // The view's context must be an Activity for this cast; a fresh adapter replaces the
        // previous one on each bind.
        adapter = new PassengerAdapter(((Activity) context).getLayoutInflater());
        passengerView.setAdapter(adapter);
        adapter.setPassengerRole("1");
        adapter.setRemoveListener(deleteListener);
        adapter.setOnItemClickListener(itemClickListener);
        // Card types come from the holder's supportTypeList; the list and limit are set last.
        adapter.setCardType(viewModel.optionTicketModel.holder.supportTypeList);
        adapter.setPassengers(viewModel.optionTicketModel.ticketPersonList, viewModel.optionTicketModel.maxPersonNum);
    }

    private void autoFillPassengers(ArrayList<CtripPassengerModel> ticketPersonList) {
        if (ASMUtils.getInterface("91583ff4d3f3c7eff1a64e8158342258", 9) != null) {
            ASMUtils.getInterface("91583ff4d3f3c7eff1a64e8158342258", 9).accessFunc(9, new Object[]{ticketPersonList}, this);
            return;
        }
        // The limit read here is the one just computed by updateMaxPersonNum; guests are copied
        // only into an empty list.
        int maxCount = viewModel.optionTicketModel.maxPersonNum;
        int totalCount = 0;
        if (ticketPersonList.isEmpty()) {
            // Guests without a positive inforID get distinct negative ids -1, -2 and so on in
            // visiting order; the counter also moves for copies later dropped for having no name.
            int nextDownPosPassengerId = -1;
            final int roomQuantity = orderModel.getCheckInfoModel().getRoomQuantityInfoViewModel().getRoomQuantity();
            // The check-in map is keyed by room number from 1 to roomQuantity; a room with no
            // entry is skipped.
            for (int i = 1; i <= roomQuantity; i++) {
                final ArrayList<CtripPassengerModel> passengerList = orderModel.getCheckInPeopleMap().get(i);
                if (passengerList != null) {
                    for (CtripPassengerModel passenger : passengerList) {
                        if (passenger != null && totalCount < maxCount) {
                            //由于原始的checkInpeopleMap中的person不能更改(最基本的源数据)，需要copy出来新的更改
                            passenger = InsurancePassengerUtils.copyPassenger(passenger);
                            if (passenger.inforID <= 0) {
                                passenger.inforID = nextDownPosPassengerId;
                                nextDownPosPassengerId--;
                            }
                            // A copy is counted and added only if it has a Chinese or an English
                            // name, and copying stops once totalCount reaches the limit.
                            if (!TextUtils.isEmpty(passenger.nameCN) || !TextUtils.isEmpty(passenger.nameEN)) {
                                totalCount++;
                                ticketPersonList.add(passenger);
                            }
                        }
                    }
                }
            }
        }
        // Keeps the larger of the filled count and the old limit, so this step never lowers the
        // limit.
        viewModel.optionTicketModel.maxPersonNum = Math.max(totalCount, maxCount);
    }

    private void openPassengerEdit(int position) {
        if (ASMUtils.getInterface("91583ff4d3f3c7eff1a64e8158342258", 10) != null) {
            ASMUtils.getInterface("91583ff4d3f3c7eff1a64e8158342258", 10).accessFunc(10, new Object[]{new Integer(position)}, this);
            return;
        }
        HotelActionLogUtil.logCode("c_ticketholder_edit");
        // A support type of 0 aborts before any intent is built.
        int supportType = currentSupportType();
        ArrayList<Integer> ticketRequirementList = viewModel.optionTicketModel.holder.ticketRequirementList;
        if (supportType == 0) return;
        ArrayList<CtripPassengerModel> ticketPersonList = viewModel.optionTicketModel.ticketPersonList;
        Intent editIntent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putInt("editedPosition", position);        //被编辑的乘客标志位
        bundle.putInt("ticketPosition", ticketPosition);
        editIntent.putExtra("cookie", bundle);
        editIntent.putExtra("type", supportType);
        editIntent.putIntegerArrayListExtra("requiredInfo", ticketRequirementList);
        // For a position past the list end no passenger extra is sent.
        if (position < ticketPersonList.size()) {
            CtripPassengerModel person = ticketPersonList.get(position);
            editIntent.putExtra("passenger", person);
        }
        // Request code 104 here, against 103 for picking; the activity must have been set, as it
        // is the Bus caller.
        Bus.callData(activity, "hotel_order/passenger_edit", new Object[]{null, 104, editIntent});
    }

    public void initViews(View v) {
        if (ASMUtils.getInterface("91583ff4d3f3c7eff1a64e8158342258", 11) != null) {
            ASMUtils.getInterface("91583ff4d3f3c7eff1a64e8158342258", 11).accessFunc(11, new Object[]{v}, this);
            return;
        }
        // Must run before bindOption, since the passenger view and container are only looked up
        // here.
        super.bindView(v);
        context = v.getContext();
        passengerView = (HotelHolderEditView) v.findViewById(R.id.passenger_view);
        containerLayout = (LinearLayout) v.findViewById(R.id.passenger_container_layout);
    }

    private int currentSupportType() {
        if (ASMUtils.getInterface("91583ff4d3f3c7eff1a64e8158342258", 12) != null) {
            return (int) ASMUtils.getInterface("91583ff4d3f3c7eff1a64e8158342258", 12).accessFunc(12, new Object[]{}, this);
        }
        return resolveSupportType(viewModel);
    }

    public static int resolveSupportType(HotelOptionViewModel viewModel) {
        if (ASMUtils.getInterface("91583ff4d3f3c7eff1a64e8158342258", 13) != null) {
            return (int) ASMUtils.getInterface("91583ff4d3f3c7eff1a64e8158342258", 13).accessFunc(13, new Object[]{viewModel}, null);
        }
        // 40 when ticketRequirementList has entries, otherwise the flags parsed from
        // supportTypeList.
        return TicketPassengerHelper.resolveSupportFlags(viewModel.optionTicketModel.holder.supportTypeList, viewModel.optionTicketModel.holder.ticketRequirementList);
    }

    /**
     * 打开姓名选择
     */
    private void openPassengerPick() throws NumberFormatException {
        if (ASMUtils.getInterface("91583ff4d3f3c7eff1a64e8158342258", 14) != null) {
            ASMUtils.getInterface("91583ff4d3f3c7eff1a64e8158342258", 14).accessFunc(14, new Object[]{}, this);
            return;
        }
        HotelActionLogUtil.logCode("c_ticketholder_choose");
        int supportType = currentSupportType();
        ArrayList<Integer> ticketRequirementList = viewModel.optionTicketModel.holder.ticketRequirementList;
        if (supportType == 0) return;
        HotelOptionTicketModel ticketModel = viewModel.optionTicketModel;
        Intent pickIntent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putInt("ticketPosition", ticketPosition);
        // The pick page receives the current limit as max_count and the current list as state.
        pickIntent.putExtra("max_count", viewModel.optionTicketModel.maxPersonNum);
        pickIntent.putExtra("cookie", bundle);
        pickIntent.putExtra("state", ticketModel.ticketPersonList);
        pickIntent.putExtra("type", supportType);
        pickIntent.putIntegerArrayListExtra("requiredInfo", ticketRequirementList);
        // Request code 103, against 104 for editing.
        Bus.callData(activity, "hotel_order/passenger_pick", new Object[]{null, 103, pickIntent});
    }
}

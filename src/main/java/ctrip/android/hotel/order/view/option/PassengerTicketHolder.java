/*
 * Shows the ticket holder section of a plain ticket option: the list of people the tickets are
 * for, how many are needed, and the entry points to pick or edit them. setItem drives it all: from
 * the option's selected count it derives how many holders are needed, fills the list once from the
 * room guests, rebuilds the PassengerAdapter and wires the listeners. The holders live in
 * viewModel.optionTicketModel.ticketPersonList, which the auto-fill, the delete listener, the
 * editor and the picker all read or change. Picking and editing go out through Bus routes with
 * request codes 103 and 104.
 */
package ctrip.android.hotel.order.view.option;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.bus.Bus;
import ctrip.android.hotel.model.model.HotelOptionInformation;
import ctrip.android.hotel.monitor.logubt.HotelActionLogUtil;
import ctrip.android.hotel.order.bean.BaseHotelOrderCacheBean;
import ctrip.android.hotel.order.bean.viewmodel.HotelOptionTicketModel;
import ctrip.android.hotel.order.bean.viewmodel.HotelOptionViewModel;
import ctrip.android.hotel.order.orderfill.common.InsurancePassengerUtils;
import ctrip.android.hotel.order.view.adapter.PassengerAdapter;
import ctrip.android.hotel.view.common.view.HotelHolderEditView;
import ctrip.android.personinfo.passenger.model.CtripPassengerModel;
import ctrip.business.login.CtripLoginManager;

import java.util.ArrayList;

/**
 * 酒店订单填写/option段/普通门票
 */

public class PassengerTicketHolder extends OptionBaseView<HotelOptionInformation> {

    /**
     * Null until setViewModel runs; setItem then does nothing at all, not even set the
     * container's visibility.
     */
    private HotelOptionViewModel viewModel;
    /**
     * The item from the last setItem call; the delete listener rewrites its selectedCount and
     * reports it back to the controller.
     */
    private HotelOptionInformation selectedInfo;
    /**
     * Source of roomCount and passengerMap for the first auto-fill; set only by setCacheBean.
     */
    private BaseHotelOrderCacheBean orderCacheBean;
    private Fragment hostFragment;
    private HotelHolderEditView editView;
    public Context context;
    private LinearLayout ticketContainer;
    public PassengerAdapter passengerAdapter;
    /**
     * Sent in the cookie bundle to both the editor and the picker; it stays 0 if setTicketPosition
     * is never called.
     */
    private int ticketPosition;

    public void setViewModel(HotelOptionViewModel viewModel) {
        if (ASMUtils.getInterface("c1805924088f18f6a1eb0a227da9f920", 1) != null) {
            ASMUtils.getInterface("c1805924088f18f6a1eb0a227da9f920", 1).accessFunc(1, new Object[]{viewModel}, this);
            return;
        }
        this.viewModel = viewModel;
    }

    @Override
    public void setFragment(Fragment fragment) {
        if (ASMUtils.getInterface("c1805924088f18f6a1eb0a227da9f920", 2) != null) {
            ASMUtils.getInterface("c1805924088f18f6a1eb0a227da9f920", 2).accessFunc(2, new Object[]{fragment}, this);
            return;
        }
        this.hostFragment = fragment;
    }

    /**
     * controller is an inherited field; the delete listener reports changed ticket counts through
     * it.
     */
    public PassengerTicketHolder(OptionDataManager controller){
        this.controller = controller;
    }

    @Override
    public void setCacheBean(BaseHotelOrderCacheBean cacheBean) {
        if (ASMUtils.getInterface("c1805924088f18f6a1eb0a227da9f920", 3) != null) {
            ASMUtils.getInterface("c1805924088f18f6a1eb0a227da9f920", 3).accessFunc(3, new Object[]{cacheBean}, this);
            return;
        }
        this.orderCacheBean = cacheBean;
    }

    public void setTicketPosition(int position) {
        if (ASMUtils.getInterface("c1805924088f18f6a1eb0a227da9f920", 4) != null) {
            ASMUtils.getInterface("c1805924088f18f6a1eb0a227da9f920", 4).accessFunc(4, new Object[]{position}, this);
            return;
        }
        this.ticketPosition = position;
    }

    @Override
    public void setItem(HotelOptionInformation info) {
        if (ASMUtils.getInterface("c1805924088f18f6a1eb0a227da9f920", 5) != null) {
            ASMUtils.getInterface("c1805924088f18f6a1eb0a227da9f920", 5).accessFunc(5, new Object[]{info}, this);
            return;
        }
        this.selectedInfo = info;
        if (viewModel != null) {
            boolean isTicketItem = viewModel.optionTicketModel.isTicketItem;
            // The container shows only for a ticket item with at least one ticket selected; a
            // ticket item with zero selected is hidden, but its slot count and adapter are still
            // rebuilt below.
            boolean isShow = info.selectedCount > 0 && isTicketItem;
            ticketContainer.setVisibility(isShow ? View.VISIBLE : View.GONE);
            if (isTicketItem) {
                computeMaxPersonNum(info);
                autoFillOnFirstShow(isShow);
                initPassengerList();
                editView.setOnPersonPickListener(pickClickListener);
                // The pick button, whose listener opens the passenger picker, is shown only to
                // logged-in members.
                if (CtripLoginManager.isMemberLogin()) {
                    editView.setPickButtonVisible(true);
                } else {
                    editView.setPickButtonVisible(false);
                }
                ticketContainer.setSelected(viewModel.optionTicketModel.isCheckValid);
            }
        }
    }

    private void computeMaxPersonNum(HotelOptionInformation info) {
        if (ASMUtils.getInterface("c1805924088f18f6a1eb0a227da9f920", 6) != null) {
            ASMUtils.getInterface("c1805924088f18f6a1eb0a227da9f920", 6).accessFunc(6, new Object[]{info}, this);
            return;
        }
        int ticketNumPerHolder = viewModel.optionTicketModel.holder.ticketNumPerHolder;
        // Ceiling division, since one holder covers ticketNumPerHolder tickets: 5 tickets at 2 per
        // holder give (5 + 1) / 2 = 3 holders, and 0 tickets give 0. ticketNumPerHolder must not
        // be zero, as integer division by zero throws.
        viewModel.optionTicketModel.maxPersonNum = (info.selectedCount + ticketNumPerHolder - 1) / ticketNumPerHolder;
    }

    private void autoFillOnFirstShow(boolean isShow) {
        if (ASMUtils.getInterface("c1805924088f18f6a1eb0a227da9f920", 7) != null) {
            // The boolean reaches the dispatcher wrapped as a Byte, 1 for true and 0 for false.
            ASMUtils.getInterface("c1805924088f18f6a1eb0a227da9f920", 7).accessFunc(7, new Object[]{new Byte(isShow ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        if (isShow && viewModel.optionTicketModel.isFirstAutoFill) {
            fillDefaultPassengers(viewModel.optionTicketModel.ticketPersonList);
            // Clearing the flag limits the auto-fill to the first time this model's section is
            // shown; later setItem calls keep whatever the list holds by then.
            viewModel.optionTicketModel.isFirstAutoFill = false;
        }
    }

    private void initPassengerList() {
        if (ASMUtils.getInterface("c1805924088f18f6a1eb0a227da9f920", 8) != null) {
            ASMUtils.getInterface("c1805924088f18f6a1eb0a227da9f920", 8).accessFunc(8, new Object[]{}, this);
            return;
        }
        // A fresh adapter is made on every setItem; the cast needs the root view's context to be
        // an Activity.
        passengerAdapter = new PassengerAdapter(((Activity) context).getLayoutInflater());
        editView.setAdapter(passengerAdapter);
        passengerAdapter.setPassengerRole("1");
        passengerAdapter.setRemoveListener(deleteListener);
        passengerAdapter.setOnItemClickListener(itemClickListener);
        passengerAdapter.setCardType(viewModel.optionTicketModel.holder.supportTypeList);
        // The adapter gets the holder list and maxPersonNum, the number of holder rows needed for
        // the selected tickets.
        passengerAdapter.setPassengers(viewModel.optionTicketModel.ticketPersonList,viewModel.optionTicketModel.maxPersonNum);
    }

    private void fillDefaultPassengers(ArrayList<CtripPassengerModel> defaultList) {
        if (ASMUtils.getInterface("c1805924088f18f6a1eb0a227da9f920", 9) != null) {
            ASMUtils.getInterface("c1805924088f18f6a1eb0a227da9f920", 9).accessFunc(9, new Object[]{defaultList}, this);
            return;
        }
        int maxSize = viewModel.optionTicketModel.maxPersonNum;
        int defaultSize = 0;
        // Auto-fill only happens when the list is still empty; a non-empty list is kept, and only
        // maxPersonNum is set again below.
        if (defaultList.isEmpty()) {
            int fakeNegativeId = -1;
            // Rooms are keyed 1 to roomCount in passengerMap; guests are taken in room order, then
            // in list order, and nothing more is added once maxSize copies are in.
            for (int i = 1; i <= orderCacheBean.roomCount; i++) {
                ArrayList<CtripPassengerModel> passengers = orderCacheBean.passengerMap.get(i);
                if (passengers != null) {
                    for (CtripPassengerModel passenger : passengers) {
                        if (passenger != null && defaultSize < maxSize) {
                            CtripPassengerModel clone = InsurancePassengerUtils.copyPassenger(passenger);
                            if (clone.inforID <= 0) {
                                // 无ID的旅客分配临时负数ID
                                clone.inforID = fakeNegativeId--;
                            }
                            // A copy whose nameCN and nameEN are both empty is skipped, though it
                            // has already used up a temporary ID, so the IDs in the list can jump,
                            // for example from -1 to -3.
                            if (!(TextUtils.isEmpty(clone.nameCN)
                                    && TextUtils.isEmpty(clone.nameEN))) {
                                defaultSize++;
                                defaultList.add(clone);
                            }
                        }
                    }
                }
            }
        }


        // defaultSize only grows while it is below maxSize, so it never exceeds maxSize and the
        // result is maxSize; when the list was not empty, defaultSize stays 0 and the same holds.
        viewModel.optionTicketModel.maxPersonNum =
                Math.max(defaultSize, maxSize);

    }

    /**
     * Removing a row also removes a holder slot and the tickets it covered: with 2 tickets per
     * holder and 3 slots, one delete leaves 2 slots and sets selectedCount to 4.
     */
    private PassengerAdapter.ItemRemoveListener deleteListener = new PassengerAdapter.ItemRemoveListener() {
        @Override
        public void onItemRemoved(BaseAdapter adapter, int position) {
            if (ASMUtils.getInterface("eea64dc1a99e78cc67054a9a2af2d4d0", 1) != null) {
                ASMUtils.getInterface("eea64dc1a99e78cc67054a9a2af2d4d0", 1).accessFunc(1, new Object[]{adapter, position}, this);
                return;
            }
            HotelActionLogUtil.logCode("c_ticketholder_delete");
            HotelOptionTicketModel ticketModel = viewModel.optionTicketModel;
            ArrayList<CtripPassengerModel> passengers = ticketModel.ticketPersonList;
            if (ticketModel.maxPersonNum > 1) {
                ticketModel.maxPersonNum--;
                if (position < passengers.size()) {
                    passengers.remove(position);
                }
                selectedInfo.selectedCount = viewModel.optionTicketModel.holder.ticketNumPerHolder * ticketModel.maxPersonNum;
            } else {
                // At a single slot the slot and the ticket count are kept; only a lone filled
                // entry is removed, leaving one empty row.
                if (passengers.size() == 1) {
                    passengers.remove(position);
                }
            }
            // The count goes to the controller first, then the adapter is redrawn with the new
            // list and slot count.
            controller.setSelectedCount(selectedInfo,selectedInfo.selectedCount);
            passengerAdapter.setPassengers(passengers, ticketModel.maxPersonNum);
        }
    };

    private void openPassengerEditor(int editedPosition) {
        if (ASMUtils.getInterface("c1805924088f18f6a1eb0a227da9f920", 10) != null) {
            ASMUtils.getInterface("c1805924088f18f6a1eb0a227da9f920", 10).accessFunc(10, new Object[]{editedPosition}, this);
            return;
        }
        HotelActionLogUtil.logCode("c_ticketholder_edit");
        int type = getTicketType();
        ArrayList<Integer> requirement = viewModel.optionTicketModel.holder.ticketRequirementList;
        // A type of 0 ends here without opening the editor, after the click has already been
        // logged.
        if (type == 0) {
            return;
        }
        ArrayList<CtripPassengerModel> passengers = viewModel.optionTicketModel.ticketPersonList;
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putInt("editedPosition", editedPosition);
        bundle.putInt("ticketPosition", ticketPosition);
        intent.putExtra("cookie", bundle);
        intent.putExtra("type", type);
        intent.putIntegerArrayListExtra("requiredInfo", requirement);
        // Only an existing row sends its passenger; a position past the end of the list opens the
        // editor with no passenger.
        if (editedPosition < passengers.size()) {
            intent.putExtra("passenger", passengers.get(editedPosition));
        }
        // Request code 104 tells this editor call apart from the picker's 103, and the cookie
        // bundle carries editedPosition and ticketPosition with it.
        Bus.callData(hostFragment.getActivity(), "hotel_order/passenger_edit", hostFragment, 104, intent);

    }

    /**
     * Public, and bound to editView in setItem; a click opens the picker.
     */
    public View.OnClickListener pickClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(ASMUtils.getInterface("4bae90bb1fe072e1778c8f309b738b0f", 1)!=null){
                ASMUtils.getInterface("4bae90bb1fe072e1778c8f309b738b0f", 1).accessFunc(1, new Object[]{v}, this);
                return;
            }
            openPassengerPicker();
        }
    };

    /**
     * A row click opens the editor at that row's position, which may be a row with no passenger
     * yet.
     */
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
            if (ASMUtils.getInterface("8ab349a0d7ffac3f3fc4e005ca8f6c1f", 1) != null) {
                ASMUtils.getInterface("8ab349a0d7ffac3f3fc4e005ca8f6c1f", 1).accessFunc(1, new Object[]{parent, view, position, id}, this);
                return;
            }
            openPassengerEditor(position);
        }
    };

    @Override
    public void setRootView(View rootView) {
        if (ASMUtils.getInterface("c1805924088f18f6a1eb0a227da9f920", 11) != null) {
            ASMUtils.getInterface("c1805924088f18f6a1eb0a227da9f920", 11).accessFunc(11, new Object[]{rootView}, this);
            return;
        }
        super.setRootView(rootView);
        context = rootView.getContext();
        // context, editView and ticketContainer are only set here, so this must run before
        // setItem.
        editView = (HotelHolderEditView) rootView.findViewById(ctrip.android.hotel.order.R.id.f9add_option_ticket_holder);
        ticketContainer = (LinearLayout) rootView.findViewById(ctrip.android.hotel.order.R.id.f9add_option_ticket_container);
    }

    /**
     * Shared by the editor and the picker, so both apply the same type rule and both stop on 0.
     */
    private int getTicketType() {
        if (ASMUtils.getInterface("c1805924088f18f6a1eb0a227da9f920", 12) != null) {
            return (int) ASMUtils.getInterface("c1805924088f18f6a1eb0a227da9f920", 12).accessFunc(12, new Object[]{}, this);
        }
        return resolveTicketType(viewModel);
    }

    /**
     * Static, so the dispatcher is given null as its target; the type comes from the holder's
     * supported types and its requirement list.
     */
    public static int resolveTicketType(HotelOptionViewModel viewModel) {
        if (ASMUtils.getInterface("c1805924088f18f6a1eb0a227da9f920", 13) != null) {
            return (int) ASMUtils.getInterface("c1805924088f18f6a1eb0a227da9f920", 13).accessFunc(13, new Object[]{viewModel}, null);
        }
        return TicketPassengerPicker.resolveSupportType(viewModel.optionTicketModel.holder.supportTypeList, viewModel.optionTicketModel.holder.ticketRequirementList);
    }

    /**
     * Passes the current holder list as state and the slot count from setItem as max_count,
     * together with the type and the required fields, under request code 103.
     */
    private void openPassengerPicker() throws NumberFormatException {
        if (ASMUtils.getInterface("c1805924088f18f6a1eb0a227da9f920", 14) != null) {
            ASMUtils.getInterface("c1805924088f18f6a1eb0a227da9f920", 14).accessFunc(14, new Object[]{}, this);
            return;
        }
        HotelActionLogUtil.logCode("c_ticketholder_choose");
        int ticketPickType;
        ticketPickType = getTicketType();
        ArrayList<Integer> ticketPickRequirementList = viewModel.optionTicketModel.holder.ticketRequirementList ;
        if (ticketPickType == 0) {
            return;
        }
        HotelOptionTicketModel ticketModel = viewModel.optionTicketModel;
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putInt("ticketPosition", ticketPosition);
        intent.putExtra("max_count", viewModel.optionTicketModel.maxPersonNum);
        intent.putExtra("cookie", bundle);
        intent.putExtra("state", ticketModel.ticketPersonList);
        intent.putExtra("type", ticketPickType);
        intent.putIntegerArrayListExtra("requiredInfo", ticketPickRequirementList);
        Bus.callData(hostFragment.getActivity(), "hotel_order/passenger_pick", hostFragment, 103, intent);

    }

}

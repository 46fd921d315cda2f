/*
 * Runs the ticket-holder list for a ticket-linked option. bindView finds the holder edit view and
 * wires its pick button; bindOption shows it only when a child option has a nonzero selectedCount,
 * recomputes how many holders are needed, auto-fills passengers once and builds a fresh
 * PassengerAdapter. setViewModel, setActivity, setOptionIndex and bindBookingData must run before
 * bindOption, and bindView before it too, because bindOption reads viewModel, bookingData, context
 * and personEditView. Deleting a row lowers personNum, takes tickets off the child options through
 * deselectOptions and re-reports the count through the shared OptionSelectionManager.
 */
package ctrip.android.hotel.order.orderbooking.module.bussinessmodule.options;

import ctrip.android.hotel.R;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.hotel.model.model.HotelOptionInformation;
import ctrip.android.hotel.monitor.logubt.HotelActionLogUtil;
import ctrip.android.hotel.order.bean.viewmodel.HotelOptionTicketLinkedViewModel;
import ctrip.android.hotel.order.orderbooking.model.viewmodel.OrderBookingViewModel;
import ctrip.android.hotel.order.view.adapter.PassengerAdapter;
import ctrip.android.hotel.view.common.view.HotelHolderEditView;
import ctrip.android.personinfo.passenger.model.CtripPassengerModel;
import ctrip.business.login.CtripLoginManager;

import java.util.ArrayList;

// 专门负责持票人部分
public class TicketHolderOptionModule extends TicketPassengerHelper {

    public Context context;
    public PassengerAdapter ticketAdapter;
    private OptionSelectionManager selectionManager;

    private HotelHolderEditView personEditView;
    private HotelOptionInformation selectedOption;
    private int optionIndex;
    private HotelOptionTicketLinkedViewModel viewModel;
    private OrderBookingViewModel bookingData;
    private CtripBaseActivity activity;

    /**
     * Does nothing until setViewModel has supplied a view model; the activity and optionIndex set
     * earlier go to the picker.
     */
    public View.OnClickListener pickClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (ASMUtils.getInterface("", 1) != null) {
                ASMUtils.getInterface("", 1).accessFunc(1, new Object[]{v}, this);
                return;
            }
            if (viewModel != null) {
                startPassengerPick(activity, viewModel,
                        optionIndex,
                        105);
            }
        }
    };

    /**
     * Opens the edit screen for the tapped row; unlike the pick listener, it does not check
     * viewModel for null.
     */
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (ASMUtils.getInterface("", 1) != null) {
                ASMUtils.getInterface("", 1).accessFunc(1, new Object[]{parent, view, new Integer(position), new Long(id)}, this);
                return;
            }
            startPassengerEdit(position, activity, viewModel, optionIndex,
                    106);
        }
    };

    /**
     * With more than one holder, deleting drops one holder slot, removes the row if the position
     * is within the list, and takes ticketNumPerHolder selections off the child options. With one
     * holder and exactly one entry, only the entry is removed and personNum stays, leaving an
     * empty slot. Otherwise no row is removed. In every case listeners are notified and the
     * adapter is refreshed.
     */
    private PassengerAdapter.ItemRemoveListener deleteListener = new PassengerAdapter.ItemRemoveListener() {
        @Override
        public void onItemRemoved(BaseAdapter adapter, int position) {
            if (ASMUtils.getInterface("", 1) != null) {
                ASMUtils.getInterface("", 1).accessFunc(1, new Object[]{adapter, new Integer(position)}, this);
                return;
            }
            HotelActionLogUtil.logCode("c_ticketholder_delete");
            ArrayList<CtripPassengerModel> orginPersonList = viewModel.ticketPersonList;
            if (viewModel.personNum > 1) {
                viewModel.personNum = viewModel.personNum - 1;
                if (position < orginPersonList.size()) {
                    orginPersonList.remove(position);
                }
                deselectOptions(viewModel.childOptionList.size(), viewModel.ticketNumPerHolder);
            } else if (orginPersonList.size() == 1) {
                orginPersonList.remove(position);
            }
            // Passes the parent's unchanged count; the point is to fire listeners after the child
            // counts above were lowered.
            selectionManager.updateSelectedCount(selectedOption, selectedOption.selectedCount);
            ticketAdapter.setPassengers(orginPersonList, viewModel.personNum);
        }
    };

    public TicketHolderOptionModule(OptionSelectionManager selectionManager) {
        this.selectionManager = selectionManager;
    }

    public void bindBookingData(OrderBookingViewModel data) {
        if (ASMUtils.getInterface("", 1) != null) {
            ASMUtils.getInterface("", 1).accessFunc(1, new Object[]{data}, this);
            return;
        }
        bookingData = data;
    }

    public void setViewModel(HotelOptionTicketLinkedViewModel viewModel) {
        if (ASMUtils.getInterface("", 2) != null) {
            ASMUtils.getInterface("", 2).accessFunc(2, new Object[]{viewModel}, this);
            return;
        }
        this.viewModel = viewModel;
    }

    @Override
    public void setActivity(CtripBaseActivity activity) {
        if (ASMUtils.getInterface("", 3) != null) {
            ASMUtils.getInterface("", 3).accessFunc(3, new Object[]{activity}, this);
            return;
        }
        this.activity = activity;
    }

    public void setOptionIndex(int optionIndex) {
        if (ASMUtils.getInterface("", 4) != null) {
            ASMUtils.getInterface("", 4).accessFunc(4, new Object[]{optionIndex}, this);
            return;
        }
        this.optionIndex = optionIndex;
    }

    @Override
    public void bindView(View containerView) {
        if (ASMUtils.getInterface("", 5) != null) {
            ASMUtils.getInterface("", 5).accessFunc(5, new Object[]{containerView}, this);
            return;
        }
        // This context must be an Activity, because setupAdapter casts it to get a LayoutInflater.
        context = containerView.getContext();
        personEditView = containerView.findViewById(R.id.div_ticket_holder);
        personEditView.setOnPersonPickListener(pickClickListener);
    }


    public void bindOption(HotelOptionInformation optionInfo) {
        if (ASMUtils.getInterface("", 6) != null) {
            ASMUtils.getInterface("", 6).accessFunc(6, new Object[]{optionInfo}, this);
            return;
        }
        super.bind(optionInfo);
        if (viewModel != null) {
            selectedOption = optionInfo;
            if (CtripLoginManager.isMemberLogin()) {// 登录状态下显示
                personEditView.setPickButtonVisible(true);
            } else {
                personEditView.setPickButtonVisible(false);
            }
            // Hidden whenever no child option is selected, which also covers an empty
            // childOptionList.
            personEditView.setVisibility(hasSelectedOption(viewModel) ? View.VISIBLE : View.GONE);

            updatePersonNum(optionInfo, viewModel);
            // Auto-fill only happens while the holder list is shown.
            autoFillPersons(hasSelectedOption(viewModel));
            // A new adapter is built on every bindOption call, replacing the previous one on the
            // view.
            setupAdapter();
        }
    }

    /**
     * Returns true at the first child with selectedCount above zero; an empty list gives false.
     */
    public boolean hasSelectedOption(HotelOptionTicketLinkedViewModel viewModel) {
        if (ASMUtils.getInterface("", 7) != null) {
            return (boolean) ASMUtils.getInterface("", 7)
                    .accessFunc(7, new Object[]{viewModel}, this);
        }
        for (HotelOptionInformation opt : viewModel.childOptionList) {
            if (opt.selectedCount > 0) {
                return true;
            }
        }
        return false;
    }

    public void updatePersonNum(HotelOptionInformation option, HotelOptionTicketLinkedViewModel viewModel) {
        if (ASMUtils.getInterface("", 8) != null) {
            ASMUtils.getInterface("", 8).accessFunc(8, new Object[]{option, viewModel}, this);
            return;
        }
        // -1 leaves personNum untouched. Otherwise this is ceiling division: 5 selected at 2 per
        // holder gives (5+1)/2 = 3 holders, 4 gives 2, and 0 gives (0+1)/2 = 0. A
        // ticketNumPerHolder of 0 would divide by zero.
        if (viewModel.ticketNumPerHolder != -1) {
            viewModel.personNum = (countSelected(option) + viewModel.ticketNumPerHolder - 1) / viewModel.ticketNumPerHolder;
        }
    }

    /**
     * Sums the option's own childOptionInfoList, not viewModel.childOptionList; an empty list
     * yields 0.
     */
    public int countSelected(HotelOptionInformation mainOptInfo) {
        if (ASMUtils.getInterface("", 9) != null) {
            return (int) ASMUtils.getInterface("", 9)
                    .accessFunc(9, new Object[]{mainOptInfo}, this);
        }
        int sum = 0;
        for (HotelOptionInformation subOptInfo : mainOptInfo.childOptionInfoList) {
            sum = sum + subOptInfo.selectedCount;
        }
        return sum;
    }

    public void autoFillPersons(boolean isShow) {
        if (ASMUtils.getInterface("", 10) != null) {
            ASMUtils.getInterface("", 10).accessFunc(10, new Object[]{new Byte(isShow ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        // isFirstAutoFill is cleared after the first fill, so later binds keep whatever passengers
        // the user has since changed.
        if (isShow && viewModel.isFirstAutoFill) {
            autoFillPassengers(viewModel.ticketPersonList, viewModel, bookingData);
            viewModel.isFirstAutoFill = false;
        }
    }

    private void setupAdapter() {
        if (ASMUtils.getInterface("", 11) != null) {
            ASMUtils.getInterface("", 11).accessFunc(11, new Object[0],
                    this);
            return;
        }
        ticketAdapter = new PassengerAdapter(((Activity) context).getLayoutInflater());
        personEditView.setAdapter(ticketAdapter);
        ticketAdapter.setPassengerRole("");
        ticketAdapter.setRemoveListener(deleteListener);
        ticketAdapter.setOnItemClickListener(itemClickListener);
        ticketAdapter.setCardType(viewModel.supportType);
        // personNum tells the adapter how many holder slots to show, which may exceed the
        // passengers in the list.
        ticketAdapter.setPassengers(viewModel.ticketPersonList, viewModel.personNum);
    }

    /**
     * Walks the children from last to first, removing up to personDivisionCount selections in
     * total. Example: counts [3,1] and 2 to remove: index 1 has 1 < 2, so it goes to 0 and 1 is
     * left to remove; index 0 has 3 >= 1, so it becomes 3 - 1 = 2 and the method returns, leaving
     * [2,0]. If the children hold fewer than needed, all end at 0.
     */
    public void deselectOptions(int size, int personDivisionCount) {
        if (ASMUtils.getInterface("", 12) != null) {
            ASMUtils.getInterface("", 12).accessFunc(12, new Object[]{size, personDivisionCount}, this);
            return;
        }
        for (int i = size - 1; i >= 0; i--) {
            HotelOptionInformation opt = viewModel.childOptionList.get(i);
            if (opt.selectedCount >= personDivisionCount) {
                opt.selectedCount = opt.selectedCount - personDivisionCount;
                return;
            } else if (opt.selectedCount < personDivisionCount) {
                int deselectedCount = opt.selectedCount;
                opt.selectedCount = 0;
                personDivisionCount -= deselectedCount;
            }
        }
    }
}

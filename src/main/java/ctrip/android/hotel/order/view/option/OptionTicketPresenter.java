/*
 * Manages the ticket-holder section of an option: it works out how many holders the selected child
 * counts need, shows or hides the holder editor, fills it with passengers once per model, and
 * keeps passengers and child counts in step when a holder is removed. Setup order matters:
 * setRootView finds the editor and captures the context, setTicketModel and setCacheBean supply
 * the data, and only then does setItem compute and bind. Removing a holder lowers child counts and
 * then re-announces the option's count through OptionDataManager, so its listeners refresh.
 * Picking and editing passengers go through inherited TicketPassengerPicker methods.
 */
package ctrip.android.hotel.order.view.option;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.hotel.model.model.HotelOptionInformation;
import ctrip.android.hotel.monitor.logubt.HotelActionLogUtil;
import ctrip.android.hotel.order.bean.BaseHotelOrderCacheBean;
import ctrip.android.hotel.order.bean.viewmodel.HotelOptionTicketLinkedViewModel;
import ctrip.android.hotel.order.view.adapter.PassengerAdapter;
import ctrip.android.hotel.view.common.view.HotelHolderEditView;
import ctrip.android.personinfo.passenger.model.CtripPassengerModel;
import ctrip.business.login.CtripLoginManager;

import java.util.ArrayList;

public class OptionTicketPresenter extends TicketPassengerPicker {
    /**
     * A new adapter is built on every setItem, and deleteListener reads this field to refresh the
     * list after a removal.
     */
    public PassengerAdapter ticketAdapter;
    private HotelHolderEditView personEditView;
    public Context context;
    private HotelOptionTicketLinkedViewModel ticketModel;
    private OptionDataManager dataManager;
    private Fragment fragment;
    private BaseHotelOrderCacheBean orderCache;
    private int holderIndex;
    /**
     * Holds the option last bound by setItem; deleteListener uses it to re-announce that option's
     * count.
     */
    private HotelOptionInformation selectedOption;

    /**
     * The manager is used only to re-announce counts after a holder is removed.
     */
    public OptionTicketPresenter(OptionDataManager dataManager) {
        this.dataManager = dataManager;
    }


    @Override
    public void setCacheBean(BaseHotelOrderCacheBean orderCacheBean) {
        if (ASMUtils.getInterface("", 1) != null) {
            ASMUtils.getInterface("", 1).accessFunc(1, new Object[]{orderCacheBean}, this);
            return;
        }
        this.orderCache = orderCacheBean;
    }

    public void setTicketModel(HotelOptionTicketLinkedViewModel ticketModel) {
        if (ASMUtils.getInterface("", 2) != null) {
            ASMUtils.getInterface("", 2).accessFunc(2, new Object[]{ticketModel}, this);
            return;
        }
        this.ticketModel = ticketModel;
    }

    @Override
    public void setFragment(Fragment fragment) {
        if (ASMUtils.getInterface("", 3) != null) {
            ASMUtils.getInterface("", 3).accessFunc(3, new Object[]{fragment}, this);
            return;
        }
        this.fragment = fragment;
    }

    public void setHolderIndex(int holderIndex) {
        if (ASMUtils.getInterface("", 4) != null) {
            ASMUtils.getInterface("", 4).accessFunc(4, new Object[]{holderIndex}, this);
            return;
        }
        this.holderIndex = holderIndex;
    }


    @Override
    public void setRootView(View rootView) {
        if (ASMUtils.getInterface("", 5) != null) {
            ASMUtils.getInterface("", 5).accessFunc(5, new Object[]{rootView}, this);
            return;
        }
        // 初始化
        this.context = rootView.getContext();
        // The root must contain the holder editor, since setItem and setupAdapter use it without
        // checks, and the context captured above must be an Activity because setupAdapter casts
        // it.
        personEditView = (HotelHolderEditView) rootView.findViewById(ctrip.android.hotel.order.R.id.f9add_option_linked_holder);
        personEditView.setOnPersonPickListener(pickClickListener);//设置选人点击事件
    }

    @Override
    public void setItem(HotelOptionInformation optionItem) {
        if (ASMUtils.getInterface("", 6) != null) {
            ASMUtils.getInterface("", 6).accessFunc(6, new Object[]{optionItem}, this);
            return;
        }
        super.setItem(optionItem);
        // Without a ticket model nothing is shown or computed, so setTicketModel must be called
        // before setItem.
        if (this.ticketModel == null) {
            return;
        }
        this.selectedOption = optionItem;
        // Only members who are logged in get the pick button.
        if (CtripLoginManager.isMemberLogin()) {
            personEditView.setPickButtonVisible(true);
        } else {
            personEditView.setPickButtonVisible(false);
        }
        //展示的时候根据有无选中的子项确定可否选人
        personEditView.setVisibility(!hasAnySelection(ticketModel) ? View.GONE : View.VISIBLE);
        // personNum is updated before the adapter is built, because setupAdapter passes it to
        // setPassengers.
        updatePersonNum(optionItem, ticketModel);
        autoFillTickets(hasAnySelection(ticketModel));
        setupAdapter();
    }

    public boolean hasAnySelection(HotelOptionTicketLinkedViewModel linkedModel) {
        if (ASMUtils.getInterface("", 7) != null) {
            return (boolean) ASMUtils.getInterface("", 7).accessFunc(7, new Object[]{linkedModel}, this);
        }
        // Returns true as soon as any child has a positive count; an empty child list gives false.
        for (HotelOptionInformation child : linkedModel.childOptionList) {
            if (child.selectedCount > 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * 根据选中的子项个数计算不同票人数
     */
    public void updatePersonNum(HotelOptionInformation item, HotelOptionTicketLinkedViewModel ticketModel) {
        if (ASMUtils.getInterface("", 8) != null) {
            ASMUtils.getInterface("", 8).accessFunc(8, new Object[]{item, ticketModel}, this);
            return;
        }
        // A value of -1 keeps the previous personNum. Any other value is a division that rounds
        // up: 5 tickets at 2 per holder gives (5 + 2 - 1) / 2 = 3 holders, and 0 tickets gives 0.
        if (ticketModel.ticketNumPerHolder != -1) {
            int personNumTemp = ticketModel.ticketNumPerHolder;
            ticketModel.personNum = (sumSelectedCount(item) + personNumTemp -
                    1) / personNumTemp;
        }
    }

    //计算子项总的票数和
    public int sumSelectedCount(HotelOptionInformation item) {
        if (ASMUtils.getInterface("", 9) != null) {
            return (int) ASMUtils.getInterface("", 9).accessFunc(9, new Object[]{item}, this);
        }
        int total = 0;
        // Counts come from the item's childOptionInfoList, not from the ticket model's
        // childOptionList that hasAnySelection reads.
        for (HotelOptionInformation child : item.childOptionInfoList) {
            total += child.selectedCount;
        }
        return total;
    }

    //首次需要取票人时自动填充一次
    public void autoFillTickets(boolean needTickets) {
        if (ASMUtils.getInterface("", 10) != null) {
            ASMUtils.getInterface("", 10).accessFunc(10, new Object[]{needTickets ? (byte) 1 : (byte) 0}, this);
            return;
        }
        // isFirstAutoFill is stored on the ticket model, so each model is filled at most once even
        // though setItem runs on every bind, and it stays true until tickets are first needed.
        if (needTickets && ticketModel.isFirstAutoFill) {
            fillPassengerList(ticketModel.ticketPersonList, ticketModel, orderCache);
            ticketModel.isFirstAutoFill = false;
        }
    }

    //产生的Adapter初始化
    private void setupAdapter() {
        if (ASMUtils.getInterface("", 11) != null) {
            ASMUtils.getInterface("", 11).accessFunc(11, new Object[0], this);
            return;
        }
        // Each call makes a new adapter, so ticketAdapter is always the one currently attached to
        // personEditView.
        ticketAdapter = new PassengerAdapter(((Activity) context).getLayoutInflater());
        personEditView.setAdapter(ticketAdapter);
        ticketAdapter.setPassengerRole("");
        ticketAdapter.setRemoveListener(deleteListener);
        ticketAdapter.setOnItemClickListener(itemClickListener);
        ticketAdapter.setCardType(ticketModel.supportType);
        ticketAdapter.setPassengers(ticketModel.ticketPersonList, ticketModel.personNum);
    }

    /**
     * Instance field initializers run before the constructor body, so this and the other listener
     * fields exist before any setter or setItem passes them on.
     */
    private PassengerAdapter.ItemRemoveListener deleteListener = new PassengerAdapter.ItemRemoveListener() {

        @Override
        public void onItemRemoved(BaseAdapter adapter, int position) {
            if (ASMUtils.getInterface("", 1) != null) {
                ASMUtils.getInterface("", 1).accessFunc(1, new Object[]{adapter, position}, this);
                return;
            }
            HotelActionLogUtil.logCode("c_ticketholder_delete");
            ArrayList<CtripPassengerModel> ticketPersonTemp = ticketModel.ticketPersonList;
            // With more than one holder, a slot is removed together with the passenger at that
            // position, if one is filled, and one holder's worth of tickets is taken from the
            // children; with a single slot only a lone passenger is cleared and the slot stays.
            if (ticketModel.personNum > 1) {
                ticketModel.personNum--;
                if (position < ticketPersonTemp.size()) {
                    ticketPersonTemp.remove(position);
                }
                // Passing the full child count makes the reduction start at the last child.
                reduceChildSelections(ticketModel.childOptionList.size(), ticketModel.ticketNumPerHolder);
            } else if (ticketPersonTemp.size() == 1) {
                ticketPersonTemp.remove(position);
            }

            // reduceChildSelections changed child counts without notifying anyone, so setting the
            // option's unchanged selectedCount again makes the manager notify its listeners.
            dataManager.setSelectedCount(selectedOption, selectedOption.selectedCount);
            ticketAdapter.setPassengers(ticketPersonTemp,
                    ticketModel.personNum);
        }
    };

    public void reduceChildSelections(int childCount, int cutDown) {
        if (ASMUtils.getInterface("", 12) != null) {
            ASMUtils.getInterface("", 12).accessFunc(12, new Object[]{childCount, cutDown}, this);
            return;
        }
        // Counts are taken from the last child backwards. With counts [3, 1] and cutDown 2, the
        // last child drops to 0 with 1 still owed, then the first drops from 3 to 2, giving [2,
        // 0]. If the children hold fewer than cutDown in total, all of them end at 0.
        for (int i = childCount - 1; i >= 0; i--) {
            HotelOptionInformation theChild = ticketModel.childOptionList.get(i);
            if (theChild.selectedCount >= cutDown) {
                theChild.selectedCount -= cutDown;
                return;
            } else if (theChild.selectedCount < cutDown) {
                int marDown = theChild.selectedCount;
                theChild.selectedCount = 0;
                cutDown -= marDown;
            }
        }
    }

    //选人按钮的点击事件
    public View.OnClickListener pickClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (ASMUtils.getInterface("", 1) != null) {
                ASMUtils.getInterface("", 1).accessFunc(1, new Object[]{v}, this);
                return;
            }
            if (ticketModel != null) {
                // Nothing opens until a ticket model is set; the fragment, model, holderIndex and
                // request code go unchanged to the inherited picker.
                openPassengerPicker(fragment, ticketModel, holderIndex,
                        105);
            }
        }
    };

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            if (ASMUtils.getInterface("", 1) != null) {
                ASMUtils.getInterface("", 1).accessFunc(1, new Object[]{parent, view, position, id}, this);
                return;
            }
            // Tapping a row opens the inherited editor for that passenger position, with the same
            // model and holderIndex.
            openPassengerEditor(position, fragment, ticketModel, holderIndex,
                    106);
        }
    };
}

/*
 * Combines two child holders, a ticket date section and a ticket price section, inside one option
 * row, and passes each setup and bind call to the child that needs it. The constructor builds both
 * children with the same selection manager, so selections from either one go through that shared
 * manager. initViews must run before bindData: it finds containerLayout and gives each child its
 * own sub-view. setOptionViewModel must also come before bindData, or the container's visibility
 * rule is skipped. bindData sets the container's visibility, then binds the date section and the
 * price section with the same option.
 */
package ctrip.android.hotel.order.orderbooking.module.bussinessmodule.options;

import android.view.View;
import android.widget.LinearLayout;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.hotel.model.model.HotelOptionInformation;
import ctrip.android.hotel.order.bean.viewmodel.HotelOptionViewModel;
import ctrip.android.hotel.order.orderbooking.model.viewmodel.OrderBookingViewModel;
import ctrip.android.hotel.view.common.tools.HotelUtils;

/**
 * viewholder类: 套餐选项容器
 */
public class OptionContainerView extends OptionViewHolder<HotelOptionInformation> {
    /**
     * Null until setOptionViewModel is called. While it is null, bindData leaves the container's
     * visibility unchanged.
     */
    private HotelOptionViewModel viewModel;

    private LinearLayout containerLayout;

    private HotelOptionTicketDateHolder ticketSection;
    private TicketOptionView priceSection;

    /** 1、初始化views-----------------------------------------*/
    public OptionContainerView(OptionSelectionManager selectionManager) {
        // Both children share the manager passed in, so their selection state is kept in one
        // place.
        ticketSection = new HotelOptionTicketDateHolder(selectionManager);
        priceSection = new TicketOptionView(selectionManager);
    }

    @Override
    public void setOrderModel(OrderBookingViewModel orderModel) {
        if (ASMUtils.getInterface("5230de98c8de9155edba4ea444c4f293", 1) != null) {
            ASMUtils.getInterface("5230de98c8de9155edba4ea444c4f293", 1).accessFunc(1, new Object[]{orderModel}, this);
            return;
        }
        // Only the price section receives the order model.
        priceSection.setOrderModel(orderModel);
    }

    @Override
    public void setAnchorView(View parentView) {
        if (ASMUtils.getInterface("5230de98c8de9155edba4ea444c4f293", 2) != null) {
            ASMUtils.getInterface("5230de98c8de9155edba4ea444c4f293", 2).accessFunc(2, new Object[]{parentView}, this);
            return;
        }
        // Only the date section uses the anchor view.
        ticketSection.setAnchorView(parentView);
    }

    /** 2、绑定数据--------------------------------------------*/
    public void setOptionViewModel(HotelOptionViewModel optionViewModel) {
        if (ASMUtils.getInterface("5230de98c8de9155edba4ea444c4f293", 3) != null) {
            ASMUtils.getInterface("5230de98c8de9155edba4ea444c4f293", 3).accessFunc(3, new Object[]{optionViewModel}, this);
            return;
        }
        this.viewModel = optionViewModel;
        // The same view model goes to both children and is also kept here for the visibility check
        // in bindData.
        priceSection.setViewModel(optionViewModel);
        ticketSection.setOptionViewModel(optionViewModel);
    }

    public void setTicketPosition(int ticketPosition) {
        if (ASMUtils.getInterface("5230de98c8de9155edba4ea444c4f293", 4) != null) {
            ASMUtils.getInterface("5230de98c8de9155edba4ea444c4f293", 4).accessFunc(4, new Object[]{ticketPosition}, this);
            return;
        }
        // Only the price section stores the ticket position.
        priceSection.setTicketPosition(ticketPosition);
    }

    @Override
    public void initViews(View rootView) {
        if (ASMUtils.getInterface("5230de98c8de9155edba4ea444c4f293", 5) != null) {
            ASMUtils.getInterface("5230de98c8de9155edba4ea444c4f293", 5).accessFunc(5, new Object[]{rootView}, this);
            return;
        }
        this.containerLayout = (LinearLayout) rootView.findViewById(ctrip.android.hotel.order.R.id.b12e_option_ticket_container);
        // Each child gets its own sub-view of the row, found by id, so the children never look up
        // views in each other's areas.
        ticketSection.bindView(rootView.findViewById(ctrip.android.hotel.order.R.id.b12e_option_ticket_date));
        priceSection.initViews(rootView.findViewById(ctrip.android.hotel.order.R.id.b12e_option_ticket_holders));
        // Tags the root with this holder so code that holds only the row view can get the holder
        // back.
        rootView.setTag(this);
    }

    @Override
    public void setActivity(CtripBaseActivity ctripBaseActivity) {
        if (ASMUtils.getInterface("5230de98c8de9155edba4ea444c4f293", 6) != null) {
            ASMUtils.getInterface("5230de98c8de9155edba4ea444c4f293", 6).accessFunc(6, new Object[]{ctripBaseActivity}, this);
            return;
        }
        ticketSection.setActivity(ctripBaseActivity);
        priceSection.setActivity(ctripBaseActivity);
    }

    @Override
    public void bindData(HotelOptionInformation option) {
        if (ASMUtils.getInterface("5230de98c8de9155edba4ea444c4f293", 7) != null) {
            ASMUtils.getInterface("5230de98c8de9155edba4ea444c4f293", 7).accessFunc(7, new Object[]{option}, this);
            return;
        }
        super.bindData(option);
        if (viewModel != null) {
            // The container shows only when at least one of this option is selected and the view
            // model has use dates. Example: selectedCount 2 with an empty useDateList hides it,
            // and selectedCount 0 with dates also hides it. optionTicketModel must be non-null
            // here.
            boolean shouldShow = option.selectedCount > 0 && !HotelUtils.isListEmpty(viewModel.optionTicketModel.useDateList);
            containerLayout.setVisibility(shouldShow ? View.VISIBLE : View.GONE);
        }
        // Both children are bound even when the container is hidden, so their state always matches
        // the current option.
        ticketSection.bindData(option);
        priceSection.bindOption(option);
    }
}

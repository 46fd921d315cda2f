/*
 * Combines a LinkedTicketOptionView summary and a TicketHolderOptionModule holder list, both built
 * on the same OptionSelectionManager, and forwards each setup call to one or both of them. The
 * only logic of its own is whether the group passenger container is shown in bindOption. bindView
 * must run before bindOption, since containerView is null until then.
 */
package ctrip.android.hotel.order.orderbooking.module.bussinessmodule.options;

import ctrip.android.hotel.R;

import android.view.View;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.hotel.model.model.HotelOptionInformation;
import ctrip.android.hotel.order.bean.viewmodel.HotelOptionTicketLinkedViewModel;
import ctrip.android.hotel.order.orderbooking.model.viewmodel.OrderBookingViewModel;
import ctrip.android.hotel.order.orderfill.common.OrderFillUtils;

public class TicketLinkedOptionModule extends TicketPassengerHelper {

    private OptionSelectionManager selectionManager;
    private LinkedTicketOptionView summaryModule;
    private TicketHolderOptionModule holderModule;
    private View containerView;

    /**
     * Both parts share the caller's manager, so count changes from either reach the same
     * listeners.
     */
    public TicketLinkedOptionModule(OptionSelectionManager selectionManager) {
        this.selectionManager = selectionManager;
        summaryModule = new LinkedTicketOptionView(selectionManager);
        holderModule = new TicketHolderOptionModule(selectionManager);
    }

    public void bindViewModel(HotelOptionTicketLinkedViewModel optionModel) {
        if (ASMUtils.getInterface("", 1) != null) {
            ASMUtils.getInterface("", 1).accessFunc(1, new Object[]{optionModel}, this);
            return;
        }
        summaryModule.setLinkedViewModel(optionModel);
        holderModule.setViewModel(optionModel);
    }

    public void bindOption(HotelOptionInformation info) {
        if (ASMUtils.getInterface("", 2) != null) {
            ASMUtils.getInterface("", 2).accessFunc(2, new Object[]{info}, this);
            return;
        }
        // Shown only when groupType is 2 and OrderFillUtils.isFirstChildNotEdited is true for this
        // option; any other groupType hides it.
        boolean isGroupEdited = info.groupType == 2
                && OrderFillUtils.isFirstChildNotEdited(info);
        containerView.setVisibility(isGroupEdited ? View.VISIBLE : View.GONE);
        // Both parts are bound even while the container is hidden, so holder counts are still
        // recomputed.
        summaryModule.bindOption(info);
        holderModule.bindOption(info);
    }

    @Override
    public void bindView(View container) {
        if (ASMUtils.getInterface("", 3) != null) {
            ASMUtils.getInterface("", 3).accessFunc(3, new Object[]{container}, this);
            return;
        }
        containerView = container.findViewById(R.id.group_passenger);
        summaryModule.initViews(container);
        holderModule.bindView(container);
    }

    public void bindBookingData(OrderBookingViewModel data) {
        if (ASMUtils.getInterface("", 4) != null) {
            ASMUtils.getInterface("", 4).accessFunc(4, new Object[]{data}, this);
            return;
        }
        summaryModule.setViewModel(data);
        holderModule.bindBookingData(data);
    }

    public void setHolderCount(int holderCount) {
        if (ASMUtils.getInterface("", 5) != null) {
            ASMUtils.getInterface("", 5).accessFunc(5, new Object[]{holderCount}, this);
            return;
        }
        // The holder module uses this value as the optionIndex it passes to the pick and edit
        // screens.
        holderModule.setOptionIndex(holderCount);
    }

    @Override
    public void setActivity(CtripBaseActivity activity) {
        if (ASMUtils.getInterface("", 6) != null) {
            ASMUtils.getInterface("", 6).accessFunc(6, new Object[]{activity}, this);
            return;
        }
        holderModule.setActivity(activity);
        summaryModule.setActivity(activity);
    }

    public void bindExtraView(View super_view) {
        if (ASMUtils.getInterface("", 7) != null) {
            ASMUtils.getInterface("", 7).accessFunc(7, new Object[]{super_view}, this);
        } else {
            // Only the summary part receives the extra view; the holder module never sees it.
            summaryModule.setView(super_view);
        }
    }

}

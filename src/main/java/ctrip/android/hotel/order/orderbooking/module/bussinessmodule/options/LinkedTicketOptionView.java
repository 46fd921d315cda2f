/*
 * Binds a linked-ticket option to a grid of selectable items. The owner hands in the linked view
 * model, a view and the activity through setters, then calls initViews to capture the context and
 * the grid container. bindOption comes last: it runs the base binding and, only when a linked view
 * model was set, builds an OptionListAdapter from the stored context, view, selection manager,
 * activity and the inherited viewModel, and installs it on the grid.
 */
package ctrip.android.hotel.order.orderbooking.module.bussinessmodule.options;

import android.content.Context;
import android.view.View;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.hotel.R;
import ctrip.android.hotel.model.model.HotelOptionInformation;
import ctrip.android.hotel.order.bean.viewmodel.HotelOptionTicketLinkedViewModel;
import ctrip.android.hotel.order.orderbooking.module.bussinessmodule.options.adapter.OptionListAdapter;
import ctrip.android.hotel.view.common.widget.recyclable.RecycleGridLayout;

public class LinkedTicketOptionView extends BaseOptionBinder<HotelOptionInformation> {
    /**
     * Source of the adapter's items; while it is null, bindOption stops after the base binding and
     * leaves the grid's adapter as it was.
     */
    private HotelOptionTicketLinkedViewModel linkedViewModel;
    private Context context;
    private RecycleGridLayout recyclerView;
    private OptionListAdapter ticketAdapter;
    /**
     * Not read here except to pass it to each adapter built in bindOption.
     */
    private View view;
    private CtripBaseActivity activity;

    public LinkedTicketOptionView(OptionSelectionManager selectionManager) {
        // selectionManager is the inherited field, and it is handed to every adapter this binder
        // creates.
        this.selectionManager = selectionManager;
    }

    public void setLinkedViewModel(HotelOptionTicketLinkedViewModel linkedViewModel) {
        // When ASMUtils returns a handler for this class key and index, the arguments and this
        // instance go to it and the rest of the method is skipped; each other method here opens
        // with the same check under its own index.
        if (ASMUtils.getInterface("be16a6db6b15eea9a733f2740028767c", 1) != null) {
            ASMUtils.getInterface("be16a6db6b15eea9a733f2740028767c", 1).accessFunc(1, new Object[]{linkedViewModel}, this);
            return;
        }
        this.linkedViewModel = linkedViewModel;
    }

    public void setView(View view) {
        if (ASMUtils.getInterface("be16a6db6b15eea9a733f2740028767c", 2) != null) {
            ASMUtils.getInterface("be16a6db6b15eea9a733f2740028767c", 2).accessFunc(2, new Object[]{view}, this);
            return;
        }
        this.view = view;
    }

    @Override
    public void setActivity(CtripBaseActivity activity) {
        if (ASMUtils.getInterface("be16a6db6b15eea9a733f2740028767c", 3) != null) {
            ASMUtils.getInterface("be16a6db6b15eea9a733f2740028767c", 3).accessFunc(3, new Object[]{activity}, this);
            return;
        }
        this.activity = activity;
    }

    public void initViews(View v) {
        if (ASMUtils.getInterface("be16a6db6b15eea9a733f2740028767c", 4) != null) {
            ASMUtils.getInterface("be16a6db6b15eea9a733f2740028767c", 4).accessFunc(4, new Object[]{v}, this);
            return;
        }
        context = v.getContext();
        // The rcv_container view inside v must be a RecycleGridLayout, or this cast throws
        // ClassCastException.
        recyclerView = (RecycleGridLayout) v.findViewById(R.id.rcv_container);
    }

    public void bindOption(HotelOptionInformation option) {
        if (ASMUtils.getInterface("be16a6db6b15eea9a733f2740028767c", 5) != null) {
            ASMUtils.getInterface("be16a6db6b15eea9a733f2740028767c", 5).accessFunc(5, new Object[]{option}, this);
            return;
        }
        super.bind(option);
        if (linkedViewModel == null) return;
        // A new adapter is built on each bind and replaces the grid's previous one; context and
        // recyclerView stay null unless initViews ran first, and a null recyclerView throws at
        // setAdapter.
        ticketAdapter = new OptionListAdapter(context, view, selectionManager, activity, viewModel);
        ticketAdapter.bindViewModel(linkedViewModel);
        recyclerView.setAdapter(ticketAdapter);
    }
}

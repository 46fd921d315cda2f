/*
 * Shows a linked ticket package option as a grid of child options. The setters store the linked
 * view model, the item view and the host fragment, and setRootView takes the context and the grid
 * layout from the root view. setItem then builds a ChildOptionAdapter from all of these and
 * attaches it to the grid. Each method first asks ASMUtils for a dispatcher under its key string
 * and index; when one comes back, the call is forwarded to it and the method's own body is
 * skipped.
 */
package ctrip.android.hotel.order.view.option;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.hotel.model.model.HotelOptionInformation;
import ctrip.android.hotel.order.bean.viewmodel.HotelOptionTicketLinkedViewModel;
import ctrip.android.hotel.order.view.adapter2.ChildOptionAdapter;
import ctrip.android.hotel.view.common.widget.recyclable.RecycleGridLayout;

/**
 * 酒店订单填写/option段/套票
 *
 */

public class LinkedTicketHolder extends OptionBaseView<HotelOptionInformation> {

    /**
     * Stays null unless setLinkedViewModel is called; while it is null, setItem only runs the base
     * class step and leaves the grid untouched.
     */
    private HotelOptionTicketLinkedViewModel linkedViewModel;
    private Context context;
    private ChildOptionAdapter adapter;
    private RecycleGridLayout gridLayout;
    private View itemView;
    private Fragment hostFragment;

    public LinkedTicketHolder(OptionDataManager controller){
        this.controller = controller;
    }

    public void setLinkedViewModel(HotelOptionTicketLinkedViewModel linkedViewModel) {
        if (ASMUtils.getInterface("dedb5921e3b0f463166cce78a2b36ef9", 1) != null) {
            ASMUtils.getInterface("dedb5921e3b0f463166cce78a2b36ef9", 1).accessFunc(1, new Object[]{linkedViewModel}, this);
            return;
        }
        this.linkedViewModel = linkedViewModel;
    }

    @Override
    public void setContentView(View itemView) {
        if (ASMUtils.getInterface("dedb5921e3b0f463166cce78a2b36ef9", 2) != null) {
            ASMUtils.getInterface("dedb5921e3b0f463166cce78a2b36ef9", 2).accessFunc(2, new Object[]{itemView}, this);
            return;
        }
        this.itemView = itemView;
    }

    @Override
    public void setFragment(Fragment fragment) {
        if (ASMUtils.getInterface("dedb5921e3b0f463166cce78a2b36ef9", 3) != null) {
            ASMUtils.getInterface("dedb5921e3b0f463166cce78a2b36ef9", 3).accessFunc(3, new Object[]{fragment}, this);
            return;
        }
        this.hostFragment = fragment;
    }

    @Override
    public void setRootView(View rootView) {
        if (ASMUtils.getInterface("dedb5921e3b0f463166cce78a2b36ef9", 4) != null) {
            ASMUtils.getInterface("dedb5921e3b0f463166cce78a2b36ef9", 4).accessFunc(4, new Object[]{rootView}, this);
            return;
        }
        context = rootView.getContext();
        // context and gridLayout are set only here, and setItem dereferences gridLayout whenever a
        // linked view model exists, so this call must come before setItem.
        gridLayout = (RecycleGridLayout) rootView.findViewById(990445709);
    }

    @Override
    public void setItem(HotelOptionInformation information) {
        if (ASMUtils.getInterface("dedb5921e3b0f463166cce78a2b36ef9", 5) != null) {
            ASMUtils.getInterface("dedb5921e3b0f463166cce78a2b36ef9", 5).accessFunc(5, new Object[]{information}, this);
            return;
        }
        super.setItem(information);
        if (linkedViewModel != null) {
            // A new adapter is built on every setItem call from the item view, fragment, inherited
            // controller and cacheBean as they stand at that moment, so values set afterwards
            // reach only the next adapter.
            adapter = new ChildOptionAdapter(context, itemView,controller,hostFragment, this.cacheBean);
            adapter.setLinkedModel(linkedViewModel);
            gridLayout.setAdapter(adapter);
        }
    }
}

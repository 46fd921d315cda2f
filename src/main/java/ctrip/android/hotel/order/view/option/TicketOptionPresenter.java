/*
 * Drives two child views of a ticket option together by forwarding each setter to the children
 * built in the constructor, a LinkedTicketHolder and an OptionTicketPresenter. setLinkedViewModel
 * hands the same model to both, while setTicketPosition reaches only the OptionTicketPresenter, as
 * a holder index, and setContentView reaches only the LinkedTicketHolder. setItem decides whether
 * the shared container is visible and then always passes the item on to both children.
 */
package ctrip.android.hotel.order.view.option;

import android.support.v4.app.Fragment;
import android.view.View;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.hotel.model.model.HotelOptionInformation;
import ctrip.android.hotel.order.bean.BaseHotelOrderCacheBean;
import ctrip.android.hotel.order.bean.viewmodel.HotelOptionTicketLinkedViewModel;
import ctrip.android.hotel.order.orderfill.common.OrderFillUtils;

/**
 * 酒店订单填写/套票，普通门票统一视图刷新
 */

public class TicketOptionPresenter extends TicketPassengerPicker {
    /**
     * Kept from the constructor; the same OptionDataManager is also given to both children.
     */
    private OptionDataManager host;
    private OptionTicketPresenter pickPresenter;
    private LinkedTicketHolder linkedPresenter;
    private View containerView;

    public TicketOptionPresenter(OptionDataManager hostView) {
        this.host = hostView;
        linkedPresenter = new LinkedTicketHolder(hostView);
        pickPresenter = new OptionTicketPresenter(hostView);
    }

    public void setLinkedViewModel(HotelOptionTicketLinkedViewModel ticketViewModel) {
        if (ASMUtils.getInterface("cc450d6d3b796c1ddc1d9a8a2aa0e9e1", 1) != null) {
            ASMUtils.getInterface("cc450d6d3b796c1ddc1d9a8a2aa0e9e1", 1).accessFunc(1, new Object[]{ticketViewModel}, this);
            return;
        }
        linkedPresenter.setLinkedViewModel(ticketViewModel);
        pickPresenter.setTicketModel(ticketViewModel);
    }

    @Override
    public void setItem(HotelOptionInformation information) {
        if (ASMUtils.getInterface("cc450d6d3b796c1ddc1d9a8a2aa0e9e1", 2) != null) {
            ASMUtils.getInterface("cc450d6d3b796c1ddc1d9a8a2aa0e9e1", 2).accessFunc(2, new Object[]{information}, this);
            return;
        }
        // This decides the visibility of the shared container only; both children still receive
        // the item even when the container is hidden.
        boolean isTicket = information.groupType == 2 && OrderFillUtils.isFirstChildNotEdited(information);
        containerView.setVisibility(isTicket ? View.VISIBLE : View.GONE);
        linkedPresenter.setItem(information);
        pickPresenter.setItem(information);

    }

    @Override
    public void setRootView(View rootView) {
        if (ASMUtils.getInterface("cc450d6d3b796c1ddc1d9a8a2aa0e9e1", 3) != null) {
            ASMUtils.getInterface("cc450d6d3b796c1ddc1d9a8a2aa0e9e1", 3).accessFunc(3, new Object[]{rootView}, this);
            return;
        }
        // containerView is only set here, so this must run before setItem.
        containerView = rootView.findViewById(ctrip.android.hotel.order.R.id.f9add_option_linked_container);
        // Both children get the same root view, which sets their context and view fields before
        // their own setItem runs.
        linkedPresenter.setRootView(rootView);
        pickPresenter.setRootView(rootView);
    }

    @Override
    public void setCacheBean(BaseHotelOrderCacheBean cacheBean) {
        if (ASMUtils.getInterface("cc450d6d3b796c1ddc1d9a8a2aa0e9e1", 4) != null) {
            ASMUtils.getInterface("cc450d6d3b796c1ddc1d9a8a2aa0e9e1", 4).accessFunc(4, new Object[]{cacheBean}, this);
            return;
        }
        // Each child keeps its own cache bean; this class stores none.
        linkedPresenter.setCacheBean(cacheBean);
        pickPresenter.setCacheBean(cacheBean);
    }

    public void setTicketPosition(int position) {
        if (ASMUtils.getInterface("cc450d6d3b796c1ddc1d9a8a2aa0e9e1", 5) != null) {
            ASMUtils.getInterface("cc450d6d3b796c1ddc1d9a8a2aa0e9e1", 5).accessFunc(5, new Object[]{position}, this);
            return;
        }
        // Only the OptionTicketPresenter takes a position, through setHolderIndex; the
        // LinkedTicketHolder never receives it.
        pickPresenter.setHolderIndex(position);
    }

    @Override
    public void setFragment(Fragment fragment) {
        if (ASMUtils.getInterface("cc450d6d3b796c1ddc1d9a8a2aa0e9e1", 6) != null) {
            ASMUtils.getInterface("cc450d6d3b796c1ddc1d9a8a2aa0e9e1", 6).accessFunc(6, new Object[]{fragment}, this);
            return;
        }
        pickPresenter.setFragment(fragment);
        linkedPresenter.setFragment(fragment);
    }

    @Override
    public void setContentView(View contentView) {
        if (ASMUtils.getInterface("cc450d6d3b796c1ddc1d9a8a2aa0e9e1", 7) != null) {
            ASMUtils.getInterface("cc450d6d3b796c1ddc1d9a8a2aa0e9e1", 7).accessFunc(7, new Object[]{contentView}, this);
            return;
        }
        // Only the LinkedTicketHolder takes the content view, which it passes into each adapter it
        // builds.
        linkedPresenter.setContentView(contentView);
    }
}

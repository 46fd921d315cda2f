/*
 * Composes one option's detail area from a TicketDateItemView for the date header and a
 * PassengerTicketHolder for the ticket content, both built with the same OptionDataManager. Most
 * setters forward their argument to one or both parts. setItem also shows or hides the content
 * LinearLayout, depending on whether anything is selected and whether the view model has use
 * dates. setRootView must run before setItem because it finds that layout and the two parts'
 * roots. Each method first tries an ASMUtils.getInterface handler keyed by this class and the
 * method's index, and returns through it if one exists.
 */
package ctrip.android.hotel.order.view.option;

import ctrip.android.hotel.order.R;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.LinearLayout;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.hotel.model.model.HotelOptionInformation;
import ctrip.android.hotel.order.bean.BaseHotelOrderCacheBean;
import ctrip.android.hotel.order.bean.viewmodel.HotelOptionViewModel;
import ctrip.android.hotel.view.common.tools.HotelUtils;

public class OptionContainerView extends OptionBaseView<HotelOptionInformation> {
    private LinearLayout container;
    private TicketDateItemView headerPart;
    private PassengerTicketHolder detailPart;

    private HotelOptionViewModel viewModel;

    /**
     * Both parts share the one data manager passed in here.
     */
    public OptionContainerView(OptionDataManager dataManager) {
        headerPart = new TicketDateItemView(dataManager);
        detailPart = new PassengerTicketHolder(dataManager);
    }

    @Override
    public void setCacheBean(BaseHotelOrderCacheBean cacheBean) {
        if (ASMUtils.getInterface("3550474fd15925f29d347e307f101ca2", 1) != null) {
            ASMUtils.getInterface("3550474fd15925f29d347e307f101ca2", 1).accessFunc(1, new Object[]{cacheBean}, this);
            return;
        }
        // Only the detail part receives the cache bean.
        detailPart.setCacheBean(cacheBean);
    }

    @Override
    public void setContentView(View view) {
        if (ASMUtils.getInterface("3550474fd15925f29d347e307f101ca2", 2) != null) {
            ASMUtils.getInterface("3550474fd15925f29d347e307f101ca2", 2).accessFunc(2, new Object[]{view}, this);
            return;
        }
        // The content view goes only to the header part.
        headerPart.setContentView(view);
    }

    public void setViewModel(HotelOptionViewModel viewModel) {
        if (ASMUtils.getInterface("3550474fd15925f29d347e307f101ca2", 3) != null) {
            ASMUtils.getInterface("3550474fd15925f29d347e307f101ca2", 3).accessFunc(3, new Object[]{viewModel}, this);
            return;
        }
        // Also kept here because setItem reads its ticket date list.
        this.viewModel = viewModel;
        detailPart.setViewModel(viewModel);
        headerPart.setViewModel(viewModel);
    }

    public void setSelectedIndex(int position){
        if (ASMUtils.getInterface("3550474fd15925f29d347e307f101ca2", 4) != null) {
            ASMUtils.getInterface("3550474fd15925f29d347e307f101ca2", 4).accessFunc(4, new Object[]{new Integer(position)}, this);
            return;
        }
        // The selected position is passed to the detail part as its ticket position.
        detailPart.setTicketPosition(position);
    }

    @Override
    public void setRootView(View rootView) {
        if (ASMUtils.getInterface("3550474fd15925f29d347e307f101ca2", 5) != null) {
            ASMUtils.getInterface("3550474fd15925f29d347e307f101ca2", 5).accessFunc(5, new Object[]{rootView}, this);
            return;
        }
        container = (LinearLayout) rootView.findViewById(R.id.book_room_option_content);
        // The two parts get separate sub-views of the same root, so each binds only its own
        // region.
        headerPart.setRootView(rootView.findViewById(R.id.book_order_option_date_container));
        detailPart.setRootView(rootView.findViewById(R.id.book_order_option_content_container));
        // The row view carries this object as its tag, so code holding the view can get it back
        // through getTag.
        rootView.setTag(this);
    }

    @Override
    public void setFragment(Fragment fragment) {
        if (ASMUtils.getInterface("3550474fd15925f29d347e307f101ca2", 6) != null) {
            ASMUtils.getInterface("3550474fd15925f29d347e307f101ca2", 6).accessFunc(6, new Object[]{fragment}, this);
            return;
        }
        headerPart.setFragment(fragment);
        detailPart.setFragment(fragment);
    }

    @Override
    public void setItem(HotelOptionInformation data) {
        if (ASMUtils.getInterface("3550474fd15925f29d347e307f101ca2", 7) != null) {
            ASMUtils.getInterface("3550474fd15925f29d347e307f101ca2", 7).accessFunc(7, new Object[]{data}, this);
            return;
        }
        super.setItem(data);
        // If setViewModel has not been called, the container keeps whatever visibility it already
        // had.
        if (viewModel != null) {
            // For example, selectedCount 2 with a non-empty useDateList gives VISIBLE, while
            // selectedCount 0 gives GONE whatever the dates are. viewModel.optionTicketModel must
            // be non-null here.
            boolean ticketAvailable = data.selectedCount > 0 && !HotelUtils.isListEmpty(viewModel.optionTicketModel.useDateList);
            this.container.setVisibility(ticketAvailable ? View.VISIBLE : View.GONE);
        }
        // Both parts are bound after the visibility check, so they are filled even when the
        // container is hidden.
        headerPart.setItem(data);
        detailPart.setItem(data);
    }
}

package ctrip.android.hotel.order.orderbooking.module.bussinessmodule.options.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.hotel.R;
import ctrip.android.hotel.model.model.HotelOptionInformation;
import ctrip.android.hotel.order.bean.viewmodel.HotelOptionTicketLinkedViewModel;
import ctrip.android.hotel.order.bean.viewmodel.HotelOptionViewModel;
import ctrip.android.hotel.order.orderbooking.model.viewmodel.OrderBookingViewModel;
import ctrip.android.hotel.order.orderbooking.module.bussinessmodule.options.HotelOptionHolder;
import ctrip.android.hotel.order.orderbooking.module.bussinessmodule.options.OptionSelectionManager;
import ctrip.android.hotel.order.orderfill.common.OrderFillUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * ArrayAdapter of options. optionViewModels and ticketLinkedViewModels are read by the same
 * position as the items, and the number of rows shown can be capped.
 */
public class OptionListAdapter extends ArrayAdapter<HotelOptionInformation> {

    private List<HotelOptionViewModel> optionViewModels = new ArrayList<>();
    private List<HotelOptionTicketLinkedViewModel> ticketLinkedViewModels = new ArrayList<>();

    private CtripBaseActivity activity;
    private View headerView;
    private final LayoutInflater inflater;

    private boolean limited;
    private int limitCount;

    private OptionSelectionManager selectionManager;
    private OrderBookingViewModel bookingViewModel;

    public OptionListAdapter(CtripBaseActivity activity, OptionSelectionManager manager) {
        super(activity, 0);
        this.activity = activity;
        this.inflater = activity.getLayoutInflater();
        this.selectionManager = manager;
    }

    public void setHeaderView(View headerView) {
        if (ASMUtils.getInterface("69844b1e0bd0427c1e477e494f4565fc", 1) != null) {
            ASMUtils.getInterface("69844b1e0bd0427c1e477e494f4565fc", 1).accessFunc(1, new Object[]{headerView}, this);
            return;
        }
        this.headerView = headerView;
    }

    public OptionListAdapter setBookingViewModel(OrderBookingViewModel viewModel) {
        if (ASMUtils.getInterface("69844b1e0bd0427c1e477e494f4565fc", 2) != null) {
            return (OptionListAdapter) ASMUtils.getInterface("69844b1e0bd0427c1e477e494f4565fc", 2).accessFunc(2, new Object[]{viewModel}, this);
        }
        bookingViewModel = viewModel;
        return this;
    }

    public OptionListAdapter setOptions(List<HotelOptionInformation> informations) {
        if (ASMUtils.getInterface("69844b1e0bd0427c1e477e494f4565fc", 3) != null) {
            return (OptionListAdapter) ASMUtils.getInterface("69844b1e0bd0427c1e477e494f4565fc", 3).accessFunc(3, new Object[]{informations}, this);
        }
        // The adapter is cleared first so that a null or empty list leaves it empty. Items are
        // added only when bookingViewModel is already set, so setBookingViewModel has to come
        // before setOptions or nothing is shown.
        clear();
        if (informations != null) {
            if (informations.size() > 0 && bookingViewModel != null)
                addAll(bookingViewModel.copyOptionList(informations));
        }
        return this;
    }

    public OptionListAdapter setOptionViewModels(List<HotelOptionViewModel> models) {
        if (ASMUtils.getInterface("69844b1e0bd0427c1e477e494f4565fc", 4) != null) {
            return (OptionListAdapter) ASMUtils.getInterface("69844b1e0bd0427c1e477e494f4565fc", 4).accessFunc(4, new Object[]{models}, this);
        }
        // The list is read by position in getView, so it must hold at least getCount() entries.
        optionViewModels = models;
        return this;
    }

    public OptionListAdapter setTicketLinkedViewModels(List<HotelOptionTicketLinkedViewModel> linkedViewModels) {
        if (ASMUtils.getInterface("69844b1e0bd0427c1e477e494f4565fc", 5) != null) {
            return (OptionListAdapter) ASMUtils.getInterface("69844b1e0bd0427c1e477e494f4565fc", 5).accessFunc(5, new Object[]{linkedViewModels}, this);
        }
        ticketLinkedViewModels = linkedViewModels;
        return this;
    }

    public void setLimit(boolean limit, int count) {
        if (ASMUtils.getInterface("69844b1e0bd0427c1e477e494f4565fc", 6) != null) {
            ASMUtils.getInterface("69844b1e0bd0427c1e477e494f4565fc", 6).accessFunc(6, new Object[]{new Byte(limit ? (byte) 1 : (byte) 0), new Integer(count)}, this);
            return;
        }
        limited = limit;
        limitCount = count;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (ASMUtils.getInterface("69844b1e0bd0427c1e477e494f4565fc", 7) != null) {
            return (int) ASMUtils.getInterface("69844b1e0bd0427c1e477e494f4565fc", 7).accessFunc(7, new Object[]{}, this);
        }
        // When limited, at most limitCount rows are shown, and never more than the items held. For
        // example, limitCount 3 with 5 options shows 3.
        return limited ? Math.min(limitCount, super.getCount()) : super.getCount();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (ASMUtils.getInterface("69844b1e0bd0427c1e477e494f4565fc", 8) != null) {
            return (View) ASMUtils.getInterface("69844b1e0bd0427c1e477e494f4565fc", 8).accessFunc(8, new Object[]{new Integer(position), convertView, parent}, this);
        }
        HotelOptionHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.hotel_option_item, parent, false);
            // New holders get type 2 for overseas orders and 1 otherwise, and bookingViewModel
            // must be set before the first row is created. A reused view keeps the type its holder
            // was built with.
            holder = new HotelOptionHolder(selectionManager, bookingViewModel.isOverseasOrder() ? 2 : 1);
            holder.initView(convertView);
            holder.setActivity(activity);
        } else {
            // Reuse expects the tag of convertView to be the HotelOptionHolder created for it.
            holder = (HotelOptionHolder) convertView.getTag();
        }
        HotelOptionInformation option = getItem(position);
        // A linked ticket model is passed only when isFirstChildNotEdited holds. It falls back to
        // one derived from the option when the list has no entry at this position, and is null
        // otherwise.
        holder.bindViewModels(optionViewModels.get(position), OrderFillUtils.isFirstChildNotEdited(option)
                ? (ticketLinkedViewModels.size() > position ? ticketLinkedViewModels.get(position) : HotelOptionTicketLinkedViewModel.changeModel(option)) : null);
        holder.setHeaderView(headerView);
        holder.setBookingViewModel(bookingViewModel);
        // The expanded state follows the limit flag, not a per-row value.
        holder.setExpanded(limited);
        holder.setPosition(position);
        holder.bindOption(option);
        return convertView;
    }
}

/*
 * Feeds a ListView in one of two modes, chosen by whether linkedViewModel is set. In list mode,
 * setBookingViewModel must come before setOptions, which otherwise adds nothing, and before
 * getView, which reads it for every new row. Each list row is a HotelOptionHolder fed by
 * position-aligned view models. In linked mode, getView binds the linked model's children by hand
 * with a header, a use-date picker, a coupon note and a plus/minus counter. Counter and date
 * changes are written straight into the shared option objects and passed on through
 * OptionSelectionManager.updateSelectedCount. The getCount cap from setLimit applies in both
 * modes.
 */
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
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.LinearLayout;
import android.widget.TextView;
import ctrip.android.hotel.model.model.HotelOrderOpsReqInfoUseDate;
import ctrip.android.hotel.model.model.HotelOrderOptionRequiredInfo;
import ctrip.android.hotel.monitor.logubt.HotelActionLogUtil;
import ctrip.android.hotel.order.orderbooking.module.bussinessmodule.options.HotelOptionUtil;
import ctrip.android.hotel.order.orderfill.common.OrderTraceLog;
import ctrip.android.hotel.view.common.tools.HotelUtils;
import ctrip.android.hotel.view.common.tools.HotelViewHolder;
import ctrip.android.hotel.view.common.view.HotelTicketDatePopWindow;
import ctrip.android.hotel.view.common.widget.CTHotelPlusSubView;
import ctrip.android.hotel.view.common.widget.label.HotelLabelView;
import ctrip.android.hotel.viewmodel.utils.ViewHolderUtil;
import ctrip.business.util.DeviceInfoUtil;
import ctrip.foundation.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * ArrayAdapter of options. optionViewModels and ticketLinkedViewModels are read by the same
 * position as the items, and the number of rows shown can be capped.
 * After bindViewModel it lists the child options of one linked view model instead, each row with
 * its own count. All rows share linkedViewModel.maxLimited.
 */
public class OptionListAdapter extends ArrayAdapter<HotelOptionInformation> implements View.OnClickListener {

    private List<HotelOptionViewModel> optionViewModels = new ArrayList<>();
    private List<HotelOptionTicketLinkedViewModel> ticketLinkedViewModels = new ArrayList<>();

    private CtripBaseActivity activity;
    private View headerView;
    private final LayoutInflater inflater;

    private boolean limited;
    private int limitCount;

    private OptionSelectionManager selectionManager;
    private OrderBookingViewModel bookingViewModel;

    /**
     * Used only as the popup anchor for the date picker; the first constructor leaves it null.
     */
    private View anchorView;
    private Context context;
    private HotelTicketDatePopWindow datePopWindow;
    /**
     * Once set, getView switches every row to the linked layout; nothing in this class sets it
     * back to null.
     */
    public HotelOptionTicketLinkedViewModel linkedViewModel;
    private HotelLabelView firstLabel;
    private HotelLabelView secondLabel;

    /**
     * Leaves bookingViewModel and anchorView null, so setBookingViewModel must be called before
     * options are set or list rows are built.
     */
    public OptionListAdapter(CtripBaseActivity activity, OptionSelectionManager manager) {
        super(activity, 0);
        this.activity = activity;
        this.context = activity;
        this.inflater = activity.getLayoutInflater();
        this.selectionManager = manager;
    }

    public OptionListAdapter(Context context, View anchorView, OptionSelectionManager callback, CtripBaseActivity activity, OrderBookingViewModel bookingViewModel) {
        super(context, 0);
        this.context = context;
        this.anchorView = anchorView;
        inflater = LayoutInflater.from(context);
        this.selectionManager = callback;
        this.activity = activity;
        this.bookingViewModel = bookingViewModel;
    }

    public OptionListAdapter bindViewModel(HotelOptionTicketLinkedViewModel linkedViewModel) {
        // When the patch dispatcher supplies an implementation for this method, the call is passed
        // to it with its arguments and the body is skipped; the same check opens each method here.
        if (ASMUtils.getInterface("541609accf767d98e184946414106ae0", 1) != null) {
            return (OptionListAdapter) ASMUtils.getInterface("541609accf767d98e184946414106ae0", 1).accessFunc(1, new Object[]{linkedViewModel}, this);
        }
        // The adapter items are the same objects as linkedViewModel.childOptionList, in the same
        // order. This is why counter changes on a row also change the totals calcMaxSelectable
        // reads by index.
        this.linkedViewModel = linkedViewModel;
        clear();
        if (!HotelUtils.isListEmpty(linkedViewModel.childOptionList)) {
            addAll(linkedViewModel.childOptionList);
        }
        return this;
    }

    public void setHeaderView(View headerView) {
        if (ASMUtils.getInterface("69844b1e0bd0427c1e477e494f4565fc", 1) != null) {
            ASMUtils.getInterface("69844b1e0bd0427c1e477e494f4565fc", 1).accessFunc(1, new Object[]{headerView}, this);
            return;
        }
        // The view is passed to every list-mode holder as its extra view on each bind.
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
        // The list is cleared first, so a null or empty input, or a missing bookingViewModel,
        // leaves the adapter empty. Otherwise the rows are copies made by bookingViewModel, not
        // the caller's objects.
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
        // The caller's list is kept by reference. getView reads it by position, so it needs at
        // least as many entries as getCount returns.
        optionViewModels = models;
        return this;
    }

    public OptionListAdapter setTicketLinkedViewModels(List<HotelOptionTicketLinkedViewModel> linkedViewModels) {
        if (ASMUtils.getInterface("69844b1e0bd0427c1e477e494f4565fc", 5) != null) {
            return (OptionListAdapter) ASMUtils.getInterface("69844b1e0bd0427c1e477e494f4565fc", 5).accessFunc(5, new Object[]{linkedViewModels}, this);
        }
        // This list may be shorter than the items; getView then builds a model from the option
        // itself.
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
        // Notifies right away, so the new cap takes effect on the next layout pass.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (ASMUtils.getInterface("69844b1e0bd0427c1e477e494f4565fc", 7) != null) {
            return (int) ASMUtils.getInterface("69844b1e0bd0427c1e477e494f4565fc", 7).accessFunc(7, new Object[]{}, this);
        }
        // With a limit of 3, five items report 3 and two items report 2; without a limit all items
        // are reported.
        return limited ? Math.min(limitCount, super.getCount()) : super.getCount();
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        if (ASMUtils.getInterface("69844b1e0bd0427c1e477e494f4565fc", 8) != null) {
            return (View) ASMUtils.getInterface("69844b1e0bd0427c1e477e494f4565fc", 8).accessFunc(8, new Object[]{new Integer(position), convertView, parent}, this);
        }
        // After bindViewModel the rows are the child options of the linked view model, each bound
        // in place with its own count.
        if (linkedViewModel != null) {
            if (convertView == null) {
                // Linked rows keep no holder tag, so every bind looks up its child views on the
                // given row again.
                convertView = inflater.inflate(990052382, parent, false);
            }

            final HotelOptionInformation optionItem = getItem(position);
            if (optionItem == null) {
                return convertView;
            }

            // The order matters: bindDateSelector reads selectedCount before bindCounter may raise
            // a zero count to useLowLimited, so the date row's visibility reflects the count from
            // before this pass.
            bindItemHeader(optionItem, convertView);
            bindDateSelector(optionItem, convertView, position);
            bindCouponNote(optionItem, convertView);
            bindCounter(optionItem, convertView, position);
            return convertView;
        }
        HotelOptionHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.hotel_option_item, parent, false);
            // Throws if bookingViewModel is null. Overseas orders get holder mode 2 and all others
            // mode 1.
            holder = new HotelOptionHolder(selectionManager, bookingViewModel.isOverseasOrder() ? 2 : 1);
            holder.bindView(convertView);
            holder.setActivity(activity);
        } else {
            // Expects a recycled view to carry its HotelOptionHolder as its tag.
            holder = (HotelOptionHolder) convertView.getTag();
        }
        HotelOptionInformation option = getItem(position);
        // The ticket-linked model is passed only when OrderFillUtils.isFirstChildNotEdited accepts
        // the option. For example, with two ticket models, position 1 uses its own entry and
        // position 3 gets one built by changeModel; otherwise null is passed.
        holder.bindViewModels(optionViewModels.get(position), OrderFillUtils.isFirstChildNotEdited(option)
                ? (ticketLinkedViewModels.size() > position ? ticketLinkedViewModels.get(position) : HotelOptionTicketLinkedViewModel.changeModel(option)) : null);
        holder.setExtraView(headerView);
        holder.setViewModel(bookingViewModel);
        // The holder's expanded flag simply mirrors whether the row count is capped.
        holder.setExpanded(limited);
        holder.setPosition(position);
        holder.bindOption(option);
        return convertView;
    }

    private void bindCouponNote(HotelOptionInformation optionInformation, View convertView) {
        if (ASMUtils.getInterface("541609accf767d98e184946414106ae0", 3) != null) {
            ASMUtils.getInterface("541609accf767d98e184946414106ae0", 3).accessFunc(3, new Object[]{optionInformation, convertView}, this);
            return;
        }

        // The note must be non-null, because toString is called on it before the emptiness check.
        TextView couponNote = (TextView) convertView.findViewById(990445652);
        CharSequence note = getCouponNote(optionInformation);
        if (StringUtil.isNotEmpty(note.toString())) {
            couponNote.setVisibility(View.VISIBLE);
            couponNote.setText(note);
        } else {
            couponNote.setVisibility(View.GONE);
        }
    }

    private CharSequence getCouponNote(HotelOptionInformation optionInformation) {
        if (ASMUtils.getInterface("541609accf767d98e184946414106ae0", 4) != null) {
            return (CharSequence) ASMUtils.getInterface("541609accf767d98e184946414106ae0", 4).accessFunc(4, new Object[]{optionInformation}, this);
        }
        return optionInformation.couponNote;
    }

    private boolean bindEditStatus(HotelOptionInformation optionItem, TextView tv_book_edit, LinearLayout ll_book_amountSelector) {
        if (ASMUtils.getInterface("541609accf767d98e184946414106ae0", 5) != null) {
            return (boolean) ASMUtils.getInterface("541609accf767d98e184946414106ae0", 5).accessFunc(5, new Object[]{optionItem, tv_book_edit, ll_book_amountSelector}, this);
        }
        // editStatus 1 makes the row read-only. For example, selectedCount 2 shows "*2" and hides
        // the selector. Returning true tells bindCounter to skip the listener, the limits and the
        // count defaults.
        if (optionItem.editStatus == 1) {
            tv_book_edit.setText("*" + optionItem.selectedCount);
            tv_book_edit.setVisibility(View.VISIBLE);
            ll_book_amountSelector.setVisibility(View.GONE);
            return true;
        } else {
            ll_book_amountSelector.setVisibility(View.VISIBLE);
            tv_book_edit.setVisibility(View.GONE);
            return false;
        }
    }

    private void bindCounter(final HotelOptionInformation optionItem, final View convertView, final int position) {
        if (ASMUtils.getInterface("541609accf767d98e184946414106ae0", 6) != null) {
            ASMUtils.getInterface("541609accf767d98e184946414106ae0", 6).accessFunc(6, new Object[]{optionItem, convertView, new Integer(position)}, this);
            return;
        }
        final CTHotelPlusSubView preferencePlusSubView = (CTHotelPlusSubView) ViewHolderUtil.requestView(convertView, 990445654);
        // The counter is made visible on every bind, even when bindEditStatus then hides its
        // enclosing selector.
        preferencePlusSubView.setupChildView(convertView.getContext(), 906166627);
        preferencePlusSubView.setVisibility(View.VISIBLE);

        TextView tv_book_edit = ViewHolderUtil.requestView(convertView, 990445656);
        LinearLayout ll_BookAmountSelector = ViewHolderUtil.requestView(convertView, 990445649);
        boolean isEdit = bindEditStatus(optionItem, tv_book_edit, ll_BookAmountSelector);
        if (isEdit) return;

        preferencePlusSubView.setPlusSubCallBackListener(new CTHotelPlusSubView.PlusSubCallBackListener() {
            @Override
            public void onPlusClick() {
                if (ASMUtils.getInterface("dfc5aa0d5319bd19cd7458c3c5a1ee36", 1) != null) {
                    ASMUtils.getInterface("dfc5aa0d5319bd19cd7458c3c5a1ee36", 1).accessFunc(1, new Object[0], this);
                    return;
                }

                // The maximum is recomputed at click time because other rows may have changed
                // since this row was bound. When the next count would pass it, selectedCount stays
                // the same and only the view gets the would-be number.
                int selectableNum = calcMaxSelectable(position, optionItem);
                if (optionItem.selectedCount + 1 > selectableNum) {
                    preferencePlusSubView.setNum(optionItem.selectedCount + 1);
                } else {
                    optionItem.selectedCount++;
                }
                selectionManager.updateSelectedCount(optionItem, optionItem.selectedCount);
                // Reports the count, then rebinds every row so each row's maximum reflects the new
                // total.
                notifyDataSetChanged();
                HotelActionLogUtil.logCode("c_option_plus");
                OrderTraceLog.logOptionPlusOrSub(optionItem, 1);
            }

            @Override
            public void onSubClick() {
                if (ASMUtils.getInterface("dfc5aa0d5319bd19cd7458c3c5a1ee36", 2) != null) {
                    ASMUtils.getInterface("dfc5aa0d5319bd19cd7458c3c5a1ee36", 2).accessFunc(2, new Object[0], this);
                    return;
                }

                // The count is decremented and reported; the rebind that follows recomputes every
                // row's maximum from the new total.
                optionItem.selectedCount--;
                selectionManager.updateSelectedCount(optionItem, optionItem.selectedCount);
                notifyDataSetChanged();
                HotelActionLogUtil.logCode("c_option_sub");
                OrderTraceLog.logOptionPlusOrSub(optionItem, 0);
            }
        });
        // The limits are applied before the count is defaulted and clamped below, so setNum
        // receives a value already adjusted to the option.
        preferencePlusSubView.setMinNum(optionItem.useLowLimited);
        int maxNum = calcMaxSelectable(position, optionItem);
        preferencePlusSubView.setMaxNum(maxNum);
        // A zero count is replaced with the minimum, for example 0 becomes 1 when useLowLimited is
        // 1. This is written into the shared option object, so other rows count it on their next
        // bind.
        if (optionItem.selectedCount == 0) {
            optionItem.selectedCount = optionItem.useLowLimited;
        }
        // The clamp applies only when useLimited is non-zero. For example, a count of 6 with
        // useLimited 4 becomes 4.
        if (optionItem.useLimited != 0) {
            optionItem.selectedCount = optionItem.selectedCount > optionItem.useLimited ? optionItem.useLimited : optionItem.selectedCount;
        }

        preferencePlusSubView.setNum(optionItem.selectedCount);
    }

    /**
     * 计算本行可以选择的最大数量
     *
     * @param position
     * @param optionItem
     * @return
     */
    private int calcMaxSelectable(int position, HotelOptionInformation optionItem) {
        if (ASMUtils.getInterface("541609accf767d98e184946414106ae0", 7) != null) {
            return (int) ASMUtils.getInterface("541609accf767d98e184946414106ae0", 7).accessFunc(7, new Object[]{new Integer(position), optionItem}, this);
        }
        // The remaining capacity is maxLimited minus the counts of every other child; the result
        // is the smaller of that and useLimited, raised to useLowLimited when it is not above it.
        // With maxLimited 10, others 7, useLimited 5 and useLowLimited 1, min(3,5) is 3. With
        // others at 10, min(0,5) is 0, which is not above 1, so the result is 1.
        int maxAmount = linkedViewModel.maxLimited;
        int currentLimited = optionItem.useLimited;
        int selected = 0;
        // position indexes childOptionList directly; this works because bindViewModel added the
        // children to the adapter in the same order.
        for (int i = 0; i < linkedViewModel.childOptionList.size(); i++) {
            if (i != position) {
                selected += linkedViewModel.childOptionList.get(i).selectedCount;
            }
        }
        return Math.min(maxAmount - selected, currentLimited) > optionItem.useLowLimited ? Math.min(maxAmount - selected, currentLimited) : optionItem.useLowLimited;

    }

    /**
     * 门票带有日期选择
     *
     * @param optionItem
     * @param convertView
     * @param position
     */
    private void bindDateSelector(final HotelOptionInformation optionItem, final View convertView, final int position) {
        if (ASMUtils.getInterface("541609accf767d98e184946414106ae0", 8) != null) {
            ASMUtils.getInterface("541609accf767d98e184946414106ae0", 8).accessFunc(8, new Object[]{optionItem, convertView, new Integer(position)}, this);
            return;
        }
        final TextView tvUseDate = ViewHolderUtil.requestView(convertView, 990445671);
        final TextView tvPrice = ViewHolderUtil.requestView(convertView, 990445672);
        final LinearLayout llDate = ViewHolderUtil.requestView(convertView, 990445670);
        TextView tvRequired = ViewHolderUtil.requestView(convertView, 990445673);
        final ArrayList<HotelOrderOpsReqInfoUseDate> useDateList = HotelOptionUtil.getUseDateList(optionItem);
        // An empty date list hides the row and returns before any text or click handler is set.
        if (HotelUtils.isListEmpty(useDateList)) {
            llDate.setVisibility(View.GONE);
            return;
        }
        // Even with dates available, the picker is shown only after at least one unit is selected.
        llDate.setVisibility(HotelUtils.isListEmpty(useDateList) || optionItem.selectedCount <= 0 ? View.GONE : View.VISIBLE);
        HotelOrderOpsReqInfoUseDate useDate = HotelOptionUtil.getSelectedUseDate(optionItem);
        bindDateText(useDate, tvUseDate, tvPrice);
        bindRequiredHint(optionItem, tvRequired, llDate);
        // The listener captures this bind's date list and position, so the popup uses the data
        // from the latest bind.
        llDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ASMUtils.getInterface("0204bf61717205bedd6030db1a70cdd3", 1) != null) {
                    ASMUtils.getInterface("0204bf61717205bedd6030db1a70cdd3", 1).accessFunc(1, new Object[]{v}, this);
                    return;
                }
                showDatePopWindow(optionItem, convertView, useDateList, position);
            }
        });
    }

    private void bindDateText(HotelOrderOpsReqInfoUseDate useDate, TextView tvUseDate, TextView tvPrice) {
        if (ASMUtils.getInterface("541609accf767d98e184946414106ae0", 9) != null) {
            ASMUtils.getInterface("541609accf767d98e184946414106ae0", 9).accessFunc(9, new Object[]{useDate, tvUseDate, tvPrice}, this);
            return;
        }
        // The price is cleared first, so a recycled row without a priced date does not keep the
        // previous row's price.
        tvPrice.setText("");
        // A missing date and a date without a price get the same prompt text and text appearance.
        if (useDate == null) {
            tvUseDate.setTextAppearance(context, 906690563);
            tvUseDate.setText("请选择时间");
        } else {
            if (useDate.price == null) {
                tvUseDate.setTextAppearance(context, 906690563);
                tvUseDate.setText("请选择时间");
            } else {
                tvUseDate.setText(useDate.dateDisplay);
                // The price is filled in only for RMB. Other currencies leave tvPrice empty.
                if (useDate.price != null && "RMB".equals(useDate.price.currency)) {
                    tvPrice.setText(context.getString(906625908) + useDate.price.price.getPriceValueForDisplay());
                }
            }
        }
    }

    private void bindRequiredHint(HotelOptionInformation optionItem, TextView tvRequired, LinearLayout llDate) {
        if (ASMUtils.getInterface("541609accf767d98e184946414106ae0", 10) != null) {
            ASMUtils.getInterface("541609accf767d98e184946414106ae0", 10).accessFunc(10, new Object[]{optionItem, tvRequired, llDate}, this);
            return;
        }
        // A non-empty hint makes the date row wrap its content; with no hint it goes back to a
        // fixed 46dp height.
        String placeHolder = getPlaceHolder(optionItem);
        if (!StringUtil.emptyOrNull(placeHolder)) {
            tvRequired.setVisibility(View.VISIBLE);
            tvRequired.setText(placeHolder);
            llDate.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            llDate.requestLayout();
        } else {
            tvRequired.setVisibility(View.GONE);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) llDate.getLayoutParams();
            layoutParams.height = DeviceInfoUtil.getPixelFromDip(46.0F);
            llDate.setLayoutParams(layoutParams);

        }

    }

    private String getPlaceHolder(HotelOptionInformation optionItem) {
        if (ASMUtils.getInterface("541609accf767d98e184946414106ae0", 11) != null) {
            return (String) ASMUtils.getInterface("541609accf767d98e184946414106ae0", 11).accessFunc(11, new Object[]{optionItem}, this);
        }

        // itemId 5 is the use-date item
        for (HotelOrderOptionRequiredInfo requiredInfo : optionItem.requiredInfoList) {
            if (requiredInfo.itemId == 5) {
                return requiredInfo.placeHolder;
            }
        }
        return "";
    }

    private void showDatePopWindow(final HotelOptionInformation optionItem, final View convertView, ArrayList<HotelOrderOpsReqInfoUseDate> useDateList, final int position) {
        if (ASMUtils.getInterface("541609accf767d98e184946414106ae0", 12) != null) {
            ASMUtils.getInterface("541609accf767d98e184946414106ae0", 12).accessFunc(12, new Object[]{optionItem, convertView, useDateList, new Integer(position)}, this);
            return;
        }
        // The popup opens with the option's current use-date value preselected.
        int selectValue = HotelOptionUtil.getSelectedItemValue(optionItem);
        datePopWindow = new HotelTicketDatePopWindow(context,
                useDateList,
                selectValue);
        datePopWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#b0000000")));
        // Anchored on the view given to the second constructor; with the first constructor this is
        // null.
        datePopWindow.setAnchorView(anchorView);
        datePopWindow.showPopWindow();
        datePopWindow.setOnClickFinishListener(new HotelTicketDatePopWindow.ListItemClickListener() {
            @Override
            public void finishSelect(int value) {
                if (ASMUtils.getInterface("e2cb6ead61e3ce37950e1c3ff0381a99", 1) != null) {
                    ASMUtils.getInterface("e2cb6ead61e3ce37950e1c3ff0381a99", 1).accessFunc(1, new Object[]{new Integer(value)}, this);
                    return;
                }
                HotelActionLogUtil.logCode("c_ticketdate_change");
                // Stores the chosen value, rebinds only this row's date views in place, and then
                // reports the unchanged count so the manager sees the date change.
                updateRequiredInfoValue(value, optionItem);
                bindDateSelector(optionItem, convertView, position);
                selectionManager.updateSelectedCount(optionItem, optionItem.selectedCount);
            }

            @Override
            public void closeWindow() {
                if (ASMUtils.getInterface("e2cb6ead61e3ce37950e1c3ff0381a99", 2) != null) {
                    ASMUtils.getInterface("e2cb6ead61e3ce37950e1c3ff0381a99", 2).accessFunc(2, new Object[0], this);
                    return;
                }
            }
        });
    }

    /**
     * 更新选择的使用日期
     * @param value
     * @param optionItem
     */
    public void updateRequiredInfoValue(int value, HotelOptionInformation optionItem) {
        if (ASMUtils.getInterface("541609accf767d98e184946414106ae0", 13) != null) {
            ASMUtils.getInterface("541609accf767d98e184946414106ae0", 13).accessFunc(13, new Object[]{new Integer(value), optionItem}, this);
            return;
        }
        // Every entry with itemId 5 is updated, not just the first. A value of 3 is stored as the
        // string "3".
        for (HotelOrderOptionRequiredInfo requiredInfo : optionItem.requiredInfoList) {
            if (requiredInfo.itemId == 5) {
                requiredInfo.itemValue = String.valueOf(value);
            }
        }
    }

    private void bindItemHeader(HotelOptionInformation informaion, View convertView) {
        if (ASMUtils.getInterface("541609accf767d98e184946414106ae0", 14) != null) {
            ASMUtils.getInterface("541609accf767d98e184946414106ae0", 14).accessFunc(14, new Object[]{informaion, convertView}, this);
            return;
        }
        TextView itemTitle = ViewHolderUtil.requestView(convertView, 990445658);
        TextView tvPrice = ViewHolderUtil.requestView(convertView, 990445653);
        TextView tvAtLeast = ViewHolderUtil.requestView(convertView, 990445655);
        TextView tvRemark = ViewHolderUtil.requestView(convertView, 990445668);
        TextView tvDescription = ViewHolderUtil.requestView(convertView, 990445708);
        // These fields are overwritten on each bind, so they point at the labels of the most
        // recently bound row.
        firstLabel = ViewHolderUtil.requestView(convertView, 990445663);
        secondLabel = ViewHolderUtil.requestView(convertView, 990445664);
        View headerDivider = ViewHolderUtil.requestView(convertView, 990445707);
        View detailEntry = ViewHolderUtil.requestView(convertView, 990445657);

        itemTitle.setText(informaion.optionName);
        headerDivider.setVisibility(View.VISIBLE);
        tvPrice.setVisibility(View.VISIBLE);
        // The price view is made visible on every bind; HotelOptionUtil.bindPriceView then fills
        // it.
        HotelOptionUtil.bindPriceView(informaion, tvPrice);
        bindDetailEntry(informaion, detailEntry);
        bindMinHint(informaion, tvAtLeast);
        HotelViewHolder.showText(tvRemark, informaion.remarkNotice);
        // Without despModel the description view is not touched on this bind.
        if (informaion.despModel != null) {
            HotelViewHolder.showText(tvDescription, informaion.despModel.despContent);
        }
    }

    private void bindMinHint(HotelOptionInformation informaion, TextView tvAtLeast) {
        if (ASMUtils.getInterface("541609accf767d98e184946414106ae0", 19) != null) {
            ASMUtils.getInterface("541609accf767d98e184946414106ae0", 19).accessFunc(19, new Object[]{informaion, tvAtLeast}, this);
            return;
        }
        // The hint appears only when controlBitMap is exactly 1 and the minimum is at least 1;
        // useLowLimited 2 shows the fixed prompt followed by 2 and the unit name.
        if (informaion.controlBitMap == 1
                && informaion.useLowLimited >= 1) {
            tvAtLeast.setText("至少选" + informaion.useLowLimited + informaion.unitName);
            tvAtLeast.setVisibility(View.VISIBLE);
        } else {
            tvAtLeast.setVisibility(View.GONE);
        }
    }

    private void bindDetailEntry(HotelOptionInformation optionItem, View detailEntry) {
        if (ASMUtils.getInterface("541609accf767d98e184946414106ae0", 21) != null) {
            ASMUtils.getInterface("541609accf767d98e184946414106ae0", 21).accessFunc(21, new Object[]{optionItem, detailEntry}, this);
            return;
        }
        // hotelOptionalDescription must be non-null. The option is stored as the tag so onClick
        // can read it back.
        if (!StringUtil.emptyOrNull(optionItem.hotelDescription)
                || !optionItem.hotelOptionalDescription.isEmpty()) {
            detailEntry.setVisibility(View.VISIBLE);
            detailEntry.setTag(optionItem);
            detailEntry.setOnClickListener(this);
        } else {
            detailEntry.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        if (ASMUtils.getInterface("541609accf767d98e184946414106ae0", 22) != null) {
            ASMUtils.getInterface("541609accf767d98e184946414106ae0", 22).accessFunc(22, new Object[]{view}, this);
            return;
        }
        // Only the two listed ids are handled. The float layer opens only when the tag holds an
        // option, which bindDetailEntry provides for the detail entry.
        if (view.getId() == 990445659 || view.getId() == 990445657) {
            HotelActionLogUtil.logCode("c_option_detail");
            Object object = view.getTag();
            if (object instanceof HotelOptionInformation) {
                HotelOptionInformation optionInformation = (HotelOptionInformation) object;
                HotelOptionUtil.openOptionFloatLayer(activity, optionInformation);
            }
        }
    }

}

/*
 * Binds the use-date row of a ticket option and lets the user pick a date from a popup. bindView
 * stores the context, the row container and an inflater. setOptionViewModel must come before
 * bindData, which reads the ticket model's useDateList, finds the three text views and draws the
 * current choice through refreshDateDisplay. Tapping the row opens a HotelTicketDatePopWindow at
 * the stored anchor view. Its finish callback stores the picked position in the model, redraws the
 * row, writes the index and the date's price into the option and reports the count to the
 * selection manager.
 */
package ctrip.android.hotel.order.orderbooking.module.bussinessmodule.options;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.hotel.model.model.HotelOptionInformation;
import ctrip.android.hotel.model.model.HotelOrderOpsReqInfoUseDate;
import ctrip.android.hotel.model.model.HotelOrderOptionRequiredInfo;
import ctrip.android.hotel.monitor.logubt.HotelActionLogUtil;
import ctrip.android.hotel.order.bean.viewmodel.HotelOptionViewModel;
import ctrip.android.hotel.view.common.tools.HotelUtils;
import ctrip.android.hotel.view.common.tools.HotelViewHolder;
import ctrip.android.hotel.view.common.view.HotelTicketDatePopWindow;
import ctrip.android.hotel.view.common.widget.ViewCache;
import ctrip.business.util.DeviceInfoUtil;
import ctrip.foundation.util.StringUtil;

import java.util.ArrayList;

public class HotelOptionTicketDateHolder extends BaseOptionBinder<HotelOptionInformation> {

    /**
     * Supplies optionTicketModel, whose itemValue ("-1" for no date, otherwise an index) and
     * useDateList drive both display and selection.
     */
    private HotelOptionViewModel optionViewModel;

    /**
     * The option last passed to bindData; the date callback writes the chosen date into this
     * object.
     */
    private HotelOptionInformation optionInformation;
    private View anchorView;
    private LayoutInflater inflater;

    private Context context;

    private LinearLayout container;

    private TextView dateTextView;
    private TextView priceTextView;
    private TextView placeholderTextView;

    private ViewCache viewCache;
    /**
     * Starts as an empty list, and bindData replaces it with the model's list. The popup is built
     * from this field.
     */
    private ArrayList<HotelOrderOpsReqInfoUseDate> useDateList = new ArrayList<>();
    /**
     * -1 when no date is chosen, otherwise the parsed itemValue; it is handed to the popup so the
     * popup knows the current choice.
     */
    private int selectedIndex;

    /**
     * A new popup is created on every tap of the row.
     */
    private HotelTicketDatePopWindow datePopWindow;

    /**
     * selectionManager is the field inherited from BaseOptionBinder; updateSelectedDate reports
     * count changes through it.
     */
    public HotelOptionTicketDateHolder(OptionSelectionManager orderOptionAdapter) {
        this.selectionManager = orderOptionAdapter;
    }

    public void setAnchorView(View anchorView) {
        if (ASMUtils.getInterface("9ed66e5dfab8d956c70d98782b79b0d2", 1) != null) {
            ASMUtils.getInterface("9ed66e5dfab8d956c70d98782b79b0d2", 1).accessFunc(1, new Object[]{anchorView}, this);
            return;
        }
        this.anchorView = anchorView;
    }

    public void setOptionViewModel(HotelOptionViewModel optionViewModel) {
        if (ASMUtils.getInterface("9ed66e5dfab8d956c70d98782b79b0d2", 2) != null) {
            ASMUtils.getInterface("9ed66e5dfab8d956c70d98782b79b0d2", 2).accessFunc(2, new Object[]{optionViewModel}, this);
            return;
        }
        this.optionViewModel = optionViewModel;
    }

    @Override
    public void bindView(View itemView) {
        if (ASMUtils.getInterface("9ed66e5dfab8d956c70d98782b79b0d2", 3) != null) {
            ASMUtils.getInterface("9ed66e5dfab8d956c70d98782b79b0d2", 3).accessFunc(3, new Object[]{itemView}, this);
            return;
        }
        super.bindView(itemView);
        context = itemView.getContext();
        container = (LinearLayout) itemView.findViewById(ctrip.android.hotel.order.R.id.b12e_option_ticket_date);
        inflater = LayoutInflater.from(itemView.getContext());
    }

    /**
     * Returns without touching any view or setting a click listener when the ticket model is
     * missing or has no dates. viewCache is created only on the first bind that gets that far.
     * NumberFormatException can come from refreshDateDisplay.
     */
    public void bindData(HotelOptionInformation data) throws NumberFormatException {
        if (ASMUtils.getInterface("9ed66e5dfab8d956c70d98782b79b0d2", 4) != null) {
            ASMUtils.getInterface("9ed66e5dfab8d956c70d98782b79b0d2", 4).accessFunc(4, new Object[]{data}, this);
            return;
        }
        super.bind(data);

        this.optionInformation = data;

        if (optionViewModel == null || optionViewModel.optionTicketModel == null) {
            return;
        }

        if (viewCache == null) {
            viewCache = new ViewCache(inflater);
        }

        useDateList = optionViewModel.optionTicketModel.useDateList;
        if (HotelUtils.isListEmpty(useDateList)) {
            return;
        }

        dateTextView = (TextView) container.findViewById(ctrip.android.hotel.order.R.id.b12e_option_ticket_date_text);
        priceTextView = (TextView) container.findViewById(ctrip.android.hotel.order.R.id.b12e_option_ticket_date_price);
        placeholderTextView = (TextView) container.findViewById(ctrip.android.hotel.order.R.id.b12e_option_ticket_date_hint);

        refreshDateDisplay(useDateList);

        // The listener is set again on every bind, and it reads the current fields when it runs.
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ASMUtils.getInterface("e556f75c357d0c372ab35f68bc8d650a", 1) != null) {
                    ASMUtils.getInterface("e556f75c357d0c372ab35f68bc8d650a", 1).accessFunc(1, new Object[]{v}, this);
                    return;
                }
                datePopWindow = new HotelTicketDatePopWindow(context, useDateList, selectedIndex);
                // Gives the popup a translucent black backdrop before it is shown.
                datePopWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#b0000000")));
                datePopWindow.setAnchorView(anchorView);
                datePopWindow.showPopWindow();
                datePopWindow.setOnClickFinishListener(dateSelectListener);
            }
        });
    }

    /**
     * Writes index as text into the option's date required item. If the date has a price, copies
     * its currency and price into currencyCode and amount, leaving cNYAmount as it was. Then
     * reports the unchanged selectedCount so the manager can recompute. index must lie inside the
     * model's useDateList.
     */
    public void updateSelectedDate(HotelOptionInformation data, int index) {
        if (ASMUtils.getInterface("9ed66e5dfab8d956c70d98782b79b0d2", 5) != null) {
            ASMUtils.getInterface("9ed66e5dfab8d956c70d98782b79b0d2", 5).accessFunc(5, new Object[]{data, new Integer(index)}, this);
            return;
        }
        HotelOrderOpsReqInfoUseDate model = optionViewModel.optionTicketModel.useDateList.get(index);
        HotelOrderOptionRequiredInfo requiredItem = HotelOptionUtil.findDateRequiredInfo(data);

        if (requiredItem != null) {
            requiredItem.itemValue = String.valueOf(index);
        }

        if (model.price != null) {
            data.currencyCode = model.price.currency;
            data.amount = model.price.price;
        }

        selectionManager.updateSelectedCount(data, data.selectedCount);
    }

    public HotelTicketDatePopWindow.ListItemClickListener dateSelectListener = new HotelTicketDatePopWindow.ListItemClickListener() {
        @Override
        public void finishSelect(int position) {
            if (ASMUtils.getInterface("2559b53b133b8d6fde09f4592a9d6c72", 1) != null) {
                ASMUtils.getInterface("2559b53b133b8d6fde09f4592a9d6c72", 1).accessFunc(1, new Object[]{new Integer(position)}, this);
                return;
            }
            // itemValue is stored first because refreshDateDisplay reads it to pick the date to
            // show.
            optionViewModel.optionTicketModel.itemValue = String.valueOf(position);
            refreshDateDisplay(optionViewModel.optionTicketModel.useDateList);
            updateSelectedDate(optionInformation, position);
            selectionManager.updateSelectedCount(optionInformation, optionInformation.selectedCount);
            // Records the date change under the action code "c_ticketdate_change".
            HotelActionLogUtil.logCode("c_ticketdate_change");
        }

        @Override
        public void closeWindow() {
            if (ASMUtils.getInterface("2559b53b133b8d6fde09f4592a9d6c72", 2) != null) {
                ASMUtils.getInterface("2559b53b133b8d6fde09f4592a9d6c72", 2).accessFunc(2, new Object[0], this);
            }
        }
    };

    /**
     * With "-1", selectedIndex becomes -1, the prompt text is shown, the row height is fixed at
     * 46dp and the price is hidden. Otherwise itemValue is parsed (non-numeric text throws
     * NumberFormatException) and the date is taken from the list passed in, not from the field.
     * The placeholder text is shown when present; without it, the row height is set to 46dp.
     */
    public void refreshDateDisplay(ArrayList<HotelOrderOpsReqInfoUseDate> useDateList) throws NumberFormatException {
        if (ASMUtils.getInterface("9ed66e5dfab8d956c70d98782b79b0d2", 6) != null) {
            ASMUtils.getInterface("9ed66e5dfab8d956c70d98782b79b0d2", 6).accessFunc(6, new Object[]{useDateList}, this);
            return;
        }
        if ("-1".equals(optionViewModel.optionTicketModel.itemValue)) {
            // 尚未选择日期
            selectedIndex = -1;
            dateTextView.setText("\u8bf7\u9009\u62e9\u65f6\u95f4");
            dateTextView.setTextAppearance(context, 906690563);

            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) container.getLayoutParams();
            params.height = DeviceInfoUtil.getPixelFromDip(46);
            container.setLayoutParams(params);

            priceTextView.setVisibility(View.GONE);
        } else {
            selectedIndex = Integer.parseInt(optionViewModel.optionTicketModel.itemValue);
            HotelOrderOpsReqInfoUseDate date = useDateList.get(selectedIndex);

            if (!StringUtil.emptyOrNull(optionViewModel.optionTicketModel.placeHolder)) {
                HotelViewHolder.showText(placeholderTextView, optionViewModel.optionTicketModel.placeHolder);
            } else {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) container.getLayoutParams();
                params.height = DeviceInfoUtil.getPixelFromDip(46);
                container.setLayoutParams(params);
            }

            dateTextView.setText(date.dateDisplay);
            dateTextView.setTextAppearance(context, 2131428830);

            // The price is shown only for RMB prices. For other currencies the price view is
            // hidden.
            if (date.price != null && "RMB".equals(date.price.currency)) {
                String format = context.getString(906625908);
                priceTextView.setText(format + date.price.price.getPriceValueForDisplay());
                priceTextView.setVisibility(View.VISIBLE);
            } else {
                priceTextView.setVisibility(View.GONE);
            }
        }
    }
}

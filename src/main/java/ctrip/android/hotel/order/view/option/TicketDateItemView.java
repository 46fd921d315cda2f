/*
 * Shows the chosen ticket use date on the order option form and lets the user pick another date
 * from a popup. setViewModel supplies the date list, and setRootView supplies the container,
 * context and inflater; setItem then draws the current choice and makes the container open a
 * HotelTicketDatePopWindow when clicked. The shared state is
 * viewModel.optionTicketModel.itemValue, which holds the selected index as a string, with "-1"
 * meaning no date chosen. When the popup reports a pick, dateSelectListener writes that index,
 * redraws the text, copies the date's price onto the item and reports the item's selected count to
 * the controller.
 */
package ctrip.android.hotel.order.view.option;

import ctrip.android.hotel.order.R;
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

/**
 * Ticket date select view
 */
public class TicketDateItemView extends OptionBaseView<HotelOptionInformation> {
    /**
     * Must be set before setItem, or setItem returns without drawing anything; its
     * optionTicketModel.itemValue is the single stored selection.
     */
    private HotelOptionViewModel viewModel;
    /**
     * The item passed to the latest setItem call, which the popup listener updates when a date is
     * picked.
     */
    private HotelOptionInformation information;
    private ViewCache viewCache;
    private Context context;
    private LinearLayout container;
    private TextView dateText;
    private TextView priceText;
    private TextView placeholderText;
    /**
     * After setItem this refers to the view model's own list object, and each popup is built from
     * it.
     */
    private ArrayList<HotelOrderOpsReqInfoUseDate> useDateList = new ArrayList<>();
    private LayoutInflater inflater;
    /**
     * Set by setContentView; each popup is anchored to this view.
     */
    private View anchorView;  //show pop view base anchorView

    private HotelTicketDatePopWindow datePopWindow;
    /**
     * Index parsed from itemValue by refreshDateText, or -1 when nothing is chosen; it is passed
     * to the popup as its starting selection.
     */
    private int selectedIndex;

    /**
     * Registered on every new popup after it is shown, so each popup reports to this same
     * listener.
     */
    public HotelTicketDatePopWindow.ListItemClickListener dateSelectListener = new HotelTicketDatePopWindow.ListItemClickListener() {
        @Override
        public void finishSelect(int position) {
            // When ASMUtils returns a handler for this key and index, the call and its arguments
            // go to it and the rest of the body is skipped; the same pattern opens each method
            // below.
            if (ASMUtils.getInterface("77be60a7000d5980e21898826e254719", 1) != null) {
                ASMUtils.getInterface("77be60a7000d5980e21898826e254719", 1).accessFunc(1, new Object[]{new Integer(position)}, this);
                return;
            }
            // itemValue must be written before refreshDateText, which reads it back; for example,
            // picking the third date gives position 2, itemValue "2", and refreshDateText then
            // shows useDateList.get(2).
            viewModel.optionTicketModel.itemValue = String.valueOf(position);
            refreshDateText(viewModel.optionTicketModel.useDateList);
            selectTicketDate(information, position);
            controller.setSelectedCount(information, information.selectedCount);
            HotelActionLogUtil.logCode("c_ticketdate_change");
        }

        @Override
        public void closeWindow() {
            // Apart from this dispatch, closing the popup changes no state here.
            if (ASMUtils.getInterface("77be60a7000d5980e21898826e254719", 2) != null) {
                ASMUtils.getInterface("77be60a7000d5980e21898826e254719", 2).accessFunc(2, new Object[0], this);
            }
        }
    };

    public TicketDateItemView(OptionDataManager controller) {
        // controller is inherited; selectTicketDate and the popup listener report selected counts
        // to it.
        this.controller = controller;
    }

    @Override
    public void setContentView(View contentView) {
        if (ASMUtils.getInterface("3f0a8e82586d7d162a0e975b679a9983", 1) != null) {
            ASMUtils.getInterface("3f0a8e82586d7d162a0e975b679a9983", 1).accessFunc(1, new Object[]{contentView}, this);
            return;
        }
        this.anchorView = contentView;
    }

    public void setViewModel(HotelOptionViewModel viewModel) {
        if (ASMUtils.getInterface("3f0a8e82586d7d162a0e975b679a9983", 2) != null) {
            ASMUtils.getInterface("3f0a8e82586d7d162a0e975b679a9983", 2).accessFunc(2, new Object[]{viewModel}, this);
            return;
        }
        this.viewModel = viewModel;
    }

    @Override
    public void setRootView(View view) {
        if (ASMUtils.getInterface("3f0a8e82586d7d162a0e975b679a9983", 3) != null) {
            ASMUtils.getInterface("3f0a8e82586d7d162a0e975b679a9983", 3).accessFunc(3, new Object[]{view}, this);
            return;
        }
        // Must run before setItem, which reads container, inflater and context set here.
        super.setRootView(view);
        // The container is later cast to LinearLayout.LayoutParams through its layout params, so
        // the view found here must be a LinearLayout child of a LinearLayout.
        context = view.getContext();
        container = (LinearLayout) view.findViewById(R.id.layout_time_select_time_container);
        inflater = LayoutInflater.from(view.getContext());
    }

    @Override
    public void setItem(final HotelOptionInformation item) throws NumberFormatException {
        if (ASMUtils.getInterface("3f0a8e82586d7d162a0e975b679a9983", 4) != null) {
            ASMUtils.getInterface("3f0a8e82586d7d162a0e975b679a9983", 4).accessFunc(4, new Object[]{item}, this);
            return;
        }
        super.setItem(item);
        this.information = item;

        // super.setItem and the stored item still take effect, but with no ticket model nothing is
        // drawn and no click handler is set.
        if (viewModel == null || viewModel.optionTicketModel == null) {
            return;
        }
        if (viewCache == null) {
            // Created only once and kept across later setItem calls.
            viewCache = new ViewCache(inflater);
        }
        useDateList = viewModel.optionTicketModel.useDateList;
        // A null or empty date list leaves the view without text or a click handler, so the popup
        // can never open.
        if (HotelUtils.isListEmpty(useDateList)) {
            return;
        }

        // refreshDateText writes to these three views, so they must be found before it runs.
        dateText = (TextView) container.findViewById(R.id.tv_time_select_container_date);
        priceText = (TextView) container.findViewById(R.id.tv_time_select_container_price);
        placeholderText = (TextView) container.findViewById(R.id.tv_time_select_placeholder);

        refreshDateText(useDateList);

        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ASMUtils.getInterface("d056e1f15623774352e803c9db4f09c4", 1) != null) {
                    ASMUtils.getInterface("d056e1f15623774352e803c9db4f09c4", 1).accessFunc(1, new Object[]{view}, this);
                    return;
                }
                // A new popup is built on every click from the current list and selectedIndex, so
                // it opens on the date shown now; #b0000000 is black with alpha 0xb0, a dim
                // background.
                datePopWindow = new HotelTicketDatePopWindow(context, useDateList, selectedIndex);
                int myColor = Color.parseColor("#b0000000");
                ColorDrawable myColorDrawable = new ColorDrawable(myColor);
                datePopWindow.setBackgroundDrawable(myColorDrawable);
                datePopWindow.setAnchorView(anchorView);
                datePopWindow.showPopWindow();
                datePopWindow.setOnClickFinishListener(dateSelectListener);
            }
        });
    }

    public void selectTicketDate(HotelOptionInformation item, int position) {
        if (ASMUtils.getInterface("3f0a8e82586d7d162a0e975b679a9983", 5) != null) {
            ASMUtils.getInterface("3f0a8e82586d7d162a0e975b679a9983", 5).accessFunc(5, new Object[]{item, new Integer(position)}, this);
            return;
        }
        // position must be a valid index, or this line throws. A date without a price leaves the
        // item's currency and amount as they are.
        HotelOrderOpsReqInfoUseDate dateInfo = viewModel.optionTicketModel.useDateList.get(position);
        // When the item has a date required-info entry, it gets the same string index as the view
        // model, so both record the choice.
        HotelOrderOptionRequiredInfo date = OptionInfoUtil.findDateRequiredInfo(item);
        if (date != null) {
            date.itemValue = String.valueOf(position);
        }

        // The chosen date's currency and amount replace the item's, and the selected count is then
        // reported to the controller unchanged.
        if (dateInfo.price != null) {
            item.currencyCode = dateInfo.price.currency;
            item.amount = dateInfo.price.price;
        }
        controller.setSelectedCount(item, item.selectedCount);
    }

    public void refreshDateText(ArrayList<HotelOrderOpsReqInfoUseDate> useDateList) throws NumberFormatException {
        if (ASMUtils.getInterface("3f0a8e82586d7d162a0e975b679a9983", 6) != null) {
            ASMUtils.getInterface("3f0a8e82586d7d162a0e975b679a9983", 6).accessFunc(6, new Object[]{useDateList}, this);
            return;
        }
        // "-1" gives the unselected state: hint text, secondary style, a 46dp container and no
        // price; any other value must parse as an int and be a valid index into useDateList, or
        // this throws.
        if ("-1".equals(viewModel.optionTicketModel.itemValue)) {
            selectedIndex = -1;
            dateText.setText("请选择时间");
            dateText.setTextAppearance(context, R.style.hotel_order_ticket_title_secondary);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) container.getLayoutParams();
            layoutParams.height = DeviceInfoUtil.getPixelFromDip(46.0F);
            container.setLayoutParams(layoutParams);
            priceText.setVisibility(View.GONE);
        } else {
            selectedIndex = Integer.parseInt(viewModel.optionTicketModel.itemValue);
            HotelOrderOpsReqInfoUseDate dateInfo = useDateList.get(selectedIndex);
            // With a placeholder the text is shown and the container height is left as it is;
            // without one the height is fixed at 46dp, the same as the unselected state.
            if (!StringUtil.emptyOrNull(viewModel.optionTicketModel.placeHolder)) {
                HotelViewHolder.showText(placeholderText, viewModel.optionTicketModel.placeHolder);
            } else {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) container.getLayoutParams();
                layoutParams.height = DeviceInfoUtil.getPixelFromDip(46.0F);
                container.setLayoutParams(layoutParams);
            }

            dateText.setText(dateInfo.dateDisplay);
            dateText.setTextAppearance(context, R.style.hotel_order_ticket_title_primary);
            // Only RMB prices are shown. For any other currency or a null price, the price text is
            // hidden.
            if (dateInfo.price != null && "RMB".equals(dateInfo.price.currency)) {
                // For example, a price whose display value is "120" shows the ticket_from string
                // followed by "120".
                priceText.setText(context.getString(R.string.ticket_from) + dateInfo.price.price.getPriceValueForDisplay());
                priceText.setVisibility(View.VISIBLE);
            } else {
                priceText.setVisibility(View.GONE);
            }
        }
    }
}

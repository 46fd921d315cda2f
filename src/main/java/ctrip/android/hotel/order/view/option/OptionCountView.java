/*
 * Binds one HotelOptionInformation to an order option row that carries a count. setRootView must
 * run before setItem, because setItem reads the child views that setRootView looks up. setItem
 * either shows a fixed count for options in edit status 1, or sets up the plus/minus counter, the
 * price and description text and the minimum hint. Counter clicks go through plusSubListener to
 * the OptionDataManager, which receives the wanted count. updatePriceText dereferences
 * optionViewModel for options with controlBitMap 2 outside group 3, so setOptionViewModel has to
 * be called before setItem for those options.
 */
package ctrip.android.hotel.order.view.option;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.hotel.model.model.HotelOptionInformation;
import ctrip.android.hotel.monitor.logubt.HotelActionLogUtil;
import ctrip.android.hotel.order.bean.viewmodel.HotelOptionViewModel;
import ctrip.android.hotel.order.orderfill.common.OrderTraceLog;
import ctrip.android.hotel.view.common.tools.HotelUtils;
import ctrip.android.hotel.view.common.widget.CTHotelPlusSubView;

/**
 * @Title: OptionCountView
 * @Package ctrip.android.hotel.order.view.option
 */
public class OptionCountView extends OptionBaseView<HotelOptionInformation> {

    private View.OnClickListener clickListener;

    /**
     * The manager becomes controller, which receives every count change from plusSubListener.
     */
    public OptionCountView(OptionDataManager manager) {
        controller = manager;
    }

    public void setClickListener(View.OnClickListener clickListener) {
        if (ASMUtils.getInterface("953eea73a312063281a68c5da2ae5a52", 1) != null) {
            ASMUtils.getInterface("953eea73a312063281a68c5da2ae5a52", 1).accessFunc(1, new Object[]{clickListener}, this);
            return;
        }
        this.clickListener = clickListener;
    }

    /**
     * Calls the base setter, then caches the child views by id; these fields stay null until this
     * runs.
     */
    @Override
    public void setRootView(View rootView) {
        if (ASMUtils.getInterface("953eea73a312063281a68c5da2ae5a52", 2) != null) {
            ASMUtils.getInterface("953eea73a312063281a68c5da2ae5a52", 2).accessFunc(2, new Object[]{rootView}, this);
            return;
        }
        super.setRootView(rootView);
        container = (LinearLayout) rootView.findViewById(ctrip.android.hotel.order.R.id.f9add_option_count_container);
        infoRow = (LinearLayout) rootView.findViewById(ctrip.android.hotel.order.R.id.f9add_option_count_info);
        plusSubRow = (LinearLayout) rootView.findViewById(ctrip.android.hotel.order.R.id.f9add_option_count_plus_row);
        priceText = (TextView) rootView.findViewById(ctrip.android.hotel.order.R.id.f9add_option_count_price);
        minHintText = (TextView) rootView.findViewById(ctrip.android.hotel.order.R.id.f9add_option_count_min_hint);
        countText = (TextView) rootView.findViewById(ctrip.android.hotel.order.R.id.f9add_option_count_text);
        plusSubView = (CTHotelPlusSubView) rootView.findViewById(ctrip.android.hotel.order.R.id.f9add_option_plus_sub);
        descText = (TextView) rootView.findViewById(ctrip.android.hotel.order.R.id.f9add_option_count_desc);
    }

    /**
     * When applyEditStatus returns true, the row shows only the fixed count and none of the
     * counter, price or hint updates run. Otherwise initPlusSubView runs first, so the counter has
     * its child views and listener before updatePlusSubView sets its limits and number.
     */
    @Override
    public void setItem(HotelOptionInformation option) {
        if (ASMUtils.getInterface("953eea73a312063281a68c5da2ae5a52", 4) != null) {
            ASMUtils.getInterface("953eea73a312063281a68c5da2ae5a52", 4).accessFunc(4, new Object[]{option}, this);
            return;
        }
        super.setItem(option);
        if (!applyEditStatus(option)) {
            initPlusSubView();
            updatePriceText(option);
            updatePlusSubView(option);
            updateMinHint(option);
        }
    }

    LinearLayout container;
    LinearLayout infoRow;
    LinearLayout plusSubRow;
    TextView priceText;
    TextView minHintText;
    TextView countText;
    CTHotelPlusSubView plusSubView;
    /**
     * Set through setOptionViewModel; its ticket model supplies the price for options whose price
     * depends on a date list.
     */
    HotelOptionViewModel optionViewModel;
    private TextView descText;

    private void initPlusSubView() {
        if (ASMUtils.getInterface("953eea73a312063281a68c5da2ae5a52", 5) != null) {
            ASMUtils.getInterface("953eea73a312063281a68c5da2ae5a52", 5).accessFunc(5, new Object[0], this);
            return;
        }
        // Sets up the counter from a layout resource and attaches plusSubListener. The text
        // appearances for price and hint are applied again on every setItem.
        plusSubView.setupChildView(container.getContext(), 906166627);
        plusSubView.setVisibility(View.VISIBLE);
        plusSubView.setPlusSubCallBackListener(plusSubListener);

        priceText.setTextAppearance(container.getContext(), 906690657);
        minHintText.setTextAppearance(container.getContext(), 906690632);
    }

    /**
     * Returns true for editStatus 1, where the row shows a count label and hides the info row. Any
     * other status shows the info row and hides both the count label and the min hint;
     * updateMinHint may show the hint again.
     */
    private boolean applyEditStatus(HotelOptionInformation option) {
        if (ASMUtils.getInterface("953eea73a312063281a68c5da2ae5a52", 6) != null) {
            return (Boolean) ASMUtils.getInterface("953eea73a312063281a68c5da2ae5a52", 6).accessFunc(6, new Object[]{option}, this);
        }
        if (option.editStatus == 1) {
            // The label is a fixed prefix character followed by selectedCount; a count of 3 shows
            // the prefix, then 3.
            countText.setText("\u00d7" + option.selectedCount);
            countText.setVisibility(View.VISIBLE);

            infoRow.setVisibility(View.GONE);

            return true;
        } else {
            infoRow.setVisibility(View.VISIBLE);
            countText.setVisibility(View.GONE);
            minHintText.setVisibility(View.GONE);
        }
        return false;
    }

    private void updateMinHint(HotelOptionInformation option) {
        if (ASMUtils.getInterface("953eea73a312063281a68c5da2ae5a52", 7) != null) {
            ASMUtils.getInterface("953eea73a312063281a68c5da2ae5a52", 7).accessFunc(7, new Object[]{option}, this);
            return;
        }
        // The hint shows only when controlBitMap is 1 and the lower limit is at least 1. For
        // example, useLowLimited 2 gives the fixed prefix, then 2, then the unit name. A lower
        // limit of 0 hides the hint.
        if (option.controlBitMap == 1 && option.useLowLimited >= 1) {
            minHintText.setText("\u81f3\u5c11\u9009" + option.useLowLimited + option.unitName);
            minHintText.setVisibility(View.VISIBLE);
        } else {
            minHintText.setVisibility(View.GONE);
        }
    }

    private void updatePlusSubView(HotelOptionInformation option) {
        if (ASMUtils.getInterface("953eea73a312063281a68c5da2ae5a52", 8) != null) {
            ASMUtils.getInterface("953eea73a312063281a68c5da2ae5a52", 8).accessFunc(8, new Object[]{option}, this);
            return;
        }
        // Group types 2 and 3, and controlBitMap 2, hide the counter; only the remaining options
        // get limits and a number.
        if (option.groupType != 3 && option.groupType != 2) {
            if (option.controlBitMap != 2) {
                // The separate plus row is hidden here; updatePriceText shows it for controlBitMap
                // 2.
                plusSubRow.setVisibility(View.GONE);
                plusSubView.setVisibility(View.VISIBLE);
                plusSubView.setMinNum(option.useLowLimited);
                plusSubView.setMaxNum(option.useLimited);
                // The adjusted selectedCount is written back to the option. With useLowLimited 2
                // and useLimited 5, a count of 0 becomes 2, 7 is clamped to 5, and 3 stays 3. With
                // useLimited 0 there is no upper clamp, so 7 stays 7.
                if (option.selectedCount == 0) {
                    option.selectedCount = option.useLowLimited;
                }
                if (option.useLimited != 0) {
                    option.selectedCount = (option.selectedCount > option.useLimited ? option.useLimited : option.selectedCount);
                }
                plusSubView.setNum(option.selectedCount);
            } else {
                plusSubView.setVisibility(View.GONE);
            }
        } else {
            plusSubView.setVisibility(View.GONE);
        }
    }

    private void updatePriceText(HotelOptionInformation option) throws NumberFormatException {
        if (ASMUtils.getInterface("953eea73a312063281a68c5da2ae5a52", 9) != null) {
            ASMUtils.getInterface("953eea73a312063281a68c5da2ae5a52", 9).accessFunc(9, new Object[]{option}, this);
            return;
        }
        // descText starts hidden and updateDescText then decides whether to show it, so the result
        // does not depend on the item previously bound to this row.
        descText.setVisibility(View.GONE);
        updateDescText(option);
        // Only options with controlBitMap 2 outside group 3 get a price line; for the others,
        // priceText is not touched here.
        if (option.controlBitMap == 2 && option.groupType != 3) {
            // With a non-empty date list, option.amount is replaced by the price of the date at
            // the index given by itemValue parsed as an int; itemValue "1" selects the second
            // date. A non-numeric itemValue throws NumberFormatException, as the method declares.
            if (!HotelUtils.isListEmpty(optionViewModel.optionTicketModel.useDateList)) {
                option.amount = optionViewModel.optionTicketModel.useDateList.get(Integer.parseInt(optionViewModel.optionTicketModel.itemValue)).price.price;
            }

            plusSubRow.setVisibility(View.VISIBLE);
            plusSubView.setVisibility(View.GONE);

            Context context = container.getContext();
            // A zero price shows one string resource followed by the count label and the count. A
            // non-zero price shows a prefix resource, the display form of the price, a slash, the
            // unit name, then the count label and the count.
            if (option.amount.priceValue == 0) {
                priceText.setText(context.getString(906625106) + " " + context.getString(906625108) + " " + option.selectedCount);
            } else {
                priceText.setText(context.getString(906625908) + option.amount.getPriceValueForDisplay() + "/" + option.unitName + " " + context.getString(906625108) + " " + option.selectedCount);
            }
        }
    }

    private void updateDescText(HotelOptionInformation option) {
        if (ASMUtils.getInterface("953eea73a312063281a68c5da2ae5a52", 10) != null) {
            ASMUtils.getInterface("953eea73a312063281a68c5da2ae5a52", 10).accessFunc(10, new Object[]{option}, this);
            return;
        }
        // Hidden for group 3 or controlBitMap 2, otherwise filled by OptionInfoUtil.bindPriceText,
        // so it never shows together with the price line from updatePriceText.
        if (option.groupType == 3 || option.controlBitMap == 2) {
            descText.setVisibility(View.GONE);
        } else {
            descText.setVisibility(View.VISIBLE);
            OptionInfoUtil.bindPriceText(option, descText);
        }

    }

    public void setOptionViewModel(HotelOptionViewModel optionViewModel) {
        if (ASMUtils.getInterface("953eea73a312063281a68c5da2ae5a52", 3) != null) {
            ASMUtils.getInterface("953eea73a312063281a68c5da2ae5a52", 3).accessFunc(3, new Object[]{optionViewModel}, this);
            return;
        }
        this.optionViewModel = optionViewModel;
    }

    /**
     * Attached to the counter by initPlusSubView. It reads item when clicked, so it acts on the
     * option most recently passed to setItem.
     */
    public CTHotelPlusSubView.PlusSubCallBackListener plusSubListener = new CTHotelPlusSubView.PlusSubCallBackListener() {
        @Override
        public void onPlusClick() {
            if (ASMUtils.getInterface("916a2b1d32efb9ce9253b3f2cb859d07", 1) != null) {
                ASMUtils.getInterface("916a2b1d32efb9ce9253b3f2cb859d07", 1).accessFunc(1, new Object[0], this);
                return;
            }
            // The wanted count is one above selectedCount, so 2 gives 3. The controller receives
            // it, since this listener does not assign selectedCount itself; the click is then
            // logged with direction 1.
            int expect = item.selectedCount + 1;
            controller.setSelectedCount(item, expect);
            OrderTraceLog.logOptionPlusOrSub(item, 1);
            HotelActionLogUtil.logCode("c_option_plus");
        }

        @Override
        public void onSubClick() {
            if (ASMUtils.getInterface("916a2b1d32efb9ce9253b3f2cb859d07", 2) != null) {
                ASMUtils.getInterface("916a2b1d32efb9ce9253b3f2cb859d07", 2).accessFunc(2, new Object[0], this);
                return;
            }
            // Asks for one below selectedCount, so 2 gives 1, and logs the click with direction 0;
            // no lower bound is checked here.
            int expect = item.selectedCount - 1;
            controller.setSelectedCount(item, expect);
            OrderTraceLog.logOptionPlusOrSub(item, 0);
            HotelActionLogUtil.logCode("c_option_sub");
        }
    };
}

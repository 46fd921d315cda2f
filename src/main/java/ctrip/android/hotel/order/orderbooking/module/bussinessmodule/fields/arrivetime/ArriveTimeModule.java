/*
 * Drives the arrival-time row of the booking form: it shows the selected arrival time in a cached
 * info bar and lets the user pick another from a popup. setModel caches the arrival-time view
 * model, which canAttachView, the popup and the binding code then read, so it must run first. When
 * a pick changes the time, the old text is stored in SelectionState and an order check is
 * requested; a later onDataChanged with type 2001 either drops that stored text (code 2) or
 * reapplies it, then rebinds the row. createView and onDetach set and clear the view holder that
 * binding depends on.
 */
package ctrip.android.hotel.order.orderbooking.module.bussinessmodule.fields.arrivetime;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.TextAppearanceSpan;
import android.view.View;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.hotel.bus.HotelArriveTimeCallBack;
import ctrip.android.hotel.model.model.HotelArrivalTimeItem;
import ctrip.android.hotel.order.orderbooking.model.OrderBookingContext;
import ctrip.android.hotel.order.orderbooking.model.viewmodel.checkinfo.ArriveTimeViewModel;
import ctrip.android.hotel.order.orderbooking.module.OrderBookingModule;
import ctrip.android.hotel.order.orderbooking.view.viewcache.viewholders.InfoBarViewHolder;
import ctrip.android.hotel.order.view.fill.ArriveTimePopup;
import ctrip.android.hotel.view.common.tools.HotelUtils;
import ctrip.android.hotel.view.common.view.viewholder.BaseViewHolder;
import ctrip.base.component.CtripBaseApplication;
import ctrip.foundation.imm.CtripInputMethodManager;
import ctrip.foundation.util.StringUtil;

public class ArriveTimeModule extends OrderBookingModule implements BaseViewHolder.onViewDetachListener {

    private final ArriveTimePicker picker = new ArriveTimePicker();
    /**
     * Holds the previously selected time text between a pick and the next onDataChanged call with
     * type 2001.
     */
    private final SelectionState selection = new SelectionState();

    /**
     * Null until createView finds a cached holder and reset to null by onDetach; bindViews checks
     * it before any binding step runs.
     */
    private InfoBarViewHolder viewHolder;
    private ArriveTimeViewModel viewModel;

    private final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (ASMUtils.getInterface("9dc86a13ba3f719dce0a0c256418f393", 1) != null) {
                ASMUtils.getInterface("9dc86a13ba3f719dce0a0c256418f393", 1).accessFunc(1, new Object[]{v}, this);
            } else {
                // Ignores clicks while the row is detached or from any view other than the current
                // info bar.
                if (v == null || viewHolder == null || v != viewHolder.infoBar) {
                    return;
                }
                CtripInputMethodManager.hideSoftInput(model.activity);
                picker.show();
            }
        }
    };

    @Override
    public void setModel(OrderBookingContext model) {
        if (ASMUtils.getInterface("3236d5630541dfdfff1c7bde1f1fe7c6", 1) != null) {
            ASMUtils.getInterface("3236d5630541dfdfff1c7bde1f1fe7c6", 1).accessFunc(1, new Object[]{model}, this);
        } else {
            super.setModel(model);
            // canAttachView and the popup read viewModel without a null check, so they rely on
            // this assignment having run.
            this.viewModel = getViewModel().getCheckInfoModel().getArriveTime();
        }
    }

    @Override
    public void onDataChanged(int typeCode, int dataCode) {
        if (ASMUtils.getInterface("3236d5630541dfdfff1c7bde1f1fe7c6", 2) != null) {
            ASMUtils.getInterface("3236d5630541dfdfff1c7bde1f1fe7c6", 2).accessFunc(2, new Object[]{new Integer(typeCode), new Integer(dataCode)}, this);
            return;
        }
        // Only type 2001 is handled; dataCode chooses between dropping and reapplying the stored
        // selection.
        if (typeCode == 2001) {
            applySelection(dataCode);
        }
    }

    @Override
    protected boolean canAttachView() {
        // The row is attached only when there is at least one arrival time item to choose from.
        return ASMUtils.getInterface("3236d5630541dfdfff1c7bde1f1fe7c6", 3) != null ? (Boolean) ASMUtils.getInterface("3236d5630541dfdfff1c7bde1f1fe7c6", 3).accessFunc(3, new Object[0], this) : !viewModel.getArrivalTimeItemList().isEmpty();
    }

    @Override
    protected View createView() {
        if (ASMUtils.getInterface("3236d5630541dfdfff1c7bde1f1fe7c6", 5) != null) {
            return (View) ASMUtils.getInterface("3236d5630541dfdfff1c7bde1f1fe7c6", 5).accessFunc(5, new Object[0], this);
        } else {
            viewHolder = (InfoBarViewHolder) getViewCache().getViewHolder(InfoBarViewHolder.class.getName());
            // With no cached holder no view is created, and viewHolder stays null so bindViews
            // binds nothing.
            if (viewHolder == null) {
                return null;
            }
            // Registering for detach lets onDetach drop the holder when the cached view leaves
            // this module.
            viewHolder.setViewDetachListener(this);
            return viewHolder.mContentView;
        }
    }

    @Override
    public void onDetach(BaseViewHolder viewHolder) {
        if (ASMUtils.getInterface("3236d5630541dfdfff1c7bde1f1fe7c6", 4) != null) {
            ASMUtils.getInterface("3236d5630541dfdfff1c7bde1f1fe7c6", 4).accessFunc(4, new Object[]{viewHolder}, this);
        } else {
            // Clearing the reference makes bindViews return early until createView runs again.
            this.viewHolder = null;
        }
    }

    private void applySelection(int code) {
        if (ASMUtils.getInterface("3236d5630541dfdfff1c7bde1f1fe7c6", 6) != null) {
            ASMUtils.getInterface("3236d5630541dfdfff1c7bde1f1fe7c6", 6).accessFunc(6, new Object[]{new Integer(code)}, this);
            return;
        }
        // 2 时清除暂存的旧值，否则恢复旧的选择
        if (code == 2) {
            selection.reset();
        } else {
            selection.commit();
        }
        // The row is redrawn in both cases so it shows whichever item is selected now.
        bindViews();
    }

    private void bindViews() {
        if (ASMUtils.getInterface("3236d5630541dfdfff1c7bde1f1fe7c6", 7) != null) {
            ASMUtils.getInterface("3236d5630541dfdfff1c7bde1f1fe7c6", 7).accessFunc(7, new Object[0], this);
            return;
        }
        if (viewHolder == null) {
            return;
        }
        bindLabel();
        bindValue();
        bindClickListener();
    }

    private void bindLabel() {
        if (ASMUtils.getInterface("3236d5630541dfdfff1c7bde1f1fe7c6", 8) != null) {
            ASMUtils.getInterface("3236d5630541dfdfff1c7bde1f1fe7c6", 8).accessFunc(8, new Object[0], this);
        } else {
            final String label = HotelUtils.getStringFromId(ctrip.android.hotel.order.R.string.fill_arrive_time_title);
            viewHolder.infoBar.setLabelText(label);
        }
    }

    private void bindValue() {
        if (ASMUtils.getInterface("3236d5630541dfdfff1c7bde1f1fe7c6", 9) != null) {
            ASMUtils.getInterface("3236d5630541dfdfff1c7bde1f1fe7c6", 9).accessFunc(9, new Object[0], this);
            return;
        }
        // When no item is selected, the value text is left as it was.
        final HotelArrivalTimeItem arriveTimeItem = viewModel.getSelectedArriveTimeItem();
        if (arriveTimeItem != null) {
            final String valueMain = arriveTimeItem.arrivalTimeText;
            final String valueSub = arriveTimeItem.subTitle;

            final SpannableStringBuilder valueSpan = new SpannableStringBuilder(valueMain);
            valueSpan.setSpan(
                    new TextAppearanceSpan(CtripBaseApplication.getInstance(), ctrip.android.hotel.order.R.style.bk_text_c_333333),
                    0,
                    valueSpan.length(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            // Example: main text 18:00 and subtitle ABC give 18:00 ABC; the first span covers 0 to
            // 5 and the second covers 5 to 9, including the joining space.
            final int subTextStart = valueSpan.length();
            // An empty subtitle adds nothing, leaving only the main text with its single style.
            if (!StringUtil.isEmpty(valueSub)) {
                valueSpan.append(" ").append(valueSub);
                valueSpan.setSpan(
                        new TextAppearanceSpan(CtripBaseApplication.getInstance(), ctrip.android.hotel.order.R.style.bk_text_c_959FA9),
                        subTextStart,
                        valueSpan.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            viewHolder.infoBar.setValueText(valueSpan);
        }
    }

    private void bindClickListener() {
        if (ASMUtils.getInterface("3236d5630541dfdfff1c7bde1f1fe7c6", 10) != null) {
            ASMUtils.getInterface("3236d5630541dfdfff1c7bde1f1fe7c6", 10).accessFunc(10, new Object[0], this);
        } else {
            viewHolder.infoBar.setOnClickListener(clickListener);
        }
    }

    /**
     * Builds a new popup on each show from the view model's lists and tip, and applies the user's
     * pick through callBack.
     */
    private class ArriveTimePicker {

        public void show() {
            if (ASMUtils.getInterface("a9328233983455ec038917fd01462878", 1) != null) {
                ASMUtils.getInterface("a9328233983455ec038917fd01462878", 1).accessFunc(1, new Object[0], this);
                return;
            }
            final ArriveTimePopup popup = new ArriveTimePopup(
                    getActivity(),
                    viewModel.getArriveTimeList(),
                    viewModel.getArriveTimeAbbrTextList(),
                    viewModel.getLimitArrivalTimeFromTip(),
                    callBack);

            // Preselects the current item by its abbreviated text, when one is selected.
            if (viewModel.getSelectedArriveTimeItem() != null) {
                popup.setSelectedItem(viewModel.getSelectedArriveTimeItem().arrivalTimeAbbrText);
            }

            // The popup is anchored to the activity window's root decor view, not to the info bar.
            popup.setAnchorView(getActivity().getWindow().getDecorView());
            popup.show();
        }

        private final HotelArriveTimeCallBack callBack = new HotelArriveTimeCallBack() {
            @Override
            public void itemViewCallBackClicked(int index) {
                if (ASMUtils.getInterface("efb2bce34a67793045075c92c2591cf8", 1) != null) {
                    ASMUtils.getInterface("efb2bce34a67793045075c92c2591cf8", 1).accessFunc(1, new Object[]{new Integer(index)}, this);
                } else {
                    // Reading the text before and after selecting means a pick of the already
                    // selected item stores nothing and requests no order check.
                    final String oldTime = viewModel.getSelectedArriveTimeText();
                    viewModel.selectTheArrivalTimeItem(index);
                    final String newTime = viewModel.getSelectedArriveTimeText();
                    if (!oldTime.equals(newTime)) {
                        // The old text, not the new one, is stored so that commit can return to
                        // it.
                        selection.select(oldTime);
                        getViewModel().requestOrderCheck();
                    }
                }
            }
        };
    }

    /**
     * Remembers one earlier time text; hasSelection tells whether select has run since the last
     * reset.
     */
    private class SelectionState {
        boolean hasSelection;
        String selectedText;

        void select(String time) {
            if (ASMUtils.getInterface("3fbe4e1d5eff6cedba242c9d3fabaac2", 1) != null) {
                ASMUtils.getInterface("3fbe4e1d5eff6cedba242c9d3fabaac2", 1).accessFunc(1, new Object[]{time}, this);
            } else {
                hasSelection = true;
                selectedText = time;
            }
        }

        void commit() {
            if (ASMUtils.getInterface("3fbe4e1d5eff6cedba242c9d3fabaac2", 2) != null) {
                ASMUtils.getInterface("3fbe4e1d5eff6cedba242c9d3fabaac2", 2).accessFunc(2, new Object[0], this);
            } else {
                // commit does nothing until select has stored a text, and it does not clear that
                // text, so repeated commits reapply the same value.
                if (!hasSelection) {
                    return;
                }
                // An empty or null stored text, as left by reset, is never applied.
                if (StringUtil.emptyOrNull(selectedText)) {
                    return;
                }
                // This selects by text, whereas the popup callback selects by index.
                viewModel.selectTheArrivalTimeItem(selectedText);
            }
        }

        void reset() {
            if (ASMUtils.getInterface("3fbe4e1d5eff6cedba242c9d3fabaac2", 3) != null) {
                ASMUtils.getInterface("3fbe4e1d5eff6cedba242c9d3fabaac2", 3).accessFunc(3, new Object[0], this);
            } else {
                hasSelection = false;
                selectedText = "";
            }
        }
    }
}

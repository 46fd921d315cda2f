/*
 * Shows bed preference as a collapsible info bar: the bar carries the selected remark's
 * description as its value, and when expanded, a grid lists every remark to pick from. setModel
 * caches the BedPreferenceViewModel, which canAttachView, the summary text and the adapter all
 * read, so it must run before the view is attached or refreshed. Tapping the bar flips expanded
 * and redraws. Tapping a grid cell selects that remark by id, flips expanded again, redraws and
 * sends message 1022 to other modules. A data change with ids 2001 and 2 also redraws.
 */
package ctrip.android.hotel.order.orderbooking.module.bussinessmodule.bedpreference;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.ui.CtripCommonInfoBar;
import ctrip.android.hotel.R;
import ctrip.android.hotel.model.model.HotelCustomeRemark;
import ctrip.android.hotel.order.orderbooking.dialog.BookingTraceLogger;
import ctrip.android.hotel.order.orderbooking.model.OrderBookingContext;
import ctrip.android.hotel.order.orderbooking.model.viewmodel.BedPreferenceViewModel;
import ctrip.android.hotel.order.orderbooking.module.OrderBookingModule;
import ctrip.android.hotel.view.common.tools.HotelUtils;
import ctrip.android.hotel.view.common.widget.CtripGridView;
import ctrip.business.util.DeviceInfoUtil;
import ctrip.foundation.util.StringUtil;

public class BedPreferenceGridModule extends OrderBookingModule implements View.OnClickListener{
    /**
     * One adapter per module, set on the grid in bindViews; it reads its items from viewModel each
     * time it is asked.
     */
    private final RemarkAdapter adapter = new RemarkAdapter();
    private BedPreferenceViewModel viewModel;
    private View rootView;
    private CtripCommonInfoBar infoBar;
    private TextView valueView;
    private CtripGridView gridView;

    /**
     * Starts false, so the grid and the value text stay hidden until the bar is tapped; both the
     * bar and the grid cells flip it.
     */
    private boolean expanded;

    @Override
    public void setModel(OrderBookingContext model) {
        if (ASMUtils.getInterface("05c49b3a3b723f29505674cba90936fd", 1) != null) {
            ASMUtils.getInterface("05c49b3a3b723f29505674cba90936fd", 1).accessFunc(1, new Object[]{model}, this);
            return;
        }

        super.setModel(model);
        // canAttachView, updateSummary and the adapter read this without a null check, so setModel
        // must run before them.
        viewModel = getViewModel().getBedPreferenceModel();
    }

    @Override
    public void onClick(View v) {
        if (ASMUtils.getInterface("05c49b3a3b723f29505674cba90936fd", 2) != null) {
            ASMUtils.getInterface("05c49b3a3b723f29505674cba90936fd", 2).accessFunc(2, new Object[]{v}, this);
            return;
        }

        if (v == null) return;
        // Only the info bar registers this listener, and the identity check ignores any other view
        // passed in.
        if (infoBar != v) return;
        expanded = !expanded; // toggle
        refreshView();
    }

    @Override
    public void onDataChanged(int changedId, int subChangedId) {
        if (ASMUtils.getInterface("05c49b3a3b723f29505674cba90936fd", 3) != null) {
            ASMUtils.getInterface("05c49b3a3b723f29505674cba90936fd", 3).accessFunc(3, new Object[]{new Integer(changedId), new Integer(subChangedId)}, this);
            return;
        }

        switch (changedId) {
            case 2001:
                handleEvent(subChangedId);
                break;
            default:
        }
    }

    @Override
    protected boolean canAttachView() {
        if (ASMUtils.getInterface("05c49b3a3b723f29505674cba90936fd", 4) != null) {
            return (boolean) ASMUtils.getInterface("05c49b3a3b723f29505674cba90936fd", 4).accessFunc(4, new Object[0], this);
        }

        // The module is attached only when the view model reports that it has choice items.
        return viewModel.isHasChoiceItem();
    }

    @Override
    protected View createView() {
        if (ASMUtils.getInterface("05c49b3a3b723f29505674cba90936fd", 5) != null) {
            return (View) ASMUtils.getInterface("05c49b3a3b723f29505674cba90936fd", 5).accessFunc(5, new Object[0], this);
        }

        // The view is inflated once and returned on later calls, so the bound views and listeners
        // are kept.
        if (rootView != null) return rootView;
        rootView = inflateView();
        return rootView;
    }

    private View inflateView() {
        if (ASMUtils.getInterface("05c49b3a3b723f29505674cba90936fd", 6) != null) {
            return (View) ASMUtils.getInterface("05c49b3a3b723f29505674cba90936fd", 6).accessFunc(6, new Object[0], this);
        }

        View view = getInflater().inflate(R.layout.hotel_booking_bed_preference_grid_view, null, false);
        bindViews(view);
        return view;
    }

    private void bindViews(View view) {
        if (ASMUtils.getInterface("05c49b3a3b723f29505674cba90936fd", 7) != null) {
            ASMUtils.getInterface("05c49b3a3b723f29505674cba90936fd", 7).accessFunc(7, new Object[]{view}, this);
            return;
        }

        // updateSummary and updateExpandState use these three views and assume bindViews has run;
        // refreshView guards that through rootView.
        infoBar = view.findViewById(R.id.booking_remark_title_view);
        infoBar.setOnClickListener(this);
        valueView = view.findViewById(R.id.booking_remark_summary_view);
        gridView = view.findViewById(R.id.booking_remark_grid_view);
        gridView.setAdapter(adapter);
    }

    private void handleEvent(int changedId) {
        if (ASMUtils.getInterface("05c49b3a3b723f29505674cba90936fd", 8) != null) {
            ASMUtils.getInterface("05c49b3a3b723f29505674cba90936fd", 8).accessFunc(8, new Object[]{new Integer(changedId)}, this);
            return;
        }

        switch (changedId) {
            // Only sub id 2 triggers a redraw; other sub ids are ignored.
            case 2:
                refreshView();
                break;
            default:
        }
    }

    private void refreshView() {
        if (ASMUtils.getInterface("05c49b3a3b723f29505674cba90936fd", 9) != null) {
            ASMUtils.getInterface("05c49b3a3b723f29505674cba90936fd", 9).accessFunc(9, new Object[0], this);
            return;
        }

        // Before createView has run there are no views to update, so data changes and clicks do
        // nothing.
        if (rootView == null) return;
        updateSummary();
        updateExpandState();
    }

    private void updateExpandState() {
        if (ASMUtils.getInterface("05c49b3a3b723f29505674cba90936fd", 10) != null) {
            ASMUtils.getInterface("05c49b3a3b723f29505674cba90936fd", 10).accessFunc(10, new Object[0], this);
            return;
        }

        // arrow type 2 when expanded, 1 when collapsed
        infoBar.setArrowType(expanded ? 2 : 1);
        valueView.setVisibility(expanded ? View.VISIBLE : View.GONE);
        // The lightning icon is drawn 10 by 10 dp, left of the value text, with 4 dp between them.
        // setCompoundDrawables uses bounds already set on the drawable, which is why setBounds
        // comes first.
        Drawable lightningDrawable = HotelUtils.getDrawable(R.drawable.hotel_order_book_gray_lightning);
        lightningDrawable.setBounds(0, 0, DeviceInfoUtil.getPixelFromDip(10), DeviceInfoUtil.getPixelFromDip(10));
        valueView.setCompoundDrawablePadding(DeviceInfoUtil.getPixelFromDip(4));
        valueView.setCompoundDrawables(lightningDrawable, null, null, null);
        gridView.setVisibility(expanded ? View.VISIBLE : View.GONE);
        // The grid is repopulated only while it is visible, so a collapse skips the rebind.
        if (expanded) adapter.notifyDataSetChanged();
    }

    private void updateSummary() {
        if (ASMUtils.getInterface("05c49b3a3b723f29505674cba90936fd", 11) != null) {
            ASMUtils.getInterface("05c49b3a3b723f29505674cba90936fd", 11).accessFunc(11, new Object[0], this);
            return;
        }

        HotelCustomeRemark selectedItem = viewModel.getSelectedItem();
        // No selection, or a selection with an empty description, shows 无 on the bar.
        if (selectedItem == null || StringUtil.isEmpty(selectedItem.hotelDescription)) {
            infoBar.setValueText("无");
            return;
        }

        // A remark with id -1 also shows 无, even if it has a description; a selected remark with
        // any other id and a non-empty description shows that description.
        String desc = "-1".equals(selectedItem.remarkId) ? "无" : selectedItem.hotelDescription;
        infoBar.setValueText(desc);
    }

    /**
     * Reads the remark list from viewModel on every call, so list changes appear after
     * notifyDataSetChanged.
     */
    private class RemarkAdapter extends BaseAdapter {
        private final View.OnClickListener itemClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ASMUtils.getInterface("7404ee8a72a38cae512a01546102420c", 1) != null) {
                    ASMUtils.getInterface("7404ee8a72a38cae512a01546102420c", 1).accessFunc(1, new Object[]{v}, this);
                    return;
                }

                if (null != v && v.getTag() instanceof String) {
                    // The tag holds the remarkId set in getView, so the selection is made by id
                    // rather than by position.
                    String id = (String) v.getTag();
                    viewModel.selectTheItem(id);
                    // Cells are visible only while expanded, so this flip collapses the grid after
                    // a pick.
                    expanded = !expanded;
                    refreshView();
                    // 通知update其他Module更新数据或是状态
                    if (viewModel != null) {
                        // 1022 is the same id BedPreferenceSummaryModule.onSelected checks before
                        // refreshing its text; the trace then logs the item that is now selected.
                        getListener().showMessage(1022);
                        BookingTraceLogger.traceBedRequire(viewModel.getSelectedItem());
                    }
                }
            }
        };

        @Override
        public int getCount() {
            if (ASMUtils.getInterface("59efdd523d2e5c167769ca7f9c16adf2", 1) != null) {
                return (int) ASMUtils.getInterface("59efdd523d2e5c167769ca7f9c16adf2", 1).accessFunc(1, new Object[0], this);
            }
            return viewModel.getItemList().size();
        }

        @Override
        public Object getItem(int position) {
            // Unlike the other adapter methods, this one has no ASMUtils check of its own; it goes
            // through getRemark.
            return getRemark(position);
        }

        public HotelCustomeRemark getRemark(int position) {
            if (ASMUtils.getInterface("59efdd523d2e5c167769ca7f9c16adf2", 2) != null) {
                return (HotelCustomeRemark) ASMUtils.getInterface("59efdd523d2e5c167769ca7f9c16adf2", 2).accessFunc(2, new Object[]{new Integer(position)}, this);
            }
            return viewModel.getItemList().get(position);
        }

        @Override
        public long getItemId(int position) {
            if (ASMUtils.getInterface("59efdd523d2e5c167769ca7f9c16adf2", 3) != null) {
                return (long) ASMUtils.getInterface("59efdd523d2e5c167769ca7f9c16adf2", 3).accessFunc(3, new Object[]{new Integer(position)}, this);
            }
            // The position serves as the id, so an item's id changes if the list order changes.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (ASMUtils.getInterface("59efdd523d2e5c167769ca7f9c16adf2", 4) != null) {
                return (View) ASMUtils.getInterface("59efdd523d2e5c167769ca7f9c16adf2", 4).accessFunc(4, new Object[]{new Integer(position), convertView, parent}, this);
            }

            // A recycled cell is reused, and its text, background, color, tag and listener are all
            // set again below for the new remark.
            View view = null != convertView ? convertView : getInflater().inflate(R.layout.hotel_booking_bed_preference_remark_item, parent, false);
            final HotelCustomeRemark remark = getRemark(position);
            if (null == remark) return view;

            TextView textView = view.findViewById(R.id.remark_description_text);
            textView.setText(remark.hotelDescription);
            // Selected remarks get the select background and #4289ff text; others get the normal
            // background and #9499a6 text, based on each remark's isSelected flag.
            textView.setBackground(remark.isSelected ? HotelUtils.getDrawable(R.drawable.kunlun4_bg_remark_item_select) : HotelUtils.getDrawable(R.drawable.kunlun4_bg_remark_item_normal));
            textView.setTextColor(remark.isSelected ? Color.parseColor("#4289ff") : Color.parseColor("#9499a6"));
            textView.setTag(remark.remarkId);
            textView.setOnClickListener(itemClickListener);
            return view;
        }
    }
}

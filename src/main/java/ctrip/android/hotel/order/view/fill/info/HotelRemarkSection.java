/*
 * Shows a collapsible remark picker for the hotel order fill page: an info bar showing the chosen
 * remark which, when tapped, reveals a divider and a grid of the remark options held in the shared
 * order cache. The info bar's tag stores a Boolean expanded flag, which toggleGrid reads to pick
 * visibility and arrow type and then flips. Tapping a grid item updates the bar text, marks that
 * remark selected across the cache list through selectRemark, collapses the grid and stores the
 * remark as orderCache.selectedRemark. createView and refreshView rebind the same three views, so
 * both leave the section collapsed.
 */
package ctrip.android.hotel.order.view.fill.info;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import ctrip.android.basebusiness.ui.CtripCommonInfoBar;
import ctrip.android.hotel.R;
import ctrip.android.hotel.model.model.HotelCustomeRemark;
import ctrip.android.hotel.order.bean.BaseHotelOrderCacheBean;
import ctrip.android.hotel.view.common.widget.CtripGridView;
import ctrip.base.component.CtripServiceFragment;
import ctrip.foundation.util.StringUtil;

import java.util.ArrayList;

public class HotelRemarkSection extends BaseFillSection implements View.OnClickListener {

    /**
     * Its tag holds the expanded flag: false after bindInfoBar, true while the grid is showing.
     */
    private CtripCommonInfoBar infoBar;
    private View divider;
    private CtripGridView remarkGrid;

    public HotelRemarkSection(final CtripServiceFragment activity, final BaseHotelOrderCacheBean orderCache) {
        // Passes null as the third base argument; the group bind call can supply callback and
        // bridge later.
        super(activity, orderCache,null);
    }

    @Override
    public void onClick(View v) {
        if (v != null && v.getId() == R.id.hotel_order_remark) {
            toggleGrid();
        }
    }

    /**
     * 展开或折叠备注选择项
     */
    private void toggleGrid() {
        if(infoBar == null){
            return;
        }
        // The flag is the state before this toggle, so true means the grid is about to be hidden.
        boolean isExpanded = (boolean) infoBar.getTag();
        if (divider != null) divider.setVisibility(isExpanded ? View.GONE : View.VISIBLE);
        if (remarkGrid != null && orderCache != null && orderCache.remarkList != null && activity != null) {
            remarkGrid.setVisibility(isExpanded ? View.GONE : View.VISIBLE);
            // A new adapter is built on each open, so item colours follow the current isSelected
            // flags of the cached remarks.
            if (remarkGrid.getVisibility() == View.VISIBLE) {
                RemarkAdapter adapter = new RemarkAdapter(activity);
                adapter.setRemarks(orderCache.remarkList);
                remarkGrid.setAdapter(adapter);
            }
        }
        // Arrow type 1 goes with the collapsed state, as set in bindInfoBar, and 2 with the
        // expanded one.
        infoBar.setArrowType(isExpanded ? 1 : 2);
        infoBar.setTag(!isExpanded);
    }

    @Override
    public boolean hasValidData() {
        // The section counts as valid only when the cache holds at least one remark.
        return orderCache != null && orderCache.remarkList != null && orderCache.remarkList
                .size() > 0;
    }

    @Override
    public View createView(LayoutInflater layoutInflater, ViewGroup parent) {
        View contentView = layoutInflater.inflate(R.layout.hotel_order_fill_remark_layout,parent,false);
        bindInfoBar(contentView);
        bindDivider(contentView);
        bindGrid(contentView);

        return contentView;
    }

    private void bindInfoBar(View contentView) {
        if(contentView == null || orderCache == null){
            return;
        }
        infoBar = (CtripCommonInfoBar) contentView.findViewById(R.id.hotel_order_remark);
        infoBar.setOnClickListener(this);
        infoBar.setTag(false);
        // Shows "无" when there is no selected remark, its description is empty, or its id is "-1";
        // otherwise shows its description.
        infoBar.setValueText(orderCache.selectedRemark == null || StringUtil.isEmpty(orderCache.selectedRemark.hotelDescription) ? "无" : ("-1".equals(orderCache.selectedRemark.remarkId) ? "无" : orderCache.selectedRemark.hotelDescription));
        infoBar.setArrowType(1);
    }

    private void bindDivider(View contentView) {
        if(contentView == null){
            return;
        }
        divider = contentView.findViewById(R.id.remark_divider);
        divider.setVisibility(View.GONE);
    }

    private void bindGrid(View contentView) {
        if(contentView == null){
            return;
        }
        remarkGrid = (CtripGridView) contentView.findViewById(R.id.hotel_order_remark_grid);
        remarkGrid.setVisibility(View.GONE);
    }

    @Override
    public void refreshView() {
        if (contentView == null || orderCache == null) {
            return;
        }
        // Rebinding resets the tag to false and hides the divider and grid, so a refresh always
        // collapses the section before re-marking the cached selection.
        bindInfoBar(contentView);
        bindDivider(contentView);
        bindGrid(contentView);
        selectRemark(orderCache.selectedRemark);
    }

    /**
     * 更新列表选中状态
     */
    public void selectRemark(HotelCustomeRemark remark) {
        // A null remark or an empty list leaves the existing isSelected flags untouched.
        if (orderCache == null || orderCache.remarkList == null || orderCache.remarkList.size() == 0 || remark == null) {
            return;
        }
        for (HotelCustomeRemark temp : orderCache.remarkList) {
            if (temp != null) {
                // Matches by remarkId, so for a remark with id "3" only items whose id is "3"
                // become selected and every other item is cleared; items with an empty id are
                // never selected.
                temp.isSelected = !StringUtil.isEmpty(temp.remarkId) && temp.remarkId.equals(remark.remarkId);
            }
        }
    }


    private class RemarkAdapter extends BaseAdapter {
        private Context context;
        private ArrayList<HotelCustomeRemark> remarks = new ArrayList<>();

        public RemarkAdapter(Context context) {
            this.context = context;
        }

        /**
         * Null or empty input is ignored and the adapter keeps its previous list.
         */
        public void setRemarks(ArrayList<HotelCustomeRemark> remarks) {
            if (remarks == null || remarks.size() == 0) {
                return;
            }
            this.remarks = remarks;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return remarks == null ? 0 : remarks.size();
        }

        public HotelCustomeRemark getRemark(int position) {
            return remarks == null ? null : remarks.get(position);
        }

        @Override
        public Object getItem(int position) {
            return getRemark(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Reuses a recycled row when the grid supplies one, inflating only when none is given.
            View contentView = convertView;
            if (contentView == null) {
                contentView = LayoutInflater.from(context).inflate(R.layout.hotel_order_fill_remark_item_layout,parent,false);
            }

            final HotelCustomeRemark item = getRemark(position);
            if (item == null || context == null) {
                return contentView;
            }

            TextView desc = (TextView) contentView.findViewById(R.id.hotel_order_fill_remark_item);
            desc.setText(item.hotelDescription);
            desc.setBackground(item.isSelected ? context.getResources().getDrawable(R.drawable.hotel_order_bg_item_selected) : context.getResources().getDrawable(R.drawable.hotel_order_bg_item));
            desc.setTextColor(item.isSelected ? Color.parseColor("#26aaf2") : Color.parseColor("#2b2b2b"));
            // The position is kept on the view so the shared click handler can look the item up
            // again.
            desc.setTag(position);

            desc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (v == null || v.getTag() == null || !(v.getTag() instanceof Integer)) {
                        return;
                    }
                    final int index = (int) v.getTag();
                    final HotelCustomeRemark remarkItem = getRemark(index);
                    if (remarkItem == null) {
                        return;
                    }

                    // When the description is empty, the bar keeps its old text, though the
                    // selection below still changes.
                    if (infoBar != null && !StringUtil.isEmpty(remarkItem.hotelDescription)) {
                        infoBar.setValueText("-1".equals(remarkItem.remarkId) ? "无" : remarkItem.hotelDescription);
                    }
                    // Flags are updated before toggleGrid; the grid was visible when tapped, so
                    // this call collapses it and turns the arrow back to type 1.
                    selectRemark(remarkItem);
                    toggleGrid();
                    if(orderCache != null){
                        orderCache.selectedRemark = remarkItem;
                    }
                }
            });
            return contentView;
        }
    }
}

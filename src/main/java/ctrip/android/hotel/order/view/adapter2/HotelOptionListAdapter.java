/*
 * Lists hotel options. Each row is drawn by a HotelOptionSectionView, created when the row is
 * first inflated and taken from the row's tag when it is recycled. setOptions loads the items and
 * computes a color type for each position. setViewModels and setTicketLinkedModels supply parallel
 * lists that getView reads at the same position, so they must line up with the items. setLimit can
 * cap getCount to a leading part of the list. cacheBean must be set before the first row is built.
 * Each method except the constructor defers to a non-null ASMUtils.getInterface result through
 * accessFunc.
 */
package ctrip.android.hotel.order.view.adapter2;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.hotel.model.model.HotelOptionInformation;
import ctrip.android.hotel.order.bean.BaseHotelOrderCacheBean;
import ctrip.android.hotel.order.bean.viewmodel.HotelOptionTicketLinkedViewModel;
import ctrip.android.hotel.order.bean.viewmodel.HotelOptionViewModel;
import ctrip.android.hotel.order.orderfill.common.OrderFillUtils;
import ctrip.android.hotel.order.view.option.HotelOptionSectionView;
import ctrip.android.hotel.order.view.option.OptionDataManager;
import ctrip.android.hotel.order.view.option.OptionImageView;
import ctrip.android.hotel.order.view.fill.HotelOrderItemConfigurationBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 酒店服务adapter
 * 注意：这个adapter 填了 getCount() 方法~请注意
 * 注意：setLimit 是保证 getCount() 正确性的核心方法
 */
public class HotelOptionListAdapter extends ArrayAdapter<HotelOptionInformation> {

    /**
     * Indexed by adapter position in getView, so it must hold an entry for every counted row.
     */
    private ArrayList<HotelOptionViewModel> viewModels = new ArrayList<>();
    /**
     * Read by position only when the order's hotelType is not MODIFY.
     */
    private ArrayList<HotelOptionTicketLinkedViewModel> ticketLinkedModels = new ArrayList<>();
    /**
     * One color type per option, built by computeViewTypes in item order.
     */
    private ArrayList<Integer> viewTypes = new ArrayList<>();
    private BaseHotelOrderCacheBean cacheBean;
    /**
     * When true, getCount reports at most limitCount rows.
     */
    private boolean limited;
    private int limitCount;
    private View headerView;
    private OptionDataManager callback;
    private final LayoutInflater inflater;
    private Fragment fragment;

    public HotelOptionListAdapter(Activity activity, Fragment fragment, OptionDataManager callback) {
        super(activity, 0);
        this.fragment = fragment;
        inflater = activity.getLayoutInflater();
        this.callback = callback;
    }

    public void setHeaderView(View headerView) {
        if (ASMUtils.getInterface("302731624fdd1546e72082f912e354d7", 1) != null) {
            ASMUtils.getInterface("302731624fdd1546e72082f912e354d7", 1).accessFunc(1, new Object[]{headerView}, this);
        } else {
            this.headerView = headerView;
        }
    }

    public HotelOptionListAdapter setCacheBean(BaseHotelOrderCacheBean cacheBean) {
        if (ASMUtils.getInterface("302731624fdd1546e72082f912e354d7", 2) != null) {
            return (HotelOptionListAdapter) ASMUtils.getInterface("302731624fdd1546e72082f912e354d7", 2).accessFunc(2, new Object[]{cacheBean}, this);
        } else {
            this.cacheBean = cacheBean;
            return this;
        }
    }

    /**
     * View types are computed before addAll so viewTypes matches the items. Null or empty input
     * leaves the adapter empty and skips the computation.
     */
    public HotelOptionListAdapter setOptions(List<HotelOptionInformation> options) {
        if (ASMUtils.getInterface("302731624fdd1546e72082f912e354d7", 3) != null) {
            return (HotelOptionListAdapter) ASMUtils.getInterface("302731624fdd1546e72082f912e354d7", 3).accessFunc(3, new Object[]{options}, this);
        } else {
            clear();
            if (options != null && options.size() > 0) {
                computeViewTypes(options);
                addAll(options);
            }
            return this;
        }
    }

    // Recommended items are orange; otherwise the color alternates between blue and red whenever the category changes
    private void computeViewTypes(List<HotelOptionInformation> optionList) {
        if (ASMUtils.getInterface("302731624fdd1546e72082f912e354d7", 4) != null) {
            ASMUtils.getInterface("302731624fdd1546e72082f912e354d7", 4).accessFunc(4, new Object[]{optionList}, this);
            return;
        }
        // Example: non-recommended items in categories A, A, B, C, with a first item whose
        // groupType is not 3, give BLUE, BLUE, RED, BLUE. A first item with groupType 3 gets 0,
        // and a category change after 0 gives BLUE. A non-recommended item after a recommended one
        // resets to BLUE whatever its category. categoryName must be non-null from the second item
        // on.
        viewTypes.clear();
        int currentViewType = 0;
        for (int k = 0; k < optionList.size(); k++) {
            if (k == 0) {
                currentViewType =
                        optionList.get(k).groupType == 3
                                ? 0
                                : optionList.get(k).isRecommend ? OptionImageView.ORANGE_COLOR : OptionImageView.BLUE_COLOR;
            } else {
                if (optionList.get(k).isRecommend) {
                    currentViewType = OptionImageView.ORANGE_COLOR;
                } else {
                    if (optionList.get(k - 1).isRecommend) {
                        currentViewType = OptionImageView.BLUE_COLOR;
                    } else {
                        if (!optionList.get(k).categoryName.equals(optionList.get(k - 1).categoryName)) {
                            currentViewType = currentViewType == OptionImageView.BLUE_COLOR ? OptionImageView.RED_COLOR : OptionImageView.BLUE_COLOR;
                        }
                    }
                }
            }
            viewTypes.add(currentViewType);
        }
    }

    public HotelOptionListAdapter setViewModels(ArrayList<HotelOptionViewModel> viewModels) {
        if (ASMUtils.getInterface("302731624fdd1546e72082f912e354d7", 5) != null) {
            return (HotelOptionListAdapter) ASMUtils.getInterface("302731624fdd1546e72082f912e354d7", 5).accessFunc(5, new Object[]{viewModels}, this);
        } else {
            this.viewModels = viewModels;
            return this;
        }
    }

    public HotelOptionListAdapter setTicketLinkedModels(ArrayList<HotelOptionTicketLinkedViewModel> ticketLinkedModels) {
        if (ASMUtils.getInterface("302731624fdd1546e72082f912e354d7", 6) != null) {
            return (HotelOptionListAdapter) ASMUtils.getInterface("302731624fdd1546e72082f912e354d7", 6).accessFunc(6, new Object[]{ticketLinkedModels}, this);
        } else {
            this.ticketLinkedModels = ticketLinkedModels;
            return this;
        }
    }

    /**
     * Example: with 10 options, setLimit(true, 3) shows 3 rows. setLimit(false, x) shows all 10,
     * whatever x is.
     */
    public void setLimit(boolean limited, int limitCount) {
        if (ASMUtils.getInterface("302731624fdd1546e72082f912e354d7", 7) != null) {
            ASMUtils.getInterface("302731624fdd1546e72082f912e354d7", 7).accessFunc(7, new Object[]{new Byte(limited ? (byte) 1 : (byte) 0), new Integer(limitCount)}, this);
            return;
        }
        this.limited = limited;
        this.limitCount = limitCount;
        notifyDataSetChanged();// 更新一下UI
    }

    @Override
    public int getCount() {
        // Only the leading rows are counted, so getView is never asked for a position at or beyond
        // limitCount while limited.
        return (int) (ASMUtils.getInterface("302731624fdd1546e72082f912e354d7", 8) != null ? ASMUtils.getInterface("302731624fdd1546e72082f912e354d7", 8).accessFunc(8, new Object[0], this) : (limited ? Math.min(limitCount, super.getCount()) : super.getCount()));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (ASMUtils.getInterface("302731624fdd1546e72082f912e354d7", 9) != null) {
            return (android.view.View) ASMUtils.getInterface("302731624fdd1546e72082f912e354d7", 9).accessFunc(9, new Object[]{new Integer(position), convertView, parent}, this);
        }
        HotelOptionSectionView holder;
        // A new row gets a new section view built with the callback and cacheBean.roomNum. A
        // recycled row reuses the one found in its tag.
        if (convertView == null) {
            int resId = ctrip.android.hotel.order.R.layout.f9add_option_row;
            convertView = inflater.inflate(resId, parent, false);
            holder = new HotelOptionSectionView(callback, cacheBean.roomNum);
            holder.setRootView(convertView);
            holder.setFragment(fragment);
        } else {
            holder = (HotelOptionSectionView) convertView.getTag();
        }
        HotelOptionInformation data = getItem(position);
        HotelOptionViewModel viewModel = viewModels.get(position);
        HotelOptionTicketLinkedViewModel ticketLinkedGroupViewModel = null;

        // Outside MODIFY mode the linked model comes from ticketLinkedModels at this position. In
        // MODIFY mode it is derived from the item only when OrderFillUtils.isFirstChildNotEdited
        // holds, and stays null otherwise.
        if (cacheBean.hotelType != HotelOrderItemConfigurationBuilder.HotelType.MODIFY) {
            ticketLinkedGroupViewModel = ticketLinkedModels.get(position);
        } else {
            if (OrderFillUtils.isFirstChildNotEdited(data)) {
                ticketLinkedGroupViewModel = HotelOptionTicketLinkedViewModel.changeModel(data);
            }
        }
        holder.bindModels(viewModel, ticketLinkedGroupViewModel);
        holder.setContentView(headerView);
        holder.setCacheBean(cacheBean);
        // Passes the current limit state to every visible row, so a setLimit call reaches them
        // through its notifyDataSetChanged.
        holder.setSwitchChecked(limited);
        holder.updateCount(position);
        holder.updateStepper(viewTypes.get(position));
        holder.setOptionData(data);
        return convertView;
    }
}

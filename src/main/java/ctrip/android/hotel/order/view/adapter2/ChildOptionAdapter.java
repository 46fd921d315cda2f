/*
 * Renders the child options of one linked ticket group as list rows and lets the user change each
 * option's count and use date. setLinkedModel loads the group's childOptionList as the adapter's
 * items, and getView binds each row in turn: basic info, the date row, then the plus/minus
 * stepper. Count and date changes are written into the HotelOptionInformation objects themselves
 * and reported to the OptionDataManager listener. notifyDataSetChanged re-renders every row
 * because one row's maximum depends on the counts of all the others. In each method except the
 * constructor, a non-null ASMUtils.getInterface result takes the call through accessFunc and the
 * local body is skipped.
 */
package ctrip.android.hotel.order.view.adapter2;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.hotel.model.model.HotelOptionInformation;
import ctrip.android.hotel.model.model.HotelOrderOpsReqInfoUseDate;
import ctrip.android.hotel.model.model.HotelOrderOptionRequiredInfo;
import ctrip.android.hotel.monitor.logubt.HotelActionLogUtil;
import ctrip.android.hotel.order.bean.BaseHotelOrderCacheBean;
import ctrip.android.hotel.order.bean.viewmodel.HotelOptionTicketLinkedViewModel;
import ctrip.android.hotel.order.orderfill.common.OrderTraceLog;
import ctrip.android.hotel.order.view.option.OptionDataManager;
import ctrip.android.hotel.order.view.option.OptionInfoUtil;
import ctrip.android.hotel.view.common.tools.HotelUtils;
import ctrip.android.hotel.view.common.tools.HotelViewHolder;
import ctrip.android.hotel.view.common.view.HotelTicketDatePopWindow;
import ctrip.android.hotel.view.common.widget.CTHotelPlusSubView;
import ctrip.android.hotel.view.common.widget.label.HotelLabelView;
import ctrip.android.hotel.viewmodel.utils.ViewHolderUtil;
import ctrip.business.util.DeviceInfoUtil;
import ctrip.foundation.util.StringUtil;

import java.util.ArrayList;

/**
 * Also acts as the click listener for each row's price-detail view. The tapped row is found from
 * the view's tag rather than by position, so it stays correct when rows are recycled.
 */
public class ChildOptionAdapter extends ArrayAdapter<HotelOptionInformation> implements View.OnClickListener {

    /**
     * Receives every count change from plus, minus and date pick as setSelectedCount(information,
     * count).
     */
    public OptionDataManager listener;
    /**
     * Its maxLimited caps the combined count of all children. It must be set through
     * setLinkedModel before the first getView, because computeMaxNum reads it.
     */
    public HotelOptionTicketLinkedViewModel linkedModel;
    private HotelLabelView firstLabel;
    private HotelLabelView secondLabel;

    private LayoutInflater inflater;
    /**
     * Replaced by a new window each time showDatePicker runs.
     */
    private HotelTicketDatePopWindow datePopWindow;
    public BaseHotelOrderCacheBean cacheBean;
    /**
     * The date pop-up window is anchored to this view, not to the tapped row.
     */
    private View anchorView;
    /**
     * Host passed to OptionInfoUtil.showOptionDetail when a detail view is tapped.
     */
    public Fragment fragment;
    private Context context;

    public ChildOptionAdapter(Context context, View anchorView, OptionDataManager listener, Fragment fragment, BaseHotelOrderCacheBean cacheBean) {

        super(context, 0);
        this.context = context;
        this.anchorView = anchorView;
        this.inflater = LayoutInflater.from(context);
        this.listener = listener;
        this.fragment = fragment;
        this.cacheBean = cacheBean;

    }

    /**
     * Replaces all items with the group's children in list order. An adapter position therefore
     * equals the index into linkedModel.childOptionList that computeMaxNum skips. An empty list
     * leaves the adapter empty. Returns this for chaining.
     */
    public ChildOptionAdapter setLinkedModel(HotelOptionTicketLinkedViewModel linkedModel) {
        if (ASMUtils.getInterface("4c22e0fb496c322480f1c272f9fddd48", 1) != null) {
            return (ChildOptionAdapter) ASMUtils.getInterface("4c22e0fb496c322480f1c272f9fddd48", 1).accessFunc(1, new Object[]{linkedModel}, this);
        }
        this.linkedModel = linkedModel;
        clear();
        if (!HotelUtils.isListEmpty(this.linkedModel.childOptionList)) {
            addAll(this.linkedModel.childOptionList);
        }
        return this;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (ASMUtils.getInterface("4c22e0fb496c322480f1c272f9fddd48", 2) != null) {
            return (android.view.View) ASMUtils.getInterface("4c22e0fb496c322480f1c272f9fddd48", 2).accessFunc(2, new Object[]{new Integer(position), convertView, parent}, this);
        }

        // A row is inflated only when none is recycled. The bind steps below must therefore reset
        // every view state they use, not only the non-default ones.
        if (convertView == null) {
            View rootView = inflater.inflate(990052382, parent, false);
            convertView = rootView;
        }
        final HotelOptionInformation information = getItem(position);
        // A null item returns the row without binding it.
        if (information != null) {
            bindBasicInfo(information, convertView);
            // bindTicketDate reads selectedCount before bindPlusSub may raise it from 0 to
            // useLowLimited. The date row's visibility therefore reflects the count as it was when
            // getView was entered.
            bindTicketDate(information, convertView, position);
            bindPlusSub(information, convertView, position);
        }
        return convertView;
    }

    /**
     * Chooses between a read-only count and the stepper. With editStatus 1 the count is shown as
     * "*" followed by selectedCount, for example "*2", and the stepper is hidden. It then returns
     * true, so bindPlusSub stops before installing the listener or limits. Any other status shows
     * the stepper and returns false.
     */
    private boolean bindEditStatus(HotelOptionInformation information, TextView option_all_item_num, LinearLayout plusSubContainer) {
        if (ASMUtils.getInterface("4c22e0fb496c322480f1c272f9fddd48", 3) != null) {
            return (boolean) ASMUtils.getInterface("4c22e0fb496c322480f1c272f9fddd48", 3).accessFunc(3, new Object[]{information, option_all_item_num, plusSubContainer}, this);
        }
        if (information.editStatus == 1) {
            option_all_item_num.setText("*" + information.selectedCount);
            option_all_item_num.setVisibility(View.VISIBLE);
            plusSubContainer.setVisibility(View.GONE);
            return true;
        }
        plusSubContainer.setVisibility(View.VISIBLE);
        option_all_item_num.setVisibility(View.GONE);
        return false;
    }

    /**
     * setupChildView and setPlusSubCallBackListener are called on every bind. The callbacks
     * therefore close over this bind's information and position, not those of the item the
     * recycled row showed before.
     */
    private void bindPlusSub(final HotelOptionInformation information, View convertView, final int position) {
        if (ASMUtils.getInterface("4c22e0fb496c322480f1c272f9fddd48", 4) != null) {
            ASMUtils.getInterface("4c22e0fb496c322480f1c272f9fddd48", 4).accessFunc(4, new Object[]{information, convertView, position}, this);
            return;
        }
        final CTHotelPlusSubView ctPlusSubView = ViewHolderUtil.requestView(convertView, 990445654);
        int plusSubLayoutId = 906166627;
        ctPlusSubView.setupChildView(convertView.getContext(), plusSubLayoutId);
        ctPlusSubView.setVisibility(View.VISIBLE);
        TextView option_all_item_num = ViewHolderUtil.requestView(convertView, 990445656);
        LinearLayout plusSubContainer = ViewHolderUtil.requestView(convertView, 990445649);
        if (bindEditStatus(information, option_all_item_num, plusSubContainer)) {
            return;
        }
        ctPlusSubView.setPlusSubCallBackListener(
                new CTHotelPlusSubView.PlusSubCallBackListener() {
                    @Override
                    public void onPlusClick() {
                        if (ASMUtils.getInterface("7caed48a65504cb11fa0846317d8cdc3", 1) != null) {
                            ASMUtils.getInterface("7caed48a65504cb11fa0846317d8cdc3", 1).accessFunc(1, new Object[0], this);
                            return;
                        }
                        // The maximum is recomputed at tap time because other rows' counts may
                        // have changed since this row was bound. If the next value would exceed
                        // it, selectedCount is not incremented and only the stepper is given the
                        // larger number. The listener is then still called with the unchanged
                        // count.
                        int max = computeMaxNum(position, information);
                        if (information.selectedCount + 1 > max) {
                            ctPlusSubView.setNum(information.selectedCount + 1);
                        } else {
                            information.selectedCount++;
                        }
                        listener.setSelectedCount(information, information.selectedCount);
                        // Re-renders all rows so each one recomputes its maximum against the new
                        // total.
                        notifyDataSetChanged();
                        HotelActionLogUtil.logCode("c_option_plus");
                        OrderTraceLog.logOptionPlusOrSub(information, 1);
                    }

                    @Override
                    public void onSubClick() {
                        if (ASMUtils.getInterface("7caed48a65504cb11fa0846317d8cdc3", 2) != null) {
                            ASMUtils.getInterface("7caed48a65504cb11fa0846317d8cdc3", 2).accessFunc(2, new Object[0], this);
                            return;
                        }
                        information.selectedCount--;
                        listener.setSelectedCount(information, information.selectedCount);
                        notifyDataSetChanged();
                        HotelActionLogUtil.logCode("c_option_sub");
                        OrderTraceLog.logOptionPlusOrSub(information, 0);
                    }
                }
        );


        // Limits are applied after the listener is installed. The minimum is useLowLimited and the
        // maximum comes from computeMaxNum.
        ctPlusSubView.setMinNum(information.useLowLimited);
        int max = computeMaxNum(position, information);
        ctPlusSubView.setMaxNum(max);
        // Binding writes into the model here: a count of 0 becomes useLowLimited, and then a
        // nonzero useLimited caps it. For example, selectedCount 0, useLowLimited 2 and useLimited
        // 1 give 2, then 1. A useLimited of 0 means no cap.
        if (information.selectedCount == 0) {
            information.selectedCount = information.useLowLimited;
        }
        if (information.useLimited != 0) {
            information.selectedCount = information.selectedCount > information.useLimited ? information.useLimited : information.selectedCount;
        }
        ctPlusSubView.setNum(information.selectedCount);

    }

    /**
     * Returns the larger of useLowLimited and min(room left in the group, useLimited). Room left
     * is linkedModel.maxLimited minus the counts of every other child; this position is skipped.
     * Example: maxLimited 5, others 2, useLimited 4, useLowLimited 1 gives min(3, 4) = 3 > 1, so
     * 3. With useLimited 0 the min is 0 and the result falls back to useLowLimited.
     */
    private int computeMaxNum(int position, HotelOptionInformation information) {
        if (ASMUtils.getInterface("4c22e0fb496c322480f1c272f9fddd48", 5) != null) {
            return (int) ASMUtils.getInterface("4c22e0fb496c322480f1c272f9fddd48", 5).accessFunc(5, new Object[]{new Integer(position), information}, this);
        }
        int groupLimit = linkedModel.maxLimited;
        int useLimitCount = information.useLimited;
        int otherSelectedCount = 0;
        for (int i = 0; i < linkedModel.childOptionList.size(); i++) {
            if (i == position) {
                continue;
            }
            otherSelectedCount += linkedModel.childOptionList.get(i).selectedCount;
        }
        return Math.min(groupLimit - otherSelectedCount, useLimitCount) > information.useLowLimited ? Math.min(groupLimit - otherSelectedCount, useLimitCount) : information.useLowLimited;
    }

    /**
     * Shows the chosen use date and its price, and opens the picker on tap. The container is
     * visible only when the option has dates and selectedCount is above 0.
     */
    private void bindTicketDate(HotelOptionInformation information, View convertView, final int position) {
        if (ASMUtils.getInterface("4c22e0fb496c322480f1c272f9fddd48", 6) != null) {
            ASMUtils.getInterface("4c22e0fb496c322480f1c272f9fddd48", 6).accessFunc(6, new Object[]{information, convertView, position}, this);
            return;
        }
        final TextView ticket_use_date = ViewHolderUtil.requestView(convertView, 990445671);
        final TextView ticket_date_price = ViewHolderUtil.requestView(convertView, 990445672);
        final LinearLayout ticket_date_container = ViewHolderUtil.requestView(convertView, 990445670);
        final TextView ticket_placeholder = ViewHolderUtil.requestView(convertView, 990445673);

        final ArrayList<HotelOrderOpsReqInfoUseDate> dates = OptionInfoUtil.getUseDateList(information);
        // Options without use dates hide the container and return before its click listener is
        // touched.
        if (HotelUtils.isListEmpty(dates)) {
            ticket_date_container.setVisibility(View.GONE);
            return;
        }

        ticket_date_container.setVisibility(HotelUtils.isListEmpty(dates) || information.selectedCount <= 0 ? View.GONE : View.VISIBLE);

        HotelOrderOpsReqInfoUseDate useDate = OptionInfoUtil.getSelectedUseDate(information);

        showDatePickerDateText(useDate, ticket_use_date, ticket_date_price);

        bindPlaceholder(information, ticket_placeholder, ticket_date_container);

        // The listener is replaced on every bind so it captures this bind's dates and position.
        // showDatePicker later rebinds this same row through the captured convertView.
        ticket_date_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ASMUtils.getInterface("b29ce1aa5480b8c613d10f992db9b46d", 1) != null) {
                    ASMUtils.getInterface("b29ce1aa5480b8c613d10f992db9b46d", 1).accessFunc(1, new Object[]{v}, this);
                    return;
                }
                showDatePicker(information, convertView, dates, position);

            }
        });
    }

    /**
     * Clears the price first because the row may be recycled. A missing date and a date without a
     * price both show the "请选择时间" (choose a time) prompt in the prompt text appearance. Otherwise
     * dateDisplay is shown.
     */
    private void showDatePickerDateText(HotelOrderOpsReqInfoUseDate useDate, TextView ticket_use_date, TextView ticket_date_price) {
        if (ASMUtils.getInterface("4c22e0fb496c322480f1c272f9fddd48", 7) != null) {
            ASMUtils.getInterface("4c22e0fb496c322480f1c272f9fddd48", 7).accessFunc(7, new Object[]{useDate, ticket_use_date, ticket_date_price}, this);
            return;
        }
        ticket_date_price.setText("");
        if (useDate == null) {
            ticket_use_date.setTextAppearance(context, 906690563);
            ticket_use_date.setText("请选择时间");
        } else if (useDate.price == null) {
            ticket_use_date.setTextAppearance(context, 906690563);
            ticket_use_date.setText("请选择时间");
        } else {
            ticket_use_date.setText(useDate.dateDisplay);
            // The price suffix is written only for RMB prices. Other currencies leave
            // ticket_date_price empty.
            if (useDate.price != null && "RMB".equals(useDate.price.currency)) {
                // The price text is a string resource prefix followed by the price's display
                // value.
                ticket_date_price.setText(context.getString(906625908) + useDate.price.price.getPriceValueForDisplay());
            }
        }
    }

    /**
     * A non-empty placeholder is shown and the container wraps its content. Otherwise the
     * placeholder is hidden and the container gets a fixed height of 46 dp, converted to pixels.
     * The else branch casts to LinearLayout.LayoutParams, so the container's parent must be a
     * LinearLayout.
     */
    private void bindPlaceholder(HotelOptionInformation information, TextView ticket_placeholder, LinearLayout ticket_date_container) {
        if (ASMUtils.getInterface("4c22e0fb496c322480f1c272f9fddd48", 8) != null) {
            ASMUtils.getInterface("4c22e0fb496c322480f1c272f9fddd48", 8).accessFunc(8, new Object[]{information, ticket_placeholder, ticket_date_container}, this);
            return;
        }
        String placeHolder = getPlaceHolder(information);
        if (!StringUtil.emptyOrNull(placeHolder)) {
            ticket_placeholder.setVisibility(View.VISIBLE);
            ticket_placeholder.setText(placeHolder);
            // Both branches set the height, since a recycled row may still carry the height from
            // the other case.
            ticket_date_container.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            ticket_date_container.requestLayout();
        } else {//没有占位符时
            ticket_placeholder.setVisibility(View.GONE);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ticket_date_container.getLayoutParams();
            params.height = DeviceInfoUtil.getPixelFromDip(46F);
            ticket_date_container.setLayoutParams(params);
        }
    }

    /**
     * Returns the placeHolder of the first requiredInfoList entry whose itemId is 5, or an empty
     * string when no entry matches. requiredInfoList must be non-null.
     */
    private String getPlaceHolder(HotelOptionInformation information) {
        if (ASMUtils.getInterface("4c22e0fb496c322480f1c272f9fddd48", 9) != null) {
            return (String) ASMUtils.getInterface("4c22e0fb496c322480f1c272f9fddd48", 9).accessFunc(9, new Object[]{information}, this);
        }
        for (HotelOrderOptionRequiredInfo requiredItem : information.requiredInfoList) {
            if (requiredItem.itemId == 5) {
                return requiredItem.placeHolder;
            }
        }
        return "";
    }

    private void showDatePicker(final HotelOptionInformation information, final View convertView, ArrayList<HotelOrderOpsReqInfoUseDate> dates, final int position) {
        if (ASMUtils.getInterface("4c22e0fb496c322480f1c272f9fddd48", 10) != null) {
            ASMUtils.getInterface("4c22e0fb496c322480f1c272f9fddd48", 10).accessFunc(10, new Object[]{information, convertView, dates, position}, this);
            return;
        }
        // The pop window preselects the index from OptionInfoUtil.getSelectedDateIndex and is
        // anchored to anchorView.
        int select = OptionInfoUtil.getSelectedDateIndex(information);
        datePopWindow = new HotelTicketDatePopWindow(context, dates, select);
        Drawable popBg = new ColorDrawable(Color.parseColor("#b0000000"));
        datePopWindow.setBackgroundDrawable(popBg);
        datePopWindow.setAnchorView(anchorView);
        datePopWindow.showPopWindow();
        datePopWindow.setOnClickFinishListener(new HotelTicketDatePopWindow.ListItemClickListener() {
            @Override
            public void finishSelect(int selectedIndex) {
                if (ASMUtils.getInterface("b56553ab233ca0dba30ea84b881c42d1", 1) != null) {
                    ASMUtils.getInterface("b56553ab233ca0dba30ea84b881c42d1", 1).accessFunc(1, new Object[]{selectedIndex}, this);
                    return;
                }
                // Stores the picked index and rebinds only this row so it shows the new date, then
                // reports the unchanged count to the listener. No notifyDataSetChanged is issued
                // here.
                HotelActionLogUtil.logCode("c_ticketdate_change");
                updateItemValue(selectedIndex, information);
                bindTicketDate(information, convertView, position);
                listener.setSelectedCount(information, information.selectedCount);
            }

            @Override
            public void closeWindow() {
                if (ASMUtils.getInterface("b56553ab233ca0dba30ea84b881c42d1", 2) != null) {
                    ASMUtils.getInterface("b56553ab233ca0dba30ea84b881c42d1", 2).accessFunc(2, new Object[0], this);
                }
            }
        });
    }

    /**
     * Writes selectedIndex as a decimal string into every requiredInfoList entry with itemId 5,
     * not only the first one. For example, index 2 stores "2".
     */
    public void updateItemValue(int selectedIndex, HotelOptionInformation information) {
        if (ASMUtils.getInterface("4c22e0fb496c322480f1c272f9fddd48", 11) != null) {
            ASMUtils.getInterface("4c22e0fb496c322480f1c272f9fddd48", 11).accessFunc(11, new Object[]{new Integer(selectedIndex), information}, this);
            return;
        }
        for (HotelOrderOptionRequiredInfo info : information.requiredInfoList) {
            if (info.itemId == 5) {
                info.itemValue = String.valueOf(selectedIndex);
            }
        }
    }

    /**
     * Fills the title, price, detail link, minimum-count notice, remark and description. The arrow
     * and price are made visible on every bind. firstLabel and secondLabel are reassigned to the
     * current row's views each time, so they refer to the most recently bound row.
     */
    private void bindBasicInfo(final HotelOptionInformation information, View convertView) {
        if (ASMUtils.getInterface("4c22e0fb496c322480f1c272f9fddd48", 12) != null) {
            ASMUtils.getInterface("4c22e0fb496c322480f1c272f9fddd48", 12).accessFunc(12, new Object[]{information, convertView}, this);
            return;
        }
        TextView option_all_item_title = ViewHolderUtil.requestView(convertView, 990445658);
        TextView option_all_item_price = ViewHolderUtil.requestView(convertView, 990445653);
        TextView option_all_item_require = ViewHolderUtil.requestView(convertView, 990445655);
        TextView option_all_item_remark = ViewHolderUtil.requestView(convertView, 990445668);
        TextView option_all_item_desc = ViewHolderUtil.requestView(convertView, 990445708);
        firstLabel = ViewHolderUtil.requestView(convertView, 990445663);
        secondLabel = ViewHolderUtil.requestView(convertView, 990445664);
        View view_right_arrow = ViewHolderUtil.requestView(convertView, 990445707);
        View view_hotel_option_all_item_price_detail = ViewHolderUtil.requestView(convertView, 990445657);
        option_all_item_title.setText(information.optionName);
        view_right_arrow.setVisibility(View.VISIBLE);
        option_all_item_price.setVisibility(View.VISIBLE);
        OptionInfoUtil.bindPriceText(information, option_all_item_price);
        bindDetailClick(information, view_hotel_option_all_item_price_detail);
        bindMinLimit(information, option_all_item_require);
        HotelViewHolder.showText(option_all_item_remark, information.remarkNotice);
        if (information.despModel != null) {
            HotelViewHolder.showText(option_all_item_desc, information.despModel.despContent);
        }
    }

    /**
     * The notice appears only when controlBitMap is exactly 1 and useLowLimited is at least 1. It
     * reads "至少选" (choose at least) followed by the count and unitName; for example, useLowLimited
     * 2 gives "至少选2" plus the unit.
     */
    private void bindMinLimit(HotelOptionInformation information, TextView option_all_item_require) {
        if (ASMUtils.getInterface("4c22e0fb496c322480f1c272f9fddd48", 17) != null) {
            ASMUtils.getInterface("4c22e0fb496c322480f1c272f9fddd48", 17).accessFunc(17, new Object[]{information, option_all_item_require}, this);
            return;
        }
        if (information.controlBitMap != 1 || information.useLowLimited < 1) {
            option_all_item_require.setVisibility(View.GONE);
        } else {
            option_all_item_require.setText("至少选" + information.useLowLimited + information.unitName);
            option_all_item_require.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Tags the detail view with its item and points it at this adapter, so onClick can recover the
     * row's option from the tag.
     */
    private void bindDetailClick(HotelOptionInformation information, View view_hotel_option_all_item_price_detail) {
        if (ASMUtils.getInterface("4c22e0fb496c322480f1c272f9fddd48", 19) != null) {
            ASMUtils.getInterface("4c22e0fb496c322480f1c272f9fddd48", 19).accessFunc(19, new Object[]{information, view_hotel_option_all_item_price_detail}, this);
            return;
        }
        // hotelOptionalDescription must be non-null. When both descriptions are empty the detail
        // view is hidden.
        if (StringUtil.emptyOrNull(information.hotelDescription)
                && information.hotelOptionalDescription.isEmpty()) {
            view_hotel_option_all_item_price_detail.setVisibility(View.GONE);
            return;
        }
        view_hotel_option_all_item_price_detail.setVisibility(View.VISIBLE);
        view_hotel_option_all_item_price_detail.setTag(information);
        view_hotel_option_all_item_price_detail.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (ASMUtils.getInterface("4c22e0fb496c322480f1c272f9fddd48", 20) != null) {
            ASMUtils.getInterface("4c22e0fb496c322480f1c272f9fddd48", 20).accessFunc(20, new Object[]{view}, this);
            return;
        }
        // Only two view ids are handled. The click is logged before the tag is checked, and a view
        // whose tag is not a HotelOptionInformation is then ignored.
        int id = view.getId();
        if (id == 990445659 || id == 990445657) {
            HotelActionLogUtil.logCode("c_option_detail");
            Object tag = view.getTag();
            if (!(tag instanceof HotelOptionInformation)) {
                return;
            }
            HotelOptionInformation information = (HotelOptionInformation) tag;
            OptionInfoUtil.showOptionDetail(fragment, information);
        }
    }
}

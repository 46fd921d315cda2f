/*
 * Shows a scrollable breakdown of a hotel order's price, built from one RoomPriceDetailModel. The
 * header shows the nights, the rooms and the room total, with an approximate amount and a note
 * when present. Below it come per-day rows that merge nightly prices with meal remarks, a fees
 * section with a computed total, and an extras section for distribution, coupon, cashback and
 * points. Call setRoomDailyPriceModel and setBottomHeight before the view is created, then
 * onViewCreateCompleted to fill it. A section that gets no rows is hidden, and an indicator shows
 * while content remains below the visible area.
 */
package ctrip.android.hotel.order.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ctrip.android.hotel.model.enumclass.HotelPayTypeEnum;
import ctrip.android.hotel.model.model.HotelOptionInformationModel;
import ctrip.android.hotel.model.model.HotelOptionaRequiredInfoUseDate;
import ctrip.android.hotel.model.model.HotelOrderOptionRequiredInfoModel;
import ctrip.android.hotel.order.bean.viewmodel.HotelCouponItemViewModel;
import ctrip.android.hotel.order.bean.viewmodel.HotelDailyPriceInfoViewModel;
import ctrip.android.hotel.view.UI.base.HotelBaseFragment;
import ctrip.android.hotel.view.common.tools.HotelUtils;
import ctrip.android.hotel.view.common.view.HotelScrollView;
import ctrip.android.hotel.view.common.view.SlidingUpPanelLayout;
import ctrip.android.hotel.viewmodel.hotel.viewmodel.HotelTinyPriceViewModel;
import ctrip.android.hotel.viewmodel.utils.HotelDefine;
import ctrip.base.component.CtripBaseApplication;
import ctrip.business.handle.PriceType;
import ctrip.foundation.util.DateUtil;
import ctrip.foundation.util.StringUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A fragment whose views are looked up once in onCreateView and then filled by refresh. The fields
 * below hold those views, the model and the state that the bind steps share.
 */
public class HotelPriceDetailV2Dialog extends HotelBaseFragment {
    /**
     * Replaced with the model's list in setRoomDailyPriceModel. It starts empty, so the per-day
     * section builds no rows until a model is set.
     */
    public ArrayList<HotelDailyPriceInfoViewModel> dailyPriceList = new ArrayList<>();
    /**
     * Source of every value shown. bindHeader tolerates null, but the fee and extra binders read
     * it directly, so it must be set before refresh runs.
     */
    private HotelPriceDetailDialog.RoomPriceDetailModel detailModel;
    /**
     * Height applied to the bottom placeholder in onCreateView, so it only takes effect if set
     * before the view is created.
     */
    private int bottomHeight;
    public View mPriceDetailView;

    private View descriptionLayout;
    public OnPriceDetailClickListener mPriceDetailClickListener;
    private View moreIndicator;
    private HotelScrollView scrollView;
    private LinearLayout headerLayout;
    private int scrollOffset = 0;
    private TextView roomTitleText;
    private TextView roomInfoText;
    private TextView totalPriceText;
    private TextView guaranteeText;
    private TextView tipText;
    private LinearLayout feeContainer;

    private TextView priceDetailText;
    private View feeTitle;
    private View feeDivider;
    private View extraTitle;
    private View extraDivider;
    private TextView estimatedPriceText;
    private TextView descriptionText;
    /**
     * Copied from the model and used as the "N x " multiplier in each daily price row.
     */
    private int roomCount;
    private LinearLayout extraContainer;
    private LinearLayout breakfastLayout;
    private Context context;
    /**
     * Set by addFeeRow and addExtraRow and checked at the end of bindFeeRows and bindExtraRows to
     * hide a section's title, container and divider when nothing was added.
     */
    private boolean hasFeeRows = false;
    private boolean hasExtraRows = false;

    /**
     * Stores the single callback that the confirm button invokes. A later call replaces the
     * earlier listener.
     */
    public void setOnDetailItemClickListener(OnPriceDetailClickListener listener) {
        this.mPriceDetailClickListener = listener;
    }

    /**
     * Callback fired when the confirm button in the panel is tapped. It carries no arguments.
     */
    public interface OnPriceDetailClickListener {
        void onDetailClick();
    }

    /**
     * A null model is ignored, so the previous model, room count and daily list stay in place.
     */
    public void setRoomDailyPriceModel(HotelPriceDetailDialog.RoomPriceDetailModel model) {
        if (model != null) {
            detailModel = model;
            roomCount = model.roomCount;
            dailyPriceList = model.dailyPriceList;
        }
    }

    /**
     * Must be called before onCreateView reads the value for the placeholder height.
     */
    public void setBottomHeight(int height) {
        bottomHeight = height;
    }

    /**
     * Inflates the panel, caches every child view used by the bind methods, and wires the scroll
     * hint and the confirm button. It does not bind data; that waits for onViewCreateCompleted.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mPriceDetailView = LayoutInflater.from(getContext()).inflate(990052412, null);
        context = getContext();
        roomTitleText = mPriceDetailView.findViewById(990445828);
        roomInfoText = mPriceDetailView.findViewById(990445871);
        guaranteeText = mPriceDetailView.findViewById(906559531);
        breakfastLayout=mPriceDetailView.findViewById(990445831);
        headerLayout = mPriceDetailView.findViewById(990445827);
        totalPriceText = mPriceDetailView.findViewById(990445886);
        scrollView = mPriceDetailView.findViewById(990445826);
        moreIndicator = mPriceDetailView.findViewById(906560394);
        // Each scroll re-evaluates whether content remains below the visible area, so the "more"
        // indicator hides once the user reaches the bottom.
        scrollView.setOnScrollListener(new HotelScrollView.OnScrollListener() {
            @Override
            public void onScrollChanged(HotelScrollView view, int x, int y, int oldX, int oldY) {
                updateScrollHint();
            }
        });
        // Raises the header in its parent's drawing order so it stays on top of overlapping
        // siblings such as the scroll view.
        headerLayout.bringToFront();
        feeTitle = mPriceDetailView.findViewById(990445885);
        feeDivider = mPriceDetailView.findViewById(990445887);
        feeContainer = mPriceDetailView.findViewById(990445846);
        extraTitle = mPriceDetailView.findViewById(990445888);
        extraDivider = mPriceDetailView.findViewById(990445890);
        extraContainer = mPriceDetailView.findViewById(990445889);
        tipText = mPriceDetailView.findViewById(990445876);
        priceDetailText = mPriceDetailView.findViewById(990445891);
        estimatedPriceText=mPriceDetailView.findViewById(990445892);
        descriptionText = mPriceDetailView.findViewById(990445835);
        descriptionLayout = mPriceDetailView.findViewById(990445884);
        View btnOk = mPriceDetailView.findViewById(990445882);
        // Tapping the button only notifies the listener if one is set; the fragment does nothing
        // else on its own.
        btnOk.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                if(mPriceDetailClickListener != null) {
                    mPriceDetailClickListener.onDetailClick();
                }
            }
        });

        // Reserves space at the bottom equal to bottomHeight. The cast requires the placeholder's
        // parent to be a RelativeLayout.
        View placeHolder = mPriceDetailView.findViewById(990445883);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) placeHolder.getLayoutParams();
        lp.height = bottomHeight;
        placeHolder.setLayoutParams(lp);
        return mPriceDetailView;
    }

    /**
     * Entry point that fills the already-inflated views from detailModel. It must run after
     * onCreateView, since refresh writes to the cached views.
     */
    public void onViewCreateCompleted() {
        refresh();
    }

    /**
     * Makes the scroll view visible again after a previous onDestroyView hid it, then computes the
     * initial state of the scroll hint.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (scrollView != null) {
            scrollView.setVisibility(View.VISIBLE);
        }
        // The root view is marked not clickable, so it does not consume click events itself.
        view.setClickable(false);
        updateScrollHint();
    }

    /**
     * Hides the scroll view when the view is torn down; onViewCreated restores it.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (scrollView != null) {
            scrollView.setVisibility(View.GONE);
        }
    }

    /**
     * The header is bound first, then the per-day rows, fees and extras. Each step appends rows,
     * so a repeated call adds them again.
     */
    private void refresh() {
        bindHeader();
        bindPriceDetails();
    }

    /**
     * Per-day rows, then fees, then extras, then the tax tip. Only the tip's visibility is
     * switched on here, never off.
     */
    private void bindPriceDetails() {
        addBreakfastRows();
        bindFeeRows();
        bindExtraRows();
        // When tax is included, the tip shows taxText followed by a fixed resource string.
        if (detailModel.taxIncluded) {
            tipText.setVisibility(View.VISIBLE);
            String tax = detailModel.taxText;
            tipText.setText(tax + CtripBaseApplication.getInstance().getString(2131231618));
        }
    }
    /**
     * Inflates one row per merged entry and appends it to breakfastLayout. Rows whose price or
     * breakfast is unset get that text as null.
     */
    private void addBreakfastRows(){
        ArrayList<PriceDetailRow> rows = buildBreakfastRows();
        for (int i = 0; i < rows.size(); i++) {
            PriceDetailRow row = rows.get(i);
            View rowView = LayoutInflater.from(getContext()).inflate(906166435, null);
            TextView dateView = rowView.findViewById(906560118);
            TextView priceView = rowView.findViewById(906560119);
            TextView breakfastView = rowView.findViewById(906560120);
            dateView.setText(row.date);
            priceView.setText(row.dailyPrice);
            breakfastView.setText(row.breakfast);
            SlidingUpPanelLayout.LayoutParams lp = new SlidingUpPanelLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            rowView.setLayoutParams(lp);
            breakfastLayout.addView(rowView);
        }
    }
    /**
     * Merges two views of the stay into one list keyed by the formatted date string (format 17).
     * Price rows come from checkInDate, and meal rows come from mealOfferDate. For example, prices
     * for days 1 and 2 plus breakfast for days 2 and 3 give three rows: day 1 with price only, day
     * 2 with both, and day 3 with breakfast only, appended at the end.
     */
    private ArrayList<PriceDetailRow> buildBreakfastRows(){
        ArrayList<PriceDetailRow> priceRows=new ArrayList<>();
        ArrayList<PriceDetailRow> breakfastRows=new ArrayList<>();
        // Only days with a non-empty breakfastRemark produce a meal row.
        for (int i = 0; i < dailyPriceList.size(); i++) {
            HotelDailyPriceInfoViewModel model = dailyPriceList.get(i);
            if(!StringUtil.emptyOrNull(model.breakfastRemark)){
                PriceDetailRow row = new PriceDetailRow();
                row.date = DateUtil.CalendarStrBySimpleDateFormat(model.mealOfferDate, 17);
                row.breakfast = formatBreakfastText(model.breakfastRemark);
                breakfastRows.add(row);
            }
        }
        // Every day produces a price row, in list order, whether or not it has a meal remark.
        for (int i = 0; i < dailyPriceList.size(); i++) {
            HotelDailyPriceInfoViewModel model = dailyPriceList.get(i);
            PriceDetailRow row = new PriceDetailRow();
            row.date = DateUtil.CalendarStrBySimpleDateFormat(model.checkInDate, 17);
            row.dailyPrice = buildDailyPriceText(model);
            priceRows.add(row);
        }
        // Each meal row fills the first price row whose date string matches exactly; the break
        // stops it from filling later duplicates.
        for (PriceDetailRow row : breakfastRows) {
            boolean appended = false;
            Iterator<PriceDetailRow> iterator = priceRows.iterator();
            while(iterator.hasNext()) {
                PriceDetailRow priceRow = iterator.next();
                if (priceRow.date.equals(row.date)) {
                    priceRow.breakfast = row.breakfast;
                    appended = true;
                    break;
                }
            }
            // A meal date with no matching price date is kept as its own row, after all price
            // rows.
            if (!appended) {
                priceRows.add(row);
            }
        }
        return priceRows;
    }
    /**
     * Condenses a meal remark into a short label. Any remark containing "无" becomes "无早".
     * Otherwise the count is the single character after the first "x", and meal markers are
     * appended in the order 早, 中, 晚. For example, "早餐x2" gives "2份早餐/间". A remark without "x",
     * such as "含早", falls through unchanged to "含早/间".
     */
    private String formatBreakfastText(String breakfastText) {
        if (breakfastText.isEmpty()){
            return "";
        }
        String formattedText = "";
        if ( breakfastText.contains("无") ) {
            formattedText = "无早";
        } else {
            if ( breakfastText.contains("x") ) {
                int index = breakfastText.indexOf("x");
                // Only one character after "x" is taken, so a count of 10 or more keeps only its
                // first digit. The index must not be the last position in the string.
                formattedText = String.valueOf(breakfastText.charAt(index + 1)) + "份";
                if ( breakfastText.contains("早") ) {
                    formattedText += "早";
                }
                // Both "中" and "午" map to the same "中" marker.
                if ( breakfastText.contains("中") || breakfastText.contains("午") ) {
                    formattedText += "中";
                }
                if ( breakfastText.contains("晚") ) {
                    formattedText += "晚";
                }
            }
            // An empty result here means no "x" was found, so the raw remark is kept with the
            // per-room suffix.
            if (formattedText.isEmpty()) {
                formattedText = breakfastText + "/间";
            } else {
                formattedText += "餐/间";
            }
        }
        return formattedText;
    }
    /**
     * A parent option without children becomes one fee row. A parent with children becomes one row
     * per child, and the parent itself gets no row.
     */
    private void addOptionItems() {
        for (HotelOptionInformationModel info : detailModel.optionInfo.addOptionList) {
            if ( HotelUtils.isListEmpty(info.childOptionInfoList) ) {
                addOptionRow(info);
            } else {
                for (HotelOptionInformationModel childInfo : info.childOptionInfoList) {
                    addChildOptionRow(info, childInfo);
                }
            }
        }
    }

    /**
     * Inflates one label and amount row into the fees container and marks the fees section as
     * non-empty. The suffix view is shown only when canRedeemWithPoint is true.
     */
    private void addFeeRow(String label, SpannableStringBuilder value, boolean canRedeemWithPoint) {
        View row = LayoutInflater.from(context).inflate(990052514, null);
        TextView labelTv = row.findViewById(990446267);
        TextView amountTv = row.findViewById(990446269);
        View suffix = row.findViewById(990446270);
        ((ImageView) row.findViewById(990446271)).setColorFilter(Color.parseColor("#ffffff"), PorterDuff.Mode.SRC_IN);
        suffix.setVisibility(canRedeemWithPoint ? View.VISIBLE : View.GONE);
        labelTv.setText(label);
        amountTv.setText(value);
        feeContainer.addView(row);

        hasFeeRows = true;
    }

    /**
     * Uses the same row layout as addFeeRow, but always hides the suffix and marks the extras
     * section as non-empty.
     */
    private void addExtraRow(String label, SpannableStringBuilder value) {
        View row = LayoutInflater.from(context).inflate(990052514, null);
        TextView labelTv = row.findViewById(990446267);
        TextView amountTv = row.findViewById(990446269);
        View suffix = row.findViewById(990446270);
        suffix.setVisibility(View.GONE);
        labelTv.setText(label);
        amountTv.setText(value);
        extraContainer.addView(row);

        hasExtraRows = true;
    }

    /**
     * Builds a fee row for a parent option that has no children. It skips the option when nothing
     * is selected or when isOptionValid reports the chosen date as invalid.
     */
    private void addOptionRow(HotelOptionInformationModel model) {
        if (model.selectedCount == 0 || !isOptionValid(model)) {
            return;
        }

        long amount = 0;
        // The amount is parsed from the display string. An empty display string leaves it at 0,
        // which also turns on the suffix through canRedeemWithPoint.
        if (!StringUtil.emptyOrNull(model.amount.getPriceValueForDisplay())) {
            amount = Integer.parseInt(model.amount.getPriceValueForDisplay());
        }
        boolean canRedeemWithPoint = amount == 0;
        String currencyString = context.getString(906625107);
        String value;
        String amountValue;
        // With selectedCount 3, currency "¥" and amount 50, the text is "3 x ¥50" and the styled
        // span covers "¥" at index 4. With a single item the text is "¥50" and the span starts at
        // 0.
        if (model.selectedCount > 1) {
            String amountStr = model.selectedCount + " x " + context.getString(906625107) + amount;
            value = model.selectedCount + " x ";
            amountValue = amountStr;
        } else {
            amountValue = context.getString(906625107) + amount;
            value = "";
        }
        // Newlines in the option name are removed so the label stays on one line.
        String label = model.optionName.replaceAll("\\n", "");
        SpannableStringBuilder rowValue = buildSpannedText(amountValue, value, currencyString);
        addFeeRow(label, rowValue, canRedeemWithPoint);
    }

    /**
     * Same row building as addOptionRow, but for one child of a parent option. The parent's
     * groupType decides how the price is found.
     */
    private void addChildOptionRow(HotelOptionInformationModel parent, HotelOptionInformationModel child) {
        if (child.selectedCount == 0 || !isOptionValid(child)) {
            return;
        }

        long amount = 0;
        // For groupType 2 the price comes from the date the user picked in the child's required
        // info. Otherwise it comes from the child's own amount display string.
        if (parent.groupType == 2) {
            amount = getUseDatePrice(child);
        } else {
            amount = Integer.parseInt(child.amount.getPriceValueForDisplay());
        }
        boolean canRedeemWithPoint = amount == 0;
        String currencyString = context.getString(906625107);
        String value;
        String amountValue;
        if (child.selectedCount > 1) {
            String amountStr = child.selectedCount + " x " + context.getString(906625107) + amount;
            value = child.selectedCount + " x ";
            amountValue = amountStr;
        } else {
            amountValue = context.getString(906625107) + amount;
            value = "";
        }
        String label = child.optionName.replaceAll("\\n", "");
        SpannableStringBuilder rowValue = buildSpannedText(amountValue, value, currencyString);
        addFeeRow(label, rowValue, canRedeemWithPoint);
    }

    /**
     * 根据用户选择的日期判断是否可用
     */
    private boolean isOptionValid(HotelOptionInformationModel optionInfo) {
        // Looks for the first required-info entry with itemId 5. An option without that entry is
        // always valid.
        HotelOrderOptionRequiredInfoModel useDateInfo = null;
        for (HotelOrderOptionRequiredInfoModel requiredInfo : optionInfo.requiredInfoList) {
            if (requiredInfo.itemId == 5) {
                useDateInfo = requiredInfo;
                break;
            }
        }
        if (useDateInfo == null) {
            return true;
        }
        boolean isValid = false;
        // "-1" means no date is chosen, which counts as valid only when nothing is selected.
        // addOptionRow and addChildOptionRow return early on a zero count, so for them this branch
        // always yields false.
        if ("-1".equals(useDateInfo.itemValue)) {
            isValid = (optionInfo.selectedCount == 0);
        } else {
            String itemValue = useDateInfo.itemValue;
            if (!TextUtils.isEmpty(itemValue)) {
                // itemValue is an index into useDateList. For example, "2" with a two-entry list
                // is out of range and invalid. An empty itemValue leaves isValid false.
                int dateIndex = Integer.parseInt(itemValue);
                List<HotelOptionaRequiredInfoUseDate> list = useDateInfo.useDateList;
                if (dateIndex > list.size() - 1) {
                    isValid = false;
                } else {
                    isValid = list.get(dateIndex).valid;
                }
            }
        }
        return isValid;
    }

    /**
     * Sums every fee shown in bindFeeRows into a fresh price model using raw priceValue units. The
     * conditions here mirror the row conditions, so the total and the listed fees cover the same
     * items. The result's currency is never set, so its symbol comes from the model's default or
     * from the "￥" fallback in buildStyledPriceSpan.
     */
    private HotelTinyPriceViewModel calculateTotalPrice() {
        HotelTinyPriceViewModel total = new HotelTinyPriceViewModel();
        if(detailModel.deposit != null && detailModel.deposit.price.priceValue>0) {
            total.price.priceValue = total.price.priceValue + detailModel.deposit.price.priceValue;
        }
        if (detailModel.joinedPlan && detailModel.planExtraAmount > 0) {
            // planExtraAmount is displayed as a plain number in bindFeeRows, but it is multiplied
            // by 100 here to match priceValue units. For example, 20 adds 2000.
            total.price.priceValue = total.price.priceValue + detailModel.planExtraAmount * 100;
        }
        if (detailModel.showServiceFee && detailModel.serviceFee.price.priceValue>0) {
            total.price.priceValue = total.price.priceValue + detailModel.serviceFee.price.priceValue;
        }
        if (detailModel.showAdditionalFee && detailModel.additionalFee.price.priceValue>0 && detailModel.additionalFeeSelected) {
            total.price.priceValue = total.price.priceValue + detailModel.additionalFee.price.priceValue;
        }
        if (detailModel.showAddOptions) {
            for (HotelOptionInformationModel info : detailModel.optionInfo.addOptionList) {
                if (!HotelUtils.isListEmpty(info.childOptionInfoList)) {
                    for (HotelOptionInformationModel childInfo : info.childOptionInfoList) {
                        if (childInfo.selectedCount > 0) {
                            // A child counts only when it has a selected quantity. Date-based
                            // children (groupType 2) use the raw priceValue of their chosen date,
                            // and each price is multiplied by selectedCount.
                            long priceValue = info.groupType == 2 ? getUseDatePriceValue(childInfo) : childInfo.amount.priceValue;
                            total.price.priceValue = total.price.priceValue + priceValue * childInfo.selectedCount;
                        }
                    }
                } else {
                    PriceType amount = null;
                    if (info.selectedCount !=0) {
                        // Options priced in "RMB" or "￥" use amount. Any other currency code uses
                        // cNYAmount, so the sum stays in one currency.
                        if ("RMB".equals(info.currencyCode) || "￥".equals(info.currencyCode)) {
                            amount = info.amount;
                        } else {
                            amount = info.cNYAmount;
                        }
                        total.price.priceValue = total.price.priceValue + amount.priceValue * info.selectedCount;
                    }
                }
            }
        }
        if (detailModel.hasInvoiceDelivery) {
            total.price.priceValue = total.price.priceValue + detailModel.invoiceDeliveryFee.price.priceValue;
        }
        return total;
    }

    /**
     * Sets the total line first, then appends one fee row for each applicable charge, in a fixed
     * order. The section is hidden at the end if no row was added.
     */
    private void bindFeeRows() {
        totalPriceText.setText(buildStyledPriceSpan(calculateTotalPrice(), 906690738));


        if (detailModel.deposit != null && detailModel.deposit.price.priceValue>0) {
            String title = "押金(将在离店时退还至原帐户)";
            addFeeRow(title,buildPriceSpan(detailModel.deposit),false);
        }

        // The plan row shows the currency resource followed by planExtraAmount with no scaling,
        // and only the currency prefix is styled.
        if (detailModel.joinedPlan && detailModel.planExtraAmount > 0) {
            String title = "加入满10送1计划额外支付";
            String currency = getResources().getString(2131230823);
            SpannableStringBuilder builder = new SpannableStringBuilder(currency + detailModel.planExtraAmount);
            builder.setSpan(new TextAppearanceSpan(getContext(), 906690609), 0, currency.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            addFeeRow(title,builder,false);
        }

        if (detailModel.showServiceFee && detailModel.serviceFee.price.priceValue > 0) {
            SpannableStringBuilder value = new SpannableStringBuilder();
            String left = "";
            if (!StringUtil.emptyOrNull(detailModel.serviceFeeTitle)) {
                left = detailModel.serviceFeeTitle;
            }
            // When points apply, the row shows "N积分" in place of a money amount. The fee's price
            // still counts in calculateTotalPrice.
            if (detailModel.serviceFeePoints > 0) {
                value = new SpannableStringBuilder(String.format("%d" + "积分", detailModel.serviceFeePoints));
            } else {
                value = buildPriceSpan(detailModel.serviceFee);
            }
            addFeeRow(left, value,false);
        }

        if (detailModel.showAdditionalFee && detailModel.additionalFee.price.priceValue > 0 && detailModel.additionalFeeSelected) {
            SpannableStringBuilder value = new SpannableStringBuilder();
            String left = "";
            if (!StringUtil.emptyOrNull(detailModel.additionalFeeTitle)) {
                left =  detailModel.additionalFeeTitle;
            }
            if (detailModel.additionalFeePoints > 0) {
                value = new SpannableStringBuilder(String.format("%d" + "积分", detailModel.additionalFeePoints));
            } else {
                value = detailModel.additionalFeeDetail.getDisplayTotalPrice(getContext());
            }
            addFeeRow(left, value,false);
        }

        // 添加项
        if (detailModel.showAddOptions) {
            addOptionItems();
        }

        // The invoice row also needs a non-empty display price. The total adds the fee whenever
        // hasInvoiceDelivery is set.
        if (detailModel.hasInvoiceDelivery && !StringUtil.emptyOrNull(detailModel.invoiceDeliveryFee.price.getPriceValueForDisplay())) {
            String title = "发票配送费";
            addFeeRow(title,buildPriceSpan(detailModel.invoiceDeliveryFee),false);

        }

        // The fee section's title, container and divider hide together, so no empty header
        // remains.
        if (!hasFeeRows) {
            feeTitle.setVisibility(View.GONE);
            feeContainer.setVisibility(View.GONE);
            feeDivider.setVisibility(View.GONE);
        }
    }

    /**
     * Appends discount and reward rows to the extras section. These rows are not part of
     * calculateTotalPrice, and the section is hidden if none apply.
     */
    private void bindExtraRows() {
        if (detailModel.distributionPrice.price.priceValue > 0) {
            // A prepaid order shows the distribution amount as "-" plus the price. Otherwise it
            // shows "离店后返" plus the price. In both cases the currency after the prefix is styled.
            boolean isPrepay = detailModel.payType == HotelPayTypeEnum.PP;
            String distribution = CtripBaseApplication.getInstance().getResources().getString(906625852);
            String costString = detailModel.distributionPrice.price.getPriceValueForDisplay();
            String currencyString = StringUtil.getFormatCurrency(detailModel.distributionPrice.currency);
            String payStatus = isPrepay ? "-" : "离店后返";
            String cost = payStatus + currencyString + costString;
            SpannableStringBuilder builder = buildSpannedText(cost, payStatus, currencyString);
            addExtraRow(distribution, builder);
        }

        // Coupons of type CouponNoUse get no row. For other types, value defaults to "优惠券", which
        // remains when no branch below matches.
        if (detailModel.coupon.itemType != HotelCouponItemViewModel.CouponTypeEnum.CouponNoUse) {
            String title = "优惠券";
            String value = "优惠券";
            String pay = "";
            // An immediate coupon shows "-" plus the formatted amount, and pay "-" makes the
            // currency after the dash styled.
            if (detailModel.coupon.couponType == HotelDefine.CouponItemType.ImmediatelyCoupon) {
                value = "-";
                HotelTinyPriceViewModel couponPrice = new HotelTinyPriceViewModel();
                couponPrice.price = detailModel.coupon.amount;
                couponPrice.currency = getResources().getString(2131230823);
                pay = "-";
                SpannableStringBuilder discount = buildPriceSpan(couponPrice);
                value += discount;
            } else if (detailModel.coupon.couponType == HotelDefine.CouponItemType.DelayCoupon) {
                // A delayed gift coupon shows only a resource string, with pay left empty so no
                // span is applied. A delayed amount coupon shows "离店后返" plus the currency and the
                // amount.
                if (detailModel.coupon.couponAmountType == HotelDefine.CouponAmountType.GiftCoupon) {
                    SpannableStringBuilder builder = new SpannableStringBuilder();
                    builder.append(getResources().getString(906625669));
                    value = builder.toString();
                } else if (detailModel.coupon.couponAmountType == HotelDefine.CouponAmountType.AmountCoupon) {
                    pay = "离店后返";
                    String currencyCode = getResources().getString(2131230823);
                    SpannableStringBuilder builder = new SpannableStringBuilder();
                    builder.append(pay);
                    builder.append(currencyCode);
                    builder.append(detailModel.coupon.amount.getPriceValueForDisplay());
                    value = builder.toString();
                }
            }
            // An empty pay marks text without a prefix and currency layout, so it is shown
            // unstyled. Otherwise buildSpannedText styles the currency that follows the pay
            // prefix.
            if (pay.length() == 0) {
                addExtraRow(title,new SpannableStringBuilder(value));
            } else {
                SpannableStringBuilder builder = buildSpannedText(value, pay, getResources().getString(2131230823));
                addExtraRow(title,builder);
            }
        }
        // Cashback text is "离店后返" plus the currency plus the amount, and the currency part is
        // styled.
        if (detailModel.cashBack != null && detailModel.cashBack.priceValue > 0) {
            String title = "返现";
            StringBuilder cashBackText = new StringBuilder();
            String currencyString = getResources().getString(2131230823);
            String leavePay = "离店后返";
            cashBackText.append(leavePay).append(currencyString).append(detailModel.cashBack.getPriceValueForDisplay());
            SpannableStringBuilder builder = buildSpannedText(cashBackText.toString(), leavePay, currencyString);
            addExtraRow(title,builder);
        }

        if (detailModel.points > 0) {
            String title = "积分";
            SpannableStringBuilder builder = new SpannableStringBuilder(detailModel.points + "积分");
            addExtraRow(title,builder);
        }

        // Hides the extras title, container and divider together when no extra row was added.
        if(!hasExtraRows){
            extraTitle.setVisibility(View.GONE);
            extraContainer.setVisibility(View.GONE);
            extraDivider.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the top block: the room title, the nights and rooms with the room total, an optional
     * approximate room total, an optional price note, the order amount and an optional approximate
     * order amount. Each optional view is hidden first and shown only when its data is present.
     */
    private void bindHeader() {
        if (detailModel == null) {
            return;
        }
        if(detailModel.taxIncluded){
            roomTitleText.setText("房费（含税/其他费用）");
        }else {
            roomTitleText.setText("房费");
        }
        // With nightCount 2 and roomCount 1 this gives "2晚,1间共 ", and buildPriceText appends the
        // styled currency and price.
        String roomInfo = String.valueOf(detailModel.nightCount) + "晚," + String.valueOf(detailModel.roomCount) + "间共 ";
        roomInfoText.setText(buildPriceText(roomInfo, detailModel.roomTotalPrice));

        guaranteeText.setVisibility(View.GONE);
        // The approximate line reads "约" plus the currency plus the amount, with only the currency
        // styled. An empty formatted currency falls back to "￥".
        if (detailModel.approxRoomTotalPrice != null && detailModel.approxRoomTotalPrice.price.priceValue > 0) {
            String currencyCodeText = StringUtil.getFormatCurrency(detailModel.approxRoomTotalPrice.currency);
            currencyCodeText = StringUtil.emptyOrNull(currencyCodeText) ? "￥" : currencyCodeText;
            String engString = "约";
            String guaString = engString + currencyCodeText + detailModel.approxRoomTotalPrice.price.getPriceValueForDisplay();
            SpannableStringBuilder guarBuilder = new SpannableStringBuilder(guaString);
            TextAppearanceSpan span = new TextAppearanceSpan(CtripBaseApplication.getInstance(), 906690608);
            guarBuilder.setSpan(span, engString.length(), engString.length() + currencyCodeText.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            guaranteeText.setText(guarBuilder);
            guaranteeText.setVisibility(View.VISIBLE);
        }

        descriptionLayout.setVisibility(View.GONE);
        if(detailModel.priceNote!=null && !StringUtil.emptyOrNull(detailModel.priceNote.description)) {
            String description = detailModel.priceNote.description;
            // A one-line note is split before each ";不包含", so "A;不包含B" becomes "A\n不包含B". A note
            // that already contains a newline is left unchanged.
            if (!description.contains("\n")) {
                String line = description.replaceAll(";不包含", "\n不包含");
                description = line;
            }
            descriptionText.setText(description);
            descriptionLayout.setVisibility(View.VISIBLE);
        }

        // Uses an empty prefix, so the currency span starts at index 0.
        priceDetailText.setText(buildPriceText("", detailModel.orderAmount));
        estimatedPriceText.setVisibility(View.GONE);
        if (detailModel.approxOrderAmount!=null && detailModel.approxOrderAmount.price!=null && detailModel.approxOrderAmount.price.priceValue > 0) {
            String currencyCodeText = StringUtil.getFormatCurrency(detailModel.approxOrderAmount.currency);
            currencyCodeText = StringUtil.emptyOrNull(currencyCodeText) ? "￥" : currencyCodeText;
            String engString = "约";
            String guaString = engString + currencyCodeText + detailModel.approxOrderAmount.price.getPriceValueForDisplay();
            SpannableStringBuilder guarBuilder = new SpannableStringBuilder(guaString);
            TextAppearanceSpan span = new TextAppearanceSpan(CtripBaseApplication.getInstance(), 906690608);
            guarBuilder.setSpan(span, engString.length(), engString.length() + currencyCodeText.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            estimatedPriceText.setText(guarBuilder);
            estimatedPriceText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Appends currency plus price to the prefix and styles the two parts separately. For prefix
     * "2晚,1间共 " (7 chars) and "¥300", the currency span is 7..8 and the price span is 8..11.
     * Unlike buildPriceSpan, an empty formatted currency is kept, which leaves the currency span
     * empty.
     */
    SpannableStringBuilder buildPriceText(String prefix, HotelTinyPriceViewModel price) {
        SpannableStringBuilder builder = new SpannableStringBuilder(prefix);
        String currencyCodeText = StringUtil.getFormatCurrency(price.currency);
        String diaplyPrice = currencyCodeText + price.price.getPriceValueForDisplay();
        builder.append(diaplyPrice);

        TextAppearanceSpan currencyCodeSpan = new TextAppearanceSpan(CtripBaseApplication.getInstance(), 906690738);
        // SPAN_EXCLUSIVE_INCLUSIVE lets text typed at the end of the span take its style, which
        // does not matter for these fixed strings.
        builder.setSpan(currencyCodeSpan, prefix.length(), prefix.length() + currencyCodeText.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        TextAppearanceSpan priceSpan = new TextAppearanceSpan(CtripBaseApplication.getInstance(), 906690617);
        builder.setSpan(priceSpan, prefix.length() + currencyCodeText.length(), prefix.length() + diaplyPrice.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        return builder;
    }
    /**
     * Formats currency plus display price and styles only the currency symbol. An empty formatted
     * currency falls back to "￥", so the span always covers at least one character.
     */
    private SpannableStringBuilder buildPriceSpan(HotelTinyPriceViewModel price) {
        String currencyCodeText = StringUtil.getFormatCurrency(price.currency);
        currencyCodeText = StringUtil.emptyOrNull(currencyCodeText) ? "￥" : currencyCodeText;
        String diaplyPrice = currencyCodeText + price.price.getPriceValueForDisplay();
        SpannableStringBuilder builder = new SpannableStringBuilder(diaplyPrice);
        builder.setSpan(new TextAppearanceSpan(getContext(), 906690610), 0, currencyCodeText.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        return builder;
    }

    /**
     * Styles the mainText-length slice that starts right after preText, so allText must begin with
     * preText immediately followed by mainText. For "离店后返¥20" with preText "离店后返" and mainText
     * "¥", the span covers index 4..5.
     */
    private SpannableStringBuilder buildSpannedText(String allText, String preText, String mainText) {
        SpannableStringBuilder builder = new SpannableStringBuilder(allText);
        builder.setSpan(new TextAppearanceSpan(getContext(), 906690610),
                preText.length(), preText.length() + mainText.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        return builder;
    }
    /**
     * Same as buildPriceSpan, except the caller chooses the style applied to the currency symbol.
     */
    private SpannableStringBuilder buildStyledPriceSpan(HotelTinyPriceViewModel price, int style) {
        String currencyCodeText = StringUtil.getFormatCurrency(price.currency);
        currencyCodeText = StringUtil.emptyOrNull(currencyCodeText) ? "￥" : currencyCodeText;
        String diaplyPrice = currencyCodeText + price.price.getPriceValueForDisplay();
        SpannableStringBuilder builder = new SpannableStringBuilder(diaplyPrice);
        builder.setSpan(new TextAppearanceSpan(getContext(), style), 0, currencyCodeText.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        return builder;
    }
    // 某一天的价格信息
    private SpannableStringBuilder buildDailyPriceText(HotelDailyPriceInfoViewModel model) {
        // Builds "roomCount x currency+amount". For roomCount 2, "¥" and "300" the text is "2 x
        // ¥300", and the span covers "¥" at index 4.
        String currencyCodeText = StringUtil.getFormatCurrency(model.currency);
        String dailyPrice = currencyCodeText + model.amount.getPriceValueForDisplay();
        String prefix = roomCount + " x ";
        SpannableStringBuilder builder = new SpannableStringBuilder(prefix + dailyPrice);
        builder.setSpan(new TextAppearanceSpan(getContext(), 906690610), prefix.length(), prefix.length() + StringUtil.getFormatCurrency(model.currency).length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        return builder;
    }
    /**
     * Shows the indicator while the content's measured height exceeds the visible bottom edge
     * (height + scrollY). For example, with height 600 and content 1000 the indicator shows at
     * scrollY 300 (1000 > 900) and hides at scrollY 400 (1000 = 1000).
     */
    private void updateScrollHint() {
        int scrollViewHeight = scrollView.getHeight();
        View contentView = scrollView.getChildAt(0);
        if (contentView.getMeasuredHeight() > scrollViewHeight + scrollView.getScrollY()) {
            moreIndicator.setVisibility(View.VISIBLE);
        } else {
            moreIndicator.setVisibility(View.GONE);
        }
    }

    // 如果是日历选项，则价格根据选中的日期来
    private long getUseDatePrice(HotelOptionInformationModel information) {
        // Returns the price of the chosen date as a whole number parsed from its display string,
        // for use in row text. Every itemId 5 entry is visited, and the last one with a priced
        // date sets the result. "-1" returns the value found so far, which is 0 if no earlier
        // entry set it.
        long price = 0;
        for (HotelOrderOptionRequiredInfoModel requiredInfoModel : information.requiredInfoList) {
            if (requiredInfoModel.itemId == 5) {

                // 没有选中
                if ("-1".equals(requiredInfoModel.itemValue)) {
                    return price;
                }
                // The chosen index selects the entry in useDateList. An empty list skips this
                // entry rather than indexing it.
                int unit = Integer.parseInt(requiredInfoModel.itemValue);
                if (HotelUtils.isListEmpty(requiredInfoModel.useDateList)) {
                    continue;
                }
                if (requiredInfoModel.useDateList.get(unit).price != null) {
                    price = Long.parseLong(requiredInfoModel.useDateList.get(unit).price.price.getPriceValueForDisplay());
                }
            }
        }
        return price;
    }
    /**
     * Same selection as getUseDatePrice, but returns the raw priceValue so calculateTotalPrice can
     * add it in the same units as the other fees.
     */
    private long getUseDatePriceValue(HotelOptionInformationModel information) {
        long price = 0;
        for (HotelOrderOptionRequiredInfoModel requiredInfoModel : information.requiredInfoList) {
            if (requiredInfoModel.itemId == 5) {

                // 没有选中
                if ("-1".equals(requiredInfoModel.itemValue)) {
                    return price;
                }
                int unit = Integer.parseInt(requiredInfoModel.itemValue);
                if (HotelUtils.isListEmpty(requiredInfoModel.useDateList)) {
                    continue;
                }
                if (requiredInfoModel.useDateList.get(unit).price != null) {
                    // Reads priceValue directly, where getUseDatePrice parses the display string;
                    // the two results differ in units.
                    price = requiredInfoModel.useDateList.get(unit).price.price.priceValue;
                }
            }
        }
        return price;
    }
}

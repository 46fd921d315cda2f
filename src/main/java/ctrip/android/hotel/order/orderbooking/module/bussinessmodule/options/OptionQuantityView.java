/*
 * Renders one HotelOptionInformation row: a price line, an optional coupon note, a
 * minimum-quantity hint, and either a plus/minus control or a date-and-price line, or a fixed
 * "×count" label in edit state. bindView must run before bind, because bind only updates the views
 * that bindView looked up. When controlBitMap is 2 and groupType is not 3, bindViewModel must also
 * run first, since bindDatePrice reads its ticket model. bind chooses what to show from
 * editStatus, groupType and controlBitMap, and it can write back data.amount and
 * data.selectedCount. Taps go through plusSubListener to the shared OptionSelectionManager instead
 * of changing the view directly.
 */
package ctrip.android.hotel.order.orderbooking.module.bussinessmodule.options;

import ctrip.android.hotel.R;

import android.content.Context;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.hotel.model.model.HotelOptionInformation;
import ctrip.android.hotel.model.model.HotelOrderOpsReqInfoUseDate;
import ctrip.android.hotel.monitor.logubt.HotelActionLogUtil;
import ctrip.android.hotel.order.bean.viewmodel.HotelOptionViewModel;
import ctrip.android.hotel.order.orderfill.common.OrderTraceLog;
import ctrip.android.hotel.view.common.tools.HotelUtils;
import ctrip.android.hotel.view.common.widget.CTHotelPlusSubView;
import ctrip.foundation.util.StringUtil;

import java.util.ArrayList;

public class OptionQuantityView extends BaseOptionBinder<HotelOptionInformation> {

    LinearLayout rootLayout; // 根布局
    LinearLayout detailLayout; // 细化价格和选择日期
    LinearLayout dateLayout; // 选择日期
    TextView valueText;    // 已选择的日期
    CTHotelPlusSubView plusSubView; // 数量加减
    TextView rangeText;     // 可选范围
    TextView countText; // 编辑状态下的
    private TextView priceText; // 价格
    private TextView couponText; // 优惠券提示

    /**
     * Set through bindViewModel; only bindDatePrice reads it, for the ticket model's useDateList
     * and itemValue.
     */
    HotelOptionViewModel optionViewModel;
    private View.OnClickListener clickListener;

    /**
     * The manager goes into the inherited selectionManager field, which plusSubListener uses to
     * apply new counts.
     */
    public OptionQuantityView(OptionSelectionManager manager) {
        selectionManager = manager;
    }

    public void setClickListener(View.OnClickListener listener) {
        if (ASMUtils.getInterface("602e06779cae3187d028ebfbcdb1442b", 1) != null) {
            ASMUtils.getInterface("602e06779cae3187d028ebfbcdb1442b", 1).accessFunc(1, new Object[]{listener}, this);
            return;
        }
        clickListener = listener;
    }

    @Override
    public void bindView(View view) {
        if (ASMUtils.getInterface("602e06779cae3187d028ebfbcdb1442b", 2) != null) {
            ASMUtils.getInterface("602e06779cae3187d028ebfbcdb1442b", 2).accessFunc(2, new Object[]{view}, this);
            return;
        }
        // Calling super first means the base class's view field also holds the root of this row.
        super.bindView(view);
        rootLayout = (LinearLayout) view.findViewById(R.id.order_booing_module_option_quantity_root);
        detailLayout = (LinearLayout) view.findViewById(R.id.order_booking_module_quantity_layout_datetext);
        dateLayout = (LinearLayout) view.findViewById(R.id.order_booking_module_option_quantity_date_layout);
        valueText = (TextView) view.findViewById(R.id.order_booking_module_option_quantity_date_value);
        rangeText = (TextView) view.findViewById(R.id.order_booking_module_option_quantity_top_range);
        countText = (TextView) view.findViewById(R.id.order_booking_module_option_quantity_top_count);
        // Unlike the other ids here, which come from the hotel R class, this id comes from the
        // order module's R class.
        plusSubView = (CTHotelPlusSubView) view.findViewById(ctrip.android.hotel.order.R.id.b12e_option_plus_sub);
        priceText = (TextView) view.findViewById(R.id.order_booking_module_option_quantity_top_price);
        couponText = (TextView) view.findViewById(R.id.order_booking_module_option_quantity_coupon);
    }

    public void bindViewModel(HotelOptionViewModel viewModel) {
        if (ASMUtils.getInterface("602e06779cae3187d028ebfbcdb1442b", 3) != null) {
            ASMUtils.getInterface("602e06779cae3187d028ebfbcdb1442b", 3).accessFunc(3, new Object[]{viewModel}, this);
            return;
        }
        optionViewModel = viewModel;
    }

    @Override
    public void bind(HotelOptionInformation data) {
        if (ASMUtils.getInterface("602e06779cae3187d028ebfbcdb1442b", 4) != null) {
            ASMUtils.getInterface("602e06779cae3187d028ebfbcdb1442b", 4).accessFunc(4, new Object[]{data}, this);
            return;
        }
        // option must be stored before anything else, because plusSubListener reads option when
        // the user taps.
        super.bind(data);
        // The price and coupon steps run after this check, so they still update in edit state; a
        // true result only skips the counter and the range hint.
        boolean shouldReturn = bindEditStatus(data);
        bindDatePrice(data);
        // For groupType 2 the coupon text is neither shown nor hidden here, so it keeps its
        // previous visibility.
        if (2 != data.groupType) {
            bindCouponNote(data);
        }
        if (shouldReturn) {
            return;
        }
        // bindPlusSub shows the counter and bindPlusSubCount then decides whether to hide it
        // again, so the two calls must stay in this order.
        bindPlusSub();
        bindPlusSubCount(data);
        bindRangeText(data);
    }

    private void bindCouponNote(HotelOptionInformation data) {
        if (ASMUtils.getInterface("602e06779cae3187d028ebfbcdb1442b", 5) != null) {
            ASMUtils.getInterface("602e06779cae3187d028ebfbcdb1442b", 5).accessFunc(5, new Object[]{data}, this);
            return;
        }
        // The note must be non-null, because toString is called on it before the emptiness check.
        CharSequence couponNote = getCouponNote(data);
        // Shown with the note when it is non-empty; hidden otherwise.
        if (StringUtil.isNotEmpty(couponNote.toString())) {
            couponText.setVisibility(View.VISIBLE);
            couponText.setText(couponNote);
        } else {
            couponText.setVisibility(View.GONE);
        }
    }

    /**
     * Returns data.couponNote unchanged unless a patch replacement supplies another CharSequence.
     */
    private CharSequence getCouponNote(HotelOptionInformation data) {
        return ASMUtils.getInterface("602e06779cae3187d028ebfbcdb1442b", 6) != null ? (CharSequence) ASMUtils.getInterface("602e06779cae3187d028ebfbcdb1442b", 6).accessFunc(6, new Object[]{data}, this) : data.couponNote;
    }

    /**
     * Runs on every bind outside edit state, so the counter is made visible and plusSubListener is
     * registered again each time.
     */
    private void bindPlusSub() {
        if (ASMUtils.getInterface("602e06779cae3187d028ebfbcdb1442b", 7) != null) {
            ASMUtils.getInterface("602e06779cae3187d028ebfbcdb1442b", 7).accessFunc(7, new Object[0], this);
            return;
        }
        plusSubView.setupChildView(rootLayout.getContext(),
                906166627);
        plusSubView.setVisibility(View.VISIBLE);
        plusSubView.setPlusSubCallBackListener(plusSubListener);
        valueText.setTextAppearance(rootLayout.getContext(), R.style.order_booking_options_des);
    }

    /**
     * Returns true only for editStatus 1, which tells bind to stop before the counter and the
     * range hint.
     */
    private boolean bindEditStatus(HotelOptionInformation data) {
        if (ASMUtils.getInterface("602e06779cae3187d028ebfbcdb1442b", 8) != null) {
            return (boolean) ASMUtils.getInterface("602e06779cae3187d028ebfbcdb1442b", 8).accessFunc(8, new Object[]{data}, this);
        }
        boolean shouldReturn;
        if (data.editStatus == 1) { // 编辑
            // For a selectedCount of 2 this reads "×2"; in this branch detailLayout and rangeText
            // keep their previous visibility.
            String string = "×" + data.selectedCount;
            countText.setText(string);
            countText.setVisibility(View.VISIBLE);
            shouldReturn = true;
        } else {
            // Any editStatus other than 1, not only 0, takes this branch.
            detailLayout.setVisibility(View.VISIBLE);
            countText.setVisibility(View.GONE);
            rangeText.setVisibility(View.GONE);
            shouldReturn = false;
        }
        return shouldReturn;
    }

    private void bindRangeText(HotelOptionInformation data) {
        if (ASMUtils.getInterface("602e06779cae3187d028ebfbcdb1442b", 9) != null) {
            ASMUtils.getInterface("602e06779cae3187d028ebfbcdb1442b", 9).accessFunc(9, new Object[]{data}, this);
            return;
        }
        // The hint needs controlBitMap 1 and a minimum of at least 1; with useLowLimited 2 the
        // text is "至少选2" followed by unitName.
        if (data.controlBitMap == 1 && data.useLowLimited >= 1) {
            rangeText.setText("至少选" + data.useLowLimited + data.unitName);
            rangeText.setVisibility(View.VISIBLE);
        } else {
            rangeText.setVisibility(View.GONE);
        }
    }

    private void bindPlusSubCount(HotelOptionInformation data) {
        if (ASMUtils.getInterface("602e06779cae3187d028ebfbcdb1442b", 10) != null) {
            ASMUtils.getInterface("602e06779cae3187d028ebfbcdb1442b", 10).accessFunc(10, new Object[]{data}, this);
            return;
        }
        // Groups 2 and 3 and controlBitMap 2 get no counter here; for controlBitMap 2 outside
        // group 3, bindDatePrice shows the date line instead.
        if (data.groupType == 3 || data.groupType == 2 || data.controlBitMap == 2) {
            plusSubView.setVisibility(View.GONE);
        } else {
            dateLayout.setVisibility(View.GONE);
            plusSubView.setVisibility(View.VISIBLE);
            plusSubView.setMinNum(data.useLowLimited);
            plusSubView.setMaxNum(data.useLimited);
            // A count of 0 is treated as unset and raised to the minimum. It is then capped at
            // useLimited unless that is 0, which skips the cap. For example, useLowLimited 1,
            // useLimited 3 and selectedCount 5 give 3. The adjusted count is written back into
            // data itself.
            if (data.selectedCount == 0) {
                data.selectedCount = data.useLowLimited;
            }
            if (data.useLimited != 0) {
                data.selectedCount = data.selectedCount > data.useLimited ? data.useLimited : data.selectedCount;
            }
            plusSubView.setNum(data.selectedCount);
        }
    }

    /**
     * Only rows with controlBitMap 2 outside group 3 get the date line. When a use date is chosen,
     * their price comes from that date. Integer.parseInt throws NumberFormatException if the
     * ticket model's itemValue is not a whole number.
     */
    private void bindDatePrice(HotelOptionInformation data) throws NumberFormatException {
        if (ASMUtils.getInterface("602e06779cae3187d028ebfbcdb1442b", 11) != null) {
            ASMUtils.getInterface("602e06779cae3187d028ebfbcdb1442b", 11).accessFunc(11, new Object[]{data}, this);
            return;
        }
        // priceText is hidden first and then bindPriceInfo decides again, so in edit state the
        // price still follows groupType and controlBitMap.
        priceText.setVisibility(View.GONE);
        bindPriceInfo(data);
        // 控制位 2:"需日期加减数量"
        if (data.controlBitMap == 2 && data.groupType != 3) {
            if (!HotelUtils.isListEmpty(optionViewModel.optionTicketModel.useDateList)) {
                ArrayList<HotelOrderOpsReqInfoUseDate> useDateList = optionViewModel.optionTicketModel.useDateList;
                // itemValue is used as an index into useDateList; an index outside 0 to size-1,
                // such as 3 for a list of three, leaves data.amount unchanged.
                int itemValue = Integer.parseInt(optionViewModel.optionTicketModel.itemValue);
                if (itemValue >= 0 && itemValue < useDateList.size()) {
                    // This overwrites data.amount, so the chosen date's price stays on the option
                    // after this bind.
                    data.amount = useDateList.get(itemValue).price.price;
                }
            }
            dateLayout.setVisibility(View.VISIBLE);
            // bindPlusSub later shows the counter again, but bindPlusSubCount hides it once more
            // for controlBitMap 2.
            plusSubView.setVisibility(View.GONE);
            Context context = rootLayout.getContext();
            // A price value of 0 shows the date label, the quantity label and the count, for
            // example "<date> <quantity> 2", instead of a price.
            if (data.amount.priceValue == 0) {
                valueText.setText(context.getString(R.string.key_room_option_date) + " " + context.getString(R.string.key_room_option_quantity) + " " + data.selectedCount);
            } else {
                valueText.setText(buildPriceText(data));
            }
        }
    }

    /**
     * Appends, in order: the struck-through original price when originalCNYAmount is non-empty,
     * the prefix in the total-detail style, the amount in the total-price style, then "/" and
     * unitName. For example, prefix P, original 300, amount 260 and unit U give "P300P260/U", with
     * only "P300" struck through.
     */
    private CharSequence buildPriceText(HotelOptionInformation data) {
        CharSequence charSequence;
        if (ASMUtils.getInterface("602e06779cae3187d028ebfbcdb1442b", 12) != null) {
            charSequence = (CharSequence) ASMUtils.getInterface("602e06779cae3187d028ebfbcdb1442b", 12).accessFunc(12, new Object[]{data}, this);
        } else {
            Context context = rootLayout.getContext();
            String deletePrice = data.originalCNYAmount;
            String unPayPriceStr = context.getString(R.string.key_room_option_money_unpay);
            String price = data.amount.getPriceValueForDisplay();
            String unitName = data.unitName;
            String count = "" +  data.selectedCount;
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
            charSequence = spannableStringBuilder;
            if (!TextUtils.isEmpty(deletePrice)) {
                // The original price reuses the same prefix string as the current price.
                String unPayPrice = unPayPriceStr + deletePrice;
                SpannableString unPayPriceSpan = new SpannableString(unPayPrice);
                unPayPriceSpan.setSpan(new StrikethroughSpan(), 0, unPayPriceSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                unPayPriceSpan.setSpan(new TextAppearanceSpan(context, R.style.order_booking_module_ticket_small_price_del),0, unPayPriceSpan.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableStringBuilder.append(unPayPriceSpan);
            }
            SpannableString pricePrefix = new SpannableString(unPayPriceStr);
            pricePrefix.setSpan(new TextAppearanceSpan(context, R.style.order_booking_module_ticket_total_price_detail), 0, pricePrefix.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.append(pricePrefix);
            SpannableString priceSpan = new SpannableString(price);
            priceSpan.setSpan(new TextAppearanceSpan(context, R.style.order_booking_module_ticket_total_price), 0, priceSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.append(priceSpan);
            spannableStringBuilder.append("/").append(unitName);
        }
        return charSequence;
    }

    /**
     * controlBitMap 2 rows show their price inside the date line through buildPriceText; group 3
     * rows get no separate price from this method.
     */
    private void bindPriceInfo(HotelOptionInformation data) {
        if (ASMUtils.getInterface("602e06779cae3187d028ebfbcdb1442b", 13) != null) {
            ASMUtils.getInterface("602e06779cae3187d028ebfbcdb1442b", 13).accessFunc(13, new Object[]{data}, this);
            return;
        }
        if (data.groupType == 3 || data.controlBitMap == 2) {
            priceText.setVisibility(View.GONE);
        } else {
            priceText.setVisibility(View.VISIBLE);
            HotelOptionUtil.bindPriceView(data, priceText);
        }
    }

    /**
     * 数量加减监听
     */
    public CTHotelPlusSubView.PlusSubCallBackListener plusSubListener = new CTHotelPlusSubView.PlusSubCallBackListener() {
        @Override
        public void onPlusClick() {
            if (ASMUtils.getInterface("91d53fb2079e7bc120b05ea892381103", 1) != null) {
                ASMUtils.getInterface("91d53fb2079e7bc120b05ea892381103", 1).accessFunc(1, new Object[0], this);
                return;
            }
            // The new count is computed from option, the data last passed to bind, so 2 gives 3.
            // Storing it is left to selectionManager.
            int newCount = option.selectedCount + 1;
            selectionManager.updateSelectedCount(option, newCount);
            // The trace log gets 1 for a plus tap and 0 for a minus tap.
            OrderTraceLog.logOptionPlusOrSub(option,1);
            HotelActionLogUtil.logCode("c_option_plus");
        }

        @Override
        public void onSubClick() {
            if (ASMUtils.getInterface("91d53fb2079e7bc120b05ea892381103", 2) != null) {
                ASMUtils.getInterface("91d53fb2079e7bc120b05ea892381103", 2).accessFunc(2, new Object[0], this);
                return;
            }
            // Same path as onPlusClick but with the count minus one, so 2 gives 1.
            int newCount = option.selectedCount - 1;
            selectionManager.updateSelectedCount(option, newCount);
            OrderTraceLog.logOptionPlusOrSub(option,0);
            HotelActionLogUtil.logCode("c_option_sub");
        }
    };
}

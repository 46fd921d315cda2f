/*
 * Option item editor for choosing a car type from the bound item's carList. The chosen car is
 * stored as its list index, written in decimal into itemValue of the required info. refreshCarInfo
 * reads that index back to show the car's title, cancel description and price. Tapping the item or
 * its footer opens a CarSelectionPopup, and a pick stores the new index, refreshes the views and
 * reports one selection to the option manager.
 */
package ctrip.android.hotel.order.orderbooking.module.bussinessmodule.options.widget;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.hotel.R;
import ctrip.android.hotel.common.SharedUtils;
import ctrip.android.hotel.model.model.HotleOptionCarSelection;
import ctrip.android.hotel.order.orderbooking.module.bussinessmodule.options.BookingOptionHolder;
import ctrip.android.hotel.order.orderbooking.module.bussinessmodule.options.OptionSelectionManager;
import ctrip.foundation.util.StringUtil;

public class RequireInfoCarTypeEditor extends OptionItemView {

    @BindView(R.id.hotel_options_car_type_name)
    TextView mCarName;
    @BindView(R.id.hotel_options_car_cancel_policy)
    TextView mCancelPolicy;
    @BindView(R.id.hotel_options_car_type_price)
    TextView mPriceView;

    public RequireInfoCarTypeEditor(Context context, OptionSelectionManager optionManager) {
        super(context, optionManager);
    }

    @Override
    protected void setupContent(LinearLayout container) {
        if (ASMUtils.getInterface("bd0bece238f53f2495deaf209ce09ae1", 1) != null) {
            ASMUtils.getInterface("bd0bece238f53f2495deaf209ce09ae1", 1).accessFunc(1, new Object[]{container}, this);
            return;
        }
        super.setupContent(container);
        // Inflates the layout into container before ButterKnife looks up the three text views.
        inflater.inflate(990052478, container, true);
        ButterKnife.bind(this, container);
    }

    @Override
    protected void onItemBound(BookingOptionHolder holder) {
        if (ASMUtils.getInterface("bd0bece238f53f2495deaf209ce09ae1", 2) != null) {
            ASMUtils.getInterface("bd0bece238f53f2495deaf209ce09ae1", 2).accessFunc(2, new Object[]{holder}, this);
            return;
        }
        // Listeners are set on rootView and footerView before super.onItemBound runs; the footer
        // is forced visible here.
        rootView.setOnClickListener(carTypeClickListener);

        footerView.setVisibility(View.VISIBLE);
        footerView.setOnClickListener(policyClickListener);
        // refreshCarInfo runs after the base bind, so it reads the newly bound item's values.
        super.onItemBound(holder);
        //CarType
        refreshCarInfo();
    }

    private void refreshCarInfo() {
        if (ASMUtils.getInterface("bd0bece238f53f2495deaf209ce09ae1", 3) != null) {
            ASMUtils.getInterface("bd0bece238f53f2495deaf209ce09ae1", 3).accessFunc(3, new Object[0], this);
            return;
        }
        // An empty itemValue means nothing is chosen yet, and the views keep their current text.
        if (!TextUtils.isEmpty(getItem().getRequiredInfo().itemValue)) {
            // itemValue holds an index into carList, so "2" selects carList.get(2).
            HotleOptionCarSelection selection = getCarSelection(Integer.parseInt(getItem().getRequiredInfo().itemValue));

            mCarName.setText(selection.title);
            mCancelPolicy.setText(selection.cancelDescription);
            mPriceView.setText(buildPriceText(selection));

        }
    }

    private CharSequence buildPriceText(HotleOptionCarSelection selection) {
        if (ASMUtils.getInterface("bd0bece238f53f2495deaf209ce09ae1", 4) != null) {
            return (CharSequence) ASMUtils.getInterface("bd0bece238f53f2495deaf209ce09ae1", 4).accessFunc(4, new Object[]{selection}, this);
        }
        // Each price string is the currency symbol followed by the display amount.
        String showString = StringUtil.getFormatCurrency(selection.showPrice.currency) +
                selection.showPrice.price.getPriceValueForDisplay();
        String originString = StringUtil.getFormatCurrency(selection.originPrice.currency) +
                selection.originPrice.price.getPriceValueForDisplay();

        SpannableStringBuilder ssb = new SpannableStringBuilder();
        CharSequence showChar = SharedUtils.makeStyledCharSequence(showString, 906690737);
        SpannableStringBuilder lineBuilder = new SpannableStringBuilder();
        CharSequence originChar = SharedUtils.makeStyledCharSequence(originString, 906690673);
        lineBuilder.append(originChar);
        lineBuilder.setSpan(new StrikethroughSpan(), 0, originChar.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Only priceValue is compared: original 300 with shown 260 gives the struck 300 followed
        // by 260, while equal values give just the shown price.
        if (selection.showPrice.price.priceValue != selection.originPrice.price.priceValue) {
            ssb.append(lineBuilder);
        }
        ssb.append(showChar);
        return ssb;
    }

    /**
     * Opens the car list with the current index, or -1 when none is chosen, and false as the last
     * show argument.
     */
    private View.OnClickListener carTypeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (ASMUtils.getInterface("e9a171f9116d65e3ac13074c48334011", 1) != null) {
                ASMUtils.getInterface("e9a171f9116d65e3ac13074c48334011", 1).accessFunc(1, new Object[]{v}, this);
                return;
            }

            int selectedPos = -1;
            if (!TextUtils.isEmpty(getItem().getRequiredInfo().itemValue)) {
                selectedPos = Integer.parseInt(getItem().getRequiredInfo().itemValue);
            }

            CarSelectionPopup popup = new CarSelectionPopup(v, carSelectListener);
            popup.show(getItem().getRequiredInfo().carList, selectedPos, false);
        }
    };

    private CarSelectionPopup.OnCarSelectListener carSelectListener = new CarSelectionPopup.OnCarSelectListener() {
        @Override
        public void onCarSelected(HotleOptionCarSelection selection) {
            if (ASMUtils.getInterface("c04269ddbbd95de53d3d2150dfe68838", 1) != null) {
                ASMUtils.getInterface("c04269ddbbd95de53d3d2150dfe68838", 1).accessFunc(1, new Object[]{selection}, this);
                return;
            }
            // Stores the picked car as its index in carList, then redraws from that index.
            int index = indexOfCar(selection);
            getItem().getRequiredInfo().itemValue = String.valueOf(index);
            refreshCarInfo();
            // Reports one selected unit for this option to the OptionSelectionManager.
            options.updateSelectedCount(getItem().getOptionInfo(), 1);
        }
    };

    /**
     * Opens the same popup with the same listener as the row click, but with true as the last show
     * argument and the index parsed by StringUtil.toInt.
     */
    private View.OnClickListener policyClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (ASMUtils.getInterface("2a488c72e2ff0229f6e626aedc54d477", 1) != null) {
                ASMUtils.getInterface("2a488c72e2ff0229f6e626aedc54d477", 1).accessFunc(1, new Object[]{v}, this);
                return;
            }

            int selectedPos = StringUtil.toInt(getItem().getRequiredInfo().itemValue);

            CarSelectionPopup popup = new CarSelectionPopup(v, carSelectListener);
            popup.show(getItem().getRequiredInfo().carList, selectedPos, true);
        }
    };

    private int indexOfCar(HotleOptionCarSelection selection) {
        if (ASMUtils.getInterface("bd0bece238f53f2495deaf209ce09ae1", 5) != null) {
            return (Integer) ASMUtils.getInterface("bd0bece238f53f2495deaf209ce09ae1", 5).accessFunc(5, new Object[]{selection}, this);
        }
        // Compares by reference, so only the very object held in carList matches; anything else,
        // including an equal copy, yields 0, the first car.
        for (int i = 0; i < getItem().getRequiredInfo().carList.size(); i++) {
            if (getItem().getRequiredInfo().carList.get(i) == selection) {
                return i;
            }
        }
        return 0;
    }

    private HotleOptionCarSelection getCarSelection(int index) {
        if (ASMUtils.getInterface("bd0bece238f53f2495deaf209ce09ae1", 6) != null) {
            return (HotleOptionCarSelection) ASMUtils.getInterface("bd0bece238f53f2495deaf209ce09ae1", 6).accessFunc(6, new Object[]{index}, this);
        }
        // The index must lie within carList, since List.get throws otherwise.
        return getItem().getRequiredInfo().carList.get(index);
    }
}

/*
 * Shows insurance offers as list rows, one HotelInsurancesModel per row, stored in ArrayAdapter's
 * own item list. Callers fill the list through setInsurances. getView inflates a row or reuses
 * one, keeps the row's views in a holder stored in the view tag, and then writes the name, the
 * summary, the first price with an optional points alternative, and a default marker.
 */
package ctrip.android.hotel.order.view.adapter;

import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.hotel.model.model.AmountType;
import ctrip.android.hotel.model.model.HotelInsurancesModel;
import ctrip.android.hotel.viewmodel.PriceShowViewModel;
import ctrip.android.hotel.viewmodel.utils.HotelUtil;

import java.util.List;

public class InsuranceAdapter extends ArrayAdapter<HotelInsurancesModel> {
    private LayoutInflater inflater;

    public InsuranceAdapter(LayoutInflater layoutInflater) {
        // getView is overridden, so ArrayAdapter's own row layout resource is never used for rows,
        // which is why -1 is passed here.
        super(layoutInflater.getContext(), -1);
        inflater = layoutInflater;
    }

    public void setInsurances(List<HotelInsurancesModel> list) {
        // Each method first asks ASMUtils for a replacement under this method's index; when one is
        // returned, the arguments go to accessFunc and the rest of the body is skipped.
        if (ASMUtils.getInterface("d56f67d6bf94889a5707a66bba8332ab", 1) != null) {
            ASMUtils.getInterface("d56f67d6bf94889a5707a66bba8332ab", 1).accessFunc(1, new Object[]{list}, this);
            return;
        }
        // Under ArrayAdapter's default setting, clear and addAll each notify observers; a null
        // list leaves the adapter empty.
        clear();
        if (list != null)
            addAll(list);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (ASMUtils.getInterface("d56f67d6bf94889a5707a66bba8332ab", 2) != null) {
            return (View) ASMUtils.getInterface("d56f67d6bf94889a5707a66bba8332ab", 2).accessFunc(2, new Object[]{position, view, parent}, this);
        }
        // A recycled row already carries its holder in its tag, so the views are looked up only
        // once per inflated row.
        InsuranceViewHolder2 holder;
        if (view == null) {
            view = inflater.inflate(ctrip.android.hotel.order.R.layout.booking_extras_insurance_item, parent, false);
            holder = new InsuranceViewHolder2(view);
            view.setTag(holder);
        } else {
            holder = (InsuranceViewHolder2) view.getTag();
        }

        HotelInsurancesModel model = getItem(position);

        holder.nameView.setText(model.insurancesName);
        holder.summaryView.setText(model.insurancesSummary);

        // Only the first amount entry is shown. An empty list hides both the price and points
        // views, so a recycled row does not keep the previous item's price.
        if (!model.amountList.isEmpty()) {
            AmountType type = model.amountList.get(0);

            String currency = HotelUtil.getFormatCurrency(type.currency);
            SpannableStringBuilder amountDesc = new SpannableStringBuilder();
            // PriceShowViewModel writes the currency, the display value and the per-unit suffix
            // into amountDesc, using the text styles set on it here.
            PriceShowViewModel vm = new PriceShowViewModel();
            vm.subPriceStyle = ctrip.android.hotel.order.R.style.bk_text_c_333333;
            vm.subPriceDescStyle = ctrip.android.hotel.order.R.style.bk_text_c_959FA9;
            vm.subPriceUnitStyle = ctrip.android.hotel.order.R.style.bk_text_c_959FA9;
            vm.subPriceCurrencyStyle = ctrip.android.hotel.order.R.style.bk_text_c_959FA9;
            vm.subPriceCurrency = currency;
            vm.subPrice = type.price.getPriceValueForDisplay();
            vm.subPriceUnit = "/份";

            vm.setSubPriceChar(inflater.getContext(), amountDesc);
            holder.priceView.setText(amountDesc);
            holder.priceView.setVisibility(View.VISIBLE);

            // The points text is set only for a positive score, but visibility is set on every
            // pass. This way a recycled row that showed points hides them when the score is zero.
            if (model.consumerScore > 0) {
                String pointsDesc = String.format("或%d积分", model.consumerScore);
                holder.pointsView.setText(pointsDesc);
            }
            holder.pointsView.setVisibility(model.consumerScore > 0 ? View.VISIBLE : View.GONE);
        } else {
            holder.priceView.setVisibility(View.GONE);
            holder.pointsView.setVisibility(View.GONE);
        }

        // INVISIBLE rather than GONE keeps the marker's space, so rows line up whether or not the
        // item is the default.
        holder.defaultView.setVisibility(model.isDefault ? View.VISIBLE : View.INVISIBLE);
        return view;
    }

    /**
     * Caches one row's child views; it is created once per inflated row and read back from the
     * view tag on reuse.
     */
    private static class InsuranceViewHolder2 {

        private TextView nameView;

        private TextView summaryView;

        private TextView priceView;

        private View defaultView;

        private TextView pointsView;

        public InsuranceViewHolder2(View v) {
            this.nameView = v.findViewById(2131624803);
            this.summaryView = v.findViewById(ctrip.android.hotel.order.R.id.red_cancellation_insurance_text_view);
            this.priceView = v.findViewById(ctrip.android.hotel.order.R.id.booking_extras_insurance_price);
            this.defaultView = v.findViewById(ctrip.android.hotel.order.R.id.booking_extras_insurance_default);
            this.pointsView = v.findViewById(ctrip.android.hotel.order.R.id.booking_extras_insurance_points);
        }
    }
}

/*
 * Holds the views of an insurance section inflated from the red_envelope layout and sets up its
 * child widgets once they are bound. bindView binds every @BindView field through ButterKnife,
 * swaps the view switcher for the image switcher, and attaches a new InsuranceAdapter to the type
 * grid and a new PassengerAdapter to the insured-person grid. It also configures the quantity
 * selector. The two adapter fields are public and stay null until bindView has run. Both overrides
 * first offer the call to an ASMUtils delegate, which replaces all of this set-up when one is
 * returned.
 */
package ctrip.android.hotel.order.orderbooking.view.viewcache.viewholders;

import ctrip.android.hotel.R;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.hotel.order.view.adapter.InsuranceAdapter;
import ctrip.android.hotel.order.view.adapter.PassengerAdapter;
import ctrip.android.hotel.view.common.view.viewholder.BaseViewHolder;
import ctrip.android.hotel.view.common.widget.CTHotelPlusSubView;
import ctrip.android.hotel.view.common.widget.recyclable.RecycleGridLayout;

/**
 * 保险样式
 */
public class InsuranceViewHolder extends BaseViewHolder {

    @BindView(R.id.red_package_title_layout)
    public LinearLayout mTtileLayout;

    @BindView(R.id.insurance_icon)
    public ImageView mInsuranceTitleIcon;

    @BindView(R.id.insurance_title)
    public TextView mInsuranceTitle;

    @BindView(R.id.red_cancellation_layout)
    public LinearLayout mCancelLayout;

    @BindView(R.id.red_cancellation_switcher_layout)
    public LinearLayout mAccidentLayout;

    @BindView(R.id.red_cancellation_title_text_view)
    public TextView mAccidentTitleText;

    @BindView(R.id.hotel_order_insurance_accident_title_switcher_button)
    public ImageView mAccidentSwitcherB;

    @BindView(R.id.red_cancellation_switcher_view)
    public View mAccidentSwitcher;

    @BindView(R.id.red_cancellation_switcher_container)
    public View mAccidentInsuranceTypePanelLayout;

    @BindView(R.id.red_cancellation_insurance_container)
    public RecycleGridLayout mAccidentInsuranceTypeLayout;

    @BindView(R.id.red_cancellation_quantity_title)
    public TextView mAccidentQuantityText;

    @BindView(R.id.red_cancellation_quantity_container)
    public View mAccidentQuantityPanelLayout;

    @BindView(R.id.red_cancellation_quantity_selector)
    public CTHotelPlusSubView mAccidentQuantitySelector;

    @BindView(R.id.red_cancellation_quantity_amount_text_view)
    public TextView mAccidentTotalPriceText;

    @BindView(R.id.red_cancellation_quantity_amount_total_text_view)
    public TextView mAccidentSubTotalPriceText;

    @BindView(R.id.red_cancellation_insurance_arrow)
    public View mAccidentArrowView;

    @BindView(R.id.red_cancellation_insurance_text_view)
    public TextView mAccidentDescriptionText;

    @BindView(R.id.red_cancellation_insurance_person_selector_container)
    public View mAccidentInsuredPersonPanelLayout;

    @BindView(R.id.red_cancellation_insurance_person_selector)
    public RecycleGridLayout mAccidentInsuredPersonLayout;

    @BindView(R.id.red_cancellation_pick_contact)
    public View mAccidentInsuredPersonPickButton;

    /**
     * Both adapters are created in bindView, so they are null before it runs and are replaced by
     * new instances if it runs again.
     */
    public InsuranceAdapter accidentTypeAdapter;
    public PassengerAdapter insuredPersonAdapter;

    @Override
    protected View createView() {
        if (ASMUtils.getInterface("b838a5179706b1203dc41ef59add007d", 1) != null) {
            return (View) ASMUtils.getInterface("b838a5179706b1203dc41ef59add007d", 1).accessFunc(1, new Object[0], this);
        }
        // Inflated without a parent and not attached, so no parent layout params apply until the
        // caller adds the view.
        return mLayoutInflater.inflate(R.layout.red_envelope, null, false);
    }

    @Override
    protected void bindView(View view) {
        if (ASMUtils.getInterface("b838a5179706b1203dc41ef59add007d", 2) != null) {
            ASMUtils.getInterface("b838a5179706b1203dc41ef59add007d", 2).accessFunc(2, new Object[]{view}, this);
            return;
        }
        // Every step below uses bound fields, so binding has to run first or the calls hit null
        // fields.
        ButterKnife.bind(this, view);

        // The same swap that the other holders in this package make: the view switcher is hidden
        // and the image switcher is shown.
        mAccidentSwitcher.setVisibility(View.GONE);
        mAccidentSwitcherB.setVisibility(View.VISIBLE);

        // Both adapters get the holder's mLayoutInflater, the same inflater createView uses for
        // the row. Each adapter is created before being passed to its grid.
        accidentTypeAdapter = new InsuranceAdapter(mLayoutInflater);
        mAccidentInsuranceTypeLayout.setAdapter(accidentTypeAdapter);

        // The minimum and the unit string "份" are set before setupChildView builds the selector's
        // child layout from manual_resident_insurance, using mContext from BaseViewHolder.
        mAccidentQuantitySelector.setMinNum(1);
        mAccidentQuantitySelector.setUnit("份");
        mAccidentQuantitySelector.setupChildView(mContext, R.layout.manual_resident_insurance);

        insuredPersonAdapter = new PassengerAdapter(mLayoutInflater);
        // The card type is passed as the literal "0|1" and is set before the adapter is attached
        // to the insured-person grid.
        insuredPersonAdapter.setCardType("0|1");
        mAccidentInsuredPersonLayout.setAdapter(insuredPersonAdapter);
    }
}

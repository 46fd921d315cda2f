/*
 * Connects an InsuranceViewHolder to the views of its layout and later disconnects them, in the
 * ButterKnife Unbinder pattern. The constructor writes twenty view references straight into the
 * holder's fields, each found by id in the given root. unbind nulls those same fields and drops
 * its own reference to the holder. The holder's fields are valid from construction until unbind,
 * which may run once per binding. Only unbind first offers the call to the object from
 * ASMUtils.getInterface, skipping the local clearing when it is non-null.
 */
package ctrip.android.hotel.order.orderbooking.view.viewcache.viewholders;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.hotel.view.common.widget.CTHotelPlusSubView;
import ctrip.android.hotel.view.common.widget.recyclable.RecycleGridLayout;

public class InsuranceViewHolder_ViewBinding implements Unbinder {
    /**
     * The bound holder, non-null from construction until the first unbind; unbind treats null here
     * as a sign that it already ran.
     */
    private InsuranceViewHolder target;

    /**
     * Precondition: view must contain every id below. The ButterKnife lookups throw
     * IllegalStateException naming the quoted field when an id is absent, or, for the typed
     * lookups, when the view has the wrong class. A layout missing any of these twenty views
     * therefore fails here, not later through a null field.
     */
    @UiThread
    public InsuranceViewHolder_ViewBinding(InsuranceViewHolder target, View view) {
        this.target = target;
        target.mTtileLayout = Utils.findRequiredViewAsType(view, ctrip.android.hotel.order.R.id.red_package_title_layout, "field 'mTtileLayout'", LinearLayout.class);
        target.mInsuranceTitle = Utils.findRequiredViewAsType(view, ctrip.android.hotel.order.R.id.insurance_title, "field 'mInsuranceTitle'", TextView.class);
        target.mInsuranceTitleIcon = Utils.findRequiredViewAsType(view, ctrip.android.hotel.order.R.id.insurance_icon, "field 'mInsuranceTitleIcon'", ImageView.class);
        target.mCancelLayout = Utils.findRequiredViewAsType(view, ctrip.android.hotel.order.R.id.red_cancellation_layout, "field 'mCancelLayout'", LinearLayout.class);
        target.mAccidentLayout = Utils.findRequiredViewAsType(view, ctrip.android.hotel.order.R.id.red_cancellation_switcher_layout, "field 'mAccidentLayout'", LinearLayout.class);
        target.mAccidentTitleText = Utils.findRequiredViewAsType(view, ctrip.android.hotel.order.R.id.red_cancellation_title_text_view, "field 'mAccidentTitleText'", TextView.class);
        target.mAccidentDescriptionText = Utils.findRequiredViewAsType(view, ctrip.android.hotel.order.R.id.red_cancellation_insurance_text_view, "field 'mAccidentDescriptionText'", TextView.class);
        // These two lookups return a plain View with no type check, unlike the typed lookups
        // around them.
        target.mAccidentArrowView = Utils.findRequiredView(view, ctrip.android.hotel.order.R.id.red_cancellation_insurance_arrow, "field 'mAccidentArrowView'");
        target.mAccidentSwitcher = Utils.findRequiredView(view, ctrip.android.hotel.order.R.id.red_cancellation_switcher_view, "field 'mAccidentSwitcher'");

        // mAccidentSwitcherB is checked as an ImageView, while mAccidentSwitcher above is only a
        // View; the two come from different ids.
        target.mAccidentSwitcherB = Utils.findRequiredViewAsType(view, ctrip.android.hotel.order.R.id.hotel_order_insurance_accident_title_switcher_button, "field 'mAccidentSwitcherB'", ImageView.class);
        target.mAccidentInsuranceTypePanelLayout = Utils.findRequiredView(view, ctrip.android.hotel.order.R.id.red_cancellation_switcher_container, "field 'mAccidentInsuranceTypePanelLayout'");
        target.mAccidentInsuranceTypeLayout = Utils.findRequiredViewAsType(view, ctrip.android.hotel.order.R.id.red_cancellation_insurance_container, "field 'mAccidentInsuranceTypeLayout'", RecycleGridLayout.class);
        target.mAccidentQuantityPanelLayout = Utils.findRequiredView(view, ctrip.android.hotel.order.R.id.red_cancellation_quantity_container, "field 'mAccidentQuantityPanelLayout'");
        target.mAccidentQuantityText = Utils.findRequiredViewAsType(view, ctrip.android.hotel.order.R.id.red_cancellation_quantity_title, "field 'mAccidentQuantityText'", TextView.class);
        target.mAccidentQuantitySelector = Utils.findRequiredViewAsType(view, ctrip.android.hotel.order.R.id.red_cancellation_quantity_selector, "field 'mAccidentQuantitySelector'", CTHotelPlusSubView.class);
        target.mAccidentTotalPriceText = Utils.findRequiredViewAsType(view, ctrip.android.hotel.order.R.id.red_cancellation_quantity_amount_text_view, "field 'mAccidentTotalPriceText'", TextView.class);
        target.mAccidentSubTotalPriceText = Utils.findRequiredViewAsType(view, ctrip.android.hotel.order.R.id.red_cancellation_quantity_amount_total_text_view, "field 'mAccidentSubTotalPriceText'", TextView.class);
        target.mAccidentInsuredPersonPanelLayout = Utils.findRequiredView(view, ctrip.android.hotel.order.R.id.red_cancellation_insurance_person_selector_container, "field 'mAccidentInsuredPersonPanelLayout'");
        target.mAccidentInsuredPersonLayout = Utils.findRequiredViewAsType(view, ctrip.android.hotel.order.R.id.red_cancellation_insurance_person_selector, "field 'mAccidentInsuredPersonLayout'", RecycleGridLayout.class);
        target.mAccidentInsuredPersonPickButton = Utils.findRequiredView(view, ctrip.android.hotel.order.R.id.red_cancellation_pick_contact, "field 'mAccidentInsuredPersonPickButton'");
    }

    @CallSuper
    public void unbind() {
        // When a dispatched object exists, it alone handles unbind: target stays set and no field
        // is cleared here.
        if (ASMUtils.getInterface("ab12a1449cdb12b740c63aa7aca48f1f", 1) != null) {
            ASMUtils.getInterface("ab12a1449cdb12b740c63aa7aca48f1f", 1).accessFunc(1, new Object[0], this);
            return;
        } else {
            // Reads the field into a local before nulling it, so a second unbind finds null and
            // throws instead of clearing twice.
            InsuranceViewHolder target = this.target;
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                this.target = null;
                // Clears the same twenty fields the constructor set, in the same order, so the
                // holder keeps no views after unbinding. Any binding added above needs a matching
                // line here.
                target.mTtileLayout = null;
                target.mInsuranceTitle = null;
                target.mInsuranceTitleIcon = null;
                target.mCancelLayout = null;
                target.mAccidentLayout = null;
                target.mAccidentTitleText = null;
                target.mAccidentDescriptionText = null;
                target.mAccidentArrowView = null;
                target.mAccidentSwitcher = null;
                target.mAccidentSwitcherB = null;
                target.mAccidentInsuranceTypePanelLayout = null;
                target.mAccidentInsuranceTypeLayout = null;
                target.mAccidentQuantityPanelLayout = null;
                target.mAccidentQuantityText = null;
                target.mAccidentQuantitySelector = null;
                target.mAccidentTotalPriceText = null;
                target.mAccidentSubTotalPriceText = null;
                target.mAccidentInsuredPersonPanelLayout = null;
                target.mAccidentInsuredPersonLayout = null;
                target.mAccidentInsuredPersonPickButton = null;
            }
        }
    }
}

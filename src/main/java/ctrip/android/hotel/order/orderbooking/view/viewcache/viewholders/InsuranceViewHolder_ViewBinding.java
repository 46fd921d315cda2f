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

/**
 * Binds the view fields of an InsuranceViewHolder to children of one root view and clears them
 * again in unbind. The binding holds the target until unbind, which keeps the holder reachable.
 */
public class InsuranceViewHolder_ViewBinding implements Unbinder {
    private InsuranceViewHolder target;

    @UiThread
    public InsuranceViewHolder_ViewBinding(InsuranceViewHolder target, View view) {
        this.target = target;
        target.mTtileLayout = Utils.findRequiredViewAsType(view, 990446034, "field 'mTtileLayout'", LinearLayout.class);
        target.mInsuranceTitle = Utils.findRequiredViewAsType(view, 990446036, "field 'mInsuranceTitle'", TextView.class);
        target.mInsuranceTitleIcon = Utils.findRequiredViewAsType(view, 990446035, "field 'mInsuranceTitleIcon'", ImageView.class);
        target.mCancelLayout = Utils.findRequiredViewAsType(view, 990446026, "field 'mCancelLayout'", LinearLayout.class);
        target.mAccidentLayout = Utils.findRequiredViewAsType(view, 906559551, "field 'mAccidentLayout'", LinearLayout.class);
        target.mAccidentTitleText = Utils.findRequiredViewAsType(view, 906559553, "field 'mAccidentTitleText'", TextView.class);
        target.mAccidentDescriptionText = Utils.findRequiredViewAsType(view, 906559555, "field 'mAccidentDescriptionText'", TextView.class);
        // Fields bound with findRequiredView are plain Views, so only their presence is checked,
        // not their class.
        target.mAccidentArrowView = Utils.findRequiredView(view, 906559554, "field 'mAccidentArrowView'");
        target.mAccidentSwitcher = Utils.findRequiredView(view, 906559557, "field 'mAccidentSwitcher'");

        target.mAccidentSwitcherB = Utils.findRequiredViewAsType(view, 906559556, "field 'mAccidentSwitcherB'", ImageView.class);
        target.mAccidentInsuranceTypePanelLayout = Utils.findRequiredView(view, 906559558, "field 'mAccidentInsuranceTypePanelLayout'");
        target.mAccidentInsuranceTypeLayout = Utils.findRequiredViewAsType(view, 906559559, "field 'mAccidentInsuranceTypeLayout'", RecycleGridLayout.class);
        target.mAccidentQuantityPanelLayout = Utils.findRequiredView(view, 906559560, "field 'mAccidentQuantityPanelLayout'");
        target.mAccidentQuantityText = Utils.findRequiredViewAsType(view, 906559561, "field 'mAccidentQuantityText'", TextView.class);
        target.mAccidentQuantitySelector = Utils.findRequiredViewAsType(view, 906559562, "field 'mAccidentQuantitySelector'", CTHotelPlusSubView.class);
        target.mAccidentTotalPriceText = Utils.findRequiredViewAsType(view, 906559563, "field 'mAccidentTotalPriceText'", TextView.class);
        target.mAccidentSubTotalPriceText = Utils.findRequiredViewAsType(view, 906559564, "field 'mAccidentSubTotalPriceText'", TextView.class);
        target.mAccidentInsuredPersonPanelLayout = Utils.findRequiredView(view, 906559565, "field 'mAccidentInsuredPersonPanelLayout'");
        target.mAccidentInsuredPersonLayout = Utils.findRequiredViewAsType(view, 906559566, "field 'mAccidentInsuredPersonLayout'", RecycleGridLayout.class);
        target.mAccidentInsuredPersonPickButton = Utils.findRequiredView(view, 906559567, "field 'mAccidentInsuredPersonPickButton'");
    }

    @CallSuper
    public void unbind() {
        // A handler registered for this class key and slot 1 takes over the whole unbind. The
        // local clearing below then does not run and the target stays set.
        if (ASMUtils.getInterface("ab12a1449cdb12b740c63aa7aca48f1f", 1) != null) {
            ASMUtils.getInterface("ab12a1449cdb12b740c63aa7aca48f1f", 1).accessFunc(1, new Object[0], this);
            return;
        } else {
            InsuranceViewHolder target = this.target;
            // A second unbind always throws, because the first one cleared the target.
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                // The target is dropped first, then every bound field is nulled, so the holder no
                // longer references the view tree after unbind.
                this.target = null;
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

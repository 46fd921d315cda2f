/*
 * Shows the special-requirements row of the booking page as an info bar and opens the requirement
 * picker when that bar is tapped. setModel caches the requirement view model, and createView
 * borrows an InfoBarViewHolder from the shared view cache. refreshRequireBar fills the bar once
 * data change type 2001 arrives with status 2. The bar shows either a tappable summary of
 * selectable requirements or, failing that, a read-only hotel remark. Confirming the picker sends
 * message 1021 to the module listener and refreshes the bar again.
 */
package ctrip.android.hotel.order.orderbooking.module.bussinessmodule.specialrequire;

import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.fragment.CtripFragmentExchangeController;
import ctrip.android.basebusiness.ui.CtripCommonInfoBar;
import ctrip.android.hotel.monitor.logubt.HotelActionLogUtil;
import ctrip.android.hotel.order.orderbooking.model.OrderBookingContext;
import ctrip.android.hotel.order.orderbooking.model.viewmodel.serviceinfo.SpecialRequirementViewModel;
import ctrip.android.hotel.order.orderbooking.module.OrderBookingModule;
import ctrip.android.hotel.order.orderbooking.view.viewcache.viewholders.InfoBarViewHolder;
import ctrip.android.hotel.view.common.tools.HotelUtils;
import ctrip.android.hotel.view.common.view.viewholder.BaseViewHolder;
import ctrip.business.util.CheckDoubleClick;
import ctrip.business.util.DeviceInfoUtil;
import ctrip.foundation.util.StringUtil;

public class SpecialRequireModule extends OrderBookingModule implements BaseViewHolder.onViewDetachListener {
    /**
     * Cached by setModel. While it is null, both checks below return false and refreshRequireBar
     * does nothing.
     */
    private SpecialRequirementViewModel requirementViewModel;
    /**
     * Taken from the view cache in createView and set back to null in onDetach.
     */
    private InfoBarViewHolder viewHolder;
    /**
     * Repeated taps caught by CheckDoubleClick are ignored. Otherwise the tap is logged, the
     * requirement model is flagged to record the action, and the picker is opened.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (ASMUtils.getInterface("90fa3abcbecd606751887def0d87d917", 1) != null) {
                ASMUtils.getInterface("90fa3abcbecd606751887def0d87d917", 1).accessFunc(1, new Object[]{view}, this);
            } else if (CheckDoubleClick.isFastDoubleClick()) {
            } else {
                HotelActionLogUtil.logCode("c_special_requirement");
                SpecialRequireModule.this.getViewModel().getSpecialRequirementModel().setRecordAction(true);
                SpecialRequireModule.this.openSpecialRequireDialog();
            }
        }
    };

    @Override
    public void onDataChanged(int type, int status) {
        if (ASMUtils.getInterface("1cc96e83bcdd72fd1beaf5e4d79c8606", 1) != null) {
            ASMUtils.getInterface("1cc96e83bcdd72fd1beaf5e4d79c8606", 1).accessFunc(1, new Object[]{new Integer(type), new Integer(status)}, this);
        } else if (type != 2001) {
        } else {
            // Only type 2001 is handled here; onButtonAction then filters on the status.
            onButtonAction(status);
        }
    }

    @Override
    public void onDetach(BaseViewHolder baseViewHolder) {
        if (ASMUtils.getInterface("1cc96e83bcdd72fd1beaf5e4d79c8606", 2) != null) {
            ASMUtils.getInterface("1cc96e83bcdd72fd1beaf5e4d79c8606", 2).accessFunc(2, new Object[]{baseViewHolder}, this);
        } else {
            // Releasing the cached holder keeps this module from writing into a view that has been
            // handed back.
            this.viewHolder = null;
        }
    }

    @Override
    protected boolean canAttachView() {
        if (ASMUtils.getInterface("1cc96e83bcdd72fd1beaf5e4d79c8606", 3) != null) {
            return ((Boolean) ASMUtils.getInterface("1cc96e83bcdd72fd1beaf5e4d79c8606", 3).accessFunc(3, new Object[0], this)).booleanValue();
        }
        // The row attaches when there is either something to choose or a hotel remark to show.
        return hasSelectedRequire() || hasHotelRemark();
    }

    @Override
    public void setModel(OrderBookingContext orderBookingContext) {
        if (ASMUtils.getInterface("1cc96e83bcdd72fd1beaf5e4d79c8606", 4) != null) {
            ASMUtils.getInterface("1cc96e83bcdd72fd1beaf5e4d79c8606", 4).accessFunc(4, new Object[]{orderBookingContext}, this);
            return;
        }
        super.setModel(orderBookingContext);
        // This must run before the view is bound, since every check and refresh reads the cached
        // model.
        this.requirementViewModel = getViewModel().getSpecialRequirementModel();
    }

    @Override
    protected View createView() {
        if (ASMUtils.getInterface("1cc96e83bcdd72fd1beaf5e4d79c8606", 5) != null) {
            return (View) ASMUtils.getInterface("1cc96e83bcdd72fd1beaf5e4d79c8606", 5).accessFunc(5, new Object[0], this);
        }
        InfoBarViewHolder infoBarViewHolder = (InfoBarViewHolder) getViewCache().getViewHolder(InfoBarViewHolder.class.getName());
        this.viewHolder = infoBarViewHolder;
        // Registering as detach listener is how onDetach learns that the borrowed holder must be
        // dropped.
        infoBarViewHolder.setViewDetachListener(this);
        return infoBarViewHolder.mContentView;
    }

    private void onButtonAction(int step) {
        if (ASMUtils.getInterface("1cc96e83bcdd72fd1beaf5e4d79c8606", 6) != null) {
            ASMUtils.getInterface("1cc96e83bcdd72fd1beaf5e4d79c8606", 6).accessFunc(6, new Object[]{new Integer(step)}, this);
        } else if (step != 2) {
        } else {
            // Only status 2 causes a refresh, and every other status is ignored.
            refreshRequireBar();
        }
    }

    private void refreshRequireBar() {
        if (ASMUtils.getInterface("1cc96e83bcdd72fd1beaf5e4d79c8606", 7) != null) {
            ASMUtils.getInterface("1cc96e83bcdd72fd1beaf5e4d79c8606", 7).accessFunc(7, new Object[0], this);
        } else if (this.requirementViewModel == null) {
        } else {
            // Overseas orders and change orders use the alternative label string, and all other
            // orders use the standard one.
            String stringFromId = (getViewModel().isOverseasOrder() || getViewModel().isChangeOrder()) ? HotelUtils.getStringFromId(ctrip.android.hotel.order.R.string.booking_extras_special_request_label_other) : HotelUtils.getStringFromId(ctrip.android.hotel.order.R.string.booking_extras_special_request_label);
            if (hasSelectedRequire()) {
                // Selectable requirements make the bar show an arrow and respond to taps with the
                // picker.
                this.viewHolder.infoBar.setHasArrow(true);
                bindInfoBar(this.viewHolder.infoBar, this.requirementViewModel.getSpecialRequireData(), stringFromId);
                this.viewHolder.infoBar.setOnClickListener(this.clickListener);
            } else if (!hasHotelRemark()) {
            } else {
                // A bar that shows only the hotel remark has no arrow and no click listener. When
                // neither case holds, the bar is left as it was.
                this.viewHolder.infoBar.setHasArrow(false);
                bindInfoBar(this.viewHolder.infoBar, this.requirementViewModel.hotelSpecialRemark, stringFromId);
                this.viewHolder.infoBar.setOnClickListener(null);
            }
        }
    }

    private void bindInfoBar(CtripCommonInfoBar ctripCommonInfoBar, CharSequence charSequence, CharSequence charSequence2) {
        if (ASMUtils.getInterface("1cc96e83bcdd72fd1beaf5e4d79c8606", 8) != null) {
            ASMUtils.getInterface("1cc96e83bcdd72fd1beaf5e4d79c8606", 8).accessFunc(8, new Object[]{ctripCommonInfoBar, charSequence, charSequence2}, this);
            return;
        }
        // The label is fixed at 100 dp, converted to pixels, and the value may wrap over several
        // lines.
        ctripCommonInfoBar.setLabelWidth(DeviceInfoUtil.getPixelFromDip(100.0f));
        ctripCommonInfoBar.setValueSingleLine(false);
        // An empty value or label is not written, so the bar keeps whatever text it already had.
        if (!TextUtils.isEmpty(charSequence)) {
            ctripCommonInfoBar.setValueText(charSequence);
        }
        if (!TextUtils.isEmpty(charSequence2)) {
            ctripCommonInfoBar.setLabelText(charSequence2);
        }
    }

    private void openSpecialRequireDialog() {
        if (ASMUtils.getInterface("1cc96e83bcdd72fd1beaf5e4d79c8606", 9) != null) {
            ASMUtils.getInterface("1cc96e83bcdd72fd1beaf5e4d79c8606", 9).accessFunc(9, new Object[0], this);
            return;
        }
        // Hotel type passed to the picker is 1 for inland orders, 2 for overseas orders and 0
        // otherwise. The inland check is made first.
        int hotelType = getViewModel().isInlandOrder() ? 1 : getViewModel().isOverseasOrder() ? 2 : 0;
        FragmentManager supportFragmentManager = getActivity().getSupportFragmentManager();
        HotelOrderSpecialRequire requireFragment = HotelOrderSpecialRequire.newInstance(hotelType, this.requirementViewModel);
        requireFragment.setSpecialRequireCallBack(new HotelOrderSpecialRequire.SpecialRequireCallback() {
            @Override
            public void onConfirm() {
                if (ASMUtils.getInterface("4420e5a68b3408de1ec89625daaef5ff", 1) != null) {
                    ASMUtils.getInterface("4420e5a68b3408de1ec89625daaef5ff", 1).accessFunc(1, new Object[0], this);
                    return;
                }
                // Message 1021 is the event SpecialRemarkModule uses in onSelected to refresh its
                // note.
                SpecialRequireModule.this.getListener().showMessage(1021);
                SpecialRequireModule.this.refreshRequireBar();
            }
        });
        // The callback is set before this check, but without a fragment manager the picker is
        // never shown.
        if (supportFragmentManager == null) {
            return;
        }
        CtripFragmentExchangeController.addFragment(supportFragmentManager, requireFragment, "HotelOrderModifySpecialRequire");
    }

    private boolean hasSelectedRequire() {
        if (ASMUtils.getInterface("1cc96e83bcdd72fd1beaf5e4d79c8606", 10) != null) {
            return ((Boolean) ASMUtils.getInterface("1cc96e83bcdd72fd1beaf5e4d79c8606", 10).accessFunc(10, new Object[0], this)).booleanValue();
        }
        SpecialRequirementViewModel specialRequirementViewModel = this.requirementViewModel;
        // Tracing the check: an empty display list with user remarks allowed still returns true,
        // while an empty list with remarks not allowed returns false.
        return (specialRequirementViewModel == null || (specialRequirementViewModel.specialRequireListForDisplay.size() <= 0 && !this.requirementViewModel.isCanUserRemark)) ? false : true;
    }

    private boolean hasHotelRemark() {
        if (ASMUtils.getInterface("1cc96e83bcdd72fd1beaf5e4d79c8606", 11) != null) {
            return ((Boolean) ASMUtils.getInterface("1cc96e83bcdd72fd1beaf5e4d79c8606", 11).accessFunc(11, new Object[0], this)).booleanValue();
        }
        SpecialRequirementViewModel specialRequirementViewModel = this.requirementViewModel;
        // True only when the hotel remark is neither null nor empty.
        return (specialRequirementViewModel == null || StringUtil.emptyOrNull(specialRequirementViewModel.hotelSpecialRemark)) ? false : true;
    }
}

/*
 * Shows the credit-pay pre-authorization row on the order booking page and keeps its on/off value
 * in the CreditPayPreAuthorizationViewModel from the booking context's pay model. setModel adopts
 * that model, canAttachView builds the row only when it reports isSupport, and createView takes a
 * DoubleRowBarWithSwitcherViewHolder from the view cache; bindViews then fills title, subtitle,
 * switch, logo, consult button and tip. A tap on the switch, or a return from request 107 with a
 * coupon of detail type 3, saves the old value in the snapshot, changes the value, stores it
 * through SharedUtils and requests an order check. A later onDataChanged with type 2001 rebinds on
 * status 2, or rolls back and rebinds on status 3. Each method hands the call to an ASMUtils patch
 * interface when one is returned and runs its own body only otherwise.
 */
package ctrip.android.hotel.order.orderbooking.module.bussinessmodule.creditpay;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.hotel.common.SharedUtils;
import ctrip.android.hotel.order.bean.viewmodel.HotelCouponItemViewModel;
import ctrip.android.hotel.order.orderbooking.dialog.BookingTraceLogger;
import ctrip.android.hotel.order.orderbooking.model.OrderBookingContext;
import ctrip.android.hotel.order.orderbooking.model.viewmodel.payinfo.CreditPayPreAuthorizationViewModel;
import ctrip.android.hotel.order.orderbooking.module.OrderBookingModule;
import ctrip.android.hotel.order.orderbooking.view.viewcache.viewholders.DoubleRowBarWithSwitcherViewHolder;
import ctrip.android.hotel.view.common.tools.HotelUtils;
import ctrip.android.hotel.view.common.view.viewholder.BaseViewHolder;
import ctrip.foundation.util.DeviceUtil;
import ctrip.foundation.util.StringUtil;

public class CreditPayModule extends OrderBookingModule implements BaseViewHolder.onViewDetachListener {
    /**
     * Null until createView finds a holder and again after onDetach; bindViews and
     * onActivityResult check it before touching views.
     */
    private DoubleRowBarWithSwitcherViewHolder viewHolder;
    /**
     * Non-null default so canAttachView works before setModel; it is only ever replaced by a
     * non-null model.
     */
    private CreditPayPreAuthorizationViewModel viewModel = new CreditPayPreAuthorizationViewModel();
    /**
     * Holds at most one saved value; a second change before the reply overwrites it with the
     * intermediate value, so off, on, off leaves on saved.
     */
    private final CreditPaySnapshot snapshot = new CreditPaySnapshot();

    // Keeps the switch state from before the last change so that step 3 can restore it.
    private class CreditPaySnapshot {
        boolean savedOpen;

        /**
         * Set by saveState and cleared by clearState; while it is false, step 3 does nothing.
         */
        boolean snapshotTaken;

        /**
         * Called before every change of the switch, both by the tap listener and by
         * onActivityResult.
         */
        void saveState() {
            if (ASMUtils.getInterface("923fbc2c4f157a3f68f512358a1fc48a", 1) != null) {
                ASMUtils.getInterface("923fbc2c4f157a3f68f512358a1fc48a", 1).accessFunc(1, new Object[0], this);
            } else if (viewModel != null) {
                snapshotTaken = true;
                savedOpen = viewModel.isOpen();
            }
        }

        /**
         * Only updates the view model; handleStep redraws afterwards with bindViews.
         */
        void restoreState() {
            if (ASMUtils.getInterface("923fbc2c4f157a3f68f512358a1fc48a", 2) != null) {
                ASMUtils.getInterface("923fbc2c4f157a3f68f512358a1fc48a", 2).accessFunc(2, new Object[0], this);
            } else if (snapshotTaken && viewModel != null) {
                viewModel.setIsOpen(savedOpen);
            }
        }

        /**
         * Leaves savedOpen as it is; the value is ignored until the next saveState overwrites it.
         */
        void clearState() {
            if (ASMUtils.getInterface("923fbc2c4f157a3f68f512358a1fc48a", 3) != null) {
                ASMUtils.getInterface("923fbc2c4f157a3f68f512358a1fc48a", 3).accessFunc(3, new Object[0], this);
            } else {
                snapshotTaken = false;
            }
        }
    }

    /**
     * Base call first so getViewModel returns this context's model; the pay model's credit-pay
     * model is taken only when it is non-null.
     */
    @Override
    public void setModel(OrderBookingContext orderBookingContext) {
        if (ASMUtils.getInterface("72f64f4753e223ccefa495b1defcf1e4", 1) != null) {
            ASMUtils.getInterface("72f64f4753e223ccefa495b1defcf1e4", 1).accessFunc(1, new Object[]{orderBookingContext}, this);
            return;
        }
        super.setModel(orderBookingContext);
        if (getViewModel().getPayModel().getCreditPayPreAuthorizationViewModel() != null) {
            this.viewModel = getViewModel().getPayModel().getCreditPayPreAuthorizationViewModel();
        }
    }

    /**
     * Clearing the holder turns later bindViews calls into no-ops and makes onActivityResult skip
     * its checkbox update.
     */
    @Override
    public void onDetach(BaseViewHolder baseViewHolder) {
        if (ASMUtils.getInterface("72f64f4753e223ccefa495b1defcf1e4", 2) != null) {
            ASMUtils.getInterface("72f64f4753e223ccefa495b1defcf1e4", 2).accessFunc(2, new Object[]{baseViewHolder}, this);
        } else {
            viewHolder = null;
        }
    }

    /**
     * Only type 2001 is handled, and its status becomes the step for handleStep.
     */
    @Override
    public void onDataChanged(int type, int status) {
        if (ASMUtils.getInterface("72f64f4753e223ccefa495b1defcf1e4", 3) != null) {
            ASMUtils.getInterface("72f64f4753e223ccefa495b1defcf1e4", 3).accessFunc(3, new Object[]{new Integer(type), new Integer(status)}, this);
        } else if (type == 2001) {
            handleStep(status);
        }
    }

    /**
     * onActivityResult checks this too, so a coupon result can only turn the switch on when the
     * row is supported.
     */
    @Override
    protected boolean canAttachView() {
        return ASMUtils.getInterface("72f64f4753e223ccefa495b1defcf1e4", 4) != null ? ((Boolean) ASMUtils.getInterface("72f64f4753e223ccefa495b1defcf1e4", 4).accessFunc(4, new Object[0], this)).booleanValue() : this.viewModel.isSupport();
    }

    /**
     * Returns null when the view cache has no holder; otherwise it registers for detach and
     * returns the holder's content view.
     */
    @Override
    protected View createView() {
        if (ASMUtils.getInterface("72f64f4753e223ccefa495b1defcf1e4", 5) != null) {
            return (View) ASMUtils.getInterface("72f64f4753e223ccefa495b1defcf1e4", 5).accessFunc(5, new Object[0], this);
        }
        viewHolder = (DoubleRowBarWithSwitcherViewHolder) getViewCache().getViewHolder(DoubleRowBarWithSwitcherViewHolder.class.getName());
        if (viewHolder == null) {
            return null;
        }
        viewHolder.setViewDetachListener(this);
        return viewHolder.mContentView;
    }

    /**
     * Step 2 rebinds with the current value; step 3 restores the saved value and rebinds,
     * returning early with no change when nothing was saved. Every other path clears the snapshot
     * afterwards. Example: switch on, coupon result forces it on again (saved on), status 3, so it
     * stays on; switch off, tap (saved off), status 3, so it is turned back off.
     */
    private void handleStep(int step) {
        if (ASMUtils.getInterface("72f64f4753e223ccefa495b1defcf1e4", 6) != null) {
            ASMUtils.getInterface("72f64f4753e223ccefa495b1defcf1e4", 6).accessFunc(6, new Object[]{new Integer(step)}, this);
            return;
        }
        if (step == 2) {
            bindViews();
        } else if (step == 3) {
            if (!snapshot.snapshotTaken) {
                return;
            }
            snapshot.restoreState();
            bindViews();
        }
        snapshot.clearState();
    }

    /**
     * Does nothing while no holder is attached.
     */
    private void bindViews() {
        if (ASMUtils.getInterface("72f64f4753e223ccefa495b1defcf1e4", 7) != null) {
            ASMUtils.getInterface("72f64f4753e223ccefa495b1defcf1e4", 7).accessFunc(7, new Object[0], this);
        } else if (viewHolder != null) {
            // The 8dp top margin is applied only when the layout params are LinearLayout params,
            // since the cast would fail otherwise.
            if (viewHolder.mContentView != null && (viewHolder.mContentView.getLayoutParams() instanceof LinearLayout.LayoutParams)) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewHolder.mContentView.getLayoutParams();
                layoutParams.topMargin = DeviceUtil.getPixelFromDip(8.0f);
                viewHolder.mContentView.setLayoutParams(layoutParams);
            }
            // Only the benefit part is hidden here; each bind method below hides or shows its own
            // part.
            HotelUtils.setViewVisiblity(viewHolder.roomBenefit, false);
            bindMainTitle();
            bindSubTitle();
            bindCheckbox();
            bindLogo();
            bindConsult();
            bindRemark();
        }
    }

    private void bindMainTitle() {
        if (ASMUtils.getInterface("72f64f4753e223ccefa495b1defcf1e4", 8) != null) {
            ASMUtils.getInterface("72f64f4753e223ccefa495b1defcf1e4", 8).accessFunc(8, new Object[0], this);
            return;
        }
        // Hidden first so a null or empty title leaves no text from an earlier bind visible.
        HotelUtils.setViewVisiblity(viewHolder.mainTitleText, false);
        String mainTitleText = this.viewModel.getMainTitleText();
        if (!StringUtil.emptyOrNull(mainTitleText)) {
            viewHolder.mainTitleText.setText(mainTitleText);
            HotelUtils.setViewVisiblity(viewHolder.mainTitleText, true);
        }
    }

    private void bindSubTitle() {
        if (ASMUtils.getInterface("72f64f4753e223ccefa495b1defcf1e4", 9) != null) {
            ASMUtils.getInterface("72f64f4753e223ccefa495b1defcf1e4", 9).accessFunc(9, new Object[0], this);
            return;
        }
        // Same hide-then-show pattern, applied to the subtitle.
        HotelUtils.setViewVisiblity(viewHolder.subTitleText, false);
        String subTitleText = this.viewModel.getSubTitleText();
        if (!StringUtil.emptyOrNull(subTitleText)) {
            viewHolder.subTitleText.setText(subTitleText);
            HotelUtils.setViewVisiblity(viewHolder.subTitleText, true);
        }
    }

    private void bindCheckbox() {
        if (ASMUtils.getInterface("72f64f4753e223ccefa495b1defcf1e4", 10) != null) {
            ASMUtils.getInterface("72f64f4753e223ccefa495b1defcf1e4", 10).accessFunc(10, new Object[0], this);
            return;
        }
        // Visibility comes from hasSwitch, not from the value, so a hidden checkbox still carries
        // the current value and the listener.
        boolean hasSwitch = this.viewModel.hasSwitch();
        HotelUtils.setViewVisiblity(viewHolder.checkedBar, hasSwitch);
        viewHolder.checkedBar.setSelected(this.viewModel.isOpen());
        viewHolder.checkedBar.setOnClickListener(this.clickListener);
    }

    private void bindLogo() {
        if (ASMUtils.getInterface("72f64f4753e223ccefa495b1defcf1e4", 11) != null) {
            ASMUtils.getInterface("72f64f4753e223ccefa495b1defcf1e4", 11).accessFunc(11, new Object[0], this);
            return;
        }
        // Stays hidden unless the credit-pay drawable resolves to a non-null Drawable.
        HotelUtils.setViewVisiblity(viewHolder.logImage, false);
        Drawable creditPayIcon = HotelUtils.getDrawable(ctrip.android.hotel.order.R.drawable.booking_form_credit_pay);
        if (creditPayIcon != null) {
            viewHolder.logImage.setBackground(creditPayIcon);
            HotelUtils.setViewVisiblity(viewHolder.logImage, true);
        }
    }

    private void bindConsult() {
        if (ASMUtils.getInterface("72f64f4753e223ccefa495b1defcf1e4", 12) != null) {
            ASMUtils.getInterface("72f64f4753e223ccefa495b1defcf1e4", 12).accessFunc(12, new Object[0], this);
            return;
        }
        // Hidden, with no new listener set, when the view model has no consult URL.
        HotelUtils.setViewVisiblity(viewHolder.consultBtn, false);
        if (!StringUtil.emptyOrNull(this.viewModel.getConsultH5Url())) {
            // Copied into a final local so the listener opens the URL present at bind time, even
            // if the model changes later.
            final String consultH5Url = this.viewModel.getConsultH5Url();
            viewHolder.consultBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    if (ASMUtils.getInterface("6e0f8e06f17db5ad6f3b534a87959667", 1) != null) {
                        ASMUtils.getInterface("6e0f8e06f17db5ad6f3b534a87959667", 1).accessFunc(1, new Object[]{view}, this);
                    } else {
                        HotelUtils.goHotelH5Page(getActivity(), consultH5Url);
                    }
                }
            });
            HotelUtils.setViewVisiblity(viewHolder.consultBtn, true);
        }
    }

    private void bindRemark() {
        if (ASMUtils.getInterface("72f64f4753e223ccefa495b1defcf1e4", 13) != null) {
            ASMUtils.getInterface("72f64f4753e223ccefa495b1defcf1e4", 13).accessFunc(13, new Object[0], this);
            return;
        }
        // Hidden first; it is shown again only for a non-empty tip.
        HotelUtils.setViewVisiblity(viewHolder.remark, false);
        String tip = this.viewModel.getTip();
        if (!TextUtils.isEmpty(tip)) {
            viewHolder.remark.setText(tip);
            viewHolder.remark.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Flips the value shown by the checkbox in a fixed order: snapshot, view model and checkbox,
     * the SharedUtils store, the trace, and last the order check.
     */
    private final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (ASMUtils.getInterface("25e36dbf82f995dad9a8a949ac7c1898", 1) != null) {
                ASMUtils.getInterface("25e36dbf82f995dad9a8a949ac7c1898", 1).accessFunc(1, new Object[]{view}, this);
                return;
            }
            snapshot.saveState();
            boolean isSelected = viewHolder.checkedBar.isSelected();
            viewModel.setIsOpen(!isSelected);
            viewHolder.checkedBar.setSelected(!isSelected);
            SharedUtils.updateQuickPassSwitchStatus(viewModel.isOpen());
            BookingTraceLogger.traceCashPrepaySwitch(false, viewModel.isOpen(), true);
            getViewModel().requestOrderCheck();
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (ASMUtils.getInterface("72f64f4753e223ccefa495b1defcf1e4", 14) != null) {
            ASMUtils.getInterface("72f64f4753e223ccefa495b1defcf1e4", 14).accessFunc(14, new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this);
            return;
        }
        // Only request 107 returning RESULT_OK with a promotions model present is handled.
        if (requestCode == 107 && resultCode == Activity.RESULT_OK && getViewModel() != null && getViewModel().getPromotionsModel() != null) {
            // The coupon is read from the promotions model; the returned Intent is not used.
            HotelCouponItemViewModel currentCouponItemViewModel = getViewModel().getPromotionsModel().getCurrentSelectCoupon();
            // Example: detail type 3 with isSupport true forces the switch on; type 3 with
            // isSupport false changes nothing.
            if (currentCouponItemViewModel != null && currentCouponItemViewModel.couponDetailType == 3 && canAttachView()) {
                // Saved before forcing it on, so a status 3 reply restores the earlier value,
                // whether it was off or on.
                snapshot.saveState();
                viewModel.setIsOpen(true);
                // The holder may be gone after onDetach, so only the checkbox update is skipped;
                // the model change, stored value and order check still happen.
                if (viewHolder != null) {
                    viewHolder.checkedBar.setSelected(true);
                }
                SharedUtils.updateQuickPassSwitchStatus(viewModel.isOpen());
                BookingTraceLogger.traceCashPrepaySwitch(false, viewModel.isOpen(), true);
                getViewModel().requestOrderCheck();
            }
        }
    }
}

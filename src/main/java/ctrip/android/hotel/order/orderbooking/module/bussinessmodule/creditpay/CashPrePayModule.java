/*
 * Shows a single cash-to-prepay switch row on the order booking page and keeps its on/off value in
 * the CashToPrePayViewModel taken from the booking context's pay model. setModel adopts that view
 * model, canAttachView builds the row only when it reports isSupport, and createView borrows a
 * DoubleRowBarWithSwitcherViewHolder from the view cache. A tap on the switch records the previous
 * value in the snapshot, flips the value and requests an order check. A later onDataChanged call
 * with type 2001 either rebinds the row (status 2) or rolls the value back and rebinds (status 3).
 * Each method hands the call to an ASMUtils patch interface when one is returned and runs its own
 * body only otherwise.
 */
package ctrip.android.hotel.order.orderbooking.module.bussinessmodule.creditpay;

import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.hotel.order.orderbooking.dialog.BookingTraceLogger;
import ctrip.android.hotel.order.orderbooking.model.OrderBookingContext;
import ctrip.android.hotel.order.orderbooking.model.viewmodel.payinfo.CashToPrePayViewModel;
import ctrip.android.hotel.order.orderbooking.module.OrderBookingModule;
import ctrip.android.hotel.order.orderbooking.view.viewcache.viewholders.DoubleRowBarWithSwitcherViewHolder;
import ctrip.android.hotel.view.common.tools.HotelUtils;
import ctrip.android.hotel.view.common.view.viewholder.BaseViewHolder;
import ctrip.foundation.util.DeviceUtil;
import ctrip.foundation.util.StringUtil;

public class CashPrePayModule extends OrderBookingModule implements BaseViewHolder.onViewDetachListener {
    /**
     * Null until createView runs and again after onDetach; bindViews checks it, so the bind
     * methods only touch views while a holder is attached.
     */
    private DoubleRowBarWithSwitcherViewHolder viewHolder;
    /**
     * Starts as a non-null default so canAttachView and the bind methods have an object before
     * setModel; setModel only ever replaces it with a non-null model.
     */
    private CashToPrePayViewModel viewModel = new CashToPrePayViewModel();

    /**
     * Holds at most one saved value, so a second tap before a reply overwrites the first: off, tap
     * (saves off), tap again (saves on) leaves savedOpen true.
     */
    private final CashPrePaySnapshot snapshot = new CashPrePaySnapshot();

    // Keeps the switch state from before the last change so that step 3 can restore it.
    private class CashPrePaySnapshot {
        /**
         * Switch value read from the view model at the most recent saveState.
         */
        boolean savedOpen;

        /**
         * True from a saveState until the next clearState; while it is false, handleStep ignores
         * status 3.
         */
        boolean snapshotTaken;

        /**
         * Called before each user change so a rejected order check can undo it. Example: switch
         * off, tap, so savedOpen becomes false, snapshotTaken true, and the view model is then set
         * to open.
         */
        void saveState() {
            if (ASMUtils.getInterface("f49ae6b4ccdf6ef4db1ce1ba54109640", 1) != null) {
                ASMUtils.getInterface("f49ae6b4ccdf6ef4db1ce1ba54109640", 1).accessFunc(1, new Object[0], this);
            } else if (viewModel != null) {
                snapshotTaken = true;
                savedOpen = viewModel.isOpen();
            }
        }

        /**
         * Only writes savedOpen back into the view model and does not redraw, which is why
         * handleStep calls bindViews right after it.
         */
        void restoreState() {
            if (ASMUtils.getInterface("f49ae6b4ccdf6ef4db1ce1ba54109640", 2) != null) {
                ASMUtils.getInterface("f49ae6b4ccdf6ef4db1ce1ba54109640", 2).accessFunc(2, new Object[0], this);
            } else if (snapshotTaken && viewModel != null) {
                viewModel.setIsOpen(savedOpen);
            }
        }

        /**
         * Only drops the flag; savedOpen keeps its old value but is not used again until the next
         * saveState overwrites it.
         */
        void clearState() {
            if (ASMUtils.getInterface("f49ae6b4ccdf6ef4db1ce1ba54109640", 3) != null) {
                ASMUtils.getInterface("f49ae6b4ccdf6ef4db1ce1ba54109640", 3).accessFunc(3, new Object[0], this);
            } else {
                snapshotTaken = false;
            }
        }
    }

    /**
     * Calls the base first so getViewModel returns this context's view model, then adopts the pay
     * model's cash-to-prepay model if there is one; otherwise the default from the field stays.
     */
    @Override
    public void setModel(OrderBookingContext orderBookingContext) {
        if (ASMUtils.getInterface("4d5788f756ce1291f2c2a46377d33591", 1) != null) {
            ASMUtils.getInterface("4d5788f756ce1291f2c2a46377d33591", 1).accessFunc(1, new Object[]{orderBookingContext}, this);
            return;
        }
        super.setModel(orderBookingContext);
        if (getViewModel().getPayModel().getCashToPrePayViewModel() != null) {
            this.viewModel = getViewModel().getPayModel().getCashToPrePayViewModel();
        }
    }

    /**
     * Drops the holder once its view is detached, so later bindViews calls do nothing until
     * createView attaches a new holder.
     */
    @Override
    public void onDetach(BaseViewHolder baseViewHolder) {
        if (ASMUtils.getInterface("4d5788f756ce1291f2c2a46377d33591", 2) != null) {
            ASMUtils.getInterface("4d5788f756ce1291f2c2a46377d33591", 2).accessFunc(2, new Object[]{baseViewHolder}, this);
        } else {
            viewHolder = null;
        }
    }

    /**
     * Only type 2001 is handled, and its status is passed on as the step; every other type is
     * ignored.
     */
    @Override
    public void onDataChanged(int type, int status) {
        if (ASMUtils.getInterface("4d5788f756ce1291f2c2a46377d33591", 3) != null) {
            ASMUtils.getInterface("4d5788f756ce1291f2c2a46377d33591", 3).accessFunc(3, new Object[]{new Integer(type), new Integer(status)}, this);
        } else if (type == 2001) {
            handleStep(status);
        }
    }

    /**
     * The row is built only when the view model reports isSupport.
     */
    @Override
    protected boolean canAttachView() {
        return ASMUtils.getInterface("4d5788f756ce1291f2c2a46377d33591", 4) != null ? ((Boolean) ASMUtils.getInterface("4d5788f756ce1291f2c2a46377d33591", 4).accessFunc(4, new Object[0], this)).booleanValue() : this.viewModel.isSupport();
    }

    /**
     * Borrows the holder from the view cache by class name and registers for detach, so viewHolder
     * is cleared when the view goes away.
     */
    @Override
    protected View createView() {
        if (ASMUtils.getInterface("4d5788f756ce1291f2c2a46377d33591", 5) != null) {
            return (View) ASMUtils.getInterface("4d5788f756ce1291f2c2a46377d33591", 5).accessFunc(5, new Object[0], this);
        }
        viewHolder = (DoubleRowBarWithSwitcherViewHolder) getViewCache().getViewHolder(DoubleRowBarWithSwitcherViewHolder.class.getName());
        viewHolder.setViewDetachListener(this);
        return viewHolder.mContentView;
    }

    /**
     * Step 2 rebinds from the current value; step 3 restores the pre-change value and rebinds, but
     * returns early without touching anything when no snapshot was taken. All other paths end by
     * clearing the snapshot, so any other step simply discards it. Example: off, tap (saved off,
     * now on), status 3, so the model returns to off and the checkbox shows unselected.
     */
    private void handleStep(int step) {
        if (ASMUtils.getInterface("4d5788f756ce1291f2c2a46377d33591", 6) != null) {
            ASMUtils.getInterface("4d5788f756ce1291f2c2a46377d33591", 6).accessFunc(6, new Object[]{new Integer(step)}, this);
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
        if (ASMUtils.getInterface("4d5788f756ce1291f2c2a46377d33591", 7) != null) {
            ASMUtils.getInterface("4d5788f756ce1291f2c2a46377d33591", 7).accessFunc(7, new Object[0], this);
        } else if (viewHolder != null) {
            // The 8dp top margin is applied only when the view's layout params are LinearLayout
            // params, since the cast would fail for any other type.
            if (viewHolder.mContentView != null && (viewHolder.mContentView.getLayoutParams() instanceof LinearLayout.LayoutParams)) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewHolder.mContentView.getLayoutParams();
                layoutParams.topMargin = DeviceUtil.getPixelFromDip(8.0f);
                viewHolder.mContentView.setLayoutParams(layoutParams);
            }
            // The holder's layout has logo, consult, benefit and subtitle parts that this row
            // doesn't fill, so they are hidden before title, switch and remark are bound.
            HotelUtils.setViewVisiblity(viewHolder.logImage, false);
            HotelUtils.setViewVisiblity(viewHolder.consultBtn, false);
            HotelUtils.setViewVisiblity(viewHolder.roomBenefit, false);
            HotelUtils.setViewVisiblity(viewHolder.subTitleText, false);
            bindMainTitle();
            bindCheckbox();
            bindRemark();
        }
    }

    private void bindMainTitle() {
        if (ASMUtils.getInterface("4d5788f756ce1291f2c2a46377d33591", 8) != null) {
            ASMUtils.getInterface("4d5788f756ce1291f2c2a46377d33591", 8).accessFunc(8, new Object[0], this);
            return;
        }
        // Hidden first so an empty or null title leaves no text from an earlier bind on screen.
        HotelUtils.setViewVisiblity(viewHolder.mainTitleText, false);
        String mainTitle = this.viewModel.getMainTitle();
        if (!StringUtil.emptyOrNull(mainTitle)) {
            viewHolder.mainTitleText.setText(mainTitle);
            HotelUtils.setViewVisiblity(viewHolder.mainTitleText, true);
        }
    }

    private void bindCheckbox() {
        if (ASMUtils.getInterface("4d5788f756ce1291f2c2a46377d33591", 10) != null) {
            ASMUtils.getInterface("4d5788f756ce1291f2c2a46377d33591", 10).accessFunc(10, new Object[0], this);
            return;
        }
        // The switch is always shown here; its selected state mirrors the view model, and the
        // click listener set here is what changes it.
        HotelUtils.setViewVisiblity(viewHolder.checkedBar, true);
        viewHolder.checkedBar.setSelected(this.viewModel.isOpen());
        viewHolder.checkedBar.setOnClickListener(this.clickListener);
    }

    private void bindRemark() {
        if (ASMUtils.getInterface("4d5788f756ce1291f2c2a46377d33591", 11) != null) {
            ASMUtils.getInterface("4d5788f756ce1291f2c2a46377d33591", 11).accessFunc(11, new Object[0], this);
            return;
        }
        // Same hide-then-show pattern as the title, applied to the tip.
        HotelUtils.setViewVisiblity(viewHolder.remark, false);
        String tip = this.viewModel.getTip();
        if (!TextUtils.isEmpty(tip)) {
            viewHolder.remark.setText(tip);
            HotelUtils.setViewVisiblity(viewHolder.remark, true);
        }
    }

    /**
     * Reads the current value from the checkbox rather than the view model, and sets both to the
     * opposite of what was displayed.
     */
    private final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (ASMUtils.getInterface("d2dd8b4f14a57dc699ae7bb8dd52b014", 1) != null) {
                ASMUtils.getInterface("d2dd8b4f14a57dc699ae7bb8dd52b014", 1).accessFunc(1, new Object[]{view}, this);
                return;
            }
            // Saved before the change so a status 3 reply can return to this value.
            snapshot.saveState();
            boolean isSelected = viewHolder.checkedBar.isSelected();
            // true ^ isSelected is the negation of isSelected.
            viewModel.setIsOpen(true ^ isSelected);
            viewHolder.checkedBar.setSelected(!isSelected);
            // Requested only after both the view model and the checkbox hold the new value.
            getViewModel().requestOrderCheck();
            BookingTraceLogger.traceCashPrepaySwitch(false, viewModel.isOpen(), true);
        }
    };

    private final CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
            if (ASMUtils.getInterface("fa56af929cb415120ca3e69d170696c0", 1) != null) {
                ASMUtils.getInterface("fa56af929cb415120ca3e69d170696c0", 1).accessFunc(1, new Object[]{compoundButton, new Byte(checked ? (byte) 1 : 0)}, this);
                return;
            }
            snapshot.saveState();
            viewModel.setIsOpen(checked);
            getViewModel().requestOrderCheck();
            BookingTraceLogger.traceCashPrepaySwitch(false, checked, true);
        }
    };
}

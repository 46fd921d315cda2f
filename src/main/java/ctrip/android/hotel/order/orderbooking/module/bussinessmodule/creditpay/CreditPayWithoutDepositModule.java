/*
 * Drives the pay-without-deposit checkbox card on the booking page. It binds the card's texts,
 * logo, agreement link, consult button and checkbox from the pay view model, and turns taps into
 * open/closed changes. Each change is written to both the view model and the checkbox, persisted
 * through SharedUtils, traced, recorded in a snapshot, and followed by an order check request. The
 * answer comes back through onDataChanged with type 2001: step 2 only rebinds, while step 3 first
 * restores the snapshotted open state, and the snapshot is then dropped. A value listener on the
 * view model keeps the checkbox in line with outside changes and is detached while a tap is being
 * handled.
 */
package ctrip.android.hotel.order.orderbooking.module.bussinessmodule.creditpay;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.app.FragmentManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.LinearLayout;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.fragment.CtripFragmentExchangeController;
import ctrip.android.hotel.common.SharedUtils;
import ctrip.android.hotel.order.bean.viewmodel.HotelCouponItemViewModel;
import ctrip.android.hotel.order.orderbooking.dialog.BookingTraceLogger;
import ctrip.android.hotel.order.orderbooking.model.OrderBookingContext;
import ctrip.android.hotel.order.orderbooking.model.viewmodel.payinfo.CreditPayWithoutDepositViewModel;
import ctrip.android.hotel.order.orderbooking.module.OrderBookingModule;
import ctrip.android.hotel.order.orderbooking.view.viewcache.viewholders.CreditPayWithoutDepositViewHolder;
import ctrip.android.hotel.order.view.fill.HotelCreditAgreementFragment;
import ctrip.android.hotel.view.UI.inquire.PermissionHelper;
import ctrip.android.hotel.view.common.tools.HotelUtils;
import ctrip.android.hotel.view.common.view.viewholder.BaseViewHolder;
import ctrip.foundation.util.DeviceUtil;
import ctrip.foundation.util.StringUtil;

public class CreditPayWithoutDepositModule extends OrderBookingModule
        implements BaseViewHolder.onViewDetachListener {
    /**
     * Null until createView finds a cached holder, and null again after onDetach; bindViews and
     * onActivityResult check for that.
     */
    private CreditPayWithoutDepositViewHolder viewHolder;
    /**
     * Starts as a separate instance until setModel swaps in the one owned by the booking context's
     * pay model.
     */
    private CreditPayWithoutDepositViewModel viewModel = new CreditPayWithoutDepositViewModel();
    /**
     * Holds the open state as it was when the last order check was requested, so a step-3 answer
     * can put it back.
     */
    private final SnapshotState snapshot = new SnapshotState();
    /**
     * Toggles only when the checkbox differs from the notified open state.
     */
    private CreditPayWithoutDepositViewModel.ValueListener valueListener = new CreditPayWithoutDepositViewModel.ValueListener() {
        @Override
        public void onValueChanged(boolean isSupported, boolean isOpen) {
            // As in every method here, a non-null ASMUtils interface for this key and index takes
            // the call with its arguments boxed (booleans as Byte), and the method returns without
            // running its own body.
            if (ASMUtils.getInterface("0bd526bb0771b037f7e39cf93c1617cc", 1) != null) { // isSwitch
                ASMUtils.getInterface("0bd526bb0771b037f7e39cf93c1617cc", 1).accessFunc(1, new Object[]{new Byte(isSupported ? (byte) 1 : (byte) 0), new Byte(isOpen ? (byte) 1 : (byte) 0)}, this);
                return;
            }
            // Compares against the checkbox, not the model. toggleState sets both to the inverse
            // of the checkbox, so when the checkbox differs from isOpen, that inverse is exactly
            // isOpen.
            if (viewHolder.checkedView.isSelected() != isOpen) {
                toggleState();
            }
        }
    };
    /**
     * Handles taps on the checkbox. Turning the option on while either insurance is open needs the
     * user's confirmation first, but turning it off never does.
     */
    private final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (ASMUtils.getInterface("5a36d589b99e21f16f1a22d18477c841", 1) != null) { // isSwitch
                ASMUtils.getInterface("5a36d589b99e21f16f1a22d18477c841", 1).accessFunc(1, new Object[]{v}, this);
                return;
            }
            //勾选逻辑变化监听，防止执行多次
            viewModel.setValueListener(null);
            //和保险互斥，如果保险已勾选，则弹窗提示，是否替换保险，否则直接切换勾选状态
            if (!viewHolder.checkedView.isSelected() && (getViewModel().getCancelInsuranceModel().isOpen || getViewModel().getAccidentInsuranceModel().isOpen)) {
                // Only the positive button's Runnable is supplied here; it clears both insurance
                // flags and then toggles.
                PermissionHelper.askUser("提示", "使用闪住服务将不能购买保险。\n" +
                        "是否确认使用？", "放弃使用", "使用闪住", new Runnable() {
                    @Override
                    public void run() {
                        if (ASMUtils.getInterface("650c2f10ac00138c2b8d6462d90ed09f", 1) != null) { // isSwitch
                            ASMUtils.getInterface("650c2f10ac00138c2b8d6462d90ed09f", 1).accessFunc(1, new Object[0], this);
                            return;
                        }
                        // Detached again because the listener was reattached as soon as askUser
                        // returned.
                        viewModel.setValueListener(null);
                        //点击替换逻辑，取消保险
                        getViewModel().getAccidentInsuranceModel().isOpen = false;
                        getViewModel().getCancelInsuranceModel().isOpen = false;
                        toggleState();
                    }
                });
                // Reattached as soon as askUser returns, because on this branch toggleState, which
                // would otherwise reattach it, has not run.
                viewModel.setValueListener(valueListener);
            } else {
                // There is no insurance conflict, or the option is being turned off, so the state
                // flips directly; toggleState reattaches the listener at its end.
                toggleState();
            }
        }
    };

    @Override
    public void setModel(OrderBookingContext model) {
        if (ASMUtils.getInterface("c622cc73ff850e216308678c790a15e9", 1) != null) { // isSwitch
            ASMUtils.getInterface("c622cc73ff850e216308678c790a15e9", 1).accessFunc(1, new Object[]{model}, this);
            return;
        }
        super.setModel(model);
        // From here on the module reads and writes the pay model's instance, so its open state is
        // shared with the rest of the booking context.
        viewModel = getViewModel().getPayModel().getCreditPayWithoutDepositViewModel();
        //勾选逻辑变化监听
        viewModel.setValueListener(valueListener);
    }

    @Override
    public void onDataChanged(int type, int step) {
        if (ASMUtils.getInterface("c622cc73ff850e216308678c790a15e9", 2) != null) { // isSwitch
            ASMUtils.getInterface("c622cc73ff850e216308678c790a15e9", 2).accessFunc(2, new Object[]{type, step}, this);
            return;
        }
        // Type 2001 is the only one handled here; every other type is ignored.
        switch (type) {
            case 2001: {
                handleStep(step);
            }
            break;
        }
    }

    @Override
    public void onDetach(BaseViewHolder viewHolder) {
        if (ASMUtils.getInterface("c622cc73ff850e216308678c790a15e9", 3) != null) { // isSwitch
            ASMUtils.getInterface("c622cc73ff850e216308678c790a15e9", 3).accessFunc(3, new Object[]{viewHolder}, this);
            return;
        }
        // Dropping the holder makes bindViews do nothing until createView runs again.
        this.viewHolder = null;
    }

    @Override
    protected boolean canAttachView() {
        if (ASMUtils.getInterface("c622cc73ff850e216308678c790a15e9", 4) != null) { // isSwitch
            return (Boolean) ASMUtils.getInterface("c622cc73ff850e216308678c790a15e9", 4).accessFunc(4, new Object[0], this);
        }
        // 免押支付是否支持
        return viewModel.isSupport();
    }

    @Override
    protected View createView() {
        if (ASMUtils.getInterface("c622cc73ff850e216308678c790a15e9", 5) != null) { // isSwitch
            return (View) ASMUtils.getInterface("c622cc73ff850e216308678c790a15e9", 5).accessFunc(5, new Object[0], this);
        }
        // The holder comes from the shared view cache, keyed by class name; if none is cached, the
        // module shows no view.
        viewHolder = (CreditPayWithoutDepositViewHolder) getViewCache().getViewHolder(CreditPayWithoutDepositViewHolder.class.getName());
        if (viewHolder == null) {
            return null;
        }
        // Registers this module so that onDetach clears the reference when the holder is detached.
        viewHolder.setViewDetachListener(this);
        return viewHolder.mContentView;

    }

    private void handleStep(int step) {
        if (ASMUtils.getInterface("c622cc73ff850e216308678c790a15e9", 6) != null) { // isSwitch
            ASMUtils.getInterface("c622cc73ff850e216308678c790a15e9", 6).accessFunc(6, new Object[]{step}, this);
            return;
        }
        // Step 2 rebinds with whatever the model now holds. Step 3 first writes the snapshot back;
        // for example, the checkbox is ticked, so snapshotOpen is true, the model then reports
        // false, the restore sets it to true, and the rebind shows the box ticked again. Step 3
        // with no snapshot changes nothing.
        if (step == 2) {
            bindViews();
        } else if (step == 3) {
            if (!snapshot.hasSnapshot) {
                return;
            }
            snapshot.restoreSnapshot();
            bindViews();
        }
        // Any step that reaches here, including steps other than 2 and 3, discards the snapshot,
        // so it is used at most once per order check.
        snapshot.clearSnapshot();
    }

    private void bindViews() {
        if (ASMUtils.getInterface("c622cc73ff850e216308678c790a15e9", 7) != null) { // isSwitch
            ASMUtils.getInterface("c622cc73ff850e216308678c790a15e9", 7).accessFunc(7, new Object[0], this);
            return;
        }
        if (viewHolder == null) {
            return;
        }
        // Title, message, subtitle, logo and consult button are hidden first and shown only when
        // there is data, so stale content never stays visible. Remark and checkbox are always
        // shown.
        applyTopMargin();
        bindMainTitle();
        bindMessage();
        bindRemark();
        bindCheckbox();
        bindSubTitle();
        bindLogo();
        bindConsult();
    }

    private void applyTopMargin() {
        if (ASMUtils.getInterface("c622cc73ff850e216308678c790a15e9", 8) != null) { // isSwitch
            ASMUtils.getInterface("c622cc73ff850e216308678c790a15e9", 8).accessFunc(8, new Object[0], this);
            return;
        }
        if (viewHolder.mContentView == null) {
            return;
        }
        // The margin is only set when the parent params are LinearLayout ones; other layout params
        // are left untouched. The 8dp value is converted to device pixels.
        if (viewHolder.mContentView.getLayoutParams() instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) viewHolder.mContentView.getLayoutParams();
            params.topMargin = DeviceUtil.getPixelFromDip(8.0F);
            viewHolder.mContentView.setLayoutParams(params);
        }
    }

    //主线展示
    private void bindMainTitle() {
        if (ASMUtils.getInterface("c622cc73ff850e216308678c790a15e9", 9) != null) { // isSwitch
            ASMUtils.getInterface("c622cc73ff850e216308678c790a15e9", 9).accessFunc(9, new Object[0], this);
            return;
        }
        HotelUtils.setViewVisiblity(viewHolder.titleText, false);
        // A null or empty title leaves the view hidden.
        if (!StringUtil.emptyOrNull(viewModel.getTitle())) {
            viewHolder.titleText.setText(viewModel.getTitle());
            HotelUtils.setViewVisiblity(viewHolder.titleText, true);
        }
    }

    //主描述展示
    private void bindMessage() {
        if (ASMUtils.getInterface("c622cc73ff850e216308678c790a15e9", 10) != null) { // isSwitch
            ASMUtils.getInterface("c622cc73ff850e216308678c790a15e9", 10).accessFunc(10, new Object[0], this);
            return;
        }
        HotelUtils.setViewVisiblity(viewHolder.messageText, false);
        if (!StringUtil.emptyOrNull(viewModel.getDescription())) {
            viewHolder.messageText.setText(viewModel.getDescription());
            HotelUtils.setViewVisiblity(viewHolder.messageText, true);
        }
    }

    //描述展示
    private void bindSubTitle() {
        if (ASMUtils.getInterface("c622cc73ff850e216308678c790a15e9", 11) != null) { // isSwitch
            ASMUtils.getInterface("c622cc73ff850e216308678c790a15e9", 11).accessFunc(11, new Object[0], this);
            return;
        }
        HotelUtils.setViewVisiblity(viewHolder.subTitleText, false);
        if (!StringUtil.emptyOrNull(viewModel.getSubTitle())) {
            // The subtitle is always drawn in a fixed orange, whatever the layout sets.
            viewHolder.subTitleText.setTextColor(Color.parseColor("#ff6913"));
            viewHolder.subTitleText.setText(viewModel.getSubTitle());
            HotelUtils.setViewVisiblity(viewHolder.subTitleText, true);
        }
    }

    //logo展示
    private void bindLogo() {
        if (ASMUtils.getInterface("c622cc73ff850e216308678c790a15e9", 12) != null) { // isSwitch
            ASMUtils.getInterface("c622cc73ff850e216308678c790a15e9", 12).accessFunc(12, new Object[0], this);
            return;
        }
        HotelUtils.setViewVisiblity(viewHolder.logImage, false);
        // The image is looked up by numeric resource id; if nothing resolves, the logo stays
        // hidden.
        Drawable drawable = HotelUtils.getDrawable(906100776);
        if (drawable != null) {
            viewHolder.logImage.setBackground(drawable);
            HotelUtils.setViewVisiblity(viewHolder.logImage, true);
        }
    }

    //备注信息
    private void bindRemark() {
        if (ASMUtils.getInterface("c622cc73ff850e216308678c790a15e9", 13) != null) { // isSwitch
            ASMUtils.getInterface("c622cc73ff850e216308678c790a15e9", 13).accessFunc(13, new Object[0], this);
            return;
        }
        // Unlike the other texts, the remark is always shown, and its content is fixed rather than
        // read from the view model.
        HotelUtils.setViewVisiblity(viewHolder.subMessageText, true);
        viewHolder.subMessageText.setTextColor(Color.parseColor("#999999"));


        String text = "使用闪住服务视为理解并同意 服务协议";
        SpannableString spannableString = new SpannableString(text);
        // The clickable span covers the last four characters, the agreement label at the end of
        // the sentence. Its start is taken from the text length, so the span stays at the end of
        // the text.
        int start = text.length() - 4;
        int end = text.length();
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (ASMUtils.getInterface("112594bfdf3547c218c7d90e748230a4", 1) != null) { // isSwitch
                    ASMUtils.getInterface("112594bfdf3547c218c7d90e748230a4", 1).accessFunc(1, new Object[]{widget}, this);
                    return;
                }
                openAgreement();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                if (ASMUtils.getInterface("112594bfdf3547c218c7d90e748230a4", 2) != null) { // isSwitch
                    ASMUtils.getInterface("112594bfdf3547c218c7d90e748230a4", 2).accessFunc(2, new Object[]{ds}, this);
                    return;
                }
                super.updateDrawState(ds);
                // Keeps the default link state from super, then overrides it with no underline and
                // a fixed blue.
                ds.setUnderlineText(false);
                ds.setColor(Color.parseColor("#4289ff"));
            }
        }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod, the TextView would not pass taps on to the ClickableSpan.
        viewHolder.subMessageText.setMovementMethod(LinkMovementMethod.getInstance());
        viewHolder.subMessageText.setText(spannableString);
    }

    //复选按钮
    private void bindCheckbox() {
        if (ASMUtils.getInterface("c622cc73ff850e216308678c790a15e9", 14) != null) { // isSwitch
            ASMUtils.getInterface("c622cc73ff850e216308678c790a15e9", 14).accessFunc(14, new Object[0], this);
            return;
        }
        HotelUtils.setViewVisiblity(viewHolder.checkedView, true);
        // The checkbox state is taken from the model on every bind, and the same click listener
        // instance is set each time.
        viewHolder.checkedView.setSelected(viewModel.isOpen());
        viewHolder.checkedView.setOnClickListener(clickListener);
    }

    private void toggleState() {
        if (ASMUtils.getInterface("c622cc73ff850e216308678c790a15e9", 15) != null) { // isSwitch
            ASMUtils.getInterface("c622cc73ff850e216308678c790a15e9", 15).accessFunc(15, new Object[0], this);
            return;
        }
        // The new state is the inverse of what the checkbox shows, not of the model. It is written
        // to both, so they agree afterwards.
        boolean currSelectState = viewHolder.checkedView.isSelected();
        viewModel.setIsOpen(!currSelectState);
        viewHolder.checkedView.setSelected(!currSelectState);

        // Persists the new state through SharedUtils before the trace is sent.
        SharedUtils.updateQuickPassSwitchStatus(viewModel.isOpen());

        //用户点击勾选和取消勾选，要上报
        BookingTraceLogger.traceCashPrepaySwitch(false,
                viewModel.isOpen(), false);

        // Saves the post-toggle state as the snapshot and asks for an order check; the answer
        // arrives via onDataChanged.
        saveAndRefresh();
        //勾选逻辑变化监听
        viewModel.setValueListener(valueListener);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (ASMUtils.getInterface("c622cc73ff850e216308678c790a15e9", 16) != null) { // isSwitch
            ASMUtils.getInterface("c622cc73ff850e216308678c790a15e9", 16).accessFunc(16, new Object[]{requestCode, resultCode, data}, this);
            return;
        }
        // Only request code 107 with RESULT_OK is handled; all other results are ignored.
        if (requestCode == 107 && resultCode == Activity.RESULT_OK) {
            if (getViewModel() == null || getViewModel().getPromotionsModel() == null) {
                return;
            }

            HotelCouponItemViewModel currentSelectCoupon = getViewModel().getPromotionsModel().getCurrentSelectCoupon();
            // A selected coupon with couponDetailType 3 switches the option on when the module is
            // supported. The state is set, not toggled, so an option that is already open stays
            // open but still triggers persistence, a trace and a new order check.
            if (currentSelectCoupon != null && currentSelectCoupon.couponDetailType == 3 && canAttachView()/*闪付有效*/) {
                viewModel.setIsOpen(true);
                // The view may already be detached at this point; the model is updated either way.
                if (viewHolder != null) {
                    viewHolder.checkedView.setSelected(true);
                }

                SharedUtils.updateQuickPassSwitchStatus(viewModel.isOpen());

                BookingTraceLogger.traceCashPrepaySwitch(false,
                        viewModel.isOpen(), false);

                saveAndRefresh();
            }
        }
    }

    private void openAgreement() {
        if (ASMUtils.getInterface("c622cc73ff850e216308678c790a15e9", 17) != null) { // isSwitch
            ASMUtils.getInterface("c622cc73ff850e216308678c790a15e9", 17).accessFunc(17, new Object[0], this);
            return;
        }
        // The simple class name serves as the fragment tag, so repeated taps on the link add at
        // most one agreement fragment.
        final String tag = HotelCreditAgreementFragment.class.getSimpleName();
        FragmentManager fmgr = getActivity().getSupportFragmentManager();
        if (fmgr.findFragmentByTag(tag) == null) {
            CtripFragmentExchangeController.addFragment(fmgr, new HotelCreditAgreementFragment(), tag);
        }

    }


    private void saveAndRefresh() {
        if (ASMUtils.getInterface("c622cc73ff850e216308678c790a15e9", 18) != null) { // isSwitch
            ASMUtils.getInterface("c622cc73ff850e216308678c790a15e9", 18).accessFunc(18, new Object[0], this);
            return;
        }
        snapshot.saveSnapshot();
        getViewModel().requestOrderCheck();
    }

    private void bindConsult() {
        if (ASMUtils.getInterface("c622cc73ff850e216308678c790a15e9", 19) != null) { // isSwitch
            ASMUtils.getInterface("c622cc73ff850e216308678c790a15e9", 19).accessFunc(19, new Object[0], this);
            return;
        }
        // The button stays hidden unless the model has a URL. Each bind installs a new click
        // listener that captures the current URL.
        HotelUtils.setViewVisiblity(viewHolder.consultBtn, false);
        if (!StringUtil.emptyOrNull(viewModel.getConsultH5Url())) {
            //调用H5匹配类方法跳转即可
            String url = viewModel.getConsultH5Url();
            viewHolder.consultBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ASMUtils.getInterface("e9f64d29aab4691a9455f128f8e0f684", 1) != null) { // isSwitch
                        ASMUtils.getInterface("e9f64d29aab4691a9455f128f8e0f684", 1).accessFunc(1, new Object[]{v}, this);
                        return;
                    }
                    HotelUtils.goHotelH5Page(getActivity(), url);
                }
            });
            HotelUtils.setViewVisiblity(viewHolder.consultBtn, true);
        }
    }

    /**
     * An inner class, so it can read and write the outer viewModel; hasSnapshot tells whether
     * snapshotOpen holds a saved value.
     */
    private class SnapshotState {
        boolean hasSnapshot;
        boolean snapshotOpen;

        void saveSnapshot() {
            if (ASMUtils.getInterface("568e3690e16d9ff2ea2c32e6fcd83819", 1) != null) { // isSwitch
                ASMUtils.getInterface("568e3690e16d9ff2ea2c32e6fcd83819", 1).accessFunc(1, new Object[0], this);
                return;
            }
            // Nothing is recorded while no view model is set, and hasSnapshot is left as it was.
            if (viewModel == null) {
                return;
            }
            hasSnapshot = true;
            snapshotOpen = viewModel.isOpen();
        }

        void restoreSnapshot() {
            if (ASMUtils.getInterface("568e3690e16d9ff2ea2c32e6fcd83819", 2) != null) { // isSwitch
                ASMUtils.getInterface("568e3690e16d9ff2ea2c32e6fcd83819", 2).accessFunc(2, new Object[0], this);
                return;
            }
            // Without a saved value, the model is left alone.
            if (hasSnapshot) {
                viewModel.setIsOpen(snapshotOpen);
            }
        }

        void clearSnapshot() {
            if (ASMUtils.getInterface("568e3690e16d9ff2ea2c32e6fcd83819", 3) != null) { // isSwitch
                ASMUtils.getInterface("568e3690e16d9ff2ea2c32e6fcd83819", 3).accessFunc(3, new Object[0], this);
                return;
            }
            // snapshotOpen is kept, but it is ignored until the next save sets hasSnapshot again.
            hasSnapshot = false;
        }
    }
}

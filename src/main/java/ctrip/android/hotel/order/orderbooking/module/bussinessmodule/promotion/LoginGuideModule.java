/*
 * Shows a login prompt row on the booking page for guests who are not logged in, and opens the
 * login flow when it is tapped. Once login returns, it asks the view model to run the order check
 * again. canAttachView decides whether the row is attached at all. createView takes its view from
 * the shared view cache, and refreshViews sets visibility from the login state. onClick passes the
 * "#USER_LOGIN_GUIDE" tag into the login request, and onActivityResult matches on that tag so it
 * handles only this row's result. Every method first asks ASMUtils.getInterface for an entry keyed
 * by this class and a method index; when one exists, the call goes to its accessFunc and the local
 * body is skipped.
 */
package ctrip.android.hotel.order.orderbooking.module.bussinessmodule.promotion;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.hotel.order.orderbooking.model.OrderBookingContext;
import ctrip.android.hotel.order.orderbooking.module.OrderBookingModule;
import ctrip.android.hotel.order.orderbooking.view.viewcache.viewholders.TagViewHolder;
import ctrip.android.hotel.view.common.tools.HotelUtils;
import ctrip.business.login.CtripLoginManager;
import ctrip.business.login.CtripLoginModel;
import ctrip.business.util.CheckDoubleClick;
import ctrip.business.util.DeviceInfoUtil;

public class LoginGuideModule extends OrderBookingModule implements View.OnClickListener {
    private final String loginFragmentTag = "#USER_LOGIN_GUIDE";
    private View contentView;
    /**
     * Set in createView. refreshViews uses it only after contentView is non-null, and contentView
     * is taken from this same holder.
     */
    private TagViewHolder viewHolder;

    public LoginGuideModule() {
    }

    @Override
    public void setModel(OrderBookingContext viewModel) {
        if (ASMUtils.getInterface("ed426e8bb62741fd1db7a2b803faac05", 1) != null) {
            ASMUtils.getInterface("ed426e8bb62741fd1db7a2b803faac05", 1).accessFunc(1, new Object[]{viewModel}, this);
        } else {
            super.setModel(viewModel);
        }
    }

    @Override
    protected boolean canAttachView() {
        // All four conditions must hold: the model is ready, the user is not logged in,
        // prepareLoginData returns true and the view model reports hasSubmitted. The &&
        // short-circuit keeps getViewModel from being called on a model that isn't ready.
        return ASMUtils.getInterface("ed426e8bb62741fd1db7a2b803faac05", 2) != null ? ((Boolean)ASMUtils.getInterface("ed426e8bb62741fd1db7a2b803faac05", 2).accessFunc(2, new Object[0], this)).booleanValue() : this.isModelReady() && !HotelUtils.isLogin() && this.prepareLoginData() && this.getViewModel().hasSubmitted();
    }

    @Override
    protected View createView() {
        if (ASMUtils.getInterface("ed426e8bb62741fd1db7a2b803faac05", 3) != null) {
            return (View)ASMUtils.getInterface("ed426e8bb62741fd1db7a2b803faac05", 3).accessFunc(3, new Object[0], this);
        } else {
            // The row is not inflated; its root is taken from the cached TagViewHolder looked up
            // by class name. refreshViews runs before the return so visibility already matches the
            // login state when the view is attached.
            this.viewHolder = (TagViewHolder)this.getViewCache().getViewHolder(TagViewHolder.class.getName());
            this.contentView = this.viewHolder.mContentView;
            this.refreshViews();
            return this.contentView;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (ASMUtils.getInterface("ed426e8bb62741fd1db7a2b803faac05", 4) != null) {
            ASMUtils.getInterface("ed426e8bb62741fd1db7a2b803faac05", 4).accessFunc(4, new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
            // Results without extras are ignored. A missing callback int defaults to -1, which
            // matches no case below.
            if (data != null) {
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    int result = bundle.getInt("login callback tag", -1);
                    String callerTag = bundle.getString("login fragment tag");
                    // Only results carrying this row's tag are handled, so login results started
                    // elsewhere on the page do not trigger an order check.
                    if ("#USER_LOGIN_GUIDE".equals(callerTag)) {
                        // Results 1 and 2 both request a new order check when the model is ready.
                        // Every other value, including the -1 default, falls to the empty default.
                        switch(result) {
                            case 1:
                            case 2:
                                if (this.isModelReady()) {
                                    this.getViewModel().requestOrderCheck();
                                }
                            default:
                                break;
                        }
                    }

                }
            }
        }
    }

    @Override
    public void onDataChanged(int type, int data) {
        if (ASMUtils.getInterface("ed426e8bb62741fd1db7a2b803faac05", 5) != null) {
            ASMUtils.getInterface("ed426e8bb62741fd1db7a2b803faac05", 5).accessFunc(5, new Object[]{new Integer(type), new Integer(data)}, this);
        } else {
            // Every data change re-evaluates visibility, whatever its type and data, unlike the
            // promotion rows that filter on the event pair.
            if (this.isModelReady()) {
                this.refreshViews();
            }

        }
    }

    private void refreshViews() {
        if (ASMUtils.getInterface("ed426e8bb62741fd1db7a2b803faac05", 6) != null) {
            ASMUtils.getInterface("ed426e8bb62741fd1db7a2b803faac05", 6).accessFunc(6, new Object[0], this);
        } else if (this.contentView != null) {
            if (HotelUtils.isLogin()) {
                this.contentView.setVisibility(View.GONE);
            } else if (!this.prepareLoginData()) {
                this.contentView.setVisibility(View.GONE);
            } else {
                this.contentView.setVisibility(View.VISIBLE);
                this.contentView.setMinimumHeight(DeviceInfoUtil.getPixelFromDip(44.0F));
                this.contentView.setOnClickListener(this);
                this.viewHolder.tagText.setOnClickListener(this);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (ASMUtils.getInterface("ed426e8bb62741fd1db7a2b803faac05", 7) != null) {
            ASMUtils.getInterface("ed426e8bb62741fd1db7a2b803faac05", 7).accessFunc(7, new Object[]{v}, this);
        } else {
            int vid = v.getId();
            // Fast repeated taps are dropped. Only the tag root and tag text ids start login, and
            // only with a ready model.
            if (!CheckDoubleClick.isFastDoubleClick()) {
                if (vid == ctrip.android.hotel.order.R.id.booking_tag_root || vid == ctrip.android.hotel.order.R.id.booking_tag_tag) {
                    if (this.isModelReady()) {
                        // The tag passed here comes back in the result extras and is what
                        // onActivityResult compares against.
                        CtripLoginModel.LoginModelBuilder builder = new CtripLoginModel.LoginModelBuilder(1, "#USER_LOGIN_GUIDE");
                        CtripLoginManager.goLogin(builder.creat(), this.getActivity());
                    }
                }
            }
        }
    }

    @Override
    public void onSelected(int selectType) {
        if (ASMUtils.getInterface("ed426e8bb62741fd1db7a2b803faac05", 8) != null) {
            ASMUtils.getInterface("ed426e8bb62741fd1db7a2b803faac05", 8).accessFunc(8, new Object[]{new Integer(selectType)}, this);
        } else {
            super.onSelected(selectType);
        }
    }

    private boolean prepareLoginData() {
        if (ASMUtils.getInterface("ed426e8bb62741fd1db7a2b803faac05", 9) != null) {
            return ((Boolean)ASMUtils.getInterface("ed426e8bb62741fd1db7a2b803faac05", 9).accessFunc(9, new Object[0], this)).booleanValue();
        } else if (this.getViewModel() != null) {
            this.getViewModel().isOverseasOrder();
            return true;
        } else {
            return false;
        }
    }
}

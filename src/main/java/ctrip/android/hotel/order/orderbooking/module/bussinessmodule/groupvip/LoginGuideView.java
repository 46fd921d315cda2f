/*
 * A booking-page module that attaches only for one third-party info setup. It inflates a row of
 * icon, tip, login button and register button, and redraws that row from the view model's
 * third-party info when a matching data-change notice arrives. A tap either opens
 * HotelFlagShipLoginActivity for result with the login or register URL, or asks the view model for
 * a flagship logout. When that activity returns OK under request code 109, the module asks the
 * view model to re-check the order. Every method first offers its call to the ASMUtils dispatcher
 * and skips its own body when a handler comes back.
 */
package ctrip.android.hotel.order.orderbooking.module.bussinessmodule.groupvip;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.hotel.R;
import ctrip.android.hotel.order.orderbooking.module.OrderBookingModule;
import ctrip.android.hotel.order.view.flagship.HotelFlagShipLoginActivity;
import ctrip.android.hotel.order.view.holder.LoginGuideHolder;
import ctrip.business.imageloader.CtripImageLoader;
import ctrip.business.util.CheckDoubleClick;
import ctrip.foundation.util.DeviceUtil;
import ctrip.foundation.util.StringUtil;

/**
 * Shows the flagship login and register entries on the booking page.
 */
public class LoginGuideView extends OrderBookingModule implements View.OnClickListener {

    /**
     * Set in createView together with contentView. The bind methods use it without a null check,
     * so they depend on refreshLoginState's contentView guard having passed.
     */
    private LoginGuideHolder holder;
    /**
     * Non-null only once createView has run; refreshLoginState reads it as the signal that there
     * is a row to bind.
     */
    private View contentView;
    
    @Override
    protected boolean canAttachView() {
        if (ASMUtils.getInterface("619cf14ec8a379cde1f0a2d1fa6baa67", 1) != null) {
        return (Boolean) ASMUtils.getInterface("619cf14ec8a379cde1f0a2d1fa6baa67", 1).accessFunc(1, new Object[0], this);
            }
        // Attaches only when the view model and its third-party info exist and both the
        // third-party type id and the enroll type equal 1; onActivityResult reuses this same
        // check.
        return getViewModel() != null && getViewModel().getThirdPartInfoModel() != null
                && getViewModel().getThirdPartInfoModel().getThirdPartTypeId() == 1
                && getViewModel().getThirdPartInfoModel().getEnrollType() == 1;
    }

    @Override
    protected View createView() {
        if (ASMUtils.getInterface("619cf14ec8a379cde1f0a2d1fa6baa67", 2) != null) {
        return (View) ASMUtils.getInterface("619cf14ec8a379cde1f0a2d1fa6baa67", 2).accessFunc(2, new Object[0], this);
            }
        // Inflated with the container so layout params resolve, but with attachToRoot false, so
        // the view is only returned and not added here.
        contentView = LayoutInflater.from(getActivity()).inflate(R.layout.booking_module_login_guide, getContainer(), false);
        holder = new LoginGuideHolder(contentView);
        return contentView;
    }

    @Override
    public void onClick(View view) {
        if (ASMUtils.getInterface("619cf14ec8a379cde1f0a2d1fa6baa67", 3) != null) {
            ASMUtils.getInterface("619cf14ec8a379cde1f0a2d1fa6baa67", 3).accessFunc(3, new Object[]{view}, this);
            return;
        }
        // Null views, fast repeat taps and a model that isModelReady rejects are dropped before
        // any navigation or logout starts.
        if (view == null || CheckDoubleClick.isFastDoubleClick() || !isModelReady()) {
            return;
        }
        if (view.getId() == R.id.booking_btn_login) {
            onLoginButtonClicked();
        } else if (view.getId() == R.id.book_popup_enroll_register) {
            gotoRegister();
        }
    }

    @Override
    public void onDataChanged(int position, int type) {
        if (ASMUtils.getInterface("619cf14ec8a379cde1f0a2d1fa6baa67", 4) != null) {
            ASMUtils.getInterface("619cf14ec8a379cde1f0a2d1fa6baa67", 4).accessFunc(4, new Object[]{new Integer(position), new Integer(type)}, this);
            return;
        }
        // Only the pair position 2001 with type 2 triggers a redraw; any other notification is
        // ignored.
        if (position == 2001 && type == 2) {
            refreshLoginState();
        }
    }
    
    private void refreshLoginState(){
        if (ASMUtils.getInterface("619cf14ec8a379cde1f0a2d1fa6baa67", 5) != null) {
            ASMUtils.getInterface("619cf14ec8a379cde1f0a2d1fa6baa67", 5).accessFunc(5, new Object[0], this);
            return;
        }
        if(contentView == null || !isModelReady()){
            return;
        }
        // Order matters: bindTipText runs last because its right margin is computed from the login
        // and register buttons' visibility, which the two calls before it set.
        bindIcon();
        bindLoginButton();
        bindRegisterButton();
        bindTipText();
    }

    private void bindIcon() {
        if (ASMUtils.getInterface("619cf14ec8a379cde1f0a2d1fa6baa67", 6) != null) {
            ASMUtils.getInterface("619cf14ec8a379cde1f0a2d1fa6baa67", 6).accessFunc(6, new Object[0], this);
            return;
        }
        String iconUrl = getViewModel().getThirdPartInfoModel().getIconUrl();
        // An empty icon URL hides the icon, but the loader is still called with that URL.
        holder.iconView.setVisibility(StringUtil.isEmpty(iconUrl) ? View.GONE : View.VISIBLE);
        CtripImageLoader.getInstance().displayImage(iconUrl, holder.iconView);
    }

    private void bindTipText() {
        if (ASMUtils.getInterface("619cf14ec8a379cde1f0a2d1fa6baa67", 7) != null) {
            ASMUtils.getInterface("619cf14ec8a379cde1f0a2d1fa6baa67", 7).accessFunc(7, new Object[0], this);
            return;
        }
        String tip = getViewModel().getThirdPartInfoModel().getThirdPartTip();
        holder.tipView.setText(tip);
        holder.tipView.setVisibility(StringUtil.isEmpty(tip) ? View.GONE : View.VISIBLE);

        ViewGroup.LayoutParams params = holder.tipView.getLayoutParams();
        if (params instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams relatveLayoutParams = (RelativeLayout.LayoutParams) params;

            // Worked sum: a visible login button adds 13dp and a visible register button adds
            // 65dp, so with both visible the margin is 78dp in pixels; with neither visible the
            // existing right margin is left as it was.
            int marginRight = 0;
            if (holder.loginButton.getVisibility() == View.VISIBLE) {
                marginRight += DeviceUtil.getPixelFromDip(13.0F);
            }
            if (holder.registerButton.getVisibility() == View.VISIBLE) {
                marginRight += DeviceUtil.getPixelFromDip(65.0F);
            }

            if (marginRight > 0) {
                relatveLayoutParams.rightMargin = marginRight;
            }
        }
    }

    private void bindLoginButton() {
        if (ASMUtils.getInterface("619cf14ec8a379cde1f0a2d1fa6baa67", 8) != null) {
            ASMUtils.getInterface("619cf14ec8a379cde1f0a2d1fa6baa67", 8).accessFunc(8, new Object[0], this);
            return;
        }
        String buttonText;
        // Label choice: not logged in gives the first label; logged in with the logout flag gives
        // the second; logged in without that flag gives an empty label, which hides the button
        // below.
        if(!isLoggedIn()){
            buttonText = "登录";
        }else{
            if(isLoggedOut()){
                buttonText = "退出登录";
            }else{
                buttonText = "";
            }
        }
        
        String loginUrl = getViewModel().getThirdPartInfoModel().getLoginUrl();
        holder.loginButton.setText(buttonText);
        // The button is also hidden when the login URL is empty, even if a label was chosen.
        holder.loginButton.setVisibility(StringUtil.isEmpty(buttonText) || StringUtil.isEmpty(loginUrl) ? View.GONE
                : View.VISIBLE);
        holder.loginButton.setOnClickListener(this);
        ViewGroup.LayoutParams params = holder.loginButton.getLayoutParams();
        if (params instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams relatveLayoutParams = (RelativeLayout.LayoutParams) params;
            // Only the logged-in-with-logout-flag state pins the button to the parent's right
            // edge. Passing 0 clears that rule in every other state, so a later rebind undoes an
            // earlier alignment.
            if (isLoggedIn() && isLoggedOut()) {
                relatveLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            } else {
                relatveLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
            }
        }
    }

    private void bindRegisterButton() {
        if (ASMUtils.getInterface("619cf14ec8a379cde1f0a2d1fa6baa67", 9) != null) {
            ASMUtils.getInterface("619cf14ec8a379cde1f0a2d1fa6baa67", 9).accessFunc(9, new Object[0], this);
            return;
        }
        String registerUrl = getViewModel().getThirdPartInfoModel().getRegisterUrl();
        // Register shows only when a register URL exists and the user is not logged in. The
        // divider follows the login flag alone, so it stays visible even when the register URL is
        // empty.
        holder.registerButton.setVisibility(StringUtil.isEmpty(registerUrl) || isLoggedIn() ? View.GONE : View.VISIBLE);
        holder.registerButton.setOnClickListener(this);
        holder.dividerView.setVisibility(isLoggedIn() ? View.GONE : View.VISIBLE);
    }
    
    private void onLoginButtonClicked(){
        if (ASMUtils.getInterface("619cf14ec8a379cde1f0a2d1fa6baa67", 10) != null) {
            ASMUtils.getInterface("619cf14ec8a379cde1f0a2d1fa6baa67", 10).accessFunc(10, new Object[0], this);
            return;
        }
        // Mirrors bindLoginButton's label choice: not logged in opens the login page, logged in
        // with the logout flag requests logout, and logged in without the flag does nothing.
        if(!isLoggedIn()){
            gotoLogin();
        }else{
            if(isLoggedOut()){
                this.logout();
            }
        }
    }
    
    private void gotoLogin() {
        if (ASMUtils.getInterface("619cf14ec8a379cde1f0a2d1fa6baa67", 11) != null) {
            ASMUtils.getInterface("619cf14ec8a379cde1f0a2d1fa6baa67", 11).accessFunc(11, new Object[0], this);
            return;
        }
        openLoginPage(getViewModel().getThirdPartInfoModel().getLoginUrl(), 0);
    }

    private void logout() {
        if (ASMUtils.getInterface("619cf14ec8a379cde1f0a2d1fa6baa67", 12) != null) {
            ASMUtils.getInterface("619cf14ec8a379cde1f0a2d1fa6baa67", 12).accessFunc(12, new Object[0], this);
            return;
        }
        if(!isModelReady() ||getViewModel() == null){
            return;
        }
        // Nothing here redraws the row; a redraw only comes through onDataChanged with position
        // 2001 and type 2.
        getViewModel().requestFlagShipLogout();
    }

    private void gotoRegister() {
        if (ASMUtils.getInterface("619cf14ec8a379cde1f0a2d1fa6baa67", 13) != null) {
            ASMUtils.getInterface("619cf14ec8a379cde1f0a2d1fa6baa67", 13).accessFunc(13, new Object[0], this);
            return;
        }
        // Register reuses the same login activity, passing the register URL under the login_url
        // extra with isRegister set to 1.
        openLoginPage(getViewModel().getThirdPartInfoModel().getRegisterUrl(), 1);
    }

    private void openLoginPage(String url, int isRegister) {
        if (ASMUtils.getInterface("619cf14ec8a379cde1f0a2d1fa6baa67", 14) != null) {
            ASMUtils.getInterface("619cf14ec8a379cde1f0a2d1fa6baa67", 14).accessFunc(14, new Object[]{url, new Integer(isRegister)}, this);
            return;
        }
        // Does nothing when the model isn't ready, the activity is missing or finishing, or the
        // URL is empty.
        if (isModelReady() && getActivity() != null && !getActivity().isFinishing() && !StringUtil.isEmpty(url)) {

            Intent intent = new Intent(getActivity(), HotelFlagShipLoginActivity.class);
            intent.putExtra("hotelId", getViewModel().getHotelId());
            // groupId is sent as 0 from both the login and the register path.
            intent.putExtra("groupId", 0);
            intent.putExtra("from", "order");
            intent.putExtra("login_url", url);
            intent.putExtra("isRegister", isRegister);
            // Request code 109 is the value onActivityResult matches to start the order re-check.
            getActivity().startActivityForResult(intent, 109);
        }
    }
    private boolean isLoggedIn(){
        if (ASMUtils.getInterface("619cf14ec8a379cde1f0a2d1fa6baa67", 15) != null) {
            return (Boolean) ASMUtils.getInterface("619cf14ec8a379cde1f0a2d1fa6baa67", 15).accessFunc(15, new Object[0], this);
        }
        // Both flag readers return false when the view model or its third-party info is missing,
        // so the button logic then takes the not-logged-in branch.
        if(getViewModel() == null || getViewModel().getThirdPartInfoModel() == null){
            return false;
        }
        return getViewModel().getThirdPartInfoModel().getIsLogin();
    }
    private boolean isLoggedOut(){
        if (ASMUtils.getInterface("619cf14ec8a379cde1f0a2d1fa6baa67", 16) != null) {
            return (Boolean) ASMUtils.getInterface("619cf14ec8a379cde1f0a2d1fa6baa67", 16).accessFunc(16, new Object[0], this);
        }
        if(getViewModel() == null || getViewModel().getThirdPartInfoModel() == null){
            return false;
        }
        return getViewModel().getThirdPartInfoModel().getIsLoginout();
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (ASMUtils.getInterface("619cf14ec8a379cde1f0a2d1fa6baa67", 17) != null) {
            ASMUtils.getInterface("619cf14ec8a379cde1f0a2d1fa6baa67", 17).accessFunc(17, new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this);
            return;
        }
        // Results are ignored when this module would not attach under the current third-party
        // info.
        if (!canAttachView()) {
            return;
        }
        // Only an OK result for request 109 with a view model present re-checks the order; a
        // cancel or any other request code does nothing here.
        if (requestCode == 109 && resultCode == Activity.RESULT_OK && getViewModel() != null) {
            getViewModel().requestOrderCheck();
        }
    }
}

/*
 * Order-form section that shows a flagship group member's icon, tip text, login or logout button
 * and enroll button, all driven by orderCache.groupMember. hasValidData reports valid data only
 * when groupTypeId and enrollType are both 1. createView inflates the layout and keeps the view
 * holder. refreshView then binds the icon, login button, enroll button and tip in that order,
 * because the tip's margin reads the visibility the two buttons were just given. Clicks open
 * HotelFlagShipLoginActivity for login or enrollment with request code 109, or run
 * FlagshipLogoutHelper when the member is logged in and logout is allowed.
 */
package ctrip.android.hotel.order.view.flagship;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.hotel.R;
import ctrip.android.hotel.order.bean.BaseHotelOrderCacheBean;
import ctrip.android.hotel.order.view.fill.info.BaseFillSection;
import ctrip.android.hotel.order.view.holder.MemberPanelHolder;
import ctrip.base.component.CtripServiceFragment;
import ctrip.business.imageloader.CtripImageLoader;
import ctrip.business.util.CheckDoubleClick;
import ctrip.foundation.util.DeviceUtil;
import ctrip.foundation.util.StringUtil;

public class FlagshipMemberPanel extends BaseFillSection implements View.OnClickListener {

    /**
     * Null until createView runs; refreshView returns early while it is null, so a refresh before
     * inflation does nothing.
     */
    private MemberPanelHolder views;

    public FlagshipMemberPanel(CtripServiceFragment fragment, BaseHotelOrderCacheBean orderCacheBean) {
        // fragment, orderCache and activity used below are inherited from BaseFillSection; the
        // third argument is passed as null.
        super(fragment, orderCacheBean, null);
    }

    @Override
    public void onClick(View v) {
        if (ASMUtils.getInterface("b6eaf5677ac90e68a8be6c1279bd377d",1)!= null) {
            ASMUtils.getInterface("b6eaf5677ac90e68a8be6c1279bd377d",1).accessFunc(1, new Object[]{v},this);
            return;
        }
        // Drops null views and rapid repeat taps, so one burst of taps cannot start two login
        // pages or two logout calls.
        if (v == null || CheckDoubleClick.isFastDoubleClick()) {
            return;
        }
        // Both buttons share this listener and are told apart by view id; any other id is ignored.
        if (orderCache != null && orderCache.groupMember != null) {
            if (v.getId() == R.id.id_hotel_order_fill_member_panel_login_button) {
                onLoginButtonClick();
            } else if (v.getId() == R.id.id_hotel_order_fill_member_panel_enroll_button) {
                openEnrollPage();
            }
        }
    }

    @Override
    public boolean hasValidData() {
        if (ASMUtils.getInterface("b6eaf5677ac90e68a8be6c1279bd377d",2)!= null) {
            return (Boolean)ASMUtils.getInterface("b6eaf5677ac90e68a8be6c1279bd377d",2).accessFunc(2, new Object[0],this);
        }
        // Example: groupTypeId 1 with enrollType 2 returns false.
        return orderCache != null && orderCache.groupMember != null
                && orderCache.groupMember.groupTypeId == 1
                && orderCache.groupMember.enrollType == 1;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup parent) {
        if (ASMUtils.getInterface("b6eaf5677ac90e68a8be6c1279bd377d",3)!= null) {
            return (View)ASMUtils.getInterface("b6eaf5677ac90e68a8be6c1279bd377d",3).accessFunc(3, new Object[]{inflater,parent},this);
        }
        View view = inflater.inflate(R.layout.cell_hotel_order_fill_section_flagship_member, parent, false);
        views = new MemberPanelHolder(view);
        return view;
    }

    @Override
    public void refreshView() {
        if (ASMUtils.getInterface("b6eaf5677ac90e68a8be6c1279bd377d",4)!= null) {
            ASMUtils.getInterface("b6eaf5677ac90e68a8be6c1279bd377d",4).accessFunc(4, new Object[0],this);
            return;
        }
        if (views == null || orderCache == null || orderCache.groupMember == null) return;
        // Order matters: bindMemberTip runs last because its right margin depends on the
        // visibility set by bindLoginButton and bindEnrollButton.
        bindIcon();
        bindLoginButton();
        bindEnrollButton();
        bindMemberTip();
    }

    private void bindIcon() {
        if (ASMUtils.getInterface("b6eaf5677ac90e68a8be6c1279bd377d",5)!= null) {
            ASMUtils.getInterface("b6eaf5677ac90e68a8be6c1279bd377d",5).accessFunc(5, new Object[0],this);
            return;
        }
        String url = orderCache.groupMember.iconUrl;
        // A null or empty URL hides the icon, but the URL is still passed to the image loader.
        views.icon.setVisibility(StringUtil.isEmpty(url) ? View.GONE : View.VISIBLE);
        CtripImageLoader.getInstance().displayImage(url, views.icon);
    }

    private void bindMemberTip() {
        if (ASMUtils.getInterface("b6eaf5677ac90e68a8be6c1279bd377d",6)!= null) {
            ASMUtils.getInterface("b6eaf5677ac90e68a8be6c1279bd377d",6).accessFunc(6, new Object[0],this);
            return;
        }
        String tip = orderCache.groupMember.memberTip;
        views.memberTip.setText(tip);
        views.memberTip.setVisibility(StringUtil.isEmpty(tip) ? View.GONE : View.VISIBLE);
        ViewGroup.LayoutParams tipParams = views.memberTip.getLayoutParams();
        if (tipParams instanceof RelativeLayout.LayoutParams) {
            // Makes room on the right for visible buttons: 13dp for login and 65dp for enroll, so
            // with both visible the margin is 78dp converted to pixels.
            int rightMargin = 0;
            if (views.loginButton.getVisibility() == View.VISIBLE) {
                rightMargin += DeviceUtil.getPixelFromDip(13);
            }
            if (views.enrollButton.getVisibility() == View.VISIBLE) {
                rightMargin += DeviceUtil.getPixelFromDip(65);
            }
            // With no button visible, the layout's current margin is kept rather than set to zero.
            if (rightMargin > 0) {
                ((RelativeLayout.LayoutParams) tipParams).rightMargin = rightMargin;
            }
        }
    }

    private void bindLoginButton() {
        if (ASMUtils.getInterface("b6eaf5677ac90e68a8be6c1279bd377d",7)!= null) {
            ASMUtils.getInterface("b6eaf5677ac90e68a8be6c1279bd377d",7).accessFunc(7, new Object[0],this);
            return;
        }
        // title
        String title = "";
        // Logged out gives "登录" (log in), and logged in with logout enabled gives "退出登录" (log
        // out). Logged in without logout leaves the title empty, which hides the button.
        if (!isLoggedIn()) {
            title = "登录";
        } else if (isLogoutEnabled()) {
            title = "退出登录";
        }
        // The button also needs a login URL to be shown, even in the logout state, where
        // performLogout does not use the URL.
        String loginUrl = orderCache.groupMember.loginUrl;
        views.loginButton.setText(title);
        // visibility
        views.loginButton.setVisibility(StringUtil.isEmpty(title) || StringUtil.isEmpty(loginUrl) ? View.GONE : View.VISIBLE);
        views.loginButton.setOnClickListener(this);
        // align parent right
        ViewGroup.LayoutParams loginParams = views.loginButton.getLayoutParams();
        if (loginParams instanceof RelativeLayout.LayoutParams) {
            // Pins the button to the right edge only in the logout state; addRule with 0 clears
            // the rule otherwise, since the same layout params are reused on each refresh.
            if (isLoggedIn() && isLogoutEnabled()) {
                ((RelativeLayout.LayoutParams) loginParams).addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            } else {
                ((RelativeLayout.LayoutParams) loginParams).addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
            }
        }
    }

    private void bindEnrollButton() {
        if (ASMUtils.getInterface("b6eaf5677ac90e68a8be6c1279bd377d",8)!= null) {
            ASMUtils.getInterface("b6eaf5677ac90e68a8be6c1279bd377d",8).accessFunc(8, new Object[0],this);
            return;
        }
        String enrollUrl = orderCache.groupMember.enrollUrl;
        // Enroll shows only for a logged-out member with an enroll URL; the divider depends on
        // login state alone, not on the URL.
        views.enrollButton.setVisibility(StringUtil.isEmpty(enrollUrl) || isLoggedIn() ? View.GONE : View.VISIBLE);
        views.enrollButton.setOnClickListener(this);
        views.divider.setVisibility(isLoggedIn() ? View.GONE : View.VISIBLE);
    }

    private void onLoginButtonClick() {
        if (ASMUtils.getInterface("b6eaf5677ac90e68a8be6c1279bd377d",9)!= null) {
            ASMUtils.getInterface("b6eaf5677ac90e68a8be6c1279bd377d",9).accessFunc(9, new Object[0],this);
            return;
        }
        // Uses the same branching as the title in bindLoginButton, so a logged-in member without
        // logout enabled gets no action.
        if (!isLoggedIn()) {
            openLoginPage();
        } else if (isLogoutEnabled()) {
            performLogout();
        }
    }

    private void openLoginPage() {
        if (ASMUtils.getInterface("b6eaf5677ac90e68a8be6c1279bd377d",10)!= null) {
            ASMUtils.getInterface("b6eaf5677ac90e68a8be6c1279bd377d",10).accessFunc(10, new Object[0],this);
            return;
        }
        String loginUrl = orderCache.groupMember.loginUrl;
        // isRegister 0 opens the page in login mode; openEnrollPage passes 1.
        openLoginActivity(loginUrl, 0);
    }

    private void performLogout() {
        if (ASMUtils.getInterface("b6eaf5677ac90e68a8be6c1279bd377d",11)!= null) {
            ASMUtils.getInterface("b6eaf5677ac90e68a8be6c1279bd377d",11).accessFunc(11, new Object[0],this);
            return;
        }
        // A new helper is created per click and keeps the fragment and cache for its asynchronous
        // calls.
        new FlagshipLogoutHelper(fragment, orderCache).logout();
    }

    private void openEnrollPage() {
        if (ASMUtils.getInterface("b6eaf5677ac90e68a8be6c1279bd377d",12)!= null) {
            ASMUtils.getInterface("b6eaf5677ac90e68a8be6c1279bd377d",12).accessFunc(12, new Object[0],this);
            return;
        }
        String registerUrl = orderCache.groupMember.enrollUrl;
        openLoginActivity(registerUrl, 1);
    }

    private void openLoginActivity(String loginUrl, int isRegister) {
        if (ASMUtils.getInterface("b6eaf5677ac90e68a8be6c1279bd377d",13)!= null) {
            ASMUtils.getInterface("b6eaf5677ac90e68a8be6c1279bd377d",13).accessFunc(13, new Object[]{loginUrl, isRegister},this);
            return;
        }
        // Nothing opens when the activity is gone or finishing, or the URL is null or empty.
        if (activity == null || activity.isFinishing() || StringUtil.isEmpty(loginUrl)) {
            return;
        }
        Intent intent = new Intent(activity, HotelFlagShipLoginActivity.class);
        // hotelId is filled from orderCache.guestCount, groupId is fixed at 0 and from is "order";
        // the result returns to the activity under request code 109.
        intent.putExtra("hotelId", orderCache.guestCount);
        intent.putExtra("groupId", 0);
        intent.putExtra("from", "order");
        intent.putExtra("login_url", loginUrl);
        intent.putExtra("isRegister", isRegister);
        activity.startActivityForResult(intent, 109);
    }

    /**
     * Public so other code can query the login state; returns false when the cache or the member
     * is missing.
     */
    public boolean isLoggedIn() {
        if (ASMUtils.getInterface("b6eaf5677ac90e68a8be6c1279bd377d",14)!= null) {
            return (Boolean)ASMUtils.getInterface("b6eaf5677ac90e68a8be6c1279bd377d",14).accessFunc(14, new Object[0],this);
        }
        return orderCache != null && orderCache.groupMember != null && orderCache.groupMember.isLogin;
    }

    private boolean isLogoutEnabled() {
        if (ASMUtils.getInterface("b6eaf5677ac90e68a8be6c1279bd377d",15)!= null) {
            return (Boolean)ASMUtils.getInterface("b6eaf5677ac90e68a8be6c1279bd377d",15).accessFunc(15, new Object[0],this);
        }
        // Reads groupMember.isEnableLogout; returns false when the cache or the member is missing.
        return orderCache != null && orderCache.groupMember != null && orderCache.groupMember.isEnableLogout;
    }
}

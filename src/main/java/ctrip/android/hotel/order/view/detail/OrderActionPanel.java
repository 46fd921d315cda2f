package ctrip.android.hotel.order.view.detail;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import ctrip.android.activity.manager.CtripLoginManager;
import ctrip.android.hotel.order.R;
import ctrip.android.hotel.order.bean.HotelOrderDetailCacheBean;
import ctrip.base.logical.model.exchangeModel.CtripLoginModel;

/**
 * The action buttons of one order detail section: which ids need a signed-in user, which do not,
 * which are the section's primary and secondary buttons, and the sign-in step before an action.
 * The page also uses it as the reminder prompt (setCacheBean / setCallback).
 */
public class OrderActionPanel {

    /** The section's own buttons. */
    public interface ActionListener {
        /** A self-help button (modify, cancel, late arrival, extend, photo upload) once the user may act. */
        default void onAction(View view) {
        }

        /** A cashback / wallet button of the price section. */
        default void onActionClick(View view) {
        }
    }

    /** The answer of the reminder prompt. */
    public interface Callback {
        void onResult(boolean confirm);
    }

    public final List<Integer> loginRequiredIds = new ArrayList<>();
    public final List<Integer> loginFreeIds = new ArrayList<>();
    public final List<Integer> primaryButtonIds = new ArrayList<>();
    public final List<Integer> secondaryButtonIds = new ArrayList<>();
    private final List<Integer> sectionIds = new ArrayList<>();

    private View rootView;
    private HotelOrderDetailCacheBean cacheBean;
    private Fragment fragment;
    private ActionListener actionListener;
    private Callback callback;
    private View clickedView;
    private boolean loginChecked;
    private boolean waitingLogin;

    public void init(View rootView, HotelOrderDetailCacheBean cacheBean, Fragment fragment) {
        this.rootView = rootView;
        this.cacheBean = cacheBean;
        this.fragment = fragment;
        int[] loginRequired = {R.id.hotel_order_detail_modify_btn, R.id.hotel_order_detail_cancel_btn,
                R.id.btn_delay_arrive, R.id.btn_extend_order, R.id.btn_image_upload,
                R.id.btn_prepay, R.id.btn_comment, R.id.btn_sign};
        for (int id : loginRequired) {
            loginRequiredIds.add(id);
        }
        loginFreeIds.add(R.id.btn_share);
        loginFreeIds.add(2131623982);
        primaryButtonIds.add(R.id.tv_cashback_status);
        secondaryButtonIds.add(R.id.feeDetailButton);
        sectionIds.add(R.id.tv_cashback_status);
        sectionIds.add(R.id.tv_open_wallet);
        // The section's cashback and wallet buttons go straight to the listener.
        for (int id : sectionIds) {
            View button = rootView == null ? null : rootView.findViewById(id);
            if (button != null) {
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onButtonClick(v);
                    }
                });
            }
        }
    }

    public void setActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public void setCacheBean(HotelOrderDetailCacheBean cacheBean) {
        this.cacheBean = cacheBean;
    }

    /** The reminder prompt: the answer goes to callback (confirmed when the user is signed in). */
    public void setCallback(Callback callback) {
        this.callback = callback;
        if (callback != null) {
            callback.onResult(!CtripLoginManager.isLoginOut());
        }
    }

    /** A click on one of the section's own buttons reaches the listener. */
    public void onButtonClick(View v) {
        if (v != null && sectionIds.contains(v.getId()) && actionListener != null) {
            actionListener.onActionClick(v);
        }
    }

    /** The primary button: the cashback application. */
    public void performPrimaryAction() {
        View button = rootView == null ? null : rootView.findViewById(R.id.tv_cashback_status);
        if (button != null && actionListener != null) {
            actionListener.onActionClick(button);
        }
    }

    public void recordClickedView(View view) {
        this.clickedView = view;
    }

    /** Runs the recorded action when the user is signed in, otherwise asks for sign-in first. */
    public void handleLoginAction() {
        if (clickedView == null) {
            return;
        }
        if (CtripLoginManager.isLoginOut()) {
            setWaitingLogin(true);
            goLogin("hotel_order_detail_login");
            return;
        }
        setLoginChecked(true);
        if (actionListener != null) {
            actionListener.onAction(clickedView);
        }
    }

    public void setLoginChecked(boolean loginChecked) {
        this.loginChecked = loginChecked;
    }

    public void setWaitingLogin(boolean waitingLogin) {
        this.waitingLogin = waitingLogin;
    }

    public boolean isWaitingLogin() {
        return waitingLogin;
    }

    public void goLogin(String tag) {
        Activity activity = fragment == null ? null : fragment.getActivity();
        if (activity != null) {
            CtripLoginManager.goLogin(new CtripLoginModel.LoginModelBuilder(1, tag).creat(), activity);
        }
    }
}

package ctrip.android.hotel.dispatch.url;

import android.app.Activity;
import android.net.Uri;

import ctrip.android.bus.Bus;
import ctrip.business.login.CtripLoginManager;
import ctrip.business.login.CtripLoginModel;

/**
 * Opened for a hotel page URL while nobody is signed in (extra KEY_PAGE_NAME, data the URL): asks
 * the user to sign in, then opens the URL through the module's bus job for its page. It closes
 * when the user comes back without signing in.
 */
public class HotelUrlLoginActivity extends Activity {

    private static final String KEY_PAGE_NAME = "KEY_PAGE_NAME";

    private boolean loginRequested;

    @Override
    protected void onResume() {
        super.onResume();
        String pageName = getIntent().getStringExtra(KEY_PAGE_NAME);
        boolean askNow = CtripLoginManager.isLoginOut() && !loginRequested;
        if (askNow) {
            loginRequested = true;
            CtripLoginManager.goLogin(new CtripLoginModel.LoginModelBuilder(1, pageName).creat(), this);
        }
        if (!CtripLoginManager.isLoginOut()) {
            Uri url = getIntent().getData();
            Bus.callData(this, "hotel_order/handle_" + pageName + "_url", url);
            finish();
        } else if (!askNow) {
            finish();
        }
    }
}

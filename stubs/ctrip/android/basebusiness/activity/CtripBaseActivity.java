// Stand-in for the host app's framework: base Activity of the host's pages.
package ctrip.android.basebusiness.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.KeyEvent;

import ctrip.business.login.CtripLoginManager;
import ctrip.business.sotp.CtripServerManager;
import ctrip.business.ubt.CtripActionLogUtil;

public class CtripBaseActivity extends FragmentActivity {

    /** The page's code for traces; subclasses set it. A page view is logged under it when the page shows. */
    public String PageCode = "";

    /** The data the page was opened with (see CtripServerManager.goNext). */
    public Object mViewData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mViewData = CtripServerManager.getViewData(getIntent());
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!TextUtils.isEmpty(PageCode)) {
            CtripActionLogUtil.logPage(PageCode);
        }
    }

    /**
     * A key-down of Back goes back at once (onBackPressed: the top sub-page first, else the page
     * closes), so a page's own back button, which sends this method a key-down alone, goes back
     * too. The key-down is not tracked, so the hardware key's key-up that follows does nothing more;
     * its repeats while held are taken and do nothing: one press goes back once.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event == null || event.getRepeatCount() == 0) {
                onBackPressed();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private final java.util.Map<String, String> sessionTokens = new java.util.HashMap<>();

    /**
     * Keeps one request of a kind (tag) running for this page: the one sent before under the same
     * tag is cancelled and token takes its place.
     */
    public void cancelOtherSession(String tag, String token) {
        String previous = sessionTokens.put(tag, token);
        if (previous != null && !previous.equals(token)) {
            ctrip.business.ThreadStateManager.setThreadState(previous, ctrip.business.ThreadStateEnum.cancel);
        }
    }

    /** The host hears its login page's result here (see CtripLoginManager.loginPageClosed). */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CtripLoginManager.LOGIN_REQUEST_CODE) {
            CtripLoginManager.loginPageClosed(resultCode == RESULT_OK);
        }
    }

    /** Closes this page; subclasses add where the user goes next. */
    public void finishCurrentActivity() {
        finish();
    }

    /**
     * Returns to the app's home page (its launcher activity, brought to the front over this task),
     * opening the given home tab, and closes this page.
     */
    public void goHome(int tabIndex) {
        Intent home = getPackageManager().getLaunchIntentForPackage(getPackageName());
        if (home != null) {
            home.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            home.putExtra("tabIndex", tabIndex);
            startActivity(home);
        }
        finish();
    }
}

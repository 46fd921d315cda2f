/*
 * Shows an external member login or registration page in a WebView and turns its redirect into a
 * login request. onCreate reads the intent extras, takes redirect_uri from the login URL, loads
 * that URL and attaches WebView clients. When the page redirects with auth_code, the code is sent
 * with the hotel and group ids through SharedUtils.requestCommonRequest, and the reply comes back
 * as a message to LoginMessageHandler. Depending on fromPage, the handler reports the result to a
 * listener taken from the Session or sends a status-change event, then closes the activity. finish
 * releases the WebView and drops queued messages.
 */
package ctrip.android.hotel.order.view.flagship;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.eventbus.CtripEventCenter;
import ctrip.android.basebusiness.utils.CommonUtil;
import ctrip.android.basebusiness.utils.CtripStatusBarUtil;
import ctrip.android.bus.BusObject;
import ctrip.android.hotel.common.SharedUtils;
import ctrip.android.hotel.model.GroupMemberLoginResponse;
import ctrip.android.hotel.storage.session.Session;
import ctrip.android.hotel.view.UI.list.BaseActivity;
import ctrip.android.hotel.view.common.view.HotelTitleView;
import ctrip.base.ui.loadinglayout.CtripLoadingLayout;
import ctrip.foundation.util.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class HotelFlagShipLoginActivity extends BaseActivity {
    /**
     * what code of the reply message. The handler also treats its negation as a separate outcome,
     * and finish clears both.
     */
    private static final int FLAGSHIP_LOGIN_REQUEST_CODE = 1000;

    private String loginUrl = "";//登录url
    private String redirectUri = "";//登录回调url

    private String fromPage = "";//from page
    /**
     * Besides the title, 1 selects the register action in requestLogin; any other value selects
     * login.
     */
    private int isRegister = 0;//是否是注册
    private int groupId = 0;//groupid
    private int hotelId = 0;//hotelid
    private HotelTitleView titleView;

    private WebView webView;
    private CtripLoadingLayout loadingLayout;
    /**
     * Filled from the auth_code query parameter of the intercepted redirect and sent as the auth
     * token.
     */
    private String authCode = "";
    /**
     * Created when the activity object is built, so it binds to that thread's Looper, normally the
     * main thread, where replies are then handled.
     */
    private LoginMessageHandler messageHandler = new LoginMessageHandler();
    /**
     * Taken from the Session in loadLoginPage. It stays null when no listener was stored, and the
     * handler then skips the listener branch.
     */
    private BusObject.AsyncCallResultListener asyncCallResultListener;
 
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // When ASMUtils supplies a handler, the whole body, including super.onCreate, is skipped.
        // The same guard opens every method below.
        if (ASMUtils.getInterface("", 1) != null) {
            ASMUtils.getInterface("", 1).accessFunc(1, new Object[]{savedInstanceState}, this);
            return;
        }
        super.onCreate(savedInstanceState);
        // On Marshmallow and later the status bar gets a color and light mode; on Lollipop to
        // Lollipop MR1 a gray-title-bar style is used instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            CtripStatusBarUtil.setStatusBarColor(this, Color.parseColor(""));
            CtripStatusBarUtil.setStatusBarLightMode(this, true);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CtripStatusBarUtil.setStatusBarForGrayTitleBar(this);
        }
        setContentView(990052457);

        loadingLayout = (CtripLoadingLayout) findViewById(906560042);
        // The WebView is built in code with the application context and placed inside the loading
        // layout.
        webView = new WebView(getApplicationContext());
        loadingLayout.addView(webView);
        // Order matters: the WebView must exist before initWebView, and readIntentExtras must fill
        // loginUrl and redirectUri before loadLoginPage, which loads nothing while loginUrl is
        // empty.
        initWebView();
        readIntentExtras();
        loadLoginPage();
        titleView = (HotelTitleView) findViewById(906559592);
        titleView.useDefaulTitleText(isRegister == 1 ? "" : "");
    }

    private void initWebView() {
        if (ASMUtils.getInterface("", 2) != null) {
            ASMUtils.getInterface("", 2).accessFunc(2, new Object[0], this);
            return;
        }
        if (webView != null) {
            if (webView.getSettings() != null) {
                webView.getSettings().setJavaScriptEnabled(true);
                // With multiple-window support on, pages that open new windows reach
                // onCreateWindow in loadLoginPage.
                webView.getSettings().setSupportMultipleWindows(true);
                webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Third-party cookies are enabled only on Lollipop and later, where this
                // CookieManager call exists.
                CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
            }
            //特别机型处理
            CommonUtil.processSpecialModel(webView);
        }
    }

    private void readIntentExtras() {
        if (ASMUtils.getInterface("", 3) != null) {
            ASMUtils.getInterface("", 3).accessFunc(3, new Object[0], this);
            return;
        }
        Intent intent = getIntent();
        if (intent != null) {
            fromPage = intent.getStringExtra("from");
            groupId = intent.getIntExtra("groupId", 0);
            hotelId = intent.getIntExtra("hotelId", 0);
            loginUrl = intent.getStringExtra("login_url");
            isRegister = intent.getIntExtra("isRegister", 0);

            if (!StringUtil.isEmpty(loginUrl)) {
                Uri uri = Uri.parse(loginUrl);
                String redirect = uri.getQueryParameter("redirect_uri");
                // A missing redirect_uri leaves redirectUri empty rather than null, so the later
                // startsWith call never gets null.
                redirectUri = redirect == null ? "" : redirect;
            }
        }
    }

    private void loadLoginPage() {
        if (ASMUtils.getInterface("", 4) != null) {
            ASMUtils.getInterface("", 4).accessFunc(4, new Object[0], this);
            return;
        }
        if (webView != null && !StringUtil.isEmpty(loginUrl)) {
            //invoke login page
            try {
                webView.loadUrl(loginUrl);
            } catch (Exception ex) {
                Log.e("FlagShipWebView", "loading error " + ex.getMessage());
            }
            // This client is attached right after loadUrl in the same call.
            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView webView, int newProgress) {
                    if (ASMUtils.getInterface("", 1) != null) {
                        ASMUtils.getInterface("", 1).accessFunc(1, new Object[]{webView, new Integer(newProgress)}, this);
                        return;
                    }
                    // Progress at or below 10 shows the spinner and only exactly 100 hides it;
                    // values in between change nothing.
                    if (newProgress <= 10) {
                        showLoading();
                    }
                    if (newProgress == 100) {
                        hideLoading();
                    }

                }

                @Override
                public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
                    if (ASMUtils.getInterface("", 2) != null) {
                        return (boolean) ASMUtils.getInterface("", 2).accessFunc(2, new Object[]{view, new Byte(isDialog ? (byte) 1 : (byte) 0), new Byte(isUserGesture ? (byte) 1 : (byte) 0), resultMsg}, this);
                    }
                    //child WebView for pages that open a new window
                    WebView childWebView = new WebView(HotelFlagShipLoginActivity.this);
                    if (childWebView.getSettings() != null) {
                        childWebView.getSettings().setJavaScriptEnabled(true);
                        childWebView.getSettings().setSupportZoom(true);
                        childWebView.getSettings().setBuiltInZoomControls(true);
                        childWebView.getSettings().setPluginState(WebSettings.PluginState.ON);
                        childWebView.getSettings().setSupportMultipleWindows(true);
                    }
                    // The child is added inside the requesting WebView. Putting it into the
                    // WebViewTransport carried by resultMsg and sending the message tells the
                    // platform which view hosts the new window, and returning true confirms that a
                    // window was created.
                    view.addView(childWebView);
                    WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
                    transport.setWebView(childWebView);
                    resultMsg.sendToTarget();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        CookieManager.getInstance().setAcceptThirdPartyCookies(childWebView, true);
                    }
                    childWebView.setWebChromeClient(new WebChromeClient() {
                        @Override
                        public void onCloseWindow(WebView window) {
                            if (ASMUtils.getInterface("", 1) != null) {
                                ASMUtils.getInterface("", 1).accessFunc(1, new Object[]{window}, this);
                                return;
                            }
                            super.onCloseWindow(window);
                            if (window != null) {
                                // Each closed popup window is destroyed so its WebView is not kept
                                // alive.
                                window.destroy();
                            }
                        }
                    });
                    childWebView.setWebViewClient(new WebViewClient() {
                        @Override
                        public boolean shouldOverrideUrlLoading(WebView view, String url) {
                            if (ASMUtils.getInterface("", 1) != null) {
                                return (boolean) ASMUtils.getInterface("", 1).accessFunc(1, new Object[]{view, url}, this);
                            }
                            // Links clicked in the popup keep loading inside the same child view.
                            view.loadUrl(url);
                            return false;
                        }
                    });
                    return true;
                }
            });
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    if (ASMUtils.getInterface("", 1) != null) {
                        return (boolean) ASMUtils.getInterface("", 1).accessFunc(1, new Object[]{view, url}, this);
                    }
                    // Only a URL that starts with redirectUri and contains auth_code= is
                    // intercepted. For a URL ending in ?auth_code=X, authCode becomes X and
                    // requestLogin runs, and returning true stops the WebView from loading the
                    // redirect. Any other URL returns false and loads normally.
                    if (!StringUtil.isEmpty(url) && url.startsWith(redirectUri) && url.contains("auth_code=")) {
                        Uri uri = Uri.parse(url);
                        authCode = uri.getQueryParameter("auth_code");
                        requestLogin();
                        return true;
                    }
                    return false;
                }
            });
            if (Session.getSessionInstance().hasAttribute("flagship_asyncCallResultListener")) {
                // removeAttribute both returns the listener and deletes it, so later Session
                // lookups no longer find it.
                asyncCallResultListener = (BusObject.AsyncCallResultListener) Session.getSessionInstance().removeAttribute("flagship_asyncCallResultListener");
            }
        }
    }

    private void showLoading() {
        if (ASMUtils.getInterface("", 5) != null) {
            ASMUtils.getInterface("", 5).accessFunc(5, new Object[0], this);
            return;
        }
        if (loadingLayout != null)
            loadingLayout.showProcess();
    }

    private void hideLoading() {
        if (ASMUtils.getInterface("", 6) != null) {
            ASMUtils.getInterface("", 6).accessFunc(6, new Object[0], this);
            return;
        }
        if (loadingLayout != null)
            loadingLayout.removeProcess();
    }

    private void requestLogin() {
        if (ASMUtils.getInterface("", 7) != null) {
            ASMUtils.getInterface("", 7).accessFunc(7, new Object[0], this);
            return;
        }
        // The Message is obtained from messageHandler with the success code as its what and is
        // passed along with the request, so the reply is bound for handleMessage.
        Message message = messageHandler.obtainMessage(FLAGSHIP_LOGIN_REQUEST_CODE);
        FlagshipLoginRequestTask task = new FlagshipLoginRequestTask();
        task.setHotelId(hotelId);
        task.setUserAction(isRegister == 1 ? FlagshipLoginRequestTask.ACTION_TYPE_REGISTER : FlagshipLoginRequestTask.ACTION_TYPE_LOGIN);
        task.setMgrGroupId(groupId);
        task.setAuthToken(authCode);
        SharedUtils.requestCommonRequest(task.getLastRequest(), message, "flagshiplogin");
    }

    private class LoginMessageHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            if (ASMUtils.getInterface("", 1) != null) {
                ASMUtils.getInterface("", 1).accessFunc(1, new Object[]{msg}, this);
                return;
            }
            // Replies that arrive once the activity is finishing are dropped.
            if (isFinishing()) {
                return;
            }
            switch (msg.what) {
                case FLAGSHIP_LOGIN_REQUEST_CODE:
                    GroupMemberLoginResponse response = (GroupMemberLoginResponse) msg.obj;
                    if ("".equalsIgnoreCase(fromPage) && asyncCallResultListener != null) {
                        com.alibaba.fastjson.JSONObject result = new com.alibaba.fastjson.JSONObject();
                        try {
                            result.put("result", response.result);
                            result.put("resultMessage", response.resultMessage);
                            // The listener receives status "0" and the result JSON. finish sits
                            // inside the try, so an exception while building or delivering skips
                            // it.
                            asyncCallResultListener.asyncCallResult("0", new Object[]{result});
                            finish();
                        } catch (com.alibaba.fastjson.JSONException e) {
                            e.printStackTrace();
                        }
                    }


                    if ("order".equalsIgnoreCase(fromPage)) {
                        // For the order page, listeners get hasChange 1 through the event center,
                        // and RESULT_OK is set before closing.
                        CtripEventCenter.getInstance().sendMessage("HotelFlagshipLoginStatusChange", buildChangeResult());
                        setResult(RESULT_OK);
                        finish();
                    }
                    break;
                // Negated code: a toast is shown and the activity closes without setting a result.
                case -FLAGSHIP_LOGIN_REQUEST_CODE:
                    Toast.makeText(getApplicationContext(), "", Toast.LENGTH_LONG).show();
                    finish();
                    break;

                default:
                    // Any other code is only logged, and the activity stays open.
                    Log.e("FlagShip UIHandler", "can not handle :" + msg.what);
                    break;
            }
        }
    }

    private JSONObject buildChangeResult() {
        if (ASMUtils.getInterface("", 8) != null) {
            return (JSONObject) ASMUtils.getInterface("", 8).accessFunc(8, new Object[0], this);
        }
        JSONObject jsonObject = new JSONObject();
        try {
            // The object always carries hasChange 1 unless put throws, in which case it is
            // returned empty.
            jsonObject.put("hasChange", 1);
        } catch (JSONException exception) {
            exception.printStackTrace();
        }
        return jsonObject;
    }

    @Override
    public void finish() {
        if (ASMUtils.getInterface("", 9) != null) {
            ASMUtils.getInterface("", 9).accessFunc(9, new Object[0], this);
            return;
        }
        // The WebView is released and queued replies are removed before super.finish, so a queued
        // reply cannot reach handleMessage after closing.
        releaseWebView();
        if (messageHandler != null) {
            messageHandler.removeMessages(FLAGSHIP_LOGIN_REQUEST_CODE);
            messageHandler.removeMessages(-FLAGSHIP_LOGIN_REQUEST_CODE);
        }
        super.finish();
    }

    private void releaseWebView() {
        if (ASMUtils.getInterface("", 10) != null) {
            ASMUtils.getInterface("", 10).accessFunc(10, new Object[0], this);
            return;
        }
        if (webView != null) {
            try {
                if (loadingLayout != null) {
                    // The view is detached from its parent before destroy. webView is then set to
                    // null, so a second finish call skips the release.
                    loadingLayout.removeView(webView);
                }
                webView.destroy();
                webView = null;
            } catch (Exception e) {
                Log.e("FlagShipWebView", "clean exception:" + e.getMessage());
            }
        }
    }
}

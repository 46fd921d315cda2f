/*
 * Shows a full-screen popup whose bottom panel holds a web view with an option's HTML description,
 * optionally with cancel and confirm buttons, and reports the user's choice through
 * OptionSelectListener. The constructor builds the view tree once through createContentView and
 * wires up the window. show then starts loadDescription, which POSTs on a pool thread and hands
 * the HTML back to the main looper for the web view. Every dismissal runs the dismiss listener,
 * which reports (null, 0), and the buttons also report the information with 1 or -1. Each method
 * first asks ASMUtils for a dispatcher for its key and index, and if one is returned it hands the
 * call over and skips its own body.
 */
package ctrip.android.hotel.order.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ctrip.ubt.mobile.util.PxDipUtil;
import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.sotp.ThreadPool;
import ctrip.android.basebusiness.utils.CommonUtil;
import ctrip.android.hotel.common.SharedUtils;
import ctrip.android.hotel.model.model.HotelOptionInformation;
import ctrip.android.view.h5.view.CtripWebView;
import ctrip.base.component.CtripBaseApplication;
import ctrip.foundation.util.StringUtil;

public class HotelOptionDescriptionPopup implements View.OnClickListener {
    private PopupWindow popupWindow;
    private View contentView;
    private View footerView;
    private CtripWebView webView;
    private TextView cancelButton;
    private TextView confirmButton;

    private Context context;
    private HotelOptionInformation information;
    /**
     * Read once while the view is built, and decides whether the button footer is visible or GONE.
     */
    private boolean showFooter;

    /**
     * Set through setListener; the dismiss handler skips reporting while it is null.
     */
    private OptionSelectListener listener;

    public HotelOptionDescriptionPopup(Context context, HotelOptionInformation information, boolean showFooter) {
        this.context = context;
        this.information = information;
        this.showFooter = showFooter;

        // createContentView runs here, before any listener is set, and it fills contentView,
        // webView and the buttons that the later methods use.
        popupWindow = new PopupWindow(createContentView(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Outside touches and focus, together with the background drawable set next, let taps
        // outside the window and the back key close it, and these go through the dismiss listener
        // below.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#b0000000")));
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (ASMUtils.getInterface("9139879958df00dd982b0b1a00c3e8bb", 1) != null) {
                    ASMUtils.getInterface("9139879958df00dd982b0b1a00c3e8bb", 1).accessFunc(1, new Object[] {}, this);
                    return;
                }

                // Reports state 0 with no information, meaning the window closed without a button
                // result being passed here.
                if (listener != null) {
                    listener.onOptionSelected(null, 0);
                }
            }
        });
    }

    public void setListener(OptionSelectListener listener) {
        if (ASMUtils.getInterface("6d3b422b2f76f4e8a77cea617ab36be8", 1) != null) {
            ASMUtils.getInterface("6d3b422b2f76f4e8a77cea617ab36be8", 1).accessFunc(1, new Object[] {listener}, this);
            return;
        }

        this.listener = listener;
    }

    private View createContentView() {
        if (ASMUtils.getInterface("6d3b422b2f76f4e8a77cea617ab36be8", 3) != null) {
            return (View) ASMUtils.getInterface("6d3b422b2f76f4e8a77cea617ab36be8", 3).accessFunc(3, new Object[] {}, this);
        }

        FrameLayout root = new FrameLayout(context);

        // The panel is a fixed 370dp tall, converted to pixels for this screen, and anchored to
        // the bottom of the full-screen root.
        int height = PxDipUtil.dip2px(context, 370);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        params.gravity = Gravity.BOTTOM;

        // Inflated with the application context rather than the popup's context.
        contentView = LayoutInflater.from(CtripBaseApplication.getInstance()).inflate(990052515, null);

        webView = (CtripWebView) contentView.findViewById(990446145);
        CommonUtil.processSpecialModel(webView);

        footerView = contentView.findViewById(906561100);
        cancelButton = (TextView) contentView.findViewById(990446143);
        confirmButton = (TextView) contentView.findViewById(990446144);

        // Focus in touch mode lets the content view receive key events for the key listener below.
        contentView.setFocusable(true);
        contentView.setFocusableInTouchMode(true);

        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        // The root fills the whole window around the panel, so a tap on the dimmed area that no
        // child consumes dismisses the popup.
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ASMUtils.getInterface("12fb6631609f7eebb2e27d7424ca7700", 1) != null) {
                    ASMUtils.getInterface("12fb6631609f7eebb2e27d7424ca7700", 1).accessFunc(1, new Object[] {v}, this);
                    return;
                }

                popupWindow.dismiss();
            }
        });

        // Without a dispatcher it returns false, so key events are not consumed and go on to
        // default handling.
        contentView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (ASMUtils.getInterface("f515bf342cf8ddf320e9a6fa811145dd", 1) != null) {
                    return (boolean) ASMUtils.getInterface("f515bf342cf8ddf320e9a6fa811145dd", 1).accessFunc(1, new Object[] {v, new Integer(keyCode), event}, this);
                }

                return false;
            }
        });

        // GONE removes the button row from layout entirely rather than only hiding it.
        footerView.setVisibility(showFooter ? View.VISIBLE : View.GONE);

        root.addView(contentView, params);
        return root;
    }

    public void show(View parent) {
        if (ASMUtils.getInterface("6d3b422b2f76f4e8a77cea617ab36be8", 4) != null) {
            ASMUtils.getInterface("6d3b422b2f76f4e8a77cea617ab36be8", 4).accessFunc(4, new Object[] {parent}, this);
            return;
        }

        // The request starts before the window appears, and the HTML arrives later on the main
        // thread, so the web view can be empty at first.
        loadDescription(parent);

        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setWindowLayoutMode(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Shown at the bottom of the parent's window, filling it; the parent only supplies the
        // window to attach to.
        popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        popupWindow.setFocusable(false);
    }

    private void loadDescription(View parent) {
        if (ASMUtils.getInterface("6d3b422b2f76f4e8a77cea617ab36be8", 5) != null) {
            ASMUtils.getInterface("6d3b422b2f76f4e8a77cea617ab36be8", 5).accessFunc(5, new Object[] {parent}, this);
            return;
        }

        final WebChromeClient chromeClient = new WebChromeClient();

        webView.setWebChromeClient(chromeClient);
        // Links tapped inside the description load in this same web view, and returning true tells
        // the web view the navigation was handled here.
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, final String url) {
                if (ASMUtils.getInterface("7cffb5074f0db5230b0b5135b1578319", 1) != null) {
                    return (boolean) ASMUtils.getInterface("7cffb5074f0db5230b0b5135b1578319", 1).accessFunc(1, new Object[] {view, url}, this);
                }

                view.loadUrl(url);
                return true;
            }

        });

        // The HTTP call runs on a pool thread so the UI is not blocked; information must be
        // non-null, since descUrl and detainmentJson are read from it.
        ThreadPool.getInstance().execute(new Runnable() {

            @Override
            public void run() {
                if (ASMUtils.getInterface("64a68a534368df5594e288882100de77", 1) != null) {
                    ASMUtils.getInterface("64a68a534368df5594e288882100de77", 1).accessFunc(1, new Object[] {}, this);
                    return;
                }

                // POSTs detainmentJson to descUrl, and the returned string is used directly as the
                // page's HTML.
                final String description = SharedUtils.doHttpPostRequest(information.descUrl, information.detainmentJson);

                // Web view calls must happen on the main thread, so the result is posted to the
                // context's main looper.
                new Handler(context.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (ASMUtils.getInterface("9666a103470024609f2b571321d68ae1", 1) != null) {
                            ASMUtils.getInterface("9666a103470024609f2b571321d68ae1", 1).accessFunc(1, new Object[] {}, this);
                            return;
                        }

                        // A null or empty result leaves the web view unchanged, with no error
                        // shown.
                        if (!StringUtil.emptyOrNull(description)) {
                            // With a null base URL the page loads as about:blank, so relative
                            // links in the HTML have nothing to resolve against.
                            webView.loadDataWithBaseURL(null, description, "text/html", "UTF-8", null);
                        }
                    }
                });
            }
        });

    }

    @Override
    public void onClick(View v) {
        if (ASMUtils.getInterface("6d3b422b2f76f4e8a77cea617ab36be8", 6) != null) {
            ASMUtils.getInterface("6d3b422b2f76f4e8a77cea617ab36be8", 6).accessFunc(6, new Object[] {v}, this);
            return;
        }

        // Dismissing fires the dismiss listener, so besides the button report below the listener
        // also gets (null, 0) for every button tap.
        popupWindow.dismiss();

        // Buttons are matched by view id; any other view routed here only closes the window.
        if (v.getId() == confirmButton.getId()) {
            listener.onOptionSelected(information, 1);
        } else if (v.getId() == cancelButton.getId()) {
            listener.onOptionSelected(information, -1);
        }
    }

    public interface OptionSelectListener {
        /**
         * @param selectedInformation   information be selected
         * @param selectedState         selected state：-1 not selected，0 no action，1 selected
         */
        void onOptionSelected(HotelOptionInformation selectedInformation, int selectedState);
    }

}

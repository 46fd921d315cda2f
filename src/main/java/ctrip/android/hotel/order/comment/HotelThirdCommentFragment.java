/*
 * Shows a web page inside a fragment, with an optional heading. newInstance stores the caller's
 * bundle as the fragment's arguments. onCreateView inflates the layout and sets the WebView to run
 * scripts and use DOM storage, with no zoom. It then reads "commentUrl" and "title" from those
 * arguments, setting the heading and loading the page only when each value is non-empty.
 */
package ctrip.android.hotel.order.comment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import ctrip.android.hotel.order.R;
import ctrip.android.basebusiness.ui.text.CtripTitleView;
import ctrip.base.component.CtripBaseFragment;
import ctrip.foundation.util.StringUtil;

public class HotelThirdCommentFragment extends CtripBaseFragment {

    private WebView webView;
    private String commentUrl, title;
    private View rootView;
    private CtripTitleView titleView;

    /**
     * The bundle may be null. onCreateView then reads neither key, so nothing is loaded and the
     * title keeps the text from the layout.
     */
    public static HotelThirdCommentFragment newInstance(Bundle bundle) {
        HotelThirdCommentFragment fragment = new HotelThirdCommentFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_webview, container, false);
        webView = (WebView) rootView.findViewById(R.id.wv_comment_result);
        titleView = (CtripTitleView) rootView.findViewById(R.id.title_View);
        // 设置webView
        webView.setHorizontalScrollBarEnabled(false);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        WebSettings webSettings = webView.getSettings();
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // 所有跳转都在当前WebView中加载
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                // Returning true after loading the URL in this view tells the WebView the
                // navigation is already handled, so the link is not passed on to another app.
                return true;
            }
        });

        Bundle bundle = getArguments();
        if (bundle != null) {
            commentUrl = bundle.getString("commentUrl");
            title = bundle.getString("title");
        }
        if (!StringUtil.emptyOrNull(title)) {
            titleView.setTitleText(title);
        }
        if (!StringUtil.emptyOrNull(commentUrl)) {
            webView.loadUrl(commentUrl);
        }

        return rootView;
    }

}

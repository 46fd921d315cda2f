// Stand-in for the host app's web page screen: shows the page given by the "url" extra in a web view.
package ctrip.android.view.h5.view;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

public class H5Container extends FragmentActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CtripWebView webView = new CtripWebView(this, null);
        setContentView(webView);
        String url = getIntent().getStringExtra("url");
        if (url != null) {
            webView.loadUrl(url);
        }
        String title = getIntent().getStringExtra("title");
        if (title != null) {
            setTitle(title);
        }
    }
}

/*
 * The in-app web page screen opened by BaseActivity.showActivityForWebView: a TitleBar showing
 * the "title" extra above a WebView that loads the "url" extra. Links open inside the same view,
 * and the back key or the title bar's back button steps back through the page history before
 * closing the screen.
 */
package com.brirolor.maswear.base.activity;

import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.brirolor.maswear.R;
import com.brirolor.maswear.base.title.TitleBar;

public class WebViewActivity extends BaseActivity {
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_URL = "url";

    private TitleBar titleBar;
    private WebView webView;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_web_view;
    }

    @Override
    protected void init() {
        titleBar = findViewById(R.id.web_title_bar);
        webView = findViewById(R.id.web_view);
        titleBar.setTitle(getIntent().getStringExtra(EXTRA_TITLE));
        titleBar.setCallback(v -> goBack());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        String url = getIntent().getStringExtra(EXTRA_URL);
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    private void goBack() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        webView.destroy();
        super.onDestroy();
    }
}

package com.obrefen.gpsapp.ui.mall;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.android.arouter.facade.annotation.Route;

import app.session.SessionManager;
import app.ui.base.BaseActivity;
import app.user.session.SessionState;

/**
 * A plain web page: the "title" extra is the screen's title, the "url" extra the page it shows.
 */
@Route(path = "/supply/web")
public class WebActivity extends BaseActivity {
    public SessionManager downloadHelper;
    public SessionState helper;
    public WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        setTitle(getIntent().getStringExtra("title"));
        String url = getIntent().getStringExtra("url");
        if (url != null) webView.loadUrl(url);
    }

    /**
     * Shows a file that DownloadTask has saved from url.
     */
    public void openFile(String filePath, String url) {
        webView.loadUrl("file://" + filePath);
    }
}

/*
 * Shows a titled web page given by the launching intent. showPage reads the "web_title" and
 * "web_url" extras, opens a waiting dialog, and loads the page with caching off and JavaScript on.
 * The WebViewClient set in initListeners closes that dialog when onPageFinished fires.
 */
package com.garnerix.passenger.module.common;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.garnerix.passenger.R;
import com.garnerix.passenger.util.AppUtil;
import com.garnerix.passenger.base.BaseActivity;

/**
 * 公共的web界面
 */
public class PublicWebActivity extends BaseActivity {

    @Bind(R.id.txt_title)
    TextView txtTitle;
    @Bind(R.id.webview)
    WebView webview;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_public_web;
    }

    @Override
    protected void initData() {
        showPage();
    }


    @Override
    protected void initViews() {
    }

    @Override
    protected void initListeners() {
        // Closes the waiting dialog opened in showPage once the page has finished loading.
        webview.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                AppUtil.dismissWaitingDialog();
                super.onPageFinished(view, url);
            }
        });
    }

    private void showPage() {
        Intent intent = getIntent();
        String title = "";
        String url = "";
        // hasExtra keeps the empty-string default for a missing extra rather than taking null from
        // getStringExtra.
        if (intent.hasExtra("web_title")) {
            title = intent.getStringExtra("web_title");
        }
        if (intent.hasExtra("web_url")) {
            url = intent.getStringExtra("web_url");
        }
        AppUtil.showWaitingDialog(this.activity);
        txtTitle.setText(title);
        loadUrl(url);
    }

    @SuppressLint("JavascriptInterface")
    private void loadUrl(String url) {
        // LOAD_NO_CACHE makes each load fetch from the network rather than from any cached copy.
        webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setBlockNetworkImage(false);
        webview.loadUrl(url);
    }

    @OnClick(R.id.rl_back)
    public void onViewClicked() {
        finish();
    }
}

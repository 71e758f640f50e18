package com.quarinor.smartplug.modules.webh5;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.OnClick;

import com.quarinor.smartplug.R;
import com.quarinor.smartplug.base.BaseActivity;
import com.quarinor.smartplug.utils.NetworkUtils;
import com.quarinor.smartplug.utils.TitleBarUtils;

/**
 * Shows the web page named by the KEY_URL extra, titled by the string resource id in KEY_TITLE. Without a network the page is replaced by a
 * layout whose text retries the load when tapped.
 */
public class WebViewActivity extends BaseActivity {

    public static final String KEY_URL = "url";
    public static final String KEY_TITLE = "title";

    @BindView(R.id.webView)
    WebView mWebView;
    @BindView(R.id.no_network_ll)
    View mNoNetWorkLayout;

    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view_layout);
        TitleBarUtils.initTitleBarWithBack(this, getIntent().getIntExtra(KEY_TITLE, R.string.app_name));
        url = getIntent().getStringExtra(KEY_URL);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new WebViewClient());
        loadWebUrl();
    }

    private void loadWebUrl() {
        if (NetworkUtils.isNetworkConnected(this)) {
            mNoNetWorkLayout.setVisibility(View.GONE);
            mWebView.setVisibility(View.VISIBLE);
            mWebView.loadUrl(url);
        } else {
            mWebView.setVisibility(View.GONE);
            mNoNetWorkLayout.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.tv_no_network)
    void clickToReloadWebUrl() {
        loadWebUrl();
    }
}

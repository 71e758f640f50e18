/*
 * Connects an activity's web view, no-network layout and retry view from the given root view, and
 * routes retry clicks to the activity's reload method. unbind undoes all of it.
 */
package com.quarinor.smartplug.modules.webh5;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarinor.smartplug.R;

public class WebViewActivity_ViewBinding<T extends WebViewActivity> implements Unbinder {
    protected T target;

    private View retryView;

    public WebViewActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", WebView.class);
        target.mNoNetWorkLayout = Utils.findRequiredView(source, R.id.no_network_ll, "field 'mNoNetWorkLayout'");

        // Each lookup throws if the id is absent from source, and the debouncing listener drops
        // rapid repeat clicks on the retry view.
        retryView = Utils.findRequiredView(source, R.id.tv_no_network, "method 'clickToReloadWebUrl'");
        retryView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.clickToReloadWebUrl();
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws, since target is nulled at the end of the first.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.mWebView = null;
        target.mNoNetWorkLayout = null;

        retryView.setOnClickListener(null);
        retryView = null;

        this.target = null;
    }
}

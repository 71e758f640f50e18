/*
 * Checks that WebViewActivity started with no network shows its no-network layout instead of the
 * WebView. It also checks that a click on the retry text, once a connection exists, hides that
 * layout and loads the URL from the intent extra. Connectivity is controlled through the shadow
 * ConnectivityManager's active network info.
 */
package com.quarinor.smartplug.modules.webh5;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;

import com.quarinor.smartplug.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {
    /**
     * Robolectric's WebView records the URL it is asked to load, and the test only compares that
     * string.
     */
    private static final String URL = "http://127.0.0.1/about.html";

    @Test
    public void pageLoadsOnRetryOnceTheNetworkIsBack() {
        ShadowConnectivityManager connectivity = shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE));
        // A null active network reads as no connection when the activity checks at create.
        connectivity.setActiveNetworkInfo(null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra(WebViewActivity.KEY_URL, URL);
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        assertEquals(View.VISIBLE, activity.mNoNetWorkLayout.getVisibility());
        assertEquals(View.GONE, activity.mWebView.getVisibility());

        // A connected Wi-Fi network is set only now, so the state checked at create stays offline
        // and the click must check again.
        connectivity.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        activity.findViewById(R.id.tv_no_network).performClick();
        // Runs whatever the click posted to the main looper before the views are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, activity.mNoNetWorkLayout.getVisibility());
        assertEquals(URL, shadowOf(activity.mWebView).getLastLoadedUrl());
    }
}

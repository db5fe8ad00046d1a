/*
 * Robolectric tests drive the two web screens through a full create-start-resume cycle and then
 * inspect their fields directly. They check the URL each WebView first loads, its fit-to-width
 * settings, the toolbar title, and how each screen's WebViewClient handles page events and link
 * clicks. The more-apps screen also gets tests for its offline error view with retry and for the
 * back key walking WebView history. Every test builds a fresh activity, so no view state carries
 * over between tests.
 */
package com.dorraro.mohit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class WebScreensTest {

    /**
     * Used for string lookups, for the connectivity service, and as the place where started
     * activities are recorded.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void moreAppLoadsStorePageFitToWidthWithLoader() {
        MoreAppActivity activity = Robolectric.buildActivity(MoreAppActivity.class).setup().get();
        WebView webView = activity.mAMoreWvMoreApp;
        // The shadow records the last URL passed to loadUrl, so this confirms the page the
        // activity loads on startup.
        assertEquals("https://play.google.com/store/apps/dev?id=", shadowOf(webView).getLastLoadedUrl());
        assertTrue(webView.getSettings().getLoadWithOverviewMode());
        assertTrue(webView.getSettings().getUseWideViewPort());
        assertFalse(webView.getSettings().getBuiltInZoomControls());
        assertEquals(app.getString(R.string.more_app), activity.mToolbar.getTitle());

        // The page events are fired by hand on the installed client, because the shadow never
        // loads real content.
        WebViewClient client = shadowOf(webView).getWebViewClient();
        client.onPageStarted(webView, "https://play.google.com/", null);
        assertEquals(View.VISIBLE, activity.mLoader.getVisibility());
        client.onPageFinished(webView, "https://play.google.com/");
        assertEquals(View.GONE, activity.mLoader.getVisibility());
    }

    @Test
    public void moreAppSendsStoreLinksToMarketAndKeepsOthers() {
        MoreAppActivity activity = Robolectric.buildActivity(MoreAppActivity.class).setup().get();
        WebView webView = activity.mAMoreWvMoreApp;
        WebViewClient client = shadowOf(webView).getWebViewClient();

        // Only a store details link becomes a market intent, and its query carries over unchanged,
        // so id=com.example ends up in the market URI.
        assertTrue(client.shouldOverrideUrlLoading(webView, "https://play.google.com/store/apps/details?id=com.example"));
        Intent market = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=com.example", market.getDataString());

        // Any other link returns true but is loaded into the same WebView rather than a browser.
        assertTrue(client.shouldOverrideUrlLoading(webView, "https://example.com/page"));
        assertEquals("https://example.com/page", shadowOf(webView).getLastLoadedUrl());
        assertTrue(client.shouldOverrideUrlLoading(webView, "https://play.google.com/store"));
        assertEquals("https://play.google.com/store", shadowOf(webView).getLastLoadedUrl());
        // Neither of the two links above started an activity, so nothing else is queued after the
        // market intent.
        assertNull(shadowOf(app).getNextStartedActivity());

        // With activity checking on, starting an intent that no installed app resolves throws, so
        // the client falls back to loading the store link itself.
        shadowOf(app).checkActivities(true);
        String storeLink = "https://play.google.com/store/apps/details?id=com.other";
        assertTrue(client.shouldOverrideUrlLoading(webView, storeLink));
        assertEquals(storeLink, shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void offlineShowsErrorViewAndRetryLoadsOnceOnline() {
        ShadowConnectivityManager connectivity = shadowOf(app.getSystemService(ConnectivityManager.class));
        // The default network info is kept before clearing it, so it can be restored to bring the
        // device back online.
        NetworkInfo online = app.getSystemService(ConnectivityManager.class).getActiveNetworkInfo();
        connectivity.setActiveNetworkInfo(null);
        MoreAppActivity activity = Robolectric.buildActivity(MoreAppActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.mErrorView.getVisibility());
        // While offline, nothing is loaded into the WebView.
        assertNull(shadowOf(activity.mAMoreWvMoreApp).getLastLoadedUrl());
        View retry = activity.mErrorView.findViewById(R.id.error_retry);
        assertEquals(View.VISIBLE, retry.getVisibility());

        // A retry while still offline leaves the error view showing.
        retry.performClick();
        assertEquals(View.VISIBLE, activity.mErrorView.getVisibility());
        connectivity.setActiveNetworkInfo(online);
        retry.performClick();
        assertEquals(View.GONE, activity.mErrorView.getVisibility());
        assertEquals("https://play.google.com/store/apps/dev?id=", shadowOf(activity.mAMoreWvMoreApp).getLastLoadedUrl());
    }

    @Test
    public void backWalksWebViewHistoryFirst() {
        MoreAppActivity activity = Robolectric.buildActivity(MoreAppActivity.class).setup().get();
        ShadowWebView webView = shadowOf(activity.mAMoreWvMoreApp);
        webView.setCanGoBack(true);
        // When the WebView has history, back returns true and calls goBack exactly once.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(1, webView.getGoBackInvocations());
        webView.setCanGoBack(false);
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // With no history left, back does not call goBack again; the return value is not checked
        // here.
        assertEquals(1, webView.getGoBackInvocations());
    }

    @Test
    public void privacyPolicyLoadsPolicyAndKeepsEveryLink() {
        PrivacyPolicyActivity activity = Robolectric.buildActivity(PrivacyPolicyActivity.class).setup().get();
        WebView webView = activity.mAPrivacyWvPrivacy;
        assertEquals("https://policy.example/p/privacy-policy.html", shadowOf(webView).getLastLoadedUrl());
        assertTrue(webView.getSettings().getUseWideViewPort());
        assertEquals(app.getString(R.string.privacy_policy), activity.mToolbar.getTitle());

        WebViewClient client = shadowOf(webView).getWebViewClient();
        String storeLink = "https://play.google.com/store/apps/details?id=com.example";
        // On this screen even a store link stays in the WebView and starts no activity.
        assertTrue(client.shouldOverrideUrlLoading(webView, storeLink));
        assertEquals(storeLink, shadowOf(webView).getLastLoadedUrl());
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}

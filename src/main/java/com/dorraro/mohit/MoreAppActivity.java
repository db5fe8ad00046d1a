/*
 * Shows a developer page from the Play Store inside a WebView, with a loader while pages load and
 * an error view when no network is available. onCreate binds the views, gives the WebView the
 * inner WebClient, then either loads the page or shows the error; the error view's retry button
 * repeats that same check. WebClient shows and hides the loader around each page load, keeps
 * ordinary links inside the WebView and hands Play Store links to the market app. The back key
 * steps back through the WebView's history before it leaves the activity.
 */
package com.dorraro.mohit;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorraro.mohit.utils.Loader;
import com.dorraro.mohit.widget.ErrorView;

import unnamed.BaseActivity;
import unnamed.NetworkUtils;

public class MoreAppActivity extends BaseActivity {

    @BindView(R.id.a_more_wv_more_app)
    WebView mAMoreWvMoreApp;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.loader)
    Loader mLoader;
    @BindView(R.id.error_view)
    ErrorView mErrorView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_app);
        // Binding must come after setContentView, because it looks the fields' views up in the
        // inflated layout; every bound field is null until then.
        ButterKnife.bind(this);
        setUpToolbar(mToolbar, getString(R.string.more_app));

        mAMoreWvMoreApp.getSettings().setJavaScriptEnabled(true);
        // From here on, page starts, page finishes and link taps go through WebClient, which is
        // what toggles the loader.
        mAMoreWvMoreApp.setWebViewClient(new WebClient());

        if (NetworkUtils.isNetworkAvailable(TheVideoStatusApp.getInstance())) {
            loadMoreAppUrl("https://play.google.com/store/apps/dev?id=");
        } else {
            showError();
        }

        mErrorView.setOnRetryListener(new ErrorView.OnRetryListener() {
            @Override
            public void onRetry() {
                // The error view is hidden before the check, so a successful load shows the page;
                // if still offline, showError makes it visible again.
                mErrorView.setVisibility(View.GONE);
                if (NetworkUtils.isNetworkAvailable(TheVideoStatusApp.getInstance())) {
                    loadMoreAppUrl("https://play.google.com/store/apps/dev?id=");
                } else {
                    showError();
                }
            }
        });
    }

    /**
     * Besides starting the load, this makes pages fit the screen width (overview mode with a wide
     * viewport) and hides the zoom controls.
     */
    private void loadMoreAppUrl(String moreAppUrl) {
        mAMoreWvMoreApp.loadUrl(moreAppUrl);

        mAMoreWvMoreApp.getSettings().setLoadWithOverviewMode(true);
        mAMoreWvMoreApp.getSettings().setUseWideViewPort(true);
        mAMoreWvMoreApp.getSettings().setBuiltInZoomControls(false);
        mAMoreWvMoreApp.getSettings().setDisplayZoomControls(false);
        mAMoreWvMoreApp.setScrollbarFadingEnabled(true);
    }

    public void showError() {
        // The loader is hidden first so that the loader and the error view never show together.
        hideLoader();
        mErrorView.setVisibility(View.VISIBLE);
        mErrorView.setImage(R.drawable.ic_error);
        mErrorView.setTitle(R.string.error_connection_title);
        mErrorView.setSubtitle(getString(R.string.mgs_check_try));
        mErrorView.setRetryButtonText(getString(R.string.retry));
        mErrorView.showRetryButton(true);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key while the WebView has history; with no history the
        // key goes to the superclass and the activity closes as usual.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mAMoreWvMoreApp.canGoBack()) {
            mAMoreWvMoreApp.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public class WebClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Runs for every page start, redirects included; onPageFinished hides the loader
            // again.
            showLoader(R.string.mgs_wait_load);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // The superclass version passes the request's URL to the String overload below, so
            // both paths reach the same routing.
            return super.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Non-Play-Store links load in this same WebView, and returning true tells the WebView
            // the app has handled the navigation.
            if (!url.contains("play.google.com")) {
                view.loadUrl(url);
            } else {
                // Play Store links are handed to the market app using the link's query part
                int queryStart = url.lastIndexOf("?");
                // A Play Store link with no '?' has no query to forward, so it opens in the
                // WebView instead.
                if (queryStart < 0) {
                    view.loadUrl(url);
                    return true;
                }
                try {

                    String query = url.substring(queryStart);

                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("market://details" + query));
                    startActivity(intent);

                    return true;

                } catch (ActivityNotFoundException anfe) {
                    // No installed app handles the market scheme, so the page opens in the WebView
                    // instead of failing.
                    mAMoreWvMoreApp.loadUrl(url);
                    return true;
                }
            }
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Hidden on every page finish, including pages that finish after an earlier redirect.
            hideLoader();
            super.onPageFinished(view, url);
        }
    }

    /**
     * Shows the loader; onPageFinished or showError hides it again.
     */
    public void showLoader(int msgResId) {
        mLoader.setVisibility(View.VISIBLE);
    }

    public void hideLoader() {
        mLoader.setVisibility(View.GONE);
    }
}

/*
 * Shows a fixed privacy policy page in a WebView. onCreate binds the views, enables JavaScript and
 * installs WebClient, then loads the page only when a network is available; otherwise it shows the
 * error view, whose retry button repeats that check. WebClient shows the loader at each page
 * start, hides it at each page finish and keeps every link inside the WebView. The back key steps
 * back through the WebView's history before closing the screen.
 */
package com.dorraro.mohit;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorraro.mohit.utils.Loader;
import com.dorraro.mohit.widget.ErrorView;

import unnamed.BaseActivity;
import unnamed.NetworkUtils;

public class PrivacyPolicyActivity extends BaseActivity {

    @BindView(R.id.a_privacy_wv_privacy)
    WebView mAPrivacyWvPrivacy;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.loader)
    Loader mLoader;
    @BindView(R.id.error_view)
    ErrorView mErrorView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);
        // Must follow setContentView, since the bound views come from the layout it inflates.
        ButterKnife.bind(this);
        setUpToolbar(mToolbar, getString(R.string.privacy_policy));
        mAPrivacyWvPrivacy.getSettings().setJavaScriptEnabled(true);
        mAPrivacyWvPrivacy.setWebViewClient(new WebClient());

        if (NetworkUtils.isNetworkAvailable(TheVideoStatusApp.getInstance())) {
            loadPolicyUrl("https://policy.example/p/privacy-policy.html");
        } else {
            showError();
        }

        mErrorView.setOnRetryListener(new ErrorView.OnRetryListener() {
            @Override
            public void onRetry() {
                // Hidden before the check; showError shows it again if the device is still
                // offline.
                mErrorView.setVisibility(View.GONE);
                if (NetworkUtils.isNetworkAvailable(TheVideoStatusApp.getInstance())) {
                    loadPolicyUrl("https://policy.example/p/privacy-policy.html");
                } else {
                    showError();
                }
            }
        });
    }

    /**
     * Loads the page, then makes it fit the screen width and hides the zoom controls.
     */
    private void loadPolicyUrl(String privacyURL) {
        mAPrivacyWvPrivacy.loadUrl(privacyURL);

        mAPrivacyWvPrivacy.getSettings().setLoadWithOverviewMode(true);
        mAPrivacyWvPrivacy.getSettings().setUseWideViewPort(true);
        mAPrivacyWvPrivacy.getSettings().setBuiltInZoomControls(false);
        mAPrivacyWvPrivacy.getSettings().setDisplayZoomControls(false);
        mAPrivacyWvPrivacy.setScrollbarFadingEnabled(true);
    }

    public void showError() {
        // The loader is hidden first so that it and the error view are not shown together.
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
        // The key is consumed only while the WebView has history; otherwise the activity handles
        // back and closes.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mAPrivacyWvPrivacy.canGoBack()) {
            mAPrivacyWvPrivacy.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public class WebClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Shown for every page start, redirects included, until onPageFinished hides it.
            showLoader(R.string.mgs_wait_load);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every link loads in this same WebView; the superclass's request-based overload
            // forwards to this method, so both paths end up here.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Hides the loader after every finished page.
            hideLoader();
            super.onPageFinished(view, url);
        }
    }

    public void showLoader(int msgResId) {
        mLoader.setVisibility(View.VISIBLE);
    }

    public void hideLoader() {
        mLoader.setVisibility(View.GONE);
    }
}

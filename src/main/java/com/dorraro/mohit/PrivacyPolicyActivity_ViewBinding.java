/*
 * Connects PrivacyPolicyActivity's four view fields to views in the inflated layout by id and
 * clears them again on unbind. Both the fields and the binding's own target are nulled, so the
 * binding can be released only once.
 */
package com.dorraro.mohit;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorraro.mohit.utils.Loader;
import com.dorraro.mohit.widget.ErrorView;

public class PrivacyPolicyActivity_ViewBinding implements Unbinder {
    private PrivacyPolicyActivity target;

    public PrivacyPolicyActivity_ViewBinding(PrivacyPolicyActivity target, View source) {
        this.target = target;

        // Each lookup fails with an error naming the field if the id is missing or the view has
        // another type.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mAPrivacyWvPrivacy = Utils.findRequiredViewAsType(source, R.id.a_privacy_wv_privacy, "field 'mAPrivacyWvPrivacy'", WebView.class);
        target.mErrorView = Utils.findRequiredViewAsType(source, R.id.error_view, "field 'mErrorView'", ErrorView.class);
        target.mLoader = Utils.findRequiredViewAsType(source, R.id.loader, "field 'mLoader'", Loader.class);
    }

    @Override
    public void unbind() {
        PrivacyPolicyActivity target = this.target;
        // Clearing target before the fields makes a second unbind throw rather than do nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mAPrivacyWvPrivacy = null;
        target.mErrorView = null;
        target.mLoader = null;
    }
}

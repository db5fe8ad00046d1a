/*
 * Connects MoreAppActivity's four view fields to views in the inflated layout by id, and clears
 * them on unbind. The constructor fills every field, and unbind nulls them along with its own
 * target, so the binding can be released only once.
 */
package com.dorraro.mohit;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorraro.mohit.utils.Loader;
import com.dorraro.mohit.widget.ErrorView;

public class MoreAppActivity_ViewBinding implements Unbinder {
    private MoreAppActivity target;

    public MoreAppActivity_ViewBinding(MoreAppActivity target, View source) {
        this.target = target;

        // Each lookup fails with an error naming the field if the id is missing or the view has a
        // different type.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mAMoreWvMoreApp = Utils.findRequiredViewAsType(source, R.id.a_more_wv_more_app, "field 'mAMoreWvMoreApp'", WebView.class);
        target.mErrorView = Utils.findRequiredViewAsType(source, R.id.error_view, "field 'mErrorView'", ErrorView.class);
        target.mLoader = Utils.findRequiredViewAsType(source, R.id.loader, "field 'mLoader'", Loader.class);
    }

    @Override
    public void unbind() {
        MoreAppActivity target = this.target;
        // target is nulled before the fields are cleared, so a second unbind call throws instead
        // of acting silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mAMoreWvMoreApp = null;
        target.mErrorView = null;
        target.mLoader = null;
    }
}

/*
 * Sets SplashActivity's root layout field from the inflated view by id, and clears it on unbind,
 * after which the binding cannot be unbound again.
 */
package com.dorraro.mohit;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class SplashActivity_ViewBinding implements Unbinder {
    private SplashActivity target;

    public SplashActivity_ViewBinding(SplashActivity target, View source) {
        this.target = target;

        target.mASplashRlMainView = Utils.findRequiredViewAsType(source, R.id.a_splash_rl_main_view, "field 'mASplashRlMainView'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        SplashActivity target = this.target;
        // target is cleared first, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mASplashRlMainView = null;
    }
}

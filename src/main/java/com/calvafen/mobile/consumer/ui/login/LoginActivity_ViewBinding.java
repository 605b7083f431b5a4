/*
 * Connects LoginActivity's two view fields to views inside a given root view and clears them
 * again. The constructor looks the views up, and unbind nulls them.
 */
package com.calvafen.mobile.consumer.ui.login;

import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hottopic.android.R;
import com.calvafen.mobile.consumer.views.CrossfadingImagesView;

/**
 * Bindings for LoginActivity.
 */
public class LoginActivity_ViewBinding implements Unbinder {
    private LoginActivity target;
    public LoginActivity_ViewBinding(LoginActivity target, View source) {
        this.target = target;

        // Optional lookup: a layout without this view leaves the field null.
        target.backgroundImageView = Utils.findOptionalViewAsType(source, R.id.login_background_image, "field 'backgroundImageView'", CrossfadingImagesView.class);
        // Required lookup, which Butter Knife reports as an error when the view is missing.
        target.loginRootLayout=Utils.findRequiredViewAsType(source, R.id.login_root_layout, "field 'loginRootLayout'", ViewGroup.class);
    }

    public void unbind() {
        LoginActivity target = this.target;
        // A second unbind throws, because the target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.backgroundImageView = null;
        target.loginRootLayout=null;
    }
}

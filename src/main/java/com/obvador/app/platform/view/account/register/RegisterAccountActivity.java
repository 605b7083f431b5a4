/*
 * An activity started through createIntent. onCreate binds the presenter with a null argument and
 * then runs setupListeners and setupViews, in that order. onDestroy unbinds the presenter. Two
 * property-changed callbacks are held as fields.
 */
package com.obvador.app.platform.view.account.register;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.databinding.Observable;

import com.obvador.app.platform.util.AddressSelectionHandler;
import com.obvador.app.platform.view.ViewBinder;
import com.obvador.platform.core.ui.BaseActivity;

public class RegisterAccountActivity extends BaseActivity {

    ViewBinder presenter;

    AddressSelectionHandler helper;

    private Observable.OnPropertyChangedCallback firstChangeCallback =
            new Observable.OnPropertyChangedCallback() {
                @Override
                public void onPropertyChanged(Observable observable, int i) {
                    throw null;
                }
            };

    private Observable.OnPropertyChangedCallback secondChangeCallback =
            new Observable.OnPropertyChangedCallback() {
                @Override
                public void onPropertyChanged(Observable observable, int i) {
                    throw null;
                }
            };

    public static Intent createIntent(Context from) {
        return new Intent(from, RegisterAccountActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so the value is already in place while the base class's
        // onCreate runs.
        hasCustomLayout = true;
        super.onCreate(savedInstanceState);
        // Bound before setupListeners and setupViews, so both run against a presenter that is
        // already bound.
        presenter.bind(null);
        setupListeners();
        setupViews();
    }

    @Override
    protected void onDestroy() {
        // The presenter is unbound first during teardown.
        presenter.unbind();
        throw null;
    }

    private void setupViews() {
        throw null;
    }

    private void setupListeners() {
        throw null;
    }
}

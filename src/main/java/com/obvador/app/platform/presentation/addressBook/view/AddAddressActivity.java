/*
 * Screen for adding an address, driven by a view model that it initializes, binds and releases.
 * onCreate sets up the model before binding it, then fills title, button label and fields from it,
 * and last subscribes two listeners that forward the model's progress and message values to the
 * selection handler. onDestroy releases the model and removes both listeners.
 */
package com.obvador.app.platform.presentation.addressBook.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.databinding.Observable;

import com.obvador.app.client.presentation.addressbook.viewmodel.CustomAddAddressViewModel;
import com.obvador.app.platform.util.AddressSelectionHandler;
import com.obvador.app.platform.view.ViewBinder;
import com.obvador.platform.core.ui.BaseActivity;

public class AddAddressActivity extends BaseActivity {

    /**
     * The three fields are used from onCreate on without being assigned here, so they must be set
     * before onCreate runs.
     */
    ViewBinder viewBinder;

    CustomAddAddressViewModel viewModel;

    AddressSelectionHandler selectionHandler;

    /**
     * Passes the current progress state to the handler on any change. sender and propertyId are
     * ignored.
     */
    private Observable.OnPropertyChangedCallback progressListener = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            selectionHandler.showProgress(viewModel.progressState().get());
        }
    };

    private Observable.OnPropertyChangedCallback messageListener = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            selectionHandler.showMessage(viewModel.messageState().get());
        }
    };

    /**
     * Carries no extras; the screen needs no input to start.
     */
    public static Intent newIntent(Context context) {
        return new Intent(context, AddAddressActivity.class);
    }

    private void bindState() {
        setToolbarTitle(viewModel.toolbarTitle());
        setButtonLabel(viewModel.buttonLabel());
        setupFields();
    }

    private void registerListeners() {
        viewModel.progressState().addOnPropertyChangedCallback(progressListener);
        viewModel.messageState().addOnPropertyChangedCallback(messageListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel.initialize();
        viewBinder.bind(viewModel);

        bindState();
        // Listeners fire only on later changes, so values already in the model at this point are
        // not forwarded to the handler.
        registerListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        viewModel.release();
        viewModel.progressState().removeOnPropertyChangedCallback(progressListener);
        viewModel.messageState().removeOnPropertyChangedCallback(messageListener);
    }
}

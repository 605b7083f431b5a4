/*
 * Address editing screen that starts from an intent carrying the address and is driven by a view
 * model. onCreate initializes and binds the model, fills title, label and fields, then listens to
 * its saving flag and message state, forwarding both to the selection handler until onDestroy
 * releases the model and removes the listeners.
 */
package com.obvador.app.platform.presentation.addressBook.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.databinding.Observable;

import com.obvador.app.platform.domain.addressbook.models.Address;
import com.obvador.app.client.presentation.addressbook.viewmodel.CustomEditAddressViewModel;
import com.obvador.app.platform.util.AddressSelectionHandler;
import com.obvador.app.platform.view.ViewBinder;
import com.obvador.platform.core.ui.BaseActivity;

public class USEditAddressActivity extends BaseActivity {

    /**
     * Set from outside before onCreate, which uses it and the two fields below at once.
     */
    ViewBinder viewBinder;

    CustomEditAddressViewModel viewModel;

    AddressSelectionHandler selectionHandler;

    private Observable.OnPropertyChangedCallback progressListener = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            selectionHandler.showProgress(viewModel.isSaving().get());
        }
    };

    private Observable.OnPropertyChangedCallback messageListener = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            selectionHandler.showMessage(viewModel.messageState().get());
        }
    };

    public static Intent newIntent(final Context context, final Address address) {
        final Intent intent = new Intent(context, USEditAddressActivity.class);
        // Stores the address under "intentAddress", the key EditAddressActivity.getAddress reads
        // back.
        intent.putExtra("intentAddress", address);
        return intent;
    }

    private void bindState() {
        setToolbarTitle(viewModel.toolbarTitle());
        setButtonLabel(viewModel.buttonLabel());
        setupFields();
    }

    private void registerListeners() {
        viewModel.isSaving().addOnPropertyChangedCallback(progressListener);
        viewModel.messageState().addOnPropertyChangedCallback(messageListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel.initialize();
        viewBinder.bind(viewModel);

        bindState();
        // Subscribed last, so only changes after setup are forwarded; the values present now are
        // not pushed to the handler.
        registerListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        viewModel.release();
        viewModel.isSaving().removeOnPropertyChangedCallback(progressListener);
        viewModel.messageState().removeOnPropertyChangedCallback(messageListener);
    }
}

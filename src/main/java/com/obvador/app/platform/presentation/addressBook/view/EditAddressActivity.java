/*
 * Screen for editing an address, wired to its view model in the same order as the add screen:
 * initialize, bind, fill title, label and fields, then listen. Progress comes from the model's
 * saving flag and messages from its message state, both forwarded to the selection handler until
 * onDestroy removes the listeners.
 */
package com.obvador.app.platform.presentation.addressBook.view;

import android.os.Bundle;

import androidx.databinding.Observable;

import com.obvador.app.platform.domain.addressbook.models.Address;
import com.obvador.app.client.presentation.addressbook.viewmodel.CustomEditAddressViewModel;
import com.obvador.app.platform.util.AddressSelectionHandler;
import com.obvador.app.platform.view.ViewBinder;
import com.obvador.platform.core.ui.BaseActivity;

public class EditAddressActivity extends BaseActivity {

    /**
     * Used from onCreate on but never assigned here; it and the two fields below must be set
     * before onCreate.
     */
    ViewBinder viewBinder;

    CustomEditAddressViewModel viewModel;

    AddressSelectionHandler selectionHandler;

    private Observable.OnPropertyChangedCallback progressListener = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            // Passes the current progress state to the handler on any change. sender and
            // propertyId are ignored.
            selectionHandler.showProgress(viewModel.isSaving().get());
        }
    };

    private Observable.OnPropertyChangedCallback messageListener = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            selectionHandler.showMessage(viewModel.messageState().get());
        }
    };

    private void bindState() {
        setToolbarTitle(viewModel.toolbarTitle());
        setButtonLabel(viewModel.buttonLabel());
        setupFields();
    }

    private void registerListeners() {
        viewModel.isSaving().addOnPropertyChangedCallback(progressListener);
        viewModel.messageState().addOnPropertyChangedCallback(messageListener);
    }

    /**
     * Reads the address passed under the key "intentAddress"; getSerializableExtra gives null when
     * the extra is absent, and the cast fails with ClassCastException if another type was stored
     * there.
     */
    public Address getAddress() {
        return (Address) getIntent().getSerializableExtra("intentAddress");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel.initialize();
        viewBinder.bind(viewModel);

        bindState();
        registerListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both listeners stay attached until after release returns, so any change it makes is
        // still forwarded.
        viewModel.release();
        viewModel.isSaving().removeOnPropertyChangedCallback(progressListener);
        viewModel.messageState().removeOnPropertyChangedCallback(messageListener);
    }
}

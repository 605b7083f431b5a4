/*
 * Address entry screen with the same lifecycle wiring as the general add screen: onCreate
 * initializes the view model, binds it, fills title, label and fields, and then subscribes
 * listeners that forward progress and messages to the selection handler; onDestroy releases the
 * model and unsubscribes them.
 */
package com.obvador.app.platform.presentation.addressBook.view;

import android.os.Bundle;

import androidx.databinding.Observable;

import com.obvador.app.client.presentation.addressbook.viewmodel.CustomAddAddressViewModel;
import com.obvador.app.platform.util.AddressSelectionHandler;
import com.obvador.app.platform.view.ViewBinder;
import com.obvador.platform.core.ui.BaseActivity;

public class USAddAddressActivity extends BaseActivity {

    /**
     * Used from onCreate on without being assigned here, so this and the two fields below must be
     * set first.
     */
    ViewBinder viewBinder;

    CustomAddAddressViewModel viewModel;

    AddressSelectionHandler selectionHandler;

    private Observable.OnPropertyChangedCallback progressListener = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            // Passes the current progress state to the handler on any change. sender and
            // propertyId are ignored.
            selectionHandler.showProgress(viewModel.progressState().get());
        }
    };

    private Observable.OnPropertyChangedCallback messageListener = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            // Passes the model's current message on each change of its message state.
            selectionHandler.showMessage(viewModel.messageState().get());
        }
    };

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
        registerListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Listeners are removed only after release returns, so changes made during release still
        // reach the handler.
        viewModel.release();
        viewModel.progressState().removeOnPropertyChangedCallback(progressListener);
        viewModel.messageState().removeOnPropertyChangedCallback(messageListener);
    }
}

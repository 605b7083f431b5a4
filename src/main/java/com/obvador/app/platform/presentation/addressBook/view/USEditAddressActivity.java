package com.obvador.app.platform.presentation.addressBook.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.databinding.Observable;

import com.obvador.app.platform.domain.addressbook.models.Address2;
import com.obvador.app.platform.presentation.addressBook.viewModel.AddressViewModel;
import com.obvador.app.platform.util.AddressSelectionHandler;
import com.obvador.app.platform.view.ViewBinder;
import com.obvador.platform.core.ui.BaseActivity;

/**
 * Edit screen opened through newIntent with the address to edit. The three fields must be set
 * before onCreate.
 */
public class USEditAddressActivity extends BaseActivity {

    ViewBinder viewBinder;

    AddressViewModel viewModel;

    AddressSelectionHandler selectionHandler;

    private Observable.OnPropertyChangedCallback primaryListener = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            selectionHandler.onPrimarySelected(viewModel.getPrimarySelection().y());
        }
    };

    private Observable.OnPropertyChangedCallback secondaryListener = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            selectionHandler.onSecondarySelected(viewModel.getSecondarySelection().y());
        }
    };

    /**
     * Stores the address under "intentAddress", the key EditAddressActivity.getAddress reads. A
     * null address gives a null extra.
     */
    public static Intent newIntent(final Context context, final Address2 address) {
        final Intent intent = new Intent(context, USEditAddressActivity.class);
        intent.putExtra("intentAddress", address);
        return intent;
    }

    private void bindState() {
        setToolbarTitle(viewModel.getTitle());
        setButtonLabel(viewModel.getButtonLabel());
        setupFields();
    }

    private void registerListeners() {
        viewModel.getPrimarySelection().h(primaryListener);
        viewModel.getSecondarySelection().h(secondaryListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: initialize, bind, read title and label, then registerListeners, which
        // needs the view model and the handler ready.
        viewModel.initialize();
        viewBinder.bind(viewModel);

        bindState();
        registerListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The listener instances given in registerListeners are passed again here, so they must
        // stay the same field objects.
        viewModel.release();
        viewModel.getPrimarySelection().p(primaryListener);
        viewModel.getSecondarySelection().p(secondaryListener);
    }
}

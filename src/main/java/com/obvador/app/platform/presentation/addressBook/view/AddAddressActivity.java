package com.obvador.app.platform.presentation.addressBook.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.databinding.Observable;

import com.obvador.app.platform.presentation.addressBook.viewModel.AddAddressViewModel;
import com.obvador.app.platform.util.AddressSelectionHandler;
import com.obvador.app.platform.view.ViewBinder;
import com.obvador.platform.core.ui.BaseActivity;

/**
 * Nothing here assigns viewBinder, viewModel or selectionHandler. All three must be set before
 * onCreate, or the listeners and setup fail.
 */
public class AddAddressActivity extends BaseActivity {

    ViewBinder viewBinder;

    AddAddressViewModel viewModel;

    AddressSelectionHandler selectionHandler;

    /**
     * Passes the current primary selection to the handler on any change. sender and propertyId are
     * ignored.
     */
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
     * Plain intent with no extras.
     */
    public static Intent newIntent(Context context) {
        return new Intent(context, AddAddressActivity.class);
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
        // needs both the view model and the handler ready.
        viewModel.initialize();
        viewBinder.bind(viewModel);

        bindState();
        registerListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The same listener instances given in registerListeners are passed again here, so they
        // must stay fields rather than new objects.
        viewModel.release();
        viewModel.getPrimarySelection().p(primaryListener);
        viewModel.getSecondarySelection().p(secondaryListener);
    }
}

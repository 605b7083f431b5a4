/*
 * Lists the user's addresses and lets them start adding one, as the view half of a presenter pair.
 * The presenter is attached in onCreate and detached in onDestroy, asks for a fresh load on every
 * onResume, and reports back through the show and hide methods, which toggle the progress bar,
 * list and empty state. The add button only notifies the presenter.
 */
package com.obvador.app.platform.presentation.addressBook.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obvador.app.client.presentation.addressbook.adapter.AddressAdapter;
import com.obvador.app.platform.AppStrings;
import com.obvador.app.platform.LayoutIds;
import com.obvador.app.platform.ViewIds;
import com.obvador.app.platform.domain.addressbook.models.Address;
import com.obvador.app.platform.presentation.addressBook.presenter.AddressBookPresenter;
import com.obvador.app.platform.util.DialogHelper;
import com.obvador.platform.core.ui.BaseActivity;
import com.obvador.platform.core.ui.edgetoedge.EdgeToEdgeHelper;
import com.obvador.platform.core.ui.edgetoedge.EdgeToEdgeMode;

import java.util.List;

/**
 * POQ address book activity.
 */
public class PoqAddressBookActivity extends BaseActivity implements AddressBookView {

    /**
     * Must be set before onCreate, which calls attachView on it at once.
     */
    AddressBookPresenter presenter;

    /**
     * These views are looked up in bindViews; the show and hide methods need them, so they work
     * only once it has run.
     */
    private RecyclerView recyclerView;
    private ProgressBar progressBar;
    private View addButton;
    private View emptyStateView;

    public static Intent newIntent(final Context context) {
        return new Intent(context, PoqAddressBookActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.poqAddressBook);
        presenter.attachView(this);
        bindViews();
        applyEdgeToEdge();
        addButton.setOnClickListener(this::onAddButtonClick);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in onCreate refreshes the list each time the screen returns to
        // the front, such as after another screen closes.
        presenter.loadAddresses();
    }

    @Override
    public void showAddressList(final List<Address> addresses) {
        recyclerView.setVisibility(View.VISIBLE);
        emptyStateView.setVisibility(View.GONE);
        populateList(addresses);
    }

    @Override
    public void showEmptyAddressBook() {
        // Leaves the progress bar as it is; hideLoading hides it.
        emptyStateView.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
    }

    @Override
    public void showError(final String message) {
        // Shows a dialog with the error title, the message and an ok button, all but the message
        // taken from string resources.
        DialogHelper.showMessage(this, AppStrings.errorTitle, message, AppStrings.ok);
    }

    @Override
    public void showLoading() {
        // Hides both list and empty state. Only showAddressList or showEmptyAddressBook makes either
        // visible again.
        progressBar.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        emptyStateView.setVisibility(View.GONE);
    }

    @Override
    public void hideLoading() {
        // Touches only the progress bar, so whatever list or empty state was last shown stays.
        progressBar.setVisibility(View.GONE);
    }

    private void bindViews() {
        progressBar = findViewById(ViewIds.progressBar);
        recyclerView = findViewById(ViewIds.recyclerView);
        addButton = findViewById(ViewIds.addButton);
        emptyStateView = findViewById(ViewIds.emptyStateView);
    }

    private void onAddButtonClick(final View view) {
        presenter.addAddress();
    }

    private void populateList(final List<Address> addresses) {
        // Drops the old adapter and sets a fresh layout manager and adapter on every call.
        recyclerView.setAdapter(null);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        final AddressAdapter adapter = new AddressAdapter();
        adapter.setItems(addresses);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Bottom insets are applied to the list as padding and to the add button as margin.
     */
    private void applyEdgeToEdge() {
        EdgeToEdgeHelper.applyBottomInsets(recyclerView, false, EdgeToEdgeMode.Padding);
        EdgeToEdgeHelper.applyBottomInsets(addButton, false, EdgeToEdgeMode.Margin);
        EdgeToEdgeHelper.applyBottomInsets(recyclerView, false, EdgeToEdgeMode.Padding);
    }
}

/*
 * Shows a list of orders fetched from OrderRepository, with a search box that narrows the list as
 * the user types. onCreate binds views and then subscribes to fetchOrders. handleResult sends the
 * result either to an error dialog or to displayOrders, which fills the RecyclerView through the
 * shared adapter and attaches the text watcher. The full list is kept in orders and the visible
 * subset in filteredOrders, and the watcher does nothing until a non-empty result has been stored.
 * The progress bar is hidden when the fetch stream ends, whether it succeeded or failed.
 */
package com.obvador.app.platform.presentation.order.history.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obvador.app.platform.AppStrings;
import com.obvador.app.platform.LayoutIds;
import com.obvador.app.platform.ViewIds;
import com.obvador.app.platform.domain.analytics.v1.load.AnalyticsLoader;
import com.obvador.app.platform.domain.models.Resource;
import com.obvador.app.platform.domain.models.Strings;
import com.obvador.app.platform.domain.order.models.Order;
import com.obvador.app.platform.domain.repository.OrderRepository;
import com.obvador.app.platform.navigation.Navigator;
import com.obvador.app.platform.presentation.base.adapter.BaseListAdapter;
import com.obvador.app.platform.util.AppUtils;
import com.obvador.app.platform.util.DialogHelper;
import com.obvador.platform.core.ui.BaseActivity;
import com.obvador.platform.core.ui.edgetoedge.EdgeToEdgeHelper;
import com.obvador.platform.core.ui.edgetoedge.EdgeToEdgeMode;
import com.obvador.platform.settings.SettingsProvider;

import io.reactivex.disposables.Disposable;

import org.koin.java.KoinJavaComponent;

import java.util.ArrayList;
import java.util.List;

public class OrderHistoryActivity extends BaseActivity {

    OrderRepository repository;
    Navigator navigator;
    AppUtils helper;
    BaseListAdapter adapter;
    private ProgressBar progressBar;
    private View edgeToEdgeView;
    /**
     * Resolved from Koin when the activity object is constructed, before onCreate runs; its load
     * call happens only after the order fetch has been started.
     */
    private AnalyticsLoader analytics = KoinJavaComponent.get(AnalyticsLoader.class);
    /**
     * Full, unfiltered order list; it stays null until a successful, non-empty fetch reaches
     * displayOrders.
     */
    private List orders;
    private View emptyView;
    private EditText searchField;
    /**
     * Starts empty and is replaced by a new list on every text change.
     */
    private List filteredOrders = new ArrayList<>();

    public static Intent createIntent(Context from) {
        return new Intent(from, OrderHistoryActivity.class);
    }

    private void showError(String message) {
        DialogHelper.showMessage(this, AppStrings.errorTitle,
                Strings.toErrorMessage(message), AppStrings.ok);
    }

    private void hideProgress() {
        // Tolerates a layout without the progress bar, where findViewById leaves the field null.
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    private List filterOrders(List orders, CharSequence text) {

        // An empty query returns the stored full list itself rather than a copy, so clearing the
        // search box restores every order.
        if (text.length() == 0) {
            return this.orders;
        }

        String query = text.toString();
        List filteredOrders = new ArrayList<>();
        for (Object   objOrder : orders) {
            Order order = (Order) objOrder;
            // The match is a case-sensitive substring test: the query "12" keeps an order whose
            // search text is "A-1234", but the query "a-1" does not.
            if (order.getSearchText().contains(query)) {
                filteredOrders.add(order);
            }
        }

        return filteredOrders;
    }

    private void setupRecyclerView(List orders) {

        RecyclerView recyclerView = (RecyclerView) findViewById(ViewIds.orderHistoryList);
        // With the settings flag on, the list gets 150 of bottom padding; setPadding takes pixels,
        // not dp.
        if (SettingsProvider.getConfig().invoke().isEnabled()) {
            recyclerView.setPadding(0, 0, 0, 150);
        }
        adapter.setItems(orders);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

    }

    private void displayOrders(List orders) {

        // An empty result skips the adapter and search setup entirely, so only the empty view
        // shows and the search box is hidden.
        if (!orders.isEmpty()) {
            searchField.setVisibility(View.VISIBLE);
            this.orders = orders;
            setupRecyclerView(orders);
            setupSearchFilter();
        } else {
            searchField.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    private void setupSearchFilter() {
        searchField.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Ignores typing that happens before any orders were stored.
                if (null == OrderHistoryActivity.this.orders) {
                    return;
                }

                filteredOrders = filterOrders(orders, s);

                // A search with no matches reuses the same empty view that an empty history shows.
                if (!filteredOrders.isEmpty()) {
                    emptyView.setVisibility(View.GONE);
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                }

                adapter.setItems(filteredOrders);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void handleResult(Resource resource) {

        if (resource.isSuccess()) {
            displayOrders((List) resource.getData());
        } else {
            showError(resource.getMessage());
        }
    }

    private void loadOrders() {

        Disposable subscription = repository
                .fetchOrders()
                .doOnTerminate(this::hideProgress)
                .subscribe(resource -> handleResult(resource));

        // The subscription is kept in the base class's disposables container so that it can be
        // released together with the others.
        disposables.add(subscription);
    }

    private void bindViews() {

        progressBar = (ProgressBar) findViewById(ViewIds.orderHistoryProgressBar);
        emptyView = findViewById(ViewIds.orderHistoryEmptyContainerView);
        searchField = (EditText) findViewById(ViewIds.orderHistoryEditTextSearch);
        edgeToEdgeView = findViewById(ViewIds.orderHistoryLayout);
        // The window insets are applied as padding on the root layout view.
        EdgeToEdgeHelper.applyInsets(edgeToEdgeView, false, EdgeToEdgeMode.Padding);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(LayoutIds.lifestyleOrderHistoryActivity);

        bindViews();
        loadOrders();

        //Analytics
        analytics.load();
    }
}

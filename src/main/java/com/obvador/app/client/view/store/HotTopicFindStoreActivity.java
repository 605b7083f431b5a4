/*
 * Lists nearby stores in tabs once the first location fix arrives, then either opens a store's
 * details or saves the chosen store as favourite and closes, depending on a boolean intent extra.
 * onCreate binds views, starts location handling and reads the mode, which also subscribes to the
 * presenter's selected-store stream. The first onLocationChanged loads stores through the store
 * locator; every fix, including that one, recomputes distances for stores already loaded. The mode
 * lives in a static field, so all instances share it.
 */
package com.obvador.app.client.view.store;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.ProgressBar;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.hottopic.android.R;
import com.obvador.app.client.domain.StoreLocator;
import com.obvador.app.platform.domain.models.Resource;
import com.obvador.app.platform.domain.models.Store;
import com.obvador.app.platform.domain.repository.StoreRepository;
import com.obvador.app.platform.navigation.Navigator;
import com.obvador.app.platform.presentation.store.FindStorePresenter;
import com.obvador.app.platform.util.DistanceFormatter;
import com.obvador.app.platform.view.base.BaseLocationActivity;
import com.obvador.app.platform.view.store.StoreListAdapter;
import com.obvador.platform.core.ui.ActivityHelper;

import java.util.List;

import javax.inject.Inject;

public class HotTopicFindStoreActivity extends BaseLocationActivity implements dagger.android.HasAndroidInjector {

    @Inject
    dagger.android.DispatchingAndroidInjector<Object> androidInjector;

    @Inject
    StoreLocator storeLocator;

    @Inject
    Navigator navigator;

    @Inject
    FindStorePresenter presenter;

    private final StoreRepository storeRepository = org.koin.java.KoinJavaComponent.get(StoreRepository.class);

    /**
     * Static, so every instance shares it and the most recently created instance's extra wins; the
     * title and selection handling both read it.
     */
    protected static boolean findStoreMode;

    private ProgressBar progressBar;
    private TabLayout tabLayout;
    private ViewPager viewPager;

    private StoreListAdapter storeListAdapter;

    private List<Store> stores;

    /**
     * Guards loadStores so stores are fetched only on the first location fix of this activity.
     */
    private Boolean locationRequested = false;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_find_store);

        bindViews();

        initLocation();
        initFromIntent();
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        boolean created = super.onCreateOptionsMenu(menu);

        setupMenuItem(menu, R.id.action_find_store);

        return created;
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // When the result for request code 1 is OK, a restart is triggered through ActivityHelper
        // and this instance is finished.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            ActivityHelper.restart(this);

            finish();
        }
    }

    private void initFromIntent() {
        final Intent intent = getIntent();

        // Defaults to false, the set-favourite mode, when the extra is absent.
        findStoreMode = intent.getBooleanExtra("findStoreOrSetFav", false);

        updateTitle();

        observeStores();
    }

    /**
     * Updates the view title.
     */
    private void updateTitle() {
        setToolbarTitle(getString(findStoreMode ? R.string.title_activity_find_store : R.string.title_activity_select_a_store));

        setHomeIndicator(0);
    }

    private void bindViews() {
        progressBar = findViewById(R.id.activity_find_store_progress_bar);
        tabLayout = findViewById(R.id.activity_find_store_tab_layout);
        viewPager = findViewById(R.id.activity_find_store_view_pager);
    }

    @Override
    public void onLocationChanged(final Location location) {
        super.onLocationChanged(location);

        // Only the first fix triggers a fetch; later fixes just refresh distances on the existing
        // list.
        if (!locationRequested) {
            locationRequested = true;
            loadStores();
        }

        refreshDistances();
    }

    @Override
    public dagger.android.AndroidInjector<Object> androidInjector() {
        return androidInjector;
    }

    private void observeStores() {
        // Each store emitted by the presenter is routed through handleStoreSelected according to
        // the current mode.
        disposables.add(presenter.getSelectedStore().subscribe(this::handleStoreSelected));
    }

    private void handleStoreSelected(final Store store) {
        // Find mode opens details and keeps this screen open; set-favourite mode starts the save
        // and finishes immediately, adding the save subscription before finish.
        if (findStoreMode) {
            navigator.openStoreDetails(store.getId());
        } else {
            disposables.add(storeRepository.setFavouriteStore(store.getId()).subscribe());

            finish();
        }
    }

    private void loadStores() {
        progressBar.setVisibility(View.VISIBLE);

        // Uses currentLocation from the base class; loadStores is only called from
        // onLocationChanged after super has handled the fix.
        disposables.add(storeLocator.findNearbyStores(currentLocation.getLatitude(), currentLocation.getLongitude())
                .doOnTerminate(this::hideProgress)
                .subscribe(this::handleStores));
    }

    private void hideProgress() {
        progressBar.setVisibility(View.GONE);
    }

    /**
     * On failure stores keeps its previous value, null on the first load, yet the tabs are still
     * shown with it.
     */
    private void handleStores(final Resource result) {
        if (result.isSuccess()) {
            this.stores = (List<Store>) result.getData();
        }

        refreshDistances();
        showStores();
    }

    private void showStores() {
        tabLayout.setVisibility(View.VISIBLE);
        tabLayout.setupWithViewPager(viewPager);
        storeListAdapter = new StoreListAdapter(this, getSupportFragmentManager(), stores, currentLocation);
        // Keeps up to three pages on each side of the current tab alive.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(storeListAdapter);

        progressBar.setVisibility(View.GONE);
    }

    /**
     * Updates the distances for all stores.
     */
    public void refreshDistances() {
        // Nothing to update before the first successful load.
        if (stores == null) {
            return;
        }

        // Without a location every distance is cleared to null rather than left stale.
        if (currentLocation == null) {
            for (Store store : stores) {
                store.setDistance(null);
            }

        } else {
            for (Store store : stores) {
                // Store coordinates go into a Location so distanceTo can return the distance to
                // the user in metres for the formatter.
                final Location storeLocation = new Location("");
                storeLocation.setLatitude(store.getLatitude());
                storeLocation.setLongitude(store.getLongitude());

                store.setDistance(DistanceFormatter.format(storeLocation.distanceTo(currentLocation)));
            }

            // Re-setting the same adapter makes the pager rebuild its pages so they show the new
            // distances; skipped before showStores has created the adapter.
            if (storeListAdapter != null) {
                storeListAdapter.updateLocation(currentLocation);
                viewPager.setAdapter(storeListAdapter);
            }
        }
    }
}

/*
 * Lists nearby stores in a tabbed pager and acts on the store the user selects. onCreate binds the
 * views, starts location updates through initLocation and then calls setupScreen. setupScreen
 * reads the mode flag from the intent, sets the title, subscribes to the presenter's
 * selected-store stream and starts the store load. Loaded stores are kept in a field, and their
 * distances are worked out from BaseLocationActivity.currentLocation; each location update
 * recalculates them. Selecting a store either opens its details or saves it as the favourite and
 * closes this screen, depending on the intent's boolean extra.
 */
package com.obvador.app.platform.view.store;

import static org.koin.java.KoinJavaComponent.get;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.ProgressBar;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.obvador.app.platform.AppStrings;
import com.obvador.app.platform.LayoutIds;
import com.obvador.app.platform.ViewIds;
import com.obvador.app.platform.domain.interactor.store.NearbyStoresInteractor;
import com.obvador.app.platform.domain.models.Resource;
import com.obvador.app.platform.domain.models.Store;
import com.obvador.app.platform.domain.repository.StoreRepository;
import com.obvador.app.platform.navigation.Navigator;
import com.obvador.app.platform.presentation.store.FindStorePresenter;
import com.obvador.app.platform.util.DistanceFormatter;
import com.obvador.app.platform.view.base.BaseLocationActivity;
import com.obvador.platform.core.ui.ActivityHelper;
import com.obvador.platform.core.ui.edgetoedge.EdgeToEdgeHelper;
import com.obvador.platform.core.ui.edgetoedge.EdgeToEdgeMode;

import io.reactivex.disposables.Disposable;

import java.util.List;

import javax.inject.Inject;

/**
 * Activity to show nearby stores.
 */
public class FindStoreActivity extends BaseLocationActivity implements dagger.android.HasAndroidInjector {

    // ************************************************************************************************************************************************
    // ************************************************************** Attributes **********************************************************************
    // ************************************************************************************************************************************************


    @Inject
    Navigator navigator;
    /**
     * Its getSelectedStore stream delivers the stores the user picks and is observed in
     * observeSelectedStore.
     */
    @Inject
    FindStorePresenter selectedStoreSource;

    // REPOSITORY
    private StoreRepository storeRepository = get(StoreRepository.class);


    // VIEWS
    @Inject
    dagger.android.DispatchingAndroidInjector<Object> dispatchingInjector;
    /**
     * Shown while stores load and hidden both by doOnTerminate and by setupPager.
     */
    private ProgressBar progressBar;
    private TabLayout tabLayout;
    private ViewPager viewPager;

    // INTERACTOR

    private NearbyStoresInteractor nearbyStoresInteractor = get(NearbyStoresInteractor.class);

    // STORE
    private StoreListAdapter pagerAdapter;
    /**
     * Null until the first successful load, which is why updateDistances returns early while it is
     * null.
     */
    private List<Store> stores;

    // FLAGS
    protected static boolean findStoreMode;

    // ************************************************************************************************************************************************
    // *************************************************************** Setup *****************************************************************
    // ************************************************************************************************************************************************

    private void setupScreen() {
        // The tab strip gets top-inset padding so the tabs are not drawn under the status bar.
        EdgeToEdgeHelper.applyTopInsets(tabLayout, false, EdgeToEdgeMode.Padding);

        // The key must match the one written in createIntent, and a missing extra means false. The
        // flag is kept in a static field, so every instance shares it. onStoreSelected reads the
        // extra from this instance's intent when a store is picked: true opens details, false
        // saves a favourite.
        findStoreMode = getIntent().getBooleanExtra("findStoreOrSetFav", false);

        // Must follow the flag assignment, because the title depends on findStoreMode.
        updateTitle();
        observeSelectedStore();
        loadNearbyStores();
    }

    private void updateTitle() {
        // true gives the find-store title; false, including a missing extra, gives the
        // favourite-store title.
        final String title = findStoreMode ? getString(AppStrings.find_store_title)
                : getString(AppStrings.favourite_store_title);
        setToolbarTitle(title);
        setHomeIndicator(0);
    }


    private void loadNearbyStores() {
        showProgress();

        // The progress bar is shown first; doOnTerminate hides it whether the load succeeds or
        // fails.
        final Disposable disposable = nearbyStoresInteractor.getStores()
                .doOnTerminate(() -> hideProgress())
                .subscribe(
                        storesResource -> onStoresLoaded(
                                storesResource)
                );

        disposables.add(disposable);
    }

    private void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
    }

    private void hideProgress() {
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Called when stores are loaded.
     */
    private void onStoresLoaded(final Resource resource) {
        // On failure, stores keeps its previous value, which is null on the first load, and the
        // pager is still built with that value.
        if (resource.isSuccess()) {
            stores = (List<Store>) resource.getData();
        }

        // Distances are filled in before the adapter is created, so the first pages already show
        // them.
        updateDistances();

        // CREATE ADAPTER
        setupPager();
    }

    private void setupPager() {
        tabLayout.setVisibility(View.VISIBLE);

        // SETUP TABS
        tabLayout.setupWithViewPager(viewPager);

        // SETUP ADAPTER
        pagerAdapter = new StoreListAdapter(this, getSupportFragmentManager(), stores, BaseLocationActivity.currentLocation);

        // Keeps up to three pages on each side of the current one in memory instead of rebuilding
        // them on swipe.
        viewPager.setOffscreenPageLimit(3);

        viewPager.setAdapter(pagerAdapter);

        progressBar.setVisibility(View.GONE);
    }

    // ************************************************************************************************************************************************
    // *************************************************************** Start *****************************************************************
    // ************************************************************************************************************************************************

    /**
     * START METHODS
     * <p>
     * - FINDVIEWS
     */
    private void findViews() {
        progressBar = findViewById(ViewIds.find_store_progress);
        tabLayout = findViewById(ViewIds.find_store_tabs);
        viewPager = findViewById(ViewIds.find_store_pager);
    }

    // ************************************************************************************************************************************************
    // ******************************************************************* STORE SELECT ***************************************************************
    // ************************************************************************************************************************************************

    private void observeSelectedStore() {
        // The subscription lives in disposables for as long as the activity does.
        disposables.add(selectedStoreSource.getSelectedStore().subscribe(store -> onStoreSelected(store)));
    }

    private void onStoreSelected(final Store store) {
        // Reads the extra again from the intent; it gives the same value as findStoreMode unless
        // another instance has since changed that static field.
        if (getIntent().getBooleanExtra("findStoreOrSetFav", false)) {
            navigator.openStoreDetails(store.getId());
        } else {
            // The save is started and the screen closes straight away, without waiting for the
            // save's result.
            disposables.add(storeRepository.setFavouriteStore(store.getId()).subscribe());
            // FINISH
            finish();
        }
    }

    // ************************************************************* Public Methods ********************************************************‚

    public static Intent createIntent(final Context context, final boolean findStoreOrSetFav) {
        final Intent intent = new Intent(context,
                FindStoreActivity.class);
        // The key must match the one read in setupScreen and onStoreSelected.
        intent.putExtra("findStoreOrSetFav", findStoreOrSetFav);
        return intent;
    }

    @Override
    public dagger.android.AndroidInjector<Object> androidInjector() {
        // Gives Dagger the injector for components hosted by this activity.
        return dispatchingInjector;
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 1 with RESULT_OK leads to a restart; every other result is ignored
        // here.
        if (requestCode == 1
                && resultCode == RESULT_OK) {
            // ActivityHelper.restart relaunches the screen, and finish then closes this instance.
            ActivityHelper.restart(this);
            finish();

        }

    }

    // ************************************************************************************************************************************************
    // ************************************************************* Lifecycle Methods ****************************************************************
    // ************************************************************************************************************************************************

    @Override
    protected void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        setContentView(LayoutIds.activity_find_store);

        findViews();
        initLocation();
        // This runs after findViews and initLocation, since it uses the views and starts the
        // store load.
        setupScreen();
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        final boolean result = super.onCreateOptionsMenu(menu);

        // Adds the item with id action_find_store to the menu built by super.
        setupMenuItem(menu, ViewIds.action_find_store);

        return result;
    }


    @Override
    public void onLocationChanged(final Location location) {
        super.onLocationChanged(location);
        // Distances are recalculated on every location fix that BaseLocationActivity delivers.
        updateDistances();
    }

    public void updateDistances() {
        if (stores == null) {
            return;
        }

        // Without a location, every distance is cleared to null and the adapter is not touched.
        if (BaseLocationActivity.currentLocation == null) {
            for (Store store : stores) {
                store.setDistance(null);
            }
        } else {
            for (Store store : stores) {
                // A Location is built only so that distanceTo can measure from the store's
                // coordinates.
                Location storeLocation = new Location("");
                storeLocation.setLatitude(store.getLatitude());
                storeLocation.setLongitude(store.getLongitude());

                // distanceTo returns metres as a float, and DistanceFormatter turns that into the
                // stored distance value.
                store.setDistance(DistanceFormatter.format(
                        storeLocation.distanceTo(BaseLocationActivity.currentLocation)));
            }

            // The adapter exists only after the first load; setting it on the pager again makes
            // the pages redraw with the new distances.
            if (pagerAdapter != null) {
                pagerAdapter.updateLocation(BaseLocationActivity.currentLocation);
                viewPager.setAdapter(pagerAdapter);
            }
        }
    }
}

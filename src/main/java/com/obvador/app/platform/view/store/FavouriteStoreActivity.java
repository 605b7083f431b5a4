/*
 * Shows the user's favourite store on a map, with today's date and that day's opening hours. On
 * each resume it hides both layouts and reads the favourite id from one repository. A missing id
 * or a failed read shows the list layout. Otherwise it loads the store by id from a second
 * repository, keeps it in the store field and asks the map fragment for its map. onMapReady then
 * shows the map layout, fills the text views and sets up the map, which also requests location
 * permission. The store field is shared state: the map setup, the text views and the directions
 * click all read what onStoreLoaded assigned, and every subscription goes into the inherited
 * disposables collection.
 */
package com.obvador.app.platform.view.store;

import static org.koin.java.KoinJavaComponent.get;

import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.obvador.app.platform.LayoutIds;
import com.obvador.app.platform.AppStrings;
import com.obvador.app.platform.ViewIds;
import com.obvador.app.platform.domain.interactor.permissions.PermissionInteractor;
import com.obvador.app.client.domain.StoreRepository;
import com.obvador.app.platform.domain.models.OpeningHours;
import com.obvador.app.platform.domain.models.RepositoryModel;
import com.obvador.app.platform.domain.models.Resource;
import com.obvador.app.platform.domain.models.Store;
import com.obvador.app.platform.domain.permission.models.PermissionResult;
import com.obvador.app.platform.navigation.Navigator;
import com.obvador.app.platform.presentation.system.CustomDialog;
import com.obvador.app.platform.util.DrawableUtils;
import com.obvador.platform.core.ui.BaseActivity;
import com.obvador.platform.core.ui.edgetoedge.EdgeToEdgeHelper;
import com.obvador.platform.core.ui.edgetoedge.EdgeToEdgeMode;

import io.reactivex.disposables.Disposable;

import kotlin.Unit;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.inject.Inject;

/**
 * Activity to manage favourite store.
 *
 */
public class FavouriteStoreActivity extends BaseActivity implements OnMapReadyCallback {

    // ************************************************************************************************************************************************
    // ************************************************************** Attributes **********************************************************************
    // ************************************************************************************************************************************************

    // PERMISSIONS
    @Inject
    PermissionInteractor permissionInteractor;

    /**
     * Used only by showPermissionDenied, to tell the user that location permission was not
     * granted.
     */
    @Inject
    CustomDialog systemDialogs;

    // NAVIGATION
    @Inject
    Navigator navigator;

    // REPOSITORY

    private com.obvador.app.platform.domain.repository.StoreRepository storeRepository = get(com.obvador.app.platform.domain.repository.StoreRepository.class);

    /**
     * A second store source, typed by the client StoreRepository, that loadStore uses to fetch a
     * store's details by id; the field above supplies only the favourite id.
     */
    private StoreRepository storeDetailsInteractor = get(StoreRepository.class);

    // VIEWS
    private ProgressBar progressBar;

    /**
     * Given top system-bar insets as padding in applyEdgeToEdge.
     */
    private View contentView;

    /**
     * Each fab is shown and hidden together with its layout: fabList with listLayout, fabMap with
     * mapLayout.
     */
    private FloatingActionButton fabList;
    private FloatingActionButton fabMap;

    private LinearLayout listLayout;
    private RelativeLayout mapLayout;
    private Button toggleButton;

    /**
     * Found through the platform FragmentManager in bindViews; getMapAsync is called on it each
     * time a store loads, and this activity receives the map in onMapReady.
     */
    private MapFragment mapFragment;

    private TextView nameView;
    private TextView dateView;

    private TextView openTimeView;
    private TextView closeTimeView;

    /**
     * A click here opens the store details screen for the loaded store's id.
     */
    private View directionsView;

    // STORE
    private Store store;

    // ************************************************************************************************************************************************
    // ******************************************************** Listeners - Observables/Observers *****************************************************
    // ************************************************************************************************************************************************

    /**
     * Set action on click on fab list button.
     */
    private void setListFabClick() {
        // Passes false to openFindStore, the same value as the map fab; only the toggle button
        // passes true.
        fabList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                navigator.openFindStore(false);
            }
        });
    }

    /**
     * Set action on click on fab map button.
     */
    private void setMapFabClick() {
        fabMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                navigator.openFindStore(false);
            }
        });
    }

    /**
     * Set action on click on toggle button.
     */
    private void setToggleClick() {
        toggleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Unlike the two fabs, this passes true.
                navigator.openFindStore(true);
            }
        });
    }

    /**
     * Set map parameters.
     *
     * @param googleMap
     */
    private void setupMap(final GoogleMap googleMap) {
        // The camera and the marker are both placed on the store's position.
        final LatLng location = new LatLng(store.getLatitude(), store.getLongitude());

        // The permission result arrives later through onPermissionResult, so the my-location layer
        // may be turned on after the camera and marker are already set.
        requestLocationPermission(googleMap);

        // Centres the camera on the store at zoom level 12 with no animation.
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(location, 12.0F));

        // Each successful load calls getMapAsync again on the same fragment, so clearing first
        // leaves exactly one store marker on the map.
        googleMap.clear();
        googleMap.addMarker(new MarkerOptions().position(location).icon(MarkerIconFactory.createStoreMarkerIcon()));

        // Turns off the map toolbar, the zoom buttons and the compass, leaving a plain map.
        googleMap.getUiSettings().setMapToolbarEnabled(false);
        googleMap.getUiSettings().setZoomControlsEnabled(false);
        googleMap.getUiSettings().setCompassEnabled(false);

        googleMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
            @Override
            public void onMapClick(final LatLng latLng) {
            }
        });

        // Returning true consumes the marker click, so the Maps SDK does not open an info window
        // or move the camera.
        googleMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(final Marker marker) {
                return true;
            }
        });
    }

    /**
     * Set action on click on the directions view.
     */
    private void setDirectionsClick() {
        directionsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Reads the store field assigned in onStoreLoaded.
                navigator.openStoreDetails(store.getId());
            }
        });
    }

    /**
     * Set all listeners.
     */
    private void setupListeners() {
        // Called once from onCreate; the listeners stay in place across resumes.
        setMapFabClick();
        setListFabClick();
        setToggleClick();
        setDirectionsClick();
    }

    /**
     * Set map state visible.
     */
    private void showMapState() {
        // Map state: the list layout and its fab are hidden, and the map layout and its fab are
        // shown.
        DrawableUtils.setVisibility(View.GONE, listLayout, fabList);
        DrawableUtils.setVisibility(View.VISIBLE, mapLayout, fabMap);
    }

    /**
     * Set list state visible.
     */
    private void showListState() {
        // List state, the opposite of showMapState; it is used whenever no store can be shown.
        DrawableUtils.setVisibility(View.VISIBLE, listLayout, fabList);
        DrawableUtils.setVisibility(View.GONE, mapLayout, fabMap);
    }

    private void showPermissionDenied() {
        // The OK action only returns Unit.INSTANCE and has no other effect, so the dialog just
        // informs the user.
        systemDialogs.showConfirmDialog(getString(AppStrings.location_permission_title), getString(AppStrings.location_permission_message), getString(
                android.R.string.ok), getString(android.R.string.cancel), () -> Unit.INSTANCE, null);
    }

    /**
     * Configure ui with received store and request map.
     *
     * @param storeResource
     */
    private void onStoreLoaded(final RepositoryModel storeResource) {
        // On failure the progress bar is already hidden by doOnTerminate in loadStore, so only the
        // list layout needs to be shown.
        if (storeResource.isSuccess()) {
            store = (Store) storeResource.getData();
            // Requested only after the store field is set, because onMapReady and setupMap read
            // it.
            mapFragment.getMapAsync(this);
        } else {
            // SHOW FAIL
            showListState();
        }
    }

    private void hideStateViews() {
        // Run on every resume so that neither the map state nor the list state stays visible until
        // fresh data decides which one to show.
        DrawableUtils.setVisibility(View.GONE, mapLayout, listLayout, fabList, fabMap);
    }

    private void enableMyLocation(final GoogleMap googleMap) {
        // Reached only through a Granted permission result.
        googleMap.setMyLocationEnabled(true);
    }

    // ************************************************************************************************************************************************
    // *************************************************************** Start *****************************************************************
    // ************************************************************************************************************************************************

    /**
     * START METHODS
     * <p>
     * - BINDVIEWS - CACHEVIEW
     */
    private void bindViews() {
        // Uses the platform FragmentManager because the map is a framework MapFragment, not a
        // support-library fragment.
        final FragmentManager manager = getFragmentManager();

        // Every lookup here needs setContentView to have run first; otherwise each view would be
        // null.
        mapFragment = ((MapFragment) manager.findFragmentById(ViewIds.favourite_store_map));
        contentView = findViewById(ViewIds.favourite_store_content);
        fabList = (FloatingActionButton) findViewById(ViewIds.favourite_store_list_fab);
        fabMap = (FloatingActionButton) findViewById(ViewIds.favourite_store_map_fab);
        progressBar = (ProgressBar) findViewById(ViewIds.favourite_store_progress);
        mapLayout = (RelativeLayout) findViewById(ViewIds.favourite_store_map_layout);
        listLayout = (LinearLayout) findViewById(ViewIds.favourite_store_list_layout);
        directionsView = findViewById(ViewIds.favourite_store_directions);
        toggleButton = (Button) findViewById(ViewIds.favourite_store_find_button);
        nameView = (TextView) findViewById(ViewIds.favourite_store_name);
        dateView = (TextView) findViewById(ViewIds.favourite_store_date);
        openTimeView = (TextView) findViewById(ViewIds.favourite_store_open_time);
        closeTimeView = (TextView) findViewById(ViewIds.favourite_store_close_time);
    }

    private void requestLocationPermission(final GoogleMap googleMap) {
        // The subscription goes into disposables along with the other subscriptions, so the
        // activity's cleanup covers it.
        final Disposable disposable = permissionInteractor.requestPermission(this)
                .subscribe(
                        permissionResult -> onPermissionResult(googleMap, permissionResult)
                );

        disposables.add(disposable);
    }

    private void onPermissionResult(final GoogleMap googleMap, final PermissionResult result) {
        // The results are singletons compared by identity; any result other than Granted or Denied
        // is ignored.
        if (result == PermissionResult.Granted.INSTANCE) {
            enableMyLocation(googleMap);
        } else if (result == PermissionResult.Denied.INSTANCE) {
            showPermissionDenied();
        }
    }

    // ************************************************************* Public Methods ********************************************************‚

    public static Intent createIntent(final Context context) {
        // Carries no extras, because the activity always reads the favourite from the repository.
        return new Intent(context, FavouriteStoreActivity.class);
    }

    private void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
    }

    private void hideProgress() {
        // Guarded so that a doOnTerminate callback is harmless if the progress bar was never
        // bound.
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    // ************************************************************************************************************************************************
    // ************************************************************* Lifecycle Methods ****************************************************************
    // ************************************************************************************************************************************************

    @Override
    protected void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        // Must come before bindViews, which looks the views up in this layout.
        setContentView(LayoutIds.activity_favourite_store);

        bindViews();

        // Follows bindViews because it uses contentView and fabList.
        applyEdgeToEdge();
        setupListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Each resume starts from a blank state and fetches the favourite id again, so a favourite
        // changed on another screen shows up when the user returns.
        hideStateViews();

        // A new subscription is added on every resume.
        final Disposable disposable = storeRepository.getFavouriteStoreId().subscribe(
                storeIdResource -> onStoreIdLoaded(storeIdResource)
        );

        disposables.add(disposable);
    }

    @Override
    public void onMapReady(final GoogleMap googleMap) {
        // The map layout is made visible before it is filled: first the text, then the map setup,
        // which reads store.
        showMapState();
        showStoreName();
        setupMap(googleMap);
    }

    private void onStoreIdLoaded(final Resource resource) {
        // Both a failed read and a successful read with no id lead to the list state; the progress
        // bar is hidden directly here because no load with doOnTerminate was started.
        if (!resource.isSuccess() || resource.getData() == null) {
            progressBar.setVisibility(View.GONE);
            showListState();
        } else {
            showProgress();
            // The data is cast to Integer and unboxed into loadStore's int parameter.
            loadStore((Integer) resource.getData());
        }
    }

    /**
     * Load the details of the given store.
     *
     * @param id
     */
    private void loadStore(final int id) {
        // doOnTerminate hides the progress bar whether the load ends in success or error, before
        // onStoreLoaded handles the result.
        disposables.add(storeDetailsInteractor.getStore(id, "")
                .doOnTerminate(() -> hideProgress())
                .subscribe(store -> onStoreLoaded(store))
        );
    }

    private void showOpeningHours() {
        // Today is taken from the device's default time zone and locale.
        final Calendar calendar = Calendar.getInstance();

        final OpeningHours openingHours = store.getOpeningHours();

        String open = "";
        String close = "";
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday. For example, a Wednesday gives 4
        // and selects the Wednesday getters. If no case matches, both strings stay empty.
        switch (calendar.get(Calendar.DAY_OF_WEEK)) {
            case Calendar.SUNDAY:
                open = openingHours.getSundayOpen();
                close = openingHours.getSundayClose();
                break;
            case Calendar.MONDAY:
                open = openingHours.getMondayOpen();
                close = openingHours.getMondayClose();
                break;
            case Calendar.TUESDAY:
                open = openingHours.getTuesdayOpen();
                close = openingHours.getTuesdayClose();
                break;
            case Calendar.WEDNESDAY:
                open = openingHours.getWednesdayOpen();
                close = openingHours.getWednesdayClose();
                break;
            case Calendar.THURSDAY:
                open = openingHours.getThursdayOpen();
                close = openingHours.getThursdayClose();
                break;
            case Calendar.FRIDAY:
                open = openingHours.getFridayOpen();
                close = openingHours.getFridayClose();
                break;
            case Calendar.SATURDAY:
                open = openingHours.getSaturdayOpen();
                close = openingHours.getSaturdayClose();
                break;
            default:
                break;
        }

        // The strings from OpeningHours are shown as they are, with no formatting.
        openTimeView.setText(open);
        closeTimeView.setText(close);
    }

    private void showDate() {
        // The pattern "d" gives the day of the month without padding, for example "1" or "21";
        // only its last digits are checked below.
        final SimpleDateFormat dayFormat = new SimpleDateFormat("d");

        final String date = dayFormat.format(new Date());

        DateFormat format;
        // The quoted letters are literal text in SimpleDateFormat, so "th" appears after the day
        // number.
        final String thPattern = "d'th' MMMM";
        final String stPattern = "d'st' MMMM";
        final String ndPattern = "d'nd' MMMM";
        final String rdPattern = "d'rd' MMMM";
        final String stDigit = "1";
        final String ndDigit = "2";
        final String rdDigit = "3";
        final String weekdayPattern = "EEEE ";

        // Picks the English ordinal suffix. Day 21 ends in 1 but not 11, so it gets "st"; day 11
        // gets "th"; day 22 gets "nd"; day 13 falls through to "th".
        if (date.endsWith(stDigit) && !date.endsWith("11")) {
            format = new SimpleDateFormat(weekdayPattern + stPattern);
        } else if (date.endsWith(ndDigit) && !date.endsWith("12")) {
            format = new SimpleDateFormat(weekdayPattern + ndPattern);
        } else if (date.endsWith(rdDigit) && !date.endsWith("13")) {
            format = new SimpleDateFormat(weekdayPattern + rdPattern);
        } else {
            format = new SimpleDateFormat(weekdayPattern + thPattern);
        }

        // The weekday and month names come from the default locale, while the suffixes are fixed
        // English text.
        dateView.setText(format.format(new Date()));
    }

    private void applyEdgeToEdge() {
        // The content gets top-inset padding and the list fab gets bottom-inset margin, so neither
        // sits under the system bars.
        EdgeToEdgeHelper.applyTopInsets(contentView, false, EdgeToEdgeMode.Padding);
        EdgeToEdgeHelper.applyBottomInsets(fabList, false, EdgeToEdgeMode.Margin);
    }

    private void showStoreName() {
        // Called only from onMapReady, once the store field has been set.
        nameView.setText(store.getName());
        showDate();
        showOpeningHours();
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        final boolean result = super.onCreateOptionsMenu(menu);

        // The value from super is returned unchanged. The built BaseActivity has no options menu
        // setup (setupOptionsMenu) for an item id, so no item is added here.

        return result;
    }

}

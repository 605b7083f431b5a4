/*
 * Shows a store finder: store rows with an embedded mini map, switchable to a full-screen map,
 * searched by typed city or postcode, device location or default resource coordinates. On resume a
 * GoogleApiClient connects; once connected with no query and no result, it checks location
 * permission and searches near the last known fix, falling back to the default coordinates. Each
 * result goes through showSearchResults, which rebuilds rows, markers and camera and keeps the
 * last non-empty response for redrawing on list/map toggles. Launch mode and optional product data
 * come from the static factories' arguments.
 */
package com.calvafen.mobile.consumer.ui.store;

import com.calvafen.mobile.consumer.util.analytics.keys.EventAction;
import com.calvafen.mobile.consumer.util.analytics.AnalyticsKeys.AnalyticsParam2;
import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.MatrixCursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SearchView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.gson.Gson;
import com.hottopic.android.R;
import com.calvafen.mobile.consumer.AppPreferences;
import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfig;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfigManager;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.CityAutocompleteResponse;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.LocationModel;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.StoreHoursModel;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.StoreModel;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.StoreSearchResponse;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.StoreSearchResponseEntry;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.StoreStockType;
import com.calvafen.mobile.consumer.predictspringapi.model.ActivityResponseListener;
import com.calvafen.mobile.consumer.predictspringapi.model.ApiCallback;
import com.calvafen.mobile.consumer.predictspringapi.model.ApiResponse;
import com.calvafen.mobile.consumer.ui.base.LoggingFragment;
import com.calvafen.mobile.consumer.ui.misc.MainActivity;
import com.calvafen.mobile.consumer.util.Logger;
import com.calvafen.mobile.consumer.util.IconHelper;
import com.calvafen.mobile.consumer.util.SearchViewStyler;
import com.calvafen.mobile.consumer.util.ToastUtils;
import com.calvafen.mobile.consumer.util.TypefaceHelper;
import com.calvafen.mobile.consumer.util.analytics.AnalyticsCategory;
import com.calvafen.mobile.consumer.util.analytics.AnalyticsEvent;
import com.calvafen.mobile.consumer.util.analytics.DeferredTracker;
import com.calvafen.mobile.consumer.util.analytics.AnalyticsKeys.AnalyticsParam;
import com.calvafen.mobile.consumer.v2.store.search.StoreSearchRepository;

import dagger.android.support.AndroidSupportInjection;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.inject.Inject;

/**
 * Registers itself as the search view's query listener, the location client's callbacks and the
 * map's marker click listener, so all of those events arrive at methods of this fragment and share
 * its fields.
 */
public class StoreLocatorFragment extends LoggingFragment implements android.widget.SearchView.OnQueryTextListener,
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, GoogleMap.OnMarkerClickListener {

    private static final Logger logger = new Logger(StoreLocatorFragment.class);

    /**
     * Argument keys read back in onCreateView; the mode strings below are compared with equals,
     * equalsIgnoreCase and a switch, so their exact spelling matters.
     */
    private static final String ARG_MODE = "mode";
    private static final String ARG_PRODUCT_ID = "searchProductId";
    private static final String ARG_SEARCH_PRODUCT_QTY = "ARG_SEARCH_PRODUCT_QTY";
    private static final String ARG_SEARCH_PRODUCT_PRICE = "ARG_SEARCH_PRODUCT_PRICE";
    private static final String LAUNCH_MODE_NORMAL = "normal";
    private static final String LAUNCH_MODE_SELECT = "select";
    private static final String LAUNCH_MODE_CLICK_COLLECT = "click_collect";
    private static final String LAUNCH_MODE_SET_MY_STORE = "LAUNCH_MODE_SET_MY_STORE";
    private static final String LAUNCH_MODE_LOCATION = "location";
    private static final String LAUNCH_MODE_LAT_LONG = "latlong";
    private static final String FULL_SCREEN_MAP_FRAGMENT_TAG = "FULL_SCREEN_MAP_FRAGMENT_TAG";
    /**
     * Matched in onRequestPermissionsResult; results for any other request code are passed to the
     * superclass.
     */
    private static final int REQUEST_LOCATION = 1;

    /**
     * Injected in onAttach; every store and city lookup in this fragment goes through it.
     */
    @Inject
    StoreSearchRepository storeFacade;

    /**
     * Caps how many of the first response entries are fitted into the camera bounds; read from
     * mobile config in onCreateView.
     */
    private int maxStoreCount;
    @BindView(R.id.status)
    TextView statusTextView;;
    @BindView(R.id.get_current_location)
    ImageView currentLocationButton;;
    @BindView(R.id.switch_to_map_view)
    ImageView switchToMapButton;;
    @BindView(R.id.switch_to_list_view)
    ImageView switchToListButton;;
    @BindView(R.id.embedded_actionbar)
    View embeddedActionbar;;
    /**
     * True between onSaveInstanceState and the next onCreateView or onResume; while true,
     * addStoreViews skips replacing the mini map fragment.
     */
    private boolean stateSaved = false;
    /**
     * Reset to false on every resume and set two seconds later by a posted runnable; it gates
     * view-toggle, directions and text or automatic search analytics.
     */
    private boolean delayElapsed = false;    // stops tracking events until shortly after resuming
    @BindView(R.id.stores_linearlayout)
    LinearLayout storesLinearlayout;;
    /**
     * Frame that hosts the full-screen map fragment; visible only while the list layout is hidden.
     */
    @BindView(R.id.store_list_layout_frame)
    View mapFullView;;
    @BindView(R.id.search)
    SearchView searchView;;

    private MobileConfig mobileConfig;
    /**
     * Null when results come from device or default location; text searches set it and
     * requestLastLocation clears it, which picks the empty-result message and the analytics
     * branch.
     */
    private String searchQuery = null;
    /**
     * Replaced only by non-empty responses, so an empty search leaves the previous stores for
     * later redraws; while null, onConnected may start an automatic location search.
     */
    private StoreSearchResponse lastResponse = null;
    /**
     * Kept across text searches, which pass it back into showSearchResults so the camera still has
     * a fallback point when the response has no query location.
     */
    private Location lastSearchLocation = null;
    /**
     * Links each marker on the current map to its store for onMarkerClick; emptied together with
     * the map in clearMap.
     */
    private final Map<Marker, StoreModel> markerStores = new HashMap<>();
    /**
     * Entries of the latest response, cleared and refilled on every showSearchResults; markers are
     * added from this list.
     */
    private final List<StoreSearchResponseEntry> storeEntries = new ArrayList<>();
    private OnStoreSelectedListener callbacks;
    private GoogleApiClient googleApiClient;
    /**
     * Set after the first runtime request; once set and the system offers no rationale,
     * checkLocationPermission shows a settings dialog instead of asking again.
     */
    private boolean permissionRequested = false;
    private Location currentLocation;
    private String mode = LAUNCH_MODE_NORMAL;
    private String searchProductId = null;
    private int searchProductQty;
    private double searchProductPrice;
    /**
     * Saved store decoded from preferences in addStoreViews; when present it is drawn as the first
     * row with position 0.
     */
    private StoreSearchResponseEntry yourStoreEntry;

    /**
     * Injects before calling super.onAttach, then rejects hosts that don't implement
     * OnStoreSelectedListener, because marker and row clicks call it without further checks.
     */
    @Override
    public void onAttach(Context context) {
        AndroidSupportInjection.inject(this);
        super.onAttach(context);
        if (!(context instanceof OnStoreSelectedListener)) {
            throw new IllegalArgumentException("Host activity must implement callbacks");
        }

        this.callbacks = (OnStoreSelectedListener) context;
        mobileConfig = MobileConfigManager.getInstance().getConfig();
    }

    /**
     * Inflates and binds the layout, reads launch arguments and decides whether the embedded
     * search bar or the activity's action bar carries the search controls.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        ViewGroup content = (ViewGroup) inflater.inflate(R.layout.fragment_store_locator, container, false);
        ButterKnife.bind(this, content);

        // Without arguments it falls back to normal mode from createArgs(false); missing quantity
        // and price default to -1, which trackSearchEvent treats as absent.
        Bundle args = getArguments() == null
                ? StoreLocatorFragment.createArgs(false) : getArguments();
        mode = args.getString(ARG_MODE, LAUNCH_MODE_NORMAL);
        searchProductId = args.getString(ARG_PRODUCT_ID);
        searchProductQty = args.getInt(ARG_SEARCH_PRODUCT_QTY, -1);
        searchProductPrice = args.getDouble(ARG_SEARCH_PRODUCT_PRICE, -1D);
        maxStoreCount = mobileConfig.getNumberOfStoresToBoundMap();

        // if we're part of a page, configure the action bar from our embedded version.  If
        // we're our own page, use the real SupportActionBar
        if (shouldOwnActionBar()) {
            embeddedActionbar.setVisibility(View.GONE);
        } else {
            // In embedded mode the search field stays expanded yet unfocused, so it shows its
            // input without taking focus, and the layout's own controls are wired here; otherwise
            // onConfigureActionBar wires the action bar copies.
            searchView.setIconifiedByDefault(false);
            searchView.setIconified(false);
            searchView.setFocusable(false);
            searchView.setFocusableInTouchMode(false);
            searchView.clearFocus();

            bindSearchViews(searchView, currentLocationButton, switchToMapButton, switchToListButton);
        }

        stateSaved = false;

        return content;
    }

    /**
     * The client is built once the activity exists; onResume connects it, onStop disconnects it,
     * and its onConnected callback starts the location search.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        googleApiClient = new GoogleApiClient.Builder(getActivity())
                .addApi(LocationServices.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Screen tracking only happens when hosted by StoresActivity, which supplies the page
        // name.
        if ( getActivity() instanceof StoresActivity ) {
            CalvaFenApplication.getInstance().getAdobeTracker().trackScreen(getActivity(), ((StoresActivity) getActivity()).getPageName() );
        }
        int locationPermission = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION);
        // Without location permission the default coordinates are searched at once, so stores
        // appear even if no location arrives.
        if (locationPermission != PackageManager.PERMISSION_GRANTED) {
            searchDefaultLocation();
        }
        stateSaved = false;
        googleApiClient.connect();
        delayElapsed = false;
        // Posting defers the switch back to the list until the view can run it; since delayElapsed
        // was just reset, that restore itself is not tracked, and tracking resumes after the two
        // second runnable.
        if (getView() != null) {
            getView().post( () -> restoreListView() );
            getView().postDelayed( () -> markDelayElapsed(), 2000 );
        }
        // In action bar mode bindSearchViews has already replaced searchView with the action bar's
        // copy, so the listener goes to whichever field is visible.
        searchView.setOnQueryTextListener(this);

    }

    private void restoreListView() {
        // list view is the default view
        showListView();
    }

    private void markDelayElapsed() {
        delayElapsed = true;
    }

    /**
     * Only the location request is handled here; a grant leads to a last-location search, a denial
     * to a toast and the default coordinates.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_LOCATION:
                // grantResults can be empty when the request is interrupted, so its length is
                // checked before reading the first result.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    requestLastLocation();
                } else {
                    // permission was denied
                    ToastUtils.showToast(R.string.permission_denied_store);
                    searchDefaultLocation();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    /**
     * Any menu item while the map is full screen is consumed to return to the list; otherwise the
     * list is shown and the item still reaches the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (isMapFullScreen()) {
            showListView();
            return true;
        }
        showListView();
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        stateSaved = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        if (googleApiClient.isConnected()) {
            googleApiClient.disconnect();
        }
    }

    /**
     * Inflates the store search layout into the action bar, then rebinds searchView and the three
     * buttons to the action bar copies, replacing the ones ButterKnife bound from the fragment
     * layout.
     */
    @Override
    protected void onConfigureActionBar(ActionBar bar) {
        SearchViewStyler.styleSearchView((AppCompatActivity) getActivity(), R.layout.action_bar_store_search, R.id.search, false, true);

        View actionbarView = bar.getCustomView();
        SearchView searchView = (SearchView) actionbarView.findViewById(R.id.search);
        ImageView currentLoc = (ImageView) actionbarView.findViewById(R.id.get_current_location);
        ImageView mapBtn = (ImageView) actionbarView.findViewById(R.id.switch_to_map_view);
        ImageView listBtn = (ImageView) actionbarView.findViewById(R.id.switch_to_list_view);

        bindSearchViews(searchView, currentLoc, mapBtn, listBtn);
    }

    /**
     * The list layout is hidden only by showMapView, so its visibility doubles as the full-screen
     * flag that findMapFragment relies on.
     */
    public boolean isMapFullScreen() {
        return storesLinearlayout.getVisibility() == View.GONE;
    }

    /**
     * Returning true consumes clicks on store markers, so the map's default centering and info
     * window don't run; unknown markers fall through to that default.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        if (markerStores.containsKey(marker)) {
            callbacks.onStoreSelected(markerStores.get(marker));
            return true;
        }

        return false;
    }

    /**
     * Each text change requests up to 10 city suggestions; returning false leaves the search
     * view's own handling in place.
     */
    @Override
    public boolean onQueryTextChange(final String newText) {
        storeFacade.fetchCityAutocomplete(newText, 10, new ActivityResponseListener<CityAutocompleteResponse>(getActivity(),
                response -> showCitySuggestions(response)), new ApiCallback() {
            @Override
            public void onFailure(ApiResponse response) {
                ToastUtils.showToast(response.getErrorMessage());
            }

            @Override
            public void onApiError(ApiResponse response) {
                ToastUtils.showToast(response.getErrorMessage());
            }
        });
        return false;
    }

    /**
     * Builds a cursor whose _id column is the row index and whose text column is the city; e.g.
     * cities [A, B] become rows (0, A) and (1, B), and clicking position 1 submits B.
     */
    private void showCitySuggestions(final CityAutocompleteResponse response) {
        String[] columns = {"_id", "text"};

        MatrixCursor cursor = new MatrixCursor(columns);
        int i = 0;
        for (String city : response.getCities()) {
            String[] row = new String[2];
            row[0] = Integer.toString(i);
            row[1] = city;
            cursor.addRow(row);
            i = i + 1;
        }

        String[] from = {"text"};
        int[] to = new int[]{android.R.id.text1};

        // Stops before building the adapter when the base activity is gone, because the themed
        // context comes from its action bar.
        if (!getBaseActivity().isPresent()) {
            return;
        }
        SimpleCursorAdapter suggestionsAdapter = new SimpleCursorAdapter(getBaseActivity().get().getSupportActionBar().getThemedContext(),
                android.R.layout.simple_list_item_1, cursor, from, to, 0);
        searchView.setSuggestionsAdapter(suggestionsAdapter);

        searchView.setOnSuggestionListener(new SearchView.OnSuggestionListener() {
            @Override
            public boolean onSuggestionSelect(int position) {
                return false;
            }

            @Override
            public boolean onSuggestionClick(int position) {
                // Submitting the chosen city routes it through onQueryTextSubmit like a typed
                // query.
                searchView.setQuery(response.getCities().get(position), true);
                return true;
            }
        });
        searchView.postInvalidate();
    }

    /**
     * Records the query and searches by text; success goes through handleSearchResponse, while API
     * errors and failures share one toast naming the query and hide the progress indicator.
     * Returning true marks the submit as handled.
     */
    @Override
    public boolean onQueryTextSubmit(final String query) {
        searchQuery = query;
        setActivityTitle(getResources().getString(R.string.ui_store_locator_getting_stores_msg, query));

        getEventTracker().trackEvent(new AnalyticsEvent("STORE_SEARCH",
                AnalyticsCategory.STORE, EventAction.SEARCH, query, 0));

        storeFacade.searchStores(isSelectMode(), query, searchProductId, new ActivityResponseListener<StoreSearchResponse>(getActivity(),
                response -> handleSearchResponse(query, response)), new ApiCallback() {
            @Override
            public void onApiError(ApiResponse response) {
                onFailure(response);
            }

            @Override
            public void onFailure(ApiResponse response) {
                ToastUtils.showToast(getResources().getString(R.string.maps_failed_search) + query);
                hideProgress();
            }
        });

        hideKeyboard();
        // Removing the adapter takes the suggestion list away once a search is submitted.
        searchView.setSuggestionsAdapter(null);
        return true;
    }

    /**
     * Passes lastSearchLocation rather than a new location, so the previous point stays the camera
     * fallback for text results.
     */
    private void handleSearchResponse(String query, StoreSearchResponse response) {
        trackSearchEvent(query, null, response);
        showSearchResults(response, lastSearchLocation);
    }

    @Override
    public Logger getLogger() {
        return logger;
    }

    public Location getCurrentLocation() {
        return currentLocation;
    }

    public void setCurrentLocation(Location currentLocation) {
        this.currentLocation = currentLocation;
    }

    /**
     * Select mode is matched ignoring case and is forwarded to every store search call.
     */
    private boolean isSelectMode() {
        return LAUNCH_MODE_SELECT.equalsIgnoreCase(mode);
    }

    /**
     * Builds one map of analytics values: in click-and-collect mode the find-in-store event is
     * always sent with product, nearest store and query when known; the text or automatic search
     * event is sent only after delayElapsed, and the text event reuses the same map.
     */
    private void trackSearchEvent(String searchQuery, Location location, StoreSearchResponse response) {
        Map<Object, Object> eventInfo = new HashMap<>();

        if (LAUNCH_MODE_CLICK_COLLECT.equalsIgnoreCase(mode)) {
            // -1 is the default for missing quantity and price, so any of the three absent skips
            // the product tag.
            if (searchProductId != null && searchProductQty != -1 && searchProductPrice != -1) {
                String productsTag = DeferredTracker.formatItem(searchProductId, searchProductQty, searchProductPrice) + ";;";
                eventInfo.put(AnalyticsParam.PRODUCTS_TAG, productsTag);
            }
            if ( response != null && response.getStores() != null && response.getStores().size() > 0 ) {
                // The first entry of the response is reported as the nearest store.
                eventInfo.put(AnalyticsParam2.NEAREST_STORE, response.getStores().get(0).getStore().getId());
            }
            if ( searchQuery != null ) {
                eventInfo.put(AnalyticsParam2.FIND_IN_STORE_ZIPCODE, searchQuery);
            }
            eventInfo.put(AnalyticsParam2.PAGENAME_VAR, "" );
            eventInfo.put(AnalyticsParam.CATEGORY_PROP1, "" );
            eventInfo.put(AnalyticsParam.CATEGORY_PROP2, "" );
            eventInfo.put(AnalyticsParam.CATEGORY_PROP3, "" );

            CalvaFenApplication.getInstance().getAdobeTracker().trackEvent(new AnalyticsEvent( "Store Locator",
                            AnalyticsCategory.PRODUCT, EventAction.FIND_IN_STORE, null, 0),
                    eventInfo);
        }

        if (!delayElapsed) {
            return;
        }
        // A typed query takes precedence: the location is only tracked when searchQuery is null.
        if (searchQuery != null) {
            eventInfo.put(AnalyticsParam.SEARCH_LOCATION, "?location=" + searchQuery);

            CalvaFenApplication.getInstance().getAdobeTracker().trackEvent(new AnalyticsEvent("STORE_SEARCH",
                            AnalyticsCategory.PRODUCT, EventAction.FIND_IN_STORE_TEXT, null, 0),
                    eventInfo);

        } else if (location != null) {
            trackAutoSearch(location);
        }
    }

    /**
     * Encodes the coordinates as a query-string style value; e.g. latitude 40.5 and longitude
     * -74.2 give ?lat=40.5&long=-74.2.
     */
    public void trackAutoSearch(Location location) {

        if (location == null)
            return;
        Map<Object, Object> eventInfo = new HashMap<>();
        eventInfo.put(AnalyticsParam.SEARCH_LOCATION,
                "?lat=" + location.getLatitude() + "&long=" + location.getLongitude());
        CalvaFenApplication.getInstance().getAdobeTracker().trackEvent(new AnalyticsEvent( "Store Locator > Auto Search",
                        AnalyticsCategory.PRODUCT, EventAction.STORE_LOCATOR_AUTO, null, 0),
                eventInfo );
    }

    /**
     * Points the fields at whichever control set is in use, embedded or action bar, tints the
     * buttons from mobile config and routes their clicks to the location, map and list handlers.
     */
    private void bindSearchViews(SearchView searchView, ImageView currentLoc, ImageView mapBtn, ImageView listBtn) {
        this.searchView = searchView;
        this.currentLocationButton = currentLoc;
        this.switchToMapButton = mapBtn;
        this.switchToListButton = listBtn;

        IconHelper.setIconTint(currentLocationButton, mobileConfig.getIosTintColor());
        IconHelper.setIconTint(switchToMapButton, mobileConfig.getIosTintColor());
        IconHelper.setIconTint(switchToMapButton, mobileConfig.getIosTintColor());
        IconHelper.setIconTint(switchToListButton, mobileConfig.getIosTintColor());

        currentLoc.setOnClickListener(view -> onCurrentLocationClick(view));
        mapBtn.setOnClickListener(view -> onMapButtonClick(view));
        listBtn.setOnClickListener(view -> onListButtonClick(view));

        searchView.setQueryHint(getResources().getString(R.string.maps_search));
    }

    /**
     * A user tap passes true, so a missing permission or an unknown location is reported;
     * onConnected passes false.
     */
    private void onCurrentLocationClick(View view) {
        checkLocationPermission(true);
    }

    private void onMapButtonClick(View view) {
        showMapView();
    }

    private void onListButtonClick(View view) {
        showListView();
    }

    // find the support map fragment both ways because from the store locator fragment we can be in
    // one of two states - either a small map view, inside a linear layout, or a big fullscreen one
    // that replaced that
    private SupportMapFragment findMapFragment() {
        // Returns null while the fragment is detached; callers skip all map work then.
        FragmentManager fragmentManager = getFragmentManager();

        if (fragmentManager == null) {
            return null;
        }

        if (isMapFullScreen()) {
            return (SupportMapFragment) fragmentManager.findFragmentByTag(FULL_SCREEN_MAP_FRAGMENT_TAG);
        } else {
            return (SupportMapFragment) fragmentManager.findFragmentById(R.id.store_minimap_area);
        }
    }

    /**
     * The single redraw path for every search and for list/map toggles: rebuilds rows from the
     * response, then requests map clearing, one marker per store and the camera move, updates the
     * status text and keeps non-empty responses.
     */
    private void showSearchResults(StoreSearchResponse response, Location searchLocation) {
        if (getActivity() == null) {
            return;
        }

        // quick return before touching the views if the view is gone
        if (getView() == null) {
            return;
        }

        // A null location keeps the previous one, so text searches don't erase the camera
        // fallback.
        if (searchLocation != null) {
            this.lastSearchLocation = searchLocation;
        }

        StoreSearchResponse oldResponse = lastResponse;

        // animate the camera only if the new store list is different than the one currently
        // being displayed
        boolean shouldMoveCamera = oldResponse == null ||
                response == null ||
                !new HashSet<>(oldResponse.getStores()).equals(new HashSet<>(response.getStores()));


        // addStoreViews appends to storeEntries, so clearing first stops rows from earlier
        // searches accumulating.
        storeEntries.clear();
        addStoreViews(response.getStores());

        // no map fragment to request a map from yet
        if (findMapFragment() == null) {
            return;
        }

        // Clearing the map also empties markerStores, so a marker from an earlier result can't
        // resolve to a store.
        findMapFragment().getMapAsync(googleMap -> clearMap(googleMap));

        // map markers for each store
        for (StoreSearchResponseEntry entry : storeEntries) {
            // The store is captured per iteration so each asynchronous callback adds its own
            // marker.
            StoreModel store = entry.getStore();
            findMapFragment().getMapAsync(googleMap -> addStoreMarker(store, googleMap));
        }

        // move the camera after all store markers have been added
        LocationModel boundingCenter = response.getQueryLocation();
        findMapFragment().getMapAsync(googleMap -> moveCameraTo(boundingCenter, response, searchLocation, shouldMoveCamera, googleMap));

        // The empty-result message depends on whether results came from a typed query or from a
        // location.
        if (response.getStores().isEmpty()) {
            if (searchQuery == null) {
                statusTextView.setText(R.string.ui_store_locator_no_stores_without_query_label);
            } else {
                statusTextView.setText(getResources()
                        .getString(R.string.ui_store_locator_no_stores_with_query_label, searchQuery));
            }

            statusTextView.setVisibility(View.VISIBLE);
        } else {
            statusTextView.setVisibility(View.GONE);
        }

        hideProgress();

        // An empty response leaves lastResponse unchanged, so toggling views still redraws the
        // last stores found.
        if (response.getStores() != null && !response.getStores().isEmpty())
            lastResponse = response;
    }

    /**
     * Map and marker lookup are cleared together so markerStores only holds markers on this map.
     */
    private void clearMap(GoogleMap googleMap) {
        googleMap.clear();
        markerStores.clear();
    }

    /**
     * The returned marker object becomes the key onMarkerClick looks up.
     */
    private void addStoreMarker(StoreModel store, GoogleMap googleMap) {
        MarkerOptions options = new MarkerOptions();
        options.position(store.getLatLng());
        options.title(store.getName());

        Marker storeMarker = googleMap.addMarker(options);
        markerStores.put(storeMarker, store);
    }

    /**
     * Prefers bounds around the response's query location and its first stores with 200 px
     * padding, else zooms to level 12 on the search location, else does nothing.
     */
    private void moveCameraTo(LocationModel boundingCenter, StoreSearchResponse response,
                              Location searchLocation, boolean shouldMoveCamera, GoogleMap googleMap) {
        CameraUpdate update = null;

        if (boundingCenter != null) {
            LatLngBounds bounds = buildBounds(response.getStores(),
                    boundingCenter.getLatitude(),
                    boundingCenter.getLongitude());
            update = CameraUpdateFactory.newLatLngBounds(bounds, 200);

            // Without location permission, or when no value is stored yet, the bounding center is
            // written to platformName as "lat,long", e.g. 34.1,-118.3; requestLastLocation writes
            // the device location there.
            int permissionCheck = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION);
            if (permissionCheck != PackageManager.PERMISSION_GRANTED || CalvaFenApplication.getInstance().platformName.isEmpty()) {
                CalvaFenApplication.getInstance().platformName = boundingCenter.getLatitude() + "," + boundingCenter.getLongitude();
            }
        } else if (searchLocation != null) {
            LatLng latLng = new LatLng(searchLocation.getLatitude(), searchLocation.getLongitude());
            update = CameraUpdateFactory.newLatLngZoom(latLng, 12f);
        }

        if (update == null) {
            return;
        }

        // Animates when the store set changed, else jumps without animation; newLatLngBounds
        // throws IllegalStateException before the map is laid out, which is swallowed here and
        // also skips setting the marker listener.
        try {
            if (shouldMoveCamera) {
                googleMap.animateCamera(update);
            } else {
                googleMap.moveCamera(update);
            }
            googleMap.setOnMarkerClickListener(this);
        } catch (IllegalStateException e) {
            // the camera can't be moved in this state; ignore
        }

    }

    /* GRAB LOCATION METHODS */
    private boolean requestLastLocation() {
        // Clears searchQuery so results count as a location search, then reads the fused
        // provider's cached fix; returns false when none is cached so the caller can report it.
        // Reached only after location permission is confirmed.
        logger.debug("Finding users's current location");
        searchQuery = null;
        hideKeyboard();

        Location lastLocation =
                LocationServices.FusedLocationApi.getLastLocation(googleApiClient);
        if (lastLocation != null) {
            setCurrentLocation(lastLocation);
            // Stored in the same "lat,long" form that moveCameraTo writes.
            CalvaFenApplication.getInstance().platformName = String.valueOf(lastLocation.getLatitude()) + "," + String.valueOf(lastLocation.getLongitude());
            storeFacade.searchStoresNearby(isSelectMode(), lastLocation.getLatitude(), lastLocation.getLongitude(),
                    searchProductId, new ActivityResponseListener<StoreSearchResponse>(getActivity(), response ->
                    handleLocationResponse(lastLocation, response)), new ApiCallback());
        } else {
            return false;
        }

        return true;
    }

    /**
     * The location is passed both for tracking and for display, so it becomes lastSearchLocation.
     */
    private void handleLocationResponse(Location location, StoreSearchResponse response) {
        trackSearchEvent(null, location, response);
        showSearchResults(response, location);
    }

    /**
     * e.g. 25 entries with maxStoreCount 5 fit entries 0–4 plus the center; with no entries the
     * bounds hold only the center point, so the builder always has at least one point.
     */
    private LatLngBounds buildBounds(List<StoreSearchResponseEntry> stores, double latitude, double longitude) {
        LatLngBounds.Builder builder = LatLngBounds.builder();

        // only include up to maxStoreCount of the closest stores
        int storeCount = Math.min(stores.size(), maxStoreCount);

        for (int i = 0; i < storeCount; i++) {
            builder.include(stores.get(i).getStore().getLatLng());
        }

        // include the search location as well
        builder.include(new LatLng(latitude, longitude));

        return builder.build();
    }

    private void hideKeyboard() {

        // The focused view supplies the window token; when nothing has focus there is no keyboard
        // to hide and the method returns.
        View view = getActivity().getCurrentFocus();
        if (view == null) {
            return;
        }

        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }

        view.clearFocus();
    }

    /**
     * After 500 ms expands and focuses the search field and toggles the keyboard through the base
     * activity, so the user can type a place when no location is available; any failure is logged,
     * not thrown.
     */
    private void showKeyboard() {
        if (searchView != null) {
            searchView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        logger.debug("Trying to show keyboard...");
                        searchView.setFocusable(true);
                        searchView.setIconified(false);
                        searchView.requestFocusFromTouch();
                        if ( getBaseActivity().isPresent() )
                            getBaseActivity().get().toggleKeyboard();
                    } catch (Exception e) {
                        logger.errorWithException("Failed to show keyboard after location services failure", e);
                    }
                }
            }, 500);
        }
    }

    /**
     * Coordinates come from string resources parsed as doubles; the Location built here becomes
     * lastSearchLocation through showSearchResults, and nothing is tracked for this search.
     */
    private void searchDefaultLocation() {
        double latitude = Double.parseDouble(getString(R.string.default_lat));
        double longitude = Double.parseDouble(getString(R.string.default_long));
        Location location = new Location("default");
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        storeFacade.searchStoresNearby(isSelectMode(), latitude, longitude, searchProductId,
                new ActivityResponseListener<StoreSearchResponse>(getActivity(), response -> showDefaultLocationResults(location, response)), new ApiCallback());
    }

    private void showDefaultLocationResults(Location location, StoreSearchResponse response) {
        showSearchResults(response, location);
    }

    /**
     * Shows the current-location button, then runs the automatic search only on first show: no
     * query typed, no result yet and one of the four listed modes, which excludes location and
     * lat/long modes.
     */
    @Override
    public void onConnected(@Nullable Bundle bundle) {
        logger.debug("Location services connected");

        currentLocationButton.setVisibility(View.VISIBLE);

        if (TextUtils.isEmpty(searchQuery) && lastResponse == null && (mode.equals(LAUNCH_MODE_SET_MY_STORE) ||
                mode.equals(LAUNCH_MODE_NORMAL) || mode.equals(LAUNCH_MODE_SELECT) || mode.equals(LAUNCH_MODE_CLICK_COLLECT))) {
            checkLocationPermission(false);
        }
    }

    /**
     * Hides the location button while the client is disconnected; onConnected shows it again.
     */
    @Override
    public void onConnectionSuspended(int i) {
        logger.debug("Location services disconnected");

        currentLocationButton.setVisibility(View.GONE);
    }

    /**
     * Falls back to manual entry: hides the location button, opens the keyboard and shows stores
     * around the default coordinates.
     */
    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        logger.debug("Location services failed to connect");
        currentLocationButton.setVisibility(View.GONE);
        showKeyboard();
        searchDefaultLocation();
    }

    /* CLICK HANDLERS */

    interface OnStoreSetListener {
        /**
         * Optional host callback, checked with instanceof before use, fired after a row is saved
         * as the user's store.
         */
        void onStoreSet();
    }

    /**
     * Cast to unconditionally from onClickAndCollect, so hosts launching click-and-collect mode
     * must implement it.
     */
    interface OnStoreIdSelectedListener {
        void onStoreIdSelected(String storeId);
    }

    /**
     * Hides the list, adds a full-screen map fragment under the tag findMapFragment looks for and
     * executes the transaction at once, so the fragment exists before the posted redraw runs.
     */
    public void showMapView() {
        if (delayElapsed) {
            getEventTracker().trackEvent(new AnalyticsEvent("STORE_SEARCH",
                    AnalyticsCategory.NAVIGATION, EventAction.MAP_VIEW, "", 0));
        }
        if (getView() == null) {
            return;
        }

        mapFullView.setVisibility(View.VISIBLE);
        storesLinearlayout.setVisibility(View.GONE);

        // put a full screen map fragment in the layout
        if (getFragmentManager() != null) {
            getFragmentManager()
                    .beginTransaction()
                    .add(R.id.store_list_layout_frame, new SupportMapFragment(), FULL_SCREEN_MAP_FRAGMENT_TAG)
                    .commit();
            getFragmentManager().executePendingTransactions();
        }

        // post it to the handler so that it runs after the view has been laid out
        if (lastResponse != null) {
            getView().post(new Runnable() {
                @Override
                public void run() {
                    // the map fragment may not be there yet, so check for it

                    if (findMapFragment() == null) {
                        return;
                    }

                    // The marker listener is set here as well, so marker clicks work even when
                    // moveCameraTo returned early or its camera move threw.
                    findMapFragment().getMapAsync(new OnMapReadyCallback() {
                        @Override
                        public void onMapReady(GoogleMap googleMap) {
                            googleMap.setOnMarkerClickListener(StoreLocatorFragment.this);
                            showSearchResults(lastResponse, lastSearchLocation);
                        }
                    });
                }
            });
        }

        switchToListButton.setVisibility(View.VISIBLE);
        switchToMapButton.setVisibility(View.GONE);

    }

    /**
     * Without permission it stays silent for automatic checks on the main page, shows a settings
     * dialog once a request was made and no rationale is offered, or requests permission
     * otherwise; with permission, a missing fix is reported only when notifyIfNoPermission is
     * true.
     */
    public void checkLocationPermission(boolean notifyIfNoPermission) {
        if (getActivity() == null) {
            return;
        }

        int permissionCheck = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION);
        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            if (getActivity() instanceof MainActivity && !notifyIfNoPermission) {
                //don't show any notifications if it's the main page
            } else if (permissionRequested && !ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)) {
                if (!((getActivity() instanceof MainActivity)) || (getActivity() instanceof MainActivity && notifyIfNoPermission)) {
                    new AlertDialog.Builder(getActivity())
                            .setMessage(R.string.store_permissions)
                            .setPositiveButton(R.string.store_permissions_okay, (di, i) -> openAppSettings(di, i))
                            .setNegativeButton(R.string.store_permissions_denied, (di, i) -> retrySearch(di, i))
                            .create()
                            .show();
                }
            } else {
                requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_LOCATION);
                // Marked after the request so the next denial can take the dialog branch.
                permissionRequested = true;
            }
        } else if (!requestLastLocation() && notifyIfNoPermission) {
            ToastUtils.showToast(R.string.store_permissions_toast);
            showKeyboard();
        }


    }

    /**
     * Opens this app's system details page through a package URI, where location permission can be
     * granted manually.
     */
    private void openAppSettings(DialogInterface dialogInterface, int i) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getActivity().getPackageName(), null);
        intent.setData(uri);
        startActivity(intent);
    }

    /**
     * Declining the dialog still shows stores, around the default coordinates.
     */
    private void retrySearch(DialogInterface dialogInterface, int i) {
        searchDefaultLocation();
    }

    /**
     * Hides the full-screen map frame, shows the list and redraws lastResponse into the rows and
     * mini map; since the list is visible again, findMapFragment now returns the mini map.
     */
    public void showListView() {
        if (delayElapsed) {
            getEventTracker().trackEvent(new AnalyticsEvent("STORE_SEARCH",
                    AnalyticsCategory.NAVIGATION, EventAction.LIST_VIEW, "", 0));
        }
        if (getView() == null) {
            return;
        }

        mapFullView.setVisibility(View.GONE);
        storesLinearlayout.setVisibility(View.VISIBLE);

        if (lastResponse != null) {
            showSearchResults(lastResponse, lastSearchLocation);
        }

        switchToListButton.setVisibility(View.GONE);
        switchToMapButton.setVisibility(View.VISIBLE);

    }

    /**
     * Inner holder for one store row: bind fills it, and its click handlers use the fragment's
     * mode, callbacks, tracker and activity. A new holder is created for every row on each redraw.
     */
    class StoreViewHolder {
        @BindView(R.id.your_store_label)
        TextView yourStoreTextView;
        @BindView(R.id.name)
        TextView nameTextView;
        @BindView(R.id.distance)
        TextView distanceTextView;
        @BindView(R.id.address)
        TextView addressTextView;
        @BindView(R.id.apt_or_suite)
        TextView aptOrSuiteTextView;
        @BindView(R.id.city_state_zip)
        TextView cityStateZipTextView;
        @BindView(R.id.hours)
        TextView hoursTextView;
        @BindView(R.id.store_stock)
        TextView storeStockTextView;
        @BindView(R.id.call)
        View callButtonView;
        @BindView(R.id.store_select)
        TextView storeSelectTextView;
        @BindView(R.id.directionsTextView)
        TextView directionsTV;
        @BindView(R.id.callTextView)
        TextView callTV;
        @BindView(R.id.store_events)
        TextView storeEventsTextView;
        @BindView(R.id.click_collect_pickup_store_container)
        View clickAndCollectContainer;
        @BindView(R.id.set_my_store_container)
        View setMyStoreContainer;
        @BindView(R.id.set_my_store_button)
        TextView setMyStoreButton;

        private StoreModel store;
        private StoreStockType stockType;
        private StoreSearchResponseEntry entry;

        /**
         * position 0 together with a saved store marks the saved-store row in set-my-store mode;
         * addStoreViews passes 3 for list rows.
         */
        void bind(View view, StoreSearchResponseEntry entry, int position) {
            // bind the UI views
            ButterKnife.bind(this, view);
            // display the current store
            this.entry = entry;
            this.store = entry.getStore();
            nameTextView.setText(store.getName());
            distanceTextView.setText(formatDistance(store));
            addressTextView.setText(store.getAddressLine1());
            // getAddressLine2 is optional; an absent value shows empty text and the view is hidden
            // below.
            aptOrSuiteTextView.setText(store.getAddressLine2().or(""));
            String cityStateZip;
            // For the ja_JP locale the line is postal mark, postcode, state and city with no
            // separators; elsewhere it is city, state and postcode, e.g. Springfield, IL 62701.
            if("ja_JP".equals(CalvaFenApplication.getInstance().getLocaleTag())){
                cityStateZip = String.format("〒%s%s%s",
                        store.getPostalCode(),
                        store.getState(),
                        store.getCity());
            } else {
                cityStateZip = String.format("%s, %s %s",
                        store.getCity(),
                        store.getState(),
                        store.getPostalCode());
            }

            // Spoken descriptions for the call and directions buttons carry the store name, or an
            // empty string when null, and its accessible address.
            callTV.setContentDescription(getString(R.string.call_button_contentdescription,
                    store.getName() == null ? "" : store.getName(),
                    store.getAddressADAString()));
            directionsTV.setContentDescription(getString(R.string.directions_button_contentdescription,
                    store.getName() == null ? "" : store.getName(),
                    store.getAddressADAString()));
            cityStateZipTextView.setText(cityStateZip);
            hoursTextView.setText(formatHours(store));

            if (!store.getAddressLine2().isPresent()) {
                aptOrSuiteTextView.setVisibility(View.GONE);
            } else {
                aptOrSuiteTextView.setVisibility(View.VISIBLE);
            }


            // hide the phone number button if no phone number available
            if (!store.getNumericPhoneNumber().isPresent()) {
                callButtonView.setVisibility(View.GONE);
            } else {
                callButtonView.setVisibility(View.VISIBLE);
            }

            // Display Store Events if store detail has
            if (store.getStoreEvents().isPresent()) {
                storeEventsTextView.setVisibility(View.VISIBLE);
                storeEventsTextView.setText(Html.fromHtml(store.getStoreEvents().get()));
            }

            // Stock is shown only when a product is being searched and the entry carries both text
            // and code; stockType is kept for onClickAndCollect, and is null when no stock is
            // shown.
            if (searchProductId != null && entry.getInventoryText().isPresent() && entry.getInventoryCode().isPresent()) {
                storeStockTextView.setVisibility(View.VISIBLE);
                stockType = entry.getInventoryCode().get();
                switch (entry.getInventoryCode().get()) {
                    case IN_STOCK:
                        storeStockTextView.setTextColor(Color.parseColor("#ff00cc00"));
                        break;
                    case LIMITED_STOCK:
                        storeStockTextView.setTextColor(getContext().getResources().getColor(android.R.color.holo_orange_light));
                        break;
                    case OUT_OF_STOCK:
                        storeStockTextView.setTextColor(getContext().getResources().getColor(android.R.color.holo_red_light));
                        break;
                }
                storeStockTextView.setText(entry.getInventoryText().get());
            }

            // Mode adds one extra control: the select label, the click-and-collect container or
            // the set-my-store controls; normal mode adds none.
            switch (mode) {
                case LAUNCH_MODE_SELECT:
                    storeSelectTextView.setVisibility(View.VISIBLE);
                    storeSelectTextView.setText(R.string.ui_checkout_ship_to_store_select_label);
                    break;
                case LAUNCH_MODE_CLICK_COLLECT:
                    clickAndCollectContainer.setVisibility(View.VISIBLE);
                    break;
                case LAUNCH_MODE_SET_MY_STORE:
                    // Only the saved store row gets position 0, so list rows always show the set
                    // button.
                    if (yourStoreEntry != null && position == 0) {   //Displaying Your Store
                        yourStoreTextView.setVisibility(View.VISIBLE);
                        setMyStoreContainer.setVisibility(View.GONE);
                    } else {
                        yourStoreTextView.setVisibility(View.GONE);
                        setMyStoreContainer.setVisibility(View.VISIBLE);
                    }
                    break;
            }
            // The configured font is applied only after it preloads from assets; otherwise the
            // layout fonts remain.
            String fontName = MobileConfigManager.getInstance().getConfig().getLayoutCellDisplayTextFont();
            if (fontName != null && TypefaceHelper.preloadTypeface(getContext().getAssets(), fontName)) {
                //Common font
                applyCustomFont(nameTextView, fontName);
                applyCustomFont(distanceTextView, fontName);
                applyCustomFont(addressTextView, fontName);
                applyCustomFont(aptOrSuiteTextView, fontName);
                applyCustomFont(cityStateZipTextView, fontName);
                applyCustomFont(hoursTextView, fontName);
                applyCustomFont(storeStockTextView, fontName);
                applyCustomFont(storeSelectTextView, fontName);
                applyCustomFont(directionsTV, fontName);
                applyCustomFont(callTV, fontName);
                applyCustomFont(yourStoreTextView, fontName);
                applyCustomFont(storeEventsTextView, fontName);
            }
            storeEventsTextView.setTextColor(MobileConfigManager.getInstance().getConfig().getPrimaryButtonColor());
        }

        /**
         * Tracks the dialled number, then delegates dialling to DialOnClickListener with the
         * tapped view.
         */
        @OnClick
        public void onClickCall(View v) {
            String phoneNumber = store.getNumericPhoneNumber().get();
            Map<Object, Object> storeInfo = new java.util.HashMap<>();
            storeInfo.put(AnalyticsParam.DIAL_NUMBER, phoneNumber);
            getEventTracker().trackEvent(new AnalyticsEvent("STORE_SEARCH",
                            AnalyticsCategory.NAVIGATION, EventAction.DIAL_NUMBER, phoneNumber, 0),
                    storeInfo);
            DialOnClickListener dialOnClickListener = new DialOnClickListener(getActivity(), phoneNumber);
            dialOnClickListener.onClick(v);
        }

        /**
         * Tracks the detail click with an empty value map and hands the row's store to the host
         * listener.
         */
        @OnClick
        public void onClickMain() {
            Map<Object, Object> storeInfo = new java.util.HashMap<>();
            CalvaFenApplication.getInstance().getAdobeTracker().trackEvent(new AnalyticsEvent( "Store Locator",
                            AnalyticsCategory.NAVIGATION, EventAction.CLICK_STORE_DETAIL, null, 0),
                    storeInfo);
            callbacks.onStoreSelected(store);
        }

        /**
         * In stock or limited stock passes the store id to the host; out of stock or unknown
         * stock, as when no product was searched, shows the out-of-stock toast.
         */
        @OnClick
        public void onClickAndCollect() {
            if (stockType != null) {
                switch (stockType) {
                    case IN_STOCK:
                    case LIMITED_STOCK:
                        ((OnStoreIdSelectedListener) getActivity()).onStoreIdSelected(store.getId());
                        break;
                    case OUT_OF_STOCK:
                        ToastUtils.showToast(R.string.click_collect_out_of_stock_msg);
                        break;
                }
            } else {
                ToastUtils.showToast(R.string.click_collect_out_of_stock_msg);
            }
        }

        /**
         * Saves the whole entry as JSON, which addStoreViews decodes into yourStoreEntry on the
         * next redraw; rows with an empty store id are ignored.
         */
        @OnClick
        public void onClickSetMyStoreButton() {
            if (TextUtils.isEmpty(store.getId())) {
                return;
            }
            // set store as Your Store
            AppPreferences.setConfigString(AppPreferences.ConfigKey.YOUR_STORE_FOR_SEARCH, new Gson().toJson(entry));
            // tell the activity that a store was set
            if (getActivity() instanceof OnStoreSetListener) {
                ((OnStoreSetListener) getActivity()).onStoreSet();
            }
        }

        @OnClick
        public void onClickDirections(View view) {
            // Directions clicks are tracked only after delayElapsed; the intent itself is left to
            // DirectionsClickListener.
            if (delayElapsed) {
                getEventTracker().trackEvent(new AnalyticsEvent("STORE_SEARCH",
                        AnalyticsCategory.NAVIGATION, EventAction.GET_DIRECTIONS, store.getId(), 0));
            }
            DirectionsClickListener listener = new DirectionsClickListener(getActivity(), store);
            listener.onClick(view);
        }

        /**
         * Hours are indexed by day with Sunday at 0; e.g. on Wednesday DAY_OF_WEEK is 4, giving
         * index 3. A shorter list is logged and yields an empty string, as do missing hours or
         * times.
         */
        private String formatHours(StoreModel store) {
            try {
                if (store.getHours() == null) {
                    return "";
                }

                if (store.getHours() == null) {
                    return "";
                }

                StoreHoursModel today = store.getHours().get(getTodayIndex());

                if (today.getClose() == null || today.getOpen() == null) {
                    return "";
                }

                return getContext().getResources()
                        .getString(R.string.view_store_open_hours_label, today.getOpen(), today.getClose());
            } catch (IndexOutOfBoundsException e) {
                // Just return an empty string
                logger.warnWithError("Store had invalid number of days: " + store.getId(), e);
                return "";
            }
        }

    }

    /**
     * Sets the typeface from assets with normal style, replacing the style set in the layout.
     */
    private void applyCustomFont(TextView textView, String fontName) {
        textView.setTypeface(
                TypefaceHelper.getTypeface(getContext().getAssets(), fontName), Typeface.NORMAL);
    }

    /* FACTORY METHODS + BUILDERS */

    public static Bundle createArgs(boolean ownActionBar){
        // Adds normal mode to the base arguments; newProductInstance builds on this, so product
        // searches run in normal mode.
        Bundle args = createArguments(ownActionBar);
        args.putString(ARG_MODE,LAUNCH_MODE_NORMAL);
        return args;
    }

    /**
     * The only factory that sets quantity and price, which trackSearchEvent needs for the product
     * tag; it always owns the action bar.
     */
    public static StoreLocatorFragment newClickCollectInstance(String productId, int quantity, double price) {
        Bundle args = createArguments(true);
        args.putString(ARG_MODE, LAUNCH_MODE_CLICK_COLLECT);
        args.putString(ARG_PRODUCT_ID, productId);
        args.putInt(ARG_SEARCH_PRODUCT_QTY, quantity);
        args.putDouble(ARG_SEARCH_PRODUCT_PRICE, price);
        return fromArgs(args);
    }

    public static StoreLocatorFragment newSelectInstance() {
        Bundle args = createArguments(true);
        args.putString(ARG_MODE, LAUNCH_MODE_SELECT);
        return fromArgs(args);
    }

    public static StoreLocatorFragment newSetMyStoreInstance() {
        Bundle args = createArguments(true);
        args.putString(ARG_MODE, LAUNCH_MODE_SET_MY_STORE);
        return fromArgs(args);
    }

    public static StoreLocatorFragment newNormalInstance(boolean ownActionBar) {
        Bundle args = createArguments(ownActionBar);
        args.putString(ARG_MODE, LAUNCH_MODE_NORMAL);
        return fromArgs(args);
    }

    /**
     * Location and lat/long modes are not in the mode list onConnected checks, so they get no
     * automatic location search.
     */
    public static StoreLocatorFragment newLocationInstance(boolean ownActionBar, String location) {
        Bundle args = createArguments(ownActionBar);
        args.putString(ARG_MODE, LAUNCH_MODE_LOCATION);
        args.putString("searchLocation", location);
        return fromArgs(args);
    }

    public static StoreLocatorFragment newLatLongInstance(boolean ownActionBar, double latitude, double longitude) {
        Bundle args = createArguments(ownActionBar);
        args.putString(ARG_MODE, LAUNCH_MODE_LAT_LONG);
        args.putDouble("searchLat", latitude);
        args.putDouble("searchLong", longitude);
        return fromArgs(args);
    }

    public static StoreLocatorFragment newProductInstance(boolean ownActionBar, String productId) {
        Bundle args = createArgs(ownActionBar);
        args.putString(ARG_PRODUCT_ID, productId);
        return fromArgs(args);
    }

    public String getSearchQuery() {
        return searchQuery;
    }

    /**
     * Normal mode with the embedded search bar instead of the activity's action bar.
     */
    public static StoreLocatorFragment newDefaultInstance()
    {
        return fromArgs(createArgs(false));
    }

    /**
     * Every factory passes its arguments through here, so onCreateView reads them back from
     * getArguments.
     */
    private static StoreLocatorFragment fromArgs(Bundle args) {
        StoreLocatorFragment fragment = new StoreLocatorFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private static int getTodayIndex() {
        // Sunday gives 0 and Saturday 6, matching the order formatHours expects.
        return Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1; // DAY_OF_WEEK is one-indexed
    }

    /**
     * Distances arrive in kilometres; for the US, the UK or an empty country they are shown in
     * miles, e.g. 16.0934 km gives 10, elsewhere in km, with at most one decimal and locale
     * grouping.
     */
    private String formatDistance(StoreModel store) {
        NumberFormat format = NumberFormat.getNumberInstance();
        format.setMaximumFractionDigits(1);

        String country = Locale.getDefault().getCountry();
        if (country.isEmpty() || country.equals(Locale.US.getCountry()) ||
                country.equals(Locale.UK.getCountry())) {
            return getContext()
                    .getString(R.string.view_store_open_distance_miles_label,
                            format.format(kmToMiles(store.getDistance())));
        } else {
            return getContext()
                    .getString(R.string.view_store_open_distance_km_label,
                            format.format(store.getDistance()));
        }
    }

    /**
     * Rebuilds the whole list: the saved-store row first, then a newly inflated mini map, then one
     * row per entry. It appends to storeEntries, so callers clear that list first.
     */
    private void addStoreViews(List<StoreSearchResponseEntry> entries) {
        if (entries != null) {
            storeEntries.addAll(entries);
        }
        // Read again on every redraw, so a store saved from a row appears at the top the next time
        // results are shown.
        String json = AppPreferences.getConfigString(AppPreferences.ConfigKey.YOUR_STORE_FOR_SEARCH);
        yourStoreEntry = null;
        if (!TextUtils.isEmpty(json)) {
            yourStoreEntry = new Gson().fromJson(json, StoreSearchResponseEntry.class);
        }
        storesLinearlayout.removeAllViews();

        if (yourStoreEntry != null) {
            View yourStoreView = LayoutInflater.from(getContext())
                    .inflate(R.layout.view_store_summary, storesLinearlayout, false);
            StoreViewHolder existingYourStoreViewHolder = new StoreViewHolder();
            existingYourStoreViewHolder.bind(yourStoreView, yourStoreEntry, 0);
            storesLinearlayout.addView(yourStoreView);
        }

        // add minimap in LinearLayout
        View minimapLayout = LayoutInflater.from(getContext()).inflate(R.layout.view_google_map, storesLinearlayout, false);
        storesLinearlayout.addView(minimapLayout);

        FragmentManager fragmentManager = getFragmentManager();
        // After onSaveInstanceState the mini map is not replaced; executing the transaction at
        // once lets showSearchResults find the fragment by id right after this returns.
        if (fragmentManager != null && !stateSaved && minimapLayout != null) {
            SupportMapFragment mapFragment = SupportMapFragment.newInstance();
            fragmentManager.beginTransaction().replace(R.id.store_minimap_area, mapFragment).commitAllowingStateLoss();
            fragmentManager.executePendingTransactions();
        }

        // add list of stores to linear layout
        for (StoreSearchResponseEntry entry : storeEntries) {
            View storeView = LayoutInflater.from(getContext()).inflate(R.layout.view_store_summary, storesLinearlayout, false);
            StoreViewHolder storeViewHolder = new StoreViewHolder();
            storeViewHolder.bind(storeView, entry, 3);
            storesLinearlayout.addView(storeView);
        }
    }

    /**
     * One mile is 1.60934 km, so e.g. 8.0467 km gives 5 miles.
     */
    private static double kmToMiles(double km) {
        return km / 1.60934;
    }

}

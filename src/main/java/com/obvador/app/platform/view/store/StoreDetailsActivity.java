package com.obvador.app.platform.view.store;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.obvador.app.platform.IconIds;
import com.obvador.app.platform.R;
import com.obvador.app.platform.domain.analytics.v1.miscellaneous.AnalyticsTracker;
import com.obvador.app.client.domain.StoreRepository;
import com.obvador.app.client.domain.analytics.v2.content.ContentAnalytics;
import com.obvador.app.client.util.PhoneFormatter;
import com.obvador.app.platform.domain.interactor.permissions.PermissionInteractor;
import com.obvador.app.platform.domain.models.OpeningHours;
import com.obvador.app.platform.domain.models.RepositoryModel;
import com.obvador.app.platform.domain.models.Store;
import com.obvador.app.platform.domain.models.Strings;
import com.obvador.app.platform.domain.permission.models.PermissionResult;
import com.obvador.app.platform.presentation.system.CustomDialog;
import com.obvador.app.platform.util.DialogHelper;
import com.obvador.platform.core.ui.BaseActivity;
import com.obvador.platform.core.ui.ContextUtils;
import com.obvador.app.platform.view.factory.StoreHoursViewFactory;
import com.obvador.platform.core.ui.edgetoedge.EdgeToEdgeHelper;
import com.obvador.platform.core.ui.edgetoedge.EdgeToEdgeMode;

import org.koin.java.KoinJavaComponent;

import io.reactivex.disposables.Disposable;

import kotlin.Unit;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Activity for show the store details.
 */
public class StoreDetailsActivity extends BaseActivity
        implements OnMapReadyCallback {

    /**
     * Field LOG_TAG.
     */
    private static final String LOG_TAG = StoreDetailsActivity.class.getSimpleName();

    /**
     * {@link PermissionInteractor}.
     */
    PermissionInteractor permissionInteractor;

    /**
     * {@link ContentAnalytics}.
     */
    private ContentAnalytics contentAnalytics = KoinJavaComponent.get(ContentAnalytics.class);

    /**
     * {@link AnalyticsTracker}.
     */
    private AnalyticsTracker miscAnalytics = KoinJavaComponent.get(AnalyticsTracker.class);

    /**
     * {@link CustomDialog}.
     */
    CustomDialog alertPresenter;

    /**
     * {@link StoreHoursViewFactory}.
     */
    private StoreHoursViewFactory viewFactory = KoinJavaComponent.get(StoreHoursViewFactory.class);

    /**
     * {@link StoreRepository}.
     */
    private StoreRepository storeRepository = KoinJavaComponent.get(StoreRepository.class);

    /**
     * {@link com.obvador.app.platform.domain.models.Store}.
     */
    private Store store;

    /**
     * {@link MapFragment}.
     */
    private MapFragment mapFragment;

    /**
     * {@link TextView}.
     */
    private TextView nameView;

    /**
     * {@link TextView}.
     */
    private TextView addressView;

    /**
     * {@link TextView}.
     */
    private TextView phoneView;

    /**
     * {@link TextView}.
     */
    private TextView directionsView;

    /**
     * {@link LinearLayout}.
     */
    private LinearLayout openingHoursLayout;

    /**
     * {@link View}.
     */
    private View mapContainer;

    /**
     * Builds a new Intent instance.
     *
     * @param context The context.
     * @param storeId The store id for show the details.
     *
     * @return {@link Intent}.
     */
    public static Intent newIntent(
            final Context context,
            final int storeId) {
        // The extra key "storeId" must match the key read back in onCreate, or the activity falls
        // back to id 0.
        Intent intent = new Intent(context, StoreDetailsActivity.class);
        intent.putExtra("storeId", storeId);
        return intent;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A missing extra yields 0, and the activity then requests store 0 instead of failing.
        int storeId = getIntent().getIntExtra("storeId", 0);

        // Only the loading layout is shown here; the details layout replaces it after a successful
        // load.
        loadStore(storeId);
    }

    @Override
    public void onMapReady(final GoogleMap map) {
        // The map is only requested from initViews, after the store has been assigned, so store is
        // set here.
        setUpMap(map);
    }

    /**
     * Method invoked with the result of the location permission request.
     *
     * @param map The map.
     * @param permissionResult The permission result.
     */
    private void onPermissionResult(final GoogleMap map, final PermissionResult permissionResult) {
        // Results are compared by identity with the singleton instances; any result other than
        // Granted or Denied does nothing.
        if (permissionResult == PermissionResult.Granted.INSTANCE) {
            enableMyLocation(map);
            return;
        }

        if (permissionResult == PermissionResult.Denied.INSTANCE) {
            showLocationDeniedDialog();
        }
    }

    /**
     * Method invoked when the location permission is granted.
     *
     * @param map The map.
     */
    private void enableMyLocation(final GoogleMap map) {
        // Only reached from a Granted permission result.
        map.setMyLocationEnabled(true);
    }

    /**
     * Method invoked when the map is ready.
     *
     * @param map The map.
     */
    private void setUpMap(final GoogleMap map) {

        // The marker and the camera both use the store's own coordinates.
        final LatLng location = new LatLng(store.getLatitude(), store.getLongitude());
        requestLocationPermission(map);
        // The camera is centred on the store at a fixed zoom of 12.
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(location, 12.0F));
        map.addMarker(new MarkerOptions()
                .position(location)
                .icon(MarkerIconFactory.createStoreMarkerIcon()));

        map.getUiSettings()
                .setMapToolbarEnabled(false);
        map.getUiSettings()
                .setZoomControlsEnabled(false);
        map.getUiSettings()
                .setCompassEnabled(false);
        map.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
            @Override
            public void onMapClick(final LatLng latLng) {
                // do nothing.
            }
        });
        map.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(final Marker marker) {
                // Consumes the click so the default marker behaviour is skipped.
                return true;
            }
        });
    }

    /**
     * Method for show the location denied dialog.
     */
    private void showLocationDeniedDialog() {
        alertPresenter.showConfirmDialog(getString(com.obvador.app.platform.R.string.location_title),
                getString(com.obvador.app.platform.R.string.location_permission_denied_message),
                getString(android.R.string.ok),
                getString(android.R.string.cancel),
                () -> Unit.INSTANCE, null);
    }

    /**
     * Method for requesting the location permission.
     *
     * @param map The map to enable my location.
     */
    private void requestLocationPermission(final GoogleMap map) {
        Disposable disposable = permissionInteractor.requestPermission(this)
                .subscribe(permissionResult -> onPermissionResult(map, permissionResult));
        disposables.add(disposable);
    }

    /**
     * Method for binding the store info.
     */
    private void bindStoreInfo() {
        // Runs after initViews, because every view field is null until then.
        nameView.setText(store.getName());

        // Address lines are joined with "\n", with no trailing newline after the country. For
        // example: address1, address2, city line, country gives four lines; with an empty address2
        // it gives three.
        StringBuilder addressBuilder = new StringBuilder();
        addressBuilder.append(store.getAddress1())
                .append("\n");

        // address2 is expected to be non-null here. An empty value drops the line entirely, so no
        // blank line appears.
        if (!store.getAddress2().isEmpty()) {
            addressBuilder.append(store.getAddress2())
                    .append("\n");
        }

        addressBuilder.append(Store.Companion.formatCityLine(store))
                .append("\n")
                .append(store.getCountry());

        addressView.setText(addressBuilder);

        // The null-or-empty check must stay in step with setUpCallClick, which skips the click
        // listener under the same condition.
        if (Strings.isNullOrEmpty(store.getPhone())) {
            phoneView.setVisibility(View.GONE);
        } else {
            phoneView.setText(getString(R.string.store_details_phone,
                    ((PhoneFormatter) KoinJavaComponent.get(PhoneFormatter.class)).format(store.getPhone())));
        }

        populateOpeningHours();
    }

    /**
     * Method for populate the opening hours.
     */
    private void populateOpeningHours() {
        // One item per weekday in Monday-to-Sunday order. Only the item for today's weekday gets
        // the true flag.
        List<StoreHourItem> listHour = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();

        // DAY_OF_WEEK is compared against Calendar constants, so the numbering is independent of
        // the locale's first day of the week.
        int day = calendar.get(Calendar.DAY_OF_WEEK);

        OpeningHours openingHours = store.getOpeningHours();

        listHour.add(new StoreHourItem(openingHours.getMondayOpen(),
                openingHours.getMondayClose(), day == Calendar.MONDAY));
        listHour.add(new StoreHourItem(openingHours.getTuesdayOpen(),
                openingHours.getTuesdayClose(), day == Calendar.TUESDAY));
        listHour.add(new StoreHourItem(openingHours.getWednesdayOpen(),
                openingHours.getWednesdayClose(), day == Calendar.WEDNESDAY));
        listHour.add(new StoreHourItem(openingHours.getThursdayOpen(),
                openingHours.getThursdayClose(), day == Calendar.THURSDAY));
        listHour.add(new StoreHourItem(openingHours.getFridayOpen(),
                openingHours.getFridayClose(), day == Calendar.FRIDAY));
        listHour.add(new StoreHourItem(openingHours.getSaturdayOpen(),
                openingHours.getSaturdayClose(), day == Calendar.SATURDAY));
        listHour.add(new StoreHourItem(openingHours.getSundayOpen(),
                openingHours.getSundayClose(), day == Calendar.SUNDAY));

        //Set the calendar with the correct day of week.
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        // Item i pairs with the calendar at Monday plus i days. Reordering listHour would label
        // the rows with the wrong day names.
        for (StoreHourItem item : listHour) {
            // The same Calendar is changed after each call, so the factory must read it during the
            // call and not keep the reference.
            View view = viewFactory.createStoreHoursView(this, openingHoursLayout, calendar, item);
            openingHoursLayout.addView(view);

            // Adding to DAY_OF_MONTH rolls over month ends (for example, the 31st plus 1 becomes
            // the 1st of the next month), so the weekday keeps stepping correctly.
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
    }

    /**
     * Method for loading the store object.
     *
     * @param storeId The store id to load.
     */
    private void loadStore(final int storeId) {
        // The loading layout is shown first; showStoreDetails later replaces the whole content
        // view.
        setContentView(R.layout.activity_store_details_loading);

        // The progress bar belongs to the loading layout and is hidden on both completion and
        // error.
        ProgressBar progressBar = findViewById(R.id.progress_activity_store_details);

        // A non-success result leaves the loading layout in place with the progress bar hidden,
        // and store stays null.
        Disposable disposable = storeRepository.getStore(storeId, "")
                .doOnTerminate(() -> progressBar.setVisibility(View.GONE))
                .subscribe(resource -> onStoreLoaded(resource));

        disposables.add(disposable);
    }

    /**
     * Method for setting up the click event for the directions.
     */
    private void setUpDirectionsClick() {
        // Leaving the app for directions always asks for confirmation first. Only the positive
        // button opens the directions.
        directionsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                DialogHelper.showChoiceDialog(StoreDetailsActivity.this,
                        com.obvador.app.platform.R.string.directions_title,
                        getString(com.obvador.app.platform.R.string.location_rationale_call),
                        com.obvador.app.platform.R.string.ok,
                        com.obvador.app.platform.R.string.cancel,
                        new DialogHelper.Listener() {
                            @Override
                            public void onNegativeClick(final DialogInterface dialog, final int which) {
                                // do nothing.
                            }

                            @Override
                            public void onPositiveClick(final DialogInterface dialog, final int which) {
                                openDirections();
                            }
                        });
            }
        });
    }

    /**
     * Method for opening directions to the store location.
     */
    private void openDirections() {
        // The coordinates are appended with Java's default double formatting. For example, 51.5
        // and -0.12 give "daddr=51.5,-0.12".
        String url = "http://maps.google.com/maps?f=d&daddr="
                + store.getLatitude() + "," + store.getLongitude();
        startActivity(new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(url)));

        // Both analytics calls run only if startActivity returned without throwing.
        miscAnalytics.trackGetDirections(url);
        contentAnalytics.trackStoreEvent("directions", store.getName());
    }

    /**
     * Method for setting up the click event for the phone.
     */
    private void setUpCallClick() {
        // Without a phone number no listener is attached, matching the hidden phone view in
        // bindStoreInfo.
        if (Strings.isNullOrEmpty(store.getPhone())) {
            return;
        }

        phoneView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // The dialog shows the raw phone string, not the formatted text displayed in the
                // view.
                DialogHelper.showChoiceDialog(StoreDetailsActivity.this,
                        R.string.call_title,
                        store.getPhone(),
                        R.string.menu_call,
                        R.string.call_cancel,
                        new DialogHelper.Listener() {
                            @Override
                            public void onNegativeClick(final DialogInterface dialog, final int which) {
                                // do nothing.
                            }

                            @Override
                            public void onPositiveClick(final DialogInterface dialog, final int which) {
                                makePhoneCall();
                            }
                        });
            }
        });
    }

    /**
     * Method for making a phone call.
     */
    private void makePhoneCall() {
        // Any exception, for example when no app handles ACTION_DIAL, is only logged. The two
        // analytics calls after startActivity are then skipped.
        try {
            Intent callIntent = new Intent(Intent.ACTION_DIAL);
            // The raw phone string is used in the URI, not the formatted version.
            callIntent.setData(Uri.parse("tel:" + store.getPhone()));
            startActivity(callIntent);

            miscAnalytics.trackCallStore(store.getPhone());
            contentAnalytics.trackStoreEvent("phoneCall", store.getName());
        } catch (Exception exception) {
            Log.e(LOG_TAG, "sendCallIntent: ", exception);
        }
    }

    /**
     * Method invoked when the store detail is loaded.
     *
     * @param resource The resource with the loaded store.
     */
    private void onStoreLoaded(final RepositoryModel<Store> resource) {
        // Nothing else in this class assigns store, so every method that reads it depends on this
        // success path.
        if (resource.isSuccess()) {
            this.store = resource.getData();

            showStoreDetails();
        }
    }

    /**
     * Method for show the store details.
     */
    private void showStoreDetails() {
        // The order matters here. The layout must be set before initViews looks up views, and the
        // views must exist before the click setup and bindStoreInfo use them.
        setContentView(R.layout.activity_store_details);

        initViews();
        // Insets are applied as padding to the map container only, on both the top and bottom
        // edges.
        EdgeToEdgeHelper.applyTopInsets(mapContainer, false, EdgeToEdgeMode.Padding);
        EdgeToEdgeHelper.applyBottomInsets(mapContainer, false, EdgeToEdgeMode.Padding);

        setUpCallClick();
        setUpDirectionsClick();
        bindStoreInfo();

        // Tracked once per successful load.
        contentAnalytics.trackStoreEvent("details", store.getName());
    }

    /**
     * Method for init the views.
     */
    private void initViews() {
        mapContainer = findViewById(R.id.container_activity_store_details_map);
        // The layout must declare a MapFragment with this id in the platform fragment manager, or
        // the cast or the getMapAsync call fails.
        mapFragment = (MapFragment) getFragmentManager()
                .findFragmentById(R.id.map_activity_store_details);
        mapFragment.getMapAsync(this);

        nameView = findViewById(R.id.title_activity_store_details);
        addressView = findViewById(R.id.address_activity_store_details);

        phoneView = findViewById(R.id.phone_activity_store_details);
        // Icons are tinted by IconIds colour ids rather than used as shipped.
        applyIconDrawable(R.drawable.ic_phone, IconIds.phone, phoneView);

        directionsView = findViewById(R.id.directions_activity_store_details);
        applyIconDrawable(R.drawable.ic_directions, IconIds.directions, directionsView);

        openingHoursLayout = findViewById(R.id.hours_activity_store_details);
    }

    /**
     * Method for applying a specific drawable and colorize it with the specific color icon id for
     * the text view in parameter.
     *
     * @param drawable The drawable id for the drawable.
     * @param colorIconId The color icon id for colorize the drawable.
     * @param textView The text view that will have the drawable.
     */
    private void applyIconDrawable(
            final int drawable,
            final int colorIconId,
            final TextView textView) {
        // Relative placement puts the icon at the start edge, which is the right side in
        // right-to-left layouts.
        textView.setCompoundDrawablesRelativeWithIntrinsicBounds(
                ContextUtils.getTintedDrawable(this, drawable, colorIconId),
                null,
                null,
                null);
    }
}

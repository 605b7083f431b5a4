/*
 * Shows the details of one store. It reads a store id and an external store id from the launching
 * intent and loads the store through the repository while a progress bar covers the content. On
 * success it binds the name, address, country, phone and weekly hours, and requests the map. The
 * loaded store sits in a lateinit field that every later step reads, so views, click listeners and
 * map setup run only after a successful load. When the map callback arrives, it centers on the
 * store, adds a marker and asks for location permission. Calling and getting directions each show
 * a confirmation dialog before an external intent is launched and analytics are recorded.
 */
package com.obvador.app.client.presentation.store.details

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapFragment
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.hottopic.android.R
import com.obvador.app.client.domain.StoreRepository
import com.obvador.app.client.domain.analytics.v2.content.ContentAnalytics
import com.obvador.app.client.util.PhoneFormatter
import com.obvador.app.platform.domain.analytics.v1.miscellaneous.AnalyticsTracker
import com.obvador.app.platform.domain.interactor.permissions.PermissionInteractor
import com.obvador.app.platform.domain.models.OpeningHours
import com.obvador.app.platform.domain.models.RepositoryModel
import com.obvador.app.platform.domain.models.Store
import com.obvador.app.platform.domain.models.Strings
import com.obvador.app.platform.domain.permission.models.PermissionResult
import com.obvador.app.platform.presentation.system.CustomDialog
import com.obvador.platform.core.ui.BaseActivity
import com.obvador.platform.core.ui.ContextUtils
import com.obvador.app.platform.view.factory.StoreHoursViewFactory
import com.obvador.app.platform.view.store.MarkerIconFactory
import com.obvador.app.platform.view.store.StoreHourItem
import org.koin.android.ext.android.inject
import java.util.Calendar
import java.util.Locale

/**
 * Implements OnMapReadyCallback so that initViews can pass the activity itself to getMapAsync and
 * receive the map in onMapReady.
 */
class HotTopicStoreDetailsActivity : BaseActivity(), OnMapReadyCallback {

    companion object Navigator {
        private val TAG = HotTopicStoreDetailsActivity::class.java.simpleName

        /**
         * Builds the launch intent; the two extra keys must stay identical to the keys read back
         * in onCreate.
         */
        fun createIntent(context: Context, storeId: Int, externalStoreId: String): Intent =
                Intent(context, HotTopicStoreDetailsActivity::class.java)
                        .putExtra("storeId", storeId)
                        .putExtra("externalStoreId", externalStoreId)
    }

    /**
     * The Koin injections are lazy, so each dependency is resolved on its first access rather than
     * at construction.
     */
    private val contentAnalytics: ContentAnalytics by inject()
    private val miscAnalytics: AnalyticsTracker by inject()
    private val storeHoursViewFactory: StoreHoursViewFactory by inject()
    private val storeRepository: StoreRepository by inject()
    private val phoneFormatter: PhoneFormatter by inject()

    lateinit var permissionInteractor: PermissionInteractor
    lateinit var customDialog: CustomDialog

    /**
     * Store from Store Details for the given id/externalId (in [HotTopicStoreDetailsActivity.loadStore]).
     */
    lateinit var store: Store

    /**
     * Map fragment for Google Maps.
     */
    private lateinit var mapFragment: MapFragment

    /**
     * UI Elements..
     */
    lateinit var storeNameTextView: TextView
    lateinit var storeAddressTextView: TextView
    lateinit var storeCountryTextView: TextView
    lateinit var storeDetailsPhoneTextView: TextView
    lateinit var storePhoneTextView: TextView
    lateinit var getDirectionsTextView: TextView
    lateinit var storeHoursContainer: LinearLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.hot_topic_activity_store_details)

        // A missing store id falls back to 0 and a missing external id to an empty string, and
        // both go to the repository unchanged.
        val storeId: Int = intent.getIntExtra("storeId", 0)
        val externalStoreId: String = intent.getStringExtra("externalStoreId") ?: ""

        loadStore(storeId, externalStoreId)
    }

    override fun onMapReady(googleMap: GoogleMap) {
        setupMap(googleMap)
    }

    /**
     * Load [Store] and update UI elements
     *
     * @param storeId Store ID
     * @param externalStoreId External Store ID
     */
    private fun loadStore(storeId: Int, externalStoreId: String) {
        // Activity.requireViewById throws IllegalArgumentException if the id is absent from the
        // layout set just before.
        val progressBar: ProgressBar = requireViewById(R.id.store_details_progress_bar)
        val activityStoreDetailsScrollView: ScrollView = requireViewById(R.id.activity_store_details)

        // The content stays hidden until the load terminates, so no unbound views are shown.
        progressBar.visibility = View.VISIBLE
        activityStoreDetailsScrollView.visibility = View.GONE

        // doOnTerminate fires on both completion and error, so the progress bar is removed and the
        // content revealed even when no store gets bound.
        val disposable = storeRepository.getStore(storeId, externalStoreId)
                .doOnTerminate {
                    onStoreLoadFinished(progressBar, activityStoreDetailsScrollView)
                }
                .subscribe { it ->
                    checkRepositoryModelResponse(it)
                }

        // The subscription is added to the activity's disposables so it is cleared together with
        // the other subscriptions.
        disposables.add(disposable)
    }

    private fun onStoreLoadFinished(progressBar: ProgressBar, activityStoreDetailsScrollView: ScrollView) {
        progressBar.visibility = View.GONE
        activityStoreDetailsScrollView.visibility = View.VISIBLE
    }

    /**
     * Only a successful result assigns store and builds the screen. Otherwise store stays
     * uninitialized, and nothing reads it, because the views, listeners and map request are never
     * set up.
     */
    private fun checkRepositoryModelResponse(repositoryModel: RepositoryModel<Store>) {
        if (repositoryModel.isSuccess()) {
            store = repositoryModel.data
            setupScreen()
        }
    }

    /**
     * initViews must run first because the click setup and the binding both use the lateinit views
     * it assigns.
     */
    private fun setupScreen() {
        initViews()
        // Setup click listeners
        setupCallClick()
        setupDirectionsClick()
        // Bind store information to the UI.
        bindStoreInfo()

        contentAnalytics.trackStoreEvent("details", store.name)
    }

    /**
     * Initialize all Views.
     */
    private fun initViews() {
        // The cast expects the platform MapFragment from the platform fragment manager.
        // getMapAsync later calls onMapReady, which reads store, and store is already assigned at
        // this point.
        mapFragment = fragmentManager.findFragmentById(R.id.activity_store_details_map_view) as MapFragment
        mapFragment.getMapAsync(this)

        storeNameTextView = requireViewById(R.id.activity_store_details_store_name_text_view)

        storeAddressTextView = requireViewById(R.id.activity_store_details_store_address_text_view)

        storeCountryTextView = requireViewById(R.id.activity_store_details_store_country_text_view)

        storeDetailsPhoneTextView = requireViewById(R.id.activity_store_details_store_number_text_view)

        storePhoneTextView = requireViewById(R.id.activity_store_details_store_phone_text_view)
        // The call and directions labels get tinted start icons, placed relative to the layout
        // direction.
        setDrawableWithTint(
                R.drawable.icon_call,
                R.color.store_details_call_tint,
                storePhoneTextView)

        getDirectionsTextView = requireViewById(R.id.activity_store_details_get_directions_text_view)
        setDrawableWithTint(
                R.drawable.icon_directions,
                R.color.store_details_directions_tint,
                getDirectionsTextView)

        storeHoursContainer = requireViewById(R.id.activity_store_details_store_hours_container)
    }

    /**
     * Set the Drawable at the start of the given TextView
     *
     * @param startDrawableId Drawable Id to be set.
     * @param colorTint Color to be set to the Drawable
     * @param textView TextView to set the Drawable.
     */
    private fun setDrawableWithTint(startDrawableId: Int, colorTint: Int, textView: TextView) {

        val startDrawable = ContextUtils.getTintedDrawable(this, startDrawableId, colorTint)

        textView.setCompoundDrawablesRelativeWithIntrinsicBounds(
                /* start = */ startDrawable,
                /* top = */ null,
                /* end = */ null,
                /* bottom = */ null
        )
    }

    /**
     * Setup call button.
     * Ask for confirmation and dial the store.
     */
    private fun setupCallClick() {

        // Without a phone number no listener is attached, and bindStoreInfo also hides both phone
        // views.
        if (Strings.isNullOrEmpty(store.phone)) {
            return
        }

        storePhoneTextView.setOnClickListener {
            // The confirmation shows the raw store phone, not the formatted number used in the
            // labels.
            AlertDialog.Builder(this)
                    .setTitle(R.string.title_call_store_confirmation)
                    .setMessage(store.phone)
                    .setPositiveButton(R.string.action_make_call) { _, _ -> dialPhoneNumber() }
                    .setNegativeButton(R.string.action_cancel, null)
                    .show()
        }
    }

    /**
     * Dial a [Store] phone number.
     */
    private fun dialPhoneNumber() {
        // ACTION_DIAL only opens the dialer with the number filled in, so no call permission is
        // needed. If startActivity throws, for example when no dialer exists, the error is logged
        // and neither analytics event is sent.
        try {
            val intent = Intent(Intent.ACTION_DIAL)
            intent.data = Uri.parse("tel:${store.phone}")
            startActivity(intent)

            miscAnalytics.trackCallStore(store.phone)
            contentAnalytics.trackStoreEvent("phoneCall", store.name)
        } catch (exception: Exception) {
            Log.e(TAG, "sendCallIntent: ", exception)
        }
    }

    /**
     * Build the get directions url.
     *
     * Open The Google Maps App.
     */
    private fun openDirections() {

        val storeLat: Double = store.latitude
        val storeLng: Double = store.longitude
        // Locale.US keeps a dot as decimal separator in the coordinates.
        val directionsUrl = "http://maps.google.com/maps?f=d&daddr=%f,%f".format(Locale.US, storeLat, storeLng)

        // With Locale.US and %f each coordinate gets six decimals, e.g. latitude 34.05 and
        // longitude -118.25 give daddr=34.050000,-118.250000. ACTION_VIEW hands the http URL to
        // whichever app handles it.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(directionsUrl))
        startActivity(intent)

        miscAnalytics.trackGetDirections(directionsUrl)
        contentAnalytics.trackStoreEvent("directions", store.name)
    }

    /**
     * Setup 'Get Directions' container click listener.
     */
    private fun setupDirectionsClick() {
        // Directions are always offered, since coordinates are used without any presence check.
        getDirectionsTextView.setOnClickListener {
            AlertDialog.Builder(this)
                    .setTitle(R.string.title_open_external_link)
                    .setMessage(R.string.message_open_external_link)
                    .setPositiveButton(R.string.action_get_directions) { _, _ -> openDirections() }
                    .setNegativeButton(R.string.action_cancel, null)
                    .show()
        }
    }

    /**
     * Check location permission to decide to show/hide 'My Location' option on map.
     *
     * @param googleMap Google Map.
     */
    private fun checkLocationPermission(googleMap: GoogleMap) {

        // Only Granted and Denied are acted on; any other PermissionResult leaves the map
        // unchanged. A new request is made each time the map becomes ready.
        val disposable = permissionInteractor.requestPermission(this)
                .subscribe { permissionResult ->
                    if (permissionResult == PermissionResult.Granted) {
                        enableMyLocation(googleMap)
                    } else if (permissionResult == PermissionResult.Denied) {
                        showLocationPermissionDialog()
                    }
                }

        disposables.add(disposable)
    }

    /**
     * Enable 'My Location' button.
     *
     * @param googleMap Google Map.
     */
    private fun enableMyLocation(googleMap: GoogleMap) {
        // Enabling the My Location layer needs the location permission, which is why this runs
        // only on a Granted result.
        googleMap.isMyLocationEnabled = true
    }

    /**
     * Show permission denied dialog.
     */
    private fun showLocationPermissionDialog() {
        val title = getString(R.string.title_runtime_permission_location)
        val message = getString(R.string.message_runtime_permission_location)
        val positiveAction = getString(android.R.string.ok)
        val negativeAction = getString(android.R.string.cancel)

        // The confirm action is an empty lambda, so the dialog only informs and does not
        // re-request the permission.
        customDialog.showConfirmDialog(title, message, positiveAction, negativeAction, {})
    }

    /**
     * Populate [Store]'s information on UI.
     */
    private fun bindStoreInfo() {
        storeNameTextView.text = store.name
        // A non-empty address line is placed above the formatted address, e.g. "12 Oak St" gives
        // "12 Oak St\n" followed by the formatted address. An empty address line shows the
        // formatted address alone.
        storeAddressTextView.text = store.addressLine.takeIf { it.isNotEmpty() }
                ?.let { "$it\n${Store.formatAddress(store)}" }
                ?: Store.formatAddress(store)

        // The country view collapses when the value is null or empty, so no blank line takes
        // space.
        if (Strings.isNullOrEmpty(store.country)) {
            storeCountryTextView.visibility = View.GONE
        } else {
            storeCountryTextView.visibility = View.VISIBLE
            storeCountryTextView.text = store.country
        }

        if (Strings.isNullOrEmpty(store.phone)) {
            storePhoneTextView.visibility = View.GONE
            storeDetailsPhoneTextView.visibility = View.GONE
        } else {
            // Both phone views show the same formatted number, and the call label wraps it in a
            // format string.
            val phone = phoneFormatter.format(store.phone)
            storePhoneTextView.text = getString(R.string.format_action_call, phone)
            storeDetailsPhoneTextView.text = phone
        }

        populateStoreHours()
    }

    /**
     * Create [android.view.View]s from [OpeningHours] and show on UI.
     */
    private fun populateStoreHours() {

        // The calendar starts at the current date and time in the default time zone and locale.
        val storeSchedule = Calendar.getInstance()

        val storeHours = ArrayList<StoreHourItem>()
        val storeOpeningHours: OpeningHours = store.openingHours
        // Exactly one of the seven items is flagged as today, by comparing this weekday with each
        // Calendar day constant.
        val day: Int = storeSchedule.get(Calendar.DAY_OF_WEEK)

        // Add all opening hours. (Monday to Sunday)
        storeHours.add(StoreHourItem(storeOpeningHours.mondayOpen, storeOpeningHours.mondayClose, day == Calendar.MONDAY))
        storeHours.add(StoreHourItem(storeOpeningHours.tuesdayOpen, storeOpeningHours.tuesdayClose, day == Calendar.TUESDAY))
        storeHours.add(StoreHourItem(storeOpeningHours.wednesdayOpen, storeOpeningHours.wednesdayClose, day == Calendar.WEDNESDAY))
        storeHours.add(StoreHourItem(storeOpeningHours.thursdayOpen, storeOpeningHours.thursdayClose, day == Calendar.THURSDAY))
        storeHours.add(StoreHourItem(storeOpeningHours.fridayOpen, storeOpeningHours.fridayClose, day == Calendar.FRIDAY))
        storeHours.add(StoreHourItem(storeOpeningHours.saturdayOpen, storeOpeningHours.saturdayClose, day == Calendar.SATURDAY))
        storeHours.add(StoreHourItem(storeOpeningHours.sundayOpen, storeOpeningHours.sundayClose, day == Calendar.SUNDAY))

        // Change the day to build the hours view for each day. (Monday to Sunday)
        storeSchedule.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY)

        // The calendar is moved to Monday of the current week and advanced one day per item. Each
        // view therefore gets the date that matches its item, and this works only while the list
        // keeps its Monday-to-Sunday order.
        for (storeHourItem in storeHours) {

            // Get the new cell view and bind data.
            val storeHoursCellView = storeHoursViewFactory.createStoreHoursView(this, storeHoursContainer, storeSchedule, storeHourItem)

            // Add this store hours view to the store hours container.
            storeHoursContainer.addView(storeHoursCellView)

            // Add an extra day to the calendar, for the next iteration.
            storeSchedule.add(Calendar.DATE, 1)
        }

    }

    /**
     * Setup map after loading.
     *
     * @param googleMap Loaded Google Map object.
     */
    private fun setupMap(googleMap: GoogleMap) {
        // Reading store here relies on the map being requested only after a successful load.
        val location = LatLng(store.latitude, store.longitude)

        checkLocationPermission(googleMap)

        // Zoom level 12 frames the area around the store, and the camera moves without animation.
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(location, 12f))

        val markerOptions = MarkerOptions()
                .position(location)
                .icon(MarkerIconFactory.createStoreMarkerIcon())

        googleMap.addMarker(markerOptions)

        // The toolbar, zoom buttons and compass are switched off, so the map cannot hand off to an
        // external maps app from here.
        with(googleMap.uiSettings) {
            isMapToolbarEnabled = false
            isZoomControlsEnabled = false
            isCompassEnabled = false
        }

        // Ignore map clicks and consume marker clicks.
        googleMap.setOnMapClickListener { }
        // Returning true marks the marker click as consumed, so the map's default behavior
        // (centering on the marker and opening an info window) does not occur.
        googleMap.setOnMarkerClickListener { true }
    }
}

/*
 * Runs the product search screen: static factories build intents for category, barcode, bundle and
 * query launches, and onCreate reads those extras to set up a SearchResultsFragment that does the
 * searching. Launch takes one of three paths: restoring the saved query and uri, a deep-link path
 * driven by the "uri" extra (or going straight to barcode scanning), or a normal path that
 * promotes results and expands the search box. Typed text and voice results reach the fragment
 * through the SearchView callbacks. A scanned code is looked up through an API request that opens
 * product detail. The fields query, currentUri, merchantParam and showControls are shared state,
 * set by applyUri and read by the launch and query handlers.
 */
package com.calvafen.mobile.consumer.ui.search;

import com.calvafen.mobile.consumer.util.analytics.keys.EventAction;
import com.calvafen.mobile.consumer.util.analytics.AnalyticsKeys.AnalyticsParam2;
import com.calvafen.mobile.consumer.util.analytics.AnalyticsKeys.AnalyticsParam;
import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SearchView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindBool;
import butterknife.ButterKnife;

import com.android.volley.Response;
import com.hottopic.android.R;
import com.calvafen.mobile.consumer.AppPreferences;
import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfig;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfigManager;
import com.calvafen.mobile.consumer.predictspringapi.model.ApiCallback;
import com.calvafen.mobile.consumer.predictspringapi.model.ApiClient;
import com.calvafen.mobile.consumer.predictspringapi.model.ApiResponse;
import com.calvafen.mobile.consumer.product.Product2;
import com.calvafen.mobile.consumer.productsearch.ProductListAdapter;
import com.calvafen.mobile.consumer.productsearch.SearchQuery;
import com.calvafen.mobile.consumer.ui.barcodeScan.LivePreviewActivity;
import com.calvafen.mobile.consumer.ui.base.AbstractStyledActivity;
import com.calvafen.mobile.consumer.ui.product.ProductBundleActivity;
import com.calvafen.mobile.consumer.ui.product.ProductDetailActivity;
import com.calvafen.mobile.consumer.ui.store.StoresActivity;
import com.calvafen.mobile.consumer.util.Logger;
import com.calvafen.mobile.consumer.util.IconHelper;
import com.calvafen.mobile.consumer.util.SearchViewStyler;
import com.calvafen.mobile.consumer.util.ToastUtils;
import com.calvafen.mobile.consumer.util.analytics.AnalyticsCategory;
import com.calvafen.mobile.consumer.util.analytics.AnalyticsEvent;

import dagger.android.AndroidInjection;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * The entrypoint for launching the search experience.
 *
 */
public class ProductInstantSearchActivity extends AbstractStyledActivity implements SearchView.OnQueryTextListener, SearchResultsFragment.SearchHost {
    /** The logger for this class. */
    private static final Logger log = new Logger(ProductInstantSearchActivity.class);

    // Request code for image capture
    private static final int RC_BARCODE_CAPTURE = 111;
    // Request code for RECORD_AUDIO param
    private static final int RC_AUDIO = 50;
    // Request code for CAMERA param
    private static final int RC_CAMERA = 132;

    /** The fragment hosted by this activity that actually contains the meat of the search implementation */
    private SearchResultsFragment resultsFragment;

    /** The search controls displayed in the action bar */
    private SearchView searchView;

    /**
     * Set in onCreate; hideKeyboard skips hiding the soft input when this is null.
     */
    private InputMethodManager inputMethodManager;
    /**
     * Taken from the config's search-as-you-type flag. When true, onQueryTextChange searches on
     * every keystroke and submit only re-searches after a bad connection. When false, searches run
     * only on submit.
     */
    private boolean instantSearchEnabled;
    /**
     * Compared case-insensitively with productBundleType in onProductSelected. On a match, a
     * selected bundle opens another instance of this activity in bundle mode instead of
     * ProductBundleActivity.
     */
    private final String productBundleTypeDisplay = "DISPLAY";
    /**
     * Current search text, updated by applyUri, typing, submit and restore, and saved under
     * "query". It can become null when a uri has no productQuery parameter, because
     * getQueryParameter returns null for a missing key.
     */
    private String query = "";

    /** The "mp" parameter of the current uri */
    private String merchantParam = "";

    /**
     * Flags whether this activity should display search controls or not. Defaults to true.
     */
    private boolean showControls = true;

    /**
     * Filled from the bundle extras in onCreate and passed to the fragment's sort parameters. In
     * bundle mode the deep-link path searches with an empty query.
     */
    private boolean productBundleMode = false;
    private String productBundleIds = null;
    private String productBundleType = null;

    /** The current uri. This URI may come from a deep link that started the search view,
     * it may be an internal uri built by the app, or it may be the uri that is saved
     * on a restored instance.
     */
    private Uri currentUri;

    /**
     * Set after the first camera request. Once set, a denied permission with no rationale to show
     * leads to the settings dialog instead of a new request. It is not saved in instance state, so
     * it resets when the activity is recreated.
     */
    private boolean cameraPermissionAsked;


    /** The analytics page key passed with the launch intent */
    private String analyticsPageKey;

    /** The tag for doing our product lookups against the API */
    private String lookupRequestTag;

    /** Whether the search results page view is tracked on resume */
    private boolean pageViewPending = true;

    /**
     * if true then show store selection dialog if needed for barcode scan
     */
    @BindBool(R.bool.needsStoreIdForSearch)
    boolean needsStoreIdForSearch;

    /**
     * Same as the analytics variant with an empty page key, so no EXTRA_ANALYTICS_PAGE_KEY extra
     * is added.
     */
    public static Intent createSearchIntent(final Context context, final Uri initialUri,
                                            boolean needSearch, String category) {
        return createSearchIntentWithAnalytics(context, initialUri, needSearch, category, "");
    }

    /**
     * Without an initial uri, builds a match-all search uri whose scheme is
     * AppPreferences.getAppPackageName() and whose query is productQuery=*. When needSearch is set
     * and category is non-empty, a filter parameter is added; for example, category "Shoes" adds
     * filter with value MerchantCategoryComponents:Shoes. With an initial uri, that uri is passed
     * through unchanged. Either way the uri travels as a string extra that handleDeepLinkLaunch
     * parses.
     */
    public static Intent createSearchIntentWithAnalytics(final Context context, final Uri initialUri,
                                                         boolean needSearch, String category, String analyticsPageKey) {
        final Intent intent = new Intent(context, ProductInstantSearchActivity.class);
        if (initialUri == null) {
            String searchQueryParam = "productQuery=*";
            Uri.Builder localUri = Uri.parse(AppPreferences.getAppPackageName()
                    + "://search?" + searchQueryParam).buildUpon();
            if (needSearch) {
                if (!TextUtils.isEmpty(category)) {
                    try {
                        localUri.appendQueryParameter("filter", "MerchantCategoryComponents:" + category).build();
                    } catch (Exception e) {
                    }
                }
            }
            intent.putExtra("uri", localUri.toString());
        } else {
            intent.putExtra("uri", initialUri.toString());
        }

        if (needSearch) {
            intent.putExtra("GoToParentCategory", true);
        }
        // Each intent built here is flagged as a deep link, so onCreate without saved state goes
        // through handleDeepLinkLaunch.
        intent.putExtra("EXTRA_FROM_DEEPLINK", true);
        if (!TextUtils.isEmpty(analyticsPageKey)) {
            intent.putExtra("EXTRA_ANALYTICS_PAGE_KEY", analyticsPageKey);
        }

        return intent;
    }

    /**
     * No uri extra is set; handleDeepLinkLaunch sees launchBarcodeScan, logs the scan event and
     * starts scanning, then returns before any uri handling.
     */
    public static Intent createBarcodeScanIntent(final Context context) {
        Intent intent = new Intent(context, ProductInstantSearchActivity.class);
        intent.putExtra("launchBarcodeScan", true);
        intent.putExtra("EXTRA_FROM_DEEPLINK", true);
        return intent;
    }

    /**
     * Bundle launches carry no uri. productBundleMode makes the deep-link path call reSearch with
     * an empty string.
     */
    public static Intent createProductBundleIntent(final Context context, String productBundleId, String productBundleType) {
        Intent intent = new Intent(context, ProductInstantSearchActivity.class);
        intent.putExtra("EXTRA_IS_PRODUCT_BUNDLE", true);
        intent.putExtra("EXTRA_PRODUCT_BUNDLE_IDS", productBundleId);
        intent.putExtra("EXTRA_PRODUCT_BUNDLE_TYPE", productBundleType);
        intent.putExtra("EXTRA_FROM_DEEPLINK", true);
        return intent;
    }

    /**
     * This intent lacks EXTRA_FROM_DEEPLINK, so onCreate takes the normal launch path after
     * searching for the passed query.
     */
    public static Intent createQueryIntent(final Context from, String query) {
        final Intent intent = new Intent(from, ProductInstantSearchActivity.class);
        intent.putExtra("EXTRA_QUERY_KEY", query);
        return intent;
    }

    /**
     * The order of steps matters. Injection runs before super.onCreate. ButterKnife.bind runs
     * after setContentView so needsStoreIdForSearch holds its resource value. resultsFragment is
     * looked up before anything that uses it. The launch path is chosen only after the action bar
     * controls exist. syncAnalyticsPage runs last because the deep-link path fills
     * analyticsPageKey.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);

        // Without a uri there is no current category yet
        if (this.getIntent().getStringExtra("uri")==null)
        {
            // Bundle, barcode and query launches have no uri, so they start with an empty
            // inherited currentCategory; syncAnalyticsPage may replace it below.
            currentCategory = "";
        }

        MobileConfigManager.getInstance().getProvider().applyStyles(getRootContentView());
        resultsFragment = (SearchResultsFragment) getSupportFragmentManager().findFragmentById(R.id.search_results_fragment);
        inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        MobileConfig config = getMobileConfig();
        instantSearchEnabled = config.hasSearchAsYouType();
        productBundleMode = this.getIntent().getBooleanExtra("EXTRA_IS_PRODUCT_BUNDLE", false);
        productBundleIds = this.getIntent().getStringExtra("EXTRA_PRODUCT_BUNDLE_IDS");
        productBundleType = this.getIntent().getStringExtra("EXTRA_PRODUCT_BUNDLE_TYPE");
        // The bundle settings reach the fragment before any search is triggered later in onCreate.
        resultsFragment.setSortParams(productBundleMode, productBundleIds, productBundleType);

        searchView = SearchViewStyler.styleSearchView(this, R.layout.action_bar_instant_search, R.id.search, true, showControls);

        String passedInSearchQuery = this.getIntent().getStringExtra("EXTRA_QUERY_KEY");
        // A query passed through createQueryIntent is put in the box and searched right away
        // through reSearch.
        if (!TextUtils.isEmpty(passedInSearchQuery)) {
            this.query = this.getIntent().getStringExtra("EXTRA_QUERY_KEY");
            searchView.setQuery(this.query, true);
            resultsFragment.reSearch(this.query);
        }

        final View customView = getSupportActionBar().getCustomView();

        // With barcode scan on, the scan button is tinted and wired. With it off, the scan button
        // is hidden and the mic is aligned to the parent's end to take its place; this cast
        // requires the mic to sit in a RelativeLayout.
        if (config.hasBarcodeScan()) {
            final ImageView scanIcon = (ImageView) customView.findViewById(R.id.scanButton);
            if (scanIcon != null) {
                IconHelper.setIconTint(scanIcon, MobileConfigManager.getInstance().getConfig().getIosTintColor());
            }

            customView.findViewById(R.id.scanButton).setOnClickListener((view) -> {onScanClicked(view);});
        } else {
            customView.findViewById(R.id.scanButton).setVisibility(View.GONE);
            ImageView mic = (ImageView) customView.findViewById(R.id.micButton);
            if(null != mic) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mic.getLayoutParams();
                params.addRule(RelativeLayout.ALIGN_PARENT_END);
            }
        }

        // The mic click is only wired when voice search is enabled.
        if (config.hasVoiceSearch()) {
            ImageView mic = (ImageView) customView.findViewById(R.id.micButton);
            if (mic != null) {
                IconHelper.setIconTint(mic, getMobileConfig().getIosTintColor());
                mic.setOnClickListener((view) -> {onMicClicked(view);});
            }
        }


        // Restore only applies when the bundle has "query", which onSaveInstanceState always
        // writes. The deep-link path sets pageViewPending to false, so onResume skips screen
        // tracking. The other paths let onResume track the screen.
        if (savedInstanceState != null && savedInstanceState.containsKey("query")) {
            restoreState(savedInstanceState);
            pageViewPending = true;
        } else {
            if (isDeepLinkLaunch()) {
                handleDeepLinkLaunch();
                // Repeats the unpromoted setting so the barcode and no-uri deep-link cases also
                // run unpromoted.
                resultsFragment.getSearchParams().setPromoted(false);
                pageViewPending = false;
            } else {
                handleNormalLaunch();
                pageViewPending = true;
            }
        }


        syncAnalyticsPage();
    }

    private void onScanClicked(View view) {
        startBarcodeScan();
    }

    /**
     * Voice search needs RECORD_AUDIO. If it is not yet granted, the request answer arrives in
     * onRequestPermissionsResult under RC_AUDIO, which then starts recognition.
     */
    private void onMicClicked(View view) {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO)
                == PackageManager.PERMISSION_GRANTED) {
            // Already granted permission
            // Proceed here to invoke RECORD_AUDIO action
            startVoiceRecognition();
        } else {
            // Request for permission
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.RECORD_AUDIO}, RC_AUDIO);
        }
    }

    /**
     * Finishes this instance and starts a new one with the new intent, so onCreate reads the new
     * extras from scratch instead of updating state in place.
     */
    @Override
    protected void onNewIntent(final Intent intent) {
        finish();
        startActivity(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // An empty grantResults array means the request was cancelled, so nothing starts. Each
        // request here asks for one permission, so only the first result is checked.
        if (grantResults.length > 0) {
            if (requestCode == RC_AUDIO) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startVoiceRecognition();
                }
            } else if (requestCode == RC_CAMERA && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                launchBarcodeScanner();
            }
        }
    }

    /**
     * Callback when a product is selected to be viewed in detail.
     *
     * @param product The product that was selected.
     */
    @Override
    public void onProductSelected(final Product2 product, final int position, ProductListAdapter.ProductItemView itemView, List<Product2> products) {
        // Product detail needs a configured PDP layout; without one a toast is shown and nothing
        // opens.
        if (MobileConfigManager.getInstance().getConfig().getPdpLayout() == null) {
            ToastUtils.showToast(R.string.pdp_template_error);
            return;
        }

        Intent intent;

        if (!product.isProductBundle()) {
            // The default detail intent is used when no variant was picked in the list, when the
            // picked variant ID equals the product ID, or when the picked variant's colour equals
            // the product colour. Only a different variant opens by its own ID; for example,
            // variant "123-red" on a blue product opens "123-red".
            if (product.getSelectedPLPProductVariantID().isEmpty()
                    || product.getSelectedPLPProductVariantID().equals(product.getProductID())
                    || product.getSelectedPLPProductVariantColor().equals(product.getColor())) {

                intent = ProductDetailActivity.createChatIntentDefault(this, product);
            } else {
                intent = ProductDetailActivity.createIntentWithSource(this, product.getSelectedPLPProductVariantID(), null);
            }
            this.startActivity(intent);
        } else {
            if (productBundleTypeDisplay.equalsIgnoreCase(productBundleType)) {
                intent = ProductInstantSearchActivity.createProductBundleIntent(this, product.getProductBundleId(), productBundleType);

            } else {
                intent = ProductBundleActivity.createBundleIntent(this, product, null, false);
            }
            this.startActivity(intent);

        }
    }

    /**
     * Callback when Paypal is selected
     */
    @Override
    public void onPaypalSelected() {
        hideKeyboard();
    }

    /**
     * Callback to set search view hint
     */
    @Override
    public void setSearchHint(String hint) {
        searchView.setQueryHint(hint);
    }

    /**
     * The query listener is attached on every resume. pageViewPending is never cleared here, so
     * every resume of a non-deep-link launch tracks the "Search Results" screen again with the
     * same fixed category values.
     */
    @Override
    protected void onResume() {
        super.onResume();
        searchView.setOnQueryTextListener(this);

        if (pageViewPending) {
            final Map<Object, Object> stateMap = new HashMap<>();
            stateMap.put(AnalyticsParam.PAGE_CATEGORY_VALUE, "Product Search");
            stateMap.put(AnalyticsParam.CATEGORY_PROP1, "Search Results");
            stateMap.put(AnalyticsParam.CATEGORY_PROP2, "Search Results");
            stateMap.put(AnalyticsParam.CATEGORY_PROP3, "Search Results");
            stateMap.put(AnalyticsParam.PREV_PAGEVIEW_PROP, "SEARCH");

            String rootName = "Search Results";
            CalvaFenApplication.getInstance().getAdobeTracker().trackScreen(this,rootName,stateMap);
        }
    }

    /**
     * One recognizer serves every voice search. Each startVoiceRecognition call replaces its listener.
     */
    final SpeechRecognizer speechRecognizer =  SpeechRecognizer.createSpeechRecognizer(this);

    /**
     * Installs a new listener on the shared recognizer, then starts free-form recognition. Each
     * listener owns its own dialog reference. Ending speech, an error and a delivered result all
     * stop listening and dismiss the dialog. Callers reach this only after RECORD_AUDIO is
     * granted.
     */
    private void startVoiceRecognition() {
        speechRecognizer.setRecognitionListener(new RecognitionListener() {
            private VoiceDialogFragment voiceDialog;

            @Override
            public void onReadyForSpeech(Bundle params) {
                // A dialog already registered under the tag is reused, for example when
                // recognition is restarted. Otherwise a new one is created, so at most one dialog
                // is shown under that tag.
                if(getSupportFragmentManager().findFragmentByTag("VoiceDialogFragment") == null && voiceDialog == null) {
                    voiceDialog = VoiceDialogFragment.newInstance();
                }else {
                    voiceDialog = (VoiceDialogFragment) getSupportFragmentManager().findFragmentByTag("VoiceDialogFragment");
                }
                if(voiceDialog!= null) {
                    voiceDialog.show(getSupportFragmentManager(), "VoiceDialogFragment");
                }
            }

            @Override
            public void onBeginningOfSpeech() {

            }

            @Override
            public void onRmsChanged(float rmsdB) {

            }

            @Override
            public void onBufferReceived(byte[] buffer) {

            }

            @Override
            public void onEndOfSpeech() {
                stopListeningAndDismiss();
            }

            @Override
            public void onError(int error) {
                stopListeningAndDismiss();
            }

            @Override
            public void onResults(Bundle results) {
                List<String> list = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);

                if(list != null && !list.isEmpty()) {
                    String text = list.get(0);
                    // Only the first recognition candidate is used. Passing true submits it like a
                    // typed search.
                    searchView.setQuery(text, true);
                }
                stopListeningAndDismiss();
            }

            private void stopListeningAndDismiss() {
                speechRecognizer.stopListening();
                if(voiceDialog != null) {
                    voiceDialog.dismiss();
                }
            }

            @Override
            public void onPartialResults(Bundle partialResults) {

            }

            @Override
            public void onEvent(int eventType, Bundle params) {

            }
        });

        // Starting RecognizerIntent passing action and state information
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
                .putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
                .putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE,
                        getPackageName());

        speechRecognizer.startListening(intent);

    }

    /**
     * Recovers the state of the search activity.
     *
     * @param savedInstanceState The bundle containing the saved instance state.
     */
    private void restoreState(Bundle savedInstanceState) {
        log.info("Launched after saving instance state");
        final String uriString = savedInstanceState.getString("uriString");
        if (uriString != null && !uriString.isEmpty()) {
            applyUri(uriString);
        }
        query = savedInstanceState.getString("query");
        searchView.setQuery(query, false);
        resultsFragment.setQuery(query);
        resultsFragment.updateBreadcrumbs();
    }

    /**
     * When the resource flag requires a store and none is selected, a non-cancelable dialog leads
     * to store selection and scanning stops; the user must start the scan again afterwards.
     * Otherwise the camera permission decides between scanning, requesting permission, or sending
     * the user to settings.
     */
    private void startBarcodeScan() {

        final String storeId = CalvaFenApplication.getInstance().getStoreIdForSearch();

        if (needsStoreIdForSearch && storeId.isEmpty()) {
            new AlertDialog.Builder(this).setTitle(R.string.alert_select_store)
                    .setMessage(R.string.alert_select_store_description)
                    .setPositiveButton(R.string.alert_select_store_confirm, (dialog,which)->{openStoreSelection(dialog, which);}).setCancelable(false)
                    .show();
            return;
        }

        final int rc = ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        if (rc == PackageManager.PERMISSION_GRANTED) {
            launchBarcodeScanner();
        } else if (cameraPermissionAsked &&
                !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
            new AlertDialog.Builder(this).setMessage(R.string.camera_permissions)
                    .setPositiveButton(R.string.camera_permissions_okay, (dialog,which)->{openAppSettings(dialog, which);})
                    .setNegativeButton(R.string.camera_permissions_denied, null).create().show();
        } else {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CAMERA}, RC_CAMERA);
            cameraPermissionAsked = true;
        }

    }

    // Opens the store selection screen
    private void openStoreSelection(DialogInterface dialog, int id) {
        startActivity(StoresActivity.createSetMyStoreIntent(this));
    }

    private void openAppSettings(DialogInterface dialog, int id) {
        //Show app info so they can enable the permissions
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package uri makes the settings screen open on this app's own details page.
        intent.setData(Uri.fromParts("package", getPackageName(), null));
        startActivity(intent);
    }

    private void launchBarcodeScanner() {
        Intent intent = new Intent(this, LivePreviewActivity.class);
        // The scanned code comes back through onActivityResult under RC_BARCODE_CAPTURE.
        startActivityForResult(intent, RC_BARCODE_CAPTURE);
    }

    /**
     * Sets the current URI and applies any arguments found within the search.
     *
     * @param uriString The URI to apply.
     */
    private void applyUri(final String uriString) {
        // For example, "...://search?productQuery=boots&mp=x" gives query "boots" and
        // merchantParam "x". showControls then defaults to false, because mp is non-empty, unless
        // a showControls parameter says otherwise. Without mp it defaults to true.
        currentUri = Uri.parse(uriString);
        query = currentUri.getQueryParameter("productQuery");
        merchantParam = currentUri.getQueryParameter("mp");
        showControls = currentUri.getBooleanQueryParameter("showControls", TextUtils.isEmpty(merchantParam));
        resultsFragment.applyUriParams(currentUri);
        resultsFragment.setQuery(query);
    }

    /**
     * Handles a special type of launch mode associated with incoming deep links.
     */
    private void handleDeepLinkLaunch() {
        log.info("Launched in deep link mode");
        // Barcode launches return here, skipping uri parsing, breadcrumbs, keyboard hiding and the
        // search.
        if (getIntent().getBooleanExtra("launchBarcodeScan", false)) {
            //track barcode scan event
            AnalyticsEvent event = new AnalyticsEvent("LAYOUT", AnalyticsCategory.PRODUCT, EventAction.BARCODE_SCAN, "", 0);
            CalvaFenApplication.getInstance().getAdobeTracker().trackEvent(event);

            startBarcodeScan();
            return;

        }

        final String uriString = getIntent().getStringExtra("uri");

        analyticsPageKey = getIntent().getStringExtra("EXTRA_ANALYTICS_PAGE_KEY");

        if (!TextUtils.isEmpty(uriString)) {
            currentUri = Uri.parse(uriString);
            // The fragment's search params and uri are replaced before setPromoted and applyUri
            // run, because both act on these objects. The page name is set after applyUri because
            // getPageName reads the fragment's filters.
            resultsFragment.searchParams = new SearchQuery(currentUri);
            resultsFragment.searchUri = currentUri;
            resultsFragment.getSearchParams().setPromoted(false);
            applyUri(uriString);
            resultsFragment.setPageName(getPageName());

            //track search event
            AnalyticsEvent event = new AnalyticsEvent("LAYOUT", AnalyticsCategory.PRODUCT, EventAction.SEARCH, query, 0);
            CalvaFenApplication.getInstance().getAdobeTracker().trackEvent(event);

        }

        resultsFragment.updateBreadcrumbs();
        if (!showControls) {
            hideSearchView();
        }

        // Posting defers hiding until the view's queued work runs, after setup has finished.
        searchView.post(new Runnable() {
            @Override
            public void run() {
                hideKeyboard();
            }
        });

        // A plain deep link searches its query only when one is present. Bundle mode or an mp
        // parameter always searches with an empty string, even if the uri had a productQuery.
        if (!productBundleMode && TextUtils.isEmpty(merchantParam)) {
            if (!TextUtils.isEmpty(query)) {
                resultsFragment.reSearch(query);
            }
        } else {
            // In bundle mode or with a merchant parameter the query is reset
            resultsFragment.reSearch("");
        }

        // "*" is the match-all query from createSearchIntentWithAnalytics, so it is kept out of
        // the search box.
        if (!"*".equals(query)) {
            searchView.setQuery(query, false);
        }
    }

    /**
     * Uses the inherited rootPageName and currentCategory. A page key clears rootPageName and
     * becomes the category; with no key, an empty rootPageName falls back to "HOME".
     */
    private void syncAnalyticsPage() {
        // With an analytics page key it becomes the current category,
        // otherwise the root page defaults to HOME
        if (!TextUtils.isEmpty(analyticsPageKey)) {
            this.rootPageName = "";
            if (!TextUtils.isEmpty(analyticsPageKey)) {
                currentCategory = analyticsPageKey;
            }
        } else if (TextUtils.isEmpty(rootPageName)) {
            rootPageName = "HOME";
        }
    }

    /**
     * Handles the normal search activity launch.
     */
    private void handleNormalLaunch() {
        log.info("Launched in normal mode");
        resultsFragment.getSearchParams().setPromoted(true);
        //track search event
        AnalyticsEvent event = new AnalyticsEvent("LAYOUT", AnalyticsCategory.PRODUCT, EventAction.SEARCH, "", 0);
        CalvaFenApplication.getInstance().getAdobeTracker().trackEvent(event);

        toggleKeyboard();
    }

    // Called so UI state can be preserved across configuration changes and process death.
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("query", query);
        final String uriString = getIntent().getStringExtra("uri");
        if (uriString != null && !uriString.isEmpty()) {
            outState.putString("uriString", uriString);
        }
    }

    /**
     * True only when the intent has extras and EXTRA_FROM_DEEPLINK is set, which every factory
     * here sets except createQueryIntent.
     */
    private boolean isDeepLinkLaunch() {
        return (getIntent() != null && getIntent().getExtras() != null
                && getIntent().getBooleanExtra("EXTRA_FROM_DEEPLINK", false));
    }

    /**
     * Hide all search controls.
     */
    private void hideSearchView() {
        searchView.setVisibility(View.GONE);
    }

    /**
     * Called when submitting a search query manually (hitting the search button on soft keyboard)
     */
    @Override
    public boolean onQueryTextSubmit(String old) {

        resultsFragment.getSearchParams().setPromoted(true);
        log.debug("User hit search button");
        hideKeyboard();
        if (resultsFragment.getState() == SearchResultsFragment.ViewState.BAD_CONNECTION
            || !instantSearchEnabled) {
            this.query = old;
            resultsFragment.reSearch(old);
            resultsFragment.resetSearch();
        }

        return true;
    }

    /**
     * Hiding needs a focused view for its window token; with nothing focused, the method returns
     * without changing anything.
     */
    @Override
    public void hideKeyboard() {
        log.debug("Hiding keyboard");

        View view = this.getCurrentFocus();
        if (view == null) {
            log.debug("Current focus is null");
            return;
        }

        if (inputMethodManager != null) {
            log.debug("Hiding soft input from window");
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
        }
        if (searchView != null) {
            log.debug("Clearing the search view focus");
            searchView.clearFocus();
        }
        view.clearFocus();
    }

    @Override
    public void toggleKeyboard() {
        this.searchView.post(
                () -> expandSearchView()
        );
    }

    private void expandSearchView() {
        searchView.setIconified(false);
    }

    /**
     * Called whenever any key is pressed. Used for instant search.
     */
    @Override
    public boolean onQueryTextChange(String newText) {
        log.debug("onQueryTextChange");
        // Only search as you type when instant search is enabled and the search controls are shown.
        if (instantSearchEnabled && showControls) {
            this.query = newText;
            resultsFragment.getSearchParams().setPromoted(true);
            resultsFragment.reSearch(newText);
            resultsFragment.resetSearch();
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (RC_BARCODE_CAPTURE == requestCode) {
            if (resultCode == RESULT_OK) {
                String result = LivePreviewActivity.getBarcodeResult(data);
                if (!TextUtils.isEmpty(result)) {
                    showProgressForResId(R.string.ui_search_scanning_msg);
                    // The tag includes this instance's hashCode, so onPause cancels only lookups
                    // started here.
                    lookupRequestTag = "ProductLookup" + hashCode();
                    Map<String, String> params = new HashMap<>();
                    params.put("scanCode", result);
                    if (!TextUtils.isEmpty(CalvaFenApplication.getInstance().getStoreIdForSearch())) {
                        params.put("storeId", CalvaFenApplication.getInstance().getStoreIdForSearch());
                    }

                    Map<Object, Object> stateMap = new HashMap<>();
                    stateMap.put(AnalyticsParam.BARCODE_SCAN_LOCATION, CalvaFenApplication.getInstance().platformName);
                    stateMap.put(AnalyticsParam.BARCODE_SCAN_PROD, result);
                    stateMap.put(AnalyticsParam2.BARCODE_LAT_LONG, CalvaFenApplication.getInstance().platformName);
                    stateMap.put(AnalyticsParam2.BARCODE_SCAN_ID, result);

                    //track event barcode scan
                    AnalyticsEvent event = new AnalyticsEvent("SEARCH", AnalyticsCategory.PRODUCT, EventAction.BARCODE_SCAN, lookupRequestTag, 0);
                    CalvaFenApplication.getInstance().getAdobeTracker().trackEvent(event, stateMap);

                    ApiClient.sendRequest(lookupRequestTag, true, params, "v1/product", new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject jsonResponse) {
                            showProduct(jsonResponse);
                        }

                        public void showProduct(JSONObject productJson) {
                            hideProgress();
                            if (MobileConfigManager.getInstance().getConfig().getPdpLayout() == null) {
                                ToastUtils.showToast(R.string.pdp_template_error);
                                return;
                            }
                            ProductInstantSearchActivity.this.startActivity(ProductDetailActivity.createIntentForProduct(ProductInstantSearchActivity.this, new Product2(productJson)));
                        }
                    }, new ApiCallback() {
                        @Override
                        public void onFailure(ApiResponse response) {
                            ToastUtils.showGenericError();
                            hideProgress();
                        }

                        @Override
                        public void onApiError(ApiResponse response) {
                            ToastUtils.showToast(R.string.ui_search_scanning_not_found_msg);
                            hideProgress();
                        }
                    });


                }
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onPause() {
        // Cancels a pending lookup so its callbacks do not open detail after the screen is left.
        ApiClient.cancelAll(lookupRequestTag);
        super.onPause();
    }

    @Override
    protected String getPageName() {
        String pageName = "";
        if (isDeepLinkLaunch()) {
            if (!getResources().getString(R.string.merchant_id).startsWith("EXAMPLEBRAND")) {
                if (resultsFragment != null && resultsFragment.getSearchParams() != null) {
                    final String filter = resultsFragment.getSearchParams().getFirstFilterValue();
                    if (!filter.isEmpty()) {
                        return "SEARCH"+":"+filter;
                    }
                }
                pageName = "SEARCH"+":"+"PREDEFINED_SEARCH";
            } else {
                if (resultsFragment != null && resultsFragment.getSearchParams() != null) {
                    final String filter = resultsFragment.getSearchParams().getFirstFilterValue();
                    if (!filter.isEmpty()) {
                        return filter.replaceAll("Root Category > ", "").replaceAll("Non Navigable Category > ", "");
                    }
                }
                pageName = "SEARCH";
            }
        } else {
            pageName = "SEARCH";
        }
        return pageName;

    }


}

/*
 * Lets the user type or speak a zip code and lists the stores found for it. onCreate sets the
 * layout, binds the views, applies insets, reads the open-details flag, wires the toolbar and
 * input listeners, and then observes the presenter's selected-store stream. The clear button also
 * acts as a microphone: when the input is empty it starts speech recognition, whose result fills
 * the input and runs a search. A search shows the loader (state 0); an empty or failed result
 * shows the message (state 1), and found stores fill the list (state 2). A chosen store either
 * opens its details or is saved as the favourite, after which the screen returns RESULT_OK and
 * closes.
 */
package com.obvador.app.platform.view.store;

import static org.koin.java.KoinJavaComponent.get;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obvador.app.platform.AppStrings;
import com.obvador.app.platform.DrawableIds;
import com.obvador.app.platform.LayoutIds;
import com.obvador.app.platform.ViewIds;
import com.obvador.app.platform.domain.interactor.store.ZipCodeSearchInteractor;
import com.obvador.app.platform.domain.models.Resource;
import com.obvador.app.platform.domain.models.Store;
import com.obvador.app.platform.domain.models.Strings;
import com.obvador.app.platform.domain.repository.StoreRepository;
import com.obvador.app.platform.navigation.Navigator;
import com.obvador.app.platform.presentation.store.FindStorePresenter;
import com.obvador.app.platform.presentation.store.StoreItemListener;
import com.obvador.platform.core.ui.BaseActivity;
import com.obvador.platform.core.ui.edgetoedge.EdgeToEdgeHelper;
import com.obvador.platform.core.ui.edgetoedge.EdgeToEdgeMode;

import java.util.List;

import javax.inject.Inject;

/**
 * Search store by zip code.
 */
public class SearchByZipCodeActivity extends BaseActivity {

    // ************************************************************************************************************************************************
    // ************************************************************** Attributes **********************************************************************
    // ************************************************************************************************************************************************

    private static final String KEY_OPEN_STORE_DETAILS = "keyOpenStoreDetails";

    // CUSTOM
    @Inject
    Navigator navigator;
    /**
     * The same presenter type that FindStoreActivity observes; here its selected store goes to
     * onStoreChosen.
     */
    @Inject
    FindStorePresenter selectedStoreSource;
    /**
     * Passed, together with zipSearchPresenter, into every StoreListAdapter2 that createAdapter
     * builds.
     */
    @Inject
    StoreItemListener storeItemListener;
    private ZipSearchPresenter zipSearchPresenter = get(ZipSearchPresenter.class);

    // INTERACTOR
    private ZipCodeSearchInteractor zipCodeSearchInteractor = get(
            ZipCodeSearchInteractor.class);
    // REPOSITORY
    private StoreRepository storeRepository = get(StoreRepository.class);

    // PARAMS
    private boolean openStoreDetails;

    // VIEWS
    private View rootView;
    private Toolbar toolbar;
    private EditText zipInput;
    private ImageView clearButton;
    /**
     * Shown by setViewState(0) and hidden both by hideLoading and by the result states.
     */
    protected ProgressBar progressBar;
    private TextView messageView;
    /**
     * Gets a new adapter and a new layout manager on every successful search.
     */
    private RecyclerView resultsList;

    // ADAPTER
    private RecyclerView.Adapter adapter;

    // ************************************************************************************************************************************************
    // ************************************************************** Private Methods *****************************************************************
    // ************************************************************************************************************************************************

    /**
     * Set 'Clear' button state.
     *
     * @param text
     */
    private void updateClearIcon(final CharSequence text) {
        // Empty or null text gives the microphone icon and any text gives the clear icon, matching
        // what setupClearButton does on a click.
        if (Strings.isNullOrEmpty(text)) {
            clearButton.setImageResource(DrawableIds.ic_microphone);
        } else {
            clearButton.setImageResource(DrawableIds.ic_clear);
        }
    }

    // ************************************************************************************************************************************************
    // ******************************************************************* STORE SELECT ***************************************************************
    // ************************************************************************************************************************************************

    private void observeSelectedStore() {
        disposables.add(selectedStoreSource.getSelectedStore().subscribe(store -> onStoreChosen(store)));
    }

    private void onStoreChosen(final Store store) {
        // openStoreDetails was set from the intent in readIntentExtras before this subscription
        // existed.
        if (openStoreDetails) {
            navigator.openStoreDetails(store.getId());
        } else {
            // SELECT STORE
            disposables.add(storeRepository.setFavouriteStore(store.getId()).subscribe());
            // FINISH
            setResult(RESULT_OK);
            finish();
        }
    }

    // ************************************************************* Public Methods ********************************************************‚

    public static Intent createIntent(final Context context, final boolean openStoreDetails) {
        final Intent intent = new Intent(context, SearchByZipCodeActivity.class);
        // Written under KEY_OPEN_STORE_DETAILS, the same key that readIntentExtras reads.
        intent.putExtra(KEY_OPEN_STORE_DETAILS, openStoreDetails);

        return intent;
    }

    /**
     * SAVE PARAMS
     */
    private void readIntentExtras() {
        // A missing extra means false, so by default a chosen store is saved as the favourite.
        openStoreDetails = getIntent().getBooleanExtra(KEY_OPEN_STORE_DETAILS, false);
    }

    private void hideLoading() {
        // Called from doOnTerminate, so it runs whether the search succeeds or fails.
        progressBar.setVisibility(View.GONE);
    }

    // ************************************************************************************************************************************************
    // *************************************************************** Start *****************************************************************
    // ************************************************************************************************************************************************

    /**
     * START METHODS
     * <p>
     * - Set layout
     */
    protected void setLayout() {
        // Must run before findViews, which looks the views up in this layout.
        setContentView(LayoutIds.activity_search_by_zip_code);
    }

    /**
     * - Find all subviews by id
     */
    protected void findViews() {
        rootView = findViewById(ViewIds.zip_search_root);
        toolbar = findViewById(ViewIds.zip_search_toolbar);
        zipInput = findViewById(ViewIds.zip_search_input);
        clearButton = findViewById(ViewIds.zip_search_clear);
        progressBar = findViewById(ViewIds.zip_search_progress);
        messageView = findViewById(ViewIds.zip_search_message);
        resultsList = findViewById(ViewIds.zip_search_results);
    }

    protected void setupScreen() {
        //Common setup
        initialize();

        //Custom setup
        setupCommonViews();
    }


    /**
     * - Apply edge-to-edge
     */
    private void applyEdgeToEdge() {
        // Top insets are applied as padding on the root, so the toolbar clears the status bar.
        EdgeToEdgeHelper.applyTopInsets(rootView, false, EdgeToEdgeMode.Padding);
    }

    /**
     * - Init textwatchers/listeners - Setup toolbar
     */
    private void initialize() {
        // The toolbar must become the support action bar before getSupportActionBar can return it
        // below.
        setSupportActionBar(toolbar);

        final ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {
            setupActionBar(actionBar);
        }

        // Input listeners are attached only after findViews has bound zipInput and clearButton.
        setupTextWatcher();
        setupEditorAction();
        setupClearButton();
    }

    // ************************************************************************************************************************************************
    // ************************************************************* Lifecycle Methods ****************************************************************
    // ************************************************************************************************************************************************

    @Override
    protected void onCreate(final Bundle bundle) {
        super.onCreate(bundle);

        // The order matters: layout, then views, then insets. The intent extras are read before
        // observeSelectedStore, whose handler uses openStoreDetails.
        setLayout();

        findViews();
        applyEdgeToEdge();

        readIntentExtras();
        setupScreen();

        observeSelectedStore();
    }

    // !!!CALL SUPER!!!
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Request code 0 is the one recognizeSpeech passes to startActivityForResult; cancelled
        // recognition changes nothing.
        if (requestCode == 0) {
            if (resultCode == RESULT_OK) {
                final List<String> results = data.getStringArrayListExtra(
                        RecognizerIntent.EXTRA_RESULTS);
                // Takes the first recognition candidate and removes its spaces, so "12 345"
                // becomes "12345".
                final String spokenText = results.get(0).replace(" ", "");
                // Setting the text also fires the text watcher, which switches the button to the
                // clear icon.
                zipInput.setText(spokenText);
                searchZipCode(spokenText);
            }
        }

        // super is called for every result after the speech case has been handled here.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        // Returns true without inflating anything and without calling super, so the activity shows
        // no menu items.
        return true;
    }

    /**
     * - Setup clear button
     */
    private void setupClearButton() {
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Empty input starts voice input; otherwise the text is cleared, and the watcher
                // turns the icon back into the microphone.
                if (Strings.isNullOrEmpty(zipInput.getText().toString())) {
                    // START VOICE RECOGNITION
                    recognizeSpeech();
                } else {
                    zipInput.setText("");
                }
            }
        });
    }

    /**
     * - VOICE RECOGNITION
     */
    private void recognizeSpeech() {
        // If starting recognition throws, for example because no speech recogniser is installed,
        // the user sees a snackbar instead.
        try {
            Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                    RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);

            startActivityForResult(intent, 0);
        } catch (Exception e) {
            SnackbarHelper.show(rootView, getString(AppStrings.speech_not_supported), null, false);
        }
    }

    /**
     * - Setup textwatcher
     */
    private void setupTextWatcher() {
        zipInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(final Editable s) {
            }

            @Override
            public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
            }

            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
                // Updates the icon on every edit, including changes made in code by setText.
                updateClearIcon(s);
            }
        });
    }

    /**
     * - Setup editor action listener
     */
    private void setupEditorAction() {
        zipInput.setOnEditorActionListener((v, actionId, event) -> onEditorAction(v, actionId, event));
    }

    private boolean onEditorAction(final TextView v, final int actionId, final KeyEvent event) {
        // Only the keyboard's search action starts a search; returning false leaves the event
        // unconsumed for default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            this.searchZipCode(zipInput.getText().toString());
        }

        return false;
    }

    /**
     * - Search by zip code
     *
     * @param zip
     */
    protected void searchZipCode(final String zip) {
        // State 0 shows the loader and hides the message and the list while the search runs.
        setViewState(0);

        // Each search adds a new subscription, and earlier searches are not cancelled, so
        // overlapping searches can each deliver a result.
        disposables.add(zipCodeSearchInteractor.search(zip)
                .doOnTerminate(() -> hideLoading())
                .subscribe(result -> onZipSearchResult(result)));
    }

    /**
     * - No result / Result / Error
     *
     * @param resource
     */
    private void onZipSearchResult(final Resource resource) {
        // An empty list and a failure both end in state 1; for example, a zip code with no stores
        // shows the message, not an empty list.
        if (resource.isSuccess()) {
            List<Store> stores = (List<Store>) resource.getData();

            // A successful result is expected to carry a list; isEmpty is called on it without a
            // null check.
            if (stores.isEmpty()) {
                setViewState(1);
            } else {
                showResults(stores);
            }

        } else {
            // SHOW FAIL
            setViewState(1);
        }
    }

    /**
     * - LOADER (0) / ERROR (1) / RESULT (2) VIEWS
     *
     * @param viewState
     */
    protected void setViewState(int viewState) {
        // Any value other than 0, 1 or 2 leaves all three views as they are.
        switch (viewState) {
            case 0:
                progressBar.setVisibility(View.VISIBLE);
                messageView.setVisibility(View.GONE);
                resultsList.setVisibility(View.GONE);
                break;
            case 1:
                progressBar.setVisibility(View.GONE);
                messageView.setVisibility(View.VISIBLE);
                resultsList.setVisibility(View.GONE);
                break;
            case 2:
                progressBar.setVisibility(View.GONE);
                messageView.setVisibility(View.GONE);
                resultsList.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * - Create list adapter
     * - Apply insets
     * - Set up list along with LinearLayoutManager as default
     *
     * @param stores all the nearby stores found in specific zip code
     */
    protected void showResults(final List stores) {
        setViewState(2);

        adapter = createAdapter(stores);

        // Bottom insets go on the list as padding, so its last rows can scroll above the
        // navigation bar.
        EdgeToEdgeHelper.applyBottomInsets(resultsList, false, EdgeToEdgeMode.Padding);

        resultsList.setAdapter(adapter);
        // The layout manager is set after the adapter, and a new one is created on each call.
        resultsList.setLayoutManager(new LinearLayoutManager(resultsList.getContext()));
    }

    /**
     * - Create init Adapter
     *
     * @param stores all the nearby stores
     * @return adapter
     */
    protected RecyclerView.Adapter createAdapter(final List stores) {
        // Hands the adapter the listener and presenter fields that were injected or looked up when
        // the activity was created.
        return new StoreListAdapter2(this, stores, true, storeItemListener, zipSearchPresenter);
    }
}

package com.obvador.app.platform.view.lookbook;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import androidx.viewpager.widget.ViewPager;

import com.obvador.app.platform.R;
import com.obvador.app.platform.domain.analytics.v1.lookbook.LookbookAnalytics;
import com.obvador.app.platform.domain.analytics.v2.AnalyticsTracker;
import com.obvador.app.platform.domain.analytics.v2.content.ContentAnalytics;
import com.obvador.app.platform.domain.models.Resource;
import com.obvador.app.platform.domain.product.lookbook.models.LookbookProduct;
import com.obvador.app.platform.domain.repository.LookbookRepository;
import com.obvador.app.platform.util.DialogHelper;
import com.obvador.platform.core.ui.BaseActivity;
import com.obvador.app.platform.view.lookbook.LookbookPageFragment.LookbookListener;
import com.obvador.app.client.view.lookbook.HotspotTracker;
import com.obvador.core.ui.view.pageindicator.PoqPageIndicator;
import com.obvador.platform.core.ui.edgetoedge.EdgeToEdgeHelper;
import com.obvador.platform.core.ui.edgetoedge.EdgeToEdgeMode;

import java.util.List;

import javax.inject.Inject;

import io.reactivex.disposables.Disposable;

import org.koin.java.KoinJavaComponent;

/**
 * Activity to render a lookbook.
 * It has a pager for the different images that display the hotspots over the image.
 */
public class LookbookActivity extends BaseActivity implements LookbookListener, dagger.android.HasAndroidInjector {

    private static final String TAG = "LookbookActivity";

    private ContentAnalytics contentAnalytics = KoinJavaComponent.get(ContentAnalytics.class);
    private LookbookAnalytics lookbookAnalytics = KoinJavaComponent.get(LookbookAnalytics.class);
    private AnalyticsTracker analytics = KoinJavaComponent.get(AnalyticsTracker.class);
    @Inject
    LookbookRepository lookbookRepository;
    @Inject
    dagger.android.DispatchingAndroidInjector<Object> injector;
    private String lookbookId;
    private String lookbookTitle;
    private ProgressBar progressBar;
    private ViewPager viewPager;
    private PoqPageIndicator pageIndicator;
    private ImageButton backButton;

    private void bindViews() {
        progressBar = findViewById(R.id.activity_lookbook_progress);
        viewPager = findViewById(R.id.activity_lookbook_viewpager);
        backButton = findViewById(R.id.activity_lookbook_close_button);
        pageIndicator = findViewById(R.id.activity_lookbook_viewpager_indicator);
    }

    /**
     * Creates an intent for the lookbook.
     *
     * @param context  Used to create the intent.
     * @param link     The id of the lookbook to be rendered.
     * @param linkText The title of the lookbook.
     * @return An intent that will open this {@code Activity}.
     */
    public static Intent createIntent(Context context, final String link, final String linkText) {
        // The extra keys here must match the reads in onCreate.
        Intent intent = new Intent(context, LookbookActivity.class);
        intent.putExtra("lookbookId", link);
        intent.putExtra("lookbookTitle", linkText);
        return intent;
    }

    private void hideProgress() {
        progressBar.setVisibility(View.GONE);
    }

    /**
     * On failure the pager is left hidden and only the error dialog is shown.
     */
    private void handleLookbookResult(final Resource result) {
        if (result.isSuccess()) {
            showLookbook((List) result.getData());
        } else {
            DialogHelper.showMessage(this, R.string.error_title, result.getMessage(), R.string.ok);
        }
    }

    private void onBackClicked(final View view) {
        onBackPressed();
    }

    /**
     * The pager stays hidden until a result arrives. doOnTerminate hides the spinner on both
     * success and error. The subscription is owned by disposables.
     */
    private void loadLookbook() {
        progressBar.setVisibility(View.VISIBLE);
        viewPager.setVisibility(View.GONE);
        Disposable disposable = lookbookRepository.getLookbook(lookbookId)
                .doOnTerminate(this::hideProgress)
                .subscribe(result -> handleLookbookResult(result));
        disposables.add(disposable);
    }

    private void applyPadding() {
        EdgeToEdgeHelper.applyInsets(pageIndicator, true, EdgeToEdgeMode.Padding);
    }

    private void setupListeners() {
        backButton.setOnClickListener(this::onBackClicked);
    }

    /**
     * Each call builds a fresh adapter over the given pages.
     */
    private void showLookbook(final List lookbookPages) {
        viewPager.setVisibility(View.VISIBLE);
        final LookbookPagesAdapter pageAdapter = new LookbookPagesAdapter(getSupportFragmentManager(), lookbookPages);
        viewPager.setAdapter(pageAdapter);
        // The indicator is attached after the adapter is set, so it binds to a pager that already
        // holds its pages.
        pageIndicator.setViewPager(viewPager);
    }

    /**
     * Called when the products of a lookbook page are requested.
     * Opens the products in a bottom sheet.
     *
     * @param product The lookbook product whose products are opened.
     */
    @Override
    public void openProducts(LookbookProduct product) {
        // The page index is zero-based: the first page reports 0.
        lookbookAnalytics.trackShopTheLook(lookbookTitle, viewPager.getCurrentItem());
        // This sends 0 and an empty sku in the product slots. The hotspot path fills them with the
        // clicked product.
        contentAnalytics.trackContentEvent(lookbookTitle, "shopTheLook", 0, "", viewPager.getCurrentItem());
        Log.d(TAG, "Open lookbook products for " + product.getTitle());
        LookbookProductSheet productBottomSheetFragment = LookbookProductSheet.Companion.newInstance(product.getProducts(), lookbookTitle);
        productBottomSheetFragment.show(getSupportFragmentManager(), "Lookbook ProductDetailCarouselBottomSheetFragment");
    }

    @Override
    public dagger.android.AndroidInjector<Object> androidInjector() {
        return injector;
    }


    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // Drawn full screen: BaseActivity draws every screen edge to edge.
        super.onCreate(savedInstanceState);
        super.setUpToolbar();
        setContentView(R.layout.activity_lookbook);
        // These keys must match the ones written in createIntent. A missing extra leaves the field
        // null, and loadLookbook still requests with it.
        lookbookId = getIntent().getStringExtra("lookbookId");
        lookbookTitle = getIntent().getStringExtra("lookbookTitle");
        // Views are bound first because the padding, listener and loading steps below all
        // dereference them.
        bindViews();
        applyPadding();
        setupListeners();
        loadLookbook();
        lookbookAnalytics.trackLookbookView(lookbookTitle);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, while trackLookbookViewed runs only from onCreate.
        analytics.trackScreen(getString(R.string.screen_lookbook));
    }

    /**
     * Called when a product hotspot of the lookbook being rendered is clicked.
     * Opens the corresponding product.
     *
     * @param productId  The product id to open.
     * @param productSku The product sku to open.
     * @param gender     The gender of the screen to open.
     */
    @Override
    public void onHotspotClicked(final int productId, final String productSku, final String gender) {
        lookbookAnalytics.trackHotspotTap(productId, viewPager.getCurrentItem());
        contentAnalytics.trackContentEvent(lookbookTitle, "hotspot", productId, productSku, viewPager.getCurrentItem());
        // The product screen takes no gender: the hotspot's product opens as it is.
        ((HotspotTracker) KoinJavaComponent.get(HotspotTracker.class, null, this::koinParameters))
                .openProduct(String.valueOf(productId), productSku, null, "lookbook", null);
    }

    private org.koin.core.parameter.ParametersHolder koinParameters() {
        return org.koin.core.parameter.ParametersHolderKt.parametersOf(this);
    }
}

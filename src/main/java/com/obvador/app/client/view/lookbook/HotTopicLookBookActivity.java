/*
 * Shows a lookbook, whose id arrives in the launching intent, as swipeable pages loaded from the
 * repository, with a progress bar shown until the load ends. onCreate reads the extras, binds
 * views, wires the close button and starts the load. On success the page list feeds a pager
 * adapter and indicator; otherwise an error dialog shows the result's message. Page fragments call
 * back for hotspot taps and shop-the-look, which record analytics with the current page index
 * before opening a product or a bottom sheet of products. Dependencies come from Koin-resolved
 * fields at construction and Dagger-injected fields during onCreate.
 */
package com.obvador.app.client.view.lookbook;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import androidx.viewpager.widget.ViewPager;

import com.hottopic.android.R;
import com.obvador.app.platform.domain.analytics.v1.lookbook.LookbookAnalytics;
import com.obvador.app.platform.domain.analytics.v2.content.ContentAnalytics;
import com.obvador.app.platform.domain.models.Resource;
import com.obvador.app.platform.domain.product.lookbook.models.LookbookProduct;
import com.obvador.app.platform.domain.repository.LookbookRepository;
import com.obvador.app.platform.util.DialogHelper;
import com.obvador.platform.core.ui.BaseActivity;
import com.obvador.app.platform.view.lookbook.LookbookPageFragment;
import com.obvador.app.platform.view.lookbook.LookbookPagesAdapter;
import com.obvador.app.platform.view.lookbook.LookbookProductSheet;
import com.obvador.core.ui.view.pageindicator.PoqPageIndicator;

import java.util.List;

import javax.inject.Inject;

public class HotTopicLookBookActivity extends BaseActivity implements LookbookPageFragment.LookbookListener, dagger.android.HasAndroidInjector {
    private static final String TAG = "HotTopicLookBookActivity";

    /**
     * Resolved when the activity is constructed, with this activity passed as the Koin parameter
     * through koinParameters.
     */
    private final HotspotTracker hotspotTracker = org.koin.java.KoinJavaComponent.get(HotspotTracker.class, null, this::koinParameters);

    /**
     * Filled by the injection step in onCreate, which runs before loadLookbook first reads it.
     */
    @Inject
    LookbookRepository lookbookRepository;

    @Inject
    dagger.android.DispatchingAndroidInjector<Object> androidInjector;

    private final ContentAnalytics contentAnalytics = org.koin.java.KoinJavaComponent.get(ContentAnalytics.class);
    private final LookbookAnalytics lookbookAnalytics = org.koin.java.KoinJavaComponent.get(LookbookAnalytics.class);

    /**
     * Both values come from the intent extras and are null if the launching intent did not set
     * them; the title is only used as an analytics label.
     */
    private String lookbookId;
    private String lookbookTitle;

    private ProgressBar progressBar;
    private ViewPager lookbookViewPager;
    private ImageButton closeButton;
    private PoqPageIndicator pageIndicator;

    /**
     * Must run after setContentView, because findViewById searches the inflated layout and would
     * return null before it.
     */
    private void bindViews() {
        progressBar = findViewById(R.id.activity_lookbook_progress);
        lookbookViewPager = findViewById(R.id.activity_lookbook_viewpager);
        closeButton = findViewById(R.id.activity_lookbook_close_button);
        pageIndicator = findViewById(R.id.activity_lookbook_viewpager_indicator);
    }

    /**
     * Creates an Intent to start {@link HotTopicLookBookActivity}.
     *
     * @param context     The context to use.
     * @param lookbookId  The id of the lookbook to show.
     * @param lookbookTitle The title of the lookbook, used for analytics.
     *
     * @return The new created intent.
     */
    public static Intent createIntent(final Context context, final String lookbookId, final String lookbookTitle) {
        // These extra keys must match the ones read back in onCreate, or the activity receives
        // null id and title.
        final Intent intent = new Intent(context, HotTopicLookBookActivity.class);
        intent.putExtra("lookbookId", lookbookId);
        intent.putExtra("lookbookTitle", lookbookTitle);
        return intent;
    }

    /**
     * Wraps this activity as the single parameter handed to the HotspotTracker definition.
     */
    private org.koin.core.parameter.ParametersHolder koinParameters() {
        return org.koin.core.parameter.ParametersHolderKt.parametersOf(this);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        setInjectOnCreate(true);
        super.onCreate(savedInstanceState);

        // Injection happens before any view or load work, so lookbookRepository is ready when
        // loadLookbook runs.
        super.performInjection();

        setContentView(R.layout.activity_lookbook);

        final Intent intent = getIntent();
        lookbookId = intent.getStringExtra("lookbookId");
        lookbookTitle = intent.getStringExtra("lookbookTitle");

        bindViews();
        setupCloseButton();
        loadLookbook();

        // Tracked on every onCreate regardless of whether the load succeeds, so a recreated
        // activity reports the view again.
        lookbookAnalytics.trackLookbookView(lookbookTitle);
    }

    private void loadLookbook() {
        // The pager stays hidden until showPages makes it visible, so after a failed load only the
        // error dialog appears.
        progressBar.setVisibility(View.VISIBLE);
        lookbookViewPager.setVisibility(View.GONE);

        // doOnTerminate hides the progress bar on both completion and error; the subscription is
        // kept in disposables.
        disposables.add(lookbookRepository.getLookbook(lookbookId)
                .doOnTerminate(this::hideProgress)
                .subscribe(this::handleLookbook));
    }

    private void showPages(final List lookbookPages) {
        lookbookViewPager.setVisibility(View.VISIBLE);
        final LookbookPagesAdapter adapter = new LookbookPagesAdapter(getSupportFragmentManager(), lookbookPages);
        lookbookViewPager.setAdapter(adapter);
        // Attached after the adapter is set, so the indicator is bound to a pager that already
        // holds the pages.
        pageIndicator.setViewPager(lookbookViewPager);
    }

    private void handleLookbook(final Resource result) {
        if (result.isSuccess()) {
            showPages((List) result.getData());
        } else {
            DialogHelper.showMessage(this, R.string.title_error, result.getMessage(), R.string.action_ok);
        }
    }

    private void setupCloseButton() {
        closeButton.setOnClickListener(this::onCloseClicked);
    }

    private void onCloseClicked(final View view) {
        onBackPressed();
    }

    private void hideProgress() {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onHotspotClicked(final int id, final String label, final String link) {
        // The current page index is read at tap time, so events report the page the user is
        // looking at.
        lookbookAnalytics.trackHotspotTap(id, lookbookViewPager.getCurrentItem());
        contentAnalytics.trackContentEvent(lookbookTitle, "hotspot", id, label, lookbookViewPager.getCurrentItem());
        // When link is null the label is used as the target instead, for example a null link with
        // label "Boots" opens "Boots".
        hotspotTracker.openProduct(link != null ? link : label, label, null, "lookbook", null);
    }

    @Override
    public void openProducts(final LookbookProduct lookbookProduct) {
        lookbookAnalytics.trackShopTheLook(lookbookTitle, lookbookViewPager.getCurrentItem());
        // Shop-the-look has no hotspot, so a fixed id of 0 and an empty label fill those slots.
        contentAnalytics.trackContentEvent(lookbookTitle, "shopTheLook", 0, "", lookbookViewPager.getCurrentItem());
        Log.d(TAG, "Open lookbook products for " + lookbookProduct.getTitle());

        // The sheet receives only this look's products plus the lookbook title.
        LookbookProductSheet.Companion
                .newInstance(lookbookProduct.getProducts(), lookbookTitle)
                .show(getSupportFragmentManager(), "Lookbook ProductDetailCarouselBottomSheetFragment");
    }

    @Override
    public dagger.android.AndroidInjector<Object> androidInjector() {
        return androidInjector;
    }
}

/*
 * Shows one content page fetched by id. onCreate reads the id and title extras, shows the spinner
 * and asks PageInteractor for the page; the result either renders the page or hides the
 * placeholders and opens an error dialog. Rendering fills the title when none came in the intent,
 * then the header image and the optional link button, and loads the page's html into the WebView,
 * wrapped in a stylesheet document when a css url resource is set. Swiping down reloads the same
 * page with refresh set. Taps on links inside the page go to UrlOverrideHandler first and to the
 * navigator otherwise, while the link button resolves a url built from the page through the links
 * interactor.
 */
package com.obvador.app.platform.view.page;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.snackbar.Snackbar;

import com.hottopic.android.R;
import com.obvador.app.platform.domain.analytics.v1.banners.BannersAnalytics;
import com.obvador.app.platform.domain.analytics.v2.AnalyticsTracker;
import com.obvador.app.platform.domain.interactor.page.PageInteractor;
import com.obvador.app.platform.domain.interactor.permissions.PermissionInteractor;
import com.obvador.app.platform.domain.models.Resource;
import com.obvador.app.platform.domain.models.Strings;
import com.obvador.app.platform.domain.page.models.PageContent;
import com.obvador.app.platform.domain.permission.models.PermissionResult;
import com.obvador.app.platform.navigation.Navigator;
import com.obvador.app.platform.presentation.system.CustomSnackBar;
import com.obvador.app.platform.util.DialogHelper;
import com.obvador.platform.core.ui.BaseActivity;
import com.obvador.app.platform.view.common.ProgressImageView;
import com.obvador.platform.component.links.domain.interactor.LinksInteractor;
import com.obvador.platform.component.links.domain.model.LinkModel;
import com.obvador.platform.component.links.domain.model.LinkRequest;
import com.obvador.platform.component.links.domain.util.LinkUtil;
import com.obvador.platform.core.ui.edgetoedge.EdgeToEdgeHelper;
import com.obvador.platform.core.ui.edgetoedge.EdgeToEdgeMode;
import com.obvador.platform.poqresult.PoqResult;
import com.obvador.platform.view.content.links.navigator.LinkNavigator;

import io.reactivex.disposables.Disposable;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.parameter.ParametersHolderKt;
import org.koin.java.KoinJavaComponent;

/**
 * This activity shows a {@link PageContent} with a WebView with its html.
 */
public class PageDetailActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    private static final String TAG = "PageDetailActivity";

    /**
     * Assigned at the end of onCreate, not at construction; only the web client callbacks use
     * them, so they must be set before any of those fire.
     */
    Navigator navigator;
    PermissionInteractor permissionsInteractor;
    private PageInteractor pageInteractor = KoinJavaComponent.get(PageInteractor.class);
    private BannersAnalytics bannersAnalytics = KoinJavaComponent.get(BannersAnalytics.class);
    private AnalyticsTracker analytics = KoinJavaComponent.get(AnalyticsTracker.class);
    private CustomSnackBar snackbarHelper = KoinJavaComponent.get(CustomSnackBar.class);
    /**
     * Resolved from Koin in onCreate, with this activity as the navigator's parameter; only
     * onLinkClicked reads these three.
     */
    private LinkNavigator linksNavigator;
    private LinkUtil linkUtil;
    private LinksInteractor linksInteractor;
    /**
     * Null until the first successful load; showPage and the helpers it calls read it, and
     * onRefresh reloads by its id.
     */
    public PageContent page;
    /**
     * Title from the intent; when null or empty, showPage uses the loaded page's own title
     * instead.
     */
    private String pageTitle;
    private SwipeRefreshLayout swipeRefresh;
    private ProgressBar progressBar;
    private ProgressImageView headerImage;
    private Button linkButton;
    private WebView webView;

    /**
     * Implements the behaviour for non standard {@link WebView} supports.
     */
    private void setupWebChromeClient() {
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
                // Asks for the location permission and answers the WebView's prompt with whether
                // it was granted; the final false tells the WebView not to remember the answer.
                Disposable disposable = permissionsInteractor.requestPermission(PageDetailActivity.this)
                        .subscribe(result -> callback.invoke(origin, result instanceof PermissionResult.Granted, false));
                disposables.add(disposable);
            }

            @Override
            public void onProgressChanged(final WebView view, final int progress) {
                super.onProgressChanged(view, progress);
                // Values 0 to 99 show the bar at that value; 100 hides it as INVISIBLE, which
                // keeps its space, unlike the GONE used in onPageFinished.
                if (progress >= 0 && progress < 100) {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(progress);
                } else {
                    progressBar.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    private void setupWebViewClient() {
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(final WebView view, final String url) {
                // Reveals the WebView that showLoading hid, only once the html has finished
                // loading.
                progressBar.setVisibility(View.GONE);
                webView.setVisibility(View.VISIBLE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
                // Every url is taken over, since both paths return true: UrlOverrideHandler gets
                // the first chance and whatever it declines goes to the navigator.
                final UrlOverrideHandler urlOverrideHandler = new UrlOverrideHandler(PageDetailActivity.this);
                if (urlOverrideHandler.handle(url)) {
                    return true;
                }
                navigator.open(PageDetailActivity.this, url, null);
                return true;
            }

            @Override
            public void onReceivedError(final WebView view, final int errorCode, final String description, final String failingUrl) {
                // Hides the spinner and shows a long snackbar with a generic message; the error
                // description goes only to the log.
                progressBar.setVisibility(View.GONE);
                Log.e(TAG, "onReceivedError: " + description);
                snackbarHelper.show(view, getString(R.string.error_message), Snackbar.LENGTH_LONG, null);
            }
        });
    }

    private void setupLinkButton() {
        // Both the link text and the base url must be non-empty for the button to show; otherwise
        // it stays GONE, as showPage left it.
        if (page.getLinkText().isEmpty() || page.getBaseUrl().isEmpty()) {
            return;
        }
        linkButton.setVisibility(View.VISIBLE);
        linkButton.setText(page.getLinkText());
        linkButton.setOnClickListener(this::onLinkClicked);
    }

    private void showHeaderImage() {
        // The header is hidden when the image url is null, empty or contains the placeholder image
        // string; otherwise the image view loads the url.
        if (Strings.isNullOrEmpty(page.getImageUrl()) || page.getImageUrl().contains(getString(R.string.placeholder_image))) {
            headerImage.setVisibility(View.GONE);
        } else {
            headerImage.setImage(page.getImageUrl());
        }
    }

    private void setupRefresh() {
        swipeRefresh.setOnRefreshListener(this);
    }

    private void onLinkClicked(View view) {
        String url = buildPageUrl(page);
        // The built url becomes a link request that is resolved at once; only a success navigates,
        // and any other result does nothing.
        PoqResult result = linksInteractor.resolveLink(new LinkRequest(linkUtil.toLinkUrl(url), null));
        if (result instanceof PoqResult.Success) {
            PoqResult.Success linkModelSuccess = (PoqResult.Success) result;
            linksNavigator.navigate(this, (LinkModel) linkModelSuccess.getValue());
        }
    }

    /**
     * Appends the sub path and an encoded title query when they are present. For example, base
     * "/pages", sub path "faq" and title "Size & Fit" give "/pages/faq?title=Size%20%26%20Fit".
     */
    private String buildPageUrl(final PageContent page) {
        String baseUrl = page.getBaseUrl();
        if (!Strings.isNullOrEmpty(page.getSubPath())) {
            baseUrl += "/" + page.getSubPath();
        }
        if (!Strings.isNullOrEmpty(page.getTitle())) {
            baseUrl += "?title=" + Uri.encode(page.getTitle());
        }
        return baseUrl;
    }

    /**
     * Initial state before the first fetch: the WebView stays hidden until onPageFinished shows
     * it.
     */
    private void showLoading() {
        webView.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
    }

    private void stopRefreshing() {
        if (swipeRefresh != null) {
            swipeRefresh.setRefreshing(false);
        }
    }

    /**
     * On failure the spinner and header are hidden and the message goes to a dialog; page keeps
     * any value from an earlier load.
     */
    private void handlePageResult(final Resource<PageContent> result) {
        if (result.isSuccess()) {
            page = result.getData();
            showPage();
        } else {
            hidePlaceholders();
            showError(result.getMessage());
        }
    }

    private void showPage() {
        // Reset first so that a refreshed page without a link does not keep the previous page's
        // button.
        linkButton.setVisibility(View.GONE);
        if (Strings.isNullOrEmpty(pageTitle)) {
            setTitle(page.getTitle());
        }
        // Pull to refresh is wired only after a page has loaded, because onRefresh needs that
        // page's id.
        setupRefresh();
        showHeaderImage();
        setupLinkButton();
        loadHtml();
    }

    private String buildHtmlContent() {
        String htmlContent = page.getHtml();
        final String css = getString(R.string.page_css_url);
        // With an empty css resource the html is used unchanged. Otherwise html "<p>Hi</p>"
        // becomes a full document that links the stylesheet in its head and puts "<p>Hi</p>"
        // inside a body with the class page.
        if (!css.isEmpty()) {
            htmlContent = "<html>";
            htmlContent += "<head>";
            htmlContent += String.format("<link href=\"%s\" rel=\"stylesheet\">", css);
            htmlContent += "</head>";
            htmlContent += "<body class=\"page\">";
            htmlContent += page.getHtml();
            htmlContent += "</body>";
            htmlContent += "</html>";
            Log.d(TAG, "htmlContent: " + htmlContent);
        }
        return htmlContent;
    }

    @Override
    public void onRefresh() {
        // Reloads the current page with refresh set to true; stopRefreshing ends the swipe spinner
        // when that stream ends.
        loadPage(page.getId(), true);
    }

    private void loadHtml() {
        // With no html there is nothing to load, so the WebView and spinner are both hidden and
        // onPageFinished never runs.
        if (Strings.isNullOrEmpty(page.getHtml())) {
            webView.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            return;
        }
        // The clients are attached before the load starts so that its progress, finish, error and
        // link events reach them; a refresh attaches new ones.
        webView.getSettings().setJavaScriptEnabled(true);
        setupWebViewClient();
        setupWebChromeClient();
        // No base url and no history url are given; the html is passed as utf-8 text.
        webView.loadDataWithBaseURL(null, buildHtmlContent(), "text/html; charset=utf-8", "utf-8", null);
    }

    private void hidePlaceholders() {
        progressBar.setVisibility(View.GONE);
        headerImage.setVisibility(View.GONE);
    }

    private void showError(final String message) {
        DialogHelper.showMessage(this, R.string.error_title, Strings.toErrorMessage(message), R.string.ok);
    }

    private void bindViews() {
        swipeRefresh = findViewById(R.id.swipe_refresh);
        progressBar = findViewById(R.id.page_progress);
        headerImage = findViewById(R.id.page_header_image);
        linkButton = findViewById(R.id.page_link_button);
        webView = findViewById(R.id.page_web_view);
    }

    /**
     * doOnTerminate stops the swipe spinner on success and on error alike.
     */
    private void loadPage(final int pageId, final boolean refresh) {
        Disposable disposable = pageInteractor.getPage(pageId, refresh)
                .doOnTerminate(this::stopRefreshing)
                .subscribe(result -> handlePageResult(result));
        disposables.add(disposable);
    }

    private int getPageId() {
        // Returns 0 when the extra is absent.
        return getIntent().getIntExtra("keyPageId", 0);
    }

    private String getPageTitle() {
        return getIntent().getStringExtra("keyPageTitle");
    }


    /**
     * Creates the intent for this activity.
     *
     * @param context used to create the intent.
     * @param pageId  the page to be shown.
     * @param title   the title to be shown.
     * @return the created intent.
     */
    public static Intent createIntent(Context context, int pageId, String title) {
        Intent intent = new Intent(context, PageDetailActivity.class);
        intent.putExtra("keyPageId", pageId);
        intent.putExtra("keyPageTitle", title);
        return intent;
    }

    private ParametersHolder koinParameters() {
        return ParametersHolderKt.parametersOf(this);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_page_detail);
        // The theme's action bar shows the title, with the up arrow that goes back.
        setupActionBar(getSupportActionBar());
        // The intent title goes to the action bar and to page analytics before any page has
        // loaded.
        pageTitle = getPageTitle();
        setTitle(pageTitle);
        bannersAnalytics.trackPage(pageTitle);
        bindViews();
        // The swipe layout takes the insets as padding and the WebView takes them as margin.
        EdgeToEdgeHelper.applyInsets(swipeRefresh, false, EdgeToEdgeMode.Padding);
        EdgeToEdgeHelper.applyInsets(webView, false, EdgeToEdgeMode.Margin);
        // The loading state is set before the request starts, so a result that arrives at once is
        // not overwritten by it.
        showLoading();
        loadPage(getPageId(), false);
        // Needed only by clicks and web events, so they are resolved after the load starts; the
        // Koin parameters pass this activity.
        navigator = KoinJavaComponent.get(Navigator.class, null, this::koinParameters);
        permissionsInteractor = new PermissionInteractor();
        linksNavigator = KoinJavaComponent.get(LinkNavigator.class, null, this::koinParameters);
        linkUtil = KoinJavaComponent.get(LinkUtil.class);
        linksInteractor = KoinJavaComponent.get(LinksInteractor.class);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        boolean result = super.onCreateOptionsMenu(menu);
        // Adds the cart menu into the action_menu item after the base menu is built.
        initCartMenu(menu, R.id.action_menu);
        return result;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Tracked on every resume, while trackPage in onCreate runs once per creation.
        analytics.trackScreen(getString(R.string.screen_page_detail));
    }
}

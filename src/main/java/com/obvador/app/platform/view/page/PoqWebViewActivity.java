/*
 * Shows a url in a WebView and injects fetched CSS and script assets each time
 * onPageFinishedProgress is called. onCreate reads the url and title extras, titles the screen
 * with the title or else the url, and attaches a ConsentWebClient given this activity, the url,
 * the WebView and the progress bar. The CSS and script requests run side by side and keep their
 * text in headStyle and headScript. Subclasses can replace bindViews and setupWebView to change
 * how loading starts.
 */
package com.obvador.app.platform.view.page;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.obvador.app.platform.R;
import com.obvador.app.platform.domain.interactor.assets.CssAssetsInteractor;
import com.obvador.app.platform.domain.interactor.assets.ScriptAssetsInteractor;
import com.obvador.app.platform.domain.interactor.permissions.PermissionInteractor;
import com.obvador.app.platform.domain.models.Resource;
import com.obvador.app.platform.domain.models.Strings;
import com.obvador.app.platform.domain.permission.models.PermissionResult;
import com.obvador.app.platform.util.DialogHelper;
import com.obvador.app.platform.util.WebViewUtils;
import com.obvador.app.platform.util.webview.WebViewHelper.WebViewCallbacks;
import com.obvador.app.client.presentation.webview.ConsentWebClient;
import com.obvador.platform.core.ui.BaseActivity;
import com.obvador.platform.core.ui.edgetoedge.EdgeToEdgeHelper;
import com.obvador.platform.core.ui.edgetoedge.EdgeToEdgeMode;

import io.reactivex.disposables.Disposable;

import org.koin.java.KoinJavaComponent;

/**
 * Activity that shows html content on a {@link WebView}, it loads external css and script assets
 * that are injected into the page.
 */
public class PoqWebViewActivity extends BaseActivity implements WebViewCallbacks {

    /**
     * Protected so that subclasses can read them; url comes from the intent and is also handed to
     * ConsentWebClient.
     */
    protected WebView webView;
    protected String url;
    /**
     * Null until its asset request succeeds; a failed request leaves it as it was, so nothing of
     * that kind is injected.
     */
    protected String headStyle;
    protected String headScript;
    /**
     * Resolved from Koin in onCreate and used only for geolocation prompts.
     */
    PermissionInteractor permissionsInteractor;
    private ProgressBar progressBar;
    /**
     * Intent title; when set, it takes priority over the page's own title in onReceivedTitle.
     */
    private String title;
    private CssAssetsInteractor cssAssetsInteractor = KoinJavaComponent.get(CssAssetsInteractor.class);
    private ScriptAssetsInteractor scriptAssetsInteractor = KoinJavaComponent.get(ScriptAssetsInteractor.class);

    private void readIntentExtras() {
        Bundle extras = getIntent().getExtras();
        // With no extras, url and title stay null, and the screen title falls back to url, which
        // is also null.
        if (extras != null) {
            url = extras.getString("url");
            title = extras.getString("title");
        }
    }

    /**
     * Creates an intent for this class.
     *
     * @param context The context used to create the intent.
     * @param title   The title to show on the activity.
     * @param url     The url that will be opened.
     * @return An intent that will open this {@link Activity}.
     */
    public static Intent createIntent(Context context, final String title, final String url) {
        return createIntentFor(PoqWebViewActivity.class, context, title, url);
    }

    /**
     * Shared by subclasses so that each builds the same url and title extras for its own class.
     */
    protected static Intent createIntentFor(Class targetActivity, Context context, final String title, final String url) {
        Intent intent = new Intent(context, targetActivity);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        return intent;
    }

    private void showError(final String message) {
        DialogHelper.showMessage(this, R.string.error_title, Strings.toErrorMessage(message), R.string.ok);
    }

    /**
     * A failure opens an error dialog and leaves headStyle unchanged.
     */
    private void handleCssResult(final Resource<String> result) {
        if (result.isSuccess()) {
            headStyle = result.getData();
        } else {
            showError(result.getMessage());
        }
    }

    private void handleScriptResult(final Resource<String> result) {
        if (result.isSuccess()) {
            headScript = result.getData();
        } else {
            showError(result.getMessage());
        }
    }

    private void applyPadding() {
        View container = findViewById(R.id.web_view_root);
        EdgeToEdgeHelper.applyInsets(container, false, EdgeToEdgeMode.Padding);
        EdgeToEdgeHelper.applyInsets(container, false, EdgeToEdgeMode.Padding);
    }

    /**
     * The theme's action bar shows the title, with the up arrow that onOptionsItemSelected handles.
     */
    @Override
    public void setupToolbar() {
        if (getSupportActionBar() != null) {
            setupActionBar(getSupportActionBar());
        }
    }

    @Override
    public void onReceivedTitle(final WebView view, final String title) {
        // The page's title is used only when the intent gave none.
        if (Strings.isNullOrEmpty(this.title)) {
            setTitle(title);
        }
    }

    @Override
    public void onPageStarted(final WebView view, final String url, final Bitmap favicon) {

    }

    @Override
    public void onPageFinished(final WebView view, final String url) {
        // no-op
    }

    /**
     * Injection repeats each time a load reaches 100%, so it may run several times per page.
     * Nothing is injected before the assets arrive.
     */
    @Override
    public void onPageFinishedProgress(final WebView view, final int progress) {
        // Style and script are handled separately, so either one is injected once present,
        // whatever became of the other.
        if (!Strings.isNullOrEmpty(headStyle)) {
            WebViewUtils.injectStyle(webView, headStyle, 0);
        }
        if (!Strings.isNullOrEmpty(headScript)) {
            WebViewUtils.injectScript(webView, headScript, 0);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
        // Returns the handler's answer: true means it took the url, and false lets the WebView
        // load it.
        return (new UrlOverrideHandler(this)).handle(url);
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
        // Answers the prompt with whether the permission was granted; the final false means the
        // WebView does not remember the answer.
        Disposable disposable = permissionsInteractor.requestPermission(this)
                .subscribe(result -> callback.invoke(origin, result instanceof PermissionResult.Granted, false));
        disposables.add(disposable);
    }

    @Override
    public void onClose() {
        // Closing from the web client just finishes, without walking back through the page
        // history.
        finish();
    }

    protected void bindViews() {
        webView = findViewById(R.id.web_view);
        progressBar = findViewById(R.id.web_view_progress);
    }

    protected void loadAssets() {
        Disposable cssDisposable = cssAssetsInteractor.getAssets()
                .subscribe(result -> handleCssResult(result));
        Disposable scriptDisposable = scriptAssetsInteractor.getAssets()
                .subscribe(result -> handleScriptResult(result));
        // Both requests start together and may arrive in either order; the subscriptions go into
        // the inherited disposables.
        disposables.addAll(cssDisposable, scriptDisposable);
    }

    @Override
    public void onBackPressed() {
        // Back goes through the WebView's own history first and leaves the activity only from the
        // first page.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * PoqWebViewAuthActivity overrides this to fetch the account first, and calls this version
     * only after the token cookie is set.
     */
    protected void setupWebView() {
        (new ConsentWebClient(this, url, webView, progressBar, null)).attach();
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // Drawn full screen: BaseActivity draws every screen edge to edge; applyPadding keeps the page clear of the bars.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        // Extras must be read before the title is set and before setupWebView, which uses url.
        readIntentExtras();
        permissionsInteractor = KoinJavaComponent.get(PermissionInteractor.class);
        setTitle(Strings.isNullOrEmpty(title) ? url : title);
        applyPadding();
        // Views are bound before setupWebView, which needs webView and progressBar.
        bindViews();
        setupWebView();
        loadAssets();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Does not call the base class, so any menu it would add is left out.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The up arrow calls the base back handling directly, skipping the WebView history
            // step in onBackPressed.
            super.onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}

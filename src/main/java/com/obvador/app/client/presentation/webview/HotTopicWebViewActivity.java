/*
 * Hosts a modal web page whose url and title arrive as intent extras, and wires the WebView to a
 * consent-aware client whose callbacks this class answers. onCreate fixes the order of setup: the
 * extras are read before the client is built from url, and the views are bound before webView and
 * progressBar are handed to it. CSS and script assets load asynchronously into headStyle and
 * headScript, and each finished page gets whichever of them has arrived by then. Each navigation
 * is first checked for reset-password paths, which close the screen and hand off to the navigator,
 * and then the url handler decides the result.
 */
package com.obvador.app.client.presentation.webview;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.GeolocationPermissions;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.hottopic.android.R;
import com.onetrust.otpublishers.headless.Public.OTPublishersHeadlessSDK;
import com.obvador.app.client.navigation.AppNavigator;
import com.obvador.app.platform.domain.interactor.assets.CssAssetsInteractor;
import com.obvador.app.platform.domain.interactor.assets.ScriptAssetsInteractor;
import com.obvador.app.platform.domain.interactor.permissions.PermissionInteractor;
import com.obvador.app.platform.domain.models.Resource;
import com.obvador.app.platform.domain.models.Strings;
import com.obvador.app.platform.domain.permission.models.PermissionResult;
import com.obvador.app.platform.util.DialogHelper;
import com.obvador.app.platform.util.WebViewUtils;
import com.obvador.app.platform.util.webview.WebViewHelper.WebViewCallbacks;
import com.obvador.platform.core.ui.BaseActivity;
import com.obvador.platform.core.ui.ContextUtils;
import com.obvador.platform.view.webview.layout.utils.UrlHandler;

import io.reactivex.disposables.Disposable;

import org.koin.java.KoinJavaComponent;

public class HotTopicWebViewActivity extends BaseActivity implements WebViewCallbacks {

    /**
     * Estilo para inyectar en el webview
     */
    protected String headStyle;
    /**
     * Script para inyectar en el webview
     */
    protected String headScript;

    /**
     * Title of the webview
     */
    private String title;

    /**
     * Url for the webview
     */
    protected String url;

    /**
     * Loading view
     */
    private ProgressBar progressBar;

    /**
     * WebView loader
     */
    protected WebView webView;

    /**
     * These dependencies are resolved from Koin when the activity object is constructed, before
     * onCreate runs.
     */
    private final ScriptAssetsInteractor jsAssets = KoinJavaComponent.get(ScriptAssetsInteractor.class);

    private final CssAssetsInteractor styleAssets = KoinJavaComponent.get(CssAssetsInteractor.class);

    private final UrlHandler urlHandler = KoinJavaComponent.get(UrlHandler.class);

    private final AppNavigator navigator;

    /**
     * {@link OTPublishersHeadlessSDK} instance
     */
    OTPublishersHeadlessSDK otSdk;

    PermissionInteractor permissionInteractor;

    public HotTopicWebViewActivity() {
        // The navigator is resolved with this activity as its parameter, supplied through
        // provideNavigationParams.
        this.navigator = KoinJavaComponent.get(AppNavigator.class, null, this::provideNavigationParams);
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        // The permission answer arrives asynchronously. The WebView is told to allow geolocation
        // only when the result is Granted, and the final false tells it not to retain the
        // decision, so a later prompt asks again. The subscription is kept in disposables with the
        // activity's other subscriptions.
        disposables.add(
                permissionInteractor
                        .requestPermission(this)
                        .subscribe(
                                permissionResult ->
                                        callback.invoke(
                                                origin,
                                                permissionResult instanceof PermissionResult.Granted,
                                                false
                                        )
                        )
        );
    }

    private void readIntentExtras() {
        final Bundle bundle = getIntent().getExtras();

        // Without extras, url and title stay null; the keys must match the ones written by
        // createIntent.
        if (bundle != null) {
            url = bundle.getString("url");
            title = bundle.getString("title");
        }
    }

    /**
     * Creates an instance of {@link Intent} to open the WebViewActivity
     *
     * @param context the {@link Context} to start the activity
     * @param url     the {@link String} value that will be loaded
     * @return the {@link Intent} to start the Activity
     */
    public static Intent createWebViewIntent(Context context, String title, String url) {
        return createIntent(HotTopicWebViewActivity.class, context, title, url);
    }

    /**
     * Muestra un mensaje de que ha ocurrido un error
     */
    private void showError(final String message) {
        DialogHelper.showMessage(this, R.string.title_error, Strings.toErrorMessage(message), R.string.action_ok);
    }

    /**
     * Creates an instance of {@link Intent} to open the WebViewActivity
     *
     * @param context the {@link Context} to start the activity
     * @param title   the {@link String} tile for the activity
     * @param url     the {@link String} value that will be loaded
     * @return the {@link Intent} to start the Activity
     */
    protected static Intent createIntent(Class targetClass, Context context, String title, String url) {
        // Subclasses pass their own class here, so HotTopicWebViewAuthActivity reuses the same
        // "url" and "title" extras that readIntentExtras reads back.
        Intent intent = new Intent(context, targetClass);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        return intent;
    }

    /**
     * @return navigationIcon
     */
    private Drawable navigationIcon(final ActionBar supportActionBar) {
        return ContextUtils.getTintedDrawable(
                this, chooseNavigationIconRes(supportActionBar), R
                        .color.action_bar_back_arrow_color);
    }

    private int chooseNavigationIconRes(final ActionBar supportActionBar) {

        // Each branch sets the accessibility description to match the icon it returns: a close
        // icon for modal screens, a back arrow otherwise.
        if (isModal) {
            supportActionBar.setHomeActionContentDescription(R.string.content_description_action_close);
            return R.drawable.action_button_modal_activity_close;
        } else {
            supportActionBar.setHomeActionContentDescription(R.string.content_description_action_back);
            return R.drawable.action_button_arrow_back;
        }
    }

    /**
     * Maneja si la url es cambiar password
     *
     * @param url a comprobar
     */
    private void handleResetPasswordUrl(String url) {
        // The checks run in the order save, cancel, expired, and only the first match acts. For
        // example, a url containing both the save and cancel paths finishes the screen and calls
        // navigateAfterSave with true. In each branch, finish is called before navigating.
        if (url.contains(getString(R.string.reset_password_save_path))) {
            finish();
            navigator.navigateAfterSave(this, true);
        } else if (url.contains(getString(R.string.reset_password_cancel_path))) {
            finish();
            navigator.navigateAfterCancel(this, false);
        } else if (url.contains(getString(R.string.reset_password_expired_path))) {
            finish();
            navigator.navigateAfterExpired("");
        }
    }

    private org.koin.core.parameter.ParametersHolder provideNavigationParams() {
        return org.koin.core.parameter.ParametersHolderKt.parametersOf(this);
    }

    /**
     * Handle the result
     *
     * @param result result to be handled
     */
    private void handleScriptResult(final Resource<String> result) {
        // On success the script is stored for the next page-finished callback. A failure keeps any
        // earlier script and shows an error dialog.
        if (result.isSuccess()) {
            headScript = result.getData();
        } else {
            showError(result.getMessage());
        }
    }

    /**
     * Handle the result
     *
     * @param result result to be handled
     */
    private void handleStyleResult(final Resource<String> result) {
        // Mirrors handleScriptResult for the CSS asset.
        if (result.isSuccess()) {
            headStyle = result.getData();
        } else {
            showError(result.getMessage());
        }
    }


    @Override
    public void setupToolbar() {
        final Toolbar toolbarView = findViewById(R.id.toolbar);
        setSupportActionBar(toolbarView);
        final ActionBar supportActionBar = getSupportActionBar();
        // getSupportActionBar can return null; in that case the logo, the empty title and the
        // navigation icon are all skipped.
        if (supportActionBar != null) {
            supportActionBar.setDisplayShowHomeEnabled(true);
            supportActionBar.setLogo(R.drawable.logo);
            supportActionBar.setTitle("");
            setupActionBar(supportActionBar);
        }
    }


    @Override
    public void onPageFinishedProgress(WebView view, int newProgress) {
        // Assets may still be loading when a page finishes. A null or empty value skips injection
        // for that page, and nothing injects it into that page later.
        if (!Strings.isNullOrEmpty(headScript)) {
            WebViewUtils.injectScript(webView, headScript, 0);
        }

        if (!Strings.isNullOrEmpty(headStyle)) {
            WebViewUtils.injectStyle(webView, headStyle, 0);
        }
    }

    @Override
    protected boolean hasHomeAsUp() {
        return false;
    }

    @Override
    protected void setupActionBar(final ActionBar actionBar) {
        // Home-as-up is enabled here directly, and the tinted icon from navigationIcon replaces
        // the default indicator.
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeAsUpIndicator(navigationIcon(actionBar));
    }

    @Override
    public void onClose() {
        finish();
    }

    @Override
    public void onReceivedTitle(WebView webView, String s) {
        /*Unused*/
    }

    /**
     * Binds all the views of the container
     */
    protected void bindViews() {
        webView = findViewById(R.id.activity_poq_web_view_the_web_view);
        progressBar = findViewById(R.id.activity_poq_web_view_horizontal_progress_bar);
    }

    @Override
    public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
        /*Unused*/
    }

    @Override
    public void onPageFinished(WebView webView, String s) {
        /*Unused*/
    }

    @Override
    public void onBackPressed() {
        // The system back key steps through the web history first and leaves the screen only when
        // there is no earlier page.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This is set before setupToolbar runs, so chooseNavigationIconRes picks the close icon.
        this.isModal = true;

        super.onCreate(savedInstanceState);
        setContentView(R.layout.hot_topic_activity_poq_web_view);
        readIntentExtras();
        setupToolbar();
        bindViews();
        // initWebClient needs url from readIntentExtras and the views from bindViews, so these
        // calls must stay in this order. Subclasses may override it to delay building the client.
        initWebClient();
        subscribeToAssets();
    }


    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // Unlike the back key, the toolbar home button calls super.onBackPressed directly and
        // skips the WebView history.
        if (item.getItemId() == android.R.id.home) {
            super.onBackPressed();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Suscribe to the client assets
     */
    protected void subscribeToAssets() {
        // The two asset streams are subscribed independently, so script and style can arrive in
        // either order. Both disposables are added to the activity's set.
        Disposable scripts =
                jsAssets
                        .getAssets()
                        .subscribe(this::handleScriptResult);

        Disposable styles =
                styleAssets
                        .getAssets()
                        .subscribe(this::handleStyleResult);
        disposables.addAll(scripts, styles);
    }

    /**
     * Initializes the web client with the consent script.
     */
    protected void initWebClient() {
        // The client receives the consent JavaScript from the consent SDK together with the url
        // and views, and attach wires it to the WebView.
        new ConsentWebClient(this, url, webView, progressBar, otSdk.getOTConsentJSForWebView()).attach();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        // The reset-password check always runs, even when it finishes the activity, and only the
        // url handler's answer is returned.
        handleResetPasswordUrl(url);
        return urlHandler.handleUrl(this, url);
    }
}

package com.obvador.app.client.presentation.webview;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;

import com.hottopic.android.R;
import com.obvador.app.platform.domain.account.models.Account;
import com.obvador.app.platform.domain.models.Resource;
import com.obvador.app.platform.domain.models.Strings;
import com.obvador.app.platform.domain.repository.AccountRepository;
import com.obvador.app.platform.util.CookieHelper;
import com.obvador.app.platform.util.DialogHelper;

import io.reactivex.disposables.Disposable;

import org.koin.java.KoinJavaComponent;

/**
 * Variant that fetches the account and sets its token as a cookie for url before the web client is
 * attached.
 */
public class HotTopicWebViewAuthActivity extends HotTopicWebViewActivity {
    /**
     * Loading view
     */
    private ProgressBar loadingBar;

    /**
     * Hides the loading
     */
    private void hideLoading() {
        loadingBar.setVisibility(View.GONE);
    }

    /**
     * Handle the result
     *
     * @param account result to be handled
     */
    private void handleAccountResult(final Resource<Account> account) {
        // The cookie is set before the client loads url, so the first request carries it. On
        // failure no client is attached and only the error dialog appears.
        if (account.isSuccess()) {
            CookieHelper.setAccountCookie(url, account.getData().getToken());
            super.initWebClient();
        } else {
            showError(account.getMessage());
        }
    }


    /**
     * Fetch the account
     */
    private void fetchAccount() {
        loadingBar.setVisibility(View.VISIBLE);
        final Disposable subscription = ((AccountRepository) KoinJavaComponent.get(AccountRepository.class))
                .getAccount()
                .doOnTerminate(() -> hideLoading())
                .subscribe(this::handleAccountResult);
        disposables.add(subscription);
    }

    /**
     * Creates an instance of {@link Intent} to open the WebViewActivity
     *
     * @param context the {@link Context} to start the activity
     * @param url     the {@link String} value that will be loaded
     * @return the {@link Intent} to start the Activity
     */
    public static Intent createAuthIntent(Context context, String title, String url) {
        return createIntent(HotTopicWebViewAuthActivity.class, context, title, url);
    }

    /**
     * Muestra un mensaje de que ha ocurrido un error
     */
    private void showError(final String message) {
        // This is private, so it does not override the parent's showError. Here it is used only
        // for account failures.
        DialogHelper.showMessage(this, R.string.title_error, Strings.toErrorMessage(message), R.string.action_ok);
    }

    @Override
    protected void bindViews() {
        super.bindViews();
        // This is a separate loading indicator from the parent's horizontal progressBar.
        loadingBar = findViewById(R.id.activity_poq_web_view_progress_bar);
    }

    @Override
    protected void initWebClient() {
        // Attaching the client is deferred until the account fetch succeeds.
        fetchAccount();
    }
}

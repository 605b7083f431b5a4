package com.obvador.app.platform.view.page;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;

import com.obvador.app.platform.R;
import com.obvador.app.platform.domain.account.models.Account;
import com.obvador.app.platform.domain.models.Resource;
import com.obvador.app.platform.domain.models.Strings;
import com.obvador.app.platform.domain.repository.AccountRepository;
import com.obvador.app.platform.util.CookieHelper;
import com.obvador.app.platform.util.DialogHelper;

import io.reactivex.disposables.Disposable;

import org.koin.java.KoinJavaComponent;

/**
 * A {@link PoqWebViewActivity} that fetches the account session token before loading the URL.
 */
public class PoqWebViewAuthActivity extends PoqWebViewActivity {

    private ProgressBar loadingBar;

    /**
     * Creates an intent for this class.
     *
     * @param context The context used to create the intent.
     * @param title   The title to show on the activity.
     * @param url     The url that will be opened.
     * @return An intent that will open this {@link Activity}.
     */
    public static Intent createIntent(Context context, final String title, final String url) {
        return createIntentFor(PoqWebViewAuthActivity.class, context, title, url);
    }

    private void showError(final String message) {
        DialogHelper.showMessage(this, R.string.error_title, Strings.toErrorMessage(message), R.string.ok);
    }

    private void hideProgress() {
        loadingBar.setVisibility(View.GONE);
    }

    private void handleAuthResult(final Resource<Account> result) {
        if (result.isSuccess()) {
            Account account = result.getData();
            CookieHelper.setAccountCookie(url, account.getToken());
            // This calls the base loader directly. Calling the overridden setupWebView here would
            // fetch the token again, endlessly.
            super.setupWebView();
        } else {
            showError(result.getMessage());
        }
    }

    private void fetchAuthToken() {
        // The bar stays visible until the session request terminates, whether it succeeds or
        // fails.
        loadingBar.setVisibility(View.VISIBLE);
        AccountRepository accountRepository = KoinJavaComponent.get(AccountRepository.class);
        Disposable disposable = accountRepository.getAccount()
                .doOnTerminate(this::hideProgress)
                .subscribe(result -> handleAuthResult(result));
        disposables.add(disposable);
    }

    @Override
    protected void bindViews() {
        super.bindViews();
        // The extra bar is bound after the base views, and onCreate binds views before
        // setupWebView, so it exists when fetchAuthToken uses it.
        loadingBar = findViewById(R.id.web_view_auth_progress);
    }

    /**
     * Loading is deferred until the session token arrives. If fetching it fails, only the dialog
     * shows and no page is loaded.
     */
    @Override
    protected void setupWebView() {
        fetchAuthToken();
    }
}

/*
 * Checks sign-in against a customer registered at the test backend. A wrong password is refused
 * and the right one signs in, and repeated failures lead to the locked-account screen. The
 * forgot-password screen starts from the typed email, and the privacy policy link opens on the web
 * view screen. Each test opens the sign-in screen itself through its launcher intent.
 */
package com.obvador.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.hottopic.android.drive.Drive;
import com.obvador.app.client.presentation.forgotpassword.HotTopicForgotPasswordActivity;
import com.obvador.app.client.presentation.login.HotTopicLoginActivity;
import com.obvador.app.client.presentation.webview.HotTopicWebViewActivity;
import com.obvador.app.client.view.account.LockedAccountActivity;
import com.obvador.platform.user.domain.interactor.GetUserInteractor;
import com.obvador.platform.user.domain.model.User;
import org.junit.Test;
import org.koin.java.KoinJavaComponent;

/** Sign in with the registered password only; repeated failures lock the account. */
public class LoginTest extends AccountTestBase {

    @Test
    public void wrongPasswordRefusedThenSignedIn() throws Exception {
        registerAtBackend("ann@example.com", "secret123");
        Drive d = open(HotTopicLoginActivity.Companion.createIntent(app));
        // The sign-in screen is kept so that its finishing can be checked once another screen may
        // be on top.
        android.app.Activity login = d.top();
        d.step("type email ann@example.com");
        d.step("type password wrong1234");
        d.step("click login_button");
        d.step("wait 1500");
        assertTrue(shows(d.top(), "incorrect"));
        // Typing again is expected to replace the wrong password, since sign-in then succeeds.
        d.step("type password secret123");
        d.step("click login_button");
        d.step("wait 1500");
        assertTrue(login.isFinishing());
        User user = KoinJavaComponent.<GetUserInteractor>get(GetUserInteractor.class).invoke();
        // The cast holds only for a signed-in user; the username is the email used to register.
        assertEquals("ann@example.com", ((User.Registered) user).getUsername());
    }

    @Test
    public void fiveFailuresOpenLockedAccount() throws Exception {
        registerAtBackend("bob@example.com", "secret123");
        Drive d = open(HotTopicLoginActivity.Companion.createIntent(app));
        d.step("type email bob@example.com");
        d.step("type password nope12345");
        // At most five tries; the loop stops as soon as the sign-in screen is no longer on top.
        for (int i = 0; i < 5 && d.top() instanceof HotTopicLoginActivity; i++) {
            d.step("click login_button");
            d.step("wait 1200");
        }
        assertTrue(d.top() instanceof LockedAccountActivity);
        assertEquals("Account locked", d.top().getTitle().toString());
        // A locked account leaves no registered user behind.
        assertFalse(KoinJavaComponent.<GetUserInteractor>get(GetUserInteractor.class).invoke() instanceof User.Registered);
    }

    @Test
    public void forgotPasswordSendsResetForTheTypedEmail() throws Exception {
        registerAtBackend("fay@example.com", "secret123");
        Drive d = open(HotTopicLoginActivity.Companion.createIntent(app));
        d.step("type email fay@example.com");
        // On the sign-in screen, submit_button opens the forgot-password screen.
        d.step("click submit_button");
        assertTrue(d.top() instanceof HotTopicForgotPasswordActivity);
        assertEquals("Reset password", d.top().getTitle().toString());
        // The email typed on the sign-in screen is carried over to the reset screen.
        assertTrue(shows(d.top(), "fay@example.com"));
        d.step("click submit_button");
        d.step("wait 1500");
        // The reset request's result is shown in a dialog that names the email.
        assertTrue(dialogShows("fay@example.com"));
    }

    /** The sign-in screen's privacy policy link opens its page on the app's web view screen. */
    @Test
    public void privacyPolicyOpensOnTheWebViewScreen() throws Exception {
        String url = backend.baseUrl() + "web/privacy";
        // The setting is written before the screen opens, so the link points at the test backend's
        // page.
        androidx.preference.PreferenceManager.getDefaultSharedPreferences(app).edit().putString("privacyPolicyURL", url).commit();
        Drive d = open(HotTopicLoginActivity.Companion.createIntent(app));
        android.widget.TextView terms = d.top().findViewById(com.hottopic.android.R.id.terms_text);
        android.text.Spanned text = (android.text.Spanned) terms.getText();
        android.text.style.ClickableSpan[] links = text.getSpans(0, text.length(), android.text.style.ClickableSpan.class);
        links[links.length - 1].onClick(terms); // terms, then privacy policy
        d.step("wait 500");
        assertEquals(HotTopicWebViewActivity.class, d.top().getClass());
        // The web view screen gets the page through its "url" extra.
        assertEquals(url, d.top().getIntent().getStringExtra("url"));
    }
}

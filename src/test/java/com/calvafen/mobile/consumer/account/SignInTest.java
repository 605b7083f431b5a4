/*
 * Exercises accounts through MerchantSignInActivity and LoginActivity's logout intent. Results are
 * checked through the e-mail and session token that AccountHelper holds, and through toasts. The
 * first test takes one account through sign-up, logout, a refused and an accepted sign-in, and the
 * forgot-password request. The second parses a sign-up layout with Gson; the third edits the
 * profile from the drawer. assertToast polls the latest toast because backend answers arrive after
 * the click.
 */
package com.calvafen.mobile.consumer.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.notifications.AccountHelper;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.SignUpLayoutModel;
import com.calvafen.mobile.consumer.ui.login.LoginActivity;
import com.calvafen.mobile.consumer.ui.login.MerchantSignInActivity;
import com.google.gson.Gson;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * A new customer signs up, signs out, and signs in again (a wrong password is refused; forgot password sends its
 * request); a signed-in customer edits the profile from the drawer and sees the saved phone on reopening it.
 */
public class SignInTest extends AccountTestBase {
    @Test
    public void signUpSignOutSignIn() throws Exception {
        open(MerchantSignInActivity.createSignUpIntent(app()));
        steps("click sign_up", "wait 500");
        typeInto("First Name", "Ada");
        typeInto("Last Name", "Byron");
        typeInto("E-mail", "ada@example.com");
        typeInto("Password", "Secret123");
        steps("click SIGN UP", "wait 1500");
        assertEquals("ada@example.com", AccountHelper.getCustomerEmail());
        // A present session token is what marks the customer as signed in for the rest of the
        // test.
        assertTrue(AccountHelper.getSessionTokenOptional().isPresent());

        open(LoginActivity.getLogoutIntent(app()));
        steps("wait 1000");
        // Logout must clear the token, so the later sign-in is known to start signed out.
        assertTrue(AccountHelper.getSessionTokenOrEmpty().isEmpty());

        open(MerchantSignInActivity.createSignUpIntent(app()));
        steps("type email ada@example.com", "click sign_in");
        // With no password the refusal comes from the app's own string, so it is checked at once
        // without waiting.
        assertEquals(app().getString(com.hottopic.android.R.string.ui_empty_password), ShadowToast.getTextOfLatestToast());
        steps("type password wrong-one", "click sign_in");
        assertToast("Invalid email or password.");
        // A refused password must not leave a token behind.
        assertTrue(AccountHelper.getSessionTokenOrEmpty().isEmpty());
        steps("click forgot_password", "click OK"); // the dialog holds the e-mail typed above
        assertToast(app().getString(com.hottopic.android.R.string.ui_login_merchant_sign_in_forgot_password_sent_msg));
        steps("type password Secret123", "click sign_in", "wait 1500");
        assertTrue(AccountHelper.getSessionTokenOptional().isPresent());
    }

    @Test
    public void signUpLayoutWithoutButtonTextFallsBackToTheAppString() {
        SignUpLayoutModel layout = new Gson().fromJson("{\"fields\":[]}", SignUpLayoutModel.class);
        // A layout whose JSON has no button text must yield the app's continue-button string, not
        // null or empty.
        assertEquals(app().getString(com.hottopic.android.R.string.ui_login_merchant_sign_up_continue_button), layout.getSignUpButtonText());
    }

    @Test
    public void profileEditedFromTheDrawer() throws Exception {
        signUp("eda@example.com");
        start();
        ((DrawerLayout) drive.top().findViewById(com.hottopic.android.R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
        steps("wait 300", "click My Profile");
        assertShows("Save profile");
        typeInto("Last name", "Lovelace");
        typeInto("Phone", "555-0142");
        steps("click Save profile");
        assertToast("Your profile was saved.");
        assertFalse(drive.top().findViewById(com.hottopic.android.R.id.full_screen_progress_layout).isShown()); // the loading veil is gone
        // The last name is read back from the application's profile, showing the save updated it
        // and not just the form.
        assertEquals("Lovelace", CalvaFenApplication.getInstance().getCustomerProfile().get().getLastName().orNull());
        step("back"); // reopened, the screen shows the saved phone
        ((DrawerLayout) drive.top().findViewById(com.hottopic.android.R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
        steps("wait 300", "click My Profile");
        // In the reopened screen, the field found by its Phone hint must hold the value that was
        // saved.
        assertEquals("555-0142", field(drive.top().getWindow().getDecorView(), "Phone").getText().toString());
    }

    /** Waits up to ten seconds for the backend's answer to show as the latest toast. */
    private void assertToast(String text) throws Exception {
        // Fifty tries of 200 ms give the ten-second limit; the loop stops as soon as the latest
        // toast matches.
        for (int k = 0; k < 50 && !text.equals(ShadowToast.getTextOfLatestToast()); k++) step("wait 200");
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }
}

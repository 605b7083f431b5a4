/*
 * Drives program B's account tab for a member who registers at the test backend and signs in. The
 * splash then leads to the home, the hub's rows are opened and left with back, and signing out
 * turns the tab into the guest view. Signing in again from there brings the member's hub back. The
 * guest test opens the account screen directly and checks which entries a guest sees.
 */
package com.obvador.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import androidx.preference.PreferenceManager;
import com.hottopic.android.drive.Drive;
import com.obvador.app.platform.presentation.splash.view.SplashActivity;
import com.obvador.platform.user.domain.interactor.GetUserInteractor;
import com.obvador.platform.user.domain.model.User;
import org.junit.Test;
import org.koin.java.KoinJavaComponent;
import org.robolectric.Robolectric;

/** The account tab of B's home shows the member's hub (greeting, points, account content, the address book); signing out and in again there. */
public class AccountHubTest extends AccountTestBase {

    @Test
    public void accountTabShowsHubAndSignsOut() throws Exception {
        signedIn("hub@example.com", "secret123");
        // With launchPagesViewed set, the splash is expected to go on to the home screen rather
        // than the onboarding pages.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("launchPagesViewed", true).commit();
        Drive d = new Drive("B", Robolectric.buildActivity(SplashActivity.class, new Intent(app, SplashActivity.class)).setup());
        d.step("wait 2000");
        assertEquals("HotTopicBottomNavigationActivity", d.top().getClass().getSimpleName());
        d.step("click Not now");
        // nav_item_fourth names the fourth navigation item by its view id, not by shown text.
        d.step("click nav_item_fourth");
        d.step("wait 1500");
        assertTrue(shows(d.top(), "Hi, Ann"));
        // A member just registered at the test backend is expected to have no points.
        assertTrue(shows(d.top(), "0 reward points"));
        assertTrue(shows(d.top(), "Order history"));
        d.step("click Address book"); // the hub's address row opens the address book
        assertEquals("HotTopicAddressBookActivity", d.top().getClass().getSimpleName());
        d.step("back");
        d.step("click Help"); // the help row lists the help pages, each of which opens
        d.step("click Returns");
        d.step("wait 1000");
        assertEquals("PageDetailActivity", d.top().getClass().getSimpleName());
        d.step("back");
        // The first back leaves the help page and the second leaves the help list, so the hub is
        // on top again.
        d.step("back");
        d.step("click Sign out");
        d.step("wait 1500");
        // The user interactor is asked directly, so the check holds whatever the screen shows.
        assertFalse(KoinJavaComponent.<GetUserInteractor>get(GetUserInteractor.class).invoke() instanceof User.Registered);
        assertTrue(shows(d.top(), "Sign in"));
        // Members' entries such as order history are expected to go with the sign-out.
        assertFalse(shows(d.top(), "Order history"));
        // Signed in again from the tab: back on it, the tab shows the account at once.
        d.step("click Sign in");
        d.step("type email hub@example.com");
        d.step("type password secret123");
        d.step("click login_button");
        d.step("wait 1500");
        assertEquals("HotTopicBottomNavigationActivity", d.top().getClass().getSimpleName());
        assertTrue(shows(d.top(), "Hi, Ann"));
    }

    @Test
    public void guestSeesSignInAndJoinButNoMembersEntries() throws Exception {
        // No sign-in comes first here, so the account screen shows a guest's view.
        Drive d = open(new Intent(app, com.obvador.platform.view.account.account.ui.AccountActivity.class));
        d.step("wait 1500");
        assertTrue(shows(d.top(), "Create an account and join rewards"));
        assertTrue(shows(d.top(), "Wishlist"));
        assertFalse(shows(d.top(), "Order history"));
        assertFalse(shows(d.top(), "reward points"));
        d.step("click Sign in");
        assertEquals("HotTopicLoginActivity", d.top().getClass().getSimpleName());
        // The sign-in screen is identified both by its class and by its title.
        assertEquals("Sign in", d.top().getTitle().toString());
    }
}

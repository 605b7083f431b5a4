/*
 * Signs in, edits the first name and phone on the account details screen, saves, and opens the
 * screen again. The details are expected to show the saved values.
 */
package com.obvador.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.hottopic.android.drive.Drive;
import com.obvador.app.client.presentation.accountdetails.HotTopicEditAccountActivity;
import org.junit.Test;

/** The signed-in user's details load, are edited and saved; they stay saved when the screen opens again. */
public class EditProfileTest extends AccountTestBase {

    @Test
    public void editProfilePersists() throws Exception {
        signedIn("eve@example.com", "secret123");
        Drive d = open(HotTopicEditAccountActivity.Launcher.createIntent(app));
        d.step("wait 1500");
        assertTrue(shows(d.top(), "Ann"));
        d.step("type first_name Evelyn");
        d.step("type phone 5550001111");
        d.step("click save_button");
        d.step("wait 1500");
        // The first screen is finished so that the second one is a new instance, whose fields can
        // only come from loading the saved details.
        d.top().finish();
        Drive again = open(HotTopicEditAccountActivity.Launcher.createIntent(app));
        again.step("wait 1500");
        assertTrue(shows(again.top(), "Evelyn"));
        assertTrue(shows(again.top(), "5550001111"));
    }
}

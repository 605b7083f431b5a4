/*
 * Opens the preferences screen, checks that its privacy dialog shows, and confirms. The activity
 * is captured before the click, so the last assertion checks that this same screen is finishing.
 */
package com.obvador.account;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import com.hottopic.android.drive.Drive;
import com.obvador.app.client.presentation.preferencescenter.PreferencesCenterActivity;
import org.junit.Test;

/** The preferences centre opens over its screen, and a confirmed choice closes it. */
public class PreferencesCenterTest extends AccountTestBase {

    @Test
    public void confirmingChoicesClosesTheScreen() throws Exception {
        Drive d = open(PreferencesCenterActivity.IntentFactory.createIntent(app));
        Activity screen = d.top();
        assertTrue(dialogShows("Privacy preferences"));
        d.step("click Confirm my choices");
        assertTrue(screen.isFinishing());
    }
}

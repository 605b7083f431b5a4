/*
 * Opens event links through the launcher and reads the resulting screen's texts. Event E1 shows
 * its title and description and refuses a guest's RSVP with a toast. For a customer signed up
 * through AccountTestBase, E1 gives a ticket dialog with its code image drawn. Event E2 shows no
 * RSVP bar. The last test calls EventVariableMapper directly, with no screen, to check the
 * variable names three analytics parameters map to.
 */
package com.calvafen.mobile.consumer.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.widget.ImageView;
import com.calvafen.mobile.consumer.account.AccountTestBase;
import com.calvafen.mobile.consumer.ui.waitformobileconfig.WaitForMobileConfigActivity;
import com.calvafen.mobile.consumer.util.analytics.AnalyticsKeys.AnalyticsParam2;
import com.calvafen.mobile.consumer.util.analytics.AnalyticsKeys.EventVariableMapper;
import com.hottopic.android.R;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** An event's detail from its link through the launcher; a signed-in customer's RSVP gives a ticket with its code drawn. */
public class EventsTest extends AccountTestBase {
    @Test
    public void eventLinkShowsItsDetail() throws Exception {
        open(new Intent(Intent.ACTION_VIEW, Uri.parse("hottopic://event/E1"), app(), WaitForMobileConfigActivity.class));
        List<String> t = texts();
        assertTrue(t.contains("Nightwave Signing"));
        assertTrue(t.contains("Meet the band and get your tee signed."));
    }

    @Test
    public void guestRsvpIsRefused() throws Exception {
        open(new Intent(Intent.ACTION_VIEW, Uri.parse("hottopic://event/E1"), app(), WaitForMobileConfigActivity.class));
        // No signUp precedes this step, so the customer is a guest and the toast is the outcome
        // checked.
        step("click RSVP");
        assertEquals("Please sign in to RSVP.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rsvpTicketShowsItsCode() throws Exception {
        // Signing up first lets the RSVP go through instead of ending in the sign-in toast.
        signUp("eve@example.com");
        open(new Intent(Intent.ACTION_VIEW, Uri.parse("hottopic://event/E1"), app(), WaitForMobileConfigActivity.class));
        // The steps run in order, so the ticket button is clicked only after the RSVP.
        steps("click RSVP", "click show_my_ticket_button");
        assertFalse(drive.top().findViewById(R.id.full_screen_progress_layout).isShown()); // the loading veil is gone
        // The code image is looked up in the latest dialog, not in the activity on top.
        ImageView code = ShadowDialog.getLatestDialog().findViewById(R.id.event_dialog_detail_image);
        // Polls up to 50 times with a wait of 200 each, stopping as soon as a drawable appears,
        // because the code image is not there at once.
        for (int k = 0; k < 50 && code.getDrawable() == null; k++) step("wait 200");
        assertNotNull(code.getDrawable());
        assertTrue(code.isShown());
    }

    @Test
    public void eventWithoutRsvpOrCodeShowsNoRsvpBar() throws Exception {
        open(new Intent(Intent.ACTION_VIEW, Uri.parse("hottopic://event/E2"), app(), WaitForMobileConfigActivity.class));
        assertShows("Costume Contest");
        // The whole text list is the failure message, so a failing run shows what the screen held.
        assertFalse(texts().toString(), texts().contains("RSVP"));
    }

    @Test
    public void keySetAnalyticsGivePromoCodeAndPageViewsTheirOwnVariables() {
        // Only the third of the four flags is true; the test reads three entries of the returned
        // map.
        Map<AnalyticsParam2, String> vars = EventVariableMapper.buildEventVariables(null, false, true, false);
        assertEquals(List.of("var21", "var22", "var23"), List.of(vars.get(AnalyticsParam2.PROMO_CODE),
                vars.get(AnalyticsParam2.ROOT_PAGEVIEW_VAR), vars.get(AnalyticsParam2.PREV_PAGEVIEW_VAR))); // as eVar21-23 with Adobe
    }
}

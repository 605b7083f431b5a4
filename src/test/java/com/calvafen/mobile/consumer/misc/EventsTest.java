package com.calvafen.mobile.consumer.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import com.calvafen.mobile.consumer.ATestBase;
import com.calvafen.mobile.consumer.ui.waitformobileconfig.WaitForMobileConfigActivity;
import java.util.List;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** A17: an event's detail from its link through the launcher. */
public class EventsTest extends ATestBase {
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
        step("click RSVP");
        assertEquals("Please sign in to RSVP.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void eventWithoutRsvpOrCodeShowsNoRsvpBar() throws Exception {
        open(new Intent(Intent.ACTION_VIEW, Uri.parse("hottopic://event/E2"), app(), WaitForMobileConfigActivity.class));
        assertShows("Costume Contest");
        assertFalse(texts().toString(), texts().contains("RSVP"));
    }
}

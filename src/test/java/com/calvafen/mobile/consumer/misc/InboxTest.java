package com.calvafen.mobile.consumer.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceManager;
import com.calvafen.mobile.consumer.ATestBase;
import com.calvafen.mobile.consumer.ui.waitformobileconfig.WaitForMobileConfigActivity;
import com.calvafen.mobile.consumer.ui.messageInbox.MessageDetailActivity;
import com.calvafen.mobile.consumer.ui.messageInbox.MessageInboxActivity;
import com.calvafen.mobile.consumer.v2.data.remote.inbox.MessageInboxFacade;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hottopic.backend.calvafen.CalvaFenBackend;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URI;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.List;
import org.junit.Test;

/** The message inbox from its link; a message opens and is marked read; deleted, it leaves the inbox. */
public class InboxTest extends ATestBase {
    @Test
    public void inboxMessageOpensIsMarkedReadAndDeleted() throws Exception {
        // a device the backend registered (push registration keeps its installation id there)
        PreferenceManager.getDefaultSharedPreferences(app()).edit().putString("InstallationID", "I-1").commit();
        open(new Intent(Intent.ACTION_VIEW, Uri.parse("hottopic://messageinbox"), app(), WaitForMobileConfigActivity.class));
        List<String> t = texts();
        assertTrue(t.contains("Welcome!"));
        step("click Welcome!");
        assertTrue(drive.top() instanceof MessageDetailActivity);
        assertShows("Take 10% off with code SAVE10.");
        step("wait 500");
        // the stand-in's inbox for this installation: the opened message is read, the other is not
        JsonObject inbox = inbox();
        assertEquals("READ", inbox.getAsJsonArray("messageList").get(0).getAsJsonObject().get("status").getAsString());
        assertEquals(1, inbox.get("unreadCount").getAsInt());

        Field field = MessageDetailActivity.class.getDeclaredField("messageInboxFacade");
        field.setAccessible(true);
        MessageInboxFacade facade = (MessageInboxFacade) field.get(drive.top());
        step("click message_detail_delete");
        step("wait 1000");
        assertTrue(drive.top() instanceof MessageInboxActivity); // the detail closes once the delete succeeded
        assertFalse(texts().toString(), texts().contains("Welcome!"));
        assertEquals(1, inbox().getAsJsonArray("messageList").size());
        int[] unread = {-1};
        facade.fetchMessageInbox(false, r -> unread[0] = r.getUnreadCount(), null); // answered from the cache
        assertEquals(1, unread[0]); // the deleted message had been read: the other one is still unread
    }

    @Test
    public void inboxThatFailedToLoadLoadsWhenOpenedAgain() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(app()).edit().putString("InstallationID", "I-1").commit();
        start();
        int port = URI.create(backend.baseUrl()).getPort();
        backend.stop(); // the network drops while the inbox opens
        open(new Intent(app(), MessageInboxActivity.class));
        assertShows("Messages could not be loaded");
        step("back");
        backend = CalvaFenBackend.start(port); // back online: the inbox opened again is fetched again
        open(new Intent(app(), MessageInboxActivity.class));
        assertShows("Welcome!");
    }

    private JsonObject inbox() throws Exception {
        URLConnection c = new URL(backend.baseUrl() + "v1/messages?installationId=I-1").openConnection();
        c.setRequestProperty("apikey", "test");
        try (InputStream in = c.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }
}

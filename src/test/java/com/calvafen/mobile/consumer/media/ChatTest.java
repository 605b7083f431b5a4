package com.calvafen.mobile.consumer.media;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuffColorFilter;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;
import com.calvafen.mobile.consumer.account.AccountTestBase;
import com.calvafen.mobile.consumer.ui.login.MerchantSignInActivity;
import com.calvafen.mobile.consumer.ui.messageInbox.MessageInboxActivity;
import com.calvafen.mobile.consumer.ui.waitformobileconfig.WaitForMobileConfigActivity;
import com.calvafen.mobile.consumer.v2.messageCenter.MessageCenterActivity;
import com.hottopic.android.R;
import com.stfalcon.chatkit.messages.MessageInput;
import java.util.ArrayList;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Stylist chat from its link; a style request starts a conversation whose sent messages are listed back. */
public class ChatTest extends AccountTestBase {
    private void openMessageCenter() throws Exception {
        open(new Intent(Intent.ACTION_VIEW, Uri.parse("hottopic://messagecenter"), app(), WaitForMobileConfigActivity.class));
    }

    /** The top edge on screen of the first view that shows TEXT. */
    private int top(String text) {
        ArrayList<View> found = new ArrayList<>();
        drive.top().getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        int[] at = new int[2];
        found.get(0).getLocationOnScreen(at);
        return at[1];
    }

    @Test
    public void styleRequestStartsAChatWhoseSentMessageIsListed() throws Exception {
        signUp("chat@example.invalid");
        openMessageCenter();
        assertShows("Chat with a stylist");
        step("click New style request");
        typeInto("What are you looking for?", "A hoodie for the show");
        step("click Get styled");
        assertTrue(drive.top() instanceof MessageCenterActivity);
        String conversation = drive.top().getIntent().getStringExtra("KEY_CONVO_ID");
        assertShows("Style for: Myself. Items: . Request: A hoodie for the show");
        View loading = drive.top().findViewById(R.id.full_screen_progress_layout); // no loading veil left over the loaded chat
        assertTrue(loading == null || !loading.isShown());
        View bubble = drive.top().findViewById(R.id.bubble); // the sent message's text reads on its bubble (white, tinted)
        int fill = ((PorterDuffColorFilter) bubble.getBackground().getColorFilter()).getColor();
        int ink = ((TextView) bubble.findViewById(R.id.messageText)).getCurrentTextColor();
        assertTrue(Math.abs(Color.luminance(fill) - Color.luminance(ink)) > 0.4f);
        MessageInput input = drive.top().findViewById(R.id.input);
        input.getInputEditText().setText("Size M please");
        input.getButton().performClick();
        step("wait 1000");
        input.getInputEditText().setText("In black");
        input.getButton().performClick();
        steps("wait 1000", "back", "wait 1000");
        // the overview, reloaded from the stand-in, shows the conversation's last message; its link opens all three,
        // read top to bottom in the order sent
        assertShows("In black");
        open(new Intent(Intent.ACTION_VIEW, Uri.parse("hottopic://chat?id=" + conversation), app(), WaitForMobileConfigActivity.class));
        assertShows("Style for: Myself. Items: . Request: A hoodie for the show", "Size M please", "In black");
        assertTrue(top("Request: A hoodie") < top("Size M please") && top("Size M please") < top("In black"));
        // back on the overview the row's image is an avatar, not a full-width square, and its visible Delete removes the chat
        openMessageCenter();
        assertShows("In black", "Delete");
        View avatar = drive.top().findViewById(R.id.conversation_overview_image);
        assertTrue(avatar.getWidth() < avatar.getRootView().getWidth() / 4);
        steps("click Delete", "wait 1000");
        assertTrue(ShadowToast.showedToast("The chat was deleted."));
        assertFalse(texts().toString(), texts().contains("In black") || texts().contains("Delete"));
    }

    @Test
    public void chatOpenedFromTheOverviewStaysOpenAfterAnotherScreen() throws Exception {
        signUp("chat2@example.invalid");
        openMessageCenter();
        step("click New style request");
        typeInto("What are you looking for?", "A hoodie for the show");
        step("click Get styled");
        steps("wait 1000", "back", "wait 1000");
        openMessageCenter(); // the overview; its row opens the chat in place
        step("click Style for: Myself. Items: . Request: A hoodie for the show");
        step("wait 1000");
        assertTrue(drive.top().findViewById(R.id.input).isShown());
        open(new Intent(app(), MessageInboxActivity.class)); // another screen, then back to the chat
        steps("back", "wait 1000");
        assertTrue(drive.top() instanceof MessageCenterActivity);
        View input = drive.top().findViewById(R.id.input);
        assertTrue(input != null && input.isShown());
    }

    @Test
    public void guestIsSentToSignIn() throws Exception {
        openMessageCenter();
        assertTrue(drive.top() instanceof MerchantSignInActivity);
        assertTrue(ShadowToast.showedToast("Please sign in to continue."));
    }
}

/*
 * Covers stored payment cards. Each test signs up a fresh customer and opens the paymentoptions
 * link through WaitForMobileConfigActivity. Cards are added by addCard, which fills the card
 * fields and the billing form. The list is checked by masked last four digits, by the position of
 * the Preferred label next to them, and by deletion, both from the list and from checkout's card
 * selector dialog.
 */
package com.calvafen.mobile.consumer.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Spinner;
import com.calvafen.mobile.consumer.ui.account.ManageCardsActivity;
import com.calvafen.mobile.consumer.ui.waitformobileconfig.WaitForMobileConfigActivity;
import com.hottopic.android.R;
import java.util.List;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/**
 * From the paymentoptions link a signed-in customer adds cards (tokenized at the card-token stand-in); they are listed
 * masked, the first one preferred until another is tapped; one is deleted, also from checkout's card selector.
 * (A malformed card's refusal: CheckoutTest.)
 */
public class CardsTest extends AccountTestBase {
    @Test
    public void cardsListedMaskedOneMadePreferredOneDeleted() throws Exception {
        signUp("cara@example.com");
        open(new Intent(Intent.ACTION_VIEW, Uri.parse("hottopic://paymentoptions")).setClass(app(), WaitForMobileConfigActivity.class));
        addCard("4111 1111 1111 1111");
        // The mask shows only the last four digits after "#-"; the next line checks that no
        // fragment of the full number shows in any view.
        assertShows("#-1111");
        assertFalse(texts().toString(), texts().stream().anyMatch(t -> t.contains("4111 1111")));
        addCard("5555 5555 5555 4444");
        List<String> t = texts();
        // Positions in the texts() list are compared: Preferred coming before "#-4444" ties the
        // label to the earlier card.
        assertTrue(t.toString(), t.indexOf("Preferred") < t.indexOf("#-4444")); // the first card stays preferred

        steps("click #-4444", "wait 1500");
        t = texts();
        assertTrue(t.toString(), t.indexOf("Preferred") > t.indexOf("#-4444"));
        // After tapping the second card, the label must come after it, and a single Preferred
        // label shows it moved rather than being added.
        assertEquals(1, t.stream().filter("Preferred"::equals).count());

        steps("click delete", "click OK", "wait 1500");
        t = texts();
        // Of the two masks, exactly one must remain after the delete.
        assertEquals(t.toString(), 1, t.stream().filter(x -> x.equals("#-1111") || x.equals("#-4444")).count());
    }

    @Test
    public void backingOutOfCardEntryKeepsTheList() throws Exception {
        signUp("cal@example.com");
        open(new Intent(Intent.ACTION_VIEW, Uri.parse("hottopic://paymentoptions")).setClass(app(), WaitForMobileConfigActivity.class));
        steps("click add_card_button", "wait 500", "back", "wait 1000");
        assertEquals(ManageCardsActivity.class, drive.top().getClass());
    }

    @Test
    public void cardDeletedAtCheckoutStaysUnselectedWhenTheSelectorClosedFirst() throws Exception {
        signUp("cid@example.com");
        open(new Intent(Intent.ACTION_VIEW, Uri.parse("hottopic://paymentoptions")).setClass(app(), WaitForMobileConfigActivity.class));
        addCard("4111 1111 1111 1111");
        // The card is added before checkout so that the selector has it to offer; the product is
        // put in the cart by picking size S and pressing the add button.
        link("hottopic://product/G100");
        steps("click Size", "click S", "click website_button", "wait 1000");
        link("hottopic://cart");
        steps("click checkout_button", "wait 1500", "click payment_options_selector");
        // The selector is captured now because the delete's confirm dialog, opened by the next
        // step, replaces it as ShadowDialog's latest dialog.
        Dialog selector = ShadowDialog.getLatestDialog();
        step("click image");
        // the delete is confirmed and the selector closed before the server answers
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        selector.dismiss();
        step("wait 1500");
        // Even with the selector gone when the reply comes, the deleted card must not show
        // afterwards.
        assertFalse(texts().toString(), texts().contains("#-1111"));
    }

    /** Card entry from the list's add button: number, code, expiry two years on, billing address, save. */
    private void addCard(String number) throws Exception {
        // Step lines type the number and code into fields found by id; the billing fields below
        // are found by hint through typeInto.
        steps("click add_card_button", "wait 500", "type card_number " + number, "type card_code 123");
        ((Spinner) drive.top().findViewById(R.id.expiration_year)).setSelection(2);
        typeInto("First name", "Cara");
        typeInto("Last name", "Diaz");
        typeInto("Street address", "12 Main Street");
        typeInto("City", "Glendale");
        typeInto("State", "CA");
        typeInto("Zip code", "91210");
        typeInto("Phone", "8185550100");
        // The longer wait covers the card being tokenized and saved before the list is read again.
        steps("click select_button", "wait 2000");
    }
}

/*
 * Drives the address book screens through the Drive helper, whose text commands (click, type,
 * wait, back) act on whichever activity is on top, and checks what the list, the edit screen,
 * toasts and dialogs show. Each test signs in and opens the list through addressBook(). add() and
 * fill() then go through the add form in a fixed order. A step that fails leaves the test on the
 * wrong screen, so the next instanceof check fails there. The delete colour check reads the icon's
 * tint by reflection into GradientDrawable's private state, so it depends on the icon being that
 * drawable type.
 */
package com.obvador.app.client.presentation.addressbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.widget.EditText;
import android.widget.TextView;
import androidx.core.graphics.ColorUtils;
import com.google.android.material.color.MaterialColors;
import com.hottopic.android.R;
import com.hottopic.android.drive.Drive;
import com.obvador.account.AccountTestBase;
import java.lang.reflect.Field;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** A signed-in customer adds (back to the list after each), edits and deletes (from the top bar) addresses in the address book; a missing postcode is flagged. */
public class AddressBookTest extends AccountTestBase {

    @Test
    public void addsEditsAndDeletesAnAddress() throws Exception {
        // Starts signed in on an empty list, so the two adds below are the only entries.
        Drive d = addressBook();
        assertTrue(shows(d.top(), "No saved addresses yet"));
        add(d, "Ann", "1 Main St", "10001");
        add(d, "Bob", "9 Elm St", "10002");
        assertEquals(2, ShadowToast.shownToastCount()); // each save says so
        assertEquals("Address added successfully", ShadowToast.getTextOfLatestToast());
        assertTrue(shows(d.top(), "1 Main St"));
        assertTrue(shows(d.top(), "9 Elm St"));

        // Rows are clicked by their shown full name. Both entries share the last name fill()
        // types, so the first name picks the row.
        d.step("click Ann Lee");
        d.step("wait 300");
        assertTrue(d.top() instanceof HotTopicUSEditAddressActivity);
        // Only the first street line is retyped and the other fields keep what the edit screen
        // loaded. The save therefore replaces the street, and the old street must be gone from the
        // list.
        d.step("type address_line1 2 Side St");
        d.step("click address_save");
        d.step("wait 1000");
        assertTrue(d.top() instanceof HotTopicAddressBookActivity);
        assertTrue(shows(d.top(), "2 Side St"));
        assertFalse(shows(d.top(), "1 Main St"));

        // Opening the second entry lands on its edit screen, where the delete action lives.
        d.step("click Bob Lee");
        d.step("wait 300");
        assertEquals("Edit address", d.top().getTitle().toString());
        // The delete action sits in the top bar, its icon and its word in a colour that shows on the bar.
        TextView delete = d.top().findViewById(R.id.edit_address_menu_delete);
        assertTrue(delete.isShown());
        assertEquals("Delete address", delete.getText().toString());
        // colorPrimary resolved from the delete view's theme stands for the bar's background. Both
        // icon and text must contrast with it by a ratio above 3. Text in the primary colour
        // itself would give a ratio of 1 and fail.
        int bar = MaterialColors.getColor(delete, androidx.appcompat.R.attr.colorPrimary);
        // Index 1 of getCompoundDrawables is the top drawable (the order is left, top, right,
        // bottom), so the icon checked is the one above the word.
        assertTrue(ColorUtils.calculateContrast(tint(delete.getCompoundDrawables()[1]), bar) > 3);
        assertTrue(ColorUtils.calculateContrast(delete.getCurrentTextColor(), bar) > 3);
        d.step("click Delete address");
        d.step("wait 300");
        // Deleting asks first; only OK in that dialog removes the entry.
        assertTrue(dialogShows("Delete this address?"));
        d.step("click OK");
        d.step("wait 1000");
        assertTrue(d.top() instanceof HotTopicAddressBookActivity);
        assertFalse(shows(d.top(), "9 Elm St"));
        assertTrue(shows(d.top(), "2 Side St"));
    }

    @Test
    public void aMissingPostcodeIsFlaggedAndNothingIsSaved() throws Exception {
        Drive d = addressBook();
        // The add screen is opened directly rather than through add(), because add() asserts a
        // return to the list, which a rejected save does not make.
        d.step("click activity_addressBook_addButton");
        d.step("wait 300");
        fill(d, "Ann", "1 Main St", "");
        d.step("click address_save");
        d.step("wait 500");
        // The blank postcode is caught on the form as an EditText error, so it is read while the
        // add screen is still on top.
        assertEquals("Enter a postcode", ((EditText) d.top().findViewById(R.id.address_postcode)).getError().toString());
        // Leaving with back must not save anything, so the list stays empty.
        d.step("back");
        d.step("wait 1000");
        assertTrue(shows(d.top(), "No saved addresses yet"));
    }

    @Test
    public void theDefaultAddressCannotBeDeleted() throws Exception {
        Drive d = addressBook();
        add(d, "Ann", "1 Main St", "10001");
        d.step("click Ann Lee");
        d.step("wait 300");
        // The menu item is clicked through the activity shadow by its id instead of by a text
        // click.
        shadowOf(d.top()).clickMenuItem(R.id.edit_address_menu_delete);
        d.step("wait 300");
        assertTrue(dialogShows("Your default address can't be deleted."));
        // OK only closes the notice. Back then leaves the edit screen without saving, so the list
        // still shows the address.
        d.step("click OK");
        d.step("back");
        d.step("wait 1000");
        assertTrue(shows(d.top(), "1 Main St"));
    }

    /**
     * Shared start: signs in through the base class, opens the list by its launcher intent and
     * waits a second for it to load before checking its type and title.
     */
    private Drive addressBook() throws Exception {
        signedIn("ann@example.com", "secret123");
        Drive d = open(HotTopicAddressBookActivity.Launcher.createIntent(app));
        d.step("wait 1000");
        assertTrue(d.top() instanceof HotTopicAddressBookActivity);
        assertEquals("Address book", d.top().getTitle().toString());
        return d;
    }

    /** Adds an address on the add screen opened from the list; once saved, the list shows again. */
    private static void add(Drive d, String firstName, String street, String postcode) throws Exception {
        d.step("click activity_addressBook_addButton");
        d.step("wait 300");
        fill(d, firstName, street, postcode);
        d.step("click address_save");
        // The wait lets the save finish and the form close. The check then proves the add
        // succeeded, since a rejected form stays on top.
        d.step("wait 1000");
        assertTrue(d.top() instanceof HotTopicAddressBookActivity);
    }

    /** The colour that the icon (a tinted shape) is drawn in. */
    private static int tint(Drawable icon) throws Exception {
        // mGradientState and its mTint are private framework fields read by reflection.
        // getDeclaredField throws if a field is absent, and state.get throws if the icon is not a
        // GradientDrawable.
        Field state = GradientDrawable.class.getDeclaredField("mGradientState");
        state.setAccessible(true);
        Object s = state.get(icon);
        Field tint = s.getClass().getDeclaredField("mTint");
        tint.setAccessible(true);
        // The tint list's default colour is the one used in the plain, unpressed state.
        return ((ColorStateList) tint.get(s)).getDefaultColor();
    }

    /**
     * The last name is fixed, so rows differ only by first name. The postcode is typed last, so an
     * empty string leaves that field blank.
     */
    private static void fill(Drive d, String firstName, String street, String postcode) throws Exception {
        d.step("type address_first_name " + firstName);
        d.step("type address_last_name Lee");
        d.step("type address_line1 " + street);
        d.step("type address_city New York");
        ((android.widget.Spinner) d.top().findViewById(R.id.state_picker_spinner)).setSelection(32); // NY
        d.step("type address_postcode " + postcode);
    }
}

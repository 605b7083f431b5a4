/*
 * Drives the product search screen four ways: a submitted query followed by the refine screen's
 * brand, colour and size choices; a spoken result fed to the recognizer the microphone starts; a
 * search link limited by masterCategory; and a link that carries only a category filter. Each
 * check reads what the screen shows once the network has answered, which is why a wait follows
 * each search step.
 */
package com.calvafen.mobile.consumer.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.speech.SpeechRecognizer;
import android.widget.SearchView;
import android.widget.TextView;
import androidx.core.graphics.ColorUtils;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfigManager;
import com.hottopic.android.R;
import com.calvafen.mobile.consumer.ui.search.ProductInstantSearchActivity;
import com.calvafen.mobile.consumer.ui.search.SearchRefineActivity;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSpeechRecognizer;

/** The search screen that the home screen's menu opens; a typed word lists its matches, a refine narrows them; spoken words search. */
public class SearchTest extends ShopTestBase {
    @Test
    public void typedSearchListsMatchesAndRefineNarrows() throws Exception {
        start();
        // The search activity is opened by its own intent rather than through the menu, after
        // start() has run the launcher, so the config the search bar reads is already loaded.
        ProductInstantSearchActivity search = (ProductInstantSearchActivity) open(new Intent(app(), ProductInstantSearchActivity.class)); // the menu item's intent
        // The search field lives in the action bar's custom view, not in the activity's content
        // layout.
        SearchView bar = search.getSupportActionBar().getCustomView().findViewById(R.id.search);
        bar.setQuery("hoodie", true); // typed and submitted
        // The text field inside SearchView has only a framework id, so it is looked up by name at
        // run time.
        TextView typed = bar.findViewById(bar.getResources().getIdentifier("android:id/search_src_text", null, null));
        // A contrast ratio above 3 between the typed text's colour and the config's action-bar
        // colour means the query stays legible; if the two colours were equal the ratio would be 1
        // and the assertion would fail.
        assertTrue(ColorUtils.calculateContrast(typed.getCurrentTextColor(), MobileConfigManager.getInstance().getConfig().getActionBarColor()) > 3); // the typed text reads on the bar
        step("wait 1500");
        assertShows("Midnight Zip Hoodie", "Ghost Pullover Hoodie");
        // The filter button must open the refine screen, because the section clicks that follow
        // only exist there.
        assertEquals(SearchRefineActivity.class, step("click filter_button").getClass());
        step("click Brand"); // a section's values show once its header is tapped
        step("click Her Universe");
        step("click Color");
        step("click Purple");
        step("click Size");
        step("click M");
        // Apply returns to the search list, which then reloads with the three chosen values.
        assertEquals(ProductInstantSearchActivity.class, step("click Apply").getClass());
        step("wait 1500");
        assertShows("Midnight Zip Hoodie", "Purple", "M"); // the chosen values as chips above the results
        // The other hoodie matched the typed word but not the refine, so its absence shows that
        // the filter took effect.
        assertFalse(texts().contains("Ghost Pullover Hoodie"));
    }

    @Test
    public void spokenWordsAreSearched() throws Exception {
        // The search starts from a link that already holds the query tee, so the spoken word has
        // to replace it; the final check that the tee is gone proves that it did.
        link("hottopic://search?productQuery=tee");
        step("click micButton");
        step("grant"); // the recognizer starts listening and reports ready, as a device's would
        // Robolectric keeps the most recently created SpeechRecognizer, which is the one the mic
        // button started.
        SpeechRecognizer recognizer = ShadowSpeechRecognizer.getLatestSpeechRecognizer();
        // The latest dialog is the listening prompt that the mic opened, and it carries a close
        // button.
        Dialog listening = ShadowDialog.getLatestDialog();
        assertTrue(listening.isShowing());
        assertEquals("Close", ((TextView) listening.findViewById(R.id.close)).getText().toString());
        Bundle heard = new Bundle();
        // A results bundle shaped the way a recognizer delivers one: a single recognized phrase,
        // hoodie, under the RESULTS_RECOGNITION key.
        heard.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(List.of("hoodie")));
        // Hands the bundle to the recognizer's listener, as a device's onResults callback would.
        shadowOf(recognizer).triggerOnResults(heard);
        step("wait 1500");
        // Receiving a result closes the listening dialog.
        assertFalse(listening.isShowing());
        assertShows("Midnight Zip Hoodie", "Ghost Pullover Hoodie");
        assertFalse(texts().contains("Nightwave Band Tee"));
    }

    @Test
    public void searchLinkWithMasterCategoryListsOnlyThatCategory() throws Exception {
        // masterCategory limits the search to Collectibles, so the hoodie whose name also contains
        // ghost must not be listed.
        link("hottopic://search?productQuery=ghost&masterCategory=Collectibles");
        assertShows("Vinyl Ghost Figure");
        assertFalse(texts().contains("Ghost Pullover Hoodie"));
    }

    @Test
    public void categoryLinkWithoutAQueryOpensTheSearch() throws Exception {
        // A link that has a filter but no productQuery still lands on the search screen, which
        // shows the category from the filter value after its %20 is decoded to a space.
        assertEquals(ProductInstantSearchActivity.class, link("hottopic://search?filter=MerchantCategoryComponents:Band%20Tees").getClass());
        assertShows("Band Tees");
    }
}

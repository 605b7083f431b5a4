/*
 * Exercises the product detail screen under Robolectric against the backend rule. The activity is
 * built from the intent the app itself creates, and results are read off its views. Loading is
 * asynchronous, so the tests poll with await, which advances the main looper and also sleeps.
 * buttonWithText finds size and inseam buttons inside the pickers, and chooseQuantity drives the
 * quantity dialog. Taps that leave the screen are checked through the next started activity's
 * intent or the NavController's current destination. Backend state, such as the bag's contents, is
 * changed directly over HTTP as a device would change it.
 */
package com.obvador.platform.view.product.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.preference.PreferenceManager;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.viewpager.widget.ViewPager;

import com.hottopic.android.R;
import com.hottopic.android.drive.Drive;
import com.hottopic.android.drive.ObvadorStandIn;
import com.obvador.app.client.HotTopicApplication;
import com.obvador.app.client.view.product.detail.ui.HotTopicProductDetailActivity;
import com.obvador.app.client.view.product.link.viewmodel.HotTopicLinkSectionViewModel;
import com.obvador.platform.component.links.domain.model.LinkModel;
import com.obvador.platform.component.product.detail.domain.model.ProductLink;
import com.obvador.platform.core.navigation.ProductDetailArgs;
import com.obvador.platform.core.navigation.ProductListArgs;
import com.obvador.platform.view.catalogue.search.view.SearchActivity;
import com.obvador.platform.view.product.link.viewmodel.LinkSectionViewModel;
import com.obvador.platform.view.product.list.ui.ProductListActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.koin.java.KoinJavaComponent;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** A product opens from the intent the app builds; a size chosen in its picker and a quantity chosen in the quantity picker go to the bag through the add-to-bag button; an out-of-stock one offers notify-me. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HotTopicApplication.class)
public class ProductDetailTest {
    /**
     * JUnit applies the rule around each test. The tests use its baseUrl, asDevice and stop.
     */
    @Rule
    public final ObvadorStandIn backend = new ObvadorStandIn();
    private Application app;

    @Before
    public void setUp() {
        // This is the application Robolectric created from the class named in @Config, and it is
        // used to build intents and reach default preferences.
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Polls the condition up to 100 times. Each round advances the main looper's clock by 50 ms
     * and also sleeps 50 ms of real time so background work can progress, which allows about 5
     * seconds of each. A final idle runs whatever is already posted, and the assertion fails with
     * "timed out" if the condition still does not hold. A condition that holds at once costs only
     * that final idle.
     */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", condition.getAsBoolean());
    }

    /**
     * Searches depth-first in child order and returns the first Button whose text matches, or null
     * if none does. Callers can therefore poll with it until a picker has drawn its buttons.
     * contentEquals compares the text as a CharSequence, so styled text still matches.
     */
    static Button buttonWithText(View view, String text) {
        if (view instanceof Button && text.contentEquals(((Button) view).getText())) return (Button) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button found = buttonWithText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Opens the quantity picker from the screen's quantity and confirms [quantity] in its dialog. */
    static void chooseQuantity(Activity activity, int quantity) {
        TextView current = activity.findViewById(R.id.item_quantity_picker_grid_title);
        current.performClick();
        // Idling lets the click's work run, so the dialog exists before it is fetched.
        shadowOf(Looper.getMainLooper()).idle();
        // This assumes the most recent dialog is the quantity picker that the click just opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        NumberPicker picker = dialog.findViewById(R.id.quantity_number_picker);
        picker.setValue(quantity);
        dialog.findViewById(R.id.quantity_positive_button).performClick();
        // The confirm click's effects are posted to the main looper, so it is idled before the
        // screen's quantity is compared.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(String.valueOf(quantity), current.getText().toString());
    }

    /** A product that does not exist says so on the error screen, with nothing of a product page around it. */
    @Test
    public void aMissingProductSaysSo() throws Exception {
        Intent intent = HotTopicProductDetailActivity.Companion.createIntent(app,
                ProductDetailArgs.Companion.create("9999", null, null, null, "test", null, false, null));
        Activity activity = Robolectric.buildActivity(HotTopicProductDetailActivity.class, intent).setup().get();
        View error = activity.findViewById(R.id.error_screen);
        // The error view must be visible, and its text, as gathered by
        // ProductListTest.composeTexts, must contain the not-found message.
        await(() -> error.getVisibility() == View.VISIBLE && com.hottopic.android.catalog.ProductListTest.composeTexts(error)
                .contains("Product not found"));
        ViewGroup page = (ViewGroup) error.getParent(); // the page's sections: only the error shows
        // Every sibling of the error view on the page must be the error itself or hidden.
        for (int i = 0; i < page.getChildCount(); i++) assertTrue(page.getChildAt(i) == error || !page.getChildAt(i).isShown());
    }

    /** A page whose product could not load shows it when the screen, made again, loads it. */
    @Test
    public void aProductThatFailedToLoadShowsOnceItLoads() throws Exception {
        // The base URL is captured before the backend stops, so a new backend can later start on
        // the same port.
        java.net.URL url = new java.net.URL(backend.baseUrl());
        // With the backend stopped, the first load fails and the error screen appears.
        backend.stop();
        Intent intent = HotTopicProductDetailActivity.Companion.createIntent(app,
                ProductDetailArgs.Companion.create("1001", null, null, null, "test", null, false, null));
        ActivityController<HotTopicProductDetailActivity> page = Robolectric.buildActivity(HotTopicProductDetailActivity.class, intent).setup();
        await(() -> page.get().findViewById(R.id.error_screen).getVisibility() == View.VISIBLE);

        // A fresh backend on the same port is reachable at the URL the app already holds.
        com.hottopic.backend.obvador.ObvadorBackend again = com.hottopic.backend.obvador.ObvadorBackend.start(url.getPort());
        try {
            // recreate builds the activity again, and that new instance loads the product from the
            // backend now running.
            page.recreate();
            await(() -> page.get().findViewById(R.id.product_detail_name) != null
                    && ((TextView) page.get().findViewById(R.id.product_detail_name)).getText().length() > 0);
            assertEquals("Midnight Band Tee", ((TextView) page.get().findViewById(R.id.product_detail_name)).getText().toString());
            assertEquals(View.GONE, page.get().findViewById(R.id.error_screen).getVisibility());
        } finally {
            again.stop();
        }
    }

    @Test
    public void productOpensAndAChosenSizeGoesToTheBag() throws Exception {
        Intent intent = HotTopicProductDetailActivity.Companion.createIntent(app,
                ProductDetailArgs.Companion.create("1001", null, null, null, "test", null, false, null));
        ActivityController<HotTopicProductDetailActivity> page = Robolectric.buildActivity(HotTopicProductDetailActivity.class, intent).setup();
        Activity activity = page.get();
        TextView name = activity.findViewById(R.id.product_detail_name);
        await(() -> name.getText().length() > 0);
        assertEquals("Midnight Band Tee", name.getText().toString());
        // The page's nav host has the screen's height (program A's views of the shared layout took it all).
        assertEquals(activity.findViewById(android.R.id.content).getHeight(), activity.findViewById(R.id.nav_host_fragment).getHeight());
        TextView price = activity.findViewById(R.id.product_detail_price);
        // Each of these awaits waits for one more part of the page to fill, rather than assuming
        // it arrived together with the name.
        await(() -> "$24.90".contentEquals(price.getText()));
        TextView klarna = activity.findViewById(R.id.klarna_banner_text);
        await(() -> klarna.getText().toString().contains("orders over $35"));
        TextView description = activity.findViewById(R.id.description_text);
        await(() -> description.getText().toString().startsWith("Black cotton tee"));
        Button addToBag = activity.findViewById(R.id.product_detail_add_to_bag);
        // Before a size is chosen, add to bag is disabled.
        assertFalse(addToBag.isEnabled());

        View forms = activity.findViewById(R.id.product_detail_size_picker);
        assertEquals(View.GONE, activity.findViewById(R.id.product_detail_inseam_picker).getVisibility());
        // Choosing L keeps add to bag disabled, shows the notify-me group and labels the button
        // "Sold out", so L is the out-of-stock size here.
        buttonWithText(forms, "L").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(addToBag.isEnabled());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.product_detail_notify_me_group).getVisibility());

        assertEquals("Sold out", addToBag.getText().toString());

        buttonWithText(forms, "M").performClick();
        // Both a size in stock and a quantity are set before add to bag enables.
        chooseQuantity(activity, 2);
        assertTrue(addToBag.isEnabled());
        TextView sizeTitle = forms.findViewById(R.id.form_picker_grid_title);
        await(() -> "Size: M".contentEquals(sizeTitle.getText()));
        assertEquals(View.GONE, activity.findViewById(R.id.product_detail_notify_me_group).getVisibility());
        addToBag.performClick();
        TextView bagCount = activity.findViewById(R.id.product_detail_bag_count);
        // The bag count ends with ": 2" because a quantity of 2 was added in a single tap.
        await(() -> bagCount.getText().toString().endsWith(": 2"));

        // Each toolbar action shows its word under its placeholder icon; the word's tap is the action's.
        java.util.ArrayList<View> word = new java.util.ArrayList<>();
        for (String title : new String[] {"Search", "Bag", "Wishlist"}) {
            word.clear();
            ((Toolbar) activity.findViewById(R.id.toolbar)).findViewsWithText(word, title, View.FIND_VIEWS_WITH_TEXT);
            assertTrue(title, word.size() == 1 && word.get(0).isShown());
        }
        // After the loop, word still holds the last title's match, so this taps the Wishlist word.
        word.get(0).performClick();
        assertEquals("hottopic://wishlist", shadowOf(activity).getNextStartedActivity().getDataString());
        // The toolbar's bag (shown on the toolbar, not in its overflow) opens the bag; back on the page, the count is the bag's.
        MenuItem bag = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(R.id.menu_item_action_view);
        assertTrue(bag.getActionView().isShown());
        bag.getActionView().performClick();
        assertEquals("hottopic://cart", shadowOf(activity).getNextStartedActivity().getDataString());
        // The page is paused and stopped before the bag is changed behind its back, so restarting
        // and resuming it has to pick up the new count.
        page.pause().stop();
        HttpURLConnection inBag = backend.asDevice("cart/items");
        inBag.setRequestMethod("POST");
        inBag.setDoOutput(true);
        inBag.setRequestProperty("Content-Type", "application/json");
        // Adds one item of variant 10011 through the backend, outside the screen.
        inBag.getOutputStream().write("{\"variantId\":\"10011\",\"quantity\":1}".getBytes(StandardCharsets.UTF_8));
        // Any status below 300 counts as a successful add.
        assertTrue(inBag.getResponseCode() < 300);
        page.restart().resume();
        // The count of 3 is the 2 added from the screen plus the 1 added over HTTP. It proves that
        // resuming re-reads the bag.
        await(() -> bagCount.getText().toString().endsWith(": 3"));

        activity.findViewById(R.id.share_button).performClick();
        // The share button starts a chooser, and the shared intent travels inside it as
        // EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent shared = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text begins with the product name followed by a link on the backend's host.
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).startsWith("Midnight Band Tee http://127.0.0.1"));
    }

    /** The toolbar's Search (hottopic://search, no keyword) opens the search screen, not an empty product list. */
    @Test
    public void theToolbarsSearchOpensTheSearchScreen() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("launchPagesViewed", true).commit(); // a returning user
        Intent intent = HotTopicProductDetailActivity.Companion.createIntent(app,
                ProductDetailArgs.Companion.create("1001", null, null, null, "test", null, false, null));
        // Drive is used here so the toolbar action can be tapped by its visible word.
        Drive d = new Drive("B", Robolectric.buildActivity(HotTopicProductDetailActivity.class, intent).setup());
        d.step("click Search");
        // Opening search can take several steps, so up to 10 waits of 500 each are allowed before
        // the class check.
        for (int i = 0; i < 10 && !(d.top() instanceof SearchActivity); i++) d.step("wait 500");
        assertEquals(SearchActivity.class, d.top().getClass());
    }

    @Test
    public void addToBagRefusesWithoutASizeAndOverTheStock() throws Exception {
        Intent intent = HotTopicProductDetailActivity.Companion.createIntent(app,
                ProductDetailArgs.Companion.create("1001", null, null, null, "test", null, false, null));
        Activity activity = Robolectric.buildActivity(HotTopicProductDetailActivity.class, intent).setup().get();
        View forms = activity.findViewById(R.id.product_detail_size_picker);
        // Waiting for the M button means the size picker has loaded before the bag count and
        // button are checked.
        await(() -> buttonWithText(forms, "M") != null);
        TextView bagCount = activity.findViewById(R.id.product_detail_bag_count);
        // The bag must start empty, so any later change would come from the refused tap.
        await(() -> bagCount.getText().toString().endsWith(": 0"));
        Button addToBag = activity.findViewById(R.id.product_detail_add_to_bag);
        assertFalse(addToBag.isEnabled());
        addToBag.performClick();
        // The sleep and idle give a request, if any were made, time to finish before the count is
        // checked again.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(bagCount.getText().toString().endsWith(": 0"));
        assertEquals("Add to bag", addToBag.getText().toString());

        buttonWithText(forms, "M").performClick();
        // A quantity of 5 disables add to bag and 4 enables it, so the test expects 4 of M to be
        // the most that can be added.
        chooseQuantity(activity, 5);
        assertFalse(addToBag.isEnabled());
        chooseQuantity(activity, 4);
        assertTrue(addToBag.isEnabled());
    }

    @Test
    public void jeansAreChosenBySizeAndInseam() throws Exception {
        Intent intent = HotTopicProductDetailActivity.Companion.createIntent(app,
                ProductDetailArgs.Companion.create("1006", null, null, null, "test", null, false, null));
        Activity activity = Robolectric.buildActivity(HotTopicProductDetailActivity.class, intent).setup().get();
        View inseam = activity.findViewById(R.id.product_detail_inseam_picker);
        // Product 1006 shows the inseam picker, which stays hidden for product 1001 in the test
        // above.
        await(() -> inseam.getVisibility() == View.VISIBLE && buttonWithText(inseam, "30") != null);
        View size = activity.findViewById(R.id.product_detail_size_picker);
        buttonWithText(size, "28").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Button addToBag = activity.findViewById(R.id.product_detail_add_to_bag);
        // A waist size alone is not enough. Add to bag enables only once an inseam is chosen too.
        assertFalse(addToBag.isEnabled());
        buttonWithText(inseam, "30").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(addToBag.isEnabled());
    }

    @Test
    public void aWishedProductStaysInTheWishlist() throws Exception {
        Intent intent = HotTopicProductDetailActivity.Companion.createIntent(app,
                ProductDetailArgs.Companion.create("1002", null, null, null, "test", null, false, null));
        Activity first = Robolectric.buildActivity(HotTopicProductDetailActivity.class, intent).setup().get();
        TextView name = first.findViewById(R.id.product_detail_name);
        await(() -> name.getText().length() > 0);
        TextView was = first.findViewById(R.id.product_detail_was_price);
        await(() -> "$28.90".contentEquals(was.getText()));
        TextView promotion = first.findViewById(R.id.promotion_text);
        // The promotion compares the prices: 28.90 - 22.90 = 6.00, and 6.00 / 28.90 ≈ 20.8%, which
        // shows as 21%.
        await(() -> "Save 21%".contentEquals(promotion.getText()));
        TextView wish = first.findViewById(R.id.product_detail_add_to_wishlist);
        await(() -> "Add to wishlist".contentEquals(wish.getText()));
        wish.performClick();
        await(() -> "Added to wishlist".contentEquals(wish.getText()));

        // The short sleep lets the wishlist change reach the backend before a second activity is
        // built.
        Thread.sleep(300);
        // A separate activity built from the same intent must also show the product as added, so
        // the state is kept outside the first screen.
        Activity again = Robolectric.buildActivity(HotTopicProductDetailActivity.class, intent).setup().get();
        TextView wishAgain = again.findViewById(R.id.product_detail_add_to_wishlist);
        await(() -> "Added to wishlist".contentEquals(wishAgain.getText()));
    }

    /** The product's gallery pages through its images; a tap opens the full-screen gallery at that image; a sale shows both prices. */
    @Test
    public void aTappedGalleryImageOpensFullScreenAtThatImage() throws Exception {
        Intent intent = HotTopicProductDetailActivity.Companion.createIntent(app,
                ProductDetailArgs.Companion.create("1002", null, null, null, "test", null, false, null));
        Activity activity = Robolectric.buildActivity(HotTopicProductDetailActivity.class, intent).setup().get();
        TextView price = activity.findViewById(R.id.product_detail_price);
        await(() -> "$22.90".contentEquals(price.getText()));
        TextView was = activity.findViewById(R.id.product_detail_was_price);
        assertEquals("$28.90", was.getText().toString());

        ViewPager pager = activity.findViewById(R.id.gallery).findViewById(R.id.gallery_view_pager);
        // Product 1002 is expected to have exactly two gallery images.
        await(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 2);
        pager.setCurrentItem(1, false);
        // Measuring and laying out the pager at 1080 pixels wide is what makes it create page
        // views for findViewWithTag to find.
        pager.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0);
        pager.layout(0, 0, 1080, pager.getMeasuredHeight());
        // Pages are tagged by index, so tag 1 is the second image, matching "image 2 of 2".
        ImageView second = pager.findViewWithTag(1);
        assertTrue(second.getContentDescription().toString().startsWith("image 2 of 2"));
        second.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        NavController nav = Navigation.findNavController(activity, R.id.nav_host_fragment);
        assertEquals(R.id.full_screen_gallery_destination, nav.getCurrentDestination().getId());
        View fullScreen = activity.findViewById(R.id.full_screen_gallery_view);
        ViewPager fullScreenPager = fullScreen.findViewById(R.id.gallery_view_pager);
        await(() -> fullScreenPager.getAdapter() != null && fullScreenPager.getAdapter().getCount() == 2);
        // The full-screen gallery must open at index 1, the image that was tapped.
        assertEquals(1, fullScreenPager.getCurrentItem());
        View galleryScreen = FragmentManager.findFragment(fullScreen).requireView(); // its enter transition, postponed, runs
        // An alpha of 1 means the postponed enter transition has finished.
        await(() -> galleryScreen.getAlpha() == 1f);

        fullScreen.findViewById(R.id.close_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.id.product_detail_destination, nav.getCurrentDestination().getId());
        // Product 1002 has no video, so the video button stays hidden once the gallery closes.
        assertEquals(View.GONE, activity.findViewById(R.id.video_view).getVisibility());
    }

    /** A product with a video offers it under its gallery; the button opens the video screen. */
    @Test
    public void aProductVideoOpensFromItsInfo() throws Exception {
        Intent intent = HotTopicProductDetailActivity.Companion.createIntent(app,
                ProductDetailArgs.Companion.create("1003", null, null, null, "test", null, false, null));
        Activity activity = Robolectric.buildActivity(HotTopicProductDetailActivity.class, intent).setup().get();
        View video = activity.findViewById(R.id.video_view);
        TextView name = activity.findViewById(R.id.product_detail_name);
        await(() -> name.getText().length() > 0);
        // Product 1003 has a video, so its button is visible once the name has loaded.
        assertEquals(View.VISIBLE, video.getVisibility());
        video.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        NavController nav = Navigation.findNavController(activity, R.id.nav_host_fragment);
        assertEquals(R.id.pdp_video_destination, nav.getCurrentDestination().getId());
    }

    /** The product's links show in its links section; a tapped shop page is resolved with the backend and opens on its app screen. */
    @Test
    public void aProductLinkOpensItsScreen() throws Exception {
        Intent intent = HotTopicProductDetailActivity.Companion.createIntent(app,
                ProductDetailArgs.Companion.create("1001", null, null, null, "test", null, false, null));
        Activity activity = Robolectric.buildActivity(HotTopicProductDetailActivity.class, intent).setup().get();
        ViewGroup links = activity.findViewById(R.id.product_detail_links);
        // The links section must show three links for product 1001.
        await(() -> links.getChildCount() == 3);
        TextView first = links.getChildAt(0).findViewById(R.id.link_section_title);
        assertEquals("Shop all T-Shirts", first.getText().toString());
        links.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProductListActivity.class.getName(), opened.getComponent().getClassName());
        // The tapped link resolves to a product list opened with category args for "tees".
        assertEquals("tees", ((ProductListArgs.CategoryArgs) opened.getParcelableExtra("productListArgs")).getCategoryId());
    }

    /** A link that the backend knows no app screen for opens as a web page. */
    @Test
    public void aLinkWithoutAScreenOpensOnTheWeb() {
        // The view model is fetched from Koin through its base type and cast, so this needs that
        // binding to supply that specific view model.
        HotTopicLinkSectionViewModel viewModel = (HotTopicLinkSectionViewModel) KoinJavaComponent.get(LinkSectionViewModel.class);
        // The link points at a path on the backend that the test expects to have no app screen.
        viewModel.setUp(new ProductLink("About us", backend.baseUrl() + "about-us"));
        viewModel.onLinkClicked();
        // The link is expected to resolve to a web URL equal to the one given.
        assertEquals(new LinkModel.WebUrl(backend.baseUrl() + "about-us"), viewModel.getLinkToNavigate().getValue());
    }

    /** Pick up in store at the customer's store, with its stock of the chosen size. */
    @Test
    public void pickUpShowsTheFavouriteStoresStockOfTheChosenSize() throws Exception {
        // Pick-up is enabled and a favourite store, 501, is set under both its numeric and
        // external id keys.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("isBopisEnabled", true)
                .putInt("favourite_store_id", 501).putString("favourite_store_external_id", "501").commit();
        Intent intent = HotTopicProductDetailActivity.Companion.createIntent(app,
                ProductDetailArgs.Companion.create("1001", null, null, null, "test", null, false, null));
        Activity activity = Robolectric.buildActivity(HotTopicProductDetailActivity.class, intent).setup().get();
        TextView name = activity.findViewById(R.id.product_detail_name);
        await(() -> name.getText().length() > 0);
        RadioButton pickUp = activity.findViewById(R.id.bopis_pick_up_radio_button);
        assertFalse(pickUp.isEnabled()); // no size chosen yet

        View forms = activity.findViewById(R.id.product_detail_size_picker);
        TextView message = activity.findViewById(R.id.bopis_pick_up_message);
        buttonWithText(forms, "S").performClick();
        // With S chosen, the message shows that size in stock at the favourite store.
        await(() -> "Ready for pickup today Pick up at Anaheim Store".contentEquals(message.getText()));
        assertTrue(pickUp.isEnabled());
        assertEquals(View.VISIBLE, message.getVisibility());
        // Tapping the label checks the pick-up radio button and unchecks ship-it.
        activity.findViewById(R.id.bopis_pick_up_label).performClick();
        assertTrue(pickUp.isChecked());
        assertFalse(((RadioButton) activity.findViewById(R.id.ship_it_radio_button)).isChecked());

        buttonWithText(forms, "M").performClick(); // none of M at Anaheim
        await(() -> "Not available at this store Pick up at Anaheim Store".contentEquals(message.getText()));
        activity.findViewById(R.id.bopis_change_store_label).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.obvador.app.client.view.product.bopis.BopisStoresActivity", picker.getComponent().getClassName());
        // The store picker is opened for the sku of the chosen size, so here size M gives 10012.
        assertEquals("10012", picker.getStringExtra("sku"));
    }

    /** Without a store of the customer's, pick up offers to choose one and shows no stock. */
    @Test
    public void withoutAStorePickUpAsksToChooseOne() throws Exception {
        // Only the pick-up flag is set, with no favourite store keys.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("isBopisEnabled", true).commit();
        Intent intent = HotTopicProductDetailActivity.Companion.createIntent(app,
                ProductDetailArgs.Companion.create("1001", null, null, null, "test", null, false, null));
        Activity activity = Robolectric.buildActivity(HotTopicProductDetailActivity.class, intent).setup().get();
        TextView name = activity.findViewById(R.id.product_detail_name);
        await(() -> name.getText().length() > 0);
        buttonWithText(activity.findViewById(R.id.product_detail_size_picker), "S").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View selectStore = activity.findViewById(R.id.bopis_select_store_label);
        assertEquals(View.VISIBLE, selectStore.getVisibility());
        // With no store set, the select-store label shows and no stock message appears.
        assertEquals(View.GONE, activity.findViewById(R.id.bopis_pick_up_message).getVisibility());
        selectStore.performClick();
        // The sku passed to the picker is the one for size S, 10011.
        assertEquals("10011", shadowOf(activity).getNextStartedActivity().getStringExtra("sku"));
    }
}

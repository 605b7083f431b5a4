/*
 * Drives ProductListActivity against the backend of the BackendB rule, covering loading, paging,
 * sorting, filtering, the empty states and the product card. The static helpers walk the view
 * tree. names reads the card titles of attached rows, and find searches depth-first for a TextView
 * of a given class with an exact text. composeTexts and nodeTexts read Compose content through
 * accessibility node providers, and scrollForward uses that same tree to turn a Compose pager. The
 * tests count on the backend's clothing data: six products, three of them black, with "Midnight
 * Band Tee" first in the default order.
 */
package com.hottopic.android.catalog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;
import com.hottopic.android.R;
import com.hottopic.android.drive.Drive;
import com.hottopic.backend.obvador.ObvadorBackend;
import com.obvador.app.client.view.productlist.HotTopicProductCardView;
import com.obvador.platform.core.navigation.ProductListArgs;
import com.obvador.platform.model.Type;
import com.obvador.platform.uicomponents.productcard.model.ProductCardModel;
import com.obvador.platform.view.product.list.ui.ProductListActivity;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

/** A category's product list from GET search, its next page, a sort that reorders it, a filter that narrows it. */
@RunWith(Drive.Runner.class)
@Drive.Program(name = "B", app = "com.obvador.app.client.HotTopicApplication",
        launcher = "com.obvador.platform.view.product.list.ui.ProductListActivity",
        backend = "com.hottopic.backend.obvador.ObvadorBackend", urlKeys = {"api_base_url"})
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ProductListTest {
    // An instance field, so each test gets its own rule and backend.
    @Rule
    public final BackendB backend = new BackendB();

    // Reads title_product_card of attached rows only, so a list that is partly laid out gives
    // fewer names than its adapter holds; tests that need every product check getItemCount
    // instead.
    static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.title_product_card)).getText().toString());
        }
        return names;
    }

    /** The first view of [type] under v that shows text. */
    static <T extends TextView> T find(android.view.View v, Class<T> type, String text) {
        // The parent is tested before its children, so the first match in layout order wins.
        // Because isInstance is checked first, a CheckBox search skips a plain TextView with the
        // same text. The method returns null on no match, and callers that chain performClick then
        // fail with a NullPointerException.
        if (type.isInstance(v) && ((TextView) v).getText().toString().equals(text)) return type.cast(v);
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                T found = find(((android.view.ViewGroup) v).getChildAt(i), type, text);
                if (found != null) return found;
            }
        }
        return null;
    }

    // Shared by several tests; opening it lists the six clothing products.
    private static final ProductListArgs CLOTHING = new ProductListArgs.CategoryArgs("clothing", "", "Clothing", "Clothing", null);

    // Robolectric's setup runs the activity through create, start, postCreate, resume and visible
    // before returning it.
    private static ProductListActivity open(ProductListArgs args) {
        return Robolectric.buildActivity(ProductListActivity.class,
                ProductListActivity.Companion.createIntent(RuntimeEnvironment.getApplication(), args)).setup().get();
    }

    @Test
    public void categoryListPagesSortsAndFilters() throws Exception {
        ProductListActivity activity = open(CLOTHING);
        RecyclerView list = activity.findViewById(R.id.product_list);
        // 6 products, 4 a page: the second page loads once the end of the first is in view
        BackendB.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 6);
        // The adapter holds both pages, even though fewer rows may be attached.
        assertEquals(6, list.getAdapter().getItemCount());
        // The count label shows the total, not the number loaded so far.
        assertEquals("6 products", ((TextView) activity.findViewById(R.id.product_count)).getText().toString());
        assertEquals("Midnight Band Tee", names(list).get(0));

        // The sort dialog is a DialogFragment found by its tag "sort" once the fragment manager
        // has added it.
        activity.findViewById(R.id.sort_button).performClick();
        BackendB.until(() -> activity.getSupportFragmentManager().findFragmentByTag("sort") != null);
        Dialog dialog = ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("sort")).getDialog();
        ((RadioButton) dialog.findViewById(R.id.sort_price_asc)).setChecked(true);
        // Checking the radio button alone changes nothing; the positive button applies the sort.
        dialog.findViewById(R.id.positive_button).performClick();
        // The RecyclerView stays the same instance across the reload, so the wait is on its first
        // title changing to the cheapest product.
        BackendB.until(() -> list.getChildCount() > 0 && names(list).get(0).equals("Galaxy Cat Tee"));
        assertEquals(List.of("Galaxy Cat Tee", "Skull Raglan Tee"), names(list).subList(0, 2));
        // The choice is kept in the default SharedPreferences under "sort_label" as "priceAsc", so
        // it outlives the dialog.
        assertEquals("priceAsc", PreferenceManager.getDefaultSharedPreferences(activity).getString("sort_label", null));

        // filters: colour Black, applied, leaves the black clothing in the chosen sort
        activity.findViewById(R.id.filter_button).performClick();
        // The filter screen and its list exist only after the click, so filters_list is looked up
        // inside the condition.
        BackendB.until(() -> activity.findViewById(R.id.filters_list) != null
                && ((RecyclerView) activity.findViewById(R.id.filters_list)).getChildCount() > 0);
        // Each value shows its product count in brackets, so the exact text "Black (3)" is needed.
        CheckBox black = find(activity.findViewById(R.id.filters_list), CheckBox.class, "Black (3)");
        black.performClick();
        activity.findViewById(R.id.filters_apply).performClick();
        // After applying, product_list is looked up again and must have exactly three rows, so the
        // unfiltered six cannot pass.
        BackendB.until(() -> activity.findViewById(R.id.product_list) != null
                && ((RecyclerView) activity.findViewById(R.id.product_list)).getChildCount() == 3);
        RecyclerView filtered = activity.findViewById(R.id.product_list);
        // Compared in on-screen order, which the earlier price sort decides; the multi-selection
        // test sorts its names instead.
        assertEquals(List.of("Midnight Band Tee", "Ripped Skinny Jeans", "Zip Hoodie Black"), names(filtered));
        assertEquals("3 products", ((TextView) activity.findViewById(R.id.product_count)).getText().toString());
    }

    /** A search that matches nothing shows the no-result view; its button leaves the list. */
    @Test
    public void emptySearchShowsNoResultView() throws Exception {
        // A keyword that matches no product in the backend.
        ProductListActivity activity = open(new ProductListArgs.KeywordArgs("nosuchthing", "keyword", null));
        BackendB.until(() -> activity.findViewById(R.id.no_search_result_view) != null
                && activity.findViewById(R.id.no_search_result_view).getVisibility() == android.view.View.VISIBLE);
        android.view.View empty = activity.findViewById(R.id.no_search_result_view);
        // Checks the app's own no-result view class, not merely a view with that id.
        assertTrue(empty instanceof com.obvador.app.client.view.productlist.HotTopicNoSearchResultView);
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.product_list)).getAdapter().getItemCount());
        // The action button finishes the activity at once, so isFinishing holds without running
        // the looper.
        empty.findViewById(R.id.error_screen_action_button).performClick();
        assertTrue(activity.isFinishing());
    }

    /** Filters that together match nothing show the screen that resets them; its reset brings the whole list back. */
    @Test
    public void filtersMatchingNothingOfferAReset() throws Exception {
        // The controller is kept as well as the activity, because Drive is built on it to drive a
        // step on this same screen.
        org.robolectric.android.controller.ActivityController<ProductListActivity> screen = Robolectric.buildActivity(ProductListActivity.class,
                ProductListActivity.Companion.createIntent(RuntimeEnvironment.getApplication(), CLOTHING)).setup();
        ProductListActivity activity = screen.get();
        // contentEquals compares the label's CharSequence directly, with no toString.
        BackendB.until(() -> "6 products".contentEquals(((TextView) activity.findViewById(R.id.product_count)).getText()));
        activity.findViewById(R.id.filter_button).performClick();
        BackendB.until(() -> activity.findViewById(R.id.filters_list) != null
                && ((RecyclerView) activity.findViewById(R.id.filters_list)).getChildCount() > 0);
        find(activity.findViewById(R.id.filters_list), CheckBox.class, "XL (1)").performClick(); // only a black hoodie
        find(activity.findViewById(R.id.filters_list), CheckBox.class, "Purple (1)").performClick(); // only a tee
        // XL matches only a hoodie and Purple only a tee, so together they match nothing.
        activity.findViewById(R.id.filters_apply).performClick();
        // isShown needs the view and all its ancestors visible, not only the view itself.
        BackendB.until(() -> activity.findViewById(R.id.no_filter_results_screen) != null
                && activity.findViewById(R.id.no_filter_results_screen).isShown());
        assertTrue(activity.findViewById(R.id.no_filter_results_screen).isShown());
        // The two empty states differ: filters matching nothing must not show the search's
        // no-result view.
        assertTrue(!activity.findViewById(R.id.no_search_result_view).isShown());
        // Drive splits "click Reset filters" into the step "click" and the key "Reset filters". It
        // finds the first item that shows that text, ignoring case, among views and Compose
        // accessibility nodes, waiting up to ten seconds. It clicks the item or its nearest
        // clickable parent, runs the looper for 200 ms and prints the screen.
        new com.hottopic.android.drive.Drive("B", screen).step("click Reset filters");
        BackendB.until(() -> "6 products".contentEquals(((TextView) activity.findViewById(R.id.product_count)).getText()));
        assertEquals("6 products", ((TextView) activity.findViewById(R.id.product_count)).getText().toString());
        assertTrue(!activity.findViewById(R.id.no_filter_results_screen).isShown());
    }

    /** A filter opened on its own screen: a value ticked there is kept on the filters screen and, applied, narrows the list. */
    @Test
    public void multiSelectionFilterNarrowsTheList() throws Exception {
        ProductListActivity activity = open(CLOTHING);
        RecyclerView list = activity.findViewById(R.id.product_list);
        BackendB.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 6);

        activity.findViewById(R.id.filter_button).performClick();
        BackendB.until(() -> activity.findViewById(R.id.filters_list) != null
                && ((RecyclerView) activity.findViewById(R.id.filters_list)).getChildCount() > 0);
        // Opens the Colour filter on its own screen by tapping its title text.
        find(activity.findViewById(R.id.filters_list), TextView.class, "Colour").performClick();
        BackendB.until(() -> activity.findViewById(R.id.filters_multi_selection_detail_view) != null);
        // The detail view holds its own filters_list, so the lookup is scoped to it to avoid the
        // filters screen's list with the same id.
        RecyclerView values = activity.findViewById(R.id.filters_multi_selection_detail_view).findViewById(R.id.filters_list);
        BackendB.until(() -> values.getChildCount() > 0);
        // The Colour detail list shows exactly one value row.
        assertEquals(1, values.getChildCount());
        assertEquals("Colour", ((TextView) activity.findViewById(R.id.filters_title)).getText().toString());
        // Reset stays disabled until a value is ticked, then turns enabled.
        assertTrue(!activity.findViewById(R.id.reset_filters).isEnabled());
        find(values, CheckBox.class, "Black (3)").performClick();
        // The tick is applied asynchronously, so its checked state is waited on before reset is
        // checked.
        BackendB.until(() -> find(activity.findViewById(R.id.filters_list), CheckBox.class, "Black (3)").isChecked());
        assertTrue(activity.findViewById(R.id.reset_filters).isEnabled());

        activity.findViewById(R.id.filters_done).performClick();
        // Done closes the detail view; the wait needs it gone, filters_view back and more than one
        // row in the list again.
        BackendB.until(() -> activity.findViewById(R.id.filters_multi_selection_detail_view) == null
                && activity.findViewById(R.id.filters_view) != null
                && ((RecyclerView) activity.findViewById(R.id.filters_list)).getChildCount() > 1);
        // The value ticked on the detail screen is shown ticked on the filters screen.
        assertTrue(find(activity.findViewById(R.id.filters_list), CheckBox.class, "Black (3)").isChecked());
        activity.findViewById(R.id.filters_apply).performClick();
        BackendB.until(() -> activity.findViewById(R.id.product_list) != null
                && ((RecyclerView) activity.findViewById(R.id.product_list)).getChildCount() == 3);
        List<String> black = names(activity.findViewById(R.id.product_list));
        // Order is not part of this check, so the mutable list is sorted before it is compared
        // with the alphabetical expectation.
        java.util.Collections.sort(black);
        assertEquals(List.of("Midnight Band Tee", "Ripped Skinny Jeans", "Zip Hoodie Black"), black);
    }

    /** A listing shows as the app's product card: name, price, the stars of its rating; a tap opens the product. */
    @Test
    public void productCardShowsItsProductAndOpensIt() throws Exception {
        ProductListActivity activity = open(CLOTHING);
        RecyclerView list = activity.findViewById(R.id.product_list);
        // At least two rows are needed because the second card's sale price is checked too.
        BackendB.until(() -> list.getChildCount() > 1);
        android.view.View card = list.getChildAt(0).findViewById(R.id.product_card);
        assertTrue(card instanceof com.obvador.app.client.view.productlist.HotTopicProductCardView);
        assertEquals("Midnight Band Tee", ((TextView) card.findViewById(R.id.title_product_card)).getText().toString());
        assertEquals("$24.90", ((TextView) card.findViewById(R.id.price_product_card)).getText().toString());
        android.widget.RatingBar stars = card.findViewById(R.id.rating_product_card);
        assertTrue(stars.isShown());
        assertEquals(4f, stars.getRating(), 0.01f);
        // A discounted product shows its price, two spaces, then "was" and the old price, all in
        // one text.
        assertEquals("$22.90  was $28.90", ((TextView) list.getChildAt(1).findViewById(R.id.price_product_card)).getText().toString());

        card.performClick();
        // The tap is recorded on the activity's shadow, not launched, and the intent is read back.
        android.content.Intent started = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(com.obvador.platform.view.product.detail.ui.ProductDetailActivity.class.getName(), started.getComponent().getClassName());
        // "1001" is the first card's product id, the same one the card-picture test builds its
        // model with.
        assertEquals("1001", ((com.obvador.platform.core.navigation.ProductDetailArgs) started.getParcelableExtra("productDetailArgs")).getProductId());
    }

    /** The texts that the Compose views under v show (their accessibility nodes). */
    public static List<String> composeTexts(android.view.View v) {
        // Reads each view's own provider tree from HOST_VIEW_ID, then recurses into child views,
        // so a host's texts come before those of views nested in it; a view without a provider
        // adds only its children's texts.
        List<String> out = new ArrayList<>();
        android.view.accessibility.AccessibilityNodeProvider p = v.getAccessibilityNodeProvider();
        if (p != null) nodeTexts(p, android.view.accessibility.AccessibilityNodeProvider.HOST_VIEW_ID, out);
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) out.addAll(composeTexts(((android.view.ViewGroup) v).getChildAt(i)));
        }
        return out;
    }

    static void nodeTexts(android.view.accessibility.AccessibilityNodeProvider p, int id, List<String> out) {
        // Depth-first in child order; a node the provider cannot build ends that branch. Only a
        // node's text is kept, never its content description.
        android.view.accessibility.AccessibilityNodeInfo info = p.createAccessibilityNodeInfo(id);
        if (info == null) return;
        if (info.getText() != null) out.add(info.getText().toString());
        for (int k = 0; k < info.getChildCount(); k++) nodeTexts(p, android.view.accessibility.AccessibilityNodeInfo.getVirtualDescendantId(info.getChildId(k)), out);
    }

    /** A card of several pictures keeps the one swiped to when it is set up again for the same product. */
    @Test
    public void productCardKeepsTheSwipedPictureWhenSetUpAgain() throws Exception {
        ProductListActivity activity = open(CLOTHING);
        RecyclerView list = activity.findViewById(R.id.product_list);
        BackendB.until(() -> list.getChildCount() > 0);
        HotTopicProductCardView card = list.getChildAt(0).findViewById(R.id.product_card);
        // each bind builds the product's card anew, as the list's adapter does
        Supplier<ProductCardModel> twoPictures = () -> new ProductCardModel("1001", "1001", "1001", "Midnight Band Tee",
                List.of("", ""), "$24.90", null, Type.Default.INSTANCE, null, "InStock", null, null);
        // Each get() builds a new model with the same content, so the second setUp checks that the
        // index is kept for the same product, not for the same object; the two picture entries
        // give the pager two pages.
        card.setUp(twoPictures.get());
        // Lets the Compose view lay out so its accessibility tree exists before it is searched.
        BackendB.settle(200);
        // The Compose host is the first child of the card's picture container and carries the node
        // provider.
        View pictures = ((ViewGroup) card.findViewById(R.id.image_compose_view_product_card)).getChildAt(0);
        // Scrolling forward moves the pager from the first picture to the second, index 1.
        assertTrue(scrollForward(pictures.getAccessibilityNodeProvider(), AccessibilityNodeProvider.HOST_VIEW_ID));
        BackendB.until(() -> card.getImageIndex() == 1);
        assertEquals(1, card.getImageIndex());
        card.setUp(twoPictures.get());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); // the frames that recompose it
        // After the rebind the index stays 1 instead of going back to 0.
        assertEquals(1, card.getImageIndex());
    }

    /** Scrolls forward the first node from [id] down that scrolls (a Compose pager: its next page). */
    static boolean scrollForward(AccessibilityNodeProvider p, int id) {
        // A node's own scroll action is tried before its children, so the outermost scrollable
        // node on the path wins. The result is false when a node cannot be built or nothing
        // scrolls; otherwise it is whatever performAction returns.
        AccessibilityNodeInfo info = p.createAccessibilityNodeInfo(id);
        if (info == null) return false;
        if (info.getActionList().contains(AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_FORWARD)) {
            return p.performAction(id, AccessibilityNodeInfo.ACTION_SCROLL_FORWARD, null);
        }
        for (int k = 0; k < info.getChildCount(); k++) {
            if (scrollForward(p, AccessibilityNodeInfo.getVirtualDescendantId(info.getChildId(k)))) return true;
        }
        return false;
    }

    /** Stock on the card: a product with few left says how few; one well in stock shows no label. */
    @Test
    public void productCardShowsLowStock() throws Exception {
        // The keyword "hoodie" matches two products, one with little stock and one with plenty.
        ProductListActivity activity = open(new ProductListArgs.KeywordArgs("hoodie", "keyword", null));
        RecyclerView list = activity.findViewById(R.id.product_list);
        BackendB.until(() -> list.getChildCount() == 2);
        List<String> names = names(list);
        // Rows are located by name, because the test does not fix their order.
        android.view.View low = list.getChildAt(names.indexOf("Anime Pullover Hoodie")).findViewById(R.id.stock_text_compose_view_product_card);
        android.view.View plenty = list.getChildAt(names.indexOf("Zip Hoodie Black")).findViewById(R.id.stock_text_compose_view_product_card);
        // The low-stock card's Compose nodes give two texts in node order; the well-stocked card
        // gives none.
        assertEquals(List.of("Low stock", "Only 2 left"), composeTexts(low));
        assertEquals(List.of(), composeTexts(plenty));
    }
}

/*
 * Checks the recommendation parts of the product detail screen and the lists they open, against
 * the ObvadorStandIn backend. Each product test builds the detail activity for one product id and
 * waits with ProductDetailTest.await until a carousel's adapter holds the expected count. It then
 * lays the RecyclerView out so its children exist, reads card names, and clicks cards or the
 * view-all button. The next started activity is read from the shadow and, where needed, built as
 * an activity of its own to check its list. texts() gathers every TextView text under a view for
 * the title checks.
 */
package com.obvador.app.client.view.recommendations;

import static com.obvador.platform.view.product.detail.ProductDetailTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import androidx.recyclerview.widget.RecyclerView;

import com.hottopic.android.R;
import com.hottopic.android.drive.ObvadorStandIn;
import com.obvador.app.client.HotTopicApplication;
import com.obvador.app.client.view.product.detail.ui.HotTopicProductDetailActivity;
import com.obvador.app.client.view.productlist.ui.HotTopicProductListFromProductDetailActivity;
import com.obvador.platform.core.navigation.ProductDetailArgs;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A product shows the products recommended for it; one of them opens its own detail. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HotTopicApplication.class)
public class RecommendationsTest {
    @Rule
    public final ObvadorStandIn backend = new ObvadorStandIn();
    /**
     * Application context used to build intents and read strings.
     */
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    /** The recommender's carousel shows once, under its own title, with its own picks (the other department's). */
    @Test
    public void recommendedProductsShowAndOpen() throws Exception {
        // Each product test uses the same product id, whose detail screen holds both carousels
        // checked here.
        Activity product = Robolectric.buildActivity(HotTopicProductDetailActivity.class,
                HotTopicProductDetailActivity.Companion.createIntent(app,
                        ProductDetailArgs.Companion.create("1001", null, null, null, "test", null, false, null))).setup().get();
        // Exactly one child in the recommendations container shows the recommender's carousel is
        // added once, not repeated.
        assertEquals(1, ((android.view.ViewGroup) product.findViewById(R.id.product_detail_recommendations)).getChildCount());
        View carousel = product.findViewById(R.id.recommendations_carousel_view);
        RecyclerView list = carousel.findViewById(R.id.recycler_view);
        // The adapter may still be null before data arrives, so that check comes first; the count
        // must be exactly 2.
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        // Without a layout pass the RecyclerView has no children for getChildAt to return.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 600);
        assertEquals("Coffin Backpack", ((TextView) list.getChildAt(0).findViewById(R.id.product_card_name)).getText().toString());
        assertEquals("Bat Wing Necklace", ((TextView) list.getChildAt(1).findViewById(R.id.product_card_name)).getText().toString());
        // The title must be the recommender's own, not the generic one that the product's own
        // carousel uses.
        assertTrue(texts(carousel).contains("Complete the look"));
        assertFalse(texts(carousel).contains("Recommended products"));
        list.getChildAt(0).performClick();
        Intent next = shadowOf(product).getNextStartedActivity();
        // The card opens a detail activity named by its full class name string, a different class
        // from the one under test.
        assertEquals("com.obvador.platform.view.product.detail.ui.ProductDetailActivity", next.getComponent().getClassName());
    }

    /** The carousel's "view all" opens every recommended product on its own screen; a card opens that product. */
    @Test
    public void viewAllListsTheRecommendations() throws Exception {
        Activity product = Robolectric.buildActivity(HotTopicProductDetailActivity.class,
                HotTopicProductDetailActivity.Companion.createIntent(app,
                        ProductDetailArgs.Companion.create("1001", null, null, null, "test", null, false, null))).setup().get();
        View carousel = product.findViewById(R.id.recommendations_carousel_view);
        RecyclerView row = carousel.findViewById(R.id.recycler_view);
        await(() -> row.getAdapter() != null && row.getAdapter().getItemCount() == 2);
        // R.id.button inside the carousel is its view-all control.
        carousel.findViewById(R.id.button).performClick();
        Intent next = shadowOf(product).getNextStartedActivity();
        assertEquals("com.obvador.app.client.view.recommendations.ui.HotTopicRecommendationsDetailActivity", next.getComponent().getClassName());

        // The started intent builds the next activity, so that activity gets exactly the extras
        // the carousel passed.
        Activity detail = Robolectric.buildActivity(com.obvador.app.client.view.recommendations.ui.HotTopicRecommendationsDetailActivity.class, next).setup().get();
        RecyclerView grid = detail.findViewById(R.id.recommendations_detail_recycler_view);
        await(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 2);
        // The list screen's action bar carries the carousel's title.
        assertEquals("Complete the look", ((androidx.appcompat.app.AppCompatActivity) detail).getSupportActionBar().getTitle().toString());
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 1920);
        grid.getChildAt(0).performClick();
        Intent opened = shadowOf(detail).getNextStartedActivity();
        assertEquals(HotTopicProductDetailActivity.class.getName(), opened.getComponent().getClassName());
    }

    /** The product's own carousel of recommended products (same category first); a card opens that product, "view all" lists them all. */
    @Test
    public void recommendedProductsCarouselOpensProductAndList() throws Exception {
        Activity product = Robolectric.buildActivity(HotTopicProductDetailActivity.class,
                HotTopicProductDetailActivity.Companion.createIntent(app,
                        ProductDetailArgs.Companion.create("1001", null, null, null, "test", null, false, null))).setup().get();
        // A second carousel on the same screen. Its RecyclerView is found inside its own container
        // so the two recycler_view ids do not clash.
        View carousel = product.findViewById(R.id.recommended_product_carousel);
        RecyclerView row = carousel.findViewById(R.id.recycler_view);
        await(() -> row.getAdapter() != null && row.getAdapter().getItemCount() == 4);
        row.measure(0, 0);
        row.layout(0, 0, 1080, 600);
        assertEquals("Skull Raglan Tee", ((TextView) row.getChildAt(0).findViewById(R.id.product_card_name)).getText().toString());
        assertEquals("Galaxy Cat Tee", ((TextView) row.getChildAt(1).findViewById(R.id.product_card_name)).getText().toString());
        assertTrue(texts(carousel).contains("Recommended products"));
        row.getChildAt(0).performClick();
        Intent opened = shadowOf(product).getNextStartedActivity();
        assertEquals(HotTopicProductDetailActivity.class.getName(), opened.getComponent().getClassName());
        // The clicked card passes ProductDetailArgs under the productDetailArgs extra; its id
        // tells which product opens.
        assertEquals("1002", ((ProductDetailArgs) opened.getParcelableExtra("productDetailArgs")).getProductId());

        carousel.findViewById(R.id.button).performClick();
        Intent all = shadowOf(product).getNextStartedActivity();
        // Here view all goes to the product list activity, which uses the same recommendations
        // grid id.
        Activity list = Robolectric.buildActivity(HotTopicProductListFromProductDetailActivity.class, all).setup().get();
        RecyclerView grid = list.findViewById(R.id.recommendations_detail_recycler_view);
        await(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 4);
        // The title comes from the string resource, not from the carousel's text.
        assertEquals(app.getString(R.string.title_recommended_products), ((AppCompatActivity) list).getSupportActionBar().getTitle().toString());
    }

    /**
     * Depth first: a view's own text comes before its children's texts. A plain View that is
     * neither type adds nothing.
     */
    private static java.util.List<String> texts(View view) {
        java.util.List<String> texts = new java.util.ArrayList<>();
        if (view instanceof TextView) texts.add(((TextView) view).getText().toString());
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) texts.addAll(texts(((android.view.ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }

    /** The list by product ids keeps their order and leaves out ids of unknown products. */
    @Test
    public void listByIdsSkipsUnknownProducts() throws Exception {
        // Three ids, one of them unknown to the backend. A count of 2 shows the unknown one is
        // dropped.
        Intent intent = HotTopicProductListFromProductDetailActivity.IntentFactory.createIntent(app, java.util.Arrays.asList("1003", "9999", "1001"), "Picks");
        Activity list = Robolectric.buildActivity(HotTopicProductListFromProductDetailActivity.class, intent).setup().get();
        RecyclerView grid = list.findViewById(R.id.recommendations_detail_recycler_view);
        await(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 2);
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 1920);
        // With 9999 dropped, index 1 is the third requested id, so 1001 here shows the order is
        // kept.
        grid.getChildAt(1).performClick();
        Intent opened = shadowOf(list).getNextStartedActivity();
        assertEquals("1001", ((ProductDetailArgs) opened.getParcelableExtra("productDetailArgs")).getProductId());
    }

    /** Without the backend the list by ids shows its error screen. */
    @Test
    public void listByIdsShowsTheErrorWhenTheCallFails() throws Exception {
        // Stopping the backend makes the list's call fail. It is started again at the end so the
        // rule's own teardown finds it running.
        backend.stop();
        Intent intent = HotTopicProductListFromProductDetailActivity.IntentFactory.createIntent(app, java.util.Arrays.asList("1002"), "Picks");
        Activity list = Robolectric.buildActivity(HotTopicProductListFromProductDetailActivity.class, intent).setup().get();
        View error = list.findViewById(R.id.recommendations_detail_error_screen);
        await(() -> error.getVisibility() == View.VISIBLE);
        backend.start();
    }
}

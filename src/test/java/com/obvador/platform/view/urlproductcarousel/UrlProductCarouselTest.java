/*
 * Robolectric tests of the home's URL product carousel, started through the home test base, which
 * provides startHome, find and the backend. With the backend up, the carousel loads the three tee
 * products from its search URL and shows its title. A card opens its product, and the view-all
 * button opens a product list under the same title. With the backend stopped, a carousel built by
 * hand still shows its title but gets an adapter with no cards.
 */
package com.obvador.platform.view.urlproductcarousel;

import static com.obvador.platform.view.product.detail.ProductDetailTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hottopic.android.R;
import com.hottopic.android.drive.Drive;
import com.obvador.app.client.HotTopicApplication;
import com.obvador.app.client.view.urlproductcarousel.ui.HotTopicUrlProductCarouselView;
import com.obvador.app.platform.presentation.main.HomeTestBase;
import com.obvador.platform.core.navigation.ProductDetailArgs;
import com.obvador.platform.core.navigation.ProductListArgs;
import com.obvador.platform.view.urlproductcarousel.model.UrlProductCarouselModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The home's URL product carousel ("Trending now": the tees search) from program B's start. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HotTopicApplication.class)
public class UrlProductCarouselTest extends HomeTestBase {
    @Test
    public void homeCarouselShowsTheUrlsProductsAndOpensThem() throws Exception {
        Drive d = startHome("BU");
        // The carousel is looked up by its class in the top activity's view tree.
        HotTopicUrlProductCarouselView carousel = find(d.top().getWindow().getDecorView(), HotTopicUrlProductCarouselView.class);
        assertNotNull(carousel);
        RecyclerView row = carousel.findViewById(R.id.recycler_view);
        // The tees search returns three products.
        await(() -> row.getAdapter() != null && row.getAdapter().getItemCount() == 3);
        assertEquals("Trending now", ((TextView) carousel.findViewById(R.id.product_carousel_title)).getText().toString());
        row.measure(0, 0);
        row.layout(0, 0, 1080, 600);
        // The name is read before the click so it can be matched against the product that gets
        // opened.
        String name = ((TextView) row.getChildAt(0).findViewById(R.id.product_card_name)).getText().toString();
        row.getChildAt(0).performClick();
        Intent product = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.obvador.app.client.view.product.detail.ui.HotTopicProductDetailActivity", product.getComponent().getClassName());
        String id = ((ProductDetailArgs) product.getParcelableExtra("productDetailArgs")).getProductId();
        // Card order is not assumed: the opened product's ID must map to the clicked card's name.
        assertEquals(name, java.util.Map.of("1001", "Midnight Band Tee", "1002", "Skull Raglan Tee", "1003", "Galaxy Cat Tee").get(id));

        carousel.findViewById(R.id.button).performClick();
        Intent list = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.obvador.platform.view.product.list.ui.ProductListActivity", list.getComponent().getClassName());
        // The list is opened with URL args that carry the carousel's title.
        ProductListArgs.UrlArgs args = list.getParcelableExtra("productListArgs");
        assertEquals("Trending now", args.getScreenTitle());
    }

    @Test
    public void withoutTheBackendTheCarouselShowsNoCards() throws Exception {
        Drive d = startHome("BU2");
        // The backend is stopped after the home is up, so only the carousel created next sees the
        // failure.
        backend.stop();
        // Built by hand with no attributes and added to the decor view so that it sits in a
        // window.
        HotTopicUrlProductCarouselView carousel = new HotTopicUrlProductCarouselView(d.top(), null);
        ((ViewGroup) d.top().getWindow().getDecorView()).addView(carousel);
        // The model points at the tees search on the stopped backend, under the title "Gone".
        carousel.setUp(new UrlProductCarouselModel("gone", "Gone", backend.baseUrl() + "search?categoryId=tees"));
        RecyclerView row = carousel.findViewById(R.id.recycler_view);
        await(() -> row.getAdapter() != null);
        // The failed load leaves an adapter in place, but with no items.
        assertEquals(0, row.getAdapter().getItemCount());
        assertEquals("Gone", ((TextView) carousel.findViewById(R.id.product_carousel_title)).getText().toString());
    }
}

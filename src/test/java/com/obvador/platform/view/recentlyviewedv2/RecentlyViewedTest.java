package com.obvador.platform.view.recentlyviewedv2;

import static com.obvador.platform.view.product.detail.ProductDetailTest.await;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.TextView;

import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hottopic.android.R;
import com.hottopic.backend.obvador.ObvadorBackend;
import com.obvador.app.client.HotTopicApplication;
import com.obvador.app.client.view.product.detail.ui.HotTopicProductDetailActivity;
import com.obvador.platform.core.navigation.ProductDetailArgs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** B20: a product seen on its detail screen shows up in the recently viewed carousel of the next one. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HotTopicApplication.class)
public class RecentlyViewedTest {
    private ObvadorBackend backend;
    private Application app;

    @Before
    public void setUp() {
        backend = ObvadorBackend.start(0);
        app = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("api_base_url", backend.baseUrl()).commit();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private Activity open(String productId) throws InterruptedException {
        Activity activity = Robolectric.buildActivity(HotTopicProductDetailActivity.class,
                HotTopicProductDetailActivity.Companion.createIntent(app,
                        ProductDetailArgs.Companion.create(productId, null, null, null, "test", null, false, null))).setup().get();
        TextView name = activity.findViewById(R.id.product_detail_name);
        await(() -> name.getText().length() > 0);
        return activity;
    }

    @Test
    public void aSeenProductIsRecentlyViewedOnTheNext() throws Exception {
        Activity first = open("1001");
        View firstCarousel = first.findViewById(R.id.recently_viewed_view);
        assertEquals(View.GONE, ((android.view.ViewGroup) firstCarousel).getChildAt(0).getVisibility());

        Activity second = open("1003");
        View carousel = second.findViewById(R.id.recently_viewed_product_carousel_recycler_view);
        RecyclerView list = carousel.findViewById(R.id.recycler_view);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 600);
        TextView name = list.getChildAt(0).findViewById(R.id.product_card_name);
        assertEquals("Midnight Band Tee", name.getText().toString());
    }
}

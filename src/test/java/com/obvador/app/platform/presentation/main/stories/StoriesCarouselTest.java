package com.obvador.app.platform.presentation.main.stories;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hottopic.android.R;
import com.hottopic.android.drive.Drive;
import com.hottopic.backend.obvador.ObvadorBackend;
import com.obvador.app.client.HotTopicApplication;
import com.obvador.app.platform.presentation.main.stories.view.StoriesCarouselView;
import com.obvador.app.platform.presentation.splash.view.SplashActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** B2: the home's stories carousel, from program B's start, with the stand-in's home stories. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HotTopicApplication.class)
public class StoriesCarouselTest {
    private ObvadorBackend backend;

    @Before
    public void setUp() {
        backend = ObvadorBackend.start(0);
        Application app = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("api_base_url", backend.baseUrl()).putBoolean("launchPagesViewed", true).commit();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private static StoriesCarouselView find(View view) {
        if (view instanceof StoriesCarouselView) return (StoriesCarouselView) view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                StoriesCarouselView found = find(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void homeShowsTheStoriesAndAStoryOpensItsLink() throws Exception {
        Drive d = new Drive("BS", Robolectric.buildActivity(SplashActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class)).setup());
        for (int i = 0; i < 10 && d.top() instanceof SplashActivity; i++) d.step("wait 1000"); // the splash's calls answered
        try {
            d.step("click Not now"); // the notification sheet, shown on the first home visit of the process
        } catch (AssertionError alreadyAnswered) {
            // answered in an earlier test of this process
        }
        StoriesCarouselView carousel = find(d.top().getWindow().getDecorView());
        assertNotNull(carousel);
        RecyclerView list = carousel.findViewById(R.id.recycler_view);
        assertEquals(2, list.getAdapter().getItemCount());
        list.measure(0, 0);
        list.layout(0, 0, 1080, 400);
        View sale = list.getLayoutManager().findViewByPosition(1);
        assertEquals("Sale", ((TextView) sale.findViewById(R.id.story_title)).getText().toString());

        sale.performClick(); // its first card's link hottopic://search?onSale=true: the sale list
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.obvador.platform.view.product.list.ui.ProductListActivity", next.getComponent().getClassName());
    }
}

/*
 * Starts program B to the home with HomeTestBase.startHome, finds the stories carousel, and checks
 * its two stories and that tapping the second starts the product list. The started activity is
 * read from the application's shadow rather than the home activity's.
 */
package com.obvador.app.platform.presentation.main.stories;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hottopic.android.R;
import com.hottopic.android.drive.Drive;
import com.obvador.app.client.HotTopicApplication;
import com.obvador.app.platform.presentation.main.HomeTestBase;
import com.obvador.app.platform.presentation.main.stories.view.StoriesCarouselView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The home's stories carousel, from program B's start, with the stand-in's home stories. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HotTopicApplication.class)
public class StoriesCarouselTest extends HomeTestBase {
    @Test
    public void homeShowsTheStoriesAndAStoryOpensItsLink() throws Exception {
        Drive d = startHome("BS");
        StoriesCarouselView carousel = find(d.top().getWindow().getDecorView(), StoriesCarouselView.class);
        assertNotNull(carousel);
        RecyclerView list = carousel.findViewById(R.id.recycler_view);
        // The count is read before layout, since the adapter already holds both stories once
        // startHome returns.
        assertEquals(2, list.getAdapter().getItemCount());
        list.measure(0, 0);
        // Layout binds position 1 so its row can be read and clicked.
        list.layout(0, 0, 1080, 400);
        View sale = list.getLayoutManager().findViewByPosition(1);
        assertEquals("Sale", ((TextView) sale.findViewById(R.id.story_title)).getText().toString());

        sale.performClick(); // its first card's link hottopic://search?onSale=true: the sale list
        // The application's shadow records activity starts made from any of the app's contexts, so
        // the start is seen whichever context made it.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.obvador.platform.view.product.list.ui.ProductListActivity", next.getComponent().getClassName());
    }
}

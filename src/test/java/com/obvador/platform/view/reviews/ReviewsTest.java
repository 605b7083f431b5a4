/*
 * Robolectric tests of the review flow for product 1001, run against a backend rule that serves
 * its reviews and accepts new ones. The first test checks that the product screen's write link
 * starts the write activity and that the reviews list starts with 2 entries. It then submits a
 * review through the write form and expects it first in a freshly opened list of 3. The second
 * test walks the same screens through text steps and checks which activity is on top after each
 * back.
 */
package com.obvador.platform.view.reviews;

import static com.obvador.platform.view.product.detail.ProductDetailTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hottopic.android.R;
import com.hottopic.android.drive.ObvadorStandIn;
import com.obvador.app.client.HotTopicApplication;
import com.obvador.app.client.view.product.detail.ui.HotTopicProductDetailActivity;
import com.obvador.app.client.view.product.writereview.ui.WriteReviewsActivity;
import com.obvador.platform.core.navigation.ProductDetailArgs;
import com.obvador.platform.core.ui.ContextUtils;
import com.obvador.platform.view.reviews.reviewdetail.model.ReviewDetailArgs;
import com.obvador.platform.view.reviews.reviewdetail.ui.ReviewDetailActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The product's "write a review" opens writing one; one written from its reviews is listed after. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HotTopicApplication.class)
public class ReviewsTest {
    /**
     * Serves the reviews for 1001 and stores a submitted review, so a reopened list shows it.
     */
    @Rule
    public final ObvadorStandIn backend = new ObvadorStandIn();
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Builds the reviews activity from the intent and waits until its list has at least one
     * review. Callers get the list and reach its activity through the list's context.
     */
    private RecyclerView openReviews(Intent intent) throws InterruptedException {
        Activity reviews = Robolectric.buildActivity(ReviewDetailActivity.class, intent).setup().get();
        RecyclerView list = reviews.findViewById(R.id.review_detail_recycler_view);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        return list;
    }

    @Test
    public void aWrittenReviewJoinsTheList() throws Exception {
        Intent intent = HotTopicProductDetailActivity.Companion.createIntent(app,
                ProductDetailArgs.Companion.create("1001", null, null, null, "test", null, false, null));
        Activity product = Robolectric.buildActivity(HotTopicProductDetailActivity.class, intent).setup().get();
        product.findViewById(R.id.write_a_review_text).performClick();
        assertEquals(WriteReviewsActivity.class.getName(),
                shadowOf(product).getNextStartedActivity().getComponent().getClassName());
        // This intent is kept and reused later to open the list a second time.
        Intent reviewsIntent = ReviewDetailActivity.Companion.createFirstScreenIntent(app, new ReviewDetailArgs("1001", null, null));
        RecyclerView list = openReviews(reviewsIntent);
        // The backend starts with two reviews for 1001.
        assertEquals(2, list.getAdapter().getItemCount());

        // The write button lies outside the recycler, so it is found from the root view.
        list.getRootView().findViewById(R.id.reviews_write_review_button).performClick();
        // The activity is found from the list's context in order to read the intent its button
        // started.
        Intent writeIntent = shadowOf(ContextUtils.findActivity(list.getContext())).getNextStartedActivity();
        Activity write = Robolectric.buildActivity(WriteReviewsActivity.class, writeIntent).setup().get();
        ((RatingBar) write.findViewById(R.id.rating_bar)).setRating(4);
        ((EditText) write.findViewById(R.id.title_input)).setText("Great fit");
        ((EditText) write.findViewById(R.id.body_input)).setText("Soft and the print holds up");
        ((EditText) write.findViewById(R.id.nickname_input)).setText("Sam");
        write.findViewById(R.id.submit_button).performClick();
        // The success toast marks the end of the submission, so the list is not reopened before
        // the review is stored.
        await(() -> app.getString(R.string.write_review_success).equals(ShadowToast.getTextOfLatestToast()));

        RecyclerView again = openReviews(reviewsIntent);
        // 2 existing reviews plus the new one.
        await(() -> again.getAdapter().getItemCount() == 3);
        again.measure(0, 0);
        // A tall layout lets the first row be created for getChildAt.
        again.layout(0, 0, 1080, 4000);
        // Runs pending main-thread work so the rows are bound before their titles are read.
        shadowOf(Looper.getMainLooper()).idle();
        TextView firstTitle = again.getChildAt(0).findViewById(R.id.review_item_title);
        // The review just written is listed first.
        assertEquals("Great fit", firstTitle.getText().toString());
    }

    @Test
    public void theProductsReviewSectionLeadsToItsReviewsAndToWritingOne() throws Exception {
        Intent intent = HotTopicProductDetailActivity.Companion.createIntent(app,
                ProductDetailArgs.Companion.create("1001", null, null, null, "test", null, false, null));
        com.hottopic.android.drive.Drive d = new com.hottopic.android.drive.Drive("B",
                Robolectric.buildActivity(HotTopicProductDetailActivity.class, intent).setup());
        // Gives the detail screen time to load before the rating summary is clicked.
        d.step("wait 800");
        // The summary text shows an average of 4.0 over the 2 reviews.
        d.step("click 4.0 stars: read all 2 reviews");
        assertEquals(ReviewDetailActivity.class, d.top().getClass());
        d.step("click reviews_sort_by_button"); // the sort picker (a Material dialog)
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // The first back closes the sort dialog, and the second leaves the reviews screen for the
        // product.
        d.step("back");
        d.step("back");
        d.step("click Write your review");
        assertEquals(WriteReviewsActivity.class, d.top().getClass());
        d.step("back");
        // Back from the write screen returns to the product detail screen.
        assertEquals(HotTopicProductDetailActivity.class, d.top().getClass());
    }
}

/*
 * Draws the review section from a nullable ReviewItem and reports taps through two callbacks, each
 * given the whole item.
 */
package com.obvador.platform.view.reviews.review.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.hottopic.android.R
import com.obvador.platform.view.reviews.review.model.ReviewItem

/** The product detail's review section. */
object ReviewListComposables {

    /**
     * The average rating with a link to all reviews (when there are some) and a link to write one;
     * nothing before the product's reviews are known.
     */
    @Composable
    fun ReviewList(state: ReviewItem?, onReviewSelected: (ReviewItem) -> Unit, onWriteReviewSelected: (ReviewItem) -> Unit) {
        // Null emits nothing at all, so the section takes no space until reviews are known.
        val review = state ?: return
        // Shared by both links.
        val link = TextStyle(color = Color(0xFF00695C), fontWeight = FontWeight.Bold)
        Column(Modifier.fillMaxWidth().padding(vertical = 8.dp)) {
            if (review.count > 0) {
                // The plural form is chosen by count, and the text is formatted with rating, then
                // count; e.g. an average of 4.5 over 3 reviews uses the form for 3 with arguments
                // 4.5 and 3.
                BasicText(pluralStringResource(R.plurals.review_section_read_all, review.count, review.rating, review.count),
                    Modifier.clickable { onReviewSelected(review) }.padding(vertical = 4.dp), style = link)
            } else {
                // With zero reviews this text is not clickable, so onReviewSelected is never
                // called.
                BasicText(stringResource(R.string.review_section_none), Modifier.padding(vertical = 4.dp))
            }
            // Writing a review is offered in every state, zero reviews included.
            BasicText(stringResource(R.string.review_section_write),
                Modifier.clickable { onWriteReviewSelected(review) }.padding(vertical = 4.dp), style = link)
        }
    }
}

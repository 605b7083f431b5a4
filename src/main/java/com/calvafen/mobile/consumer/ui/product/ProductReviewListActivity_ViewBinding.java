/*
 * Connects and clears the five view fields of ProductReviewListActivity. The constructor finds
 * each id under the given root view and casts it to the field's type, raising an error when a view
 * is missing or of another type. unbind nulls the same fields along with its own target reference,
 * so it can succeed only once per binding.
 */
package com.calvafen.mobile.consumer.ui.product;

import android.view.View;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hottopic.android.R;
import com.calvafen.mobile.consumer.views.ProductRatingsHistogramView;
import com.calvafen.mobile.consumer.views.ProductSummaryView;

public class ProductReviewListActivity_ViewBinding implements Unbinder {
    private ProductReviewListActivity target;

    public ProductReviewListActivity_ViewBinding(ProductReviewListActivity target, View source) {
        this.target = target;

        // The quoted field name is used in the error message when the lookup fails.
        target.productSummaryView = Utils.findRequiredViewAsType(source, R.id.product_summary, "field 'productSummaryView'", ProductSummaryView.class);
        target.totalReviewText = Utils.findRequiredViewAsType(source, R.id.total_reviews_text, "field 'totalReviewText'", TextView.class);
        target.ratingsHistogramView = Utils.findRequiredViewAsType(source, R.id.ratings_histogram, "field 'ratingsHistogramView'", ProductRatingsHistogramView.class);
        target.reviewsList = Utils.findRequiredViewAsType(source, R.id.reviews_list, "field 'reviewsList'", RecyclerView.class);
        target.reviewScrollView = Utils.findRequiredViewAsType(source, R.id.review_scroll_view, "field 'reviewScrollView'", NestedScrollView.class);
    }

    @Override
    public void unbind() {
        ProductReviewListActivity target = this.target;
        // A second call finds the target already cleared and throws rather than clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.productSummaryView = null;
        target.totalReviewText = null;
        target.ratingsHistogramView = null;
        target.reviewsList = null;
        target.reviewScrollView = null;
    }
}

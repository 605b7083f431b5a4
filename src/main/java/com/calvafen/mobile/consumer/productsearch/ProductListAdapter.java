/*
 * Feeds a list or grid of product summary views from a caller-owned product list, with one extra
 * row after the products that shows a loading indicator. Rows for products are view type 0 and the
 * extra row is type 1. As rows near the end are bound, the adapter runs the load-more callback.
 * The caller is expected to add products and toggle setLoading around each page. setGridMode and
 * setLoading both trigger a redraw, and taps on product rows are forwarded to the click listener
 * together with the whole list.
 */
package com.calvafen.mobile.consumer.productsearch;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.google.common.base.Preconditions;
import com.hottopic.android.R;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfigManager;
import com.calvafen.mobile.consumer.product.Product2;
import com.calvafen.mobile.consumer.ui.collections.collectionAdd.CollectionAddActivity;
import com.calvafen.mobile.consumer.views.ProductSummaryGridView;
import com.calvafen.mobile.consumer.views.ProductSummaryListView;

import java.util.List;
import java.util.Set;

/**
 * Adapter for two product list formats: vertical list and smaller square items.
 * When there are more products to be loaded (from pagination), ProductListAdapter can add extra progress indicator
 * as the last element. This element belongs to separate view type and not needed anymore when the list is fully loaded.
 */
public class ProductListAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    private final List<Product2> products;
    private Context context;
    /**
     * Null means no pagination; getView only calls it while loading is false, so setting loading
     * suppresses repeated page requests.
     */
    private Runnable loadMoreListener = null;
    private boolean loading = false;
    private boolean gridMode = false;
    /**
     * Null or any value other than 1 keeps grid items at normal height.
     */
    private Integer columns = null;
    private final ProductClickListener clickListener;

    public interface ProductItemView {
        void setProduct(Product2 product);

        void bindGridItem(Product2 product, boolean isFullHeight, boolean addToCart);

        void markInCollection();

        void setTags(int listPosition);

        void showLoading();

        boolean isSelectable();
    }

    public interface ProductClickListener {
        void onProductClicked(Product2 product, int position, ProductItemView view, List<Product2> products);
    }

    public ProductListAdapter(LayoutInflater inflater, List<Product2> products, Context context, final ProductClickListener clickListener) {
        Preconditions.checkNotNull(inflater);
        Preconditions.checkNotNull(products);
        this.inflater = inflater;
        this.products = products;
        this.context = context;
        this.clickListener = clickListener;
    }

    @Override
    public int getCount() {
        // While not loading the count is one higher than the product list, and that extra position
        // is the type 1 loading row; while loading only products are counted.
        return products.size() + (loading ? 0 : 1);
    }

    @Override
    public Object getItem(int position) {
        if (position < products.size()) {
            return products.get(position);
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }


    @Override
    public int getItemViewType(int position) {
        // Must agree with getViewTypeCount, which reports 2, so the list recycles loading rows and
        // product rows separately.
        return position < products.size() ? 0 : 1;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final int type = getItemViewType(position);
        View result = convertView;

        if (type == 0) {
            // The callback fires for the last two products: with 20 products, positions 18 and 19
            // trigger it (20 - 18 = 2 < 3), and position 17 does not.
            if (products.size() - position < 3 && loadMoreListener != null && !loading) {
                loadMoreListener.run();
            }

            if (gridMode) {
                // Comparing through Integer.valueOf(1).equals keeps a null columns value from
                // throwing and treats it as not single column.
                boolean isSingleColumn = MobileConfigManager.getInstance().getConfig().isSingleColumnGridForList() && Integer.valueOf(1).equals(columns);
                // A recycled view is kept only when it is already a grid view with the same
                // full-height setting; a list view, or a grid view built for the other height, is
                // replaced.
                if (result == null || result instanceof ProductSummaryListView || (result instanceof ProductSummaryGridView && ((ProductSummaryGridView) result).isFullHeightImage() != isSingleColumn)) {
                    result = new ProductSummaryGridView(this.context);
                }

                ((ProductItemView) result).bindGridItem(products.get(position), isSingleColumn, true);
            } else {
                // Grid views left over from grid mode are discarded so that only list views are
                // bound in list mode.
                if (result == null || result instanceof ProductSummaryGridView) {
                    result = new ProductSummaryListView(this.context);
                }

                ((ProductItemView) result).setProduct(products.get(position));
            }

            ((ProductItemView) result).setTags(position);
        } else {
            if (result == null) {
                // The loading row is inflated without a parent and tagged so tests can find it by
                // its testing name tag.
                result = inflater.inflate(R.layout.list_item_product_suggest_loading, null);
                result.setTag(R.id.testing_name_tag_id, "PRODUCT_RESULT LOADING");
            }

            // Once setLoading(true) is called this row leaves the count, and a bound loading row
            // is also hidden while loading is true.
            result.setVisibility(loading ? View.GONE : View.VISIBLE);
        }

        if (context instanceof CollectionAddActivity) {
            final Set<String> productsInCollection = ((CollectionAddActivity) context).getProductIdsInCollection();
            // The range check keeps the loading row, which is not a ProductItemView, from reaching
            // the cast below.
            if (position >= 0 && position < products.size() && productsInCollection.contains(products.get(position).getProductID())) {
                ((ProductItemView) result).markInCollection();
            }
        }

        final View finalView = result;
        // Every row gets a listener, including the loading row; onItemClicked drops positions
        // outside the product list.
        result.setOnClickListener(view -> onItemClicked(position, finalView));

        return result;
    }

    private void onItemClicked(int position, View view) {
        if (position >= 0 && position < products.size()) {
            clickListener.onProductClicked(products.get(position), position, (ProductItemView) view, products);
        }
    }

    @Override
    public boolean isEmpty() {
        // Counts only products, so a list holding nothing but the loading row still reports empty.
        return products.isEmpty();
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
        notifyDataSetChanged();
    }

    public void setLoadMoreListener(Runnable loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    public void setGridModeEnabled(boolean enabled) {
        // Passing null columns means grid items are never drawn at full height.
        setGridMode(enabled, null);
    }

    public void setGridMode(boolean enabled, Integer columns) {
        this.gridMode = enabled;
        this.columns = columns;
        notifyDataSetChanged();
    }
}

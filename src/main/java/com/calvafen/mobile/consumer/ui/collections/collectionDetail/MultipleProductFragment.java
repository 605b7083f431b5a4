/*
 * Shows a grid of products fetched by id and reports taps and loaded lists to the host activity.
 * newInstance packs the ids and the column choice into arguments. onAttach injects the loader and
 * takes the host as the listener. onCreateView builds the grid and an adapter over the products
 * list, then starts the load. The load's success callback refills that list and notifies both the
 * adapter and the host.
 */
package com.calvafen.mobile.consumer.ui.collections.collectionDetail;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.predictspringapi.model.ApiCallback;
import com.calvafen.mobile.consumer.predictspringapi.model.ApiResponse;
import com.calvafen.mobile.consumer.product.Product2;
import com.calvafen.mobile.consumer.productsearch.ProductListAdapter;
import com.calvafen.mobile.consumer.ui.base.LoggingFragment;
import com.calvafen.mobile.consumer.util.Logger;
import com.calvafen.mobile.consumer.util.ToastUtils;
import com.calvafen.mobile.consumer.v2.bundles.BundleLoader;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import dagger.android.support.AndroidSupportInjection;

/**
 * A grid of the products whose ids it is given, loaded by id; taps go to the host's listener.
 */
public class MultipleProductFragment extends LoggingFragment {

    private static final Logger logger = new Logger(MultipleProductFragment.class);
    private static final String PRODUCT_IDS_KEY = "productIds";
    private static final String SINGLE_COLUMN_KEY = "singleColumn";

    public interface OnProductActionListener {
        void onProductSelected(Product2 product, int position, ProductListAdapter.ProductItemView itemView, List<Product2> products);

        void onProductsChanged(List<Product2> products);
    }

    @Inject
    BundleLoader productSearchFacade;

    /**
     * One list object for the fragment's lifetime. It is passed to the adapter and to
     * onProductsChanged, and each load refills it in place instead of replacing it.
     */
    private final List<Product2> products = new ArrayList<>();
    private ProductListAdapter adapter;
    private OnProductActionListener listener;

    public static MultipleProductFragment newInstance(String[] productIds, boolean singleColumn) {
        MultipleProductFragment fragment = new MultipleProductFragment();
        Bundle args = new Bundle();
        args.putStringArray(PRODUCT_IDS_KEY, productIds);
        args.putBoolean(SINGLE_COLUMN_KEY, singleColumn);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        // Fills productSearchFacade, which loadProducts uses once the view is created.
        AndroidSupportInjection.inject(this);
        super.onAttach(context);
        // The cast throws ClassCastException if the host does not implement
        // OnProductActionListener.
        listener = (OnProductActionListener) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getArguments() is null for a fragment not built by newInstance, so this line depends on
        // that factory.
        boolean singleColumn = getArguments().getBoolean(SINGLE_COLUMN_KEY);
        GridView grid = new GridView(getContext());
        // true gives one column and false gives two; the adapter is told the same count below.
        grid.setNumColumns(singleColumn ? 1 : 2);
        adapter = new ProductListAdapter(inflater, products, getActivity(),
                (product, position, view, all) -> listener.onProductSelected(product, position, view, all));
        adapter.setGridMode(true, singleColumn ? 1 : 2);
        adapter.setLoading(true);
        grid.setAdapter(adapter);
        // Runs only after adapter is assigned, because the success callback calls
        // adapter.notifyDataSetChanged().
        loadProducts();
        return grid;
    }

    private void loadProducts() {
        showProgress();
        productSearchFacade.loadProductsById(getArguments().getStringArray(PRODUCT_IDS_KEY),
                CalvaFenApplication.getInstance().getStoreIdForSearch(), loaded -> {
                    hideProgress();
                    // onCreateView can run again for a new view while this list lives on, so
                    // clearing first keeps a reload from doubling the items.
                    products.clear();
                    products.addAll(loaded);
                    adapter.notifyDataSetChanged();
                    listener.onProductsChanged(products);
                }, new ApiCallback() {
                    @Override
                    public void onApiError(ApiResponse response) {
                        hideProgress();
                        // Only an API error shows a message; onFailure just hides the progress. In
                        // both cases the list keeps its previous contents.
                        ToastUtils.showToast(response.getErrorMessage());
                    }

                    @Override
                    public void onFailure(ApiResponse response) {
                        hideProgress();
                    }
                });
    }

    @Override
    protected Logger getLogger() {
        return logger;
    }
}

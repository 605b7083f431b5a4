/*
 * Maps the layout resource ids of the product-list views to binding classes, and maps layout tag
 * strings back to those ids. The static layoutIds table turns a layout id into a local index from
 * 1 to 13, and b switches on that index to build the binding class after checking that the root
 * view's tag names the same layout. d does the reverse lookup through the nested tag map, from tag
 * string to layout id. a lists fifteen other mapper instances, and c never builds a binding: it
 * either returns null or throws. Both tables are filled once in static initializers and are only
 * read afterwards.
 */
package com.obvador.platform.view.product.list;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.e;
import androidx.databinding.f;
import androidx.databinding.s;

import com.obvador.platform.view.product.list.databinding.AddToCartRequestDetailsButtonViewBinding;
import com.obvador.platform.view.product.list.databinding.FiltersMultiSelectionDetailViewBinding;
import com.obvador.platform.view.product.list.databinding.FiltersViewBinding;
import com.obvador.platform.view.product.list.databinding.ItemFilterMultiSelectionBinding;
import com.obvador.platform.view.product.list.databinding.ItemFilterMultiSelectionItemBinding;
import com.obvador.platform.view.product.list.databinding.ItemFilterMultiSelectionItemDetailBinding;
import com.obvador.platform.view.product.list.databinding.ItemFilterPriceBinding;
import com.obvador.platform.view.product.list.databinding.ItemFilterToggleBinding;
import com.obvador.platform.view.product.list.databinding.ItemListingBinding;
import com.obvador.platform.view.product.list.databinding.ItemListingCleanImageBinding;
import com.obvador.platform.view.product.list.databinding.ItemProductListHeaderBinding;
import com.obvador.platform.view.product.list.databinding.ProductListViewBinding;
import com.obvador.platform.view.product.list.databinding.ToolbarSortFilterBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends e {
    /**
     * Keys are layout ids from ViewIds and values are case indices for b. SparseIntArray.get
     * returns 0 for a missing key, which is why callers treat any value of 0 or less as a layout
     * this class does not own.
     */
    private static final SparseIntArray layoutIds;

    static {
        // The initial capacity of 13 equals the number of put calls below.
        SparseIntArray sparseIntArray = new SparseIntArray(13);
        layoutIds = sparseIntArray;
        // Each index here must match a case label in b. For example, item_listing is stored as 9,
        // and case 9 accepts only the tag "layout/item_listing_0".
        sparseIntArray.put(ViewIds.add_to_cart_request_details_button_view, 1);
        sparseIntArray.put(ViewIds.filters_multi_selection_detail_view, 2);
        sparseIntArray.put(ViewIds.filters_view, 3);
        sparseIntArray.put(ViewIds.item_filter_multi_selection, 4);
        sparseIntArray.put(ViewIds.item_filter_multi_selection_item, 5);
        sparseIntArray.put(ViewIds.item_filter_multi_selection_item_detail, 6);
        sparseIntArray.put(ViewIds.item_filter_price, 7);
        sparseIntArray.put(ViewIds.item_filter_toggle, 8);
        sparseIntArray.put(ViewIds.item_listing, 9);
        sparseIntArray.put(ViewIds.item_listing_clean_image, 10);
        sparseIntArray.put(ViewIds.item_product_list_header, 11);
        sparseIntArray.put(ViewIds.product_list_view, 12);
        sparseIntArray.put(ViewIds.toolbar_sort_filter, 13);
    }

    @Override // androidx.databinding.e
    public List<e> a() {
        // A new list is built on each call, with capacity 15 for the fifteen mapper instances
        // added below.
        ArrayList arrayList = new ArrayList(15);
        arrayList.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        arrayList.add(new com.obvador.app.platform.domain.account.DataBinderMapperImpl());
        arrayList.add(new com.obvador.app.platform.shared.presentation.DataBinderMapperImpl());
        arrayList.add(new com.obvador.cartbadge.DataBinderMapperImpl());
        arrayList.add(new com.obvador.core.presentation.DataBinderMapperImpl());
        arrayList.add(new com.obvador.platform.component.dynamiccontent.DataBinderMapperImpl());
        arrayList.add(new com.obvador.platform.component.dynamiccontent.ecommerce.DataBinderMapperImpl());
        arrayList.add(new com.obvador.platform.content.dynamiccontent.DataBinderMapperImpl());
        arrayList.add(new com.obvador.platform.favouriteview.DataBinderMapperImpl());
        arrayList.add(new com.obvador.platform.view.addtowishlistv3.DataBinderMapperImpl());
        arrayList.add(new com.obvador.platform.view.formselection.DataBinderMapperImpl());
        arrayList.add(new com.obvador.platform.view.instorecommon.DataBinderMapperImpl());
        arrayList.add(new com.obvador.platform.view.recentlyviewedv2.DataBinderMapperImpl());
        arrayList.add(new com.obvador.platform.view.sort.DataBinderMapperImpl());
        arrayList.add(new com.obvador.platform.view.urlproductcarousel.DataBinderMapperImpl());
        return arrayList;
    }

    @Override // androidx.databinding.e
    public s b(f component, View view, int layoutId) {
        int bindingIndex = layoutIds.get(layoutId);
        if (bindingIndex <= 0) {
            return null;
        }
        Object tag = view.getTag();
        // A known layout whose root view has no tag is an error, not a null result.
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        // Each case accepts exactly one tag string ending in "_0". Any other tag for that layout,
        // such as "layout/item_listing_1" under index 9, throws IllegalArgumentException with the
        // layout name and the received tag.
        switch (bindingIndex) {
            case 1:
                if ("layout/add_to_cart_request_details_button_view_0".equals(tag)) {
                    return new AddToCartRequestDetailsButtonViewBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for add_to_cart_request_details_button_view is invalid. Received: " + tag);
            case 2:
                if ("layout/filters_multi_selection_detail_view_0".equals(tag)) {
                    return new FiltersMultiSelectionDetailViewBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for filters_multi_selection_detail_view is invalid. Received: " + tag);
            case 3:
                if ("layout/filters_view_0".equals(tag)) {
                    return new FiltersViewBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for filters_view is invalid. Received: " + tag);
            case 4:
                if ("layout/item_filter_multi_selection_0".equals(tag)) {
                    return new ItemFilterMultiSelectionBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for item_filter_multi_selection is invalid. Received: " + tag);
            case 5:
                if ("layout/item_filter_multi_selection_item_0".equals(tag)) {
                    return new ItemFilterMultiSelectionItemBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for item_filter_multi_selection_item is invalid. Received: " + tag);
            case 6:
                if ("layout/item_filter_multi_selection_item_detail_0".equals(tag)) {
                    return new ItemFilterMultiSelectionItemDetailBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for item_filter_multi_selection_item_detail is invalid. Received: " + tag);
            case 7:
                if ("layout/item_filter_price_0".equals(tag)) {
                    return new ItemFilterPriceBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for item_filter_price is invalid. Received: " + tag);
            case 8:
                if ("layout/item_filter_toggle_0".equals(tag)) {
                    return new ItemFilterToggleBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for item_filter_toggle is invalid. Received: " + tag);
            case 9:
                if ("layout/item_listing_0".equals(tag)) {
                    return new ItemListingBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for item_listing is invalid. Received: " + tag);
            case 10:
                if ("layout/item_listing_clean_image_0".equals(tag)) {
                    return new ItemListingCleanImageBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for item_listing_clean_image is invalid. Received: " + tag);
            case 11:
                if ("layout/item_product_list_header_0".equals(tag)) {
                    return new ItemProductListHeaderBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for item_product_list_header is invalid. Received: " + tag);
            case 12:
                if ("layout/product_list_view_0".equals(tag)) {
                    return new ProductListViewBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for product_list_view is invalid. Received: " + tag);
            case 13:
                if ("layout/toolbar_sort_filter_0".equals(tag)) {
                    return new ToolbarSortFilterBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for toolbar_sort_filter is invalid. Received: " + tag);
            // This is reached only if layoutIds holds an index outside 1 to 13, which the table
            // above never does.
            default:
                return null;
        }
    }

    @Override // androidx.databinding.e
    public s c(f component, View[] viewArr, int layoutId) {
        // Only the first view's tag is checked. The method returns null for a null or empty array,
        // for a layout missing from layoutIds, or when viewArr[0] has a tag. That means a known
        // layout with a tagged first view still gets null, and the only other outcome is the
        // exception below.
        if (viewArr == null || viewArr.length == 0 || layoutIds.get(layoutId) <= 0 || viewArr[0].getTag() != null) {
            return null;
        }
        throw new RuntimeException("view must have a tag");
    }

    @Override // androidx.databinding.e
    public int d(String str) {
        Integer num;
        // A null tag, or one not in the map, gives 0. Otherwise the layout id is unboxed. For
        // example, "layout/filters_view_0" returns ViewIds.filters_view, whose layoutIds index is
        // 3.
        if (str == null || (num = ProductListTagMap.tagToLayoutId.get(str)) == null) {
            return 0;
        }
        return num.intValue();
    }

    /**
     * The map sits in a nested class, so it is built the first time tagToLayoutId is read, which
     * happens only in d with a non-null tag.
     */
    private static abstract class ProductListTagMap {
        static final HashMap<String, Integer> tagToLayoutId;

        static {
            // The capacity of 13 matches the thirteen entries, and the keys must be exactly the
            // tag strings b compares against.
            HashMap<String, Integer> hashMap = new HashMap<>(13);
            tagToLayoutId = hashMap;
            hashMap.put("layout/add_to_cart_request_details_button_view_0", Integer.valueOf(ViewIds.add_to_cart_request_details_button_view));
            hashMap.put("layout/filters_multi_selection_detail_view_0", Integer.valueOf(ViewIds.filters_multi_selection_detail_view));
            hashMap.put("layout/filters_view_0", Integer.valueOf(ViewIds.filters_view));
            hashMap.put("layout/item_filter_multi_selection_0", Integer.valueOf(ViewIds.item_filter_multi_selection));
            hashMap.put("layout/item_filter_multi_selection_item_0", Integer.valueOf(ViewIds.item_filter_multi_selection_item));
            hashMap.put("layout/item_filter_multi_selection_item_detail_0", Integer.valueOf(ViewIds.item_filter_multi_selection_item_detail));
            hashMap.put("layout/item_filter_price_0", Integer.valueOf(ViewIds.item_filter_price));
            hashMap.put("layout/item_filter_toggle_0", Integer.valueOf(ViewIds.item_filter_toggle));
            hashMap.put("layout/item_listing_0", Integer.valueOf(ViewIds.item_listing));
            hashMap.put("layout/item_listing_clean_image_0", Integer.valueOf(ViewIds.item_listing_clean_image));
            hashMap.put("layout/item_product_list_header_0", Integer.valueOf(ViewIds.item_product_list_header));
            hashMap.put("layout/product_list_view_0", Integer.valueOf(ViewIds.product_list_view));
            hashMap.put("layout/toolbar_sort_filter_0", Integer.valueOf(ViewIds.toolbar_sort_filter));
        }
    }
}

package com.obvador.wishlist;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.e;
import androidx.databinding.f;
import androidx.databinding.s;

import com.obvador.wishlist.databinding.HeaderWishListBindingImpl;
import com.obvador.wishlist.databinding.ItemWishListBindingImpl;
import com.obvador.wishlist.databinding.ItemWishListContentBindingImpl;
import com.obvador.wishlist.databinding.WishlistViewBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * DataBinderMapper
 */
public class DataBinderMapperImpl extends e {

    private static final int LAYOUT_HEADERWISHLIST = 1;

    private static final int LAYOUT_ITEMWISHLIST = 2;

    private static final int LAYOUT_ITEMWISHLISTCONTENT = 3;

    private static final int LAYOUT_WISHLISTVIEW = 4;

    /**
     * Capacity 4 matches the four puts below; the local indexes must stay distinct and above 0,
     * since 0 is what get() returns for an unknown id.
     */
    private static final SparseIntArray layoutIndexes = new SparseIntArray(4);

    static {
        layoutIndexes.put(WishListResourceIds.headerWishList, LAYOUT_HEADERWISHLIST);
        layoutIndexes.put(WishListResourceIds.itemWishList, LAYOUT_ITEMWISHLIST);
        layoutIndexes.put(WishListResourceIds.itemWishListContent, LAYOUT_ITEMWISHLISTCONTENT);
        layoutIndexes.put(WishListResourceIds.wishlistView, LAYOUT_WISHLISTVIEW);
    }

    @Override
    public List<e> a() {
        List<e> localBinderMappers = new ArrayList<>(7);
        localBinderMappers.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        localBinderMappers.add(new com.obvador.addtobag.DataBinderMapperImpl());
        localBinderMappers.add(new com.obvador.app.platform.domain.account.DataBinderMapperImpl());
        localBinderMappers.add(new com.obvador.app.platform.shared.presentation.DataBinderMapperImpl());
        localBinderMappers.add(new com.obvador.cartbadge.DataBinderMapperImpl());
        localBinderMappers.add(new com.obvador.core.presentation.DataBinderMapperImpl());
        localBinderMappers.add(new com.obvador.sizeselector.DataBinderMapperImpl());
        return localBinderMappers;
    }

    @Override
    public s b(f bindingComponent,
        View view, int layoutId) {
        int localizedLayoutId = layoutIndexes.get(layoutId);
        if (localizedLayoutId > 0) {
            final Object tag = view.getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Example: WishListResourceIds.itemWishListContent reads back as 3, so only the tag
            // "layout/item_wish_list_content_0" builds ItemWishListContentBindingImpl. Passing
            // "layout/item_wish_list_0" for that id throws IllegalArgumentException, even though
            // that tag is valid for index 2.
            switch (localizedLayoutId) {
                case LAYOUT_HEADERWISHLIST: {
                    if ("layout/header_wish_list_0".equals(tag)) {
                        return new HeaderWishListBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for header_wish_list is invalid. Received: " + tag);
                }
                case LAYOUT_ITEMWISHLIST: {
                    if ("layout/item_wish_list_0".equals(tag)) {
                        return new ItemWishListBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_wish_list is invalid. Received: " + tag);
                }
                case LAYOUT_ITEMWISHLISTCONTENT: {
                    if ("layout/item_wish_list_content_0".equals(tag)) {
                        return new ItemWishListContentBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_wish_list_content is invalid. Received: " + tag);
                }
                case LAYOUT_WISHLISTVIEW: {
                    if ("layout/wishlist_view_0".equals(tag)) {
                        return new WishlistViewBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for wishlist_view is invalid. Received: " + tag);
                }
            }
        }
        // Only unregistered ids get here, because every case of the switch returns or throws.
        return null;
    }

    @Override
    public s c(f bindingComponent,
        View[] view, int layoutId) {
        if (view == null || view.length == 0) {
            return null;
        }
        // Uses the same registry as b(), but no binding is ever built from an array: a registered
        // id with a tagged first view still returns null.
        int localizedLayoutId = layoutIndexes.get(layoutId);
        if (localizedLayoutId > 0) {
            final Object tag = view[0].getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public int d(String tag) {
        if (tag == null) {
            return 0;
        }
        Integer tmpVal = LayoutTags.tagToLayoutId.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    private abstract static class LayoutTags {

        /**
         * Adding a layout means adding an entry here and one in layoutIndexes, plus a new index
         * constant and a new switch case, with identical tag strings in both places.
         */
        static final HashMap<String, Integer> tagToLayoutId = new HashMap<String, Integer>(4);

        static {
            tagToLayoutId.put("layout/header_wish_list_0", WishListResourceIds.headerWishList);
            tagToLayoutId.put("layout/item_wish_list_0", WishListResourceIds.itemWishList);
            tagToLayoutId.put("layout/item_wish_list_content_0", WishListResourceIds.itemWishListContent);
            tagToLayoutId.put("layout/wishlist_view_0", WishListResourceIds.wishlistView);
        }
    }
}

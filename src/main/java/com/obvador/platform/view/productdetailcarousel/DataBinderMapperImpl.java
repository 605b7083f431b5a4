/*
 * Follows the same id-to-binding scheme for a single layout, product_detail_carousel, stored at
 * index 1. b builds ProductDetailCarouselBinding only when the root view's tag is
 * "layout/product_detail_carousel_0". d maps that tag back to the layout id, and a lists two other
 * mappers.
 */
package com.obvador.platform.view.productdetailcarousel;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.e;
import androidx.databinding.f;
import androidx.databinding.s;

import com.obvador.platform.view.productdetailcarousel.databinding.ProductDetailCarouselBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends e {
    private static final SparseIntArray layoutIds;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray(1);
        layoutIds = sparseIntArray;
        sparseIntArray.put(CarouselIds.product_detail_carousel, 1);
    }

    @Override // androidx.databinding.e
    public List<e> a() {
        ArrayList arrayList = new ArrayList(2);
        arrayList.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        arrayList.add(new com.obvador.core.presentation.DataBinderMapperImpl());
        return arrayList;
    }

    @Override // androidx.databinding.e
    public s b(f component, View view, int layoutId) {
        int bindingIndex = layoutIds.get(layoutId);
        if (bindingIndex <= 0) {
            return null;
        }
        Object tag = view.getTag();
        // The branches are nested so that a null tag skips everything and reaches the
        // RuntimeException at the end. A non-null tag that does not match throws
        // IllegalArgumentException.
        if (tag != null) {
            if (bindingIndex == 1) {
                if ("layout/product_detail_carousel_0".equals(tag)) {
                    return new ProductDetailCarouselBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for product_detail_carousel is invalid. Received: " + tag);
            }
            // This is reached only for an index other than 1, which layoutIds never stores.
            return null;
        }
        throw new RuntimeException("view must have a tag");
    }

    @Override // androidx.databinding.e
    public s c(f component, View[] viewArr, int layoutId) {
        // Returns null unless the layout is known and viewArr[0] has no tag, in which case it
        // throws. No binding is ever built here.
        if (viewArr == null || viewArr.length == 0 || layoutIds.get(layoutId) <= 0 || viewArr[0].getTag() != null) {
            return null;
        }
        throw new RuntimeException("view must have a tag");
    }

    @Override // androidx.databinding.e
    public int d(String str) {
        Integer num;
        // Any string other than the one carousel tag, and null, gives 0.
        if (str == null || (num = CarouselTagMap.tagToLayoutId.get(str)) == null) {
            return 0;
        }
        return num.intValue();
    }

    private static abstract class CarouselTagMap {
        static final HashMap<String, Integer> tagToLayoutId;

        static {
            HashMap<String, Integer> hashMap = new HashMap<>(1);
            tagToLayoutId = hashMap;
            hashMap.put("layout/product_detail_carousel_0", Integer.valueOf(CarouselIds.product_detail_carousel));
        }
    }
}

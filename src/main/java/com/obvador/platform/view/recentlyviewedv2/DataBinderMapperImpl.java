/*
 * Maps three recently-viewed layouts to their binding classes through the local indices 1 to 3
 * held in layoutIds. b checks that the root view's tag matches the layout for that index before
 * building its binding, and d maps each tag string back to its layout id. a lists two other
 * mappers, and c only returns null or throws.
 */
package com.obvador.platform.view.recentlyviewedv2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.e;
import androidx.databinding.f;
import androidx.databinding.s;

import com.obvador.platform.view.recentlyviewedv2.databinding.ItemRecentlyViewedDetailBinding;
import com.obvador.platform.view.recentlyviewedv2.databinding.RecentlyViewedBinding;
import com.obvador.platform.view.recentlyviewedv2.databinding.RecentlyViewedDetailViewBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends e {
    private static final SparseIntArray layoutIds;

    static {
        // Indices 1, 2 and 3 must line up with the if-else chain in b. For example,
        // recently_viewed is 2, and branch 2 expects "layout/recently_viewed_0".
        SparseIntArray sparseIntArray = new SparseIntArray(3);
        layoutIds = sparseIntArray;
        sparseIntArray.put(RecentlyViewedIds2.item_recently_viewed_detail, 1);
        sparseIntArray.put(RecentlyViewedIds2.recently_viewed, 2);
        sparseIntArray.put(RecentlyViewedIds2.recently_viewed_detail_view, 3);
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
        // An unknown layout id gives 0 and returns null before the tag is read.
        int bindingIndex = layoutIds.get(layoutId);
        if (bindingIndex <= 0) {
            return null;
        }
        Object tag = view.getTag();
        // A null tag skips the whole chain and falls through to the RuntimeException at the end.
        if (tag != null) {
            if (bindingIndex == 1) {
                if ("layout/item_recently_viewed_detail_0".equals(tag)) {
                    return new ItemRecentlyViewedDetailBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for item_recently_viewed_detail is invalid. Received: " + tag);
            } else if (bindingIndex == 2) {
                if ("layout/recently_viewed_0".equals(tag)) {
                    return new RecentlyViewedBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for recently_viewed is invalid. Received: " + tag);
            } else if (bindingIndex != 3) {
                return null;
            } else {
                if ("layout/recently_viewed_detail_view_0".equals(tag)) {
                    return new RecentlyViewedDetailViewBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for recently_viewed_detail_view is invalid. Received: " + tag);
            }
        }
        throw new RuntimeException("view must have a tag");
    }

    @Override // androidx.databinding.e
    public s c(f component, View[] viewArr, int layoutId) {
        // Only viewArr[0] is inspected. The method throws only for a known layout whose first view
        // has no tag, and returns null in every other case.
        if (viewArr == null || viewArr.length == 0 || layoutIds.get(layoutId) <= 0 || viewArr[0].getTag() != null) {
            return null;
        }
        throw new RuntimeException("view must have a tag");
    }

    @Override // androidx.databinding.e
    public int d(String str) {
        Integer num;
        // Returns 0 for null or for any tag not among the three keys, otherwise the stored layout
        // id.
        if (str == null || (num = RecentlyViewedTagMap.tagToLayoutId.get(str)) == null) {
            return 0;
        }
        return num.intValue();
    }

    /**
     * Being a nested class, this map is created the first time d reads it with a non-null tag, not
     * when the mapper loads.
     */
    private static abstract class RecentlyViewedTagMap {
        static final HashMap<String, Integer> tagToLayoutId;

        static {
            HashMap<String, Integer> hashMap = new HashMap<>(3);
            tagToLayoutId = hashMap;
            hashMap.put("layout/item_recently_viewed_detail_0", Integer.valueOf(RecentlyViewedIds2.item_recently_viewed_detail));
            hashMap.put("layout/recently_viewed_0", Integer.valueOf(RecentlyViewedIds2.recently_viewed));
            hashMap.put("layout/recently_viewed_detail_view_0", Integer.valueOf(RecentlyViewedIds2.recently_viewed_detail_view));
        }
    }
}

package com.obvador.sizeselector;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.e;
import androidx.databinding.f;
import androidx.databinding.s;

import com.obvador.sizeselector.databinding.ListItemSizeBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * DataBinderMapper
 */
public class DataBinderMapperImpl extends e {

    private static final int LAYOUT_LISTITEMSIZE = 1;

    /**
     * The registered id maps to 1; every other id reads back as 0 and makes b() and c() return
     * null without touching the view.
     */
    private static final SparseIntArray layoutIndexes = new SparseIntArray(1);

    static {
        layoutIndexes.put(SizeSelectorLayoutIds.listItemSize, LAYOUT_LISTITEMSIZE);
    }

    @Override
    public List<e> a() {
        List<e> localBinderMappers = new ArrayList<>(3);
        localBinderMappers.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        localBinderMappers.add(new com.obvador.core.presentation.DataBinderMapperImpl());
        localBinderMappers.add(new com.obvador.price.DataBinderMapperImpl());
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
            // With one layout the switch has one case; a known id whose view has a tag such as
            // "layout/other_0" throws IllegalArgumentException that names the received tag.
            switch (localizedLayoutId) {
                case LAYOUT_LISTITEMSIZE: {
                    if ("layout/list_item_size_0".equals(tag)) {
                        return new ListItemSizeBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for list_item_size is invalid. Received: " + tag);
                }
            }
        }
        return null;
    }

    @Override
    public s c(f bindingComponent,
        View[] view, int layoutId) {
        if (view == null || view.length == 0) {
            return null;
        }
        // Only view[0] is inspected; the other views in the array do not affect the result, which
        // is null whenever no exception is thrown.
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
        // Unboxes the stored id, or gives 0 for a tag with no entry.
        return tmpVal == null ? 0 : tmpVal;
    }

    private abstract static class LayoutTags {

        static final HashMap<String, Integer> tagToLayoutId = new HashMap<String, Integer>(1);

        static {
            // Must use the same string that b() compares against, or d() and b() disagree about
            // this layout.
            tagToLayoutId.put("layout/list_item_size_0", SizeSelectorLayoutIds.listItemSize);
        }
    }
}

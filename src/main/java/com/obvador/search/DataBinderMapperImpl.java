package com.obvador.search;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.e;
import androidx.databinding.f;
import androidx.databinding.s;

import com.obvador.search.databinding.ActionbarSearchComponentBindingImpl;
import com.obvador.search.databinding.ActivitySearchLegacyBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * DataBinderMapper
 */
public class DataBinderMapperImpl extends e {

    private static final int LAYOUT_ACTIONBARSEARCHCOMPONENT = 1;

    private static final int LAYOUT_ACTIVITYSEARCHLEGACY = 2;

    /**
     * Keys are layout ids and values are local indexes starting at 1; a missing key reads back as
     * 0, which b() and c() treat as not handled here.
     */
    private static final SparseIntArray layoutIndexes = new SparseIntArray(2);

    static {
        layoutIndexes.put(SearchLayoutIds.actionbarSearchComponent, LAYOUT_ACTIONBARSEARCHCOMPONENT);
        layoutIndexes.put(SearchLayoutIds.activitySearchLegacy, LAYOUT_ACTIVITYSEARCHLEGACY);
    }

    @Override
    public List<e> a() {
        List<e> localBinderMappers = new ArrayList<>(6);
        localBinderMappers.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        localBinderMappers.add(new com.obvador.app.platform.domain.account.DataBinderMapperImpl());
        localBinderMappers.add(new com.obvador.app.platform.shared.presentation.DataBinderMapperImpl());
        localBinderMappers.add(new com.obvador.cartbadge.DataBinderMapperImpl());
        localBinderMappers.add(new com.obvador.core.presentation.DataBinderMapperImpl());
        localBinderMappers.add(new com.obvador.platform.view.content.links.DataBinderMapperImpl());
        return localBinderMappers;
    }

    @Override
    public s b(f bindingComponent,
        View view, int layoutId) {
        int localizedLayoutId = layoutIndexes.get(layoutId);
        if (localizedLayoutId > 0) {
            final Object tag = view.getTag();
            // A registered layout whose root view has no tag fails with RuntimeException instead
            // of falling through to null.
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Example: SearchLayoutIds.activitySearchLegacy maps to 2, so a view tagged
            // "layout/activity_search_legacy_0" yields an ActivitySearchLegacyBindingImpl, while
            // any other tag throws IllegalArgumentException.
            switch (localizedLayoutId) {
                case LAYOUT_ACTIONBARSEARCHCOMPONENT: {
                    if ("layout/actionbar_search_component_0".equals(tag)) {
                        return new ActionbarSearchComponentBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for actionbar_search_component is invalid. Received: " + tag);
                }
                case LAYOUT_ACTIVITYSEARCHLEGACY: {
                    if ("layout/activity_search_legacy_0".equals(tag)) {
                        return new ActivitySearchLegacyBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_search_legacy is invalid. Received: " + tag);
                }
            }
        }
        // Reached only for ids absent from layoutIndexes, because each switch case either returns
        // or throws.
        return null;
    }

    @Override
    public s c(f bindingComponent,
        View[] view, int layoutId) {
        // A null or empty array returns null before any lookup, since the tag is read from
        // view[0].
        if (view == null || view.length == 0) {
            return null;
        }
        int localizedLayoutId = layoutIndexes.get(layoutId);
        if (localizedLayoutId > 0) {
            final Object tag = view[0].getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        // Null even for a registered id whose first view has a tag; only a missing tag changes the
        // outcome, by throwing.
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
         * Each key is the exact string b() accepts for that layout id.
         */
        static final HashMap<String, Integer> tagToLayoutId = new HashMap<String, Integer>(2);

        static {
            tagToLayoutId.put("layout/actionbar_search_component_0", SearchLayoutIds.actionbarSearchComponent);
            tagToLayoutId.put("layout/activity_search_legacy_0", SearchLayoutIds.activitySearchLegacy);
        }
    }
}

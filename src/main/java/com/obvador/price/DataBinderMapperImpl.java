/*
 * Registers no layouts of its own: both lookup tables are empty, so every layout id and every tag
 * misses and each method falls through to its null or zero result. a() still returns two further
 * mapper instances, the base adapters one and the core presentation one, built anew on each call.
 */
package com.obvador.price;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.e;
import androidx.databinding.f;
import androidx.databinding.s;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * DataBinderMapper
 */
public class DataBinderMapperImpl extends e {

    /**
     * Empty, so get() yields SparseIntArray's default of 0 for any id, and the tag checks in b()
     * and c() are never reached.
     */
    private static final SparseIntArray layoutIndexes = new SparseIntArray(0);

    @Override
    public List<e> a() {
        List<e> localBinderMappers = new ArrayList<>(2);
        localBinderMappers.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        localBinderMappers.add(new com.obvador.core.presentation.DataBinderMapperImpl());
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
        }
        // Always the result here, whatever view and id are passed.
        return null;
    }

    @Override
    public s c(f bindingComponent,
        View[] view, int layoutId) {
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
         * Empty, so d() returns 0 for every non-null tag, just as for null.
         */
        static final HashMap<String, Integer> tagToLayoutId = new HashMap<String, Integer>(0);

    }
}

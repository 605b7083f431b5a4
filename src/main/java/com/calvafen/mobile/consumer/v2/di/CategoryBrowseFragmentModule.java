/*
 * Declares an injector subcomponent for CategoryBrowseFragment, with an abstract builder for
 * creating it through AndroidInjector.Builder, which fills in the fragment instance.
 */
package com.calvafen.mobile.consumer.v2.di;

import com.calvafen.mobile.consumer.ui.search.CategoryBrowseFragment;

public abstract class CategoryBrowseFragmentModule {
    public interface CategoryBrowseFragmentSubcomponent extends dagger.android.AndroidInjector<CategoryBrowseFragment> {

        abstract class CategoryBrowseFragmentSubcomponentBuilder extends dagger.android.AndroidInjector.Builder<CategoryBrowseFragment> {
        }
    }
}

/*
 * Declares an injector subcomponent for CategoryBrowseActivity, with an abstract builder for
 * creating it through AndroidInjector.Builder, which fills in the activity instance.
 */
package com.calvafen.mobile.consumer.v2.di;

import com.calvafen.mobile.consumer.ui.search.CategoryBrowseActivity;

public abstract class CategoryBrowseActivityModule {
    public interface CategoryBrowseActivitySubcomponent extends dagger.android.AndroidInjector<CategoryBrowseActivity> {

        abstract class CategoryBrowseActivitySubcomponentBuilder extends dagger.android.AndroidInjector.Builder<CategoryBrowseActivity> {
        }
    }
}

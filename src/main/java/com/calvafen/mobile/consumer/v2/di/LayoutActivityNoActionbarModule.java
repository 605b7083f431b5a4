/*
 * Declares an injector subcomponent for LayoutActivityNoActionbar, with an abstract builder for
 * creating it through AndroidInjector.Builder, which receives the activity being injected.
 */
package com.calvafen.mobile.consumer.v2.di;

import com.calvafen.mobile.consumer.ui.misc.LayoutActivityNoActionbar;

public abstract class LayoutActivityNoActionbarModule {
    public interface LayoutActivityNoActionbarSubcomponent extends dagger.android.AndroidInjector<LayoutActivityNoActionbar> {

        abstract class LayoutActivityNoActionbarSubcomponentBuilder extends dagger.android.AndroidInjector.Builder<LayoutActivityNoActionbar> {
        }
    }
}

/*
 * Declares an injector subcomponent for ImageViewActivity, with an abstract builder for creating
 * it through AndroidInjector.Builder and the activity.
 */
package com.calvafen.mobile.consumer.v2.di;

import com.calvafen.mobile.consumer.ui.misc.ImageViewActivity;

public abstract class ImageViewActivityModule {
    public interface ImageViewActivitySubcomponent extends dagger.android.AndroidInjector<ImageViewActivity> {

        abstract class ImageViewActivitySubcomponentBuilder extends dagger.android.AndroidInjector.Builder<ImageViewActivity> {
        }
    }
}

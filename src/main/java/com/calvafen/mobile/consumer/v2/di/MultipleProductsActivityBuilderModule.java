/*
 * Holds an AndroidInjector subcomponent interface for MultipleProductsActivity plus a nested
 * abstract factory extending AndroidInjector.Builder for that same activity type.
 */
package com.calvafen.mobile.consumer.v2.di;

import com.calvafen.mobile.consumer.ui.product.MultipleProductsActivity;

import dagger.android.AndroidInjector;

public abstract class MultipleProductsActivityBuilderModule {

    public interface MultipleProductsActivitySubcomponent extends AndroidInjector<MultipleProductsActivity> {

        abstract class MultipleProductsActivitySubcomponentFactory extends
                AndroidInjector.Builder<MultipleProductsActivity> {
        }

    }
}

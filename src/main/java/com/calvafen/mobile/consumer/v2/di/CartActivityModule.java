/*
 * Declares an injector subcomponent for CartActivity, with an abstract builder for creating it
 * through AndroidInjector.Builder.
 */
package com.calvafen.mobile.consumer.v2.di;

import com.calvafen.mobile.consumer.ui.checkout.CartActivity;

public abstract class CartActivityModule {
    public interface CartActivitySubcomponent extends dagger.android.AndroidInjector<CartActivity> {

        abstract class CartActivitySubcomponentBuilder extends dagger.android.AndroidInjector.Builder<CartActivity> {
        }
    }
}

/*
 * Declares the injector type for NotifyProductDialogFragment: an AndroidInjector subinterface
 * whose abstract Builder creates an injector for that dialog fragment.
 */
package com.calvafen.mobile.consumer.v2.di;

import com.calvafen.mobile.consumer.ui.product.NotifyProductDialogFragment;

import dagger.android.AndroidInjector;

public abstract class NotifyProductDialogFragmentModule {
  public interface NotifyProductDialogFragmentSubcomponent extends AndroidInjector<NotifyProductDialogFragment> {
    abstract class Builder extends AndroidInjector.Builder<NotifyProductDialogFragment> {}
  }
}

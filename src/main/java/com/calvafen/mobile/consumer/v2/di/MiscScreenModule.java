/*
 * Declares an AndroidInjector subinterface for WriteReviewDialogFragment, with an abstract Builder
 * from which that dialog fragment's injector is built.
 */
package com.calvafen.mobile.consumer.v2.di;

import com.calvafen.mobile.consumer.ui.misc.WriteReviewDialogFragment;

import dagger.android.AndroidInjector;

public abstract class MiscScreenModule {
  public interface MiscScreenSubcomponent extends AndroidInjector<WriteReviewDialogFragment> {
    abstract class Builder extends AndroidInjector.Builder<WriteReviewDialogFragment> {}
  }
}

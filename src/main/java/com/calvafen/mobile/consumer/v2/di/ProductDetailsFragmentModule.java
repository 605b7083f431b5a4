package com.calvafen.mobile.consumer.v2.di;

import com.calvafen.mobile.consumer.ui.product.v2.ProductDetailsFragment;

import dagger.android.b;

public abstract class ProductDetailsFragmentModule {
  public interface ProductDetailsFragmentSubcomponent extends b<ProductDetailsFragment> {
    /**
     * Subcomponent and Builder both target ProductDetailsFragment and no other type.
     */
    abstract class Builder extends b.a_2<ProductDetailsFragment> {}
  }
}

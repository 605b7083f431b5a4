/*
 * Sets a CategoryBrowseActivity's categoriesFacade field directly to the given
 * MerchantCategoryRepository, with no checks, so setup code outside the activity can supply it.
 */
package com.calvafen.mobile.consumer.ui.search;

import com.calvafen.mobile.consumer.v2.merchant.category.MerchantCategoryRepository;

public final class CategoryBrowseActivityInjector {
  public static void injectCategoriesFacade(CategoryBrowseActivity instance,
      MerchantCategoryRepository categoriesFacade) {
    instance.categoriesFacade = categoriesFacade;
  }
}

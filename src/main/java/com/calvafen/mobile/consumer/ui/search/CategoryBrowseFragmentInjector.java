/*
 * Sets a CategoryBrowseFragment's categoriesFacade field directly to the given
 * MerchantCategoryRepository, with no checks, so setup code outside the fragment can supply it.
 */
package com.calvafen.mobile.consumer.ui.search;

import com.calvafen.mobile.consumer.v2.merchant.category.MerchantCategoryRepository;

public final class CategoryBrowseFragmentInjector {
  public static void injectCategoriesFacade(CategoryBrowseFragment instance,
      MerchantCategoryRepository categoriesFacade) {
    instance.categoriesFacade = categoriesFacade;
  }
}

/*
 * Stores the given MerchantCategoryRepository in CategoryBrowseFragment's categoriesFacade field,
 * without checking the value.
 */
package com.calvafen.mobile.consumer.ui.search;

import com.calvafen.mobile.consumer.v2.merchant.category.MerchantCategoryRepository;

/**
 * Sets the injected fields of CategoryBrowseFragment.
 */
public final class CategoryBrowseFragmentMembersInjector {
  public static void injectCategoriesFacade(CategoryBrowseFragment instance, MerchantCategoryRepository categoriesFacade) {
    instance.categoriesFacade = categoriesFacade;
  }
}

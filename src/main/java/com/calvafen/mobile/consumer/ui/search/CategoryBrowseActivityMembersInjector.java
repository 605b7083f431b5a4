/*
 * Stores the given MerchantCategoryRepository in CategoryBrowseActivity's categoriesFacade field,
 * without checking the value.
 */
package com.calvafen.mobile.consumer.ui.search;

import com.calvafen.mobile.consumer.v2.merchant.category.MerchantCategoryRepository;

/**
 * Sets the injected fields of CategoryBrowseActivity.
 */
public final class CategoryBrowseActivityMembersInjector {
  public static void injectCategoriesFacade(CategoryBrowseActivity instance, MerchantCategoryRepository categoriesFacade) {
    instance.categoriesFacade = categoriesFacade;
  }
}

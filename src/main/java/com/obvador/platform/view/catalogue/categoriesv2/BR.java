package com.obvador.platform.view.catalogue.categoriesv2;

/** Data-binding variable ids (same values in every module's BR). */
public class BR {
  public static final int _all = 0;
  public static final int coordinator = 1;
  public static final int isEditMode = 2;
  public static final int isExternalViewModel = 3;
  public static final int recommendationsViewModel = 4;
  public static final int systemMessageHandler = 5;
  public static final int title = 6;
  public static final int viewModel = 7;
}

/*
 * Integer ids of data-binding variables, passed to calls that set or notify a variable by id; _all
 * (0) means every variable at once.
 */
package com.hottopic.android;

/**
 * Data-binding variable ids (same values in every module's BR).
 */
public class BR {
  public static final int _all = 0;
  public static final int addToCartViewModel = 1;
  public static final int buttonText = 2;
  public static final int coordinator = 3;
  public static final int isEditMode = 4;
  public static final int isExternalViewModel = 5;
  public static final int recommendationsViewModel = 6;
  public static final int registerViewModel = 7;
  public static final int systemMessageHandler = 8;
  public static final int title = 9;
  public static final int windowSizeClass = 10;
  public static final int viewModel = 22;
}

/*
 * Styles Android views from MobileConfig values. Each public method collects every view under a
 * container with ViewFinder.findAllViews, picks a handler by view class, and reads the view's
 * style string to choose colors and fonts. applyStyles covers text, button and page-indicator
 * views. applyButtonStyles only recolors primary buttons when a search button color is configured
 * and leaves every other button unchanged.
 */
package com.calvafen.mobile.consumer.mobileconfig.styling;

import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;

import com.calvafen.mobile.consumer.mobileconfig.MobileConfig;
import com.calvafen.mobile.consumer.util.TypefaceHelper;
import com.calvafen.mobile.consumer.util.ViewFinder;
import com.calvafen.mobile.consumer.views.StyleableButtonView;
import com.calvafen.mobile.consumer.views.StyleableCirclePageIndicatorView;
import com.calvafen.mobile.consumer.views.StyleableTextView;

public class ViewStyleApplier implements ViewStyler {
  private final MobileConfig config;
  private final AssetManager assets;

  public ViewStyleApplier(final MobileConfig config, AssetManager assets) {
    this.config = config;
    this.assets = assets;
  }

  @Override
  public void applyStyles(ViewGroup viewGroup) {

    // Each view goes to the first matching branch only; views of other classes are skipped.
    for (View child : ViewFinder.findAllViews(viewGroup)) {
      if (child instanceof StyleableTextView) {
        StyleableTextView textView = (StyleableTextView) child;
        styleText(textView);
      } else if (child instanceof StyleableButtonView) {
        StyleableButtonView button = (StyleableButtonView) child;
        styleButtonByType(button);
      } else if ((child instanceof StyleableCirclePageIndicatorView)) {
        StyleableCirclePageIndicatorView pageIndicator;
        pageIndicator = (StyleableCirclePageIndicatorView) child;
        stylePager(pageIndicator);
      }
    }
  }

  @Override
  public void applyButtonStyles(ViewGroup container) {

    for (View child : ViewFinder.findAllViews(container)) {
      if (child instanceof StyleableButtonView) {
        StyleableButtonView button = (StyleableButtonView) child;
        styleButton(button);
      }
    }
  }

  private void styleButton(StyleableButtonView button) {

    String buttonStyleType = button.getCalvaFenStyleString();

    // Example: style "PrimaryButton" with a search button color set gets that color as background
    // and the primary button text color; "SecondaryButton", or any button when no search color is
    // set, is left alone.
    if (config.getSearchButtonColor() != null && buttonStyleType.equals("PrimaryButton")) {
      int backgroundColor = config.getSearchButtonColor().toAndroidColor();
      int buttonColor = config.getPrimaryButtonTextColor();
      button.setBackgroundColor(backgroundColor);
      button.setTextColor(buttonColor);
    }
  }

  private void styleText(StyleableTextView textView) {
    String type = textView.getCalvaFenStyleString();
    // Switching on a null string throws, so every styled text view must carry a style string;
    // unmatched strings leave the view as it was.
    switch (type) {
      case "SalesPrice":
        textView.setTextColor(config.getSalesPriceTextColor());
        break;
      case "ListPrice":
        textView.setTextColor(config.getListPriceTextColor());
        break;
      case "ProductPromotionText":
        textView.setTextColor(config.getProductPromotionTextColor());
        break;
      case "LayoutCellHeaderText":
        textView.setTextColor(config.getLayoutCellHeaderTextColor());
        // The font is applied only when preloading it succeeds, so a missing font keeps the view's
        // current typeface.
        if (TypefaceHelper.preloadTypeface(this.assets, config.getLayoutCellHeaderTextFont())) {
          textView.setTypeface(
              TypefaceHelper.getTypeface(this.assets, config.getLayoutCellHeaderTextFont()),
              Typeface.NORMAL);
        }
        break;
      case "LayoutCellDisplayText":
        textView.setTextColor(config.getLayoutCellDisplayTextColor());
        if (TypefaceHelper.preloadTypeface(this.assets, config.getLayoutCellDisplayTextFont())) {
          textView.setTypeface(
              TypefaceHelper.getTypeface(this.assets, config.getLayoutCellDisplayTextFont()),
              Typeface.NORMAL);
        }
        break;
      default:
        break;
    }
  }

  private void styleButtonByType(StyleableButtonView button) {

    // Unknown button styles fall back to light gray
    int buttonTextColor = Color.LTGRAY;
    int buttonColor = Color.LTGRAY;

    String buttonStyleType = button.getCalvaFenStyleString();

    // Only the checkout style is compared ignoring case: "checkoutbutton" gets transaction colors,
    // but "primarybutton" falls through to gray.
    if (buttonStyleType.equals("PrimaryButton")) {
      buttonColor = config.getPrimaryButtonColor();
      buttonTextColor = config.getPrimaryButtonTextColor();
    } else if (buttonStyleType.equals("SecondaryButton")) {
      buttonColor = config.getSecondaryButtonColor();
      buttonTextColor = config.getSecondaryButtonTextColor();
    } else if ((buttonStyleType.equalsIgnoreCase("CheckoutButton"))) {
      buttonColor = config.getTransactionButtonColor();
      buttonTextColor = config.getTransactionButtonTextColor();
    }

    // Colors are always set, so an unknown style overwrites any existing button colors with light
    // gray.
    button.setBackgroundColor(buttonColor);
    button.setTextColor(buttonTextColor);
  }

  private void stylePager(StyleableCirclePageIndicatorView pager) {

    String buttonStyleType = pager.getCalvaFenStyleString();

    int buttonColor = Color.LTGRAY;

    // Any style other than PrimaryPager gets a light gray fill.
    if (buttonStyleType.equals("PrimaryPager")) {
      buttonColor = config.getPageIndicatorColor();
    }
    pager.setFillColor(buttonColor);
  }
}

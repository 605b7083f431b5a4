/*
 * Renders one variant dimension as a grid of tappable swatches: color swatch views when the title
 * starts with "Colo", otherwise text tiles. The layout is chosen once from the mobile config's PDP
 * template and then bound with ButterKnife. setVariantOptions, setSelectedVariantOption and
 * clearSelectedVariantOption each rebuild the whole grid from variantOptions and selectedOption.
 * The title must be set before the options, because the rebuild reads the title text to choose the
 * swatch kind. Tapping a swatch stores its value, rebuilds the grid and runs the selection
 * callback.
 */
package com.calvafen.mobile.consumer.views.swatches;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.common.base.Optional;
import com.hottopic.android.R;
import com.calvafen.mobile.consumer.cells.ViewUtils;
import com.calvafen.mobile.consumer.variantselection.VariantValue;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfig;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfigManager;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.PDPSwatchTypeModel;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.PdpLayoutModel;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.PdpTemplateId;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.TextStylesModel;
import com.calvafen.mobile.consumer.ui.product.v2.ProductSwatchDetails;
import com.calvafen.mobile.consumer.util.TypefaceHelper;

import java.util.ArrayList;
import java.util.List;

public class VariantOptionSwatcheSelectorView extends AbstractVariantOptionSelectorView {

  private List<VariantValue> variantOptions = new ArrayList<>();
  private Optional<String> selectedOption = Optional.absent();
  private Optional<Runnable> selectedRunnable = Optional.absent();
  /**
   * Null when built by the first two constructors; styling then falls back to fixed default
   * colors.
   */
  private ProductSwatchDetails productStyle;
  /**
   * Must be set through setSwatchModels before any rebuild that creates color swatches, because
   * getSwatchType iterates it.
   */
  private List<PDPSwatchTypeModel> swatchModels;
  private int maxVariantTitleSize;
  private PdpLayoutModel layoutModel;

  public VariantOptionSwatcheSelectorView(Context context) {
    super(context);
    initViews();
  }

  public VariantOptionSwatcheSelectorView(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    initViews();
  }

  public VariantOptionSwatcheSelectorView(Context context, ProductSwatchDetails productStyle) {
    super(context);
    // Stored before initViews so fonts and swatch colors already apply on the first build.
    this.productStyle = productStyle;
    initViews();
  }

  private void initViews() {
    MobileConfig config = MobileConfigManager.getInstance().getConfig();
    // Read once here; isTopImageLayout relies on it, so the layout choice is fixed for the view's
    // lifetime.
    layoutModel = config == null ? null : config.getPdpLayout();
    if (isTopImageLayout()) {
      inflate(getContext(), R.layout.view_pdp_variant_swatches_selector_v2, this);
    } else {
      inflate(getContext(), R.layout.view_pdp_variant_swatches_selector, this);
    }
    // Fills the @BindView fields; it must follow inflate and precede any use of those fields.
    ButterKnife.bind(this);
    if (productStyle != null) {
      ViewUtils.applyLayoutText(getContext().getAssets(), variantValue,
          productStyle.getVariantFontOptions());
      ViewUtils.applyLayoutText(getContext().getAssets(), variantKey,
          productStyle.getVariantFontOptions());
    }
    // The options list is still empty here, so the grid starts with no children.
    refreshSwatches();
  }

  private void refreshSwatches() {
    SwatchesGridView gv = swatchesGridView;
    // Children are removed and rebuilt on every call, so selection and availability styling are
    // always reapplied from scratch.
    gv.removeAllViews();
    // The grid is hidden only when the config flag is set and there is exactly one option.
    if (MobileConfigManager.getInstance().getConfig().hideSingleValueVariant()
        && variantOptions.size() == 1) {
      gv.setVisibility(View.GONE);
    } else {
      gv.setVisibility(View.VISIBLE);
    }

    int maxLengthOfOption = getMaxLengthOfOption();

    MobileConfig config = MobileConfigManager.getInstance().getConfig();
    PdpLayoutModel pdpLayoutModel = config == null ? null : config.getPdpLayout();

    for (final VariantValue opt : variantOptions) {
      View v;
      String label = "";
      // The label comes from the text that setVariantTitle put into variantKey.
      if (variantKey.getText() != null) {
        label = variantKey.getText().toString().trim();
      }
      // The swatch kind depends only on the title prefix "Colo"; every other title gets text
      // tiles.
      if (label.startsWith("Colo")) {
        v = new SwatchColorView(getContext(), getSwatchType());
        ((SwatchColorView) v).bindSwatch(opt.getLabel(), opt.getValue());
        if (opt.isAvailable()) {
          ((SwatchColorView) v).setAvailability(true);
        } else {
          ((SwatchColorView) v).setAvailability(false);
        }
      } else {
        AppCompatTextView tv = new AppCompatTextView(getContext());
        // 3 dp converted to pixels and used as equal padding on all four sides.
        int fiveDp = ViewUtils.dpToPx(3, getContext());
        tv.setPadding(fiveDp, fiveDp, fiveDp, fiveDp);
        // Short labels keep 38. If the longest value is 8 characters, the size depends on density:
        // 2.0 gives 24, 3.5 gives 28, and 0.8 matches none of the listed ranges, so it also gets
        // 28.
        float textSize = 38;
        // Long option labels get a text size that depends on the screen density scale
        if (maxLengthOfOption > 7) {
          float screenDensity = getResources().getDisplayMetrics().density;
          if (screenDensity == 0.75f) {
            textSize = 18;
          } else if (screenDensity >= 1.0f
              && screenDensity < 1.5f) {
            textSize = 20;
          } else if (screenDensity == 1.5f) {
            textSize = 22;
          } else if (screenDensity > 1.5f
              && screenDensity <= 2.0f) {
            textSize = 24;
          } else if (screenDensity > 2.0f
              && screenDensity <= 3.0f) {
            textSize = 26;
          } else {
            textSize = 28;
          }
        }
        // The value is passed through dpToSp before setTextSize, which interprets its argument as
        // sp.
        tv.setTextSize(dpToSp(getContext(), textSize));
        String title = opt.getValue();
        tv.setText(wrapTitle(title));
        tv.setGravity(Gravity.CENTER);
        // The custom font is applied only when preloadTypeface reports success; otherwise the
        // default font stays.
        if (TypefaceHelper.preloadTypeface(getContext().getAssets(),
            MobileConfigManager.getInstance().getConfig().getAndroidFont())) {
          tv.setTypeface(TypefaceHelper.getTypeface(getContext().getAssets(),
              MobileConfigManager.getInstance().getConfig()
                  .getAndroidFont()), Typeface.NORMAL);
        }
        // Graying out needs the layout flag and no stock in either channel. For example, online 0
        // and store 3 is not grayed.
        boolean shouldGrayOut = pdpLayoutModel != null && pdpLayoutModel.isGrayOutUnavailableSwatches()
            && (opt.getOnlineInventory() <= 0 && opt.getStoreInventory() <= 0);
        applySwatchStyle(tv, opt.isAvailable(), shouldGrayOut);
        v = tv;
      }
      // The lambda captures this iteration's opt, so each tile selects its own value.
      v.setOnClickListener(view -> onSwatchClicked(opt, view));
      gv.addView(v);
      if (selectedOption.isPresent()) {
        showSelectedValue();
        // Matching is case-insensitive. A matching text tile gets the selected colors over the
        // style applied above. A matching color swatch gets the selected drawable: on the inner
        // frame for circles, on the outer view otherwise.
        if (opt.getValue().equalsIgnoreCase(selectedOption.get())
            && !label.startsWith("Colo")) {
          setTextStyleSelected((TextView)v);
        } else if (opt.getValue().equalsIgnoreCase(selectedOption.get())
            && label.startsWith("Colo")) {
          if (getSwatchType().equalsIgnoreCase("circle")) {
            FrameLayout innerFrame = v.findViewById(R.id.color_swatch_frame);
            innerFrame.setBackgroundResource(R.drawable.circle_color_swatch_selected);
          } else {
            v.setBackgroundResource(R.drawable.color_swatch_selected);
          }
        }
      } else {
        // With no selection, the value label is hidden and every tile is given its unselected
        // look.
        showUnselectedValue();
        boolean shouldGrayOut = pdpLayoutModel != null && pdpLayoutModel.isGrayOutUnavailableSwatches()
            && (opt.getOnlineInventory() <= 0 && opt.getStoreInventory() <= 0);
        if (!label.startsWith("Colo")) {
          applySwatchStyle((TextView) v, opt.isAvailable(), shouldGrayOut);
        } else {
          if (getSwatchType().equals("circle")) {
            FrameLayout innerFrame = v.findViewById(R.id.color_swatch_frame);
            innerFrame.setBackgroundResource(R.drawable.circle_color_swatch);
          } else {
            v.setBackgroundResource(R.drawable.square_background);
          }
        }
      }
    }
  }

  private void onSwatchClicked(VariantValue opt, View v) {
    // This stores the value and rebuilds the grid before the callback runs.
    setSelectedVariantOption(opt.getValue());
    if (selectedRunnable.isPresent()) {
      selectedRunnable.get().run();
    }
  }

  /**
   * Returns the longest value length among non-null options, or 0 for an empty list. Under a
   * "Colo" title the loop breaks on the first item and also returns 0, so the text-size branch is
   * skipped.
   */
  private int getMaxLengthOfOption() {
    int maxLength = 0;
    for (VariantValue option : variantOptions) {
      String label = "";
      if (variantKey.getText() != null) {
        label = variantKey.getText().toString().trim();
      }
      if (label.startsWith("Colo")) {
        break;
      }
      if (option != null && option.getValue().length() > maxLength) {
        maxLength = option.getValue().length();
      }
    }
    return maxLength;
  }

  /**
   * Starts as "rectangle". Each model whose variant name is exactly "Color" overwrites the result,
   * so the last match wins.
   */
  private String getSwatchType() {
    String swatchType = "rectangle";
    for (PDPSwatchTypeModel pdpSwatchTypeModel : swatchModels) {
      if (pdpSwatchTypeModel.getVariantName().equals("Color")) {
        swatchType = pdpSwatchTypeModel.getSwatchType();
      }
    }
    return swatchType;
  }

  private void showSelectedValue() {
    variantValue.setText(selectedOption.get());
    variantValue.setVisibility(VISIBLE);
  }

  private void showUnselectedValue() {
    variantValue.setText("");
    variantValue.setVisibility(GONE);
  }

  private void setTextStyleSelected(TextView tv) {
    // Selected colors come from productStyle when present. The fallbacks are dark gray
    // (0xff444444) for the background and white for the text.
    if (productStyle != null && productStyle.getSwatchSColor() != null) {
      tv.setBackgroundColor(productStyle.getSwatchSColor().toAndroidColor());
    } else {
      tv.setBackgroundColor(0xff444444);
    }
    if (productStyle != null && productStyle.getSwatchSTColor() != null) {
      tv.setTextColor(productStyle.getSwatchSTColor().toAndroidColor());
    } else {
      tv.setTextColor(0xffffffff);
    }
  }

  /**
   * Available tiles get the square background, or its gray version when grayed out. Only a
   * GradientDrawable is recolored and set. Unavailable tiles get the diagonal drawable instead.
   */
  private void applySwatchStyle(TextView view, boolean isAvailable, boolean shouldGrayOut) {
    if (isAvailable) {
      Drawable drawable;
      if (shouldGrayOut) {
        drawable = getResources().getDrawable(R.drawable.square_gray_background);
      } else {
        drawable = getResources().getDrawable(R.drawable.square_background);
      }
      if (drawable instanceof GradientDrawable) {
        // mutate() gives this drawable its own state, so setColor does not recolor other views
        // that load the same resource.
        GradientDrawable gd = (GradientDrawable) drawable.mutate();
        if (!shouldGrayOut && productStyle != null && productStyle.getSwatchColor() != null) {
          gd.setColor(productStyle.getSwatchColor().toAndroidColor());
        }
        view.setBackground(gd);
      }
    } else {
      view.setBackground(getResources().getDrawable(R.drawable.diagonal));
    }
    // Grayed-out text is always light gray, whatever productStyle specifies.
    if (shouldGrayOut) {
      view.setTextColor(0xffcccccc);
    } else {
      if (productStyle != null && productStyle.getSwatchTColor() != null) {
        view.setTextColor(productStyle.getSwatchTColor().toAndroidColor());
      } else {
        view.setTextColor(0xff444444);
      }
    }
  }

  /**
   * Does not rebuild the grid; the new types take effect on the next rebuild.
   */
  public void setSwatchModels(List<PDPSwatchTypeModel> swatchTypes) {
    this.swatchModels = swatchTypes;
  }

  @Override
  public void setVariantTitle(String title) {
    // In the top-image layout, a title containing "ize" hides the header container. The title is
    // always stored in variantKey, which rebuilds read to choose the swatch kind.
    if (isTopImageLayout()) {
      if (title.contains("ize")) {
        headerContainer.setVisibility(View.GONE);
      }
    }
    variantKey.setText(title);
  }

  @Override
  public void setMaxVariantTitleSize(int maxSize) {
    this.maxVariantTitleSize = maxSize;
  }

  @Override
  public void setVariantOptions(List<VariantValue> options) {
    // The list is held as given and replaces the old one wholesale before the grid is rebuilt.
    variantOptions = options;
    refreshSwatches();
  }

  @Override
  public void setSelectedVariantOption(String option) {
    selectedOption = Optional.of(option);
    refreshSwatches();
  }

  @Override
  public void clearSelectedVariantOption() {
    selectedOption = Optional.absent();
    refreshSwatches();
  }

  /**
   * The same style is applied to both the key and the value labels.
   */
  public void setValueTextViewStyle(TextStylesModel textStylesModel) {
    ViewUtils.applyTextStyle(getContext().getAssets(), variantValue, textStylesModel);
    ViewUtils.applyTextStyle(getContext().getAssets(), variantKey, textStylesModel);
  }

  @Override
  public Optional<String> getSelectedVariantOption() {
    return selectedOption;
  }

  @Override
  public void setSelectedRunnable(Runnable runnable) {
    selectedRunnable = Optional.of(runnable);
  }

  @Override
  public void setSelectionHandlers(String extraButtonText, Runnable onExtraButtonClicked, Runnable onAddToCollectionButtonClicked) {
    // Each part is independent. The extra text is replaced only when it is non-empty. The link is
    // shown only with a non-null callback. It is underlined outside the top-image layout; the
    // top-image layout gets a leading icon instead. setPaintFlags replaces all paint flags with
    // the underline alone.
    if(extraButtonText != null && !extraButtonText.isEmpty()) {
      tvExtra.setText(extraButtonText);
    }
    if(onExtraButtonClicked != null) {
      tvExtra.setOnClickListener(v -> onExtraClicked(onExtraButtonClicked, v));
      tvExtra.setVisibility(View.VISIBLE);
      if (!isTopImageLayout()) {
        tvExtra.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
      }
      if (TypefaceHelper.preloadTypeface(getContext().getAssets(),
          MobileConfigManager.getInstance().getConfig().getAndroidFont())) {
        tvExtra.setTypeface(TypefaceHelper.getTypeface(getContext().getAssets(),
            MobileConfigManager.getInstance().getConfig()
                .getAndroidFont()), Typeface.NORMAL);
      }
      if (isTopImageLayout()) {
        tvExtra.setCompoundDrawablesWithIntrinsicBounds(R.drawable.size_guide_icon, 0, 0, 0);
      }
    }
    // The collection button is shown only when both the callback and the view exist; the view is a
    // nullable binding. Otherwise the button is hidden if present, while the icon is only ever
    // made visible.
    if(onAddToCollectionButtonClicked != null && addToCollectionButton != null) {
      addToCollectionButton.setOnClickListener(v -> onCollectionClicked(onAddToCollectionButtonClicked, v));
      addToCollectionButton.setTypeface(TypefaceHelper.getTypeface(getContext().getAssets(),
          MobileConfigManager.getInstance().getConfig()
              .getAndroidFont()), Typeface.NORMAL);
      addToCollectionButton.setVisibility(View.VISIBLE);
      if(iconToCollectionButton != null){
        iconToCollectionButton.setVisibility(View.VISIBLE);
      }
    } else {
      if(addToCollectionButton != null) {
        addToCollectionButton.setVisibility(View.GONE);
      }
    }
  }

  /**
   * Adapts a Runnable to a click listener and ignores the clicked view.
   */
  private static void onExtraClicked(Runnable onExtraClicked, View v){
    onExtraClicked.run();
  }

  private static void onCollectionClicked(Runnable onCollectionClicked, View v){
    onCollectionClicked.run();
  }
  /**
   * Assigned by the binding class during ButterKnife.bind; package-private so that class can set
   * them.
   */
  @BindView(R.id.tv_extra)
  TextView tvExtra;
  @BindView(R.id.grid_swatches)
  SwatchesGridView swatchesGridView;
  @BindView(R.id.tv_variant_key)
  TextView variantKey;
  @BindView(R.id.tv_variant_value)
  TextView variantValue;
  @BindView(R.id.text_area)
  View headerContainer;
  /**
   * Nullable bindings: these views may be missing from the inflated layout and then stay null.
   */
  @Nullable
  @BindView(R.id.tv_add_to_collection_icon)
  View iconToCollectionButton;
  @Nullable
  @BindView(R.id.tv_add_to_collection)
  TextView addToCollectionButton;

  /**
   * True only when the config supplied a PDP layout with the top-image V2 template id. This picks
   * the v2 layout and the header, underline and icon variations.
   */
  private boolean isTopImageLayout() {
    return layoutModel != null && layoutModel.getTemplateId() == PdpTemplateId.pdpSwatchesTopImageV2;
  }
}

/*
 * Displays the codes for one promotion: an online code the user can apply to the cart, and an
 * in-store code drawn as a barcode. onCreate requires the promotion JSON extra and takes any
 * one-time code, code type and store code passed by createIntent. It then fills any gaps from the
 * promotion's own online code, in-store code type and in-store code. The in-store code becomes a
 * barcode only when its type is in barcodeFormats and ZXing encodes it; otherwise the
 * no-code-required text replaces the barcode area. The use-now button stores the online code in
 * CartManager and logs an analytics event.
 */
package com.calvafen.mobile.consumer.ui.promotion;

import com.calvafen.mobile.consumer.util.analytics.keys.EventAction;
import com.calvafen.mobile.consumer.util.analytics.AnalyticsKeys.AnalyticsParam;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.common.collect.Maps;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.Writer;
import com.google.zxing.common.BitMatrix;
import com.hottopic.android.R;
import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.cart.CartManager;
import com.calvafen.mobile.consumer.promotions.Promotion;
import com.calvafen.mobile.consumer.notifications.AccountHelper;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.OneTimePromoResponse;
import com.calvafen.mobile.consumer.ui.base.AbstractStyledActivity;
import com.calvafen.mobile.consumer.util.Logger;
import com.calvafen.mobile.consumer.util.ToastUtils;
import com.calvafen.mobile.consumer.util.analytics.AnalyticsCategory;
import com.calvafen.mobile.consumer.util.analytics.AnalyticsEvent;
import com.calvafen.mobile.consumer.util.analytics.AnalyticsVariables;
import com.calvafen.mobile.consumer.util.analytics.DeferredTracker;
import com.calvafen.mobile.consumer.views.StyleableButtonView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

public class UseNowActivity extends AbstractStyledActivity {
  private static final Logger logger = new Logger(UseNowActivity.class);
  /**
   * Keys must match the code type string exactly, since it is a plain HashMap lookup. For example
   * "QR" maps to QR_CODE, while "qr" or an unlisted type yields no barcode.
   */
  private static final Map<String, BarcodeFormat> barcodeFormats = Maps.newHashMap();

  /**
   * Extra keys written by createIntent only when a one-time code exists. onCreate reads them only
   * if the promotion has one-time codes.
   */
  private static final String PROMO_CODE = "OneTimePromo";
  private static final String PROMO_TYPE = "OneTimePromoType";
  private static final String PROMO_STORE = "OneTimePromoStore";

  private Promotion promotion;
  private String promoCode;
  private String codeType;
  private String storeCode;

  static {
    // Map from allowed promotion code types to ZXing formats.
    barcodeFormats.put("Code 128", BarcodeFormat.CODE_128);
    barcodeFormats.put("Code 39", BarcodeFormat.CODE_39);
    barcodeFormats.put("EAN-13", BarcodeFormat.EAN_13);
    barcodeFormats.put("QR", BarcodeFormat.QR_CODE);
    barcodeFormats.put("UPC-A", BarcodeFormat.UPC_A);
    barcodeFormats.put("ITF-14", BarcodeFormat.ITF);
    barcodeFormats.put("EAN-8", BarcodeFormat.EAN_8);
  }
  @Override
  protected String getPageName() {
    return "PROMOTION_USE_NOW";
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_promotion_use_now);
    // Without the promotion JSON there is nothing to show, so the activity finishes before
    // touching any view.
    if (!getIntent().hasExtra(PromotionDetailActivity.PROMOTION_JSON_INTENT_KEY)) {
      logger.error("Should always be called with an item_id");
      finish();
      return;
    }

    try {
      promotion = Promotion.fromJson(getIntent().getStringExtra(PromotionDetailActivity.PROMOTION_JSON_INTENT_KEY));
    } catch (JSONException exception) {
      // Totally unrecoverable problem.
      logger.wtf("Product JSON invalid");
      finish();
      return;
    }
    StyleableButtonView buttonView = (StyleableButtonView) findViewById(R.id.btn_use_now);
    // useNowClickListener is a field initialized at construction, so it is already set when
    // onCreate runs.
    findViewById(R.id.btn_use_now).setOnClickListener(useNowClickListener);

    // The button label changes to the apply-code text. The extras may be absent if the code
    // request had not finished, in which case the fallbacks below fill in.
    if (promotion.hasOneTimeCodes()) {
      this.promoCode = getIntent().getStringExtra(PROMO_CODE);
      this.codeType = getIntent().getStringExtra(PROMO_TYPE);
      this.storeCode = getIntent().getStringExtra(PROMO_STORE);
      buttonView.setText(R.string.ui_promotion_apply_code);
    }

    // One-time values take precedence. For example a passed code "A1" is kept, and the promotion's
    // online code is used only when no code was passed.
    if (this.promoCode == null && promotion.getOnlineCode().isPresent()) {
      this.promoCode = promotion.getOnlineCode().get();
    }

    // An empty type counts as missing here, while the store code is only checked for null.
    if ((this.codeType == null || this.codeType.isEmpty()) && promotion.getInStoreCodeType().isPresent()) {
      this.codeType = promotion.getInStoreCodeType().get();
    }

    if (this.storeCode == null && promotion.getInStoreCode().isPresent()) {
      this.storeCode = promotion.getInStoreCode().get();
    }

    Bitmap barcodeBitmap = null;
    // When the code or its type is missing, showNoCodeRequired runs here and runs again below when
    // the bitmap is still null. Both calls set the same visibilities.
    if (this.storeCode != null && this.codeType != null && !this.codeType.isEmpty()) {
      barcodeBitmap = createBarcodeBitmap(this.codeType, this.storeCode);
    } else {
      showNoCodeRequired();
    }

    // The raw store code is shown as text under the image as well.
    if (barcodeBitmap != null) {
      ((ImageView) findViewById(R.id.barcode_image)).setImageBitmap(barcodeBitmap);
      ((TextView) findViewById(R.id.barcode_text)).setText(this.storeCode);
    } else {
      showNoCodeRequired();
    }

    ((TextView) findViewById(R.id.title)).setText(promotion.getTitle());
    ((TextView) findViewById(R.id.expires)).setText(": " + promotion.formatDateRange());
    ((TextView) findViewById(R.id.terms)).setText(": " + promotion.getTermsConditions());

    // The whole PIN section is hidden when the promotion has no PIN.
    if (promotion.getPin().isPresent()) {
      ((TextView) findViewById(R.id.pin)).setText(promotion.getPin().get());
    } else {
      findViewById(R.id.pin_section).setVisibility(View.GONE);
    }

    // Uses the same null-or-empty test as the click listener, so the online row is visible exactly
    // when the button will apply a code.
    if (this.promoCode != null && !this.promoCode.isEmpty()) {
      ((TextView) findViewById(R.id.online_text)).setText(this.promoCode);
      findViewById(R.id.online_label).setVisibility(View.VISIBLE);
      findViewById(R.id.online_text).setVisibility(View.VISIBLE);
    } else {
      findViewById(R.id.online_label).setVisibility(View.GONE);
      findViewById(R.id.online_text).setVisibility(View.GONE);
    }
  }

  private void showNoCodeRequired() {
    findViewById(R.id.barcode_image).setVisibility(View.GONE);
    findViewById(R.id.instore_label).setVisibility(View.GONE);
    findViewById(R.id.barcode_text).setVisibility(View.GONE);
    findViewById(R.id.no_code_required_text).setVisibility(View.VISIBLE);
  }

  /**
   * Encodes at a requested 1000 by 500 size. Returns null for a type not in barcodeFormats or when
   * encoding throws, for example when the content does not suit the format, such as letters for
   * EAN-13.
   */
  private static Bitmap createBarcodeBitmap(String codeType, String code) {
    Writer writer = new MultiFormatWriter();
    if (barcodeFormats.containsKey(codeType)) {
      BarcodeFormat format = barcodeFormats.get(codeType);
      try {
        BitMatrix bitMatrix = writer.encode(code, format, 1000, 500);
        return matrixToBitmap(bitMatrix);
      } catch (Exception e) {
        logger.errorWithException("Problem with barcode generation", e);
      }
    }
    return null;
  }

  /**
   * Copies the matrix one pixel per cell: set cells become opaque black and clear cells opaque
   * white. A 1000 by 500 matrix takes 500,000 setPixel calls.
   */
  private static Bitmap matrixToBitmap(BitMatrix matrix) {
    int width = matrix.getWidth();
    int height = matrix.getHeight();
    Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    for (int x = 0; x < width; x++) {
      for (int y = 0; y < height; y++) {
        bmp.setPixel(x, y, matrix.get(x,y) ? 0xff000000 : 0xffffffff);
      }
    }
    return bmp;
  }

  private View.OnClickListener useNowClickListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      // With no online code, only a toast is shown; nothing is saved to the cart or tracked.
      if (UseNowActivity.this.promoCode == null || UseNowActivity.this.promoCode.isEmpty()) {
        ToastUtils.showToast(R.string.ui_promotion_use_now_no_code_label);
      } else {
        CartManager.saveOneTimePromoCode(promoCode);
        ToastUtils.showToast(R.string.ui_promotion_use_now_message);

        final Map<Object, Object> params = new HashMap<>();
        params.put(AnalyticsParam.PROMO_APPLIED, promoCode);
        // Records the same code again under a second key built from AnalyticsVariables.PREFIX.
        params.put(AnalyticsVariables.PREFIX + "var18", promoCode);
        String customerEmail = "Guest";
        // Falls back to "Guest" when the account email is empty, and uses the result both as a
        // param and as the event label.
        if (!AccountHelper.getCustomerEmail().isEmpty()) {
          customerEmail = AccountHelper.getCustomerEmail();
        }
        params.put(AnalyticsParam.SUC_ASSIGNED, customerEmail);
        DeferredTracker tracker = CalvaFenApplication.getInstance().getAdobeTracker();

        tracker.trackEvent(
            new AnalyticsEvent("PROMOTION_DETAIL", AnalyticsCategory.PROMOTION,
                EventAction.PROMO_APPLIED, customerEmail, 0),
            params);
      }
    }
  };

  /**
   * The one-time extras are added only for a non-empty promoCode, and in that case response is
   * read without a null check. Example: with an empty promoCode only the JSON is sent, and
   * UseNowActivity uses the promotion's own codes.
   */
  public static Intent createIntent(Context context, Promotion promotion, String promoCode, OneTimePromoResponse response) {
    Intent intent = new Intent(context, UseNowActivity.class);
    intent.putExtra(PromotionDetailActivity.PROMOTION_JSON_INTENT_KEY, promotion.getJson().toString());
    if (promoCode != null && !promoCode.isEmpty()) {
      intent.putExtra(PROMO_CODE, promoCode);
      intent.putExtra(PROMO_TYPE, response.getCodeType());
      intent.putExtra(PROMO_STORE, response.getStorePromotionCode());
    }
    return intent;
  }
}

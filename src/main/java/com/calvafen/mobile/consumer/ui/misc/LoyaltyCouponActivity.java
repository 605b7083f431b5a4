/*
 * Shows one loyalty reward, passed in the intent, as a redeemable card. Its barcode, title,
 * amount, PIN, expiry and disclaimer are each styled or hidden according to the gift section of
 * the loyalty layout config. The reward code is copied to the clipboard as soon as the screen
 * opens. When the config and checkout type allow it, an apply button saves the code and PIN as a
 * gift card in the cart, then rebuilds the options menu so the cart item can appear. A barcode
 * goes from its type name through the static format table to a ZXing matrix and then to a bitmap.
 */
package com.calvafen.mobile.consumer.ui.misc;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.common.collect.Maps;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.Writer;
import com.google.zxing.common.BitMatrix;
import com.hottopic.android.R;
import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.cart.CartManager;
import com.calvafen.mobile.consumer.cart.CartMenuUtils;
import com.calvafen.mobile.consumer.cells.ViewUtils;
import com.calvafen.mobile.consumer.mobileconfig.AppMode;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfigManager;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.GiftCard;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.LoyaltyLayoutModel;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.LoyaltyRewardsModel;
import com.calvafen.mobile.consumer.ui.base.AbstractStyledActivity;
import com.calvafen.mobile.consumer.util.CurrencyFormatter;
import com.calvafen.mobile.consumer.util.ToastUtils;

import java.math.BigDecimal;
import java.util.Currency;
import java.util.Map;

import org.json.JSONObject;

public class LoyaltyCouponActivity extends AbstractStyledActivity {
    /**
     * Maps reward type names to ZXing formats. The static block below fills it once, and lookups
     * match the name exactly and case-sensitively, so a type such as "code 128" finds no format
     * and gets no barcode.
     */
    private static final Map<String, BarcodeFormat> barcodeFormats = Maps.newHashMap();

    /**
     * Starts false, so the cart menu item is hidden; only applying a gift card updates it, from
     * the cart's total quantity.
     */
    private boolean hasCartItems = false;
    private ImageView barcodeImage;
    private LoyaltyLayoutModel layoutModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final LoyaltyRewardsModel reward = (LoyaltyRewardsModel) getIntent().getSerializableExtra("loyalty_reward");
        // Without a reward extra the method stops before setContentView, so no layout is shown and
        // none of the views below are touched.
        if (reward == null) {
            return;
        }

        setContentView(R.layout.popup_loyalty_rewards);

        layoutModel = MobileConfigManager.getInstance().getConfig().getLoyaltyLayout();

        Bitmap bitmap = createBarcodeBitmap(reward.getType(), reward.getCode());

        barcodeImage = findViewById(R.id.barcode_image);

        // A null bitmap means either an unknown type or a value the chosen format rejected; the
        // image is then removed from the layout rather than left blank.
        if (bitmap != null) {
            barcodeImage.setImageBitmap(bitmap);
        } else {
            barcodeImage.setVisibility(View.GONE);
        }

        android.content.ClipboardManager clipboard = (android.content.ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("", reward.getCode());
        clipboard.setPrimaryClip(clip);

        TextView title = findViewById(R.id.title);
        TextView amount = findViewById(R.id.amount);
        TextView barcodeText = findViewById(R.id.barcode_text);
        TextView barcodePin = findViewById(R.id.barcode_pin);
        LinearLayout cardInfo = findViewById(R.id.cardInfo);
        TextView presentBarcodeTV = findViewById(R.id.tv_present_barcode);
        TextView disclaimerText = findViewById(R.id.disclaimer);
        TextView expires = findViewById(R.id.expires);
        Button copyBtn = findViewById(R.id.btn_copy);

        String rewardTitle = reward.getLabelText();
        // Uses the reward label first, then the configured gift title; if both are null or empty
        // the title view is hidden.
        if (rewardTitle == null || rewardTitle.isEmpty()) {
            rewardTitle = layoutModel.getGift().getTitle();
        }

        if (rewardTitle == null || rewardTitle.isEmpty()) {
            title.setVisibility(View.GONE);
        } else {
            title.setText(rewardTitle);
            ViewUtils.applyLayoutText(getAssets(), title, layoutModel.getGift().getTitleLabelFont());
        }

        String amountLabel = layoutModel.getGift().getAmountLabel();
        // && binds tighter than ||, so this reads (label non-empty) || amount != 0. With no label
        // and amount 5 the amount shows; with a label and amount 0 a formatted zero shows. The
        // label text itself is never displayed.
        if (amountLabel != null && !amountLabel.isEmpty() || reward.getAmount() != 0) {
            Currency currency = CalvaFenApplication.getInstance().resolveCurrency((JSONObject) null);
            amount.setText(CurrencyFormatter.formatCurrency(BigDecimal.valueOf(reward.getAmount()), currency));
            ViewUtils.applyLayoutText(getAssets(), amount, layoutModel.getGift().getAmountLabelFont());
        } else {
            amount.setVisibility(View.GONE);
        }

        LinearLayout.LayoutParams cardInfoParams = (LinearLayout.LayoutParams) cardInfo.getLayoutParams();

        barcodeText.setText(reward.getCode());
        ViewUtils.applyLayoutText(getAssets(), barcodeText, layoutModel.getGift().getCardNumFont());

        if (layoutModel.getGift().getShowPin() && reward.getPin() != null && !reward.getPin().isEmpty()) {
            barcodePin.setText(getResources().getString(R.string.ui_promotion_use_now_pin_label) + reward.getPin());
            ViewUtils.applyLayoutText(getAssets(), barcodePin, layoutModel.getGift().getCardPinFont());

            // Alignment follows the card number font only when a PIN is shown. An alignment other
            // than the three listed keeps the layout's existing gravity.
            switch (layoutModel.getGift().getCardNumFont().getAlignment()) {
                case LEFT:
                    cardInfoParams.gravity = Gravity.LEFT;
                    break;
                case RIGHT:
                    cardInfoParams.gravity = Gravity.RIGHT;
                    break;
                case CENTER:
                    cardInfoParams.gravity = Gravity.CENTER;
                    break;
                default:
                    break;
            }
        } else {
            barcodePin.setVisibility(View.GONE);
            // Without a PIN the number is centred, whatever the font alignment.
            cardInfoParams.gravity = Gravity.CENTER;
        }

        cardInfo.setLayoutParams(cardInfoParams);

        presentBarcodeTV.setText(layoutModel.getGift().getRedeemLabel());
        ViewUtils.applyLayoutText(getAssets(), presentBarcodeTV, layoutModel.getGift().getRedeemLabelFont());

        // Zero means no expiry; the expires view is then left as the layout defines it, not
        // hidden.
        if (reward.getExpiryDate() != 0) {
            expires.setText(
                    layoutModel.getGift().getRedeemExpiryLabel() + " " +
                            CalvaFenApplication.getInstance().formatEpochMillis(reward.getExpiryDate()));

            ViewUtils.applyLayoutText(getAssets(), expires, layoutModel.getGift().getRedeemExpiryFont());
        }

        if (reward.getDisclaimerText() != null && !reward.getDisclaimerText().isEmpty()) {
            disclaimerText.setText(reward.getDisclaimerText());
        } else {
            disclaimerText.setVisibility(View.GONE);
        }

        // The apply button needs all three: a gift config with showApplyBtn, a non-null PIN (an
        // empty PIN passes) and a native or native-hybrid checkout. Otherwise it is hidden.
        if (layoutModel.getGift() != null &&
                layoutModel.getGift().getShowApplyBtn() &&
                reward.getPin() != null &&
                (getMobileConfig().getCheckoutType() == AppMode.NATIVE ||
                        getMobileConfig().getCheckoutType() == AppMode.NATIVEHYBRID)) {
            copyBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GiftCard giftCard = new GiftCard();
                    giftCard.setCardNum(reward.getCode());
                    giftCard.setCardPin(reward.getPin());

                    CartManager.saveGiftCard(giftCard);
                    ToastUtils.showToast(R.string.loyalty_rewards_success_applied);

                    // Recomputed from the cart after saving; invalidateOptionsMenu then makes
                    // onPrepareOptionsMenu show or hide the cart item.
                    hasCartItems = CartManager.getTotalQuantity() > 0;
                    invalidateOptionsMenu();
                }
            });
        } else {
            copyBtn.setVisibility(View.GONE);
        }
    }

    static {
        barcodeFormats.put("Code 128", BarcodeFormat.CODE_128);
        barcodeFormats.put("Code 39", BarcodeFormat.CODE_39);
        barcodeFormats.put("EAN-13", BarcodeFormat.EAN_13);
        barcodeFormats.put("QR", BarcodeFormat.QR_CODE);
        barcodeFormats.put("UPC-A", BarcodeFormat.UPC_A);
        barcodeFormats.put("ITF-14", BarcodeFormat.ITF);
        barcodeFormats.put("EAN-8", BarcodeFormat.EAN_8);
    }

    /**
     * Returns null instead of throwing, both for a type missing from the table and for any
     * encoding exception, such as a value the format does not accept. The bitmap takes the
     * returned matrix's own dimensions.
     */
    private static Bitmap createBarcodeBitmap(String barcodeType, String barcodeValue) {
        Writer writer = new MultiFormatWriter();
        if (barcodeFormats.containsKey(barcodeType)) {
            BarcodeFormat format = barcodeFormats.get(barcodeType);
            try {
                BitMatrix bitMatrix = writer.encode(barcodeValue, format, 1000, 500);
                return toBitmap(bitMatrix);
            } catch (Exception e) {
                return null;
            }
        } else {
            return null;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.loyalty_menu, menu);

        // Tint the first menu icon.
        Drawable mCartMenuIcon = menu.getItem(0).getIcon();
        // mutate() gives this menu its own drawable state, so the colour filter does not tint
        // other places that share the same icon resource.
        mCartMenuIcon.mutate();
        mCartMenuIcon.setColorFilter(MobileConfigManager.getInstance().getConfig().getIosTintColor(), PorterDuff.Mode.SRC_IN);

        MenuItem cartItem = menu.findItem(R.id.action_cart);
        // Stays hidden on first creation until a gift card has been applied on this screen.
        cartItem.setVisible(hasCartItems);
        CartMenuUtils.updateCartItem(this, cartItem);

        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem cartItem = menu.findItem(R.id.action_cart);
        // findItem returns null when the menu has no such item, so the guard avoids a crash on a
        // menu without the cart entry.
        if (cartItem != null) {
            cartItem.setVisible(hasCartItems);
        }

        return super.onPrepareOptionsMenu(menu);
    }

    private static Bitmap toBitmap(BitMatrix matrix){
        int height = matrix.getHeight();
        int width = matrix.getWidth();
        // Each matrix module becomes one pixel, black when set and white when clear. Pixels are
        // written one at a time, so a 1000 by 500 matrix means 500,000 setPixel calls.
        Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < width; x++){
            for (int y = 0; y < height; y++){
                bmp.setPixel(x, y, matrix.get(x,y) ? Color.BLACK : Color.WHITE);
            }
        }
        return bmp;
    }

    @Override
    protected String getPageName() {
        return "LOYALTY";
    }
}

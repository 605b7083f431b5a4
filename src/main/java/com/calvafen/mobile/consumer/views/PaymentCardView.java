/*
 * Shows one payment method from a single inflated layout, either a saved card through setCard or a
 * wallet entry through showPaypal or showGoogleWallet. Each of those three calls hides the
 * placeholder text, so a view that gets none of them keeps the placeholder as the layout sets it.
 */
package com.calvafen.mobile.consumer.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.hottopic.android.R;
import com.calvafen.mobile.consumer.predictspringapi.model.ApiClient;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.CustomerCardModel;

public class PaymentCardView extends FrameLayout {

    private ImageView androidPayImage;

    private TextView numberText;
    private TextView nameText;
    private TextView placeholderText;
    private NetworkImageView paypalImage;

    public PaymentCardView(Context context) {
        super(context);
        initViews();
    }

    public PaymentCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /**
     * The lookups must run after inflate, because the child views exist only once the layout is
     * attached to this view.
     */
    private void initViews() {
        inflate(getContext(), R.layout.view_payment_card, this);
        numberText = findViewById(R.id.number);
        nameText = findViewById(R.id.name);
        paypalImage = findViewById(R.id.paypal_image);
        androidPayImage = findViewById(R.id.android_pay_image);
        placeholderText = findViewById(R.id.payment_card_placeholder);
    }

    /**
     * Each text changes only when its source is non-null, so a null field leaves the earlier text;
     * a last four of 1234 shows as "#-1234".
     */
    public void setCard(CustomerCardModel card) {
        if (null != card.getNumber()) {
            numberText.setText("#-" + card.getCardNumberLastFour());
        }
        if (null != card.getType()) {
            nameText.setText(card.getType());
        }
        placeholderText.setVisibility(GONE);
    }

    /**
     * The logo drawable is both the default image and the error image, so a failed download still
     * shows a logo.
     */
    public void showPaypal() {
        paypalImage.setVisibility(VISIBLE);
        paypalImage.setImageUrl("https://www.paypalobjects.com/webstatic/en_US/i/buttons" +
                "/PP_logo_h_200x51.png", ApiClient.getImageLoader());
        paypalImage.setDefaultImageResId(R.drawable.paypal_logo);
        paypalImage.setErrorImageResId(R.drawable.paypal_logo);

        placeholderText.setVisibility(GONE);
    }

    /**
     * Both texts are set without null checks; the image view is made visible even when
     * isGoogleWallet is false, and then it keeps whatever drawable it already has.
     */
    public void showGoogleWallet(String last4Digit, String email, final boolean isGoogleWallet) {
        androidPayImage.setVisibility(VISIBLE);

        numberText.setText(last4Digit);
        nameText.setText(email);
        if (isGoogleWallet) {
            androidPayImage.setImageResource(R.drawable.ic_google_wallet);
        }
        placeholderText.setVisibility(GONE);
    }

}

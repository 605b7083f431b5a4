/*
 * Shows the checkout price breakdown. Each setter formats a BigDecimal in the application's
 * resolved currency and writes it to a bound text view, and the optional rows (discount, gift,
 * gift wrap, reward) hide themselves when the amount is null or zero. Discount, gift and reward
 * amounts go through formatAmount, which shows positive values as negative. The discount row can
 * also carry a warning icon that opens an alert with the coupon error.
 */
package com.calvafen.mobile.consumer.views;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.common.base.Optional;
import com.hottopic.android.R;
import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.LoyaltyProfileModel;
import com.calvafen.mobile.consumer.util.CurrencyFormatter;

import java.math.BigDecimal;
import java.util.Currency;

public class CheckoutTotalsView extends FrameLayout {

    @BindView(R.id.discountTotalView)
    TextView discountTotalView;

    @BindView(R.id.discountTotalSectionView)
    View discountTotalSectionView;

    @BindView(R.id.productsTotal)
    TextView productsTotal;

    @BindView(R.id.couponWarningImage)
    ImageView couponWarningImage;

    @BindView(R.id.giftTotalView)
    View giftTotalView;

    @BindView(R.id.giftTotal)
    TextView giftTotal;

    @BindView(R.id.giftWrapContainer)
    View giftWrapContainer;

    @BindView(R.id.giftWrapTextview)
    TextView giftWrapTextview;

    @BindView(R.id.shippingTotal)
    TextView shippingTotal;

    @BindView(R.id.taxTotal)
    TextView taxTotal;

    @BindView(R.id.grandTotal)
    TextView grandTotal;

    @BindView(R.id.rewardView)
    View rewardView;

    @BindView(R.id.rewardTotal)
    TextView rewardTotal;

    @BindView(R.id.rewardLabel)
    TextView rewardLabel;

    public CheckoutTotalsView(Context context) {
        super(context);
        initView();
    }

    public CheckoutTotalsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * Both constructors inflate view_checkout_totals into this view and bind the fields, so every
     * field is set before any setter runs.
     */
    private void initView() {
        inflate(getContext(), R.layout.view_checkout_totals, this);
        ButterKnife.bind(this);
    }

    /**
     * There is no zero check here, so the products row stays visible for any amount.
     */
    public void setProductsTotal(BigDecimal total) {
        final Currency currency = CalvaFenApplication.getInstance().resolveCurrency(null);
        productsTotal.setText(CurrencyFormatter.formatCurrency(total, currency));
    }

    public void setDiscountTotalView(BigDecimal total) {
        updateDiscount(total, null);
    }

    /**
     * The row hides only when the amount is null or zero and there is no error text. With an error
     * and a null total, it shows zero plus the warning icon. With a total of 3.50 and no error, it
     * shows 3.50 as a negative amount and hides the icon. The click listener is replaced on each
     * call, so it shows the latest message.
     */
    public void updateDiscount(BigDecimal total, String errorMessage) {
        if ((total == null || total.compareTo(BigDecimal.ZERO) == 0) && TextUtils.isEmpty(errorMessage)) {
            discountTotalView.setVisibility(GONE);
            discountTotalSectionView.setVisibility(GONE);
        } else {
            discountTotalView.setVisibility(VISIBLE);
            discountTotalSectionView.setVisibility(VISIBLE);
            discountTotalView.setText(formatAmount(total == null ? BigDecimal.ZERO : total));
            if (!TextUtils.isEmpty(errorMessage)) {
                couponWarningImage.setVisibility(VISIBLE);
                couponWarningImage.setOnClickListener(view -> onCouponWarningClicked(errorMessage, view));
            } else {
                couponWarningImage.setVisibility(GONE);
            }
        }
    }

    private void onCouponWarningClicked(String errorMessage, View view) {
        showCouponError(errorMessage);
    }

    public void setGiftWrapTotal(BigDecimal total) {
        // Unlike the discount and gift rows, the gift wrap amount is formatted without negation.
        if (total == null || BigDecimal.ZERO.compareTo(total) == 0) {
            giftWrapContainer.setVisibility(View.GONE);
        } else {
            giftWrapContainer.setVisibility(View.VISIBLE);
            giftWrapTextview.setText(CurrencyFormatter.formatCurrency(total, CalvaFenApplication.getInstance().resolveCurrency(null)));
        }
    }

    public void setShippingTotal(BigDecimal total) {
        final Currency currency = CalvaFenApplication.getInstance().resolveCurrency(null);
        shippingTotal.setText(CurrencyFormatter.formatCurrency(total, currency));
    }

    /**
     * Shows the container only for a non-null, non-zero amount, negated for display when positive;
     * it does not make giftTotal itself visible again after hideGiftTotal.
     */
    public void setGiftTotal(BigDecimal total) {
        if (total == null || total.compareTo(BigDecimal.ZERO) == 0) {
            giftTotalView.setVisibility(GONE);
        } else {
            giftTotal.setText(formatAmount(total));
            giftTotalView.setVisibility(VISIBLE);
        }
    }

    /**
     * Hides both the text and its container, while setGiftTotal later shows only the container.
     */
    public void hideGiftTotal() {
        giftTotal.setVisibility(GONE);
        giftTotalView.setVisibility(GONE);
    }

    /**
     * Hides the row for a null or zero amount. Otherwise it shows the amount through formatAmount.
     * The label switches to the credit summary text only when a present loyalty profile uses the
     * credit redemption type; in every other case it keeps whatever text it had.
     */
    public void updateReward(BigDecimal total, Optional<LoyaltyProfileModel> loyaltyProfileOptional) {
        CalvaFenApplication.getInstance().resolveCurrency(null);
        if (total == null || total.compareTo(BigDecimal.ZERO) == 0) {
            rewardView.setVisibility(GONE);
        } else {
            this.rewardTotal.setText(formatAmount(total));
            rewardView.setVisibility(VISIBLE);
            if (loyaltyProfileOptional != null && loyaltyProfileOptional.isPresent()) {
                LoyaltyProfileModel profileModel = loyaltyProfileOptional.get();
                if (LoyaltyProfileModel.REDEMPTION_TYPE_CREDIT.equals(profileModel.getRewardRedemptionType())) {
                    rewardLabel.setText(R.string.ui_checkout_credit_summary_text);
                }
            }
        }
    }

    public void setTaxTotal(BigDecimal total) {
        final Currency currency = CalvaFenApplication.getInstance().resolveCurrency(null);
        taxTotal.setText(CurrencyFormatter.formatCurrency(total, currency));
    }

    public void setGrandTotal(BigDecimal total) {
        final Currency currency = CalvaFenApplication.getInstance().resolveCurrency(null);
        grandTotal.setText(CurrencyFormatter.formatCurrency(total, currency));
    }

    /**
     * Any positive amount is negated for display, so 5.00 is formatted as -5.00, while 0 and -2.00
     * pass through unchanged; the shown value is therefore never positive.
     */
    private String formatAmount(BigDecimal total) {
        final Currency currency = CalvaFenApplication.getInstance().resolveCurrency(null);
        if (total.doubleValue() > 0) {
            return CurrencyFormatter.formatCurrency(total.negate(), currency);
        } else {
            return CurrencyFormatter.formatCurrency(total, currency);
        }
    }

    /**
     * The title comes from a string resource, the message is the passed error text, and the OK
     * button only dismisses the dialog.
     */
    private void showCouponError(String errorMessage) {
        new AlertDialog.Builder(getContext())
                .setTitle(getResources().getString(R.string.coupon_error_title))
                .setMessage(errorMessage)
                .setPositiveButton(R.string.ui_ok, (dialogInterface, i) -> dismissDialog(dialogInterface, i))
                .show();

    }

    private static void dismissDialog(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}

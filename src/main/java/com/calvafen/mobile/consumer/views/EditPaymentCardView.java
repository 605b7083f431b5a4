/*
 * Edits a payment card through a space-grouped number field, a CVC field and month and year
 * spinners; getCard reads these back into a CustomerCardModel and validateCard checks it. The year
 * spinner lists the current year through eight years later. Spinner positions convert to years by
 * adding currentYear in both directions, so setCard and getCard depend on the same offset. As the
 * number changes, its space-free text decides, through the mobile config, whether the CVC and
 * expiry controls are shown.
 */
package com.calvafen.mobile.consumer.views;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Spinner;

import com.hottopic.android.R;
import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfigManager;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.CustomerCardModel;
import com.calvafen.mobile.consumer.util.CardNumberFormatter;
import com.calvafen.mobile.consumer.util.ToastUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class EditPaymentCardView extends FrameLayout {
    private EditText cardNumberField;
    private EditText cardCodeField;
    private Spinner expirationMonthSpinner;
    private Spinner expirationYearSpinner;
    private View scanButton;

    /**
     * Computed once when the class loads, not per view instance.
     */
    private static final int currentYear = Calendar.getInstance().get(Calendar.YEAR);
    /**
     * Nine years in all, from currentYear through currentYear + 8 inclusive.
     */
    private static final int maxYear = currentYear + 8;

    public EditPaymentCardView(Context context) {
        super(context);
        initViews();
    }

    public EditPaymentCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        inflate(getContext(), R.layout.view_edit_payment_card, this);

        this.cardNumberField = this.findViewById(R.id.card_number);

        this.cardNumberField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Spaces are stripped so the prefix check sees the bare number.
                EditPaymentCardView.this.onCardNumberChanged(
                        s.toString().replace(" ", ""));
            }

            @Override
            public void afterTextChanged(Editable s) { }
        });

        this.cardCodeField = findViewById(R.id.card_code);
        this.expirationMonthSpinner = findViewById(R.id.expiration_month);
        this.expirationYearSpinner = findViewById(R.id.expiration_year);
        populateYearSpinner();
        this.scanButton = findViewById(R.id.scan_button);
        // Text watchers run in the order added, so this one runs after the prefix check above on
        // each change.
        this.cardNumberField.addTextChangedListener(new CardNumberFormatter());

    }

    public void setOnScanClickListener(final Runnable action) {
        this.scanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                action.run();
            }
        });
    }

    public void hideScanButton() {
        this.scanButton.setVisibility(View.GONE);
    }

    public void showScanButton() {
        this.scanButton.setVisibility(View.VISIBLE);
    }

    public void setCard(final CustomerCardModel card) {
        if(card.getNumber() != null) {
            this.cardNumberField.setText(formatCardNumber(card.getNumber()));
        }
        Integer expirationMonth = card.getExpirationMonth();

        // Month m maps to spinner position m - 1, so 12 selects position 11; a null or
        // out-of-range month leaves the selection unchanged.
        if (expirationMonth != null && expirationMonth >= 1 && expirationMonth <= 12) {
            this.expirationMonthSpinner.setSelection(expirationMonth - 1);
        }

        Integer expirationYear = card.getExpirationYear();

        // A year of currentYear + 2 selects position 2; a year outside the listed nine leaves the
        // selection unchanged.
        if (expirationYear != null && expirationYear >= currentYear && expirationYear <= maxYear) {
            this.expirationYearSpinner.setSelection(expirationYear - currentYear);
        }
        if(card.getCvc() != null) {
            this.cardCodeField.setText(card.getCvc());
        }
    }

    public CustomerCardModel getCard() {
        CustomerCardModel card = new CustomerCardModel();
        card.setNumber(this.cardNumberField.getText().toString().replace(" ", ""));
        card.setCvc(this.cardCodeField.getText().toString());
        // Inverts setCard's mapping: position 0 becomes month 1 and the year currentYear.
        card.setExpirationMonth(this.expirationMonthSpinner.getSelectedItemPosition() + 1);
        card.setExpirationYear(this.expirationYearSpinner.getSelectedItemPosition() + currentYear);
        return card;
    }

    /**
     * Returns true when the card is invalid. Checks run in the order number, CVC, expiration, and
     * only the first failure shows a toast.
     */
    public boolean validateCard() {
        CustomerCardModel card = getCard();

        if (!card.isValidNumber()) {
            ToastUtils.showToast(R.string.ui_invalid_number);
            return true;
        }

        if (!card.isValidCvc()) {
            ToastUtils.showToast(R.string.ui_invalid_cvv);
            return true;
        }

        if (!card.isValidExpiration()) {
            ToastUtils.showToast(R.string.ui_invalid_exp);
            return true;
        }
        return false;
    }

    /**
     * Inserts a space every four characters counting from the end. Sixteen digits give i = 12, 8,
     * 4 and '1234 5678 9012 3456'; fifteen give i = 11, 7, 3 and '123 4567 8901 2345'. Inputs of
     * fewer than four characters, and of exactly four (the loop starts at i = 0), come back
     * unchanged.
     */
    private String formatCardNumber(String cardNumber) {
        if (cardNumber.length() < 4) {
            return cardNumber;
        }

        StringBuilder builder = new StringBuilder(cardNumber);

        int i = cardNumber.length() - 4;

        while (i > 0) {
            builder.insert(i, " ");
            i -= 4;
        }

        return builder.toString();
    }

    private void populateYearSpinner() {
        List<String> years = new ArrayList<>();
        int year = currentYear;

        while (year <= maxYear) {
            years.add(Integer.toString(year));
            year++;
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item, years);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        this.expirationYearSpinner.setAdapter(adapter);
    }

    /**
     * For a number matching the configured prefix, the CVC field and the expiration label and
     * spinners are shown or hidden per the config flags. Any other number shows all of them again,
     * so editing back to a non-matching number restores the controls.
     */
    private void onCardNumberChanged(String ccNumber) {
        if (CalvaFenApplication.matchesConfiguredPrefix(ccNumber)) {
            Boolean disableCcVerificationCode = !MobileConfigManager.getInstance().getConfig().showPlccCvv();

            if (disableCcVerificationCode) {
                cardCodeField.setVisibility(View.GONE);
            } else {
                cardCodeField.setVisibility(View.VISIBLE);
            }

            Boolean disableCcExpirationDate = !MobileConfigManager.getInstance().getConfig().showPlccExpiry();

            if (disableCcExpirationDate) {
                this.findViewById(R.id.expiration).setVisibility(View.GONE);
                this.expirationMonthSpinner.setVisibility(View.GONE);
                this.expirationYearSpinner.setVisibility(View.GONE);
            } else {
                this.findViewById(R.id.expiration).setVisibility(View.VISIBLE);
                this.expirationMonthSpinner.setVisibility(View.VISIBLE);
                this.expirationYearSpinner.setVisibility(View.VISIBLE);
            }

            MobileConfigManager.getInstance().getConfig().getReplacementCc();
        } else {
            this.cardCodeField.setVisibility(View.VISIBLE);
            this.expirationMonthSpinner.setVisibility(View.VISIBLE);
            this.expirationYearSpinner.setVisibility(View.VISIBLE);
            this.findViewById(R.id.expiration).setVisibility(View.VISIBLE);
        }
    }
}

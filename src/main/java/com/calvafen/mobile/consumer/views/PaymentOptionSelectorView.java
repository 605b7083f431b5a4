/*
 * Shows the chosen payment method and, when tapped, opens a dialog that lists the cached cards
 * with radio buttons, optional delete buttons and an add-card row. Cards come in through
 * setPaymentCards, and the selection is kept in selectedPaymentCard and reported to
 * PaymentOptionListener. Choosing a card that needs a CVV opens a second prompt, and a valid CVV
 * is stored either as plain text or, when a BraintreeWebView wrapper was set, as the encrypted
 * value from its callback. Deletes go through the hosting Context, which must implement
 * AddCardHandler. Their callbacks refresh the list and read the dialog field to decide what to
 * update.
 */
package com.calvafen.mobile.consumer.views;

import com.calvafen.mobile.consumer.util.analytics.keys.EventAction;
import com.calvafen.mobile.consumer.util.analytics.AnalyticsKeys.AnalyticsParam;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.android.volley.Response;
import com.google.common.base.Optional;
import com.google.common.collect.Lists;
import com.hottopic.android.R;
import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfig;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfigManager;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.AddCardResponse;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.CustomerCardModel;
import com.calvafen.mobile.consumer.predictspringapi.model.ApiCallback;
import com.calvafen.mobile.consumer.predictspringapi.model.ApiResponse;
import com.calvafen.mobile.consumer.util.ToastUtils;
import com.calvafen.mobile.consumer.util.analytics.AnalyticsCategory;
import com.calvafen.mobile.consumer.util.analytics.AnalyticsEvent;
import com.calvafen.mobile.consumer.v2.helpers.BraintreeWebView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PaymentOptionSelectorView extends FrameLayout implements View.OnClickListener {
    
    /**
     * Local copy of the cards; the dialog's click handlers and the delete callback look cards up
     * in it by index.
     */
    private List<CustomerCardModel> paymentCards = Lists.newArrayList();
    /**
     * Absent until a card is chosen, and reset to absent by the add-card row and
     * showEmptyPaymentCard.
     */
    private Optional<CustomerCardModel> selectedPaymentCard = Optional.absent();
    /**
     * Holds the selector dialog from the latest click; the option handlers dismiss it and the
     * delete callbacks check isShowing on it.
     */
    private AlertDialog dialog;
    private PaymentOptionListener paymentOptionListener;
    private AddCardHandler addCardHandler;
    /**
     * Read once in init, so config changes made later are not seen by this view.
     */
    private MobileConfig mobileConfig;
    private BraintreeWebView braintreeWrapper;
    /**
     * Stays null until setBraintreeEncryptionWrapper runs; while it is null, the CVV prompt stores
     * the plain value.
     */
    private WebView webView = null;

    public PaymentOptionSelectorView(Context context) {
        super(context);
        init(context);
    }

    public PaymentOptionSelectorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        mobileConfig = MobileConfigManager.getInstance().getConfig();
        setOnClickListener(this);

        // Any Context that does not implement AddCardHandler fails construction with
        // IllegalStateException, so the delete flow always has a handler.
        if (context instanceof AddCardHandler) {
            addCardHandler = (AddCardHandler) context;
        } else {
            throw new IllegalStateException("Host of view must extend host interface");
        }
    }
    
    /**
     * The given list's contents are copied, so later changes to the caller's list do not reach
     * this view.
     */
    public void setPaymentCards(List<CustomerCardModel> cards) {
        paymentCards.clear();
        paymentCards.addAll(cards);

        // With CVV required nothing is chosen automatically. Otherwise the first preferred card
        // wins, and the first card is used when none is preferred. For example, with cards A, B
        // (preferred) and C, B is selected. An empty list selects nothing.
        if (!mobileConfig.hasCvv()) {
            // Automatically show preferred payment card, or first card
            for (int i = 0; i < cards.size(); i++) {
                if (cards.get(i).isPreferredCard()) {
                    setSelectedPaymentCardByIndex(i);
                    return;
                }
            }
            if (!cards.isEmpty()) {
                setSelectedPaymentCardByIndex(0);
            }
        }
    }

    /**
     * An index outside paymentCards throws from List.get. The shown card is replaced by a new
     * PaymentCardView, the selection is stored, and the listener is told about it.
     */
    public void setSelectedPaymentCardByIndex(int index) {
        CustomerCardModel card = paymentCards.get(index);

        PaymentCardView view = new PaymentCardView(getContext());
        view.setCard(card);

        this.removeAllViews();
        this.addView(view);
        selectedPaymentCard = Optional.of(card);

        if (paymentOptionListener != null) {
            paymentOptionListener.onCardSelected(card);
        }
    }

    /**
     * Replaces the shown view only: selectedPaymentCard and the listener stay untouched.
     */
    public void setPaymentCardDetails(String last4Digit, String email, boolean isGoogleWallet){
        PaymentCardView view = new PaymentCardView(getContext());
        view.showGoogleWallet(last4Digit,email, isGoogleWallet);
        this.removeAllViews();
        this.addView(view);
    }

    /**
     * Matches by equals on the cached cards. If nothing matches, the current selection and the
     * shown view stay as they are.
     */
    public void setSelectedPaymentCardById(CustomerCardModel card) {
        for (int i = 0; i < paymentCards.size(); i++) {
            if (paymentCards.get(i).equals(card)) {
                setSelectedPaymentCardByIndex(i);
                return;
            }
        }
    }

    /**
     * Like setPaymentCardDetails, this only swaps the shown view and changes no selection.
     */
    public void setPaypalPaymentCard() {
        PaymentCardView view = new PaymentCardView(getContext());
        view.showPaypal();
        this.removeAllViews();
        this.addView(view);
    }

    /**
     * Removes the shown view but keeps selectedPaymentCard.
     */
    public void clearSelection() {
        this.removeAllViews();
    }
    
    /**
     * The Optional must be present, because Guava's get throws IllegalStateException on an absent
     * value. The card does not need to be in paymentCards.
     */
    public void setPaymentCardForGuest(Optional<CustomerCardModel> card) {
        PaymentCardView view = new PaymentCardView(getContext());
        view.setCard(card.get());
        this.removeAllViews();
        this.addView(view);
        selectedPaymentCard = card;

        if (paymentOptionListener != null) {
            paymentOptionListener.onCardSelected(card.get());
        }
    }

    /**
     * The CVV goes onto whatever card is selected after the lookup, which is the earlier selection
     * if guestCard is not among the cached cards.
     */
    public void setPaymentCardWithCvc(CustomerCardModel guestCard, String cvv) {
        setSelectedPaymentCardById(guestCard);
        if (selectedPaymentCard.isPresent()) {
            CustomerCardModel card = selectedPaymentCard.get();
            card.setCvc(cvv);
        }
    }
    
    public Optional<CustomerCardModel> getSelectedPaymentCard() {
        return selectedPaymentCard;
    }

    public void setOnPaymentOptionClickedListener(PaymentOptionListener paymentOptionListener) {
        this.paymentOptionListener = paymentOptionListener;
    }
    
    /**
     * The click is tracked before anything else, so it is recorded even when no dialog opens.
     */
    @Override
    public void onClick(View v) {
        // Collect click event for analytics
        Map<Object, Object> paramsMap = new HashMap<>();
        paramsMap.put(AnalyticsParam.PAGE_CATEGORY_VALUE, "Checkout");
        CalvaFenApplication.getInstance().getAdobeTracker().trackEvent(
                new AnalyticsEvent("Checkout:payment_popup",
                        AnalyticsCategory.NAVIGATION,
                        EventAction.MANAGE_PAYMENT_METHOD,
                        null, 0), paramsMap
        );
        
        // Show payment selector dialog (unless no payment card has been set)
        if (paymentCards.isEmpty()) {
            // With no cards there is nothing to pick, so the add-card path runs directly.
            if (paymentOptionListener != null) {
                paymentOptionListener.onAddCardClicked();
            }
            return;
        }

        // Build and show dialog
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(R.string.view_payment_option_selector_dlg);
        builder.setView(buildCardSelectorView());
        // Stored in the field so the option rows, the add-card row and the delete callbacks can
        // reach the same dialog.
        dialog = builder.create();
        dialog.show();
        dialog.setOnDismissListener(di -> onDialogDismissed(di));
    }
    
    /**
     * The dismiss listener sends only a close event and ignores which dialog was dismissed.
     */
    private static void onDialogDismissed(DialogInterface di) {
        CalvaFenApplication.getInstance().getAdobeTracker().trackEvent(new AnalyticsEvent(
                "Checkout:manage_payment_method:close",
                AnalyticsCategory.NAVIGATION,
                EventAction.MANAGE_PAYMENT_METHOD_CLOSE,
                null, 0
        ));
    }
    
    /**
     * Builds one option row per cached card, in list order, and then one add-card row. Each row's
     * click handler reads the dialog field, which is assigned right after this view is built.
     */
    private View buildCardSelectorView() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(R.layout.view_payment_card_selector_alert, null);

        LinearLayout list = view.findViewById(R.id.list);
        final View progressBar = view.findViewById(R.id.progressBar);
        
        // Add each card
        for (int i = 0; i < paymentCards.size(); i++) {
            final CustomerCardModel card = paymentCards.get(i);
            View optionView = inflater.inflate(
                    R.layout.view_payment_card_selector_payment_card_option, list, false);

            PaymentCardView paymentCardView = optionView.findViewById(
                    R.id.payment_card_view);
            paymentCardView.setCard(card);

            CustomerCardModel selectedCard = null;
            if(getSelectedPaymentCard().isPresent()) {
                selectedCard = getSelectedPaymentCard().get();
            }
            String id = "";
            if (selectedCard != null) {
                id = selectedCard.getPaymentId();
            }
            // A row counts as selected when it is the very same object as the selection, or when
            // both have the same non-empty payment id. For example, if the selection has id "x"
            // and a copy of that card with id "x" is loaded again, that row is still checked.
            final boolean isSelectedCard = selectedCard != null && (selectedCard == card
                    || (!TextUtils.isEmpty(id) && id.equals(card.getPaymentId())));
            if (isSelectedCard) {
                RadioButton radioButton = optionView.findViewById(R.id.radio_button);
                radioButton.setChecked(true);
            }
            ImageView image = optionView.findViewById(R.id.image);
            if (mobileConfig.showDeletionPayments()) {
                setupDeleteButton(image,progressBar,card,isSelectedCard);
            }
            // Copied into a final local so the anonymous handler captures this row's position and
            // not the loop variable.
            final int index = i;

            optionView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    final CustomerCardModel card = paymentCards.get(index);
                    dialog.dismiss();

                    String cvc = card.getCvc();
                    // An optional CVV, or one already stored on the card, skips the prompt and
                    // selects the card at once.
                    if (card.isCvvOptional() || (null != cvc && !cvc.isEmpty())) {
                        setSelectedPaymentCardByIndex(index);
                        return;
                    }

                    /* Switch payment card,
                     * and check if the cvv is empty,
                     * pop up and ask user to enter cvv value.
                     */
                    final EditText text = new EditText(getContext());
                    // Input is limited to at most four digit characters; the card itself decides
                    // through isValidCvc whether that length is valid.
                    int maxLength = 4;
                    text.setFilters(new InputFilter[] {new InputFilter.LengthFilter(maxLength)});
                    text.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
                    new AlertDialog.Builder(getContext())
                            .setTitle("")
                            .setMessage(R.string.ui_enter_cvv)
                            .setView(text)
                            .setPositiveButton(R.string.ui_ok, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    // The value is set only to run isValidCvc. An invalid value
                                    // leaves an empty string and a toast, and a valid one is
                                    // cleared to null before it is stored again below.
                                    final String cvcValue = text.getText().toString();
                                    card.setCvc(cvcValue);
                                    if (!card.isValidCvc()) {
                                        card.setCvc("");
                                        ToastUtils.showToast(R.string.ui_invalid_cvv);
                                    } else {
                                        card.setCvc(null);
                                        if (webView != null) {
                                            // encryptValue returning false means no encrypted
                                            // value will come, so the plain CVV is stored instead.
                                            // When it returns true, the card is selected later
                                            // inside the callback.
                                            if (!braintreeWrapper.encryptValue(webView, cvcValue,
                                                    braintreeValue ->
                                                            saveEncryptedCvc(card, index, braintreeValue)))  {
                                                saveCvc(cvcValue);
                                            }
                                        } else {
                                            saveCvc(cvcValue);
                                        }
                                    }
                                }

                                // Stores only the encrypted value, because the plain CVV was
                                // cleared to null before encryption.
                                private void saveEncryptedCvc(CustomerCardModel selectedCard, int selectionIndex, String braintreeValue) {
                                    selectedCard.setEncryptedCvc(braintreeValue);
                                    setSelectedPaymentCardByIndex(selectionIndex);
                                }

                                // Checks the value again, then selects the row's card only when it
                                // is valid.
                                private void saveCvc(String cvcValue) {
                                    card.setCvc(cvcValue);
                                    if (!card.isValidCvc()) {
                                        card.setCvc("");
                                        ToastUtils.showToast(R.string.ui_invalid_cvv);
                                    } else {
                                        setSelectedPaymentCardByIndex(index);
                                    }
                                }
                            })
                            .setNegativeButton(R.string.ui_login_check_login_dlg_neg, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    // Cancelling leaves the card unselected; the selector dialog
                                    // was already dismissed when the row was tapped.
                                    ToastUtils.showToast(R.string.ui_invalid_cvv);
                                }
                            }).show();
                }
            });
            list.addView(optionView);
        }

        // Add 'Add payment card option'
        View addCardView = inflater.inflate(R.layout.view_payment_card_selector_add_card_option,
                list, false);
        addCardView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears both the selection and the shown card before telling the listener, so the
                // view is empty while a card is being added.
                selectedPaymentCard = Optional.absent();
                dialog.dismiss();
                PaymentOptionSelectorView.this.removeAllViews();
                if (paymentOptionListener != null) {
                    paymentOptionListener.onAddCardClicked();
                }
            }
        });
        list.addView(addCardView);
        
        return view;
    }

    /**
     * isSelectedCard is fixed when the dialog is built and is passed on to the delete
     * confirmation.
     */
    private void setupDeleteButton(ImageView deleteButton, final View progressBar,
            final CustomerCardModel card, final boolean isSelectedCard) {
        deleteButton.setImageResource(R.drawable.ic_trash);
        deleteButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog deleteDialog = buildDeleteConfirmDialog(getContext(),progressBar,card,isSelectedCard);
                if (deleteDialog != null) {
                    deleteDialog.show();
                }
            }
        });
    }

    /**
     * No setCard call is made, so the new card view keeps its placeholder showing.
     */
    public void showEmptyPaymentCard() {
        PaymentCardView view = new PaymentCardView(getContext());
        this.removeAllViews();
        selectedPaymentCard = Optional.absent();
        this.addView(view);
    }

    /**
     * The confirm dialog is built on each delete tap, and the shared progress bar is shown until a
     * callback hides it.
     */
    private AlertDialog buildDeleteConfirmDialog(Context context, final View progressBar,
            final CustomerCardModel card, final boolean isSelectedCard) {
        return new AlertDialog.Builder(context)
                .setMessage(R.string.ui_account_manage_cards_delete_confirm_dlg)
                .setNegativeButton(R.string.ui_account_manage_cards_delete_confirm_dlg_neg, null)
                .setPositiveButton(R.string.ui_account_manage_addresses_delete_confirm_dlg_pos,
                        new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        progressBar.setVisibility(View.VISIBLE);
                        // A null card skips the network call and shows a toast; the progress bar
                        // is not hidden on this path.
                        if (card != null) {
                            addCardHandler.deleteCard(card, new Response.Listener<AddCardResponse>() {

                                @Override
                                public void onResponse(AddCardResponse response) {
                                    handleResponse(response);
                                }

                                public void handleResponse(AddCardResponse response) {
                                    // A non-null response replaces the whole cached list, and a
                                    // null card list leaves it empty. A null response keeps the
                                    // old list.
                                    if (response != null) {
                                        paymentCards.clear();
                                        if (response.getCardList() != null) {
                                            paymentCards.addAll(response.getCardList());
                                        }
                                    }
                                    // If the selector was dismissed in the meantime, only a
                                    // selection still on the deleted card is cleared.
                                    if (!PaymentOptionSelectorView.this.dialog.isShowing()) {
                                        if (selectedPaymentCard.orNull() == card) {
                                            showEmptyPaymentCard();
                                        }
                                        return;
                                    }
                                    // While the dialog is still open, isSelectedCard decides
                                    // whether the shown card is cleared.
                                    if (isSelectedCard) {
                                        showEmptyPaymentCard();
                                    }
                                    progressBar.setVisibility(View.GONE);
                                    PaymentOptionSelectorView.this.dialog.dismiss();
                                }
                            }, new ApiCallback() {
                                @Override
                                public void onApiError(ApiResponse response) {
                                    super.onApiError(response);
                                    showDeleteError();
                                }

                                @Override
                                public void onFailure(ApiResponse response) {
                                    super.onFailure(response);
                                    showDeleteError();
                                }

                                // Errors that arrive after the selector was dismissed are dropped
                                // silently.
                                private void showDeleteError() {
                                    if (!PaymentOptionSelectorView.this.dialog.isShowing()) {
                                        return;
                                    }
                                    progressBar.setVisibility(View.GONE);

                                    // Show error
                                    ToastUtils.showToast(
                                            R.string.view_payment_selector_error_deleting);

                                }
                            });
                        } else {
                            ToastUtils.showToast(R.string.view_address_selector_error_deleting);
                        }
                    }
        }).create();
        
    }

    /**
     * Must be called before a CVV prompt is confirmed for encryption to be tried; it also creates
     * the WebView that the prompt checks.
     */
    public void setBraintreeEncryptionWrapper(BraintreeWebView braintreeWrapper) {
        this.braintreeWrapper = braintreeWrapper;
        webView = braintreeWrapper.createWebView();
    }

    /**
     * Implemented by the hosting Context; the view passes a success listener and an error
     * callback, and the host runs the delete.
     */
    public interface AddCardHandler {
        void deleteCard(CustomerCardModel card, Response.Listener<AddCardResponse> successListener, ApiCallback errorListener);
    }

    /**
     * onAddCardClicked fires on an empty list or on the add row; onCardSelected fires on each
     * selection made by index or for a guest card.
     */
    public interface PaymentOptionListener {
        void onAddCardClicked();
        void onCardSelected(CustomerCardModel selectedPaymentCard);
    }
}

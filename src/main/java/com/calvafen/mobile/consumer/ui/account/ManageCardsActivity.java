/*
 * Lists the signed-in customer's saved payment cards and lets them add a card, remove one, or pick
 * a preferred one. onCreate checks the login, binds views and starts a load. In add mode it also
 * opens the card entry screen at once. That screen's result goes through onActivityResult to
 * addPaymentCard, then optionally an address reload, then finishAddCard. In add mode finishAddCard
 * hands the new card back to the caller as JSON and closes the screen; in list mode it reloads the
 * list. The cards list is shared by the loaders and the adapter, so each load clears it first and
 * notifies the adapter when results arrive.
 */
package com.calvafen.mobile.consumer.ui.account;

import com.calvafen.mobile.consumer.util.analytics.keys.EventAction;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.common.base.Strings;
import com.google.gson.Gson;
import com.hottopic.android.R;
import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.notifications.TokenCache;
import com.calvafen.mobile.consumer.cart.CartManager;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfig;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfigManager;
import com.calvafen.mobile.consumer.predictspringapi.model.ActivityResponseListener;
import com.calvafen.mobile.consumer.predictspringapi.model.ApiCallback;
import com.calvafen.mobile.consumer.predictspringapi.model.ApiResponse;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.AddAddressResponse;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.AddCardResponse;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.CustomerAddressModel;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.CustomerCardModel;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.SetPreferredCardModel;
import com.calvafen.mobile.consumer.ui.base.AbstractStyledActivity;
import com.calvafen.mobile.consumer.ui.login.MerchantSignInActivity;
import com.calvafen.mobile.consumer.util.ToastUtils;
import com.calvafen.mobile.consumer.util.analytics.AnalyticsCategory;
import com.calvafen.mobile.consumer.util.analytics.AnalyticsEvent;
import com.calvafen.mobile.consumer.v2.data.source.address.AddressManager;
import com.calvafen.mobile.consumer.v2.card.CardStore;

import dagger.android.AndroidInjection;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class ManageCardsActivity extends AbstractStyledActivity {

    /**
     * onActivityResult acts only on this request code; any other code falls to the ignored default
     * branch.
     */
    private static final int REQUEST_CODE_ADD_CARD = 1;

    /**
     * With no mode extra, getIntExtra gives -1, and any value other than EXTRA_MODE_ADD_CARD means
     * list mode.
     */
    private static final String EXTRA_MODE = "mode";
    private static final int EXTRA_MODE_ADD_CARD = 1;
    /**
     * These keys are written by finishAddCard and read back by isSameAsShipping and getAddedCard
     * on the caller's side.
     */
    private static final String RESULT_EXTRA_IS_SAME_AS_SHIPPING = "RESULT_EXTRA_IS_SAME_AS_SHIPPING";
    private static final String RESULT_EXTRA_ADDED_PAYMENT_CARD = "RESULT_EXTRA_ADDED_PAYMENT_CARD";

    /**
     * The loyalty id, used for every store call and for cancelling requests in onPause.
     */
    private String customerId;

    private int mode;

    /**
     * Set only from a successful card entry result; otherwise it stays false when finishAddCard
     * reports it.
     */
    private boolean sameAsShipping;

    @Inject
    CardStore paymentFacade;

    @Inject
    AddressManager addressFacade;

    @BindView(R.id.card_list)
    RecyclerView recyclerView;

    @BindView(R.id.preferred_explanation)
    TextView preferredTextview;

    /**
     * The adapter reads rows from this list by position, so every change to it must be followed by
     * a matching notify call.
     */
    private final List<CustomerCardModel> cards = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate, so the card store and address manager are set
        // before any later lifecycle step uses them.
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);
        // Both a usable token and a loyalty id are needed. Without either, the user is sent to
        // sign-in and the method returns before any view is bound or any load starts.
        if (!TokenCache.hasUsableToken() || !CalvaFenApplication.getInstance().getLoyaltyId().isPresent()) {
            ToastUtils.showToast(R.string.ui_login_must_login_err);
            startActivity(MerchantSignInActivity.createIntent(this, false, true));
            finish();
            return;
        }
        setContentView(R.layout.activity_account_manage_cards);

        ButterKnife.bind(this);

        // get() cannot fail here, because the check above returns early when the id is absent.
        customerId = CalvaFenApplication.getInstance().getLoyaltyId().get();
        mode = getIntent().getIntExtra(EXTRA_MODE, -1);

        findViewById(R.id.add_card_button).setOnClickListener(this::onAddCardClicked);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(true);
        DividerItemDecoration mDividerItemDecoration = new DividerItemDecoration(this, linearLayoutManager.getOrientation());
        Drawable mDivider = ContextCompat.getDrawable(this, R.drawable.recyclerview_payment_decorator);
        mDividerItemDecoration.setDrawable(mDivider);
        recyclerView.addItemDecoration(mDividerItemDecoration);
        recyclerView.setAdapter(new CardListAdapter());

        showDefaultProgress();
        loadCards();
        // Add mode opens card entry right away. The first flag is true only when ship-to-store is
        // unavailable and the cart already holds a customer address.
        if (mode == EXTRA_MODE_ADD_CARD) {
            startActivityForResult(
                    PaymentCardActivity.createIntent(
                            this,
                            !CartManager.isShipToStoreAvailable() && CartManager.getCustomerAddress() != null,
                            false),
                    REQUEST_CODE_ADD_CARD);
        }
        // The explanation view is bound as optional and may be null in some layouts.
        if (preferredTextview != null) {
            if (getMobileConfig().hasPreferredPaymentSelection()) {
                preferredTextview.setVisibility(View.VISIBLE);
            } else {
                preferredTextview.setVisibility(View.GONE);
            }
        }
    }

    /**
     * From the list, card entry always opens with both flags false.
     */
    private void onAddCardClicked(View view) {
        startActivityForResult(PaymentCardActivity.createIntent(this, false, false), REQUEST_CODE_ADD_CARD);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A cancelled result, a missing intent or a result with no card closes this screen in add
        // mode. In list mode the list stays open.
        if (resultCode != RESULT_OK || intent == null || PaymentCardActivity.getCardFromIntent(intent) == null) {
            if (mode == EXTRA_MODE_ADD_CARD) {
                finish();
            }
            return;
        }

        switch(requestCode) {
            case REQUEST_CODE_ADD_CARD:
                CalvaFenApplication.getInstance().getAdobeTracker().trackEvent(new AnalyticsEvent(
                        "MANAGE_PAYMENT_CARDS",
                        AnalyticsCategory.ACCOUNT,
                        EventAction.ADD_PAYMENT_CARD,"",0));
                // Despite its name, this holds the address entered with the card; it is used
                // unless the same-as-shipping case below applies.
                CustomerAddressModel card = PaymentCardActivity.getAddressFromIntent(intent);
                sameAsShipping = PaymentCardActivity.isSameAsShippingFromIntent(intent);

                // Example: with ship-to-store unavailable and sameAsShipping true, the cart's
                // customer address replaces the entered one. If ship-to-store is available, the
                // entered address is used even when sameAsShipping is true.
                CustomerAddressModel address = !CartManager.isShipToStoreAvailable() && sameAsShipping
                        ? CartManager.getCustomerAddress() : card;
                addPaymentCard(
                        PaymentCardActivity.shouldCallPaymentBackendFrom(intent),
                        PaymentCardActivity.shouldCallAddressBackendFrom(intent),
                        PaymentCardActivity.getCardFromIntent(intent),
                        address);
                break;
            default:
                // Ignore
                break;
        }
    }

    /**
     * Opening card entry pauses this screen, so a load started in onCreate is cancelled here. The
     * list is refreshed later by finishAddCard or an error path. Hiding progress keeps a dialog
     * from outliving the pause.
     */
    @Override
    protected void onPause() {
        super.onPause();
        paymentFacade.cancelRequests(customerId);
        hideProgress();
    }

    /**
     * Passes both backend flags to the store. The address flag also decides, in onPaymentSaved,
     * whether addresses are reloaded before finishing. On either error the server message is shown
     * and loadCards runs; that reload also ends the progress shown here.
     */
    private void addPaymentCard(boolean shouldCallPaymentBackend, final boolean shouldCallAddressBackend, final CustomerCardModel card, final CustomerAddressModel address) {
        showProgressForResId(R.string.ui_account_manage_cards_adding_msg);

        paymentFacade.addCard(shouldCallPaymentBackend, shouldCallAddressBackend, customerId, card, address, o -> onPaymentSaved(shouldCallAddressBackend, card), new ApiCallback()
        {
            @Override
            public void onApiError(ApiResponse response) {
                ToastUtils.showToast(response.getErrorMessage());
                loadCards();
            }

            @Override
            public void onFailure(ApiResponse response) {
                ToastUtils.showToast(response.getErrorMessage());
                loadCards();
            }
        });
        // Set as soon as the request is sent, whether or not it later succeeds.
        CalvaFenApplication.getInstance().layoutsNeedReload = true;

    }



    private void onPaymentSaved(boolean shouldCallAddressBackend, CustomerCardModel card) {
        if(shouldCallAddressBackend){
            addAddressForCard(card);
        }else{
            finishAddCard(card);
        }
    }

    /**
     * On success the row is removed locally without a reload. An API error shows the server
     * message and a failure shows a generic error. Both error paths reload the list from the
     * store.
     */
    private void removeCard(final CustomerCardModel card) {
        showProgressForResId(R.string.ui_account_manage_cards_removing_msg);

        paymentFacade.removeCard(customerId, card, o -> onCardRemoved(card, o), new ApiCallback() {
            @Override
            public void onApiError(ApiResponse response) {
                ToastUtils.showToast(response.getErrorMessage());
                loadCards();
            }

            @Override
            public void onFailure(ApiResponse response) {
                ToastUtils.showGenericError();
                loadCards();
            }

        });
        CalvaFenApplication.getInstance().layoutsNeedReload = true;

    }

    /**
     * Finds the first card equal to the removed one. Example: with cards [A, B, C], removing B
     * gives pos 1, so position 1 is removed and the adapter is told. If no match is found, for
     * instance after a reload, only the progress is hidden.
     */
    private void onCardRemoved(CustomerCardModel card, AddCardResponse response) {
        int pos = -1;
        for (int i = 0; i < cards.size(); i++) {
            if (card.equals(cards.get(i))) {
                pos = i;
                break;
            }
        }

        hideProgress();
        if (pos != -1) {
            cards.remove(pos);
            recyclerView.getAdapter().notifyItemRemoved(pos);
        }
    }

    /**
     * The list is cleared at once and refilled only on success. On error it stays empty and only
     * the progress is hidden.
     */
    private void loadCards() {
        cards.clear();
        showDefaultProgress();
        paymentFacade.load(customerId,
                new ActivityResponseListener(this, it -> onCardsLoaded((AddCardResponse) it)),
                new ApiCallback() {
                    @Override
                    public void onApiError(ApiResponse response) {
                        // API errors are routed to onFailure, so both cases act the same way. A
                        // null response or an empty message shows no toast.
                        onFailure(response);
                    }

                    @Override
                    public void onFailure(ApiResponse response) {
                        if (response != null && !TextUtils.isEmpty(response.getErrorMessage())) {
                            ToastUtils.showToast(response.getErrorMessage());
                        }
                        hideProgress();
                    }
                });
    }

    /**
     * Appends to the list that loadCards cleared, then redraws every row.
     */
    private void onCardsLoaded(AddCardResponse response) {
        cards.addAll(response.getCardList());
        recyclerView.getAdapter().notifyDataSetChanged();
        hideProgress();
    }

    /**
     * Despite its name, this reloads the customer's addresses through the address manager and
     * ignores the result. Success, API error and failure all end in finishAddCard, so the add flow
     * completes whatever the address load returns.
     */
    private void addAddressForCard(CustomerCardModel card) {
        addressFacade.load(customerId, new ActivityResponseListener<>(this, response -> onAddressAdded(card,response)),
                new ApiCallback() {
                    @Override
                    public void onApiError(ApiResponse response) {
                        finishAddCard(card);
                    }

                    @Override
                    public void onFailure(ApiResponse response) {
                        finishAddCard(card);
                    }
        });
    }

    private void onAddressAdded(CustomerCardModel card, AddAddressResponse addressResponse){
        finishAddCard(card);
    }


    /**
     * Called by every path that ends an add, so it is the one place that hides the adding progress
     * on success.
     */
    private void finishAddCard(CustomerCardModel card){
        hideProgress();
        if (mode == EXTRA_MODE_ADD_CARD) {
            // The card goes back serialized with Gson; getAddedCard parses it back into a
            // CustomerCardModel.
            setResult(RESULT_OK, new Intent()
                    .putExtra(RESULT_EXTRA_IS_SAME_AS_SHIPPING, sameAsShipping)
                    .putExtra(RESULT_EXTRA_ADDED_PAYMENT_CARD, new Gson().toJson(card)));
            finish();
        } else {
            loadCards();
        }
    }

    /**
     * On success the whole list is reloaded to move the preferred mark. On error the progress is
     * hidden, a toast is shown and the list is left unchanged.
     */
    private void setPreferredCard(final CustomerCardModel card) {
        showDefaultProgress();
        paymentFacade.setPreferredCard(customerId, card, it -> onPreferredCardSet(it),
                new ApiCallback() {
                    @Override
                    public void onApiError(ApiResponse response) {
                        hideProgress();
                        ToastUtils.showToast(response.getErrorMessage());
                    }

                    @Override
                    public void onFailure(ApiResponse response) {
                        hideProgress();
                        ToastUtils.showGenericError();
                    }
                });
    }

    private void onPreferredCardSet(SetPreferredCardModel response) {
        loadCards();
    }

    @Override
    protected String getScreenTitle() {
        return getString(R.string.payments_title);
    }

    /**
     * Holds one card row. The bound view fields are filled by the binding class, and card
     * remembers the row's model for the click handlers.
     */
    class PaymentCardViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.number)
        TextView numberView;

        @BindView(R.id.expire_date)
        TextView expireView;

        @BindView(R.id.owner_name)
        TextView ownerNameView;

        @BindView(R.id.cardImg)
        ImageView cardImgView;

        @BindView(R.id.delete)
        View deleteView;

        @BindView(R.id.isPreferred)
        View isCheckedView;

        /**
         * Replaced on every bind, so the click handlers always act on the card currently shown in
         * this recycled row.
         */
        private CustomerCardModel card;

        PaymentCardViewHolder(View itemView)
        {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Each part is shown or hidden on every call, in both directions, because recycled rows
         * keep the visibility left by the previous card.
         */
        void bind(CustomerCardModel card)
        {
            this.card = card;
            String numberStr = card.getCardNumberLastFour();
            // The card type picks the logo below.
            String cardType = card.getType();
            String ownerName = card.getOwner();
            Integer expireYear = card.getExpirationYear();
            Integer expireMonth = card.getExpirationMonth();

            if (Strings.isNullOrEmpty(numberStr)) {
                numberView.setVisibility(View.GONE);
            } else {
                numberView.setVisibility(View.VISIBLE);
                // Example: last four "1234" is shown as "#-1234".
                numberView.setText("#-" + numberStr);
            }

            if(Strings.isNullOrEmpty(ownerName)){
                ownerNameView.setVisibility(View.GONE);
            }else
            {
                ownerNameView.setVisibility(View.VISIBLE);
                ownerNameView.setText(ownerName);
            }

            // A date is shown only when both month and year are present. A PLCC card then shows
            // fixed text instead of the date.
            if (expireMonth == null || expireYear == null)
            {
                expireView.setVisibility(View.GONE);
            }else
            {
                if (card.isTypePLCC()) {
                    expireView.setVisibility(View.VISIBLE);
                    expireView.setText(R.string.simple_month_plcc);
                } else {
                    expireView.setVisibility(View.VISIBLE);
                    // Example: 2027 % 1000 gives 27, and 2100 gives 100.
                    Integer truncatedYear=expireYear%1000;
                    expireView.setText(getString(R.string.simple_month, expireMonth, truncatedYear));
                }
            }

            // Matching ignores case. MasterCard and Amex each accept several spellings, and a type
            // matching none of them sets no image.
            if ("Visa".equalsIgnoreCase(cardType))
            {
                cardImgView.setImageDrawable(ContextCompat.getDrawable(ManageCardsActivity.this, R.drawable.visa_curved));
            }
            else if ("MasterCard".equalsIgnoreCase(cardType) ||
                     "Master Card".equalsIgnoreCase(cardType) ||
                     "master".equalsIgnoreCase(cardType))
            {
                cardImgView.setImageDrawable(ContextCompat.getDrawable(ManageCardsActivity.this, R.drawable.mastercard_curved));
            }
            else if ("Discover".equalsIgnoreCase(cardType))
            {
                cardImgView.setImageDrawable(ContextCompat.getDrawable(ManageCardsActivity.this, R.drawable.discover_curved));
            }
            else if ("Amex".equalsIgnoreCase(cardType) ||
                     "AmericanExpress".equalsIgnoreCase(cardType) ||
                     "American Express".equalsIgnoreCase(cardType))
            {
                cardImgView.setImageDrawable(ContextCompat.getDrawable(ManageCardsActivity.this, R.drawable.amex_curved));
            }
            else if ("JCB".equalsIgnoreCase(cardType))
            {
                cardImgView.setImageDrawable(ContextCompat.getDrawable(ManageCardsActivity.this, R.drawable.jcb_curved));
            }
            else if ("DINERS".equalsIgnoreCase(cardType))
            {
                cardImgView.setImageDrawable(ContextCompat.getDrawable(ManageCardsActivity.this, R.drawable.diners_curved));
            }

            MobileConfig mobileConfig = MobileConfigManager.getInstance().getConfig();
            // The mark appears only when the preferred-payment feature is on and this card is
            // preferred; onClickPaymentCardRoot reads this visibility as the card's preferred
            // state.
            if (mobileConfig.hasPreferredPaymentSelection() && card.isPreferredCard()) {
                isCheckedView.setVisibility(View.VISIBLE);
            } else {
                isCheckedView.setVisibility(View.GONE);
            }

            // Delete is offered only in list mode and when the config allows it. The listener is
            // set again on each bind so it captures this card.
            if(mobileConfig.showDeletionPayments() && mode != EXTRA_MODE_ADD_CARD) {
                deleteView.setVisibility(View.VISIBLE);
                deleteView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view)
                    {
                        new AlertDialog.Builder(ManageCardsActivity.this)
                            .setMessage(R.string.ui_account_manage_cards_delete_confirm_dlg)
                            .setPositiveButton(R.string.ui_account_manage_cards_delete_confirm_dlg_pos, new DialogInterface.OnClickListener()
                            {
                                @Override
                                public void onClick(DialogInterface dialog, int which)
                                {
                                    CalvaFenApplication.getInstance().getAdobeTracker().trackEvent(new AnalyticsEvent(
                                            "MANAGE_PAYMENT_CARDS",
                                            AnalyticsCategory.ACCOUNT,
                                            EventAction.DELETE_PAYMENT_CARD,"",0));
                                    // Removal starts only after the user confirms; the negative
                                    // button just closes the dialog.
                                    removeCard(card);
                                }
                            }).setNegativeButton(R.string.ui_account_manage_cards_delete_confirm_dlg_neg, null).show();
                    }
                });
            } else {
                deleteView.setVisibility(View.GONE);
            }
        }

        /**
         * A tap makes the card preferred only when the feature is on and its mark is hidden, so
         * tapping the current preferred card does nothing.
         */
        @OnClick(R.id.payment_card_root)
        public void onClickPaymentCardRoot() {
            if (MobileConfigManager.getInstance().getConfig().hasPreferredPaymentSelection()
                    && isCheckedView.getVisibility() != View.VISIBLE) {
                setPreferredCard(card);
            }
        }
    }

    /**
     * Has a single view type whose rows are drawn from the activity's cards list.
     */
    private class CardListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_payment_card, viewGroup, false);
            return new PaymentCardViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
            // The cast holds because onCreateViewHolder only creates PaymentCardViewHolder.
            CustomerCardModel card = cards.get(i);
            PaymentCardViewHolder cardViewHolder = (PaymentCardViewHolder) viewHolder;
            cardViewHolder.bind(card);
        }

        @Override
        public int getItemCount() {
            return cards.size();
        }

    }

    /**
     * Opens the screen in add mode. The caller reads the result with isSameAsShipping and
     * getAddedCard.
     */
    public static Intent createAddCardIntent(Context context) {
        return new Intent(context, ManageCardsActivity.class).putExtra(EXTRA_MODE, EXTRA_MODE_ADD_CARD);
    }

    /**
     * With no mode extra the screen opens in list mode.
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, ManageCardsActivity.class);
    }

    /**
     * Returns false when the intent is null or lacks the extra.
     */
    public static boolean isSameAsShipping(Intent intent) {
        return intent != null && intent.getBooleanExtra(RESULT_EXTRA_IS_SAME_AS_SHIPPING, false);
    }

    /**
     * Returns null when the intent is null or the JSON extra is missing or empty; otherwise it
     * returns the card parsed from the JSON that finishAddCard stored.
     */
    public static CustomerCardModel getAddedCard(Intent intent) {
        if (intent != null) {
            String cardJson = intent.getStringExtra(RESULT_EXTRA_ADDED_PAYMENT_CARD);
            if (!TextUtils.isEmpty(cardJson)) {
                return new Gson().fromJson(cardJson, CustomerCardModel.class);
            }
        }
        return null;
    }

    @Override
    protected String getPageName() { return "MANAGE_PAYMENT_CARDS"; }
}

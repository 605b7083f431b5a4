/*
 * Renders a checkout widget where the user picks shipping to a home address or to a store, sees
 * the chosen address, and picks a priced shipping method. The hosting Activity must implement
 * Host. The view calls back through it to open address and store screens, and to report shipping
 * changes, tax totals and address list changes. Callers push state in with configure,
 * setShippingMethods and the address setters. setShippingMethods chooses a selection. When that
 * selection lacks tax or price and tax calculation is required, getTaxForSelectedShippingMethod
 * asks ShippingMethodService for fresh data, showing a progress view until onShippingMethodsLoaded
 * or the error callback restores the method text. Signed-in users can also pick or delete saved
 * home addresses from an in-view dialog.
 */
package com.calvafen.mobile.consumer.views.placeorder;

import com.calvafen.mobile.consumer.util.analytics.keys.EventAction;
import com.calvafen.mobile.consumer.util.analytics.AnalyticsKeys.AnalyticsParam;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.hottopic.android.R;
import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.cart.CartManager;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfig;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfigManager;
import com.calvafen.mobile.consumer.predictspringapi.model.ApiCallback;
import com.calvafen.mobile.consumer.predictspringapi.model.ApiResponse;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.AddAddressResponse;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.CartShippingMethodResponse;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.CustomerAddressModel;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.ShippingMethodModel;
import com.calvafen.mobile.consumer.util.CurrencyFormatter;
import com.calvafen.mobile.consumer.util.ToastUtils;
import com.calvafen.mobile.consumer.util.analytics.AnalyticsCategory;
import com.calvafen.mobile.consumer.util.analytics.AnalyticsEvent;
import com.calvafen.mobile.consumer.v2.data.source.address.AddressManager;
import com.calvafen.mobile.consumer.v2.cart.checkout.ShippingMethodService;
import com.calvafen.mobile.consumer.views.AddressView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShippingView extends FrameLayout {

    /**
     * Host interface for {@see ShippingView}.
     */
    public interface Host {

        /**
         * Used for guests on the home side when neither editing nor address entry is allowed.
         */
        void openAddressSelector();

        /**
         * Opened from the address tap when a signed-in user has no saved addresses, and from the
         * selector dialog's add row.
         */
        void openAddAddress();

        void openStoreSelector();

        void openHomeAddressEditor();

        void openAddressEntry();


        /**
         * Fired after the home/store toggle and after an address is picked in the selector dialog;
         * on a toggle the method list and selection are already cleared.
         */
        void onShippingChanged();

        /**
         * taxEnabled is null when no service lookup was made or the refreshed method has no tax,
         * and true only when it has one; it is never false.
         */
        void onTaxUpdated(Boolean taxEnabled, BigDecimal remainingTotal, BigDecimal appliedTotal);

        /**
         * Receives this view's own addresses field after a successful delete.
         */
        void onAddressesUpdated(List<CustomerAddressModel> addresses);

    }

    ;

    /**
     * Assigned in init from the view's Context, which must implement Host.
     */
    private Host host;

    @BindView(R.id.checkbox_area)
    View shipToHomeOrStoreContainer;

    @BindView(R.id.address_placeholder)
    TextView addressPlaceholderTextview;

    @BindView(R.id.cb_home)
    RadioButton shipToHomeButton;

    @BindView(R.id.cb_store)
    RadioButton shipToStoreButton;

    @BindView(R.id.address_view)
    AddressView addressView;

    @BindView(R.id.shipping_address_right_chevron)
    View rightChevron;

    @BindView(R.id.shipping_methods_text_view)
    TextView shippingMethodTextView;

    @BindView(R.id.shipping_method_progress)
    View shippingMethodProgress;

    /**
     * Used only by getTaxForSelectedShippingMethod to refetch a method with tax and price.
     */
    private ShippingMethodService shippingMethodService;
    private String cartId;
    private boolean taxEnabled;

    private boolean isLoggedIn;
    private boolean hidden;
    private boolean canSelectAddress;
    private boolean canEditHomeAddress;
    private boolean readOnlyAddress;
    private boolean canDeleteAddress;
    /**
     * Defaults to BOTH so the home/store toggle stays visible until configure passes another
     * option.
     */
    private MobileConfig.ShippingOption shippingOption = MobileConfig.ShippingOption.BOTH;

    /**
     * Methods offered for the current address; emptied whenever the home/store side changes or the
     * shown side has no address, and replaced from the service response after a tax lookup.
     */
    private List<ShippingMethodModel> shippingMethods = new ArrayList<>();
    /**
     * Final and refilled in place, so the reference given to onAddressesUpdated is always this
     * field.
     */
    private final List<CustomerAddressModel> addresses = new ArrayList<>();
    private String customerId;
    private AddressManager addressService;
    /**
     * Home and store addresses are kept apart so toggling sides shows the last address chosen for
     * each.
     */
    private CustomerAddressModel homeAddress;
    private CustomerAddressModel storeAddress;
    /**
     * Null means nothing is chosen; the text view then shows the prompt string.
     */
    private ShippingMethodModel selectedShippingMethod;
    /**
     * When false, getTaxForSelectedShippingMethod never calls the service and only reports the
     * current totals.
     */
    private boolean requiresTaxCalculation;

    /**
     * Gift-card totals sent to the service as doubles, with null sent as 0.
     */
    private BigDecimal remainingTotal;
    private BigDecimal appliedTotal;

    /**
     * All three constructors run init, which inflates the layout and needs a Host context.
     */
    public ShippingView(Context context) {
        super(context);
        init();
    }

    public ShippingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ShippingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Copies every setting, then re-renders. The address list is applied before homeAddress is
     * assigned, so its membership check compares against the home address from an earlier call
     * (null on the first call). A null addresses list throws inside addAll.
     */
    public void configure(boolean isLoggedIn, boolean hidden, boolean canSelectAddress, boolean canEditHomeAddress,
                   MobileConfig.ShippingOption shippingOption, boolean readOnly, boolean canDeleteAddress, String customerId, AddressManager addressManager,
                   List<CustomerAddressModel> addresses, CustomerAddressModel homeAddress, CustomerAddressModel storeAddress,
                   boolean requiresTaxCalculation, ShippingMethodService shippingMethodService, String cartId, boolean taxEnabled) {

        this.isLoggedIn = isLoggedIn;
        this.hidden = hidden;
        this.canSelectAddress = canSelectAddress;
        this.canEditHomeAddress = canEditHomeAddress;
        this.shippingOption = shippingOption;
        this.readOnlyAddress = readOnly;
        this.canDeleteAddress = canDeleteAddress;
        this.customerId = customerId;
        this.setAddressMemberShipToHomeList(addresses);
        this.storeAddress = storeAddress;
        this.homeAddress = homeAddress;
        this.addressService = addressManager;
        this.requiresTaxCalculation = requiresTaxCalculation;
        this.shippingMethodService = shippingMethodService;
        this.cartId = cartId;
        this.taxEnabled = taxEnabled;

        updateUi();
    }

    /**
     * Replaces the saved list. If the current home address is no longer in it, compared with
     * equals, the home address and the selected method are dropped and the UI is redrawn. For
     * example, after the home address is deleted the home side shows the placeholder. The list
     * must be non-null because addAll throws on null.
     */
    public void setAddressMemberShipToHomeList(List<CustomerAddressModel> addresses) {
        this.addresses.clear();
        this.addresses.addAll(addresses);

        if (homeAddress != null && !this.addresses.contains(homeAddress)) {
            homeAddress = null;
            setSelectedShippingMethodAndUi(null);
            updateUi();
        }

    }

    /**
     * A negative index only updates the list. A non-negative index must fall inside the new list,
     * or get throws IndexOutOfBoundsException. The host is not notified.
     */
    public void setHomeAddressByIndex(List<CustomerAddressModel> addresses, int index) {
        setAddressMemberShipToHomeList(addresses);

        if (index >= 0) {
            homeAddress = this.addresses.get(index);
            refreshAddressView();
        }
    }

    /**
     * Stores the address on whichever side the radio buttons currently show. It neither clears
     * shipping methods nor notifies the host.
     */
    public void setSelectedAddress(CustomerAddressModel address) {
        if (isShipToHomeSelected()) {
            homeAddress = address;
        } else {
            storeAddress = address;
        }
        refreshAddressView();
    }

    /**
     * Only when tax is enabled, selects the first method that has a tax value, without updating
     * the text view. The selection is left unchanged if no method has tax.
     */
    public void selectDefaultShippingMethod() {
        if (!this.taxEnabled) {
            return;
        }

        for (ShippingMethodModel shipping : shippingMethods) {
            if (shipping.getTax() != null) {
                this.selectedShippingMethod = shipping;
                break;
            }
        }
    }

    /**
     * Replaces the list and totals, then chooses a selection. With nothing selected it takes the
     * first method that has both tax and price. Otherwise it keeps the current selection if an
     * equal entry is still listed. Falling back to the first entry triggers a tax lookup. For
     * example, [A no tax, B tax and price] with nothing selected picks B with no service call. [A,
     * C] both lacking tax picks A and runs getTaxForSelectedShippingMethod.
     */
    public void setShippingMethods(List<ShippingMethodModel> shippingMethods, BigDecimal remainingTotal, BigDecimal appliedTotal) {
        this.shippingMethods.clear();

        this.remainingTotal = remainingTotal;
        this.appliedTotal = appliedTotal;

        if (shippingMethods != null) {
            this.shippingMethods.addAll(shippingMethods);

            // A method found with both values is simply shown; neither the service nor
            // onTaxUpdated is called on this path.
            if (this.selectedShippingMethod == null) {
                boolean shippingValueFound = false;
                for (int i = 0; i < shippingMethods.size(); ++i) {
                    ShippingMethodModel shippingMethod = shippingMethods.get(i);
                    if (shippingMethod.getTax() != null && shippingMethod.getPrice() != null) {
                        this.setSelectedShippingMethodAndUi(shippingMethod);
                        shippingValueFound = true;
                        break;
                    }
                }

                if (!shippingValueFound) {
                    // An empty list selects null, and getTaxForSelectedShippingMethod then only
                    // reports the totals to the host.
                    setSelectedShippingMethodAndUi(shippingMethods.isEmpty() ? null : shippingMethods.get(0));
                    getTaxForSelectedShippingMethod();
                }
            } else {
                boolean shippingFound = false;
                for (int i = 0; i < shippingMethods.size(); ++i) {
                    ShippingMethodModel method = shippingMethods.get(i);
                    if (this.selectedShippingMethod.equals(method)) {
                        // Re-applies the existing selection so the text reflects it; the matching
                        // list entry itself is not adopted.
                        setSelectedShippingMethodAndUi(this.selectedShippingMethod);
                        shippingFound = true;
                        break;
                    }
                }

                if (!shippingFound) {
                    setSelectedShippingMethodAndUi(shippingMethods.isEmpty() ? null : shippingMethods.get(0));
                    getTaxForSelectedShippingMethod();
                }
            }
        } else {
            // A null list clears the selection but skips the tax step, so the host gets no
            // onTaxUpdated.
            setSelectedShippingMethodAndUi(null);
        }

    }

    /**
     * The one place that both stores the selection and renders it as "name (formatted price)", or
     * the prompt string for null.
     */
    private void setSelectedShippingMethodAndUi(ShippingMethodModel selectedShippingMethod) {

        this.selectedShippingMethod = selectedShippingMethod;

        if (selectedShippingMethod != null) {
            String priceText = CurrencyFormatter.formatCurrency(selectedShippingMethod.getPrice(), selectedShippingMethod.getCurrencyCode());
            shippingMethodTextView.setText(selectedShippingMethod.getName() + " (" + priceText + ")");
        } else {
            shippingMethodTextView.setText(R.string.view_shipping_method_dlg);
        }
    }

    /**
     * Maps a dialog row index to a method. A negative or out-of-range index clears the selection
     * instead of throwing.
     */
    private void setSelectedShippingMethod(int position) {
        if (position < 0) {
            setSelectedShippingMethodAndUi(null);
        } else {
            try {
                ShippingMethodModel m = this.shippingMethods.get(position);
                setSelectedShippingMethodAndUi(m);
            } catch (IndexOutOfBoundsException ex) {
                setSelectedShippingMethodAndUi(null);
            }
        }
    }

    /**
     * Visibility here only ever moves to GONE. SHIP_TO_STORE forces the store radio on, so
     * isShipToHomeSelected returns false from then on.
     */
    private void updateUi() {
        if (hidden) {
            this.setVisibility(GONE);
        }

        if (this.shippingOption != MobileConfig.ShippingOption.BOTH) {
            shipToHomeOrStoreContainer.setVisibility(GONE);
        }

        if (this.shippingOption == MobileConfig.ShippingOption.SHIP_TO_STORE) {
            shipToStoreButton.setChecked(true);
            shipToHomeButton.setChecked(false);
        }

        refreshAddressView();
    }

    /**
     * On first run addressView is null, so the layout is inflated into this view and the fields
     * are bound before anything reads them. The Host check comes next, so a non-Host context fails
     * at construction time.
     */
    private void init() {
        if (addressView == null) {
            inflate(getContext(), R.layout.layout_shipping_view, this);
            ButterKnife.bind(this, getRootView());
        }

        if (!(getContext() instanceof Host)) {
            throw new IllegalStateException("Activity must implement ShippingView.Host");
        }
        host = (Host) getContext();

        updateUi();
    }

    /**
     * Shows the address for the side picked by the home radio button, or a placeholder for that
     * side. With no address the method list is also cleared, so tapping the method text then shows
     * the no-data toast.
     */
    private void refreshAddressView() {
        if (isShipToHomeSelected()) {
            if (homeAddress != null) {
                addressView.setAddress(homeAddress);
                addressView.setVisibility(VISIBLE);
                addressPlaceholderTextview.setVisibility(GONE);
            } else {
                addressView.setAddress(null);
                shippingMethods.clear();
                addressPlaceholderTextview.setText(R.string.ui_checkout_no_shipping_address_placeholder);
                addressPlaceholderTextview.setVisibility(VISIBLE);
                addressView.setVisibility(GONE);
            }
        } else {
            if (storeAddress != null) {
                addressView.setAddress(storeAddress);
                addressView.setVisibility(VISIBLE);
                addressPlaceholderTextview.setVisibility(GONE);
            } else {
                addressView.setAddress(null);
                shippingMethods.clear();
                addressPlaceholderTextview.setText(R.string.ui_checkout_no_store_address_placeholder);
                addressPlaceholderTextview.setVisibility(VISIBLE);
                addressView.setVisibility(GONE);
            }

        }
    }

    /**
     * The radio state has already changed when this runs, so refreshAddressView picks the store
     * side. The old side's methods and selection are dropped before the host is told.
     */
    @OnClick(R.id.cb_store)
    public void shipToStoreOnClick() {
        this.shippingMethods.clear();
        setSelectedShippingMethodAndUi(null);

        refreshAddressView();
        host.onShippingChanged();
    }

    /**
     * Mirror of the store handler, for the home side.
     */
    @OnClick(R.id.cb_home)
    public void shipToHomeOnClick() {
        this.shippingMethods.clear();
        setSelectedShippingMethodAndUi(null);

        refreshAddressView();
        host.onShippingChanged();
    }

    /**
     * Decides what tapping the address does. On the store side, read-only hides the chevron and
     * stops; otherwise it opens the store selector. On the home side it prefers the editor, then
     * address entry. After those, signed-in users get the selector dialog, or add-address when
     * none are saved, and guests get the host's selector.
     */
    @OnClick(R.id.shipping_address_clickable_area)
    public void shippingAddressOnClick() {
        if (!isShipToHomeSelected() && this.readOnlyAddress) {
            rightChevron.setVisibility(GONE);
            return;
        }

        if (!isShipToHomeSelected()) { // Changing store
            host.openStoreSelector();
        } else if (this.canEditHomeAddress) {
            host.openHomeAddressEditor();
        } else if (this.canSelectAddress) {
            host.openAddressEntry();
        } else {
            // Records the navigation event before opening either the add screen or the selector
            // dialog.
            if (isLoggedIn && isShipToHomeSelected()) {

                Map<Object, Object> param = new HashMap<>();
                param.put(AnalyticsParam.PAGE_CATEGORY_VALUE, "Checkout");

                CalvaFenApplication.getInstance().getAdobeTracker().trackEvent(new AnalyticsEvent("Checkout:manage_shipping_address", AnalyticsCategory.NAVIGATION, EventAction.MANAGE_SHIPPING_ADDRESS, null, 0), param);


                if (this.addresses.isEmpty()) {
                    host.openAddAddress();
                } else {
                    AlertDialog dialog = new AlertDialog.Builder(getContext())
                            .setTitle(R.string.view_address_selector_dlg)
                            .create();

                    // The dialog is created first and passed in, so the row listeners in its
                    // content can dismiss it.
                    dialog.setView(createAddressSelectorView(dialog));

                    dialog.show();
                }
            } else if (!isLoggedIn && isShipToHomeSelected()) {
                host.openAddressSelector();
            }
        }
    }

    /**
     * Taps are ignored while a tax lookup is running, which is when the progress view is visible.
     * An empty list shows a toast instead of an empty dialog.
     */
    @OnClick(R.id.shipping_methods_text_view)
    public void shippingMethodsView() {
        if (this.shippingMethodProgress.getVisibility() == VISIBLE) {
            return;
        }
        if (shippingMethods.isEmpty()) {
            ToastUtils.showToast(R.string.view_shipping_method_no_data_msg);
            return;
        }

        AlertDialog dialog = new AlertDialog.Builder(getContext())
                .setTitle(R.string.view_shipping_method_dlg)
                .create();

        dialog.setView(createShippingMethodView(dialog));
        dialog.show();

        // Set after show(), and fires on every dismissal, including one caused by picking a row.
        dialog.setOnDismissListener((dialogInterface) -> {
            trackShippingMethodDismiss(dialogInterface);
        });

    }

    /**
     * Sends a fixed navigation event when the method dialog closes.
     */
    private static void trackShippingMethodDismiss(DialogInterface dialogInterface) {
        CalvaFenApplication.getInstance().getAdobeTracker().trackEvent(new AnalyticsEvent("checkout:shipping:close", AnalyticsCategory.NAVIGATION, EventAction.MANAGE_SHIPPING_METHOD_DIALOG_DISMISS, null, 0));
    }

    /**
     * Read straight from the radio button, so it reflects a tap at once.
     */
    public boolean isShipToHomeSelected() {
        return shipToHomeButton.isChecked();
    }

    /**
     * Returns what addressView holds, which may be either side's address.
     * getSelectedCustomerAddress, by contrast, always returns the home field.
     */
    public CustomerAddressModel getSelectedAddress() {
        return addressView.getAddress();
    }

    public CustomerAddressModel getSelectedCustomerAddress() {
        return homeAddress;
    }

    public ShippingMethodModel getShippingMethod() {
        return selectedShippingMethod;
    }

    /**
     * Builds one row per method and checks the radio on the row equal to the selection. Tapping a
     * row selects by index, requests tax if needed, then dismisses. The config's COD disclaimer is
     * shown only when COD is enabled and the text is non-empty.
     */
    private View createShippingMethodView(final AlertDialog dialog) {
        final LayoutInflater inflater = LayoutInflater.from(getContext());

        View view = inflater.inflate(R.layout.view_shipping_method_selector_alert, null);
        LinearLayout packages = view.findViewById(R.id.list);

        MobileConfigManager mobileConfigManager = MobileConfigManager.getInstance();
        MobileConfig mobileConfig = mobileConfigManager.getConfig();
        String codDisclaimer = mobileConfig.getCodDisclaimer();

        if (mobileConfig.isCodEnabled() && !(codDisclaimer == null || codDisclaimer.isEmpty())) {
            TextView codDisclaimerText = null;
            codDisclaimerText = view.findViewById(R.id.cod_disclaimer);
            codDisclaimerText.setText(codDisclaimer);
            codDisclaimerText.setVisibility(VISIBLE);
        }

        for (int i = 0; i < shippingMethods.size(); ++i) {
            final ShippingMethodModel shippingMethod = shippingMethods.get(i);

            String priceText = CurrencyFormatter.formatCurrency(shippingMethod.getPrice(), shippingMethod.getCurrencyCode());


            View option = inflater.inflate(R.layout.view_shipping_method_selector_shipping_method, packages, false);
            ((TextView) option.findViewById(R.id.shipping_method_text_view)).setText(shippingMethod.getName() + " (" + priceText + ")");

            if (this.selectedShippingMethod != null && this.selectedShippingMethod.equals(shippingMethod)) {
                ((RadioButton) option.findViewById(R.id.radio_button)).setChecked(true);
            }
            // Captured per row and applied to shippingMethods at click time; if the list has
            // shrunk by then, setSelectedShippingMethod falls back to null.
            final int index = i;

            final View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSelectedShippingMethod(index);
                    getTaxForSelectedShippingMethod();
                    dialog.dismiss();
                }
            };
            option.setOnClickListener(listener);
            packages.addView(option);
        }

        return view;
    }

    /**
     * Calls the service only when tax calculation is required and the selection lacks tax or
     * price. Otherwise it reports the current totals to the host with a null tax flag, which
     * includes the case of no selection.
     */
    private void getTaxForSelectedShippingMethod() {
        if (this.requiresTaxCalculation && this.selectedShippingMethod != null &&
                (this.selectedShippingMethod.getTax() == null || this.selectedShippingMethod.getPrice() == null)) {
            // Missing required values used in calculation, call the service
            final String selectedShippingMethodId = this.selectedShippingMethod.getShippingMethodId();

            // Showing progress also makes shippingMethodsView ignore taps until a response or an
            // error arrives.
            shippingMethodProgress.setVisibility(VISIBLE);
            shippingMethodTextView.setVisibility(GONE);

            // Clear the selected shipping method and tax until information comes back. If it's successful we
            // display the name and total for the selected shipping method
            setSelectedShippingMethodAndUi(null);

            // Null totals are sent as 0; for example a null appliedTotal goes out as 0.0.
            double actualRemainingTotal = this.remainingTotal != null ? this.remainingTotal.doubleValue() : 0d;
            double actualAppliedTotal = this.appliedTotal != null ? this.appliedTotal.doubleValue() : 0d;

            // The id was captured before the selection was cleared, so the handler can find the
            // same method in the new list.
            Response.Listener<CartShippingMethodResponse> success = (cartShippingMethodResponse) -> {
                onShippingMethodsLoaded(selectedShippingMethodId, cartShippingMethodResponse);
            };

            // onFailure routes to onApiError. Both only swap progress back to the text, which then
            // shows the prompt because the selection is null, and the host is not notified.
            ApiCallback error = new ApiCallback() {
                @Override
                public void onFailure(ApiResponse error) {
                    onApiError(error);
                }

                @Override
                public void onApiError(ApiResponse error) {
                    shippingMethodProgress.setVisibility(GONE);
                    shippingMethodTextView.setVisibility(VISIBLE);

                }
            };

            // A store id is sent only on the store side, taken from the address on display.
            String storeId = null;
            if (!this.isShipToHomeSelected()) {
                storeId = this.getSelectedAddress() != null ? this.getSelectedAddress().getStoreId() : null;
            }

            // Signed-in carts are fetched by customer id; guest carts by the cart session id.
            if (isLoggedIn) {
                this.shippingMethodService.fetchShippingMethod(customerId,
                        cartId,
                        selectedShippingMethodId,
                        actualRemainingTotal,
                        actualAppliedTotal,
                        storeId,
                        success,
                        error);
            } else {
                this.shippingMethodService.fetchGuestShippingMethod(CartManager.getSessionId(),
                        cartId, selectedShippingMethodId, actualRemainingTotal,
                        actualAppliedTotal,
                        storeId,
                        success,
                        error);
            }
        } else {
            host.onTaxUpdated(null, remainingTotal, appliedTotal);
        }
    }

    /**
     * Restores the method text first. Only when the response has a list does it replace
     * shippingMethods and reselect by id. A null list leaves the selection null and the host
     * un-notified.
     */
    private void onShippingMethodsLoaded(String selectedShippingMethodId, CartShippingMethodResponse body) {

        shippingMethodProgress.setVisibility(GONE);
        shippingMethodTextView.setVisibility(VISIBLE);

        if (body.getShippingMethodModelList() != null) {

            // Look up the previously selected method in the refreshed list
            ShippingMethodModel selectedShippingMethod = null;
            // This local match drives the tax flag and gift-card sign below; the later loop sets
            // the field from the copied list.
            for (ShippingMethodModel shippingMethod : body.getShippingMethodModelList()) {
                if (selectedShippingMethodId.equals(shippingMethod.getShippingMethodId())) {
                    selectedShippingMethod = shippingMethod;
                    break;
                }
            }

            this.shippingMethods.clear();
            this.shippingMethods.addAll(body.getShippingMethodModelList());

            // An empty id clears the selection and returns without calling the host.
            if (TextUtils.isEmpty(selectedShippingMethodId)) {
                setSelectedShippingMethodAndUi(null);
                return;
            } else {
                for (ShippingMethodModel shippingMethod : this.shippingMethods) {
                    if (selectedShippingMethodId.equals(shippingMethod.getShippingMethodId())) {
                        setSelectedShippingMethodAndUi(shippingMethod);
                        break;
                    }
                }

                // True only when the matched method carries a tax value, otherwise null.
                Boolean taxEnabled = selectedShippingMethod != null && selectedShippingMethod.getTax() != null ? true : null;
                // When the matched method reports a positive gift-card applied total, the
                // response's applied total is negated. For example, a body value of 10 with a
                // method value of 10 goes to the host as -10. A method value of 0 or null passes
                // 10 unchanged.
                BigDecimal giftCardApplied = selectedShippingMethod != null && selectedShippingMethod.getGiftCardAppliedTotal() != null &&
                        selectedShippingMethod.getGiftCardAppliedTotal().doubleValue() > 0d ? body.getGiftCardAppliedTotal().negate() :
                        body.getGiftCardAppliedTotal();

                host.onTaxUpdated(taxEnabled, body.getGiftCardRemainingTotal(), giftCardApplied);
            }
        }
    }

    /**
     * Builds one row per saved address plus a trailing add-address row, checking the radio of the
     * row equal to the displayed address. Delete buttons are bound only when deleting is allowed,
     * and all rows share the dialog-wide progress view.
     */
    private View createAddressSelectorView(final AlertDialog dialog) {
        final LayoutInflater inflater = LayoutInflater.from(getContext());

        View view = View.inflate(getContext(), R.layout.view_address_selector_alert, null);
        View progress = view.findViewById(R.id.progressBar);
        LinearLayout packages = view.findViewById(R.id.list);

        List<View> options = new ArrayList<>();
        List<View> clickers = new ArrayList<>();
        for (int i = 0; i < addresses.size(); ++i) {
            final CustomerAddressModel address = addresses.get(i);

            View option = inflater.inflate(R.layout.view_address_selector_address_option, packages, false);
            // This local shadows the addressView field; it is the row's own view.
            final AddressView addressView = option.findViewById(R.id.address_view);
            addressView.setAddress(address);
            final RadioButton radioButton = option.findViewById(R.id.radio_button);

            if (getSelectedAddress() != null && getSelectedAddress().equals(address)) {
                radioButton.setChecked(true);
            }
            packages.addView(option);
            clickers.add(radioButton);
            options.add(addressView);


            if (this.canDeleteAddress) {
                ImageView deleteAddressButton = option.findViewById(R.id.image);
                bindDeleteButton(deleteAddressButton, progress, address, dialog);
            }
        }
        // Listeners are attached in a second pass. options and clickers have the same length and
        // order as addresses, so one index listener serves both the address and the radio of a
        // row.
        for (int i = 0; i < options.size(); ++i) {
            final int index = i;
            final View.OnClickListener listener = (v) -> {
                onAddressSelected(index, dialog, v);
            };
            View addressView = options.get(i);
            View clickView = clickers.get(i);
            addressView.setOnClickListener(listener);
            clickView.setOnClickListener(listener);
        }

        View addView = inflater.inflate(R.layout.view_address_selector_add_address_option, packages, false);
        addView.setOnClickListener((v) -> {
            onAddAddressClicked(dialog, v);
        });
        packages.addView(addView);


        return view;
    }

    /**
     * Always sets homeAddress, because this dialog opens only on the home side. The method list is
     * not cleared here.
     */
    private void onAddressSelected(int position, AlertDialog dialog, View v) {
        homeAddress = addresses.get(position);
        refreshAddressView();
        host.onShippingChanged();
        dialog.dismiss();
    }

    /**
     * Dismisses before handing off, so the selector is closed when the add screen opens.
     */
    private void onAddAddressClicked(AlertDialog dialog, View v) {
        dialog.dismiss();
        host.openAddAddress();
    }

    /**
     * Sets the trash icon; a tap opens the confirmation dialog rather than deleting straight away.
     */
    private void bindDeleteButton(ImageView deleteAddressButton, View progress, CustomerAddressModel address, AlertDialog dialog) {
        deleteAddressButton.setImageResource(R.drawable.ic_trash);
        deleteAddressButton.setOnClickListener((v) -> {
            confirmDeleteAddress(progress, address, dialog, v);
        });
    }

    /**
     * The deletion happens only from the confirmation dialog's positive button.
     */
    private void confirmDeleteAddress(final View progress, final CustomerAddressModel address, AlertDialog dialog, View x) {

        AlertDialog deleteDialog = createDeleteConfirmDialog(getContext(), progress, address, dialog);
        if (deleteDialog != null) {
            deleteDialog.show();
        }
    }

    /**
     * The negative button has no listener and only closes. The positive button shows the
     * selector's progress view and asks AddressManager to remove the address. On success the
     * returned list replaces the local one and the selector is dismissed. On error the progress
     * view is hidden and a toast shown, but only if the selector is still open.
     */
    private AlertDialog createDeleteConfirmDialog(final Context context, final View progress, final CustomerAddressModel address, final AlertDialog dialog) {
        return new AlertDialog.Builder(context)
                .setMessage(R.string.ui_account_manage_addresses_delete_confirm_dlg)
                .setNegativeButton(R.string.ui_account_manage_cards_delete_confirm_dlg_neg, null)
                .setPositiveButton(R.string.ui_account_manage_addresses_delete_confirm_dlg_pos, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        progress.setVisibility(VISIBLE);
                        // A null address never reaches the service and gets the error toast
                        // directly.
                        if (address != null) {
                            addressService.removeAddress(customerId, address, (response) -> {
                                deleteAddressSuccessHandler(dialog, progress, response);
                            }, new ApiCallback() {
                                @Override
                                public void onFailure(ApiResponse error) {
                                    onApiError(error);
                                }

                                @Override
                                public void onApiError(ApiResponse error) {
                                    // Runs the base ApiCallback handling before the view updates.
                                    super.onApiError(error);
                                    if (!dialog.isShowing()) {
                                        return;
                                    }
                                    progress.setVisibility(GONE);
                                    ToastUtils.showToast(R.string.view_address_selector_error_deleting);
                                }
                            });
                        } else {
                            ToastUtils.showToast(R.string.view_address_selector_error_deleting);
                        }
                    }

                    private void deleteAddressSuccessHandler(AlertDialog dialog, View progress, AddAddressResponse addAddressResponse) {
                        if (addAddressResponse != null) {
                            // The local list is emptied on any non-null response, but only a
                            // non-null address list refills it and notifies the host.
                            addresses.clear();
                            if (addAddressResponse.getAddressList() != null) {
                                // Also drops the home address and the selected method if the
                                // deleted address was the home one.
                                setAddressMemberShipToHomeList(addAddressResponse.getAddressList());

                                host.onAddressesUpdated(addresses);
                            }
                        }
                        // The selector may already be closed; then the progress view and the
                        // dismiss call are skipped.
                        if (!dialog.isShowing()) {
                            return;
                        }
                        progress.setVisibility(GONE);
                        dialog.dismiss();
                    }
                })
                .create();
    }
}

/*
 * Builds the older Google Wallet masked and full wallet requests from the cart, and converts what
 * the wallet returns into the app's address and payment models. The masked request estimates
 * totals from a flat shipping cost and tax rate. The full request instead uses the price and tax
 * of the chosen shipping method. AppPreferences selects the token path: Braintree uses parameters
 * supplied by the caller and a nonce kept on the application, Stripe parses a token from
 * PaymentData, and the remaining case uses a network token. That network-token path relies on the
 * public key from mobile config, which both loadPublicKey and getPublicKeyHash read.
 * getEnvironmentCode maps a config string to a wallet environment constant.
 */
package com.calvafen.mobile.consumer.util.wallet;

import android.content.Context;
import android.util.Base64;

import com.google.android.gms.identity.intents.model.UserAddress;
import com.google.android.gms.wallet.Cart;
import com.google.android.gms.wallet.FullWallet;
import com.google.android.gms.wallet.FullWalletRequest;
import com.google.android.gms.wallet.LineItem;
import com.google.android.gms.wallet.MaskedWalletRequest;
import com.google.android.gms.wallet.PaymentData;
import com.google.android.gms.wallet.PaymentMethodTokenizationParameters;
import com.google.android.gms.wallet.WalletConstants;
import com.google.common.base.Strings;
import com.google.common.collect.Lists;
import com.hottopic.android.R;
import com.calvafen.mobile.consumer.AppPreferences;
import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfigManager;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.CustomerAddressModel;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.CustomerCardModel;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.PaymentDataModel;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.PaymentType;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.ShippingMethodModel;
import com.calvafen.mobile.consumer.product.Product2;
import com.calvafen.mobile.consumer.util.Logger;
import com.calvafen.mobile.consumer.util.ToastUtils;
import com.stripe.android.model.Token;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.Security;
import java.security.spec.X509EncodedKeySpec;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.spongycastle.jce.interfaces.ECPublicKey;
import org.spongycastle.jce.provider.BouncyCastleProvider;
import org.spongycastle.math.ec.ECPoint;

public class WalletRequestFactory {
    private static final Logger LOG = new Logger(WalletRequestFactory.class);
    /**
     * This is the flat shipping estimate added by createMaskedWalletRequest and exceedsPriceLimit.
     */
    private static final BigDecimal SHIPPING_COST = new BigDecimal("15.00");
    /**
     * The tax rate is applied to products plus shipping, not to products alone.
     */
    private static final BigDecimal TAX_RATE = new BigDecimal("0.08");

    /**
     * The constructor is private because every member is static.
     */
    private WalletRequestFactory() {}

    /**
     * Returns null when the network-token path cannot obtain a public key, so callers must handle
     * a null request.
     */
    public static MaskedWalletRequest createMaskedWalletRequest(
            Context context, List<Product2> mProductsInCart, PaymentMethodTokenizationParameters params, boolean requireShipping) {
        Cart.Builder cartBuilder = Cart.newBuilder();
        BigDecimal totalPrice = new BigDecimal(0).setScale(2, RoundingMode.HALF_EVEN);

        // A quantity of 0 is raised to 1 on the caller's product object before it is used, so a
        // product is never priced at zero units.
        for (Product2 cartProduct : mProductsInCart) {
            //safeguard in case app tries to pass 0 as quantity
            if(cartProduct.getQuantity()==0){
                cartProduct.setQuantity(1);
            }
            BigDecimal price = cartProduct.getCartPriceBigDecimal().setScale(2, RoundingMode.HALF_EVEN);
            // The running total is the unit price times quantity, rounded to two places after each
            // product. For example, 19.99 × 3 adds 59.97.
            totalPrice = totalPrice.add(price.multiply(BigDecimal.valueOf(cartProduct.getQuantity()))).setScale(2, RoundingMode.HALF_EVEN);

            // The line total is computed again through double arithmetic. new BigDecimal(double)
            // keeps the binary value exactly, so the setScale below is what brings it back to two
            // decimals.
            Double rawPrice = price.doubleValue();
            Double qty = cartProduct.getQuantity() * 1.00;
            Double rawTotal = rawPrice * qty.doubleValue();

            BigDecimal totalCost = new BigDecimal(rawTotal).setScale(2, RoundingMode.HALF_EVEN);

            cartBuilder.addLineItem(LineItem.newBuilder()
                    .setCurrencyCode(CalvaFenApplication.getCurrencyCode())
                    .setDescription(cartProduct.getName())
                    .setQuantity(Integer.toString(cartProduct.getQuantity()))
                    .setUnitPrice(price.toString())
                    .setTotalPrice(totalCost.toString())
                    .build());
        }

        // Estimated tax on products plus flat shipping
        BigDecimal taxAmount = totalPrice.add(SHIPPING_COST).setScale(2, RoundingMode.HALF_EVEN)
                .multiply(TAX_RATE).setScale(2, RoundingMode.HALF_EVEN);

        // The cart total covers products only, while the estimated total adds shipping and tax.
        // For example, products of 100.00 give tax of (100.00 + 15.00) × 0.08 = 9.20 and an
        // estimated total of 124.20.
        cartBuilder.setCurrencyCode(CalvaFenApplication.getCurrencyCode())
                .setTotalPrice(totalPrice.toPlainString())
                .addLineItem(LineItem.newBuilder()
                        .setCurrencyCode(CalvaFenApplication.getCurrencyCode())
                        .setDescription("Estimated Shipping")
                        .setRole(LineItem.Role.SHIPPING)
                        .setTotalPrice(SHIPPING_COST.toPlainString())
                        .build())
                .addLineItem(LineItem.newBuilder()
                        .setCurrencyCode(CalvaFenApplication.getCurrencyCode())
                        .setDescription("Estimated Tax")
                        .setRole(LineItem.Role.TAX)
                        .setTotalPrice(taxAmount.toPlainString())
                        .build());

        //Braintree Implementation
        if(AppPreferences.hasBraintree()) {
            // On the Braintree path the params argument is used as passed, and loadPublicKey is
            // never called.
            return MaskedWalletRequest.newBuilder()
                    .setMerchantName(context.getString(R.string.app_name))
                    .setPhoneNumberRequired(true)
                    .setShippingAddressRequired(requireShipping)
                    .setCurrencyCode(CalvaFenApplication.getCurrencyCode())
                    .setCart(cartBuilder.build())
                    .setEstimatedTotalPrice(
                            totalPrice.add(SHIPPING_COST).add(taxAmount).setScale(2, RoundingMode.HALF_EVEN).toPlainString()
                    )
                    .setPaymentMethodTokenizationParameters(params)
                    .build();
        }

        //Network token implementation
        String key = loadPublicKey();
        // Without a key no network-token request can be built, so the method gives up and returns
        // null.
        if (key == null) {
            return null;
        }

        // Same cart and totals as the Braintree request, but it uses network-token tokenization
        // with the key from loadPublicKey.
        return MaskedWalletRequest.newBuilder()
                .setMerchantName(context.getString(R.string.app_name))
                .setPhoneNumberRequired(true)
                .setShippingAddressRequired(requireShipping)
                .setCurrencyCode(CalvaFenApplication.getCurrencyCode())
                .setCart(cartBuilder.build())
                .setEstimatedTotalPrice(
                        totalPrice.add(SHIPPING_COST).add(taxAmount).setScale(2, RoundingMode.HALF_EVEN).toPlainString()
                )
                .setPaymentMethodTokenizationParameters(
                        PaymentMethodTokenizationParameters.newBuilder()
                                .setPaymentMethodTokenizationType(WalletConstants.PAYMENT_METHOD_TOKENIZATION_TYPE_NETWORK_TOKEN)
                                .addParameter("publicKey", key)
                                .build()
                ).build();
    }

    /**
     * Wraps the single product in a one-element list so the list overload does the check.
     */
    public static boolean exceedsPriceLimit(Product2 product) {
        List<Product2> products = Lists.newArrayListWithCapacity(1);
        products.add(product);
        return exceedsPriceLimit(products);
    }

    /**
     * Returns true when (sum of cart prices + 15.00) × 1.08, rounded to two places, is above 1800.
     * For example, products summing to 1652.00 give 1667.00 + 133.36 = 1800.36, which returns
     * true. Quantity is not read here.
     */
    public static boolean exceedsPriceLimit(List<Product2> products) {
        BigDecimal totalPrice = new BigDecimal(0);
        for (Product2 p : products) {
            totalPrice = totalPrice.add(p.getCartPriceBigDecimal());
        }

        totalPrice = totalPrice.add(SHIPPING_COST);
        BigDecimal taxAmount = totalPrice.multiply(TAX_RATE);

        double amount = totalPrice.add(taxAmount).setScale(2, RoundingMode.HALF_EVEN).doubleValue();

       return amount > 1800.0;
    }

    /**
     * The product total is cart price times quantity and is left unrounded until the cart total
     * adds the shipping method's price and tax. Each line's unit price comes from the cart price,
     * but its total comes from getPriceBigDecimal.
     */
    public static FullWalletRequest createFullWalletRequest(String googleTransactionId, ShippingMethodModel shipMethodModel, List<Product2> mProductsInCart) {
        Cart.Builder cartBuilder = Cart.newBuilder();
        BigDecimal totalPrice = new BigDecimal(0);

        for (Product2 cartProduct : mProductsInCart) {
            totalPrice = totalPrice.add(cartProduct.getCartPriceBigDecimal().multiply(BigDecimal.valueOf(cartProduct.getQuantity())));
            cartBuilder.addLineItem(LineItem.newBuilder()
                    .setCurrencyCode(CalvaFenApplication.getCurrencyCode())
                    .setDescription(cartProduct.getName())
                    .setQuantity(Integer.toString(cartProduct.getQuantity()))
                    .setUnitPrice(cartProduct.getCartPriceBigDecimal().setScale(2, RoundingMode.HALF_EVEN).toPlainString())
                    .setTotalPrice(cartProduct.getPriceBigDecimal().setScale(2, RoundingMode.HALF_EVEN).toPlainString())
                    .build());
        }

        cartBuilder.setCurrencyCode(CalvaFenApplication.getCurrencyCode())
                .setTotalPrice(
                        totalPrice.add(shipMethodModel.getPrice()).add(shipMethodModel.getTax()).setScale(2, RoundingMode.HALF_EVEN).toPlainString()
                )
                .addLineItem(LineItem.newBuilder()
                        .setCurrencyCode(CalvaFenApplication.getCurrencyCode())
                        .setDescription(shipMethodModel.getName())
                        .setRole(LineItem.Role.SHIPPING)
                        .setTotalPrice(shipMethodModel.getPrice().setScale(2, RoundingMode.HALF_EVEN).toPlainString())
                        .build())
                .addLineItem(LineItem.newBuilder()
                        .setCurrencyCode(CalvaFenApplication.getCurrencyCode())
                        .setDescription("Tax")
                        .setRole(LineItem.Role.TAX)
                        .setTotalPrice(shipMethodModel.getTax().setScale(2, RoundingMode.HALF_EVEN).toPlainString())
                        .build());

        return FullWalletRequest.newBuilder()
                .setGoogleTransactionId(googleTransactionId)
                .setCart(cartBuilder.build())
                .build();
    }

    /**
     * A null address yields an empty model rather than null. A non-null address must have a
     * non-null name, since it is trimmed.
     */
    public static CustomerAddressModel toCustomerAddressModel(UserAddress userAddress) {
        CustomerAddressModel billingAddress = new CustomerAddressModel();
        if (userAddress != null) {
            String name = userAddress.getName().trim();
            // The name is split on single spaces. One part fills the first name. Two parts fill
            // first and last. Three parts fill first, second and last. With four or more, the rest
            // after the second part is joined as the last name, so "A B C D" gives first A, second
            // B, last "C D". Repeated inner spaces yield empty parts that are counted.
            String[] names = name.split(" ");
            if (names.length == 1) {
                billingAddress.setFirstName(names[0]);
            } else if (names.length == 2) {
                billingAddress.setFirstName(names[0]);
                billingAddress.setLastName(names[1]);
            } else if (names.length == 3) {
                billingAddress.setFirstName(names[0]);
                billingAddress.setSecondName(names[1]);
                billingAddress.setLastName(names[2]);
            } else if (names.length >= 4) {
                billingAddress.setFirstName(names[0]);
                billingAddress.setSecondName(names[1]);
                StringBuilder lastName = new StringBuilder();
                for (int i = 2; i < names.length; i++) {
                    lastName.append(names[i]);
                    lastName.append(" ");
                }
                billingAddress.setLastName(lastName.toString().trim());
            }
            // emptyToNull stores blank wallet fields as null instead of empty strings.
            billingAddress.setAddressLine1(Strings.emptyToNull(userAddress.getAddress1()));
            billingAddress.setAddressLine2(Strings.emptyToNull(userAddress.getAddress2()));
            billingAddress.setState(Strings.emptyToNull(userAddress.getAdministrativeArea()));
            billingAddress.setCompany(Strings.emptyToNull(userAddress.getCompanyName()));
            billingAddress.setCountryCode(Strings.emptyToNull(userAddress.getCountryCode()));
            billingAddress.setCity(Strings.emptyToNull(userAddress.getLocality()));
            billingAddress.setPhone(Strings.emptyToNull(userAddress.getPhoneNumber()));
            billingAddress.setPostalCode(Strings.emptyToNull(userAddress.getPostalCode()));
        }
        return billingAddress;
    }

    /**
     * PaymentData wins when both arguments are given. FullWallet is read only when data is null,
     * and then only its first instrument is used.
     */
    public static PaymentDataModel toPaymentDataModel(FullWallet response, PaymentData data) {
        PaymentDataModel paymentData = new PaymentDataModel();
        CustomerCardModel paymentCard = new CustomerCardModel();

        if(data != null) {
            paymentCard.setOwner(data.getCardInfo().getBillingAddress().getName());
            paymentCard.setNumber(data.getCardInfo().getCardDetails());
            paymentCard.setType(data.getCardInfo().getCardNetwork());
        } else if( response != null) {
            paymentCard.setOwner(response.getBuyerBillingAddress().getName());
            paymentCard.setNumber(response.getInstrumentInfos()[0].getInstrumentDetails());
            paymentCard.setType(response.getInstrumentInfos()[0].getInstrumentType());
        }
        paymentData.setPaymentCard(paymentCard);
        paymentData.setPaymentType(PaymentType.ANDROID_PAY);

        //Braintree Implementation
        if(AppPreferences.hasBraintree()) {
            // The nonce must already be stored on the application instance before this runs.
            paymentData.setToken(CalvaFenApplication.getInstance().paymentNonce.getNonce());
            LOG.debug("Nonce set");
        //Stripe
        } else if(AppPreferences.hasStripeGooglePay()){
            // If Stripe cannot parse the token string, the token is left unset and the model is
            // still returned.
            Token token = Token.fromString(data.getPaymentMethodToken().getToken());
            if ( token != null) {
                paymentData.setToken(token.getId());
            }
        } else {
            // The raw token is Base64-encoded and wrapped in JSON with the key hash and version,
            // and the whole JSON string is Base64-encoded again. A JSONException shows a toast and
            // returns null instead of a model.
            try {
                String base64Token = Base64.encodeToString(response.getPaymentMethodToken().getToken().getBytes(), Base64.NO_WRAP);
                JSONObject tokenObject = new JSONObject();
                tokenObject.put("publicKeyHash", getPublicKeyHash());
                tokenObject.put("version", "1.0");
                tokenObject.put("data", base64Token);
                paymentData.setToken(Base64.encodeToString(tokenObject.toString().getBytes(), Base64.NO_WRAP));
            } catch (JSONException e) {
                ToastUtils.showToast(R.string.ui_misc_transient_err);
                //transient error with create the token
                return null;
            }
        }
        return paymentData;
    }

    /**
     * Returns the Base64 SHA-256 digest of the decoded config key, dropping any HASH:: prefix
     * first. Any exception is logged and yields null.
     */
    private static String getPublicKeyHash() {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            String publicKey = MobileConfigManager.getInstance().getConfig().getAndroidPayPublicKey();
            if (publicKey != null && publicKey.startsWith("HASH::")) {
                publicKey = publicKey.substring("HASH::".length());
            }
            byte[] hash = digest.digest(Base64.decode(publicKey, Base64.NO_WRAP));
            return new String(Base64.encode(hash, Base64.NO_WRAP));
        } catch (Exception e) {
            LOG.errorWithException("error generating Android pay public key hash", e);
            return null;
        }
    }

    /**
     * A key with the HASH:: prefix is returned as the bare remainder without parsing. Otherwise
     * the key is decoded as an X.509 EC public key, and its point Q is returned Base64-encoded in
     * uncompressed form. Any failure is logged and yields null.
     */
    private static String loadPublicKey() {
        String publicKey = MobileConfigManager.getInstance().getConfig().getAndroidPayPublicKey();
        if (publicKey != null && publicKey.startsWith("HASH::")) {
            return publicKey.substring("HASH::".length());
        }
        // Puts the SpongyCastle provider first so that the "SC" lookup below resolves.
        // insertProviderAt returns -1 without change when the provider is already installed, so
        // repeated calls do not add it again.
        Security.insertProviderAt(new BouncyCastleProvider(), 1);
        try {
            byte[] decoded = org.spongycastle.util.encoders.Base64.decode(publicKey);
            KeyFactory factory = KeyFactory.getInstance("EC", "SC");
            X509EncodedKeySpec keySpec = new X509EncodedKeySpec(decoded);
            ECPublicKey pubKey = (ECPublicKey) factory.generatePublic(keySpec);
            ECPoint point = pubKey.getQ();
            return org.spongycastle.util.encoders.Base64.toBase64String(point.getEncoded(false));
        } catch(Exception e) {
            LOG.errorWithException("error generating Android pay public key ", e);
            return null;
        }
    }

    /**
     * Only "Prod" selects production. "Test" and any other value fall through to the test
     * environment.
     */
    public static int getEnvironmentCode() {
        int androidPayEnvironment = WalletConstants.ENVIRONMENT_TEST;
        switch (MobileConfigManager.getInstance().getConfig().getAndroidPayEnvironment()) {
            case "Prod":
                androidPayEnvironment = WalletConstants.ENVIRONMENT_PRODUCTION;
                LOG.info("Starting Android pay in Production Environment");
                break;
            case "Test":
            default:
                androidPayEnvironment = WalletConstants.ENVIRONMENT_TEST;
                LOG.info("Starting Android pay in Test Environment");
                break;
        }
        return androidPayEnvironment;
    }

}

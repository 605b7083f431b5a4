// Stand-in for Play Services wallet's CardRequirements (not served): the card rules the app sets.
package com.google.android.gms.wallet;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class CardRequirements {
    final List<Integer> allowedCardNetworks = new ArrayList<>();
    boolean billingAddressRequired;
    int billingAddressFormat;

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private final CardRequirements requirements = new CardRequirements();

        public Builder addAllowedCardNetworks(Collection<Integer> networks) {
            if (networks != null) {
                requirements.allowedCardNetworks.addAll(networks);
            }
            return this;
        }
        public Builder setBillingAddressRequired(boolean required) { requirements.billingAddressRequired = required; return this; }
        public Builder setBillingAddressFormat(int format) { requirements.billingAddressFormat = format; return this; }
        public CardRequirements build() { return requirements; }
    }
}

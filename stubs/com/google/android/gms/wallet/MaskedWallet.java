// Stand-in for Play Services wallet's MaskedWallet (not served): a parcelable with no wallet details.
package com.google.android.gms.wallet;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.identity.intents.model.UserAddress;

public final class MaskedWallet implements Parcelable {
    public static final Creator<MaskedWallet> CREATOR = new Creator<MaskedWallet>() {
        @Override
        public MaskedWallet createFromParcel(Parcel source) {
            return new MaskedWallet();
        }

        @Override
        public MaskedWallet[] newArray(int size) {
            return new MaskedWallet[size];
        }
    };

    public UserAddress getBuyerShippingAddress() {
        return new UserAddress();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes nothing, unlike the real MaskedWallet, so one read back from a parcel is empty.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}

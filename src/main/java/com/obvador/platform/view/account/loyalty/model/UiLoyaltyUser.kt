/*
 * Parcelable form of a loyalty user, carried between Android components. writeToParcel writes id
 * and then customData, and the nested creator reads them back in that same order.
 */
package com.obvador.platform.view.account.loyalty.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.obvador.platform.component.loyalty.domain.model.LoyaltyUserCustomData

/**
 * User related loyalty information.
 *
 * @property id Loyalty user id.
 * @property customData Custom data specific to loyalty.
 */
@Keep
data class UiLoyaltyUser(
    val id: String,
    val customData: LoyaltyUserCustomData?,
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UiLoyaltyUser> = UiLoyaltyUserCreator()
    }

    override fun describeContents(): Int = 0

    /**
     * Write order must match createFromParcel; customData may be null.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeParcelable(customData, flags)
    }

    class UiLoyaltyUserCreator : Parcelable.Creator<UiLoyaltyUser> {
        override fun createFromParcel(source: Parcel): UiLoyaltyUser = with(source) {
            UiLoyaltyUser(
                id = readString()!!,
                customData = readParcelable(UiLoyaltyUser::class.java.classLoader)
            )
        }

        override fun newArray(size: Int): Array<UiLoyaltyUser?> = arrayOfNulls(size)
    }
}

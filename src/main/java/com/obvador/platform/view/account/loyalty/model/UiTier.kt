package com.obvador.platform.view.account.loyalty.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.obvador.platform.component.loyalty.domain.model.LoyaltyTierCustomData

/**
 * Loyalty tier as represented to the UI.
 *
 * @property name Name of the tier.
 * @property points Points of the tier.
 * @property entryDate Date the tier was entered.
 * @property expirationDate Date the tier will be exited.
 * @property pointsNeededToReach Points needed to enter the tier.
 * @property pointsNeededToMaintain Points needed to maintain the tier.
 * @property isCurrent Whether the user is currently in this tier or not.
 * @property customData Custom data specific to loyalty.
 */
@Keep
data class UiTier(
    val name: String,
    val points: Int,
    val entryDate: String?,
    val expirationDate: String?,
    val pointsNeededToReach: Int,
    val pointsNeededToMaintain: Int,
    val isCurrent: Boolean,
    val customData: LoyaltyTierCustomData?
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UiTier> = UiTierCreator()
    }

    override fun describeContents(): Int = 0

    /**
     * Fields are written in a fixed order that createFromParcel reads back one by one. Reordering,
     * adding or removing a field here without the same change there shifts every later value.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeInt(points)
        dest.writeString(entryDate)
        dest.writeString(expirationDate)
        dest.writeInt(pointsNeededToReach)
        dest.writeInt(pointsNeededToMaintain)
        // The Boolean is stored as an Int (1 or 0) and read back as true for any non-zero value.
        dest.writeInt(if (isCurrent) 1 else 0)
        dest.writeParcelable(customData, flags)
    }

    class UiTierCreator : Parcelable.Creator<UiTier> {
        /**
         * name is asserted non-null because it is always written from a non-null property. The two
         * dates may come back null.
         */
        override fun createFromParcel(source: Parcel): UiTier = with(source) {
            UiTier(
                name = readString()!!,
                points = readInt(),
                entryDate = readString(),
                expirationDate = readString(),
                pointsNeededToReach = readInt(),
                pointsNeededToMaintain = readInt(),
                isCurrent = readInt() != 0,
                customData = readParcelable(UiTier::class.java.classLoader)
            )
        }

        override fun newArray(size: Int): Array<UiTier?> = arrayOfNulls(size)
    }
}

package com.obvador.platform.view.account.loyalty.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.obvador.platform.component.loyalty.domain.model.LoyaltyCustomData

/**
 * @param user of the loyalty system
 * @param profile of the loyalty user
 * @param totalPoints the total amount of points
 * @param redeemablePoints the amount of points that can be redeemed
 * @param barcodeNumber the loyalty barcode number
 * @param customData optional custom data
 * @param isActive tells if the loyalty is active or not
 * @param tiers a list of all loyalty tiers
 */
@Keep
data class UiLoyalty(
    val user: UiLoyaltyUser,
    val profile: UiLoyaltyProfile,
    val isActive: Boolean,
    val totalPoints: Int,
    val redeemablePoints: Int,
    val tiers: List<UiTier>,
    val barcodeNumber: String,
    val customData: LoyaltyCustomData? = null
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<UiLoyalty> {

        /**
         * Reads fields in exactly the order writeToParcel writes them. User and profile are read
         * inline with no null marker, so both are always present.
         */
        override fun createFromParcel(parcel: Parcel): UiLoyalty = with(parcel) {
            UiLoyalty(
                user = UiLoyaltyUser.CREATOR.createFromParcel(parcel),
                profile = UiLoyaltyProfile.CREATOR.createFromParcel(parcel),
                isActive = parcel.readInt() != 0,
                totalPoints = parcel.readInt(),
                redeemablePoints = parcel.readInt(),
                tiers = (0 until readInt()).map { UiTier.CREATOR.createFromParcel(parcel) },
                barcodeNumber = parcel.readString()!!,
                customData = parcel.readParcelable(UiLoyalty::class.java.classLoader)
            )
        }

        override fun newArray(count: Int): Array<UiLoyalty?> = arrayOfNulls(count)
    }

    /**
     * @return the current loyalty Tier
     */
    fun getCurrentTier(): UiTier? {
        return tiers.find { it.isCurrent }
    }

    /**
     * @return the next loyalty Tier
     */
    fun getNextTier(): UiTier? {
        val currentTier: UiTier = this.getCurrentTier() ?: return null
        // The next tier is the one after the current tier in list order. For tiers [A, B(current),
        // C] this gives C. It is null when the current tier is last or none is current.
        return tiers.getOrNull(tiers.indexOf(currentTier) + 1)
    }

    /**
     * @return the ratio of redeemable to total points, or 0 when there are no total points
     */
    fun getProgressPercentage(): Float {
        // Avoids dividing by zero. A negative total also yields 0.
        if (totalPoints <= 0) return 0F
        // Returns a ratio, not a percent: 250 redeemable of 1000 total gives 25000 / 1000 / 100 =
        // 0.25. It exceeds 1 when redeemable is above total.
        return (redeemablePoints * 100F) / totalPoints / 100
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
        user.writeToParcel(this, flags)
        profile.writeToParcel(this, flags)
        // Stored as 1 or 0. The reader treats any non-zero value as true.
        writeInt(if (isActive) 1 else 0)
        writeInt(totalPoints)
        writeInt(redeemablePoints)
        // The tier count goes before the tiers so the reader knows how many entries follow.
        writeInt(tiers.size)
        tiers.map { it.writeToParcel(this, flags) }
        writeString(barcodeNumber)
        // Written last and may be null. The reader uses this class's class loader.
        writeParcelable(customData, flags)
    }
}

package com.obvador.platform.core.settings

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

/**
 * Holds all settings required for login gate.
 *
 * @property isEnabled flag that indicates login gate is enabled.
 * @property isContinueAsGuestAvailable flag that indicates continue as guest button should be available.
 */
@Keep
public data class LoginGateSettings(
    val isEnabled: Boolean = false,
    val isContinueAsGuestAvailable: Boolean = false
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Each flag is written as an int, 1 or 0, in this order. createFromParcel must read them in
     * the same order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (isEnabled) 1 else 0)
        dest.writeInt(if (isContinueAsGuestAvailable) 1 else 0)
    }

    public class LoginGateSettingsCreator : Parcelable.Creator<LoginGateSettings> {

        /**
         * Any non-zero int reads as true, so only 0 gives false.
         */
        override fun createFromParcel(parcel: Parcel): LoginGateSettings = LoginGateSettings(
            isEnabled = parcel.readInt() != 0,
            isContinueAsGuestAvailable = parcel.readInt() != 0
        )

        override fun newArray(size: Int): Array<LoginGateSettings?> {
            return arrayOfNulls(size)
        }
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<LoginGateSettings> = LoginGateSettingsCreator()
    }
}

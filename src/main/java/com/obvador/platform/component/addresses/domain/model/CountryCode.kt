package com.obvador.platform.component.addresses.domain.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

/**
 * Each country is a singleton data object, so equality, is-checks and when-branches match by
 * identity. Keep asks the shrinker to leave this class in place, since its creators are found
 * reflectively.
 */
@Keep
sealed class CountryCode(val code: String) : Parcelable {
    /**
     * Empty named companion; lookups by code can be attached to it as extension functions on
     * CountryCode.CodeLookup.
     */
    companion object CodeLookup

    /**
     * Every subtype below repeats this exact Parcelable pattern. A new country needs its own
     * write, read and CREATOR, or unparceling that type throws at runtime.
     */
    data object Cambodia : CountryCode("KH") {
        /**
         * Zero because nothing written here is a file descriptor.
         */
        override fun describeContents(): Int = 0
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // The parcel carries only this placeholder int and never the code string. The object
            // itself supplies the code after reading, so changing a code string needs no change
            // here.
            parcel.writeInt(1)
        }

        /**
         * JvmField exposes CREATOR as a static field on the object's class, which is where
         * Android's Parcel looks for it by reflection.
         */
        @JvmField
        val CREATOR = object : Parcelable.Creator<Cambodia> {
            override fun createFromParcel(parcel: Parcel): Cambodia {
                // The value is thrown away, but reading it keeps the parcel position in step with
                // writeToParcel. Skipping it would shift every later read from the same parcel by
                // four bytes.
                parcel.readInt()
                // Hands back the existing singleton rather than a new instance, so identity
                // survives a parcel round trip.
                return Cambodia
            }

            override fun newArray(size: Int): Array<Cambodia?> {
                // Slots start null and are filled by the platform as elements are read.
                return arrayOfNulls(size)
            }
        }
    }

    data object Cameroon : CountryCode("CM") {
        override fun describeContents(): Int = 0
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<Cameroon> {
            override fun createFromParcel(parcel: Parcel): Cameroon {
                parcel.readInt()
                return Cameroon
            }

            override fun newArray(size: Int): Array<Cameroon?> {
                return arrayOfNulls(size)
            }
        }
    }

    data object Canada : CountryCode("CA") {
        override fun describeContents(): Int = 0
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<Canada> {
            override fun createFromParcel(parcel: Parcel): Canada {
                parcel.readInt()
                return Canada
            }

            override fun newArray(size: Int): Array<Canada?> {
                return arrayOfNulls(size)
            }
        }
    }

    data object CaymanIslands : CountryCode("KY") {
        override fun describeContents(): Int = 0
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<CaymanIslands> {
            override fun createFromParcel(parcel: Parcel): CaymanIslands {
                parcel.readInt()
                return CaymanIslands
            }

            override fun newArray(size: Int): Array<CaymanIslands?> {
                return arrayOfNulls(size)
            }
        }
    }

    data object CentralAfricanRepublic : CountryCode("CF") {
        override fun describeContents(): Int = 0
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<CentralAfricanRepublic> {
            override fun createFromParcel(parcel: Parcel): CentralAfricanRepublic {
                parcel.readInt()
                return CentralAfricanRepublic
            }

            override fun newArray(size: Int): Array<CentralAfricanRepublic?> {
                return arrayOfNulls(size)
            }
        }
    }

    data object Chad : CountryCode("TD") {
        override fun describeContents(): Int = 0
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<Chad> {
            override fun createFromParcel(parcel: Parcel): Chad {
                parcel.readInt()
                return Chad
            }

            override fun newArray(size: Int): Array<Chad?> {
                return arrayOfNulls(size)
            }
        }
    }

    data object Chile : CountryCode("CL") {
        override fun describeContents(): Int = 0
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<Chile> {
            override fun createFromParcel(parcel: Parcel): Chile {
                parcel.readInt()
                return Chile
            }

            override fun newArray(size: Int): Array<Chile?> {
                return arrayOfNulls(size)
            }
        }
    }

    data object China : CountryCode("CN") {
        override fun describeContents(): Int = 0
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<China> {
            override fun createFromParcel(parcel: Parcel): China {
                parcel.readInt()
                return China
            }

            override fun newArray(size: Int): Array<China?> {
                return arrayOfNulls(size)
            }
        }
    }

    data object ChristmasIsland : CountryCode("CX") {
        override fun describeContents(): Int = 0
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<ChristmasIsland> {
            override fun createFromParcel(parcel: Parcel): ChristmasIsland {
                parcel.readInt()
                return ChristmasIsland
            }

            override fun newArray(size: Int): Array<ChristmasIsland?> {
                return arrayOfNulls(size)
            }
        }
    }

    data object CocosIslands : CountryCode("CC") {
        override fun describeContents(): Int = 0
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<CocosIslands> {
            override fun createFromParcel(parcel: Parcel): CocosIslands {
                parcel.readInt()
                return CocosIslands
            }

            override fun newArray(size: Int): Array<CocosIslands?> {
                return arrayOfNulls(size)
            }
        }
    }

    data object Colombia : CountryCode("CO") {
        override fun describeContents(): Int = 0
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<Colombia> {
            override fun createFromParcel(parcel: Parcel): Colombia {
                parcel.readInt()
                return Colombia
            }

            override fun newArray(size: Int): Array<Colombia?> {
                return arrayOfNulls(size)
            }
        }
    }

    data object Comoros : CountryCode("KM") {
        override fun describeContents(): Int = 0
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<Comoros> {
            override fun createFromParcel(parcel: Parcel): Comoros {
                parcel.readInt()
                return Comoros
            }

            override fun newArray(size: Int): Array<Comoros?> {
                return arrayOfNulls(size)
            }
        }
    }
}

package com.obvador.platform.component.addresses.domain.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

// Each country is a singleton entry with its own parcel creator.
@Keep
sealed class CountryCode(open val value: String) : Parcelable {

    /**
     * The code "ID" is never written to the parcel. It comes back with the object the creator
     * returns.
     */
    object Indonesia : CountryCode("ID") {
        @JvmField
        val CREATOR: Parcelable.Creator<Indonesia> = com.obvador.platform.component.addresses.domain.model.CountryCode.Indonesia.IndonesiaCreator()
        override fun writeToParcel(dest: Parcel, flags: Int) {
            // The int is only a placeholder, so each entry writes exactly one value.
            // createFromParcel must read the same single int, or later reads from a shared parcel
            // would start at the wrong offset.
            dest.writeInt(1)
        }

        /**
         * Nothing here writes file descriptors, so no content flags are set.
         */
        override fun describeContents(): Int = 0

        override fun toString(): String = "Indonesia"

        /**
         * This is a fixed constant. It agrees with equals, which treats every Indonesia as equal,
         * so all of them must hash alike.
         */
        override fun hashCode(): Int = 493775823

        /**
         * Equality rests on the type alone, never on value.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Indonesia) return false
            return true
        }

        class IndonesiaCreator : Parcelable.Creator<Indonesia> {
            override fun createFromParcel(parcel: Parcel): Indonesia {
                parcel.run {
                    // The int is read only to move the parcel past what writeToParcel wrote. Its
                    // value is ignored, so any int here yields Indonesia.
                    readInt()
                }
                // Returning the object itself keeps one instance per country after unparceling, so
                // identity checks and when branches still match.
                return Indonesia
            }

            /**
             * Every slot starts as null, and the caller fills them.
             */
            override fun newArray(size: Int): Array<Indonesia?> = arrayOfNulls(size)
        }
    }

    /**
     * Parcels like the other entries: one placeholder int, restored to this same object.
     */
    object Iran : CountryCode("IR") {
        @JvmField
        val CREATOR: Parcelable.Creator<Iran> = com.obvador.platform.component.addresses.domain.model.CountryCode.Iran.IranCreator()
        override fun writeToParcel(dest: Parcel, flags: Int) {
            // Writes exactly one int, which IranCreator must consume.
            dest.writeInt(1)
        }

        override fun describeContents(): Int = 0

        override fun toString(): String = "Iran"

        override fun hashCode(): Int = 873790891

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Iran) return false
            return true
        }

        class IranCreator : Parcelable.Creator<Iran> {
            override fun createFromParcel(parcel: Parcel): Iran {
                parcel.run {
                    // Reads the single placeholder int so the parcel stays aligned for whatever
                    // follows.
                    readInt()
                }
                return Iran
            }

            override fun newArray(size: Int): Array<Iran?> = arrayOfNulls(size)
        }
    }

    /**
     * The code "IQ" is restored with the object itself, never from parcel data.
     */
    object Iraq : CountryCode("IQ") {
        @JvmField
        val CREATOR: Parcelable.Creator<Iraq> = com.obvador.platform.component.addresses.domain.model.CountryCode.Iraq.IraqCreator()
        override fun writeToParcel(dest: Parcel, flags: Int) {
            // Writes one placeholder int, matched by the single read in IraqCreator.
            dest.writeInt(1)
        }

        override fun describeContents(): Int = 0

        override fun toString(): String = "Iraq"

        override fun hashCode(): Int = 873790894

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Iraq) return false
            return true
        }

        class IraqCreator : Parcelable.Creator<Iraq> {
            override fun createFromParcel(parcel: Parcel): Iraq {
                parcel.run {
                    // Consumes the placeholder and ignores its value.
                    readInt()
                }
                return Iraq
            }

            override fun newArray(size: Int): Array<Iraq?> = arrayOfNulls(size)
        }
    }

    /**
     * The code "IE" is fixed by the object, so only a placeholder is parcelled.
     */
    object Ireland : CountryCode("IE") {
        @JvmField
        val CREATOR: Parcelable.Creator<Ireland> = com.obvador.platform.component.addresses.domain.model.CountryCode.Ireland.IrelandCreator()
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        override fun describeContents(): Int = 0

        override fun toString(): String = "Ireland"

        override fun hashCode(): Int = -688616046

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Ireland) return false
            return true
        }

        class IrelandCreator : Parcelable.Creator<Ireland> {
            override fun createFromParcel(parcel: Parcel): Ireland {
                parcel.run {
                    // Must stay a single read to match the single write above.
                    readInt()
                }
                return Ireland
            }

            override fun newArray(size: Int): Array<Ireland?> = arrayOfNulls(size)
        }
    }

    /**
     * The code "IM" is restored with the object itself, never from parcel data.
     */
    object IsleOfMan : CountryCode("IM") {
        @JvmField
        val CREATOR: Parcelable.Creator<IsleOfMan>
                = com.obvador.platform.component.addresses.domain.model.CountryCode.IsleOfMan.IsleOfManCreator()
        override fun writeToParcel(dest: Parcel, flags: Int) {
            // Writes one placeholder int, matched by the single read in IsleOfManCreator.
            dest.writeInt(1)
        }

        override fun describeContents(): Int = 0

        override fun toString(): String = "IsleOffMan"

        override fun hashCode(): Int = 1860295235

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is IsleOfMan) return false
            return true
        }

        class IsleOfManCreator : Parcelable.Creator<IsleOfMan> {
            override fun createFromParcel(parcel: Parcel): IsleOfMan {
                parcel.run {
                    // Skips the placeholder so later reads from the same parcel line up.
                    readInt()
                }
                return IsleOfMan
            }

            override fun newArray(size: Int): Array<IsleOfMan?> = arrayOfNulls(size)
        }
    }

    /**
     * Restored as this same object, so the code "IL" needs no parcel data.
     */
    object Israel : CountryCode("IL") {
        @JvmField
        val CREATOR: Parcelable.Creator<Israel> = com.obvador.platform.component.addresses.domain.model.CountryCode.Israel.IsraelCreator()
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        override fun describeContents(): Int = 0

        override fun toString(): String = "Israel"

        override fun hashCode(): Int = -2099123051

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Israel) return false
            return true
        }

        class IsraelCreator : Parcelable.Creator<Israel> {
            override fun createFromParcel(parcel: Parcel): Israel {
                parcel.run {
                    // Must stay a single read to match the single write above.
                    readInt()
                }
                return Israel
            }

            override fun newArray(size: Int): Array<Israel?> = arrayOfNulls(size)
        }
    }

    /**
     * The code "IT" comes back with the object, not from the parcel.
     */
    object Italy : CountryCode("IT") {
        @JvmField
        val CREATOR: Parcelable.Creator<Italy> = com.obvador.platform.component.addresses.domain.model.CountryCode.Italy.ItalyCreator()
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        override fun describeContents(): Int = 0

        override fun toString(): String = "Italy"

        override fun hashCode(): Int = 1317773486

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Italy) return false
            return true
        }

        class ItalyCreator : Parcelable.Creator<Italy> {
            override fun createFromParcel(parcel: Parcel): Italy {
                parcel.run {
                    // Skips the placeholder and ignores its value.
                    readInt()
                }
                return Italy
            }

            override fun newArray(size: Int): Array<Italy?> = arrayOfNulls(size)
        }
    }

    /**
     * Unparcels to this same object, so the code "CI" is not written.
     */
    object IvoryCoast : CountryCode("CI") {
        @JvmField
        val CREATOR: Parcelable.Creator<IvoryCoast>
                = com.obvador.platform.component.addresses.domain.model.CountryCode.IvoryCoast.IvoryCoastCreator()
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        override fun describeContents(): Int = 0

        override fun toString(): String = "IvoryCoast"

        override fun hashCode(): Int = 1489397826

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is IvoryCoast) return false
            return true
        }

        class IvoryCoastCreator : Parcelable.Creator<IvoryCoast> {
            override fun createFromParcel(parcel: Parcel): IvoryCoast {
                parcel.run {
                    // Reads exactly the one int written above, keeping the parcel aligned.
                    readInt()
                }
                return IvoryCoast
            }

            override fun newArray(size: Int): Array<IvoryCoast?> = arrayOfNulls(size)
        }
    }

    /**
     * The code "JM" is fixed by the object, and only a placeholder is parcelled.
     */
    object Jamaica : CountryCode("JM") {
        @JvmField
        val CREATOR: Parcelable.Creator<Jamaica> = com.obvador.platform.component.addresses.domain.model.CountryCode.Jamaica.JamaicaCreator()
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        override fun describeContents(): Int = 0

        override fun toString(): String = "Jamaica"

        override fun hashCode(): Int = -280740121

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Jamaica) return false
            return true
        }

        class JamaicaCreator : Parcelable.Creator<Jamaica> {
            override fun createFromParcel(parcel: Parcel): Jamaica {
                parcel.run {
                    // Must stay a single read to match the single write above.
                    readInt()
                }
                return Jamaica
            }

            override fun newArray(size: Int): Array<Jamaica?> = arrayOfNulls(size)
        }
    }

    /**
     * Restored as this same object, carrying the code "JP".
     */
    object Japan : CountryCode("JP") {
        @JvmField
        val CREATOR: Parcelable.Creator<Japan> = com.obvador.platform.component.addresses.domain.model.CountryCode.Japan.JapanCreator()
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        override fun describeContents(): Int = 0

        override fun toString(): String = "Japan"

        override fun hashCode(): Int = 1318145041

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Japan) return false
            return true
        }

        class JapanCreator : Parcelable.Creator<Japan> {
            override fun createFromParcel(parcel: Parcel): Japan {
                parcel.run {
                    // Skips the placeholder and ignores its value.
                    readInt()
                }
                return Japan
            }

            override fun newArray(size: Int): Array<Japan?> = arrayOfNulls(size)
        }
    }

    /**
     * The code "JE" comes back with the object, not from the parcel.
     */
    object Jersey : CountryCode("JE") {
        @JvmField
        val CREATOR: Parcelable.Creator<Jersey> = com.obvador.platform.component.addresses.domain.model.CountryCode.Jersey.JerseyCreator()
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        override fun describeContents(): Int = 0

        override fun toString(): String = "Jersey"

        override fun hashCode(): Int = -2083405883

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Jersey) return false
            return true
        }

        class JerseyCreator : Parcelable.Creator<Jersey> {
            override fun createFromParcel(parcel: Parcel): Jersey {
                parcel.run {
                    // Reads exactly the one int written above.
                    readInt()
                }
                return Jersey
            }

            override fun newArray(size: Int): Array<Jersey?> = arrayOfNulls(size)
        }
    }

    /**
     * Unparcels to this same object, so the code "JO" is not written.
     */
    object Jordan : CountryCode("JO") {
        @JvmField
        val CREATOR: Parcelable.Creator<Jordan> = com.obvador.platform.component.addresses.domain.model.CountryCode.Jordan.JordanCreator()
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        override fun describeContents(): Int = 0

        override fun toString(): String = "Jordan"

        override fun hashCode(): Int = -2074185223

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Jordan) return false
            return true
        }

        class JordanCreator : Parcelable.Creator<Jordan> {
            override fun createFromParcel(parcel: Parcel): Jordan {
                parcel.run {
                    // Must stay a single read to match the single write above.
                    readInt()
                }
                return Jordan
            }

            override fun newArray(size: Int): Array<Jordan?> = arrayOfNulls(size)
        }
    }

    /**
     * The code "KZ" is fixed by the object, and only a placeholder is parcelled.
     */
    object Kazakhstan : CountryCode("KZ") {
        @JvmField
        val CREATOR: Parcelable.Creator<Kazakhstan> = com.obvador.platform.component.addresses.domain.model.CountryCode.Kazakhstan.KazakhstanCreator()
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        override fun describeContents(): Int = 0

        override fun toString(): String = "Kazakhstan"

        override fun hashCode(): Int = -179908291

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Kazakhstan) return false
            return true
        }

        class KazakhstanCreator : Parcelable.Creator<Kazakhstan> {
            override fun createFromParcel(parcel: Parcel): Kazakhstan {
                parcel.run {
                    // Skips the placeholder so later reads line up.
                    readInt()
                }
                return Kazakhstan
            }

            override fun newArray(size: Int): Array<Kazakhstan?> = arrayOfNulls(size)
        }
    }

    /**
     * Restored as this same object, carrying the code "KE".
     */
    object Kenya : CountryCode("KE") {
        @JvmField
        val CREATOR: Parcelable.Creator<Kenya> = com.obvador.platform.component.addresses.domain.model.CountryCode.Kenya.KenyaCreator()
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        override fun describeContents(): Int = 0

        override fun toString(): String = "Kenya"

        override fun hashCode(): Int = 1319186535

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Kenya) return false
            return true
        }

        class KenyaCreator : Parcelable.Creator<Kenya> {
            override fun createFromParcel(parcel: Parcel): Kenya {
                parcel.run {
                    // Reads exactly the one int written above and ignores its value.
                    readInt()
                }
                return Kenya
            }

            override fun newArray(size: Int): Array<Kenya?> = arrayOfNulls(size)
        }
    }

    /**
     * The code "KI" comes back with the object, not from the parcel.
     */
    object Kiribati : CountryCode("KI") {
        @JvmField
        val CREATOR: Parcelable.Creator<Kiribati> = com.obvador.platform.component.addresses.domain.model.CountryCode.Kiribati.KiribatiCreator()
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        override fun describeContents(): Int = 0

        override fun toString(): String = "Kiribati"

        override fun hashCode(): Int = 290220190

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Kiribati) return false
            return true
        }

        class KiribatiCreator : Parcelable.Creator<Kiribati> {
            override fun createFromParcel(parcel: Parcel): Kiribati {
                parcel.run {
                    // Must stay a single read to match the single write above.
                    readInt()
                }
                return Kiribati
            }

            override fun newArray(size: Int): Array<Kiribati?> = arrayOfNulls(size)
        }
    }

    /**
     * Unparcels to this same object, so the code "KP" is not written.
     */
    object KoreaNorth : CountryCode("KP") {
        @JvmField
        val CREATOR: Parcelable.Creator<KoreaNorth> = com.obvador.platform.component.addresses.domain.model.CountryCode.KoreaNorth.KoreaNorthCreator()
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        override fun describeContents(): Int = 0

        override fun toString(): String = "KoreaNorth"

        override fun hashCode(): Int = -1827423920

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is KoreaNorth) return false
            return true
        }

        class KoreaNorthCreator : Parcelable.Creator<KoreaNorth> {
            override fun createFromParcel(parcel: Parcel): KoreaNorth {
                parcel.run {
                    // Skips the placeholder so later reads line up.
                    readInt()
                }
                return KoreaNorth
            }

            override fun newArray(size: Int): Array<KoreaNorth?> = arrayOfNulls(size)
        }
    }

    /**
     * The code "KR" is fixed by the object, and only a placeholder is parcelled.
     */
    object KoreaSouth : CountryCode("KR") {
        @JvmField
        val CREATOR: Parcelable.Creator<KoreaSouth> = com.obvador.platform.component.addresses.domain.model.CountryCode.KoreaSouth.KoreaSouthCreator()
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        override fun describeContents(): Int = 0

        override fun toString(): String = "KoreaSouth"

        override fun hashCode(): Int = -1822803432

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is KoreaSouth) return false
            return true
        }

        class KoreaSouthCreator : Parcelable.Creator<KoreaSouth> {
            override fun createFromParcel(parcel: Parcel): KoreaSouth {
                parcel.run {
                    // Reads exactly the one int written above.
                    readInt()
                }
                return KoreaSouth
            }

            override fun newArray(size: Int): Array<KoreaSouth?> = arrayOfNulls(size)
        }
    }

    /**
     * Restored as this same object, carrying the code "KW".
     */
    object Kuwait : CountryCode("KW") {
        @JvmField
        val CREATOR: Parcelable.Creator<Kuwait> = com.obvador.platform.component.addresses.domain.model.CountryCode.Kuwait.KuwaitCreator()
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        override fun describeContents(): Int = 0

        override fun toString(): String = "Kuwait"

        override fun hashCode(): Int = -2039868620

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Kuwait) return false
            return true
        }

        class KuwaitCreator : Parcelable.Creator<Kuwait> {
            override fun createFromParcel(parcel: Parcel): Kuwait {
                parcel.run {
                    // Must stay a single read to match the single write above.
                    readInt()
                }
                return Kuwait
            }

            override fun newArray(size: Int): Array<Kuwait?> = arrayOfNulls(size)
        }
    }
}
